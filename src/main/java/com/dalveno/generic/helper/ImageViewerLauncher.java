/*
 * Opens ImageViewerActivity with the image path in the IMAGE_PATH_KEY extra. openImageWithScheme
 * first prefixes the path with "file:", so "/data/a.jpg" becomes "file:/data/a.jpg".
 */
package com.dalveno.generic.helper;

import android.content.Context;
import android.content.Intent;

import com.dalveno.generic.ui.imageViewer.ImageViewerActivity;

public class ImageViewerLauncher {

    public static void openImage(final Context context, final String imagePath) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("IMAGE_PATH_KEY", imagePath);
        context.startActivity(intent);
    }

    public static void openImageWithScheme(final Context context, final String imagePath) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("IMAGE_PATH_KEY", "file:" + imagePath);
        context.startActivity(intent);
    }
}
