package com.ixvonor.gamecenter.global.entity.search;

import com.cyvenor.json.JsonInterface;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;

import java.util.List;

/**
 * The search entrance's recommendations: the hot search words and the recommended game videos.
 */
public class SearchRecommendEntity implements JsonInterface {

    private List<String> hotWords;
    private List<GameWithVideoEntity> videos;

    public List<String> getHotWords() {
        return hotWords;
    }

    public List<GameWithVideoEntity> getVideos() {
        return videos;
    }
}
