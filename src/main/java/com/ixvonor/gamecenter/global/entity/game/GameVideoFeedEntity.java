package com.ixvonor.gamecenter.global.entity.game;

import com.cyvenor.json.JsonInterface;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;

/**
 * A game's video page: the game (shown above the list on the first page) and one page of its videos.
 */
public class GameVideoFeedEntity implements JsonInterface {

    private ImgoGameEntity game;
    private MangoGamesListEntity<ImgoVideoEntity> feed;

    public ImgoGameEntity getGame() {
        return game;
    }

    public MangoGamesListEntity<ImgoVideoEntity> getFeed() {
        return feed;
    }
}
