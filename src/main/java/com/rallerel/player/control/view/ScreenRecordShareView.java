package com.rallerel.player.control.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.player.R;
import com.rallerel.player.control.ControlLayer;

/**
 * Share panel for a finished screen recording: close, record again, and the share targets
 * (handed to the player as share item clicks, index in layout order).
 */
public class ScreenRecordShareView extends FrameLayout {
    private final ControlLayer mControlLayer;

    public ScreenRecordShareView(Context context, ControlLayer controlLayer) {
        super(context);
        mControlLayer = controlLayer;
        LayoutInflater.from(context).inflate(R.layout.layout_screen_recorder_share, this, true);
        findViewById(R.id.layout_screen_recorder_share_iv_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.mMsgDispatch.msgHideScreenRecordShare();
            }
        });
        findViewById(R.id.layout_screen_recorder_share_tv_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.hideScreenRecordShareView(true);
            }
        });
        int[] targets = {R.id.layout_screen_recorder_share_tv_fantuan, R.id.layout_screen_recorder_share_tv_wechat,
                R.id.layout_screen_recorder_share_tv_weibo, R.id.layout_screen_recorder_share_tv_qq,
                R.id.layout_screen_recorder_share_tv_album};
        for (int i = 0; i < targets.length; i++) {
            final int index = i;
            findViewById(targets[i]).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlLayer.mMsgDispatch.msgShareItemClick(index, true, false);
                }
            });
        }
    }
}
