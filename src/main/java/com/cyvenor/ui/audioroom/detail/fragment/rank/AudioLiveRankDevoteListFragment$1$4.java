/*
 * Click handler for an ordinary rank row, set on the whole item view. It keeps the row item and
 * reads item.bean's uid and accountType only at click time, then passes them to
 * FantuanUserHomepageActivity.startHomepageDefault.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.view.View;

import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;

class AudioLiveRankDevoteListFragment$1$4 implements View.OnClickListener {
    final AudioLiveRankDevoteListFragment$1 adapter;
    final DevoteRankItem item;

    AudioLiveRankDevoteListFragment$1$4(AudioLiveRankDevoteListFragment$1 audioLiveRankDevoteListFragment$1, DevoteRankItem devoteRankItem) {
        this.adapter = audioLiveRankDevoteListFragment$1;
        this.item = devoteRankItem;
    }

    @Override
    public void onClick(View v) {
        FantuanUserHomepageActivity.startHomepageDefault(this.adapter.fragment.getActivity(), this.item.bean.uid, this.item.bean.accountType, "");
    }
}
