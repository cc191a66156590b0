package com.brinelin.imageeditlibrary.editimage;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

/** The coin button: asks the app to show its coin page (as the share page's coin button does). */
final class EditImageActivityClosure3 implements View.OnClickListener {
    private final EditImageActivity activity;

    EditImageActivityClosure3(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("show_coin_system_view"));
    }
}
