package com.image.singleselector;

/** The pager's delete button of the confirm-dialog flow (ShowProductionImageActivityClosure15x1x1). */
final class ShowProductionImageActivity$15 {
    final ShowProductionImageActivity this$0;

    ShowProductionImageActivity$15(ShowProductionImageActivity activity) {
        this$0 = activity;
    }
}
