/*
 * Groups two Config entries, returned by getCreater and getRank. It has no setters, so either
 * getter returns null until the fields are filled in by other code.
 */
package com.cyvenor.ui.videoclips.bean;

import com.cyvenor.json.JsonInterface;

/**
 * 大芒频道Biz
 */
public class DaMangConfig implements JsonInterface {
    private static final long serialVersionUID = -7323536941470492859L;
    private Config artistCenter;
    private Config topRank;

    public Config getCreater() {
        return artistCenter;
    }

    public Config getRank() {
        return topRank;
    }

}
