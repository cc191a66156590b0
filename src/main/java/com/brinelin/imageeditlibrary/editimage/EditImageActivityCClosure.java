package com.brinelin.imageeditlibrary.editimage;

/** The photo could not be loaded: the editor closes. */
final class EditImageActivityCClosure implements Runnable {
    private final EditImageActivity.LoadBitmapTask task;

    EditImageActivityCClosure(EditImageActivity.LoadBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.finish();
    }
}
