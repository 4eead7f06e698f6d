package com.cyvenor.ui.channel.dynamic.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvenor.widget.AutoScrollViewPager;

/**
 * The banner pager of a dynamic channel page: it turns its pages by itself (startAutoScroll) until
 * stopped, so that VideoPreviewManager can hold it while a page's preview plays.
 */
public class DynamicBanner extends AutoScrollViewPager {
    public DynamicBanner(Context context) {
        super(context);
    }

    public DynamicBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
