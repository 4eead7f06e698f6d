package com.ixvonor.gamecenter.global.entity.search;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * One kind of search result (games, videos or stars): the items found.
 */
public class SearchResultWrapperEntity<T> implements JsonInterface {

    private List<T> content;

    public List<T> getContent() {
        return content;
    }
}
