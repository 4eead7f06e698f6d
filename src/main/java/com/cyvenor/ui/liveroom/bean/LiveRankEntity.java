/*
 * Holds one page of rank entries. Each entry has a nickname, photo, rank text, uid, content, and
 * int icon and account types.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * @desc 排行榜信息的实体类
 */
public class LiveRankEntity extends JsonEntity {

    private static final long serialVersionUID = 2383141405982765107L;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 592054753317926972L;

        public String nickName;
        public String photo;
        /**
         * rank is a string, so parse it before ordering entries by it.
         */
        public String rank;
        public String uid;
        public String content;
        public int iconType;
        public int accountType;
    }

    public List<DataBean> data;

    /** More pages follow this one. */
    public boolean hasNext;
}
