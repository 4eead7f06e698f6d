package com.ixvonor.gamecenter.global.entity.search;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.ImgoStarEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One search's answer: the result tabs, and the games, videos and stars found.
 */
public class SearchResultEntity implements JsonInterface {

    private List<SearchTabEntity> tabs;
    private SearchResultWrapperEntity<ImgoGameEntity> game;
    private SearchResultWrapperEntity<GameWithVideoEntity> video;
    private SearchResultWrapperEntity<ImgoStarEntity> person;

    public List<SearchTabEntity> getTabs() {
        return tabs;
    }

    public SearchResultWrapperEntity<ImgoGameEntity> getGame() {
        return game;
    }

    public SearchResultWrapperEntity<GameWithVideoEntity> getVideo() {
        return video;
    }

    public SearchResultWrapperEntity<ImgoStarEntity> getPerson() {
        return person;
    }
}
