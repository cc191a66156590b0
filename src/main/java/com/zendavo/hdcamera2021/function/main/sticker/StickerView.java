package com.zendavo.hdcamera2021.function.main.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

// The stickers placed on the camera preview: a touch on a sticker selects and moves it, its buttons delete it or
// turn and scale it, a touch elsewhere hides the selection. The saved photo draws the bank's bitmaps with their
// matrices.
public class StickerView extends View {
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_MOVE = 1;
    private static final int STATUS_ROTATE = 2;

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private int imageCount;
    private int currentStatus = STATUS_IDLE;
    private StickerItem currentItem;
    private float oldX;
    private float oldY;
    private OnDeleteSticker onDeleteSticker;

    public interface OnDeleteSticker {
        void onStickerHide();

        void onStickerRemove();
    }

    public interface OnStickerDismissListener {
        void onStickerDismissed();
    }

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDeleteSticker(OnDeleteSticker listener) {
        onDeleteSticker = listener;
    }

    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    // Adds a sticker in the middle of the view and selects it.
    public void addSticker(Bitmap bitmap) {
        StickerItem item = new StickerItem();
        item.init(bitmap, this);
        if (currentItem != null) {
            currentItem.drawHelpTool = false;
        }
        bank.put(++imageCount, item);
        currentItem = item;
        invalidate();
    }

    public void clearStickers() {
        bank.clear();
        currentItem = null;
        invalidate();
    }

    // Hides the frame and buttons of the selected sticker.
    public void clearSelection() {
        if (currentItem != null) {
            currentItem.drawHelpTool = false;
            currentItem = null;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : bank.values()) {
            item.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Integer deleteId = null;
                for (Integer id : bank.keySet()) {
                    StickerItem item = bank.get(id);
                    if (item.drawHelpTool && item.detectDeleteRect.contains(x, y)) {
                        deleteId = id;
                        currentStatus = STATUS_IDLE;
                    } else if (item.drawHelpTool && item.detectRotateRect.contains(x, y)) {
                        handled = true;
                        currentItem = item;
                        currentStatus = STATUS_ROTATE;
                        oldX = x;
                        oldY = y;
                    } else if (item.dstRect.contains(x, y)) {
                        handled = true;
                        if (currentItem != null) {
                            currentItem.drawHelpTool = false;
                        }
                        currentItem = item;
                        currentItem.drawHelpTool = true;
                        currentStatus = STATUS_MOVE;
                        oldX = x;
                        oldY = y;
                    }
                }
                if (deleteId != null && currentStatus == STATUS_IDLE) {
                    bank.remove(deleteId);
                    currentItem = null;
                    invalidate();
                    if (onDeleteSticker != null) {
                        onDeleteSticker.onStickerRemove();
                    }
                    return true;
                }
                if (!handled && currentItem != null) {
                    clearSelection();
                    if (onDeleteSticker != null) {
                        onDeleteSticker.onStickerHide();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handled = true;
                if (currentStatus == STATUS_MOVE && currentItem != null) {
                    currentItem.updatePos(x - oldX, y - oldY);
                    invalidate();
                } else if (currentStatus == STATUS_ROTATE && currentItem != null) {
                    currentItem.updateRotateAndScale(x - oldX, y - oldY);
                    invalidate();
                }
                oldX = x;
                oldY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                currentStatus = STATUS_IDLE;
                break;
        }
        return handled;
    }
}
