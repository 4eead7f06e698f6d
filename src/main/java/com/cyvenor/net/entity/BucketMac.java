/*
 * Plain holder of a Preview flag and three strings, with no base class or interfaces.
 */
package com.cyvenor.net.entity;

public class BucketMac {
    public boolean Preview;
    public String type;
    public String data;
    public String adRefreshStrategy;
}
