/*
 * Frame that shows a single overlay over a video player: either a play-failed panel with a retry
 * area or a non-WiFi warning with continue and cancel buttons. showCover inflates the chosen
 * layout, wraps it in a holder that binds its views, replaces the current child with it and keeps
 * the holder. Callers then fetch that holder through the getters to attach listeners. A getter
 * returns null until its state has been shown, and still returns the old holder after the other
 * state has replaced it on screen.
 */
package com.cyvenor.ui.fantuan.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;

public class PlayerCoverView extends FrameLayout {

    public static final int STATE_FAILED = 0X001;               //播放失败
    public static final int STATE_NO_WIFI = 0X002;              //非WIFI状态提示

    private Context mContext;
    private CoverNoWifiHolder noWifiHolder;
    private CoverFailedHolder failedHolder;

    public PlayerCoverView(Context context) {
        super(context);
        initData(context);
    }

    public PlayerCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public PlayerCoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    private void initData(Context context) {
        this.mContext = context;
    }

    /**
     * Each call inflates a fresh layout and builds a new holder. Listeners set on an earlier
     * holder therefore do not carry over, even when the same state is shown twice.
     */
    public void showCover(int state) {
        View view = null;
        switch (state) {
            case STATE_FAILED:
                // Inflating with a null parent drops the root's layout_ attributes, so addView
                // gives the root the frame's default layout params.
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_player_cover_fail, null);
                failedHolder = new CoverFailedHolder(view);
                break;
            case STATE_NO_WIFI:
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_fantuan_player_cover_no_wifi, null);
                noWifiHolder = new CoverNoWifiHolder(view);
                break;
        }

        // Only the two known state codes clear the old overlay; any other value leaves the current
        // one on screen.
        if (view != null) {
            removeAllViews();
            addView(view);
        }
    }


    public CoverNoWifiHolder getCoverNoWifiHolder() {
        return noWifiHolder;
    }

    public CoverFailedHolder getCoverFailedHolder() {
        return failedHolder;
    }

    /***************************/
    /***********非WiFi状态覆盖层*****/
    /***************************/
    public class CoverNoWifiHolder {

        @BindView(com.rallerel.base.R.id.tv_title)
        public TextView txtTitle;
        @BindView(R.id.tv_continue_play)
        public TextView txtContinuePlay;
        @BindView(R.id.tv_cancel)
        public TextView txtCancel;

        /**
         * contentView must contain all three ids. As a non-static inner class, the holder also
         * keeps a reference to the enclosing cover view.
         */
        public CoverNoWifiHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }

    /***************************/
    /***********播放失败状态覆盖层***/
    /***************************/
    public class CoverFailedHolder {
        @BindView(R.id.ll_error_replay)
        public LinearLayout llPlayRetry;

        public CoverFailedHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }
    }
}
