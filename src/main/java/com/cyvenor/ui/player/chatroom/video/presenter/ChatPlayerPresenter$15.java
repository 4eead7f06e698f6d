/*
 * Tick listener that passes each playback position to the report proxy, the P2P manager and the
 * view, each only when present. Ticks that arrive after the presenter is marked destroyed are
 * dropped.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.downloader.p2p.ImgoP2pTask;

class ChatPlayerPresenter$15 implements PlayerListener.OnTickListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$15(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTick(int currPos, int duration, int bufferPercent) {
        if (presenter.mIsDestroy) {
            return;
        }
        if (presenter.mReportProxy != null) {
            presenter.mReportProxy.onPlayTick(currPos, duration);
        }
        if (presenter.mP2pPlayerMgr != null && presenter.mModel != null) {
            // The task is looked up again on each tick by video id and current definition, so
            // after a definition change the matching task is used; currPos is set as its playing
            // point with false as the last argument.
            ImgoP2pTask p2pTask = presenter.mP2pPlayerMgr.findP2pTaskFromList(presenter.getVideoId(),
                    presenter.mModel.getCurrentDefinition());
            presenter.mP2pPlayerMgr.setPlayingTimepoint(p2pTask, currPos, false);
        }
        if (presenter.mView != null) {
            presenter.mView.updateProgress(currPos);
        }

    }
}
