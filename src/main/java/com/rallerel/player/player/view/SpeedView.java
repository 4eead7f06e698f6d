/*
 * Draws the speed-up rocket overlay: a background bar that slides in and fades, plus three arrows
 * that light one after another. setSpeedForward must run first, since it picks the forward or
 * reverse container and sizes arrows, text and margins for the screen mode. startDraw then reads
 * mSpeedForward to choose which bar and arrows to animate, and tells the message dispatcher
 * acceleration is on. stopDraw ends both animators, cancels pending fades, zeroes every arrow and
 * reports acceleration off. The one-argument constructor skips init, so the view fields stay null
 * and these calls throw inside their try blocks.
 */
package com.rallerel.player.player.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.MgFrameLayout;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.widget.SpeedArcBgView;
import com.cyvenor.crashhandler.MgtvCrashHandler;

/**
 * 倍速火箭view
 * {@link SpeedArcBgView} 背景条，ll_forward_arrow_container / ll_reverse_arrow_container 箭头
 */

public class SpeedView extends MgFrameLayout {
    private static final String TAG = "SpeedView";

    private PlayerLayer mPlayerLayer;

    /**
     * Direction last given to setSpeedForward, false until then; startDraw and isSpeedForward read
     * it.
     */
    private boolean mSpeedForward;
    private SpeedArcBgView mForwardBgView;
    private SpeedArcBgView mReverseBgView;
    private LinearLayout mForwardArrowContainerLl;
    private LinearLayout mReverseArrowContainerLl;
    private View mForwardIv;
    private View mForwardIv2;
    private View mForwardIv3;
    private View mForwardContainer;
    private View mReverseContainer;
    private TextView mForwardTv;
    private TextView mReverseTv;
    private View mReverseIv;
    private View mReverseIv2;
    private View mReverseIv3;

    // 背景条平移并渐显，结束后淡出
    private ObjectAnimator mBreatheAnimator;
    // 三个箭头依次渐隐渐显，无限循环
    private ValueAnimator mArrowAnimator;

    public SpeedView(@NonNull Context context) {
        super(context);
    }

    public SpeedView(@NonNull Context context, PlayerLayer layer) {
        super(context);
        mPlayerLayer = layer;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rotation_rocket, this, true);
        mForwardBgView = (SpeedArcBgView) findViewById(R.id.sabv_forward);
        mReverseBgView = (SpeedArcBgView) findViewById(R.id.sabv_reverse);

        mReverseIv = findViewById(R.id.iv_reverse);
        mReverseIv2 = findViewById(R.id.iv_reverse_two);
        mReverseIv3 = findViewById(R.id.iv_reverse_three);

        mForwardIv = findViewById(R.id.iv_forward);
        mForwardIv2 = findViewById(R.id.iv_forward_two);
        mForwardIv3 = findViewById(R.id.iv_forward_three);

        mForwardContainer = findViewById(R.id.rl_forward);
        mReverseContainer = findViewById(R.id.rl_reverse);

        mForwardTv = (TextView) findViewById(R.id.tv_forward_tip);
        mReverseTv = (TextView) findViewById(R.id.tv_reverse_tip);

        mForwardArrowContainerLl = (LinearLayout) findViewById(R.id.ll_forward_arrow_container);
        mReverseArrowContainerLl = (LinearLayout) findViewById(R.id.ll_reverse_arrow_container);
    }

    public void setSpeedForward(boolean speedForward) {
        try {
            mSpeedForward = speedForward;

            mForwardBgView.setIsSpeedForward(speedForward);
            // Full screen means exactly NORMAL_FULLSCREEN; any other mode counts as not full
            // screen, both here and for the sizes below.
            mForwardBgView.setIsFullScreen(PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_FULLSCREEN);

            mReverseBgView.setIsSpeedForward(speedForward);
            mReverseBgView.setIsFullScreen(PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_FULLSCREEN);

            mForwardContainer.setVisibility(mSpeedForward ? View.VISIBLE : View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the hidden container's space in the layout.
            mReverseContainer.setVisibility(mSpeedForward ? View.INVISIBLE : View.VISIBLE);

            int arrowContainerDistance = getContext().getResources().getDimensionPixelSize(R.dimen.dp_90);
            int arrowWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_16_5);
            int arrowHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_18);

            // The defaults are the full-screen sizes (dp_90 gap, dp_16_5 by dp_18 arrows, 20 dip
            // text); any other mode swaps in dp_30, dp_13_5 by dp_15 and 16 dip.
            float textSize = 20.0f;
            if (PlayerCenter.sScreenMode != PlayerCenter.State.NORMAL_FULLSCREEN) {
                arrowContainerDistance = getContext().getResources().getDimensionPixelSize(R.dimen.dp_30);
                arrowWidth = getContext().getResources().getDimensionPixelSize(R.dimen.dp_13_5);
                arrowHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp_15);
                textSize = 16.0f;
            }

            mForwardTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            mReverseTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

            ViewGroup.LayoutParams layoutParams = mForwardIv.getLayoutParams();
            layoutParams.width = arrowWidth;
            layoutParams.height = arrowHeight;
            mForwardIv.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams2 = mForwardIv2.getLayoutParams();
            layoutParams2.width = arrowWidth;
            layoutParams2.height = arrowHeight;
            mForwardIv2.setLayoutParams(layoutParams2);

            ViewGroup.LayoutParams layoutParams3 = mForwardIv3.getLayoutParams();
            layoutParams3.width = arrowWidth;
            layoutParams3.height = arrowHeight;
            mForwardIv3.setLayoutParams(layoutParams3);

            layoutParams = mReverseIv.getLayoutParams();
            layoutParams.width = arrowWidth;
            layoutParams.height = arrowHeight;
            mReverseIv.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams4 = mReverseIv2.getLayoutParams();
            layoutParams4.width = arrowWidth;
            layoutParams4.height = arrowHeight;
            mReverseIv2.setLayoutParams(layoutParams4);

            ViewGroup.LayoutParams layoutParams5 = mReverseIv3.getLayoutParams();
            layoutParams5.width = arrowWidth;
            layoutParams5.height = arrowHeight;
            mReverseIv3.setLayoutParams(layoutParams5);

            // The cast needs the arrow container's parent to be a RelativeLayout; otherwise the
            // ClassCastException goes to the catch and is reported, and the changes made above it
            // stay applied.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mForwardArrowContainerLl.getLayoutParams();
            // Forward arrows are offset from the start edge and reverse arrows from the end edge
            // by the same distance.
            params.setMarginStart(arrowContainerDistance);
            mForwardArrowContainerLl.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) mReverseArrowContainerLl.getLayoutParams();
            params.setMarginEnd(arrowContainerDistance);
            mReverseArrowContainerLl.setLayoutParams(params);
        } catch (Throwable e) {
            // Reports any failure to the crash handler instead of throwing it to the caller.
            MgtvCrashHandler.getInstance().sendCustomError(e);
        }
    }

    public void startDraw() {
        try {
            mPlayerLayer.mMsgDispatcher.msgIsAccelerating(true);
            // Chosen from the flag set by setSpeedForward; the other bar is not animated.
            SpeedArcBgView pendingView = mSpeedForward ? mForwardBgView : mReverseBgView;
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            // Half the screen width times 0.8; on a 1080 px wide screen, 1080 >> 1 is 540 and the
            // bar travels 432 px.
            float distance = 0.8f * (screenWidth >> 1); // 背景条平移距离：半屏宽的0.8倍
            // The bar's current offset is both the end point and the base for the start point, so
            // the bar settles back where it was.
            float srcX = pendingView.getTranslationX();
            // Forward starts to the right of srcX and reverse to the left, so each bar slides back
            // to srcX from its own side over 500 ms.
            float dirX = mSpeedForward ? srcX + distance : srcX - distance;
            Log.i(TAG, "mBreatheAnimator ,distance:" + distance + ",srcX:" + srcX);
            mBreatheAnimator = ObjectAnimator.ofFloat(pendingView, "translationX", dirX, srcX);
            mBreatheAnimator.setDuration(500);
            mBreatheAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    // Alpha follows progress but never drops below 0.3: it stays 0.3 until the
                    // animated fraction reaches 0.3, is 0.5 at fraction 0.5 and is 1 at the end.
                    pendingView.setAlpha(Math.max(fraction, 0.3f));
                }
            });
            mBreatheAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the slide the bar holds its alpha for 500 ms, then fades to 0 over
                    // 1000 ms; animate() starts on its own, so no start call is needed.
                    pendingView.clearAnimation();
                    pendingView.animate()
                            .alpha(0f)
                            .setDuration(1000)
                            .setStartDelay(500);
                }
            });
            mBreatheAnimator.start();

            // The reverse arrows are taken in the opposite order, so the lighting sequence runs
            // the other way.
            final View pendingIv1 = mSpeedForward ? mForwardIv : mReverseIv3;
            final View pendingIv2 = mSpeedForward ? mForwardIv2 : mReverseIv2;
            final View pendingIv3 = mSpeedForward ? mForwardIv3 : mReverseIv;

            // Four evenly spaced keyframes over 900 ms split the animated fraction into three
            // equal segments, one per arrow handoff.
            mArrowAnimator = ValueAnimator.ofFloat(3.0f, 2.0f, 1.0f, 0.0f);
            mArrowAnimator.setDuration(900);
            mArrowAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mArrowAnimator.setRepeatMode(ValueAnimator.RESTART);
            mArrowAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // A value of 2.5 gives 0.5, so the first arrow is half faded out while the
                    // second is half in. The same happens between the second and third above 1.0.
                    // Below 1.0 the third fades out alone, and then the loop restarts at 3.0 with
                    // the first arrow fully lit.
                    if (value > 2.0f) {
                        value -= 2;
                        pendingIv1.setAlpha(value);
                        pendingIv2.setAlpha(1 - value);
                        pendingIv3.setAlpha(0f);
                    } else if (value > 1.0f) {
                        value -= 1;
                        pendingIv1.setAlpha(0f);
                        pendingIv2.setAlpha(value);
                        pendingIv3.setAlpha(1 - value);
                    } else {
                        pendingIv1.setAlpha(0f);
                        pendingIv2.setAlpha(0f);
                        pendingIv3.setAlpha(value);
                    }
                }
            });
            mArrowAnimator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void stopDraw() {
        try {
            // Reports acceleration off before anything else, so the dispatcher is told even if a
            // later step throws.
            mPlayerLayer.mMsgDispatcher.msgIsAccelerating(false);
            if (mBreatheAnimator != null) {
                // end() jumps the slide to srcX and fires onAnimationEnd, which queues the delayed
                // fade; the animate().cancel() calls below remove that fade.
                mBreatheAnimator.end();
            }
            if (mArrowAnimator != null) {
                mArrowAnimator.end();
            }
            mForwardBgView.clearAnimation();
            mForwardBgView.animate().cancel();
            mReverseBgView.clearAnimation();
            mReverseBgView.animate().cancel();
            // 直接变为0f
            mForwardIv.setAlpha(0f);
            mForwardIv2.setAlpha(0f);
            mForwardIv3.setAlpha(0f);

            mReverseIv.setAlpha(0f);
            mReverseIv2.setAlpha(0f);
            mReverseIv3.setAlpha(0f);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isSpeedForward() {
        return mSpeedForward;
    }
}
