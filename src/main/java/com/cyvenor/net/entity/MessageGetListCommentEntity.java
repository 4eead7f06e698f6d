package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.me.message.model.MessageListItem;

import java.util.List;

/**
 * A page of the message centre's comment or like messages (message/getList).
 */
public class MessageGetListCommentEntity extends MessageListItem {

    private static final long serialVersionUID = 1L;

    public DataEntity data;

    public static class DataEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public List<MessageEntity> messageList;

        public static class MessageEntity implements JsonInterface {
            private static final long serialVersionUID = 1L;
            /** 26: a video's comment, the only kind the list shows. */
            public int vtype;
            public long vid;
            public long pid;
            public long cid;
            public long commentId;
            public String nickName;
            public String content;
            public String time;
        }
    }
}
