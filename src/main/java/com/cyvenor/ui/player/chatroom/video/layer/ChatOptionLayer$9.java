/*
 * Animation callback that keeps the view group it was given when created and removes exactly that
 * group from the layer's optionContainer when the animation ends, whatever the layer's fields hold
 * by then.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.view.ViewGroup;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.utils.ViewUtils;

class ChatOptionLayer$9 extends AnimationUtil.BaseAnimCallBack {
    final ChatOptionLayer layer;
    final ViewGroup group;

    ChatOptionLayer$9(ChatOptionLayer this$0, ViewGroup viewGroup) {
        this.layer = this$0;
        this.group = viewGroup;
    }

    @Override
    public void animationEnd() {
        ViewUtils.removeView(this.layer.optionContainer, this.group);
    }
}
