package com.brinelin.imageeditlibrary.editimage;

import com.base.common.save.SaveDialog;

/** The save dialog's choice: the editor saves with it. */
final class EditImageActivityClosure8 extends SaveDialog.OnSaveListener {
    private final EditImageActivity activity;

    EditImageActivityClosure8(EditImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave() {
        activity.saveOptions = options;
        activity.applyEdits();
    }
}
