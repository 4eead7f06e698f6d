/*
 * Requests a banner ad for the video named by vid and clipId and shows it inside a container
 * supplied by the caller. Clicks on the ad lead to an in-app page, a download prompt or a
 * half-screen web fragment. renderView drops repeated calls, then requestSidelightsAd builds the
 * ad config, finishes any earlier loader, collapses the container and starts the new request. Ad
 * events come back through a listener that holds weak references to the helper and the container,
 * and innerOnAdListener acts on them: success widens and fills the container, and close tears the
 * loader down and collapses the container again. The current loader, the last request key, the
 * download dialog and the half-screen fragment are instance state shared by these calls.
 */
package com.cyvenor.ui.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.teltenix.reporter.ConvertionReporter;
import com.teltenix.reporter.ConvertionType;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.browser.WebViewFragment;

import java.lang.ref.WeakReference;

/**
 * 视频角标广告处理
 */
public class SidelightsAdHelper {


    private static final String TAG = "SidelightsAdHelper";
    /**
     * Position id set on the AdConfig of every request built by requestSidelightsAd.
     */
    private static final int adPositionId = 9000167;

    /**
     * Loader of the most recent request. It is finished and replaced on each new request, cleared
     * on CLOSE_AD, and used by the success branch to draw into the container.
     */
    private AdsLoader mAdsLoaderInterface;
    WebViewFragment halfWebFragment;
    final Context mContext;
    CommonExceptionDialog mDownloadDialog;
    /**
     * Key of the last renderView call that got past the duplicate check. It starts as null, so the
     * first call always goes through.
     */
    private String lastRequestKey;

    public SidelightsAdHelper(Context context) {
        mContext = context;
    }

    // 广告请求回调监听
    private static class WeakAdsListener extends BaseAdsListener {
        /**
         * Weak references keep a pending ad callback from holding the helper or the container view
         * alive. If the helper has been collected, the event is dropped.
         */
        private final WeakReference<SidelightsAdHelper> mWeakReference;
        private final WeakReference<ViewGroup> groupRef;

        private WeakAdsListener(SidelightsAdHelper activity, ViewGroup parentView) {
            super();
            mWeakReference = new WeakReference<>(activity);
            groupRef = new WeakReference<>(parentView);
        }

        @Override
        public void onAdListener(AdsListener.AdsEventType adsEventType, @Nullable AdWidgetInfoImp infoImp) {
            SidelightsAdHelper activity = mWeakReference.get();
            if (activity != null) {
                // The container may already have been collected, in which case null is passed. The
                // success and close branches both check for null.
                activity.innerOnAdListener(adsEventType, infoImp, groupRef.get());
            }
        }
    }

    /**
     * Example: vid "12", clipId "5" and a container hash of 777 give the key "125777". A second
     * call with the same values returns at once, so a new request is made only when the video,
     * clip or container changes. The key is stored before the request, even if ads turn out to be
     * disabled.
     */
    @WithTryCatchRuntime
    public void renderView(String vid, String clipId, ViewGroup parentView) {
        // 同一视频与容器不重复请求
        String key = vid + clipId + parentView.hashCode();
        if (TextUtils.equals(key, lastRequestKey)) {
            return;
        }
        lastRequestKey = key;
        MLog.d("0", TAG, "renderView:" + parentView);
        requestSidelightsAd(vid, clipId, parentView);
    }

    @WithTryCatchRuntime
    private void requestSidelightsAd(String vid, String clipId, ViewGroup parentView) {
        // When MobileConfig.relative_ads is false, nothing happens: no request is made and the
        // container is left untouched.
        if (MobileConfig.relative_ads) {
            MLog.d("0", TAG, "request ad in clipId" + clipId + "  vid " + vid);
            // 配置广告
            AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode);
            AdConfig config = new AdConfig();
            AdRequest adRequest = new AdRequest();
            adRequest.setEnabled(true);
            // Corner radius of 3 dp, converted to pixels for the current screen.
            adRequest.setCornerRadius(ScreenUtil.dip2px(mContext, 3));
            config.setRdc(PreferencesUtil.getString("pref_key_rdc", ""));
            config.setRch(PreferencesUtil.getString("pref_key_rch", ""));
            adRequest.setAdConfig(config.setPositionId(adPositionId).setAreaCode(AreaConfig.getAreaCode()).setVid(NumericUtil.parseInt(vid)).setClipId(NumericUtil.parseInt(clipId)));

            adRequest.setAdType("ADS_BANNER");
            // The listener is bound to this container, so a success event is drawn into the
            // container that made the request.
            adRequest.setAdsListener(new WeakAdsListener(this, parentView));
            // The previous loader is finished before a new one is created, so only the latest
            // request's loader is held and shown.
            if (mAdsLoaderInterface != null) {
                mAdsLoaderInterface.finish();
            }
            AdsLoader adsLoader = AdPlatform.getInstance().createLoader(mContext, adRequest);
            // When no loader is created, no request is sent and the container keeps its current
            // size.
            if (adsLoader != null) {
                // The container is collapsed before requesting, so nothing shows until a success
                // event widens it.
                setVisible(parentView, false);
                adsLoader.requestAd(adRequest);
                mAdsLoaderInterface = adsLoader;
            }

        }
    }

    @WithTryCatchRuntime
    private void setVisible(ViewGroup viewGroup, boolean visible) {
        // Shown means a width of 107 dp and a right margin of 10 dp. Hidden means width 0, margin
        // 0 and GONE. Nothing changes when the view or its layout params are null.
        if (viewGroup != null) {
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = visible ? ScreenUtil.dip2px(mContext, 107) : 0;
                // The margin is set only when the params support margins; otherwise just the width
                // and visibility change.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = visible ? ScreenUtil.dip2px(mContext, 10) : 0;
                }
                viewGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
                viewGroup.setLayoutParams(layoutParams);
            }
        }
    }

    @WithTryCatchRuntime
    private void innerOnAdListener(@Nullable AdsListener.AdsEventType type, @Nullable AdWidgetInfoImp infoImp, ViewGroup viewGroup) {
        MLog.d("0", TAG, "request ad out:" + type);
        if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type)) {
            // Success is drawn only when a loader is still held and the container is still alive.
            if (mAdsLoaderInterface != null && viewGroup != null) {
                setVisible(viewGroup, true);
                // Old ad content is cleared so that show() adds the new ad to an empty container.
                viewGroup.removeAllViews();
                mAdsLoaderInterface.show(viewGroup);
            }
        } else if (AdsListener.AdsEventType.JUMP_SCHEMA.equals(type)) {
            // Missing click info gives an empty url and ad id, with the away type defaulting to
            // AWAY_APP_TYPE_YES.
            String url = infoImp == null ? "" : infoImp.getClickUrl();
            String adUUID = infoImp == null ? "" : infoImp.getUuid();
            AwayAppType awayAppType = infoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : infoImp.getAwayAppType();
            // Destination order: app schema urls go to the ImgoOpenActivity route, and urls ending
            // in apk go to the download prompt. Anything else, including an empty url, opens
            // WebActivity with the ad flags.
            if (StringUtils.isMGSchemaType(url)) {
                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                        .withString("schema_url", url)
                        .build().open(mContext);
            } else if (StringUtils.isApkSuffixUrl(url)) {
                //apk类型GG启动原生下载流程
                showDownloadDialog(url, adUUID);
            } else {
                // The away type is passed as its enum ordinal.
                new MGRouter.Builder().create("/mgtv/WebActivity")
                        .withString("url", url)
                        .withString("adUUID", adUUID)
                        .withInt("away_app_type", awayAppType.ordinal())
                        .withBoolean("isad", true)
                        .build().open(mContext);
            }
        } else if (AdsListener.AdsEventType.CLOSE_AD.equals(type)) {
            // Close acts only while a loader is held. Once the field is null, a later success
            // event without a new request draws nothing.
            if (mAdsLoaderInterface != null) {
                mAdsLoaderInterface.finish();
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
                mAdsLoaderInterface = null;
                setVisible(viewGroup, false);
            }
        } else if (AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(type)
                || AdsListener.AdsEventType.LOAD_HARFSCREEN_SCHEMA.equals(type)) {
            // Both half-screen event types open the click url in a fragment placed in
            // vod_ad_fragment_root. A missing or empty url does nothing.
            String url = infoImp == null ? null : infoImp.getClickUrl();
            if (!StringUtils.isEmpty(url)) {
                showHalfWebView(R.id.vod_ad_fragment_root, url, true);
            }
        }
    }

    /**
     * 展示对应广告的下载弹窗
     */
    @WithTryCatchRuntime
    private void showDownloadDialog(final String url, final String adUUID) {
        try {
            // A prompt that is still showing is dismissed first, so at most one download prompt is
            // visible.
            if (null != mDownloadDialog && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
            mDownloadDialog = new CommonExceptionDialog(mContext);
            mDownloadDialog
                    .setExceptionTitle(BaseApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener(mDownloadDialog) {
                        @Override
                        public void onRightButtonClicked() {
                            super.onRightButtonClicked();
                            mDownloadDialog.dismiss();
                            // Confirming dismisses the prompt, then starts a native download
                            // tagged with this ad's id.
                            ApkDownloaderManager.getInstance().startApkDownload(mContext, adUUID, url);
                        }

                        @Override
                        public void onLeftButtonClicked() {
                            super.onLeftButtonClicked();
                            // Cancelling reports a user-cancel conversion for this ad id before
                            // dismissing.
                            ConvertionReporter.getInstance().report(ImgoApplication.getContext(), adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
                            mDownloadDialog.dismiss();
                        }
                    });
            mDownloadDialog.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private void showHalfWebView(int replaceId, String url, boolean isHalf) {
        // Returns without doing anything when the context is a FragmentActivity that has already
        // been destroyed.
        if (mContext instanceof FragmentActivity && ((Activity) mContext).isDestroyed()) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putBoolean("half_webview", isHalf);
        args.putBoolean("isAnableAutoScreen", true);
        args.putBoolean("isad", true);
        args.putBoolean("force_hide_titlebar", true);
        FragmentTransaction ft = fm.beginTransaction();
        // The new fragment is kept in a field so that the closeEntrance callback closes this
        // fragment.
        halfWebFragment = new WebViewFragment();
        halfWebFragment.setArguments(args);
        halfWebFragment.setLifeCycleCallback(new H5LifeCycleImpl() {
            @Override
            public void closeEntrance() {
                super.closeEntrance();
                halfWebFragment.closeFragment();
            }
        });
        // Replaces whatever is in the target container. addToBackStack lets a back press pop the
        // web fragment.
        ft.replace(replaceId, halfWebFragment);

        ft.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state. executePendingTransactions then applies it right away, so the fragment is
        // attached before this method returns.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
