/*
 * Binds a response with two bubble objects, one for barrage and one for comments. Each holds an
 * id, the bubble text and a type string.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CreditsBubbleEntity extends JsonEntity{
    private static final long serialVersionUID = 2126505948562675171L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 9126322163089985419L;
        /**
         * barrage_bubble : {"bubble_id":"10286","bubble":"分享点赞辛苦啦~[e:41]","bubble_type":"1"}
         * comment_bubble : {"bubble_id":"10286","bubble":"分享点赞辛苦啦~[e:41]","bubble_type":"1"}
         */
        public BarrageBubbleBean barrage_bubble;
        public CommentBubbleBean comment_bubble;

        public static class BarrageBubbleBean implements JsonInterface {
            private static final long serialVersionUID = 7964009305329621480L;
            /**
             * bubble_id : 10286
             * bubble : 分享点赞辛苦啦~[e:41]
             * bubble_type : 1  气泡类型：1-图文气泡，2-表情气泡
             */
            public int bubble_id;
            public String bubble;
            public String bubble_type;
        }

        /**
         * Has the same fields as BarrageBubbleBean, but is a separate class, so values cannot be
         * passed between the two without copying.
         */
        public static class CommentBubbleBean implements JsonInterface {
            private static final long serialVersionUID = -3251425469753895578L;
            /**
             * bubble_id : 10286
             * bubble : 分享点赞辛苦啦~[e:41]
             * bubble_type : 1
             */
            public int bubble_id;
            public String bubble;
            public String bubble_type;
        }
    }
}
