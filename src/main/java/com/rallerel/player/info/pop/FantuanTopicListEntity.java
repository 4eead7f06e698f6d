/*
 * Holds one parsed page of topic cards. The outer entity wraps DataBean, which carries a card
 * name, a hasNext value and a list of TopicBean items. Each item has optional image and video
 * sub-objects, counters with matching preformatted string forms, and a review state whose values
 * are named in State. Every nested type implements JsonInterface and declares its own
 * serialVersionUID.
 */
package com.rallerel.player.info.pop;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class FantuanTopicListEntity extends JsonEntity {

    private static final long serialVersionUID = 7076402309946111184L;

    public DataBean data;

    public static class DataBean implements JsonInterface{
        private static final long serialVersionUID = -8417484881546623177L;

        public String cardName;
        public int hasNext;
        public ArrayList<TopicBean> list;

        /**
         * Named values for TopicBean.state. The class is non-static, but it only holds
         * compile-time constants, so they read as DataBean.State.PASSED without an instance.
         */
        public class State {
            public static final int NOT_PASSED = -1;
            public static final int PASSED = 1;
            public static final int PENDING = 0; // 待审核
            public static final int DELETED = -2; // 已删除
        }

        public static class TopicBean implements JsonInterface{
            private static final long serialVersionUID = -966599820818822966L;

            public String topicId;
            public Image image;
            public TopicVideoBean video;
            public String data;
            public int state;//	integer	状态	0待审核，1审核通过，-1审核未通过，-2已删
            public int type;
            public List<String> userImgs;
            public int discessNum;
            public int readNum;
            public String discessNumStr;
            public String readNumStr;
            public String title;
            public String discription;
            public String params;
            public String tag;
            /**
             * Marked transient, so Java serialization skips this flag and a deserialized item
             * starts with it false.
             */
            public transient boolean hasReportShow;

            public static class Image implements JsonInterface{
                private static final long serialVersionUID = -524978594319183352L;

                public String imgUrl;
            }

            public static class TopicVideoBean implements JsonInterface {
                private static final long serialVersionUID = 8034698358454805397L;

                public String videoId;
                public String coverUrl;
            }
        }
    }

}
