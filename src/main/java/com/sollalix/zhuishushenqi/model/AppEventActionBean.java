package com.sollalix.zhuishushenqi.model;

import java.util.Map;

/**
 * One event of the plug-in's screens (a screen opened), as the book server records it.
 */
public class AppEventActionBean {
    public enum AppEventType {
        OPENCHARGE
    }

    private String userId;
    private String type;
    private String bookId;
    private Map<String, String> params;
    private long time;

    public AppEventActionBean(String userId, AppEventType type, String bookId, Map<String, String> params) {
        this.userId = userId;
        this.type = type.name().toLowerCase();
        this.bookId = bookId;
        this.params = params;
        this.time = System.currentTimeMillis();
    }
}
