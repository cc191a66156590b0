/*
 * Draws a draggable button bitmap whose centre is at (positionX, positionY). A touch-down inside
 * the bitmap's square shows the pressed image. Moves past the system touch slop drag the centre,
 * kept inside the screen. Release either ends the drag or calls the click listener, then restores
 * the normal image. The start position comes from default shared preferences; the getters expose
 * the current centre so it can be saved.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.zendavo.hdcamera2021.R;

public class FloatingCameraButton extends View {
    private Paint paint;
    Context context;
    /**
     * Taken from the bitmap height only, and used for both the X and Y hit tests and clamping.
     */
    private float halfImageSize = 0;// 图片大小的一半
    private float touchDownX, touchDownY, positionX, positionY;// 手指按下时的X,Y,图片中心的X,Y
    private Bitmap bitmap;
    private int screenWidth, screenHeight;// 屏幕的宽和高
    private int touchSlop;// 系统认为滑动的最小距离
    private boolean dragging = false;// 是否在拖动图片
    private FloatingClickListener clickListener;
    private int imageResource;// 图片的资源ID
    
    /**
     * Callback for a release with no drag in between.
     */
    interface FloatingClickListener {
        /**
         * 悬浮球点击事件
         */
        void onFloatingClick();
    }
    
    public FloatingCameraButton(Context context) {
        super(context);
        this.context = context;
        initialize();
    }
    
    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initialize();
    }
    
    public FloatingCameraButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initialize();
    }
    
    /**
     * 初始化
     */
    private void initialize() {
        // 创建画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 获取系统认为滑动的最小距离
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        imageResource = R.drawable.ic_floating_take_photo;// 默认的拍照图片
        // 给位图赋值
        bitmap = BitmapFactory.decodeResource(getResources(),
                imageResource);
        // Integer division: a 121-pixel-high bitmap gives 60, not 60.5.
        halfImageSize = bitmap.getHeight() / 2;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕宽度和高度
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // 默认位置在屏幕左侧中间
        positionX = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_x", halfImageSize);
        positionY = PreferenceManager.getDefaultSharedPreferences(context).getFloat("float_button_position_y", screenHeight / 2);
    }
    
    /**
     * 绘制图片
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.RED);
        // Recomputed on every draw because setImageResource and the pressed image can change the
        // bitmap and its size.
        halfImageSize = bitmap.getHeight() / 2;
        // 根据手指所在位置的X,Y绘制图片，因为手指点哪，X，Y就是哪，但图片的坐标系统的原点是在图片的最左上角，所以就要减去图片大小的一半
        canvas.drawBitmap(bitmap, positionX - halfImageSize, positionY - halfImageSize, paint);// 加载图片
    }
    
    /**
     * 触屏事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while not visible lets touches reach the views underneath.
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        switch (ev.getAction()) {
            
            case MotionEvent.ACTION_DOWN:
                // 获取手机单点触摸事件X,Y坐标
                touchDownX = ev.getX();
                touchDownY = ev.getY();
                // 如果点在图片上才让图片移动
                if (touchDownY < positionY - halfImageSize
                        || touchDownY > positionY + halfImageSize) {
                    return false;
                }
                if (touchDownX < positionX - halfImageSize
                        || touchDownX > positionX + halfImageSize) {
                    return false;
                }
                bitmap = BitmapFactory.decodeResource(getResources(),
                        getPressedRes());
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动
                float moveX = ev.getX();
                float moveY = ev.getY();
                // 如果移动的位置超过了系统认为滑动的最小距离
                if (Math.abs(moveX - touchDownX) > touchSlop
                        || Math.abs(moveY - touchDownY) > touchSlop) {
                    dragging = true;// 现在处于拖动状态
                    // 限制图片只能在屏幕内拖动
                    if (moveX > halfImageSize && moveX < screenWidth - halfImageSize) {
                        positionX = moveX;
                    }
                    if (moveY > halfImageSize && moveY < screenHeight - halfImageSize) {
                        positionY = moveY;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A dragged gesture ends without a click; only an undragged release reaches the
                // listener.
                if (dragging) {
                    dragging = false;
                } else {
                    clickListener.onFloatingClick();
                }
                bitmap = BitmapFactory.decodeResource(getResources(),
                        imageResource);
                break;
            default:
                break;
        }
        // Redraws after every handled event, so press, move and release are all visible at once.
        invalidate();// 更新组件的UI
        return true;
    }
    
    /**
     * 提供外部的点击事件
     */
    public void setOnFloatingCBClickListener(FloatingClickListener listener) {
        this.clickListener = listener;
    }
    
    /**
     * 更换按钮未点击时的图片
     *
     * @param resId 对应的图片id
     */
    public void setImageResource(int resId) {
        this.imageResource = resId;
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }
    
    /**
     * 获取按下时对应的图片，根据imageResource查找
     */
    public int getPressedRes() {
        switch (imageResource) {
            
            case R.drawable.ic_floating_take_photo:
                return R.drawable.ic_floating_take_photo_pressed;
            case R.drawable.ic_record:
                return R.drawable.ic_record_pressed;
            case R.drawable.ic_record_end:
                return R.drawable.ic_record_end_pressed;
            default:
                return R.drawable.ic_take_photo_pressed;
        }
    }
    
    /**
     * Returns the centre, not the top-left corner of the bitmap.
     */
    public float getFloatButtonPositionX() {
        return positionX;
    }
    
    public float getFloatButtonPositionY() {
        return positionY;
    }
}
