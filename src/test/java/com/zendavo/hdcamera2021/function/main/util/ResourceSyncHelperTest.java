package com.zendavo.hdcamera2021.function.main.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResourceSyncHelperTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void reset() {
        ResourceSyncHelper.baseUrl = null;
    }

    /** The online packs come from the content server's list, and stay listed from sticker.db once it is gone. */
    @Test
    public void onlinePacksListedFromTheServerAndKeptOffline() throws Exception {
        Files.write(new File(folder.getRoot(), "sticker_list.txt").toPath(), ("{\"glasses\": 3, \"scenes\": 2,"
                + " \"new\": [\"heart\", \"crown\"], \"new_red_point_count\": 1}").getBytes(StandardCharsets.UTF_8));
        ContentFolderServer server = new ContentFolderServer(folder.getRoot());
        String base = server.baseUrl();
        ResourceSyncHelper.baseUrl = base;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ResourceSyncHelper.checkForUpdates(activity);
        server.stop();
        ResourceSyncHelper.checkForUpdates(activity);
        ResourceSyncHelper.loadGlasses(activity);
        ResourceSyncHelper.loadScenes(activity);
        ResourceSyncHelper.loadFrames(activity);
        ResourceSyncHelper.loadNew(activity);

        assertEquals(3, ResourceSyncHelper.glassesCount);
        assertEquals(base + "glasses_3.zip", ResourceSyncHelper.glassesUsUrls.get(2));
        assertEquals(Arrays.asList(base + "scenes_1.zip", base + "scenes_2.zip"), ResourceSyncHelper.scenesCnUrls);
        assertEquals(0, ResourceSyncHelper.frameCount);
        assertEquals(Arrays.asList(base + "heart.zip", base + "crown.zip"), ResourceSyncHelper.newUsUrls);
        assertEquals(base + "crown.png", ResourceSyncHelper.newUsThumbnails.get(1));
        assertEquals(1, ResourceSyncHelper.newRedPointCount);
        assertEquals(Arrays.asList("heart", "crown"), OnlineStickerData.tab2Labels);
    }
}
