package com.cyvenor.ui.fantuan.search.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The fan groups recommended on the search page.
 */
public class FantuanRecommendResponse extends JsonEntity {

    public List<DataBean> data;

    public static class DataBean implements JsonInterface {
        public String fantuanId;
        public String fantuanName;
        public String photo;
        public int accountType;
        /** 1 when the user has joined the group. */
        public int isJoin;
        public String memberNum;
        public String feedNum;
        public String params;
        /** Set once the row's exposure is reported. */
        public transient boolean hasReportShow;
        /** Marks the closing row of the list. */
        public transient boolean isEndBean;
    }
}
