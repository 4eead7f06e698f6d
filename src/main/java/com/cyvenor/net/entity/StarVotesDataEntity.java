/*
 * Holds a star's vote state: status, animated vote number, vote count and rank, with constants
 * naming the status values 0, 1 and 2.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class StarVotesDataEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 2734984535081897994L;
    public String seqid;
    public StarVotesInfo data;

    public static class StarVotesInfo implements JsonInterface, Serializable {
        private static final long serialVersionUID = -946824393231791330L;
        //1:正常，2：正常未投票优先叫加油助力 0：淘汰
        public final static int ELIMINATION_STATUS = 0;
        public final static int NORMAL_STATUS = 1;
        public final static int NORMAL_UNABLEVOTE_STATUS = 2;

        /**
         * Compare status with the constants above rather than literals; a value outside 0 to 2
         * matches none of them.
         */
        public int status;

        public int votesAniNum;

        public int votesNum;

        public int rank;
    }
}
