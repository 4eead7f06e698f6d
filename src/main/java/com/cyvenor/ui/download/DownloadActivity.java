package com.cyvenor.ui.download;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

/**
 * Shows the downloads (the offline centre's downloaded videos, by collection) in DownloadFragment.
 */
@Route(path = "/mgtv/DownloadActivity")
public class DownloadActivity extends RootActivity {

    public static void start(Activity activity) {
        if (activity != null) {
            activity.startActivity(new Intent(activity, DownloadActivity.class));
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_page_container) == null) {
            DownloadFragment fragment = new DownloadFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_page_container, fragment).commitAllowingStateLoss();
        }
    }
}
