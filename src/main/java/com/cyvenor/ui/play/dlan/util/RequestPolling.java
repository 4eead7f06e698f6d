/*
 * Repeats a callback at a fixed interval on a Handler, rescheduling itself after each run until
 * destroy() is called. startPolling sets the interval, marks polling as started and restarts the
 * chain. Each POLLING message invokes the callback and then posts the next one.
 */
package com.cyvenor.ui.play.dlan.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutionException;

public class RequestPolling {

    private static final String TAG = RequestPolling.class.getSimpleName();

    private long mInterval = 1000;
    private Handler mHandler;
    private OnPollingCallback mPollingCallback;
    private boolean isStarted = false;

    private static final int POLLING = 1;

    public RequestPolling() {
        // The no-argument Handler binds to the Looper of the constructing thread, so onPolling
        // runs on that thread.
        mHandler = new InnerHandler();
    }

    /**
     * 执行轮询
     */
    public void execute() {
        // Posts one delayed tick and leaves isStarted unchanged. If polling was never started, the
        // tick is ignored when it fires.
        mHandler.sendEmptyMessageDelayed(POLLING, mInterval);
    }

    public void startPolling(long interval) throws InterruptedException, ExecutionException {
        mInterval = interval;
        isStarted = true;
        // Clears any pending tick first, so calling startPolling again keeps a single chain. For
        // example, startPolling(500) fires the first callback about 500 ms later.
        mHandler.removeMessages(POLLING);
        execute();
    }

    public void setPollingCallback(OnPollingCallback pollingCallback) {
        this.mPollingCallback = pollingCallback;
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
                    // A message still queued after destroy() does nothing and ends the chain.
                    if (!isStarted) {
                        return;
                    }

                    if (Utils.isNotNull(mPollingCallback)) {
                        mPollingCallback.onPolling();
                    }

                    // The next tick is posted after the callback returns, so the real period is
                    // the interval plus the callback's run time.
                    mHandler.sendEmptyMessageDelayed(POLLING, mInterval);
                    break;
            }
        }
    }

    public interface OnPollingCallback {
        void onPolling();
    }
}
