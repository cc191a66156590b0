package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.task.EditLayer;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;

/** The shape tool: cuts the photo (as shown on screen) to a circle, heart, star or rounded square. */
public class ShapeFragment extends BaseEditFragment implements View.OnClickListener {
    public EditImageActivity activity;
    public FrameView shapeView;
    public SaveShapeTask saveShapeTask;
    private View rootView;

    public static ShapeFragment newInstance() {
        return new ShapeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_shape, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rootView.findViewById(R.id.shape_circle).setOnClickListener(this);
        rootView.findViewById(R.id.shape_heart).setOnClickListener(this);
        rootView.findViewById(R.id.shape_star).setOnClickListener(this);
        rootView.findViewById(R.id.shape_rounded).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        shapeView.setShapeType(id == R.id.shape_circle ? FrameView.SHAPE_CIRCLE : id == R.id.shape_heart
                ? FrameView.SHAPE_HEART : id == R.id.shape_star ? FrameView.SHAPE_STAR : FrameView.SHAPE_ROUNDED);
        activity.btnCommit.setVisibility(View.VISIBLE);
    }

    public void backToMain() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (shapeView != null) {
            shapeView.setShapeType(FrameView.SHAPE_NONE);
            shapeView.setVisibility(View.GONE);
        }
        activity.mainImage.setVisibility(View.VISIBLE);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }

    /** Makes the cut photo (handed in by the shape view) the photo being edited. */
    public final class SaveShapeTask extends EditLayer {
        @Override
        public void drawOverlay(Canvas canvas, Matrix matrix) {
            // the shape view's bitmap already is the cut photo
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
