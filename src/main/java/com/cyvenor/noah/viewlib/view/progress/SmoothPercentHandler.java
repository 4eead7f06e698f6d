package com.cyvenor.noah.viewlib.view.progress;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * Moves a {@link ProgressPercentView} from its percent to a target in small steps on the main
 * thread; a percent set at once (commitPercent) stops the move.
 */
public class SmoothPercentHandler extends Handler {
    private static final int MSG_STEP = 1;
    private static final long STEP_MS = 16;
    /** The time a move across the whole range (0 to 1) takes. */
    private static final long FULL_DURATION_MS = 1000;

    private final WeakReference<ProgressPercentView> viewRef;
    private float startPercent;
    private float targetPercent;
    private long startTime;
    private long duration;
    private boolean moving;

    public SmoothPercentHandler(WeakReference<ProgressPercentView> viewRef) {
        super(Looper.getMainLooper());
        this.viewRef = viewRef;
    }

    /** The view's percent was set directly: a move in progress ends there. */
    public void commitPercent(float percent) {
        if (!moving) {
            removeMessages(MSG_STEP);
        }
    }

    /** Moves to percent in a time that grows with the distance. */
    public void smoothTo(float percent) {
        ProgressPercentView view = viewRef.get();
        if (view == null) {
            return;
        }
        float distance = Math.abs(clamp(percent) - view.getPercent());
        smoothToInDuration(percent, (long) (distance * FULL_DURATION_MS));
    }

    public void smoothToInDuration(float percent, long duration) {
        ProgressPercentView view = viewRef.get();
        if (view == null) {
            return;
        }
        removeMessages(MSG_STEP);
        startPercent = view.getPercent();
        targetPercent = clamp(percent);
        startTime = SystemClock.uptimeMillis();
        this.duration = Math.max(0, duration);
        sendEmptyMessage(MSG_STEP);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_STEP) {
            return;
        }
        ProgressPercentView view = viewRef.get();
        if (view == null) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float fraction = duration == 0 ? 1f : Math.min(1f, (float) elapsed / duration);
        moving = true;
        view.setPercent(startPercent + (targetPercent - startPercent) * fraction);
        moving = false;
        if (fraction < 1f) {
            sendEmptyMessageDelayed(MSG_STEP, STEP_MS);
        }
    }

    private static float clamp(float percent) {
        return Math.max(0f, Math.min(1f, percent));
    }
}
