package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.DropToast;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel;

/**
 * Start listener that clears the pending-play flag, starts preloading, tells the view playback
 * began, reports the start and refreshes room info.
 */
class ChatPlayerPresenter$7 implements PlayerListener.OnStartListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$7(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {
        presenter.log("onVideoStart");
        presenter.mPlayRequested = false;
        presenter.startVideoPreLoad();

        presenter.mView.onVideoPlayStart();
        if (presenter.mReportProxy != null) {
            // A start that follows a definition change, as flagged by the static
            // DropToast.sFromChangedDefinition, is not reported again; the free-try state is
            // recorded before onPlayStart.
            if (!DropToast.sFromChangedDefinition) {
                presenter.mReportProxy.setJustLookVIP(((ChatPlayerModel) presenter.mModel).isFreeTry());
                presenter.mReportProxy.onPlayStart();
            }
        }
        // This runs for every start, including those after a definition change or without a proxy.
        presenter.refreshRoomInfo();
    }
}
