/*
 * Chest widget driven by a status value. It starts uninitialised and hidden, counts down, becomes
 * claimable, then moves through opening and opened, or is marked over. A handler ticks once a
 * second and passes elapsed seconds to updateTime, which switches to claimable when the countdown
 * ends. A click while claimable plays the one-shot opening animation, and after its length plus
 * 500 ms the handler marks the chest opened and notifies the listener.
 */
package com.cyvenor.live.gift.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.toolkit.thread.BaseInnerHandler;

public class ChestIconView extends FrameLayout implements View.OnClickListener {

    /**
     * Only OK, OVER and COUNT_DOWN set text and selection state; OPENING and OPENED leave the
     * previous text in place.
     */
    public static final int CHEST_STATUS_UNINIT = 0;
    public static final int CHEST_STATUS_COUNT_DOWN = 1;
    public static final int CHEST_STATUS_OK = 2;
    public static final int CHEST_STATUS_OPENING = 3;
    public static final int CHEST_STATUS_OPENED = 4;
    public static final int CHEST_STATUS_OVER = 5;

    private FrameLayout mChestRoot;
    private ImageView mChestAnimalView;
    private AnimationDrawable mChestAnimal;
    private TextView mChestInfo;
    private volatile int mStatus = CHEST_STATUS_UNINIT;
    /**
     * Countdown length in seconds, measured from the last startTick.
     */
    private volatile long mCountDown = 0;

    private final ChestInnerHandler mHandler = new ChestInnerHandler(this);
    private ChestIconListener mListener = null;

    private static class ChestInnerHandler extends BaseInnerHandler<ChestIconView> {
        public static final int INVOKE_OPEN_CHEST = 1;
        public static final int TIME_TICK = 2;

        private long mStartTick = 0;
        private volatile boolean mStopCount = true;

        public ChestInnerHandler(ChestIconView target) {
            super(target);
        }

        /**
         * Any pending open message is removed first, so only one open notification can be queued.
         */
        public void invokeOpenChest(int delay) {
            removeMessages(INVOKE_OPEN_CHEST);
            sendEmptyMessageDelayed(INVOKE_OPEN_CHEST, delay);
        }

        public void startTick() {
            removeMessages(TIME_TICK);
            mStopCount = false;
            // Elapsed time is taken from elapsedRealtime, so changes to the wall clock do not
            // shift the countdown.
            mStartTick = SystemClock.elapsedRealtime();
            sendEmptyMessage(TIME_TICK);
        }

        public void stopTick() {
            mStopCount = true;
            removeMessages(TIME_TICK);
        }

        @Override
        public void handleMessage(Message msg) {
            ChestIconView view = getTarget();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case INVOKE_OPEN_CHEST: {
                    // With no listener set, nothing happens and the status stays OPENING.
                    if (view.mListener != null) {
                        view.updateChest(CHEST_STATUS_OPENED, 0);
                        view.mListener.onOpenChest();
                    }
                }
                break;

                case TIME_TICK: {
                    if (!mStopCount) { // stop count处理
                        // The delta is recomputed from the start each tick rather than
                        // incremented, so late messages do not add up to drift.
                        long delta = (SystemClock.elapsedRealtime() - mStartTick) / 1000;
                        view.updateTime(delta);
                        sendEmptyMessageDelayed(msg.what, 1000);
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    public ChestIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChestIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Reloads the animation drawable and re-reads mChestAnimal, so a later start() acts on the
     * drawable now shown.
     */
    private void resetAnimal() {
        mChestAnimalView.setImageDrawable(null);
        mChestAnimalView.setImageResource(R.drawable.chest_open_anim);
        mChestAnimal = (AnimationDrawable) mChestAnimalView.getDrawable();
    }

    public void initView(Context context) {
        inflate(context, R.layout.chest_icon_layout, this);
        mChestRoot = (FrameLayout) findViewById(R.id.fl_chest_root);
        mChestAnimalView = (ImageView) findViewById(R.id.iv_chest_animal);
        resetAnimal();

        mChestInfo = (TextView) findViewById(R.id.tv_chest_status_info);
        updateChest(CHEST_STATUS_UNINIT, 0);

        mChestRoot.setOnClickListener(this);
    }

    public void setChestIconListener(ChestIconListener listener) {
        mListener = listener;
    }

    public void reset() {
        updateChest(CHEST_STATUS_UNINIT, 0);
        mHandler.stopTick();
        mHandler.removeMessages(ChestInnerHandler.INVOKE_OPEN_CHEST);
    }

    /**
     * Any status other than UNINIT shows the animation and text; UNINIT hides both but keeps their
     * space.
     */
    private void updateChest(int status, int time) {
        mStatus = status;

        if (mStatus != CHEST_STATUS_UNINIT) {
            mChestAnimalView.setVisibility(VISIBLE);
            mChestInfo.setVisibility(VISIBLE);
        } else {
            mChestAnimalView.setVisibility(INVISIBLE);
            mChestInfo.setVisibility(INVISIBLE);
        }

        updateChestInfo(status, time);
    }

    private void updateChestInfo(int status, int time) {
        if (status == CHEST_STATUS_OK) {
            resetAnimal();
            mChestRoot.setSelected(true);
            mChestInfo.setText("免费领取");
        } else if (status == CHEST_STATUS_OVER) {
            resetAnimal();
            mChestRoot.setSelected(false);
            mChestInfo.setText("已领完");
        } else if (status == CHEST_STATUS_COUNT_DOWN) {
            resetAnimal();
            mChestRoot.setSelected(false);

            // Minutes and seconds are not zero-padded: 125 s shows as "2:5".
            int minute = time / 60;
            int second = time % 60;
            mChestInfo.setText(minute + ":" + second);
        }
    }

    /**
     * Switches to COUNT_DOWN right away and then ticks until updateTime reaches the given number
     * of seconds.
     */
    public void startCountDown(int time) {
        mCountDown = time;
        updateChest(CHEST_STATUS_COUNT_DOWN, time);
        mHandler.startTick();
    }

    public void setChestOver() {
        updateChest(CHEST_STATUS_OVER, 0);
    }

    /**
     * Sums the frame durations in milliseconds, e.g. 10 frames of 80 ms give 800.
     */
    public int getTotalDuring(AnimationDrawable animation) {
        int total = 0;
        for (int i = 0; i < animation.getNumberOfFrames(); ++i) {
            total += animation.getDuration(i);
        }

        return total;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(mChestRoot)) {
            // Clicks are ignored in every status except OK, so repeated taps during opening cannot
            // queue a second open.
            if (mStatus == CHEST_STATUS_OK) {
                updateChest(CHEST_STATUS_OPENING, 0);

                if (mChestAnimal != null) {
                    mChestAnimal.setOneShot(true);
                    mChestAnimal.start();
                    mHandler.invokeOpenChest(getTotalDuring(mChestAnimal) + 500);
                }
            }
        }
    }

    private void updateTime(long delta) {
        if (mStatus == CHEST_STATUS_COUNT_DOWN) { // 处理倒计时
            // With a 60 s countdown, delta 45 shows "0:15" and delta 60 switches to OK. Later
            // ticks then do nothing, because the status is no longer COUNT_DOWN.
            if (mCountDown <= delta) { // 倒计时完成
                updateChest(CHEST_STATUS_OK, 0);
            } else { // 更新剩余时间
                updateChest(CHEST_STATUS_COUNT_DOWN, (int) (mCountDown - delta));
            }
        }
    }

    /**
     * Stops ticking only; a queued open message can still fire.
     */
    public void release() {
        mHandler.stopTick();
    }

    public interface ChestIconListener {
        void onOpenChest();
    }
}
