/*
 * Response model whose data gives an integer isAllow and a content string; isAllow stays a raw
 * int, so callers decide which values count as allowed.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FansIsMemberEntity extends JsonEntity {


    private static final long serialVersionUID = 7612132668805134198L;

    public DataBean data;

    public static class DataBean implements JsonInterface {


        private static final long serialVersionUID = -7569040569749906684L;
        public int isAllow;
        public String content;
    }
}
