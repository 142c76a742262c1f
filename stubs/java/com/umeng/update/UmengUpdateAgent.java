/*
 * Stand-in for Umeng's update agent: the setting vogue.update names the newest version (none:
 * no update) and vogue.update.url its package; a check compares it with the app's version name.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class UmengUpdateAgent {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean autoPopup = true;
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;
    private static UmengDownloadListener downloadListener;

    public static void update(Context context) {
        check(context);
    }

    /**
     * This stub runs the same check as update, with no Wi-Fi-only setting or ignored versions for
     * a forced check to skip.
     */
    public static void forceUpdate(Context context) {
        check(context);
    }

    /** The answer comes on the main thread after the caller's setters, to the listeners set then. */
    private static void check(final Context context) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String newest = System.getProperty("vogue.update");
                UpdateResponse response = null;
                try {
                    String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                    if (newest != null && compareVersions(newest, current) > 0) {
                        response = new UpdateResponse(newest, System.getProperty("vogue.update.url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (response != null && autoPopup) {
                    showUpdateDialog(context, response);
                }
                // This stub only ever reports 0 or 1, and a failed check, such as a version part
                // that is not a number, reports 1 as if there were no update; the Umeng SDK also
                // reports other statuses, such as no Wi-Fi and a timeout.
                if (updateListener != null) {
                    updateListener.onUpdateReturned(response != null ? 0 : 1, response);
                }
            }
        });
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    /** The stand-in only offers whole packages. */
    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void showUpdateDialog(final Context context, final UpdateResponse response) {
        new AlertDialog.Builder(context)
                .setTitle("New version " + response.version)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onClick(0);
                        }
                        startDownload(context, response);
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialogListener != null) {
                            dialogListener.onClick(1);
                        }
                    }
                })
                .show();
    }

    /** Fetches the package into the app's cache folder, telling the download listener on the main thread. */
    public static void startDownload(final Context context, final UpdateResponse response) {
        final UmengDownloadListener listener = downloadListener;
        if (listener != null) {
            listener.OnDownloadStart();
        }
        new Thread() {
            @Override
            public void run() {
                File file = new File(context.getCacheDir(), "update-" + response.version + ".apk");
                boolean done = false;
                try {
                    URLConnection connection = new URL(response.url).openConnection();
                    long length = connection.getContentLengthLong();
                    long read = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (length > 0) {
                                report(listener, (int) (read * 100 / length));
                            }
                        }
                    }
                    done = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = done;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.OnDownloadEnd(ok ? 1 : 0, ok ? file.getPath() : null);
                        }
                    }
                });
            }
        }.start();
    }

    private static void report(final UmengDownloadListener listener, final int progress) {
        if (listener != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnDownloadUpdate(progress);
                }
            });
        }
    }
}
