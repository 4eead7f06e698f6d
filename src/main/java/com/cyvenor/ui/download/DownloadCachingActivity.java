package com.cyvenor.ui.download;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

/**
 * Shows the downloads in progress in DownloadCachingFragment.
 */
public class DownloadCachingActivity extends RootActivity {

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_page_container) == null) {
            DownloadCachingFragment fragment = DownloadCachingFragment.newInstance();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_page_container, fragment).commitAllowingStateLoss();
        }
    }
}
