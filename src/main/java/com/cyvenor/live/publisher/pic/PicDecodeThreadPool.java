/*
 * Keeps a lazily created singleton with two background-priority HandlerThreads, started when it is
 * constructed, plus a Handler on the main looper. Callers pick a worker by an index reduced modulo
 * two, so work posted with the same index runs one item at a time on the same thread.
 * postToMainThread hands results back to the UI thread, and each Handler is created on first
 * request and reused afterwards.
 */
package com.cyvenor.live.publisher.pic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class PicDecodeThreadPool {

    /**
     * Volatile so the double-checked locking in instance() publishes a fully constructed pool to
     * other threads.
     */
    private static volatile PicDecodeThreadPool sInstance = null;

    private static final int THREAD_NUM = 2;

    public static final String PIC_DECODE_THREAD = "mgtv_livePic";

    private HandlerThread[] mThread = new HandlerThread[THREAD_NUM];

    private Handler[] mHandler = new Handler[THREAD_NUM];

    private Handler mUiHandler;

    private PicDecodeThreadPool() {
        init();
    }

    public static PicDecodeThreadPool instance() {
        if (sInstance == null) {
            synchronized (PicDecodeThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new PicDecodeThreadPool();
                }
            }
        }
        return sInstance;
    }

    private void init() {
        mThread[0] = new HandlerThread(PIC_DECODE_THREAD, Process.THREAD_PRIORITY_BACKGROUND);
        mThread[0].start();
        mThread[1] = new HandlerThread(PIC_DECODE_THREAD, Process.THREAD_PRIORITY_BACKGROUND);
        mThread[1].start();
    }

    public Handler getWorkThreadHandler(int index) {
        // E.g. index 5 gives 5 % 2 = 1, so indexes 1, 3 and 5 share the second thread.
        int i = index % THREAD_NUM;
        if (null == mHandler[i]) {
            // getLooper() waits until the thread's looper exists; both threads were already
            // started in init().
            mHandler[i] = new Handler(mThread[i].getLooper());
        }
        return mHandler[i];
    }

    public void postToWorkThread(Runnable run, int index) {
        // A negative index is rejected here, before the modulo is taken.
        if (run == null || index < 0) {
            return;
        }

        Handler handler = getWorkThreadHandler(index);
        if (handler != null) {
            handler.post(run);
        }
    }

    public Handler getUiHandler() {
        if (null == mUiHandler) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        return mUiHandler;
    }

    public void postToMainThread(Runnable run) {
        if (run == null) {
            return;
        }

        getUiHandler().post(run);
    }
}
