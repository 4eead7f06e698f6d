/*
 * Holds the outcome of a vote: updated and target vote counts, a toast text with an int type, and
 * the votes left today, plus a seqId.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class VotingResultBean extends JsonEntity {
    private static final long serialVersionUID = -3575282799036697432L;
    public DataBean data;
    public String seqId;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 196608470842202751L;

        public long voteNum;//目前投票数量
        public long targetNum;//活动目标
        public String toast;
        /**
         * The values of type are not named here.
         */
        public int type;
        /**
         * An int with no bounds enforced here; zero means no votes remain today.
         */
        public int remainNum; //剩余今日投票次数

    }
}
