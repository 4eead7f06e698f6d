package com.cyvenor.live.publisher.pic;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The one background thread of the picture and video choosers (queries, thumbnails). It starts on
 * first use and is never quit; a screen raises its priority while it is open.
 */
public final class ImgWorkThread {
    private static volatile ImgWorkThread sInstance;

    private final HandlerThread mThread;
    private final Handler mHandler;

    private ImgWorkThread() {
        mThread = new HandlerThread("mgtv_liveImgWork");
        mThread.setPriority(Thread.MIN_PRIORITY);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public static ImgWorkThread getInstance() {
        if (sInstance == null) {
            synchronized (ImgWorkThread.class) {
                if (sInstance == null) {
                    sInstance = new ImgWorkThread();
                }
            }
        }
        return sInstance;
    }

    public Handler getWorkThreadHandler() {
        return mHandler;
    }

    public void postToWorkThread(Runnable runnable) {
        if (runnable != null) {
            mHandler.post(runnable);
        }
    }

    /** A java.lang.Thread priority (MIN_PRIORITY to MAX_PRIORITY). */
    public void setPriority(int priority) {
        mThread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
    }
}
