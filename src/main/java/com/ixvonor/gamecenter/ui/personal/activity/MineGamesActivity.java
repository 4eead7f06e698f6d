package com.ixvonor.gamecenter.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseListActivity;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;
import com.ixvonor.gamecenter.ui.personal.fragment.MineGamesFragment;

/**
 * All of the user's games (the user page's "show all"), in a MineGamesFragment.
 */
public class MineGamesActivity extends MangoGamesBaseListActivity<MineGamesFragment> {

    @Override
    protected MineGamesFragment createFragment(Intent intent, Bundle bundle) {
        return MineGamesFragment.newInstance();
    }

    @Override
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        super.onInitializeUI(intent, savedInstanceState);
        MangoGamesTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.game_center_mine_games));
            titleBar.setOnBackClickListener(new MangoGamesTitleBar.OnBackClickListener() {
                @Override
                public void onBackClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected String getPageId() {
        return "mygame";
    }
}
