/*
 * After the free toast's exit animation ends, removes freeToastView from optionContainer; the
 * layer still keeps its reference to the view.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ChatOptionLayer$7 extends AnimationUtil.BaseAnimCallBack {
    final ChatOptionLayer layer;

    ChatOptionLayer$7(ChatOptionLayer this$0) {
        this.layer = this$0;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.layer.optionContainer, this.layer.freeToastView);
    }
}
