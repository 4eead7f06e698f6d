/*
 * A LinearLayout that counts down from a number of seconds, showing two-digit day, hour, minute
 * and second fields and ticking once a second through a Handler. setData stores the remaining
 * seconds, hides the view at zero or below, and otherwise formats the fields and schedules the
 * next tick. Each tick subtracts one and calls setData again, so the countdown keeps rescheduling
 * itself until it reaches zero. At zero, reload posts a finish event once, and stopCountDown
 * cancels the pending tick.
 */
package com.cyvenor.ui.audioroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;

import java.lang.ref.WeakReference;

public class AudioCountdownView extends LinearLayout {

    private static final String TAG = "AudioCountdownView";
    /**
     * When false, reload never posts the finish event.
     */
    public boolean notifyOnFinish = true;
    private TextView daysView, hoursView, minutesView, secondsView;
    /**
     * Created during construction, so the handler uses the Looper of the thread that builds the
     * view; it holds the view only weakly.
     */
    private final CountdownHandler countdownHandler = new CountdownHandler(this);
    /**
     * -1 means no countdown, or that the finish event was already sent; reload reacts only to
     * exactly 0.
     */
    private long remainingTime = -1;

    public AudioCountdownView(Context context) {
        super(context);
    }

    public AudioCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AudioCountdownView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children come from the inflated layout and stay null if absent, which setData tolerates.
        daysView = findViewById(R.id.days);
        hoursView = findViewById(R.id.hours);
        minutesView = findViewById(R.id.minutes);
        secondsView = findViewById(com.cyvenor.live.R.id.second);
    }

    /**
     * 设置时间，秒单位
     *
     * @param time 秒单位
     */
    @WithTryCatchRuntime
    public void setData(long time) {
        // Stored before the visibility check so that a value of 0 is kept for reload to detect.
        this.remainingTime = time;
        // Returning here skips start(), which is what ends the tick loop.
        if (time <= 0) {
            UserInterfaceHelper.setVisibility(this, View.GONE);
            return;
        }
        UserInterfaceHelper.setVisibility(this, View.VISIBLE);
        // Example: 90061 s gives hour 25, minute 1501 % 60 = 1, second 1; then day 1 and hour 1,
        // shown as 01:01:01:01.
        int hour = (int) (time / 3600);
        int minute = (int) (time / 60 % 60);
        int second = (int) (time % 60);
        // Days are not capped, so 100 or more days shows three digits.
        int day = (int) hour / 24;
        hour = hour % 24;
        String sHour, sDay, sSecond, sMinute;
        // Values 0 to 9 get a leading zero, e.g. 7 becomes "07".
        if (hour > 9) {
            sHour = String.valueOf(hour);
        } else {
            sHour = "0" + hour;
        }
        if (day > 9) {
            sDay = String.valueOf(day);
        } else {
            sDay = "0" + day;
        }
        if (second > 9) {
            sSecond = String.valueOf(second);
        } else {
            sSecond = "0" + second;
        }
        if (minute > 9) {
            sMinute = String.valueOf(minute);
        } else {
            sMinute = "0" + minute;
        }
        if (daysView != null) {
            daysView.setText(sDay);
        }
        if (hoursView != null) {
            hoursView.setText(sHour);
        }
        if (minutesView != null) {
            minutesView.setText(sMinute);
        }
        if (secondsView != null) {
            secondsView.setText(sSecond);
        }
        // start clears any queued tick first, so repeated setData calls keep exactly one tick
        // pending and restart the one-second wait.
        countdownHandler.start();
    }

    /**
     * 停止倒计时
     */
    @WithTryCatchRuntime
    public void stopCountDown() {
        // Only the pending tick is removed; remainingTime and the shown text stay as they are.
        countdownHandler.stop();
    }

    /**
     * 重新加载
     */
    @WithTryCatchRuntime
    public void reload() {
        // 倒计时结束时发出一次通知
        if (remainingTime == 0 && notifyOnFinish) {
            // Event code 19 with an empty obj is broadcast through EventBusManager.
            AudioRoomEvent audioRoomEvent = new AudioRoomEvent(19);
            audioRoomEvent.obj = "";
            EventBusManager.notifyCommonEvent(audioRoomEvent);
            // Resetting to -1 keeps a second reload call from sending the event again.
            remainingTime = -1;
        }
    }

    // Handler 防止内存泄漏
    private static class CountdownHandler extends Handler {

        private static final int TICK_WHAT = 1;
        final WeakReference<AudioCountdownView> mReference;

        CountdownHandler(AudioCountdownView view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has been collected, the tick is dropped and nothing reschedules.
            AudioCountdownView audioCountdownView = mReference.get();
            if (audioCountdownView != null) {
                // Example: remainingTime 3 leads to setData(2), which displays the value and
                // queues the next tick.
                long time = audioCountdownView.remainingTime - 1;
                audioCountdownView.setData(time);
                // Only exactly zero triggers reload; setData(0) has already hidden the view and
                // queued nothing.
                if (time == 0) {
                    audioCountdownView.reload();
                }
            }
        }

        private void start() {
            removeMessages(TICK_WHAT);
            sendEmptyMessageDelayed(TICK_WHAT, 1000);
        }

        private void stop() {
            removeMessages(TICK_WHAT);
        }
    }
}
