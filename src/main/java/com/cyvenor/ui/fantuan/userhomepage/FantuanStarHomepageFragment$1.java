/*
 * Reports a "fantuan" click event whose params are ReportParamsManager's lastCpn and lastCpid,
 * then opens the fan home link through ImgoOpenScheme.jumpInternal with the fragment's activity.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.browser.ImgoOpenScheme;

/**
 * 上报点击并跳转到饭团首页
 */
class FantuanStarHomepageFragment$1 implements View.OnClickListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$1(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn
                + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        EventClickData data = new EventClickData("fantuan", "130",
                params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        ImgoOpenScheme.jumpInternal(fragment.mActivity, "imgotv://fanshome?index=2");
        // The host activity is finished only when it is not a MainActivity, so MainActivity stays
        // open behind the new screen.
        if (!(fragment.getActivity() instanceof MainActivity)) {
            fragment.getActivity().finish();
        }
    }
}
