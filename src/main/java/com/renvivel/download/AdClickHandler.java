package com.renvivel.download;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rallerel.imgo.util.DominUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the app packages that download ads offer, one file per url in the app's files
 * folder, telling a listener of its start, progress, pause, end and failure on the main thread.
 * A second click on a running download pauses it; a later click goes on from where it stopped.
 */
public class AdClickHandler {

    private static AdClickHandler instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Task> running = new ConcurrentHashMap<>();

    private AdClickHandler(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdClickHandler getInstance(Context context) {
        if (instance == null) {
            instance = new AdClickHandler(context);
        }
        return instance;
    }

    /** The file that a url downloads to. */
    public File getFile(String url) {
        File dir = new File(context.getFilesDir(), "ad_apk");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, Integer.toHexString(url.hashCode()) + ".apk");
    }

    public boolean isDownloaded(String url) {
        return !TextUtils.isEmpty(url) && !running.containsKey(url) && getFile(url).exists();
    }

    /** Pauses the url's download; false when none runs. */
    public boolean pauseDownload(String url) {
        Task task = url == null ? null : running.get(url);
        if (task == null) {
            return false;
        }
        task.paused = true;
        return true;
    }

    public String startDownload(Activity activity, String uuid, String url) {
        return startDownload(activity, uuid, url, null);
    }

    public String startDownloadWithListener(Activity activity, String uuid, String url,
                                            WeakReference<? extends DownloadListener2> listener) {
        return startDownload(activity, uuid, url, listener);
    }

    /** Starts (or goes on with) the url's download; returns the download's id. */
    public String startDownload(Activity activity, String uuid, String url,
                                WeakReference<? extends DownloadListener2> listener) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Task current = running.get(url);
        if (current != null) {
            return current.id;
        }
        Task task = new Task(url, uuid != null ? uuid : UUID.randomUUID().toString(), listener);
        running.put(url, task);
        executor.execute(task);
        return task.id;
    }

    private class Task implements Runnable {
        final String url;
        final String id;
        final WeakReference<? extends DownloadListener2> listener;
        volatile boolean paused;

        Task(String url, String id, WeakReference<? extends DownloadListener2> listener) {
            this.url = url;
            this.id = id;
            this.listener = listener;
        }

        private void post(final int what, final int value, final String path) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadListener2 l = listener == null ? null : listener.get();
                    if (l == null) {
                        return;
                    }
                    switch (what) {
                        case 0: l.onStart(); break;
                        case 1: l.onProgress(value); break;
                        case 2: l.onPause(); break;
                        case 3: l.onComplete(path); break;
                        default: l.onDownloadFail(); break;
                    }
                }
            });
        }

        @Override
        public void run() {
            File target = getFile(url);
            File part = new File(target.getPath() + ".part");
            HttpURLConnection connection = null;
            post(0, 0, null);
            try {
                long done = part.exists() ? part.length() : 0;
                connection = (HttpURLConnection) new URL(DominUrl.toServer(url)).openConnection();
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("status " + code);
                }
                boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                if (!append) {
                    done = 0;
                }
                long total = done + connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
                    byte[] buffer = new byte[16384];
                    int n;
                    int lastPercent = -1;
                    while ((n = in.read(buffer)) > 0) {
                        if (paused) {
                            running.remove(url);
                            post(2, 0, null);
                            return;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(1, percent, null);
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot keep " + target);
                }
                running.remove(url);
                post(3, 100, target.getAbsolutePath());
            } catch (IOException e) {
                running.remove(url);
                post(4, 0, null);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
