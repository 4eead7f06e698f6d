/*
 * Click handler for the boon entry: it reports a click at position "19", then opens the gift list
 * from the fragment's host activity.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.view.View;

import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;

class UserBoonClickListener implements View.OnClickListener {
    final MangoGamesUserFragment fragment;

    UserBoonClickListener(MangoGamesUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //大数据上报
        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator().setPos("19").setCpid("").setCpn("6104").create());

        MangoGamesActivityManager.openGiftListActivity(fragment.getActivity());
    }
}
