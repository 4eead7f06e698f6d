package com.cyvenor.noah.datalib;

import java.io.Serializable;

/**
 * An entrance shown above a list: its icon and where it leads.
 */
public class Entrance implements Serializable {
    private String destUrl;
    private String icon;

    public String getDestUrl() {
        return destUrl;
    }


    public String getIcon() {
        return icon;
    }
}
