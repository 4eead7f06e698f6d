package com.ixvonor.gamecenter.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;

/**
 * Hosts one list fragment, built by the subclass, inside the shared list layout. The title bar is
 * null if the layout has no view with that id.
 */
public abstract class MangoGamesBaseListActivity<Fragment extends MangoGamesBaseListFragment>
        extends MangoGamesBaseActivity {
    private static final String TAG = "MangoGamesBaseList";
    
    private MangoGamesTitleBar mTitleBar;
    private Fragment mFragment;

    @Override
    protected void onInitializeUI(@Nullable Intent intent, Bundle savedInstanceState) {
        mTitleBar = (MangoGamesTitleBar) findViewById(R.id.mtb_common_list_title_bar);
        // A fragment restored into the container after a rotation or process restore is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_common_list_container) != null) {
            return;
        }

        mFragment = createFragment(intent, savedInstanceState);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_common_list_container, mFragment);
        // Commits synchronously so the fragment is attached before this method returns. Because
        // state loss is allowed, a commit after state was saved does not throw.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    protected void onInitializeData(@Nullable Intent intent, Bundle savedInstanceState) {
    
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_activity_recycler;
    }

    /**
     * Called once from onInitializeUI, unless a restored fragment is already in the container. The
     * result is added to the container as is, so it must not be null.
     */
    protected abstract Fragment createFragment(Intent intent, Bundle savedInstanceState);

    @Nullable
    protected MangoGamesTitleBar getTitleBar() {
        return mTitleBar;
    }
}
