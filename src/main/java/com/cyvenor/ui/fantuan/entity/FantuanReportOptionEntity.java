/*
 * Response model whose data is a list of options, each a numeric type and a display name, with
 * isLegal to check the list.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class FantuanReportOptionEntity extends JsonEntity {

    private static final long serialVersionUID = 4727052839201685609L;
    public List<DataBean> data;

    /** True when the server sent at least one option. */
    public boolean isLegal() {
        // Null and empty both give false, as in FantuanFollowEntity.isLegal.
        return data != null && !data.isEmpty();
    }

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -3323698871046934551L;

        public int type;
        public String name;
    }
}
