/*
 * FrameLayout that wraps an inflated native ad layout and exposes its children as public fields
 * for callers to fill. onFinishInflate looks up each child by id, so the fields stay null until
 * inflation finishes. The full and small call-to-action views are toggled as a pair.
 */
package com.calrito.ad.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.i;
import com.zendavo.hdcamera2021.R;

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

  /**
   * Callers assign this field, and nothing in this class reads it.
   */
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

    // Each cast assumes the layout uses the matching view class for that id. A different class
    // throws ClassCastException, and a missing id leaves the field null.
    adParent = (LinearLayout) findViewById(R.id.fb_recommend_container);
    coverImage = (MImageView) findViewById(R.id.cover_image);
    iconImage = (MImageView) findViewById(R.id.fb_detail_icon);
    titleView = (MTextView) findViewById(R.id.fb_ad_title);
    summaryView = (MTextView) findViewById(R.id.fb_ad_summary_textview);
    actionCallView = (MTextView) findViewById(R.id.fb_ad_action_call);
    actionCallSmallView = (MTextView) findViewById(R.id.fb_ad_action_call_small);
    sponsoredView = (TextView) findViewById(R.id.cover_ad_sponsored);
    summaryView1 = (MTextView) findViewById(R.id.fb_ad_summary_textview_1);
    summaryView2 = (MTextView) findViewById(R.id.fb_ad_summary_textview_2);
    socialView = (MTextView) findViewById(R.id.fb_ad_social);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }


  public void setAdParentVisible(int visibility) {
    if (adParent != null) adParent.setVisibility(visibility);
  }

  /**
   * A positive size shows the full call-to-action and hides the small one, while 0 or less does
   * the reverse. Both views must already have been found by onFinishInflate, because this method
   * does not check them for null.
   */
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
    // The private listener runs first, if set. super.performClick then fires any listener given
    // through setOnClickListener and returns whether one was called.
    if (clickListener != null) {
      clickListener.onClick(this);
    }
    return super.performClick();
  }

}
