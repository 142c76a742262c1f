/*
 * Starts a file download for a URL through the system DownloadManager, falling back to an
 * ACTION_VIEW intent when the device predates Gingerbread or enqueueing throws. The static
 * downloadedFiles list, keyed by the URL's last path segment, makes later calls with the same name
 * stop with a toast. The DownloadManager id is returned on success and -1 on every other path.
 */
package com.velbevik.vogue.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.velbevik.vogue.R;

import java.util.ArrayList;

public class DownloadUtils {
    /**
     * Names are added only when showdialog is true, so downloads started without the dialog are
     * not blocked as repeats.
     */
    public static ArrayList<String> downloadedFiles = new ArrayList<String>();

    @SuppressLint("NewApi")
    public static long startDownload(Context context, String url, boolean showdialog) {
        // A null or empty URL does nothing and returns -1.
        if (url == null || url.length() == 0) {
            return -1;
        }

        // The SD card check and the start toast run only when showdialog is true.
        if (showdialog && !CommonUtils.isSdcardAvailable()) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, context.getString(R.string.str_err_no_sdcard), 0).show();
            return -1;
        }

        Uri uri = Uri.parse(url);
        String filename = uri.getLastPathSegment();

        // Matches on file name alone, so two URLs ending in the same segment count as one
        // download.
        if (downloadedFiles.contains(filename)) {
            Toast.makeText(context, context.getString(R.string.str_downloaded), 0).show();
            return -1;
        }

        if (showdialog) {
            Toast.makeText(context, context.getString(R.string.str_start_download) + filename, 0).show();
            downloadedFiles.add(filename);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();

            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Request request = new Request(uri);
            request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle(filename);
            // The saved file is named by the current millisecond time; filename serves only as the
            // notification title.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, System.currentTimeMillis() + "");
            // setNotificationVisibility needs API 11; older devices use the running-notification
            // flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            } else {
                request.setShowRunningNotification(true);
            }
            long id = 0;
            try {
                id = downloadManager.enqueue(request);
                return id;
            } catch (Exception ex) {
                // Fall back to opening the URL if the download manager fails
                context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        return -1;
    }
}
