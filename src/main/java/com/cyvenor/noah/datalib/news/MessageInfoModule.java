package com.cyvenor.noah.datalib.news;

import java.io.Serializable;

/**
 * The message count of the signed-in user: how many are unread (total) and after how many seconds to ask again (interval).
 */
public class MessageInfoModule implements Serializable {
    private String total;
    private String interval;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getInterval() {
        return interval;
    }

}
