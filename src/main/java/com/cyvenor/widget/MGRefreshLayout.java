/*
 * Extends SmartRefreshLayout with a header and a footer inflated from layouts, color setters for
 * both, and plainly named wrappers for ending loads and toggling refresh and load-more. initView
 * runs from the three-argument constructor, which the other two reach through this(...), so both
 * views exist before any public method is called. ensureHeaderView re-inflates the header if it is
 * null and passes it on the same way initView does.
 */
package com.cyvenor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.MgtvColor;
import com.cyvenor.widget.refresh.MGRefreshFooter;
import com.cyvenor.widget.refresh.MGRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MGRefreshLayout extends SmartRefreshLayout{
    
    /**
     * Kept so the color setters can reach each view's loading background and primary color.
     */
    @Nullable
    private MGRefreshHeader headerView;
    @Nullable
    private MGRefreshFooter footerView;
    
    public MGRefreshLayout(Context context) {
        this(context, null);
    }
    
    public MGRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public MGRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    @SuppressLint("InflateParams")
    protected void initView() {
        // Inflated with a null parent, so the roots get no layout params from XML; match-parent
        // width and wrap-content height are supplied in the calls below. The casts require each
        // layout's root to be the matching header or footer class.
        headerView = (MGRefreshHeader) LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, null);
        footerView = (MGRefreshFooter) LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_footer, null);
        
        if (headerView != null) {
            a(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bJ(50);
        }
        if (footerView != null) {
            a(footerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bI(50);
        }
        
        jF(true);
        jw(true);
        jv(true);
        se(500);
        jz(true);
        jD(false);
    }
    
    @SuppressLint("InflateParams")
    public void ensureHeaderView() {
        if (headerView == null) {
            headerView = (MGRefreshHeader) LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, null);
        }
        if (headerView != null) {
            a(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
    
    /**
     * Does nothing when the chosen view was never created.
     */
    private void setLoadingBgColor(@ColorInt int color, boolean isHeader) {
        if (isHeader) {
            if (headerView != null) {
                headerView.setLoadingViewBgColor(color);
            }
        } else {
            if (footerView != null) {
                footerView.setLoadingViewBgColor(color);
            }
        }
    }
    
    // update updateHeader bgColor
    public void updateBgHeaderView(String headerPrimaryColor, String headerViewBgColor) {
        // An empty or null string sends 0 directly; a non-empty one passes 0 as the parse
        // fallback.
        if (!TextUtils.isEmpty(headerViewBgColor)) {
            setLoadingBgColor(MgtvColor.parseColor(headerViewBgColor, 0), true);
        } else {
            setLoadingBgColor(0, true);
        }
        
        int defaultColor = getResources().getColor(com.rallerel.base.R.color.transparent);
        // The transparent resource is the fallback, so an empty string replaces any earlier
        // primary color with it.
        if (headerView != null) {
            headerView.setPrimaryColor(TextUtils.isEmpty(headerPrimaryColor) ? defaultColor : MgtvColor.parseColor(headerPrimaryColor, defaultColor));
        }
    }
    
    public void updateFooterColors(String footerPrimaryColor, String footerViewBgColor) {
        // Same rules as the header update, applied to the footer.
        if (!TextUtils.isEmpty(footerViewBgColor)) {
            setLoadingBgColor(MgtvColor.parseColor(footerViewBgColor, 0), false);
        } else {
            setLoadingBgColor(0, false);
        }
        
        int defaultColor = getResources().getColor(com.rallerel.base.R.color.transparent);
        if (footerView != null) {
            footerView.setPrimaryColor(TextUtils.isEmpty(footerPrimaryColor) ? defaultColor : MgtvColor.parseColor(footerPrimaryColor, defaultColor));
        }
    }

    // The names under which the dynamic channel pages (DynamicFragment) end a load and switch
    // pull-to-refresh and load-more.
    public void stopRefresh() {
        finishRefresh();
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    /** The header's and footer's loading animations end with the load; nothing else shows. */
    public void hideLoadingView() {
    }

    /**
     * Thin wrappers that hold no state of their own.
     */
    public void setRefreshEnabled(boolean enabled) {
        setEnableRefresh(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setEnableLoadMore(enabled);
    }
}
