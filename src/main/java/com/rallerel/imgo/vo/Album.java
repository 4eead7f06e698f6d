/*
 * Mutable album bean with ids, a picture, series and clip counts, and a name, read and written
 * only through getters and setters that do no checking. Ints start at 0 and strings at null.
 */
package com.rallerel.imgo.vo;

/**
 * 专辑信息
 *
 */
public class Album {
    private int fstlvlId;
    private String pic;
    private int seriesCount;
    private int specialClipCount;
    private int specialId;
    private String sname;
    public int getSpecialClipCount() {
        return specialClipCount;
    }
    public void setSpecialClipCount(int specialClipCount) {
        this.specialClipCount = specialClipCount;
    }
    public int getFstlvlId() {
        return fstlvlId;
    }
    public void setFstlvlId(int fstlvlId) {
        this.fstlvlId = fstlvlId;
    }
    public int getSpecialId() {
        return specialId;
    }
    public void setSpecialId(int specialId) {
        this.specialId = specialId;
    }
    public String getPic() {
        return pic;
    }
    public void setPic(String pic) {
        this.pic = pic;
    }
    public String getSname() {
        return sname;
    }
    public void setSname(String sname) {
        this.sname = sname;
    }
    public int getSeriesCount() {
        return seriesCount;
    }
    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }
}
