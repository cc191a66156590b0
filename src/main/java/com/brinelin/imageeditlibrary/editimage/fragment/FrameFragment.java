package com.brinelin.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;

/** The frame tool: a white, black or double frame over the photo's edges. */
public class FrameFragment extends BaseEditFragment implements View.OnClickListener {
    public EditImageActivity activity;
    public FrameView frameView;
    public boolean isApplied;
    private View rootView;

    public static FrameFragment newInstance() {
        return new FrameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_frame, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.frame_white).setOnClickListener(this);
        rootView.findViewById(R.id.frame_black).setOnClickListener(this);
        rootView.findViewById(R.id.frame_double).setOnClickListener(this);
    }

    /** Opens the tool on the photo, no frame yet. */
    public void show() {
        activity.currentMode = 13;
        isApplied = false;
        frameView = activity.framePanel;
        frameView.setFrameType(FrameView.FRAME_NONE);
        frameView.setBitmap(activity.mainBitmap);
        frameView.setVisibility(View.VISIBLE);
        activity.mainImage.setVisibility(View.GONE);
        activity.bottomBtnLayout.setVisibility(View.VISIBLE);
        activity.currentEditName.setText(R.string.frame);
        activity.btnCommit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        frameView.setFrameType(id == R.id.frame_white ? FrameView.FRAME_WHITE
                : id == R.id.frame_black ? FrameView.FRAME_BLACK : FrameView.FRAME_DOUBLE);
        activity.btnCommit.setVisibility(View.VISIBLE);
    }

    public void backToMain() {
        isApplied = false;
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (frameView != null) {
            frameView.setFrameType(FrameView.FRAME_NONE);
            frameView.setVisibility(View.GONE);
        }
        activity.mainImage.setVisibility(View.VISIBLE);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }
}
