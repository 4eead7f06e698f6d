package com.cyvenor.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

/**
 * The search screen: holds the SearchFragment (search box, suggestions, history and results).
 * Started empty, or with a keyword that is searched at once.
 */
public class SearchActivity extends RootActivity {
    public static final String EXTRA_KEYWORD = "jump_search_keyword";
    public static final String EXTRA_TYPE = "type";

    public static void startSearch(@NonNull Context context) {
        start(context, null, 0);
    }

    public static void startSearchWithKeyword(@NonNull Context context, @Nullable String keyword, int type) {
        start(context, keyword, type);
    }

    public static void start(@NonNull Context context, @Nullable String keyword, int type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(EXTRA_KEYWORD, keyword);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_search_home;
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (savedInstanceState == null) {
            SearchFragment fragment = new SearchFragment();
            Bundle args = new Bundle();
            args.putString(EXTRA_KEYWORD, getIntent().getStringExtra(EXTRA_KEYWORD));
            args.putInt(EXTRA_TYPE, getIntent().getIntExtra(EXTRA_TYPE, 0));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.flSearchContainer, fragment).commit();
        }
    }
}
