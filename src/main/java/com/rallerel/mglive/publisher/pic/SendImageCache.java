/*
 * Lazily created singleton over one LruImageCache built with 10*1024*1024 (10485760) as its size
 * argument. It maps a path to a bitmap. A NullPointerException thrown by the cache is rethrown as
 * IllegalStateException.
 */
package com.rallerel.mglive.publisher.pic;

import android.graphics.Bitmap;

public class SendImageCache
{
    private static volatile SendImageCache sInstance;
    private LruImageCache mThumbCache = new LruImageCache(10*1024*1024);

    public static SendImageCache getInstance()
    {
        if (sInstance == null)
        {
            synchronized (SendImageCache.class)
            {
                if (sInstance == null)
                {
                    sInstance = new SendImageCache();
                }
            }
        }
        return sInstance;
    }
    
    public Bitmap getBitmap(String path)
    {
        Bitmap bitmap = null;
        try
        {
            bitmap = mThumbCache.getBitmap(path);
        }
        catch (NullPointerException ex)
        {
            throw new IllegalStateException("Image Cache Not initialized");
        }

        return bitmap;
    }
    
    public void putBitmap(String path, Bitmap bitmap)
    {
        // A null path or bitmap is ignored rather than stored.
        if (path != null && bitmap != null)
        {
            try
            {
                mThumbCache.putBitmap(path, bitmap);
            }
            catch (NullPointerException ex)
            {
                throw new IllegalStateException("Image Cache Not initialized");
            }
        }
    }

}
