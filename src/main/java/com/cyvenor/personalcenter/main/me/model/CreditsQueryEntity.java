/*
 * Holds the parsed credits query response, whose data carries rank and balance as ints, along with
 * seqId and tips.
 */
package com.cyvenor.personalcenter.main.me.model;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CreditsQueryEntity extends JsonEntity {

    private static final long serialVersionUID = -6854668845154726828L;
    public DataBean data;
    public String seqId;
    public String tips;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -7888972461543421826L;
        public int rank;
        public int balance;
    }
}
