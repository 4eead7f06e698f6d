/*
 * Opens the chat-room entry through the dispatcher, but only when the network check passes and a
 * chat-room id is set; a null or empty id makes the tap do nothing.
 */
package com.rallerel.player.control;

import android.text.TextUtils;
import android.view.View;

class ChatRoomClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    ChatRoomClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        if (controlLayer.noNetToast() || TextUtils.isEmpty(controlLayer.mControlData.mChatRoomId)) {
            return;
        }
        controlLayer.mMsgDispatch.msgClickChatRoomEntry();
    }
}
