/*
 * Hosts a FantuanTopicListFragment in a container and builds its arguments from the launching
 * intent. The three static starters put different sets of extras on the intent. onInitializeUI
 * copies those extras into a bundle and picks the VOD or regular set by the KEY_VOD flag. The
 * fragment is then placed with a replace transaction.
 */
package com.cyvenor.ui.fantuan.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.apm.aop.FrameDetectAnnotation;

/**
 * 粉团数据列表
 */
@Route(path = "/mgtv/FantuanTopicListActivity")
@FrameDetectAnnotation(reportId = "7234")
public class FantuanTopicListActivity extends RootActivity {
    /**
     * These keys name both the intent extras set by the starters and the fragment arguments built
     * from them.
     */
    public static final String KEY_FANTUAN_CARD_NAME = "KEY_FANTUAN_CARD_NAME";
    public static final String KEY_FANTUAN_TYPE = "KEY_FANTUAN_TYPE";
    public static final String KEY_HOT_TOPIC_LIST = "KEY_HOT_TOPIC_LIST";
    public static final String KEY_FANTUAN_ID = "KEY_FANTUAN_ID";
    public static final String KEY_FROM = "KEY_FROM";
    public static final String KEY_VOD = "key_vod";
    public static final String KEY_CID = "key_cid";

    /**
     * The fragment is created only while this field is null, so a second initialisation reuses it
     * and keeps its arguments.
     */
    FantuanTopicListFragment fragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // When KEY_VOD is absent it defaults to false, so the regular argument set is built.
            boolean isVod = intent.getBooleanExtra(KEY_VOD,false);
            if (fragment == null) {
                fragment = new FantuanTopicListFragment();
                Bundle bundle = new Bundle();
                // The VOD arguments carry the name, type, cid and a true VOD flag, but no hot-list
                // flag, id or source. startVodTopicList sets no type, so here the type becomes 0.
                if(isVod){
                    bundle.putString(KEY_FANTUAN_CARD_NAME, intent.getStringExtra(KEY_FANTUAN_CARD_NAME));
                    bundle.putInt(KEY_FANTUAN_TYPE, intent.getIntExtra(KEY_FANTUAN_TYPE, 0));
                    bundle.putString(KEY_CID, intent.getStringExtra(KEY_CID));
                    bundle.putBoolean(KEY_VOD, true);
                }else {
                    bundle.putString(KEY_FANTUAN_CARD_NAME, intent.getStringExtra(KEY_FANTUAN_CARD_NAME));
                    bundle.putInt(KEY_FANTUAN_TYPE, intent.getIntExtra(KEY_FANTUAN_TYPE, 0));
                    // A missing hot-list flag defaults to true, and missing numbers default to 0.
                    // For example, startTopicListById sets no type, so KEY_FANTUAN_TYPE arrives as
                    // 0.
                    bundle.putBoolean(KEY_HOT_TOPIC_LIST, intent.getBooleanExtra(KEY_HOT_TOPIC_LIST, true));
                    bundle.putString(KEY_FANTUAN_ID, intent.getStringExtra(KEY_FANTUAN_ID));
                    bundle.putInt(KEY_FROM, intent.getIntExtra(KEY_FROM, 0));
                }

                fragment.setArguments(bundle);
            }
        }


        // replace swaps out whatever sits in fl_page_container. commitAllowingStateLoss commits
        // even after the activity's state was saved, and accepts that the change may be lost if
        // that state is restored.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fmt = fm.beginTransaction();
        fmt.replace(R.id.fl_page_container, fragment);
        fmt.commitAllowingStateLoss();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // Only delegates to the base class; all setup happens in onInitializeUI.
        super.onInitializeData(savedInstanceState);
    }



    /**
     * @param cardTitle name
     * @param cardId id
     */
    public static void startTopicList(Context context, String cardTitle, int videoId, String cardId, int from, boolean isHotList) {
        Intent intent = new Intent(context, FantuanTopicListActivity.class);
        intent.putExtra(KEY_FANTUAN_CARD_NAME, cardTitle);
        intent.putExtra(KEY_FANTUAN_TYPE, videoId);
        intent.putExtra(KEY_HOT_TOPIC_LIST, isHotList);
        intent.putExtra(KEY_FANTUAN_ID, cardId);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * Same as startTopicList but without a type, which therefore reaches the fragment as 0.
     */
    public static void startTopicListById(Context context, String cardTitle, String cardId, int from, boolean isHotList) {
        Intent intent = new Intent(context, FantuanTopicListActivity.class);
        intent.putExtra(KEY_FANTUAN_CARD_NAME, cardTitle);
        intent.putExtra(KEY_HOT_TOPIC_LIST, isHotList);
        intent.putExtra(KEY_FANTUAN_ID, cardId);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    /**
     * cardId travels under KEY_CID rather than KEY_FANTUAN_ID, and the true KEY_VOD flag selects
     * the VOD argument branch.
     */
    public static void startVodTopicList(Context context, String cardTitle, String cardId) {
        Intent intent = new Intent(context, FantuanTopicListActivity.class);
        intent.putExtra(KEY_FANTUAN_CARD_NAME, cardTitle);
        intent.putExtra(KEY_CID, cardId);
        intent.putExtra(KEY_VOD, true);
        context.startActivity(intent);
    }
}
