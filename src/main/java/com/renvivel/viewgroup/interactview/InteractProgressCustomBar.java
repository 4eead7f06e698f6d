package com.renvivel.viewgroup.interactview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renvivel.mgutil.UrlUtils;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.velroZo.bean.CountDown;
import com.velroZo.bean.Style;
import com.velroZo.util.AppConfig;

/**
 * The countdown bar of an overlay: a bar in the countdown's colours over its background that
 * empties second by second over the countdown's duration.
 */
public class InteractProgressCustomBar extends InteractLifeRelativeLayout<CountDown> {
    private final View bar;
    private final boolean timed;
    private int elapsed;

    public InteractProgressCustomBar(Context context, boolean timed) {
        super(context);
        this.timed = timed;
        bar = new View(context);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void bindData(CountDown countDown) {
        data = countDown;
        if (countDown != null && countDown.style != null) {
            if (!TextUtils.isEmpty(countDown.style.backgroundColor)) {
                setBackgroundColor(UrlUtils.parseColor(countDown.style.backgroundColor));
            }
            if (!TextUtils.isEmpty(countDown.style.progressColor)) {
                bar.setBackgroundColor(UrlUtils.parseColor(countDown.style.progressColor));
            }
        }
    }

    @Override
    public void onTick() {
        super.onTick();
        if (data != null && data.duration > 0 && isAlive()) {
            elapsed++;
            bar.getLayoutParams().width = getWidth() - (int) (Math.min(1f, elapsed / data.duration) * getWidth());
            bar.requestLayout();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Style style = data == null ? null : data.style;
        if (style != null && getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            params.width = AppConfig.toWidth(style.width);
            params.height = AppConfig.toHeight(style.height);
            params.leftMargin = AppConfig.toLeftMargin(style.left);
            params.topMargin = AppConfig.toTopMargin(style.top);
            setLayoutParams(params);
        }
    }

    @Override
    protected float getStartOffset() {
        return data == null ? 0 : data.startTime;
    }

    @Override
    protected float getDuration() {
        return data == null ? 0 : data.duration;
    }

    @Override
    protected boolean isTimed() {
        return timed;
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return false;
    }
}
