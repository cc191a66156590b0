package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.adapter.ColorChangeAdapter;
import com.brinelin.imageeditlibrary.editimage.task.EditLayer;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;

/** The border tool: a border around the inside of the photo, of the colour and width picked here. */
public class BorderFragment extends BaseEditFragment implements SeekBar.OnSeekBarChangeListener {
    public EditImageActivity activity;
    /** A copy of the photo the border is drawn around. */
    public Bitmap borderBitmap;
    /** The border over the photo; the menu also places it under the name compareImage. */
    public BorderView borderPanel;
    public BorderView compareImage;
    public LinearLayoutManager layoutManager;
    public ColorChangeAdapter borderAdapter;
    public RecyclerView borderList;
    public final ColorChangeAdapter.OnColorChangeListener onColorChangeListener =
            new ColorChangeAdapter.OnColorChangeListener() {
                @Override
                public void onColorChange(int color) {
                    borderPanel.setBorderColor(color);
                    activity.btnCommit.setVisibility(View.VISIBLE);
                }
            };
    private View rootView;

    public static BorderFragment newInstance() {
        return new BorderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_border, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null) {
            return;
        }
        borderPanel = activity.borderPanel;
        compareImage = activity.borderPanel;
        borderList = (RecyclerView) rootView.findViewById(R.id.border_color_list);
        ((SeekBar) rootView.findViewById(R.id.border_width_seekbar)).setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            borderPanel.setBorderWidth(progress / 100f * 0.2f);
            activity.btnCommit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Leaves the tool: no border shown (the border view draws nothing without the photo's place). */
    public void resetBorder() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (borderPanel != null) {
            borderPanel.setBitmapRect(null);
            borderPanel.setBorderColor(Color.WHITE);
            borderPanel.setBorderWidth(0.05f);
        }
        if (rootView != null) {
            ((SeekBar) rootView.findViewById(R.id.border_width_seekbar)).setProgress(25);
        }
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
        borderBitmap = null;
    }

    public void backToMain() {
        resetBorder();
    }

    /** Bakes the border into the photo. */
    public final class ApplyTask extends EditLayer {
        @Override
        public void drawOverlay(Canvas canvas, Matrix matrix) {
            borderPanel.drawBorder(canvas, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()));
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
