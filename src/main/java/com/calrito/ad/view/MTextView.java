/*
 * TextView subclass with no added behaviour. Its three constructors pass straight to TextView,
 * which gives layouts a distinct type that MixNativeAdView casts to.
 */
package com.calrito.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MTextView extends TextView {

  public MTextView(Context context) {
    super(context);
  }

  public MTextView(Context context, AttributeSet set) {
    super(context, set);
  }

  public MTextView(Context context, AttributeSet set, int layout) {
    super(context, set, layout);
  }
}
