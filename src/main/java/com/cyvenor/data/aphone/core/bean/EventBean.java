package com.cyvenor.data.aphone.core.bean;

/**
 * An analytics event as it is kept until it is sent: the business id, the event's id and its
 * parameters as a JSON array string.
 */
public class EventBean {

    public String bid;
    public String eventId;
    public String params;

}
