package com.dalveno.generic.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.dalveno.generic.util.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app (request 901) or picks one from the gallery (request 902).
 * The screen passes the activity result back to onCameraResult / onGalleryResult; the helper then
 * keeps the image as a file and a bitmap and reports both to the listener.
 */
public class ImagePickerHelper {
    public static final int REQUEST_CAMERA = 901;
    public static final int REQUEST_GALLERY = 902;
    private static final String AUTHORITY = "com.dalveno.seliconPlus.rangs.provider";
    private static final int MAX_SIZE = 1280;

    private final Context context;
    private final Fragment fragment;
    private final Activity activity;
    private ImageResultListener listener;
    private String imagePath;
    private String fileName;
    private Bitmap bitmap;
    private int position;

    public ImagePickerHelper(Context context, Fragment fragment, ImageResultListener listener) {
        this.context = context;
        this.fragment = fragment;
        this.activity = null;
        this.listener = listener;
    }

    public ImagePickerHelper(Activity activity, ImageResultListener listener) {
        this.context = activity;
        this.fragment = null;
        this.activity = activity;
        this.listener = listener;
    }

    /** A path on a server (http or https) rather than a file on this device. */
    public static boolean isRemoteUrl(String path) {
        return path != null && path.matches("(?i)^https?://.*");
    }

    // ---- starting ----

    /** Opens the camera app, which writes the photo into a new file of the app's own. */
    public void openCamera() {
        try {
            File file = createImageFile();
            imagePath = file.getAbsolutePath();
            fileName = file.getName();
            Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startForResult(intent, REQUEST_CAMERA);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("ImagePickerHelper", "Cannot start the camera", e);
        }
    }

    public void openCamera(ImageResultListener listener) {
        this.listener = listener;
        openCamera();
    }

    public void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startForResult(Intent.createChooser(intent, null), REQUEST_GALLERY);
    }

    public void openGallery(ImageResultListener listener) {
        this.listener = listener;
        openGallery();
    }

    /** Lets the user choose between camera and gallery. */
    public void showChooser() {
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{"Camera", "Gallery"}, (dialog, which) -> {
                    if (which == 0) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                })
                .show();
    }

    // ---- results ----

    /** Reads the photo the camera app wrote and reports it. */
    public void onCameraResult() {
        if (imagePath == null) {
            return;
        }
        bitmap = decode(imagePath);
        deliver();
    }

    /** Copies the picked image into a file of the app's own and reports it. */
    public void onGalleryResult(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return;
        }
        try {
            File file = createImageFile();
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    return;
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            imagePath = file.getAbsolutePath();
            fileName = file.getName();
            bitmap = decode(imagePath);
            deliver();
        } catch (IOException e) {
            Log.e("ImagePickerHelper", "Cannot read the picked image", e);
        }
    }

    /** Reports an image already stored on this device, e.g. a draft's photo. */
    public void showLocalImage(String path) {
        if (path == null) {
            return;
        }
        imagePath = path.startsWith("file:") ? Uri.parse(path).getPath() : path;
        fileName = new File(imagePath).getName();
        bitmap = decode(imagePath);
        deliver();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    /** The list position the picked image belongs to, for screens with several images. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    // ---- internals ----

    private void startForResult(Intent intent, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private File createImageFile() throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return File.createTempFile("IMG_" + DateUtils.getTimestamp() + "_", ".jpg", dir);
    }

    /** Decodes the file, scaled down by powers of two to at most MAX_SIZE on its long side. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private void deliver() {
        if (listener == null || bitmap == null) {
            return;
        }
        listener.onBitmap(bitmap);
        listener.onResult(imagePath, "jpg", imagePath);
    }
}
