package com.zendavo.hdcamera2021.function.main.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogFragmentTest {

    private static AlertDialog open(Activity activity, BaseDialogFragment chooser) {
        chooser.show(activity.getFragmentManager(), "FOLDER_FRAGMENT");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(activity.getMainLooper()).idle();
        return (AlertDialog) chooser.getDialog();
    }

    private static void tap(AlertDialog dialog, String folder) {
        ListView list = (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (folder.equals(adapter.getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no folder " + folder);
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(dialog.getContext().getMainLooper()).idle();
    }

    /** Save location: the chooser starts in the save folder (DCIM/Camera), goes into a sub-folder and keeps
     *  it relative to DCIM, the form the camera reads; up out of DCIM gives an absolute path; cancel keeps none. */
    @Test
    public void choosesAFolder() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(new File(dcim, "Camera/Trip").mkdirs());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BaseDialogFragment chooser = new BaseDialogFragment();
        AlertDialog dialog = open(activity, chooser);
        tap(dialog, "Trip");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Camera/Trip", chooser.folderPath);

        chooser = new BaseDialogFragment();
        dialog = open(activity, chooser);
        tap(dialog, "..");
        tap(dialog, "..");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(dcim.getParentFile().getAbsolutePath(), chooser.folderPath);

        chooser = new BaseDialogFragment();
        dialog = open(activity, chooser);
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNull(chooser.folderPath);
    }
}
