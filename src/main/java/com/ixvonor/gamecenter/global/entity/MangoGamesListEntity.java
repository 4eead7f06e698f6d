package com.ixvonor.gamecenter.global.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One page of a list that the game centre's server returns, and whether another page follows.
 */
public class MangoGamesListEntity<T> implements JsonInterface {
    private List<T> list;
    private boolean hasNext;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
