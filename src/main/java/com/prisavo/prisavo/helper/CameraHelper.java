package com.prisavo.prisavo.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Opens the photo sources for the screen bound by init: the gallery (result request code 0, the
 * picture's URI in the result intent) and the camera (request code 1, the photo written to
 * getImageUri(), a file in the external cache shared through the app's FileProvider).
 */
public class CameraHelper {

    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;

    private static WeakReference<Activity> activityRef = new WeakReference<>(null);
    private static Uri imageUri;

    public static void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static Uri getImageUri() {
        return imageUri;
    }

    public static void openGallery() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static void openCamera() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        File file = new File(activity.getExternalCacheDir(), "head.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
