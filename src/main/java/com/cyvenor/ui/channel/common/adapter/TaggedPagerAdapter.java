package com.cyvenor.ui.channel.common.adapter;

import android.support.v4.view.PagerAdapter;

/**
 * A pager adapter whose item views carry their position (an Integer) as their tag, so that the
 * view of a page is found with ViewPager.findViewWithTag(position) (VideoPreviewManager).
 */
public abstract class TaggedPagerAdapter extends PagerAdapter {
}
