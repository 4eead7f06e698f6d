/*
 * Runs a callback over and over on the Looper of the thread that built the object, by posting one
 * POLLING message that reschedules itself. startPolling sets the interval, raises isStarted and
 * clears pending messages before posting, so a restart keeps a single chain. destroy lowers the
 * flag and empties the queue.
 */
package com.rallerel.player.dlna.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutionException;

public class RequestPolling {
    private static final String TAG = RequestPolling.class.getSimpleName();

    private final static int POLLING = 1;

    private long mInterval = 1000L;
    private Handler mHandler;
    private OnPollingCallback mPollingCallback;
    private boolean isStarted = false;

    public RequestPolling() {
        mHandler = new InnerHandler();
    }

    /**
     * The handler acts only if isStarted is true when the message arrives, so a message posted
     * here before startPolling is dropped without a callback.
     */
    public void execute() {
        mHandler.sendEmptyMessageDelayed(POLLING, mInterval);
    }

    public void startPolling(long interval) throws InterruptedException, ExecutionException {
        mInterval = interval;
        isStarted = true;
        mHandler.removeMessages(POLLING);
        execute();
    }

    public void setPollingCallback(OnPollingCallback pollingCallback) {
        mPollingCallback = pollingCallback;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void destroy() {
        isStarted = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private final class InnerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case POLLING: 
                    if (isStarted) {
                        if (Utils.isNotNull(mPollingCallback)) {
                            mPollingCallback.onPolling();
                        }
                        // Rescheduling after the callback makes each period the interval plus the
                        // callback's own run time.
                        mHandler.sendEmptyMessageDelayed(POLLING, mInterval);
                    }
                    break;
            }
        }
    }

    public interface OnPollingCallback {
        void onPolling();
    }
}
