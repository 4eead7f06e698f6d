/*
 * Response model whose data combines a header string, the sort choices and the posts of one page;
 * list is declared as an ArrayList rather than a List.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

public class FantuanFeedEntity extends JsonEntity{

    private static final long serialVersionUID = 887489378185038015L;
    public DataBean data;
    public static class DataBean implements JsonInterface{

        private static final long serialVersionUID = 7487361087601876746L;
        public String tips; //顶部信息
        public List<TopicSortBean> sortList; //排序option
        public ArrayList<FeedListBean> list; //帖子list
    }
}
