package com.teltenix.ads.api.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.json.JsonUtil;
import com.renvivel.mgutil.FileUtil;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TapClickInfo;
import com.teltenix.ads.api.AdContorlViewCallBack;
import com.teltenix.ads.api.AdPlayerScreenType;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.ExposeErrorType;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.PositiveMutual;
import com.teltenix.ads.api.adview.ClickBannerClosure;
import com.teltenix.ads.api.render.BaseWidgetView;
import com.teltenix.ads.api.render.BootH5WidgetView;
import com.teltenix.ads.api.render.BootVideoWidgetView;
import com.teltenix.ads.api.render.BootWidgetView;
import com.teltenix.ads.api.render.FloatWidgetView;
import com.teltenix.ads.api.callback.AdsCallback;
import com.teltenix.ads.api.manager.BaseAdManager;
import com.teltenix.ads.api.manager.LIveVideoAdManager;
import com.teltenix.ads.api.manager.OnlineVideoAdManager;
import com.teltenix.ads.api.widget.AdWidgetContainer;
import com.teltenix.ads.api.render.PictureShowPresenter;
import com.teltenix.ads.api.widget.CountDownView;
import com.teltenix.cache.AdCache;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.Clicks;
import com.teltenix.model.VASTAd;
import com.teltenix.model.VASTBarrageAd;
import com.teltenix.model.VASTChannelAd;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.model.VASTMediaFile;
import com.teltenix.model.VASTMidAd;
import com.teltenix.model.VASTStaticResource;
import com.teltenix.platform.view.PlayerController;
import com.rallerel.downloadsolibrary.LibSoDownloader;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.vast.model.VASTModel;
import com.rallerel.imgo.vast.processor.VASTProcessor;
import com.teltenix.reporter.AdReporter;
import com.teltenix.config.AdConfig;
import com.teltenix.net.AdNetManager;
import com.teltenix.net.adapter.OpRequestListener;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.net.bean.BootDataItem;
import com.teltenix.net.bean.CustomBootAdBean;
import com.teltenix.platform.AdConfigHolder;
import com.teltenix.platform.notice.NoticeController;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Requests the ads of one request from the ad server and shows them. The boot ad (ADS_TYPE_BOOT)
 * is fetched, drawn into the request's container by its widget (picture, video or page), counts
 * down and ends; its display, clicks and close are tracked through the urls of the answer. A
 * cache request (ADS_TYPE_CACHE_BOOT, made when the app goes to the background) only fetches the
 * answer and its picture, for the hot splash that shows it on the return. An on-demand video
 * request (ADS_ONLINE_VIDEO) asks the ad server for the content's VAST document: its pre-roll
 * plays over the host's player (OnlineVideoAdManager) before the content, whose ad points the
 * manager follows; without a pre-roll, or without an answer, the host starts its content. The
 * manager loads the ads of each point (mid-roll, pause) through load(). The live room's request
 * (it names its camera) runs its pre-roll and then its corner ads over the live stream (LIveVideoAdManager). The player page's float
 * ad (ADS_FLOAT) is the "banner" ad of the page's VAST answer, drawn into the request's container
 * by its widget. An ad whose resource is an H5 page (a zip of it) has its page fetched and unpacked
 * into the ad cache before the ads are delivered (they wait for it), and its widget shows it in the ad web view. Offline requests (ADS_OFFLINE_VIDEO) find no ad in this build.
 */
public class AdLoader implements AdsLoader {

    private static final String TAG = "AdLoader";
    public static final String BOOT_URL = "http://ad-server.example/json/app/boot";
    /** The VAST documents of the video ads: the content's own, and the ads of its points. */
    public static final String VIDEO_URL = "http://ad-server.example/vast/vod";
    public static final String TYPE_BOOT = "ADS_TYPE_BOOT";
    public static final String TYPE_CACHE_BOOT = "ADS_TYPE_CACHE_BOOT";
    public static final String TYPE_ONLINE_VIDEO = "ADS_ONLINE_VIDEO";
    public static final String TYPE_OFFLINE_VIDEO = "ADS_OFFLINE_VIDEO";
    public static final String TYPE_FLOAT = "ADS_FLOAT";
    /** The error codes that a failed request carries to the host. */
    public static final int ERROR_NET = 100001;
    public static final int ERROR_NO_AD = 100002;
    public static final int ERROR_RENDER = 100003;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdRequest request;
    private BootAdBean bootAd;
    private BaseWidgetView<?> widget;
    private long cachedAt;
    private boolean requesting;
    private boolean active;
    private boolean finished;
    private boolean exposed;
    private int networkType;
    private HideAdReason hiddenReason;
    private AdPlayerScreenType screenType = AdPlayerScreenType.SCREEN_TYPE_NARROW;
    private BaseAdManager videoManager;
    private ClickBannerClosure floatAd;

    /** Hears the VAST answer of a load(): the ads of an ad point, as a playlist. */
    public interface AdLoadListener {

        void onLoaded(AdPlaylist playlist);

        /** No answer, or no ad in it. */
        default void onLoadFailed() {
        }

        default void onFailed() {
            onLoadFailed();
        }
    }

    public AdLoader(Context context) {
        this.context = context;
    }

    @Override
    public void requestAd(AdRequest request) {
        this.request = request;
        finished = false;
        exposed = false;
        if (request == null || !request.isEnabled()) {
            return;
        }
        // the live room's ad layer names its request by the ad type alone
        String type = request.getRequestType() != null ? request.getRequestType() : request.getAdType();
        if (TYPE_BOOT.equals(type) || TYPE_CACHE_BOOT.equals(type)) {
            requestBoot(request);
        } else if (TYPE_ONLINE_VIDEO.equals(type)) {
            NoticeController.getInstance().register(this);
            requestVideo(request);
        } else if (TYPE_OFFLINE_VIDEO.equals(type)) {
            NoticeController.getInstance().register(this);
            startContent();
        } else if (TYPE_FLOAT.equals(type)) {
            requestFloat(request);
        } else {
            SourceKitLogger.d(TAG, "no ad for request type " + type);
            notifyFail(ERROR_NO_AD, "unsupported request type " + type);
        }
    }

    @Override
    public void startAd(AdRequest2 request) {
        requestAd((AdRequest) request);
    }

    /**
     * A request that the live room's server triggers (by its reqRand) while the content plays: it
     * is asked like the loader's own requests of its ad type and heard by the current listener.
     */
    public void requestRemote(AdRequest remote) {
        if (remote == null) {
            return;
        }
        if (remote.getAdsListener() == null && request != null) {
            remote.setAdsListener(request.getAdsListener());
        }
        if (remote.getRequestType() == null) {
            remote.setRequestType(remote.getAdType());
        }
        requestAd(remote);
    }

    /** The host's player failed while an ad of this loader ran: the ad ends as failed. */
    public void onPlayerError() {
        if (active) {
            reportError(bootAd == null ? null : bootAd.data, String.valueOf(ERROR_RENDER));
            notifyFail(ERROR_RENDER, "player error");
        }
    }

    /** The host's player turned (wide in landscape, narrow in portrait). */
    public void adScreenOrientation(AdPlayerScreenType type) {
        if (type != null) {
            screenType = type;
        }
    }

    public AdPlayerScreenType getScreenType() {
        return screenType;
    }

    /** No video ad plays before the content: the host starts it. */
    private void startContent() {
        notify(AdsListener.AdsEventType.NO_PRE_AD, null);
        notify(AdsListener.AdsEventType.START_POSITIVE_REQUESTED, null);
    }

    private void requestVideo(final AdRequest request) {
        load(request, new AdLoadListener() {
            @Override
            public void onLoaded(AdPlaylist playlist) {
                if (finished || request != AdLoader.this.request) {
                    return;
                }
                if (playlist.getPreAd() == null && playlist.getEntries().isEmpty()) {
                    startContent();
                    return;
                }
                startVideoAds(request, playlist);
            }

            @Override
            public void onLoadFailed() {
                if (!finished && request == AdLoader.this.request) {
                    startContent();
                }
            }
        }, TYPE_ONLINE_VIDEO);
    }

    /** Asks for the page's float ad; without one the request fails (the page shows its own). */
    private void requestFloat(final AdRequest request) {
        if (floatAd != null) {
            floatAd.destory();
            floatAd = null;
        }
        load(request, new AdLoadListener() {
            @Override
            public void onLoaded(AdPlaylist playlist) {
                if (finished || request != AdLoader.this.request) {
                    return;
                }
                VASTChannelAd banner = null;
                for (VASTAd ad : playlist.getAds()) {
                    if (ad instanceof VASTChannelAd) {
                        banner = (VASTChannelAd) ad;
                        break;
                    }
                }
                if (banner == null || request.getContainer() == null) {
                    notifyFail(ERROR_NO_AD, "no float ad");
                    return;
                }
                AdWidgetContainer<FloatWidgetView> holder = new AdWidgetContainer<>(context, request.getContainer(), request.getAdsListener());
                holder.setReportInfo("float");
                ClickBannerClosure view = new ClickBannerClosure(context, holder);
                holder.setView(new FloatWidgetView(context, banner, view, request.getAdsListener()).initView());
                if (holder.getWidgetView() == null) {
                    notifyFail(ERROR_RENDER, "float view not created");
                    return;
                }
                floatAd = view;
                view.showAdView(Collections.<VASTAd>singletonList(banner));
            }

            @Override
            public void onLoadFailed() {
                if (!finished && request == AdLoader.this.request) {
                    notifyFail(ERROR_NO_AD, "no float answer");
                }
            }
        }, TYPE_FLOAT);
    }

    /** Runs the content's video ads over the request's container, on the host's player. */
    private void startVideoAds(AdRequest request, AdPlaylist playlist) {
        PositiveMutual mutual = request instanceof AiAdRequest ? ((AiAdRequest) request).getPositiveMutual() : null;
        CountDownView view = new CountDownView(context, request.getContainer(), request.getMainPlayer(),
                request.getAdsListener(), mutual);
        AdConfig config = request.getAdConfig() != null ? request.getAdConfig() : new AdConfig();
        if (videoManager != null) {
            videoManager.destory();
            videoManager = null;
        }
        if (config.get("camera_id") != null) {
            // the live room's request names its camera: its ads run over the live stream
            videoManager = new LIveVideoAdManager(context, playlist, view, new VideoAdCallback(), config);
        } else {
            OnlineVideoAdManager online = new OnlineVideoAdManager(context, playlist, view, new VideoAdCallback(), config);
            online.setPositiveMutual(mutual);
            if (request instanceof AiAdRequest && ((AiAdRequest) request).getAiContainer() != null) {
                // the layer of the ads drawn over the content
                online.setContainer(new WeakReference<ViewGroup>(((AiAdRequest) request).getAiContainer()));
            }
            videoManager = online;
        }
        active = playlist.getPreAd() != null;
        videoManager.start();
        if (!active) {
            // only points along the content: it starts now, the manager follows it
            startContent();
        }
    }

    /**
     * Asks the ad server for the VAST document of request (the content's, or one ad point's:
     * its kind and second); listener hears it as a playlist on the main thread. tag names the
     * asker ("mid", "pause", ...): a pause answer's ads are pause ads.
     */
    public void load(AdRequest2 request2, final AdLoadListener listener, final String tag) {
        AdRequest request = (AdRequest) request2;
        AdConfig config = request.getAdConfig() != null ? request.getAdConfig() : new AdConfig();
        StringBuilder url = new StringBuilder(VIDEO_URL);
        String kind = request.getWidgetKey() != null ? request.getWidgetKey() : request.getAdType();
        url.append("?type=").append(kind == null ? "" : kind);
        PlayerController entry = request.getEntry();
        if (entry != null) {
            url.append("&point=").append(entry.getType()).append("&t=").append(entry.getTime());
        }
        requesting = true;
        AdNetManager.getInstance().request(config.appendTo(url.toString()), null, new OpRequestListener() {
            @Override
            public void onSucess(final String response) {
                final AdPlaylist playlist = toPlaylist(response, tag, config.get("camera_id") != null);
                if (playlist != null) {
                    for (VASTAd ad : playlist.getAds()) {
                        if (ad.getCurrentStaticResource() != null && ad.getCurrentStaticResource().isZipResource()) {
                            cachePage(ad.getCurrentStaticResource().getUrl());
                        }
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        if (playlist == null) {
                            listener.onLoadFailed();
                        } else {
                            listener.onLoaded(playlist);
                        }
                    }
                });
            }

            @Override
            public void onError(String requestUrl, String code, String message) {
                failed();
            }

            @Override
            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
                failed();
            }

            private void failed() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        listener.onLoadFailed();
                    }
                });
            }
        });
    }

    /**
     * Fetches the page of an H5 ad (its resource is a zip of the page) and unpacks it into the ad
     * cache, which then names its index.html for url: the ad's widget shows that file. Nothing
     * when it is there already or cannot be had (the widget then reports the missing page).
     */
    private static void cachePage(String url) {
        File dir = AdCache.getInstance().getDirectory();
        if (dir == null || FileUtil.exist(AdCache.getInstance().getAsString(url))
                || !PictureShowPresenter.download(url)) {
            return;
        }
        File zip = new File(AdCache.getInstance().getAsString(url));
        File folder = new File(dir, "h5_" + Integer.toHexString(url.hashCode()));
        try {
            LibSoDownloader.unzip(zip, folder.getPath());
            File page = new File(folder, "index.html");
            if (page.isFile()) {
                AdCache.getInstance().put(url, page.getAbsolutePath());
            }
        } catch (IOException e) {
            SourceKitLogger.d(TAG, "page not unpacked " + url + " " + e.getMessage());
        } finally {
            zip.delete();
        }
    }

    /**
     * The VAST document as a playlist: its "front" ads are the pre-roll of the content's request
     * (one without a video its pause point, type 2; for a pause request the pause ads, for the
     * other points just the ads), its "mid" ads the mid-roll points (type 0 at their second "t") and, in an
     * answer for a point, the mid-roll ads; its "float" ads the corner points (type 1 from their
     * second "t"; in a live's answer type 9 from the wall clock's second "t") and, in an answer for
     * a point, the corner ads; its "barrage" ads the barrage points (type 5 at their second "t"; a
     * barrage point's answer gives its ad as a "front" one); for the float request (ADS_FLOAT) its
     * "banner" ads. Null when the document does not parse.
     */
    static AdPlaylist toPlaylist(String xml, String tag, boolean live) {
        VASTProcessor processor = new VASTProcessor();
        if (processor.process(xml) != 100000 || processor.getModel() == null) {
            return null;
        }
        VASTModel model = processor.getModel();
        AdPlaylist playlist = new AdPlaylist();
        int total = 0;
        for (com.rallerel.imgo.vast.model.VASTAd old : model.getPreAds()) {
            VASTAd ad = toAd(old, "barrage".equals(tag) ? new VASTBarrageAd() : new VASTAd());
            if (TYPE_ONLINE_VIDEO.equals(tag) && ad.getMediaFiles().isEmpty()) {
                // no video to play first: the content's pause point, whose ads come when it pauses
                playlist.getEntries().add(new PlayerController(2, 0));
                continue;
            }
            playlist.getAds().add(ad);
            if ("pause".equals(tag)) {
                playlist.getPauseAds().add(ad);
            } else if (!TYPE_ONLINE_VIDEO.equals(tag)) {
                continue;
            } else {
                playlist.addPreAd(ad);
                total += ad.getDuration();
            }
        }
        playlist.setPreAdCountdown(total);
        playlist.setPreAdOffset(model.getSkipAfter());
        int midTotal = 0;
        for (com.rallerel.imgo.vast.model.VASTMidAd old : model.getMidAds()) {
            if (TYPE_ONLINE_VIDEO.equals(tag)) {
                playlist.getEntries().add(new PlayerController(0, NumericUtil.parseInt(old.getInsertTime())));
            } else {
                VASTMidAd ad = (VASTMidAd) toAd(old, new VASTMidAd());
                playlist.getAds().add(ad);
                playlist.getMidAds().add(ad);
                midTotal += ad.getDuration();
            }
        }
        playlist.setMidTotalTime(midTotal);
        playlist.setMidCountdown(midTotal);
        for (com.rallerel.imgo.vast.model.VASTFloatAd old : model.getFloatAds()) {
            if (TYPE_ONLINE_VIDEO.equals(tag)) {
                playlist.getEntries().add(new PlayerController(live ? 9 : 1, NumericUtil.parseInt(old.getInsertTime())));
            } else {
                VASTFloatAd ad = new VASTFloatAd();
                toAd(old, ad);
                ad.setClose(old.getClose());
                ad.setRolltime(old.getRolltime());
                playlist.getAds().add(ad);
            }
        }
        for (com.rallerel.imgo.vast.model.VASTFloatAd old : model.getBarrageAds()) {
            if (TYPE_ONLINE_VIDEO.equals(tag)) {
                playlist.getEntries().add(new PlayerController(5, NumericUtil.parseInt(old.getInsertTime())));
            }
        }
        if (TYPE_FLOAT.equals(tag)) {
            for (com.rallerel.imgo.vast.model.VASTChannelAd old : model.getChannelAds()) {
                VASTChannelAd ad = new VASTChannelAd();
                toAd(old, ad);
                ad.setId(old.getId());
                playlist.getAds().add(ad);
            }
        }
        return playlist;
    }

    private static VASTAd toAd(com.rallerel.imgo.vast.model.VASTAd old, VASTAd ad) {
        ad.setTitle(old.getTitle());
        ad.setDuration(old.getDuration());
        for (com.rallerel.imgo.vast.model.VASTMediaFile oldFile : old.getMediaFiles()) {
            VASTMediaFile file = new VASTMediaFile();
            file.setValue(oldFile.getValue() == null ? null : oldFile.getValue().trim());
            file.setType(oldFile.getType());
            file.setDuration(oldFile.getDuration());
            file.setVideoClick(toClicks(oldFile.getVideoClick()));
            ad.addMediaFile(file);
        }
        for (com.rallerel.imgo.vast.model.VASTStaticResource oldResource : old.getStaticResources()) {
            if (oldResource == null) {
                continue;
            }
            VASTStaticResource resource = new VASTStaticResource();
            resource.setUrl(oldResource.getUrl() == null ? null : oldResource.getUrl().trim());
            resource.setType(oldResource.getType());
            resource.setWidth(oldResource.getWidth());
            resource.setHeight(oldResource.getHeight());
            resource.setVideoClick(toClicks(oldResource.getVideoClick()));
            ad.addStaticResource(resource);
            if (ad.getWidth() == 0) {
                ad.setWidth(oldResource.getWidth());
                ad.setHeight(oldResource.getHeight());
            }
        }
        for (String url : old.getImpression()) {
            ad.addImpression(null, url);
        }
        String[] events = {VASTAd.EVENT_FIRST, VASTAd.EVENT_MID, VASTAd.EVENT_THIRD, VASTAd.EVENT_COMPLETE, VASTAd.EVENT_CLOSE};
        for (String event : events) {
            for (String url : old.getTrackingEvent(event)) {
                ad.addTrackingEvent(null, event, url);
            }
        }
        ad.getErrors().addAll(old.getErrors());
        return ad;
    }

    /** Where a tap on the ad (its video, its picture) leads, how it opens, and what counts it. */
    private static Clicks toClicks(com.rallerel.imgo.vast.model.Clicks old) {
        if (old == null) {
            return null;
        }
        Clicks clicks = new Clicks();
        clicks.setClickThrough(old.getClickThrough());
        clicks.setExternal(old.getExternal());
        for (String url : old.getClickTracking()) {
            clicks.addClickTracking(null, url);
        }
        return clicks;
    }

    private void requestBoot(final AdRequest request) {
        AdConfig config = request.getAdConfig() != null ? request.getAdConfig() : new AdConfig();
        String url = config.appendTo(BOOT_URL + "?type=" + (request.isCacheMode() ? "cache" : "boot"));
        requesting = true;
        AdNetManager.getInstance().request(url, null, new OpRequestListener() {
            @Override
            public void onSucess(final String response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        onBootAnswer(request, response);
                    }
                });
            }

            @Override
            public void onError(String requestUrl, String code, final String message) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        notifyFail(ERROR_NET, message);
                    }
                });
            }

            @Override
            public void onError(final int errorCode, final String errorDesc, Throwable throwable, String params, String response) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        requesting = false;
                        notifyFail(ERROR_NET, errorCode + " " + errorDesc);
                    }
                });
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The answer is {"err_code":0,"config":{...},"data":{"type":"image|video|h5","url":...}}; an
     * answer without a resource url is no ad.
     */
    void onBootAnswer(AdRequest request, String response) {
        requesting = false;
        if (finished || request != this.request) {
            return;
        }
        BootAdBean bean = null;
        try {
            bean = JsonUtil.fromJson(response, BootAdBean.class);
        } catch (RuntimeException e) {
            SourceKitLogger.d(TAG, "bad boot answer " + e.getMessage());
        }
        if (bean != null) {
            AdConfigHolder.getInstance().setConfig(bean.config);
        }
        if (bean == null || bean.err_code != 0 || bean.data == null || TextUtils.isEmpty(bean.data.url)) {
            notifyFail(ERROR_NO_AD, bean == null ? "no answer" : bean.err_msg);
            return;
        }
        bootAd = bean;
        if (request.isCacheMode()) {
            cachedAt = SystemClock.elapsedRealtime();
            return;
        }
        show(request.getContainer(), request.getAdsListener());
    }

    /**
     * Shows the fetched boot ad in container; listener hears its events. The hot splash calls
     * this with the answer that a cache request kept.
     */
    public void showIn(ViewGroup container, AdsListener listener) {
        if (request == null) {
            request = new AdRequest().setRequestType(TYPE_BOOT);
        }
        request.setContainer(container).setAdsListener(listener);
        show(container, listener);
    }

    @Override
    public void show(ViewGroup container) {
        showIn(container, listener());
    }

    private void show(ViewGroup container, AdsListener listener) {
        if (bootAd == null || container == null) {
            notifyFail(ERROR_NO_AD, "nothing to show");
            return;
        }
        BootAdContext adsContext = new BootAdContext();
        String type = bootAd.data.type;
        BootWidgetView view;
        if ("video".equals(type)) {
            view = new BootVideoWidgetView(context, bootAd, adsContext, listener);
        } else if ("h5".equals(type)) {
            view = new BootH5WidgetView(context, bootAd, adsContext, listener);
        } else {
            view = new BootWidgetView(context, bootAd, adsContext, listener);
        }
        if (view.initView() == null) {
            notifyFail(ERROR_RENDER, "boot view not created");
            return;
        }
        widget = view;
        active = true;
        view.attachTo(container);
    }

    /** Whether a cache request holds an ad that the hot splash may show now. */
    public boolean isAdReady() {
        if (bootAd == null || finished || AdConfigHolder.getInstance().getHotSplashSupport() != 1) {
            return false;
        }
        long interval = AdConfigHolder.getInstance().getWarmbootInterval() * 1000L;
        return SystemClock.elapsedRealtime() - cachedAt >= interval;
    }

    @Override
    public boolean isAdActive() {
        return active;
    }

    public boolean isRequesting() {
        return requesting;
    }

    @Override
    public void notifyControlEvent(NoticeControlEvent event, String extra) {
        if (videoManager != null && event != null) {
            videoManager.onNoticeControl(event, extra);
            return;
        }
        if (widget == null || event == null) {
            return;
        }
        if (event == NoticeControlEvent.PAUSE || event == NoticeControlEvent.AD_ONPAUSE) {
            widget.pause();
        } else if (event == NoticeControlEvent.RESUME || event == NoticeControlEvent.AD_ONRESUME) {
            widget.resume();
        }
    }

    /** Reports the reason on the ad's error URL, as its code. */
    @Override
    public void notifyAdLost(int adLostType, String adId) {
        reportError(bootAd == null ? null : bootAd.data, String.valueOf(adLostType));
    }

    /** Whether a video ad plays now (the content waits). */
    public boolean isAdPlaying() {
        return videoManager != null && videoManager.isAdShowing();
    }

    /** Whether the content's opening ("focus head") ad runs now. */
    public boolean isInFocusHead() {
        return false;
    }

    /** 1 on a mobile network, 0 on Wi-Fi: a video ad on mobile data asks before it loads. */
    @Override
    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /** Hides the ads over the content for reason (the control bar, the screen mode). */
    public void hideAd(HideAdReason reason) {
        hiddenReason = reason;
        setWidgetVisible(false);
    }

    /** Shows again the ads that reason hid. */
    public void restoreAd(HideAdReason reason) {
        if (hiddenReason == null || hiddenReason == reason) {
            hiddenReason = null;
            setWidgetVisible(true);
        }
    }

    public void hideAdView() {
        setWidgetVisible(false);
    }

    private void setWidgetVisible(boolean visible) {
        if (widget != null) {
            widget.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /** The ads on the seek bar's preview (none in this build). */
    public void showSeekbarAd(FrameLayout container, int position) {
    }

    public void pause() {
        notifyControlEvent(NoticeControlEvent.PAUSE, "");
    }

    public void resume() {
        notifyControlEvent(NoticeControlEvent.RESUME, "");
    }

    @Override
    public void refresh() {
        if (request != null) {
            requestAd(request);
        }
    }

    /** The host shows the fetched ad in its own view: its impression is tracked once. */
    @Override
    public void onExpose() {
        markExposed(bootAd == null ? null : bootAd.data);
    }

    /** Tracks the ad's impression once; false when there is no ad or it was exposed before. */
    private boolean markExposed(BootDataItem data) {
        if (data == null || exposed) {
            return false;
        }
        exposed = true;
        data.hasExposed = true;
        track(data.impression);
        return true;
    }

    /** Reports the ad's error URL with the code in place of [ERRORCODE]. */
    private void reportError(BootDataItem data, String code) {
        if (data != null && !TextUtils.isEmpty(data.err)) {
            AdNetManager.getInstance().getReporter().reportUrl(data.err.replace("[ERRORCODE]", code));
        }
    }

    /** The host's player shows the first frame of the video ad: the ad is exposed. */
    public void notifyFirstFrame() {
        onExpose();
    }

    @Override
    public void onClick() {
        if (bootAd != null && bootAd.data != null) {
            track(bootAd.data.click);
        }
    }

    @Override
    public void reportExposeError(ExposeErrorType type) {
        if (type != null) {
            reportError(bootAd == null ? null : bootAd.data, type.name());
        }
    }

    @Override
    public void finish() {
        NoticeController.getInstance().unregister(this);
        finished = true;
        active = false;
        if (videoManager != null) {
            videoManager.destory();
            videoManager = null;
        }
        if (floatAd != null) {
            floatAd.destory();
            floatAd = null;
        }
        if (widget != null) {
            widget.clear();
            widget.destory();
            widget = null;
        }
    }

    private AdsListener listener() {
        return request == null ? null : request.getAdsListener();
    }

    private void notify(AdsListener.AdsEventType type, CustomBootAdBean info) {
        AdsListener listener = listener();
        if (listener != null && !finished) {
            listener.onAdListener(type, info);
        }
        AdContorlViewCallBack callback = request == null ? null : request.getAdCallback();
        if (callback != null && !finished) {
            if (type == AdsListener.AdsEventType.CLOSE_AD) {
                callback.onAdClosed();
            } else if (type == AdsListener.AdsEventType.JUMP_SCHEMA) {
                callback.onAdClicked(info);
            }
        }
    }

    private void notifyFail(int code, String message) {
        active = false;
        notify(AdsListener.AdsEventType.AD_REQUEST_FAIL,
                new CustomBootAdBean().setErrorCode(code).setErrorMsg(message == null ? "unknown" : message));
    }

    private CustomBootAdBean describe(BootDataItem data) {
        CustomBootAdBean info = new CustomBootAdBean();
        info.setPageUrl(data.pageUrl);
        info.setJumpkind(data.jumpKind);
        info.setJumpid(data.jumpId);
        info.setChildId(data.childId);
        info.setJump_type(data.jump_type);
        info.setJump_val(data.jump_val);
        info.setUpdate_url(data.update_url);
        info.setTransfer(data.transfer);
        info.setAwayAppType(data.confirm == 1 ? AwayAppType.AWAY_APP_TYPE_YES : AwayAppType.AWAY_APP_TYPE_NO);
        return info;
    }

    private static void track(List<String> urls) {
        AdNetManager.getInstance().getReporter().sendUrls(urls);
    }

    /** What the video ads' manager reports: its events go to the request's listener. */
    private class VideoAdCallback implements AdsCallback {

        @Override
        public AdsListener getAdsListener() {
            return listener();
        }

        @Override
        public void reportImpression(VASTAd ad, ViewGroup container) {
            if (ad != null && !ad.hasFireImpressions()) {
                AdReporter.getInstance().reportImpression(ad);
            }
        }

        @Override
        public void onFinish() {
            active = false;
        }
    }

    /**
     * What the boot ad's widget reports: its display (the impression), a tap (the click and the
     * jump to the landing page), its end and its errors.
     */
    private class BootAdContext implements AdsContext {

        private BootDataItem data() {
            return bootAd == null ? null : bootAd.data;
        }

        @Override
        public void onLoaded(Object ad) {
        }

        @Override
        public void onStarted(Object ad) {
        }

        @Override
        public void onSuccess(String url, Object ad) {
            BootDataItem data = data();
            if (!markExposed(data)) {
                return;
            }
            AdLoader.this.notify(AdsListener.AdsEventType.AD_REQUEST_SUCCESS, describe(data));
        }

        @Override
        public void onFinished(Object ad) {
            BootDataItem data = data();
            if (data != null) {
                track(data.complete);
            }
            active = false;
            AdLoader.this.notify(AdsListener.AdsEventType.AD_FINISH, data == null ? null : describe(data));
        }

        @Override
        public void onAdClosed(Object ad) {
            BootDataItem data = data();
            if (data != null) {
                track(data.close);
            }
            active = false;
            AdLoader.this.notify(AdsListener.AdsEventType.CLOSE_AD, data == null ? null : describe(data));
        }

        @Override
        public void onDisplayError(String url, Object ad) {
            onFail(url, ad, ERROR_RENDER);
        }

        @Override
        public void onPlayError(String url, Object ad) {
            onFail(url, ad, ERROR_RENDER);
        }

        @Override
        public void onFail(String url, Object ad, int errorCode) {
            BootDataItem data = data();
            reportError(data, String.valueOf(errorCode));
            if (exposed) {
                // Once the ad shows, a late error of a tracking call does not end it.
                return;
            }
            active = false;
            AdLoader.this.notify(AdsListener.AdsEventType.AD_REQUEST_FAIL,
                    new CustomBootAdBean().setErrorCode(errorCode).setErrorMsg(String.valueOf(url)));
        }

        @Override
        public void onClick(Object ad, TapClickInfo tapClickInfo) {
            BootDataItem data = data();
            if (data == null) {
                return;
            }
            track(data.click);
            if (TextUtils.isEmpty(data.pageUrl) && TextUtils.isEmpty(data.jumpKind)) {
                return;
            }
            if (widget != null) {
                widget.clear();
            }
            active = false;
            AdLoader.this.notify(AdsListener.AdsEventType.JUMP_SCHEMA, describe(data));
        }
    }
}
