package com.brinelin.imageeditlibrary.editimage;

import android.view.View;

/** The back arrow: as the back key. */
final class EditImageActivityClosure4 implements View.OnClickListener {
    private final EditImageActivity activity;

    EditImageActivityClosure4(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
