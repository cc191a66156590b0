package com.brinelin.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorPickerAdapter;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;

/**
 * The background tool: the finger paints where the photo gives way to the background, the blurred photo (first
 * item) or a colour. Commit hides the paint tint and bakes the result (QClosure7).
 */
public class PaintFragment extends BaseEditFragment implements ColorPickerAdapter.OnColorSelectedListener {
    public EditImageActivity activity;
    public BackgroundView paintView;
    private View rootView;
    private ColorPickerAdapter backgroundAdapter;

    public static PaintFragment newInstance() {
        return new PaintFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_background, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView list = (RecyclerView) rootView.findViewById(R.id.background_list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        backgroundAdapter = new ColorPickerAdapter(getContext(), this);
        backgroundAdapter.setSelectedPosition(0);
        list.setAdapter(backgroundAdapter);
    }

    /** Starts the tool afresh on the photo: nothing painted, blurred background. */
    public void reset() {
        activity.currentMode = 11;
        paintView = activity.backgroundPanel;
        paintView.setOriginBitmap(activity.mainBitmap, activity.mainImage.getBitmapRect());
        paintView.setBackgroundStyle(BackgroundView.BLUR);
        paintView.setOnPaintListener(new BackgroundView.OnPaintListener() {
            @Override
            public void onPainted() {
                activity.btnCommit.setVisibility(View.VISIBLE);
            }
        });
        if (backgroundAdapter != null) {
            backgroundAdapter.setSelectedPosition(0);
        }
        paintView.setVisibility(View.VISIBLE);
        activity.mainImage.setVisibility(View.GONE);
        activity.btnCommit.setVisibility(View.GONE);
    }

    @Override
    public void onMosaicSelected() {
        paintView.setBackgroundStyle(BackgroundView.BLUR);
    }

    @Override
    public void onColorChanged(int colorCode) {
        paintView.setBackgroundStyle(colorCode);
    }

    public void backToMain() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (paintView != null) {
            paintView.clear();
            paintView.setVisibility(View.GONE);
        }
        activity.mainImage.setVisibility(View.VISIBLE);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }
}
