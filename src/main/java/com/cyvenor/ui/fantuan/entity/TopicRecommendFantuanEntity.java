/*
 * Holds one page of groups recommended for a topic, with an int hasNext flag. Each entry has id,
 * name, photo, feed and member counts and a join flag, but no params.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;

public class TopicRecommendFantuanEntity extends JsonEntity {
    private static final long serialVersionUID = -5610783611825630226L;
    public DataBean data;

    public static class FantuanBean implements JsonInterface {
        private static final long serialVersionUID = -153612994852699753L;

        /**
         * accountType : 0
         * fantuanId : 2813
         * fantuanName : 最新资讯
         * feedNum : 42
         * memberNum : 33
         * isJoin : 1
         */

        public int accountType;
        public String fantuanId;
        public String fantuanName;
        /**
         * Counts are Strings, unlike the plain numbers in the sample above, so parse them before
         * comparing.
         */
        public String feedNum;
        public String memberNum;
        public String photo;
        /**
         * isJoin is an int flag; the sample above shows 1 for a joined group.
         */
        public int isJoin;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -3852997978071838129L;
        public int hasNext;
        public ArrayList<FantuanBean> list;
    }
}
