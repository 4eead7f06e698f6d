/*
 * Holds a push alert configuration: showStyle picks the style. Each of the two alert fields
 * carries the title, content and image URL it inherits from AlertData.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class PushAlertEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -1423279003262761688L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 7905036637332738356L;

        public int showStyle; // 1 - 图片样式 / 0 - 文字样式

        /**
         * Both alert fields share AlertData's three fields; the empty subclasses only give each
         * field its own type.
         */
        public AppSwitchAlertData appSwitchAlert; // show_style:1时有效

        /**
         * The field name reads localSwitchAlter, so any lookup by field name has to use that
         * spelling as it stands.
         */
        public LocalSwitchAlertData localSwitchAlter; // show_style:0时有效

        public static class AlertData implements JsonInterface {

            private static final long serialVersionUID = 36908243422491983L;

            public String title; // 标题

            public String content; // 内容

            public String imageUrl; // 图片地址

        }

        public static class LocalSwitchAlertData extends AlertData implements JsonInterface {

            private static final long serialVersionUID = -3598059115492199877L;

        }

        public static class AppSwitchAlertData extends AlertData implements JsonInterface {

            private static final long serialVersionUID = -8798631097782868518L;

        }
    }
}
