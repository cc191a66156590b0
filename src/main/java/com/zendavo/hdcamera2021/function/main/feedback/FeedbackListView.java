/*
 * ListView that measures its height to fit all rows instead of the height its parent offers.
 */
package com.zendavo.hdcamera2021.function.main.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that measures itself to the full height of its content.
 */
public class FeedbackListView extends ListView {
	
	public FeedbackListView(Context context) {
		super(context);
	}
	
	public FeedbackListView(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	
	public FeedbackListView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; with AT_MOST,
		// ListView measures every row.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}
}
