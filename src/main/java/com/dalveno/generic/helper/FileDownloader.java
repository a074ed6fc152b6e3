package com.dalveno.generic.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.dalveno.generic.util.DialogUtils;
import com.dalveno.seliconPlus.rangs.R;

import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class FileDownloader {
    /**
     * Download file
     * It will fetch file name from provided URL
     *
     * @param context  - application context
     * @param fileLink - URL from where file to be downloaded
     */
    public static void download(final Context context, final String fileLink) {
        if (context == null) return;
        DialogUtils.showMessage(context, R.string.downloading_file);
        fetchFileName(context, fileLink);
    }

    /**
     * Fetch file name to perform downloading
     *
     * @param context  - context
     * @param fileLink - URL of the file
     */
    private static void fetchFileName(final Context context, final String fileLink) {
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(fileLink).openConnection();
                    con.setRequestMethod("HEAD");
                    con.setInstanceFollowRedirects(true);
                    con.connect();
                    String disposition = con.getHeaderField("Content-Disposition");
                    String[] parts = disposition == null ? new String[0] : disposition.split("filename=");
                    String fileName = parts.length > 1 ? parts[1].replace("filename=", "").replace("\"", "").trim() : URLUtil.guessFileName(fileLink, disposition, con.getContentType());
                    Timber.d("Filename: " + fileName);
                    con.disconnect();
                    enqueueDownload(context, fileLink, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        downloadThread.start();

    }

    /**
     * Start downloading process using Download Manager
     *
     * @param context  - context
     * @param fileName - file name
     */
    private static void enqueueDownload(Context context, String fileLink, String fileName) {
        fileName = baseName(fileName);
        if (fileName == null) return;
        Timber.d("fileName: " + fileName);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileLink))
                .setTitle(fileName)
                .setDescription(context.getString(R.string.downloading))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String mime = FilePicker.getMimeType(fileName);
        if (mime != null) {
            request.setMimeType(mime);
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            long id = manager.enqueue(request);
            Timber.d("id: " + id);
        }
    }

    /**
     * Last path segment of the given name, or null if there is no usable name
     *
     * @param fileName - file name
     * @return name without any directory part
     */
    private static String baseName(String fileName) {
        if (fileName == null) return null;
        int index = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        String name = fileName.substring(index + 1).trim();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) return null;
        return name;
    }


}
