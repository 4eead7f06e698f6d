/*
 * Click handler for the third top-three slot. When rlTop3 is tapped, it forwards the bound bean's
 * uid and accountType, the fragment's activity and an empty string to
 * FantuanUserHomepageActivity.startHomepageDefault.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.view.View;

import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;

class AudioLiveRankDevoteListFragment$1$3 implements View.OnClickListener {
    final AudioLiveRankDevoteListFragment$1 adapter;
    /**
     * setUI creates a new handler with the current bean each time rlTop3 is filled.
     */
    final LiveRankEntity.DataBean val$dataBean;

    AudioLiveRankDevoteListFragment$1$3(AudioLiveRankDevoteListFragment$1 audioLiveRankDevoteListFragment$1, LiveRankEntity.DataBean dataBean) {
        this.adapter = audioLiveRankDevoteListFragment$1;
        this.val$dataBean = dataBean;
    }

    @Override
    public void onClick(View v) {
        FantuanUserHomepageActivity.startHomepageDefault(this.adapter.fragment.getActivity(), this.val$dataBean.uid, this.val$dataBean.accountType, "");
    }
}
