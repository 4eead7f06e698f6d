/*
 * Holds an opened push: title, content, message id and rom_type. It also holds an Extras object
 * with notification type, push id and push JSON string, and a PushMes payload.
 * getChannelFromRomType turns rom_type into a channel id. Both toString methods print every field
 * for logging or debugging.
 */
package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.push.domain.entity.PushMes;

/**
 * 推送-打开 通用信息实体
 */
public class PushOpenEntity implements JsonInterface {

    public String n_title; // 标题

    public String n_content; // 内容

    public String msg_id; // 内容ID

    /**
     * Android 小米厂商通道 == 1
     * Android 华为厂商通道 == 2
     * Android Oppo厂商通道 == 3
     * Android Vivo厂商通道 == 4
     */
    public int rom_type;

    public Extras n_extras;

    public PushMes payload; // 服务器返回内容

    public static class Extras implements JsonInterface {

        /**
         * notification_type
         */
        public String notification_type;

        /**
         * 推送id
         */
        public String push_id;

        /**
         * 推送开放内容
         */
        public String push_json;

        @Override
        public String toString() {
            return "Extras{" +
                    "notification_type='" + notification_type + '\'' +
                    ", push_id='" + push_id + '\'' +
                    ", push_json='" + push_json + '\'' +
                    '}';
        }
    }

    /**
     * Starts from 2 and replaces it only for rom_type 1 to 4, which map to 12, 13, 14 and 15 in
     * that order. Any other value, such as 0 or 5, returns 2, so rom_type 3 gives 14.
     */
    public int getChannelFromRomType() {
        int channelId = 2;
        switch (rom_type) {
            // Android 小米厂商通道 == 1
            case 1:
                channelId = 12;
                break;
            // Android 华为厂商通道 == 2
            case 2:
                channelId = 13;
                break;
            // Android Oppo厂商通道 == 3
            case 3:
                channelId = 14;
                break;
            // Android Vivo厂商通道 == 4
            case 4:
                channelId = 15;
                break;
        }
        return channelId;
    }

    @Override
    public String toString() {
        // rom_type is an int but is printed inside quotes, like the string fields around it.
        return "PushOpenEntity{" +
                "n_title='" + n_title + '\'' +
                ", n_content='" + n_content + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", rom_type='" + rom_type + '\'' +
                ", n_extras=" + n_extras +
                ", payload=" + payload +
                '}';
    }
}
