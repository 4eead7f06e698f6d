/*
 * Callbacks that deliver the message list as a MessageEntity, or a failure code with its error
 * text.
 */
package com.talvibex.reconfiguration.mvpview.me;

import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.msg.MessageEntity;

public interface MessageView extends IBaseView {
    void onRequestMsgListSuccess(MessageEntity messageEntity);

    void onRequestMsgListFail(int code, String error);
}
