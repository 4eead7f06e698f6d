/*
 * Shows the next-video notice in the player, with a title, a play-now button and a close button,
 * all routed through the control layer. The constructor runs initViews to inflate the layout and
 * wire the buttons, and init later fills the views from control data. Closing marks the notice as
 * hidden by the user in control data before asking the control layer to hide it.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;

public class NextVideoNotifyView extends MgFrameLayout {
    private static final String TAG = "NextVideoNotifyView";
    public TextView mTvNotifyTitle;
    public TextView mTvNotifyDirectPlay;
    public ImageView mIvNotifyClose;

    public ControlLayer mControlLayer;

    public NextVideoNotifyView(@NonNull Context context, ControlLayer controlLayer) {
        super(context);
        mControlLayer = controlLayer;
        initViews();
    }

    /**
     * Must run before init, which uses the views assigned here.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_notify_next_inner_list, this, true);
        mTvNotifyTitle = (TextView) findViewById(R.id.tvNotifyNextTitle);
        mTvNotifyDirectPlay = (TextView) findViewById(R.id.tvPlayDirect);
        mTvNotifyDirectPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.mMsgDispatch.msgClickPlayNext(false);
            }
        });
        mIvNotifyClose = (ImageView) findViewById(R.id.ivNotifyCloser);
        mIvNotifyClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-hide flag is set before the hide call, so control data holds it by the
                // time hideNextVideoNotifyView runs.
                mControlLayer.mControlData.isNextVideoUserHide = true;
                mControlLayer.hideNextVideoNotifyView();
            }
        });
    }

    public void init() {
        mTvNotifyTitle.setText(mControlLayer.mControlData.mNextInnerNotifyTitle);
        // The play-now button shows only in full screen; in other modes only the title and close
        // button appear.
        if (mControlLayer.mControlData.isFullScreen) {
            mTvNotifyDirectPlay.setVisibility(VISIBLE);
        } else {
            mTvNotifyDirectPlay.setVisibility(GONE);
        }
    }


}
