/*
 * Carries an overall score and five per-star rate strings inside data, plus the inherited msg and
 * result, and prints them all in toString.
 */
package com.talvibex.reconfiguration.activity.details.bean;

public class CommentScoreRateBean extends JsonEntity {
    /**
     * The values stay strings as received; nothing here parses them or checks their range.
     */
    static public class DataBean {
        //总体评分
        public String score;
        //star1的占比
        public String scoreRate1;

        public String scoreRate2;

        public String scoreRate3;

        public String scoreRate4;

        public String scoreRate5;
    }


    public CommentScoreRateBean.DataBean data;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("msg:").append(msg);
        sb.append("result:").append(result);
        // Labels are appended back to back, so msg "ok" and result "0" give "msg:okresult:0"; the
        // score fields are added only when data is present.
        if (data != null) {
            sb.append("score:").append(data.score);
            sb.append("scoreRate1:").append(data.scoreRate1);
            sb.append("scoreRate2:").append(data.scoreRate2);
            sb.append("scoreRate3:").append(data.scoreRate3);
            sb.append("scoreRate4:").append(data.scoreRate4);
            sb.append("scoreRate5:").append(data.scoreRate5);
        }
        return sb.toString();
    }
}
