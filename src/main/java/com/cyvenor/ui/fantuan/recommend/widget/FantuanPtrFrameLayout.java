package com.cyvenor.ui.fantuan.recommend.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The fan-group feed's pull-to-refresh layout: a CusPtrFrameLayout whose pull indicator can be
 * released from code when a refresh begins, so the header settles even while a finger is down.
 */
public class FantuanPtrFrameLayout extends CusPtrFrameLayout {

    private PtrIndicator mIndicator;

    public FantuanPtrFrameLayout(Context context) {
        this(context, null);
    }

    public FantuanPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FantuanPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPtrIndicator(new PtrIndicator());
    }

    @Override
    public void setPtrIndicator(PtrIndicator indicator) {
        super.setPtrIndicator(indicator);
        mIndicator = indicator;
    }

    /** Marks the pull as released (no longer under touch). */
    public void releasePtrIndicator() {
        if (mIndicator != null) {
            mIndicator.onRelease();
        }
    }
}
