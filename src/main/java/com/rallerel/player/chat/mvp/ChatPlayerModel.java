/*
 * Holds the per-video playback state for a player shared by a chat room, and issues the network
 * requests that resolve, report and synchronise that playback. The main path starts in
 * requestRealUrl. getRouterUrl picks a video domain from the host's auth data by domainIndex, or
 * else the fallback domain, and buildAuthUrl signs the resulting url. The response's info field,
 * with device and session ids appended, becomes playUrl, and requestLocalPlayUrl then tries to get
 * a local proxy url before the host's real-url listener is told of success. requestRealUrlAsync
 * runs the same chain on a separate set of async fields and reports through a RealUrlCallback.
 * Video identity, definition, routers and points live in the PlayerHost and are read through it,
 * while the room methods post to the sync endpoints and pass results to ChatCallbacks.
 */
package com.rallerel.player.chat.mvp;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.AppContext;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.cdn.CdnAuthLib;
import com.rallerel.imgo.global.AbroadUtil;
import com.rallerel.imgo.global.SessionInfo;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowReporter;
import com.rallerel.imgo.net.DefaultHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LocalPlayUtil;
import com.rallerel.imgo.util.LogFormatUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ReleaseUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.VodTraceData;
import com.rallerel.player.base.mvp.BasePlayerModel;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlaybackState;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.VideoInfoEntity;
import com.rallerel.player.bean.VodRecommendCategoryEntity;
import com.rallerel.player.bean.VodVideoCategoryEntity;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.rallerel.player.chat.entity.ChatPlayerHttpParams;
import com.rallerel.player.chat.entity.EmptyEntity;
import com.rallerel.player.chat.entity.RefreshEntity;
import com.rallerel.player.host.PlayerHost;
import com.rallerel.player.vod.aop.VodPlayWorkFlowAspect;
import com.teltenix.platform.manager.PlatformManager;
import com.cyvenor.downloader.DownloadProxy;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.http.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatPlayerModel extends BasePlayerModel {
    private static final String ACTION_KEY = "action";
    private static final String CDN_AUTH_KEY = "12345678";
    private static final String CHANGE_URL = "http://yb.api.videoapp.example/video/change";
    private static final String CLIP_ID_KEY = "clipId";
    private static final String DATA_TYPE_KEY = "dataType";
    private static final int INVOKER_TYPE = 3;
    private static final String IS_OWNER_KEY = "isowner";
    private static final String KEEP_PLAY_KEY = "keepPlay";
    private static final String MZK_INFO_KEY = "mzk_info";
    private static final String PLAY_ACTION_URL = "http://yb.api.videoapp.example/video/playaction";
    private static final String PL_ID_KEY = "plId";
    private static final String PROGRESS_KEY = "progress";
    private static final String REFRESH_URL = "http://yb.api.videoapp.example/video/refresh";
    private static final String ROOMID_KEY = "roomid";
    private static final String ROOM_ID_KEY = "room_id";
    private static final String SDATA_TYPE_KEY = "sdataType";
    private static final String STATUS_KEY = "status";
    private static final String SYNC_URL = "http://yb.api.videoapp.example/video/sync";
    private static final String VIDEO_ID_KEY = "videoId";
    private static final String VID_KEY = "vid";
    public static final String YB_BASE_URL = "http://yb.api.videoapp.example";
    /**
     * Static join point for requestRealUrl, built once in the static initializer and passed to
     * VodPlayWorkFlowAspect when that method starts.
     */
    private static JoinPoint.StaticPart requestRealUrlJoinPoint = null;
    // join point of the success callback of requestRealUrl()
    private static JoinPoint.StaticPart successJoinPoint = null;
    /**
     * Index into the host's videoDomains that is used only by requestRealUrlAsync. An index past
     * the end falls back to the last domain rather than to fallbackDomain.
     */
    private int asyncDomainIndex;
    private String asyncLocalName;
    private String asyncLocalPath;
    private String asyncLocalUrl;
    private String asyncPlayUrl;
    private PlayerRealUrlEntity asyncRealUrl;
    private String asyncRequestUrl;
    /**
     * Router held for the async path. It is only stored, read and cleared here, and
     * clearAsyncState and reset set it back to null.
     */
    private PlayerAuthRouterEntity authRouter;
    private String authorizedUrl;
    private RecommendPlaylist categoryPlaylist;
    private CategoryListBean categoryList;
    /**
     * Domain chosen by the latest getRouterUrl call. It keeps its previous value when domainIndex
     * runs past the list and no fallback domain is set.
     */
    private String currentDomain;
    /**
     * Index into the host's videoDomains that getRouterUrl reads. It is advanced by
     * incrementDomainIndex and set back to 0 by resetDomainIndex and reset.
     */
    private int domainIndex;
    /**
     * Domain that getRouterUrl uses once domainIndex is past the last video domain. Null or empty
     * disables it.
     */
    private String fallbackDomain;
    private String localName;
    private String localPath;
    private String localUrl;
    private boolean paused;
    /**
     * Payment page url, fixed in the constructor and exposed only through getPayUrl.
     */
    private String payUrl;
    /**
     * Set by setPendingParam and cleared to an empty string by reset. No other code here reads it.
     */
    private String pendingParam;
    private PlayerHost playerHost;
    private String playUrl;
    /**
     * Handle of the latest async real-url request. It is kept so that a new requestRealUrlAsync
     * call or cancelAsyncRealUrl can cancel it.
     */
    private HttpRequest realUrlAsyncRequest;
    /**
     * Handle of the latest requestRealUrl request. It is cancelled before a new one starts, so the
     * responses of older requests stop reaching this model.
     */
    private HttpRequest realUrlRequest;
    private PlayerRealUrlEntity realUrlEntity;
    private RecommendPlaylist recommendPlaylist;
    private VodVideoRecommendDataBean recommendData;
    private RecommendPlaylist relatedPlaylist;
    /**
     * Text appended after the router path in buildAuthUrl. It defaults to an empty string so that
     * concatenation adds nothing until a suffix is set.
     */
    private String urlSuffix;
    private VideoInfoEntity.VideoInfo videoInfo;

    static {
        // Builds the AspectJ join point descriptors once, when the class loads, so each call to
        // requestRealUrl or to its success callback only has to wrap them with Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ChatPlayerModel.java", ChatPlayerModel.class);
        // Describes requestRealUrl as a public no-argument void method. The aspect reads this
        // descriptor when it records the workflow step.
        requestRealUrlJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestRealUrl", "com.rallerel.player.chat.mvp.ChatPlayerModel", "", "", "", "void"), 571);
        // Describes the success callback: a method taking one PlayerRealUrlEntity named
        // resultData, declared in the anonymous callback class.
        successJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.rallerel.player.chat.mvp.ChatPlayerModel$3", "com.rallerel.player.bean.PlayerRealUrlEntity", "resultData", "", "void"), 597);
    }

    /**
     * Playlist of recommendation beans plus cursor fields. Its setters return this so they can be
     * chained after create(). The lookups compare videoId without regard to case, skip entries
     * whose videoId is null, and never read index, loop or current.
     */
    public static class RecommendPlaylist {
        CategoryListBean category;
        VodVideoRecommendDataBean current;
        int index;
        List<VodVideoRecommendDataBean> items;
        boolean loop;

        /**
         * Returns the first item whose videoId matches. It returns null when items is null or
         * nothing matches.
         */
        public VodVideoRecommendDataBean findById(String videoId) {
            VodVideoRecommendDataBean vodVideoRecommendDataBean = null;
            if (this.items != null) {
                Iterator<VodVideoRecommendDataBean> it = this.items.iterator();
                while (it.hasNext()) {
                    vodVideoRecommendDataBean = it.next();
                    if (vodVideoRecommendDataBean.videoId != null && vodVideoRecommendDataBean.videoId.equalsIgnoreCase(videoId)) {
                        return vodVideoRecommendDataBean;
                    }
                }
                // The loop variable still holds the last item visited, so it must be cleared or an
                // unmatched id would return the final element.
                vodVideoRecommendDataBean = null;
            }
            return vodVideoRecommendDataBean;
        }

        /**
         * Returns the item after the first match, or null. For example, with items [A, B, C], B
         * gives index 1 and then 2, so C is returned. C gives 3, which is not below the size of 3,
         * so null is returned. An unknown id gives -1 and null. The result does not wrap around,
         * whatever loop holds.
         */
        public VodVideoRecommendDataBean findNext(String videoId) {
            int index;
            VodVideoRecommendDataBean vodVideoRecommendDataBean = null;
            if (this.items != null && (index = indexOfId(videoId)) != -1 && (index = index + 1) >= 0 && index < this.items.size()) {
                vodVideoRecommendDataBean = this.items.get(index);
            }
            return vodVideoRecommendDataBean;
        }

        /**
         * Returns the item before the first match, or null. With items [A, B, C], B gives C's
         * neighbour A at index 0, while A gives -1, fails the non-negative check and returns null.
         */
        public VodVideoRecommendDataBean findPrevious(String videoId) {
            int index;
            VodVideoRecommendDataBean vodVideoRecommendDataBean = null;
            if (this.items != null && (index = indexOfId(videoId)) != -1 && (index = index - 1) >= 0 && index < this.items.size()) {
                vodVideoRecommendDataBean = this.items.get(index);
            }
            return vodVideoRecommendDataBean;
        }

        /**
         * Linear scan that returns the position of the first case-insensitive videoId match. It
         * returns -1 when items is null or no entry matches.
         */
        public int indexOfId(String videoId) {
            if (this.items != null) {
                for (int i = 0; i < this.items.size(); i++) {
                    VodVideoRecommendDataBean vodVideoRecommendDataBean = this.items.get(i);
                    if (vodVideoRecommendDataBean.videoId != null && vodVideoRecommendDataBean.videoId.equalsIgnoreCase(videoId)) {
                        return i;
                    }
                }
                return -1;
            }
            return -1;
        }

        /**
         * Compares only the final element's videoId. Null items, an empty list (index -1) or a
         * null videoId on the last item all throw inside the try, and those cases return false.
         */
        public boolean isLastVideo(String videoId) {
            boolean isLast = false;
            try {
                if (this.items.get(this.items.size() - 1).videoId.equalsIgnoreCase(videoId)) {
                    isLast = true;
                }
            } catch (Exception e) {
            }
            return isLast;
        }

        public static RecommendPlaylist create() {
            return new RecommendPlaylist();
        }

        public boolean isLoop() {
            return this.loop;
        }

        public int getIndex() {
            return this.index;
        }

        public List<VodVideoRecommendDataBean> getItems() {
            return this.items;
        }

        public RecommendPlaylist setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public RecommendPlaylist setIndex(int index) {
            this.index = index;
            return this;
        }

        public RecommendPlaylist setItems(List<VodVideoRecommendDataBean> items) {
            this.items = items;
            return this;
        }

        public CategoryListBean getCategory() {
            return this.category;
        }

        public RecommendPlaylist setCategory(CategoryListBean category) {
            this.category = category;
            return this;
        }

        public VodVideoRecommendDataBean getCurrent() {
            return this.current;
        }

        public RecommendPlaylist setCurrent(VodVideoRecommendDataBean current) {
            this.current = current;
            return this;
        }
    }

    /**
     * Sets the defaults that reset later restores: both domain indexes to 0, no fallback domain,
     * and empty suffix and pending parameter. Only the host is supplied by the caller, and most
     * getters dereference it without a null check.
     */
    public ChatPlayerModel(PlayerHost playerHost) {
        this.fallbackDomain = null;
        this.asyncDomainIndex = 0;
        this.pendingParam = "";
        this.payUrl = "https://app.intlvideo.example/pay/aphone/index.html";
        this.urlSuffix = "";
        this.domainIndex = 0;
        this.playerHost = playerHost;
    }

    public PlayerHost getPlayerHost() {
        return this.playerHost;
    }

    @Override
    public String getPlayerTag() {
        // Delegates to the host, so this call needs a non-null playerHost.
        return this.playerHost.getPlayerTag();
    }

    @Override
    public String getPlayUrl() {
        return this.playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String getAuthorizedUrl() {
        return this.authorizedUrl;
    }

    @Override
    public String getLocalName() {
        return this.localName;
    }

    public void setAuthorizedUrl(String authorizedUrl) {
        this.authorizedUrl = authorizedUrl;
    }

    @Override
    public String getLocalUrl() {
        return this.localUrl;
    }

    @Override
    public String getLocalPath() {
        return this.localPath;
    }

    @Override
    public void clearLocal() {
        this.localUrl = null;
        this.localPath = null;
        this.localName = null;
    }

    public void clearAsyncLocal() {
        this.asyncLocalUrl = null;
        this.asyncLocalPath = null;
        this.asyncLocalName = null;
    }

    /**
     * Tries to turn playUrl into a local proxy url, and reports the result through listener. Each
     * branch shown here ends in one onResult call, and requestRealUrl depends on that to notify
     * the host.
     */
    @Override
    public void requestLocalPlayUrl(final DownloadProxy.ProxyResultListener listener) {
        // Clearing first means that a failure leaves no local url from the previous video behind.
        clearLocal();
        // A local url is attempted only when a play url exists, local play is enabled, and the
        // download proxy is available. Otherwise the listener gets false with no error code.
        if (this.playUrl != null && LocalPlayUtil.isEnabled() && DownloadProxy.isAvailable()) {
            // The host prepares the proxy before the block check, so the check sees the state for
            // the current video.
            prepareLocalProxy();
            if (isLocalProxyBlocked()) {
                listener.onResult(false, null, null, null);
            } else {
                DownloadProxy.requestProxyUrl(0, "点播", "点播", getVideoName(), getVid(), this.playUrl, new DownloadProxy.ProxyUrlCallback() {
                    @Override
                    public void onSuccess(String url, String path, String name) {
                        // Local play can be switched off while the proxy request is in flight. In
                        // that case the fields stay cleared and the caller gets false.
                        if (LocalPlayUtil.isEnabled()) {
                            ChatPlayerModel.this.localUrl = url;
                            ChatPlayerModel.this.localPath = path;
                            ChatPlayerModel.this.localName = name;
                            listener.onResult(true, url, null, null);
                            return;
                        }
                        listener.onResult(false, null, null, null);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // The proxy's error code and message are passed through unchanged, so the
                        // caller can tell a proxy failure from a simple skip.
                        listener.onResult(false, null, errorCode, errorMessage);
                    }
                });
            }
        } else {
            listener.onResult(false, null, null, null);
        }
    }

    /**
     * Async counterpart of requestLocalPlayUrl. It works on asyncRequestUrl and the async local
     * fields, and it gates on isAllowed(definition) rather than on the local proxy block check.
     */
    public void requestAsyncPlayUrl(String definition, final DownloadProxy.ProxyResultListener listener) {
        // Clears only the async local fields, so the url currently playing is untouched while the
        // next one is prepared.
        clearAsyncLocal();
        if (this.asyncRequestUrl != null && LocalPlayUtil.isEnabled() && DownloadProxy.isAvailable()) {
            // Definitions that the proxy does not list are refused before any proxy request is
            // made.
            if (!isAllowed(definition)) {
                listener.onResult(false, null, null, null);
            } else {
                DownloadProxy.requestProxyUrl(0, "点播", "点播", getVideoName(), getVid(), this.asyncRequestUrl, new DownloadProxy.ProxyUrlCallback() {
                    @Override
                    public void onSuccess(String url, String path, String name) {
                        // Local play is checked again on completion, as in the non-async path,
                        // because the setting may have changed during the request.
                        if (LocalPlayUtil.isEnabled()) {
                            ChatPlayerModel.this.asyncLocalUrl = url;
                            ChatPlayerModel.this.asyncLocalPath = path;
                            ChatPlayerModel.this.asyncLocalName = name;
                            listener.onResult(true, url, null, null);
                            return;
                        }
                        listener.onResult(false, null, null, null);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        listener.onResult(false, null, errorCode, errorMessage);
                    }
                });
            }
        } else {
            listener.onResult(false, null, null, null);
        }
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    @Override
    public VideoInfoEntity.VideoInfo getVideoInfo() {
        return this.videoInfo;
    }

    public void setVideoInfo(VideoInfoEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Moves getRouterUrl on to the next domain. Once the index passes the list, getRouterUrl
     * switches to fallbackDomain if one is set.
     */
    public void incrementDomainIndex() {
        this.domainIndex++;
    }

    public int getDomainIndex() {
        return this.domainIndex;
    }

    public void resetDomainIndex() {
        this.domainIndex = 0;
    }

    public void setDomainIndex(int domainIndex) {
        this.domainIndex = domainIndex;
    }

    public boolean isDownloadable() {
        // Delegates to the host without a null check.
        return this.playerHost.isDownloadable();
    }

    public List<String> getVideoDomains() {
        // Returns an empty list when the host, its auth data, or the domain list is missing, so
        // callers can iterate without null checks.
        return (this.playerHost == null || this.playerHost.getAuthData() == null || this.playerHost.getAuthData().videoDomains == null) ? new ArrayList() : this.playerHost.getAuthData().videoDomains;
    }

    /**
     * Builds the signed url for the host's current router. It returns an empty string when the
     * host, auth data, domain list or current router is missing. For example, with domains [d0,
     * d1]: index 1 picks d1; index 2 with fallback f picks f; index 2 with no fallback reuses
     * whatever currentDomain already held.
     */
    @Override
    public String getRouterUrl() {
        String routerUrl;
        if (this.playerHost == null || this.playerHost.getAuthData() == null || this.playerHost.getAuthData().videoDomains == null || this.playerHost.getCurrentRouter() == null) {
            routerUrl = "";
        } else {
            if (this.domainIndex < this.playerHost.getAuthData().videoDomains.size()) {
                this.currentDomain = this.playerHost.getAuthData().videoDomains.get(this.domainIndex);
            } else if (this.fallbackDomain != null && !this.fallbackDomain.isEmpty()) {
                this.currentDomain = this.fallbackDomain;
            }
            // currentDomain is stored before signing, so getCurrentDomain reports the domain that
            // was actually used.
            routerUrl = buildAuthUrl(this.currentDomain, this.playerHost.getCurrentRouter());
        }
        return routerUrl;
    }

    // Signs the router url through the native CDN library; falls back to the unsigned url on any failure.
    private String buildAuthUrl(String domain, PlayerAuthRouterEntity playerAuthRouterEntity) {
        // The unsigned url is domain, then router path, then suffix, joined as plain strings. With
        // domain D, path P and an empty suffix it is simply D followed by P.
        String url = domain + playerAuthRouterEntity.url + this.urlSuffix;
        try {
            // The native library is initialised on every call, before it is used to sign.
            CdnAuthLib.init(AppContext.getContext());
            String signedUrl = CdnAuthLib.signUrl(url);
            if (signedUrl != null) {
                // The check code is computed from the fid query parameter of the unsigned url,
                // using the fixed key, and is appended as a chk parameter to the signed url. If
                // either signing or the check code yields null, the unsigned url is used instead.
                String checkCode = CdnAuthLib.makeCheckCode(CDN_AUTH_KEY, Uri.parse(url).getQueryParameter("fid"));
                if (checkCode != null) {
                    return signedUrl + "&chk=" + checkCode;
                }
                return url;
            }
            return url;
        } catch (UnsatisfiedLinkError error) {
            return url;
        } catch (Exception exception) {
            return url;
        } catch (Throwable throwable) {
            return url;
        }
    }

    public String getCurrentDomain() {
        return this.currentDomain;
    }

    @Override
    public void release() {
        if (this.playerHost != null) {
            // Only the host is released. The urls, playlists and async state stay until reset or
            // clear is called.
            this.playerHost.release();
        }
    }

    /**
     * A null or empty list of supported definitions allows every definition. For example, with
     * supported ["2", "3"], definition "1" gives false and "3" gives true. requestRealUrlAsync
     * passes the router's numeric definition converted to a string.
     */
    public boolean isAllowed(String definition) {
        return DownloadProxy.supportedDefinitions == null || DownloadProxy.supportedDefinitions.size() == 0 || DownloadProxy.supportedDefinitions.contains(definition);
    }

    public String getAdParams() {
        // Returns an empty string when there is no host or no auth data. Otherwise it returns the
        // auth data's adParams as stored.
        return (this.playerHost == null || this.playerHost.getAuthData() == null) ? "" : this.playerHost.getAuthData().adParams;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Resolves the real play url for the host's current router. The outcome reaches the host's
     * real-url listener, not the caller.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "12")
    public void requestRealUrl() {
        // The join point is built and handed to the aspect before any other work, so the workflow
        // step is recorded even if a later step throws.
        JoinPoint joinPoint = Factory.makeJP(requestRealUrlJoinPoint, this, this);
        VodPlayWorkFlowAspect.aspectOf().saveWorkFlowBefore(joinPoint);
        LogUtil.info("vod", "------requestRealUrl()------");
        // getRouterUrl may update currentDomain as a side effect, so the url computed here fixes
        // which domain this request uses.
        final String url = getRouterUrl();
        // Any earlier request still in flight is cancelled, so an older response cannot overwrite
        // playUrl after this call.
        if (this.realUrlRequest != null) {
            getTaskStarter().cancel(this.realUrlRequest);
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", url);
        hashMap.put("vid", getVid());
        hashMap.put("videoName", getVideoName());
        // The target url, vid and video name are reported for this workflow step before the
        // request is sent.
        WorkFlowReporter.reportParams(hashMap);
        HttpParams httpParams = new HttpParams();
        httpParams.put("did", DeviceUtil.getDeviceId());
        httpParams.put("suuid", SessionInfo.getInstance().suuid);
        // Retry is enabled on the shared task starter before the request starts. The device id and
        // session id go with it as request parameters.
        this.realUrlRequest = getTaskStarter().setRetry(true).startTask(url, httpParams, new ImgoHttpCallBack<PlayerRealUrlEntity>() {
            @Override
            public void failed(PlayerRealUrlEntity resultData, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                handleFailure(resultData, httpStatus, code, message, throwable);
            }

            @Override
            public void previewCache(PlayerRealUrlEntity resultData) {
                handlePreviewCache(resultData);
            }

            @Override
            @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "16")
            public void success(final PlayerRealUrlEntity resultData) {
                // The success callback gets its own join point, built with the callback instance
                // and the result, for the aspect's step record.
                JoinPoint successPoint = Factory.makeJP(successJoinPoint, this, this, resultData);
                VodPlayWorkFlowAspect.aspectOf().saveWorkFlowBefore(successPoint);
                LogUtil.info("vod", "------requestRealUrl() success------");
                final VodTraceData traceData = new VodTraceData();
                // Duration is read from step 1 of the request trace before the local proxy lookup,
                // so the proxy wait is not counted in it.
                traceData.duration = getTraceObject().getStepDuration(1);
                ChatPlayerModel.this.realUrlEntity = resultData;
                HashMap<String, String> urlParams = new HashMap<>();
                urlParams.put("did", DeviceUtil.getDeviceId());
                urlParams.put("suuid", SessionInfo.getInstance().suuid);
                // The device and session ids are appended to the returned info url. The result
                // becomes both playUrl and authorizedUrl, which the local proxy lookup then reads.
                ChatPlayerModel.this.playUrl = UrlUtil.appendParams(resultData.info, urlParams);
                ChatPlayerModel.this.authorizedUrl = ChatPlayerModel.this.playUrl;
                // The host listener is called whatever the proxy result is. A failed local lookup
                // only means that playback uses playUrl directly.
                ChatPlayerModel.this.requestLocalPlayUrl(new DownloadProxy.ProxyResultListener() {
                    @Override
                    public void onResult(boolean isSuccess, String localPlayUrl, String errorCode, String errorMessage) {
                        if (ChatPlayerModel.this.playerHost != null && ChatPlayerModel.this.playerHost.getRealUrlListener() != null) {
                            ChatPlayerModel.this.playerHost.getRealUrlListener().onRealUrlSuccess(resultData, traceData);
                        }
                    }
                });
            }

            // Left empty, so cached preview data never changes state on this path.
            protected void handlePreviewCache(PlayerRealUrlEntity resultData) {
            }

            protected void handleFailure(@Nullable PlayerRealUrlEntity resultData, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                LogUtil.info("vod", "------requestRealUrl() failed------");
                WorkFlowReporter.Builder builder = new WorkFlowReporter.Builder();
                // Reports step 13 with the HTTP status and session id before the listener is
                // notified.
                builder.setPublic(true).setClassName(ChatPlayerModel.class.getSimpleName()).setMethodName("requestRealUrl").setBid("01").setStep("13").setSuuid(SessionInfo.getInstance().suuid).setHttpStatus(httpStatus);
                builder.build().report();
                VodTraceData traceData = new VodTraceData();
                traceData.duration = getTraceObject().getStepDuration(1);
                // Unlike the success path, failure also carries the raw response from the trace,
                // for diagnosis.
                traceData.response = getTraceObject().getResponse();
                if (ChatPlayerModel.this.playerHost != null && ChatPlayerModel.this.playerHost.getRealUrlListener() != null) {
                    // The callback's error type decides the listener method. A business error gets
                    // the parsed entity and the server's code; any other failure gets the
                    // throwable.
                    if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                        ChatPlayerModel.this.playerHost.getRealUrlListener().onRealUrlBusinessError(httpStatus, code, message, resultData, traceData);
                    } else {
                        ChatPlayerModel.this.playerHost.getRealUrlListener().onRealUrlHttpError(httpStatus, code, message, throwable, traceData);
                    }
                }
            }
        });
    }

    public PlayerRealUrlEntity getRealUrlEntity() {
        return this.realUrlEntity;
    }

    public ChatPlayerModel setRealUrlEntity(PlayerRealUrlEntity playerRealUrlEntity) {
        this.realUrlEntity = playerRealUrlEntity;
        return this;
    }

    public PlayerAuthDataEntity getAuthData() {
        return this.playerHost.getAuthData();
    }

    public PlayerAuthRouterEntity getPlayerAuthRouter() {
        return this.playerHost.getCurrentRouter();
    }

    public String getPayUrl() {
        return this.payUrl;
    }

    public String getUrlSuffix() {
        return this.urlSuffix;
    }

    public void setUrlSuffix(String urlSuffix) {
        this.urlSuffix = urlSuffix;
    }

    public boolean switchDefinition() {
        // Returns false when there is no host or the router list is empty. Otherwise it looks for
        // a router with a lower definition than the current one.
        if (this.playerHost == null || this.playerHost.getRouterList() == null || this.playerHost.getRouterList().size() <= 0) {
            return false;
        }
        return selectRouterByDefinition(getDefinition(), this.playerHost.getRouterList());
    }

    // Picks the first router whose definition is lower than the current one.
    private boolean selectRouterByDefinition(int definition, List<PlayerAuthRouterEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            // The list is scanned in stored order and the first lower definition wins, which is
            // not necessarily the highest of the lower ones. For example, current 3 with routers
            // [4, 2, 1] picks 2, while [1, 2] picks 1.
            if (list.get(i).definition < definition) {
                // The router and the definition are updated together on the host, so getDefinition
                // matches the chosen router.
                this.playerHost.setCurrentRouter(list.get(i));
                this.playerHost.setDefinition(list.get(i).definition);
                return true;
            }
        }
        return false;
    }

    public RecommendPlaylist getRecommendPlaylist() {
        return this.recommendPlaylist;
    }

    public ChatPlayerModel setRecommendPlaylist(RecommendPlaylist recommendPlaylist) {
        this.recommendPlaylist = recommendPlaylist;
        return this;
    }

    public RecommendPlaylist getRelatedPlaylist() {
        return this.relatedPlaylist;
    }

    public ChatPlayerModel setRelatedPlaylist(RecommendPlaylist recommendPlaylist) {
        this.relatedPlaylist = recommendPlaylist;
        return this;
    }

    public RecommendPlaylist getCategoryPlaylist() {
        return this.categoryPlaylist;
    }

    public ChatPlayerModel setCategoryPlaylist(RecommendPlaylist recommendPlaylist) {
        this.categoryPlaylist = recommendPlaylist;
        return this;
    }

    public String getFallbackDomain() {
        return this.fallbackDomain;
    }

    public void setFallbackDomain(String fallbackDomain) {
        this.fallbackDomain = fallbackDomain;
    }

    public void clearFallbackDomain() {
        // Clearing makes getRouterUrl stop falling back once domainIndex runs past the list.
        this.fallbackDomain = null;
    }

    @Override
    public String getVid() {
        // Identity fields are stored on the host, not here. These getters and setters all need a
        // non-null playerHost.
        return this.playerHost.getVid();
    }

    public void setVid(String vid) {
        this.playerHost.setVid(vid);
    }

    @Override
    public String getClipId() {
        return this.playerHost.getClipId();
    }

    public void setClipId(String clipId) {
        this.playerHost.setClipId(clipId);
    }

    public String getPlaylistId() {
        return this.playerHost.getPlaylistId();
    }

    public void setPlaylistId(String playlistId) {
        this.playerHost.setPlaylistId(playlistId);
    }

    @Override
    public String getVideoName() {
        return this.playerHost.getVideoName();
    }

    public void setVideoName(String videoName) {
        this.playerHost.setVideoName(videoName);
    }

    @Override
    public int getPlayType() {
        return this.playerHost.getPlayType();
    }

    @Override
    public String getPlaySource() {
        return this.playerHost.getPlaySource();
    }

    @Override
    public String getPlayExtra() {
        return this.playerHost.getPlayExtra();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.playerHost.setAutoPlay(autoPlay);
    }

    @Override
    public int getDefinition() {
        return this.playerHost.getDefinition();
    }

    @Override
    public int getPlayPosition() {
        return this.playerHost.getPlayPosition();
    }

    @Override
    public int getPlayDuration() {
        return this.playerHost.getPlayDuration();
    }

    @Override
    public void prepareLocalProxy() {
        this.playerHost.prepareLocalProxy();
    }

    @Override
    public void releaseLocalProxy() {
        this.playerHost.releaseLocalProxy();
    }

    /**
     * Returns the per-video state to its constructor values, after the base class and the host
     * have reset themselves. Recommendation, category and category-list data survive, and clear
     * drops the category playlist.
     */
    @Override
    public void reset() {
        super.reset();
        this.playerHost.reset();
        setPlayUrl(null);
        setDomainIndex(0);
        setUrlSuffix("");
        setAuthorizedUrl("");
        clearFallbackDomain();
        setRealUrlEntity(null);
        // clearAsyncState leaves the async local path and name and the async domain index alone,
        // so the index is reset separately below.
        clearAsyncState();
        setRelatedPlaylist(null);
        this.asyncDomainIndex = 0;
        this.pendingParam = "";
        // Preview and thumbnail resources are released before the playback state reference is
        // dropped. Once the state is set to null they can no longer be reached from here.
        if (getPlaybackState() != null) {
            ReleaseUtil.release(getPlaybackState().getPreviewResource());
            ReleaseUtil.release(getPlaybackState().getThumbResource());
        }
        setPlaybackState((PlaybackState) null);
    }

    @Override
    public void clear() {
        super.clear();
        // Only the category playlist is dropped here. The related playlist is already cleared by
        // reset.
        setCategoryPlaylist(null);
    }

    /**
     * Returns the first point whose pointType is 2. It returns null when there is no host, no
     * point list, or no such point.
     */
    public PlayerAuthDataEntity.PointEntity findTypeTwoPoint() {
        if (this.playerHost != null && this.playerHost.getPoints() != null) {
            Iterator<PlayerAuthDataEntity.PointEntity> it = this.playerHost.getPoints().iterator();
            while (it.hasNext()) {
                PlayerAuthDataEntity.PointEntity next = it.next();
                if (next.pointType == 2) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same scan as findTypeTwoPoint, matching pointType 1.
     */
    public PlayerAuthDataEntity.PointEntity findTypeOnePoint() {
        if (this.playerHost != null && this.playerHost.getPoints() != null) {
            Iterator<PlayerAuthDataEntity.PointEntity> it = this.playerHost.getPoints().iterator();
            while (it.hasNext()) {
                PlayerAuthDataEntity.PointEntity next = it.next();
                if (next.pointType == 1) {
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Sends a play-history heartbeat whose response is only handled by DefaultHttpCallBack, so
     * callers get no result. The ids from auth data go in only when auth data exists.
     */
    public void reportPlayHeartbeat(int watchTime, int isEnd) {
        HttpParams maker = new ImgoHttpParams();
        maker.put("vid", getVid());
        if (this.playerHost != null && this.playerHost.getAuthData() != null) {
            // The ids are sent as numbers only when they parse. Blank or non-numeric values leave
            // the parameter out.
            putIntParam(maker, "pid", this.playerHost.getAuthData().plId);
            putIntParam(maker, "cid", this.playerHost.getAuthData().clipId);
            putIntParam(maker, "sid", this.playerHost.getAuthData().seriesId);
            maker.put("fstlvlType", getAuthData().fstlvlId, HttpParams.Type.BODY);
        }
        maker.put("watchTime", Integer.valueOf(watchTime), HttpParams.Type.BODY);
        // from is always 2 and is sent in the body, along with the watch time and the end flag.
        maker.put("from", 2, HttpParams.Type.BODY);
        maker.put("isEnd", Integer.valueOf(isEnd), HttpParams.Type.BODY);
        getTaskStarter().startTask("http://playhistory.person.videoapp.example/playHistory/v2/heartbeat", maker, new DefaultHttpCallBack());
    }

    /**
     * Puts value as an integer body parameter when it parses. For example, "12" becomes 12, while
     * null and " " are skipped. "abc" and " 12 " throw NumberFormatException, because only the
     * emptiness check trims, and the catch leaves the parameter out.
     */
    private void putIntParam(HttpParams httpParams, String key, String value) {
        try {
            if (value != null) {
                if (!value.trim().equals("")) {
                    httpParams.put(key, Integer.valueOf(Integer.parseInt(value)), HttpParams.Type.BODY);
                }
            }
        } catch (Exception e) {
        }
    }

    public CategoryListBean getCategoryList() {
        return this.categoryList;
    }

    public ChatPlayerModel setCategoryList(CategoryListBean categoryListBean) {
        this.categoryList = categoryListBean;
        return this;
    }

    public VodVideoRecommendDataBean getRecommendData() {
        return this.recommendData;
    }

    public ChatPlayerModel setRecommendData(VodVideoRecommendDataBean vodVideoRecommendDataBean) {
        this.recommendData = vodVideoRecommendDataBean;
        return this;
    }

    /**
     * Fire-and-forget watch report through sendTask, so no callback is involved. Clip and playlist
     * ids are sent only when non-empty, and invoker is always INVOKER_TYPE, 3.
     */
    public void reportWatch() {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("vid", getVid(), HttpParams.Type.BODY);
        if (!TextUtils.isEmpty(getClipId())) {
            imgoHttpParams.put("cid", getClipId(), HttpParams.Type.BODY);
        }
        if (!TextUtils.isEmpty(getPlaylistId())) {
            imgoHttpParams.put("pid", getPlaylistId(), HttpParams.Type.BODY);
        }
        imgoHttpParams.put("invoker", Integer.valueOf(INVOKER_TYPE), HttpParams.Type.BODY);
        getTaskStarter().sendTask("http://vc.videoapp.example/v2/watch", imgoHttpParams);
    }

    public void setPendingParam(String pendingParam) {
        this.pendingParam = pendingParam;
    }

    public PlayerAuthRouterEntity getAuthRouter() {
        return this.authRouter;
    }

    public ChatPlayerModel setAuthRouter(PlayerAuthRouterEntity playerAuthRouterEntity) {
        this.authRouter = playerAuthRouterEntity;
        return this;
    }

    public PlayerRealUrlEntity getAsyncRealUrl() {
        return this.asyncRealUrl;
    }

    public String getAsyncRequestUrl() {
        return this.asyncRequestUrl;
    }

    @Override
    public String getAsyncPlayUrl() {
        return this.asyncPlayUrl;
    }

    public ChatPlayerModel setAsyncPlayUrl(String asyncPlayUrl) {
        this.asyncPlayUrl = asyncPlayUrl;
        return this;
    }

    @Override
    public String getAsyncLocalUrl() {
        return this.asyncLocalUrl;
    }

    public String getAsyncLocalPath() {
        return this.asyncLocalPath;
    }

    public String getAsyncLocalName() {
        return this.asyncLocalName;
    }

    public int getAsyncDomainIndex() {
        return this.asyncDomainIndex;
    }

    public void setAsyncDomainIndex(int asyncDomainIndex) {
        this.asyncDomainIndex = asyncDomainIndex;
    }

    /**
     * Result interface for requestRealUrlAsync. Each method gets the trace's final url and the
     * router the request was made for, so the caller can tell which definition the answer belongs
     * to.
     */
    interface RealUrlCallback {
        void onBusinessError(String finalUrl, PlayerAuthRouterEntity playerAuthRouterEntity, int httpStatus, String message, PlayerRealUrlEntity playerRealUrlEntity, VodTraceData traceData);

        void onHttpError(String finalUrl, PlayerAuthRouterEntity playerAuthRouterEntity, int httpStatus, int code, String message, Throwable throwable, VodTraceData traceData);

        void onSuccess(String finalUrl, PlayerAuthRouterEntity playerAuthRouterEntity, PlayerRealUrlEntity playerRealUrlEntity, VodTraceData traceData);
    }

    /**
     * The handle is kept after cancelling. The next requestRealUrlAsync call cancels it again
     * before starting.
     */
    public void cancelAsyncRealUrl() {
        if (this.realUrlAsyncRequest != null) {
            getTaskStarter().cancel(this.realUrlAsyncRequest);
        }
    }

    /**
     * Resolves a play url for the given router without touching the playing fields. The result is
     * stored in the async fields and reported through realUrlCallback.
     */
    public void requestRealUrlAsync(final PlayerAuthRouterEntity playerAuthRouterEntity, final RealUrlCallback realUrlCallback) {
        String routerUrl;
        if (this.playerHost == null || this.playerHost.getAuthData() == null || this.playerHost.getAuthData().videoDomains == null || this.playerHost.getAuthData().videoDomains.size() <= 0) {
            routerUrl = "";
        } else {
            // An index past the end clamps to the last domain. For example, with domains [d0, d1],
            // index 0 gives d0 and index 5 gives d1. A missing or empty domain list leaves
            // routerUrl empty.
            routerUrl = buildAuthUrl(this.asyncDomainIndex < this.playerHost.getAuthData().videoDomains.size() ? this.playerHost.getAuthData().videoDomains.get(this.asyncDomainIndex) : this.playerHost.getAuthData().videoDomains.get(this.playerHost.getAuthData().videoDomains.size() - 1), playerAuthRouterEntity);
        }
        LogUtil.debug("txy", "asyncRequestRealUrlAsync routerUrl:" + routerUrl);
        // Any earlier async request is cancelled first, so only the newest router's result fills
        // the async fields.
        if (this.realUrlAsyncRequest != null) {
            getTaskStarter().cancel(this.realUrlAsyncRequest);
        }
        LogWorkFlow.d("00", getClass().getName(), LogFormatUtil.format(new String[]{"requestRealUrlAsync", "routerUrl:" + routerUrl}));
        // Unlike requestRealUrl, this request is sent with an empty HttpParams. The device and
        // session ids are only appended to the returned url.
        this.realUrlAsyncRequest = getTaskStarter().setRetry(true).startTask(routerUrl, new HttpParams(), new ImgoHttpCallBack<PlayerRealUrlEntity>() {
            @Override
            public void failed(PlayerRealUrlEntity playerRealUrlEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                handleFailure(playerRealUrlEntity, httpStatus, code, message, throwable);
            }

            @Override
            public void previewCache(PlayerRealUrlEntity playerRealUrlEntity) {
                handlePreviewCache(playerRealUrlEntity);
            }

            @Override
            public void success(PlayerRealUrlEntity playerRealUrlEntity) {
                handleSuccess(playerRealUrlEntity);
            }

            protected void handlePreviewCache(PlayerRealUrlEntity playerRealUrlEntity) {
            }

            protected void handleSuccess(final PlayerRealUrlEntity playerRealUrlEntity) {
                LogWorkFlow.d("00", getClass().getName(), LogFormatUtil.format(new String[]{"requestRealUrlAsync Success", "url:" + playerRealUrlEntity.info}));
                final VodTraceData traceData = new VodTraceData();
                traceData.duration = getTraceObject().getStepDuration(1);
                // The entity, request url and play url are all stored before the local lookup, so
                // requestAsyncPlayUrl sees the new asyncRequestUrl.
                ChatPlayerModel.this.asyncRealUrl = playerRealUrlEntity;
                HashMap<String, String> urlParams = new HashMap<>();
                urlParams.put("did", DeviceUtil.getDeviceId());
                urlParams.put("suuid", SessionInfo.getInstance().suuid);
                ChatPlayerModel.this.asyncRequestUrl = UrlUtil.appendParams(playerRealUrlEntity.info, urlParams);
                ChatPlayerModel.this.asyncPlayUrl = ChatPlayerModel.this.asyncRequestUrl;
                // The router's definition, as a string, decides through isAllowed whether a local
                // proxy url is attempted. onSuccess fires whatever that result is.
                ChatPlayerModel.this.requestAsyncPlayUrl(String.valueOf(playerAuthRouterEntity.definition), new DownloadProxy.ProxyResultListener() {
                    @Override
                    public void onResult(boolean isSuccess, String localPlayUrl, String errorCode, String errorMessage) {
                        if (realUrlCallback != null) {
                            realUrlCallback.onSuccess(getTraceObject().getFinalUrl(), playerAuthRouterEntity, playerRealUrlEntity, traceData);
                        }
                    }
                });
            }

            protected void handleFailure(@Nullable PlayerRealUrlEntity playerRealUrlEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                VodTraceData traceData = new VodTraceData();
                traceData.duration = getTraceObject().getStepDuration(1);
                // A business error reports the server message and entity. Every other failure goes
                // to onHttpError with the code and throwable. Neither branch attaches the trace
                // response.
                if (getErrorType() == ImgoHttpCallBack.ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.d("00", getClass().getName(), LogFormatUtil.format(new String[]{"requestRealUrlAsync BUSINESS_ERROR", "httpStatus:" + httpStatus + ",code:" + code}));
                    if (realUrlCallback != null) {
                        realUrlCallback.onBusinessError(getTraceObject().getFinalUrl(), playerAuthRouterEntity, httpStatus, message, playerRealUrlEntity, traceData);
                        return;
                    }
                    return;
                }
                LogWorkFlow.d("00", getClass().getName(), LogFormatUtil.format(new String[]{"requestRealUrlAsync HTTP_ERROR", "httpStatus:" + httpStatus + ",code:" + code}));
                if (realUrlCallback != null) {
                    realUrlCallback.onHttpError(getTraceObject().getFinalUrl(), playerAuthRouterEntity, httpStatus, code, message, throwable, traceData);
                }
            }
        });
    }

    /**
     * Clears the async router and urls but not the async local path, name or domain index.
     */
    public void clearAsyncState() {
        this.authRouter = null;
        this.asyncRealUrl = null;
        this.asyncRequestUrl = null;
        this.asyncPlayUrl = null;
        this.asyncLocalUrl = null;
    }

    /**
     * Asks the room refresh endpoint for the room state, sending room_id in the body. Nothing
     * happens, and the callback is never called, when there is no task starter.
     */
    public void requestRoomRefresh(String roomId, final ChatCallbacks.RefreshCallback refreshCallback) {
        if (getTaskStarter() != null) {
            ChatPlayerHttpParams chatPlayerHttpParams = new ChatPlayerHttpParams();
            chatPlayerHttpParams.put(ROOM_ID_KEY, roomId, HttpParams.Type.BODY);
            getTaskStarter().startTask(REFRESH_URL, chatPlayerHttpParams, new ImgoHttpCallBack<RefreshEntity.Data>() {
                @Override
                public void failed(@Nullable RefreshEntity.Data data, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    handleFailure(data, httpStatus, code, message, throwable);
                }

                @Override
                public void previewCache(RefreshEntity.Data data) {
                    handlePreviewCache(data);
                }

                @Override
                public void success(RefreshEntity.Data data) {
                    handleSuccess(data);
                }

                protected void handlePreviewCache(RefreshEntity.Data data) {
                }

                protected void handleSuccess(RefreshEntity.Data data) {
                    if (refreshCallback != null) {
                        refreshCallback.onSuccess(data);
                    }
                }

                // The base failure handling runs first. The callback then gets only the business
                // code and message, not the HTTP status.
                protected void handleFailure(@Nullable RefreshEntity.Data data, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(data, httpStatus, code, message, throwable);
                    if (refreshCallback != null) {
                        refreshCallback.onFailed(code, message);
                    }
                }
            });
        }
    }

    /**
     * Posts the room's current video, progress and status as integer body fields, with retry
     * enabled. The callback gets either the empty success entity or the failure code and message.
     */
    public void reportRoomSync(String roomId, int vid, int progress, int status, final ChatCallbacks.SyncCallback syncCallback) {
        if (getTaskStarter() != null) {
            ChatPlayerHttpParams chatPlayerHttpParams = new ChatPlayerHttpParams();
            chatPlayerHttpParams.put(ROOM_ID_KEY, roomId, HttpParams.Type.BODY);
            chatPlayerHttpParams.put(VID_KEY, Integer.valueOf(vid), HttpParams.Type.BODY);
            chatPlayerHttpParams.put(PROGRESS_KEY, Integer.valueOf(progress), HttpParams.Type.BODY);
            chatPlayerHttpParams.put(STATUS_KEY, Integer.valueOf(status), HttpParams.Type.BODY);
            getTaskStarter().setRetry(true).startTask(SYNC_URL, chatPlayerHttpParams, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void failed(@Nullable EmptyEntity emptyEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    handleFailure(emptyEntity, httpStatus, code, message, throwable);
                }

                @Override
                public void previewCache(EmptyEntity emptyEntity) {
                    handlePreviewCache(emptyEntity);
                }

                @Override
                public void success(EmptyEntity emptyEntity) {
                    handleSuccess(emptyEntity);
                }

                protected void handlePreviewCache(EmptyEntity emptyEntity) {
                }

                protected void handleSuccess(EmptyEntity emptyEntity) {
                    if (syncCallback != null) {
                        syncCallback.onSuccess(emptyEntity);
                    }
                }

                protected void handleFailure(@Nullable EmptyEntity emptyEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(emptyEntity, httpStatus, code, message, throwable);
                    if (syncCallback != null) {
                        syncCallback.onFailed(code, message);
                    }
                }
            });
        }
    }

    /**
     * Reports a play action with its position. room_id, action and progress go in the body, while
     * mzk_info is put without a type and takes the params object's default placement.
     */
    public void reportPlayAction(String roomId, int action, int progress, String mzkInfo, final ChatCallbacks.PlayActionCallback playActionCallback) {
        if (getTaskStarter() != null) {
            ChatPlayerHttpParams chatPlayerHttpParams = new ChatPlayerHttpParams();
            chatPlayerHttpParams.put(ROOM_ID_KEY, roomId, HttpParams.Type.BODY);
            chatPlayerHttpParams.put(ACTION_KEY, Integer.valueOf(action), HttpParams.Type.BODY);
            chatPlayerHttpParams.put(PROGRESS_KEY, Integer.valueOf(progress), HttpParams.Type.BODY);
            chatPlayerHttpParams.put(MZK_INFO_KEY, mzkInfo);
            getTaskStarter().setRetry(true).startTask(PLAY_ACTION_URL, chatPlayerHttpParams, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void failed(@Nullable EmptyEntity emptyEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    handleFailure(emptyEntity, httpStatus, code, message, throwable);
                }

                @Override
                public void previewCache(EmptyEntity emptyEntity) {
                    handlePreviewCache(emptyEntity);
                }

                @Override
                public void success(EmptyEntity emptyEntity) {
                    handleSuccess(emptyEntity);
                }

                protected void handlePreviewCache(EmptyEntity emptyEntity) {
                }

                protected void handleSuccess(EmptyEntity emptyEntity) {
                    if (playActionCallback != null) {
                        playActionCallback.onSuccess(emptyEntity);
                    }
                }

                protected void handleFailure(@Nullable EmptyEntity emptyEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(emptyEntity, httpStatus, code, message, throwable);
                    if (playActionCallback != null) {
                        playActionCallback.onFailed(code, message);
                    }
                }
            });
        }
    }

    /**
     * Asks the server to switch the room to another video. All three parameters use the default
     * placement of ChatPlayerHttpParams, and retry is enabled.
     */
    public void requestChangeVideo(String roomId, String vid, final String mzkInfo, final ChatCallbacks.ChangeCallback changeCallback) {
        if (getTaskStarter() != null) {
            ChatPlayerHttpParams chatPlayerHttpParams = new ChatPlayerHttpParams();
            chatPlayerHttpParams.put(ROOM_ID_KEY, roomId);
            chatPlayerHttpParams.put(MZK_INFO_KEY, mzkInfo);
            chatPlayerHttpParams.put(VID_KEY, vid);
            getTaskStarter().setRetry(true).startTask(CHANGE_URL, chatPlayerHttpParams, new ImgoHttpCallBack<EmptyEntity>() {
                @Override
                public void failed(@Nullable EmptyEntity emptyEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    handleFailure(emptyEntity, httpStatus, code, message, throwable);
                }

                @Override
                public void previewCache(EmptyEntity emptyEntity) {
                    handlePreviewCache(emptyEntity);
                }

                @Override
                public void success(EmptyEntity emptyEntity) {
                    handleSuccess(emptyEntity);
                }

                protected void handlePreviewCache(EmptyEntity emptyEntity) {
                }

                protected void handleSuccess(EmptyEntity emptyEntity) {
                    if (changeCallback != null) {
                        changeCallback.onSuccess(emptyEntity);
                    }
                }

                protected void handleFailure(@Nullable EmptyEntity emptyEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(emptyEntity, httpStatus, code, message, throwable);
                    if (changeCallback != null) {
                        changeCallback.onFailed(code, message);
                    }
                }
            });
        }
    }

    /**
     * Fetches video info for the room, telling the server whether the caller owns the room. failed
     * is not overridden here, so videoInfoCallback is called only on success.
     */
    public void requestVideoInfo(String roomId, int isOwner, String videoId, String clipId, String plId, int dataType, int sdataType, final ChatCallbacks.VideoInfoCallback videoInfoCallback) {
        if (getTaskStarter() != null) {
            // The ad session id is pushed to the platform manager before the request is built.
            PlatformManager.getInstance().setSessionId(SessionInfo.getInstance().adSessionId);
            ChatPlayerHttpParams chatPlayerHttpParams = new ChatPlayerHttpParams();
            chatPlayerHttpParams.put(ROOMID_KEY, roomId);
            chatPlayerHttpParams.put(IS_OWNER_KEY, Integer.valueOf(isOwner));
            chatPlayerHttpParams.put(VIDEO_ID_KEY, videoId);
            // A clip or playlist id that is empty or "0" is left out, so the server gets no
            // placeholder id.
            if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
                chatPlayerHttpParams.put(CLIP_ID_KEY, clipId);
            }
            if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
                chatPlayerHttpParams.put(PL_ID_KEY, plId);
            }
            chatPlayerHttpParams.put(DATA_TYPE_KEY, Integer.valueOf(dataType));
            chatPlayerHttpParams.put(SDATA_TYPE_KEY, Integer.valueOf(sdataType));
            // keepPlay is always sent as 0.
            chatPlayerHttpParams.put(KEEP_PLAY_KEY, 0);
            getTaskStarter().startTask("http://mobile.api.tvstation.example/v10/video/info", chatPlayerHttpParams, new ImgoHttpCallBack<VideoInfoEntity.VideoInfo>() {
                @Override
                public void previewCache(VideoInfoEntity.VideoInfo videoInfo) {
                    handlePreviewCache(videoInfo);
                }

                @Override
                public void success(VideoInfoEntity.VideoInfo videoInfo) {
                    handleSuccess(videoInfo);
                }

                protected void handlePreviewCache(VideoInfoEntity.VideoInfo videoInfo) {
                }

                protected void handleSuccess(VideoInfoEntity.VideoInfo videoInfo) {
                    if (videoInfoCallback != null) {
                        videoInfoCallback.onSuccess(videoInfo);
                    }
                }
            });
        }
    }

    /**
     * Loads a category's contents from the category's own url. roomid, clipId, plId and abroad are
     * added as query parameters. Both callback methods are called without a null check, so
     * categoryCallback must be non-null.
     */
    public void requestCategory(CategoryListBean categoryListBean, String roomId, String clipId, String plId, final ChatCallbacks.CategoryCallback categoryCallback) {
        if (getTaskStarter() != null) {
            String url = new Uri.Builder().encodedPath(categoryListBean.url).appendQueryParameter("roomid", roomId).appendQueryParameter("clipId", clipId).appendQueryParameter(PL_ID_KEY, plId).appendQueryParameter("abroad", AbroadUtil.getAbroad()).toString();
            getTaskStarter().setRetry(true).startTask(url, new HttpParams(), new ImgoHttpCallBack<VodRecommendCategoryEntity>() {
                @Override
                public void failed(@Nullable VodRecommendCategoryEntity vodRecommendCategoryEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    handleFailure(vodRecommendCategoryEntity, httpStatus, code, message, throwable);
                }

                @Override
                public void previewCache(VodRecommendCategoryEntity vodRecommendCategoryEntity) {
                    handlePreviewCache(vodRecommendCategoryEntity);
                }

                @Override
                public void success(VodRecommendCategoryEntity vodRecommendCategoryEntity) {
                    handleSuccess(vodRecommendCategoryEntity);
                }

                protected void handlePreviewCache(VodRecommendCategoryEntity vodRecommendCategoryEntity) {
                }

                protected void handleSuccess(VodRecommendCategoryEntity vodRecommendCategoryEntity) {
                    categoryCallback.onSuccess(vodRecommendCategoryEntity);
                }

                protected void handleFailure(@Nullable VodRecommendCategoryEntity vodRecommendCategoryEntity, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(vodRecommendCategoryEntity, httpStatus, code, message, throwable);
                    categoryCallback.onFailed(code, message);
                }
            });
        }
    }

    /**
     * Loads one page of a category's videos. Unlike requestCategory, the ids go into HttpParams
     * rather than the url, and clipId and plId are added only when non-empty.
     * recommendInfoCallback must be non-null.
     */
    public void requestCategoryVideos(CategoryListBean categoryListBean, String roomId, String clipId, String plId, int pageCount, final ChatCallbacks.RecommendInfoCallback recommendInfoCallback) {
        if (getTaskStarter() != null) {
            String url = new Uri.Builder().encodedPath(categoryListBean.url).toString();
            HttpParams httpParams = new HttpParams();
            httpParams.put("roomid", roomId);
            if (!TextUtils.isEmpty(clipId)) {
                httpParams.put("clipId", clipId);
            }
            if (!TextUtils.isEmpty(plId)) {
                httpParams.put(PL_ID_KEY, plId);
            }
            // pageCount is sent as a decimal string, for example 2 becomes "2".
            httpParams.put("pageCount", Integer.toString(pageCount));
            httpParams.put("abroad", AbroadUtil.getAbroad()).toString();
            getTaskStarter().startTask(url, httpParams, new ImgoHttpCallBack<VodVideoCategoryEntity.VideoRecommendInfo>() {
                @Override
                public void failed(@Nullable VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    handleFailure(videoRecommendInfo, httpStatus, code, message, throwable);
                }

                @Override
                public void previewCache(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                    handlePreviewCache(videoRecommendInfo);
                }

                @Override
                public void success(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                    handleSuccess(videoRecommendInfo);
                }

                protected void handlePreviewCache(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                }

                protected void handleSuccess(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                    recommendInfoCallback.onSuccess(videoRecommendInfo);
                }

                protected void handleFailure(@Nullable VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo, int httpStatus, int code, @Nullable String message, @Nullable Throwable throwable) {
                    super.failed(videoRecommendInfo, httpStatus, code, message, throwable);
                    recommendInfoCallback.onFailed(code, message);
                }
            });
        }
    }

    /**
     * Builds the recommendation query from the category's dataType, and runs only when clipId is
     * non-empty and a task starter exists. Type 1 sends roomid, clipId, pageCount and abroad. Type
     * 3 sends roomid, plId, videoId, pageCount and abroad. Type 105 sends all of these. Any other
     * type sends the bare path.
     */
    public void requestRecommendByDataType(String roomId, CategoryListBean categoryListBean, String clipId, String plId, int videoId, int pageCount, final ChatCallbacks.RecommendInfoCallback recommendInfoCallback) {
        String uri;
        if (!TextUtils.isEmpty(clipId) && getTaskStarter() != null) {
            Uri.Builder builder = new Uri.Builder().encodedPath(categoryListBean.url);
            if (categoryListBean.dataType == 1) {
                builder.appendQueryParameter("roomid", roomId).appendQueryParameter(CLIP_ID_KEY, clipId).appendQueryParameter("pageCount", String.valueOf(pageCount)).appendQueryParameter("abroad", AbroadUtil.getAbroad());
            } else if (categoryListBean.dataType == 3) {
                // For example, dataType 3 with videoId 42 and pageCount 2 adds the query roomid,
                // plId, videoId=42, pageCount=2 and abroad, and no clip id.
                builder.appendQueryParameter("roomid", roomId).appendQueryParameter(PL_ID_KEY, plId).appendQueryParameter(VIDEO_ID_KEY, String.valueOf(videoId)).appendQueryParameter("pageCount", String.valueOf(pageCount)).appendQueryParameter("abroad", AbroadUtil.getAbroad());
            } else if (categoryListBean.dataType == 105) {
                builder.appendQueryParameter("roomid", roomId).appendQueryParameter(PL_ID_KEY, plId).appendQueryParameter(CLIP_ID_KEY, clipId).appendQueryParameter(VIDEO_ID_KEY, String.valueOf(videoId)).appendQueryParameter("pageCount", String.valueOf(pageCount)).appendQueryParameter("abroad", AbroadUtil.getAbroad());
            }
            uri = builder.toString();
            if (uri != null) {
                // Only success is forwarded to recommendInfoCallback. failed is not overridden on
                // this request.
                getTaskStarter().startTask(uri, new HttpParams(), new ImgoHttpCallBack<VodVideoCategoryEntity.VideoRecommendInfo>() {
                    @Override
                    public void previewCache(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                        handlePreviewCache(videoRecommendInfo);
                    }

                    @Override
                    public void success(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                        handleSuccess(videoRecommendInfo);
                    }

                    protected void handlePreviewCache(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                    }

                    protected void handleSuccess(VodVideoCategoryEntity.VideoRecommendInfo videoRecommendInfo) {
                        recommendInfoCallback.onSuccess(videoRecommendInfo);
                    }
                });
            }
        }
    }
}
