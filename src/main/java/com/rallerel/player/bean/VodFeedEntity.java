/*
 * Response model for a paged video feed. data holds the counts and page fields, the rows of
 * PlayerVideoBean, and an extra InfoBean carrying the negative-feedback settings: a type, a link,
 * and a list of options each made of an id and a name.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VodFeedEntity extends JsonEntity {

    private static final long serialVersionUID = -5226596028276197452L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -7433250700027623792L;
        public int total;
        public int totalPage;
        public int pageSize;
        public int pageCount;
        public int pageSource;
        public List<PlayerVideoBean> rows;
        /**
         * extra is typed as InfoBean, a sibling nested class of DataBean rather than one nested
         * inside it.
         */
        public InfoBean extra;
    }

    public static class InfoBean implements JsonInterface {
        private static final long serialVersionUID = 4946480910886009029L;
        public FdNegativeFeedbackDataBean fdNegativeFeedbackData;
        public String negativeFeedbackUrl;

        public static class FdNegativeFeedbackDataBean implements JsonInterface {
            private static final long serialVersionUID = 8832309073012024143L;
            public String fdNegativeType;
            /**
             * Each option pairs a numeric id with a display name.
             */
            public List<FdNegativeOptionsBean> fdNegativeOptions;

            public static class FdNegativeOptionsBean implements JsonInterface {
                private static final long serialVersionUID = -6504847563220077368L;
                public int id;
                public String name;
            }
        }
    }
}
