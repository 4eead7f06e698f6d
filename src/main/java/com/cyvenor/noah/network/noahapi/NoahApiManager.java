package com.cyvenor.noah.network.noahapi;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.DominUrl;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.client.MgHttpParams;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * The short-video API: each call is a request to the API host through the app's {@link TaskStarter};
 * the answer ({"code", "msg", "data"}) is parsed into the callback's type and handed to it on the
 * main thread. The feed, film, video, music, report and user groups are all this one client.
 */
public class NoahApiManager {
    /** The short-video API host. */
    static final String HOST = "https://noah.api.example/";

    private static final NoahApiManager INSTANCE = new NoahApiManager();

    public static NoahApiManager getInstance() {
        return INSTANCE;
    }

    public static NoahApiManager getFeedApi() {
        return INSTANCE;
    }

    public static NoahApiManager getFilmApi() {
        return INSTANCE;
    }

    public static NoahApiManager getVideoApi() {
        return INSTANCE;
    }

    public static NoahApiManager getMusicApi() {
        return INSTANCE;
    }

    public static NoahApiManager getReportApi() {
        return INSTANCE;
    }

    public static NoahApiManager getUserApi() {
        return INSTANCE;
    }

    // the feed

    public void getRecommendVideos(NetworkRequest request, NetworkCallback<?> callback) {
        call("feed/recommend", request, callback);
    }

    public void getDiscoverMeetVideos(int page, NetworkCallback<?> callback) {
        call("feed/discover/meet", params().add("page", page).build(), callback);
    }

    public void getRankVideos(String operatorId, String rankType, int page, NetworkCallback<?> callback) {
        call("feed/rank", params().add("operatorId", operatorId).add("rankType", rankType).add("page", page).build(), callback);
    }

    public void getSidelightsVideos(String vid, String did, int page, NetworkCallback<?> callback) {
        call("feed/sidelights", params().add("vid", vid).add("did", did).add("page", page).build(), callback);
    }

    public void getVlogVideos(String vid, String duId, int page, NetworkCallback<?> callback) {
        call("feed/vlog", params().add("vid", vid).add("duId", duId).add("page", page).build(), callback);
    }

    public void requestMangoList(NetworkRequest request, NetworkCallback<?> callback) {
        call("feed/mango", request, callback);
    }

    public void requestFollowVideos(NetworkRequest request, NetworkCallback<?> callback) {
        call("follow/videos", request, callback);
    }

    // films

    public void requestFilmChannel(NetworkCallback<?> callback) {
        call("film/channel", null, callback);
    }

    public void getFilmDetail(String vid, NetworkCallback<?> callback) {
        call("film/detail", params().add("vid", vid).build(), callback);
    }

    public void getFilmActors(String msId, int page, NetworkCallback<?> callback) {
        call("film/actors", params().add("msId", msId).add("page", page).build(), callback);
    }

    public void getFilmVlogs(String msId, int page, NetworkCallback<?> callback) {
        call("film/vlogs", params().add("msId", msId).add("page", page).build(), callback);
    }

    public void getBehindTheSeries(String vid, int page, NetworkCallback<?> callback) {
        call("film/behind", params().add("vid", vid).add("page", page).build(), callback);
    }

    public void recordFilmVideo(String vid) {
        call("film/record", params().add("vid", vid).build(), null);
    }

    // videos

    public void getVideosByVid(NetworkRequest request, NetworkCallback<?> callback) {
        call("video/list/vid", request, callback);
    }

    public void getVideosByAid(NetworkRequest request, NetworkCallback<?> callback) {
        call("video/list/aid", request, callback);
    }

    public void getVideosByMid(NetworkRequest request, NetworkCallback<?> callback) {
        call("video/list/mid", request, callback);
    }

    public void likeVideo(NetworkRequest request, @Nullable NetworkCallback<?> callback) {
        call("video/like", request, callback);
    }

    public void like(NetworkRequest request, @Nullable NetworkCallback<?> callback) {
        likeVideo(request, callback);
    }

    public void dislikeVideo(NetworkRequest request, @Nullable NetworkCallback<?> callback) {
        call("video/unlike", request, callback);
    }

    public void unlike(NetworkRequest request, @Nullable NetworkCallback<?> callback) {
        dislikeVideo(request, callback);
    }

    public void reportPlay(String vid) {
        call("video/play", params().add("vid", vid).build(), null);
    }

    public void search(NetworkRequest request, NetworkCallback<?> callback) {
        call("search", request, callback);
    }

    public void fetchHotWords(NetworkCallback<?> callback) {
        call("search/hotwords", null, callback);
    }

    // comments

    public NoahApi.RequestHandle getCommentList(NetworkRequest request, NetworkCallback<?> callback) {
        return call("comment/list", request, callback);
    }

    public void requestList(NetworkRequest request, NetworkCallback<?> callback) {
        getCommentList(request, callback);
    }

    public void getCommentReplies(NetworkRequest request, NetworkCallback<?> callback) {
        call("comment/replies", request, callback);
    }

    /** The comments of the videos of a list, from the url the list names. */
    public NoahApi.RequestHandle requestComments(String url, NetworkRequest request, NetworkCallback<?> callback) {
        return request(url, request, callback);
    }

    public void postComment(NetworkRequest request, NetworkCallback<?> callback) {
        call("comment/add", request, callback);
    }

    public void sendComment(NetworkRequest request, NetworkCallback<?> callback) {
        postComment(request, callback);
    }

    public void requestSend(NetworkRequest request, NetworkCallback<?> callback) {
        postComment(request, callback);
    }

    public void likeComment(NetworkRequest request) {
        call("comment/like", request, null);
    }

    public void request(NetworkRequest request) {
        likeComment(request);
    }

    // discover

    public void getDiscoverConfig(NetworkCallback<?> callback) {
        call("discover/config", null, callback);
    }

    public void getDiscoverPoint(NetworkCallback<?> callback) {
        call("discover/point", null, callback);
    }

    public void getDiscoverActivities(int page, NetworkCallback<?> callback) {
        call("discover/activities", params().add("page", page).build(), callback);
    }

    public void getProductions(int page, NetworkCallback<?> callback) {
        call("discover/videos", params().add("page", page).build(), callback);
    }

    // activities, music, ranking

    public void getEntrance(int type, String fpn, NetworkCallback<?> callback) {
        call("activity/entrance", params().add("type", type).add("fpn", fpn).build(), callback);
    }

    public void getActivityInfo(NetworkRequest request, NetworkCallback<?> callback) {
        call("activity/info", request, callback);
    }

    public void getActivityVideos(NetworkRequest request, NetworkCallback<?> callback) {
        call("activity/videos", request, callback);
    }

    public void getMusicDetail(NetworkRequest request, NetworkCallback<?> callback) {
        call("music/detail", request, callback);
    }

    public void getMusicVideos(NetworkRequest request, NetworkCallback<?> callback) {
        call("music/videos", request, callback);
    }

    public void requestPopulationList(String rankId, NetworkCallback<?> callback) {
        call("rank/population", params().add("rankId", rankId).build(), callback);
    }

    // users and messages

    public void getFollowList(String userId, int page, NetworkCallback<?> callback) {
        call("user/follows", params().add("userId", userId).add("page", page).build(), callback);
    }

    /** Follows (or, with follow false, unfollows) the user uid, from the video vid and its rdata when given. */
    public void follow(String vid, String rdata, String uid, boolean follow, NetworkCallback<?> callback) {
        call(follow ? "user/follow" : "user/unfollow",
                params().add("vid", vid).add("rdata", rdata).add("uid", uid).build(), callback);
    }

    public void getFansList(String userId, int page, NetworkCallback<?> callback) {
        call("user/fans", params().add("userId", userId).add("page", page).build(), callback);
    }

    public void getLikedVideos(NetworkRequest request, NetworkCallback<?> callback) {
        call("user/likes", request, callback);
    }

    public void getMessageInfo(NetworkRequest request, NetworkCallback<?> callback) {
        call("message/info", request, callback);
    }

    public void getMessageList(NetworkRequest request, NetworkCallback<?> callback) {
        call("message/list", request, callback);
    }

    // reports

    public void getReportReasons(NetworkCallback<?> callback) {
        call("report/reasons", null, callback);
    }

    public void report(NetworkRequest request, NetworkCallback<?> callback) {
        call("report/submit", request, callback);
    }

    static NetworkRequest.NetworkRequestBuilder params() {
        return new NetworkRequest.NetworkRequestBuilder();
    }

    NoahApi.RequestHandle call(String path, @Nullable NetworkRequest request, @Nullable NetworkCallback<?> callback) {
        return request(HOST + path, request, callback);
    }

    /** Sends the request's values as query parameters to the url; the answer goes to the callback. */
    NoahApi.RequestHandle request(String url, @Nullable NetworkRequest request, @Nullable NetworkCallback<?> callback) {
        HttpParams params = new MgHttpParams(BaseApplication.getContext());
        if (request != null) {
            for (Map.Entry<String, String> entry : request.getParams().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        TaskManager manager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        return new NoahApi.RequestHandle(new TaskStarter(BaseApplication.getContext(), manager, null)
                .startTask(DominUrl.toServer(url), params, new Delivery(callback)));
    }

    /** Hands TaskStarter's result to a {@link NetworkCallback}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static final class Delivery extends HttpCallBack<Object> {
        private final NetworkCallback callback;

        Delivery(@Nullable NetworkCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public Type getResultType() {
            return callback == null ? BaseNetWorkModule.class : typeOf(callback.getClass());
        }

        @Override
        public void previewCache(Object data) {
            if (callback != null) {
                callback.onCacheResult(data);
            }
        }

        @Override
        public void success(Object data) {
            if (callback == null) {
                return;
            }
            if (data instanceof BaseNetWorkModule && !((BaseNetWorkModule) data).isSuccess()) {
                callback.onError(data);
            } else if (data instanceof BaseNetWorkModule && ((BaseNetWorkModule) data).getData() == null) {
                callback.onNoData(data);
            } else {
                callback.onSuccess(data);
            }
        }

        @Override
        public void failed(@Nullable Object data, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
            if (callback == null) {
                return;
            }
            if (data instanceof BaseNetWorkModule) {
                callback.onError(data);
            } else {
                callback.onFailure(throwable != null ? throwable : new IOException("HTTP " + httpStatus + " " + errorMsg));
            }
        }

        /** The T that the callback's class gives NetworkCallback; the plain module when it gives none. */
        private static Type typeOf(Class<?> clazz) {
            while (clazz != null && clazz != Object.class) {
                Type superType = clazz.getGenericSuperclass();
                if (superType instanceof ParameterizedType) {
                    Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
                clazz = clazz.getSuperclass();
            }
            return BaseNetWorkModule.class;
        }
    }
}
