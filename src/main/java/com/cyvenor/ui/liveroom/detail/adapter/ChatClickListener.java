/*
 * Handles taps on chat rows by reading the chat entity that HotChatAdapter stored as the row's tag
 * and posting it on the common event bus as a LiveRoomEvent of type 9.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.view.View;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;

class ChatClickListener implements View.OnClickListener {

    final HotChatAdapter adapter;

    ChatClickListener(HotChatAdapter adapter) {
        this.adapter = adapter;
    }

    @WithTryCatchRuntime
    @Override
    public void onClick(View view) {
        LiveChatDataEntity data = (LiveChatDataEntity) view.getTag();
        // A row whose tag is null posts nothing.
        if (data != null) {
            final LiveRoomEvent event = new LiveRoomEvent(9);
            event.obj = data;
            EventBusManager.notifyCommonEvent(event);
        }
    }
}
