package com.cyvenor.live.publisher.pic;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Thumbnails of the picture and video choosers by key, up to 10 MB of bitmaps; the least recently
 * used go first.
 */
public final class PicCache {
    private static final int MAX_BYTES = 10 * 1024 * 1024;
    private static volatile PicCache sInstance;

    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(MAX_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private PicCache() {
    }

    public static PicCache getInstance() {
        if (sInstance == null) {
            synchronized (PicCache.class) {
                if (sInstance == null) {
                    sInstance = new PicCache();
                }
            }
        }
        return sInstance;
    }

    /** Null keys and bitmaps are not kept. */
    public void putBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : mCache.get(key);
    }
}
