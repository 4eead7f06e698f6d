package com.cyvenor.ui.play.base.mvp;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.activity.R;
import com.cyvenor.ui.player.layout.ScreenTurnView;

/**
 * Base of a play.base.mvp player view: a ScreenTurnView (orientation, landscape lock) that holds
 * the player with its loading view, shows its presenter's errors over it and gives subclasses the
 * presenter that drives it. The player is created in the constructor, before a subclass's own
 * constructor body runs.
 */
public abstract class BasePlayerView<P extends BasePlayerPresenter> extends ScreenTurnView {
    protected ImgoPlayer mVideoPlayer;
    private P mPresenter;
    private View mGestureGuideIcon;
    private TextView mErrorView;

    public BasePlayerView(Context context) {
        super(context);
        initPlayer();
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    private void initPlayer() {
        mVideoPlayer = new ImgoPlayer(getContext());
        addView(mVideoPlayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View loadingView = View.inflate(getContext(), R.layout.layout_player_loading_view, null);
        mGestureGuideIcon = loadingView.findViewById(R.id.ivGestureGuideIcon);
        mVideoPlayer.addPreparingView(loadingView);
        mErrorView = new TextView(getContext());
        mErrorView.setTextColor(Color.WHITE);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setVisibility(View.GONE);
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        configView();
    }

    /** Subclasses set up their orientation and panels here; it runs at the end of construction. */
    protected void configView() {
    }

    public P getPresenter() {
        return mPresenter;
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public ImgoPlayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public void hideGestureGuideIcon() {
        if (mGestureGuideIcon != null) {
            mGestureGuideIcon.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        hideErrorView();
        mVideoPlayer.showLoadingView();
    }

    public void hideLoadingView() {
        mVideoPlayer.hideLoadingView();
    }

    /** The base holds no free-traffic mark of its own; views with one show or hide it here. */
    public void showFlowUnicomViewOrNot(boolean showOrNot) {
    }

    /**
     * Shows an error over the player: its message and its code (what failed, e.g. "1.404").
     */
    public void loadErrorView(int errorType, String errorMsg, String errorCode) {
        hideLoadingView();
        mErrorView.setText(errorMsg + " (" + errorCode + ")");
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.bringToFront();
    }

    public void loadErrorView(int errorType, int errorMsgRes, String errorCode) {
        loadErrorView(errorType, getContext().getString(errorMsgRes), errorCode);
    }

    public void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }
}
