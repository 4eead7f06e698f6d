/*
 * Hosts FantuanSearchFragment in a container and carries the launch options into it. The static
 * launch methods put the keyword, select mode and share flag in the intent. onInitializeUI copies
 * them into the fragment's arguments and places the fragment, and doSearch later forwards queries
 * to it. In select mode the screen is started for a result under REQUEST_SELECT_MODE.
 */
package com.cyvenor.ui.fantuan.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

public class FantuanSearchActivity extends RootActivity {

    public static final String TYPE = "type";

    public static final String JUMP_SEARCH_KEYWORD = "jump_search_keyword";

    public static final String SHARE_2_FANTUAN = "share_2_fantuan";

    /**
     * Created in onInitializeUI and null until then, so doSearch does nothing before that point.
     */
    private FantuanSearchFragment searchFragment;

    // ----------------------------------------------- 选择使用模式 相关 start -----------------------------------------------//
    /**
     * 启动页的 Intent 中 是否是拉起选择粉团界面
     */
    public static final String JUMP_SELECT_MODE = "jump_select_mode";
    /**
     * 选择粉团界面返回数据的 key
     */
    public static final String SEARCH_SELECT_MODE_RESULT_KEY = "search_select_mode_result_key";

    /**
     * Request code the caller receives in onActivityResult when this screen was started in select
     * mode.
     */
    public static final int REQUEST_SELECT_MODE = 0x1020;

    public static void launch(Context context, String keyword) {
        // A null keyword is stored as an empty string so the extra is always present.
        keyword = keyword == null ? "" : keyword;
        Intent intent = new Intent(context, FantuanSearchActivity.class);
        intent.putExtra(JUMP_SEARCH_KEYWORD, keyword);
        context.startActivity(intent);
    }

    public static void launchWithSelectMode(Context context, String keyword, boolean selectMode) {
        // Same as launchWithShare with the share flag off.
        launchWithShare(context,keyword,selectMode,false);
    }

    /**
     * @param selectMode    是否是选择内容
     * @param fantuanShare  是否是分享到饭团
     */
    public static void launchWithShare(Context context, String keyword, boolean selectMode,boolean fantuanShare) {
        keyword = keyword == null ? "" : keyword;
        Intent intent = new Intent(context, FantuanSearchActivity.class);
        intent.putExtra(JUMP_SEARCH_KEYWORD, keyword);
        intent.putExtra(JUMP_SELECT_MODE, selectMode);
        intent.putExtra(SHARE_2_FANTUAN, fantuanShare);
        // Select mode needs startActivityForResult, which only an Activity has; with any other
        // context in select mode nothing is started.
        if (selectMode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_SELECT_MODE);
            }
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    public void doSearch(String text, int type) {
        if (searchFragment != null) {
            searchFragment.doSearch(text, type);
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        Bundle bundle = new Bundle();
        // Extras absent from the intent become a null keyword and false flags in the fragment
        // arguments.
        bundle.putString(JUMP_SEARCH_KEYWORD, getIntent().getStringExtra(JUMP_SEARCH_KEYWORD));
        bundle.putBoolean(JUMP_SELECT_MODE, getIntent().getBooleanExtra(JUMP_SELECT_MODE, false));
        bundle.putBoolean(SHARE_2_FANTUAN,getIntent().getBooleanExtra(SHARE_2_FANTUAN,false));
        // Arguments are attached only when the fragment is first created; a later call reuses the
        // existing fragment and its earlier arguments.
        if (searchFragment == null) {
            searchFragment = new FantuanSearchFragment();
            searchFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_page_container, searchFragment);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of the change not being kept if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }
}
