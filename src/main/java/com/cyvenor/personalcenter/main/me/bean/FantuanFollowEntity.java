/*
 * Models a JSON response listing followed fan groups, with a total count and details for each
 * entry such as name, photo, rank and an optional right-corner label with its color. isLegal tells
 * a caller whether the response has at least one entry to display.
 */
package com.cyvenor.personalcenter.main.me.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanFollowEntity extends JsonEntity {
    private static final long serialVersionUID = -7262793606477319273L;

    public DataBean data;
    /**
     * Transient, so this flag is skipped by Java serialization. Nothing in this class sets it.
     */
    public transient boolean hasReportShow;

    /**
     * True only when data and its list are both present and the list has at least one entry. A
     * response with total above zero but an empty list still returns false.
     */
    public boolean isLegal() {
        boolean isLegal = false;
        if (data != null && data.list != null && !data.list.isEmpty()) {
            isLegal = true;
        }
        return isLegal;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1940906666388414869L;

        public int total;
        public List<ListBean> list;

        public static class ListBean implements JsonInterface {

            public String fantuanId;
            public String fantuanName;
            public String photo;
            public String content;
            public String rankName;
            public String rankValue;
            public int accountType;
            public boolean hasShow;
            public RightCornerBean rightCorner;

            public static class RightCornerBean implements JsonInterface {
                public String text;
                public String color;
            }
        }
    }
}
