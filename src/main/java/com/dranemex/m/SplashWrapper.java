/*
 * Adds a corner mark image and a millisecond countdown to a splash ad view. setAdJumpView records
 * the skip delay, and setAdLoadListener wraps the caller's listener so that when the ad shows, the
 * mark is added and a main-looper handler ticks every 200 ms, passing the shrinking remaining time
 * to the CountdownListener. The delay is read at show time, so setting it later leaves the
 * countdown at 0. destroy, which also runs on detach, cancels pending ticks, drops the listener,
 * recycles the bitmap and removes the child views.
 */
package com.dranemex.m;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dranemex.m.ad.core.v3.AdViewBase;
import com.dranemex.m.ad.mxad.sdk.SplashListener;

import java.io.InputStream;

public class SplashWrapper extends AdViewBase {

    public interface CountdownListener {
        void onCountdownMillis(int cd);
    }

    private ImageView markView = null;
    private Bitmap markBitmap = null;
    private int jumpDelayMillis = 0;
    private CountdownHandler countdownHandler = null;
    private CountdownListener countdownListener = null;

    public SplashWrapper(Context context) {
        super(context);

        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(Looper.getMainLooper());
        }

    }

    private void addMarkView(Context context) {
        // the ad mark is not shown inside the demo app
        final String PACKAGE_NAME ="comzdemozksdk".replace("z", ".");

        if (PACKAGE_NAME.equals(context.getPackageName())) return;

        // The mark view is built only once; if opening or decoding the asset throws, the error is
        // printed and the view already created is kept and still added.
        if (markView == null) {
            try {
                markView = new ImageView(context);
                InputStream ims = context.getAssets().open("mxad_admark.png");
                markBitmap = BitmapFactory.decodeStream(ims);
                markView.setImageBitmap(markBitmap);
                FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                flp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                flp.rightMargin = 8;
                flp.bottomMargin = 8;
                markView.setLayoutParams(flp);
                ims.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The parent check keeps a repeated onShow from adding the same view twice, which Android
        // rejects with an exception.
        if ((markView != null) && (markView.getParent() == null)) {
            addView(markView);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (countdownHandler!=null) {
            countdownHandler.removeMessages(0);
            countdownHandler = null;
        }
        countdownListener = null;

        if (markBitmap != null) {
            markBitmap.recycle();
            markBitmap = null;
        }

        if (markView != null) {
            markView = null;
        }

        removeAllViews();
        System.gc();
    }

    @Override
    public void jump() {
        super.jump();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroy();
    }

    @Override
    public void setAdJumpView(View adJumpView, int delayTimeSecond) {
        // Seconds become milliseconds, for example 5 becomes 5000; any whole number of seconds
        // gives a multiple of 200, which lets the countdown end exactly at 0.
        jumpDelayMillis = delayTimeSecond * 1000;
        super.setAdJumpView(adJumpView, delayTimeSecond);
    }

    @Override
    public void setAdLoadListener(final SplashListener listener) {
        // Every callback forwards to the given listener unchanged except onShow, so the listener
        // must be non-null.
        super.setAdLoadListener(new SplashListener() {
            @Override
            public void onClick(String adId) {
                listener.onClick(adId);
            }

            @Override
            public void onDismissed(String adId) {
                listener.onDismissed(adId);
            }

            @Override
            public void onError(String adId, String errMessage) {
                listener.onError(adId, errMessage);
            }

            @Override
            public void onJumped(String adId) {
                listener.onJumped(adId);
            }

            @Override
            public void onReceive(String adId) {
                listener.onReceive(adId);
            }

            @Override
            public void onShow(String adId) {

                // Posting through a Handler on the calling thread's looper adds the mark after
                // this callback returns instead of during it.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        addMarkView(getContext());
                    }
                });

                listener.onShow(adId);
                // The listener hears the full delay at once, and the first tick, carrying that
                // same value, fires 200 ms later; with 3000 it hears 3000, then 2800, 2600 and so
                // on.
                Message msg = countdownHandler.obtainMessage();
                msg.what = 0;
                msg.arg1 = jumpDelayMillis;
                countdownHandler.sendMessageDelayed(msg, 200);
                if (countdownListener != null) {
                    countdownListener.onCountdownMillis(jumpDelayMillis);
                }
            }

            @Override
            public void onTimeOut(String adId) {
                listener.onTimeOut(adId);
            }
        });
    }

    @Override
    public void splashRemainTime(long milliSecond) {
        super.splashRemainTime(milliSecond);
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    private class CountdownHandler extends Handler {
        public CountdownHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            try {

                // Each tick subtracts 200: 200 becomes 0, which is reported but not rescheduled,
                // ending the chain; an arg1 of 0 also yields 0 and stops.
                int jumpMillis = msg.arg1 > 0 ? (msg.arg1 - 200) : 0;
                if (jumpMillis > 0) {
                    Message msg2 = countdownHandler.obtainMessage();
                    msg2.what = 0;
                    msg2.arg1 = jumpMillis;
                    countdownHandler.sendMessageDelayed(msg2, 200);
                }
                // The next tick is queued before this call, so if no listener is set, the null
                // dereference is caught below and ticking still continues down to 0.
                countdownListener.onCountdownMillis(jumpMillis);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
