/*
 * The data field is a bare ArrayList of recommended groups, each with id, name, photo, feed and
 * member counts, an opaque params string and a join flag.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;

public class RecommendFantuanEntity extends JsonEntity {
    private static final long serialVersionUID = 4255865085541482026L;
    public ArrayList<FantuanBean> data;

    public static class FantuanBean implements JsonInterface {
        private static final long serialVersionUID = -3440692885209087017L;

        /**
         * accountType : 0
         * fantuanId : 2813
         * fantuanName : 最新资讯
         * feedNum : 42
         * isJoin : 1
         * memberNum : 33
         */
        public String params;
        public int accountType;
        public String fantuanId;
        public String fantuanName;
        /**
         * feedNum and memberNum are Strings, although the sample above shows plain numbers, so
         * they must be parsed before any comparison or arithmetic.
         */
        public String feedNum;
        public String memberNum;
        public String photo;
        public int isJoin;
    }
}
