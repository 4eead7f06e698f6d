/*
 * Holds the playback state for a chat-room player and sends its network requests. The main path
 * runs getRouterUrl to build a router URL from an auth domain and the current router, then
 * requestRealUrl to fetch the stream address, then requestPlay to pass it through DownloaderHelper
 * and store the returned token, session and trace. requestAsyncRealUrl and requestAsyncPlay run a
 * parallel path that fills separate async and secondary fields and reports through
 * RealUrlCallback. Media identity such as vid, clip, definition and router is read from and
 * written to the shared PlayerSource, while this class keeps URLs, retry and domain indexes,
 * playlists and the recommend selection. The chat-room calls (refresh, sync, play action, change,
 * video info, recommend lists) each build parameters and forward the answer to a ChatCallbacks
 * callback.
 */
package com.cyvenor.ui.player.chatroom.mvp;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.global.AppGlobal;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowLogger;
import com.rallerel.imgo.net.EmptyHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.BitmapUtil;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.PlayerTraceInfo;
import com.rallerel.player.base.mvp.BasePlayerModel;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.ChatHttpParams;
import com.rallerel.player.bean.EmptyEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.PlayerRecommendCategoryEntity;
import com.rallerel.player.bean.PlayerRecommendDataBean;
import com.rallerel.player.bean.PlayerVideoCategoryEntity;
import com.rallerel.player.bean.RefreshEntity;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.chat.api.ChatCallbacks;
import com.rallerel.player.source.PlayerSource;
import com.teltenix.platform.engine.VideoAdEngine;
import com.cyvenor.downloader.DownloaderHelper;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.http.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天室Model
 */
public class ChatPlayerModel extends BasePlayerModel {

    /**
     * Shared source of media identity and auth data. Most getters and setters below read or write
     * through it without a null check, so it must be non-null; only a few methods
     * (getVideoDomains, getRouterUrl, stop, getAdParams, the point finders) check it first.
     */
    private PlayerSource playerSource;
    private static final String PLACEHOLDER_ID = "12345678";
    private PlayerInfoEntity.VideoInfo videoInfo;
    private String payUrl = "https://app.service.example/pay/aphone/index.html";
    /**
     * Count of failed attempts so far. getRouterUrl uses it as the index into the auth data's
     * videoDomains and turns to fallbackDomain once it reaches the list size.
     */
    private int retryCount = 0;
    private boolean autoPlay;// 是否自动播放
    private static final int INVOKER_TYPE = 3;
    /**
     * Real play address built in requestRealUrl's success handler. requestPlay reports failure at
     * once while it is null, and reset sets it back to null.
     */
    private String playUrl;// 当前播放专用URL
    /**
     * Token, session and trace returned by DownloaderHelper in requestPlay. clearPlayInfo nulls
     * all three at the start of every requestPlay, so after a failed attempt they stay null.
     */
    private String playToken;
    private String playSession;
    private String playTrace;
    /**
     * Appended after the router path in buildPlayUrl. The empty string, restored by reset, leaves
     * the built URL unchanged.
     */
    private String urlSuffix = "";
    /**
     * Pending real-URL request. requestRealUrl cancels it before starting a new one so two answers
     * for the same model do not both arrive.
     */
    private HttpRequest realUrlTask;
    private PlayerRealUrlEntity realUrlEntity;
    /**
     * Three independent playlists set by callers. reset here clears only relatedPlaylist, and
     * release here clears only extraPlaylist.
     */
    private RecommendPlaylist playlist;// 播放列表
    private RecommendPlaylist relatedPlaylist;// 播放列表
    private RecommendPlaylist extraPlaylist;// 播放列表
    private CategoryBean category;// 当前列表分类
    private PlayerRecommendDataBean recommendData;// 当前推荐数据
    private String currentUrl;// 当前实际播放的URL
    /**
     * Used by getRouterUrl only after every auth domain has been tried. If it is null or empty,
     * the domain chosen last time is kept.
     */
    private String fallbackDomain;// 备用域名
    /**
     * Domain last chosen by getRouterUrl. It keeps its old value when retries run past the list
     * and no fallback is set.
     */
    private String videoDomain;// 当前播放域名
    private String streamTag = "";

    /**
     * Counterparts of the play token, session and trace for the async path. They are filled only
     * by the success callback of requestAsyncPlay.
     */
    private String secondarySession;
    private String secondaryTrace;
    private String secondaryToken;
    /**
     * Async counterparts of currentUrl and playUrl. Both are set from the async real-URL entity
     * with did and suuid appended, and requestAsyncPlay reports failure while asyncPlayUrl is
     * null.
     */
    private String asyncCurrentUrl;
    private String asyncPlayUrl;
    private PlayerRealUrlEntity realUrlEntityAsync;
    /**
     * Index into videoDomains for requestAsyncRealUrl. There it is clamped to the last domain when
     * it runs past the end; reset sets it back to 0.
     */
    private int domainIndex = 0;// 异步域名下标
    private HttpRequest asyncRealUrlTask;// 异步域名请求任务

    /**
     * Router held for the async path, set with setRouterEntity, read with getRouterEntity2 and
     * cleared by clearAsyncUrls.
     */
    private PlayerAuthRouterEntity routerEntity;// 异步下一清晰度

    /**
     * Room-state endpoints used as they stand with a body parameter set. The video-info and
     * recommend requests build their URLs inside their own methods.
     */
    private static final String REFRESH_URL = "http://room.service.example/video/refresh";
    private static final String SYNC_URL = "http://room.service.example/video/sync";
    private static final String PLAY_ACTION_URL = "http://room.service.example/video/playaction";
    private static final String CHANGE_URL = "http://room.service.example/video/change";

    /**
     * room_id is the key for the room-state calls, while roomid is the key for the video-info and
     * recommend calls, so the two keys cannot be swapped.
     */
    private static final String KEY_ROOM_ID = "room_id";
    private static final String KEY_ROOMID = "roomid";
    private static final String KEY_IS_OWNER = "isowner";
    private static final String KEY_VIDEO_ID="videoId";
    private static final String KEY_CLIP_ID = "clipId";
    private static final String KEY_PL_ID = "plId";
    private static final String KEY_DATA_TYPE = "dataType";
    private static final String KEY_SDATA_TYPE = "sdataType";
    private static final String KEY_KEEP_PLAY = "keepPlay";

    private static final String KEY_VID = "vid";
    private static final String KEY_STATUS = "status";
    private static final String KEY_PROGRESS = "progress";

    private static final String KEY_ACTION = "action";
    private static final String KEY_MZK_INFO = "mzk_info";

    public static final String API_HOST = "http://room.service.example";

    /**
     * Outcome of requestAsyncRealUrl. onSuccess2 fires after the real URL arrives and the
     * follow-up requestAsyncPlay reports back. onBusinessError fires when the base model classes
     * the failure as BUSINESS_ERROR, and onHttpError fires for any other failure. The url argument
     * comes from the trace object's final URL, not from the built router URL.
     */
    interface RealUrlCallback {
        void onHttpError(String url, PlayerAuthRouterEntity naviEntity, int code, int resultCode, String resultMsg,
                         Throwable error, PlayerTraceInfo currentTraceInfo);

        void onBusinessError(String url, PlayerAuthRouterEntity naviEntity, int code, String resultMsg,
                             PlayerRealUrlEntity entity, PlayerTraceInfo currentTraceInfo);

        void onSuccess2(String url, PlayerAuthRouterEntity naviEntity, PlayerRealUrlEntity entity,
                        PlayerTraceInfo currentTraceInfo);
    }

    /**
     * Ordered list of recommend items, together with the category and item it came from. Lookups
     * match videoId ignoring case and take the first match. The loop and index values are only
     * stored and read back; the lookups do not use them.
     */
    public static class RecommendPlaylist {
        boolean loop;
        int index;
        List<PlayerRecommendDataBean> items;
        CategoryBean category;
        PlayerRecommendDataBean recommendData;

        public static RecommendPlaylist create() {
            return new RecommendPlaylist();
        }

        /**
         * Returns the first item whose videoId equals the argument ignoring case, skipping items
         * whose videoId is null. Returns null when items is null or empty, or when nothing
         * matches.
         */
        public PlayerRecommendDataBean findByVideoId(String videoId) {
            PlayerRecommendDataBean dataBean = null;
            if (items != null) {
                for (PlayerRecommendDataBean item : items) {
                    if (item.videoId != null && item.videoId.equalsIgnoreCase(videoId)) {
                        dataBean = item;
                        break;
                    } else {
                        continue;
                    }
                }
            }
            return dataBean;
        }

        /**
         * Returns the item right after the current one. Returns null when items is null, when the
         * current video is not found, or when it is the last item. Example: items [a, b, c] with
         * current b gives index 1, incremented to 2, returning c; current c gives 3, which fails
         * the size check. There is no wrap-around here even when loop is set.
         */
        public PlayerRecommendDataBean getNextItem(String currentVideoId) {
            //查找当前 Video 索引
            int index;
            PlayerRecommendDataBean dataBean = null;
            if (items != null) {//判断是否为空数组
                index = indexOfItem(currentVideoId);
                if (index != -1) {//判断当前播放Video是否存在播放列表中
                    if (++index >= 0 && index < items.size()) {
                        dataBean = items.get(index);
                    }
                }
            }
            return dataBean;
        }

        /**
         * Mirror of getNextItem with the index decremented, so the first item or an unknown video
         * yields null. Example: items [a, b, c] with current a gives index 0, decremented to -1,
         * so null; current c returns b.
         */
        public PlayerRecommendDataBean getPrevItem(String currentVideoId) {
            //查找当前 Video 索引
            int index;
            PlayerRecommendDataBean dataBean = null;
            if (items != null) {
                index = indexOfItem(currentVideoId);
                if (index != -1) {
                    if (--index >= 0 && index < items.size()) {
                        dataBean = items.get(index);
                    } else {
                        dataBean = null;
                    }
                } else {
                    dataBean = null;
                }
            }

            return dataBean;
        }

        /**
         * Linear scan that returns the position of the first videoId match ignoring case. Returns
         * -1 when items is null or nothing matches; getNextItem and getPrevItem rely on that -1.
         */
        public int indexOfItem(String currentVideoId) {
            int index = -1;
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    PlayerRecommendDataBean bean = items.get(i);
                    if (bean.videoId != null && bean.videoId.equalsIgnoreCase(currentVideoId)) {
                        index = i;
                        break;
                    }
                }
            }
            return index;
        }

        /**
         * Compares only the last item's videoId with the argument. A null items list, an empty
         * list or a null videoId on that item throws inside the try and ends as false.
         */
        public boolean isLastItem(String currentVideoId) {
            try {
                PlayerRecommendDataBean dataBean = items.get(items.size() - 1);
                return dataBean.videoId.equalsIgnoreCase(currentVideoId);
            } catch (Exception e) {
                return false;
            }
        }

        public boolean isLoop() {
            return loop;
        }

        public int getIndex() {
            return index;
        }

        public List<PlayerRecommendDataBean> getItems() {
            return items;
        }

        /**
         * Setters return this so a playlist can be built in one chain starting from create().
         */
        public RecommendPlaylist setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public RecommendPlaylist setIndex(int index) {
            this.index = index;
            return this;
        }

        public RecommendPlaylist setItems(List<PlayerRecommendDataBean> items) {
            this.items = items;
            return this;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public RecommendPlaylist setCategory(CategoryBean category) {
            this.category = category;
            return this;
        }

        public PlayerRecommendDataBean getRecommendData() {
            return recommendData;
        }

        public RecommendPlaylist setRecommendData(PlayerRecommendDataBean recommendData) {
            this.recommendData = recommendData;
            return this;
        }
    }

    /**
     * The caller must pass a non-null source, because the delegating getters dereference it
     * directly.
     */
    public ChatPlayerModel(PlayerSource source) {
        playerSource = source;
    }

    public PlayerSource getPlayerSource() {
        return playerSource;
    }

    @Override
    public String getSourceName() {
        return playerSource.getSourceName();
    }

    @Override
    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public String getPlayTrace() {
        return playTrace;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    @Override
    public String getPlayToken() {
        return playToken;
    }

    @Override
    public String getPlaySession() {
        return playSession;
    }

    /**
     * Nulls token, session and trace together. requestPlay calls this first so a new attempt
     * starts with none of the old values.
     */
    @Override
    public void clearPlayInfo() {
        playToken = null;
        playSession = null;
        playTrace = null;
    }

    /**
     * Same for the secondary values filled by requestAsyncPlay, which calls this first.
     */
    public void clearSecondaryInfo() {
        secondaryToken = null;
        secondarySession = null;
        secondaryTrace = null;
    }

    /**
     * Steps run in a fixed order. The play info is cleared first. A null playUrl, no network or a
     * disabled DownloaderHelper then end the call at once with a failure result. Only after that
     * is the session started. A local play still reports failure, and on success the values are
     * stored only if the network is still up.
     */
    @Override
    public void requestPlay(DownloaderHelper.DownloadCallback callback) {
        clearPlayInfo();
        if (playUrl == null || !NetworkUtil.isNetworkAvailable() || !DownloaderHelper.isEnabled()) {
            callback.onResult(false, null, null, null);
            return;
        }
        // startSession comes before the local-play check, so a local play also gets a session
        // before the failure result is sent.
        startSession();
        if (isLocalPlay()) {
            callback.onResult(false, null, null, null);
            return;
        }
        DownloaderHelper.requestPlayUrl(0, "\u70b9\u64ad", "\u70b9\u64ad"
                , getVideoName(), getVid(), playUrl, new DownloaderHelper.ResultCallback() {
            @Override
            public void onSuccess(String url, String sessionId, String traceId) {
                // The network is checked again because it may have dropped while the request was
                // in flight. In that case the answer is discarded and failure is reported.
                if (NetworkUtil.isNetworkAvailable()) {
                    ChatPlayerModel.this.playToken = url;
                    ChatPlayerModel.this.playSession = sessionId;
                    ChatPlayerModel.this.playTrace = traceId;
                    callback.onResult(true, url, null, null);
                } else {
                    callback.onResult(false, null, null, null);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // The error code and message from DownloaderHelper are passed on unchanged. The
                // play info stays null from the clear at the start.
                callback.onResult(false, null, errorCode, errorMsg);
            }
        });
    }

    /**
     * 推荐视频预请求拿url
     */
    public void requestAsyncPlay(String domain, final DownloaderHelper.DownloadCallback callback){
        // Clearing first means a failed attempt leaves no secondary values from an earlier one.
        clearSecondaryInfo();

        if (asyncPlayUrl == null || !NetworkUtil.isNetworkAvailable() || !DownloaderHelper.isEnabled()) {
            callback.onResult(false, null, null, null);
            return;
        }

        // The argument is checked against DownloaderHelper.allowedDefinitions. requestAsyncRealUrl
        // passes the router's definition as a string here, so the value checked is a definition,
        // not a host.
        if (!isAllowedDomain(domain)) {
            callback.onResult(false, null, null, null);
            return;
        }

        // Same DownloaderHelper call as in requestPlay, but with asyncPlayUrl. The answer goes
        // into the secondary fields instead of the play fields.
        DownloaderHelper.requestPlayUrl(0, "\u70b9\u64ad", "\u70b9\u64ad"
                , getVideoName(), getVid(), asyncPlayUrl, new DownloaderHelper.ResultCallback() {
            @Override
            public void onSuccess(String url, String sessionId, String traceId) {
                if (NetworkUtil.isNetworkAvailable()) {
                    ChatPlayerModel.this.secondaryToken = url;
                    ChatPlayerModel.this.secondarySession = sessionId;
                    ChatPlayerModel.this.secondaryTrace = traceId;
                    callback.onResult(true, url, null, null);
                } else {
                    callback.onResult(false, null, null, null);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onResult(false, null, errorCode, errorMsg);
            }
        });
    }

    public void setPlayToken(String token) {
        playToken = token;
    }

    public void setPlaySession(String session) {
        playSession = session;
    }

    public void setPlayTrace(String trace) {
        playTrace = trace;
    }

    @Override
    public PlayerInfoEntity.VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * retryCount drives the domain choice in getRouterUrl. Increment it after a failure to move to
     * the next domain, and reset it to start again from the first.
     */
    public void incrementRetryCount() {
        retryCount++;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void resetRetryCount() {
        retryCount = 0;
    }


    public void setRetryCount(int i) {
        retryCount = i;
    }

    public boolean isAuthorized() {
        return playerSource.isAuthorized();
    }

    /**
     * Returns the auth data's domain list when present, otherwise a new empty list, so callers can
     * iterate without null checks.
     */
    public List<String> getVideoDomains() {
        if (playerSource == null || playerSource.getAuthData() == null || playerSource.getAuthData().videoDomains == null) {
            return new ArrayList<>();
        }
        return playerSource.getAuthData().videoDomains;
    }

    /**
     * Builds the router URL from a domain picked by retryCount. Example with domains [d0, d1] and
     * router url /r: retryCount 1 gives d1 + /r + urlSuffix. retryCount 2 gives fallbackDomain +
     * /r + urlSuffix if a fallback is set, else the domain chosen last time. Without auth data, a
     * domain list or a router, the result is the empty string.
     */
    @Override
    public String getRouterUrl() {
        String url = "";
        // 正确执行的时候, 取播放域名数组
        if (playerSource != null && playerSource.getAuthData() != null && playerSource.getAuthData().videoDomains != null && playerSource.getRouter() != null) {
            // 只有次数为videodomains.size()个才取备用域名
            if (retryCount < playerSource.getAuthData().videoDomains.size()) {
                videoDomain = playerSource.getAuthData().videoDomains.get(retryCount);
            } else {
                // 备用域名如果不为空则取备用域名
                if (fallbackDomain != null && !fallbackDomain.isEmpty()) {
                    videoDomain = fallbackDomain;
                }
            }
            url = buildPlayUrl(videoDomain, playerSource.getRouter());
        }
        return url;
    }

    private String buildPlayUrl(String domain, PlayerAuthRouterEntity naviEntity) {
        return domain + naviEntity.url + urlSuffix;
    }

    public String getVideoDomain() {
        return videoDomain;
    }

    /**
     * Stops only the source. The pending real-URL and async tasks are not cancelled here.
     */
    @Override
    public void stop() {
        if (playerSource != null) {
            playerSource.stop();
        }
    }

    /**
     * A null or empty allowedDefinitions list means no restriction, so every value passes.
     * Otherwise only values contained in the list pass.
     */
    public boolean isAllowedDomain(String videoDomain) {
        if(DownloaderHelper.allowedDefinitions != null && DownloaderHelper.allowedDefinitions.size() > 0) {
            if(DownloaderHelper.allowedDefinitions.contains(videoDomain)){
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Returns the empty string when there is no source or no auth data.
     */
    public String getAdParams() {
        if (playerSource != null && playerSource.getAuthData() != null) {
            return playerSource.getAuthData().adParams;
        }
        return "";
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Fetches the real stream address for the current router URL. Any earlier request is cancelled
     * first. The url, vid and video name are recorded for the work-flow log, and device id and
     * suuid are sent as parameters with caching turned on. Both success and failure end in the
     * source's player listener.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "12")
    public void requestRealUrl() {
        LogUtil.info("vod", "------requestRealUrl()------");
        final String url = getRouterUrl();
        if (realUrlTask != null) {
            getTaskStarter().cancel(realUrlTask);
        }
        // This map is only recorded by WorkFlowLogger. The request itself sends did and suuid.
        HashMap<String, String> mapRequest = new HashMap<>();
        mapRequest.put("url", url);
        mapRequest.put("vid", getVid());
        mapRequest.put("videoName", getVideoName());
        WorkFlowLogger.recordParams(mapRequest);
        HttpParams httpParams = new HttpParams();
        String did = DeviceUtil.getDeviceId();
        String uuid = AppGlobal.getInstance().suuid;

        httpParams.put("did", did);
        httpParams.put("suuid", uuid);

        // The returned task is kept so that the next call can cancel it.
        realUrlTask = getTaskStarter().setCacheEnabled(true).startRequest(url, httpParams, new ImgoHttpCallBack<PlayerRealUrlEntity>() {

            @Override
            public void previewCache(PlayerRealUrlEntity data) {
                handlePreview(data);
            }

            @Override
            @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "16")
            public void success(PlayerRealUrlEntity data) {
                LogUtil.info("vod", "------requestRealUrl() success------");
                handleSuccess(data);
            }

            @Override
            public void failed(@Nullable PlayerRealUrlEntity errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                handleFailed(errorView, netWorkCode, resultCode, resultMsg, throwable);
            }

            public void handlePreview(PlayerRealUrlEntity data) {

            }

            // Stores the entity, builds playUrl by adding did and suuid to entity.info, and makes
            // it the current URL. This must happen before requestPlay, which needs a non-null
            // playUrl. The listener's onRealUrlSuccess then fires from requestPlay's callback
            // whatever result that call gives, and receives the real-URL entity and step duration.
            public void handleSuccess(final PlayerRealUrlEntity entity) {
                final PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.stepDuration = getTraceObject().getStepDuration(1);
                realUrlEntity = entity;
                Map<String, String> parameter = new HashMap<>();
                parameter.put("did", DeviceUtil.getDeviceId());
                parameter.put("suuid", AppGlobal.getInstance().suuid);
                playUrl = UrlParamUtil.appendParams(realUrlEntity.info, parameter);
                currentUrl = playUrl;
                requestPlay(new DownloaderHelper.DownloadCallback() {
                    @Override
                    public void onResult(boolean success, String url, String errorCode, String errorMsg) {
                        if (playerSource != null && playerSource.getPlayerListener() != null) {
                            playerSource.getPlayerListener().onRealUrlSuccess(entity, traceInfo);
                        }

                    }
                });

            }

            // Reports a work-flow KPI at step 13 with the network code, then tells the listener. A
            // business error passes the error entity, and any other failure passes the throwable,
            // so only one of the two reaches the listener.
            public void handleFailed(final PlayerRealUrlEntity errorView, int i, final int resultCode, @Nullable final String message, @Nullable Throwable throwable) {
                LogUtil.info("vod", "------requestRealUrl() failed------");
                WorkFlowLogger.WorkFlowLogBuilder kpi = new WorkFlowLogger.WorkFlowLogBuilder();
                kpi.setPublic(true)
                        .setClassName(ChatPlayerModel.class.getSimpleName())
                        .setMethodName("requestRealUrl")
                        .setBid("01")
                        .setStep("13")
                        .setSuuid(AppGlobal.getInstance().suuid)
                        .setCode(i);
                kpi.build().report();
                final PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.stepDuration = getTraceObject().getStepDuration(1);
                traceInfo.response = getTraceObject().getResponse();
                if (playerSource != null && playerSource.getPlayerListener() != null) {
                    if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                        playerSource.getPlayerListener().onRealUrlFailed(i, resultCode, message, errorView, traceInfo);
                    } else {
                        playerSource.getPlayerListener().onRealUrlFailed(i, resultCode, message, throwable, traceInfo);
                    }
                }


            }
        });
    }

    public PlayerRealUrlEntity getRealUrlEntity() {
        return realUrlEntity;
    }

    public ChatPlayerModel setRealUrlEntity(PlayerRealUrlEntity realUrlEntity) {
        this.realUrlEntity = realUrlEntity;
        return this;
    }

    public PlayerAuthDataEntity getPlayerAuthData() {
        return playerSource.getAuthData();
    }

    public PlayerAuthRouterEntity getRouterEntity() {
        return playerSource.getRouter();
    }

    public String getPayUrl() {
        return payUrl;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public void setUrlSuffix(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }


    /**
     * Drops to a lower definition using the source's router list. On success, both the source's
     * router and its definition change, so the next getRouterUrl builds a URL for the new router.
     */
    public boolean trySelectRouter() {
        // Returns false when there are no routers or none is lower than the current definition.
        if(playerSource != null && playerSource.getRouters() != null && playerSource.getRouters().size() > 0){
            return selectRouter(getDefinition(), playerSource.getRouters());
        }
        return false;
    }

    // 切换到第一个低于当前清晰度的线路
    private boolean selectRouter(int definition, List<PlayerAuthRouterEntity> routerList) {
        // Takes the first router in list order whose definition is below the current one, not the
        // highest such router. Example: current 3 with router definitions [4, 1, 2] picks 1, not
        // 2. Current 1 with the same list picks none and changes nothing.
        PlayerAuthRouterEntity router = null;
        for (int i = 0; i < routerList.size(); i++) {
            if (routerList.get(i).definition < definition) {
                router = routerList.get(i);

                playerSource.setRouter(router);
                playerSource.setDefinition(router.definition);

                break;
            }
        }
        // Returns false when no lower router exists and nothing changed.
        return router != null;
    }

    public RecommendPlaylist getPlaylist() {
        return playlist;
    }

    public ChatPlayerModel setPlaylist(RecommendPlaylist playlist) {
        this.playlist = playlist;
        return this;
    }

    public RecommendPlaylist getRelatedPlaylist() {
        return relatedPlaylist;
    }

    public ChatPlayerModel setRelatedPlaylist(RecommendPlaylist relatedPlaylist) {
        this.relatedPlaylist = relatedPlaylist;
        return this;
    }

    public RecommendPlaylist getExtraPlaylist() {
        return extraPlaylist;
    }

    public ChatPlayerModel setExtraPlaylist(RecommendPlaylist extraPlaylist) {
        this.extraPlaylist = extraPlaylist;
        return this;
    }

    public String getFallbackDomain() {
        return fallbackDomain;
    }

    public void setFallbackDomain(String fallbackDomain) {
        this.fallbackDomain = fallbackDomain;
    }

    public void clearFallbackDomain() {
        fallbackDomain = null;
    }

    @Override
    public String getVid() {
        return playerSource.getVid();
    }
    public void setVid(String vid) {
        playerSource.setVid(vid);
    }

    @Override
    public String getClipId() {
        return playerSource.getClipId();
    }
    public void setClipId(String clipId) {
        playerSource.setClipId(clipId);
    }
    public String getPlaylistId() {
        return playerSource.getPlId();
    }
    public void setPlaylistIdValue(String playlistId) {
        playerSource.setPlId(playlistId);
    }

    @Override
    public String getVideoName() {
        return playerSource.getVideoName();
    }
    public void setSeriesId(String seriesId) {
        playerSource.setVideoName(seriesId);
    }

    @Override
    public int getSourceType() {
        return playerSource.getSourceType();
    }

    @Override
    public String getSeriesName() {
        return playerSource.getSeriesName();
    }

    @Override
    public String getCoverUrl() {
        return playerSource.getCoverUrl();
    }

    @Override
    public void setLocalPlay(boolean isLocal) {
        playerSource.setLocalPlay(isLocal);
    }

    @Override
    public int getDefinition() {
        return playerSource.getDefinition();
    }

    @Override
    public int getVideoWidth() {
        return playerSource.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return playerSource.getVideoHeight();
    }

    @Override
    public void startSession() {
        playerSource.startSession();
    }

    @Override
    public void stopSession() {
        playerSource.stopSession();
    }

    /**
     * Runs the base and source resets first. It then clears the per-video URL state, the retry and
     * domain indexes, the async fields, the stream tag and the related playlist. Bitmaps on the
     * share params are recycled before the params are dropped, so nothing may still draw them
     * after reset.
     */
    @Override
    public void reset() {
        super.reset();
        playerSource.reset();
        setPlayUrl(null);
        setRetryCount(0);
        setUrlSuffix("");
        setCurrentUrl("");
        clearFallbackDomain();
        setRealUrlEntity(null);
        clearAsyncUrls();
        setRelatedPlaylist(null);
        domainIndex = 0;
        streamTag = "";
        if (getShareParams() != null) {
            BitmapUtil.recycle(getShareParams().getBitmap());
            BitmapUtil.recycle(getShareParams().getScreenShotBitmap());
        }
        setShareParams((ShareParams) null);
    }

    @Override
    public void release() {
        super.release();
        setExtraPlaylist(null);
    }

    /**
     * Returns the first point of type 2 in the source's list. Returns null when there is no
     * source, no list or no such point.
     */
    public PlayerAuthDataEntity.PointEntity findTypeTwoPoint() {
        if (playerSource != null && playerSource.getPoints() != null) {
            for (PlayerAuthDataEntity.PointEntity pointEntity : playerSource.getPoints()) {
                if (pointEntity.pointType == 2) {
                    return pointEntity;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findTypeTwoPoint, for the first point of type 1.
     */
    public PlayerAuthDataEntity.PointEntity findTypeOnePoint() {
        if (playerSource != null && playerSource.getPoints() != null) {
            for (PlayerAuthDataEntity.PointEntity pointEntity : playerSource.getPoints()) {
                if (pointEntity.pointType == 1) {
                    return pointEntity;
                }
            }
        }
        return null;
    }

    /**
     * Reports watch progress with an empty callback. progress goes as watchTime, heartType as
     * isEnd, and from is fixed at 2. The playlist, clip, series and first-level ids are added only
     * when auth data exists.
     */
    public void sendWatchHeartbeat(int progress, int heartType) {
        String heartUrl = "http://history.service.example/playHistory/v2/heartbeat";
        HttpParams params = new ImgoHttpParams();
        params.put("vid", getVid());
        if (playerSource != null && playerSource.getAuthData() != null) {
            params.put("pid", playerSource.getAuthData().plId);
            params.put("cid", playerSource.getAuthData().clipId);
            params.put("sid", playerSource.getAuthData().seriesId);
            params.put("fstlvlType", getPlayerAuthData().fstlvlId);
        }
        params.put("watchTime", Integer.valueOf(progress));
        params.put("from", Integer.valueOf(2));
        params.put("isEnd", Integer.valueOf(heartType));
        getTaskStarter().startRequest(heartUrl, params, new EmptyHttpCallBack());
    }

    /**
     * Adds the value as an integer body parameter. Null or blank values are skipped, and a value
     * that does not parse is dropped without error.
     */
    private void putIntParam(HttpParams params, String key, String value) {
        try{
            if (value != null && !value.trim().equals("")) {
                params.put(key, Integer.parseInt(value), HttpParams.Type.BODY);
            }
        }catch (Exception e){}
    }

    public CategoryBean getCategory() {
        return category;
    }

    public ChatPlayerModel setCategory(CategoryBean category) {
        this.category = category;
        return this;
    }

    public PlayerRecommendDataBean getRecommendData() {
        return recommendData;
    }

    public ChatPlayerModel setRecommendData(PlayerRecommendDataBean recommendData) {
        this.recommendData = recommendData;
        return this;
    }

    /**
     * Sends a watch report in the body with no callback: vid always, cid and pid only when
     * non-empty, and invoker set to INVOKER_TYPE, which is 3.
     */
    public void reportWatch(){
        String heartUrl = "http://stats.service.example/v2/watch";
        HttpParams params = new ImgoHttpParams();
        params.put("vid", getVid(), HttpParams.Type.BODY);
        if (!TextUtils.isEmpty(getClipId())) {
            params.put("cid", getClipId(), HttpParams.Type.BODY);
        }
        if (!TextUtils.isEmpty(getPlaylistId())) {
            params.put("pid", getPlaylistId(), HttpParams.Type.BODY);
        }
        params.put("invoker", Integer.valueOf(INVOKER_TYPE), HttpParams.Type.BODY);
        getTaskStarter().startRequest(heartUrl, params);
    }

    public void setStreamTag(String streamTag) {
        this.streamTag = streamTag;
    }

    public PlayerAuthRouterEntity getRouterEntity2() {
        return routerEntity;
    }

    public ChatPlayerModel setRouterEntity(PlayerAuthRouterEntity routerEntity) {
        this.routerEntity = routerEntity;
        return this;
    }

    public PlayerRealUrlEntity getRealUrlEntityAsync() {
        return realUrlEntityAsync;
    }

    public String getAsyncPlayUrl() {
        return asyncPlayUrl;
    }

    @Override
    public String getAsyncCurrentUrl() {
        return asyncCurrentUrl;
    }

    public ChatPlayerModel setAsyncCurrentUrl(String asyncCurrentUrl) {
        this.asyncCurrentUrl = asyncCurrentUrl;
        return this;
    }

    @Override
    public String getSecondaryToken() {
        return secondaryToken;
    }

    public String getSecondarySession() {
        return secondarySession;
    }

    public String getSecondaryTrace() {
        return secondaryTrace;
    }

    public int getDomainIndex() {
        return domainIndex;
    }

    public void setDomainIndex(int domainIndex) {
        this.domainIndex = domainIndex;
    }

    /**
     * Cancels the pending async real-URL request if there is one. The field still holds the old
     * task afterwards.
     */
    public void cancelAsyncRequest() {
        if (asyncRealUrlTask != null) {
            getTaskStarter().cancel(asyncRealUrlTask);
        }
    }

    /**
     * Picks the auth domain at domainIndex, or the last domain once the index runs past the list.
     * Example: domains [d0, d1] with domainIndex 5 uses d1. With no source, auth data or domains,
     * the URL stays empty. The earlier async task is cancelled, and the request goes out with an
     * empty parameter set and caching on.
     */
    public void requestAsyncRealUrl(final PlayerAuthRouterEntity routerEntity, final RealUrlCallback callback){
        String url = "";
        if(playerSource == null || playerSource.getAuthData() == null || playerSource.getAuthData().videoDomains == null ||  playerSource.getAuthData().videoDomains.size() == 0){
            url = "";
        }else{
            if(domainIndex < playerSource.getAuthData().videoDomains.size()){
                url = buildPlayUrl(playerSource.getAuthData().videoDomains.get(domainIndex), routerEntity);
            }else{
                url = buildPlayUrl(playerSource.getAuthData().videoDomains.get(playerSource.getAuthData().videoDomains.size() - 1), routerEntity);
            }
        }
        LogUtil.debug("txy", "asyncRequestRealUrlAsync routerUrl:" + url);

        if (asyncRealUrlTask != null) {
            getTaskStarter().cancel(asyncRealUrlTask);
        }
        LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(new String[]{"requestRealUrlAsync", "routerUrl:" + url}));

        HttpParams newParams = new HttpParams();
        asyncRealUrlTask = getTaskStarter().setCacheEnabled(true).startRequest(url, newParams, new ImgoHttpCallBack<PlayerRealUrlEntity>() {

            @Override
            public void previewCache(PlayerRealUrlEntity data) {
                handlePreview(data);
            }

            @Override
            public void success(PlayerRealUrlEntity data) {
                //异步拉取url
                handleSuccess(data);
            }

            @Override
            public void failed(@Nullable PlayerRealUrlEntity previewResult, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                handleFailed(previewResult, netWorkCode, resultCode, resultMsg, throwable);
            }

            public void handlePreview(PlayerRealUrlEntity data){

            }

            // Stores the entity and builds asyncPlayUrl with did and suuid, as requestRealUrl
            // does. It then runs requestAsyncPlay with the router's definition as the allow-list
            // key. onSuccess2 is called from that callback whatever its result.
            public void handleSuccess(final PlayerRealUrlEntity entity){
                LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(new String[]{"requestRealUrlAsync Success", "url:" + entity.info}));
                final PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.stepDuration = getTraceObject().getStepDuration(1);
                realUrlEntityAsync = entity;

                Map<String, String> parameter = new HashMap<String, String>();
                parameter.put("did", DeviceUtil.getDeviceId());
                parameter.put("suuid", AppGlobal.getInstance().suuid);
                asyncPlayUrl = UrlParamUtil.appendParams(entity.info, parameter);
                asyncCurrentUrl = asyncPlayUrl;

                requestAsyncPlay(String.valueOf(routerEntity.definition), new DownloaderHelper.DownloadCallback() {
                    @Override
                    public void onResult(boolean success, String url, String errorCode, String errorMsg) {
                        if (callback != null) {
                            callback.onSuccess2(getTraceObject().getFinalUrl(), routerEntity, entity, traceInfo);
                        }

                    }
                });
            }

            // Chooses the callback branch by the base model's error type. The business branch
            // passes the network code and the error entity; the HTTP branch also passes the result
            // code and the throwable.
            public void handleFailed(final PlayerRealUrlEntity previewResult, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable){
                final PlayerTraceInfo traceInfo = new PlayerTraceInfo();
                traceInfo.stepDuration = getTraceObject().getStepDuration(1);
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(new String[]{"requestRealUrlAsync BUSINESS_ERROR", "httpStatus:" + netWorkCode + ",code:" + resultCode}));
                    if (callback != null) {
                        callback.onBusinessError(getTraceObject().getFinalUrl(), routerEntity, netWorkCode, resultMsg, previewResult, traceInfo);
                    }
                } else {
                    LogWorkFlow.d("00", getClass().getName(), LogMessageUtil.join(new String[]{"requestRealUrlAsync HTTP_ERROR", "httpStatus:" + netWorkCode + ",code:" + resultCode}));
                    if (callback != null) {
                        callback.onHttpError(getTraceObject().getFinalUrl(), routerEntity, netWorkCode, resultCode, resultMsg, throwable, traceInfo);
                    }
                }
            }

        });
    }

    /**
     * Clears the async router, entity and URLs, and the secondary token. The secondary session and
     * trace are cleared only by clearSecondaryInfo.
     */
    public void clearAsyncUrls() {
        routerEntity = null;
        realUrlEntityAsync = null;
        asyncPlayUrl = null;
        asyncCurrentUrl = null;
        secondaryToken = null;
    }

    /**
     * The room-state requests share one pattern. When a task starter exists, the method builds
     * chat parameters in the body, starts the request, and passes the success data, or the result
     * code and message, to the callback if one was given. Without a task starter nothing is sent
     * and the callback is never called.
     */
    public void refreshRoom(final String roomId, final ChatCallbacks.RefreshCallback callback){
        if(getTaskStarter() != null){
            ChatHttpParams params = new ChatHttpParams();
            params.put(KEY_ROOM_ID, roomId, HttpParams.Type.BODY);
            getTaskStarter().startRequest(REFRESH_URL, params, new ImgoHttpCallBack<RefreshEntity.Data>() {
                @Override
                public void previewCache(RefreshEntity.Data data) {
                    handlePreview(data);
                }

                @Override
                public void success(RefreshEntity.Data data) {
                    handleSuccess(data);
                }

                public void handlePreview(RefreshEntity.Data data){

                }

                public void handleSuccess(RefreshEntity.Data data){
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }


                @Override
                public void failed(@Nullable RefreshEntity.Data errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                    // The base failure handling runs before the callback is told.
                    super.failed(errorView, netWorkCode, resultCode, resultMsg, throwable);
                    if (callback != null) {
                        callback.onFailure(resultCode, resultMsg);
                    }
                }
            });
        }
    }

    /**
     * Sends the room's current video, progress and status as body values, with caching turned on
     * for this request, unlike refreshRoom.
     */
    public void syncProgress(final String roomId, int videoId, int progress, int status, final ChatCallbacks.SyncCallback callback){
        if(getTaskStarter() != null){
            ChatHttpParams params = new ChatHttpParams();
            params.put(KEY_ROOM_ID, roomId, HttpParams.Type.BODY);
            params.put(KEY_VID, videoId, HttpParams.Type.BODY);
            params.put(KEY_PROGRESS, progress, HttpParams.Type.BODY);
            params.put(KEY_STATUS, status, HttpParams.Type.BODY);
            getTaskStarter().setCacheEnabled(true).startRequest(SYNC_URL, params, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void previewCache(EmptyEntity data) {
                    handlePreview(data);
                }

                @Override
                public void success(EmptyEntity data) {
                    handleSuccess(data);
                }

                public void handlePreview(EmptyEntity data){

                }

                public void handleSuccess(EmptyEntity data){
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void failed(@Nullable EmptyEntity errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                    super.failed(errorView, netWorkCode, resultCode, resultMsg, throwable);
                    if (callback != null) {
                        callback.onFailure(resultCode, resultMsg);
                    }
                }
            });
        }
    }

    /**
     * Sends the action and progress in the body. mzk_info is added without a type, unlike the
     * other keys here.
     */
    public void reportPlayAction(final String roomId, int action, int progress, String mezikInfo, final ChatCallbacks.PlayActionCallback callback){
        if(getTaskStarter() != null){
            ChatHttpParams params = new ChatHttpParams();
            params.put(KEY_ROOM_ID, roomId, HttpParams.Type.BODY);
            params.put(KEY_ACTION, action, HttpParams.Type.BODY);
            params.put(KEY_PROGRESS, progress, HttpParams.Type.BODY);
            params.put(KEY_MZK_INFO, mezikInfo);
            getTaskStarter().setCacheEnabled(true).startRequest(PLAY_ACTION_URL, params, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void previewCache(EmptyEntity data) {
                    handlePreview(data);
                }

                @Override
                public void success(EmptyEntity data) {
                    handleSuccess(data);
                }

                public void handlePreview(EmptyEntity data){

                }

                public void handleSuccess(EmptyEntity data){
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void failed(@Nullable EmptyEntity errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                    super.failed(errorView, netWorkCode, resultCode, resultMsg, throwable);
                    if (callback != null) {
                        callback.onFailure(resultCode, resultMsg);
                    }
                }
            });
        }
    }

    /**
     * All three values are added without a type, unlike the body parameters in syncProgress. vid
     * is sent as a string here, while syncProgress sends an int.
     */
    public void changeVideo(final String roomId, String videoId, String mezikInfo, final ChatCallbacks.ChangeVideoCallback callback){
        if(getTaskStarter() != null){
            ChatHttpParams params = new ChatHttpParams();
            params.put(KEY_ROOM_ID, roomId);
            params.put(KEY_MZK_INFO, mezikInfo);
            params.put(KEY_VID, videoId);
            getTaskStarter().setCacheEnabled(true).startRequest(CHANGE_URL, params, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void previewCache(EmptyEntity data) {
                    handlePreview(data);
                }

                @Override
                public void success(EmptyEntity data) {
                    handleSuccess(data);
                }

                public void handlePreview(EmptyEntity data){

                }

                public void handleSuccess(EmptyEntity data){
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                }

                @Override
                public void failed(@Nullable EmptyEntity errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                    super.failed(errorView, netWorkCode, resultCode, resultMsg, throwable);
                    if (callback != null) {
                        callback.onFailure(resultCode, resultMsg);
                    }
                }
            });
        }
    }

    /**
     * Pushes the global ad config to VideoAdEngine before the request, then asks for the room's
     * video info. clipId and plId are left out when empty or "0", and keepPlay is always 0.
     */
    public void requestVideoInfo(final String roomId, int isowner, String videoId, String clipId, String plId, int datatype, int sdataType, final ChatCallbacks.VideoInfoCallback callback) {
        if (getTaskStarter() != null) {
            VideoAdEngine.getInstance().updateConfig(AppGlobal.getInstance().adConfig);
            ChatHttpParams params = new ChatHttpParams();
            params.put(KEY_ROOMID, roomId);
            params.put(KEY_IS_OWNER, isowner);
            params.put(KEY_VIDEO_ID, videoId);
            if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
                params.put(KEY_CLIP_ID, clipId);
            }
            if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
                params.put(KEY_PL_ID, plId);
            }
            params.put(KEY_DATA_TYPE, datatype);
            params.put(KEY_SDATA_TYPE, sdataType);
            params.put(KEY_KEEP_PLAY, 0);
            // A failure is passed on to the callback through the failed override.
            getTaskStarter().startRequest("http://mobile.service.example/v10/video/info", params, new ImgoHttpCallBack<PlayerInfoEntity.VideoInfo>() {
                @Override
                public void previewCache(PlayerInfoEntity.VideoInfo data) {
                    handlePreview(data);
                }

                @Override
                public void success(PlayerInfoEntity.VideoInfo data) {
                    handleSuccess(data);
                }

                public void handlePreview(PlayerInfoEntity.VideoInfo videoInfo){

                }

                public void handleSuccess(PlayerInfoEntity.VideoInfo videoInfo){
                    if (callback != null) {
                        callback.onSuccess(videoInfo);
                    }
                }

                @Override
                public void failed(@Nullable PlayerInfoEntity.VideoInfo errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                    super.failed(errorView, netWorkCode, resultCode, resultMsg, throwable);
                    if (callback != null) {
                        callback.onFailure(resultCode, resultMsg);
                    }
                }
            });
        }

    }

    /**
     * The category url is used as an already-encoded path. Room, clip and playlist ids go as
     * parameters, the last two only when non-empty, along with pageCount as a string and the
     * abroad flag from AreaConfig. The callback is called without a null check, so callers must
     * pass one.
     */
    public void requestRecommendList(final CategoryBean categoryBean, final String roomId, String clipId, String plId, int pageCount, final ChatCallbacks.VideoRecommendCallback callback) {
        if (getTaskStarter() != null) {
            String url = new Uri.Builder().encodedPath(categoryBean.url).toString();
            HttpParams params = new HttpParams();
            params.put(KEY_ROOMID, roomId);
            if (!TextUtils.isEmpty(clipId)) {
                params.put(KEY_CLIP_ID, clipId);
            }
            if (!TextUtils.isEmpty(plId)) {
                params.put(KEY_PL_ID, plId);
            }
            params.put("pageCount", Integer.toString(pageCount));
            params.put("abroad", AreaConfig.getAbroad()).toString();
            getTaskStarter().startRequest(url, params, new ImgoHttpCallBack<PlayerVideoCategoryEntity.VideoRecommendInfo>() {
                @Override
                public void previewCache(PlayerVideoCategoryEntity.VideoRecommendInfo data) {
                    handlePreview(data);
                }

                @Override
                public void success(PlayerVideoCategoryEntity.VideoRecommendInfo data) {
                    handleSuccess(data);
                }

                public void handlePreview(PlayerVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo){

                }

                public void handleSuccess(PlayerVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo){
                    callback.onSuccess(videoRecommendInfo);
                }

                @Override
                public void failed(@Nullable PlayerVideoCategoryEntity.VideoRecommendInfo errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                    super.failed(errorView, netWorkCode, resultCode, resultMsg, throwable);
                    callback.onFailure(resultCode, resultMsg);
                }
            });
        }
    }

    /**
     * Unlike requestRecommendList, every value goes into the URL's query string. An empty
     * parameter set is sent, with caching on.
     */
    public void requestRecommendCategory(final CategoryBean category, final String roomId, String clipId, String plId, final ChatCallbacks.RecommendCategoryCallback callback) {
        if (getTaskStarter() != null) {
            String url = new Uri.Builder().encodedPath(category.url)
                    .appendQueryParameter(KEY_ROOMID, roomId)
                    .appendQueryParameter(KEY_CLIP_ID, clipId)
                    .appendQueryParameter(KEY_PL_ID, plId)
                    .appendQueryParameter("abroad", AreaConfig.getAbroad())
                    .toString();
            getTaskStarter().setCacheEnabled(true).startRequest(url, new HttpParams(), new ImgoHttpCallBack<PlayerRecommendCategoryEntity>() {
                @Override
                public void previewCache(PlayerRecommendCategoryEntity data) {
                    handlePreview(data);
                }

                @Override
                public void success(PlayerRecommendCategoryEntity data) {
                    handleSuccess(data);
                }

                public void handlePreview(PlayerRecommendCategoryEntity playerRecommendCategoryEntity){

                }

                public void handleSuccess(PlayerRecommendCategoryEntity playerRecommendCategoryEntity){
                    callback.onSuccess(playerRecommendCategoryEntity);
                }

                @Override
                public void failed(@Nullable PlayerRecommendCategoryEntity errorView, int netWorkCode, int resultCode, @Nullable String resultMsg, @Nullable Throwable throwable) {
                    super.failed(errorView, netWorkCode, resultCode, resultMsg, throwable);
                    callback.onFailure(resultCode, resultMsg);
                }
            });
        }
    }

    /**
     * Returns without a request or callback when clipId is empty or there is no task starter. The
     * query depends on the category's dataType. For 1 it sends room, clip, page count and abroad.
     * For 3 and 105 it sends the videoId argument under plId and playlistId under videoId, and 105
     * also adds clipId. Any other dataType sends the bare path.
     */
    public void requestVideoRecommend(final String roomId, final CategoryBean categoryBean, String clipId, String videoId, int playlistId, int pageCount, final ChatCallbacks.VideoRecommendCallback callback) {
        if (TextUtils.isEmpty(clipId) || getTaskStarter() == null) {
            return;
        }
        Uri.Builder urlParam = new Uri.Builder().encodedPath(categoryBean.url);
        if (categoryBean.dataType == 1) {
            urlParam.appendQueryParameter(KEY_ROOMID, roomId)
                    .appendQueryParameter(KEY_CLIP_ID, clipId)
                    .appendQueryParameter("pageCount", String.valueOf(pageCount))
                    .appendQueryParameter("abroad", AreaConfig.getAbroad());
        } else if (categoryBean.dataType == 3) {
            urlParam.appendQueryParameter(KEY_ROOMID, roomId)
                    .appendQueryParameter(KEY_PL_ID, videoId)
                    .appendQueryParameter(KEY_VIDEO_ID, String.valueOf(playlistId))
                    .appendQueryParameter("pageCount", String.valueOf(pageCount))
                    .appendQueryParameter("abroad", AreaConfig.getAbroad());
        } else if (categoryBean.dataType == 105) {
            urlParam.appendQueryParameter(KEY_ROOMID, roomId)
                    .appendQueryParameter(KEY_PL_ID, videoId)
                    .appendQueryParameter(KEY_CLIP_ID, clipId)
                    .appendQueryParameter(KEY_VIDEO_ID, String.valueOf(playlistId))
                    .appendQueryParameter("pageCount", String.valueOf(pageCount))
                    .appendQueryParameter("abroad", AreaConfig.getAbroad());
        }
        String videoRecommendUrl = urlParam.toString();
        // There is no failed override here, so a failure goes only to the base callback and this
        // callback is told only of successes.
        if (videoRecommendUrl != null) {
            getTaskStarter().startRequest(videoRecommendUrl, new HttpParams(), new ImgoHttpCallBack<PlayerVideoCategoryEntity.VideoRecommendInfo>() {
                @Override
                public void previewCache(PlayerVideoCategoryEntity.VideoRecommendInfo data) {
                    handlePreview(data);
                }

                @Override
                public void success(PlayerVideoCategoryEntity.VideoRecommendInfo data) {
                    handleSuccess(data);
                }

                public void handlePreview(PlayerVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo){

                }

                public void handleSuccess(PlayerVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo){
                    callback.onSuccess(videoRecommendInfo);
                }
            });
        }

    }
}
