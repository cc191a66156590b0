package com.image.singleselector.adapter;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.content.LocalBroadcastManager;

import com.image.singleselector.entry.Image;

import java.util.ArrayList;

/** Puts an album's photos (after the ad cell, if an ad is ready) into the photo grid, then shows the grid again. */
public class CClosure4 extends AsyncTask<Void, Void, ArrayList<Image>> {
    private final PhotoAdapter adapter;
    private final ArrayList<Image> images;

    public CClosure4(PhotoAdapter adapter, ArrayList<Image> images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    protected ArrayList<Image> doInBackground(Void... params) {
        ArrayList<Image> list = new ArrayList<>();
        if (adapter.nativeAd != null) {
            Image adCell = new Image();
            adCell.type = 2;
            list.add(adCell);
        }
        list.addAll(images);
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<Image> result) {
        adapter.images = result;
        adapter.notifyDataSetChanged();
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(new Intent("show_folder_image"));
        LocalBroadcastManager.getInstance(adapter.activity).sendBroadcast(new Intent("dismiss_progressdialog"));
    }
}
