package com.cyvenor.ui.channel.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.widget.ChannelRefreshLayout;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

/**
 * The second navigation of a channel page: a row of tabs under the head, shown only when the
 * channel has sub-navigation. It slides away while the list scrolls up and comes back when it
 * scrolls down; while shown, the list starts below it.
 */
public class ChannelNewsTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.parseColor("#FFFF6600");
    private static final int COLOR_NORMAL = Color.parseColor("#FF666666");

    @Nullable
    private SegmentTabLayout.OnTabSelectListener listener;
    /** The refresh layout of the list under the bar. */
    @Nullable
    private ChannelRefreshLayout refreshLayout;
    private int currentTab;

    public ChannelNewsTabLayout(Context context) {
        this(context, null);
    }

    public ChannelNewsTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setEnabled(false);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        currentTab = Math.min(currentTab, Math.max(0, titles.length - 1));
        updateTabColors();
    }

    private void selectTab(int index) {
        if (listener == null) {
            setCurrentTab(index);
        } else if (index == currentTab) {
            listener.onTabReselect(index);
        } else {
            setCurrentTab(index);
            listener.onTabSelect(index);
        }
    }

    public void setOnTabSelectListener(@Nullable SegmentTabLayout.OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setRefreshLayout(@Nullable ChannelRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        updateTabColors();
    }

    private void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == currentTab ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public void show() {
        setEnabled(true);
        setVisibility(VISIBLE);
        setTranslationY(0);
    }

    public void hide() {
        setEnabled(false);
        setVisibility(GONE);
    }

    /** The list's top padding with the bar: the bar sits at the given padding, the list below it. */
    public int adjustTopPadding(int topPadding) {
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) getLayoutParams();
            if (margins.topMargin != topPadding) {
                margins.topMargin = topPadding;
                setLayoutParams(margins);
            }
        }
        int height = getLayoutParams() != null && getLayoutParams().height > 0 ? getLayoutParams().height : getHeight();
        return topPadding + height;
    }

    /** dy above 0 (the list moves up) slides the bar away, below 0 brings it back. */
    public void onListScrolled(int dy) {
        if (!isEnabled() || dy == 0) {
            return;
        }
        float target = dy > 0 ? -getHeight() : 0;
        if (getTranslationY() != target) {
            animate().translationY(target).setDuration(200).start();
        }
    }
}
