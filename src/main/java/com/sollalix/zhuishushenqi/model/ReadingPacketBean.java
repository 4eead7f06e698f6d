package com.sollalix.zhuishushenqi.model;

/**
 * The book server's answer whether today's reading earned the user a red packet.
 */
public class ReadingPacketBean {
    private boolean ok;

    public boolean isOk() {
        return ok;
    }
}
