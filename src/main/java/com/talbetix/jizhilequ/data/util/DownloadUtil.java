/*
 * Downloads a URL to a file through one shared OkHttpClient and reports back through
 * OnDownloadListener. download enqueues an asynchronous call; onResponse creates the folder if
 * needed, then streams the body to saveDir/fileName in 8 KB chunks. onDownloading is called only
 * when the whole percent changes, and onDownloadSuccess comes after both streams are closed. An
 * HTTP error status, a network failure or a read or write error each end in onDownloadFailed
 * instead of success.
 */
package com.talbetix.jizhilequ.data.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载。Callbacks arrive on OkHttp's background thread.
 */
public class DownloadUtil {
    /**
     * Folder deletefile looks in (where ShowImageVideoActivity saves).
     */
    private static final String DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1video";
    /**
     * Created lazily by get(); every download then shares one OkHttpClient and its connection
     * pool.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves url as saveDir/fileName, reporting the percent done as it goes.
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    // Closing before returning releases the connection; the error carries the
                    // status, for example "HTTP 404".
                    response.close();
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    return;
                }
                byte[] buf = new byte[8192];
                File dir = new File(saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                    // contentLength is -1 when the server sends no length; progress then stays 0
                    // and is reported once. Otherwise the percent is computed in long arithmetic,
                    // so 1,000,000 of 2,000,000 bytes gives 50.
                    long total = response.body().contentLength();
                    long sum = 0;
                    // last starts at -1 so the first chunk always reports, even when its percent
                    // is 0.
                    int len, last = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Reported only when the whole percent changes.
                        int progress = total > 0 ? (int) (sum * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            listener.onDownloading(progress);
                        }
                    }
                    fos.flush();
                } catch (Exception e) {
                    listener.onDownloadFailed(e);
                    return;
                } finally {
                    response.close();
                }
                listener.onDownloadSuccess(file);
            }
        });
    }

    /**
     * 删除下载目录中的文件
     */
    public static void deletefile(String name) {
        // Always deletes from the fixed external folder, not from a saveDir given to download; a
        // missing file only makes delete return false.
        new File(DIR, name).delete();
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
