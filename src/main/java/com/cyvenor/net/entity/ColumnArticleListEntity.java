/*
 * Models an article list: data.list holds entries with a long articleId, date, title, image,
 * comment and praise counts as Strings, and share info. Its nested classes declare only
 * JsonInterface, not Serializable.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 文章列表
 */

public class ColumnArticleListEntity extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public List<ListBean> list;

        public static class ListBean implements JsonInterface {

            public long articleId;
            public String date;
            public String title;
            public String image;
            public String commentNum;
            public String praiseNum;
            public ShareInfoBean shareInfo;

            /**
             * mIsPraised is the only field with an initializer, so every new item starts false
             * until client code sets it.
             */
            public boolean mIsPraised = false;

            public static class ShareInfoBean implements JsonInterface {

                public String title;
                public String desc;
                public String img;
                public String url;
            }
        }
    }
}
