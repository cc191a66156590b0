// Stands in for com.lhh.apst.library.AdvancedPagerSlidingTabStrip (the "APST" icon tab strip, no registry serves
// it): one icon tab per page of a ViewPager, the selected page's icon swapped in, a tap on a tab opens its page.
// Only what the gallery calls: setViewPager(ViewPager) and the icon provider, obfuscated to interface `a`.
package com.lhh.apst.library;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class AdvancedPagerSlidingTabStrip extends LinearLayout {

    /** IconTabProvider: a(position) = getPageSelectIcon, c(position) = getPageIcon, c() = the icon bounds. */
    public interface a {
        Object a(int position);

        Object c(int position);

        Rect c();
    }

    private ViewPager pager;

    public AdvancedPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            ImageView tab = new ImageView(getContext());
            if (adapter instanceof a) {
                Rect bounds = ((a) adapter).c();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
                tab.setLayoutParams(lp);
                tab.setMaxWidth(bounds.width());
                tab.setMaxHeight(bounds.height());
                tab.setAdjustViewBounds(true);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab);
        }
        setGravity(Gravity.CENTER);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIcons();
            }
        });
        updateIcons();
    }

    private void updateIcons() {
        PagerAdapter adapter = pager.getAdapter();
        if (!(adapter instanceof a)) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            Object icon = i == pager.getCurrentItem() ? ((a) adapter).a(i) : ((a) adapter).c(i);
            if (icon instanceof Integer) {
                ((ImageView) getChildAt(i)).setImageResource((Integer) icon);
            }
        }
    }
}
