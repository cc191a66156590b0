package com.brinelin.imageeditlibrary.editimage;

import android.view.View;

/** "Cancel" in the exit-or-save dialog: closes the dialog and stays in the editor. */
final class EditImageActivityClosure7x2 implements View.OnClickListener {
    private final EditImageActivityClosure7 closure;

    EditImageActivityClosure7x2(EditImageActivityClosure7 closure) {
        this.closure = closure;
    }

    @Override
    public void onClick(View v) {
        closure.dialog.dismiss();
    }
}
