/*
 * Draws a filled sine wave over a two-band background and animates it with a worker thread. The
 * thread advances the phase one degree per tick and sends message 1 to a Handler, which
 * invalidates the view. Each onDraw rebuilds the path from amplitude, frequency, phase and a
 * baseline at half the height captured on the first draw. start launches a fresh WaveThread, and
 * pause clears it under the view's lock, resets the phase and redraws. mRunning, mWaveThread and
 * mPhase are volatile because both threads touch them.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.live.R;

/**
 * 自定义的波浪加载视图
 */

public class WaveLoadingView extends View {


    private int height;
    private int width;
    private Paint mWaveBackPaint;
    private Paint mWaveFrontPaint;
    // 文字的属性
    private int textColor = 0xffffffff;
    private int mWaveColor = 0xfff47927;

    // 文字的大小
    private int textSize = 50;

    // 偏移量
    private volatile int mPhase = 0;
    // 波形的基线
    private float mBaseLine = -50f;
    // 控制波形的疏密程度
    private float mFrequency = 1f;
    private Path path;
    // 控制波形的振幅
    private int mAmplitude = 20;
    private Paint mWavePaint;
    private Paint mTextPaint;
    // 顶部两侧的内缩距离
    private int mInsetX;
    private int mInsetY;
    // 刷新时间
    private int mRefreshInterval = 20;
    private volatile WaveThread mWaveThread;
    private volatile boolean mRunning = false;
    private boolean initialized = false;
    private OnFinishedListener mFinishedListener; // 进度结束的监听

    /**
     * Created with no looper argument, so it handles messages on the thread that builds the view
     * and invalidates there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    };

    /*********************Constructor***********************/
    public WaveLoadingView(Context context) {
        super(context);
        init();
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 初始化
        mInsetX = mInsetY = ScreenUtil.dip2px(getContext(), 5.0F);

        mWaveBackPaint = new Paint();
        mWaveBackPaint.setAntiAlias(true);
        mWaveBackPaint.setColor(getContext().getResources().getColor(R.color.color_FF4500_20));

        mWaveFrontPaint = new Paint();
        mWaveFrontPaint.setAntiAlias(true);
        mWaveFrontPaint.setColor(getContext().getResources().getColor(R.color.color_v60_mgtv));

        mWavePaint = new Paint();
        mWavePaint.setAntiAlias(true);
        mWavePaint.setColor(mWaveColor);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);

        // 波浪的闭合路径
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ensureSize();
        buildWavePath();

        // 绘制波浪颜色
        canvas.drawRect(mInsetX, 0, width - mInsetX, mInsetY, mWaveBackPaint);
        canvas.drawRect(0, mInsetY, width, height, mWaveFrontPaint);

        // 绘制波浪
        canvas.drawPath(path, mWavePaint);
    }

    private void ensureSize() {
        if (!initialized) {
            // Size and baseline are captured once, on the first draw. For example, 200 px tall
            // gives a baseline at 100.
            height = getHeight();
            width = getWidth();

            mBaseLine = (float) (height * 0.5);
            initialized = true;
        }
    }

    /**
     * 动态确立波浪函数
     */
    private void buildWavePath() {
        path.reset();
        int y;
        for (int x = 0; x < width; x++) {
            // 正弦曲线: 振幅 * sin((x * 频率 + 相位) 换算成弧度) + 基线
            y = (int) (mAmplitude * Math.sin((x * mFrequency + mPhase) * Math.PI / 180) + mBaseLine);

            if (x == 0) {
                path.moveTo(x, y);
            }
            // Each step draws a one-pixel segment, so the path has one segment per column of the
            // width.
            path.quadTo(x, y, x + 1, y);

        }

        // 闭合到底部 填充波浪下方区域
        path.lineTo(width, height);
        path.lineTo(0, height);
        path.close();
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;

            // pause clears mWaveThread, so a start after a pause builds a new thread rather than
            // restarting a finished one.
            if (mWaveThread == null) {
                mWaveThread = new WaveThread();
            }
            mWaveThread.start();
        }
    }

    public void pause() {
        // Taken with the same lock WaveThread holds while changing the phase, so the reset to 0
        // can't be overwritten by an increment already in progress.
        synchronized (this) {
            mRunning = false;
            mWaveThread = null;
            mPhase = 0;
        }
        // Redraws once so the wave shows at phase 0.
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 不断推进相位并刷新的线程
     */
    class WaveThread extends Thread {
        @Override
        public void run() {
            // Exits once pause clears the flag or the thread is no longer the current one.
            while (mRunning && mWaveThread == this) {
                synchronized (WaveLoadingView.this) {
                    // Checked again inside the lock in case pause ran between the loop test and
                    // here.
                    if (mWaveThread != this) {
                        break;
                    }
                    mPhase++;
                    // 相位满一周后归零
                    if (mPhase == 360) {
                        mPhase = 0;
                    }
                }
                mHandler.sendEmptyMessage(1);

                try {
                    // Read on every tick, so setRefreshInterval applies while running. At 20 ms, a
                    // full 360-step cycle takes at least 7.2 s.
                    Thread.sleep(mRefreshInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /***************Override*****************/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**************************get and set flags**********************************/

    public WaveLoadingView setTextColor(int textColor) {
        this.textColor = textColor;
        mTextPaint.setColor(this.textColor);
        return this;
    }

    public WaveLoadingView setTextSize(int textSize) {
        this.textSize = textSize;
        mTextPaint.setTextSize(this.textSize);
        return this;
    }

    public WaveLoadingView setWaveColor(int waveColor) {
        this.mWaveColor = waveColor;
        mWavePaint.setColor(this.mWaveColor);
        return this;
    }

    /**
     * Amplitude and frequency are read on the next path rebuild, so changes appear on the next
     * frame.
     */
    public WaveLoadingView setAmplitude(int amplitude) {
        this.mAmplitude = amplitude;
        return this;
    }

    public WaveLoadingView setFrequency(float freq) {
        this.mFrequency = freq;
        return this;
    }

    public WaveLoadingView setRefreshInterval(int refreshInterval) {
        this.mRefreshInterval = refreshInterval;
        return this;
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        this.mFinishedListener = listener;
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
