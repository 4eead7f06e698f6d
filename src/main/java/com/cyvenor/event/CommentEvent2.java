package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.TopicSortBean;
import com.rallerel.player.bean.CommentEntity;
import java.util.List;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * Event of the fan club pages: comments, follows, joins, praises and the topic sort.
 */
public class CommentEvent2 extends MGBaseEvent {

    public String fantuanId;
    public CommentEntity.Data.Comment mComment;
    public String name;
    public String photo;
    public String content;
    public int eventSourceCode;
    public int accountType;
    public int tabIndex;
    public int index;
    public int sourceType;
    public long commentId;
    public boolean followed;
    public boolean joined;
    public boolean hasData;
    public boolean success;
    public boolean visible;
    public TopicSortBean sortBean;
    public List<TopicSortBean> sortList;

    /** Event codes of the fan club list: hide its refresh state, or its load-more footer. */
    public static final int NOTIFY_SELECT_HIDE_REFRESH_STATE = 40;
    public static final int NOTIFY_SELECT_HIDE_LOAD_MORE = 41;

    private String feedId;
    private boolean praise;
    private FeedListBean feed;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public boolean isPraise() {
        return praise;
    }

    public void setPraise(boolean praise) {
        this.praise = praise;
    }

    /** The feed the event is about, e.g. one just posted. */
    @Nullable
    public FeedListBean getFeedBean() {
        return feed;
    }

    public void setFeed(@Nullable FeedListBean feed) {
        this.feed = feed;
    }

    public CommentEvent2(int event) {
        super(1507328, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_FANTUAN";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
