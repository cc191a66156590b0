package com.brinelin.imageeditlibrary.editimage.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;

/** The tag tool: adds the typed labels to the tag layer over the photo; commit keeps them, cancel drops them. */
public class EffectFragment extends BaseEditFragment implements View.OnClickListener {
    public EditImageActivity activity;
    private View rootView;
    private EditText tagInput;

    public static EffectFragment newInstance() {
        return new EffectFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_tag, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tagInput = (EditText) rootView.findViewById(R.id.tag_input);
        rootView.findViewById(R.id.tag_add).setOnClickListener(this);
    }

    /** Opens the tool. */
    public void show() {
        activity.currentMode = 7;
        activity.tagPanel.setVisibility(View.VISIBLE);
        activity.btnCommit.setVisibility(View.GONE);
    }

    public boolean isEditing() {
        return activity != null && activity.currentMode == 7;
    }

    @Override
    public void onClick(View v) {
        String text = tagInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        activity.tagPanel.addTag(text);
        tagInput.setText("");
        activity.btnCommit.setVisibility(View.VISIBLE);
    }

    public void clearSelection() {
        activity.tagPanel.clearSelection();
    }

    public void backToMain() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        activity.tagPanel.removeUnapplied();
        activity.tagPanel.clearSelection();
        if (tagInput != null) {
            InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(tagInput.getWindowToken(), 0);
        }
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }
}
