/*
 * Draws a shutter button that can also slide sideways, and turns raw touches into click,
 * long-press, scroll and touch callbacks. init loads the bitmaps and derives all geometry from the
 * main bitmap's size. onDraw paints guide circles around the rest position and draws the button at
 * buttonX, buttonY. onTouchEvent tracks one gesture: a 300ms delayed message marks a long press,
 * and horizontal movement past the touch slop switches to scrolling, which reports step deltas. On
 * release the button either bounces back to rest or reports a click.
 */
package com.zendavo.hdcamera2021.function.main.ui.module;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.ui.CameraApplication;
import com.zendavo.hdcamera2021.function.main.ui.CameraMainActivity;

public class TakePhotoButton extends View {
    private Context context;
    private float scale = 1.0F;
    private Bitmap zoomInBitmap;
    private Bitmap zoomOutBitmap;
    private Bitmap mainBitmap;
    /**
     * Half the main bitmap's height. For drawing and hit testing, the button is treated as a
     * square with sides of 2*radius.
     */
    private float radius;
    /**
     * buttonX and buttonY give the button's current drawn center, and buttonX moves while
     * scrolling. centerX and centerY hold the rest position the button returns to.
     */
    private float buttonX;
    private float buttonY;
    private Paint paint;
    private float centerY;
    private float centerX;
    private Bitmap smallCircleBitmap;
    private Bitmap bigCircleBitmap;
    private float smallCircleRadius;
    private float bigCircleRadius;
    private Resources resources;
    /**
     * The farthest the button may follow the finger from centerX: three radii.
     */
    private float maxOffset;
    private Matrix matrix;

    /**
     * Set when the delayed message fires during a press; when it is set, release reports
     * onLongPressUp instead of a click.
     */
    private boolean longPressTriggered;
    private long downTime;
    private float touchDownX;
    private float touchDownY;
    /**
     * X of the previous event. Move handling uses it for per-move deltas, and touchHandler uses it
     * to judge how far the finger drifted.
     */
    private float lastX;
    /**
     * Last step sent to scrollListener; it is sent again while the finger is held beyond the slide
     * range.
     */
    private float scrollDelta = 0.0F;
    private boolean scrolling = false;
    private boolean circlesVisible = true;
    private ScrollListener scrollListener;
    private ClickListener clickListener;
    private LongPressListener longPressListener;
    private TouchListener touchListener;
    private int measuredHeight;
    private int touchSlop;
    private ValueAnimator scaleAnimator;
    private ValueAnimator bounceAnimator;
    /**
     * Handles the delayed what-0 message queued on ACTION_DOWN. It fires the long press only if
     * lastX is within 20px of touchDownX.
     */
    private Handler touchHandler = new Handler() {
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0 && Math.abs(TakePhotoButton.this.lastX - TakePhotoButton.this.touchDownX) <= 20.0F) {
                TakePhotoButton.this.longPressTriggered = true;
                if (TakePhotoButton.this.longPressListener != null) {
                    TakePhotoButton.this.longPressListener.onLongPress();
                }
            }
        }
    };
    // 설명 버튼 이동 리스너
    private ValueAnimator.AnimatorUpdateListener buttonXUpdater = new ValueAnimator.AnimatorUpdateListener() {
        // These animator listeners copy the animated value into a single field and redraw. The
        // release bounce drives buttonX, and setScale drives scale.
        public final void onAnimationUpdate(ValueAnimator animator) {
            TakePhotoButton.this.buttonX = (float) ((Float) animator.getAnimatedValue()).floatValue();
            TakePhotoButton.this.invalidate();
        }
    };
    private ValueAnimator.AnimatorUpdateListener buttonYUpdater = new ValueAnimator.AnimatorUpdateListener() {
        public final void onAnimationUpdate(ValueAnimator animator) {
            TakePhotoButton.this.buttonY = (float) ((Float) animator.getAnimatedValue()).floatValue();
            TakePhotoButton.this.invalidate();
        }
    };
    private ValueAnimator.AnimatorUpdateListener scaleUpdater = new ValueAnimator.AnimatorUpdateListener() {
        public final void onAnimationUpdate(ValueAnimator animator) {
            TakePhotoButton.this.scale = (float) ((Float) animator.getAnimatedValue()).floatValue();
            TakePhotoButton.this.invalidate();
        }
    };

    public TakePhotoButton(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public TakePhotoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    private void init() {
        this.paint = new Paint(1);
        this.touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        this.resources = this.getResources();
        float screenWidth = getResources().getDisplayMetrics().widthPixels * 1.0F;
        float screenHeight = getResources().getDisplayMetrics().heightPixels * 1.0F;
        // Screens taller than 1.8 times their width get a different shutter drawable; for example,
        // 2220 by 1080 gives about 2.06.
        if ((screenHeight / screenWidth)>1.8){
            // s8 新屏幕
            mainBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_take_photo_s8);
        } else {
            mainBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_take_photo);
        }

        this.zoomInBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_zoom_increase);
        this.zoomOutBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_zoom_decrease);
        this.radius = (float) this.mainBitmap.getHeight() / 2.0F;
        this.measuredHeight = this.mainBitmap.getHeight();
        // The rest position is half the display width rather than half this view's width.
        this.buttonX = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2.0F;
        this.buttonY = radius;
        this.centerX = this.buttonX;
        this.centerY = this.buttonY;
        // Example: a 120px-tall main bitmap gives radius 60, so the button can slide 180px each
        // way.
        this.maxOffset = this.radius * 3.0F;
        this.smallCircleBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_take_photo_circle_s);
        this.bigCircleBitmap = BitmapFactory.decodeResource(this.resources, R.drawable.ic_take_photo_circle_b);
        this.smallCircleRadius = (float) this.smallCircleBitmap.getWidth() / 2.0F;
        this.bigCircleRadius = (float) this.bigCircleBitmap.getWidth() / 2.0F;
        this.matrix = new Matrix();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns on anti-aliasing and bitmap filtering (flags 1 and 2) for every bitmap drawn in
        // this pass.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        int i;

        // 滚动中
        if (this.scrolling) {
            // While scrolling, eight large circles are drawn on each side. Their centers sit at
            // ±bigCircleRadius*(1.5+3i) from centerX, one radius apart. With a 10px radius, the
            // right-side centers are 15, 45, … 225.
            for (i = 0; i < 8; ++i) {
                canvas.drawBitmap(
                        this.bigCircleBitmap,
                        this.centerX - this.bigCircleRadius * (2.5F + (float) (3 * i)),
                        this.centerY
                                - this.bigCircleRadius,
                        this.paint);
                canvas.drawBitmap(
                        this.bigCircleBitmap,
                        this.centerX
                                + this.bigCircleRadius
                                * (0.5F + (float) (3 * i)),
                        this.centerY
                                - this.bigCircleRadius,
                        this.paint);
            }

            // The zoom icons sit just past the slide range. The left edge of one icon and the
            // right edge of the other are each maxOffset+radius from centerX, and both are
            // centered vertically on the button.
            canvas.drawBitmap(this.zoomInBitmap, this.centerX + this.maxOffset + this.radius, this.buttonY - (float) (this.zoomInBitmap.getHeight() / 2), this.paint);
            canvas.drawBitmap(this.zoomOutBitmap, this.centerX - this.maxOffset - (float) this.zoomOutBitmap.getWidth() - this.radius, this.buttonY - (float) (this.zoomOutBitmap.getHeight() / 2), this.paint);
        } else if (this.circlesVisible) {
            // At rest, four small circles are drawn on each side. Their centers sit at
            // radius+smallCircleRadius*(3i+2) from centerX. With radius 60 and a small radius of
            // 8, they fall at 76, 100, 124 and 148.
            for (i = 0; i < 4; ++i) {
                canvas.drawBitmap(
                        this.smallCircleBitmap,
                        this.centerX
                                - this.radius
                                - this.smallCircleRadius
                                * (float) (3 * i + 3),
                        this.centerY
                                - this.smallCircleRadius,
                        this.paint);
                canvas.drawBitmap(
                        this.smallCircleBitmap,
                        this.centerX
                                + this.radius
                                + this.smallCircleRadius
                                * (float) (3 * i + 1),
                        this.centerY
                                - this.smallCircleRadius,
                        this.paint);
            }
        }

        canvas.drawBitmap(this.mainBitmap, this.buttonX - this.radius, this.buttonY - this.radius, this.paint);
    }

    /**
     * Cancels any running scale animation and starts a new one from the current scale, so repeated
     * calls continue without jumping.
     */
    public void setScale(float targetScale) {
        if (this.scaleAnimator != null) {
            this.scaleAnimator.cancel();
        }

        this.scaleAnimator = ValueAnimator.ofFloat(new float[]{this.scale, targetScale});
        this.scaleAnimator.addUpdateListener(this.scaleUpdater);
        this.scaleAnimator.setDuration(500L);
        this.scaleAnimator.start();
    }

    // 主要触摸事件区域
    public boolean onTouchEvent(MotionEvent event) {
        // While the camera is not ready, every touch is consumed without any action.
        if (!CameraMainActivity.cameraReady) {
            return true;
        } else {
            if (this.getVisibility() != VISIBLE) {
                return false;
            } else {
                trackMove:
                {
                    // Only the plain action code is matched, so secondary-pointer actions fall to
                    // default and skip the movement code.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = event.getX();
                            touchDownY = event.getY();
                            lastX = touchDownX;
                            // 在点击范围之外
                            if (touchDownY < buttonY - radius ||
                                    touchDownY > buttonY + radius ||
                                    touchDownX < buttonX - radius ||
                                    touchDownX > buttonX + radius
                                    ) {
                                // A down outside the button's square is declined. Returning false
                                // means no further events of that gesture reach this view.
                                return false;
                            } else {
                                // 开始计时，延迟300ms发送长按消息
                                downTime = System.currentTimeMillis();
                                if (touchListener != null) {
                                    touchListener.onTouchDown();
                                }
                                // Queues the long-press check 300ms ahead. The break leaves only
                                // the switch, so the movement code below still runs; because x
                                // equals touchDownX, it just sets lastX.
                                Message message = this.touchHandler.obtainMessage();
                                message.what = 0;
                                message.obj = event;
                                this.touchHandler.sendMessageDelayed(message, 300L);
                                break;
                            }
                        case MotionEvent.ACTION_UP:
                            // 300以内 --- 删除长按回调
                            if (System.currentTimeMillis() - this.downTime < 300L) {
                                this.touchHandler.removeMessages(0);
                            }

                            if (this.touchListener != null) {
                                this.touchListener.onTouchUp();
                            }

                            // 滚动中，松开
                            if (this.scrolling) {
                                this.scrolling = false;
                                this.bounceAnimator = ValueAnimator.ofFloat(new float[]{this.buttonX, this.centerX});
                                this.bounceAnimator.addUpdateListener(this.buttonXUpdater);
                                this.bounceAnimator.setDuration(500L);
                                this.bounceAnimator.start();
                                this.bounceAnimator.setInterpolator(new BounceInterpolator());
                                this.scrollDelta = 0.0F;
                                if (this.scrollListener != null) {
                                    this.scrollListener.onScrollEnd();
                                }

                                return true;
                            } else {

                                // 长按中，松开
                                if (this.longPressTriggered) {
                                    this.longPressTriggered = false;
                                    if (this.longPressListener != null) {
                                        this.longPressListener.onLongPressUp();
                                    }

                                    return true;
                                }

                                // Reaching here means neither a scroll nor a long press happened,
                                // so the tap is reported as a click. The break trackMove then
                                // skips the movement code.
                                if (CameraApplication.checkScrollOnClick) {
                                    if (!scrolling) {
                                        if (this.clickListener != null) {
                                            this.clickListener.onClick();
                                        }
                                    }
                                } else {
                                    if (this.clickListener != null) {
                                        this.clickListener.onClick();
                                    }
                                }
                                break trackMove;
                            }
                        case MotionEvent.ACTION_MOVE:
                            break;
                        // Cancel clears all gesture state without animation. The button jumps back
                        // to centerX, and any active scroll or long press gets its end callback.
                        case MotionEvent.ACTION_CANCEL:
                            this.touchHandler.removeMessages(0);
                            if (this.touchListener != null) {
                                this.touchListener.onTouchUp();
                            }
                            if (this.scrolling) {
                                this.scrolling = false;
                                this.scrollDelta = 0.0F;
                                this.buttonX = this.centerX;
                                if (this.scrollListener != null) {
                                    this.scrollListener.onScrollEnd();
                                }
                            }
                            if (this.longPressTriggered) {
                                this.longPressTriggered = false;
                                if (this.longPressListener != null) {
                                    this.longPressListener.onLongPressUp();
                                }
                            }
                            break trackMove;
                        default:
                            break trackMove;
                    }
                    float x = event.getX();
                    event.getY();
                    // 滚动中，或移动距离超过触摸阈值
                    if (scrolling || Math.abs(x - touchDownX) > touchSlop) {
                        if (longPressTriggered) {
                            longPressTriggered = false;
                            if (longPressListener != null) {
                                longPressListener.onLongPressUp();
                            }
                        }

                        scrolling = true;
                        // The button follows the finger only within centerX±maxOffset; outside
                        // that range it stays where it last was.
                        if (x >= centerX - maxOffset && x <= centerX + maxOffset) {
                            buttonX = x;
                            float dx = x - lastX;
                            if (dx > 0) {
                                // Each step is 0.01 per 5px of movement. Moves to the right are
                                // rounded up with ceil, and moves to the left are rounded to
                                // nearest. So dx 7 gives 0.02, dx -7 gives -0.01 and dx -2 gives
                                // 0. A zero dx keeps and re-sends the previous step.
                                scrollDelta = (float) Math.ceil((double) (x - lastX) / 5.0) / 100.0f;
                            } else if (dx < 0) {
                                scrollDelta = Math.round((double) (x - lastX) / 5.0) / 100.0f;
                            }
                            if (scrollListener != null) {
                                scrollListener.onScroll(scrollDelta);
                            }
                        }
                    }

                    lastX = x;
                }
                // Only a move can arrive here with scrolling on, because the up and cancel
                // branches return first or clear the flag.
                if (scrolling) {
                    float x = event.getX();
                    event.getY();
                    // A finger exactly on a range edge sets the step to ±0.01, which is used by
                    // later out-of-range moves; this block does not report it for the current
                    // event.
                    if (x == centerX + maxOffset) {
                        scrollDelta = 0.01F;
                    }

                    if (x == centerX - maxOffset) {
                        scrollDelta = -0.01F;
                    }

                    // Beyond the range, the last step is reported on every move event, so holding
                    // the finger past an edge keeps stepping in that direction.
                    if (scrollListener != null && (x < centerX - maxOffset || x > centerX + maxOffset)) {
                        scrollListener.onScroll(scrollDelta);
                    }
                }

                // Redraws and consumes the event so that the rest of the gesture keeps coming to
                // this view.
                invalidate();
                return true;
            }
        }
    }

    /**
     * Swaps in a new main bitmap and recomputes the same geometry as init, which puts the button
     * back at rest. The new measuredHeight only takes effect at the next measure pass.
     */
    public void setImageResource(int resId) {
        this.mainBitmap = BitmapFactory.decodeResource(this.resources, resId);
        this.radius = (float) this.mainBitmap.getHeight() / 2.0F;
        this.measuredHeight = this.mainBitmap.getHeight();
        this.buttonX = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getWidth() / 2.0F;
        this.buttonY = this.radius;
        this.centerX = this.buttonX;
        this.centerY = this.buttonY;
        this.maxOffset = this.radius * 3.0F;
        this.smallCircleRadius = (float) this.smallCircleBitmap.getWidth() / 2.0F;
        this.bigCircleRadius = (float) this.bigCircleBitmap.getWidth() / 2.0F;
        this.invalidate();
    }

    public final void setCirclesVisible(boolean visible) {
        this.circlesVisible = visible;
        this.invalidate();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed to the main bitmap's pixel height instead of coming from the parent's
        // constraints.
        this.setMeasuredDimension(widthMeasureSpec, this.measuredHeight);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * These setters take this class's own listener types, so they overload View's setters of the
     * same name rather than replace them. Their listeners are called only from onTouchEvent.
     */
    public void setOnLongClickListener(LongPressListener listener) {
        this.longPressListener = listener;
    }

    public void setOnClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public interface ScrollListener {
        void onScroll(float delta);

        void onScrollEnd();
    }

    public interface LongPressListener {
        void onLongPress();

        void onLongPressUp();
    }

    public interface ClickListener {
        void onClick();
    }

    public interface TouchListener {
        void onTouchDown();

        void onTouchUp();
    }
}
