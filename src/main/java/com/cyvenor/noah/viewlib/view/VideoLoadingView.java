/*
 * Draws an indeterminate loading bar: a highlight band grows outward from the center over a dim
 * bar, then restarts. startLoading shows the view and starts a chain of progress messages on a
 * main-looper handler. Each message adds 5 to process, wraps to 0 after 100, redraws, and reposts
 * itself 20 ms later while the view stays visible. stopLoading hides the view and clears pending
 * messages, as does detaching from the window. The handler holds the view only through a weak
 * reference.
 */
package com.cyvenor.noah.viewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.noah.res.ResourceIds;

import java.lang.ref.WeakReference;

//播放器加载视图
public class VideoLoadingView extends View {
    public static final int MSG_PROGRESS = 291;
    Paint mPaint = new Paint();
    /**
     * Ranges from 0 to 100 in steps of 5, and onDraw reads it as the half-width of the band in
     * percent of half the view.
     */
    public int process;
    private Handler mHandler;
    private Rect mRect = new Rect();
    /**
     * These initial colors are replaced from resources in init by every constructor.
     */
    private int barColor = 0x25FFFFFF;
    private int highlightColor = 0xFFFFFF;


    public VideoLoadingView(Context context) {
        super(context);
        init();
    }


    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public VideoLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void advanceProgress() {
        // At 100 the next step gives 105, which wraps to 0, so 100 is still drawn once; a full
        // cycle is 21 frames.
        process += 5;
        if (process > 100) {
            process = 0;
        }
        // Once the view is not visible, the chain stops and does not restart by itself;
        // startLoading must be called again.
        if (getVisibility() == View.VISIBLE) {
            invalidate();
            mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 20);
        }
    }

    private void init() {
        barColor = getResources().getColor(ResourceIds.ColorResources.common_black_trans_10);
        highlightColor = getResources().getColor(ResourceIds.ColorResources.common_white_trans_50);
    }

    public void startLoading() {
        setVisibility(View.VISIBLE);
        process = 0;
        // The handler is created on first use; otherwise pending messages are removed, so only one
        // progress chain runs.
        if (mHandler == null) {
            mHandler = new ProgressHandler(Looper.getMainLooper(), this);
        } else {
            mHandler.removeMessages(MSG_PROGRESS);
        }

        mHandler.sendEmptyMessage(MSG_PROGRESS);
    }


    public void stopLoading() {
        setVisibility(View.GONE);
        process = 0;
        if (mHandler == null) {
            mHandler = new ProgressHandler(Looper.getMainLooper(), this);
        } else {
            mHandler.removeMessages(MSG_PROGRESS);
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler == null) {
            mHandler = new ProgressHandler(Looper.getMainLooper(), this);
        }
        mHandler.removeMessages(MSG_PROGRESS);
    }

    private static class ProgressHandler extends Handler {
        private WeakReference<VideoLoadingView> mReference;

        public ProgressHandler(Looper mainLooper, VideoLoadingView view) {
            super(mainLooper);
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VideoLoadingView view = mReference.get();
            if (view != null) {
                switch (msg.what) {
                    case MSG_PROGRESS:
                        view.advanceProgress();
                        break;
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(barColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Integer math: with width 400 and process 50, the offset is 50*400/200 = 100. The left
        // dim part covers 0 to 100, the highlight 100 to 300, and the right dim part 300 to 400.
        mRect.set(0, 0, getMeasuredWidth() / 2 - process * getMeasuredWidth() / 200, getMeasuredHeight());
        canvas.drawRect(mRect, mPaint);
        // reset clears color and style, so each rectangle sets both again before it is drawn.
        mPaint.reset();

        mPaint.setColor(highlightColor);
        mPaint.setStyle(Paint.Style.FILL);
        mRect.set(getMeasuredWidth() / 2 - process * getMeasuredWidth() / 200, 0, getMeasuredWidth() / 2
                + process * getMeasuredWidth() / 200, getMeasuredHeight());
        canvas.drawRect(mRect, mPaint);
        mPaint.reset();


        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(barColor);
        mRect.set(getMeasuredWidth() / 2 + process * getMeasuredWidth() / 200,
                0, getMeasuredWidth(),
                getMeasuredHeight());
        canvas.drawRect(mRect, mPaint);
    }

}
