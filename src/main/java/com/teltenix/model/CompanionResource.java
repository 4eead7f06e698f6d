package com.teltenix.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One companion creative: its resource and where a tap on it leads.
 */
public class CompanionResource {

    private String resourceUrl;
    private String clickUrl;
    private String jumpUrl;
    private int jumpType;
    private String resourceType;
    private String imageUrl;
    private String largeImageUrl;
    private String smallIconUrl;
    private String iconUrl;
    private int width;
    private int height;
    private int duration;
    private int awayApp;
    private int clickType;
    private String title;
    private String desc;
    private String detailText;
    private boolean detailHidden;
    private Clicks clicks;
    private final List<String> impression = new ArrayList<>();
    private final Map<String, List<String>> trackingUrls = new HashMap<>();
    private VoteMessage voteMessage;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /** 0: the tap opens the app's own page (a scheme); otherwise a web page. */
    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /** "image" or "video". */
    public String getResourceType() {
        return resourceType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getSmallIconUrl() {
        return smallIconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /** Pixels of the creative, 0 when unknown. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Seconds the creative stays. */
    public int getDuration() {
        return duration;
    }

    /** 1: a tap opens a third-party app. */
    public int getAwayApp() {
        return awayApp;
    }

    public int getClickType() {
        return clickType;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetailText() {
        return detailText;
    }

    public boolean isDetailHidden() {
        return detailHidden;
    }

    public Clicks getClicks() {
        return clicks;
    }

    /** The creative's impression urls. */
    public List<String> getImpression() {
        return impression;
    }

    /** The tracking urls of one event ("click", "close", "like", "detail"); never null. */
    public List<String> getTrackingUrls(String event) {
        List<String> urls = trackingUrls.get(event);
        if (urls == null) {
            urls = new ArrayList<>();
            trackingUrls.put(event, urls);
        }
        return urls;
    }

    /** The vote a vote companion asks for, null for other companions. */
    public VoteMessage getVoteMessage() {
        return voteMessage;
    }
}
