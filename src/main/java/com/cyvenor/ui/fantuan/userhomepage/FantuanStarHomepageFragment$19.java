/*
 * Button listener for a confirmation dialog. The left button only reports a "fantuan" click event,
 * and the right button sets appendFollowSmod and then calls addOrRemoveFollow(true).
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

class FantuanStarHomepageFragment$19 extends CommonDialog.OnButtonClickedListener {
    final FantuanStarHomepageFragment fragment;

    FantuanStarHomepageFragment$19(FantuanStarHomepageFragment fragment, CommonDialog commonDialog) {
        super(commonDialog);
        this.fragment = fragment;
    }

    public void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        // Both buttons call the super handler first.
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn
                + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + this.fragment.userHomePageData.params;
        // With lastCpn "a", lastCpid "b" and profile params "x=1", the result is
        // "fpn=a&fpid=b&x=1&smod=90".
        params += "&smod=90";
        EventClickData data = new EventClickData("fantuan", "102", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
    }

    public void onRightButtonClicked() {
        super.onRightButtonClicked();
        // appendFollowSmod is set before addOrRemoveFollow(true) runs, so it is already true during
        // that call.
        this.fragment.appendFollowSmod = true;
        this.fragment.addOrRemoveFollow(true);
    }
}
