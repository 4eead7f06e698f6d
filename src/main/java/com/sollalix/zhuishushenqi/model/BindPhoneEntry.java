package com.sollalix.zhuishushenqi.model;

/** A link of the plug-in's H5 pages to the personal info page: the jump, the page and the phone number. */
public class BindPhoneEntry {
    private String jumpType;
    private String pageType;
    private String mobile;

    public String getJumpType() {
        return jumpType;
    }

    public String getPageType() {
        return pageType;
    }

    public String getMobile() {
        return mobile;
    }
}
