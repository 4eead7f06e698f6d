/*
 * Overlay for a video: a centered play button sized by player type, plus a loading layout chosen
 * by the same type. Two flags shadow the cover's and the loading layout's visibility. The loading
 * layout is not a child of this view; addOrRemoveLoadingView places it in a caller's container,
 * and showLoading only toggles it. Clicks go to the listener from setListener.
 */
package com.ixvonor.gamecenter.ui.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 自定义View
 * 包括progressbar及控制开始的按钮，其他信息
 */

public class VideoCoverView extends RelativeLayout {
    private Context mContext;
    private ImageView mPlayPause;
    private boolean isHide;
    private boolean isLoadingHide;
    private LoadingHolder mLoadingHolder;
    private int mType;
    private CoverViewListener mListener;

    interface CoverViewListener {
        void onClick();
    }

    public VideoCoverView(Context context, int type) {
        super(context);
        mType = type;
        mContext = context;
        setGravity(Gravity.CENTER);
        initView();
    }

    private class PlayPauseListener implements OnClickListener {
        public PlayPauseListener() {}

        @Override
        public void onClick(View v) {
            // A click before setListener, or after setting null, is ignored.
            if (mListener != null) {
                mListener.onClick();
            }
        }
    }

    @WithTryCatchRuntime
    private void initView() {
        mPlayPause = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = null;
        // Full-screen gets a 72dp button and any other type 50dp, both converted through
        // ScreenUtil.dip2px.
        if (mType == MangoGamesPlayerType.TYPE_FULL_HOLDER) {
            layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(getContext(),72f), ScreenUtil.dip2px(getContext(),72f));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dip2px(getContext(),50f), ScreenUtil.dip2px(getContext(),50f));
        }
        mPlayPause.setLayoutParams(layoutParams);
        mPlayPause.setImageResource(R.drawable.game_center_play_icon);
        mPlayPause.setOnClickListener(new PlayPauseListener());
        addView(mPlayPause);
        // An unknown type gives null here, and both loading methods then return early.
        mLoadingHolder = LoadingHolderFactory.create(mType, mContext);
        if (mLoadingHolder != null && mLoadingHolder.getRootView() != null) {
            mLoadingHolder.getRootView().setVisibility(GONE);
        }
        // Everything starts hidden, and the cover starts GONE, so it takes no layout space until
        // show(true).
        isLoadingHide = true;
        isHide = true;
        setVisibility(GONE);
    }

    public boolean isHide() {
        return isHide;
    }

    public void setListener(CoverViewListener listener) {
        mListener = listener;
    }

    @WithTryCatchRuntime
    public void show(boolean show) {
        if (show) {
            isHide = false;
            setVisibility(VISIBLE);
        } else {
            // Hiding uses INVISIBLE, not GONE, so after the first show the cover keeps its layout
            // space.
            setVisibility(INVISIBLE);
            isHide = true;
        }
    }

    public boolean getLoadingHide() {
        return isLoadingHide;
    }

    @WithTryCatchRuntime
    public void showLoading(boolean show) {
        if (mLoadingHolder == null || mLoadingHolder.getRootView() == null) {
            return;
        }
        if (show) {
            if (mLoadingHolder.getRootView().getVisibility() != VISIBLE){
                mLoadingHolder.getRootView().setVisibility(VISIBLE);
            }
            isLoadingHide = false;
        } else {
            mLoadingHolder.getRootView().setVisibility(GONE);
            isLoadingHide = true;
        }
    }

    @WithTryCatchRuntime
    public void addOrRemoveLoadingView(ViewGroup group,boolean add){
        if (mLoadingHolder == null || mLoadingHolder.getRootView() == null) {
            return;
        }
        if(add){
            // Removing first keeps addView from throwing when the view is already a child of this
            // group; a view still attached to another parent would make addView throw.
            group.removeView(mLoadingHolder.getRootView());
            group.addView(mLoadingHolder.getRootView());
        }else{
            group.removeView(mLoadingHolder.getRootView());
        }
    }
}
