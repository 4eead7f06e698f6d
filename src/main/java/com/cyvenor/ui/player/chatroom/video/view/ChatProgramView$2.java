/*
 * Click handler for the placeholder area around the program list. It leaves the view untouched and
 * posts an OptionOnClickProgramEvent carrying false on the shared chat message bus.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.view.View;

import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.event.OptionOnClickProgramEvent;

class ChatProgramView$2 implements View.OnClickListener {
    final ChatProgramView programView;

    ChatProgramView$2(ChatProgramView programView) {
        this.programView = programView;
    }

    @Override
    public void onClick(View v) {
        // 隐藏节目单
        ChatMessageBus.getInstance().post(new OptionOnClickProgramEvent(false));
    }
}
