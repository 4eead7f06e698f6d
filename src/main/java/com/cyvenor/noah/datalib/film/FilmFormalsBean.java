/*
 * Serializable entry with ids, title, url, number, owner, extra data and two flags; a plain holder
 * of getters and setters in which only the preview flag is converted on the way out.
 */
package com.cyvenor.noah.datalib.film;

import java.io.Serializable;

public class FilmFormalsBean implements Serializable {

    private int msId;
    private String vid;
    private String title;
    private String url;
    /**
     * Kept as the raw int given to setIsPreview; getIsPreview turns it into a boolean.
     */
    private int isPreview;
    private String formalVid;
    private int num;
    private String rdata;
    private boolean isLast;
    private String ownerId;


    public int getMsId() {
        return msId;
    }

    public void setMsId(int msId) {
        this.msId = msId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Only 1 gives true; 0, 2 or -1 all give false, so the boolean view loses whatever other value
     * the int held.
     */
    public boolean getIsPreview() {
        return 1 == isPreview;
    }

    public void setIsPreview(int isPreview) {
        this.isPreview = isPreview;
    }

    public String getFormalVid() {
        return formalVid;
    }

    public void setFormalVid(String formalVid) {
        this.formalVid = formalVid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getRdata() {
        return rdata;
    }

    public void setRdata(String rdata) {
        this.rdata = rdata;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }
}
