/*
 * Common envelope for danmaku JSON responses: a numeric status, a message and a seq string, plus a
 * SUCCESS constant of 0.
 */
package com.rallerel.player.newplayer.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 弹幕Entity
 */

public class BarrageJsonEntity implements JsonInterface, Serializable {
    public static final int SUCCESS = 0;

    public int status;
    public String msg;
    public String seq;

    @Override
    public String toString() {
        return "{status: " + status + ", msg: " + msg + ", seq: " + seq + "}";
    }
}
