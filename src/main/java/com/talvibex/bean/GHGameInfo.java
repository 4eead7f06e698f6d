package com.talvibex.bean;

import java.io.Serializable;

/**
 * A game as the game hall downloads it: what the download manager fetches and installs, and the
 * flag of its download button's state.
 */
public class GHGameInfo implements Serializable {
    private String id;
    private String name;
    private String icon;
    private String appUrl;
    private String packageName;
    private long versionCode;
    private long gameSize;
    private String description;
    private int flag;
    private String fakeDownload;
    private String intro;
    private String tag;
    private boolean h5;
    private String taskId;
    private String taskType;
    private String location;
    private String modular;
    private String from;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public long getGameSize() {
        return gameSize;
    }

    public void setGameSize(long gameSize) {
        this.gameSize = gameSize;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getFakeDownload() {
        return fakeDownload;
    }

    public String getIntro() {
        return intro;
    }

    public String getTag() {
        return tag;
    }

    public boolean isH5() {
        return h5;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getLocation() {
        return location;
    }

    public String getModular() {
        return modular;
    }

    public String getFrom() {
        return from;
    }
}
