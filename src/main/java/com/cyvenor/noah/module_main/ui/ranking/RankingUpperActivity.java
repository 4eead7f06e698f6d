/*
 * Routed screen for the most-popular-creators ranking. It reads the rank id from the intent,
 * builds a RankingUpperFragment wired to itself, sets its own header image and toolbar title, and
 * sends page views on create and on each resume. The bottom button tap is passed on to the
 * fragment.
 */
package com.cyvenor.noah.module_main.ui.ranking;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.resources.R;

/**
 * desc: 最热UP主列表中间页
 */
@Route(path = "/youliao/rankingUpper")
public class RankingUpperActivity extends RankingActivity {

    private String mRankId;

    @Override
    protected RankingFragment createFragment() {
        return createUpperFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportPageView();
    }

    @Override
    protected int getHeadImageRes() {
        return R.mipmap.ic_noah_ranking_upper_head;
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.noah_most_hot_list);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Expects a "rankID" extra; it runs before the fragment is created, so the fragment gets
        // this id.
        mRankId = intent.getExtras().getString("rankID");
    }

    protected RankingUpperFragment createUpperFragment() {
        RankingUpperFragment fragment = new RankingUpperFragment();
        fragment.setRankId(mRankId);
        // The activity registers itself as the fragment's callback target, so fragment updates
        // reach this header.
        fragment.setCallback(this);
        return fragment;
    }

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        NoahReportManager.reportNewPv("noah_actpoplist", "");
        NoahReportManager.reportOldPv("100024", "", "");
    }

    @Override
    protected void onActionClick(String label) {
        // getFragment returns the cached instance created by createUpperFragment, so the cast
        // matches it.
        RankingUpperFragment fragment = (RankingUpperFragment) getFragment();
        if (fragment != null) {
            fragment.onActionClick(label);
        }
    }

    private void reportPageView() {
        // 最热UP主列表_浏览
        BusinessReporter.reportPageView("28");
    }
}
