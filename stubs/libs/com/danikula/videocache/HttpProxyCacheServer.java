// A small stand-in for the AndroidVideoCache library (com.danikula.videocache), written for this app.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * A download cache for media URLs. getProxyUrl gives the cached file's path once the URL has been
 * downloaded into the cache folder; until then it gives the URL itself and downloads it in the
 * background. Past the size cap the least recently used files are deleted.
 */
public class HttpProxyCacheServer {
    private final File cacheDirectory;
    private final long maxCacheSize;
    private final Set<String> downloading = new HashSet<>();

    private HttpProxyCacheServer(Builder builder) {
        cacheDirectory = builder.cacheDirectory;
        maxCacheSize = builder.maxCacheSize;
    }

    /**
     * Unlike the library, no local proxy server runs here. The library hands back a proxy URL that
     * streams while it caches, or a file URI once the file is cached. This stub returns a plain
     * file path when cached and otherwise the original URL, which the player streams separately
     * while a full second download fills the cache.
     */
    public String getProxyUrl(final String url) {
        final File file = new File(cacheDirectory, name(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return file.getAbsolutePath();
        }
        synchronized (downloading) {
            if (!downloading.add(url)) return url;
        }
        new Thread() {
            @Override
            public void run() {
                File part = new File(cacheDirectory, file.getName() + ".download");
                boolean done = false;
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    done = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (done && part.renameTo(file)) trim();
                part.delete();
                synchronized (downloading) {
                    downloading.remove(url);
                }
            }
        }.start();
        return url;
    }

    private static String name(String url) {
        try {
            String hash = new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16);
            String path = new URL(url).getPath();
            int dot = path.lastIndexOf('.');
            return dot > path.lastIndexOf('/') ? hash + path.substring(dot) : hash;
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }

    private synchronized void trim() {
        File[] files = cacheDirectory.listFiles();
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
            if (total > maxCacheSize && !f.getName().endsWith(".download")) f.delete();
        }
    }

    public static class Builder {
        private File cacheDirectory;
        private long maxCacheSize = 512 * 1024 * 1024;

        public Builder(Context context) {
            cacheDirectory = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            this.cacheDirectory = cacheDirectory;
            return this;
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheDirectory.mkdirs();
            return new HttpProxyCacheServer(this);
        }
    }
}
