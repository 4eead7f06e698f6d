/*
 * Prepared listener that reports render start with zero arguments, gives the P2P task the video
 * duration, posts a play event carrying the video name and then starts playback through playVideo.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgPlayEvent;

/**
 * 播放资源已经装载完毕，准备播放
 */
class ChatPlayerPresenter$9 implements PlayerListener.OnPreparedListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$9(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPrepared() {
        presenter.log("onVideoPrepared");
        if (presenter.mReportProxy != null) presenter.mReportProxy.onPlayRenderStart(0, 0);

        if (presenter.mP2pPlayerMgr != null) {
            ImgoP2pTask p2pTask = presenter.mP2pPlayerMgr.findP2pTaskFromList(presenter.mModel.getVideoId(),
                    presenter.mModel.getCurrentDefinition());
            // duration in seconds
            presenter.mP2pPlayerMgr.setTaskDuration(p2pTask, presenter.mImgoPlayer.getDuration() / 1000);
        }
        // The event carries 1 and the model's video name, and it is posted before playVideo runs.
        ChatMessageBus.getInstance().post(new ChatMsgPlayEvent(1, presenter.mModel.getVideoName()));
        // playVideo comes last, after the task duration is set and the play event is posted.
        presenter.playVideo();
    }
}
