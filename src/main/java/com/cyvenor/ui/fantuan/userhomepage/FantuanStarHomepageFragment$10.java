/*
 * Click handler whose action depends on the fragment's isFollowed, guideAllowed and signState. A
 * user who has not followed is always sent to addOrRemoveFollow(false), whatever guideAllowed is.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

/**
 * 未关注时关注，已关注且未签到时签到
 */
class FantuanStarHomepageFragment$10 implements View.OnClickListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$10(FantuanStarHomepageFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (this.fragment.guideAllowed) {
            if (!this.fragment.isFollowed) {
                this.fragment.addOrRemoveFollow(false);
            } else if (this.fragment.signState != 1 && this.fragment.signState == 0) {
                String params = "fpn=" + ReportParamsManager.getInstance().lastCpn
                        + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + this.fragment.userHomePageData.params;
                EventClickData data = new EventClickData("fantuan", "127", params);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
                this.fragment.requestSignin();
            }
        } else if (!this.fragment.isFollowed) {
            this.fragment.addOrRemoveFollow(false);
        }
    }
}
