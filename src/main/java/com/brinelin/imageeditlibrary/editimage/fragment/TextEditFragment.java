package com.brinelin.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.task.EditLayer;
import com.brinelin.imageeditlibrary.editimage.view.TextStickerView;

/** The text tool: the text typed here is laid over the photo (compareView), placed by hand, baked on commit. */
public class TextEditFragment extends BaseEditFragment {
    public EditImageActivity activity;
    public TextStickerView compareView;
    public EditText textInput;
    public View textHint;
    private View rootView;

    public static TextEditFragment newInstance() {
        return new TextEditFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_text, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            return;
        }
        compareView = activity.textStickerPanel;
        textInput = (EditText) rootView.findViewById(R.id.text_input);
        textHint = rootView.findViewById(R.id.text_hint);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (activity.currentMode != 5) {
                    return;
                }
                compareView.setText(s.toString());
                boolean empty = TextUtils.isEmpty(s);
                activity.btnCommit.setVisibility(empty ? View.GONE : View.VISIBLE);
                textHint.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Bakes the text into the photo and closes the tool. */
    public void applyText() {
        ApplyTextTask task = new ApplyTextTask();
        task.imageMatrix = activity.mainImage.getImageViewMatrix();
        task.execute(activity.mainBitmap);
    }

    public void clearSelection() {
        if (compareView != null) {
            compareView.setShowHelpBox(false);
        }
    }

    public void backToMain() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (compareView != null) {
            compareView.clearTextContent();
            compareView.setVisibility(View.GONE);
        }
        if (textInput != null) {
            InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            textInput.setText("");
        }
        activity.compareButton.setVisibility(View.VISIBLE);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }

    final class ApplyTextTask extends EditLayer {
        @Override
        public void drawOverlay(Canvas canvas, Matrix matrix) {
            compareView.drawText(canvas, matrix);
        }

        @Override
        public void onBitmapReady(Bitmap bitmap) {
            if (bitmap != null) {
                activity.replaceBitmap(bitmap);
            } else if (getActivity() != null) {
                ToastUtil.makeText(getActivity(), R.string.edit_error).show();
            }
            backToMain();
        }
    }
}
