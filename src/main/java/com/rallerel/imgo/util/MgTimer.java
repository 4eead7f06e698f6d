/*
 * Runs a Runnable once or repeatedly after a delay, either on the main looper or on a
 * HandlerThread that each instance starts for itself. schedule puts the interval in arg1 and a
 * weak reference to the runnable in obj. InnerHandler runs the runnable and, while the interval is
 * positive, posts a new message to run it again. Since only a weak reference is held, the caller
 * must keep the runnable reachable or the runs stop.
 */
package com.rallerel.imgo.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

public class MgTimer {
    /**
     * Lets handleMessage skip any message code other than the timer's own.
     */
    private static final int WHAT_MSG = 1;
    /**
     * Stays null when the timer runs on the main looper.
     */
    @Nullable
    private HandlerThread mHandlerThread;
    private final Handler mHandler;
    private final boolean mIsMainLooper;

    public MgTimer(String name) {
        this(name, false);
    }

    public MgTimer(String name, boolean isMainLooper) {
        if (isMainLooper) {
            mHandler = new InnerHandler(Looper.getMainLooper());
        } else {
            mHandlerThread = new HandlerThread(name);
            mHandlerThread.start();
            mHandler = new InnerHandler(mHandlerThread.getLooper());
        }
        mIsMainLooper = isMainLooper;
    }

    public void schedule(int firstDelay, int interval, Runnable runnable) {
        // arg1 holds the interval, so the handler can reschedule with no other state; for example
        // schedule(500, 1000, r) runs r after 500 ms and then every 1000 ms.
        Message msg = Message.obtain(mHandler, WHAT_MSG, interval, 0, new WeakReference<>(runnable));
        mHandler.sendMessageDelayed(msg, firstDelay);
    }

    public void schedule(int firstDelay, Runnable runnable) {
        // An interval of 0 fails the interval > 0 test in handleMessage, so the runnable runs only
        // once.
        schedule(firstDelay, 0, runnable);
    }

    public void quit() {
        if (!mIsMainLooper) {
            try {
                if (mHandlerThread != null) {
                    // Stopping the looper also drops any messages still queued on it, so pending
                    // runs never happen.
                    mHandlerThread.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class InnerHandler extends Handler {
        InnerHandler(Looper looper){
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_MSG) {
                WeakReference<Runnable> runnableRef = (WeakReference<Runnable>) msg.obj;
                if (runnableRef != null) {
                    Runnable runnable = runnableRef.get();
                    if (runnable != null) {
                        runnable.run();
                        int interval = msg.arg1;
                        if (interval > 0) {
                            // A new message is built because the Looper recycles the handled one
                            // once handleMessage returns.
                            Message newMsg = Message.obtain(this, WHAT_MSG, interval, 0, new WeakReference<>(runnable));
                            sendMessageDelayed(newMsg, interval);
                        }
                    }
                }
            }
        }
    }
}
