package com.teltenix.ads.api.render;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallerel.imgo.util.DominUrl;
import com.renvivel.mgutil.SourceKitLogger;
import com.teltenix.cache.AdCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads an ad's picture into the ad cache and then tells the view, on the main thread, to
 * show it from there; a failed download is reported as an exposure error.
 */
public class PictureShowPresenter {

    private static final String TAG = "PictureShowPresenter";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final int TIMEOUT = 15000;

    private final ResourceLoadCallback callback;
    private final String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PictureShowPresenter(ResourceLoadCallback callback, String url) {
        this.callback = callback;
        this.url = url;
    }

    public void start() {
        if (TextUtils.isEmpty(url)) {
            deliver(false);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                deliver(download(url));
            }
        });
    }

    /** Downloads url into the ad cache, which then names the file for url. */
    public static boolean download(String url) {
        File dir = AdCache.getInstance().getDirectory();
        if (dir == null) {
            return false;
        }
        File target = new File(dir, "res_" + Integer.toHexString(url.hashCode()) + suffix(url));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(DominUrl.toServer(url)).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            AdCache.getInstance().put(url, target.getAbsolutePath());
            return true;
        } catch (IOException e) {
            SourceKitLogger.d(TAG, "download failed " + url + " " + e.getMessage());
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String suffix(String url) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') && path.length() - dot <= 5 ? path.substring(dot) : "";
    }

    private void deliver(final boolean loaded) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (loaded) {
                    callback.loadCachedResource();
                } else {
                    callback.reportExposure();
                }
            }
        });
    }
}
