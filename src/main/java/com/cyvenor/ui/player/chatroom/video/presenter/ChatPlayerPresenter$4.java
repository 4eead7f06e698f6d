package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.net.OnNetStatusChangedListener;

class ChatPlayerPresenter$4 implements OnNetStatusChangedListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$4(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * mModel is used without a null check, so it must be set before network changes arrive.
     */
    @Override
    public void onNetStatusChanged(boolean isNetAlive) {
        presenter.mModel.netWorkChangeForVideo(isNetAlive);
    }
}
