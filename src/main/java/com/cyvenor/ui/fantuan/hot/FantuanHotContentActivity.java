/*
 * Opens a screen for one search id and title: start packs both into an Intent, onInitializeUI
 * copies them into the arguments of a single FantuanHotContentFragment placed in
 * fl_fantuan_hot_content, and onResume reports the search id each time the screen returns to the
 * front.
 */
package com.cyvenor.ui.fantuan.hot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.mpdt.OldPvReportCompat;

public class FantuanHotContentActivity extends RootActivity {
    private FantuanHotContentFragment mFragment;
    private int mSearchId;

    /**
     * NEW_TASK is added so that a non-Activity Context, such as an application context, can launch
     * the screen.
     */
    public static void start(Context context, int searchId, String title) {
        Intent intent = new Intent(context, FantuanHotContentActivity.class);
        intent.putExtra(FantuanHotContentFragment.SEARCH_ID, searchId);
        intent.putExtra(FantuanHotContentFragment.TITLE, title);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_hot_content;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The fragment and its arguments are built only once per activity instance; if the search
        // extra is missing it becomes 0.
        if (mFragment == null) {
            mFragment = new FantuanHotContentFragment();
            Bundle args = new Bundle();
            mSearchId = getIntent().getIntExtra(FantuanHotContentFragment.SEARCH_ID, 0);
            args.putInt(FantuanHotContentFragment.SEARCH_ID, mSearchId);
            args.putString(FantuanHotContentFragment.TITLE, getIntent().getStringExtra(FantuanHotContentFragment.TITLE));
            mFragment.setArguments(args);
        }

        // State loss is allowed so the commit does not throw if it runs after the activity state
        // has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fantuan_hot_content, mFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        OldPvReportCompat.sendNewPvData("fantuan_hotSoList", String.valueOf(mSearchId));
        OldPvReportCompat.sendPVData("7254", String.valueOf(mSearchId));
    }
}
