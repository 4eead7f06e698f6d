/*
 * Response model for one ranking period: data carries the current period id and a list of
 * BangdanListBean rows, each with a rank, a numeric score and its display string, plus name, id,
 * photo and account type.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanDabangRankEntity extends JsonEntity {

    private static final long serialVersionUID = -3465048872866611522L;
    public DataBean data;
    /**
     * transient, so Java serialization skips it and it starts false in every new instance.
     */
    public transient boolean hasReportShow;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 4507474112231924321L;

        public int curPeriodId;
        public List<BangdanListBean> list;
    }

    public static class BangdanListBean implements JsonInterface {

        private static final long serialVersionUID = -1315679564123402881L;

        public int accountType;
        public String fantuanId;
        public String fantuanName;
        public String photo;
        public int rank;
        public int score;
        public String scoreStr;
    }
}
