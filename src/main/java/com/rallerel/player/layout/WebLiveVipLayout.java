/*
 * Supplies the web live version of the VIP prompt: initVipView inflates its own layout and binds
 * the base class's buttons, login text and description fields to views in that layout.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.player.R;

/**
 * 网络直播 VIP布局
 */
public class WebLiveVipLayout extends BaseVipLayout{

    public WebLiveVipLayout(Context context) {
        super(context);
    }

    @Override
    protected void initVipView() {
        mVipView = View.inflate(mContext, R.layout.layout_web_live_player_vip_view, null);
        mBtnVip = mVipView.findViewById(R.id.btnVip);
        mBtnPay = mVipView.findViewById(R.id.btnPayfor);
        mTvLogin = mVipView.findViewById(R.id.tvVipLogin);
        mTvVipDesc = mVipView.findViewById(R.id.tvVipDesc);
    }
}
