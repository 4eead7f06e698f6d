/*
 * Compound view showing an animated image and a status line, driven by a small state machine.
 * startCountdown enters the countdown state and starts a handler that ticks once a second. Each
 * tick recomputes the remaining time from the clock and switches to claimable when it runs out. A
 * click while claimable plays the one-shot animation, and after its frame time plus 500 ms the
 * view moves to waiting and calls the listener. reset and stopCountdown cancel the handler's
 * messages.
 */
package com.rallerel.mglive.gift.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.mglive.basic.service.toolkit.handler.WeakReferenceHandler;
import com.rallerel.mglive.gift.R;

public class ChestIconView extends FrameLayout implements View.OnClickListener {

    public static interface ChestIconListener {

        /**
         * 开箱动画结束回调
         */
        public void onCountdownFinished();

    }

    public static final int STATE_HIDDEN = 0;

    public static final int STATE_COUNTDOWN = 1;

    public static final int STATE_CLAIMABLE = 2;

    public static final int STATE_OPENING = 3;

    public static final int STATE_WAITING = 4;

    public static final int STATE_OPENED = 5;

    private volatile int state = STATE_HIDDEN;

    /**
     * Despite the name, holds the count given to startCountdown, which onTick compares with
     * elapsed whole seconds.
     */
    private volatile long remainingMillis = 0;

    private ImageView chestImage;

    private TextView statusText;

    private FrameLayout chestRoot;

    private AnimationDrawable openAnimation;

    private ChestIconListener listener = null;

    private final CountdownHandler timer = new CountdownHandler(this);

    public ChestIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ChestIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clears the image, reloads the animation resource, then takes the shown drawable as
     * openAnimation, so the field matches what onClick will start. Runs on every claimable, opened
     * and countdown update, so also on every tick.
     */
    private void loadOpenAnimation() {
        chestImage.setImageDrawable(null);
        chestImage.setImageResource(R.drawable.chest_open_anim);
        openAnimation = (AnimationDrawable) chestImage.getDrawable();
    }

    public void init(Context context) {
        inflate(context, R.layout.chest_icon_layout, this);
        chestRoot = (FrameLayout) findViewById(R.id.fl_chest_root);
        chestImage = (ImageView) findViewById(R.id.iv_chest_animal);
        statusText = (TextView) findViewById(R.id.tv_chest_status_info);

        // 加载宝箱开始动画
        loadOpenAnimation();

        // 初始化状态
        updateState(STATE_HIDDEN, 0);

        chestRoot.setOnClickListener(this);
    }

    public void setChestIconListener(ChestIconListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the icon and cancels pending ticks and any scheduled finish message.
     */
    public void reset() {
        updateState(STATE_HIDDEN, 0);
        timer.stopTicking();
        timer.removeMessages(CountdownHandler.MSG_FINISH);
    }

    /**
     * Hidden uses INVISIBLE, so the view keeps its layout space. The text changes only for
     * claimable, opened and countdown; in opening, waiting and hidden the previous text stays.
     */
    private void updateState(int state, int countdown) {
        this.state = state;

        if (this.state != STATE_HIDDEN) {
            // 显示状态指示
            chestImage.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            // 隐藏状态指示
            chestImage.setVisibility(View.INVISIBLE);
            statusText.setVisibility(View.INVISIBLE);
        }

        updateStatusText(state, countdown);
    }

    private void updateStatusText(int state, int countdown) {
        if (state == STATE_CLAIMABLE) {
            loadOpenAnimation();
            chestRoot.setSelected(true);
            statusText.setText("免费领取");
        } else if (state == STATE_OPENED) {
            loadOpenAnimation();
            chestRoot.setSelected(false);
            statusText.setText("已领完");
        } else if (state == STATE_COUNTDOWN) {
            loadOpenAnimation();
            chestRoot.setSelected(false);
            // countdown is in seconds with no zero padding: 125 gives 2 and 5, shown as "2:5".
            int minutes = countdown / 60;
            int seconds = countdown % 60;
            statusText.setText(minutes + ":" + seconds);
        }
    }

    /**
     * Restarts the clock from now, so calling it again drops any earlier progress.
     */
    public void startCountdown(int countdown) {
        remainingMillis = countdown;
        updateState(STATE_COUNTDOWN, countdown);
        timer.startTicking();
    }

    public void markOpened() {
        updateState(STATE_OPENED, 0);
    }

    /**
     * Sums each frame's duration; 10 frames of 100 ms give 1000, so onClick schedules the finish
     * at 1500 ms.
     */
    public int totalDuration(AnimationDrawable anim) {
        int duration = 0;
        for (int i = 0; i < anim.getNumberOfFrames(); i++) {
            duration += anim.getDuration(i);
        }
        return duration;
    }

    @Override
    public void onClick(View v) {
        // 点击宝箱开始动画
        if (v.equals(chestRoot) && state == STATE_CLAIMABLE) {
            updateState(STATE_OPENING, 0);
            if (openAnimation != null) {
                openAnimation.setOneShot(true);
                openAnimation.start();
                timer.scheduleFinish(totalDuration(openAnimation) + 500);
            }
        }
    }

    /**
     * Gets whole seconds since startTicking. Example: startCountdown(90) with 30 s elapsed shows
     * 60 as "1:0", and from 90 s on it turns claimable. In other states ticks do nothing but keep
     * arriving until stopped.
     */
    private void onTick(long realEscapeSeconds) {
        if (state == STATE_COUNTDOWN) {
            if (remainingMillis <= realEscapeSeconds) {
                // 标记为可领取状态
                updateState(STATE_CLAIMABLE, 0);
            } else {
                // 更新时间状态
                updateState(STATE_COUNTDOWN, (int) (remainingMillis - realEscapeSeconds));
            }
        }
    }

    public void stopCountdown() {
        timer.stopTicking();
    }

    private static class CountdownHandler extends WeakReferenceHandler<ChestIconView> {

        public static final int MSG_FINISH = 1;

        public static final int MSG_TICK = 2;

        private volatile boolean paused = true;

        private long startTimeMillis = 0;

        public CountdownHandler(ChestIconView chestIconView) {
            super(chestIconView);
        }

        public void scheduleFinish(int millis) {
            // Removing first leaves at most one finish message pending.
            removeMessages(MSG_FINISH);
            sendEmptyMessageDelayed(MSG_FINISH, millis);
        }

        public void startTicking() {
            // Clearing queued ticks before posting keeps a single tick chain even if this is
            // called twice.
            removeMessages(MSG_TICK);
            paused = false;
            startTimeMillis = SystemClock.elapsedRealtime();
            sendEmptyMessage(MSG_TICK);
        }

        public void stopTicking() {
            // paused also makes a tick that still gets delivered end the chain without reposting.
            paused = true;
            removeMessages(MSG_TICK);
        }

        @Override
        public void handleMessage(Message msg) {
            ChestIconView view = getOwner();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_FINISH:
                    // Without a listener the view stays in the opening state.
                    if (view.listener != null) {
                        view.updateState(STATE_WAITING, 0);
                        view.listener.onCountdownFinished();
                    }
                    break;

                case MSG_TICK:
                    if (paused) {
                        break;
                    }
                    long current = SystemClock.elapsedRealtime();
                    // Elapsed time is measured from the start, not counted per tick, so delays in
                    // the 1000 ms repost do not add up. Integer division floors, so 1999 ms gives
                    // 1.
                    long realEscapeSeconds = (current - startTimeMillis) / 1000;
                    view.onTick(realEscapeSeconds);
                    sendEmptyMessageDelayed(msg.what, 1000);
                    break;

                default:
                    break;
            }
        }

    }
}
