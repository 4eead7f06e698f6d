/*
 * Holds the parsed summary of message categories. data has a total and a list of MessageListBean
 * entries, each with an unread count, latest content, type names and three signal strings.
 * setUnread is the only mutator, so callers can change the count after parsing.
 */
package com.cyvenor.ui.me.newmessage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class MessageCenterNewMessageEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = -8050125343687033442L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -6734939421979651083L;

        public List<MessageListBean> messageList;
        public int total;

        public static class MessageListBean implements JsonInterface {
            private static final long serialVersionUID = 8891431772613281284L;

            public int unread;
            public String content;
            public int messageId;
            public int sendTime;
            public String messageType;
            public String parentType;
            public String date;
            public String messageTypeName;
            public String rejectSignal;
            public String topSignal;
            public String disturbSignal;
            public String image;
            /**
             * Assigns the field directly with no bounds check, so a negative count is stored as
             * given.
             */
            public void setUnread(int unread) {
                this.unread = unread;
            }
        }
    }
}
