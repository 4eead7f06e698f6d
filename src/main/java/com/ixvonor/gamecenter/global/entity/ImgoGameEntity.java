package com.ixvonor.gamecenter.global.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * A game as the game centre's server lists it: what the cards show, and the package that the
 * download manager fetches and installs. exposed is local: whether its exposure was reported.
 */
public class ImgoGameEntity implements JsonInterface {
    private String appid;
    /** 1: a client game to install, 2: a mini game played in place */
    private int type;
    private String vid;
    private String coverImg;
    private List<String> tagList;
    /** the label a banner shows on the game (the rank page's banner) */
    private String tag;
    private String name;
    private String subname;
    private String icon;
    private String intro;
    private String packageName;
    private String appUrl;
    private int versionCode;
    private String version;
    private long size;
    private String updateTime;
    private List<String> imgList;
    private List<ImgoVideoEntity> videoList;
    private transient boolean exposed;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public int getType() {
        return type;
    }

    public String getVid() {
        return vid;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getTag() {
        return tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersion() {
        return version;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public List<ImgoVideoEntity> getVideoList() {
        return videoList;
    }

    /** whether the game has a video of its own (vid) */
    public boolean hasVideo() {
        return vid != null && !vid.isEmpty();
    }

    public boolean hasExposed() {
        return exposed;
    }

    public void setExposed(boolean exposed) {
        this.exposed = exposed;
    }

    public void setExposed() {
        setExposed(true);
    }
}
