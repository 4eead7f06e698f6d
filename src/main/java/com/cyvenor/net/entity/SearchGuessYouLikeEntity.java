/*
 * Holds the guess-you-like response: version, request id, style, an int error code and a list of
 * DataBean entries. Each entry describes a video with an image, ids, names, a description and int
 * type, rcType, index and count fields.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：搜索猜您喜欢entity
 * */
public class SearchGuessYouLikeEntity extends JsonEntity implements JsonInterface, Serializable{

    private static final long serialVersionUID = -2698559498171480380L;
    /**
     * ver : 1
     * reqid : 3f1263ed507a8fcb|0
     * style : 4
     * err_code : 0
     */

    public String ver;
    public String reqid;
    public String style;
    public int err_code;
    public List<DataBean> data;

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 789882414912750003L;

        /**
         * info : 4集
         * videoId : 2264503
         * name : 家有儿女
         * title : 家有儿女第4集
         * plid : 4069
         * clipId : 2264503
         * desc : 家有儿女
         * type : 1
         * rcType : 1
         * videoIndex : 4
         * plcount : 205
         */

        public String info;
        public String image;
        /**
         * videoId, plid and clipId are strings here while videoIndex and plcount are ints, so
         * these ids compare as text.
         */
        public String videoId;
        public String name;
        public String title;
        public String plid;
        public String clipId;
        public String desc;
        public int type;
        public int rcType;
        public int videoIndex;
        public int plcount;

    }
}
