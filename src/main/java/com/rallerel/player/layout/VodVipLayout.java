/*
 * Inflates the VIP prompt view and binds its buttons and texts into the fields BaseVipLayout
 * declares; view creation is the only thing this subclass overrides.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.player.R;

public class VodVipLayout extends BaseVipLayout {


    public VodVipLayout(Context context) {
        super(context);
    }

    @Override
    protected void initVipView() {
        mVipView = View.inflate(mContext, R.layout.layout_player_vip_view, null);
        mBtnVip = (Button) mVipView.findViewById(R.id.btnVip);
        mBtnPay = (Button) mVipView.findViewById(R.id.btnPayfor);
        mTvLogin = (TextView) mVipView.findViewById(R.id.tvVipLogin);
        mTvVipDesc = (TextView) mVipView.findViewById(R.id.tvVipDesc);
        mTvVipTitle = (TextView) mVipView.findViewById(R.id.tvVipTitle);
    }
}
