/*
 * Plain holder for top-level response values; it extends nothing and implements no interface.
 */
package com.cyvenor.net.entity;

public class GuessULikeJsonEntity {
    public String reqid;
    public int code;
    public int err_code;
    public String ver;
    public String style;
}
