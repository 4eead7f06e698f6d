package com.cyvenor.ui.fantuan;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.fantuan.entity.FeedListBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Praises of the fan-group feeds and comments. The static part marks comments the user praised
 * (CacheManager's comment up-infos, keyed by the user's uuid) and adjusts praise counts; an
 * instance sends feed praises to the community server and keeps the ids praised in this run.
 */
public class CommentCacheUtil implements PraiseStore {

    private static final String URL_ADD_PRAISE = "https://community.example/feed/addPraise";
    private static final String URL_REMOVE_PRAISE = "https://community.example/feed/removePraise";

    /** Feed ids praised in this run, shared by every list and detail page. */
    private static final Set<String> PRAISED_FEEDS = new HashSet<>();

    private final TaskStarter mStarter;

    public CommentCacheUtil(TaskStarter starter) {
        mStarter = starter;
    }

    @Override
    public boolean isPraised(String feedId) {
        synchronized (PRAISED_FEEDS) {
            return !TextUtils.isEmpty(feedId) && PRAISED_FEEDS.contains(feedId);
        }
    }

    public void addPraise(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            synchronized (PRAISED_FEEDS) {
                PRAISED_FEEDS.add(feedId);
            }
        }
    }

    public void removePraise(String feedId) {
        synchronized (PRAISED_FEEDS) {
            PRAISED_FEEDS.remove(feedId);
        }
    }

    /**
     * Sends a praise (or its undo) of a feed. Returns false, sending nothing, without a task
     * starter or a feed id; the caller then leaves its local state alone.
     */
    public boolean requestPraise(boolean add, String feedId, String fantuanId) {
        if (mStarter == null || TextUtils.isEmpty(feedId)) {
            return false;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("feedId", feedId);
        if (!TextUtils.isEmpty(fantuanId)) {
            params.put("fantuanId", fantuanId);
        }
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        mStarter.withFlag(true).startTask(add ? URL_ADD_PRAISE : URL_REMOVE_PRAISE, params, new ImgoHttpCallBackNoResult());
        return true;
    }

    /** As above, with the feed's own fan group when it has one. */
    public boolean requestPraise(boolean add, FeedListBean feed, String fantuanId) {
        if (feed == null) {
            return false;
        }
        return requestPraise(add, feed.feedId, feed.fantuan != null ? feed.fantuan.fantuanId : fantuanId);
    }

    public boolean praiseFeed(boolean add, String feedId, String fantuanId) {
        return requestPraise(add, feedId, fantuanId);
    }

    /** Praises a feed that stands for a comment: the request carries the comment's id too. */
    public boolean praiseComment(boolean add, FeedListBean feed) {
        if (mStarter == null || feed == null || TextUtils.isEmpty(feed.feedId)) {
            return false;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("feedId", feed.feedId);
        if (feed.comment != null) {
            params.put("commentId", String.valueOf(feed.comment.commentId));
        }
        params.put("cntp", ReportParamsManager.getInstance().pvFpn);
        mStarter.withFlag(true).startTask(add ? URL_ADD_PRAISE : URL_REMOVE_PRAISE, params, new ImgoHttpCallBackNoResult());
        return true;
    }

    /**
     * Marks the comments that the logged-in user praised before.
     */
    public static void syncPraiseState(Context context, List<CommentEntity.Data.Comment> comments) {
        if (context == null || comments == null || comments.isEmpty() || !SessionManager.isUserLogined()
                || SessionManager.getInstance().getUserInfo() == null) {
            return;
        }
        List<CommentUpInfo> upInfos = CacheManager.getManager(context)
                .getCacheCommentUpInfoList(SessionManager.getInstance().getUserInfo().uuid);
        if (upInfos == null || upInfos.isEmpty()) {
            return;
        }
        Set<String> praised = new HashSet<>();
        for (CommentUpInfo info : upInfos) {
            if (info != null && !TextUtils.isEmpty(info.getCommentId())) {
                praised.add(info.getCommentId());
            }
        }
        for (CommentEntity.Data.Comment comment : comments) {
            if (comment == null) {
                continue;
            }
            if (praised.contains(String.valueOf(comment.commentId))) {
                comment.isPraise = true;
            }
        }
    }

    public static void cacheComments(Context context, List<CommentEntity.Data.Comment> comments) {
        syncPraiseState(context, comments);
    }

    public static void prepareComments(Context context, List<CommentEntity.Data.Comment> comments) {
        syncPraiseState(context, comments);
    }

    /**
     * The praise count after a praise (or its undo): an empty count becomes "1" on praise, a
     * number moves by one and shows empty at zero, and a text such as "1.2w" stays.
     */
    public static String handlerPraiseNum(String praiseNum, boolean praise) {
        if (TextUtils.isEmpty(praiseNum)) {
            return praise ? "1" : "";
        }
        try {
            int count = Integer.parseInt(praiseNum) + (praise ? 1 : -1);
            return count <= 0 ? "" : String.valueOf(count);
        } catch (NumberFormatException e) {
            return praiseNum;
        }
    }
}
