/*
 * Handles the request-new-fantuan button: it reports a click event tagged with the previously
 * recorded page name and id, then opens RequestNewFantuanActivity through its startIfLoggedIn
 * entry point.
 */
package com.cyvenor.ui.fantuan.vote;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

class FantuanVoteDetailFragment$4 implements android.view.View.OnClickListener {

    final FantuanVoteDetailFragment fantuanVoteDetailFragment;

    FantuanVoteDetailFragment$4(FantuanVoteDetailFragment fragment) {
        fantuanVoteDetailFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The extra field is a query string such as fpn=<lastCpn>&fpid=<lastCpid>, read from
        // ReportParamsManager at tap time.
        EventClickData eventclickdata = new EventClickData("fantuan", "82", (new StringBuilder()).append("fpn=").append(ReportParamsManager.getInstance().lastCpn).append("&fpid=").append(ReportParamsManager.getInstance().lastCpid).toString());
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventclickdata);
        RequestNewFantuanActivity.startIfLoggedIn(fantuanVoteDetailFragment.getContext());
    }
}
