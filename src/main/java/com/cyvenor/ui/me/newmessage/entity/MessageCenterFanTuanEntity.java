/*
 * Holds one parsed page of fan-group messages. data has nextRecordId and a list of MessageListBean
 * items, each a flat set of public fields for type, time, text, image, link and read status, with
 * no behaviour of its own.
 */
package com.cyvenor.ui.me.newmessage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class MessageCenterFanTuanEntity extends JsonEntity implements JsonInterface  {
    private static final long serialVersionUID = -4223029455581173526L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -6903056351717131266L;
        public int nextRecordId;
        public List<MessageListBean> messageList;

        /**
         * Unlike the comment-list item, this bean has no Avatar or subject fields; it carries
         * link, linkType and linkText together instead.
         */
        public static class MessageListBean implements JsonInterface {
            private static final long serialVersionUID = -8516283464530573260L;
            public String messageType;
            public int messageId;
            public int sendTime;
            public int source;
            public String date;
            public String content;
            public int linkType;
            public String img;
            public String link;
            public String title;
            public String linkText;
            public int readStatus;
            public int fantuanType;
        }
    }
}
