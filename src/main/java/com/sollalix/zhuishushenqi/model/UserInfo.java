package com.sollalix.zhuishushenqi.model;

import java.io.Serializable;

/**
 * The logged-in user's profile as the book server answers it; code names the failure when ok is
 * false (TOKEN_INVALID: the token expired).
 */
public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean ok;
    private String code;
    private String nickname;
    private int lv;
    private long mobile;
    private String gender;

    public boolean isOk() {
        return ok;
    }

    public String getCode() {
        return code;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLv() {
        return lv;
    }

    public long getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }
}
