package com.zendavo.hdcamera2021.function.main.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.ui.MarqueeTextView;

/**
 * The mode strip of the camera screen: food, pro, square, photo, video and short video labels in a row that moves
 * to centre the selected one. A label click or a swipe (switchToNext / switchToPrevious, left/right swipe on the
 * preview) selects a mode: IndicatorMode takes it, the listener hears it, the scroller's listener once the row rests.
 */
public class IndicatorView extends RelativeLayout implements View.OnClickListener {
    /** Told of a new mode when it is selected and again when the strip has moved to it. */
    public interface Listener {
        void onIndicatorConfirmed(int mode);

        void onIndicatorSelected(int mode);
    }

    private static final long MOVE_DURATION = 250L;

    public IndicatorScroller scroller;
    public MarqueeTextView foodieLabel;
    public MarqueeTextView manualLabel;
    public MarqueeTextView squareLabel;
    public MarqueeTextView photoLabel;
    public MarqueeTextView videoLabel;
    public MarqueeTextView shortVideoLabel;
    private Listener listener;
    private CameraScrollerClick scrollerClick;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        scroller = (IndicatorScroller) findViewById(R.id.camera_scroller);
        foodieLabel = (MarqueeTextView) findViewById(R.id.foodie);
        manualLabel = (MarqueeTextView) findViewById(R.id.manual);
        squareLabel = (MarqueeTextView) findViewById(R.id.square);
        photoLabel = (MarqueeTextView) findViewById(R.id.photo);
        videoLabel = (MarqueeTextView) findViewById(R.id.video);
        shortVideoLabel = (MarqueeTextView) findViewById(R.id.short_video);
        for (int i = 0; scroller != null && i < scroller.getChildCount(); i++) {
            scroller.getChildAt(i).setOnClickListener(this);
        }
        markSelected(IndicatorMode.getCurrentMode());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (scroller != null && !IndicatorMode.modeAnimating) {
            scroller.setTranslationX(offsetFor(IndicatorMode.getCurrentMode()));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scroller != null) {
            scroller.setIsClickEnable(true);
        }
        return super.dispatchTouchEvent(event);
    }

    public IndicatorScroller getIndicatorScroller() {
        return scroller;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnScrollerViewStausChange(CameraScrollerClick click) {
        this.scrollerClick = click;
    }

    @Override
    public void onClick(View view) {
        int index = scroller == null ? -1 : scroller.indexOfChild(view);
        if (index < 0) {
            return;
        }
        boolean dirty = index != IndicatorMode.getCurrentMode();
        if (scrollerClick != null) {
            scrollerClick.onClick(view, dirty);
        }
        if (scroller.scrollerClick != null) {
            scroller.scrollerClick.onClick(view, dirty);
        }
        if (scroller.isClickEnable() && dirty) {
            setCurrentMode(index);
        }
    }

    /**
     * Selects a tapped mode. The camera screen switches to it at once (directSwitch): a tap queues no blur-mask
     * frame (only the swipes do, before they move the strip).
     */
    public void setCurrentMode(int mode) {
        select(mode, false);
    }

    /** Selects a mode at once (restoring the mode of the last session). */
    public void setCurrentIndex(int index) {
        select(index, false);
    }

    public void switchToNext(boolean smooth) {
        select(IndicatorMode.getCurrentMode() + 1, smooth);
    }

    public void switchToPrevious(boolean smooth) {
        select(IndicatorMode.getCurrentMode() - 1, smooth);
    }

    /** A swipe to the left on the preview: the next mode. */
    public void setLeftSwipe(boolean smooth) {
        switchToNext(smooth);
    }

    /** A swipe to the right on the preview: the previous mode. */
    public void setRightSwipe(boolean smooth) {
        switchToPrevious(smooth);
    }

    private void select(final int mode, boolean smooth) {
        if (mode < 0 || mode >= IndicatorMode.MODE_COUNT || mode == IndicatorMode.getCurrentMode() || IndicatorMode.modeLocked) {
            return;
        }
        IndicatorMode.setIndicatorMode(mode);
        IndicatorMode.directSwitch = !smooth;
        IndicatorMode.modeChanged = true;
        IndicatorMode.switching = true;
        IndicatorMode.switchEnabled = false;
        IndicatorMode.mScrollActive = true;
        IndicatorMode.mScrollPending = true;
        IndicatorMode.modeAnimating = true;
        IndicatorScroller.scrolling = true;
        markSelected(mode);
        if (listener != null) {
            listener.onIndicatorSelected(mode);
        }
        Runnable rest = new Runnable() {
            @Override
            public void run() {
                IndicatorMode.modeAnimating = false;
                IndicatorScroller.scrolling = false;
                IndicatorMode.switchEnabled = true;
                if (listener != null) {
                    listener.onIndicatorConfirmed(mode);
                }
                if (scroller != null && scroller.scrollListener != null) {
                    scroller.scrollListener.onScrolled();
                }
            }
        };
        if (scroller == null) {
            rest.run();
            return;
        }
        scroller.animate().cancel();
        scroller.animate().translationX(offsetFor(mode)).setDuration(smooth ? MOVE_DURATION : 0L).withEndAction(rest).start();
    }

    /** The row's shift that puts the label of the mode in the middle of the strip. */
    private float offsetFor(int mode) {
        if (scroller == null || mode >= scroller.getChildCount()) {
            return 0.0F;
        }
        View label = scroller.getChildAt(mode);
        return getWidth() / 2.0F - (scroller.getLeft() + label.getLeft() + label.getWidth() / 2.0F);
    }

    private void markSelected(int mode) {
        for (int i = 0; scroller != null && i < scroller.getChildCount(); i++) {
            View child = scroller.getChildAt(i);
            child.setSelected(i == mode);
            if (child instanceof MarqueeTextView) {
                ((MarqueeTextView) child).setTextColor(i == mode ? getResources().getColor(R.color.primary_color) : Color.WHITE);
            }
        }
    }
}
