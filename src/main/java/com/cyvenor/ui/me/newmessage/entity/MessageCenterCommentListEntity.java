/*
 * Holds one parsed page of comment messages. data carries a list of MessageListBean items, each
 * holding comment and reply text, subject fields, an Avatar with four image strings and a UgcBean
 * role. The only behaviour is isInteract, which reads subjectContentType; every other value is a
 * plain public field.
 */
package com.cyvenor.ui.me.newmessage.entity;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.player.bean.UgcBean;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class MessageCenterCommentListEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 3082048160387371694L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 936253234967180985L;
        public int nextRecordId;
        public List<MessageListBean> messageList;

        public static class MessageListBean implements JsonInterface {
            private static final long serialVersionUID = 7027506931865851594L;

            public int messageId;
            public String uuid;
            public int commentId;
            public int replyId;
            public Avatar avatar;
            public String accountName;
            public String fantuanId;
            public String fantuanName;
            public int sendTime;
            public int source;
            public String date;
            public String comment;

            public String reply;

            public int replyStatus;

            public int subjectType;

            public String subjectId;

            public String subjectImage;

            public String subjectTitle;
            public boolean isPraise;
            public int fantuanType;
            public int cid;
            public UgcBean roleInfo;
            public int commentStatus;

            public String subjectContentType;

            /**
             * Returns true only when subjectContentType is exactly the string "1". A null field,
             * or any other value such as "0" or " 1", gives false, because TextUtils.equals
             * tolerates null and otherwise compares with String equality.
             */
            public boolean isInteract(){
                return TextUtils.equals("1",subjectContentType);
            }

            /**
             * Reached as message.avatar; each of its four strings m, s, l and xl is read on its
             * own, and nothing here falls back from one to another.
             */
            public static class Avatar implements JsonInterface {
                private static final long serialVersionUID = -5325640189620393596L;

                public String m;
                public String s;
                public String l;
                public String xl;
            }
        }
    }
}
