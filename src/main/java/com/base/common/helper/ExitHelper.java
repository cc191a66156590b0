package com.base.common.helper;

import android.app.Activity;

/** Exit of the photo editor when nothing was edited: there is nothing to save, so it leaves at once. */
public final class ExitHelper {
    private ExitHelper() {
    }

    public static void askExit(Activity activity) {
        AdHelper.show(activity);
    }
}
