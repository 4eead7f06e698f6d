/*
 * Models a grouped ranking response: data holds groups, and each group's body holds ranked videos.
 * Both join methods walk every group in order and flatten its videos into one comma-separated
 * string, of video ids or of rc types. The two results therefore line up position by position.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 排行榜
 *
 * API#cache~rank_group
 * </pre>
 */
public class ChannelRankGroupEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 2153324749100011417L;

    public String ver;
    public String reqid;
    public String style;
    public List<DataBean> data;

    public String getRcData() {
        StringBuffer rcData = new StringBuffer();
        if (data == null || data.isEmpty()) {
            return rcData.toString();
        }
        for (int i = 0; i < data.size(); i++) {
            DataBean bean = data.get(i);
            // A group with a null or empty body adds no ids, yet the comma step after it still
            // runs. So groups [7,8], [], [9] give "7,8,,9".
            if (bean.body != null && !bean.body.isEmpty()) {
                for (int j = 0; j < bean.body.size(); j++) {
                    rcData.append(bean.body.get(j).videoId);
                    if (j != bean.body.size() - 1) {
                        rcData.append(",");
                    }
                }
            }
            // This comma joins the last video of one group to the first video of the next, so
            // groups [7,8] and [9] give "7,8,9".
            if (i != data.size() - 1) {
                rcData.append(",");
            }
        }

        return rcData.toString();
    }

    public String getRcType() {
        // Builds the rc type string with the same walk and separators as getRcData, so empty
        // groups leave empty entries here too.
        StringBuffer rcType = new StringBuffer();
        if (data == null || data.isEmpty()) {
            return rcType.toString();
        }
        for (int i = 0; i < data.size(); i++) {
            DataBean bean = data.get(i);
            if (bean.body != null && !bean.body.isEmpty()) {
                for (int j = 0; j < bean.body.size(); j++) {
                    rcType.append(bean.body.get(j).rcType);
                    if (j != bean.body.size() - 1) {
                        rcType.append(",");
                    }
                }
            }
            if (i != data.size() - 1) {
                rcType.append(",");
            }
        }

        return rcType.toString();
    }

    public static class DataBean implements JsonInterface, Serializable {

        private static final long serialVersionUID = -3998665756721423041L;

        public int c;
        public String ctxt;
        /**
         * Videos in this group, read in order by both join methods of the outer class.
         */
        public List<BodyBean> body;

        public static class BodyBean implements JsonInterface, Serializable {

            private static final long serialVersionUID = 9169866316085167635L;

            public String info;
            public String desc;
            public String name;
            public int plcount;
            public int videoIndex;
            public String title;
            public int videoId;
            public String image;
            public int clipId;
            public int type;
            public int rcType;
            public int plid;
        }
    }

}
