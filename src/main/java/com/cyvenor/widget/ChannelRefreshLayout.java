/*
 * Adds an optional "second floor" header to a pull-to-refresh layout. enableSecondFloor inflates
 * that header once, attaches it and sets the trigger and max-drag rates from skin ratios.
 * resetSecondFloor turns the floor off and restores fixed rates and header height. Most other
 * public methods forward to the floor header and do nothing, or return false or null, until it
 * exists. setAutoRefresh can block all touch dispatch.
 */
package com.cyvenor.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.redpacket.manager.RedPacketSkinManger;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.ui.channel.refresh.RefreshAdPresenter;
import com.cyvenor.widget.refresh.ChannelSecondFloorHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * <p>
 * 描述： 频道页下拉红包浮层
 */
public class ChannelRefreshLayout extends MGRefreshLayout {

    /** 是否开启二楼 */
    private boolean secondFloorEnabled;

    /** 二楼 */
    @Nullable
    private ChannelSecondFloorHeader secondFloorHeader;
    /**
     * When true, dispatchTouchEvent drops every event before the layout or its children see it.
     */
    private boolean blockTouch;

    public ChannelRefreshLayout(Context context) {
        super(context);
    }

    public ChannelRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("InflateParams")
    public void enableSecondFloor() {
        // Drag and floor rates below are multiples of this header height.
        int mHeaderHeight = this.mHeaderHeight;
        int maxDragHeight = ScreenUtil.getScreenHeight(BaseApplication.getContext())
                                - ScreenUtil.dip2px(BaseApplication.getContext(), 100);
        // Usable drag (screen minus 100dp) times the skin ratio, divided by header height, never
        // below 1; e.g. 1700px * 0.5 / 150 gives about 5.67.
        float floorMaxRage = Math.max(((float)maxDragHeight *
                RedPacketSkinManger.getInstance().getFloorMaxRage()) / (float)mHeaderHeight, 1);
        float floorRage = Math.max(((float)maxDragHeight *
                RedPacketSkinManger.getInstance().getFloorRage()) / (float)mHeaderHeight, 1);
        secondFloorEnabled = true;
        // The header is inflated only once, so later calls update the layout's max drag rate but
        // leave the header's own rates as first set.
        if (secondFloorHeader == null) {
            secondFloorHeader = (ChannelSecondFloorHeader) LayoutInflater.from(getContext())
                    .inflate(R.layout.channel_second_floor_header, null);
            secondFloorHeader.setPullToCloseEnabled(false);
            secondFloorHeader.setMaxRage(floorMaxRage);
            secondFloorHeader.setFloorRage(floorRage);
            secondFloorHeader.screenHeight = ScreenUtil.getScreenHeight(BaseApplication.getContext());
        }
        // Attachment happens on every call, including when the header was already built.
        if (secondFloorHeader != null) {
            super.attachHeader(secondFloorHeader);
        }
        // 0.75 applies while the floor is on; resetSecondFloor puts back 0.5.
        super.updateTriggerRate(0.75f);
        super.updateMaxDragRate(floorMaxRage);
    }

    public void resetSecondFloor(){
        // The floor header instance is kept, so a later enableSecondFloor reattaches it without
        // inflating again.
        ensureHeaderView();
        secondFloorEnabled = false;
        super.updateTriggerRate(0.5f);
        super.updateMaxDragRate(1.3f);
        super.updateHeaderHeight(50f);
    }

    @Nullable
    public View getFloorView() {
        return secondFloorHeader != null ? secondFloorHeader.getFloorView() : null;
    }


    public boolean isSecondFloorEnabled() {
        return secondFloorEnabled;
    }

    public void setFloorSpinnerStyle(SpinnerStyle style) {
        if (secondFloorHeader != null) {
            secondFloorHeader.setSpinnerStyle(style);
        }
    }

    public boolean isOpenSecondFloor() {
        return secondFloorHeader != null && secondFloorHeader.isOpenSecondFloor();
    }

    /** Whether the pull now goes past the floor's trigger. */
    public boolean isOverFloorThreshold() {
        return secondFloorHeader != null && secondFloorHeader.isOverFloorThreshold();
    }

    /** Before a refresh started by code: it goes through the plain header and never opens the floor. */
    public void prepareAutoRefresh() {
        if (secondFloorHeader != null) {
            secondFloorHeader.resetPull();
        }
    }

    @Override
    public void updateBgHeaderView(String top, String end) {
        super.updateBgHeaderView(top, end);
        if (secondFloorHeader != null) {
            // 2楼底部背景只接受单一颜色
            int defaultColor = getResources().getColor(com.rallerel.base.R.color.transparent);
            // Only the top color reaches the floor and end is ignored there; an empty top gives
            // transparent, and that same color is the fallback passed to parseColor.
            secondFloorHeader.setPrimaryColor(TextUtils.isEmpty(top) ? defaultColor : MgtvColor.parseColor(top, defaultColor));
        }
    }

    public void setAdTitle(String title) {
        if (secondFloorHeader != null) {
            secondFloorHeader.setAdTitle(title);
        }
    }

    @Nullable
    public CharSequence getAdTitle() {
        return secondFloorHeader != null ? secondFloorHeader.getAdTitle() : null;
    }

    public void setAdPresenter(@NonNull RefreshAdPresenter adPresenter) {
        if (secondFloorHeader != null) {
            secondFloorHeader.setAdPresenter(adPresenter);
        }
    }

    public void closeSecondFloor() {
        if (secondFloorHeader != null) {
            secondFloorHeader.closeSecondFloor();
        }
    }

    public boolean checkSecondFloor(String videoId) throws Throwable {
        // False without a floor header; otherwise any exception from the header propagates.
        return secondFloorHeader != null && secondFloorHeader.checkSecondFloor(videoId);
    }

    public void setAdVisible(boolean isVisible) {
        if (secondFloorHeader != null) {
            secondFloorHeader.setAdVisible(isVisible);
        }
    }

    public boolean isDraggingTwoLevel() {
        RefreshState state = getState();
        // True only when the state is both two-level and dragging; a null state counts as false.
        return state != null && state.isTwoLevel && state.isDragging;
    }

    public void setEnableTwoLevel(boolean value) {
        if (secondFloorHeader != null) {
            secondFloorHeader.setTwoLevelEnabled(value);
        }
    }

    public void setTitleHeaderTop(int top) {
        if (secondFloorHeader != null) {
            secondFloorHeader.setTitleHeaderTop(top);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false rejects the whole gesture, so while blocked the user cannot pull or tap
        // anything inside.
        return blockTouch ? false : super.dispatchTouchEvent(ev);
    }

    public void setAutoRefresh(boolean isAutoRefresh) {
        // True blocks touches; pass false again to restore interaction.
        blockTouch = isAutoRefresh;
    }
}
