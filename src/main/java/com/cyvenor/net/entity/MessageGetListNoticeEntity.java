package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.me.message.model.MessageListItem;

import java.util.List;

/**
 * A page of the message centre's VIP messages or notices (message/getList).
 */
public class MessageGetListNoticeEntity extends MessageListItem {

    private static final long serialVersionUID = 1L;

    public DataEntity data;

    public static class DataEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public List<MessageEntity> messageList;

        public static class MessageEntity implements JsonInterface {
            private static final long serialVersionUID = 1L;
            /** 1 and 2: an app link, 3: a web page, 4: the VIP page. */
            public int linkType;
            public String link;
            public String title;
            public String content;
            public String time;
        }
    }
}
