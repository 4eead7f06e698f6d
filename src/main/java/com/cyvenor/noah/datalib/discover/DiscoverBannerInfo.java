package com.cyvenor.noah.datalib.discover;

import java.io.Serializable;

/**
 * A banner of the discover page: its picture, title and the link it opens.
 */
public class DiscoverBannerInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int id;
    private String img;
    private String title;
    private String dest;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDest() {
        return dest;
    }
}
