package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;

/**
 * The filter tool: colour filters previewed on the photo, at a strength of 0..100 % from the editor's filter
 * bar; commit bakes the chosen one into the photo.
 */
public class FilterListFragment extends BaseEditFragment implements SeekBar.OnSeekBarChangeListener {
    /** The downloaded filter group asked for when the tool is opened from outside (store packs are not listed here). */
    public static String filterType;

    static final String[] NAMES = {"Original", "Mono", "Sepia", "Vivid", "Warm", "Cool", "Fade"};

    public EditImageActivity activity;
    private View rootView;
    private RecyclerView filterList;
    private int selected;
    private int strength = 100;

    public static FilterListFragment newInstance() {
        return new FilterListFragment();
    }

    /** The colour matrix of a filter of the list. */
    static ColorMatrix matrixOf(int index) {
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                matrix.setSaturation(0f);
                break;
            case 2:
                matrix.setSaturation(0f);
                ColorMatrix sepia = new ColorMatrix();
                sepia.setScale(1f, 0.85f, 0.65f, 1f);
                matrix.postConcat(sepia);
                break;
            case 3:
                matrix.setSaturation(1.6f);
                break;
            case 4:
                matrix.setScale(1.1f, 1f, 0.85f, 1f);
                break;
            case 5:
                matrix.setScale(0.85f, 1f, 1.12f, 1f);
                break;
            case 6:
                matrix.set(new float[]{0.8f, 0, 0, 0, 40, 0, 0.8f, 0, 0, 40, 0, 0, 0.8f, 0, 40, 0, 0, 0, 1, 0});
                break;
            default:
                break;
        }
        return matrix;
    }

    /** The filter's matrix at the strength: the photo and the filtered photo mixed. */
    static ColorMatrix blended(int index, int strength) {
        float[] filter = matrixOf(index).getArray();
        float[] identity = new ColorMatrix().getArray();
        float[] mixed = new float[20];
        for (int i = 0; i < 20; i++) {
            mixed[i] = identity[i] + (filter[i] - identity[i]) * strength / 100f;
        }
        return new ColorMatrix(mixed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_filter, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        filterList = (RecyclerView) rootView.findViewById(R.id.filter_list);
        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setAdapter(new FilterAdapter());
        if (activity != null) {
            activity.filterAlphaSeekbar.setMax(100);
            activity.filterAlphaSeekbar.setOnSeekBarChangeListener(this);
        }
    }

    /** Opens the tool on the unfiltered photo. */
    public void loadFilters() {
        activity.currentMode = 2;
        selected = 0;
        strength = 100;
        activity.mainImage.clearColorFilter();
        activity.filterSeekbarLayout.setVisibility(View.GONE);
        if (filterList != null) {
            filterList.getAdapter().notifyDataSetChanged();
        }
    }

    void select(int index) {
        selected = index;
        strength = 100;
        activity.filterAlphaSeekbar.setProgress(strength);
        activity.filterAlphaText.setText(String.valueOf(strength));
        activity.filterSeekbarLayout.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        preview();
        filterList.getAdapter().notifyDataSetChanged();
    }

    private void preview() {
        if (selected == 0) {
            activity.mainImage.clearColorFilter();
        } else {
            activity.mainImage.setColorFilter(new ColorMatrixColorFilter(blended(selected, strength)));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            strength = progress;
            activity.filterAlphaText.setText(String.valueOf(progress));
            preview();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /** Bakes the chosen filter into the photo and closes the tool. */
    public void applyFilter() {
        Bitmap source = activity.mainBitmap;
        if (selected != 0 && source != null && !source.isRecycled()) {
            try {
                Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                paint.setColorFilter(new ColorMatrixColorFilter(blended(selected, strength)));
                new Canvas(result).drawBitmap(source, 0, 0, paint);
                activity.replaceBitmap(result);
            } catch (OutOfMemoryError e) {
                ToastUtil.makeText(activity, R.string.edit_error).show();
            }
        }
        backToMain();
    }

    public void backToMain() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        activity.mainImage.clearColorFilter();
        activity.filterSeekbarLayout.setVisibility(View.GONE);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
        selected = 0;
    }

    final class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return NAMES.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_sticker_type, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView name = (TextView) holder.itemView;
            name.setText(NAMES[position]);
            name.setSelected(position == selected);
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(holder.getAdapterPosition());
                }
            });
        }
    }
}
