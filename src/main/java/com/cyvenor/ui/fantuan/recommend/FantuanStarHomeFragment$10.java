/*
 * Click listener for the owning FantuanStarHomeFragment that either signs in or joins, depending
 * on isStar. When isStar is set, only signState 0 does anything: it sends a "fantuan" click report
 * with id 127 and then asks the presenter to sign in. When isStar is clear, the presenter joins
 * the fantuan with false as the second argument.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

class FantuanStarHomeFragment$10 implements View.OnClickListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$10(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.isStar) {
            // Any signState other than 0 makes the click a no-op: no report is sent and there is
            // no sign-in.
            if (this.fragment.signState == 0) {
                // The params join the last recorded cpn and cpid with starInfo.params, so starInfo
                // must be non-null on this path.
                String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + this.fragment.starInfo.params;
                EventClickData clickData = new EventClickData("fantuan", "127", params);
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                // The click report is sent even when presenter is null; only the sign-in call is
                // skipped.
                if (this.fragment.presenter != null) {
                    this.fragment.presenter.signIn(this.fragment.fantuanId);
                }
            }
        } else if (this.fragment.presenter != null) {
            this.fragment.presenter.joinFantuan(this.fragment.fantuanId, false);
        }
    }
}
