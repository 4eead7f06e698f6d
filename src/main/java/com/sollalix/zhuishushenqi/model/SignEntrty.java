package com.sollalix.zhuishushenqi.model;

/**
 * The user's sign-in state of the last seven days: the sign-in activity, the days signed, whether
 * today is still open (type 1) or signed (0), the log (one code per day, today first: 0 can be
 * made up, 1 signed, 3 closed) and the server's date (yyyy-MM-dd).
 */
public class SignEntrty {
    private String activityId;
    private int days;
    private int type;
    private String log;
    private String date;

    public String getActivityId() {
        return activityId;
    }

    public int getDays() {
        return days;
    }

    public int getType() {
        return type;
    }

    public String getLog() {
        return log;
    }

    public String getDate() {
        return date;
    }
}
