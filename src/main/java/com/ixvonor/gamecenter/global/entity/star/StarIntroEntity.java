package com.ixvonor.gamecenter.global.entity.star;

import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.cyvenor.json.JsonInterface;

/**
 * A star's page: the star, and the first page of the star's game videos.
 */
public class StarIntroEntity implements JsonInterface {

    private ImgoStarEntity star;
    private MangoGamesListEntity<GameWithVideoEntity> videoFeed;

    public ImgoStarEntity getStar() {
        return star;
    }

    public MangoGamesListEntity<GameWithVideoEntity> getVideoFeed() {
        return videoFeed;
    }
}
