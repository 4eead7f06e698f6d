/*
 * Tracks which chat-room comments the logged-in user has praised, in two layers. The first is an
 * in-memory set of id strings, filled from the user's persisted CommentUpInfo rows at
 * construction. The second is the persisted rows themselves, which only the static helpers add or
 * delete. requestLiveCommentPraise sends the up or unup request through the TaskStarter, and its
 * callback then updates the persisted rows. The in-memory set changes only through addPraise,
 * removePraise and clearPraises.
 */
package com.cyvenor.ui.player.chatroom.detail.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.CacheManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天室评论点赞管理类
 *
 */
public class ChatCommentPraiseManager {
    /**
     * Created lazily: null until the first add and again after clearPraises, so every reader
     * treats null as empty.
     */
    @Nullable
    private Set<String> praisedIds;
    /**
     * If this is null, requestLiveCommentPraise sends nothing and returns false.
     */
    private TaskStarter mStarter;

    public ChatCommentPraiseManager(@NonNull TaskStarter starter) {
        this.mStarter = starter;
        // Loading here means isPraised reflects persisted praises as soon as construction ends;
        // with no logged-in user the set stays null.
        init();
    }

    @WithTryCatchRuntime
    public void init() {
        // Null when no user is logged in; null entries in the list are skipped.
        List<CommentUpInfo> datas = queryCommentPraise();
        if (datas != null && !datas.isEmpty()) {
            for (CommentUpInfo data : datas) {
                if (data == null) {
                    continue;
                }
                addPraise(data.getCommentId());
            }
        }
    }

    @Nullable
    @WithTryCatchRuntime
    private static List<CommentUpInfo> queryCommentPraise() {
        List<CommentUpInfo> list = null;
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // Rows are looked up by the user's uuid, so each user sees only their own praises; a
        // logged-out user gets null rather than an empty list.
        if (userInfo != null && userInfo.isLogined()) {
            list = CacheManager.getManager(ImgoApplication.getContext()).getCacheCommentUpInfoList(userInfo.uuid);
        }
        return list;
    }

    @WithTryCatchRuntime
    static boolean addCommentPraise(@NonNull String commentId) {
        boolean isCached = false;
        if (!TextUtils.isEmpty(commentId)) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isLogined()) {
                CacheManager
                        .getManager(ImgoApplication.getContext()).cacheCommentUpInfo(new CommentUpInfo(null, userInfo.uuid, commentId));
                isCached = true;
            }
        }
        return isCached;
    }

    @WithTryCatchRuntime
    static void removeCommentPraise(@NonNull String commentId) {
        if (!TextUtils.isEmpty(commentId)) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.isLogined()) {
                CacheManager
                        .getManager(ImgoApplication.getContext()).deleteCommentUpInfo(new CommentUpInfo(null, userInfo.uuid, commentId));
            }
        }
    }

    @WithTryCatchRuntime
    public boolean isPraised(@NonNull String id) {
        boolean isPraised = false;
        // The checks short-circuit, so a null or empty set, or an empty id, gives false without a
        // lookup.
        if (praisedIds != null && !praisedIds.isEmpty() && !TextUtils.isEmpty(id)) {
            isPraised = praisedIds.contains(id);
        }
        return isPraised;
    }

    @WithTryCatchRuntime
    public void addPraise(@NonNull String id) {
        if (!TextUtils.isEmpty(id)) {
            // The set is created on first use, and adding an id that is already present has no
            // effect.
            getPraiseSetSafe().add(id);
        }
    }

    @WithTryCatchRuntime
    public void removePraise(@NonNull String id) {
        if (!TextUtils.isEmpty(id)) {
            // Even a removal allocates an empty set when none exists yet.
            getPraiseSetSafe().remove(id);
        }
    }

    public void clearPraises() {
        if (praisedIds != null) {
            praisedIds.clear();
            // A later addPraise recreates the set; until then isPraised returns false for every
            // id.
            praisedIds = null;
        }
    }

    @NonNull
    @WithTryCatchRuntime
    private Set<String> getPraiseSetSafe() {
        if (praisedIds == null) {
            praisedIds = new HashSet<>();
        }
        return praisedIds;
    }

    @WithTryCatchRuntime
    public boolean requestLiveCommentPraise(boolean isAddPraise, @NonNull String subjectId, long commentId) {
        boolean starting = false;
        if (mStarter != null) {
            // The endpoint is the only difference between praising and unpraising; the parameters
            // are the same.
            String apiPath = isAddPraise ? "http://comment.service.example/v4/comment/up" : "http://comment.service.example/v4/comment/unup";
            // 构造参数
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("platform", "android");
            params.put("subjectType", "fyt");
            params.put("subjectId", subjectId);
            // Sent here as a Long, while the cache stores the same id as its decimal string.
            params.put("commentId", Long.valueOf(commentId));
            // The callback carries the flag and id so the persisted rows can be updated when the
            // request ends; a true result only means the task was handed to the starter, not that
            // the request succeeded.
            mStarter.configure(true).startTask(apiPath, params, new ChatCommentPraiseManager$1(this, isAddPraise, commentId));
            starting = true;
        }
        return starting;
    }
}
