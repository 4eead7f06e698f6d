/*
 * Drives the rating and comment part of a game detail page: it fetches the game's score breakdown,
 * pages through the comment list, sends a like for a comment and posts a new review, reporting
 * each outcome to the attached CommentView. Each public request method packs its arguments into a
 * closure and hands it to LibTryCatchRuntimeAspect.excuteWithTryCatch, and the closure's run calls
 * the matching static body method. The body builds HttpParams or a JSON body and starts an HTTP
 * task through the TaskStarter. The comment list accumulates in mPreEntity with the paging
 * position in currentCursor. Each loaded page goes through DataWrapperTask on a background thread
 * before the view sees it.
 */
package com.talvibex.reconfiguration.activity.details.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.talvibex.reconfiguration.activity.details.bean.CommentResponse;
import com.talvibex.reconfiguration.activity.details.bean.CommentResponseBean;
import com.talvibex.reconfiguration.activity.details.bean.CommentScoreRateBean;
import com.talvibex.reconfiguration.activity.details.bean.CommentUpBean;
import com.talvibex.reconfiguration.activity.details.comment.CommentView;
import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.db.LikeCommentHelper;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.aspectj.lang.JoinPoint;

/**
 * 打分评论组件表现逻辑层
 **/
public class CommentPresenter extends BasePresenter<CommentView> {
    /**
     * Log tag shared by the request bodies and their callbacks.
     */
    private static final String tag = "detail_CommentPresenter";
    //评论列表
    CommentResponse mPreEntity = new CommentResponse();
    //评分列表
    CommentScoreRateBean mScoreBean;
    /**
     * Handle of the comment-list request in flight; the next list request cancels it first, so
     * only the newest request can deliver a page.
     */
    private HttpRequest mCommentListTag;
    private boolean isTest = false;
    public static final int ERROR_CODE_BASE = 4096;
    /**
     * Equals 4096 + 1 = 4097; reported to the view with a null message when the local like record
     * already holds this user and comment, and no request is sent.
     */
    public static final int ERROR_LIKED_DUPLICATE = ERROR_CODE_BASE + 1;

    // join point descriptors used by the try-catch aspect
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_3;

    static {
        // Fills the join-point descriptors before any public method runs, because each one passes
        // its descriptor to makeJP.
        ajc$preClinit();
    }

    /**
     * Builds one static join-point descriptor per wrapped public method, recording its name,
     * declaring class, parameter types and names, and void return type.
     */
    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommentPresenter.java", CommentPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getGameScores",
                "com.talvibex.reconfiguration.activity.details.presenter.CommentPresenter", "java.lang.String",
                "gameid", "", "void"), 70);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("21", "requestCommentList",
                "com.talvibex.reconfiguration.activity.details.presenter.CommentPresenter",
                "java.lang.String:java.lang.String:boolean", "gameid:userid:reset", "", "void"), 102);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "like", "com.talvibex.reconfiguration.activity.details.presenter.CommentPresenter",
                "java.lang.String:boolean:int:java.lang.String:java.lang.String:java.lang.String",
                "commentId:like:position:gameid:userid:ticket", "", "void"), 180);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "postComment",
                "com.talvibex.reconfiguration.activity.details.presenter.CommentPresenter",
                "java.lang.String:long:int:java.lang.String:float:java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                "content:commentId:positon:userid:score:parentId:gameid:ticket:subjectTitle", "", "void"), 250);
    }

    public CommentPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * Returns the same object that DataWrapperTask hands to the view after a load, so a change
     * made through one is seen through the other.
     */
    public CommentResponse getCommentListEntity() {
        return mPreEntity;
    }

    /**
     * Body of getGameScores: sends the game id and keeps the returned score bean in mScoreBean
     * before telling the view. Cached previews are ignored.
     */
    static final void getGameScores_aroundBody0(final CommentPresenter presenter, String gameid, JoinPoint joinPoint) {
        TaskStarter starter = presenter.getTaskStarter();

        HttpParams params = new HttpParams();
        params.put("", gameid);

        starter.setHttpWholeResponse(true).startTask("https://cmop.cyvenor.com/f/v3/game/getGameScore", params, new HttpCallBack<CommentScoreRateBean>() {
            @Override
            public void previewCache(CommentScoreRateBean commentScoreRateBean) {

            }

            /**
             * 获取游戏评分接口成功回调
             * @param commentScoreRateBean
             */
            @Override
            public void success(CommentScoreRateBean commentScoreRateBean) {
                presenter.mScoreBean = commentScoreRateBean;
                if (presenter.isAttached()) {
                    presenter.getView().onRequestScoreRateSuccess(commentScoreRateBean);
                }
            }

            /**
             * 获取游戏评分接口失败回调
             * @param commentScoreRateBean
             * @param errCode
             * @param errLevel
             * @param errMsg
             * @param t
             */
            @Override
            public void failed(@Nullable CommentScoreRateBean commentScoreRateBean, int errCode, int errLevel, @Nullable String errMsg, @Nullable Throwable t) {
                if (presenter.isAttached()) {
                    // Passes errLevel, not errCode, together with the throwable's text; with no
                    // throwable the view gets the four-letter string "null".
                    presenter.getView().onRequestScoreRateFailed(errLevel, t == null ? "null" : t.toString());
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void getGameScores(String gameid) {
        try {
            // The join point carries gameid as its argument and the presenter as both this and
            // target.
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, gameid);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The order here must match the indexes that the closure's run reads back.
            Object[] args = {this, gameid, joinPoint};
            aspect.excuteWithTryCatch(new CommentPresenter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Lets any checked throwable from the aspect leave unchanged without a throws clause.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Body of requestCommentList: cancels the previous list request, works out the cursor and
     * requests one page of PAGE_SIZE comments.
     */
    static final void requestCommentList_aroundBody2(final CommentPresenter presenter, String gameid, final String userid, final boolean rest, JoinPoint joinPoint) {
        TaskStarter starter = presenter.getTaskStarter();

        if (presenter.mCommentListTag != null) {
            starter.cancel(presenter.mCommentListTag);
            presenter.mCommentListTag = null;
        }

        HttpParams params = new HttpParams();
        // The user id is sent only when it is known; the game id and page size are always sent.
        if (null != userid) {
            params.put("userId", userid);
        }
        params.put("", gameid);
        params.put(PARAMS_PAGE_SIZE, PAGE_SIZE);
        // A reset sets the cursor to -1, so the check below sends no cursor and the first page is
        // requested. A cursor of 0 is not sent either, because only values above 0 are.
        if (rest) {
            presenter.currentCursor = -1;
        }
        if (presenter.currentCursor > 0) {
            params.put(PARAMS_CURSOR, presenter.currentCursor);
        }
        presenter.mCommentListTag = starter.setTimeout(HTTP_TIMEOUT).startTask("https://cmop.cyvenor.com/game/api/center/comment/list",
                params, new HttpCallBack<CommentResponse>() {
                    /**
                     * 请求得到评论列表数据时回调
                     * @param commentResponse
                     */
                    @Override
                    public void success(CommentResponse commentResponse) {
                        if (presenter.isAttached() && commentResponse != null) {
                            if (commentResponse.getList() != null && !commentResponse.getList().isEmpty()) {
                                // Keeps the cursor the server returned so the next
                                // requestMoreComment continues from there.
                                presenter.currentCursor = commentResponse.getCursor();
                                Log.d(tag, "currentPage = " + presenter.currentCursor);
                                // With rest false the new page is appended to the kept list; with
                                // rest true the kept response is replaced by this one.
                                if (rest == false) {
                                    presenter.mPreEntity.getList().addAll(commentResponse.getList());
                                } else {
                                    presenter.mPreEntity = commentResponse;
                                }

                                // Hands the whole accumulated list, not only the new page, to
                                // LikeCommentHelper.wrapper on the thread pool, and the view
                                // receives the result in onPostExecute.
                                new DataWrapperTask(userid, presenter.getView()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, presenter.mPreEntity);
                            } else {
                                // An empty page while the cursor is still -1 means a reset load
                                // found nothing, so the view gets that empty response as a normal
                                // list. Any other empty page is treated as the end of the list.
                                if (presenter.currentCursor == -1) {
                                    presenter.getView().onRequestCommentListSuccess(commentResponse);
                                } else {
                                    presenter.getView().onNoMoreComment();
                                }
                            }
                        }
                    }

                    @Override
                    public void previewCache(CommentResponse commentResponse) {

                    }

                    /**
                     * 请求得到评论列表失败回调
                     */
                    @Override
                    public void failed(@Nullable CommentResponse commentResponse, int httpStatus, int code,
                                       @Nullable String message, @Nullable Throwable throwable) {
                        if (presenter.isAttached()) {
                            // Passes the third int argument, code, and not httpStatus.
                            presenter.getView().onRequestCommentListFailed(code, message);
                        }
                    }
                });
    }

    /**
     * Synchronized on the presenter for the whole aspect call. The join point here is built with
     * no arguments, unlike getGameScores.
     */
    @WithTryCatchRuntime
    public synchronized void requestCommentList(String gameid, final String userid, final boolean rest) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_1, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The Boolean is boxed through Conversions so it fits the Object array; the closure
            // unboxes it from index 3.
            Object[] args = {this, gameid, userid, org.aspectj.runtime.internal.Conversions.booleanObject(rest), joinPoint};
            aspect.excuteWithTryCatch(new CommentPresenter$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Loads the next page: rest is false, so the stored cursor is kept and the results are
     * appended.
     */
    public void requestMoreComment(String gameid, final String userid) {
        requestCommentList(gameid, userid, false);
    }

    /**
     * Written by the list callback and read by the next request, so it is volatile. It starts at 0
     * until a reset or a response changes it.
     */
    volatile long currentCursor;
    /**
     * Each list request asks for 15 comments.
     */
    private static final int PAGE_SIZE = 15;
    /**
     * Timeout passed to setTimeout for the list and like requests; postComment passes the literal
     * 5000 itself.
     */
    private static final int HTTP_TIMEOUT = 5000;

    /**
     * Body of like: returns at once when no view is attached, because the duplicate check below
     * needs the view's context.
     */
    static final void like_aroundBody4(final CommentPresenter presenter, final String commentid, final boolean like, final int postion, String gameid, final String userid, final String ticket, JoinPoint joinPoint) {
        if (!presenter.isAttached())
            return;

        // Looks up the local like record for this user and comment; a hit ends the call with
        // ERROR_LIKED_DUPLICATE and no network request.
        boolean isLike = LikeCommentHelper.isLike(presenter.getView().getViewContext(), userid, commentid);
        Log.d(tag, "isLike = " + isLike + " , commentid =" + commentid);
        if (isLike) {
            presenter.getView().onRequestUpFailed(ERROR_LIKED_DUPLICATE, null);
            return;
        }

        TaskStarter starter = presenter.getTaskStarter();
        HttpParams params = new HttpParams();
        HashMap<String, String> likeparams = new HashMap<String, String>();
        likeparams.put("ticket", ticket);
        likeparams.put("", commentid);
        likeparams.put("gameId", gameid);
        likeparams.put("userId", userid);
        likeparams.put("device", "android");
        likeparams.put("appVersion", AppBaseInfoUtil.getVersionName());
        likeparams.put("platform", "android");
        likeparams.put("mac", AppBaseInfoUtil.getMacAddress());
        likeparams.put("osType", "android");
        // The like fields travel as one JSON object in the request body instead of as separate
        // request parameters.
        String jsonParams = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(likeparams);
        params.setBodyJson(jsonParams);
        starter.setTimeout(HTTP_TIMEOUT).setHttpWholeResponse(true).startTask("https://cmop.cyvenor.com/f/v3/game/likeReview",
                params, new HttpCallBack<CommentUpBean>() {
                    /**
                     * 请求得到点赞成功结果时回调
                     * @param commentUpBean
                     */
                    @Override
                    public void success(CommentUpBean commentUpBean) {
                        if (presenter.isAttached()) {
                            // A null bean on success is shown as code -1 with a fixed message
                            // asking the user to try again later.
                            if (commentUpBean == null) {
                                presenter.getView().onRequestUpFailed(-1, "服务器开小差，请稍后再试。");
                                return;
                            }

                            // Result "200" reports success along with the list position, and "201"
                            // reports failure with the server's message. A null result or any
                            // other value sends nothing to the view.
                            if (null != commentUpBean.result) {
                                if (commentUpBean.result.equals("200")) {
                                    presenter.getView().onRequestUpSuccess(commentUpBean, postion);
                                } else if (commentUpBean.result.equals("201")) {
                                    presenter.getView().onRequestUpFailed(201, commentUpBean.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void previewCache(CommentUpBean commentUpBean) {

                    }

                    /**
                     * 请求得到点赞失败结果时回调
                     * @param commentUpBean
                     * @param httpStatus
                     * @param code
                     * @param message
                     * @param throwable
                     */
                    @Override
                    public void failed(@Nullable CommentUpBean commentUpBean, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                        // Logs both status values; only code and message reach the view.
                        Log.d(tag, "httpStatus = " + httpStatus + " , code = " + code);
                        if (null != throwable) {
                            Log.d(tag, "" + throwable.toString());
                        }
                        if (presenter.isAttached()) {
                            presenter.getView().onRequestUpFailed(code, message);
                        }
                    }
                });
    }

    /**
     * Entry point for like: the flag and position are boxed into indexes 2 and 3 of the closure
     * array.
     */
    @WithTryCatchRuntime
    public void like(final String commentid, final boolean like, final int postion, String gameid, final String userid, final String ticket) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_2, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, commentid, org.aspectj.runtime.internal.Conversions.booleanObject(like), org.aspectj.runtime.internal.Conversions.intObject(postion), gameid, userid, ticket, joinPoint};
            aspect.excuteWithTryCatch(new CommentPresenter$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    /**
     * JSON field names used by the post-comment request body.
     */
    private static final String PARAMS_PARENTID = "parentId";
    private static final String PARAMS_COMMENTID = "commentId";
    private static final String PARAMS_CONTENT = "content";
    private static final String PARAMS_SUBJECT_ID = "subjectId";
    private static final String PARAMS_PLATFORM = "platform";
    private static final String PARAMS_UUID = "uuid";
    private static final String PARAMS_TICKET = "ticket";
    private static final String PARAMS_SUBJECT_TYPE = "subjectType";

    private static final String PARAMS_SUBJECT_TITLE = "subjectTitle";

    private static final String PARAMS_PAGE = "pageNo";

    /**
     * Request field that carries the paging cursor; it is sent only when the cursor is above 0.
     */
    private static final String PARAMS_CURSOR = "cursor";

    /**
     * Request field that carries PAGE_SIZE.
     */
    private static final String PARAMS_PAGE_SIZE = "pageSize";

    private static final String GH_SUBJECT_TYPE = "playgame";

    /**
     * Body of postComment: builds a JSON body with game, ticket, content, title, platform, device
     * and user fields plus the score. parentId is added only when one is given, so a top-level
     * review omits it.
     */
    static final void postComment_aroundBody6(final CommentPresenter presenter, String content, long commentid, final int postion, String userid, float grade, @Nullable String parentid, String gameid, String ticket, String subjectTitle, JoinPoint joinPoint) {
        TaskStarter starter = presenter.getTaskStarter();
        HttpParams params = new HttpParams();

        HashMap<String, Object> commentparams = new HashMap<String, Object>();
        commentparams.put("gameId", gameid);
        commentparams.put(PARAMS_TICKET, ticket);
        commentparams.put(PARAMS_CONTENT, content);
        commentparams.put(PARAMS_SUBJECT_TITLE, subjectTitle);
        commentparams.put(PARAMS_PLATFORM, "android");
        commentparams.put("mac", AppBaseInfoUtil.getMacAddress());
        commentparams.put("osType", "android");
        commentparams.put("userId", userid);
        commentparams.put("score", grade);
        if (null != parentid) {
            commentparams.put(PARAMS_PARENTID, parentid);
        }
        // The map holds mixed value types, so Gson writes the score as a JSON number and the other
        // values as strings.
        String jsonParams = new GsonBuilder().enableComplexMapKeySerialization().create().toJson(commentparams);

        params.setBodyJson(jsonParams);
        starter.setTimeout((int) 5000).setHttpWholeResponse(true).startTask("https://cmop.cyvenor.com/f/v3/game/reviewGame",
                params, new HttpCallBack<CommentResponseBean>() {
                    @Override
                    public void previewCache(CommentResponseBean commentResultBean) {

                    }

                    @Override
                    public void success(CommentResponseBean commentResultBean) {
                        // Success needs both a bean and its data. Result "201" goes to
                        // onRequestUpFailed with code 0, and any other result gives
                        // onCommentSuccess with the new comment id.
                        if (commentResultBean != null && commentResultBean.data != null) {
                            if (presenter.isAttached()) {
                                if (commentResultBean.result.equals("201")) {
                                    presenter.getView().onRequestUpFailed(0, commentResultBean.msg);
                                } else {
                                    presenter.getView().onCommentSuccess(commentResultBean.data.commentId);
                                }
                            }
                        } else {
                            if (presenter.isAttached()) {
                                // Without data the view gets code 0 and the server's message, or
                                // "result is null" when no bean arrived.
                                String msg = commentResultBean == null ? "result is null" : commentResultBean.msg;
                                presenter.getView().onCommentFailed(0, msg);
                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable CommentResponseBean commentResultContainerBean, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                        Log.d(tag, "postComment failed" + ", httpStatus = " + httpStatus + " , code = " + code);
                        if (null != throwable) {
                            Log.d(tag, "" + throwable.toString());
                        }
                        if (presenter.isAttached()) {
                            // Transport failures pass the code and message from the HTTP layer to
                            // onCommentFailed.
                            presenter.getView().onCommentFailed(code, message);
                        }
                    }
                });
    }

    /**
     * Entry point for postComment: the long, int and float are boxed into indexes 2, 3 and 5 of
     * the closure array.
     */
    @WithTryCatchRuntime
    public void postComment(String content, long commentid, final int postion, String userid, float grade, @Nullable String parentid, String gameid, String ticket, String subjectTitle) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_3, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, content, org.aspectj.runtime.internal.Conversions.longObject(commentid), org.aspectj.runtime.internal.Conversions.intObject(postion), userid,
                    org.aspectj.runtime.internal.Conversions.floatObject(grade), parentid, gameid, ticket, subjectTitle, joinPoint};
            aspect.excuteWithTryCatch(new CommentPresenter$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type lets callers write throw rethrow$(t).
        throw (T) thrown;
    }

    /**
     * Runs LikeCommentHelper.wrapper off the main thread and delivers the result on it. It holds
     * the context and view only through weak references, so a pending task does not keep them
     * alive.
     */
    static class DataWrapperTask extends AsyncTask<CommentResponse, Void, CommentResponse> {
        private WeakReference<Context> mContextRef;
        private WeakReference<CommentView> mViewRef;
        private String mUserId;

        public DataWrapperTask(String userid, CommentView view) {
            mUserId = userid;
            // With a null view both references stay null. The data then comes back unchanged and
            // is never delivered.
            if (null != view) {
                mContextRef = new WeakReference<>(view.getViewContext());
                mViewRef = new WeakReference<>(view);
            }
        }

        @Override
        protected CommentResponse doInBackground(CommentResponse... params) {
            if (params != null) {
                CommentResponse data = params[0];

                // The list is wrapped only while the context is still reachable. The reference is
                // cleared afterwards, so the task uses it once.
                if (mContextRef != null && mContextRef.get() != null && data != null) {
                    data.list = LikeCommentHelper.wrapper(mContextRef.get(), data.list, mUserId);
                    mContextRef.clear();
                }

                // Returns the same response object, with its list replaced when wrapping happened;
                // if the context was gone it is returned as received.
                return data;
            }

            return null;
        }

        @Override
        protected void onPostExecute(CommentResponse s) {
            // Delivers only while the view is still reachable, then clears the reference so the
            // view is notified at most once.
            if (s != null && mViewRef != null && mViewRef.get() != null) {
                mViewRef.get().onRequestCommentListSuccess(s);
                mViewRef.clear();
            }
        }
    }
}
