/*
 * Pull-to-refresh container that installs its own CusPtrHeader as header view and UI handler,
 * tunes the pull thresholds, and lets callers recolor the header and its loading ring. The header
 * is created in the constructor and stays until destroy() unregisters and drops it; after that,
 * the color methods no longer change it.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewConfiguration;

import com.rallerel.imgo.bean.DestroyableObject;
import com.rallerel.imgo.ui.R;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Field;

public class CusPtrFrameLayout extends PtrFrameLayout implements DestroyableObject {
    @Nullable
    private CusPtrHeader mHeader;

    public CusPtrFrameLayout(Context context) {
        this(context, null);
    }

    public CusPtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /** Starts the pull-down refresh from code (this layout runs no network check of its own). */
    public void pullRefreshIgnoreNet() {
        autoRefresh();
    }

    @Override
    public void destroy() {
        // Unregisters before clearing the field so the library stops sending UI callbacks to the
        // header.
        removePtrUIHandler(mHeader);
        mHeader = null;
    }

    private void initView(Context context) {
        // Any failure of the field lookup or write is caught and printed, leaving the library's
        // default slop.
        try {
            // 通过反射将父类的分页触摸阈值减半
            Field field = getClass().getSuperclass().getDeclaredField("mPagingTouchSlop");
            field.setAccessible(true);
            field.set(this, ViewConfiguration.get(getContext()).getScaledTouchSlop() / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHeader = new CusPtrHeader(context);
        setHeaderView(mHeader);
        PtrFrameLayout.LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
        // The header gets a fixed 2000 px height; the refresh ratio below is a fraction of that
        // height.
        lp.height = 2000;
        setOffsetToKeepHeaderWhileLoading(ScreenUtil.dip2px(context, 40));
        // With the 2000 px header, a pull of a tenth, about 200 px, is enough to trigger refresh.
        setRatioOfHeaderHeightToRefresh(0.1f);
        addPtrUIHandler(mHeader);
    }

    private void setLoadingViewBgColor(@ColorInt int loadingViewBgColor) {
        if (mHeader != null) {
            mHeader.setLoadingViewBgColor(loadingViewBgColor);
        }
    }

    /**
     * 设置颜色 headerview背景色 和 刷新空效果背景色
     */
    public void updateBgHeaderView(String headerBackground, String LoadingColor) {
        // An empty loading color becomes 0, which the header treats as no tint.
        if (!TextUtils.isEmpty(LoadingColor)) {
            setLoadingViewBgColor(MgtvColor.parseColor(LoadingColor, 0));
        } else {
            setLoadingViewBgColor(0);
        }

        if (mHeader != null) {
            int defaultColor = getResources().getColor(R.color.color_v60_bg_primary);
            // The header background falls back to the theme's primary background color when no
            // color string is given.
            mHeader.setBackgroundColor(TextUtils.isEmpty(headerBackground) ? defaultColor : MgtvColor.parseColor(headerBackground, defaultColor));
        }
    }

}
