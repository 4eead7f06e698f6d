/*
 * Response model whose data is a list of banner entries, each with a name, an image, jump fields
 * and an item id.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanRecommendBannerEntity extends JsonEntity {

    private static final long serialVersionUID = 8864464958018023315L;
    public List<DataBean> data;

    public static class DataBean implements JsonInterface {


        private static final long serialVersionUID = 8989621744261384321L;

        public String name;
        public String image;
        public String jumpKind;
        public String jumpId;
        public String childId;
        public String pageUrl;
        public int itemId;
        /**
         * transient, so it starts false for each parsed entry and is not carried by Java
         * serialization.
         */
        public transient boolean hasReportShow;
    }
}
