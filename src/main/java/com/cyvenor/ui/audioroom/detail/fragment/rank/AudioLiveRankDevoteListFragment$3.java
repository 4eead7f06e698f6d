package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AudioLiveRankDevoteListFragment$3 implements PtrHandler {
    final AudioLiveRankDevoteListFragment fragment;

    AudioLiveRankDevoteListFragment$3(AudioLiveRankDevoteListFragment audioLiveRankDevoteListFragment) {
        this.fragment = audioLiveRankDevoteListFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A refresh starts only when the content is scrolled to the top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before requesting, or the hasMore guard drops the call after the last page. A
        // request still in flight makes the rank reload a no-op, and keeps its page number so
        // that its answer is not taken for page one.
        if (!this.fragment.isRequesting) {
            this.fragment.mPage = 1;
            this.fragment.hasMore = true;
            this.fragment.requestDevoteRank();
        } else {
            frame.refreshComplete();
        }
        this.fragment.requestMyDevote();
    }
}
