/*
 * Holds four public String fields and renders them through toString as Uip{title='…', url='…',
 * province='…', uip='…'}, where a null field prints as null.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

public class UipData implements JsonInterface {
    public String title;
    public String url;
    public String province;
    public String uip;

    @Override
    public String toString() {
        return "Uip{" +
                "title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", province='" + province + '\'' +
                ", uip='" + uip + '\'' +
                '}';
    }
}
