package com.cyvenor.noah.datalib.person;

import java.io.Serializable;

/**
 * A creator recommended for following, and whether the user has it ticked.
 */
public class RecommendUpper implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uuid;
    private boolean check;

    public String getUuid() {
        return uuid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
