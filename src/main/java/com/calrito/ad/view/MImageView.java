/*
 * Subclass of the Audience Network MediaView that adds no behaviour and only forwards the three
 * view constructors, so layouts and MixNativeAdView can refer to it by its own type.
 */
package com.calrito.ad.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.ads.MediaView;

public class MImageView extends MediaView {

  public MImageView(Context context) {
    super(context);
  }

  public MImageView(Context context, AttributeSet set) {
    super(context, set);
  }

  public MImageView(Context context, AttributeSet set, int layout) {
    super(context, set, layout);
  }
}
