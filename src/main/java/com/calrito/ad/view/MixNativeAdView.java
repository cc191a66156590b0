package com.calrito.ad.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.i;
import com.calrito.ad.ResourceIds;

public class MixNativeAdView extends FrameLayout {

  public LinearLayout adParent;
  public MImageView coverImage;
  public MImageView iconImage;
  public MTextView titleView;
  public MTextView summaryView;
  public MTextView actionCallView;
  public MTextView actionCallSmallView;
  public TextView sponsoredView;
  public MTextView summaryView1, summaryView2, socialView;

  public i nativeAd;
  private Rect hitRect = new Rect();
  private OnClickListener clickListener;

  public MixNativeAdView(Context context) {
    super(context);
  }

  public MixNativeAdView(Context context, AttributeSet set) {
    super(context, set);
  }

  public MixNativeAdView(Context context, AttributeSet set, int layout) {
    super(context, set, layout);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    adParent = (LinearLayout) findViewById(ResourceIds.Ids.fb_recommend_container);
    coverImage = (MImageView) findViewById(ResourceIds.Ids.cover_image);
    iconImage = (MImageView) findViewById(ResourceIds.Ids.fb_detail_icon);
    titleView = (MTextView) findViewById(ResourceIds.Ids.fb_ad_title);
    summaryView = (MTextView) findViewById(ResourceIds.Ids.fb_ad_summary_textview);
    actionCallView = (MTextView) findViewById(ResourceIds.Ids.fb_ad_action_call);
    actionCallSmallView = (MTextView) findViewById(ResourceIds.Ids.fb_ad_action_call_small);
    sponsoredView = (TextView) findViewById(ResourceIds.Ids.cover_ad_sponsored);
    summaryView1 = (MTextView) findViewById(ResourceIds.Ids.fb_ad_summary_textview_1);
    summaryView2 = (MTextView) findViewById(ResourceIds.Ids.fb_ad_summary_textview_2);
    socialView = (MTextView) findViewById(ResourceIds.Ids.fb_ad_social);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }


  public void setAdParentVisible(int visibility) {
    if (adParent != null) adParent.setVisibility(visibility);
  }

  public void setActionCallSize(int size) {
    if (size > 0) {
      actionCallView.setVisibility(VISIBLE);
      actionCallSmallView.setVisibility(GONE);
    } else {
      actionCallView.setVisibility(GONE);
      actionCallSmallView.setVisibility(VISIBLE);
    }
  }

  public LinearLayout getAdParent() {
    if (adParent != null) return adParent;
    return null;
  }

  @Override
  public boolean performClick() {
    if (clickListener != null) {
      clickListener.onClick(this);
    }
    return super.performClick();
  }

}
