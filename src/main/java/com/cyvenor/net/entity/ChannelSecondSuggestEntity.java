package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 频道二级页推荐: one tab per category (c, ctxt), each with its suggested videos.
 */
public class ChannelSecondSuggestEntity extends JsonEntity {

    public List<DataBean> data;

    public String ver;

    public String reqid;

    public static class DataBean implements JsonInterface {

        /** The category id, reported with the tab's views and clicks. */
        public int c;
        /** The category's title. */
        public String ctxt;
        public List<BodyBean> body;

        public static class BodyBean implements JsonInterface {

            public String image;
            public String name;
            public String info;
            public String desc;
            public int jumpkind;
            public int videoId;
            public int clipId;
            public int plid;
            public int rcType;
        }
    }

    /**
     * Joins the videoId of every suggested video, category after category, with commas.
     */
    public String getRcData() {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (DataBean bean : data) {
                if (bean == null || bean.body == null) {
                    continue;
                }
                for (DataBean.BodyBean body : bean.body) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(body.videoId);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Same join as getRcData, applied to rcType and in the same order.
     */
    public String getRcType() {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (DataBean bean : data) {
                if (bean == null || bean.body == null) {
                    continue;
                }
                for (DataBean.BodyBean body : bean.body) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(body.rcType);
                }
            }
        }
        return sb.toString();
    }
}
