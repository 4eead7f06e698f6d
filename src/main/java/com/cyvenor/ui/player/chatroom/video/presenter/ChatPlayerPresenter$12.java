/*
 * Buffering listener bound to one ChatPlayerPresenter: buffer start and end go to the report proxy
 * when one is set, and the end event can also trigger a room info refresh.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;

/**
 * 缓冲
 */
class ChatPlayerPresenter$12 implements PlayerListener.OnBufferListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$12(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStartBuffer(int type) {

        // Reporting is optional; a null proxy just skips it.
        if (presenter.mReportProxy != null) {
            presenter.mReportProxy.onPlayStartBuffer(type);
        }
    }

    @Override
    public void onEndBuffer(int firstBuffer) {
        if (presenter.mReportProxy != null) {
            presenter.mReportProxy.onPlayEndBuffer(firstBuffer);
        }
        // Only a firstBuffer value of 1 refreshes room info, and it does so whether or not a
        // report proxy exists.
        if (firstBuffer == 1) {
            presenter.refreshRoomInfo();
        }
    }

    @Override
    public void onBufferUpdate(String info) {

    }
}
