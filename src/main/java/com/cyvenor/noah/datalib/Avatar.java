package com.cyvenor.noah.datalib;

import java.io.Serializable;

/**
 * The sizes of an avatar picture: large (l) and extra large (xl).
 */
public class Avatar implements Serializable {
    private String l;
    private String xl;

    public String getL() {
        return l;
    }

    public String getXl() {
        return xl;
    }

}
