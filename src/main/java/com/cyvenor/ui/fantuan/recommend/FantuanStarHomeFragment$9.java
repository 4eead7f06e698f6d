/*
 * Click listener that sends "fantuan" click report 109, built from the last recorded cpn, cpid and
 * the fantuan id. It then opens FantuanMembersActivity for that fantuan from the fragment's
 * mActivity.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.fantuan.grade.FantuanMembersActivity;

class FantuanStarHomeFragment$9 implements View.OnClickListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$9(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&fantuanId=" + this.fragment.fantuanId;
        EventClickData clickData = new EventClickData("fantuan", "109", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
        // A null starInfo is allowed here: "" is passed as the nick name in its place, and the
        // last argument is null.
        FantuanMembersActivity.start(this.fragment.mActivity, this.fragment.fantuanId, this.fragment.starInfo != null ? this.fragment.starInfo.nickName : "", null);
    }
}
