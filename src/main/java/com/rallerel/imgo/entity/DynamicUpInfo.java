package com.rallerel.imgo.entity;

/**
 * A like that the user gave to a dynamic (a fan-community post), kept locally.
 */
public class DynamicUpInfo {

    private String uid;
    private String dynamicId;

    public DynamicUpInfo() {
    }

    public DynamicUpInfo(String uid, String dynamicId) {
        this.uid = uid;
        this.dynamicId = dynamicId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }
}
