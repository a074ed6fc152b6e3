package com.dalveno.generic.helper;

import android.graphics.Bitmap;

/**
 * Receives a resulting image, either as a file path with its extension (the path again last), or as a bitmap.
 */
public interface ImageResultListener {
    void onResult(String path, String extension, String localPath);
    /**
     * Delivers an in-memory image; no path, extension or mime type accompanies it.
     */
    void onBitmap(Bitmap bitmap);
}
