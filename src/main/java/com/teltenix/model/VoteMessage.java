package com.teltenix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The vote of a vote ad: its title, logo and banner, its choices and whether the user voted.
 */
public class VoteMessage {

    private String title;
    private String logoUrl;
    private String bannerUrl;
    private String color;
    private List<VoteItem> items = new ArrayList<>();
    private boolean voted;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<VoteItem> getItems() {
        return items;
    }

    public void setItems(List<VoteItem> items) {
        this.items = items;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }
}
