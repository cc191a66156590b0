package com.base.common.toast;

import android.content.Context;
import android.widget.Toast;

/** The app's one toast factory: each call makes a short toast that the caller shows. */
public final class ToastUtil {
    public static Toast makeText(Context context, CharSequence text) {
        return Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static Toast makeText(Context context, int resId) {
        return makeText(context, context.getText(resId));
    }

    public static Toast makeToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static Toast makeToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static Toast create(Context context, CharSequence text) {
        return makeText(context, text);
    }
}
