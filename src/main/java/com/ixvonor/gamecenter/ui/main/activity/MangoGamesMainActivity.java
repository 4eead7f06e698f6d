/*
 * Hosts the main fragment in a fixed container and sends back presses through a shared handler
 * before default handling. Of the two initialization hooks, only the UI one does any work.
 */
package com.ixvonor.gamecenter.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.system.OnBackPressHandler;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseActivity;
import com.ixvonor.gamecenter.ui.main.fragment.MangoGamesMainFragment;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class MangoGamesMainActivity extends MangoGamesBaseActivity {
    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        // When the activity is recreated, the fragment manager restores the earlier fragment, so
        // adding one again would stack a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_main_container, MangoGamesMainFragment.newInstance());
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_main;
    }

    @Override
    public void onBackPressed() {
        // The shared handler gets the first chance; default back handling runs only when it
        // returns false.
        if (!OnBackPressHandler.handleBackPress(this)) {
            super.onBackPressed();
        }
    }
}
