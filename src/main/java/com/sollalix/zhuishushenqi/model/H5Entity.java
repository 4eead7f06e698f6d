package com.sollalix.zhuishushenqi.model;

/** A link of the plug-in's H5 pages to another H5 page: where to jump ("webview"), its link and title. */
public class H5Entity {
    private String id;
    private String title;
    private String link;
    private String jumpType;
    private String pageType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getPageType() {
        return pageType;
    }
}
