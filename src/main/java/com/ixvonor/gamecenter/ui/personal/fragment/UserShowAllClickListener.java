/*
 * Handles the show-all link above the user's games: it reports a click at position "10" and opens
 * the full games screen. The fragment hides this link while the list is empty.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.view.View;

import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;

class UserShowAllClickListener implements View.OnClickListener {
    final MangoGamesUserFragment fragment;

    UserShowAllClickListener(MangoGamesUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //大数据上报
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator().setPos("10").setCpid("").setCpn("6104").create());

        //显示我的游戏的界面
        MangoGamesActivityManager.showAllMineGamesActivity(fragment.getActivity());
    }
}
