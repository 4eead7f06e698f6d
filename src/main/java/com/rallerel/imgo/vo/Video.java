package com.rallerel.imgo.vo;

import java.io.Serializable;

/**
 * A video of the older lists (favourites, hobbies, history): its id, name, picture, play address
 * and duration, and its state in an edited list.
 */
public class Video implements Serializable {

    private static final long serialVersionUID = 1L;

    private int vid;
    private String vname;
    private String publishTime;
    private String dur;
    private String sndlvlDesc;
    private String vtype;
    private String pic;
    private String playUrl;
    private int pos;
    private int fstlvlId;
    private int seriesCount;
    private String sfName;
    private String type;
    private boolean selected;
    private boolean showCheckBox;

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDur() {
        return dur;
    }

    public void setDur(String dur) {
        this.dur = dur;
    }

    public String getSndlvlDesc() {
        return sndlvlDesc;
    }

    public void setSndlvlDesc(String sndlvlDesc) {
        this.sndlvlDesc = sndlvlDesc;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public int getFstlvlId() {
        return fstlvlId;
    }

    public void setFstlvlId(int fstlvlId) {
        this.fstlvlId = fstlvlId;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public String getSfName() {
        return sfName;
    }

    public void setSfName(String sfName) {
        this.sfName = sfName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
