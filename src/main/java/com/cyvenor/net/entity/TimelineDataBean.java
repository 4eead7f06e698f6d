/*
 * Holds an array of subscribed ids; getSubscribed returns the same array object, so changes to it
 * show in this bean.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class TimelineDataBean implements JsonInterface, Serializable {

    private static final long serialVersionUID = -4050019872863545548L;

    public String[] subscribed;

    public String[] getSubscribed() {
        return subscribed;
    }
}
