/*
 * Lists the names of entries in the online effect directory as a four-column staggered grid, using
 * the HideOverlayTaskThree adapter, or shows an empty view when there are none. LoadStickersTask
 * does the loading: it shows a progress dialog, reads the directory on a background thread into
 * the shared stickerNames list, then builds the adapter. A reload runs on creation and on each
 * local "update_download_stickers" broadcast, and any running task is cancelled first. onDestroy
 * cancels the task and unregisters the receiver.
 */
package com.zendavo.hdcamera2021.function.main.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ManageStickerActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView backButton;
    private LinearLayout emptyView;
    private RecyclerView stickerList;
    private StaggeredGridLayoutManager layoutManager;
    private HideOverlayTaskThree stickerAdapter;
    /**
     * One list shared by every task run: each run clears and refills it on the background thread
     * and returns this same object, which then becomes the adapter's data.
     */
    private ArrayList<String> stickerNames = new ArrayList<String>();
    private ProgressDialog loadingDialog;
    private LoadStickersTask loadTask;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_sticker);

        IntentFilter filter = new IntentFilter();
        filter.addAction("update_download_stickers");
        // Registered before the first load, so an update broadcast sent during loading restarts
        // the task.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver,
                filter);
        backButton = (ImageView) findViewById(R.id.back);
        stickerList = (RecyclerView) findViewById(R.id.sticker_list);
        stickerList.setHasFixedSize(true);
        // Four columns, scrolling vertically.
        layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        stickerList.setLayoutManager(layoutManager);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        // Cancels any running task before starting a new one, so only the newest task's result is
        // shown.
        if (loadTask == null) {
            loadTask = new LoadStickersTask();
            loadTask.execute();
        } else {
            loadTask.cancel(true);
            loadTask = new LoadStickersTask();
            loadTask.execute();
        }
        backButton.setOnClickListener(this);
        getWindow().setBackgroundDrawable(null);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
            case R.id.back:
                finish();
                // 0 means no enter animation for the screen shown next; only this screen's exit
                // animation plays.
                overridePendingTransition(0, R.anim.activity_out);
                break;
        }
    }
    
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Reacts only to the exact action it registered for; null intents or actions are
                // ignored.
                if (action != null && action.equals("update_download_stickers")) {
                    if (loadTask == null) {
                        loadTask = new LoadStickersTask();
                        loadTask.execute();
                    } else {
                        loadTask.cancel(true);
                        loadTask = new LoadStickersTask();
                        loadTask.execute();
                    }
                }
            }
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause, so each visible period is recorded
        // once.
        MobclickAgent.onPageStart("ManageStickerActivity"); //统计页面
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ManageStickerActivity");
        MobclickAgent.onPause(this);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key mirrors the back button, finishing with the same exit animation, and
        // returns true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.activity_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Raw AsyncTask type, so parameters and results are Object and onPostExecute casts the result
     * back to ArrayList<String>.
     */
    public final class LoadStickersTask extends AsyncTask {
        
        @Override
        protected Object doInBackground(Object[] params) {
            stickerNames.clear();
            File file = new File(EffectPaths.getOnlineEffectDir());
            // If the directory is missing or is not a directory, the list stays empty and the
            // empty view is shown.
            if (file.exists() && file.isDirectory()) {
                File[] onlineEffects = file.listFiles();
                if (onlineEffects.length > 0) {
                    for (int i = 0; i < onlineEffects.length; i++) {
                        stickerNames.add(onlineEffects[i].getName());
                    }
                }
            }
            return stickerNames;
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Creating and showing the dialog are each guarded; on failure the load goes on
            // without a dialog, and onPostExecute checks for null before dismissing.
            try {
                loadingDialog = new ProgressDialog(
                        ManageStickerActivity.this);
                loadingDialog.setMessage("Loading...");
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            } catch (Exception e) {
                return;
            }
            try {
                loadingDialog.show();
            } catch (Exception e) {
                return;
            }
        }
        
        @Override
        protected void onPostExecute(Object result) {
            ArrayList<String> list = (ArrayList<String>) result;
            super.onPostExecute(list);
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            } catch (Exception e) {
            }
            // A non-empty result gets a fresh adapter on every load; an empty one hides the grid
            // in favour of emptyView.
            if (list.size() > 0) {
                stickerList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                stickerAdapter = new HideOverlayTaskThree(ManageStickerActivity.this,
                        list);
                stickerList.setAdapter(stickerAdapter);
            } else {
                stickerList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
