/*
 * Paints a translucent tab: a rectangle plus a quadratic curve that bulges out on one side, the
 * left when speed-forward is set and otherwise the right. The size comes from onLayout and the
 * bulge width from setIsFullScreen (20 or 60 dp). Neither setter invalidates, so the caller must
 * trigger a redraw.
 */
package com.rallerel.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;

public class SpeedArcBgView extends View {
    private Context mContext;
    private Paint mPaint;
    private boolean mIsSpeedForward;
    private int mWidth;
    private int mHeight;
    private Path mPath;
    /**
     * Width in pixels kept for the curved edge, converted from dp.
     */
    private int mArcDistance;

    public SpeedArcBgView(Context context) {
        this(context, null);
    }

    public SpeedArcBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedArcBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPath = new Path();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getContext().getResources().getColor(R.color.color_FFFFFF_20));
        mArcDistance = ScreenUtil.dip2px(getContext(), 20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        // In the forward case the rectangle starts mArcDistance in from the left, and the curve
        // fills that gap. With a height of 60 and a distance of 20, the control point (0, 30)
        // bends the edge so that its midpoint reaches x = 10.
        if (mIsSpeedForward) {
            canvas.drawRect(mArcDistance, 0, mWidth, mHeight, mPaint);
            // 绘制封闭曲线, 使用贝塞尔曲线
            mPath.moveTo(mArcDistance, 0);
            mPath.quadTo(0, (mHeight) >> 1, mArcDistance, mHeight);
            canvas.drawPath(mPath, mPaint);
        } else {
            // Mirror of the forward case, with the bulge on the right edge.
            canvas.drawRect(0, 0, mWidth - mArcDistance, mHeight, mPaint);
            // 绘制封闭曲线, 使用贝塞尔曲线
            mPath.moveTo(mWidth - mArcDistance, 0);
            mPath.quadTo(mWidth, (mHeight) >> 1, mWidth - mArcDistance, mHeight);
            canvas.drawPath(mPath, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Stored here because onDraw reads these fields instead of calling getWidth or getHeight.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }


    /**
     * 设置左滑还是右滑
     */
    public void setIsSpeedForward(boolean isSpeedForward) {
        mIsSpeedForward = isSpeedForward;
    }

    public void setIsFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            mArcDistance = ScreenUtil.dip2px(getContext(), 60);
        } else {
            mArcDistance = ScreenUtil.dip2px(getContext(), 20);
        }
    }
}
