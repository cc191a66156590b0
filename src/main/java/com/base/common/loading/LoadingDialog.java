package com.base.common.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A spinner that blocks the screen while the editor works; it covers the parent view when one is set. */
public class LoadingDialog extends Dialog {
    private View parentView;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout content = new FrameLayout(context);
        content.addView(new ProgressBar(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** The dialog is laid over this view (same place and size on the screen). */
    public void setParentView(View view) {
        parentView = view;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (parentView != null && window != null && parentView.getWidth() > 0) {
            int[] location = new int[2];
            parentView.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP | Gravity.START;
            params.x = location[0];
            params.y = location[1];
            params.width = parentView.getWidth();
            params.height = parentView.getHeight();
            window.setAttributes(params);
        }
        super.show();
    }
}
