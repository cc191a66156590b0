package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinelin.editlibrary.DownloadConfig;
import com.brinelin.imageeditlibrary.R;
import com.calrito.ad.AdManager;
import com.zendavo.hdcamera2021.function.main.util.ContentFolderServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The filter store and the tabbed filter/sticker store, with the packs served on this machine. */
@RunWith(RobolectricTestRunner.class)
public class FilterShopActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentFolderServer server;

    @Before
    public void setUp() throws Exception {
        File content = folder.newFolder("content");
        zip(new File(content, "filter/outside_r.zip"), "lut/1.png", "lut/2.png", "lut/10.png", "thumb/1.png", "thumb/2.png", "thumb/10.png");
        zip(new File(content, "sticker/emojis.zip"), "e1.png", "e2.png");
        server = new ContentFolderServer(content);
        DownloadConfig.baseUrl = server.baseUrl();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        server.stop();
        DownloadConfig.baseUrl = null;
    }

    /** The pack list shows; a free pack downloads, is unpacked and marked; apply returns apply_filter to the camera. */
    @Test
    public void freePackDownloadsAndApplies() throws Exception {
        final FilterShopActivity shop = Robolectric.buildActivity(FilterShopActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) shop.findViewById(R.id.filter_group_lists);
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("Outside", ((TextView) row(list, 0).findViewById(R.id.text_name)).getText().toString());

        row(list, 0).findViewById(R.id.free).performClick();
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(shop).getInt("outside_r", 0) == 1);
        String dir = shop.getFilesDir().getAbsolutePath();
        assertArrayEquals(new String[]{dir + "/filter/outside_r/lut/1.png", dir + "/filter/outside_r/lut/2.png",
                dir + "/filter/outside_r/lut/10.png"}, FilterShop.getFilterNames(dir, "outside_r"));
        assertEquals(3, FilterShop.getThumbnailPaths(dir, "outside_r").length);
        assertFalse(new File(dir, "filter/outside_r/outside_r.zip").exists());

        row(list, 0).findViewById(R.id.apply).performClick();
        assertTrue(shop.isFinishing());
        assertEquals(1, shadowOf(shop).getResultCode());
        assertEquals("outside_r", shadowOf(shop).getResultIntent().getStringExtra("apply_filter"));
    }

    /** A locked pack asks for a rewarded video; the ad stand-in never fills, so the pack stays locked. */
    @Test
    public void lockedPackStaysLockedWithoutVideo() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("mix_ad_pref", 0).edit().putString("ad_mix",
                "{\"ads\":[{\"ad_place\":\"jl_video\",\"ad_source\":\"admob\",\"ad_type\":\"reward\",\"ad_pid\":\"ca-app-pub-1_2\"}]}").commit();
        AdManager.instance = null;
        FilterShopActivity shop = Robolectric.buildActivity(FilterShopActivity.class).setup().get();
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.filter_group_lists);
        idle();

        row(list, 1).findViewById(R.id.free).performClick();
        idle();
        assertEquals("filter_2", FilterShopActivity.currentFilterId);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(FilterShopActivity.adPending);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(shop).getBoolean("unlock_filter_2", false));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.free).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.download).getVisibility());
        assertFalse(new File(shop.getFilesDir(), "filter/blackwhite").exists());
        AdManager.instance = null;
    }

    /** In the tabbed store a sticker pack downloads into the editor's sticker folder and is announced. */
    @Test
    public void tabbedStoreDownloadsStickerPack() throws Exception {
        ActivityController<FilterEffectShopActivity> controller = Robolectric.buildActivity(FilterEffectShopActivity.class).setup();
        FilterEffectShopActivity shop = controller.get();
        final List<Integer> announced = new ArrayList<>();
        LocalBroadcastManager.getInstance(shop).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced.add(intent.getIntExtra("stickerPosition", -1));
            }
        }, new IntentFilter("stickerDownloadComplete"));
        ViewPager pager = (ViewPager) shop.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        idle();
        RecyclerView stickers = (RecyclerView) pager.getChildAt(1);
        assertEquals(6, stickers.getAdapter().getItemCount());

        row(stickers, 0).findViewById(R.id.free).performClick();
        waitFor(() -> !announced.isEmpty());
        File pack = new File(shop.getFilesDir(), "Scamera/Sticker/emojis");
        assertTrue(new File(pack, "e1.png").isFile());
        assertTrue(new File(pack, "e2.png").isFile());
        assertEquals(Integer.valueOf(1), announced.get(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    private static void zip(File file, String... entries) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes("UTF-8"));
                out.closeEntry();
            }
        }
    }
}
