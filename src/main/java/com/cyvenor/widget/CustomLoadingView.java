/*
 * Indeterminate loading bar that draws a bright band growing outward from the center over a dim
 * background. A Handler raises process by 5 every 20 ms and redraws while the view is visible,
 * wrapping to 0 after 100. startLoading and stopLoading show or hide the view and start or cancel
 * that tick.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cyvenor.live.R;

public class CustomLoadingView extends View {
    public static final int MSG_UPDATE_PROGRESS = 291;

    /**
     * Band width as a percentage of the view width, from 0 to 100.
     */
    public int process;

    Paint mPaint = new Paint();

    private Rect mRect = new Rect();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    process += 5;
                    // Values run 5, 10, up to 100, and the next step to 105 wraps to 0.
                    if (process > 100) {
                        process = 0;
                    }

                    // When the view is not visible the tick is not rescheduled, so the loop ends
                    // until startLoading is called again.
                    if (getVisibility() == VISIBLE) {
                        invalidate();
                        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 20);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public CustomLoadingView(Context context) {
        super(context);
    }

    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        process = 0;
        // Pending ticks are removed first so repeated calls do not run two tick chains at double
        // speed.
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
        mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

    }

    public void stopLoading() {
        setVisibility(GONE);
        process = 0;
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeMessages(MSG_UPDATE_PROGRESS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(getResources().getColor(R.color.color_FFFFFF_15));
        mPaint.setStyle(Paint.Style.FILL);

        // With width 400 and process 50 the offset is 50*400/200 = 100, so the left dim part spans
        // 0 to 100, the bright band 100 to 300 and the right dim part 300 to 400.
        mRect.set(0, 0, (getMeasuredWidth()) / 2 - ((process * getMeasuredWidth()) / 200),
                getMeasuredHeight());

        canvas.drawRect(mRect, mPaint);
        mPaint.reset();

        mPaint.setColor(getResources().getColor(R.color.color_FFFFFF_80));
        mPaint.setStyle(Paint.Style.FILL);
        mRect.set((getMeasuredWidth()) / 2 - ((process * getMeasuredWidth()) / 200), 0,
                (getMeasuredWidth()) / 2 + ((process * getMeasuredWidth()) / 200),
                getMeasuredHeight());

        canvas.drawRect(mRect, mPaint);
        mPaint.reset();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(getResources().getColor(R.color.color_FFFFFF_15));

        mRect.set((getMeasuredWidth()) / 2 + ((process * getMeasuredWidth()) / 200), 0, getMeasuredWidth(),
                getMeasuredHeight());

        canvas.drawRect(mRect, mPaint);
    }

}
