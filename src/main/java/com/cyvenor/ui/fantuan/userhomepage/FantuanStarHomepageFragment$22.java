/*
 * DabangLoginListener whose login does nothing. onJoin sets dabangDialogFlag, reports a "fantuan"
 * click event built from the captured reportParams, starts addOrRemoveFollow(false) with
 * JumpType.DABANG, and then calls getFantuanBangdanInfo.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.fantuan.dabang.DabangListener;

class FantuanStarHomepageFragment$22 implements DabangListener.DabangLoginListener {
    final FantuanStarHomepageFragment fragment;
    final String reportParams;

    FantuanStarHomepageFragment$22(FantuanStarHomepageFragment fantuanStarHomepageFragment, String str) {
        this.fragment = fantuanStarHomepageFragment;
        this.reportParams = str;
    }

    public void login() {
    }

    public void onJoin() {
        this.fragment.dabangDialogFlag = true;
        // A reportParams of "fpn=a" becomes "fpn=a&type=2&status=1".
        String params = this.reportParams + "&type=2&status=1";
        EventClickData data = new EventClickData("fantuan", "46", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        this.fragment.addOrRemoveFollow(false, FantuanStarHomepageFragment.JumpType.DABANG);
        this.fragment.getFantuanBangdanInfo();
    }
}
