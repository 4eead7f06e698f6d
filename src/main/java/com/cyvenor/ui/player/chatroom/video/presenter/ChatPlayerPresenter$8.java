package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;

/**
 * Pause listener that clears the pending-play flag, reports the pause when a proxy is set and then
 * has the view release the player.
 */
class ChatPlayerPresenter$8 implements PlayerListener.OnPauseListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$8(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPause() {
        presenter.mPlayRequested = false;
        if (presenter.mReportProxy != null) {
            presenter.mReportProxy.onPlayPause();
        }
        // mView is used without a null check, so it must be set before a pause arrives.
        presenter.mView.releasePlayer();
    }
}
