/*
 * Hosts the request-new fragment and relays activity results to it. startIfLoggedIn opens the
 * login screen instead when there is no session, and does nothing on a null context.
 * onActivityResult passes a returned description to the fragment, then the same result to the
 * fragment's TakePhoto handler, then to super. Both checks run independently, so one result can
 * reach both handlers.
 */
package com.cyvenor.ui.fantuan.vote;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.ui.login.compat.LoginEntry;

public class RequestNewFantuanActivity extends RootActivity {

    /**
     * Kept so onActivityResult can forward results; it stays null until onInitializeUI has run.
     */
    private RequestNewFantuanFragment requestFragment;
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (requestFragment == null) {
            requestFragment = new RequestNewFantuanFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_page_container, requestFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    public static void startIfLoggedIn(Context context) {
        // The login check precedes the context check, so the login prompt appears even when
        // context is null.
        if (!SessionManager.isUserLogined()) {
            LoginEntry.showLogin();
            return;
        }
        if (context != null) {
            context.startActivity(new Intent(context, RequestNewFantuanActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The description from request code 84 reaches the fragment only when a result intent came
        // back.
        if (requestCode == 84 && RESULT_OK == resultCode && data != null) {
            String ss = data.getStringExtra("extra_desc");
            if (requestFragment != null) {
                requestFragment.processOnActivityResult(ss);
            }
        }
        // For request code 84 with a result, this branch also runs, so TakePhoto receives that
        // result as well.
        if (shouldHandleTakePhotoResult(requestCode, resultCode, data)) {
            try {
                if (requestFragment != null) {
                    requestFragment.getTakePhoto().onActivityResult(requestCode, resultCode, data);
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns false only when all three conditions hold. For example, code 1007 with result -1 and
     * read permission denied gives false, and the photo result is skipped. With permission
     * granted, or with any other code, it gives true.
     */
    boolean shouldHandleTakePhotoResult(int requestCode, int resultCode, Intent data) {
        return !(-1 == resultCode
                && 1007 == requestCode
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED);
    }
}
