/*
 * Listener that, when the DLNA help entry is clicked, opens WebActivity from the activity on a
 * fixed help page address.
 */
package com.cyvenor.ui.player;

import com.rallerel.player.touping.listener.DlnaHelpListener;
import com.cyvenor.ui.browser.WebActivity;

class VodPlayerPageActivity$26 implements DlnaHelpListener {
    final VodPlayerPageActivity activity;

    VodPlayerPageActivity$26(VodPlayerPageActivity vodPlayerPageActivity) {
        this.activity = vodPlayerPageActivity;
    }

    @Override
    public void onDlnaHelpClick() {
        WebActivity.startWebActivity(this.activity, "https://www.video.example/v/m/v/2017/tpzs/");
    }
}
