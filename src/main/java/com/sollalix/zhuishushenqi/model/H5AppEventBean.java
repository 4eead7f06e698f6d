package com.sollalix.zhuishushenqi.model;

/** A user action that an H5 page reports: its statistics code ("idCode##positionId|..."). */
public class H5AppEventBean {
    private String code;

    public String getCode() {
        return code;
    }
}
