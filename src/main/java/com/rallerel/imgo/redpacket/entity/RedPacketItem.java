/*
 * Holds one JSON-parsed red-packet entry as public fields, with constants for the packet kinds.
 * The room and MQTT rain entities each carry lists of this type.
 */
package com.rallerel.imgo.redpacket.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class RedPacketItem extends JsonEntity{

    private static final long serialVersionUID = 3507259815864369278L;

    //0表示null,1表示异步红包，2表示同步红包，3表示必中红包
    public static final int NULL_REDPACKET = 0;
    public static final int ASYN_REDPACKET = 1;
    public static final int SYN_REDPACKET = 2;
    public static final int MUST_REDPACKET = 3;

    public int rt;
    public long c;
    public String t;
    public long ri;
}
