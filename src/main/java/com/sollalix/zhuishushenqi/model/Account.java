package com.sollalix.zhuishushenqi.model;

/**
 * The logged-in account: its token for the plug-in's server and its user.
 */
public class Account {

    private boolean ok;
    private String token;
    private User user;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
