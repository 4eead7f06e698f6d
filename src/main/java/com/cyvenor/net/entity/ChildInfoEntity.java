/*
 * Models a parsed response listing child profiles, each with an id, user id, nickname, birthday
 * and sex code. The classes only hold data.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 孩子信息
 */
public class ChildInfoEntity extends JsonEntity {

    private static final long serialVersionUID = -8329536161406914010L;

    /**
     * Wrapper whose list holds one entry per child profile.
     */
    public Data data;

    public static class Data implements JsonInterface {

        private static final long serialVersionUID = -3016328096006238592L;

        public List<Info> list;

        public static class Info implements JsonInterface {

            private static final long serialVersionUID = 4678633756696422280L;

            public int id;//孩子id
            public String uuid;//芒果uuid
            public String nickname;//昵称
            public String birthday;//生日
            public int sex;//sex 1:男；2:女
        }
    }
}
