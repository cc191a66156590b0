package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;

/** The background tool's commit, once the tint is hidden: the painted result becomes the photo. */
public final class QClosure7 implements Runnable {
    private final PaintFragment fragment;

    public QClosure7(PaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Bitmap result = fragment.paintView.getResultBitmap();
        if (result != null) {
            fragment.activity.replaceBitmap(result);
        } else if (fragment.getActivity() != null) {
            ToastUtil.makeText(fragment.getActivity(), R.string.edit_error).show();
        }
        fragment.backToMain();
    }
}
