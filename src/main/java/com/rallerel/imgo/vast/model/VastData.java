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
    /**
     * The ad server's answer form: mode "1" gives the ad itself (content its media, urls its
     * tracking), mode "2" gives in content the address of a VAST document to fetch with param.
     */
    public String mode;
    public String content;
    public List<String> urls;
    public String param;
    public String extra;

}
