/*
 * Runs each start intent one at a time on its own HandlerThread and stops the service once it has
 * been idle. onCreate builds the thread and handler, and onStartCommand queues the intent as a
 * message. The handler then passes each intent to the subclass's onHandleIntent, or, for MSG_STOP,
 * clears the queue and stops the service. Every handled intent cancels the pending stop and
 * schedules a new one, so the service lives until no intent has arrived for the idle delay.
 */
package com.cyvenor.reporter.base;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

public abstract class BaseIntentService extends Service {
    private static final String TAG = "BaseIntentService";

    private volatile Looper looper;
    private volatile IntentHandler handler;
    private String mName;
    private boolean redelivery;

    // the service stops itself after being idle for this long
    private static final long STOP_DELAY_MS = 150 * 1000;

    private final class IntentHandler extends Handler {

        /**
         * Intent messages come from obtainMessage with what 0, so -1 never collides with them.
         */
        public static final int MSG_STOP = -1;

        public IntentHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP){
                // Clears anything still queued, then stops the service whatever its start ids.
                handler.removeCallbacksAndMessages(null);
                stopSelf();
                return;
            }

            Intent intent = (Intent) msg.obj;
            handleIntent(intent);
        }
    }

    private void handleIntent(@Nullable Intent intent) {
        // Cancelling the timer first keeps a long-running intent from being cut off. After the
        // work, a new stop is due 150 000 ms, or two and a half minutes, later.
        handler.removeMessages(IntentHandler.MSG_STOP);
        onHandleIntent(intent);
        handler.sendEmptyMessageDelayed(IntentHandler.MSG_STOP,STOP_DELAY_MS);
    }

    @WorkerThread
    protected abstract void onHandleIntent(@Nullable Intent intent);


    public BaseIntentService(String name) {
        mName = name;
    }

    public void setIntentRedelivery(boolean enabled){
        redelivery = enabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread(mName);
        thread.start();

        looper = thread.getLooper();
        handler = new IntentHandler(looper);
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        // handler is null until onCreate has run, and an intent arriving before then is dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.arg1 = startId;
            msg.obj = intent;
            handler.sendMessage(msg);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // redelivery decides whether the system restarts the service with the last intent after
        // the process is killed. setIntentRedelivery must be called before intents arrive to take
        // effect.
        return redelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (looper != null){
            // quitSafely lets messages that are already due finish and discards delayed ones, such
            // as a pending MSG_STOP.
            looper.quitSafely();
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, only started.
        return null;
    }
}
