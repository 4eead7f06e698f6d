/*
 * Extends VideoInfo with one formalVid string, leaving all inherited video fields and behaviour
 * unchanged.
 */
package com.cyvenor.noah.datalib.film;

import com.cyvenor.noah.datalib.media.VideoInfo;

public class FilmVideoInfo extends VideoInfo {

    private String formalVid;

    public String getFormalVid() {
        return formalVid;
    }

    public void setFormalVid(String formalVid) {
        this.formalVid = formalVid;
    }
}
