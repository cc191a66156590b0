package com.image.singleselector;

import android.app.Dialog;

/** The delete-confirm dialog of ShowProductionImageActivity$15. */
final class ShowProductionImageActivity$15$1 {
    final ShowProductionImageActivity$15 this$1;
    final Dialog val$dialog;

    ShowProductionImageActivity$15$1(ShowProductionImageActivity$15 outer, Dialog dialog) {
        this$1 = outer;
        val$dialog = dialog;
    }
}
