package com.ixvonor.gamecenter.global.entity.game;

import com.cyvenor.json.JsonInterface;
import com.ixvonor.gamecenter.global.entity.ImgoVideoEntity;

/**
 * A game video's detail: the video, whose id the play page then asks a play address for.
 */
public class VideoInfoEntity implements JsonInterface {

    private ImgoVideoEntity video;

    public ImgoVideoEntity getVideo() {
        return video;
    }
}
