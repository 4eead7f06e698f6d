package com.cyvenor.ui.fantuan.search.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

import java.util.List;

/**
 * A search's results: the matching fan groups and the matching posts.
 */
public class FantuanDynamicSearchReponse extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public int total;
        public List<FeedListBean> list;
        public List<FantuanListBean> fantuanList;

        public static class FantuanListBean implements JsonInterface {
            public String fantuanId;
            public String fantuanName;
            public String photo;
            public int accountType;
            /** 1 when the user has joined the group. */
            public int isJoin;
            public String memberNum;
            public String feedNum;
            public String params;
        }
    }
}
