/*
 * Drives the network work of a game detail page: recommended games, game details, follow status,
 * following a game, and resolving a playable video address, each reported to a caller-supplied
 * callback or listener. Every request goes through the TaskStarter given to the constructor. Most
 * methods are thin wrappers that pack this, their arguments and an AspectJ join point into an
 * Object array, wrap it in a closure and pass it to LibTryCatchRuntimeAspect.excuteWithTryCatch;
 * the closure's run calls the matching static Body method. Video lookup is chained: the auth reply
 * from requestVideoUrl triggers requestRealUrl, whose reply goes to the stored mVideoUrlListener.
 */
package com.talvibex.reconfiguration.activity.details.detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.activity.details.presenter.DetailPagePresenterCallback;
import com.talvibex.reconfiguration.activity.details.presenter.FollowCallback;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerAuthRouterEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.talvibex.reconfiguration.entity.RandomRecommendGameEntity;
import com.talvibex.reconfiguration.entity.details.FollowEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.MGLog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskStarter;

import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class DetailPagePresenter {
    /**
     * Sent as the "position" value of every recommend-game request.
     */
    private static final int DEFAULT_POSITION = 6;

    private boolean isRequesting = false;
    private boolean isTest = false;

    private Context mContext;
    private TaskStarter mTaskStarter;
    /**
     * Handle of the current detail request; requestDetailInfoBody cancels it before starting
     * another, so at most one detail request is tracked at once.
     */
    private HttpRequest mDetailTag;

    private HttpRequest mAuthTaskTag;
    /**
     * Handle of the current route request; requestRealUrlBody cancels and replaces it each time
     * the auth step succeeds.
     */
    private HttpRequest mRouterTaskTag;
    /**
     * Handle of the current follow request; followBody cancels it before sending a new one.
     */
    private HttpRequest mFollowTag;

    /**
     * Auth reply from the latest successful requestVideoUrl; overwritten on each success and left
     * as it was on failure.
     */
    PlayerAuthDataEntity mAuthData;

    private static final String tag = "DetailPagePresenter";

    public static final String PARAM_PLAYER_FORMAT = "";
    /**
     * Key under which requestVideoUrlBody sends the play type.
     */
    public static final String PARAM_PLAY_TYPE = "playType";

    /**
     * With a null taskStarter every network method here does nothing and never calls its callback;
     * setGameCoverImage still works because it does not use the starter.
     */
    public DetailPagePresenter(Context context, TaskStarter taskStarter) {
        this.mContext = context;
        this.mTaskStarter = taskStarter;
    }

    boolean isRequesting() {
        return this.isRequesting;
    }

    /**
     * Reports once through callback.onComplete: the entity on success, null on failure, so callers
     * must treat null as no result. Cached previews are ignored, and no handle is kept, so
     * overlapping calls all run and each answers its own callback.
     */
    public void requestRecommendGame(final RequestRecommendGameCallback callback) {
        if (mTaskStarter != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("position", DEFAULT_POSITION);

            mTaskStarter.startTask("http://gamehall.example/game/api/center/cnxh/list", httpParams, new com.cyvenor.task.http.HttpCallBack<RandomRecommendGameEntity>() {
                @Override
                public void previewCache(RandomRecommendGameEntity data) {

                }

                @Override
                public void success(RandomRecommendGameEntity data) {
                    if (callback != null) {
                        callback.onComplete(data);
                    }
                }

                @Override
                public void failed(@Nullable RandomRecommendGameEntity data, int errorType, int resultCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    super.failed(data, errorType, resultCode, errorMsg, throwable);
                    if (callback != null) {
                        callback.onComplete(null);
                    }
                }
            });
        }
    }

    // 通过切面在 try-catch 中执行方法体
    @WithTryCatchRuntime
    public void requestDetailInfo(final String gameId, final DetailPagePresenterCallback callback) {
        // The values order (presenter, gameId, callback, join point) must match the indices
        // RequestDetailInfoClosure.run casts. Anything thrown out of the aspect reaches the catch
        // and is thrown again unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(requestDetailInfoJoinPoint, this, this, gameId, callback);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, gameId, callback, joinPoint};
            aspect.excuteWithTryCatch(new RequestDetailInfoClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw in front only ends this method's flow while the
            // original Throwable, checked or not, propagates without a throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Asks the starter to cancel any detail request still held in mDetailTag, then starts a new
     * one and stores its handle, so a second call replaces the first instead of being tracked
     * beside it.
     */
    static final void requestDetailInfoBody(DetailPagePresenter presenter, final String gameId, final DetailPagePresenterCallback callback, JoinPoint joinPoint) {
        MGLog.d(tag, "gameid = " + gameId);

        if (presenter.mTaskStarter != null) {
            if (presenter.mDetailTag != null) {
                presenter.mTaskStarter.cancel(presenter.mDetailTag);
                presenter.mDetailTag = null;
            }

            ImgoHttpParams httpParams = new ImgoHttpParams();
            httpParams.put("", gameId);
            httpParams.put("num", 10);

            presenter.mDetailTag = presenter.mTaskStarter.startTask("http://gamehall.example/f/v3/game/getGameInfo", httpParams, new com.cyvenor.task.http.HttpCallBack<GameDetailInfoBean>() {
                // Unlike the other requests in this class, cached data is forwarded, so the
                // callback can get onPreviewCache in addition to the success or failure call.
                @Override
                public void previewCache(GameDetailInfoBean data) {
                    if (callback != null) {
                        callback.onPreviewCache(data);
                    }
                }

                @Override
                public void success(GameDetailInfoBean data) {
                    MGLog.d(tag, "success.");
                    if (callback != null) {
                        callback.onRequestSuccess(data);
                    }
                }

                // Forwards data, errorType, resultCode and errorMsg; the Throwable is not passed
                // on.
                @Override
                public void failed(@Nullable GameDetailInfoBean data, int errorType, int resultCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    if (callback != null) {
                        callback.onRequestFailure(data, errorType, resultCode, errorMsg);
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void setGameCoverImage(String imgstr, ImageView view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setGameCoverImageJoinPoint, this, this, imgstr, view);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, imgstr, view, joinPoint};
            aspect.excuteWithTryCatch(new SetGameCoverImageClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A null or empty imgstr shows the widght_default drawable; any other text, even a single
     * space, goes to GHImageLoader.loadImageWithMango, since TextUtils.isEmpty only tests for null
     * or zero length. view is used on both paths and must not be null.
     */
    static final void setGameCoverImageBody(DetailPagePresenter presenter, String imgstr, ImageView view, JoinPoint joinPoint) {
        MGLog.d(tag, "imgstr = " + imgstr);

        if (imgstr == null || TextUtils.isEmpty(imgstr)) {
            view.setImageResource(R.drawable.widght_default);
        } else {
            GHImageLoader.getInstance().loadImageWithMango(view, imgstr);
        }
    }

    @WithTryCatchRuntime
    private String getUrl(String vid) {
        // The aspect's return value is cast to String, so it must be what GetUrlClosure.run
        // returns from getUrlBody.
        try {
            JoinPoint joinPoint = Factory.makeJP(getUrlJoinPoint, this, this, vid);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, vid, joinPoint};
            return (String) aspect.excuteWithTryCatch(new GetUrlClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the fixed source endpoint whatever vid is; the video id reaches the server as the
     * videoId parameter added in requestVideoUrlBody.
     */
    static final String getUrlBody(DetailPagePresenter presenter, String vid, JoinPoint joinPoint) {
        return "http://video.example/v8/video/getSource";
    }

    // 获取视频路由地址
    @WithTryCatchRuntime
    public void requestVideoUrl(final String vid, final RequestUrlListener listener) {
        try {
            JoinPoint joinPoint = Factory.makeJP(requestVideoUrlJoinPoint, this, this, vid, listener);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, vid, listener, joinPoint};
            aspect.excuteWithTryCatch(new RequestVideoUrlClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * First step of the video lookup. listener replaces mVideoUrlListener before the auth request
     * starts, so if two lookups overlap, every later result from either goes to the newest
     * listener. The auth request keeps no handle and is never cancelled here. With a null
     * mTaskStarter the listener is not even stored.
     */
    static final void requestVideoUrlBody(final DetailPagePresenter presenter, String vid, RequestUrlListener listener, JoinPoint joinPoint) {
        if (presenter.mTaskStarter != null) {
            String url = presenter.getUrl(vid);
            presenter.mVideoUrlListener = listener;
            ImgoHttpParams httpParams = new ImgoHttpParams();
            httpParams.put("videoId", vid);
            httpParams.put(PARAM_PLAY_TYPE, String.valueOf(4));
            httpParams.put(PARAM_PLAYER_FORMAT, "");

            presenter.mTaskStarter.setTimeout(5000).startTask(url, httpParams, new com.cyvenor.task.http.HttpCallBack<PlayerAuthDataEntity>() {


                @Override
                public void previewCache(PlayerAuthDataEntity data) {

                }

                // Stores the auth data and starts the route request at once; the listener hears
                // nothing until that second request answers.
                @Override
                public void success(PlayerAuthDataEntity data) {
                    MGLog.d(tag, "success auth.");
                    presenter.mAuthData = data;

                    presenter.requestRealUrl(data);
                }

                // Reports the fixed reason "Auth failed"; errorType, resultCode and errorMsg are
                // not passed to the listener.
                @Override
                public void failed(PlayerAuthDataEntity data, int errorType, int resultCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    MGLog.d(tag, "failed auth.");

                    if (presenter.mVideoUrlListener != null) {
                        presenter.mVideoUrlListener.failed("Auth failed");
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    private String getRouteUrl(PlayerAuthDataEntity data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(getRouteUrlJoinPoint, this, this, data);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, data, joinPoint};
            return (String) aspect.excuteWithTryCatch(new GetRouteUrlClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Appends the chosen source's url to the first entry of videoDomains with no separator. The
     * loop takes the first source whose definition is 2; if none matches, each entry overwrites
     * routerEntity, so the last wins. Example: definitions [1, 3, 2, 4] pick the third entry and
     * stop; [1, 3] pick the second. data, both lists and at least one domain must be present,
     * since they are read without checks and get(0) throws on an empty list. An empty videoSources
     * leaves routerEntity null and takes the else branch.
     */
    static final String getRouteUrlBody(DetailPagePresenter presenter, PlayerAuthDataEntity data, JoinPoint joinPoint) {
        String url = data.videoDomains.get(0);

        List<PlayerAuthRouterEntity> routerEntities = data.videoSources;
        PlayerAuthRouterEntity routerEntity = null;
        for (int i = 0; i < routerEntities.size(); i++) {

            if (routerEntities.get(i).definition == 2) {
                routerEntity = routerEntities.get(i);
                break;
            } else {
                routerEntity = routerEntities.get(i);
            }
        }
        if (routerEntity != null) {
            url += routerEntity.url;
        } else {
            url = "" + url;
        }

        return url;
    }

    /**
     * Listener from the latest requestVideoUrl call, read by the auth failure path and both route
     * callbacks; it is never cleared after a result.
     */
    RequestUrlListener mVideoUrlListener;

    @WithTryCatchRuntime
    final void requestRealUrl(PlayerAuthDataEntity data) {
        // Called from the auth success callback; the values order must match what
        // RequestRealUrlClosure.run casts.
        try {
            JoinPoint joinPoint = Factory.makeJP(requestRealUrlJoinPoint, this, this, data);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, data, joinPoint};
            aspect.excuteWithTryCatch(new RequestRealUrlClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Second step of the video lookup: builds the route URL, asks the starter to cancel a route
     * request still held in mRouterTaskTag, then sends the device id as "did" with
     * setHttpWholeResponse(true) chained before startTask and stores the new handle. The URL is
     * built before the cancel, so an exception there leaves the old request untouched.
     */
    static final void requestRealUrlBody(final DetailPagePresenter presenter, PlayerAuthDataEntity data, JoinPoint joinPoint) {
        if (presenter.mTaskStarter != null) {

            String url = presenter.getRouteUrl(data);
            if (presenter.mRouterTaskTag != null) {
                presenter.mTaskStarter.cancel(presenter.mRouterTaskTag);
                presenter.mRouterTaskTag = null;
            }

            HttpParams httpParams = new HttpParams();
            httpParams.put("did", AppBaseInfoUtil.getDeviceId());
            presenter.mRouterTaskTag = presenter.mTaskStarter.setHttpWholeResponse(true).startTask(url, httpParams, new com.cyvenor.task.http.HttpCallBack<PlayerRealUrlEntity>() {
                @Override
                public void previewCache(PlayerRealUrlEntity data) {

                }

                @Override
                public void success(PlayerRealUrlEntity data) {
                    // A non-null reply gives its info field to success as the final video URL; a
                    // null reply calls failed instead.
                    if (presenter.mVideoUrlListener != null) {
                        if (data != null) {
                            presenter.mVideoUrlListener.success(data.info);
                        } else {
                            presenter.mVideoUrlListener.failed("");
                        }
                    }
                }

                // The reason joins both codes, e.g. errorType 2 and resultCode 404 give
                // "httpStatus 2, code:404"; errorMsg and the Throwable are dropped.
                @Override
                public void failed(PlayerRealUrlEntity data, int errorType, int resultCode, @Nullable String errorMsg, @Nullable Throwable throwable) {

                    MGLog.d(tag, "failed requestRealUrl");
                    if (presenter.mVideoUrlListener != null) {
                        presenter.mVideoUrlListener.failed("httpStatus " + errorType + ", code:" + resultCode);
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void requestFollowStatus(final String gameId, String uuid, final FollowCallback callback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(requestFollowStatusJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, gameId, uuid, callback, joinPoint};
            aspect.excuteWithTryCatch(new RequestFollowStatusClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Unlike followBody, gameId and uuid go as default-placed parameters rather than
     * HttpParams.Type.BODY, and setHttpWholeResponse(false) is chained before startTask. No handle
     * is kept, so overlapping checks all run and each answers its own callback.
     */
    static final void requestFollowStatusBody(DetailPagePresenter presenter, String gameId, String uuid, final FollowCallback callback, JoinPoint joinPoint) {
        if (presenter.mTaskStarter != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("gameId", gameId);
            httpParams.put("uuid", uuid);

            presenter.mTaskStarter.setHttpWholeResponse(false).startTask("http://gamehall.example/f/game/follow/status", httpParams, new com.cyvenor.task.http.HttpCallBack<FollowEntity>() {
                @Override
                public void previewCache(FollowEntity data) {

                }

                @Override
                public void success(FollowEntity data) {
                    if (callback != null) {
                        callback.onRequestSuccess(data);
                    }
                }

                @Override
                public void failed(@Nullable FollowEntity data, int errorType, int resultCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    super.failed(data, errorType, resultCode, errorMsg, throwable);
                    if (callback != null) {
                        callback.onRequestFailed(resultCode, errorMsg);
                    }
                }
            });

        }
    }

    @WithTryCatchRuntime
    public void follow(final String gameId, String uuid, final FollowCallback callback) {
        try {
            JoinPoint joinPoint = Factory.makeJP(followJoinPoint, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] values = {this, gameId, uuid, callback, joinPoint};
            aspect.excuteWithTryCatch(new FollowClosure(values).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Sends gameId and uuid in the request body. A follow request still held in mFollowTag is
     * cancelled first and the new handle stored, so repeated calls leave only the newest tracked.
     * Results reach the same FollowCallback methods as requestFollowStatus.
     */
    static final void followBody(DetailPagePresenter presenter, String gameId, String uuid, final FollowCallback callback, JoinPoint joinPoint) {
        if (presenter.mTaskStarter != null) {
            if (presenter.mFollowTag != null) {
                presenter.mTaskStarter.cancel(presenter.mFollowTag);
                presenter.mFollowTag = null;
            }

            HttpParams httpParams = new HttpParams();
            httpParams.put("gameId", gameId, HttpParams.Type.BODY);
            httpParams.put("uuid", uuid, HttpParams.Type.BODY);

            presenter.mFollowTag = presenter.mTaskStarter.startTask("http://gamehall.example/f/game/follow", httpParams, new com.cyvenor.task.http.HttpCallBack<FollowEntity>() {
                @Override
                public void previewCache(FollowEntity data) {

                }

                @Override
                public void success(FollowEntity data) {
                    if (callback != null) {
                        callback.onRequestSuccess(data);
                    }
                }

                @Override
                public void failed(@Nullable FollowEntity data, int errorType, int resultCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    super.failed(data, errorType, resultCode, errorMsg, throwable);
                    if (callback != null) {
                        callback.onRequestFailed(resultCode, errorMsg);
                    }
                }
            });
        }
    }

    // 不声明受检异常而直接重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and a cast to a type variable is not
        // checked at run time, so the original Throwable is thrown as it is. The RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Gets the entity on success and null on failure, since the failed path calls
     * onComplete(null).
     */
    public interface RequestRecommendGameCallback {
        void onComplete(@Nullable RandomRecommendGameEntity data);
    }

    /**
     * Final result of the video lookup: success gets the route reply's info; failed gets "Auth
     * failed" from the auth step, the joined codes from the route step, or is called for a null
     * route reply.
     */
    public interface RequestUrlListener {
        void success(String url);

        void failed(String reason);
    }

    // AspectJ相关的
    private static JoinPoint.StaticPart requestDetailInfoJoinPoint = null;
    private static JoinPoint.StaticPart setGameCoverImageJoinPoint = null;
    private static JoinPoint.StaticPart getUrlJoinPoint = null;
    private static JoinPoint.StaticPart requestVideoUrlJoinPoint = null;
    private static JoinPoint.StaticPart getRouteUrlJoinPoint = null;
    private static JoinPoint.StaticPart requestRealUrlJoinPoint = null;
    private static JoinPoint.StaticPart requestFollowStatusJoinPoint = null;
    private static JoinPoint.StaticPart followJoinPoint = null;

    static {
        // Static initializers run in source order, so the null field initializers above run first
        // and this block then fills the fields; moving it above those declarations would let them
        // reset every join point to null.
        initJoinPoints();
    }

    // 所有切入点都放到这个方法中进行实例化
    private static void initJoinPoints() {
        // Creates one static join point per wrapped method; each signature lists modifiers, name,
        // declaring type, colon-separated parameter types, parameter names, exception types and
        // return type. They must exist before any wrapper calls Factory.makeJP.
        Factory factory = new Factory("DetailPagePresenter.java", DetailPagePresenter.class);
        requestDetailInfoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestDetailInfo", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "java.lang.String:com.talvibex.reconfiguration.activity.details.presenter.DetailPagePresenterCallback", "gameId:callback", "", "void"), 97);
        setGameCoverImageJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setGameCoverImage", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "java.lang.String:android.widget.ImageView", "imgstr:view", "", "void"), 142);
        getUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getUrl", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "java.lang.String", "", "", "java.lang.String"), 153);
        requestVideoUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestVideoUrl", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "java.lang.String:com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter$RequestUrlListener", "vid:listener", "", "void"), 159);
        getRouteUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getRouteUrl", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity", "entity", "", "java.lang.String"), 194);
        requestRealUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "requestRealUrl", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "com.talvibex.reconfiguration.activity.details.video.PlayerAuthDataEntity", "entity", "", "void"), 214);
        requestFollowStatusJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestFollowStatus", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "java.lang.String:java.lang.String:com.talvibex.reconfiguration.activity.details.presenter.FollowCallback", "gameId:uuid:callback", "", "void"), 255);
        followJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "follow", "com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter", "java.lang.String:java.lang.String:com.talvibex.reconfiguration.activity.details.presenter.FollowCallback", "gameId:uuid:callback", "", "void"), 286);
    }
}
