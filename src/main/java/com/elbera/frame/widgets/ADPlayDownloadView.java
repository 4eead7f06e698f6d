/*
 * Download button variant with its own asset layout and an asset nine-patch background. While
 * attached to a window, it plays a pulsing scale animation once a minute. A self-reposting
 * Runnable keeps the schedule, and a Handler that holds only a weak reference to the view starts
 * each animation. stop, called on detach, removes all posted work and cancels the animation.
 */
package com.elbera.frame.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.elbera.support.util.AssetsTool;

import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParser;

public class ADPlayDownloadView extends ADDownloadView {
    private Context context;

    public ADPlayDownloadView(Context context) {
        super(context);
        this.context = context;
    }

    public ADPlayDownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ADPlayDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ADPlayDownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    protected XmlPullParser getLayoutXml() {
        // Called from the superclass constructor through init, so it must rely only on
        // getContext(), not on fields of this class.
        return AssetsTool.getLayoutXmlPullParser(getContext(), "layout_elbera_view_playaddownload");
    }

    @Override
    protected int getDownloadConitinueColor() {
        return Color.parseColor("#DA6A10");
    }

    @Override
    protected int getDownloadNotConitinueColor() {
        return Color.parseColor("#DA6A10");
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // The layout must contain a view tagged "download_bg", or this throws during construction.
        findViewWithTag("download_bg").setBackground(AssetsTool.getDrawableFromAssets(context, "ic_elbera_download_button_bg.9.png"));
        findViewWithTag("download_cover");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new handler is made on each attach because stop sets it to null on detach; start then
        // schedules the first run.
        mHandler = new MyHandler(this);
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /**
     * The last animation started, kept so stop can cancel it.
     */
    private ScaleAnimation scaleAnimation;

    /**
     * Static with a weak reference, so queued messages do not keep a detached view alive; the
     * message code is ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<ADPlayDownloadView> viewWeakReference;

        public MyHandler(ADPlayDownloadView adPlayDownloadView) {
            viewWeakReference = new WeakReference<>(adPlayDownloadView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while starting the animation is swallowed without logging.
            try {
                ADPlayDownloadView adPlayDownloadView = viewWeakReference.get();
                if (adPlayDownloadView != null) {
                    adPlayDownloadView.scaleAnimation = adPlayDownloadView.getScaleAnimation();
                    adPlayDownloadView.startAnimation(adPlayDownloadView.scaleAnimation);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Builds a new animation on each tick, or returns null without a context. Pivot values passed
     * to this constructor are absolute pixels from the view's left and top. A repeat count of 5
     * means 6 passes of 1200 ms each, 7200 ms in all. With REVERSE the sixth pass runs backward,
     * so the view ends at scale 1 and fill-after keeps it there.
     */
    private ScaleAnimation getScaleAnimation() {
        if (getContext() == null) {
            return null;
        }
        // 第一个参数表示动画开始时X的缩放
        // 第二个参数表示动画结束时X的缩放
        // 第三个参数表示动画开始时Y的缩放
        // 第四个参数表述动画结束时Y的缩放
        // 第五、六个参数表示缩放中心点的X、Y坐标。
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, 0.6f, 0.6f);
        // 设置该动画的展示时长
        scaleAnimation.setDuration(1200);
        // 动画停留在什么地方
        scaleAnimation.setFillAfter(true);
        // view显示之前设置动画
        scaleAnimation.setFillBefore(true);
        // 动画播放次数
        scaleAnimation.setRepeatCount(5);
        //动画重复模式
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // 减速插值器
        scaleAnimation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        return scaleAnimation;
    }

    /**
     * Set by start and cleared by stop; it both prevents double scheduling and gates each tick.
     */
    private volatile boolean isPlayGif; //播放开关

    /**
     * 开始定时播放缩放动画，每60秒一次
     */
    private void start() {
        // A second start while already running schedules nothing; only stop resets the flag.
        if (!isPlayGif) {
            isPlayGif = true;

            if (mHandler != null) {
                // The first tick comes 60000 ms after attach, and each run reposts itself. The
                // runnable reads the current mHandler field, so the chain ends once stop nulls it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mHandler != null && isPlayGif) {
                            mHandler.sendEmptyMessage(0);
                        }
                        if (mHandler != null) {
                            mHandler.postDelayed(this, 60000);
                        }
                    }
                }, 60000);
            }
        }
    }

    /**
     * Non-null only between an attach and the next stop.
     */
    private MyHandler mHandler;

    /**
     * 停止播放动画
     */
    public void stop() {
        // The flag is cleared first, so a tick that still runs sends no message.
        isPlayGif = false;
        //清理msg
        if (mHandler != null) {
            // A null token removes every pending callback and message, including the reposting
            // runnable.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (scaleAnimation != null) {
            // Cancels the animation and clears it from the view, so the view does not stay at a
            // scaled fill-after state.
            scaleAnimation.cancel();
            clearAnimation();
        }
    }
}
