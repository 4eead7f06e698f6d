package com.sollalix.zhuishushenqi.model;

/**
 * A link of the plug-in's H5 pages to a native page (jumpType "native"): the page (bookDetail, tasks,
 * login, monthlyPay), the book id, and the statistics code ("idCode##positionId|params").
 */
public class NativeEntity {
    private String id;
    private String code;
    private String jumpType;
    private String pageType;

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getPageType() {
        return pageType;
    }
}
