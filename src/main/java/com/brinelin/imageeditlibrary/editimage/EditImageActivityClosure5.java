package com.brinelin.imageeditlibrary.editimage;

import android.view.View;

/** The tool bar's exit button: leaves the open tool without applying it. */
final class EditImageActivityClosure5 implements View.OnClickListener {
    private final EditImageActivity activity;

    EditImageActivityClosure5(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditImageActivity.access$1400(activity);
    }
}
