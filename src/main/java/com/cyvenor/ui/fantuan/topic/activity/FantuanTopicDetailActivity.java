package com.cyvenor.ui.fantuan.topic.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

/**
 * A topic's page: hosts {@link FantuanTopicDetailFragment} with the topic's id and title, and the
 * feed to show first when a link names one.
 */
public class FantuanTopicDetailActivity extends RootActivity {
    public static final String KEY_HOT_TOPIC_ID = "KEY_HOT_TOPIC_ID";
    public static final String KEY_HOT_TOPIC_TITLE = "KEY_HOT_TOPIC_TITLE";
    public static final String KEY_HOT_TOPIC_FEEDID = "KEY_HOT_TOPIC_FEEDID";

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment manager restores the fragment with its arguments.
            return;
        }
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_HOT_TOPIC_ID, intent.getStringExtra(KEY_HOT_TOPIC_ID));
        bundle.putString(KEY_HOT_TOPIC_TITLE, intent.getStringExtra(KEY_HOT_TOPIC_TITLE));
        bundle.putString(KEY_HOT_TOPIC_FEEDID, intent.getStringExtra(KEY_HOT_TOPIC_FEEDID));
        FantuanTopicDetailFragment fragment = new FantuanTopicDetailFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_page_container, fragment)
                .commitAllowingStateLoss();
    }

    public static void start(Context context, String topicId, String title) {
        startWithFeed(context, topicId, title, null);
    }

    /** No topic id means nothing is launched. */
    public static void startWithFeed(Context context, String topicId, String title, String feedId) {
        if (context == null || TextUtils.isEmpty(topicId)) {
            return;
        }
        Intent intent = new Intent(context, FantuanTopicDetailActivity.class);
        intent.putExtra(KEY_HOT_TOPIC_ID, topicId);
        intent.putExtra(KEY_HOT_TOPIC_TITLE, title);
        intent.putExtra(KEY_HOT_TOPIC_FEEDID, feedId);
        if (!(context instanceof Activity)) {
            // Callers pass the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
