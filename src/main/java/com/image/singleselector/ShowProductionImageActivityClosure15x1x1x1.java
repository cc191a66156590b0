package com.image.singleselector;

/** Confirmed delete: closes the dialog and deletes the photo shown, as the delete button does. */
final class ShowProductionImageActivityClosure15x1x1x1 implements Runnable {
    final ShowProductionImageActivityClosure15x1x1 outer;

    ShowProductionImageActivityClosure15x1x1x1(ShowProductionImageActivityClosure15x1x1 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.outer.val$dialog.dismiss();
        outer.outer.this$1.this$0.findViewById(R.id.delete).performClick();
    }
}
