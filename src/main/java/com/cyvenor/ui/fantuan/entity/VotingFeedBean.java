/*
 * Describes one voting activity: its id, name, current and target vote counts, date strings,
 * cover, introduction, vote result state and share info, plus a transient flag for a reported
 * impression.
 */
package com.cyvenor.ui.fantuan.entity;

import com.cyvenor.json.JsonInterface;

public class VotingFeedBean implements JsonInterface {
    private static final long serialVersionUID = -1391714627163387079L;

    public int applyId;//申请活动id
    public String name;//活动名字
    public long voteNum;//当前投票数
    public long targetNum;//活动目标
    /**
     * The dates are Strings and are not parsed here.
     */
    public String endDate;//活动结束时间
    public String startDate;//活动开始时间
    public String image;//活动封面
    public String introduction;//活动介绍

    public int voteResult;//投票结果 1:投票 2:投票结果 3:重新投票
    public ShareInfo shareInfo;
    public transient boolean hasReportShow; // 是否上报过曝光数据
    /**
     * These constants also use the numbers 1 to 3, the same range as voteResult.
     */
    public static final int VOTE_PROCESSING = 1;
    public static final int VOTE_SUCCEED = 2;
    public static final int VOTE_FAILURE = 3;

    /**
     * ShareInfo is a non-static inner class, so each instance needs an enclosing VotingFeedBean.
     */
    public class ShareInfo implements JsonInterface {
        private static final long serialVersionUID = -7144996388802185615L;

        public String desc;
        public String img;
        public String title;
        public String url;
    }
}
