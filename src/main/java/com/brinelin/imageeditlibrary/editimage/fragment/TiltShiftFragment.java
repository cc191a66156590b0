/*
 * Drives the tilt-shift editing panel. It borrows the seek bar, touch overlay and image view that
 * EditImageActivity owns, attaches listeners to them, and restores that UI when the tool closes.
 * The activity field must be assigned before onActivityCreated runs; otherwise no listener is
 * attached. Choosing radial or linear mode shows the apply button, and releasing the seek bar sets
 * the view's blur radius. BlurTask draws the view's blur layer over a source bitmap off the UI
 * thread, then passes the result to the activity and calls reset.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.view.TiltShiftImageView;

public class TiltShiftFragment extends BaseEditFragment implements View.OnClickListener {
    public static final String TAG = "com.brinelin.imageeditlibrary.editimage.fragment.p";

    /**
     * Host activity, assigned by the caller rather than taken from getActivity(); every shared
     * view below is read from it.
     */
    public EditImageActivity activity;
    public TiltShiftImageView tiltShiftView;

    private View rootView;
    public LinearLayout optionsLayout;
    public FrameLayout touchOverlay;
    public TextView progressText;
    public SeekBar seekBar;

    LinearLayout radialLayout;
    private LinearLayout linearLayout;

    private ImageView radialImage;
    private TextView radialText;
    private ImageView linearImage;
    private TextView linearText;

    public static TiltShiftFragment newInstance() {
        TiltShiftFragment fragment = new TiltShiftFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // The inflated tree is cached, so a repeated onCreateView returns the same views instead
        // of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_tilt_shift, null);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Everything below needs activity; if it is still null, the panel stays unwired.
        if (activity != null) {
            optionsLayout = activity.tiltShiftSeekBarLayout;
            touchOverlay = activity.tiltShiftTouchLayout;
            progressText = activity.tiltShiftProgressText;
            seekBar = activity.tiltShiftSeekBar;

            tiltShiftView = activity.tiltShiftImageView;
            tiltShiftView.setActivity(activity);
            radialLayout = (LinearLayout) rootView.findViewById(R.id.tiltshift_radial);
            linearLayout = (LinearLayout) rootView.findViewById(R.id.tiltshift_linear);

            radialImage = (ImageView) rootView.findViewById(R.id.radial_image);
            radialText = (TextView) rootView.findViewById(R.id.radial_text);

            linearImage = (ImageView) rootView.findViewById(R.id.linear_image);
            linearText = (TextView) rootView.findViewById(R.id.linear_text);

            radialLayout.setOnClickListener(this);
            linearLayout.setOnClickListener(this);

            // SeekBar调整监听
            seekBar.setOnSeekBarChangeListener(new SeekBarListener());

            // 拦截SeekBar以外的触摸区域
            touchOverlay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    Rect seekBarHitRect = new Rect();
                    seekBar.getHitRect(seekBarHitRect);

                    // Touches anywhere on the overlay are redirected to the seek bar. X is shifted
                    // by the bar's left edge and clamped to [0, width], and y is pinned to the
                    // bar's vertical middle, so a finger beside the bar still drags the thumb.
                    // With left=40 and width=600, a touch at x=20 gives -20 and clamps to 0, and a
                    // touch at x=700 gives 660 and clamps to 600.
                    float newX = event.getX() - seekBarHitRect.left;
                    float newY = seekBarHitRect.top + seekBarHitRect.height() / 2;

                    if (newX < 0) {
                        newX = 0;
                    } else if (newX > seekBarHitRect.width()) {
                        newX = seekBarHitRect.width();
                    }

                    // The rebuilt event keeps the original times, action and meta state, so
                    // down/move/up sequences reach the seek bar with only the position changed.
                    MotionEvent newEvent = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(), newX, newY, event.getMetaState());

                    return seekBar.onTouchEvent(newEvent);
                }
            });

            // 根据图片触摸状态隐藏或显示调节栏
            tiltShiftView.setTiltShiftImageViewTouchListener(new TiltShiftImageView.TiltShiftImageViewTouchListener() {
                @Override
                public void onTouchStart() {
                    // The options are hidden while the image is touched and shown again on
                    // release; the visibility checks turn repeated callbacks into no-ops.
                    if (optionsLayout != null && optionsLayout.getVisibility() == View.VISIBLE) {
                        optionsLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onTouchEnd() {
                    if (optionsLayout != null && optionsLayout.getVisibility() == View.GONE) {
                        optionsLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    @Override
    public void onClick(View view) {
        // The chosen mode's icon and label switch to the accent colour, and the other mode's label
        // goes back to white.
        if(view == radialLayout){
            radialImage.setImageResource(R.drawable.tiltshift_radial_select_icon);
            radialText.setTextColor(0xFFF7B735);

            linearImage.setImageResource(R.drawable.tiltshift_linear_icon);
            linearText.setTextColor(0xFFFFFFFF);

            tiltShiftView.selectRadialMode();

        }else if(view == linearLayout){
            radialImage.setImageResource(R.drawable.tiltshift_radial_icon);
            radialText.setTextColor(0xFFFFFFFF);

            linearImage.setImageResource(R.drawable.tiltshift_linear_select_icon);
            linearText.setTextColor(0xFFF7B735);

            // Linear mode is set as mode 1 on the controller, and that call is skipped while no
            // controller exists; the icons switch either way.
            if (tiltShiftView.tiltShiftController != null) {
                tiltShiftView.tiltShiftController.setMode(1);
            }

        }else {
            // Clicks from any other view return early and leave the apply button as it is.
            return;
        }

        activity.applyButton.setVisibility(View.VISIBLE);
    }

    /**
     * 重置操作
     */
    public void backToMain() {
        reset();
    }

    public final void reset() {
        // Returns the editor to its main state: mode 0, first gallery page, main top bar shown,
        // edit bar hidden. Any exception is caught and dropped, so the steps after a throwing one
        // are skipped.
        try {
            activity.currentMode = 0;
            activity.bottomGallery.setCurrentItem(0);
            activity.mainTopBar.setVisibility(View.VISIBLE);

            if (tiltShiftView != null) {
                tiltShiftView.reset();
                // Set after the view's reset() and before refresh(), so the redraw uses radius 5.
                tiltShiftView.blurRadius = 5;
                tiltShiftView.refresh();
                tiltShiftView.setVisibility(View.GONE);
            }

            activity.editTopBar.setVisibility(View.GONE);
            activity.editTitleText.setText("");
            radialImage.setImageResource(R.drawable.tiltshift_radial_icon);
            radialText.setTextColor(0xFFFFFFFF);

            linearImage.setImageResource(R.drawable.tiltshift_linear_icon);
            linearText.setTextColor(0xFFFFFFFF);

            activity.applyButton.setVisibility(View.GONE);
            optionsLayout.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    /**
     * Fades the progress label out over 500 ms and then marks it GONE; onStopTrackingTouch
     * schedules it 500 ms after release.
     */
    private Runnable hideTextRunnable = new Runnable() {
        @Override
        public void run() {
            AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
            aa.setDuration(500);
            progressText.startAnimation(aa);
            progressText.setVisibility(View.GONE);
        }
    };

    final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the label; changes made in code are ignored here.
            if (!fromUser) {
                return;
            }

            if (progressText.getVisibility() == View.GONE) {
                progressText.removeCallbacks(hideTextRunnable);
                progressText.setVisibility(View.VISIBLE);
            }

            progressText.setText(String.valueOf(progress));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The radius is one tenth of the progress, truncated: progress 57 gives 5.7 and so 5,
            // and progress 9 gives 0. The view changes only when the finger lifts, not during the
            // drag.
            tiltShiftView.setBlurRadius((int) (seekBar.getProgress() * 0.1F));

            progressText.postDelayed(hideTextRunnable, 500);
        }
    }

    /**
     * Takes one argument, the source bitmap; the view's blur layer is read in doInBackground, and
     * the result arrives on the UI thread in onPostExecute.
     */
    public final class BlurTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {

            final Bitmap blurBitmap = tiltShiftView.getTiltShiftBitmap();
            final Bitmap src = params[0];

            // A missing or recycled bitmap on either side yields null, which onPostExecute treats
            // as failure.
            if (blurBitmap == null || blurBitmap.isRecycled()
                    || src == null || src.isRecycled()) {
                return null;
            }

            int width = src.getWidth();
            int height = src.getHeight();

            // The output has the source's size, and the blur layer is stretched over all of it, so
            // a 500x400 layer on a 1000x800 source is scaled by 2 on each axis.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(src, 0, 0, null);//绘制原图
            canvas.drawBitmap(blurBitmap, null, new Rect(0, 0, width, height), null);//绘制虚化图

            return bitmap;
        }

        @Override
        protected void onCancelled(Bitmap result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Bitmap o) {
            super.onPostExecute(o);
            // On failure the activity's current main bitmap is passed back to replaceBitmap, the
            // tool is reset, and an error toast is shown if the fragment is still attached.
            if (o == null){
                activity.replaceBitmap(activity.mainBitmap);
                reset();
                if (getActivity() != null){
                    try {
                        ToastUtil.makeText(getActivity(), "Edit error").show();
                    } catch (Exception ignore) {
                    }
                }
                return;
            }
            activity.replaceBitmap(o);
            reset();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
