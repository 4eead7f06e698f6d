/*
 * Opens the user homepage of the tapped rank row, passing the fragment's activity, the row's uid
 * and account type, and an empty string as the last argument.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.view.View;

import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;

class LiveRankStarListFragment$1$2 implements View.OnClickListener {
    final LiveRankStarListFragment$1 adapter;

    final LiveRankEntity.DataBean data;

    /**
     * Keeps the adapter only to reach its fragment at click time, and keeps the row's bean so that
     * the click uses the data bound when the listener was made.
     */
    LiveRankStarListFragment$1$2(LiveRankStarListFragment$1 liveRankStarListFragment$1, LiveRankEntity.DataBean dataBean) {

        this.adapter = liveRankStarListFragment$1;
        this.data = dataBean;
    }

    @Override
    public void onClick(View v) {
        // 跳转到首页
        FantuanUserHomepageActivity.startHomepageDefault(this.adapter.fragment.getActivity(), this.data.uid, this.data.accountType, "");
    }
}
