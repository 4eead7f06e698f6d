/*
 * Spins a ring image over a still center image in three phases. startDraw queues a delayed
 * message. When that message is handled, both images become visible and a set starts that fades
 * in, spins up and keeps turning at a constant speed without end. stopDraw raises isForceStop,
 * which the spin-up end or the next constant-speed turn checks before swapping in a slowing,
 * fading spin. When that slowdown ends, both images are hidden and RocketCallback.onEnd is called.
 * The flags shouldStart and isForceStop are shared by the public calls, the handler and the
 * animation listeners.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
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

public class AccelerateRocketLayout extends RelativeLayout implements LayoutListener {

    private static final String TAG = "AccelerateRocketLayout";
    /**
     * What code of the delayed start message; startDraw and stopDraw remove pending ones by this
     * code, so at most one start stays queued.
     */
    private static final int MSG_START_ROCKET = 256;
    private View rocketView;
    private RocketViewHolder viewHolder;
    private RocketHandler handler = new RocketHandler(this);
    /**
     * Set by startDraw and cleared when a start is cancelled, the view is detached or the slowdown
     * begins or ends after a stop; while set and no stop is requested, startDraw does nothing.
     */
    private boolean shouldStart = false;
    /**
     * Base duration in milliseconds from which every animation length is derived; the attribute
     * constructors must read it before initViews, because durations are fixed when the animations
     * are built.
     */
    private int repeatTime = 1000;
    /**
     * Raised by stopDraw and cleared only when a start message is handled; the animation listeners
     * poll it to decide when to slow down.
     */
    private boolean isForceStop = false;
    private Animation fadeInAnim;
    private Animation fadeOutAnim;
    private Animation accelerateAnim;
    private Animation linearRotateAnim;
    private Animation decelerateAnim;
    private RocketCallback callback;

    public AccelerateRocketLayout(Context context) {
        super(context);
        initViews(context);
    }

    public AccelerateRocketLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccelerateRocketLayout);
        // A missing repeat_time falls back to 1000 ms, the same value the single-argument
        // constructor keeps from the field default.
        repeatTime = typedArray.getInteger(R.styleable.AccelerateRocketLayout_repeat_time, 1000);
        typedArray.recycle();
        initViews(context);
    }

    public AccelerateRocketLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccelerateRocketLayout);
        repeatTime = typedArray.getInteger(R.styleable.AccelerateRocketLayout_repeat_time, 1000);
        typedArray.recycle();
        initViews(context);
    }

    public void setRocketCallback(RocketCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds every animation once with durations from the current repeatTime; later starts and
     * stops reuse these instances inside new AnimationSets.
     */
    private void initViews(Context context) {
        rocketView = View.inflate(context, R.layout.layout_rotation_rocket, null);

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The inflated view is sized to its content and centered in this layout.
        params.addRule(CENTER_IN_PARENT);
        addView(rocketView, params);

        viewHolder = new RocketViewHolder(rocketView);

        fadeInAnim = new AlphaAnimation(0.f, 1.f);
        fadeInAnim.setDuration(repeatTime);
        fadeOutAnim = new AlphaAnimation(1.f, 0.f);
        fadeOutAnim.setDuration(repeatTime);

        // 加速
        accelerateAnim = new RotateAnimation(0f, 60f, // 起始及结束角度，正右负左
                Animation.RELATIVE_TO_SELF, 0.5f, //水平参考点类型，X轴中心点
                Animation.RELATIVE_TO_SELF, 0.5f);//垂直参考点类型，Y轴中心点
        accelerateAnim.setRepeatCount(0);
        // With the default 1000 ms base, the spin-up takes 1500 ms to turn 60 degrees and starts
        // slowly under the accelerate interpolator.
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
                Log.d(TAG, "加速 onAnimationEnd");
                // A stop requested during spin-up is acted on when this animation ends.
                if (isForceStop) {
                    startDecelerate();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 匀速旋转
        linearRotateAnim = new RotateAnimation(60f, 420f, // 起始及结束角度，正右负左
                Animation.RELATIVE_TO_SELF, 0.5f, //水平参考点类型，X轴中心点
                Animation.RELATIVE_TO_SELF, 0.5f);//垂直参考点类型，Y轴中心点
        // Covers 360 degrees (60 to 420) per cycle; integer math gives 1000 * 2 / 3 = 666 ms per
        // turn with the default base, about one and a half turns per second.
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
                Log.d(TAG, "匀速 onAnimationEnd");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // A stop requested while the ring turns at constant speed waits for the current
                // turn to finish, up to 666 ms by default, before the slowdown takes over.
                if (isForceStop) {
                    startDecelerate();
                }
            }
        });

        // 减速
        decelerateAnim = new RotateAnimation(120f, 480f, // 起始及结束角度，正右负左
                Animation.RELATIVE_TO_SELF, 0.5f, //水平参考点类型，X轴中心点
                Animation.RELATIVE_TO_SELF, 0.5f);//垂直参考点类型，Y轴中心点
        // Turns from 120 to 480 degrees, one more full turn while slowing, over repeatTime,
        // alongside the fade-out of equal length.
        decelerateAnim.setDuration(repeatTime);
        decelerateAnim.setRepeatCount(0);
        decelerateAnim.setInterpolator(new DecelerateInterpolator(2f));
        decelerateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d(TAG, "减速 onAnimationEnd");
                // Clearing shouldStart lets the next startDraw queue a new spin; both images are
                // hidden before onEnd, so the callback sees the finished state.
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

        // The layout starts hidden; only a handled start message makes it visible.
        setAllVisible(INVISIBLE);
    }

    /**
     * Called from the handler right after it clears isForceStop; if a stop is set, it gives up and
     * clears shouldStart.
     */
    private void startAccelerate() {
        Log.d(TAG, "accelerateLinearRotation isForceStop:" + isForceStop);
        if (isForceStop) {
            shouldStart = false;
            return;
        }
        // 加速 + 匀速
        Log.d(TAG, "accelerateLinearRotation");
        if (viewHolder != null) {
            // Passing false keeps each child's own interpolator, so the spin-up accelerates, the
            // fade keeps its default and the loop stays constant; only the ring image moves.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(accelerateAnim);
            animationSet.addAnimation(fadeInAnim);
            animationSet.addAnimation(linearRotateAnim);
            viewHolder.aroundImage.startAnimation(animationSet);
        }
    }

    /**
     * Reached from the spin-up end or a constant-speed repeat once a stop is requested; starting
     * the new set on the ring replaces the running spin.
     */
    private void startDecelerate() {
        // 减速
        Log.d(TAG, "decelerateRotation isForceStop:" + isForceStop);
        if (viewHolder != null) {
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(decelerateAnim);
            animationSet.addAnimation(fadeOutAnim);
            viewHolder.aroundImage.startAnimation(animationSet);
        }

        // shouldStart is cleared as soon as the slowdown begins rather than when it ends.
        if (isForceStop) {
            shouldStart = false;
        }
    }

    /**
     * Queues a start after delayTime ms and replaces any pending one. Example: stopDraw during a
     * spin, then startDraw(300), passes because isForceStop is set; 300 ms later the handler
     * clears the flag and the spin-up replaces the slowdown.
     */
    public void startDraw(int delayTime) {
        Log.d(TAG, "startDraw shouldStart:" + shouldStart + " delayTime:" + delayTime);
        // A spin that is only winding down after stopDraw may be started again.
        if (!shouldStart || isForceStop) {
            shouldStart = true;
            handler.removeMessages(MSG_START_ROCKET);
            handler.sendEmptyMessageDelayed(MSG_START_ROCKET, delayTime);
        }
    }

    public void stopDraw() {
        Log.d(TAG, "stopDraw");
        isForceStop = true;
        // A message still pending means nothing is spinning yet, so shouldStart is dropped along
        // with the message; a running spin keeps it until startDecelerate clears it.
        if (handler.hasMessages(MSG_START_ROCKET)) {
            shouldStart = false;
        }
        handler.removeMessages(MSG_START_ROCKET);
    }

    @Override
    public void onLayoutStateChanged(@NonNull LayoutState state) {

    }

    /**
     * onStart fires when spin-up begins and onEnd after the slowdown ends with both images hidden;
     * a start cancelled before its message runs fires neither.
     */
    public interface RocketCallback {
        void onStart();

        void onEnd();
    }

    /**
     * Holds the layout weakly so a queued delayed start does not keep a discarded view alive;
     * built at field initialisation, it uses the Looper of the thread that creates the view.
     */
    protected static class RocketHandler extends Handler {
        private WeakReference<AccelerateRocketLayout> layoutRef;

        public RocketHandler(AccelerateRocketLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (layoutRef == null) {
                return;
            }
            AccelerateRocketLayout rocketLayout = layoutRef.get();
            if (rocketLayout == null) {
                return;
            }
            // A view no longer attached to a window skips the start and drops shouldStart, so a
            // later startDraw can try again.
            if (!ViewCompat.isAttachedToWindow(rocketLayout)) {
                rocketLayout.shouldStart = false;
                return;
            }

            switch (msg.what) {
                case MSG_START_ROCKET:
                    // isForceStop must be cleared before startAccelerate, which gives up while the
                    // flag is set.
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
     * Finds both images in the inflated layout; only aroundImage is animated, and both share one
     * visibility.
     */
    static class RocketViewHolder {
        ImageView aroundImage;
        ImageView centerImage;

        RocketViewHolder(View parent) {
            aroundImage = (ImageView) parent.findViewById(R.id.iv_rocket_around);
            centerImage = (ImageView) parent.findViewById(R.id.iv_rocket_center);
        }

    }

    /**
     * Sets the same visibility on both images; INVISIBLE keeps their space in the layout.
     */
    private void setAllVisible(int status) {
        if (viewHolder != null) {
            viewHolder.aroundImage.setVisibility(status);
            viewHolder.centerImage.setVisibility(status);
        }
    }
}
