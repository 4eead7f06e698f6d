package com.cyvenor.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.ui.channel.refresh.RefreshAdPresenter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * The channel page's pull header with a second floor (layout channel_second_floor_header): the
 * floor view, where the refresh ad draws itself, and the title over it. A pull let go past the
 * floor rage (in header heights) while the two-level pull is on opens the floor: the ad goes full
 * screen until closeSecondFloor.
 */
public class ChannelSecondFloorHeader extends InternalAbstract implements RefreshHeader {

    /** The screen height in pixels, set by the layout that inflates this header. */
    public int screenHeight;

    private final FrameLayout mFloorView;
    private final TextView mTitleView;
    private RefreshKernel mKernel;
    private RefreshAdPresenter mAdPresenter;
    private float mMaxRage = 1f;
    private float mFloorRage = 1f;
    private boolean mTwoLevelEnabled;
    private boolean mOpen;
    /** How far (in header heights) the finger pulls the header now. */
    private float mPercent;

    public ChannelSecondFloorHeader(Context context) {
        this(context, null);
    }

    public ChannelSecondFloorHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelSecondFloorHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFloorView = new FrameLayout(context);
        addView(mFloorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mTitleView, titleParams);
    }

    public View getFloorView() {
        return mFloorView;
    }

    /** The open floor closes by closeSecondFloor only: a pull never closes it here. */
    public void setPullToCloseEnabled(boolean enabled) {
    }

    /** The most the header can be pulled, in header heights. */
    public void setMaxRage(float rage) {
        mMaxRage = rage;
    }

    /** How far (in header heights) a pull must go to open the floor. */
    public void setFloorRage(float rage) {
        mFloorRage = rage;
    }

    public void setTwoLevelEnabled(boolean enabled) {
        mTwoLevelEnabled = enabled;
    }

    public void setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
    }

    public void setPrimaryColor(int color) {
        setBackgroundColor(color);
        if (mKernel != null) {
            mKernel.requestDrawBackgroundFor(this, color);
        }
    }

    public void setAdTitle(String title) {
        mTitleView.setText(title);
    }

    public CharSequence getAdTitle() {
        return mTitleView.getText();
    }

    /** The title's distance from the header's top (below the page's head). */
    public void setTitleHeaderTop(int top) {
        LayoutParams params = (LayoutParams) mTitleView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.topMargin = top;
        mTitleView.setLayoutParams(params);
    }

    /** The ad draws itself into the floor view. */
    public void setAdPresenter(RefreshAdPresenter adPresenter) {
        mAdPresenter = adPresenter;
        if (adPresenter != null) {
            try {
                adPresenter.renderView(mFloorView);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void setAdVisible(boolean visible) {
        mFloorView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public boolean isOpenSecondFloor() {
        return mOpen;
    }

    /** Whether the pull now goes past the floor rage. */
    public boolean isOverFloorThreshold() {
        return mPercent >= mFloorRage;
    }

    /** Forgets the pull, so that a refresh started by code does not count as one past the floor. */
    public void resetPull() {
        mPercent = 0;
    }

    /**
     * Whether the video plays under the open floor. Nothing in the app ties a video to the floor
     * other than its being open.
     */
    public boolean checkSecondFloor(String videoId) throws Throwable {
        return mOpen && videoId != null;
    }

    public void closeSecondFloor() {
        if (!mOpen) {
            return;
        }
        mOpen = false;
        mPercent = 0;
        if (mAdPresenter != null) {
            try {
                mAdPresenter.notifyClose();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mKernel = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (isDragging) {
            mPercent = Math.min(percent, mMaxRage);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.RefreshReleased && mTwoLevelEnabled && !mOpen && isOverFloorThreshold()) {
            mOpen = true;
            if (mAdPresenter != null) {
                try {
                    mAdPresenter.notifyPullToFullscreen();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        } else if (newState == RefreshState.None && !mOpen) {
            mPercent = 0;
        }
    }
}
