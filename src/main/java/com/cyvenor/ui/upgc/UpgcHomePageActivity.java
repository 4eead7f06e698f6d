/*
 * Hosts a personal home page fragment for one account id. Callers launch it through start, which
 * adds a new-task flag, or through the two for-result helpers. Each launcher does nothing for a
 * null caller or an empty id. onInitializeUI builds the fragment once, passes it the id from the
 * launch intent, and places it in the page container. getSelectedTab reads the fragment's state
 * afterwards.
 */
package com.cyvenor.ui.upgc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

/**
 * 个人主页
 */
@Route(path = "/model_app/personalmainpage")
public class UpgcHomePageActivity extends RootActivity {
    //展开状态：最小高度、最大高度、半高
    public static class ExpandState {
        public static final int COLLAPSED = 0;
        public static final int EXPANDED = 1;
        public static final int HALF_EXPANDED = 2;
    }

    //个人主页的片源账号信息key
    public static final String BUNDLE_ACCOUNT_ID = "bundle_account_id";
    //个人主页结果标识
    public static final int RESULT_FOLLOW = 1;
    //个人主页结果关注状态key
    public static final String RESULT_FOLLOW_STATE = "result_follow_state";
    //个人主页关注请求码
    public static final int REQUEST_FOLLOW = 0x01;

    //主页fragment
    private UpgcHomePageFragment homePageFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent once per creation, after the base setup has run.
        sendMessage(65281);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The fragment is created only on the first pass. A later call reuses it and replaces the
        // container with the same instance.
        if (homePageFragment == null) {
            homePageFragment = new UpgcHomePageFragment();
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_ACCOUNT_ID, getIntent().getStringExtra(BUNDLE_ACCOUNT_ID));
            homePageFragment.setArguments(bundle);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_page_container, homePageFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, where commit would throw. The cost is that the change may not be restored.
        transaction.commitAllowingStateLoss();

    }


    public static void start(Context context, String accountId) {
        if (context != null && !TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent(context, UpgcHomePageActivity.class);
            // Needed because the context may not be an activity, for example an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(BUNDLE_ACCOUNT_ID, accountId);
            context.startActivity(intent);
        }
    }

    /**
     * Valid only after onInitializeUI has created homePageFragment; before that the field is null.
     */
    public int getSelectedTab() {

        return homePageFragment.getState();
    }

    public static void startForResultFromFragment(Fragment fragment, String accountId, int requestCode) {
        if (fragment != null && !TextUtils.isEmpty(accountId)) {
            // No new-task flag is added, so the result comes back to this fragment's
            // onActivityResult with requestCode.
            Intent intent = new Intent(fragment.getContext(), UpgcHomePageActivity.class);
            intent.putExtra(BUNDLE_ACCOUNT_ID, accountId);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    public static void startForResultFromActivity(Activity activity, String accountId, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent(activity, UpgcHomePageActivity.class);
            intent.putExtra(BUNDLE_ACCOUNT_ID, accountId);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
