/*
 * A progress bar for the player that overlays markers on the track. It draws highlighted time
 * spans as lines, optional start and end positions as white dots, and clickable marker points as
 * orange dots, then redraws the thumb so the overlays do not hide it. Callers feed it data through
 * the setters and clear it with resetPoints. In fullscreen, a tap near a marker's dot is handled
 * here and passed to the control layer instead of seeking. The dot positions used for that hit
 * test are the ones stored during the last draw.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;

import java.util.List;

/**
 * 播放器控制栏进度条
 */
public class PlayerSeekBar extends AppCompatSeekBar {
    /**
     * Duration is kept in milliseconds, while the start, end, segment and marker times are
     * compared against duration / 1000, so they are in seconds. The value -1 means unset.
     */
    private int mDuration = -1;
    private int mStartPoint = -1;
    private int mEndPoint = -1;

    private Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 起止点及打点绘制画笔
    private Paint mStarPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 星标时间段绘制画笔

    private List<StarPointEntity.Data.Segment> mStarPoints; // 星标时间段数据

    // 打点数据
    private List<PlayerSourceEntity.PointEntity> mPoints;

    private ControlLayer mControlLayer;

    // 是否需要重绘滑块
    private boolean mRedrawThumb;

    public PlayerSeekBar(Context context) {
        super(context);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a duration of 120000 ms gives 120 s. With a width of 600 and a left padding of
        // 20, a time of 30 s maps to x = 30 / 120 * 600 + 20 = 170.
        float totalSecond = (float) mDuration / 1000;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();

        // 绘制星标时间段
        mStarPointPaint.setColor(getContext().getResources().getColor(R.color.color_9C3711));
        mStarPointPaint.setStrokeWidth(ScreenUtil.dip2px(getContext(), 2.0F));
        if (!CollectionUtil.isEmpty(mStarPoints)) {
            mRedrawThumb = true; // 绘制线挡住了滑块，需要重绘滑块
            for (StarPointEntity.Data.Segment segment : mStarPoints) {
                // Segments that are null, have an endTime of 0, or do not end after they start are
                // skipped rather than drawn.
                if (segment != null && segment.endTime != 0 && segment.startTime < segment.endTime) {
                    float x1 = (float) segment.startTime / totalSecond * width + getPaddingLeft();
                    float y = (float) getHeight() / 2;
                    float x2 = (float) segment.endTime / totalSecond * width + getPaddingLeft();
                    canvas.drawLine(x1, y, x2, (float) getHeight() / 2, mStarPointPaint);
                }
            }
        }

        // Both dots need a positive duration and start < end. The start dot may sit at 0 but not
        // at the very end, and the end dot may sit at the very end but not at 0.
        if (mDuration > 0 && (mStartPoint < mEndPoint)) {
            mPointPaint.setColor(Color.WHITE);
            // 绘制起点
            if (mStartPoint >= 0 && mStartPoint < totalSecond) {
                float x = (float) mStartPoint / totalSecond * width + getPaddingLeft();
                float y = (float) getHeight() / 2;
                canvas.drawCircle(x, y, 6, mPointPaint);
            }
            // 绘制终点
            if (mEndPoint > 0 && mEndPoint <= totalSecond) {
                float x = (float) mEndPoint / totalSecond * width + getPaddingLeft();
                float y = (float) getHeight() / 2;
                canvas.drawCircle(x, y, 6, mPointPaint);
            }
        }

        // 打点
        if (mPoints != null && mPoints.size() > 0) {
            mRedrawThumb = true; // 打点可能挡住滑块，需要重绘滑块
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mPointPaint.setColor(getContext().getColor(R.color.color_FF4500));
            } else {
                mPointPaint.setColor(getContext().getResources().getColor(R.color.color_FF4500));
            }
            for (int i = 0; i < mPoints.size(); i++) {
                PlayerSourceEntity.PointEntity pointEntity = mPoints.get(i);
                if (pointEntity == null) {
                    continue;
                }
                // The computed x is stored on the entity, and dispatchTouchEvent hit-tests against
                // it. Marker taps therefore only line up after at least one draw with the current
                // data and width.
                pointEntity.cx = (float) pointEntity.pointStart / totalSecond * width + getPaddingLeft();
                float y = (float) getHeight() / 2;
                canvas.drawCircle(pointEntity.cx, y, 6, mPointPaint);
            }
        }
        if (mRedrawThumb) {
            // Drawing the thumb again after the overlays puts it back on top.
            drawThumb(canvas);
        }
    }

    /**
     * The canvas is shifted by the left padding minus the thumb offset and by the top padding, so
     * the thumb's bounds land in the track's coordinates. save and restoreToCount keep that shift
     * from affecting later drawing.
     */
    private void drawThumb(Canvas canvas) {
        if (getThumb() != null) {
            int count = canvas.save();
            canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
            getThumb().draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    /**
     * This is set on ACTION_DOWN and kept for the rest of the gesture, so once a down lands on a
     * marker, the following move and up events are also swallowed.
     */
    private boolean consumed; // 是否处理画点的点击事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret = false;
        // Outside fullscreen, every event goes straight to the normal seek bar handling.
        if (!PlayerCenter.isFullscreen()) {
            // 只有全屏状态可以点击画点
            ret = super.dispatchTouchEvent(event);
            return ret;
        }

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            consumed = false;
            // 未按在滑块上，并有打点的点击
            if (!getThumb().getBounds().contains((int) event.getX(), (int) event.getY()) && mPoints != null && mPoints.size() > 0) {
                for (int i = 0; i < mPoints.size(); i++) {
                    PlayerSourceEntity.PointEntity pointEntity = mPoints.get(i);
                    if (pointEntity == null) {
                        continue;
                    }
                    // Only the horizontal distance counts: within 12 px, twice the 6 px dot
                    // radius. The first marker in list order that matches wins, so setLayer must
                    // have been called before this runs.
                    if (Math.abs(event.getX() - pointEntity.cx) < 12) {
                        mControlLayer.updateSeekPreviewWindowForPoint(pointEntity);
                        consumed = true;
                        break;
                    }
                }
            }
        }
        // Events not claimed by a marker fall through to normal seeking. Claimed ones report true
        // so the gesture keeps coming here.
        if (!consumed) {
            ret = super.dispatchTouchEvent(event);
        } else {
            ret = true;
        }
        return ret;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setStartPoint(int startPoint) {
        mStartPoint = startPoint;
    }

    public void setEndPoint(int endPoint) {
        mEndPoint = endPoint;
    }

    public void setStarPoints(List<StarPointEntity.Data.Segment> starPoints) {
        mStarPoints = starPoints;
    }

    public void setLayer(ControlLayer layer) {
        mControlLayer = layer;
    }
    /**
     * The entities are drawn as they are and have their cx field written on each draw.
     */
    public void setPoints(List<PlayerSourceEntity.PointEntity> points) {
        mPoints = points;
    }

    /**
     * With the duration back at -1, the start and end dots stop drawing. The lists are dropped
     * rather than cleared, so the caller's lists are left untouched.
     */
    public void resetPoints() {
        mDuration = -1;
        mStartPoint = -1;
        mEndPoint = -1;
        mStarPoints = null;
        mPoints = null;
    }
}
