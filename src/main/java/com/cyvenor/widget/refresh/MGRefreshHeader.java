package com.cyvenor.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The pull-to-refresh header: the app's loading ring (MGRefreshInternal) as a SmartRefreshLayout
 * header (layout_refresh_header).
 */
public class MGRefreshHeader extends MGRefreshInternal implements RefreshHeader {

    public MGRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MGRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
