/*
 * Response model for a paged list: data carries titles for the coming, living and history
 * sections, an integer hasNext and the DataBean list. Each DataBean holds a liveState taking the
 * STAR_*_STATE values 0 to 2, start and end times as longs, jump and params, a bookState, and
 * several counts sent as strings.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanSquareStarListEntity extends JsonEntity {


    private static final long serialVersionUID = 2517100906103807805L;
    public static final int STAR_COMING_STATE = 0;
    public static final int STAR_LIVE_STATE = 1;
    public static final int STAR_HISTORY_STATE = 2;
    public StarListBean data;
    /**
     * transient, so it starts false and is not kept by Java serialization; DataBean has its own
     * flag of the same kind.
     */
    public transient boolean hasReportShow;

    public static class StarListBean implements JsonInterface {

        private static final long serialVersionUID = -7224530445805959423L;

        public String comingTitle;
        public int hasNext;
        public String historyTitle;
        public String livingTitle;
        public List<DataBean> list;
    }

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 1197374925133216300L;

        public int id;
        public int liveState;
        public long endTime;
        public String title;
        public String icon;
        public long startTime;
        public String jump;
        public String params;
        public int bottomV;
        public String bookNum;
        public String interactNum;
        public String openCardNum;
        public String desc;
        public String content;
        public boolean isShowTitle;
        public int bookState;
        public transient boolean hasReportShow;
    }
}
