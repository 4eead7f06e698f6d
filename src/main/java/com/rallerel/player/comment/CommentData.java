/*
 * Keeps the comment list for one video and fills it, page by page, from network calls. Public
 * getters post messages to InnerHandler, and onHandleMessage runs the matching request. A full
 * reload clears state, fetches topics, then hot comments, then the first page of new comments,
 * with the corner marker fetched alongside. Every result lands in mList as rows tagged with a
 * viewType, after which the adapter from CommentCallback and the VideoCallback are told. A
 * generation counter makes replies from an earlier load return without touching the current list
 * or flags.
 */
package com.rallerel.player.comment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.database.dao3.CommentUpInfo;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CacheManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.CreditsTaskToastEntity;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentCornerMarker;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.rallerel.player.widget.CreditsToastManager;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpResponseObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论数据处理
 */
public class CommentData {

    private static final String TAG = "CommentData";
    RootActivity mActivity;
    private TaskStarter mTaskStarter;
    /**
     * Messages go through this handler, so each request starts on the looper of the thread that
     * built this object, not inside the caller's stack frame.
     */
    public InnerHandler mHandler;
    /**
     * Message codes read by onHandleMessage; each one maps to exactly one request method.
     */
    private static final int MSG_GET_HOT_TOPICS = 0;
    private static final int MSG_GET_HOT_COMMENTS = 1;
    private static final int MSG_GET_NEW_COMMENTS = 2;
    private static final int MSG_GET_CORNER_MARKER = 3;

    /**
     * Load flags carried in Message.arg1. Only FLAG_GET_NEW_COMMENTS_IMMEDIATELY (0) is tested; it
     * makes a hot-comment request chain into the first new-comment page.
     */
    public static final int FLAG_GET_HOT_COMMENTS_ONLY = 1;
    public static final int FLAG_GET_COMMENTS_LOAD_MORE = 2;
    private static final int FLAG_GET_COMMENTS_FIRST_TIME = 3;
    private static final int FLAG_GET_NEW_COMMENTS_IMMEDIATELY = 0;
    /**
     * Set to true only when the topic response has at least one topic; reset to false on failure
     * or an empty response.
     */
    public boolean shouldShowTopicEntry;
    public int mTab;
    public String mVideoId;
    public String mClipId;
    /**
     * Rows shown by the comment adapter, in the order the requests add them: topic row (-11), hot
     * header (-22), hot comments (-33), hot footer (-44), new header (-55), new comments (-66),
     * then an end row (-77 or -88). Row indexes are handed to the adapter's notify calls, so the
     * adapter must be told after every change.
     */
    public List<CommentEntity.Data.Comment> mList = new ArrayList<>();
    public List<ComplaintChoosenEntity.Data.Choosen> mChoosens;
    /**
     * Becomes true once any hot or new comment arrives; it picks between the -77 and -88 end rows.
     */
    boolean hasComments;
    private boolean shouldShowCornerMarker;
    /**
     * In-flight guards for the hot and new comment requests. Each is cleared in its own
     * onPostExecute or by clearData.
     */
    boolean isReqHot;
    boolean isReq;
    /**
     * Bumped by clearData. Each request copies it, and every callback that finds a different value
     * returns early, so a late reply from an older load cannot add rows or clear the guards of the
     * current one.
     */
    private int mLoadGeneration;
    /**
     * Once the new-comment end row is added, requestNewComments returns at once until clearData
     * runs.
     */
    boolean isNewCommentsFooterAdded;
    /**
     * Refers to hot comments only. It is rewritten from each hot-comment response and stops
     * further hot requests once false.
     */
    boolean hasNextPage = true;
    /**
     * Pages start at 1 and move forward only after a successful response, so a failed page is
     * asked for again on the next call.
     */
    int mHotCommentPage = 1;
    int mNewCommentPage = 1;
    /**
     * Index in mList of the -44 hot-comment footer, or -1 while there is none. Later hot pages are
     * inserted at this index.
     */
    int mHotCommentFooterIndex = -1;
    public boolean isBranchVideo;
    public boolean isInteract;
    public boolean isPopInfo;
    /**
     * Assigned from outside; handleCornerMarker writes text, background and visibility to it
     * whenever it is not null.
     */
    public TextView mTvCornerMarker;
    com.rallerel.mpdt.statistics.bigdata.CommentEvent mCommentEvent;

    /**
     * The task starter comes from the activity, so the requests run through the activity's task
     * queue.
     */
    public CommentData(RootActivity activity) {
        mActivity = activity;
        mTaskStarter = activity.getTaskStarter();
        mHandler = new InnerHandler(this);
        mCommentEvent = com.rallerel.mpdt.statistics.bigdata.CommentEvent.createEvent(mActivity);
    }

    /**
     * 清空数据，重置状态
     */
    @WithTryCatchRuntime
    private void clearData() {
        hasNextPage = true;
        mHotCommentPage = 1;
        mNewCommentPage = 1;
        mHotCommentFooterIndex = -1;
        // Invalidates every request still in flight for the previous load, since their callbacks
        // compare against this counter.
        mLoadGeneration++;
        isReqHot = false;
        isReq = false;
        isNewCommentsFooterAdded = false;
        hasComments = false;
        shouldShowCornerMarker = false;
        // Clears only the local rows; both callbacks are then asked to drop their own copies.
        mList.clear();
        if (mVideoCallback != null) {
            mVideoCallback.clearData();
        }
        if (mCommentCallback != null) {
            mCommentCallback.clearData();
        }
    }

    /** A list row that holds no comment: a header, footer or the no-comment row. */
    private static CommentEntity.Data.Comment row(int viewType) {
        CommentEntity.Data.Comment row = new CommentEntity.Data.Comment();
        row.viewType = viewType;
        return row;
    }

    private boolean isDestroyed() {
        // True when there is no activity or it is finishing or destroyed. Most request methods
        // check this first and then send nothing.
        return mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed();
    }

    /**
     * 获取热评话题和所有评论，对外接口，不可修改
     *
     * @param shouldReport
     */
    public void getHotTopics(boolean shouldReport, boolean autoScrollToTop) {
        // shouldReport is stored right away, while the reload itself runs later when the handler
        // delivers the message. The Boolean in msg.obj decides whether the views scroll to the
        // top.
        this.shouldReport = shouldReport;
        Message msg = Message.obtain();
        msg.what = MSG_GET_HOT_TOPICS;
        msg.obj = autoScrollToTop;
        mHandler.sendMessage(msg);
    }

    /**
     * 获取热评评论，对外接口，不可修改
     *
     * @param flag 为0时需要同时请求最新评论
     */
    @WithTryCatchRuntime
    public void getHotComments(int flag) {
        // Only posts a message; the request is built later in requestHotComments, which may still
        // drop it under its guards.
        Message msg = new Message();
        msg.what = MSG_GET_HOT_COMMENTS;
        msg.arg1 = flag;
        mHandler.sendMessage(msg);
    }

    /**
     * 获取最新评论，对外接口，不可修改
     */
    @WithTryCatchRuntime
    public void getNewComments(int flag) {
        // Also only posts. The flag travels in arg1, and requestNewComments's guards decide
        // whether a request is really sent.
        Message msg = new Message();
        msg.what = MSG_GET_NEW_COMMENTS;
        msg.arg1 = flag;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts a message so the corner-marker request starts from the handler, after the current call
     * returns.
     */
    final void getCornerMarker() {
        mHandler.sendEmptyMessage(MSG_GET_CORNER_MARKER);
    }

    @WithTryCatchRuntime
    private void requestHotTopics() {
        MLog.i("00", TAG, "requestHotTopics");
        // With no task starter or a dead activity, nothing is sent and the hot-comment chain in
        // onPostExecute never starts.
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        // Asks for the first page with pageSize 4; the list is not cleared here, because the
        // MSG_GET_HOT_TOPICS handler has already called clearData.
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("cid", mClipId);
        p.put("videoId", mVideoId);
        p.put("page", 1);
        p.put("pageSize", 4);
        mTaskStarter.withFlag(true).startTask("https://community.example/v2/topic/vod/list", p, new ImgoHttpCallBack<FantuanTopicListEntity>() {
            @Override
            public void previewCache(FantuanTopicListEntity result) {

            }

            @Override
            public void success(FantuanTopicListEntity result) {
                MLog.i("00", TAG, "requestHotTopics success");
                shouldShowTopicEntry = false;
                // Only a non-empty topic list adds a row. Example: 3 topics come back and the
                // third is removed, leaving 2; 1, 2 or 4 topics are kept as they are.
                if (result != null && result.data != null && result.data.list != null && result.data.list.size() > 0) {
                    shouldShowTopicEntry = true;
                    if (result.data.list.size() == 3) {
                        result.data.list.remove(2);
                    }
                    // One -11 row carries the whole topic response, and it is appended as the last
                    // row, so it sits before any hot comments.
                    CommentEntity.Data.Comment comment = new CommentEntity.Data.Comment();
                    comment.viewType = -11;
                    comment.topics = result;
                    mList.add(comment);
                    if (mCommentCallback != null && mCommentCallback.getAdapter() != null) {
                        mCommentCallback.getAdapter().notifyItemInserted(mList.size() - 1);
                    }
                }
            }

            @Override
            public void failed(@Nullable FantuanTopicListEntity result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                MLog.i("00", TAG, "requestHotTopics failed");
                // The request URL is taken from the trace object when there is one, otherwise
                // null, and is reported with both error codes.
                String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(message, url, bizCode + "", code + "");
                shouldShowTopicEntry = false;
            }

            @Override
            public void onPostExecute(HttpResponseObject responseObj, Object result, Throwable tr) {
                // onPostExecute runs after success and after failure alike, so hot comments and
                // the corner marker are always requested once the topic call ends.
                super.onPostExecute(responseObj, result, tr);
                // 请求完热门话题后请求热评
                getHotComments(FLAG_GET_NEW_COMMENTS_IMMEDIATELY);
                // 请求角标评论
                getCornerMarker();
            }
        });
    }

    /**
     * 请求热评评论
     */
    @WithTryCatchRuntime
    private void requestHotComments(final boolean needRequestNewComments) {
        MLog.i("00", TAG, "requestHotComments");
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        // Returns while a hot request is running or after the server has said there are no more
        // hot pages.
        if (isReqHot || !hasNextPage) {
            return;
        }
        isReqHot = true;
        // Copied before sending, so the callbacks below can tell whether clearData has run since.
        final int generation = mLoadGeneration;
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("platform", "android");
        p.put("subjectType", "rallerel2014");
        p.put("subjectId", mVideoId);
        p.put("page", mHotCommentPage);
        p.put("isAd", 2);
        p.put("sv", 2);
        // Added for branch videos; the same extra parameter appears in every request of this class
        // that has the check.
        if (isBranchVideo) {
            p.put("isIntact", 8);
        }
        mTaskStarter.startTask("https://discuss.example/v4/comment/topComment", p,
                new ImgoHttpCallBack<CommentEntity.Data>() {
                    @Override
                    public void previewCache(CommentEntity.Data result) {
                    }

                    @Override
                    @WithTryCatchRuntime
                    public void success(CommentEntity.Data result) {
                        MLog.i("00", TAG, "requestHotComments success");
                        // A reply for an older load is dropped whole: no rows, no page change and
                        // no callbacks.
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        // Hot comments (-33) come under their header (-22); while more pages
                        // exist a footer (-44) follows them, and later pages go in before it.
                        hasNextPage = result != null && result.hasNext == 1;
                        List<CommentEntity.Data.Comment> list = result == null || result.list == null ? new ArrayList<CommentEntity.Data.Comment>() : result.list;
                        formatCommentContent(list);
                        for (CommentEntity.Data.Comment comment : list) {
                            comment.viewType = -33;
                        }
                        // First hot page. Example: mList holds only the topic row (size 1) and 3
                        // comments arrive, so the header goes to index 1, comments to 2 to 4 and
                        // the footer to 5, with mHotCommentFooterIndex set to 5. An empty first
                        // page adds nothing and the index stays -1.
                        if (mHotCommentFooterIndex < 0) {
                            if (!list.isEmpty()) {
                                hasComments = true;
                                mList.add(row(-22));
                                mList.addAll(list);
                                if (hasNextPage) {
                                    mHotCommentFooterIndex = mList.size();
                                    mList.add(row(-44));
                                }
                            }
                        } else {
                            // Later page. Example: footer at 5 and 2 comments arrive, so they take
                            // 5 and 6, the footer moves to 7 and the index becomes 7. If that was
                            // the last page, the footer at 7 is removed.
                            mList.addAll(mHotCommentFooterIndex, list);
                            mHotCommentFooterIndex += list.size();
                            if (!hasNextPage) {
                                mList.remove(mHotCommentFooterIndex);
                            }
                        }
                        // Counts the page as used even when it was empty.
                        mHotCommentPage++;
                        // Re-applies locally cached praises to all rows, including the ones just
                        // added.
                        handlePraiseStatus();
                        if (mCommentCallback != null && mCommentCallback.getAdapter() != null) {
                            // Rows may have been inserted in the middle, so the whole adapter is
                            // refreshed rather than a range.
                            mCommentCallback.getAdapter().notifyDataSetChanged();
                        }
                        if (mVideoCallback != null) {
                            // The video side receives only this page's comments, not the whole
                            // list.
                            mVideoCallback.loadMoreHot(list, hasNextPage);
                        }
                    }

                    @Override
                    @WithTryCatchRuntime
                    public void failed(@Nullable CommentEntity.Data result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                        MLog.i("00", TAG, "requestHotComments failed");
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        // On failure the video side gets an empty page and the hasNextPage value
                        // from the last success, so the page counter stays put and the same page
                        // is asked for next time.
                        if (mVideoCallback != null) {
                            List<CommentEntity.Data.Comment> list = new ArrayList<>();
                            mVideoCallback.loadMoreHot(list, hasNextPage);
                        }
                    }

                    @Override
                    @WithTryCatchRuntime
                    public void onPostExecute(HttpResponseObject responseObj, Object result,
                                              Throwable tr) {
                        super.onPostExecute(responseObj, result, tr);
                        // For a stale reply the guard is left alone, because clearData has already
                        // reset it for the new load.
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        // isReqHot is cleared here or by clearData. While it stays set, every
                        // later requestHotComments call returns without sending anything.
                        isReqHot = false;
                        // The first page of new comments follows the hot ones, answered or not.
                        if (needRequestNewComments) {
                            getNewComments(FLAG_GET_COMMENTS_FIRST_TIME);
                        }
                    }
                });
    }

    /**
     * 请求最新评论
     */
    @WithTryCatchRuntime
    private void requestNewComments(int flag) {
        MLog.i("00", TAG, "requestNewComments");
        if (isDestroyed()) {
            return;
        }
        // Returns while a request is running, or after the end row shows there is nothing more to
        // load.
        if (isReq) {
            return;
        }
        if (isNewCommentsFooterAdded) {
            return;
        }
        isReq = true;
        final int generation = mLoadGeneration;
        if (mCommentCallback != null) {
            // The pull-to-refresh layout is shown while loading and hidden again on success or
            // failure of the current load.
            mCommentCallback.setPtrFlVisibility(View.VISIBLE);
        }
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("platform", "android");
        p.put("subjectType", "rallerel2014");
        p.put("subjectId", mVideoId);
        // On a full reload this is 1 again, because clearData reset it.
        p.put("page", mNewCommentPage);
        p.put("isAd", 2);
        p.put("sv", 2);
        if (isBranchVideo) {
            p.put("isIntact", 8);
        }
        mTaskStarter.startTask("https://discuss.example/v4/comment/getCommentList", p,
                new ImgoHttpCallBack<CommentEntity.Data>() {
                    @Override
                    public void previewCache(CommentEntity.Data result) {
                    }

                    @Override
                    @WithTryCatchRuntime
                    public void success(CommentEntity.Data result) {
                        MLog.i("00", TAG, "requestNewComments success");
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        // New comments (-66) come under their header (-55); the last page ends
                        // the list with a footer (-77), or with the no-comment row (-88).
                        List<CommentEntity.Data.Comment> list = result == null || result.list == null ? new ArrayList<CommentEntity.Data.Comment>() : result.list;
                        formatCommentContent(list);
                        // The -55 header is added only for a non-empty first page. Example: page 1
                        // comes back empty with hasNext 0 and no hot comments arrived, so no
                        // header is added and the list ends with -88.
                        if (mNewCommentPage == 1 && !list.isEmpty()) {
                            mList.add(row(-55));
                        }
                        mList.addAll(list);
                        // OR-assign keeps the value true once any hot or new comment has arrived.
                        hasComments |= !list.isEmpty();
                        // A null result or a hasNext other than 1 ends the list with one end row
                        // and blocks any further new-comment requests.
                        if (result == null || result.hasNext != 1) {
                            isNewCommentsFooterAdded = true;
                            mList.add(row(hasComments ? -77 : -88));
                        }
                        // Advances even for an empty page, in step with the hot-comment counter.
                        mNewCommentPage++;
                        handlePraiseStatus();
                        if (mCommentCallback != null) {
                            if (mCommentCallback.getAdapter() != null) {
                                mCommentCallback.getAdapter().notifyDataSetChanged();
                            }
                            // Always passes true, whether or not any comment was loaded.
                            mCommentCallback.newCommentDone(true);
                            mCommentCallback.setPtrFlVisibility(View.GONE);
                        }
                        if (mVideoCallback != null) {
                            // Like loadMoreHot, only this page's comments are passed on.
                            mVideoCallback.nextPage(list);
                        }
                    }

                    @Override
                    @WithTryCatchRuntime
                    public void failed(@Nullable CommentEntity.Data result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                        MLog.i("00", TAG, "requestNewComments failed");
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        if (mCommentCallback != null) {
                            // Failure leaves mNewCommentPage unchanged, so the next call requests
                            // the same page; the loading layout is still hidden.
                            mCommentCallback.newCommentDone(true);
                            mCommentCallback.setPtrFlVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject responseObj, Object result,
                                              Throwable tr) {
                        super.onPostExecute(responseObj, result, tr);
                        if (generation != mLoadGeneration) {
                            return;
                        }
                        // isReq is cleared here or by clearData. Until then, repeated
                        // requestNewComments calls are ignored.
                        isReq = false;
                    }
                });
    }

    /**
     * 请求角标评论
     */
    private void requestCornerMarker() {
        // Unlike the comment requests, this one has no generation check, so a late reply still
        // updates the marker.
        if (isDestroyed()) {
            return;
        }
        // Sent with empty parameters, so the marker does not depend on the current video id.
        mTaskStarter.startTask("https://discuss.example/v4/comment/getTipInfo", new ImgoHttpParams(),
                new ImgoHttpCallBack<CommentCornerMarker.DataBean>() {
                    @Override
                    public void previewCache(CommentCornerMarker.DataBean result) {
                    }

                    @Override
                    public void success(CommentCornerMarker.DataBean result) {
                        // A null body is handled like a failure: the marker is hidden.
                        if (result != null) {
                            handleCornerMarker(result.txt, result.bgColor);
                        } else {
                            handleCornerMarker(null, null);
                        }
                    }

                    @Override
                    public void failed(@Nullable CommentCornerMarker.DataBean result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                        handleCornerMarker(null, null);
                    }
                });
    }

    @WithTryCatchRuntime
    public void getComplaintList() {
        // Fills the complaint reasons once per call; nothing here ties the call to the comment
        // load.
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("platform", "android");
        if (isBranchVideo) {
            p.put("isIntact", 8);
        }
        mTaskStarter.startTask("https://discuss.example/v4/comment/reasonList", p,
                new ImgoHttpCallBack<ComplaintChoosenEntity.Data>() {
                    @Override
                    public void previewCache(ComplaintChoosenEntity.Data result) {
                    }

                    @Override
                    public void success(ComplaintChoosenEntity.Data result) {
                        // The reason list is replaced only by a non-empty list, so an empty reply
                        // keeps the previous choices, or null if none was ever loaded.
                        if (result != null) {
                            if (result.list != null && result.list.size() > 0) {
                                mChoosens = result.list;
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable ComplaintChoosenEntity.Data result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                        super.failed(result, code, bizCode, message, tr);
                        // The server message is shown as a toast only when it is not empty and
                        // AgeDataModel reports the default mode.
                        if (!TextUtils.isEmpty(message)) {
                            if (AgeDataModel.getInstance().isDefaultMode()) {
                                ToastUtil.showToastShort(message);
                            }
                        }
                    }
                });
    }


    /**
     * 对评论点赞
     *
     * @param comment
     */
    @WithTryCatchRuntime
    public void fPraiseComment(final CommentEntity.Data.Comment comment) {
        // The row and the local praise cache change first, so the UI shows the praise even when
        // the request is skipped below or fails later.
        comment.isPraise = true;
        comment.praiseNum = handlePraiseNum(comment.praiseNum, true);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Caches a praise record keyed by user uuid and comment id; handlePraiseStatus reads
            // these back to mark rows after each page loads.
            CacheManager.getManager(mActivity).cacheCommentUpInfo(new CommentUpInfo(null, SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId)));
        }
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        // Comments with sourceType "2" are praised through the feed endpoint using thirdSourceId;
        // all others use the comment endpoint. The reply is ignored, so local state is never
        // rolled back.
        if ("2".equals(comment.sourceType)) {
            ImgoHttpParams p = new ImgoHttpParams();
            p.put("feedId", comment.thirdSourceId);
            p.put("cntp", ReportParamsManager.getInstance().pvFpn);
            p.put("commentId", String.valueOf(comment.commentId));
            mTaskStarter.withFlag(true).startTask("https://community.example/feed/addPraise", p, new ImgoHttpCallBackNoResult());
        } else {
            ImgoHttpParams p = new ImgoHttpParams();
            p.put("platform", "android");
            p.put("subjectType", "rallerel2014");
            p.put("subjectId", mVideoId);
            p.put("commentId", String.valueOf(comment.commentId));
            if (isBranchVideo) {
                p.put("isIntact", 8);
            }
            mTaskStarter.withFlag(true).startTask("https://discuss.example/v4/comment/up", p, new ImgoHttpCallBackNoResult());
        }
    }

    /**
     * 取消对评论的点赞
     *
     * @param comment
     */
    @WithTryCatchRuntime
    public void fCancelPraiseComment(final CommentEntity.Data.Comment comment) {
        // Mirrors fPraiseComment: the count and flag change before any request is sent.
        comment.isPraise = false;
        comment.praiseNum = handlePraiseNum(comment.praiseNum, false);
        if (SessionManager.getInstance().getUserInfo() != null) {
            List<CommentUpInfo> infos = CacheManager.getManager(mActivity).getCacheCommentUpInfoList(SessionManager.getInstance().getUserInfo().uuid, String.valueOf(comment.commentId));
            // The cached record is removed only when exactly one match is found; zero or several
            // matches leave the cache as it is.
            if (infos != null && infos.size() == 1) {
                CommentUpInfo info = infos.get(0);
                if (info != null) {
                    CacheManager.getManager(mActivity).clearCommentUpInfo(info);
                }
            }
        }
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        // Same two routes as praising: feed comments by thirdSourceId, all others by comment id.
        if ("2".equals(comment.sourceType)) {
            ImgoHttpParams p = new ImgoHttpParams();
            p.put("feedId", comment.thirdSourceId);
            p.put("cntp", ReportParamsManager.getInstance().pvFpn);
            p.put("commentId", String.valueOf(comment.commentId));
            mTaskStarter.withFlag(true).startTask("https://community.example/feed/removePraise", p, new ImgoHttpCallBackNoResult());
        } else {
            ImgoHttpParams p = new ImgoHttpParams();
            p.put("platform", "android");
            p.put("subjectType", "rallerel2014");
            p.put("subjectId", mVideoId);
            p.put("commentId", String.valueOf(comment.commentId));
            if (isBranchVideo) {
                p.put("isIntact", 8);
            }
            mTaskStarter.withFlag(true).startTask("https://discuss.example/v4/comment/unup", p, new ImgoHttpCallBackNoResult());
        }
    }

    /**
     * Set through setOuterComment; handleOuterComment inserts it when the target id is not found
     * at a movable position, then clears it.
     */
    private CommentEntity.Data.Comment mOuterComment;

    public void setOuterComment(CommentEntity.Data.Comment comment) {
        mOuterComment = comment;
    }

    /**
     * Returns the new count as a string. Examples: "" with praise gives "1"; "" with cancel gives
     * ""; "5" with praise gives "6"; "1" with cancel gives 0, which becomes ""; a non-integer
     * string such as "abc" comes back unchanged.
     */
    private String handlePraiseNum(String oldNum, boolean isPraise) {
        if (TextUtils.isEmpty(oldNum)) {
            return isPraise ? "1" : "";
        }
        int num = 0;
        try {
            num = Integer.parseInt(oldNum);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return oldNum;
        }
        if (isPraise) {
            num++;
        } else {
            num--;
        }
        // Counts of zero or below are shown as an empty string rather than "0".
        return num <= 0 ? "" : String.valueOf(num);
    }

    /**
     * 对评论投诉
     *
     * @param comment
     * @param choosen
     */
    @WithTryCatchRuntime
    public void fComplaint(CommentEntity.Data.Comment comment, final ComplaintChoosenEntity.Data.Choosen choosen) {
        // Reports nothing without a video id, a comment and a chosen reason; the reason's name and
        // id are sent together.
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(mVideoId) || comment == null || choosen == null) {
            return;
        }
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("platform", "android");
        p.put("subjectType", "rallerel2014");
        p.put("subjectId", mVideoId);
        p.put("commentId", String.valueOf(comment.commentId));
        p.put("content", choosen.name);
        p.put("reasonId", choosen.id);
        if (isBranchVideo) {
            p.put("isIntact", 8);
        }
        mTaskStarter.withFlag(true).startTask("https://discuss.example/v4/comment/report", p, new ImgoHttpCallBackNoResult());
    }

    /**
     * 删除自己评论，并调用接口
     *
     * @param comment
     */
    @WithTryCatchRuntime
    public void fDelete(CommentEntity.Data.Comment comment) {
        // The delete request is not awaited: the info view is hidden and the row removed at once.
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(mVideoId) || comment == null) {
            return;
        }
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("platform", "android");
        p.put("subjectType", "rallerel2014");
        p.put("subjectId", mVideoId);
        p.put("commentId", String.valueOf(comment.commentId));
        if (isBranchVideo) {
            p.put("isIntact", 8);
        }
        mTaskStarter.withFlag(true).startTask("https://discuss.example/v4/comment/delete", p, new ImgoHttpCallBackNoResult());
        if (mCommentCallback != null) {
            mCommentCallback.hideInfoView();
        }
        deleteComment(comment);
    }

    @WithTryCatchRuntime
    public void deleteComment(CommentEntity.Data.Comment comment) {
        if (comment == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).commentId == comment.commentId) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            mList.remove(index);
            if (mCommentCallback != null && mCommentCallback.getAdapter() != null) {
                mCommentCallback.getAdapter().notifyItemRemoved(index);
            }
            if (mVideoCallback != null) {
                mVideoCallback.delete(comment.commentId);
            }
        }
        // When exactly one row is left, the pull-to-refresh layout is hidden.
        if (mList.size() == 1) {
            if (mCommentCallback != null) {
                mCommentCallback.setPtrFlVisibility(View.GONE);
            }
        }
    }

    /**
     * 发布一条评论，可能是回复
     */
    @WithTryCatchRuntime
    public void sendComment(final String pos, String title, String content, final int type,
                            final long parentId, String images, String videoId) {
        // Sends a new comment, or a reply when parentId is non-zero. Images are attached only for
        // type 1 and a video id only for type 2.
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("platform", "android", ImgoHttpParams.Type.BODY);
        p.put("uuid", AppBaseInfoUtil.getUUId(), ImgoHttpParams.Type.BODY);
        p.put("ticket", AppBaseInfoUtil.getTicket(), ImgoHttpParams.Type.BODY);
        p.put("subjectType", "rallerel2014", ImgoHttpParams.Type.BODY);
        p.put("subjectId", mVideoId, ImgoHttpParams.Type.BODY);
        p.put("title", title, ImgoHttpParams.Type.BODY);
        p.put("content", content, ImgoHttpParams.Type.BODY);
        p.put("type", type);
        if (type == 1) {
            p.put("images", images, ImgoHttpParams.Type.BODY);
        } else if (type == 2) {
            p.put("video", videoId, ImgoHttpParams.Type.BODY);
        }
        // A parentId of 0 means a top-level comment, so no parentId is sent.
        if (parentId != 0) {
            p.put("parentId", parentId, ImgoHttpParams.Type.BODY);
        }
        if (isBranchVideo) {
            p.put("isIntact", 8);
        }
        mTaskStarter.startTask("https://discuss.example/v4/comment/add", p, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {

            @Override
            public void previewCache(CommentEntity.Data.Comment result) {
            }

            @Override
            public void success(CommentEntity.Data.Comment result) {
                if (result != null) {
                    if (mCommentCallback != null) {
                        // Both callbacks get the new comment's id for a top-level post and the
                        // parent's id for a reply.
                        mCommentCallback.sendCommentId(parentId == 0 ? result.commentId : parentId);
                    }
                    if (mVideoCallback != null) {
                        mVideoCallback.sendCommentId(parentId == 0 ? result.commentId : parentId);
                    }
                    // A successful post reloads the whole list from the topics step and asks the
                    // views to scroll to the top.
                    getHotTopics(true, true);
                    requestCreditsToast(mActivity.getResources().getString(R.string.toast_commentsuccess_str));
                }
                // The event is reported for any success, even with a null body; failure reports
                // the same event with "2" in place of "1".
                mCommentEvent.reportCommentData("23", pos, "11", "1", String.valueOf(type));
            }

            @Override
            public void failed(@Nullable CommentEntity.Data.Comment result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                super.failed(result, code, bizCode, message, tr);
                if (!TextUtils.isEmpty(message)) {
                    if (AgeDataModel.getInstance().isDefaultMode()) {
                        ToastUtil.showToastShort(message);
                    }
                }
                mCommentEvent.reportCommentData("23", pos, "11", "2", String.valueOf(type));
            }
        });
    }

    /**
     * 回复一条评论
     *
     * @param comment 上一级评论
     * @param content 回复内容
     */
    @WithTryCatchRuntime
    public void replyComment(final String pos, final CommentEntity.Data.Comment comment,
                             String content) {
        // comment must not be null; its commentId is read below without a check.
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("platform", "android", ImgoHttpParams.Type.BODY);
        p.put("uuid", AppBaseInfoUtil.getUUId(), ImgoHttpParams.Type.BODY);
        p.put("ticket", AppBaseInfoUtil.getTicket(), ImgoHttpParams.Type.BODY);
        p.put("subjectType", "rallerel2014", ImgoHttpParams.Type.BODY);
        p.put("subjectId", mVideoId, ImgoHttpParams.Type.BODY);
        p.put("content", content, ImgoHttpParams.Type.BODY);
        p.put("type", 0);
        p.put("parentId", comment.commentId, ImgoHttpParams.Type.BODY);
        if (isBranchVideo) {
            p.put("isIntact", 8);
        }
        mTaskStarter.startTask("https://discuss.example/v4/comment/add", p, new ImgoHttpCallBack<CommentEntity.Data.Comment>() {

            @Override
            public void previewCache(CommentEntity.Data.Comment result) {
            }

            @Override
            public void success(CommentEntity.Data.Comment result) {
                if (result != null) {
                    // The new reply goes first and at most one old reply is kept. Examples: old
                    // [a] gives [new, a]; old [a, b, c] gives [new, b]; a null or empty old list
                    // gives [new].
                    List<CommentEntity.Data.Comment.Reply> replies = new ArrayList<>();
                    CommentEntity.Data.Comment.Reply reply = new CommentEntity.Data.Comment.Reply();
                    reply.user = result.user;
                    reply.toUser = result.toUser;
                    reply.commentId = result.commentId;
                    reply.content = result.content;
                    reply.praiseNum = result.praiseNum;
                    replies.add(reply);
                    // 保留原回复中的一条：只有一条时取第一条，否则取第二条
                    if (comment.replyList != null) {
                        if (comment.replyList.size() == 1) {
                            replies.add(comment.replyList.get(0));
                        } else if (comment.replyList.size() > 1) {
                            replies.add(comment.replyList.get(1));
                        }
                    }
                    // Replaces the reply list on the matching row in mList rather than appending
                    // to it.
                    appendReplyList(comment, replies);
                    requestCreditsToast(mActivity.getResources().getString(R.string.toast_commentsuccess_str));
                }
                mCommentEvent.reportCommentData("23", pos, "11", "1", "0");
            }

            @Override
            public void failed(@Nullable CommentEntity.Data.Comment result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                super.failed(result, code, bizCode, message, tr);
                if (!TextUtils.isEmpty(message)) {
                    if (AgeDataModel.getInstance().isDefaultMode()) {
                        ToastUtil.showToastShort(message);
                    }
                }
                mCommentEvent.reportCommentData("23", pos, "11", "2", "0");
            }
        });
    }

    /**
     * 将回复列表塞进上一级主评论的回复区域
     *
     * @param comment
     * @param replyList
     */
    @WithTryCatchRuntime
    public void appendReplyList(CommentEntity.Data.Comment comment, List<CommentEntity.Data.Comment.Reply> replyList) {
        // Does nothing for a null comment or a null or empty reply list.
        if (comment == null || replyList == null || replyList.size() == 0) {
            return;
        }
        CommentEntity.Data.Comment realComment = null;
        // Looks the row up by commentId, so the row stored in mList is updated even when the
        // argument is another instance with the same id. If no row matches, nothing is changed or
        // notified.
        for (int i = 0; i < mList.size(); i++) {
            CommentEntity.Data.Comment com = mList.get(i);
            if (com != null && com.commentId == comment.commentId) {
                realComment = com;
                break;
            }
        }
        if (realComment == null) {
            return;
        }
        realComment.replyList = replyList;
        if (mCommentCallback != null && mCommentCallback.getAdapter() != null) {
            mCommentCallback.getAdapter().notifyDataSetChanged();
        }
        if (mVideoCallback != null) {
            mVideoCallback.appendReply(comment.commentId);
        }
    }

    @WithTryCatchRuntime
    final void requestCreditsToast(final String msg) {
        if (mTaskStarter == null || isDestroyed()) {
            return;
        }
        ImgoHttpParams p = new ImgoHttpParams();
        p.put("type", 5);
        mTaskStarter.withFlag(true).startTask("https://rewards.example/credits/toast", p, new ImgoHttpCallBack<CreditsTaskToastEntity>() {
            @Override
            public void previewCache(CreditsTaskToastEntity result) {
            }

            @Override
            public void success(CreditsTaskToastEntity result) {
                if (null != result && result.hasToast()) {
                    String currentFpn;
                    // The page name depends on isInteract and is used both for the report and for
                    // the credits toast.
                    if (isInteract) {
                        currentFpn = "v_interactPlay";
                        ReportManager.getInstance().reportCv("c_successtasktoast", "v_interactPlay", null);
                    } else {
                        currentFpn = "v_play";
                        ReportManager.getInstance().reportCv("c_successtasktoast", "v_play", null);
                    }
                    CreditsToastManager.getInstance().showToast(mActivity, result, 5, currentFpn);
                } else {
                    if (AgeDataModel.getInstance().isDefaultMode()) {
                        ToastUtil.showToastShort(msg);
                    }
                }
            }

            @Override
            public void failed(@Nullable CreditsTaskToastEntity result, int code, int bizCode, @Nullable String message, @Nullable Throwable tr) {
                if (AgeDataModel.getInstance().isDefaultMode()) {
                    ToastUtil.showToastShort(msg);
                }
            }
        });
    }

    protected void onHandleMessage(Message msg) {
        // Runs on the handler's looper; each case calls one request method.
        switch (msg.what) {
            case MSG_GET_HOT_TOPICS:
                // Scrolling happens before clearData, while the old rows are still in place.
                if (mVideoCallback != null) {
                    mVideoCallback.scrollToTop(msg.obj instanceof Boolean && (boolean) msg.obj);
                }
                if (mCommentCallback != null) {
                    mCommentCallback.scrollToTop(msg.obj instanceof Boolean && (boolean) msg.obj);
                }
                // Clearing bumps the generation before the first request of the new load is sent,
                // so replies from the old load are ignored from here on.
                clearData();
                if (mCommentCallback != null) {
                    mCommentCallback.addEmptyHeadView();
                }
                // Starts the chain: topics, then hot comments and the corner marker, then the
                // first new-comment page.
                requestHotTopics();
                break;
            case MSG_GET_HOT_COMMENTS:
                // Only FLAG_GET_NEW_COMMENTS_IMMEDIATELY sets needRequestNewComments.
                // FLAG_GET_HOT_COMMENTS_ONLY and FLAG_GET_COMMENTS_LOAD_MORE leave it false.
                boolean needRequestNewComments = msg.arg1 == FLAG_GET_NEW_COMMENTS_IMMEDIATELY;
                requestHotComments(needRequestNewComments);
                break;
            case MSG_GET_NEW_COMMENTS:
                // arg1 is passed through as the flag given to getNewComments.
                requestNewComments(msg.arg1);
                break;
            case MSG_GET_CORNER_MARKER:
                requestCornerMarker();
                break;
            default:
                break;
        }
    }

    /**
     * An empty text hides the marker. Otherwise the text is set on a rounded background in
     * bgColor, defaulting to "#FF4500" when bgColor is empty.
     */
    private void handleCornerMarker(String txt, String bgColor) {
        if (TextUtils.isEmpty(txt)) {
            shouldShowCornerMarker = false;
        } else {
            shouldShowCornerMarker = true;
            if (TextUtils.isEmpty(bgColor)) {
                bgColor = "#FF4500";
            }
            if (mTvCornerMarker != null) {
                mTvCornerMarker.setText(txt);
            }
            GradientDrawable gd = new GradientDrawable();
            // The 8dp corner radius is converted to pixels for the activity's screen.
            gd.setCornerRadius(ScreenUtil.dip2px(mActivity, 8));
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot parse.
            gd.setColor(Color.parseColor(bgColor));
            if (mTvCornerMarker != null) {
                mTvCornerMarker.setBackground(gd);
            }
        }
        if (mTvCornerMarker != null) {
            mTvCornerMarker.setVisibility(shouldShowCornerMarker ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Target id and destination index read by handleOuterComment; both are reset to 0 once it
     * runs.
     */
    public long outerCommentId;
    int mNewOuterCommentPos;

    /**
     * 将外部指定的评论移动或插入到 mNewOuterCommentPos 位置
     */
    final void handleOuterComment() {
        // Example: the id is found at index 5 and mNewOuterCommentPos is 2, so the row leaves 5
        // and goes in at 2, and the rows that were at 2 to 4 shift to 3 to 5. A match at index 0
        // or no match falls back to inserting mOuterComment, if it is set.
        int oldPos = -1;
        CommentEntity.Data.Comment outerComment = null;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).commentId == outerCommentId) {
                oldPos = i;
                outerComment = mList.get(i);
                break;
            }
        }
        if (oldPos > 0 && outerComment != null) {
            mList.remove(oldPos);
            // mNewOuterCommentPos must be between 0 and the list size, or List.add throws
            // IndexOutOfBoundsException.
            mList.add(mNewOuterCommentPos, outerComment);
        } else if (mOuterComment != null) {
            mList.add(mNewOuterCommentPos, mOuterComment);
        }
        if (mCommentCallback != null && mCommentCallback.getAdapter() != null) {
            mCommentCallback.getAdapter().notifyDataSetChanged();
        }
        if (mVideoCallback != null) {
            mVideoCallback.doneInAll(false);
        }
        // All three fields are reset so a later call does not reuse an old target.
        outerCommentId = 0;
        mNewOuterCommentPos = 0;
        mOuterComment = null;
    }

    @WithTryCatchRuntime
    final void formatCommentContent(List<CommentEntity.Data.Comment> commentList) {
        for (CommentEntity.Data.Comment comment : commentList) {
            if (comment == null) {
                continue;
            }
            if (!TextUtils.isEmpty(comment.content) && comment.content.contains("%20")) {
                comment.content = comment.content.replace("%20", " ");
            }
        }
    }

    @WithTryCatchRuntime
    final void handlePraiseStatus() {
        // 将本地缓存的评论点赞信息取出来设置到相应的评论数据上
        if (!SessionManager.isUserLogined() || isDestroyed() || SessionManager.getInstance().getUserInfo() == null) {
            return;
        }
        List<CommentUpInfo> commentUpInfos = CacheManager.getManager(mActivity).getCacheCommentUpInfoList(SessionManager.getInstance().getUserInfo().uuid);
        if (commentUpInfos == null || commentUpInfos.size() <= 0) {
            return;
        }
        // Compares every cached record with every row, matching the cached id string against
        // commentId as a string.
        for (CommentUpInfo info : commentUpInfos) {
            if (null == info) {
                continue;
            }
            for (CommentEntity.Data.Comment comment : mList) {
                if (null == comment) {
                    continue;
                }
                if (!TextUtils.isEmpty(info.getCommentId())) {
                    if (info.getCommentId().equals(String.valueOf(comment.commentId))) {
                        comment.isPraise = true;
                    }
                }
            }
        }
    }

    /**
     * Set from the argument of getHotTopics on each reload request.
     */
    public boolean shouldReport;

    @WithTryCatchRuntime
    public void closeAd() {
        int position = -1;
        for (CommentEntity.Data.Comment comment : mList) {
            if (comment == null) {
                continue;
            }
            if (comment.viewType == 100) {
                position = mList.indexOf(comment);
                break;
            }
        }
        if (position != -1) {
            mList.remove(position);
        }
        if (mCommentCallback != null) {
            mCommentCallback.closeAd(position);
        }
        if (mVideoCallback != null) {
            mVideoCallback.closeAd();
        }
    }

    /**
     * Stops the tasks only while the activity is finishing; onDestroy stops them whether or not it
     * is.
     */
    public void stopTask() {
        if (mActivity != null && mActivity.isFinishing()) {
            if (mTaskStarter != null) {
                mTaskStarter.stopTasks(null);
            }
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() {
        if (mTaskStarter != null) {
            mTaskStarter.stopTasks(null);
        }
    }

    /**
     * Either may be null; every use in this class checks before calling.
     */
    VideoCallback mVideoCallback;
    CommentCallback mCommentCallback;

    public void setCommentCallback(CommentCallback callback) {
        mCommentCallback = callback;
    }

    public void setVideoCallback(VideoCallback callback) {
        mVideoCallback = callback;
    }

    /**
     * List-side listener: it is given the adapter to notify after mList changes, along with
     * loading, scrolling and ad events.
     */
    public interface CommentCallback {
        void clearData();

        void addEmptyHeadView();

        void closeAd(int pos);

        PlayerRecyclerAdapter<CommentEntity.Data.Comment> getAdapter();

        void setPtrFlVisibility(int visibility);

        void newCommentDone(boolean hasComments);

        void hideInfoView();

        void sendCommentId(long commentId);

        void scrollToTop(boolean autoScroll);
    }

    /**
     * Video-side listener: it gets per-page deltas (loadMoreHot, nextPage) and single-comment
     * events, not the whole mList.
     */
    public interface VideoCallback {
        void clearData();

        void closeAd();

        void delete(long commentId);

        void appendReply(long commentId);

        void loadMoreHot(List<CommentEntity.Data.Comment> list, boolean hasNextPage);

        void sendCommentId(long commentId);

        void nextPage(List<CommentEntity.Data.Comment> list);

        void doneInAll(boolean hasComments);

        void scrollToTop(boolean autoScroll);
    }

    /**
     * Actions a comment row can raise, such as praise, deletion, complaint, sharing, ad loading
     * and navigation.
     */
    public interface CommentInfoCallback {
        void dispatchTouch();

        void getNextPageHotComment();

        void showLogin();

        void delete(CommentEntity.Data.Comment comment);

        void complaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen choosen);

        void popCommentDetailList(CommentEntity.Data.Comment currentComment, boolean arrowUp);

        void praise(CommentEntity.Data.Comment comment);

        void cancelPraise(CommentEntity.Data.Comment comment);

        void gotoMagnifierVideo(CommonViewHolder holder, String videoId, String clipId, String title, String partId);

        List<ComplaintChoosenEntity.Data.Choosen> getComplaintChoosens();

        void goShare(ShareInfo info, CommentEntity.Data.Comment comment, boolean isFirstLevel);

        void notifyItemChanged(int position, long bizId);

        void requestAd(int type, int page, RelativeLayout container, int adIndex, int adWidth);

        void toUser(CommentEntity.Data.Comment.User user);

        void setImageAdapter(PlayerInfoItemRecyclerView recyclerView, String imgStr, List<CommentEntity.Data.Comment.Image> imgList, CommentEntity.Data.Comment comment);

        void gotoFantuanUserHomepage(String userId, int source, String fpn);

        void gotoFantuanTopicDetail(String topicId, String fpn);

        void gotoFantuanTopicList(String videoId, String fpnTail);
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep CommentData alive.
     */
    private static class InnerHandler extends Handler {

        private WeakReference<CommentData> ref;

        InnerHandler(CommentData data) {
            ref = new WeakReference<>(data);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ref == null) {
                return;
            }
            CommentData data = ref.get();
            // Once CommentData has been collected, pending messages are dropped.
            if (data == null) {
                return;
            }
            data.onHandleMessage(msg);
        }
    }
}
