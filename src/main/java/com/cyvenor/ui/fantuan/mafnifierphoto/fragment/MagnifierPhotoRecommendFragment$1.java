/*
 * Close-button click handler: while the fragment is still attached, it reports a click event built
 * from the current page report params and then finishes the host activity.
 */
package com.cyvenor.ui.fantuan.mafnifierphoto.fragment;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

class MagnifierPhotoRecommendFragment$1 implements View.OnClickListener {
    final MagnifierPhotoRecommendFragment fragment;

    MagnifierPhotoRecommendFragment$1(MagnifierPhotoRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // getActivity() is null once the fragment is detached, and then neither the report nor
        // finish runs.
        if (fragment.getActivity() != null) {
            String s;
            // With pvFpn "a" and pvFpid "b" this gives "fpn=a&fpid=b".
            s = "fpn=" + ReportParamsManager.getInstance().pvFpn + "&fpid=" + ReportParamsManager.getInstance().pvFpid;
            EventClickData eventclickdata = new EventClickData("fantuan", "126", s);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventclickdata);
            fragment.getActivity().finish();
        }
    }
}
