/*
 * Response model for a list of entries under data.list, each DataBean carrying a title, icon,
 * content, an image list, jump with params, a type and a liveState. The SQUARE_QUICK_TYPE_
 * constants hold the type values 1 to 3, and the SQUARE_QUICK_LIVE_STATE_ constants hold the
 * live-state values 0 to 2.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanSquareQuickEntity extends JsonEntity {

    public static final int SQUARE_QUICK_TYPE_BANGDAN = 1;
    public static final int SQUARE_QUICK_TYPE_STARCOMING = 2;
    public static final int SQUARE_QUICK_TYPE_ACT = 3;

    private static final long serialVersionUID = -4299353475911389925L;
    public QuickBean data;

    public static class QuickBean implements JsonInterface {

        private static final long serialVersionUID = -5641990644450582224L;
        public List<DataBean> list;
    }

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 1403891714061277350L;

        public String params;
        public String title;
        public int type;
        public String icon;
        public String jump;
        public String content;
        public List<String> imgList;
        public int liveState;
        /**
         * Unlike the hasReportShow flags in the other entities, this one is not transient, so Java
         * serialization keeps it.
         */
        public boolean hasReportShow;
    }

    public static final int SQUARE_QUICK_LIVE_STATE_UNSTART = 0;
    public static final int SQUARE_QUICK_LIVE_STATE_LIVING = 1;
    public static final int SQUARE_QUICK_LIVE_STATE_END = 2;
}
