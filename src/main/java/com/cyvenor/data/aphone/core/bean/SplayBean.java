/*
 * Extends EventBean with a single public splayid value and no behaviour of its own.
 */
package com.cyvenor.data.aphone.core.bean;

public class SplayBean extends EventBean {


    public String splayid;

}
