package com.cyvenor.data.aphone.core.bean;

/**
 * A heartbeat of offline play, kept until the network is back: the event with its play session.
 */
public class OffLineHbBean extends EventBean {

    public String suuid;

}
