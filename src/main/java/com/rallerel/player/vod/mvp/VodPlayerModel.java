/*
 * Holds the state of one on-demand playback and resolves its playable URL. Identity, definition,
 * routers and auth data are read from and written to a PlayerDataSource. Resolved URLs, download
 * info and domain indexes are kept here. requestRealUrl picks a domain by domainIndex, or the
 * fallback domain once the list is used up. It signs and fetches the URL, stores realUrl and
 * finalRealUrl, and runs checkDownload before notifying the data source's real-URL listener.
 * requestRealUrlAsync does the same for a given router, using asyncDomainIndex, the "Alt" download
 * fields and a RealUrlCallback. reset clears both paths, and PlayQueue holds ordered
 * recommendation lists for next and previous lookups.
 */
package com.rallerel.player.vod.mvp;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.cdn.CdnAuthLib;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.log.workflow.WorkFlowReporter;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.DeviceUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ResourceUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.imgo.util.UrlParamUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.vod.PlayerDataSource;
import com.rallerel.imgo.vod.TraceStats;
import com.rallerel.player.base.mvp.BasePlayerModel;
import com.rallerel.player.bean.CategoryListBean;
import com.talvibex.reconfiguration.activity.details.video.PlayerRealUrlEntity;
import com.rallerel.player.bean.ShareInfo;
import com.rallerel.player.bean.VideoInfoEntity;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.http.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Introduce 点播播放Mode层
 */
public class VodPlayerModel extends BasePlayerModel {

    /**
     * Backing store for identity, auth data, routers, points and listeners. Many accessors
     * dereference it without a null check, so it is expected to be non-null for the model's
     * lifetime even though some methods test it.
     */
    private PlayerDataSource dataSource;
    private CategoryListBean category;              //分类(分集)数据
    private VodVideoRecommendDataBean recommend;    //推荐(相关视频)数据
    private VideoInfoEntity.VideoInfo videoInfo;    //所请求的视频信息详情

    /**
     * Position in the auth data's videoDomains used by getRequestUrl. nextDomain moves it forward
     * after a failure, and once it reaches the list size the fallback domain is tried instead.
     * reset puts it back to 0.
     */
    private int domainIndex = 0;                    //站点Index，默认值：0
    /**
     * Last domain chosen by getRequestUrl. When the index is past the list and there is no
     * fallback, it keeps its previous value and that domain is reused.
     */
    private String videoDomain;                     //域名
    private String fallbackDomain;                  //外部传的域名（兜底域名，若有，则域名数组里的所有域名请求失败后再请求该域名）
    /**
     * Appended after the router path by buildAuthUrl, for both the sync and async requests; reset
     * restores the empty string.
     */
    private String urlSuffix = "";                  //后缀
    private String pendingParam = "";               //待定参数
    private String payPageUrl = "https://app.paysite.example/pay/aphone/index.html";

    /**
     * 请求实际播放地址的参数
     */
    private String realUrl; //router接口返回的真实播放地址
    /**
     * Equal to realUrl after a successful requestRealUrl; reset sets it to an empty string while
     * realUrl becomes null.
     */
    private String finalRealUrl; //最终播放地址
    /**
     * Filled only by checkDownload's success callback or the setters, and cleared at the start of
     * every checkDownload, so a failed check leaves them null.
     */
    private String downloadUrl, downloadPath, downloadExtra;    //下载地址、本地目录、Extra扩展参数
    /**
     * Counterparts of the fields above for the async path: filled by requestCachedRealUrl and
     * cleared by clearAltDownload.
     */
    private String downloadUrlAlt, downloadPathAlt, downloadExtraAlt;
    /**
     * Entity from the last successful requestRealUrl; reset clears it.
     */
    private PlayerRealUrlEntity syncRealUrlEntity;  // 缓存RealUrlEntity
    /**
     * Handle of the in-flight requestRealUrl call, cancelled before a new one is started so that
     * two sync requests do not run at once.
     */
    private HttpRequest realUrlTask;

    /**
     * Passed together with the URL's fid value in the call whose result becomes the chk query
     * parameter.
     */
    private static final String CDN_AUTH_KEY = "12345678";
    /**
     * Sent as the invoker body parameter by reportWatch.
     */
    private static final int WATCH_INVOKER = 3;

    public VodPlayerModel(PlayerDataSource dataSource) {
        this.dataSource = dataSource;

    }

    public PlayerDataSource getDataSource() {
        return dataSource;
    }

    /**
     * 是否已鉴权
     *
     * @return true 已鉴权; false 未鉴权
     */
    public boolean isAuthorized() {
        return dataSource.isAuthorized();
    }

    @Override
    public String getDataKey() {
        return dataSource.getKey();
    }

    /**
     * 获取视频真实播放地址
     *
     * @return 真实播放地址
     */
    @Override
    public String getRealUrl() {
        return realUrl;
    }

    public void setRealUrl(String realUrl) {
        this.realUrl = realUrl;
    }

    /**
     * @return 最终播放地址
     */
    @Override
    public String getFinalRealUrl() {
        return finalRealUrl;
    }

    /**
     * 获取视频下载所需要的extra字段
     *
     * @return extra
     */
    @Override
    public String getDownloadExtra() {
        return downloadExtra;
    }

    public void setFinalRealUrl(String realUrl) {
        finalRealUrl = realUrl;
    }

    /**
     * @return 返回视频下载地址（主地址）
     */
    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * Runs first in checkDownload so earlier results never survive a new check.
     */
    @Override
    public void clearDownloadInfo() {
        downloadUrl = null;
        downloadPath = null;
        downloadExtra = null;
    }

    /**
     * Reports false with no URL when there is no realUrl, no network, downloads are disabled, or
     * the video is local. Otherwise it asks DownloadHelper for download info for realUrl. The
     * network is checked again on success, so a connection lost during the lookup still yields
     * false and stores nothing. On failure the message and json are passed to the callback
     * unchanged.
     */
    @Override
    public void checkDownload(final DownloadHelper.DownloadCheckCallback callback) {
        clearDownloadInfo();
        if (realUrl == null || !NetworkUtil.isNetworkAvailable()) {
            callback.onResult(false, null, null, null);
            return;
        }
        if (!DownloadHelper.isEnabled()) {
            callback.onResult(false, null, null, null);
            return;
        }

        // Runs before the local-video test, so the data source's download state is refreshed even
        // when the check stops at that test.
        updateDownloadState();

        if (isLocalVideo()) {
            callback.onResult(false, null, null, null);
            return;
        }

        DownloadHelper.requestDownloadInfo(0, "\u70b9\u64ad", "\u70b9\u64ad", getVideoName(), getVid(), realUrl, new DownloadHelper.DownloadInfoCallback() {
            @Override
            public void onSuccess(String realUrl, String localDir, String extra) {
                if (NetworkUtil.isNetworkAvailable()) {
                    downloadUrl = realUrl;
                    downloadPath = localDir;
                    downloadExtra = extra;
                    callback.onResult(true, realUrl, null, null);
                } else {
                    callback.onResult(false, null, null, null);
                }
            }

            @Override
            public void onFailure(String errorMessage, String json) {
                callback.onResult(false, null, errorMessage, json);
            }
        });
    }

    /**
     * Same flow as checkDownload, but for asyncRealUrl and the Alt fields, with a whitelist test
     * added. handleSuccess calls it with the router's definition as param. It must therefore run
     * after asyncRealUrl has been set, or it reports false at once.
     */
    public void requestCachedRealUrl(String param, final DownloadHelper.DownloadCheckCallback callback) {
        clearAltDownload();
        if (asyncRealUrl == null || !NetworkUtil.isNetworkAvailable()) {
            callback.onResult(false, null, null, null);
            return;
        }
        if (!DownloadHelper.isEnabled()) {
            callback.onResult(false, null, null, null);
            return;
        }

        // With a whitelist such as ["1","2"], param "3" stops here with false, while an empty or
        // absent whitelist lets any value through.
        if (!isDownloadAllowed(param)) {
            callback.onResult(false, null, null, null);
            return;
        }

        DownloadHelper.requestDownloadInfo(0, "\u70b9\u64ad", "\u70b9\u64ad", getVideoName(), getVid(), asyncRealUrl, new DownloadHelper.DownloadInfoCallback() {
            @Override
            public void onSuccess(String realUrl, String localDir, String extra) {
                if (NetworkUtil.isNetworkAvailable()) {
                    downloadUrlAlt = realUrl;
                    downloadPathAlt = localDir;
                    downloadExtraAlt = extra;
                    callback.onResult(true, realUrl, null, null);
                } else {
                    callback.onResult(false, null, null, null);
                }
            }

            @Override
            public void onFailure(String errorMessage, String json) {
                callback.onResult(false, null, errorMessage, json);
            }
        });
    }

    public void setDownloadUrl(String url) {
        downloadUrl = url;
    }

    public void setDownloadPath(String path) {
        downloadPath = path;
    }

    public void setDownloadExtra(String extra) {
        downloadExtra = extra;
    }

    public VideoInfoEntity.VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Has no upper bound; getRequestUrl handles an index past the end of the domain list.
     */
    public void nextDomain() {
        domainIndex++;
    }

    public int getDomainIndex() {
        return domainIndex;
    }

    public void resetDomainIndex() {
        domainIndex = 0;
    }

    public void setDomainIndex(int domainIndex) {
        this.domainIndex = domainIndex;
    }

    /**
     * Returns the auth data's own list when one exists, otherwise a new empty list, so callers
     * never receive null.
     */
    public List<String> getVideoDomains() {
        List<String> videoDomains = new ArrayList<>();

        if (dataSource != null && dataSource.getAuthData() != null &&
                dataSource.getAuthData().videoDomains != null) {
            videoDomains = dataSource.getAuthData().videoDomains;
        }
        return videoDomains;
    }

    /**
     * 动态获取当前请求地址
     *
     * @return 当前请求地址
     */
    @Override
    public String getRequestUrl() {
        // Stays empty and is returned as is when the data source, auth data, its domain list or
        // the current router is missing.
        String realUrl = "";

        if (dataSource == null || dataSource.getAuthData() == null ||
                dataSource.getAuthData().videoDomains == null || dataSource.getAuthRouter() == null) {
            return realUrl;
        }

        // With domains [A, B]: index 0 gives A, and index 2 (after two nextDomain calls) falls
        // through to the fallback domain if one is set.
        if (domainIndex < dataSource.getAuthData().videoDomains.size()) {
            videoDomain = dataSource.getAuthData().videoDomains.get(domainIndex);
        } else {
            // A null or empty fallback leaves videoDomain unchanged, so the previous domain is
            // used again.
            if (fallbackDomain != null && !fallbackDomain.isEmpty()) {
                videoDomain = fallbackDomain;
            }
        }
        realUrl = buildAuthUrl(videoDomain, dataSource.getAuthRouter());
        return realUrl;
    }

    /**
     * Builds domain + router url + urlSuffix, e.g. domain "d", url "/p?fid=x" and suffix "" give
     * "d/p?fid=x", then tries to turn it into a signed URL. A null from either signing step
     * returns the plain URL. Any throwable, including UnsatisfiedLinkError, which the runtime
     * throws when a native method cannot be linked, is swallowed. In that case the plain URL is
     * returned because realUrl is reassigned only in the last step.
     */
    private String buildAuthUrl(String domain, PlayerAuthRouterEntity r) {
        String realUrl = domain + r.url + urlSuffix;
        try {
            CdnAuthLib.a(BaseApplication.a());
            String authUrl = CdnAuthLib.a(realUrl);
            if (authUrl == null) {
                return realUrl;
            }
            // Reads fid from the plain URL's query; it is null when the URL has no fid parameter
            // and is passed on as null.
            String fid = Uri.parse(realUrl).getQueryParameter("fid");
            String chk = CdnAuthLib.a(CDN_AUTH_KEY, fid);
            if (chk == null) {
                return realUrl;
            }
            // chk is joined with "&", which expects the signed URL to already carry a query
            // string.
            realUrl = authUrl + "&chk=" + chk;
        } catch (UnsatisfiedLinkError ignored) {
        } catch(Exception ignored){
        }catch (Throwable ignored) {
        }
        return realUrl;
    }

    public String getCurrentDomain() {
        return videoDomain;
    }

    @Override
    public void reportPlayData() {
        if (dataSource != null) {
            dataSource.reportPlayData();
        }
    }

    /**
     * An absent or empty whitelist allows everything; otherwise only an exact, case-sensitive
     * match in the list is allowed.
     */
    public boolean isDownloadAllowed(String url) {
        //无下载设置，或白名单为空均认为允许下载
        return DownloadHelper.whiteList == null ||
                DownloadHelper.whiteList.size() == 0 ||
                DownloadHelper.whiteList.contains(url);
    }

    /**
     * Empty string when there is no auth data; otherwise the auth data's adParams, which may
     * itself be null.
     */
    public String getAdParams() {
        return (dataSource == null || dataSource.getAuthData() == null) ? "" : dataSource.getAuthData().adParams;
    }

    /**
     * Only stored and returned here; reset does not clear it.
     */
    private boolean continuePlay;

    public boolean isContinuePlay() {
        return continuePlay;
    }

    public void setContinuePlay(boolean continuePlay) {
        this.continuePlay = continuePlay;
    }

    /**
     * Fetches the real URL for the current domain and router, adding the device id and session
     * suuid as parameters with caching off. On success it records the request duration from trace
     * step 1, caches the entity, and derives realUrl from the entity's info with did and suuid
     * appended. It then runs checkDownload and notifies the listener. On failure it reports
     * workflow step 13 and notifies the listener as a business or a generic error.
     */
    @Override
    @VodFlowBeforeExcuteAnnotation(bid = "01", isCompleteLog = false, isPublic = true, step = "12")
    public void requestRealUrl() {
        LogUtil.info("vod", "------requestRealUrl()------");
        // May be an empty string when auth data or the router is missing; the request is still
        // started with it.
        String url = getRequestUrl();
        // An earlier sync request is cancelled before the new one starts; the handle is then
        // replaced by the new task.
        if (realUrlTask != null) {
            getTaskStarter().cancel(realUrlTask);
        }

        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("url", url);
        logParams.put("vid", getVid());
        logParams.put("videoName", getVideoName());
        WorkFlowReporter.reportRequest(logParams);

        HttpParams params = new HttpParams();
        params.put("did", DeviceUtil.getDeviceId());
        params.put("suuid", com.rallerel.imgo.global.GlobalSession.getInstance().suuid);
        realUrlTask = getTaskStarter().setNoCache(true).startTask(url, params, new ImgoHttpCallBack<PlayerRealUrlEntity>() {
            @Override
            public void failed(PlayerRealUrlEntity resultData, int httpStatus, int code,
                               @Nullable String msg, @Nullable Throwable throwable) {
                requestFailed(resultData, httpStatus, code, msg, throwable);

            }

            @Override
            public void previewCache(PlayerRealUrlEntity resultData) {
                previewLoaded(resultData);
            }

            @Override
            @VodFlowBeforeExcuteAnnotation(bid = "01", isPublic = true, step = "16")
            public void success(final PlayerRealUrlEntity entity) {
                LogUtil.info("vod", "------requestRealUrl() success------");
                final TraceStats traceStats = new TraceStats();
                traceStats.requestDuration = getTraceObject().getStepDuration(1);
                syncRealUrlEntity = entity;
                final Map<String, String> header = new HashMap<String, String>();
                header.put("did", DeviceUtil.getDeviceId());
                header.put("suuid", com.rallerel.imgo.global.GlobalSession.getInstance().suuid);
                // did and suuid go onto the returned URL too, so the player's stream request
                // carries the same identity as this request.
                VodPlayerModel.this.setRealUrl(UrlParamUtil.appendParams(entity.info, header));
                VodPlayerModel.this.setFinalRealUrl(VodPlayerModel.this.getRealUrl());
                // The listener is notified only inside this callback and whatever canDownload is,
                // so the download fields are already set or cleared when onRealUrlSuccess runs.
                VodPlayerModel.this.checkDownload(new DownloadHelper.DownloadCheckCallback() {
                    @Override
                    public void onResult(boolean canDownload, String url, String errorMsg, String json) {
                        if (dataSource != null && dataSource.getRealUrlListener() != null) {
                            dataSource.getRealUrlListener().onRealUrlSuccess(entity, traceStats);
                        }
                    }
                });
            }

            // Does nothing, so preview results from the cache are ignored and only success or
            // failure reach the listener.
            public void previewLoaded(PlayerRealUrlEntity entity) {
            }

            public void requestFailed(PlayerRealUrlEntity resultData, int httpStatus, int code,
                                      @Nullable String msg, @Nullable Throwable throwable) {
                LogUtil.info("vod", "------requestRealUrl() failed------");
                WorkFlowReporter.Builder builder = new WorkFlowReporter.Builder();
                builder.setPublic(true)
                        .setClassName(VodPlayerModel.class.getSimpleName())
                        .setMethodName("requestRealUrl")
                        .setBid("01")
                        .setStep("13")
                        .setSuuid(com.rallerel.imgo.global.GlobalSession.getInstance().suuid)
                        .setHttpStatus(httpStatus);
                builder.build().report();

                final TraceStats traceStats = new TraceStats();
                traceStats.requestDuration = getTraceObject().getStepDuration(1);
                if (dataSource != null && dataSource.getRealUrlListener() != null) {
                    // The error type kept by the base model decides which listener method runs: a
                    // business error passes the parsed result, any other passes the throwable.
                    if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                        dataSource.getRealUrlListener()
                                .onRealUrlBusinessError(httpStatus, code, msg, resultData, traceStats);
                    } else {
                        dataSource.getRealUrlListener()
                                .onRealUrlError(httpStatus, code, msg, throwable, traceStats);
                    }
                }
            }

        });
    }

    public PlayerRealUrlEntity getSyncRealUrlEntity() {
        return syncRealUrlEntity;
    }

    public VodPlayerModel setSyncRealUrlEntity(PlayerRealUrlEntity syncRealUrlEntity) {
        this.syncRealUrlEntity = syncRealUrlEntity;
        return this;
    }

    public PlayerAuthDataEntity getAuthData() {
        return dataSource.getAuthData();
    }

    public PlayerAuthRouterEntity getAuthRouter() {
        return dataSource.getAuthRouter();
    }

    public String getPayUrl() {
        return payPageUrl;
    }

    public String getUrlSuffix() {
        return urlSuffix;
    }

    public void setUrlSuffix(String randomParams) {
        this.urlSuffix = randomParams;
    }

    /**
     * Returns false when there are no routers; otherwise selectRouterByDefinition decides, using
     * the current definition from the data source.
     */
    public boolean trySwitchDefinition() {
        if (dataSource != null &&
                dataSource.getAuthRouters() != null &&
                dataSource.getAuthRouters().size() > 0) {
            int definition = getDefinition();
            List<PlayerAuthRouterEntity> routerArrayList = dataSource.getAuthRouters();
            return selectRouterByDefinition(definition, routerArrayList);
        }
        return false;
    }

    /**
     * Scans from the highest index down and takes the first router whose definition is strictly
     * lower than the current one. When none is lower, the router and the definition stay
     * unchanged and false is returned.
     */
    private boolean selectRouterByDefinition(int definition, List<PlayerAuthRouterEntity> routerArrayList) {
        // With router definitions [1, 2, 3] and current definition 3, index 2 is skipped and index
        // 1 is chosen, so definition becomes 2. The choice is the lowest-index match found from
        // the end, which is the next lower step only when the list is in ascending order.
        for (int i = routerArrayList.size() - 1; i >= 0; i--) {
            if (routerArrayList.get(i).definition < definition) {
                dataSource.setAuthRouter(routerArrayList.get(i));
                dataSource.setDefinition(routerArrayList.get(i).definition);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getVid() {
        return dataSource.getVid();
    }

    public void setVid(String vid) {
        dataSource.setVid(vid);
    }

    @Override
    public String getCid() {
        return dataSource.getCid();
    }

    public void setCid(String cid) {
        dataSource.setCid(cid);
    }

    public String getPid() {
        return dataSource.getPid();
    }

    public void setPid(String pid) {
        dataSource.setPid(pid);
    }

    @Override
    public String getVideoName() {
        return dataSource.getVideoName();
    }

    public void setVideoName(String videoName) {
        dataSource.setVideoName(videoName);
    }

    @Override
    public int getVideoType() {
        return dataSource.getVideoType();
    }

    @Override
    public String getSourceId() {
        return dataSource.getSourceId();
    }

    @Override
    public String getSourceName() {
        return dataSource.getSourceName();
    }

    @Override
    public void setEchOpen(boolean echOpen) {
        dataSource.setEchOpen(echOpen);
    }

    @Override
    public int getDefinition() {
        return dataSource.getDefinition();
    }

    @Override
    public int getPlayPosition() {
        return dataSource.getPlayPosition();
    }

    @Override
    public int getDuration() {
        return dataSource.getDuration();
    }

    @Override
    public void updateDownloadState() {
        dataSource.updateDownloadState();
    }

    @Override
    public void resetDownloadState() {
        dataSource.resetDownloadState();
    }

    /**
     * Clears the base state and the data source, then the sync URL state, domain index, suffix,
     * fallback domain, async state, related queue, async domain index and pending parameter. Share
     * images are released before ShareInfo is dropped, since getShareInfo returns null afterwards.
     * The recommend and featured queues and the primary download fields are left as they are.
     */
    @Override
    public void reset() {
        super.reset();
        dataSource.reset();

        // 清除域名信息
        setRealUrl(null);
        setDomainIndex(0);
        setUrlSuffix("");
        setFinalRealUrl("");
        clearFallbackDomain();
        setSyncRealUrlEntity(null);
        clearRealUrlState();
        setRelatedQueue(null);
        asyncDomainIndex = 0;
        pendingParam = "";

        if (getShareInfo() != null) {
            ResourceUtil.release(getShareInfo().getShareImage());
            ResourceUtil.release(getShareInfo().getShareThumb());
        }
        setShareInfo((ShareInfo) null);
    }

    /**
     * Drops the featured queue on top of the base cleanup; the other two queues are not touched
     * here.
     */
    @Override
    public void destroy() {
        super.destroy();
        setFeaturedQueue(null);
    }

    /**
     * Returns the first point whose pointType is 2, or null when there are no points or none
     * match.
     */
    public PlayerAuthDataEntity.PointEntity findPointOfType2() {
        if (dataSource != null && dataSource.getPoints() != null) {
            for (PlayerAuthDataEntity.PointEntity point : dataSource.getPoints()) {
                if (point.pointType == 2) {
                    return point;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first point whose pointType is 1, or null when there are no points or none
     * match.
     */
    public PlayerAuthDataEntity.PointEntity findPointOfType1() {
        if (dataSource != null && dataSource.getPoints() != null) {
            for (PlayerAuthDataEntity.PointEntity point : dataSource.getPoints()) {
                if (point.pointType == 1) {
                    return point;
                }
            }
        }
        return null;
    }

    /**
     * Sends a play-history heartbeat with the current watch time and end flag. The ids from the
     * auth data go in the body as integers only when they parse, and fstlvlType is sent as the raw
     * string. The reply goes to a default callback, so nothing is stored from it.
     */
    public void sendHeartbeat(final int watchTime, final int isEnd) {
        HttpParams params = new ImgoHttpParams();
        // Added without a type argument, unlike the body parameters below, so it uses HttpParams'
        // default placement.
        params.put("vid", getVid());
        if (dataSource != null && dataSource.getAuthData() != null) {
            putIntParam(params, "pid", dataSource.getAuthData().plId);
            putIntParam(params, "cid", dataSource.getAuthData().clipId);
            putIntParam(params, "sid", dataSource.getAuthData().seriesId);
            params.put("fstlvlType", getAuthData().fstlvlId, HttpParams.Type.BODY);

        }
        // from is always 2 here; watchTime and isEnd are passed through unchecked.
        params.put("watchTime", watchTime, HttpParams.Type.BODY);
        params.put("from", 2, HttpParams.Type.BODY);
        params.put("isEnd", isEnd, HttpParams.Type.BODY);
        getTaskStarter().startTask("http://playhistory.person.videosite.example/playHistory/v2/heartbeat", params, new com.rallerel.imgo.net.DefaultHttpCallBack());
    }

    /**
     * Skips null, blank and non-integer values. "12" is sent as 12, but " 12" passes the blank
     * test, throws in parseInt and is skipped, and so is "12.0".
     */
    private void putIntParam(HttpParams params, String key, String value) {
        try {
            if (value == null || value.trim().equals("")) {
                return;
            }
            params.put(key, Integer.parseInt(value), HttpParams.Type.BODY);
        } catch (Exception e) {
            // 非数字的值不上报
        }
    }

    public CategoryListBean getCategory() {
        return category;
    }

    public VodPlayerModel setCategory(CategoryListBean category) {
        this.category = category;
        return this;
    }

    public VodVideoRecommendDataBean getRecommend() {
        return recommend;
    }

    public VodPlayerModel setRecommend(VodVideoRecommendDataBean recommend) {
        this.recommend = recommend;
        return this;
    }

    /**
     * vid is always sent; cid and pid only when non-empty; no callback is given, so the result is
     * not handled here.
     */
    public void reportWatch() {
        HttpParams params = new ImgoHttpParams();
        params.put("vid", getVid(), HttpParams.Type.BODY);
        if (!TextUtils.isEmpty(getCid())) {
            params.put("cid", getCid(), HttpParams.Type.BODY);
        }
        if (!TextUtils.isEmpty(getPid())) {
            params.put("pid", getPid(), HttpParams.Type.BODY);
        }
        params.put("invoker", WATCH_INVOKER, HttpParams.Type.BODY);
        getTaskStarter()
                .startTask("http://vc.videosite.example/v2/watch", params);
    }

    public String getFallbackDomain() {
        return fallbackDomain;
    }

    /**
     * When set to a non-empty value, getRequestUrl uses it only after domainIndex has passed every
     * entry of the domain list.
     */
    public void setFallbackDomain(String baseDomain) {
        fallbackDomain = baseDomain;
    }

    /**
     * 清除兜底域名
     */
    public void clearFallbackDomain() {
        fallbackDomain = null;
    }

    /**
     * 保存待定参数
     *
     * @param params 参数
     */
    public void setPendingParam(String params) {
        pendingParam = params;
    }

    /**
     * Only set through setRouterEntity and cleared by clearRealUrlState.
     */
    private PlayerAuthRouterEntity routerEntity;
    private PlayerRealUrlEntity asyncRealUrlEntity;
    private String asyncRealUrl;
    private String asyncFinalUrl;

    /**
     * Handle of the in-flight async request; cancelled before the next async request starts and by
     * cancelAsyncRequest.
     */
    private HttpRequest asyncRealUrlTask;
    /**
     * Domain position for the async path. Unlike domainIndex it never switches to the fallback
     * domain; reset sets it back to 0.
     */
    private int asyncDomainIndex = 0;

    /**
     * 获取清晰度路由参数
     *
     * @return router entity
     */
    public PlayerAuthRouterEntity getRouterEntity() {
        return routerEntity;
    }

    public VodPlayerModel setRouterEntity(PlayerAuthRouterEntity entity) {
        this.routerEntity = entity;
        return this;
    }

    public PlayerRealUrlEntity getAsyncRealUrlEntity() {
        return asyncRealUrlEntity;
    }

    public String getAsyncRealUrl() {
        return asyncRealUrl;
    }

    @Override
    public String getAsyncFinalUrl() {
        return asyncFinalUrl;
    }

    public VodPlayerModel setAsyncFinalUrl(String asyncFinalUrl) {
        this.asyncFinalUrl = asyncFinalUrl;
        return this;
    }

    @Override
    public String getDownloadUrlAlt() {
        return downloadUrlAlt;
    }

    public String getDownloadPathAlt() {
        return downloadPathAlt;
    }

    public String getDownloadExtraAlt() {
        return downloadExtraAlt;
    }

    public int getAsyncDomainIndex() {
        return asyncDomainIndex;
    }

    public void setAsyncDomainIndex(int asyncDomainIndex) {
        this.asyncDomainIndex = asyncDomainIndex;
    }

    /**
     * Receives the outcome of requestRealUrlAsync. Each method gets the trace object's final URL
     * and the router that was requested, so a caller can tell concurrent definitions apart.
     */
    interface RealUrlCallback {
        void onSuccess(String url, PlayerAuthRouterEntity authRouterEntity,
                       PlayerRealUrlEntity playerRealUrlEntity, TraceStats traceStats);

        void onBusinessError(String url, PlayerAuthRouterEntity authRouterEntity,
                             int httpStatus, String rsp, PlayerRealUrlEntity playerRealUrl,
                             TraceStats traceStats);

        void onError(String url, PlayerAuthRouterEntity authRouterEntity, int httpStatus, int errorCode,
                     String errorMsg, Throwable e, TraceStats traceStats);
    }

    /**
     * Cancels the pending async request but keeps the handle; a later requestRealUrlAsync cancels
     * it again harmlessly before starting.
     */
    public void cancelAsyncRequest() {
        if (asyncRealUrlTask != null) {
            getTaskStarter().cancel(asyncRealUrlTask);
        }
    }

    /**
     * Resolves the real URL for router r, apart from the sync state. On success asyncRealUrl and
     * asyncFinalUrl are set, the Alt download check runs, and callback.onSuccess follows whatever
     * the check's result. On failure a business or a generic error goes to the callback. A null
     * callback is tolerated, and no did or suuid are sent on the request itself.
     */
    public void requestRealUrlAsync(final PlayerAuthRouterEntity r, final RealUrlCallback callback) {
        String realUrl = "";

        if (dataSource != null && dataSource.getAuthData() != null &&
                dataSource.getAuthData().videoDomains != null &&
                dataSource.getAuthData().videoDomains.size() > 0) {
            String domain;
            // With domains [A, B], asyncDomainIndex 5 picks B: an index past the end sticks to the
            // last domain.
            if (asyncDomainIndex < dataSource.getAuthData().videoDomains.size()) {
                domain = dataSource.getAuthData().videoDomains.get(asyncDomainIndex);
            } else {
                domain = dataSource.getAuthData().videoDomains.get(dataSource.getAuthData().videoDomains.size() - 1);
            }
            realUrl = buildAuthUrl(domain, r);

        }
        LogUtil.debug("async", "asyncRequestRealUrlAsync routerUrl:" + realUrl);

        // The previous async request is cancelled before a new one starts.
        if (asyncRealUrlTask != null) {
            getTaskStarter().cancel(asyncRealUrlTask);
        }

        LogWorkFlow.d("00", getClass().getName(),
                StringUtil.join("requestRealUrlAsync", "routerUrl:" + realUrl));
        // With no domains the URL is still empty here and the request is started with it; the
        // failure then comes back through handleError.
        asyncRealUrlTask = getTaskStarter().setNoCache(true).startTask(realUrl, new HttpParams(), new ImgoHttpCallBack<PlayerRealUrlEntity>() {
            @Override
            public void failed(PlayerRealUrlEntity resultData, int httpStatus, int code,
                               @Nullable String msg, @Nullable Throwable throwable) {
                handleError(resultData, httpStatus, code, msg, throwable);

            }

            @Override
            public void previewCache(PlayerRealUrlEntity resultData) {
                previewLoaded(resultData);
            }

            @Override
            public void success(final PlayerRealUrlEntity entity) {
                handleSuccess(entity);
            }

            public void previewLoaded(PlayerRealUrlEntity entity) {
            }

            public void handleSuccess(final PlayerRealUrlEntity entity) {
                LogWorkFlow.d("00", getClass().getName(),
                        StringUtil.join("requestRealUrlAsync Success", "url:" + entity.info));
                final TraceStats traceStats = new TraceStats();
                traceStats.requestDuration = getTraceObject().getStepDuration(1);
                asyncRealUrlEntity = entity;
                final Map<String, String> header = new HashMap<String, String>();
                header.put("did", DeviceUtil.getDeviceId());
                header.put("suuid", com.rallerel.imgo.global.GlobalSession.getInstance().suuid);
                // did and suuid are appended to the returned URL, as in the sync path.
                asyncRealUrl = UrlParamUtil.appendParams(entity.info, header);
                asyncFinalUrl = asyncRealUrl;
                // Must come after asyncRealUrl is assigned above, since requestCachedRealUrl reads
                // it and reports false when it is null.
                requestCachedRealUrl(String.valueOf(r.definition), new DownloadHelper.DownloadCheckCallback() {
                    @Override
                    public void onResult(boolean canDownload, String url, String errorMsg, String json) {
                        if (callback != null) {
                            callback.onSuccess(getTraceObject().getFinalUrl(), r, entity, traceStats);
                        }
                    }
                });

            }

            public void handleError(PlayerRealUrlEntity entity, int httpStatus, int code,
                                    @Nullable String msg, @Nullable Throwable throwable) {
                final TraceStats traceStats = new TraceStats();
                traceStats.requestDuration = getTraceObject().getStepDuration(1);
                // Uses the same error-type split as the sync path: the parsed result and message
                // for a business error, the code and throwable otherwise.
                if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                    LogWorkFlow.d("00", getClass().getName(),
                            StringUtil.join("requestRealUrlAsync BUSINESS_ERROR", "httpStatus:" + httpStatus + ",code:" + code));
                    if (callback != null) {
                        callback.onBusinessError(getTraceObject().getFinalUrl(), r,
                                httpStatus, msg, entity, traceStats);
                    }
                } else {
                    LogWorkFlow.d("00", getClass().getName(),
                            StringUtil.join("requestRealUrlAsync HTTP_ERROR", "httpStatus:" + httpStatus + ",code:" + code));
                    if (callback != null) {
                        callback.onError(getTraceObject().getFinalUrl(), r, httpStatus,
                                code, msg, throwable, traceStats);
                    }
                }
            }
        });

    }

    /**
     * 清空异步请求的真实地址与下载地址
     */
    public void clearRealUrlState() {
        // Also drops routerEntity; the primary download fields and the sync URLs are not touched.
        routerEntity = null;
        asyncRealUrlEntity = null;
        asyncRealUrl = null;
        asyncFinalUrl = null;
        clearAltDownload();
    }

    public void clearAltDownload() {
        downloadUrlAlt = null;
        downloadPathAlt = null;
        downloadExtraAlt = null;
    }


    /**
     * An ordered list of recommendations with a position, a looping flag and attached category and
     * recommend data, all set through chainable setters. Lookups match video ids
     * case-insensitively, skip entries whose id is null, and return null or -1 when nothing
     * matches.
     */
    public static class PlayQueue {
        List<VodVideoRecommendDataBean> recommendList;
        boolean looping; //是否循环播放队列里的视频
        int position;
        CategoryListBean category; //分类数据
        VodVideoRecommendDataBean recommend; //推荐数据

        /**
         * The new queue has a null list, position 0 and looping false until the setters fill it.
         */
        public static PlayQueue create() {
            return new PlayQueue();
        }

        /**
         * Returns the first entry whose id matches, or null when the list is null or has no match.
         */
        public VodVideoRecommendDataBean findRecommendById(String videoId) {
            if (recommendList != null) {
                for (VodVideoRecommendDataBean recommend : recommendList) {
                    if (recommend.videoId != null && recommend.videoId.equalsIgnoreCase(videoId)) {
                        return recommend;
                    }
                }
            }
            return null;
        }

        public boolean isLooping() {
            return looping;
        }

        public int getPosition() {
            return position;
        }

        public List<VodVideoRecommendDataBean> getRecommendList() {
            return recommendList;
        }

        public PlayQueue setLooping(boolean looping) {
            this.looping = looping;
            return this;
        }

        public PlayQueue setPosition(int position) {
            this.position = position;
            return this;
        }

        public PlayQueue setRecommendList(List<VodVideoRecommendDataBean> recommendList) {
            this.recommendList = recommendList;
            return this;
        }

        /**
         * get next recommend
         *
         * @param forId recommend video id
         * @return next recommend
         */
        public VodVideoRecommendDataBean getNextRecommend(String forId) {
            // With ids [a, b, c]: "b" gives c, while "c" steps to index 3, out of range, so null;
            // an unknown id also gives null.
            if (recommendList != null) {
                int index = indexOfRecommend(forId);
                if (index != -1) {
                    //不论是否循环，均向下扫描
                    index++;
                    if (0 <= index && index < recommendList.size()) {
                        return recommendList.get(index);
                    }
                }
            }
            return null;
        }

        /**
         * get previous recommend
         *
         * @param forId recommend video id
         * @return previous recommend
         */
        public VodVideoRecommendDataBean getPreviousRecommend(String forId) {
            // With ids [a, b, c]: "b" gives a, while "a" steps to -1 and gives null.
            if (recommendList != null) {
                int index = indexOfRecommend(forId);
                if (index != -1) {
                    //不论是否循环，均向上扫描
                    index--;
                    if (0 <= index && index < recommendList.size()) {
                        return recommendList.get(index);
                    }
                }
            }
            return null;
        }

        /**
         * Returns -1 when the list is null or no id matches; with [a, B], forId "b" gives 1.
         */
        public int indexOfRecommend(String forId) {
            if (recommendList != null) {
                for (int i = 0; i < recommendList.size(); i++) {
                    VodVideoRecommendDataBean r = recommendList.get(i);
                    if (r.videoId != null && r.videoId.equalsIgnoreCase(forId)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        /**
         * Compares only the last entry: [a, b] with "B" gives true. A null or empty list, or a
         * null id in the last entry, throws inside the try and yields false.
         */
        public boolean isLastRecommend(String forId) {
            try {
                VodVideoRecommendDataBean lastRecommend =
                        recommendList.get(recommendList.size() - 1);
                if (lastRecommend.videoId.equalsIgnoreCase(forId)) {
                    return true;
                }

            } catch (Exception ignored) {

            }
            return false;
        }

        public CategoryListBean getCategory() {
            return category;
        }

        public PlayQueue setCategory(CategoryListBean category) {
            this.category = category;
            return this;
        }

        public VodVideoRecommendDataBean getRecommend() {
            return recommend;
        }

        public PlayQueue setRecommend(VodVideoRecommendDataBean recommend) {
            this.recommend = recommend;
            return this;
        }
    }

    /**
     * Three independent queues: reset clears only relatedQueue, destroy clears only featuredQueue,
     * and recommendQueue is kept by both.
     */
    private PlayQueue recommendQueue;
    private PlayQueue relatedQueue;
    private PlayQueue featuredQueue;

    public PlayQueue getRecommendQueue() {
        return recommendQueue;
    }

    public VodPlayerModel setRecommendQueue(PlayQueue recommendQueue) {
        this.recommendQueue = recommendQueue;
        return this;
    }

    public PlayQueue getRelatedQueue() {
        return relatedQueue;
    }

    public VodPlayerModel setRelatedQueue(PlayQueue relatedQueue) {
        this.relatedQueue = relatedQueue;
        return this;
    }

    public PlayQueue getFeaturedQueue() {
        return featuredQueue;
    }

    public VodPlayerModel setFeaturedQueue(PlayQueue featuredQueue) {
        this.featuredQueue = featuredQueue;
        return this;
    }
}
