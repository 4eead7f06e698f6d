/*
 * One viewer's scoring state for a video: the video id, the remaining score as a string, the
 * tracks voted on, and a title label with its image. remainScore and items have setters and can be
 * updated after the object is built, while the id and label fields have only getters.
 */
package com.cyvenor.noah.datalib.contest;

import com.cyvenor.noah.datalib.contest.track.TrackModule;

import java.io.Serializable;
import java.util.List;

public class EvaluationVote implements Serializable {

    private static final long serialVersionUID = -5496668828388056141L;
    /*
    * 视频ID
    * */
    private String vid;
    /*
    * 可用鱼丸
    * */
    private String remainScore;
    /*
    * 所投票的赛程
    * */
    private List<TrackModule> items;

    /*
    * 头衔
    * */
    private String label;

    /*
    * 头衔图片
    * */
    private String labelUrl;

    public String getVid() {
        return vid;
    }

    public String getRemainScore() {
        return remainScore;
    }

    public List<TrackModule> getItems() {
        return items;
    }

    public void setRemainScore(String remainScore) {
        this.remainScore = remainScore;
    }

    public void setItems(List<TrackModule> items) {
        this.items = items;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelUrl() {
        return labelUrl;
    }
}
