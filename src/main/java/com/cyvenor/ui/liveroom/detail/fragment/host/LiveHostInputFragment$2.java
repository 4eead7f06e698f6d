/*
 * Adapter callback that hides the fragment's horizontal picture strip whenever SendImageAdapter
 * calls resume on it.
 */
package com.cyvenor.ui.liveroom.detail.fragment.host;

import android.view.View;

import com.rallerel.player.info.comment.SendImageAdapter;

class LiveHostInputFragment$2 implements SendImageAdapter.SendPicCallBack {
    final LiveHostInputFragment fragment;

    LiveHostInputFragment$2(LiveHostInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void resume() {
        this.fragment.mRvPhoto.setVisibility(View.GONE);
    }
}
