/*
 * Binds a list of effect items to thumbnail cells and turns taps into effect selections passed to
 * an EffectChangeListener. Whether a tap selects at once depends on flags in the default
 * SharedPreferences. Users with either premium flag always select. Others may first get a prime
 * broadcast or a rate dialog, whose pacing is kept in the static RateDialogHelper.promptCount and
 * a stored timestamp. The selected cell is tracked in selectedPosition and highlighted by
 * rebinding the whole list. Position 0 is the built-in blur entry, which is reported to the
 * listener as null.
 */
package com.zendavo.hdcamera2021.function.main.effect;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.common.ad.RateDialogHelper;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.image.BitmapLoader;

import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

public final class EffectAdapter extends RecyclerView.Adapter {
    List<EffectCatalog.EffectItem> items;
    EffectChangeListener listener;
    /**
     * Index of the highlighted cell, where -1 means none. It is public and is changed here, by
     * clearSelection and by selectDefault, each followed by a full rebind.
     */
    public int selectedPosition = -1;
    Context context;

    public EffectAdapter(Context context, List<EffectCatalog.EffectItem> paramList) {
        this.items = paramList;
        this.context = context;
    }

    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.effect_item_layout, paramViewGroup, false);
        EffectViewHolder holder = new EffectViewHolder(view);
        holder.thumb = view.findViewById(R.id.effect_thumb_image);
        holder.root = view.findViewById(R.id.effect_root);
        holder.panel = view.findViewById(R.id.effect_img_panel);
        holder.primeIcon = view.findViewById(R.id.prime_icon);
        return holder;
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramVH, final int position) {
        EffectViewHolder holder = (EffectViewHolder) paramVH;
        // This is read even for position 0, so the list needs an entry there, although its name is
        // not used for that thumbnail.
        EffectCatalog.EffectItem effectItem = items.get(position);

        // The prime badge shows only for non-premium users with the prime view flag set, and then
        // only on the first two cells. Every other case hides it, which also clears it on recycled
        // holders.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
            if (holder.primeIcon != null) {
                holder.primeIcon.setVisibility(View.GONE);
            }
        } else {
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_the_user_show_prime_view", false)) {
                if (position == 0 || position == 1) {
                    if (holder.primeIcon != null) {
                        holder.primeIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (holder.primeIcon != null) {
                        holder.primeIcon.setVisibility(View.GONE);
                    }
                }
            } else {
                if (holder.primeIcon != null) {
                    holder.primeIcon.setVisibility(View.GONE);
                }
            }
        }

        if (position == 0) {
            holder.thumb.setImageResource(R.drawable.ic_sticker_blur);
        } else {
            // Other cells load their thumbnail from the app assets by item name; for example, name
            // x reads effects/thumbs/x.png.
            holder.thumb.setImageBitmap(BitmapLoader.loadAsset("effects/thumbs/" + effectItem.name + ".png"));
        }
        if (position == selectedPosition) {
            holder.panel.setBackgroundResource(R.drawable.effect_item_selected_bg);
        } else {
            // Background 0 clears any highlight a recycled holder may still carry.
            holder.panel.setBackgroundResource(0);
        }

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View paramAnonymousView) {
                // The gates below run only for users with neither premium flag. Returning early
                // from them leaves the selection and the listener untouched.
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_the_user_show_prime_view", false)) {
                        if (position == 0 || position == 1) {
                            // For the first two cells under the prime view flag, a local broadcast
                            // asks for the prime view instead of applying the effect.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                            return;
                        } else {
                            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                                // The first tap that reaches here shows the rate dialog once,
                                // records that it was shown, and stores the time that later
                                // spacing is measured from.
                                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                                    RateDialogHelper.showRateDialog(context);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                    return;
                                } else {
                                    // After that, each tap bumps the shared static counter. On the
                                    // fifth tap the code checks the stored time and resets the
                                    // counter whether or not the dialog appears. So taps one to
                                    // four, and a fifth tap that comes too early, fall through to
                                    // normal selection.
                                    RateDialogHelper.promptCount++;
                                    if (RateDialogHelper.promptCount == 5) {
                                        long pre_time = PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0);
                                        long del_time = System.currentTimeMillis() - pre_time;
                                        // Milliseconds are divided by 1000, so the dialog
                                        // reappears only when more than 600 seconds have passed.
                                        // For example, 700000 ms gives 700 and passes, while
                                        // 500000 ms gives 500 and does not.
                                        long del_minutes = del_time / 1000;
                                        if (del_minutes > 600) {
                                            RateDialogHelper.promptCount = 0;
                                            RateDialogHelper.showRateDialog(context);
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                            return;
                                        } else {
                                            RateDialogHelper.promptCount = 0;
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Same rate dialog pacing as above, for users without the prime view flag,
                        // where no cell is reserved.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                            if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false)) {
                                RateDialogHelper.showRateDialog(context);
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                return;
                            } else {
                                RateDialogHelper.promptCount++;
                                if (RateDialogHelper.promptCount == 5) {
                                    long pre_time = PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0);
                                    long del_time = System.currentTimeMillis() - pre_time;
                                    long del_minutes = del_time / 1000;
                                    if (del_minutes > 600) {
                                        RateDialogHelper.promptCount = 0;
                                        RateDialogHelper.showRateDialog(context);
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                                        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                        return;
                                    } else {
                                        RateDialogHelper.promptCount = 0;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when no gate returned: highlight this cell, rebind all rows, then
                // report the choice.
                selectedPosition = position;
                notifyDataSetChanged();
                // Position 0 clears the effect, so the listener receives null rather than an item.
                if (position == 0) {
                    if (listener != null) {
                        listener.onEffectSelected(null);
                    }
                } else if (listener != null) {
                    listener.onEffectSelected(items.get(position));
                }
            }
        });
    }

    @Override
    public final int getItemCount() {
        // A null list shows as empty, so onBindViewHolder is never asked for an item.
        if (items == null) return 0;
        return items.size();
    }

    public final void setOnEffectChangeListener(EffectChangeListener paramOnEffectChangeListener) {
        this.listener = paramOnEffectChangeListener;
    }

    /**
     * Drops the highlight without telling the listener.
     */
    public final void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Highlights the first cell without notifying the listener.
     */
    public final void selectDefault() {
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    final class EffectViewHolder extends RecyclerView.ViewHolder {
        FrameLayout root;
        ImageView thumb;
        FrameLayout panel;
        ImageView primeIcon;

        public EffectViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface EffectChangeListener {
        void onEffectSelected(EffectCatalog.EffectItem effectItem);
    }
}
