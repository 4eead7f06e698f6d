package com.rallerel.imgo.vast.model;

import java.util.List;

/**
 * Vast广告数据Model
 */
public class VastData {

    /**
     * Fields stay null or zero when parsing stopped early.
     */
    public String type;
    public String url;
    public List<String> impressions;
    public int duration;
    public PostData postData;

}
