/*
 * Completion listener bound to one ChatPlayerPresenter; like the error listener, it clears the
 * pending-play flag first and then hands both completion codes to the model.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;

/** 播放完毕 */
class ChatPlayerPresenter$11 implements PlayerListener.OnCompletionListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$11(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompletion(int where, int what) {
        presenter.mPlayRequested = false;
        presenter.mModel.onVideoCompletion(where, what);
    }
}
