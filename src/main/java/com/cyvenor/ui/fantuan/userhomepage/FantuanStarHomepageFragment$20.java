/*
 * Mask-tap listener for FantuanDabangWebDialog that calls requestUpgradeInfo,
 * getFantuanBangdanInfo and sendPvData, and clears dabangDialogShowing last.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.ui.fantuan.dabang.FantuanDabangWebDialog;

class FantuanStarHomepageFragment$20 implements FantuanDabangWebDialog.OnDabangActionListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$20(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onMaskClick() {
        this.fragment.requestUpgradeInfo();
        this.fragment.getFantuanBangdanInfo();
        this.fragment.sendPvData();
        this.fragment.dabangDialogShowing = false;
    }
}
