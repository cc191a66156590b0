package com.zendavo.hdcamera2021.function.main.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.image.singleselector.TestMedia.waitFor;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zendavo.hdcamera2021.function.main.base.FilterConfigParser;
import com.zendavo.hdcamera2021.function.main.download.EffectCatalog;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.config.FilterSourceWithConfig;
import com.zendavo.hdcamera2021.function.main.effect.render.filter.glsl.GlslFilterSource;
import com.zendavo.hdcamera2021.function.main.effect.util.stream.StreamTextReader;
import com.zendavo.hdcamera2021.function.main.util.ContentFolderServer;
import com.zendavo.hdcamera2021.function.main.util.ResourceSyncHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OnlineEffectDownloadTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Activity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("prime_is_need_to_show_rate_dialog", false).apply();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @After
    public void tearDown() {
        ResourceSyncHelper.baseUrl = null;
    }

    /** A pack on the content server is listed, downloaded, unzipped, shown as downloaded and applied. */
    @Test
    public void packDownloadsUnzipsAndApplies() throws Exception {
        File served = folder.getRoot();
        write(new File(served, "sticker_list.txt"), "{\"glasses\": 2}");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "glasses_1.zip")));
        zip.putNextEntry(new ZipEntry("glasses_1/params.txt"));
        zip.write("{\"filters\": [{\"type\": \"glsl\"}]}".getBytes(StandardCharsets.UTF_8));
        zip.putNextEntry(new ZipEntry("glasses_1/glsl"));
        zip.write("void main() { gl_FragColor = vec4(1.0); }".getBytes(StandardCharsets.UTF_8));
        zip.close();
        ContentFolderServer server = new ContentFolderServer(served);
        ResourceSyncHelper.baseUrl = server.baseUrl();
        ResourceSyncHelper.checkForUpdates(activity);
        ResourceSyncHelper.loadGlasses(activity);

        final EffectAdapter3 adapter = new EffectAdapter3(activity);
        adapter.updateEffectUrls(ResourceSyncHelper.glassesCnUrls, ResourceSyncHelper.glassesUsUrls);
        final EffectCatalog.ResourceItem[] applied = new EffectCatalog.ResourceItem[1];
        adapter.setOnEffectChangeListener(item -> applied[0] = item);
        assertEquals(2 + 5, adapter.getItemCount());
        tile(adapter, 0).itemView.performClick();
        waitFor(() -> applied[0] != null);
        server.stop();

        File dir = new File(applied[0].path);
        assertEquals("glasses_1", dir.getName());
        assertEquals("downloaded", PreferenceManager.getDefaultSharedPreferences(activity).getString("glasses_1", null));
        assertEquals(View.GONE, ((EffectAdapter3.ViewHolder) tile(adapter, 0)).downloadIcon.getVisibility());
        assertEquals(View.VISIBLE, ((EffectAdapter3.ViewHolder) tile(adapter, 1)).downloadIcon.getVisibility());
        // an online effect (kind 3) is the chain its folder's params.txt lists
        FilterSourceWithConfig chain = new FilterSourceWithConfig(dir.getPath(), FilterConfigParser.parseFilterConfig(
                dir.getPath(), StreamTextReader.readText(new FileInputStream(new File(dir, "params.txt")))));
        assertEquals(3, applied[0].level);
        assertTrue(chain.getSources().get(0) instanceof GlslFilterSource);
    }

    /** A failed download puts the tile back to "download" and the next try goes to the other server list. */
    @Test
    public void failedDownloadResetsTheTileAndSwitchesServerList() throws Exception {
        final EffectAdapter2 adapter = new EffectAdapter2(activity);
        assertSame(adapter.fallbackUrls, adapter.activeUrls);
        tile(adapter, 0).itemView.performClick();
        assertTrue(adapter.downloadDialog.isShowing());

        waitFor(() -> adapter.activeUrls != adapter.fallbackUrls);

        assertSame(adapter.primaryUrls, adapter.activeUrls);
        assertFalse(adapter.downloadDialog.isShowing());
        assertNull(PreferenceManager.getDefaultSharedPreferences(activity).getString("50109_12", null));
        EffectAdapter2.EffectViewHolder holder = (EffectAdapter2.EffectViewHolder) tile(adapter, 0);
        assertEquals(View.GONE, holder.progressBar.getVisibility());
        assertEquals(View.VISIBLE, holder.downloadIcon.getVisibility());
    }

    private RecyclerView.ViewHolder tile(RecyclerView.Adapter adapter, int position) {
        if (list.getAdapter() != adapter) {
            list.setAdapter(adapter);
        }
        list.measure(480, 8000);
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
