package com.cyvenor.noah.extend.mgtvplayer.videocache;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.extend.mgtvplayer.api.RequestCallback;
import com.cyvenor.noah.extend.mgtvplayer.api.VideoCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The app's video cache: videos download into the app's cache folder (noah_video), one file per
 * vid, indexed by an LruVideoCachePool; beyond MAX_CACHE_BYTES the oldest files go.
 */
public final class VideoCacheFactory implements VideoCache {

    static final long MAX_CACHE_BYTES = 200L * 1024 * 1024;

    private static volatile VideoCacheFactory sInstance;

    private final LruVideoCachePool mPool = new LruVideoCachePool();
    private final Map<String, Future<?>> mDownloads = new HashMap<>();
    private final AtomicLong mIntervalBytes = new AtomicLong();
    private volatile boolean mUseCache = true;
    private File mDir;

    public static VideoCache getInstance() {
        if (sInstance == null) {
            synchronized (VideoCacheFactory.class) {
                if (sInstance == null) {
                    sInstance = new VideoCacheFactory();
                }
            }
        }
        return sInstance;
    }

    private VideoCacheFactory() {
    }

    /** Indexes the files already in the cache folder, once there is an application context. */
    private synchronized void ensureInit() throws LruVideoCachePool.NotInitException {
        if (mPool.isInit()) {
            return;
        }
        if (BaseApplication.getContext() == null) {
            throw new LruVideoCachePool.NotInitException();
        }
        mDir = new File(BaseApplication.getContext().getCacheDir(), "noah_video");
        mDir.mkdirs();
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".mp4")) {
                    VideoCacheItem item = new VideoCacheItem(file.getName().substring(0, file.getName().length() - 4), file.getPath());
                    item.setVideoPath(file.getPath());
                    item.setTotalSize(file.length());
                    mPool.addItem(item);
                } else {
                    file.delete();
                }
            }
        }
        mPool.init();
    }

    @Override
    public void setUseCache(boolean useCache) {
        mUseCache = useCache;
    }

    @Override
    public boolean isCacheEnabled() {
        return mUseCache;
    }

    @Override
    public VideoCacheItem getCache(String vid) throws LruVideoCachePool.NotInitException {
        ensureInit();
        VideoCacheItem item = mPool.getItem(vid);
        return item != null && item.getVideoPath() != null && new File(item.getVideoPath()).exists() ? item : null;
    }

    @Override
    public VideoCacheItem findCache(String vid) {
        return mPool.isInit() ? mPool.getItem(vid) : null;
    }

    @Override
    public VideoCacheItem download(final String vid, final String url, boolean resume, final RequestCallback<?> callback)
            throws LruVideoCachePool.NotInitException {
        ensureInit();
        if (TextUtils.isEmpty(vid) || TextUtils.isEmpty(url)) {
            return null;
        }
        VideoCacheItem cached = getCache(vid);
        if (cached != null) {
            if (callback != null) {
                callback.notifyComplete(vid, url);
            }
            return cached;
        }
        synchronized (mDownloads) {
            Future<?> running = mDownloads.get(vid);
            if (running != null && !running.isDone()) {
                return mPool.getItem(vid);
            }
            final File part = new File(mDir, vid + ".part");
            if (!resume) {
                part.delete();
            }
            final VideoCacheItem item = new VideoCacheItem(vid, part.getPath());
            mPool.updateItem(item);
            Future<?> task = ThreadManager.getNetWorkExecutorService().submit(new Runnable() {
                @Override
                public void run() {
                    fetch(item, url, part, callback);
                }
            });
            mDownloads.put(vid, task);
            return item;
        }
    }

    private void fetch(VideoCacheItem item, String url, File part, RequestCallback<?> callback) {
        String vid = item.getVid();
        if (callback != null) {
            callback.notifyStart(vid, url);
        }
        HttpURLConnection connection = null;
        try {
            long offset = part.exists() ? part.length() : 0;
            connection = (HttpURLConnection) new URL(DominUrl.toServer(url)).openConnection();
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int status = connection.getResponseCode();
            if (status != 200 && status != 206) {
                if (callback != null) {
                    callback.notifyError(vid, url, status);
                }
                return;
            }
            boolean append = status == 206;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        if (callback != null) {
                            callback.notifyCancel(vid);
                        }
                        return;
                    }
                    out.write(buffer, 0, read);
                    mIntervalBytes.addAndGet(read);
                }
            }
            File done = new File(mDir, vid + ".mp4");
            if (!part.renameTo(done)) {
                if (callback != null) {
                    callback.notifyError(vid, url, status);
                }
                return;
            }
            item.setVideoPath(done.getPath());
            // A fresh item: the pool takes the held item's size off before it adds the new one.
            VideoCacheItem finished = new VideoCacheItem(vid, part.getPath());
            finished.setVideoPath(done.getPath());
            finished.setTotalSize(done.length());
            mPool.updateItem(finished);
            trim();
            if (callback != null) {
                callback.notifyComplete(vid, url);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.notifyError(vid, url, -1);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (mDownloads) {
                mDownloads.remove(vid);
            }
        }
    }

    private void trim() {
        List<VideoCacheItem> evicted = mPool.trimToSize(MAX_CACHE_BYTES);
        if (evicted != null) {
            for (VideoCacheItem old : evicted) {
                if (old.getVideoPath() != null) {
                    new File(old.getVideoPath()).delete();
                }
            }
        }
    }

    @Override
    public long getDynamicIntervalBytes() {
        return mIntervalBytes.getAndSet(0);
    }
}
