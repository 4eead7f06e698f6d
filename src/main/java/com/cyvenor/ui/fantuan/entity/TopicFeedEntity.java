/*
 * Holds one page of topic feeds: FeedListBean items, the sort options, a card name and an int
 * hasNext flag.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;

public class TopicFeedEntity extends JsonEntity {
    private static final long serialVersionUID = -16658930947961659L;

    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 624263448026429127L;
        public int hasNext;
        public ArrayList<FeedListBean> list;
        /**
         * Each TopicSortBean in sortList carries a selected flag that marks the current sort.
         */
        public ArrayList<TopicSortBean> sortList;
        public String cardName;
    }
}
