package com.cyvenor.ui.videoclips.bean;

import com.cyvenor.json.JsonInterface;

/**
 * A hot search word of the short-video search.
 */
public class YLHotWordsEntity implements JsonInterface {
    private String tag;

    public String getTag() {
        return tag;
    }
}
