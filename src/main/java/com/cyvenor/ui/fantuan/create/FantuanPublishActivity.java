/*
 * Hosts FantuanPublishFragment in a single container. onIntentAction copies the launch extras into
 * a Bundle, which onInitializeUI attaches as the fragment's arguments. Arguments are set only if
 * onIntentAction has already run by then. Back presses and activity results are handed to the
 * fragment.
 */
package com.cyvenor.ui.fantuan.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

@Route(path = "/mgtv/FantuanPublishActivity")
public class FantuanPublishActivity extends RootActivity {
    private static final String TAG = "FantuanPublishActivity";

    public static final String EXTRA_CAMERA = "extras_camera";
    public static final String EXTRA_SELECT = "extras_select";

    private Bundle mBundle;
    private FantuanPublishFragment publishFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The fragment is created once per activity instance. A later onInitializeUI call reuses
        // it and replaces the container with it again.
        if (publishFragment == null) {
            publishFragment = new FantuanPublishFragment();
            if (mBundle != null) {
                publishFragment.setArguments(mBundle);
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_page_container, publishFragment);
        // Committing with state loss allowed lets the transaction go through even after state has
        // been saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the fragment's onBack returns true. publishFragment must
        // already exist, because it is used without a null check.
        if (publishFragment.onBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        mBundle = new Bundle();
        // A missing activity_type defaults to 16 and a missing from defaults to 0. Missing string
        // extras are stored as null.
        mBundle.putInt("activity_type", intent.getIntExtra("activity_type", 16));
        mBundle.putString("extra_fantuan_topic", intent.getStringExtra("extra_fantuan_topic"));
        mBundle.putString("extra_image_path", intent.getStringExtra("extra_image_path"));
        mBundle.putString("extra_fantuan_id", intent.getStringExtra("extra_fantuan_id"));
        mBundle.putString("extra_name", intent.getStringExtra("extra_name"));
        mBundle.putInt("from", intent.getIntExtra("from", 0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (publishFragment != null) {
            // Results reaching the activity are passed on, so the fragment sees the results of
            // requests it started.
            publishFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
