/*
 * Hosts the vote-detail fragment in a single container layout. launch() builds the intent and adds
 * the share info as an extra only when it is non-null. onInitializeUI() copies that extra into the
 * fragment's arguments and swaps the fragment into the container.
 */
package com.cyvenor.ui.fantuan.vote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;

public class FantuanVoteDetailActivity extends RootActivity {
    public static final String voteTypeKey = "ft_vote_type_key";
    public static final String shareInfoKey = "share_info";

    private FantuanVoteDetailFragment detailFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // The fragment and its arguments are built only while the field is null, so a repeated
        // onInitializeUI call on the same instance reuses them.
        if (detailFragment == null) {
            detailFragment = new FantuanVoteDetailFragment();
            Bundle bundle = new Bundle();
            // If launch received null, no extra exists, getSerializableExtra returns null, and the
            // fragment gets a null entry under the same key.
            bundle.putSerializable(shareInfoKey, getIntent().getSerializableExtra(shareInfoKey));
            detailFragment.setArguments(bundle);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment already sits in fl_page_container before adding this
        // one.
        transaction.replace(R.id.fl_page_container, detailFragment);
        // Unlike commit, this does not throw when called after the activity state is saved, but
        // the change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
    }

    /**
     * context is dereferenced unconditionally, so it must not be null.
     */
    public static void launch(Context context, VotingFeedBean.ShareInfo shareInfo) {
        Intent intent = new Intent(context, FantuanVoteDetailActivity.class);
        if (shareInfo != null) {
            intent.putExtra(shareInfoKey, shareInfo);
        }
        context.startActivity(intent);
    }
}
