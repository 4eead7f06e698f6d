package com.cyvenor.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * The load-more footer: the app's loading ring (MGRefreshInternal) as a SmartRefreshLayout footer
 * (layout_refresh_footer). It has no "no more data" state of its own.
 */
public class MGRefreshFooter extends MGRefreshInternal implements RefreshFooter {

    public MGRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
