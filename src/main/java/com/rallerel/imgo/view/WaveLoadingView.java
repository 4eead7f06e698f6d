/*
 * Draws an animated loading bar: a thin light strip on top, a darker block below it, and a filled
 * sine wave whose phase moves over time. A background thread advances the phase one degree per
 * step and posts message 1 to a main-thread Handler, which invalidates the view so onDraw rebuilds
 * the wave path. start creates and runs that thread. pause stops it and redraws with the phase
 * reset to 0, coordinating with the thread through isRun, updateThread and a lock on the view.
 */
package com.rallerel.imgo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {
    private Paint bgPaint1;// 设置背景画笔
    private Paint bgPaint2;
    private Paint wavePaint;// 设置波形画笔
    private Paint textPaint;// 设置文字画笔
    private Path path;// 波形path

    private int textColor = 0xffffffff;// 文字颜色
    private int waveColor = 0xfff47927; // 波形颜色
    private int textSize = 50;// 文字大小
    private int shadowPadding = 10;
    private int shadowHeight = 6;

    private int height;// 形状高度
    private int width;// 形状宽度
    /**
     * In degrees, kept within 0..359 by the update thread; volatile because it is written off the
     * main thread and read in onDraw.
     */
    private volatile int phase = 0;// 波形起始相位
    private float waveCenter = -50;// 波形中线位置
    private float angularSpeed = 1;// 波形角速度
    private int amplitude = 20;// 波形振幅
    private int refreshTime = 20;// 波形刷新时间
    private volatile boolean isRun = false;// 线程运行flag
    private boolean initialized = false;// 是否初始化过高宽,在没有得到内部高宽时其值false
    private volatile MyThread updateThread;
    private OnFinishedListener listener; // 结束时的监听器

    /**
     * Bound to the thread that creates the view, so invalidate runs there and not on the update
     * thread.
     */
    private Handler mHandler = new Handler() // 主线程Handler
    {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1)
                invalidate(); // 重新刷新绘制
        }
    };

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
        bgPaint1 = new Paint(); // 初始化背景画笔
        bgPaint1.setAntiAlias(true); // 抗锯齿
        bgPaint1.setColor(Color.rgb(251, 198, 162)); // 设置背景画笔颜色
        bgPaint2 = new Paint(); // 初始化背景画笔
        bgPaint2.setAntiAlias(true); // 抗锯齿
        bgPaint2.setColor(Color.rgb(240, 96, 0)); // 设置背景画笔颜色

        wavePaint = new Paint(); // 初始化波形画笔
        wavePaint.setAntiAlias(true); // 抗锯齿
        wavePaint.setColor(waveColor); // 设置波形画笔颜色

        textPaint = new Paint(); // 初始化文字画笔
        textPaint.setAntiAlias(true); // 抗锯齿
        textPaint.setColor(textColor); // 设置画笔颜色
        textPaint.setTextSize(textSize); // 设置字体大小
        path = new Path(); // 初始化path
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initLayoutParams();
        setPath(); // 计算生成波形

        canvas.drawRect(shadowPadding, 0, width - shadowPadding, shadowHeight, bgPaint1);
        canvas.drawRect(0, shadowHeight, width, height, bgPaint2);
        canvas.drawPath(path, wavePaint); // 绘制波形
    }

    /**
     * 初始化高宽和波形中线
     */
    private void initLayoutParams() {
        // Size is read on the first draw only, so a later resize keeps the old bounds and wave
        // centre.
        if (!initialized) {
            height = getHeight();
            width = getWidth();
            waveCenter = (float) (height * 0.5);
            initialized = true;
        }
    }

    /**
     * 验证并设置path的位置参数
     */
    private void setPath() {
        path.reset();
        int x, y;
        for (int i = 0; i < width; i++) {
            x = i;
            // Example: amplitude 20, height 100 (so waveCenter 50), phase 90 and i = 0 give sin
            // 90° = 1 and y = 70. With angularSpeed 1, one full wave spans 360 px.
            y = (int) (amplitude * Math.sin((i * angularSpeed + phase) * Math.PI / 180) + waveCenter);
            if (i == 0)
                path.moveTo(x, y); // 设置path起点
            path.quadTo(x, y, x + 1, y); // 贝塞尔曲线
        }
        // Joining the curve's end to both bottom corners closes the area below the wave that
        // wavePaint fills.
        path.lineTo(width, height);// 右下角
        path.lineTo(0, height);// 左下角
        path.close(); // 闭合
    }

    /**
     * 开始动画
     */
    public void start() {
        if (!isRun) {
            isRun = true;
            // pause nulls updateThread, so each start after a pause creates a fresh thread; a
            // Thread cannot be started twice.
            if (updateThread == null)
                updateThread = new MyThread();
            updateThread.start();
        }
    }

    public void pause() {
        synchronized (this) {
            // Held under the view's lock, which the update thread also takes before checking
            // updateThread, so phase cannot advance after this reset.
            isRun = false;
            updateThread = null;
            phase = 0;
        }
        mHandler.sendEmptyMessage(1);
    }

    /**
     * 发送刷新message,实现动画效果
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            // The loop ends once pause() has run or a later start() has replaced this thread.
            while (isRun && updateThread == this) {
                synchronized (WaveLoadingView.this) {
                    if (updateThread != this) {
                        break;
                    }
                    phase++;
                    if (phase == 360) {
                        phase = 0;
                    }
                }
                mHandler.sendEmptyMessage(1);
                try {
                    // At the default 20 ms per step, one full 360° cycle takes about 7.2 s plus
                    // drawing time.
                    Thread.sleep(refreshTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * 设置文字颜色
     */
    public WaveLoadingView setTextColor(int textColorSrc) {
        this.textColor = textColorSrc;
        this.textPaint.setColor(textColor);
        return this;
    }

    /**
     * 设置文字大小
     */
    public WaveLoadingView setTextSize(int textSizeSrc) {
        this.textSize = textSizeSrc;
        this.textPaint.setTextSize(textSize);
        return this;
    }

    /**
     * 设置波形颜色
     */
    public WaveLoadingView setWaveColor(int waveColorSrc) {
        this.waveColor = waveColorSrc;
        this.wavePaint.setColor(waveColor);
        return this;
    }

    /**
     * 设置波形振幅
     */
    public WaveLoadingView setAmplitude(int amplitudeSrc) {
        // Read on every draw, so the new value shows on the next frame; angularSpeed behaves the
        // same.
        this.amplitude = amplitudeSrc;
        return this;
    }

    /**
     * 设置波形角速度
     */
    public WaveLoadingView setPalstance(float palstanceSrc) {
        this.angularSpeed = palstanceSrc;
        return this;
    }

    /**
     * 设置波形刷新时间
     */
    public WaveLoadingView setRefreshTime(int refreshTimeSrc) {
        // Read before each sleep, so the running thread uses the new delay from its next step.
        this.refreshTime = refreshTimeSrc;
        return this;
    }

    /**
     * 设置结束监听事件
     */
    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * 针对结束事件监听的接口
     */
    public interface OnFinishedListener {
        public void onFinished();
    }
}
