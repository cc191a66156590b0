package com.zendavo.hdcamera2021.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.base.common.ShareActivity;
import com.brinelin.imageeditlibrary.editimage.EditImageActivity;
import com.calrito.ad.AdManager;
import com.zendavo.hdcamera2021.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class CameraShowPictureActivityTest {
    private File photo;

    @Before
    public void takenPhoto() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        folder.mkdirs();
        photo = new File(folder, "IMG_20210101_120000_000.jpg");
        // a 4:3 landscape JPEG whose EXIF says "turn 90 degrees"
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CameraShowVideoActivityTest.mediaStoreWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void dropAdManager() {
        // the share page makes the AdManager singleton; the app-start tests expect none
        AdManager.instance = null;
    }

    private CameraShowPictureActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraShowPictureActivity.class)
                .putExtra("saved_image_file", photo.getPath()).putExtra("saved_image_rotation", 90);
        return Robolectric.buildActivity(CameraShowPictureActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePhotoUprightAndCancelDeletesItsFileAndRow() {
        CameraShowPictureActivity activity = open();
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());

        activity.findViewById(R.id.cancel_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(photo.exists());
        assertEquals(0, CameraShowVideoActivityTest.rows(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveOpensTheSharePageAndEditTheEditorWhichMakeAgainCloses() {
        CameraShowPictureActivity saving = open();
        saving.findViewById(R.id.save_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent share = shadowOf(saving).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(photo.getPath(), share.getStringExtra("extra_output"));
        assertTrue(saving.isFinishing());
        assertTrue(photo.exists());

        CameraShowPictureActivity editing = open();
        editing.findViewById(R.id.edit_layout).performClick();
        Intent edit = shadowOf(editing).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.getStringExtra("file_path"));
        assertTrue(edit.getStringExtra("extra_output").matches(".*/DCIM/Camera/IMG_\\d{8}_\\d{6}\\.jpg"));
        assertFalse(editing.isFinishing());

        ShareActivity afterEdit = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        afterEdit.findViewById(R.id.make_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editing.isFinishing());
    }

    @Test
    public void sharesToANamedAppAndToAnyApp() throws Exception {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebook);
        CameraShowPictureActivity activity = open();
        for (int i = 0; i < 100 && !activity.hasFacebook; i++) {
            Thread.sleep(20);
        }
        activity.findViewById(R.id.share_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.my_snackbar).getVisibility());

        int[] buttons = {R.id.share_facebook, R.id.share_more};
        String[] targets = {"com.facebook.katana", null};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(targets[i], send.getPackage());
            assertEquals("image/*", send.getType());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", uri.toString());
        }
    }
}
