/*
 * Click handler that reports a click event with code "35" and then opens the fans/follow dialog,
 * passing true.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

class FantuanUserHomepageFragment$2 implements View.OnClickListener {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$2(FantuanUserHomepageFragment fantuanUserHomepageFragment) {
        this.fragment = fantuanUserHomepageFragment;
    }

    @Override
    public void onClick(View view) {
        // The extra string joins the last page name and id from ReportParamsManager with the
        // user's params, e.g. lastCpn "a", lastCpid "b" and params "x=1" give "fpn=a&fpid=b&x=1".
        EventClickData eventClickData = new EventClickData("fantuan", "35", new StringBuilder("fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + this.fragment.userInfoData.params).toString());
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        // The report goes out before the dialog opens; true here is the only difference from the
        // sibling handler, which passes false.
        this.fragment.showFansGuanzhuDialog(true);
    }
}
