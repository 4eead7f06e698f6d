/*
 * Inflates a tip bar for player gestures, attaches it to the activity's decor view as an overlay,
 * and fades it in and out. postShow, postHide and postHideDelay only queue messages; InnerHandler
 * later calls show or hide once it confirms the bar and its activity still exist. mScene is set
 * before the show message is queued and decides which icon show uses. hide ends in remove, which
 * detaches the view and drops queued messages. The fixed view id lets find locate the attached bar
 * from any context.
 */
package com.rallerel.player.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.lang.ref.WeakReference;

/**
 * 播放器手势时的提示SeekBar
 */
public class GestureTipsBar extends MgFrameLayout {
    private final static String TAG = "GestureTipsBar";

    /** Handler */
    private InnerHandler mHandler;

    /** Controls */
    private ImageView mIvIcon;
    private GestureTipProgress mPbValue;

    /**
     * Written by postShow and read when the queued show runs, and by isVolumeBar and
     * isBrightnessBar.
     */
    private int mScene;
    /**
     * Set on the first show; later shows return early so the fade-in does not restart.
     */
    private boolean isShowed;

    private Context context;

    public static class Scene {
        public static final int VOLUME = 1; // 音量
        public static final int BRIGHTNESS = 2; // 亮度
    }

    public GestureTipsBar(Context context) throws Throwable {
        super(context);
        this.context = context;
        initViews();
    }

    public GestureTipsBar(Context context, @Nullable AttributeSet attrs) throws Throwable {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public GestureTipsBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @WithTryCatchRuntime
    private void initViews() throws Throwable {
        LayoutInflater.from(context).inflate(R.layout.layout_gesture_tips_bar, this, true);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
        mPbValue = (GestureTipProgress) findViewById(R.id.pb_value);
        // Starts transparent so the bar is invisible until show animates alpha up.
        setAlpha(0.0f);
        mHandler = new InnerHandler(this);

        // 依然保持id，之前的逻辑有对其的查找
        setId(R.id.id_gesture_progress_bar);

        // Without a live activity the bar is never attached, so find cannot return it.
        Activity activity = AppBaseInfoUtil.getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /*** show & hide helper ***/

    @WithTryCatchRuntime
    public void postShow(int scene) throws Throwable {
        mScene = scene;
        // Show runs later on the handler, which first checks that the activity is not finishing.
        mHandler.sendEmptyMessage(InnerHandler.MSG_SHOW);
    }

    @WithTryCatchRuntime
    private void show() {
        if (isShowed) {
            return;
        }

        // The cast relies on the decor view giving FrameLayout params; e.g. a 72px status bar plus
        // 15dp at density 3 (45px) gives a 117px top margin.
        FrameLayout.LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = DisplayHelper.getStatusBarHeight(context) + ScreenUtil.dip2px(context, 15);
        setLayoutParams(lp);

        // Fades from fully transparent to opaque over 200 ms.
        ObjectAnimator.ofFloat(this, "alpha", new float[]{0.f, 1.0f}).setDuration(200).start();
        switch (mScene) {
            case Scene.VOLUME:
                mIvIcon.setImageResource(R.drawable.icon_volume_tips);
                break;
            case Scene.BRIGHTNESS:
                mIvIcon.setImageResource(R.drawable.icon_light_tips);
                break;
            // An unknown scene has no icon, so the bar is detached instead.
            default:
                remove();
                break;
        }

        isShowed = true;
    }

    @WithTryCatchRuntime
    public void postHide() throws Throwable {
        mHandler.sendEmptyMessage(InnerHandler.MSG_HIDE);
    }

    @WithTryCatchRuntime
    public void postHideDelay() throws Throwable {
        // Hide fires one second later unless remove clears the queue first.
        mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_HIDE, 1000);
    }

    @WithTryCatchRuntime
    private void hide() {
        // Fades out over 200 ms and detaches only once the animation ends, so the fade stays
        // visible.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 0.0f});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove();
            }
        });
        animator.setDuration(200).start();
    }

    @WithTryCatchRuntime
    public void remove() {
        // Drops queued show or hide messages so none runs on a detached bar.
        removeAllMessages();

        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /*** helper ***/

    @WithTryCatchRuntime
    public void setProgress(int value) throws Throwable {
        if (mPbValue != null) {
            mPbValue.setProgress(value);
        }
    }

    public int getMaxProgress() {
        // Falls back to 100 when the progress view was not found.
        return mPbValue != null ? mPbValue.getMaxProgress() : 100;
    }

    public boolean isVolumeBar() {
        return mScene == Scene.VOLUME;
    }

    public boolean isBrightnessBar() {
        return mScene == Scene.BRIGHTNESS;
    }

    @Nullable
    @WithTryCatchRuntime
    public static GestureTipsBar find(Context context) throws Throwable {
        // Returns null when there is no live activity or no view with the id; the cast assumes
        // that view is this class.
        Activity activity = AppBaseInfoUtil.getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        return (GestureTipsBar) activity.getWindow().getDecorView().findViewById(R.id.id_gesture_progress_bar);
    }

    @WithTryCatchRuntime
    private void removeAllMessages() {
        if (mHandler != null) {
            // A null token removes every pending callback and message of this handler.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /*** InnerHandler ***/

    public static class InnerHandler extends Handler {
        static final int MSG_SHOW = 1;
        static final int MSG_HIDE = 2;
        /**
         * Weak so queued messages do not keep the bar and its context alive.
         */
        WeakReference<GestureTipsBar> mWr;

        InnerHandler(GestureTipsBar bar) {
            mWr = new WeakReference<>(bar);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(@NonNull Message msg) {
            // Messages are dropped if the bar was collected or its activity is finishing.
            if (mWr == null) {
                return;
            }

            GestureTipsBar bar = mWr.get();
            if (bar == null) {
                return;
            }

            Activity activity = AppBaseInfoUtil.getActivity(bar.context);
            if (activity == null || activity.isFinishing()) {
                return;
            }

            switch (msg.what) {
                case InnerHandler.MSG_SHOW:
                    bar.show();
                    break;

                case InnerHandler.MSG_HIDE:
                    bar.hide();
                    break;
            }
        }
    }
}
