/*
 * Response model holding a request seqid and an AvailableVotesInfo with an int vote count and a
 * message string.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * 赛事直播-投票赛可投票数
 */
public class AvailableVoteDataEntity extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = -401621843793778041L;

    public String seqid;

    public AvailableVotesInfo data;

    public static class AvailableVotesInfo implements JsonInterface, Serializable {
        private static final long serialVersionUID = -6330185869793245026L;

        /**
         * Defaults to 0 when not set, as int fields do.
         */
        public int votes;

        public String msg;
    }
}
