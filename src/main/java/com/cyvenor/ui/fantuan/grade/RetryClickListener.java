/*
 * Retry button handler. Unless the current network type is 2, it clears the fragment's data list,
 * notifies the adapter and restarts the presenter.
 */
package com.cyvenor.ui.fantuan.grade;

import android.view.View;

import com.rallerel.imgo.net.NetWorkObserver;

class RetryClickListener implements View.OnClickListener {
    final FantuanMembersFragment fragment;

    RetryClickListener(FantuanMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NetWorkObserver.getCurrentNetworkType() != 2) {
            if (fragment.presenter != null) {
                fragment.mDataList.clear();
                // The adapter is used without a null check, so it must exist whenever the
                // presenter does.
                fragment.membersAdapter.notifyDataSetChanged();
                fragment.presenter.start();
            }
        }
    }
}
