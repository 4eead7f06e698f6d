package com.ixvonor.gamecenter.global.entity.game;

import com.cyvenor.json.JsonInterface;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;

/**
 * A game video's detail: the video, whose id the play page then asks a play address for, and
 * the game it shows.
 */
public class VideoInfoEntity implements JsonInterface {

    private ImgoVideoEntity video;
    private ImgoGameEntity game;

    public ImgoVideoEntity getVideo() {
        return video;
    }

    public ImgoGameEntity getGame() {
        return game;
    }
}
