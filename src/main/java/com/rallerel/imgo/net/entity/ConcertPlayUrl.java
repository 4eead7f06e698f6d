/*
 * Plain holder of three string fields, status, info and a CDN flag, with a toString that prints
 * all three.
 */
package com.rallerel.imgo.net.entity;

public class ConcertPlayUrl {
    public String status;
    public String info;
    public String isothercdn;// 1海外cdn, 0国内cdn

    @Override
    public String toString() {
        return "ConcertPlayUrl [status=" + status + ", info=" + info + ", isothercdn=" + isothercdn + "]";
    }
}
