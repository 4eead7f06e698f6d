/*
 * Extends the general video record with the contest vote details for that video; these are null
 * until set.
 */
package com.cyvenor.noah.datalib.contest;

import com.cyvenor.noah.datalib.media.VideoInfo;

public class ContestVideoInfo extends VideoInfo{

    private ContestVoteInfo contestVote;

    public ContestVoteInfo getContestVote() {
        return contestVote;
    }

    public void setContestVote(ContestVoteInfo contestVote) {
        this.contestVote = contestVote;
    }
}
