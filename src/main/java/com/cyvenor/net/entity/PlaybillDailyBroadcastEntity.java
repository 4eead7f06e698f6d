/*
 * Holds a daily playbill: a list of tabs, each with a tag name, a description, an int selected
 * flag and the programme entries shown under it. Each DataListBean carries a title, an image, jump
 * target fields and a dataType code. It also holds timing and button state, plus an optional
 * RightTopBean with text and colour for a corner label. No class here has methods; every field is
 * public.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlaybillDailyBroadcastEntity extends JsonEntity {

    private static final long serialVersionUID = -7739706884520418375L;

    public List<DataBean> data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 947347683747078981L;

        /**
         * tagName : 今天
         */

        public String tagName;

        public String desc;

        public int selected;

        public List<DataListBean> dataList;

        public static class DataListBean implements JsonInterface {

            private static final long serialVersionUID = -1208975646151658711L;

            /**
             * 标题
             */
            public String title;

            /**
             * 直播传channelUUID
             */
            public String childId;

            /**
             * 图片
             */
            public String img;

            /**
             * 跳转内容id
             */
            public String jumpId;

            /**
             * dataType 1慢直播,2长片预告,4查看更多(点击可到攻略小站);
             */
            public int dataType;

            /**
             * 长片预告用
             */
            public String aid;

            /**
             * rightTop里面的参数
             */
            public RightTopBean rightTop;

            /**
             * 剧名+总集数
             */
            public String info;

            public String jumpUrl;

            //81017.跳转内容id类型
            public int jumpKind;

            public String series;

            //直播流id
            public String streamId;

            //回看卫视信息
            public String tvChannelId;

            /**
             * dsId is an int, unlike the other ids in this entry, which are strings.
             */
            public int dsId;

            /**
             * beginTime is kept as a string, so any time arithmetic must parse it first.
             */
            public String beginTime;

            //按钮类型，1代表可点播放，0代表提醒+
            public int buttonType;

            /**
             * 0不可眨，1可眨
             */
            public int isKd;

            public static class RightTopBean implements JsonInterface {

                private static final long serialVersionUID = 3800289805199520725L;

                /**
                 * color is a plain string, so its format is whatever the server sends.
                 */
                public String text;
                public String color;
            }
        }
    }
}
