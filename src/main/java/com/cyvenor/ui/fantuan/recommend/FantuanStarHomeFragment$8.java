/*
 * Click listener that sends a "fantuan" click report with id 45 and no params. It then opens a
 * fixed web page in WebActivity.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.browser.WebActivity;

class FantuanStarHomeFragment$8 implements View.OnClickListener {
    final FantuanStarHomeFragment fragment;

    FantuanStarHomeFragment$8(FantuanStarHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        EventClickData clickData = new EventClickData("fantuan", "45", null);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
        // The page is started from the application context rather than the fragment's activity, so
        // it does not depend on the fragment being attached.
        WebActivity.startWebActivity(BaseApplication.getContext(), "https://app.video.example/fantuan/rank-hots.html");
    }
}
