/*
 * Holds a partner data control response: an int result code and a time string from the server.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class ParnterDataControlEntity extends JsonEntity {
    private static final long serialVersionUID = -4605349054622068180L;
    /**
     * 失败: 0 成功: 1
     */
    public int rcode;

    public String time;
}
