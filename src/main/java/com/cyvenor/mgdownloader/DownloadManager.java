package com.cyvenor.mgdownloader;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvenor.mgdownloader.dao3.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files (skins, resource packs, APKs) into a folder over HTTP, one task per key, and
 * tells the listener on the main thread of progress (percent), completion, errors and stops.
 * The file keeps the name of the url's last path segment.
 */
public class DownloadManager {

    public interface DownloadListener {
        void onDownloadProgress(String key, DownloadInfo info, int percent);

        void onDownloadCompleted(String key, DownloadInfo info);

        void onDownloadError(String key, DownloadInfo info, String error);

        void onDownloadStoped(String key, DownloadInfo info);
    }

    private static final int TIMEOUT = 15000;
    private static volatile DownloadManager sInstance;

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, DownloadInfo> mRunning = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mStopped = new ConcurrentHashMap<>();

    public static DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts the download of url into dir under key (the url's hash when null); a key already
     * downloading is not started twice. Returns the task, whose filePath is the target file.
     */
    public DownloadInfo download(String key, final String url, String dir, final DownloadListener listener) {
        final String id = key != null ? key : String.valueOf(url == null ? 0 : url.hashCode());
        DownloadInfo running = mRunning.get(id);
        if (running != null) {
            return running;
        }
        final DownloadInfo info = new DownloadInfo();
        info.fileId = id;
        info.url = url;
        info.packageName = url;
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        info.fileName = TextUtils.isEmpty(name) ? id : name;
        info.filePath = new File(dir, info.fileName).getAbsolutePath();
        mRunning.put(id, info);
        mStopped.remove(id);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    if (!fetch(info, listener)) {
                        mRunning.remove(id);
                        post(listener, info, 3, 0, null);
                        return;
                    }
                } catch (IOException | RuntimeException e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                }
                mRunning.remove(id);
                post(listener, info, error == null ? 1 : 2, 100, error);
            }
        });
        return info;
    }

    /** Stops the download of key; its listener hears onDownloadStoped. */
    public void stop(String key) {
        if (key != null && mRunning.containsKey(key)) {
            mStopped.put(key, Boolean.TRUE);
        }
    }

    public boolean isDownloading(String key) {
        return key != null && mRunning.containsKey(key);
    }

    /** False when stopped before the end. */
    private boolean fetch(DownloadInfo info, DownloadListener listener) throws IOException {
        if (TextUtils.isEmpty(info.url)) {
            throw new IOException("no url");
        }
        File target = new File(info.filePath);
        File parent = target.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        File temp = new File(info.filePath + ".tmp");
        HttpURLConnection connection = (HttpURLConnection) new URL(com.rallerel.imgo.util.DominUrl.toServer(info.url)).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            info.totalSize = connection.getContentLengthLong();
            info.completeSize = 0L;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[8192];
                int lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (mStopped.remove(info.fileId) != null) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    info.completeSize += n;
                    int percent = info.totalSize > 0 ? (int) (info.completeSize * 100 / info.totalSize) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(listener, info, 0, percent, null);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new IOException("cannot write " + target);
        }
        return true;
    }

    /** what: 0 progress, 1 completed, 2 error, 3 stopped. */
    private void post(final DownloadListener listener, final DownloadInfo info, final int what, final int percent,
                      final String error) {
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 0:
                        listener.onDownloadProgress(info.fileId, info, percent);
                        break;
                    case 1:
                        listener.onDownloadCompleted(info.fileId, info);
                        break;
                    case 2:
                        listener.onDownloadError(info.fileId, info, error);
                        break;
                    default:
                        listener.onDownloadStoped(info.fileId, info);
                        break;
                }
            }
        });
    }
}
