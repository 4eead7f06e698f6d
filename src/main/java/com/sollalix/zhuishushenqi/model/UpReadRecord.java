package com.sollalix.zhuishushenqi.model;

import java.util.Date;

/**
 * The book server's answer to an uploaded read record: ok, and when the server's record was updated.
 */
public class UpReadRecord {
    private boolean ok;
    private Date recordUpdated;

    public boolean isOk() {
        return ok;
    }

    public Date getRecordUpdated() {
        return recordUpdated;
    }
}
