package com.brinelin.imageeditlibrary.editimage;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/** The prime button: asks the app to show its store (as the share page's prime button does). */
final class EditImageActivityClosure2 implements View.OnClickListener {
    private final EditImageActivity activity;

    EditImageActivityClosure2(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_store_view"));
    }
}
