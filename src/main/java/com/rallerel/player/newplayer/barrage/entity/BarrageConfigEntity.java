/*
 * Holds a danmaku settings response: the status, msg and seq fields inherited from
 * BarrageJsonEntity, plus a data section with an on/off switch, a render flag and an interval.
 */
package com.rallerel.player.newplayer.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 弹幕设置Entity
 */

public class BarrageConfigEntity extends BarrageJsonEntity implements JsonInterface, Serializable {
    public ConfigInfo data;

    /**
     * Each field starts at its Java default (false or 0) until set, and toString prints all three.
     */
    public static class ConfigInfo implements JsonInterface, Serializable {
        /**
         * 开关是否打开
         */
        public boolean switcher;
        public boolean render;
        /**
         * 间隔时间
         */
        public int interval;

        @Override
        public String toString() {
            return "Danmaku API ConfigInfo{" +
                    "switcher=" + switcher +
                    ", render=" + render +
                    ", interval=" + interval +
                    '}';
        }
    }
}
