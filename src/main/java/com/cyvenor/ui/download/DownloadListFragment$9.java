/*
 * Click listener that dismisses the VIP dialog, sets a click location code for statistics, and
 * opens a web page at the VIP open URL built from the captured video and source ids. It differs
 * from DownloadListFragment$11 only in the location code passed to MppEvent.
 */
package com.cyvenor.ui.download;

import android.view.View;

import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.WebActivity;

class DownloadListFragment$9 implements View.OnClickListener {
    final DownloadListFragment fragment;
    final String vid;
    final String sourceId;
    
    DownloadListFragment$9(final DownloadListFragment fragment, final String vid, final String sourceId) {
        this.fragment = fragment;
        this.vid = vid;
        this.sourceId = sourceId;
    }
    
    @Override
    public void onClick(final View view) {
        UserInterfaceHelper.dismiss(this.fragment.vipDialog);
        MppEvent.setAct_clocation("20602");
        WebActivity.startWebActivity(this.fragment.getActivity(), this.fragment.buildVipOpenUrl(VipUrlConfig.getVipOpenUrl(), this.vid, this.sourceId));
    }
}
