/*
 * Cancel listener that takes the same steps as a mask tap: requestUpgradeInfo,
 * getFantuanBangdanInfo and sendPvData, then clearing dabangDialogShowing.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.content.DialogInterface;

class FantuanStarHomepageFragment$21 implements DialogInterface.OnCancelListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$21(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onCancel(DialogInterface dialogInterface) {
        this.fragment.requestUpgradeInfo();
        this.fragment.getFantuanBangdanInfo();
        this.fragment.sendPvData();
        this.fragment.dabangDialogShowing = false;
    }
}
