/*
 * Response model for a page of FeedListBean entries in data.list, with data.hasNext held as an int
 * rather than a boolean.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;

public class FantuanRecommendVideoListEntity extends JsonEntity {

    private static final long serialVersionUID = -8436627804901476625L;
    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 5531438296929133518L;

        public int hasNext;
        public ArrayList<FeedListBean> list;
    }
}
