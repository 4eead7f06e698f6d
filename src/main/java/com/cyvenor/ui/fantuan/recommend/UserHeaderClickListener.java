/*
 * Opens the home page of the user who wrote an item's comment when that user's header is clicked.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.view.View;

import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;

/**
 * 查看用户
 */
class UserHeaderClickListener implements View.OnClickListener {

    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;

    UserHeaderClickListener(FantuanRecommendAdapter adapter, FantuanRecommendItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Uses the comment user's uuid and account type and passes null as the last argument;
        // item.comment and its user must be non-null, as neither is checked.
        FantuanUserHomepageActivity.startHomepageDefault(adapter.mActivity, item.comment.user.uuid,
                item.comment.user.accountType, null);
    }
}
