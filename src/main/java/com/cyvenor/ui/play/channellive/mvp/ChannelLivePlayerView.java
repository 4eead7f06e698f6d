/*
 * Builds the full-screen channel live player view. Each of the three constructors calls init(),
 * which inflates a controller layout and finds the title and back button in it. It wraps that
 * layout in a SimplePlayerControlPanel and attaches the panel to the player. The view is locked to
 * landscape, and the gesture guide icon is hidden at init, on landscape and while loading.
 */
package com.cyvenor.ui.play.channellive.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.play.base.mvp.BasePlayerView;

public class ChannelLivePlayerView extends BasePlayerView<ChannelLivePlayerPresenter> {
    SimplePlayerControlPanel fullscreenControlPanel;

    public TextView mTvTitle;

    public ChannelLivePlayerView(Context context) {
        super(context);
        init();
    }

    public ChannelLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChannelLivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        hideGestureGuideIcon();
        View fullscreenView = View.inflate(getContext(), R.layout.layout_channel_live_controller, null);
        // The title id is read from a different R class than the layout and back button ids.
        mTvTitle = (TextView) fullscreenView.findViewById(com.rallerel.p2p.R.id.tvTitle);
        fullscreenView.findViewById(R.id.ivFullscreenBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through the presenter, so a presenter must be set by the
                // time it is clicked.
                getPresenter().pressBackIcon();
            }
        });
        fullscreenControlPanel = new SimplePlayerControlPanel(getContext(), fullscreenView);
        // With no player yet, the panel is not attached, but it is still built and given its flow
        // view below.
        if (null != mVideoPlayer)
            mVideoPlayer.setControlPanel(fullscreenControlPanel);
        fullscreenControlPanel.setFlowUnicomView(fullscreenView.findViewById(R.id.rlFlowUnicomView));
    }

    @Override
    protected void configView() {
        // Landscape is forced rather than following the device orientation.
        lockToLandScape();
    }

    public void setmTvTitle(String title) {
        // Does nothing if the inflated layout had no title view.
        if (null != mTvTitle) mTvTitle.setText(title);
    }

    @Override
    public void showFlowUnicomViewOrNot(boolean showOrNot) {
        super.showFlowUnicomViewOrNot(showOrNot);
        // Shows or hides the flow view in both the base view and the full-screen panel, so the two
        // stay in step.
        if (fullscreenControlPanel != null) {
            fullscreenControlPanel.showFlowUnicomViewOrNot(showOrNot);
        }
    }

    @Override
    protected void onLandScape() {
        super.onLandScape();
        hideGestureGuideIcon();
    }

    @Override
    public void showLoadingView() {
        super.showLoadingView();
        hideGestureGuideIcon();
    }

    @Override
    public void hideLoadingView() {
        super.hideLoadingView();
    }
}
