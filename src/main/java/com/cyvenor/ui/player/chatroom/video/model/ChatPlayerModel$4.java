/*
 * A comparator that orders source router entities by definition in descending order, so
 * definitions 1, 3, 2 sort as 3, 2, 1.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import com.rallerel.player.bean.PlayerSourceRouterEntity;

import java.util.Comparator;

class ChatPlayerModel$4 implements Comparator<PlayerSourceRouterEntity> {
    final ChatPlayerModel model;

    ChatPlayerModel$4(ChatPlayerModel model_) {
        model = model_;
    }

    @Override
    public int compare(PlayerSourceRouterEntity o1, PlayerSourceRouterEntity o2) {
        return Integer.compare(o2.definition, o1.definition);
    }
}
