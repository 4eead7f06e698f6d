package com.rallerel.imgo.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.guide.model.HighlightOptions;

/**
 * The frame of a guide page: its dimmed background with the highlights cut out, the page's layout
 * and the guides beside the highlights; it takes the taps of the page.
 */
class GuideLayout extends FrameLayout {

    final Controller controller;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GuidePage mPage;

    GuideLayout(Context context, Controller controller) {
        super(context);
        this.controller = controller;
        setWillNotDraw(false);
        setClickable(true);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    void setPage(final GuidePage page) {
        mPage = page;
        removeAllViews();
        if (page.getLayoutRes() != 0) {
            View view = LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, false);
            addView(view);
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, controller);
            }
        }
        // The guides beside the highlights need the laid-out positions.
        post(new Runnable() {
            @Override
            public void run() {
                if (mPage != page) {
                    return;
                }
                for (HighLight highLight : page.getHighLights()) {
                    HighlightOptions options = highLight.getOptions();
                    if (options != null && options.relativeGuide != null) {
                        addView(options.relativeGuide.getGuideLayout(GuideLayout.this, highLight.getRectF(GuideLayout.this)));
                    }
                }
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPage == null) {
            return;
        }
        canvas.drawColor(mPage.getBackgroundColor());
        for (HighLight highLight : mPage.getHighLights()) {
            RectF rect = highLight.getRectF(this);
            switch (highLight.getShape()) {
                case CIRCLE:
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, mClearPaint);
                    break;
                case OVAL:
                    canvas.drawOval(rect, mClearPaint);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), mClearPaint);
                    break;
                default:
                    canvas.drawRect(rect, mClearPaint);
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPage == null || event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (HighLight highLight : mPage.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options != null && options.onClickListener != null
                    && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                options.onClickListener.onClick(this);
                return true;
            }
        }
        if (mPage.isEverywhereCancelable()) {
            controller.next();
        }
        return true;
    }
}
