package com.base.common.UI.RateStar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Five stars to tap in the rate dialog. Tapping a star lights it and those before it; four or five stars go on to
 * rating in the store ({@link OnRateStarListener#onGoRate}), fewer to the feedback offer
 * ({@link OnRateStarListener#onGoFeedback}).
 */
public class RateStarView extends LinearLayout {
    public static final int STAR_COUNT = 5;
    /** The lowest rating that is sent on to the store. */
    public static final int RATE_THRESHOLD = 4;

    public interface OnRateStarListener {
        void onGoFeedback();

        void onGoRate();
    }

    private OnRateStarListener listener;

    public RateStarView(Context context) {
        this(context, null);
    }

    public RateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= STAR_COUNT; i++) {
            final int rating = i;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    rate(rating);
                }
            });
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnRateStarListener(OnRateStarListener listener) {
        this.listener = listener;
    }

    private void rate(int rating) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        if (listener == null) {
            return;
        }
        if (rating >= RATE_THRESHOLD) {
            listener.onGoRate();
        } else {
            listener.onGoFeedback();
        }
    }
}
