/*
 * Wraps a feed page: DataBean carries paging totals, PlayerRecommendDataBean rows and an InfoBean
 * extra holding feedback options and a URL.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VodFeedCategoryEntity extends JsonEntity{

    public DataBean data;


    public static class DataBean implements JsonInterface {

        public int total;
        public int pageSource;
        /**
         * Rows share PlayerRecommendDataBean with the recommendation wrappers; extra matches the
         * type of that bean's extrainfo field.
         */
        public List<PlayerRecommendDataBean> rows;
        public InfoBean extra;
        /**
         * pageCount, pageSize and totalPage are independent ints; nothing here checks them against
         * each other or against rows.
         */
        public int pageCount;
        public int pageSize;
        public int totalPage;

    }

    public static class InfoBean implements JsonInterface {

        public FdNegativeFeedbackDataBean fdNegativeFeedbackData;
        public String negativeFeedbackUrl;

        public static class FdNegativeFeedbackDataBean implements JsonInterface {

            public String fdNegativeType;
            public List<FdNegativeOptionsBean> fdNegativeOptions;

            public static class FdNegativeOptionsBean implements JsonInterface {

                public String name;
                public int id;

            }
        }
    }
}
