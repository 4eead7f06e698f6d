package com.cyvenor.noah.datalib.media;

import java.io.Serializable;

/**
 * The dispatch answer for a video's play url: its status, info and whether it comes from another CDN.
 */
public class PlayUrlInfo implements Serializable {
    private String status;
    private String info;
    private int isothercdn;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public int getIsothercdn() {
        return isothercdn;
    }

}
