package com.talvibex.reconfiguration.entity;

import java.io.Serializable;

/**
 * A game recommended on a game's detail page (the "you may like" dialog): enough to show it and
 * to download it.
 */
public class RecommendGameEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String icon;
    private String intro;
    private long size;
    private String appUrl;
    private String packageName;
    private long versionCode;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntro() {
        return intro;
    }

    public long getSize() {
        return size;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
