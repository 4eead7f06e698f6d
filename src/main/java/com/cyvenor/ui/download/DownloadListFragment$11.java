/*
 * Click listener for the VIP dialog's open button. It dismisses the dialog, sets its click
 * location code for event statistics, and opens a web page at the VIP open URL, built with the
 * video and source ids captured at construction.
 */
package com.cyvenor.ui.download;

import android.view.View;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.WebActivity;

class DownloadListFragment$11 implements View.OnClickListener {
    final DownloadListFragment fragment;
    /**
     * Ids are fixed when the listener is created, so later changes in the fragment do not alter
     * the link.
     */
    final String vid;
    final String sourceId;
    
    DownloadListFragment$11(final DownloadListFragment fragment, final String vid, final String sourceId) {
        this.fragment = fragment;
        this.vid = vid;
        this.sourceId = sourceId;
    }
    
    @Override
    public void onClick(final View view) {
        UserInterfaceHelper.dismiss(this.fragment.vipDialog);
        MppEvent.setAct_clocation("21081");
        WebActivity.startWebActivity(this.fragment.getActivity(), this.fragment.buildVipOpenUrl(VipUrlConfig.getVipOpenUrl(), this.vid, this.sourceId));
    }
}
