package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.toast.ToastUtil;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.brinelin.imageeditlibrary.editimage.task.EditLayer;
import com.brinelin.imageeditlibrary.editimage.view.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The sticker tool: the sticker packs downloaded from the store (files/Scamera/Sticker/&lt;pack&gt;) are listed
 * here; a pack opens its stickers in the editor's sticker bar, a sticker is laid on the photo, commit bakes them.
 */
public class StickerFragment extends BaseEditFragment {
    /** The store's packs, in its order. */
    static final String[] PACKS = {"emojis", "face", "glass", "heart", "shines", "stars"};

    public EditImageActivity activity;
    public SaveStickersTask saveStickersTask;
    private StickerView stickerView;
    private View rootView;
    private RecyclerView typeList;
    private final List<File> packs = new ArrayList<>();

    public static StickerFragment newInstance() {
        return new StickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_edit_image_sticker_type, null);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        typeList = (RecyclerView) rootView.findViewById(R.id.sticker_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        typeList.setAdapter(new ItemAdapter(false));
        if (activity != null) {
            activity.stickersList.setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            activity.backToType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.stickersLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /** Opens the tool: the sticker layer over the photo and the installed packs. */
    public void load() {
        activity.currentMode = 1;
        stickerView = activity.stickerPanel;
        stickerView.setVisibility(View.VISIBLE);
        activity.stickersLayout.setVisibility(View.GONE);
        packs.clear();
        File root = new File(activity.getFilesDir(), "Scamera" + File.separator + "Sticker");
        for (String pack : PACKS) {
            File folder = new File(root, pack);
            if (!stickerFiles(folder).isEmpty()) {
                packs.add(folder);
            }
        }
        if (typeList != null) {
            typeList.getAdapter().notifyDataSetChanged();
        }
    }

    static List<File> stickerFiles(File folder) {
        List<File> files = new ArrayList<>();
        File[] list = folder.listFiles();
        if (list != null) {
            Arrays.sort(list);
            for (File file : list) {
                String name = file.getName().toLowerCase();
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp")) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    void openPack(File pack) {
        activity.stickersList.setAdapter(new ItemAdapter(true, stickerFiles(pack)));
        activity.stickersLayout.setVisibility(View.VISIBLE);
    }

    void addSticker(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            stickerView.addBitImage(bitmap);
        }
    }

    public void backToMain() {
        activity.currentMode = 0;
        activity.bottomGallery.setCurrentItem(0);
        if (stickerView != null) {
            stickerView.clear();
            stickerView.setVisibility(View.GONE);
        }
        activity.stickersLayout.setVisibility(View.GONE);
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.currentEditName.setText("");
    }

    /** Bakes the stickers into the photo. */
    public final class SaveStickersTask extends EditLayer {
        @Override
        public void drawOverlay(Canvas canvas, Matrix matrix) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            for (StickerView.StickerItem item : stickerView.getBank().values()) {
                Matrix toPhoto = new Matrix(item.matrix);
                toPhoto.postConcat(matrix);
                canvas.drawBitmap(item.bitmap, toPhoto, paint);
            }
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

    /** The packs (by name) or the stickers of a pack (as pictures). */
    final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean stickers;
        private final List<File> files;

        ItemAdapter(boolean stickers) {
            this(stickers, packs);
        }

        ItemAdapter(boolean stickers, List<File> files) {
            this.stickers = stickers;
            this.files = files;
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(stickers
                    ? R.layout.item_edit_sticker : R.layout.item_edit_sticker_type, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final File file = files.get(position);
            if (stickers) {
                ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } else {
                ((TextView) holder.itemView).setText(file.getName());
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stickers) {
                        addSticker(file);
                    } else {
                        openPack(file);
                    }
                }
            });
        }
    }
}
