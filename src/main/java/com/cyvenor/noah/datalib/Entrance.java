package com.cyvenor.noah.datalib;

import java.io.Serializable;

/**
 * An entrance shown above a list: where it leads.
 */
public class Entrance implements Serializable {
    private String destUrl;

    public String getDestUrl() {
        return destUrl;
    }

}
