/*
 * Animation callback that, once the offline toast's exit animation finishes, detaches
 * mOfflineToastView from the layer's optionContainer so it leaves the layout.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ChatOptionLayer$4 extends AnimationUtil.BaseAnimCallBack {
    final ChatOptionLayer layer;

    ChatOptionLayer$4(ChatOptionLayer this$0) {
        this.layer = this$0;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.layer.optionContainer, this.layer.mOfflineToastView);
    }
}
