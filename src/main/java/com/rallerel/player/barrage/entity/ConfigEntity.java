/*
 * Holds the reply body of the barrage config request. Its one data field is a nested ConfigInfo
 * with a master switch, a render switch and a polling interval, and data stays null until it is
 * assigned.
 */
package com.rallerel.player.barrage.entity;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * Entity:请求弹幕配置的返回体
 *
 */
public class ConfigEntity extends BarrageJsonEntity implements JsonInterface, Serializable {
    public ConfigInfo data;

    /**
     * 弹幕配置信息
     */
    public static class ConfigInfo implements JsonInterface, Serializable {
        public boolean switcher; // 弹幕总开关
        public boolean render;   // 弹幕渲染开关
        public int interval;     // 弹幕轮询时间

        /**
         * Puts each setting on its own line, and the text ends right after the interval value with
         * no trailing newline.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Danmaku API ConfigInfo:\n")
                    .append("switcher = ").append(switcher).append("\n")
                    .append("render   = ").append(render).append("\n")
                    .append("interval = ").append(interval);

            return sb.toString();
        }
    }
}
