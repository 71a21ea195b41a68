package com.bradania.alphabetsstickerstext.utili;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the gallery or the camera for an activity, asking first for the permissions each needs,
 * and hands the picked image back to the activity through ImageAttachmentListener.
 */
public class Imageutils {

    /**
     * Implemented by the activity that owns this Imageutils.
     */
    public interface ImageAttachmentListener {
        void image_attachment(int from, String filename, Bitmap file, Uri uri);
    }

    /**
     * The activities keep 10 and 11 for Prisma and crop, so these codes stay clear of them.
     */
    private static final int GALLERY_REQUEST = 101, CAMERA_REQUEST = 102, PERMISSION_REQUEST = 103;
    private Activity activity;
    private ImageAttachmentListener listener;
    /**
     * The picker to start once the permissions are granted, and the caller's "from" value.
     */
    private int pending_request = 0, from = 0;

    public Imageutils(Activity act) {
        activity = act;
        listener = (ImageAttachmentListener) act;
    }

    public void launchGallery(int from) {
        // Storage permissions only apply before scoped storage; later the picker needs none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            launch(GALLERY_REQUEST, from, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            launch(GALLERY_REQUEST, from);
        }
    }

    public void launchCamera(int from) {
        launch(CAMERA_REQUEST, from, Manifest.permission.CAMERA);
    }

    private void launch(int request, int from, String... permissions) {
        this.from = from;
        pending_request = request;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            startPicker();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    private void startPicker() {
        Intent intent;
        if (pending_request == GALLERY_REQUEST) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        activity.startActivityForResult(intent, pending_request);
    }

    /**
     * Starts the pending picker when every asked permission was granted. A denial does nothing.
     */
    public void request_permission_result(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startPicker();
    }

    /**
     * Decodes the picked image, the gallery's Uri or the camera's "data" bitmap, and passes it on
     * with a new file name.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = null;
        Uri uri = null;
        if (requestCode == GALLERY_REQUEST && data.getData() != null) {
            uri = data.getData();
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                Log.e("Imageutils", "Cannot read " + uri, e);
            }
        } else if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        }
        if (bitmap != null) {
            listener.image_attachment(from, "IMG_" + System.currentTimeMillis() + ".jpg", bitmap, uri);
        }
    }

    /**
     * Writes the bitmap as a JPEG named name into folder, creating the folder. An existing file
     * is kept unless replace is true.
     */
    public void createImage(Bitmap bitmap, String name, String folder, boolean replace) {
        File dir = new File(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        if (file.exists() && !replace) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            Log.e("Imageutils", "Cannot write " + file, e);
        }
    }
}
