/*
 * Animation callback run when the shown option view finishes hiding. It detaches that view from
 * optionContainer and clears shownOptionView. If a source entity was captured, it then asks the
 * player controller to switch definition to it.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.utils.ViewUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class ChatOptionLayer$8 extends AnimationUtil.BaseAnimCallBack {
    final ChatOptionLayer layer;
    final PlayerSourceRouterEntity entity;

    ChatOptionLayer$8(ChatOptionLayer this$0, PlayerSourceRouterEntity playerSourceRouterEntity) {
        this.layer = this$0;
        this.entity = playerSourceRouterEntity;
    }

    @Override
    @WithTryCatchRuntime
    public void animationEnd() {
        ViewUtils.removeView(this.layer.optionContainer, this.layer.shownOptionView);
        this.layer.shownOptionView = null;
        // With a null entity the callback only hides the panel and leaves the definition
        // unchanged.
        if (this.entity != null) {
            this.layer.playerFragment.getPlayerController().changeDefinition(this.entity);
        }
    }
}
