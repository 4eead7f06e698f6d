package com.cyvenor.noah.module_main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvenor.noah.module_main.Page.UpperInfoFragment;
import com.cyvenor.noah.module_main.Page.base.UserFragment;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;

/**
 * The page of one user (the intent's "uuid"): their information and videos, in an
 * UpperInfoFragment that reads the user from this page. Back first closes the avatar preview.
 */
public class UserActivity extends BaseActivity implements UpperInfoFragment.OwnerProvider {

    private UpperInfoFragment userFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof UpperInfoFragment) {
            userFragment = (UpperInfoFragment) restored;
        } else {
            userFragment = UpperInfoFragment.newInstance(false, false);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, userFragment).commit();
        }
        userFragment.setBackListener(new UserFragment.BackClickListener() {
            @Override
            public void onBackClicked() {
                finish();
            }
        });
    }

    @Override
    public String getOwnerUuid() {
        return getIntent().getStringExtra("uuid");
    }

    @Override
    public void onBackPressed() {
        if (userFragment == null || !userFragment.onBack()) {
            super.onBackPressed();
        }
    }
}
