/*
 * Click handler for the activity entry: it only shows the please-wait toast and reports a click at
 * position "18". It opens no page.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.rallerel.imgo.util.ToastUtil;

class UserActivityClickListener implements View.OnClickListener {
    final MangoGamesUserFragment fragment;

    UserActivityClickListener(MangoGamesUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToastShort(fragment.getString(R.string.game_center_please_wait));


        //大数据上报
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator().setPos("18").setCpid("").setCpn("6104").create());
    }
}
