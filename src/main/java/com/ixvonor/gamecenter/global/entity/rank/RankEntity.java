package com.ixvonor.gamecenter.global.entity.rank;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A module of the game centre's rank page: a banner (style 1) or a card of ranked games.
 */
public class RankEntity implements JsonInterface {

    private int id;
    private String name;
    private int style;
    private List<ImgoGameEntity> subList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStyle() {
        return style;
    }

    public List<ImgoGameEntity> getSubList() {
        return subList;
    }
}
