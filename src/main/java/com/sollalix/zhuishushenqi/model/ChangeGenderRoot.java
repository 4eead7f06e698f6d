package com.sollalix.zhuishushenqi.model;

/**
 * The book server's answer to a change of the user's gender.
 */
public class ChangeGenderRoot {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
