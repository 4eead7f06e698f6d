/*
 * Vote summary for one contest video: whether the user has voted, the numeric total, a display
 * string for that total, and the rank.
 */
package com.cyvenor.noah.datalib.contest;

import java.io.Serializable;

public class ContestVoteInfo implements Serializable {
    /**
     * 是否已经投票
     */
    private int scored;

    /**
     * 总分
     */
    private int totalScore;

    /**
     * 总分：前端展示总分
     */
    private String totalScoreStr;

    /**
     * 排名
     */
    private int rank;

    public int getScored() {
        return scored;
    }

    public void setScored(int scored) {
        this.scored = scored;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * totalScoreStr is kept apart from totalScore, so the shown text need not equal the number,
     * and nothing here keeps the two in step.
     */
    public String getTotalScoreStr() {
        return totalScoreStr;
    }

    public void setTotalScoreStr(String totalScoreStr) {
        this.totalScoreStr = totalScoreStr;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
