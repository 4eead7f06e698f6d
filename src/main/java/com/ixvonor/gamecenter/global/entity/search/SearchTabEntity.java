package com.ixvonor.gamecenter.global.entity.search;

import com.cyvenor.json.JsonInterface;

/**
 * A tab of the search result page: its title and its type ("0" all, "1" games, "2" stars, "3" videos).
 */
public class SearchTabEntity implements JsonInterface {

    private String name;
    private String ty;

    public String getName() {
        return name;
    }

    public String getTy() {
        return ty;
    }
}
