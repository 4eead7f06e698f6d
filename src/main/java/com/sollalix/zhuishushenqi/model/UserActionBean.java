package com.sollalix.zhuishushenqi.model;

/**
 * One user action (start, login, quit of the plug-in) as the book server records it.
 */
public class UserActionBean {
    public enum OperateType {
        LAUNCH, LOGIN, QUIT
    }

    private String userId;
    private String operateType;
    private long time;

    public UserActionBean(String userId, OperateType operateType) {
        this.userId = userId;
        this.operateType = operateType.name().toLowerCase();
        this.time = System.currentTimeMillis();
    }
}
