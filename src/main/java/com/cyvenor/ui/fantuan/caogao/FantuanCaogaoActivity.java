/*
 * Hosts the draft-list fragment in a container layout. onInitializeUI creates the fragment once
 * and puts it into fl_page_container. start opens the screen for a result, so the caller receives
 * a result under its request code. finish lets the activity finish first and then calls the
 * fragment's finish.
 */
package com.cyvenor.ui.fantuan.caogao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

/**
 * 饭团草稿
 */
public class FantuanCaogaoActivity extends RootActivity {

    private FantuanCaogaoFragment fragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The null check reuses the existing fragment if onInitializeUI runs again on this
        // instance.
        if (fragment == null) {
            fragment = new FantuanCaogaoFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_page_container, fragment);
        // This commit still goes through when the activity state has already been saved, but the
        // change may then be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FantuanCaogaoActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    public void finish() {
        super.finish();
        if (fragment != null) {
            fragment.finish();
        }
    }
}
