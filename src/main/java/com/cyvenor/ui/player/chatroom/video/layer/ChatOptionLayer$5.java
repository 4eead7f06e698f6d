/*
 * When the option view's hide animation ends, removes shownOptionView from the layer itself rather
 * than optionContainer and clears the field, so no option counts as showing.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ChatOptionLayer$5 extends AnimationUtil.BaseAnimCallBack {
    final ChatOptionLayer layer;

    ChatOptionLayer$5(ChatOptionLayer this$0) {
        this.layer = this$0;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.layer, this.layer.shownOptionView);
        this.layer.shownOptionView = null;
    }
}
