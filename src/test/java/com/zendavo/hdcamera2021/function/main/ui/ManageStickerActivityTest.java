package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.image.singleselector.TestMedia;
import com.zendavo.hdcamera2021.R;
import com.zendavo.hdcamera2021.function.main.download.EffectPaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ManageStickerActivityTest {

    /** Manage Stickers lists the downloaded effects and deletes the one confirmed. */
    @Test
    public void listsDownloadedStickersAndDeletesOne() throws Exception {
        File online = new File(EffectPaths.getOnlineEffectDir());
        assertTrue(new File(online, "glasses_1").mkdirs());
        assertTrue(new File(online, "scenes_2/params.txt").getParentFile().mkdirs());
        assertTrue(new File(online, "scenes_2/params.txt").createNewFile());

        ManageStickerActivity activity = Robolectric.buildActivity(ManageStickerActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sticker_list);
        TestMedia.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());

        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String deleted = ((HideOverlayTaskThree) list.getAdapter()).stickerNames.get(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, online.list().length);
        assertFalse(new File(online, deleted).exists());
    }
}
