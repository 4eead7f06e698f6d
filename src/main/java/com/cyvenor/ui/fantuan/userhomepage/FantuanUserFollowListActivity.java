/*
 * Shows a user's follow list by placing a FantuanUserFollowListFragment in the container of the
 * transfer-fragment layout. The fragment receives the uuid that launch put into the starting
 * intent.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.AppBaseInfoUtil;

/**
 * 用户关注列表页
 */
@Route(path = "/mgtv/FantuanUserFollowListActivity")
public class FantuanUserFollowListActivity extends RootActivity {
    private FantuanUserFollowListFragment followListFragment;
    /**
     * Key used both for the intent extra written by launch and for the fragment's argument bundle.
     */
    public static String KEY_UUID="KEY_UUID";
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The fragment is created only while the field is null, so within one activity instance
        // the same fragment and arguments are reused. The uuid is null if the activity was started
        // without the extra instead of through launch.
        if (followListFragment == null) {
            followListFragment = new FantuanUserFollowListFragment();

            Bundle bundle=new Bundle();
            bundle.putString(KEY_UUID,getIntent().getStringExtra(KEY_UUID));
            followListFragment.setArguments(bundle);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_page_container,followListFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that this change may be lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }
    /**
     *
     * @param uuId  用户 uuid，为空时使用本机 uuid
     */
    public static void launch(Context context, String uuId){
        // Both null and "" fall back to AppBaseInfoUtil.getUUId(), so a caller can pass either one
        // to list follows for this device's uuid.
        String uuid=TextUtils.isEmpty(uuId) ?  AppBaseInfoUtil.getUUId() : uuId;
        Intent intent=new Intent(context,FantuanUserFollowListActivity.class);
        intent.putExtra(KEY_UUID,uuid);
        // FLAG_ACTIVITY_NEW_TASK allows this to be started from a non-Activity context, such as
        // the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
