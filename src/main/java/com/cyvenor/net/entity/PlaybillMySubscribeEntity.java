/*
 * Holds the subscription tabs: each DataBean is a tab with a title, a selected flag, a programme
 * count, a tag type and its list of programmes. Each DataListBean carries display, jump and button
 * fields plus an optional RightTopBean corner label.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class PlaybillMySubscribeEntity extends JsonEntity {

    private static final long serialVersionUID = -5360190687979091501L;

    public List<DataBean> data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 6726285440743423081L;

        public String tagName; //分类标题
        public int selected; //1:选中，0：未选中

        public int total; //节目数量
        public int tagType; //0:媒体租，1:演员组，2:预约列表，3:卫视分类

        public List<DataListBean> dataList;

        public static class DataListBean implements JsonInterface {

            private static final long serialVersionUID = 5412055706639602553L;

            public String title; //节目标题
            public String desc; //节目描述
            public String streamId; //回看流id
            public String img; //image url
            public String jumpUrl; //跳转地址
            public int jumpKind; //跳转类型
            public String jumpId;
            public String aid; //杨频道aid
            public RightTopBean rightTop;
            public int buttonType; //1：可点播， 0：不可点播
            /**
             * dataType is a String here, so comparisons must use string values such as "4", not
             * ints.
             */
            public String dataType; //内容类型， 0:直播，1：回看，4：查看更多
            public String tvChannelId;//卫视字段的id
            public String childId;//预约卫视的id
            /**
             * mIsSelected is a plain boolean that starts as false and can hold local selection
             * state alongside the server fields.
             */
            public boolean mIsSelected; //忽略字段

            public static class RightTopBean implements JsonInterface {

                private static final long serialVersionUID = 2081286572886388983L;

                public String text; //右上角文字
                public String color; //字体颜色
            }
        }
    }
}
