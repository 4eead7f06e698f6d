/*
 * Wraps the current user's contribution entry: nickname, uid, photo, rank and a summary line as
 * strings, plus account and icon types as ints.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * @desc 我的贡献的实体类
 */
public class LiveMyDevoteEntity extends JsonEntity {

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 3798662255016890595L;
        /**
         * rank : 1
         * content : 领先第2名
         * accountType : 11
         * iconType : 0
         */

        public String nickName;
        public String uid;
        public String photo;
        /**
         * rank is text, such as "1" in the sample, so parse it before comparing numerically.
         */
        public String rank;
        public String content;
        public int accountType;
        public int iconType;
    }

    private static final long serialVersionUID = -9058748867911940753L;
    public DataBean data;
}
