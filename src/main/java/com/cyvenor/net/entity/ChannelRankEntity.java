package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 * 排行
 *
 * API#cache~rank
 * </pre>
 */
public class ChannelRankEntity extends JsonEntity implements JsonInterface , Serializable {

    /**
     * Models a ranking response whose data is a flat list of ranked videos. It turns that list
     * into comma-joined strings of video ids and of rc types, both in list order.
     */
    private static final long serialVersionUID = 407630878294775949L;

    public String ver;
    public String reqid;
    public String style;
    public List<DataBean> data;

    /**
     * Appends each videoId with a comma between entries but none after the last, so ids 11, 22, 33
     * give "11,22,33". Null or empty data gives an empty string.
     */
    public String getRcData() {
        StringBuffer rcData = new StringBuffer();
        if (data == null || data.isEmpty()) {
            return rcData.toString();
        }
        for (int i = 0; i < data.size(); i++) {
            rcData.append(data.get(i).videoId);
            if (i != data.size() - 1) {
                rcData.append(",");
            }
        }
        return rcData.toString();
    }

    public String getRcType() {
        // Same join as getRcData but over rcType, so the two strings line up entry for entry.
        StringBuffer rcType = new StringBuffer();
        if (data == null || data.isEmpty()) {
            return rcType.toString();
        }
        for (int i = 0; i < data.size(); i++) {
            rcType.append(data.get(i).rcType);
            if (i != data.size() - 1) {
                rcType.append(",");
            }
        }
        return rcType.toString();
    }

    public static class DataBean implements JsonInterface , Serializable {

        private static final long serialVersionUID = -867337518277632895L;

        public String name;
        public String title;
        public int plcount;
        public String desc;
        public int videoIndex;
        public int videoId;
        public String info;
        public int clipId;
        public String image;
        public int type;
        public int rcType;
        public int plid;

        public String getImgUrlWithCropParam(String dimension) {
            // Builds crop settings from the given dimension and applies them to the raw image
            // address.
            ImageCropParam cropParam = new ImageCropParam.Builder().setDimension(dimension).build();
            return ImageCropParam.getImgUrlWithCropParam(image, cropParam);
        }
    }
}
