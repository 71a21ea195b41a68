/*
 * Robolectric tests of Imageutils, built fresh for each test around a new PickActivity. Without
 * the CAMERA permission, launchCamera may only request it; the capture intent starts after a grant
 * arrives through request_permission_result, and a denial starts nothing. createImage must create
 * missing folders and write a decodable JPEG. It must keep an existing file unless its last
 * argument asks to replace it.
 */
package com.bradania.alphabetsstickerstext.utili;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;

import com.bradania.alphabetsstickerstext.Flow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageutilsTest {

    /**
     * Imageutils is given an activity implementing ImageAttachmentListener. The empty callback
     * suffices because these tests never deliver an image.
     */
    public static class PickActivity extends Activity implements Imageutils.ImageAttachmentListener {
        @Override
        public void image_attachment(int from, String filename, Bitmap file, Uri uri) {
        }
    }

    private PickActivity activity;
    private Imageutils utils;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PickActivity.class).setup().get();
        utils = new Imageutils(activity);
    }


    @Test
    public void cameraWithoutPermissionAsksAndStartsCaptureOnlyOnceGranted() {
        // CAMERA is reported as denied, so launchCamera takes its permission path.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ShadowActivity shadow = shadowOf(activity);

        utils.launchCamera(1);

        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, request.requestedPermissions);
        // Only the system's permission dialog is started, not the camera.
        assertEquals(request.requestCode, shadow.getNextStartedActivityForResult().requestCode);
        // Nothing else was started, so the capture intent has not been sent yet.
        assertNull(shadow.getNextStartedActivityForResult());
        // A denied result must start nothing.
        utils.request_permission_result(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(shadow.getNextStartedActivityForResult());

        // The same request code with a grant must now start ACTION_IMAGE_CAPTURE.
        utils.request_permission_result(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertNotEquals(10, started.requestCode);
        assertNotEquals(11, started.requestCode);
    }

    @Test
    public void createImageWritesJpegInANewFolderAndReplacesOnlyWhenAsked() throws Exception {
        // Neither a nor b exists yet, so createImage must create both folder levels.
        File folder = new File(activity.getFilesDir(), "a/b");
        File file = new File(folder, "x.jpg");
        assertFalse(folder.exists());

        // The file is absent, so this first write happens even though replace is false.
        utils.createImage(Flow.filled(8, 6, Color.RED), "x.jpg", folder.getPath(), false);
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(written);
        assertEquals(8, written.getWidth());
        byte[] first = Files.readAllBytes(file.toPath());

        // A blue image with replace false must leave the red file the same byte for byte.
        utils.createImage(Flow.filled(8, 6, Color.BLUE), "x.jpg", folder.getPath(), false);
        assertArrayEquals(first, Files.readAllBytes(file.toPath()));

        // With replace true the bytes change. The centre pixel (4,3) of the 8x6 image is checked
        // for blue above 200, leaving room for JPEG loss.
        utils.createImage(Flow.filled(8, 6, Color.BLUE), "x.jpg", folder.getPath(), true);
        assertFalse(java.util.Arrays.equals(first, Files.readAllBytes(file.toPath())));
        assertTrue(Color.blue(BitmapFactory.decodeFile(file.getPath()).getPixel(4, 3)) > 200);
    }
}
