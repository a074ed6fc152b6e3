/*
 * Lets a fragment or activity pick files through the system content picker and copies each chosen
 * document into the app's private files directory. A pick method stores the callback to notify and
 * clears the other one. It then launches the picker with request code 951 for a single file, or
 * 952 for multiple files or images. The host must pass the returned Intent to handleSingleResult
 * or handleMultiResult. Each result is reported as an OptionItem holding the cleaned-up file name
 * and the absolute path of the copy. Failures show a file_attach_failed message instead of calling
 * back.
 */
package com.dalveno.generic.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.dalveno.generic.model.OptionItem;
import com.dalveno.generic.util.CommonUtils;
import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class FilePicker {

    /**
     * Used for the content resolver, the files directory and the message dialog. When no fragment
     * is set, it also launches the picker if it is an Activity.
     */
    private final Context context;
    /**
     * When non-null, the picker is launched from this fragment, so the result arrives in the
     * fragment's onActivityResult.
     */
    private Fragment fragment;
    private FileCallback callback;
    private MultiFileCallback multiCallback;

    public FilePicker(Context context, Fragment fragment, FileCallback callback) {
        this.context = context;
        this.fragment = fragment;
        this.callback = callback;
    }

    /**
     * Copies in 1 KB chunks until read returns -1, overwriting any existing file at output. The
     * output stream is closed here, but the input stream belongs to the caller.
     */
    private static void copyStream(InputStream input, File output) throws IOException {
        try (FileOutputStream fos = new FileOutputStream(output)) {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = input.read(buffer)) != -1) {
                fos.write(buffer, 0, read);
            }
            fos.flush();
        }
    }

    /**
     * For example, the display name "My Scan.pdf" becomes "My_Scan.pdf", and "docs/a b.txt" is cut
     * to its last segment, giving "a_b.txt". A missing name, ".", or ".." becomes "temp_" plus the
     * current millis. Keeping only the last segment places the copy directly inside the files
     * directory.
     */
    private String buildFileName(Uri uri) {
        String name = queryDisplayName(uri);
        if (CommonUtils.isNotEmpty(name)) {
            name = new File(name).getName();
        }
        return CommonUtils.isNotEmpty(name) && !".".equals(name) && !"..".equals(name)
                ? name.replaceAll(" ", "_")
                : "temp_" + System.currentTimeMillis();
    }

    public static Long parseTrailingId(String url) {
        try {
            String idStr = url.substring(url.lastIndexOf("/") + 1);
            return Long.parseLong(idStr);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Looks up the MIME type from the URL's extension through MimeTypeMap, so "photo.jpg" gives
     * "image/jpeg"; the result is null when the extension is not known.
     */
    public static String getMimeType(String url) {
        String mimeType;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        } else {
            mimeType = null;
        }
        return mimeType;
    }

    /**
     * Reads OpenableColumns.DISPLAY_NAME from the first row the provider returns, closing the
     * cursor in finally; the result is null when the resolver or the cursor is null.
     */
    private String queryDisplayName(Uri uri) {
        String name;
        ContentResolver cr = context.getContentResolver();
        if (cr != null) {
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                try {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                } finally {
                    cursor.close();
                }
            } else {
                name = null;
            }
        } else {
            name = null;
        }
        return name;
    }

    /**
     * Accepts any MIME type, and results come back with request code 951. With neither a fragment
     * nor an Activity context, nothing is launched.
     */
    public void launchSingleFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");

        if (fragment != null) {
            fragment.startActivityForResult(intent, 951);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 951);
        }
    }

    /**
     * Clearing the multi callback makes handleSingleResult report through the single callback
     * only.
     */
    public void pickSingle(FileCallback fileCallback) {
        setCallback(fileCallback);
        setMultiCallback(null);
        launchSingleFilePicker();
    }

    /**
     * EXTRA_ALLOW_MULTIPLE is added only from API 18 up. On older devices the picker returns one
     * file through getData, and handleMultiResult handles that case too.
     */
    public void launchMultiFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        intent.setType("*/*");

        if (fragment != null) {
            fragment.startActivityForResult(intent, 952);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 952);
        }
    }

    public void pickMultiple(MultiFileCallback multiCallback) {
        setMultiCallback(multiCallback);
        setCallback(null);
        launchMultiFilePicker();
    }

    /**
     * Works like launchMultiFilePicker but limits the choice to images. It shares request code
     * 952, so its result cannot be told apart from a multi-file pick by code alone.
     */
    public void launchImagePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        intent.setType("image/*");

        if (fragment != null) {
            fragment.startActivityForResult(intent, 952);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 952);
        }
    }

    public void pickImages(MultiFileCallback multiCallback) {
        setMultiCallback(multiCallback);
        setCallback(null);
        launchImagePicker();
    }

    /**
     * Does nothing for a null Intent or one without a data Uri. Otherwise it copies the content
     * into getFilesDir under the name from buildFileName. It then notifies whichever callback is
     * set, preferring the single one; for the multi callback the file is wrapped in a one-element
     * list.
     */
    public void handleSingleResult(Intent data) {
        if (data != null) {
            Timber.d("contentUri: " + data.getDataString());
            try {
                Uri contentUri = data.getData();

                if (contentUri != null) {
                    String fileName = buildFileName(contentUri);
                    Timber.d("FileName: " + fileName);

                    InputStream inputStream = context.getContentResolver().openInputStream(contentUri);
                    File appFile = new File(context.getFilesDir(), fileName);
                    String tempPath = appFile.getAbsolutePath();
                    Timber.d("File created path: " + tempPath);

                    try {
                        // The input stream is closed in finally even when copying fails, and the
                        // exception still reaches the outer catch.
                        copyStream(inputStream, appFile);
                    } finally {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    }

                    OptionItem temp = new OptionItem();
                    temp.setName(fileName);
                    temp.setCode(tempPath);

                    if (callback != null) {
                        callback.onFileSelected(temp);
                    } else if (multiCallback != null) {
                        multiCallback.onFilesSelected(Collections.singletonList(temp));
                    }
                }
            } catch (Exception e) {
                // Any failure, such as an unreadable Uri or an I/O error, shows the message and
                // skips the callback.
                DialogUtils.showMessage(context, R.string.file_attach_failed);
                e.printStackTrace();
            }
        }
    }

    /**
     * Multiple selections arrive as ClipData. A single selection may come with only getData and no
     * ClipData, so that case is handed to handleSingleResult.
     */
    public void handleMultiResult(Intent data) {
        if (data != null) {
            try {
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    List<OptionItem> fileList = new ArrayList<>();
                    int count = clipData.getItemCount();
                    // Null items and items without a Uri are skipped. A copy failure on any item
                    // leaves the loop through the catch, so no list is delivered, not even for
                    // files already copied.
                    for (int i = 0; i < count; i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        if (item != null) {
                            Uri contentUri = item.getUri();
                            if (contentUri != null) {
                                String fileName = buildFileName(contentUri);
                                Timber.d("FileName: " + fileName);

                                InputStream input = context.getContentResolver().openInputStream(contentUri);
                                File appFile = new File(context.getFilesDir(), fileName);
                                String tempPath = appFile.getAbsolutePath();
                                Timber.d("File created path: " + tempPath);

                                try {
                                    copyStream(input, appFile);
                                } finally {
                                    if (input != null) {
                                        input.close();
                                    }
                                }

                                OptionItem temp = new OptionItem();
                                temp.setName(fileName);
                                temp.setCode(tempPath);
                                fileList.add(temp);
                            }
                        }
                    }
                    // The list goes only to the multi callback, and it is empty if every item was
                    // skipped.
                    if (multiCallback != null) {
                        multiCallback.onFilesSelected(fileList);
                    }
                } else {
                    handleSingleResult(data);
                }
            } catch (Exception e) {
                DialogUtils.showMessage(context, R.string.file_attach_failed);
                e.printStackTrace();
            }
        }
    }

    public void setCallback(FileCallback callback) {
        this.callback = callback;
    }

    public void setMultiCallback(MultiFileCallback multiCallback) {
        this.multiCallback = multiCallback;
    }

}
