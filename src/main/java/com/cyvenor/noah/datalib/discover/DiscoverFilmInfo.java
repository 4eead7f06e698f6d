package com.cyvenor.noah.datalib.discover;

import java.io.Serializable;

/**
 * A short film on the discover page: the video it plays, its picture, title and update note.
 */
public class DiscoverFilmInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String vid;
    private String img;
    private String title;
    private String updateTips;

    public String getVid() {
        return vid;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTips() {
        return updateTips;
    }
}
