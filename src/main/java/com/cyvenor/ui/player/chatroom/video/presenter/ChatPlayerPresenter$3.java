package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;

/**
 * Source-change listener that forwards each stage of a definition switch, namely info, success and
 * failure, to the presenter's async task.
 */
class ChatPlayerPresenter$3 implements PlayerListener.OnChangeSourceListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$3(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChangeSourceInfo(String url, int position, int currentDefinitionPotion) {
        // Info and success pass the url, the position and the current definition position straight
        // through.
        presenter.mAsyncTask.asyncChangeDefinitionInfo(url, position, currentDefinitionPotion);
    }

    @Override
    public void onChangeSourceSuccess(String url, int position, int currentDefinitionPotion) {
        presenter.mAsyncTask.asyncChangeDefinitionComplete(url, position, currentDefinitionPotion);
    }

    @Override
    public void onChangeSourceFailed(String url, int fromPos, int targetPos) {
        // Failure passes only the from and target positions; the url is dropped.
        presenter.mAsyncTask.asyncChangeDefinitionFailed(fromPos, targetPos);
    }
}
