/*
 * Player error listener bound to one ChatPlayerPresenter that clears the pending-play flag and
 * passes both error codes unchanged to the model.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;

/** 播放错误 */
class ChatPlayerPresenter$10 implements PlayerListener.OnErrorListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$10(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onError(int where, int detail) {
        // The flag is cleared before the model hears of the error, so model code reacting to it
        // sees no play request pending.
        presenter.mPlayRequested = false;
        presenter.mModel.onVideoError(where, detail);
        return false;
    }
}
