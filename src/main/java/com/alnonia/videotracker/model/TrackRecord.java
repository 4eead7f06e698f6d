/*
 * Holds one tracked event: key, category and label strings, an integer type, a numeric value, a
 * status and a timestamp. Both constructors replace "~" and "!" in the three strings with "-" and
 * set status to 1. Mode records which constructor ran: 0 without a value, 1 with one. matches
 * compares only the strings, type and mode, so records that differ only in value, status or
 * timestamp count as the same.
 */
package com.alnonia.videotracker.model;

import java.util.Date;

/**
 * TrackRecord holds a tracked record.
 */
public class TrackRecord {
    private String key;
    private String category;
    private String label;
    private int type;
    private long value;
    private int status;
    private int mode;
    private Date timestamp;

    /**
     * A null key, category or label throws NullPointerException inside sanitize.
     */
    public TrackRecord(String key, String category, String label, int type) {
        this.key = sanitize(key);
        this.category = sanitize(category);
        this.label = sanitize(label);
        this.type = type;
        this.value = 0;
        this.status = 1;
        this.mode = 0;
    }

    public TrackRecord(String key, String category, String label, int type, long value) {
        this.key = sanitize(key);
        this.category = sanitize(category);
        this.label = sanitize(label);
        this.type = type;
        this.value = value;
        this.status = 1;
        this.mode = 1;
    }

    /**
     * For example, "a~b!c" becomes "a-b-c".
     */
    private String sanitize(String s) {
        s = s.replace("~", "-");
        s = s.replace("!", "-");
        
        return s;
    }
    
    public int getMode() {
        return this.mode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setValue(long value) {
        this.value = value;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * r must not be null. Because mode is compared, a record with a value never matches one
     * without, even when the strings and type are equal.
     */
    public boolean matches(TrackRecord r) {
        return this.key.equals(r.getKey()) &&
            this.category.equals(r.getCategory()) &&
            this.label.equals(r.getLabel()) &&
            this.type == r.getType() &&
            this.mode == r.getMode();
    }
    
    public String getKey() {
        return this.key;
    }
    
    public String getCategory() {
        return this.category;
    }
    
    public String getLabel() {
        return this.label;
    }
    
    public int getType() {
        return this.type;
    }

    public long getValue() {
        return this.value;
    }

    public int getStatus() {
        return this.status;
    }

    public Date getTimestamp() {
        return this.timestamp;
    }
}
