package com.ixvonor.gamecenter.global.entity;

import android.text.TextUtils;

import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;

/**
 * Which row a mixed feed item shows as (MixedGamesIndexAdapter): 5 an ad, 4 a game's video,
 * 1 a client game (game type 1), 2 a mini game.
 */
public final class MGGRenderTypeParser {

    public static final int TYPE_CLIENT_GAME = 1;
    public static final int TYPE_MINI_GAME = 2;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_AD = 5;

    private MGGRenderTypeParser() {
    }

    public static int parseRenderType(GameWithVideoEntity entity) {
        if (entity == null) {
            return TYPE_MINI_GAME;
        }
        if (entity.getAd() != null) {
            return TYPE_AD;
        }
        if (!TextUtils.isEmpty(entity.getVid())) {
            return TYPE_VIDEO;
        }
        if (entity.getGameBase() != null && entity.getGameBase().getType() == 1) {
            return TYPE_CLIENT_GAME;
        }
        return TYPE_MINI_GAME;
    }
}
