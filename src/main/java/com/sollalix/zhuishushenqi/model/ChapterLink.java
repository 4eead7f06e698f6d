package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * A chapter of a book's table of contents: its id, title, content link, whether it must be bought
 * (VIP) and its price in coins.
 */
public class ChapterLink implements Serializable {

    private String id;
    private String title;
    private String link;
    private boolean isVip;
    private int currency;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getCurrency() {
        return currency;
    }
}
