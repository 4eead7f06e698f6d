package com.cyvenor.noah.datalib.media;

import java.io.Serializable;

/**
 * A piece of music that videos use: its title, author, cover, url and how many videos use it.
 */
public class Music implements Serializable {
    private String mid;
    private String title;
    private String author;
    private String cover;
    private String url;
    private int userCount;
    private String rdata;

    public String getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public int getUserCount() {
        return userCount;
    }

    public String getRdata() {
        return rdata;
    }

}
