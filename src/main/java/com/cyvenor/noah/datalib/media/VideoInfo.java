/*
 * Holds one video as used by lists, playback and sharing: ids, urls, covers, counts, owner, music,
 * tags, review state, reporting source and ad fields, mostly through plain getters and setters. A
 * few accessors derive their result instead: getCover may prefer the animated cover depending on a
 * CacheUtils setting, getStaticCover falls back from first frame to cover, isSquare compares width
 * and height, the vrs checks decode a review code, isFilmVideo tests the episode title and
 * getPlayType substitutes a default. setLikeCount is the only setter that alters its input.
 */
package com.cyvenor.noah.datalib.media;

import android.text.TextUtils;

import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.datalib.Entrance;
import com.cyvenor.noah.datalib.FAQ.Question;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.contest.EvaluationVote;
import com.cyvenor.noah.datalib.damang.ArtistInfoBean;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.toolslib.cache.CacheUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoInfo implements Serializable {
    /**
     * Fixed so Java serialization stays compatible while it is unchanged; changing it makes
     * previously serialized instances fail to load.
     */
    private static final long serialVersionUID = 8394276145203963997L;
    private ActivityModule activity; //活动相关
    private ShareInfo shareInfo; //分享信息
    private UpperInfo owner; //作者
    /**
     * Plain cover; getCover returns it when GIF covers are off or coverGif is empty, and
     * getStaticCover returns it when firstFrameImg is empty.
     */
    private String cover; //封面图
    private String coverGif; //动态封面图
    private String firstFrameImg; //第一帧静态图
    /**
     * Separate from currentDuration, which holds playback progress rather than length.
     */
    private int duration; //视频时长（单位：秒）
    private String vid; //视频id
    private String title; //标题
    private String tips; //视频描述
    private String url; //视频地址
    private String rdata; //额外数据
    private Music music; //音乐链接
    /**
     * Starts as an empty list, but setSysTag stores whatever it is given, including null, so the
     * empty default does not guarantee non-null.
     */
    private List<SysTag> sysTag = new ArrayList<>(); //标签
    private EvaluationVote evaluationVote;
    private boolean isChecked;
    private int likeCount; //喜欢数量
    private int shareCount; //分享数量
    private int commentCount; //评论数量
    /**
     * An int holds at most 2147483647, which fits a timestamp in seconds but not one in
     * milliseconds.
     */
    private int createTime; // 视频发布时间(时间戳)
    private boolean liked; //当前用户是否喜欢
    private int playCount; //播放数
    private boolean mIsCaoGao;//是否是草稿
    private boolean mIsProduction; //true表示创作
    private String mDraftCover;//草稿封面
    private double videoRate;//视频码率
    /**
     * Same as sysTag: empty by default but replaceable with null through setComments.
     */
    private List<CommentModule> mComments = new ArrayList<>(); //管理后台精选评论列表
    /**
     * Like sysTag, empty by default; setLikeUserInfo stores the reference it receives, so null or
     * a list shared with the caller can replace it.
     */
    private List<UpperInfo> likeUserInfo = new ArrayList<>(); //喜欢当前用户的前几名
    private String subjectId; //特殊话题
    private int width;
    private int height;
    /**
     * Not filled from network data per its note; set through setCommentId and read through
     * getmCommentId.
     */
    private String mCommentId; //指定的评论Id (网络内容无此字段)

    private boolean allowComment; //是否允许评论
    private boolean allowDuet; //是否允许合拍
    private boolean deleted; // 视频是否被删除(目前客户端用于处理评论的弹框)
    /**
     * Holds several ids joined with "-" per its note; this class never splits it, so callers do.
     */
    private String duetVideoId; //视频id，用-split

    private String ownerId;//视频作者
    private String suggestion; //投诉功能的推荐的陈述句

    /**
     * Review code read by three checks: 1 passed, 0 in review, 2 rejected. It starts at 0, so a
     * new object reports in review, and any other value makes all three checks false.
     */
    private int vrsChecked = 0;//视频审核状态
    /**
     * Progress saved before leaving a page; nothing here bounds it by duration.
     */
    private int currentDuration; //跳转页面之前的播放进度
    private Question question; //问答

    private String fpn;//用于上报 来源频道 id
    private String fpid;//用于上报 来源节目(视频) id
    private String releaseTime;//发布时间
    /**
     * Only stored and returned here; nothing in this class branches on 1, 10 or 100.
     */
    private int priType;//视频作用，1：代表短剧，10：代表话题，100：代表挑战赛，其他的都是普通作品

    private String episodeTitle;//所属短剧的集数名
    private String episodeDesc;//所属短剧的简介

    private int ranking;//排名;
    private int heat;//热度;
    private List<Entrance> entrance;//入口 取值：4专辑页、6话题
    private int adId;//广告id
    private String etype;//广告类型
    //视频是否有推荐
    private boolean priHasRecommend;

    private String vrsId; //V2版本返回的vrsId
    private String playType;
    private ArtistInfoBean artistInfo;

    public List<Entrance> getEntrance() {
        return entrance;
    }

    public void setEntrance(List<Entrance> entrance) {
        this.entrance = entrance;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        // Negative counts are clamped, so -1 becomes 0 while 5 stays 5; setCommentCount and
        // setShareCount store negatives unchanged.
        this.likeCount = likeCount < 0 ? 0 : likeCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getCover() {
        // With GIF covers enabled a non-empty coverGif wins, e.g. coverGif "a.gif" and cover
        // "a.jpg" give "a.gif"; a null or empty coverGif, or the setting off, gives cover, which
        // may itself be null.
        if (CacheUtils.isGifCoverEnabled()) {
            if (!TextUtils.isEmpty(coverGif)) {
                return coverGif;
            } else {
                return cover;
            }
        } else {
            return cover;
        }
    }

    /**
     * null 需要业务处理
     */
    public String getStaticCover() {
        // The first frame comes first, then cover; with firstFrameImg empty and cover null the
        // result is null. Neither coverGif nor the CacheUtils setting is consulted.
        if (!TextUtils.isEmpty(firstFrameImg)) {
            return firstFrameImg;
        } else {
            return cover;
        }
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getRdata() {
        return rdata;
    }

    public void setRdata(String rdata) {
        this.rdata = rdata;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public UpperInfo getOwner() {
        return owner;
    }

    public void setOwner(UpperInfo owner) {
        this.owner = owner;
    }

    public Music getMusic() {
        return music;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public ActivityModule getActivityModule() {
        return activity;
    }

    public void setActivityModeule(ActivityModule activity) {
        this.activity = activity;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /** Ticked in a list where the user picks videos (the audition list). */
    public boolean isChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public Question getQuestion() {
        return question;
    }

    public EvaluationVote getEvaluationVote() {
        return evaluationVote;
    }

    public void setEvaluationVote(EvaluationVote evaluationVote) {
        this.evaluationVote = evaluationVote;
    }

    public List<SysTag> getSysTag() {
        return sysTag;
    }

    public void setSysTag(List<SysTag> sysTag) {
        this.sysTag = sysTag;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public boolean isCaoGao() {
        return mIsCaoGao;
    }

    public void setIsCaoGao(boolean isCaoGao) {
        this.mIsCaoGao = isCaoGao;
    }

    public String getDraftCover() {
        return mDraftCover;
    }

    public void setDraftCover(String mDraftCover) {
        this.mDraftCover = mDraftCover;
    }

    /**
     * 是否为个人视频，用于显示“审核中”
     */
    private boolean personal;

    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean personal) {
        this.personal = personal;
    }

    public String getCoverGif() {
        return coverGif;
    }

    public void setCoverGif(String coverGif) {
        this.coverGif = coverGif;
    }

    public boolean isAllowComment() {
        return allowComment;
    }

    public void setAllowComment(boolean allowComment) {
        this.allowComment = allowComment;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isProduction() {
        return mIsProduction;
    }

    public void setIsProduction(boolean isProduction) {
        this.mIsProduction = isProduction;
    }

    public double getVideoRate() {
        return videoRate;
    }

    public void setVideoRate(double videoRate) {
        this.videoRate = videoRate;
    }

    public List<CommentModule> getComments() {
        return mComments;
    }

    public void setComments(List<CommentModule> comments) {
        this.mComments = comments;
    }

    public List<UpperInfo> getLikeUserInfo() {
        return likeUserInfo;
    }

    public void setLikeUserInfo(List<UpperInfo> likeUserInfo) {
        this.likeUserInfo = likeUserInfo;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getmCommentId() {
        return mCommentId;
    }

    public void setCommentId(String mCommentId) {
        this.mCommentId = mCommentId;
    }

    public boolean isAllowDuet() {
        return allowDuet;
    }

    public void setAllowDuet(boolean allowDuet) {
        this.allowDuet = allowDuet;
    }

    public String getDuetVideoId() {
        return duetVideoId;
    }

    public void setDuetVideoId(String duetVideoId) {
        this.duetVideoId = duetVideoId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public boolean isVrsChecked() {
        return vrsChecked == 1;
    }

    public boolean isVrsCheking() {
        return vrsChecked == 0;
    }

    public boolean isVrsUnpass() {
        return vrsChecked == 2;
    }

    public void setVrsChecked(int checked) {
        this.vrsChecked = checked;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpn() {
        return fpn;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public String getFpid() {
        return fpid;
    }

    /**
     * 宽不小于高，或尺寸未知
     */
    public boolean isSquare() {
        // Zero or negative width or height returns true before the division, which also avoids
        // dividing by zero. Otherwise integer division decides: 1280x720 gives 1 (true), 720x1280
        // gives 0 (false), 1000x1000 gives 1 (true).
        if (width <= 0 || height <= 0) {
            return true;
        } else if (width / height >= 1) {
            return true;
        }
        return false;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getPriType() {
        return priType;
    }

    public void setPriType(int priType) {
        this.priType = priType;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getEpisodeDesc() {
        return episodeDesc;
    }

    public void setEpisodeDesc(String episodeDesc) {
        this.episodeDesc = episodeDesc;
    }

    public boolean isFilmVideo() {
        // A non-empty episodeTitle is the only test; null or "" gives false, and priType is not
        // consulted.
        return !TextUtils.isEmpty(getEpisodeTitle());
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getAdId() {
        return adId;
    }

    public void setAdId(int adId) {
        this.adId = adId;
    }

    public String getEtype() {
        return etype;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }

    public void setHasRecommend(boolean hasRecommend) {
        this.priHasRecommend = hasRecommend;
    }

    /**
     * Reads priHasRecommend; the hasRecommend/setHasRecommend pair does not follow the isX/getX
     * naming, so JavaBeans introspection does not treat it as a property.
     */
    public boolean hasRecommend() {
        return priHasRecommend;
    }

    public String getVrsId() {
        return vrsId;
    }

    public void setVrsId(String vrsId) {
        this.vrsId = vrsId;
    }

    public String getPlayType() {
        // A null or empty playType falls back to "17", so storing "" reads back as "17", not "".
        return TextUtils.isEmpty(playType) ? "17" : playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    private boolean isReportShow;  //是否显示举报

    public ArtistInfoBean getArtistInfo() {
        return artistInfo;
    }

    public void setArtistInfo(ArtistInfoBean artistInfo) {
        this.artistInfo = artistInfo;
    }

    public boolean isReportShow() {
        return isReportShow;
    }

    public void setReportShow(boolean reportShow) {
        isReportShow = reportShow;
    }

}
