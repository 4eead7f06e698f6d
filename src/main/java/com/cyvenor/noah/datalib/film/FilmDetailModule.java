package com.cyvenor.noah.datalib.film;

import com.cyvenor.noah.datalib.ShareInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of a film: its titles, score and tips, its episodes (formals) with the current and next one, the counts of its actors, vlogs and behind-the-scenes videos, and the user's like and follow.
 */
public class FilmDetailModule implements Serializable {
    private int msId;
    private String title;
    private String cate;
    private String score;
    private String playTips;
    private String updateTips;
    private String detail;
    private String tips;
    private String formalTitle;
    private List<FilmFormalsBean> formals;
    private FilmFormalsBean current;
    private FilmFormalsBean next;
    private String actorTitle;
    private int actorNum;
    private String vlogTitle;
    private int vlogNum;
    private String behindTheSeriesTitle;
    private int behindTheSeriesNum;
    private int commentCount;
    private int likeCount;
    private boolean liked;
    private boolean followed;
    private ShareInfo shareInfo;

    public int getMsId() {
        return msId;
    }

    public String getTitle() {
        return title;
    }

    public String getCate() {
        return cate;
    }

    public String getScore() {
        return score;
    }

    public String getPlayTips() {
        return playTips;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public String getDetail() {
        return detail;
    }

    public String getTips() {
        return tips;
    }

    public String getFormalTitle() {
        return formalTitle;
    }

    public List<FilmFormalsBean> getFormals() {
        return formals;
    }

    public FilmFormalsBean getCurrent() {
        return current;
    }

    public FilmFormalsBean getNext() {
        return next;
    }

    public String getActorTitle() {
        return actorTitle;
    }

    public int getActorNum() {
        return actorNum;
    }

    public String getVlogTitle() {
        return vlogTitle;
    }

    public int getVlogNum() {
        return vlogNum;
    }

    public String getBehindTheSeriesTitle() {
        return behindTheSeriesTitle;
    }

    public int getBehindTheSeriesNum() {
        return behindTheSeriesNum;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

}
