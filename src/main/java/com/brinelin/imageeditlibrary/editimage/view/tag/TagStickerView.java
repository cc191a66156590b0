package com.brinelin.imageeditlibrary.editimage.view.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinelin.imageeditlibrary.editimage.fragment.EffectFragment;

/**
 * The tags over the photo: labels the finger drags into place while the tag tool (the controller) is open. Tags
 * stay once applied; the tool's cancel removes the ones not applied. They are baked into the photo when saved.
 */
public class TagStickerView extends FrameLayout {
    private static final Object APPLIED = new Object();

    private EffectFragment controller;
    private View selected;

    public TagStickerView(Context context) {
        this(context, null);
    }

    public TagStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(EffectFragment controller) {
        this.controller = controller;
    }

    /** Adds a tag with the text in the middle of the view, selected. */
    public void addTag(String text) {
        TextView tag = new TextView(getContext());
        tag.setText("\u25CF " + text);
        tag.setTextColor(Color.WHITE);
        tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        tag.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(padding * 3);
        tag.setBackground(background);
        tag.setOnTouchListener(new DragListener());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(tag, params);
        select(tag);
    }

    private void select(View tag) {
        clearSelection();
        selected = tag;
        ((GradientDrawable) tag.getBackground()).setStroke(2, Color.WHITE);
    }

    public void clearSelection() {
        if (selected != null) {
            ((GradientDrawable) selected.getBackground()).setStroke(0, Color.TRANSPARENT);
            selected = null;
        }
    }

    /** The tags as they are to be baked: nothing selected. */
    public void prepareSave() {
        clearSelection();
    }

    /** Keeps the tags added so far. */
    public void applyTags() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTag(APPLIED);
        }
        clearSelection();
    }

    /** Drops the tags added since the last apply. */
    public void removeUnapplied() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() != APPLIED) {
                if (getChildAt(i) == selected) {
                    selected = null;
                }
                removeViewAt(i);
            }
        }
    }

    /** Moves a tag with the finger. */
    final class DragListener implements OnTouchListener {
        private float lastX;
        private float lastY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (controller == null || !controller.isEditing()) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                select(view);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
            return true;
        }
    }
}
