/*
 * Response model whose data is a list of LiuyanBean entries, each holding a user's uuid, nickname,
 * photo and account type with content, a feedId, params and a topicList reusing
 * FeedListBean.ContentTopicBean.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FansLiuyanListEntity extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {

        public List<LiuyanBean> list;
    }

    public static class LiuyanBean implements JsonInterface {
        public String uuid;
        public String content;
        public int feedId;
        public String params;
        public String nickName;
        public String photo;
        public int accountType;
        public List<FeedListBean.ContentTopicBean> topicList;
    }


}
