/*
 * Downloads an update APK into the app cache and hands it to the system installer. downLoadApk
 * passes the URL through Utils.getDownloadUrl to DownloadUtil, whose callbacks run off the main
 * thread. Progress is broadcast straight from that thread, while installing and the failure toast
 * are posted to the UI thread with runOnUiThread. The file is always saved as apk/update.apk under
 * the cache directory, so each download replaces the previous one.
 */
package com.talbetix.jizhilequ.data.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 下载并安装新版本。Progress goes to AppUpdateDialog as a "STATUS_RUNNING" broadcast with the
 * percent as a String extra "progress".
 */
public class AppUpdateUtils {

    public static void downLoadApk(final Activity activity, String url) {
        // The internal cache directory is also what DataCleanManager.clearAllCache empties, so a
        // downloaded package does not outlive a cache clear.
        final String dir = activity.getCacheDir().getAbsolutePath() + "/apk";
        DownloadUtil.get().download(Utils.getDownloadUrl(url), dir, "update.apk", new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        installApk(activity, file);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                Intent intent = new Intent("STATUS_RUNNING");
                intent.putExtra("progress", String.valueOf(progress));
                activity.sendBroadcast(intent);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("下载失败，请稍后再试");
                    }
                });
            }
        });
    }

    /**
     * Opens the system installer; from Android 7 the file is shared through the app's
     * FileProvider ("<package>.provider").
     */
    private static void installApk(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
