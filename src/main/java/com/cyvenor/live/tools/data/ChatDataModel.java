package com.cyvenor.live.tools.data;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * One row of the live chat list, filled from a ChatData message: its type, the sender
 * (name1, avatar, role, grade), the receiver (name2), the text, or the gift sent and how many.
 */
public class ChatDataModel implements IProguard {

    public int chatType;
    public String uuid;
    public String name1;
    public String name2;
    public String avatar;
    public int role;
    public int grade;
    public String content;
    public long giftId;
    public String giftName;
    public String giftPhoto;
    public int giftNum;
}
