package com.teltenix.proxy;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The video ads' cache: it fetches the ads' videos into a folder before they play, and hands the
 * local file in place of an address that it holds. Its state tells the reports where a video
 * played from (0 the network, 3 a local file).
 */
public class FpsObject {

    public static final int STATE_NETWORK = 0;
    public static final int STATE_LOCAL_FILE = 3;

    /** Told when a preload has ended (with or without every file). */
    public interface AdListener2 {
        void onPreloadDone();
    }

    private final File dir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int proxyState = STATE_NETWORK;

    public FpsObject(String dir) {
        this.dir = new File(dir);
    }

    /** Fetches urls into the folder on a worker thread; listener hears the end on the main thread. */
    public void preload(List<String> urls, final AdListener2 listener) {
        final List<String> copy = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url : copy) {
                    fetch(url);
                }
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onPreloadDone();
                        }
                    });
                }
            }
        }, "ad-preload").start();
    }

    /** The local file of url when it was fetched (local true), else url itself. */
    public String resolve(String url, boolean local) {
        File file = fileOf(url);
        if (local && file != null && file.exists()) {
            proxyState = STATE_LOCAL_FILE;
            return file.getAbsolutePath();
        }
        proxyState = STATE_NETWORK;
        return url;
    }

    public int getProxyState() {
        return proxyState;
    }

    private File fileOf(String url) {
        return url == null ? null : new File(dir, Integer.toHexString(url.hashCode()));
    }

    private void fetch(String url) {
        File file = fileOf(url);
        if (file == null || file.exists() || !(dir.exists() || dir.mkdirs())) {
            return;
        }
        File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            part.renameTo(file);
        } catch (Exception e) {
            part.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
