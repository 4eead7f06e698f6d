/*
 * Shows the full list of games for one rank. The rank id and name come from the launching intent:
 * the name titles the bar, and the id goes to the list fragment and to the page-view and
 * back-click reports, both tagged with code "6108". The other overrides read the fields that
 * getArgsFromIntent fills, so they see null until it has run.
 */
package com.ixvonor.gamecenter.ui.rank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvonor.gamecenter.ui.base.MangoGamesBaseListActivity;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;
import com.ixvonor.gamecenter.ui.rank.fragment.GamesSpreadFragment;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * @desc 全部排行游戏页面
 */

public class GamesSpreadActivity extends MangoGamesBaseListActivity<GamesSpreadFragment> {
    /**
     * Extra keys under which a caller must put the rank id and rank name.
     */
    public static final String KEY_RANK_ID = "key_rank_id";
    public static final String KEY_RANK_NAME = "key_rank_name";

    String mRankId;
    private String mRankName;

    @Override
    protected void getArgsFromIntent(@NonNull Intent intent) {
        super.getArgsFromIntent(intent);
        // getStringExtra yields null for a missing key, so a missing id reaches the fragment and
        // both reports as null.
        mRankId = intent.getStringExtra(KEY_RANK_ID);
        mRankName = intent.getStringExtra(KEY_RANK_NAME);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        super.onInitializeUI(intent, savedInstanceState);
        MangoGamesTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(mRankName);
            titleBar.setOnBackClickListener(new MangoGamesTitleBar.OnBackClickListener() {
                @Override
                public void onBackClick(View backView) {
                    // The page is left first. The click report is still sent afterwards from this
                    // listener.
                    onBackPressed();
                    MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                            .setCpid(mRankId).setCpn("6108")
                            .setPos("1")
                            .create());
                }
            });
        }
    }

    @Override
    protected void manualReportPv() {
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator()
                .setPaid(generatePaid())
                .setCpn("6108")
                .setCpid(mRankId)
                .create());
    }

    @Override
    protected GamesSpreadFragment createFragment(Intent intent, Bundle savedInstanceState) {
        // The fragment gets only the rank id. The name stays in this activity for the title.
        return GamesSpreadFragment.newInstance(mRankId);
    }
}
