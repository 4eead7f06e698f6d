/*
 * Reports a click on a feed's fan-rank badge, then opens a web page for the feed author's fan
 * level. The adapter supplies the activity, and the feed bean supplies the report params and the
 * user, all read when the click arrives.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

class FansRankClickListener implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final FeedListBean bean;


    FansRankClickListener(FantuanRecommendAdapter adapter, FeedListBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }


    @Override
    public void onClick(View v) {
        // The addition string starts with the previous page's name and id from
        // ReportParamsManager. The bean's params are then appended directly, with no separator.
        String addition = "fpn=" + ReportParamsManager.getInstance().lastCpn +
                "&fpid=" + ReportParamsManager.getInstance().lastCpid + bean.params;
        String fantuanReportStr = FantuanReportHelper.getInstance().buildReportParams("107", bean);
        // The helper's string is joined with "&" only when it is non-empty, so an empty result
        // adds no trailing separator.
        if (!TextUtils.isEmpty(fantuanReportStr)) {
            addition = addition + "&" + fantuanReportStr;
        }
        EventClickData data = new EventClickData("fantuan",
                "107",
                addition);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
        String url = "https://app.mediahost.example/fantuan/fansrank-title-rule.html?fansLevel=" +
                bean.user.fansLevel;
        WebActivity.startWebActivity(adapter.mActivity, url);
    }
}
