/*
 * Shows a spinning ring over a still center image and is created only from code. startDraw queues
 * a delayed message; when it is handled, the images appear and a set fades in, spins up and keeps
 * turning at a constant speed without end. stopDraw raises isForceStop, which the spin-up end or
 * the next turn checks before swapping in a slowing, fading spin that hides the images and calls
 * onEnd. Every set here shares one LinearInterpolator, and startDraw does not reschedule while
 * shouldStart is still set.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.player.R;
import com.rallerel.player.layout.LayoutListener;
import com.rallerel.player.layout.LayoutState;

import java.lang.ref.WeakReference;

public class PlaySpeedView extends RelativeLayout implements LayoutListener {

    /**
     * What code of the delayed start message; stopDraw removes pending ones by it.
     */
    private static final int TAG_MSG_WHAT = 256;
    private View rocketView;
    private PlaySpeedViewHolder viewHolder;
    private PlaySpeedHandler handler = new PlaySpeedHandler(this);
    /**
     * Set by startDraw and cleared when a start is cancelled, the view is detached or the slowdown
     * begins or ends after a stop; while set, startDraw is ignored.
     */
    private boolean shouldStart = false;
    /**
     * Only the Context constructor exists, so every duration derives from this 1000 ms default.
     */
    private int repeatTime = 1000;
    /**
     * Raised by stopDraw and cleared by the handler just before a start; the listeners poll it.
     */
    private boolean isForceStop = false;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Animation accelerateAnim;
    private Animation linearRotateAnim;
    private Animation decelerateAnim;
    private PlaySpeedCallback callback;

    public PlaySpeedView(Context context) {
        super(context);
        initViews(context);
    }

    public void setRocketCallback(PlaySpeedCallback callback) {
        this.callback = callback;
    }

    private void initViews(Context context) {
        rocketView = View.inflate(context, R.layout.layout_rotation_rocket, null);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(rocketView, params);

        viewHolder = new PlaySpeedViewHolder(rocketView);

        fadeInAnim = new AlphaAnimation(0.f, 1.f);
        fadeInAnim.setDuration(repeatTime);
        fadeOutAnim = new AlphaAnimation(1.f, 0.f);
        fadeOutAnim.setDuration(repeatTime);

        // accelerated
        accelerateAnim = new RotateAnimation(0f, 60f,
                Animation.RELATIVE_TO_SELF, 0.5f, //水平参考点类型，X轴中心点
                Animation.RELATIVE_TO_SELF, 0.5f);//垂直参考点类型，Y轴中心点
        accelerateAnim.setRepeatCount(0);
        // Takes 1500 ms to turn 60 degrees with the 1000 ms base.
        accelerateAnim.setDuration(repeatTime * 3 / 2);
        accelerateAnim.setInterpolator(new AccelerateInterpolator(2f));
        accelerateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isForceStop) {
                    startDecelerate();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Line speed rotation
        linearRotateAnim = new RotateAnimation(60f, 420f,
                Animation.RELATIVE_TO_SELF, 0.5f, //水平参考点类型，X轴中心点
                Animation.RELATIVE_TO_SELF, 0.5f);//垂直参考点类型，Y轴中心点
        // One 360-degree turn every 666 ms (2000 / 3 in integer math), repeated until the set is
        // replaced.
        linearRotateAnim.setDuration(repeatTime * 2 / 3);
        linearRotateAnim.setRepeatCount(Animation.INFINITE); // 无限循环播放
        LinearInterpolator lin = new LinearInterpolator();
        linearRotateAnim.setInterpolator(lin);
        linearRotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // A stop requested while spinning is acted on at the end of the current turn, so
                // the slowdown can lag stopDraw by up to one turn.
                if (isForceStop) {
                    startDecelerate();
                }
            }
        });

        // decelerate
        decelerateAnim = new RotateAnimation(120f, 480f,
                Animation.RELATIVE_TO_SELF, 0.5f, // 水平参考点类型，X轴中心点
                Animation.RELATIVE_TO_SELF, 0.5f); // 垂直参考点类型，Y轴中心点
        // Turns from 120 to 480 degrees, one more full turn, over 1000 ms while fading out.
        decelerateAnim.setDuration(repeatTime);
        decelerateAnim.setRepeatCount(0);
        decelerateAnim.setInterpolator(new DecelerateInterpolator(2f));
        decelerateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing shouldStart here lets a later startDraw queue a new spin; both images
                // are hidden before onEnd.
                shouldStart = false;
                setAllVisible(INVISIBLE);
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starts hidden until a start message is handled.
        setAllVisible(INVISIBLE);
    }

    private void startAccelerate() {
        if (isForceStop) {
            shouldStart = false;
            return;
        }
        // 加速 + 匀速
        if (viewHolder != null) {
            // Passing true shares the set's interpolator, so each child is given the
            // LinearInterpolator set below in place of its own, and the spin-up turns at a steady
            // rate.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(accelerateAnim);
            animationSet.addAnimation(fadeInAnim);
            animationSet.addAnimation(linearRotateAnim);
            animationSet.setInterpolator(new LinearInterpolator());
            viewHolder.aroundImage.startAnimation(animationSet);
        }
    }

    /**
     * Replaces whatever runs on the ring with a fading slowdown; reached only from the listeners
     * once a stop is requested.
     */
    private void startDecelerate() {
        // Slow down
        if (viewHolder != null) {
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(decelerateAnim);
            animationSet.addAnimation(fadeOutAnim);
            animationSet.setInterpolator(new LinearInterpolator());
            viewHolder.aroundImage.startAnimation(animationSet);
        }

        // shouldStart is cleared as the slowdown starts, so a startDraw arriving now can queue a
        // fresh spin.
        if (isForceStop) {
            shouldStart = false;
        }
    }

    /**
     * Ignored while shouldStart is set, even after stopDraw. Example: a stop during a turn leaves
     * shouldStart true until that turn ends, so a startDraw in that gap does nothing; once
     * startDecelerate clears it, startDraw(200) queues a start that clears isForceStop 200 ms
     * later.
     */
    public void startDraw(int delayTime) {
        if (!shouldStart) {
            shouldStart = true;
            handler.sendEmptyMessageDelayed(TAG_MSG_WHAT, delayTime);
        }
    }

    public void stopDraw() {
        isForceStop = true;
        // A pending message means nothing spins yet, so shouldStart is dropped along with it; a
        // running spin keeps shouldStart until the slowdown begins.
        if (handler.hasMessages(TAG_MSG_WHAT)) {
            shouldStart = false;
        }
        handler.removeMessages(TAG_MSG_WHAT);
    }

    @Override
    public void onLayoutStateChanged(@NonNull LayoutState state) {

    }

    /**
     * onStart fires when the spin-up begins and onEnd when the slowdown ends.
     */
    public interface PlaySpeedCallback {
        void onStart();

        void onEnd();
    }

    /**
     * Holds the view weakly so a queued start does not keep it alive; skips the start and clears
     * shouldStart if the view has left its window.
     */
    protected static class PlaySpeedHandler extends Handler {
        private WeakReference<PlaySpeedView> viewRef;

        public PlaySpeedHandler(PlaySpeedView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef == null) {
                return;
            }
            PlaySpeedView rocketLayout = viewRef.get();
            if (rocketLayout == null) {
                return;
            }
            if (!ViewCompat.isAttachedToWindow(rocketLayout)) {
                rocketLayout.shouldStart = false;
                return;
            }

            switch (msg.what) {
                case TAG_MSG_WHAT:
                    // Must come before startAccelerate, which gives up while isForceStop is set.
                    rocketLayout.isForceStop = false;
                    rocketLayout.setAllVisible(VISIBLE);
                    rocketLayout.startAccelerate();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Looks up both images; only aroundImage is animated.
     */
    static class PlaySpeedViewHolder {
        ImageView aroundImage;
        ImageView centerImage;

        PlaySpeedViewHolder(View parent) {
            aroundImage = (ImageView) parent.findViewById(R.id.iv_rocket_around);
            centerImage = (ImageView) parent.findViewById(R.id.iv_rocket_center);
        }

    }

    /**
     * Applies one visibility to both images.
     */
    private void setAllVisible(int status) {
        if (viewHolder != null) {
            viewHolder.aroundImage.setVisibility(status);
            viewHolder.centerImage.setVisibility(status);
        }
    }
}
