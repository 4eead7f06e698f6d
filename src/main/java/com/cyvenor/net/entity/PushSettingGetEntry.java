/*
 * Holds push settings: DataBean carries one int switch per notification kind, a device id and an
 * overall app switch. It also holds the start and end of a do-not-disturb window as time-of-day
 * strings.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class PushSettingGetEntry extends JsonEntity {

    private static final long serialVersionUID = 5628703400433428880L;

    public DataBean data;

    /**
     * DataBean extends JsonEntity rather than only implementing JsonInterface, so it also inherits
     * whatever JsonEntity defines.
     */
    public static class DataBean extends JsonEntity {

        private static final long serialVersionUID = -8340850431632339836L;

        /**
         * 1 关注
         */
        public int follow;

        /**
         * 1 赞
         */
        public int like;

        /**
         * 1 回复我的
         */
        public int comment;

        /**
         * 1 系统通知
         */
        public int sysnotice;

        /**
         * 1 热点消息
         */
        public int hotnews;

        /**
         * 1 签约达人
         */
        public int bespeak;

        /**
         * 设备ID
         */
        public String did;

        /**
         * 不打扰时段开始时间戳（时分秒），例：21:00:00
         */
        public String untimefrom;

        /**
         * 不打扰时段结束时间戳（时分秒），例：21:00:00
         */
        public String untimeto;

        /**
         * 1 签到
         */
        public int signin;

        /**
         * 1 开启
         */
        public int switch_app;
    }
}
