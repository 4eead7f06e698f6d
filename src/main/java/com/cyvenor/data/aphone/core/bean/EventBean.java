package com.cyvenor.data.aphone.core.bean;

/**
 * An analytics event as it is kept until it is sent: the business id, the event's id, its
 * parameters as a JSON array string, and the address and HTTP method it goes to.
 */
public class EventBean {

    public String bid;
    public String eventId;
    public String params;
    public String url;
    public String method;

}
