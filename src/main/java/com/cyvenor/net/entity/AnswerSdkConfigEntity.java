/*
 * Response model with err_code, err_msg and a DataBean of string fields for share and icon images.
 * LiveBean, ShareBean and ChannelBean are separate string-only Serializable beans, each with its
 * own fixed serialVersionUID.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class AnswerSdkConfigEntity extends JsonEntity implements JsonInterface, Serializable {
    /**
     * A fixed serialVersionUID keeps serialized objects readable while the field layout stays
     * compatible. Change it only when that layout breaks.
     */
    private static final long serialVersionUID = 773828961643703567L;

    public int err_code;

    public String err_msg;

    /**
     * It is not initialized here, so it stays null unless set; null-check it before reading its
     * fields.
     */
    public DataBean data;

    public static class LiveBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 4228715442124512090L;
        /**
         * Start and end times are kept as strings, so any comparison has to parse them first.
         */
        public String endTime;
        public String jumpKind;
        public String picUrl;
        public String startTime;
    }

    public static class ShareBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 1762080783329143172L;
        public String shareIcon;
        public String shareUrl;
        public String subTitle;
        public String title;
    }

    public static class ChannelBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 468679479045221310L;
        public String childId;
        public String endTime;
        public String jumpKind;
        public String pageUrl;
        public String picUrl;
        public String startTime;
    }

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -7062246846612186201L;

        /**
         * 页面分享角标
         * page_share_invite	邀请页面分享角标
         * page_share_bottom	直播页面分享角标
         */
        public String page_share_invite;
        public String page_share_bottom;
        public String page_share_activate;
        /**
         * 直播频道角标
         */
        public String channel_icon;
        /**
         * 直播间角标
         */
        public String live_icon;

    }

}
