/*
 * Handles taps on the user header. A logged-out tap starts login for a result and reports a click
 * at position "15"; a logged-in tap does nothing.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.view.View;

import com.ixvonor.gamecenter.session.MangoGamesSession;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;

class UserRootClickListener implements View.OnClickListener {
    final MangoGamesUserFragment fragment;

    UserRootClickListener(MangoGamesUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!MangoGamesSession.isUserLogined()) {
            fragment.openLoginForResult();

            //大数据上报
            MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator().setPos("15").setCpid("").setCpn("6104").create());
        }
    }
}
