/*
 * Shows the gift list screen. The base list activity hosts the GiftListFragment that
 * createFragment returns, and onInitializeUI, after the base setup, titles the bar and sends its
 * back button to onBackPressed. The other overrides return fixed identifier strings and turn on
 * automatic page-view reporting.
 */
package com.ixvonor.gamecenter.ui.gift.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseListActivity;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;
import com.ixvonor.gamecenter.ui.gift.fragment.GiftListFragment;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class GiftCenterActivity extends MangoGamesBaseListActivity<GiftListFragment> {

    @Override
    protected GiftListFragment createFragment(Intent intent, Bundle bundle) {
        // Neither the intent nor the bundle is used, so each call yields a fresh, unconfigured
        // fragment.
        return new GiftListFragment();
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable final Intent intent, final Bundle savedInstanceState) {
        // The base setup runs before the title bar is read.
        super.onInitializeUI(intent, savedInstanceState);
        final MangoGamesTitleBar titleBar = getTitleBar();
        // With no title bar, neither the title nor the back handler is set.
        if (titleBar != null) {
            titleBar.setTitle(getResources().getString(R.string.game_center_boon_center));
            titleBar.setOnBackClickListener(new MangoGamesTitleBar.OnBackClickListener() {
                @Override
                public void onBackClick(View v) {
                    // Tapping the title bar's back arrow acts like the system back key.
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected String getPageId() {
        return "gift";
    }

    @Override
    protected String cPId() {
        return "";
    }

    @Override
    protected String cPN() {
        return "6114";
    }

    @Override
    protected boolean allowAutoReportPv() {
        return true;
    }
}
