/*
 * Supplies a RecyclerView strip of filter thumbnails, built from the caller's base filters plus
 * every download group whose preference flag is 1. reloadFilters fills filterList, records where
 * each group begins, and builds parallel name and thumbnail-path lists in the same group order.
 * onBindViewHolder and getFilterName index into those lists, shifted by the number of favorites. A
 * tap may first go to a lock broadcast or a rate dialog, and only then updates selectedPosition
 * and calls OnFilterChangeListener. A long press toggles a favorite copy inserted at index 2 and
 * shifts the selection to match; favorite state lives in static lists shared by every instance.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ad.RateDialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterHelper;
import com.zendavo.hdcamera2021.function.main.filter.helper.FilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FilterAdapter extends RecyclerView.Adapter {
    /**
     * Items in display order, rebuilt by reloadFilters and edited in place by long-press
     * favoriting, so any index from 2 upward can move while the adapter is in use.
     */
    public List<FilterType> filterList;
    /**
     * Becomes true each time a favorite is added; this class never sets it back to false, so
     * whoever reads it must reset it.
     */
    public boolean favoriteChanged;
    /**
     * Static, so shared by all adapters; the long-press handler raises and lowers it together with
     * favoriteNames.
     */
    public static int favoriteCount = 0;
    /**
     * Display names of favorited filters; binding uses them for the favorite mark, and its size is
     * the offset applied in getFilterName and when picking thumbnail paths.
     */
    public static ArrayList<String> favoriteNames = new ArrayList<>();
    /**
     * Holds type.toString() for each favorite, added and removed in step with favoriteNames.
     */
    public static ArrayList<String> favoriteTypeNames = new ArrayList<>();
    /**
     * Highlighted item, 1 by default; inserting or removing a favorite at index 2 moves it by one
     * when it is above 1.
     */
    int selectedPosition = 1;
    Context context;
    /**
     * Base list copied into filterList at the start of every reload; the adapter never modifies
     * it.
     */
    private List<FilterType> sourceFilters;
    /**
     * Names of the downloaded group filters, in the same group order as their entries in
     * filterList.
     */
    private List<String> filterNames;
    /**
     * Thumbnail file paths, aligned index for index with filterNames.
     */
    private ArrayList<String> thumbnailPaths;
    /**
     * Index in filterList where each group begins; a field is written only when its group is
     * loaded, so a group that is not loaded keeps its previous value, 0 on a new adapter.
     */
    private int outsideRStart;
    private int blackWhiteStart;
    private int lifeStart;
    private int portraitBStart;
    private int portraitMStart;
    private int seasideAStart;
    private int foodieAStart;
    private int stillLifeCStart;
    private int architectureMStart;
    private int outsideVStart;
    private int seasonStart;
    /**
     * Optional; taps still update the selection when it is null.
     */
    OnFilterChangeListener listener;

    public FilterAdapter(Context context, List<FilterType> sourceFilters) {
        // Both fields must be set before reloadFilters runs, because it reads sourceFilters and
        // context.
        this.sourceFilters = sourceFilters;
        this.context = context;
        // build the filter list from the source filters and the unlocked groups
        reloadFilters();
    }

    @Override
    public final int getItemCount() {
        // Reports zero instead of failing when the list was never allocated.
        if (filterList == null)
            return 0;
        else
            return filterList.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates FilterViewHolder.
        final FilterViewHolder viewHolder = (FilterViewHolder) holder;
        // The type and position captured here are what the listeners below act on; every change to
        // the list calls notifyDataSetChanged, which rebinds them with current values.
        final FilterType type = filterList.get(position);

        // handle "Store" filter
        if (type == FilterType.STORE) {
            if (viewHolder.thumbImage != null) {
                // Either paid flag shows the plain store icon; the prime-view flag alone shows the
                // prime variant; with no flag set the plain icon is used.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {
                    viewHolder.thumbImage.setImageResource(R.drawable.filter_store);
                } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_the_user_show_prime_view", false)) {
                    viewHolder.thumbImage.setImageResource(R.drawable.ic_filter_store_prime);
                } else {
                    viewHolder.thumbImage.setImageResource(R.drawable.filter_store);
                }
            }
            if (viewHolder.nameText != null) {
                // INVISIBLE, unlike GONE, keeps the label's space in the layout.
                viewHolder.nameText.setVisibility(View.INVISIBLE);
            }

            if (viewHolder.primeIcon != null) {
                viewHolder.primeIcon.setVisibility(View.GONE);
            }

            if (viewHolder.favoriteIcon != null) {
                viewHolder.favoriteIcon.setVisibility(View.GONE);
            }
        } else {

            // prime badge on locked filters

            if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)){
                // Under either paid flag no filter shows the lock badge.
                if(viewHolder.primeIcon != null){
                    viewHolder.primeIcon.setVisibility(View.GONE);
                }
            }else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_the_user_show_prime_view", false)){
                String filterName = FilterHelper.getDisplayName(type);
                // Only these ten display names get the badge, and only while the prime-view flag
                // is on; the tap handler checks the same list, so the two must be kept identical.
                if(        filterName.equals("Nostalgia")
                        || filterName.equals("Pink")
                        || filterName.equals("Oslo")
                        || filterName.equals("Rococo")
                        || filterName.equals("Rise")
                        || filterName.equals("Rosy")
                        || filterName.equals("Romance")
                        || filterName.equals("Skin Whiten")
                        || filterName.equals("Sweets")
                        || filterName.equals("Sakura")){
                    if(viewHolder.primeIcon != null){
                        viewHolder.primeIcon.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(viewHolder.primeIcon != null){
                        viewHolder.primeIcon.setVisibility(View.GONE);

                    }
                }
            }else {
                if(viewHolder.primeIcon != null){
                    viewHolder.primeIcon.setVisibility(View.GONE);
                }
            }
            // The original entry and its favorite copy share a display name, so both show the
            // mark.
            if(favoriteNames.size() > 0){
                String filterName = FilterHelper.getDisplayName(type);
                if(FilterAdapter.favoriteNames.contains(filterName)){
                    if(viewHolder.favoriteIcon != null){
                        viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(viewHolder.favoriteIcon != null){
                        viewHolder.favoriteIcon.setVisibility(View.GONE);
                    }
                }
            }else {
                if(viewHolder.favoriteIcon != null){
                    viewHolder.favoriteIcon.setVisibility(View.GONE);
                }
            }

            // A failed decode or a bad path index is swallowed, and the image view keeps whatever
            // bitmap it held before.
            try {
                if (viewHolder.thumbImage != null) {
                    if (FilterHelper.isVariantFilter(type)) {
                        // Subtracts 95 and the favorite count from the position; for example, with
                        // 2 favorites, position 100 reads thumbnailPaths index 3.
                        Bitmap bitmap = BitmapFactory.decodeFile(thumbnailPaths.get(position - 95 - favoriteNames.size()));
                        viewHolder.thumbImage.setImageBitmap(bitmap);
                    } else {
                        viewHolder.thumbImage.setImageBitmap(FilterHelper.loadThumbnail(context, type));
                    }
                }
            } catch (Exception e) {
            }
            if (viewHolder.nameText != null) {
                viewHolder.nameText.setVisibility(View.VISIBLE);
                viewHolder.nameText.setText(FilterHelper.getDisplayName(type));
            }


            // Only the selected item gets the primary color; every other item is reset to white,
            // because recycled holders keep their old color.
            if (position == selectedPosition) {
                if (viewHolder.nameText != null) {
                    viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.primary_color));
                }
            } else {
                if (viewHolder.nameText != null) {
                    viewHolder.nameText.setTextColor(Color.WHITE);
                }
            }
        }

        if (viewHolder.rootLayout != null) {

            // click

            viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // Paid users skip the lock and rate logic and go straight to the selection
                    // step.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_prime_month", false)) {

                    } else if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("is_the_user_show_prime_view", false)) {
                        String filterName = FilterHelper.getDisplayName(type);
                        if (filterName.equals("Nostalgia")
                                || filterName.equals("Pink")
                                || filterName.equals("Oslo")
                                || filterName.equals("Rococo")
                                || filterName.equals("Rise")
                                || filterName.equals("Rosy")
                                || filterName.equals("Romance")
                                || filterName.equals("Skin Whiten")
                                || filterName.equals("Sweets")
                                || filterName.equals("Sakura")) {
                            // A locked filter sends the broadcast and returns, so neither the
                            // selection nor the listener changes.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_prime_view"));
                            return;
                        }
                        // Taps on Store or Original never lead to the rate dialog or count toward
                        // it.
                        if (!filterName.equals("Store") && !filterName.equals("Original")) {
                            //  click to open Rate
                            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                                // The first tap that qualifies shows the dialog, records the time
                                // and returns, so that tap selects nothing.
                                boolean showMixRateDialog = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false);
                                if (!showMixRateDialog) {
                                    RateDialogHelper.showRateDialog(context);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                    return;
                                } else {
                                    // clickCount is static on RateDialogHelper, so taps from
                                    // anywhere that updates it count toward the same total.
                                    RateDialogHelper.clickCount += 1;
                                    if (RateDialogHelper.clickCount == 5) {
                                        // Milliseconds since the dialog was last shown; divided by
                                        // 1000 it is seconds, so 700000 ms gives 700, which is
                                        // over 600, and the dialog opens on this fifth tap.
                                        long rateDialogTime = System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0);
                                        if (rateDialogTime / 1000 > 600) {
                                            RateDialogHelper.clickCount = 0;
                                            RateDialogHelper.showRateDialog(context);
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                            return;
                                        } else {
                                            // When the fifth tap comes too soon, for example 300
                                            // seconds after the dialog, the count still resets, so
                                            // five more taps are needed.
                                            RateDialogHelper.clickCount = 0;
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // Users with neither a paid flag nor the prime-view flag get the same rate
                        // flow, with no lock check.
                        String filterName = FilterHelper.getDisplayName(type);
                        if (!filterName.equals("Store") && !filterName.equals("Original")) {
                            //  click to open Rate
                            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_is_need_to_show_rate_dialog", true)) {
                                boolean showMixRateDialog = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime_first_show_mix_rate_dialog", false);
                                if (!showMixRateDialog) {
                                    RateDialogHelper.showRateDialog(context);
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_first_show_mix_rate_dialog", true).apply();
                                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                    return;
                                } else {
                                    RateDialogHelper.clickCount += 1;
                                    if (RateDialogHelper.clickCount == 5) {
                                        long rateDialogTime = System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(context).getLong("show_prime_rate_dialog_time", 0);
                                        if (rateDialogTime / 1000 > 600) {
                                            RateDialogHelper.clickCount = 0;
                                            RateDialogHelper.showRateDialog(context);
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("prime_other_show_mix_rate_dialog", true).apply();
                                            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("show_prime_rate_dialog_time", System.currentTimeMillis()).apply();
                                            return;
                                        } else {
                                            RateDialogHelper.clickCount = 0;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Position 0 is never highlighted, but its tap still reaches the listener.
                    if (position != 0) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                    if (listener != null) {
                        // The type callback always runs before the index callback.
                        listener.onFilterTypeSelected(position, filterList.get(position));
                        listener.onFilterSelected(position);
                    }
                }
            });

            //  long click

            viewHolder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    // Returning true consumes the long press, so these items neither toggle a
                    // favorite nor fire a click.
                    if (type == FilterType.STORE || FilterHelper.getDisplayName(type).equals("Original") || FilterHelper.isVariantFilter(type)) {
                        return true;
                    }
                    String filterName = FilterHelper.getDisplayName(type);
                    if (favoriteNames.size() > 0) {
                        if (favoriteNames.contains(filterName)) {
                            // Removes the earliest entry with this name, which is the copy
                            // inserted at index 2 unless an earlier entry has the same name.
                            for (int i = 0; i < filterList.size(); i++) {
                                FilterType filterType = filterList.get(i);
                                String trueName = FilterHelper.getDisplayName(filterType);
                                if (trueName.equals(filterName)) {
                                    filterList.remove(i);
                                    break;
                                }
                            }
                            favoriteNames.remove(filterName);
                            favoriteTypeNames.remove(type.toString());
                            // Example: selection at 5, one favorite removed, so it becomes 4; a
                            // selection at 0 or 1 stays.
                            if (selectedPosition > 1) {
                                selectedPosition -= 1;
                            }
                            favoriteCount -= 1;
                            if (viewHolder.favoriteIcon != null) {
                                viewHolder.favoriteIcon.setVisibility(View.GONE);
                            }
                            notifyDataSetChanged();
                        } else {
                            // The copy goes in after the first two entries, pushing every later
                            // item down by one.
                            filterList.add(2, type);
                            favoriteNames.add(filterName);
                            favoriteTypeNames.add(type.toString());
                            // Example: selection at 5 becomes 6, so it stays on the same filter
                            // after the insert.
                            if (selectedPosition > 1) {
                                selectedPosition += 1;
                            }
                            favoriteCount += 1;
                            if (viewHolder.favoriteIcon != null) {
                                viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                            }
                            favoriteChanged = true;
                            // Sent only when a favorite is added, never when one is removed.
                            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_goto_filter_first_item_layout"));
                            notifyDataSetChanged();
                            // Records an analytics event carrying the filter's display name.
                            MobclickAgent.onEvent(context, "main_click_filter_collect_para", filterName);
                        }

                    } else {
                        // The first favorite follows the same steps as adding one to a non-empty
                        // list.
                        filterList.add(2, type);
                        favoriteNames.add(filterName);
                        favoriteTypeNames.add(type.toString());
                        if (selectedPosition > 1) {
                            selectedPosition += 1;
                        }
                        favoriteCount += 1;
                        if (viewHolder.favoriteIcon != null) {
                            viewHolder.favoriteIcon.setVisibility(View.VISIBLE);
                        }
                        favoriteChanged = true;
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("show_goto_filter_first_item_layout"));
                        notifyDataSetChanged();
                        MobclickAgent.onEvent(context, "main_click_filter_collect_para", filterName);
                    }
                    // The long press is consumed in every branch.
                    return true;
                }
            });
        }
    }

    public final void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Refreshes every item so the old highlight is cleared and the new one drawn.
     */
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds filterList from sourceFilters and the loaded groups, then rebuilds the name and
     * path lists; any exception ends the rebuild with whatever was added by then.
     */
    public final void reloadFilters() {
        try {
            // The same list object is reused, so anything holding filterList sees the new
            // contents.
            if (this.filterList == null) {
                filterList = new ArrayList<>();
            } else {
                filterList.clear();
            }
            filterList.addAll(sourceFilters);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // A group is loaded only when its flag is exactly 1; keys that were never written read
            // as 0.
            int outside_r = sp.getInt("outside_r", 0);
            int blackwhite = sp.getInt("blackwhite", 0);
            int life = sp.getInt("life", 0);
            int portrait_b = sp.getInt("portrait_b", 0);
            int portrait_m = sp.getInt("portrait_m", 0);
            int seaside_a = sp.getInt("seaside_a", 0);
            int foodie_a = sp.getInt("foodie_a", 0);
            int stilllife_c = sp.getInt("stilllife_c", 0);
            int architecture_m = sp.getInt("architecture_m", 0);
            int outside_v = sp.getInt("outside_v", 0);
            int season = sp.getInt("season", 0);
            // load filters
            ArrayList<FilterType> outside_r_filters = null;
            if (outside_r == 1) {
                outside_r_filters = FilterHelper.getFiltersByGroup("outside_r");
            }
            ArrayList<FilterType> blackwhite_filters = null;
            if (blackwhite == 1) {
                blackwhite_filters = FilterHelper.getFiltersByGroup("blackwhite");
            }
            ArrayList<FilterType> life_filters = null;
            if (life == 1) {
                life_filters = FilterHelper.getFiltersByGroup("life");
            }
            ArrayList<FilterType> portrait_b_filters = null;
            if (portrait_b == 1) {
                portrait_b_filters = FilterHelper.getFiltersByGroup("portrait_b");
            }
            ArrayList<FilterType> portrait_m_filters = null;
            if (portrait_m == 1) {
                portrait_m_filters = FilterHelper.getFiltersByGroup("portrait_m");
            }
            ArrayList<FilterType> seaside_a_filters = null;
            if (seaside_a == 1) {
                seaside_a_filters = FilterHelper.getFiltersByGroup("seaside_a");
            }
            ArrayList<FilterType> foodie_a_filters = null;
            if (foodie_a == 1) {
                foodie_a_filters = FilterHelper.getFiltersByGroup("foodie_a");
            }
            ArrayList<FilterType> stilllife_c_filters = null;
            if (stilllife_c == 1) {
                stilllife_c_filters = FilterHelper.getFiltersByGroup("stilllife_c");
            }
            ArrayList<FilterType> architecture_m_filters = null;
            if (architecture_m == 1) {
                architecture_m_filters = FilterHelper.getFiltersByGroup("architecture_m");
            }
            ArrayList<FilterType> outside_v_filters = null;
            if (outside_v == 1) {
                outside_v_filters = FilterHelper.getFiltersByGroup("outside_v");
            }
            ArrayList<FilterType> season_filters = null;
            if (season == 1) {
                season_filters = FilterHelper.getFiltersByGroup("season");
            }
            // Each start is the list size just before the group is appended; for example, with 30
            // base items and 10 outside_r items, outsideRStart is 30 and blackwhite starts at 40.
            if (outside_r_filters != null) {
                outsideRStart = filterList.size();
                filterList.addAll(outside_r_filters);
            }
            if (blackwhite_filters != null) {
                blackWhiteStart = filterList.size();
                filterList.addAll(blackwhite_filters);
            }
            if (life_filters != null) {
                lifeStart = filterList.size();
                filterList.addAll(life_filters);
            }
            if (portrait_b_filters != null) {
                portraitBStart = filterList.size();
                filterList.addAll(portrait_b_filters);
            }
            if (portrait_m_filters != null) {
                portraitMStart = filterList.size();
                filterList.addAll(portrait_m_filters);
            }
            if (seaside_a_filters != null) {
                seasideAStart = filterList.size();
                filterList.addAll(seaside_a_filters);
            }
            if (foodie_a_filters != null) {
                foodieAStart = filterList.size();
                filterList.addAll(foodie_a_filters);
            }
            if (stilllife_c_filters != null) {
                stillLifeCStart = filterList.size();
                filterList.addAll(stilllife_c_filters);
            }
            if (architecture_m_filters != null) {
                architectureMStart = filterList.size();
                filterList.addAll(architecture_m_filters);
            }
            if (outside_v_filters != null) {
                outsideVStart = filterList.size();
                filterList.addAll(outside_v_filters);
            }
            if (season_filters != null) {
                seasonStart = filterList.size();
                filterList.addAll(season_filters);
            }
            // New lists each time, so names and paths from a previous reload are dropped.
            this.filterNames = new ArrayList<>();
            this.thumbnailPaths = new ArrayList<>();
            // Group names and thumbnails are looked up under the app's internal files directory.
            File filterDir = context.getFilesDir();
            String[] outside_r_names = null;
            String[] outside_r_paths = null;
            if (outside_r == 1) {
                outside_r_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "outside_r");
                outside_r_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "outside_r");
            }
            String[] blackwhite_names = null;
            String[] blackwhite_paths = null;
            if (blackwhite == 1) {
                blackwhite_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "blackwhite");
                blackwhite_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "blackwhite");
            }
            String[] life_names = null;
            String[] life_paths = null;
            if (life == 1) {
                life_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "life");
                life_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "life");
            }
            String[] portrait_b_names = null;
            String[] portrait_b_paths = null;
            if (portrait_b == 1) {
                portrait_b_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "portrait_b");
                portrait_b_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "portrait_b");
            }
            String[] portrait_m_names = null;
            String[] portrait_m_paths = null;
            if (portrait_m == 1) {
                portrait_m_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "portrait_m");
                portrait_m_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "portrait_m");
            }
            String[] seaside_a_names = null;
            String[] seaside_a_paths = null;
            if (seaside_a == 1) {
                seaside_a_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "seaside_a");
                seaside_a_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "seaside_a");
            }
            String[] foodie_a_names = null;
            String[] foodie_a_paths = null;
            if (foodie_a == 1) {
                foodie_a_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "foodie_a");
                foodie_a_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "foodie_a");
            }
            String[] stilllife_c_names = null;
            String[] stilllife_c_paths = null;
            if (stilllife_c == 1) {
                stilllife_c_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "stilllife_c");
                stilllife_c_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "stilllife_c");
            }
            String[] architecture_m_names = null;
            String[] architecture_m_paths = null;
            if (architecture_m == 1) {
                architecture_m_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "architecture_m");
                architecture_m_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "architecture_m");
            }
            String[] outside_v_names = null;
            String[] outside_v_paths = null;
            if (outside_v == 1) {
                outside_v_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "outside_v");
                outside_v_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "outside_v");
            }
            String[] season_names = null;
            String[] season_paths = null;
            if (season == 1) {
                season_names = FilterShop.getFilterNames(filterDir.getAbsolutePath(), "season");
                season_paths = FilterShop.getThumbnailPaths(filterDir.getAbsolutePath(), "season");
            }
            // Appended in the same group order as filterList, and each group's names and paths
            // together, so the k-th downloaded filter matches the k-th name and path.
            if (outside_r_names != null) {
                Collections.addAll(filterNames, outside_r_names);
                Collections.addAll(thumbnailPaths, outside_r_paths);
            }
            if (blackwhite_names != null) {
                Collections.addAll(filterNames, blackwhite_names);
                Collections.addAll(thumbnailPaths, blackwhite_paths);
            }
            if (life_names != null) {
                Collections.addAll(filterNames, life_names);
                Collections.addAll(thumbnailPaths, life_paths);
            }
            if (portrait_b_names != null) {
                Collections.addAll(filterNames, portrait_b_names);
                Collections.addAll(thumbnailPaths, portrait_b_paths);
            }
            if (portrait_m_names != null) {
                Collections.addAll(filterNames, portrait_m_names);
                Collections.addAll(thumbnailPaths, portrait_m_paths);
            }
            if (seaside_a_names != null) {
                Collections.addAll(filterNames, seaside_a_names);
                Collections.addAll(thumbnailPaths, seaside_a_paths);
            }
            if (foodie_a_names != null) {
                Collections.addAll(filterNames, foodie_a_names);
                Collections.addAll(thumbnailPaths, foodie_a_paths);
            }
            if (stilllife_c_names != null) {
                Collections.addAll(filterNames, stilllife_c_names);
                Collections.addAll(thumbnailPaths, stilllife_c_paths);
            }
            if (architecture_m_names != null) {
                Collections.addAll(filterNames, architecture_m_names);
                Collections.addAll(thumbnailPaths, architecture_m_paths);
            }
            if (outside_v_names != null) {
                Collections.addAll(filterNames, outside_v_names);
                Collections.addAll(thumbnailPaths, outside_v_paths);
            }
            if (season_names != null) {
                Collections.addAll(filterNames, season_names);
                Collections.addAll(thumbnailPaths, season_paths);
            }
            int namesSize = filterNames.size();
            int pathsSize = thumbnailPaths.size();
        } catch (Exception e) {
        }
    }

    /**
     * Returns the recorded start of a group; unknown names and groups never loaded return 0 or
     * their last recorded value.
     */
    public final int getGroupStart(String group) {
        if ("outside_r".equals(group))
            return outsideRStart;
        if ("blackwhite".equals(group))
            return blackWhiteStart;
        if ("life".equals(group))
            return lifeStart;
        if ("portrait_b".equals(group))
            return portraitBStart;
        if ("portrait_m".equals(group))
            return portraitMStart;
        if ("seaside_a".equals(group))
            return seasideAStart;
        if ("foodie_a".equals(group))
            return foodieAStart;
        if ("stilllife_c".equals(group))
            return stillLifeCStart;
        if ("architecture_m".equals(group))
            return architectureMStart;
        if ("outside_v".equals(group))
            return outsideVStart;
        if ("season".equals(group))
            return seasonStart;
        return 0;
    }

    public final String getFilterName(int position) {
        try {
            // The position is shifted back by the favorite count; for example, with 3 favorites,
            // position 10 reads filterNames index 7. An index out of range falls back to the first
            // name, or an empty string when there are no names.
            return filterNames.get(position - favoriteNames.size());
        } catch (Exception e) {
            if (filterNames.size() > 0) {
                return filterNames.get(0);
            } else {
                return "";
            }
        }
    }

    public final FilterType getFilterType(int index) {
        // Reads the current list directly, so the index must come from the present order, which
        // changes whenever favorites change.
        return filterList.get(index);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses one layout whatever the view type; the views are looked up once here and
        // reused whenever the holder is rebound.
        View v = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
        FilterViewHolder viewHolder = new FilterViewHolder(v);
        viewHolder.thumbImage = (ImageView) v.findViewById(R.id.filter_thumb_image);
        viewHolder.nameText = (TextView) v.findViewById(R.id.filter_thumb_name);
        viewHolder.rootLayout = (FrameLayout) v.findViewById(R.id.filter_root);
        viewHolder.primeIcon = (ImageView) v.findViewById(R.id.prime_icon);
        viewHolder.favoriteIcon = (ImageView) v.findViewById(R.id.favorite_icon);
        return viewHolder;
    }

    // view holder
    final class FilterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Any of these may be null if its id is missing from the layout, which is why binding
         * checks each one before use.
         */
        ImageView thumbImage;
        TextView nameText;
        FrameLayout rootLayout;
        ImageView primeIcon;
        ImageView favoriteIcon;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }

    // filter type selected callback
    public interface OnFilterChangeListener {
        /**
         * Called after onFilterTypeSelected on every tap that gets past the lock and rate checks,
         * with the tapped adapter position.
         */
        void onFilterSelected(int index);
        /**
         * Receives the same position plus the filter type read from filterList at tap time.
         */
        void onFilterTypeSelected(int index, FilterType type);
    }
}
