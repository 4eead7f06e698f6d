/*
 * Adds an SDK-served slide-banner ad to a channel's banner module, then hands the render list on
 * to the next extra processor. dispatchBannerData finds the first banner-type module. It takes the
 * request path through processBannerData, get and requestSlideBannerAd only when a huge ad is
 * present or the module lacks an ad image; otherwise it calls dispatchNext directly. The ad result
 * arrives in an anonymous listener that, under a lock on this instance, inserts a new
 * ModuleDataBean, refreshes the module and calls dispatchNext. adCreative holds one loader until
 * release() finishes it, and loadBanners starts the same flow with its own slot id and no render
 * list.
 */
package com.cyvenor.ui.channel.extra;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.player.R;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.ExposeErrorType;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.common.render.BannerRender;

import java.lang.ref.WeakReference;
import java.util.List;

class AdsdkExtraProcess extends BaseExtraProcess {
    /**
     * Channel id sent with the request; starts as "0" and is overwritten from a banner module's
     * second entry when that module has more than one entry.
     */
    private String mChannelId = "0";

    @Nullable
    AdsLoader adCreative; //轮播

    /**
     * When true, the slot id comes from adPositionId and the ad is inserted at index 4 instead of
     * appended.
     */
    protected boolean useCustomSlot;
    /**
     * Set only by loadBanners; 0 means no specific slot was given.
     */
    private long adPositionId;

    AdsdkExtraProcess(BaseExtraProcess base, boolean useCustomSlot) {
        super(base);
        this.useCustomSlot = useCustomSlot;
    }

    @Override
    public void dispatchBannerData(List<RenderData> renderDatas) {
        RenderData data = null;
        boolean hasBanner = false;
        boolean isContainsImg = true;
        // Stops at the first banner-like module; a null entry, null data or null moduleData met
        // before it ends the method without any dispatchNext call.
        for (RenderData dataBeans : renderDatas) {
            if (dataBeans == null || dataBeans.data == null) {
                return;
            }
            if (dataBeans.data.moduleData == null) {
                return;
            }

            if (ModuleType.getModuleType(dataBeans.data.moduleType) == ModuleType.banner
                    || ModuleType.getModuleType(dataBeans.data.moduleType) == ModuleType.banner1
                    || ModuleType.getModuleType(dataBeans.data.moduleType) == ModuleType.bannerandnew
                    || ModuleType.getModuleType(dataBeans.data.moduleType) == ModuleType.childbanner) {
                hasBanner = true;
                // Either a huge ad being present or no ad image in this module marks the banner as
                // needing an SDK request.
                if (HugeMananger.getInstance().hasHugeData()
                        || !BannerRender.isAdImageResExist(dataBeans.data.moduleData)) {
                    isContainsImg = false;
                }
                data = dataBeans;
                // Reads index 1, not 0: a three-entry list takes the second entry's tvChannelId,
                // while a single-entry list keeps the earlier value.
                if (dataBeans.data.moduleData.size() > 1) {
                    mChannelId = dataBeans.data.moduleData.get(1).tvChannelId;
                }
                break;
            }
        }

        // The request path calls dispatchNext itself, either when its condition fails or when its
        // listener fires.
        if (hasBanner && !isContainsImg) {
            processBannerData(renderDatas, data, true);
        } else {
            dispatchNext(renderDatas, getChannelCenter(), true);
        }
    }

    @Override
    public void processBannerData(List<RenderData> renderDatas, RenderData data, boolean destroy) {
        // A null holder, data or moduleData drops the call with no dispatchNext.
        if (data != null && data.data != null && data.data.moduleData != null) {
            get(renderDatas, data.data.moduleData, destroy, data.position);
        }
    }

    @Override
    protected String getType() {
        return "adsdk";
    }

    @WithTryCatchRuntime
    private void get(List<RenderData> renderDatas, List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataBeans, boolean destroy, int moduleIndex) {
        // All three branches make the same call; only the last catches Throwable, prints it and
        // sends it to CrashReporter, so overseas and "debug" builds leave it uncaught here.
        if (AppBaseInfoUtil.isOverSea()) {
            requestSlideBannerAd(renderDatas, moduleDataBeans, destroy, moduleIndex);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestSlideBannerAd(renderDatas, moduleDataBeans, destroy, moduleIndex);
        } else {
            try {
                requestSlideBannerAd(renderDatas, moduleDataBeans, destroy, moduleIndex);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable
                        , ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void requestSlideBannerAd(final List<RenderData> renderDataList, final List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataBeans, final boolean destroy, final int moduleIndex) {
        // Requests are made only for module position 0 of channel "60" with a non-empty list. If
        // this condition fails, the data is passed straight to dispatchNext.
        if (moduleIndex == 0 && moduleDataBeans != null && !moduleDataBeans.isEmpty() && getChannelCenter() != null && TextUtils.equals(getChannelCenter().getChannelId(), "60") && (HugeMananger.getInstance().hasHugeData() && moduleIndex == 0 || !BannerRender.isAdImageResExist(moduleDataBeans))) {
            //mgmi-sdk 广告配置
            com.teltenix.config.AdConfig config = new com.teltenix.config.AdConfig();
            config.setRdc(ReportParamsManager.getInstance().getRdc());
            config.setRch(ReportParamsManager.getInstance().getRch());
            //广告请求
            AdRequest request = new AdRequest();
            // a custom slot without a specific id falls back to the default banner slot
            request.setConfig(config.setPositionId(useCustomSlot ? (adPositionId == 0L ? 9000189L : adPositionId) : 9000001L)
                    .setChannelId(NumericUtil.parseInt(mChannelId))
                    .setAreaCode(AreaConfig.getAreaCode()));
            request.setRequestType("ADS_TYPE_SLIDEBANNER");
            request.setAdsListener(new BaseAdsListener() {
                @Override
                public boolean isContentResourceAvailable() {
                    // Reports to the SDK whether the target is still usable; false once the
                    // channel center is gone or destroyed.
                    return getChannelCenter() != null && !getChannelCenter().isDestroyed();
                }

                @WithTryCatchRuntime
                @Override
                public void onAdListener(AdsListener.AdsEventType type, AdWidgetInfoImp widgetInfo) {
                    // Same pattern as get: only the last branch catches and reports failures.
                    if (AppBaseInfoUtil.isOverSea()) {
                        handleAdRequestSuccess(type, widgetInfo);
                    } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                        handleAdRequestSuccess(type, widgetInfo);
                    } else {
                        try {
                            handleAdRequestSuccess(type, widgetInfo);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            CrashReporter.report("1", throwable
                                    , ImgoApplication.getApplicationLike().getActivityStack());
                        }
                    }
                }

                private void handleAdRequestSuccess(AdsListener.AdsEventType type, AdWidgetInfoImp widgetInfo) {
                    // The base listener sees the event before the module list is touched.
                    super.onAdListener(type, widgetInfo);
                    // Locks on the outer instance so one event's list change and dispatchNext call
                    // do not interleave with another's.
                    synchronized (AdsdkExtraProcess.this) {
                        if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type) && widgetInfo != null) {
                            if (!HugeMananger.getInstance().hasHugeData()) {
                                // Rechecked at response time; returning here also skips
                                // dispatchNext.
                                if (BannerRender.isAdImageResExist(moduleDataBeans)) { //首屏轮播图存在 不再新增轮播
                                    return;
                                }
                                ChannelIndexEntity.DataBean.ModuleDataBean slideBanner = new ChannelIndexEntity.DataBean.ModuleDataBean();
                                // A click-through of "0" gives adJump 2; any other value, null
                                // included, gives 1.
                                slideBanner.adJump = "0".equals(widgetInfo.getClickThrought()) ? 2 : 1;
                                slideBanner.phoneImgUrl = widgetInfo.getResourceUrl();
                                slideBanner.adJumpUrl = widgetInfo.getClickUrl();
                                slideBanner.adOrigin = widgetInfo.getAdOrigin();
                                // A null away-app type stores 0, otherwise the enum ordinal.
                                slideBanner.adAwayAppType = widgetInfo.getAwayAppType() != null ? widgetInfo.getAwayAppType().ordinal() : 0;
                                slideBanner.name = widgetInfo.getTitleText();
                                slideBanner.adUUID = widgetInfo.getUuid();
                                slideBanner.subName = widgetInfo.getDiscription();
                                // Eight lowercase hex digits with no '#': 0xFF00 gives "0000ff00",
                                // and -1 gives "ffffffff".
                                slideBanner.bgColor = String.format("%08x", widgetInfo.getAidColor());
                                slideBanner.fontColor = "#ffffffff";
                                slideBanner.imgHVUrl = widgetInfo.getThumbnailPic();
                                // The ad label and corner colour are set only when the SDK flags
                                // ad labelling.
                                if(widgetInfo.isAdLogEnnable()){
                                    slideBanner.rightCorner = BaseApplication.getContext().getResources().getString(R.string.template_ad);
                                    slideBanner.cornerType = "#9A000000";
                                }
                                if (useCustomSlot) {
                                    // With six entries the ad goes in at index 4 and becomes the
                                    // fifth; with three it is appended at index 3.
                                    if (moduleDataBeans.size() >= 4) {
                                        moduleDataBeans.add(4, slideBanner);
                                    } else {
                                        moduleDataBeans.add(slideBanner);
                                    }
                                } else {
                                    moduleDataBeans.add(slideBanner);
                                }
                                slideBanner.videoGroup = "A";
                                // Refreshes the module at moduleIndex, which the outer condition
                                // fixes at 0.
                                notifyModuleChanged(moduleIndex);
                            } else {
                                // With huge data present no banner is added; the exposure error
                                // goes through the held loader.
                                if (adCreative != null) {
                                    adCreative.reportExposeError(ExposeErrorType.EXPOSE_ERROR_HUGE_SEAT);
                                }
                            }
                        }
                        // Runs for every event type delivered here, not only request success, so
                        // each callback passes the list on.
                        dispatchNext(renderDataList, getChannelCenter(), destroy);
                    }
                }
            });
            ChannelCenter channelCenter = getChannelCenter();
            if (channelCenter != null) {
                // While a loader is held, the request built above is never sent and its listener
                // never fires.
                if (adCreative == null) {
                    AdsLoader loader = AdPlatform.getInstance().createAdsLoader(channelCenter.getCurrentActivity(), request);
                    if (loader != null) {
                        loader.requestAd(request);
                        // Stored only after requestAd and only for a non-null loader, so a failed
                        // creation leaves the next call free to try again.
                        adCreative = loader;
                    }
                }
            }
        } else {
            dispatchNext(renderDataList, getChannelCenter(), destroy);
        }
    }

    @Nullable
    AdsLoader getADSdkSlideBannerCreative() {
        return adCreative;
    }

    @Override
    protected void release() {
        super.release();
        // Finishing and clearing the loader lets the next request path create a new one.
        if (adCreative != null) {
            adCreative.finish();
            adCreative = null;
        }
    }

    /**
     * Entry point outside the render chain: the render list is null and destroy is false, so the
     * later dispatchNext gets no list; only position 0 can lead to a request.
     */
    void loadBanners(List<ChannelIndexEntity.DataBean.ModuleDataBean> mdbList, ChannelCenter channelCenter, int position, long specificSlot) {
        // A weak reference, so this processor does not keep the channel center reachable.
        channelCenterRef = new WeakReference<>(channelCenter);
        // With useCustomSlot, 0 here makes the request use the fixed fallback slot id.
        adPositionId = specificSlot;
        get(null, mdbList, false, position);
    }
}
