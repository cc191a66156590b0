/*
 * Binds a list of sticker names to a RecyclerView of thumbnails. Each thumbnail is loaded through
 * Glide from one of two decoded base locations, chosen by the shared
 * ResourceSyncHelper.useAltSource flag. The adapter keeps the caller's list by reference, so
 * getItemCount and binding both read it live. Tapping an item opens a confirmation dialog whose
 * positive button passes the sticker's folder under the online effect directory to a helper,
 * removes the name from the list, refreshes the whole view and sends local broadcasts.
 */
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import java.io.File;
import java.util.ArrayList;

public final class HideOverlayTaskThree extends RecyclerView.Adapter {

    /**
     * Used for Glide requests, inflating rows, building dialogs and getting the
     * LocalBroadcastManager.
     */
    Context context;
    /**
     * Assigned straight from the constructor argument, so removals made here show up in the
     * caller's list as well.
     */
    ArrayList<String> stickerNames;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With an empty list nothing is loaded and no click listener is attached.
        if (this.stickerNames.size() > 0) {
            // The flag is read on every bind, so a change to it affects only rows bound
            // afterwards.
            if (ResourceSyncHelper.useAltSource) {
                // The URL is the decoded base, the platform separator, the sticker name and
                // ".png". For the name "cat" on Android this gives base + "/cat.png". The image is
                // disk-cached in all forms and center-cropped, a thumbnail at 20% size is shown
                // first, and the smiley drawable is shown while loading and on error.
                Glide.with(this.context)
                        .load(StringDecoder.decode("Exc3HNWXe3n91gtHZYKZk6juUs/amsXUi/uFJ4jUayUoPDCa3VONzMPzbBllN4rTgjQYcSkPZJEtGcSzSu6TSQ==") + File.separator + stickerNames.get(position) + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2f).into(((StickerViewHolder) holder).imageView);
            } else {
                // Same request as above, differing only in the decoded base location.
                Glide.with(this.context)
                        .load(StringDecoder.decode("g4nvYhFcqIhm8fRYcIYKUa/Y3LnXjCPNQbLxVdm8oQNLVTjKDWZBQvaaHd8G9DbCEwuYZ0ywfVc=") + File.separator + stickerNames.get(position) + ".png").diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().crossFade().placeholder(R.drawable.ic_smile).error(R.drawable.ic_smile).thumbnail(0.2f).into(((StickerViewHolder) holder).imageView);
            }

            ((StickerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                // Each tap builds a new dialog rather than reusing one.
                @Override
                public final void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Delete the selected sticker ?");
                    // Null listeners here, with real ones attached in onShow, stop the dialog from
                    // dismissing itself on a button press, so the handlers decide when it closes.
                    builder.setPositiveButton(R.string.delete, null).setNegativeButton(R.string.cancel, null);
                    final AlertDialog dialog = builder.create();
                    // The dialog's buttons can only be fetched once it is shown, so their colour
                    // and click handlers are set in this show listener.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public final void onShow(DialogInterface dialogInterface) {
                            Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                            // The same colour value is applied to both buttons.
                            button1.setTextColor(-1207793);
                            button1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View clicked) {
                                    try {
                                        // Checks for an empty list again, since the list may have
                                        // shrunk after this row was bound.
                                        if (stickerNames.size() > 0) {
                                            // The argument is the online effect directory, a
                                            // separator and the sticker name.
                                            com.blankj.utilcode.util.f.a(new File(EffectPaths.getOnlineEffectDir() + File.separator + stickerNames.get(position)));
                                            // Removes by the position captured when this row was
                                            // bound.
                                            stickerNames.remove(position);
                                            // refresh the list after removal
                                            notifyDataSetChanged();
                                            // The dialog closes only after the list and view have
                                            // been updated.
                                            dialog.dismiss();
                                            // Removing the last sticker sends an extra broadcast
                                            // ahead of the general state broadcast.
                                            if (stickerNames.size() == 0) {
                                                android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_download_stickers"));
                                            }
                                            // Sent after every completed deletion.
                                            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("update_sticker_state"));
                                        }
                                        return;
                                    } catch (Exception e) {
                                        // Any exception in the steps above only closes the dialog.
                                        // Steps that already ran are not undone.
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
                    // The back key cancels the dialog, but a touch outside it does not.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    // A failure to show the dialog is swallowed, so the tap then does nothing.
                    try {
                        dialog.show();
                        return;
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * stickerNames must be non-null, because getItemCount reads its size.
     */
    public HideOverlayTaskThree(Context context, ArrayList<String> stickerNames) {
        this.context = context;
        this.stickerNames = stickerNames;
    }

    @Override
    public final int getItemCount() {
        return stickerNames.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.manage_sticker_adapter_item, parent, false);
        return new StickerViewHolder(view);
    }

    /**
     * Looks up the row's image view once, so binding can reuse it.
     */
    static final class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_image);

        }
    }
}
