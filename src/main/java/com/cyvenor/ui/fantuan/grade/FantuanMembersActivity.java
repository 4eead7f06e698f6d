/*
 * Hosts the members fragment in a single-container layout. start() packs the fantuan id and name
 * into an intent. onInitializeUI copies those two extras into the fragment's arguments and swaps
 * the fragment into the page container.
 */
package com.cyvenor.ui.fantuan.grade;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

public class FantuanMembersActivity extends RootActivity {
    /**
     * These extra keys double as the fragment's argument keys, so the fragment reads its arguments
     * under the same names.
     */
    public static final String EXTRA_FANTUAN_ID = "members_fantuan_id";
    public static final String EXTRA_FANTUAN_NAME = "members_fantuan_name";
    public static final String EXTRA_FANTUAN_FROM = "members_fantuan_from";
    private FantuanMembersFragment membersFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        // The fragment and its arguments are built only once per activity instance, and later
        // calls reuse them.
        if (null == membersFragment) {
            membersFragment = new FantuanMembersFragment();
            Bundle arguments = new Bundle();
            arguments.putString(EXTRA_FANTUAN_ID, getIntent().getStringExtra(EXTRA_FANTUAN_ID));
            arguments.putString(EXTRA_FANTUAN_NAME, getIntent().getStringExtra(EXTRA_FANTUAN_NAME));
            membersFragment.setArguments(arguments);
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_page_container, membersFragment);
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost of losing the transaction if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    /**
     * Returns without launching when context or fantuanId is null. A null fantuanName is still
     * passed along as an extra.
     */
    public static void start(Context context, String fantuanId, String fantuanName,String from) {
        if (null == context || null == fantuanId) {
            return;
        }

        Intent intent = new Intent(context, FantuanMembersActivity.class);
        intent.putExtra(EXTRA_FANTUAN_ID, fantuanId);
        intent.putExtra(EXTRA_FANTUAN_NAME, fantuanName);
        context.startActivity(intent);
    }
}
