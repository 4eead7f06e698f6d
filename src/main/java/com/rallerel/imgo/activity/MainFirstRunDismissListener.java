/*
 * A click hides the first-run ViewStub with GONE, which takes it out of the layout, and writes
 * false to the "isFirst" preference.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.view.ViewStub;

import com.rallerel.imgo.util.SharedPreferenceHelper;

/**
 * 去除首次进入应用提示页面
 */
class MainFirstRunDismissListener implements View.OnClickListener {
    final MainActivity activity;
    final ViewStub stub;

    MainFirstRunDismissListener(MainActivity activity, ViewStub stub) {
        this.activity = activity;
        this.stub = stub;
    }

    @Override
    public void onClick(View v) {
        stub.setVisibility(View.GONE);
        // 提示页面显示过一次以保证下次进来时不会显示
        SharedPreferenceHelper.putBoolean("isFirst", false);
    }
}
