/*
 * Wraps a film-library filter response whose data is a list of groups, each holding filter items,
 * and reads only the first group. The validity, position and filter-size checks all go through
 * getData, so items in later groups never affect them.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ChannelPianKuEntity extends JsonEntity implements JsonInterface, Serializable {

    private static final long serialVersionUID = 9195915602159752748L;

    public List<PianKuEntityData> data;
    public String seqid;//请求id

    public static final int SFILTER_COUNT = 4;
    public static final int DFILTER_COUNT = 8;

    // 只取第一组的条目
    public List<ChannelPianKuEntityData> getData() {
        // Returns null when data is null or empty, and hands back the first group's items list as
        // is, even when that list is null.
        if (data != null && !data.isEmpty()) {
            return data.get(0).items;
        } else {
            return null;
        }
    }

    public boolean isLibraryInfoValid() {
        List<ChannelPianKuEntityData> list = getData();
        return list != null && !list.isEmpty();
    }

    public ChannelPianKuEntityData get(int pos) {
        List<ChannelPianKuEntityData> list = getData();
        // A position at or past the end gives null instead of throwing, and the list is read again
        // through getData on each call.
        if (pos >= list.size()) {
            return null;
        }
        return list.get(pos);
    }

    public boolean isDataMatchSFilter() {
        // True for 4 to 7 items: 5 items pass, while 8 or more fall to the D check below. An empty
        // or missing list fails the first test.
        return isLibraryInfoValid() && getData().size() >= SFILTER_COUNT && getData().size() < DFILTER_COUNT;
    }

    public boolean isDataMatchDFilter() {
        return isLibraryInfoValid() && getData().size() >= DFILTER_COUNT;
    }

    public static class PianKuEntityData implements JsonInterface, Serializable {

        private static final long serialVersionUID = -1088081750140674127L;

        public List<ChannelPianKuEntityData> items;
        public String id;//非必填，String，属性信息，区分库逻辑，类似于二级标签，如无，则不填。
    }

    public static class ChannelPianKuEntityData implements JsonInterface, Serializable {

        private static final long serialVersionUID = 8394277724604060852L;

        public String chargeInfo;//收费类型
        public String area;//地区类型
        public String kind;//视频类型
        public String fitAge;//年龄段
        public String sort;//排序方式
        public String edition;//影片版本


        public String name;//属性名称，如“VIP影片”。String
        public String id;//属性唯一id，方便统计。String
        public String fstlvlId;//String 品目id
        public String lcid;//String 对应lcid值
        public String cid;//String 对应cid值
        public String image;//String 属性主图，如“x.jpg”。
        public String idex;


        /**
         * Joins six fields into a query string in a fixed order, and a null field appears as the
         * text null. For example, area=null&chargeInfo=vip&... when area is unset.
         */
        public String getFilter() {
            return "area=" + area + "&chargeInfo=" + chargeInfo + "&fitAge=" + fitAge
                    + "&kind=" + kind + "&sort=" + sort + "&edition=" + edition;
        }
    }
}
