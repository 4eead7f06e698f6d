/*
 * JSON model of a barrage message envelope with an id, counters and a raw string payload.
 */
package com.rallerel.common.widget.barrage.entity;

import com.cyvenor.json.JsonInterface;

public class DanmakuMsgEntity implements JsonInterface {
    public String id;
    public int total;
    public int c;
    public int online;
    public String datas; //<--要求是String类型 -- 需在解析datas里面json时 要注意
}
