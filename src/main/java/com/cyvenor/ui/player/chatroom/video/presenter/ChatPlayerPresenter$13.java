/*
 * Info listener bound to one ChatPlayerPresenter that acts on two event codes: code 5 goes to the
 * report proxy as a warning, and code 900 runs the first-frame steps on the message bus, option
 * layer and model. Every other code is ignored, and the method returns false in all cases.
 */
package com.cyvenor.ui.player.chatroom.video.presenter;

import com.rallerel.player.interfaces.PlayerListener;
import com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;

/**
 * {@link PlayerListener.OnInfoListener}
 */
class ChatPlayerPresenter$13 implements PlayerListener.OnInfoListener {
    final ChatPlayerPresenter presenter;

    ChatPlayerPresenter$13(ChatPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        switch (what) {
            case 5:
                // warning, reported with its extra code
                if (presenter.mReportProxy != null) {
                    // Concatenating with an empty string turns extra into the string that
                    // onVideoWarning takes in second place; the third argument is left empty.
                    presenter.mReportProxy.onVideoWarning(what, "" + extra, "");
                }
                break;
            case 900:
                // first frame rendered
                presenter.log("onVideoRenderStart");
                // A flag event with value 0 is posted before the option layer and model are told.
                ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(0));
                // The cast assumes mModel is a ChatPlayerModel, else a ClassCastException is
                // thrown here; false goes in first and the free-try state second.
                presenter.getView().getOptionLayer().onRenderStart(false, ((ChatPlayerModel) presenter.mModel).isFreeTry());
                presenter.mModel.onVideoRenderStart();
                break;
            default:
                break;
        }
        return false;
    }
}
