package com.ixvonor.gamecenter.ui.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;

/**
 * The game centre's settings (the user page's gear): the minors' protection measures and guide,
 * and the feedback page, each opened by MangoGamesActivityManager.
 */
public class UserSettingActivity extends MangoGamesBaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_user_setting;
    }

    @Override
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        MangoGamesTitleBar titleBar = findViewById(R.id.mtb_user_setting_title_bar);
        titleBar.setTitle(getString(R.string.game_center_setting));
        titleBar.setOnBackClickListener(new MangoGamesTitleBar.OnBackClickListener() {
            @Override
            public void onBackClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.tv_user_setting_protect_way).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.openProtectWay(UserSettingActivity.this);
            }
        });
        findViewById(R.id.tv_user_setting_protect_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.openProtectHelp(UserSettingActivity.this);
            }
        });
        findViewById(R.id.tv_user_setting_issue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.openIssue(UserSettingActivity.this);
            }
        });
    }

    @Override
    protected String getPageId() {
        return "setting";
    }
}
