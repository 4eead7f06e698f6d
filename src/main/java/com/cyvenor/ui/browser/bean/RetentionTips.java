package com.cyvenor.ui.browser.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * What to tell a user who leaves the pay page without paying: shown when msg.isShowTips is "1",
 * with a button that opens msg.promotionUrl.
 */
public class RetentionTips extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 1L;

    public MsgBean msg;

    public MsgBean getMsg() {
        return msg;
    }

    public static class MsgBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 1L;
        public String isShowTips;
        public String title;
        public String content;
        public String promotionUrl;

        public String getIsShowTips() {
            return isShowTips;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPromotionUrl() {
            return promotionUrl;
        }
    }
}
