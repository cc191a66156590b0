package com.zendavo.hdcamera2021.function.main.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.base.common.ad.StringDecoder;
import com.bumptech.glide.g_2;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;
import java.util.ArrayList;

public final class HideOverlayTaskThree extends RecyclerView.a {

    Context context;
    ArrayList<String> stickerNames;

    @Override
    public final void a(final RecyclerView.v holder, final int position) {
        if (this.stickerNames.size() > 0) {
            if (ResourceSyncHelper.useAltSource) {
                g_2.b(this.context)
                        .a(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzMPzbBllN4rTgjQYcSkPZJEtGcSzSu6TSQ==") + File.separator + stickerNames.get(position) + ".png").a(DiskCacheStrategy.ALL).a().c().a(R.drawable.ic_smile).d(R.drawable.ic_smile).b(0.2f).a(((StickerViewHolder) holder).imageView);
            } else {
                g_2.b(this.context)
                        .a(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNLVTjKDWZBQvaaHd8G9DbCEwuYZ0ywfVc=") + File.separator + stickerNames.get(position) + ".png").a(DiskCacheStrategy.ALL).a().c().a(R.drawable.ic_smile).d(R.drawable.ic_smile).b(0.2f).a(((StickerViewHolder) holder).imageView);
            }

            ((StickerViewHolder) holder).a_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Delete the selected sticker ?");
                    builder.setPositiveButton(R.string.delete, null).setNegativeButton(R.string.cancel, null);
                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public final void onShow(DialogInterface dialogInterface) {
                            Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            button1.setTextColor(-1207793);
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View clicked) {
                                    try {
                                        if (stickerNames.size() > 0) {
                                            com.blankj.utilcode.util.f.a(new File(EffectPaths.getOnlineEffectDir() + File.separator + stickerNames.get(position)));
                                            stickerNames.remove(position);
                                            // refresh the list after removal
                                            a_4.a();
                                            dialog.dismiss();
                                            if (stickerNames.size() == 0) {
                                                android.support.v4.content.c.a(context).a(new Intent("update_download_stickers"));
                                            }
                                            android.support.v4.content.c.a(context).a(new Intent("update_sticker_state"));
                                        }
                                        return;
                                    } catch (Exception e) {
                                        dialog.dismiss();
                                        return;
                                    }

                                }
                            });
                            Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                            button2.setTextColor(-1207793);
                            button2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View clicked) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    try {
                        dialog.show();
                        return;
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public HideOverlayTaskThree(Context context, ArrayList<String> stickerNames) {
        this.context = context;
        this.stickerNames = stickerNames;
    }

    @Override
    public final int a() {
        return stickerNames.size();
    }

    @Override
    public final RecyclerView.v a(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.manage_sticker_adapter_item, parent, false);
        return new StickerViewHolder(view);
    }

    static final class StickerViewHolder extends RecyclerView.v {
        public ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);

        }
    }
}
