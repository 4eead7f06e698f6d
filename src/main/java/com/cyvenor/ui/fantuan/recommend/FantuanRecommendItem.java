package com.cyvenor.ui.fantuan.recommend;

import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.ui.fantuan.entity.FantuanDabangRankEntity;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.entity.FantuanRecommendBannerEntity;
import com.cyvenor.ui.fantuan.entity.FantuanSquareQuickEntity;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.StarShowCardEntity;
import com.cyvenor.ui.fantuan.entity.VotingFeedList;

import java.util.List;

/**
 * One row of the fan-group lists (FantuanRecommendAdapter). itemType picks the row's layout:
 * a feed's own type (0 text, 1/4/11 pictures, 2 video, 3 live, ...) or a negative row type
 * (-4 comment, -5/-6/-7 one text/picture/gif part of an image-text feed, -8/-9 its top and
 * bottom, -2000 "no more", ...). The other fields hold the data that row shows.
 */
public class FantuanRecommendItem {

    public static final int TYPE_COMMENT = -4;
    public static final int TYPE_MULTI_TEXT = -5;
    public static final int TYPE_MULTI_IMAGE = -6;
    public static final int TYPE_MULTI_GIF = -7;

    /** ImageTextBean.type of a text part; the other parts are pictures. */
    private static final int IMAGE_TEXT_TEXT = 1;
    /** ImageTextBean.imgType of an animated picture. */
    private static final int IMAGE_TEXT_GIF = 1;

    public int itemType;
    public String title;
    public FeedListBean feed;
    public FeedListBean.ImageTextBean feedContent;
    public CommentEntity.Data.Comment comment;
    public boolean hasReportShow;
    public boolean commentVisible = true;
    public boolean showComment;
    public boolean showCommentInput;
    /** 0: the voice reply is not loaded, 1: loading, 2: loaded into voiceData. */
    public int voiceLoadState;
    public Object voiceData;

    public FantuanTopicListEntity topicListEntity;
    public StarShowCardEntity starShowCard;
    public List<FeedListBean> bestFeeds;
    public FantuanFollowEntity followEntity;
    public FantuanRecommendBannerEntity bannerEntity;
    public FantuanSquareQuickEntity quickEntity;
    public FantuanSquareStarListEntity starEntity;
    public VotingFeedList voteEntity;
    public FantuanDabangRankEntity realTimeList;

    public FantuanRecommendItem(int itemType) {
        this.itemType = itemType;
    }

    public FantuanRecommendItem(String title) {
        this.title = title;
    }

    public FantuanRecommendItem(String title, int itemType) {
        this.title = title;
        this.itemType = itemType;
    }

    public FantuanRecommendItem(FeedListBean feed) {
        this(feed, feed == null ? 0 : feed.type);
    }

    public FantuanRecommendItem(FeedListBean feed, int itemType) {
        this.feed = feed;
        this.itemType = itemType;
    }

    /** One part of an image-text feed (type 4). */
    public FantuanRecommendItem(FeedListBean feed, FeedListBean.ImageTextBean content) {
        this.feed = feed;
        this.feedContent = content;
        if (content != null && content.type == IMAGE_TEXT_TEXT) {
            this.itemType = TYPE_MULTI_TEXT;
        } else if (content != null && content.imgType == IMAGE_TEXT_GIF) {
            this.itemType = TYPE_MULTI_GIF;
        } else {
            this.itemType = TYPE_MULTI_IMAGE;
        }
    }

    /** A card of topics; the caller sets its itemType. */
    public FantuanRecommendItem(FantuanTopicListEntity topicListEntity) {
        this.topicListEntity = topicListEntity;
    }

    public FantuanRecommendItem(CommentEntity.Data.Comment comment) {
        this.comment = comment;
        this.itemType = TYPE_COMMENT;
    }
}
