package com.cyvenor.ui.player;

import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.utils.CommentReportHelper;
import com.teltenix.ads.api.AdContorlViewCallBack;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdController;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.model.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 播放页
 */
@Route(path = "/mgtv/VodPlayerPageActivity")
@FrameDetectAnnotation(reportId = "40")
public class VodPlayerPageActivity extends RootActivity implements
        VipEntryRender.VipEntryCallBack,
        IDownloader,
        PlayerCallback,
        DownloadListFragment.DownloadListCallback,
        ActivityCallback2,
        InfoRender.InfoRenderCallback {

    /* Vip引导条显示回调 */
    @Override
    @WithTryCatchRuntime
    public void onVipDialogShow(String type) {
        if (playerFragment != null) {
            playerFragment.vipDialogShow(type);
        }
    }

    @SaveState
    public PlayerFragment playerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    @SaveState
    CommentListFragment commentListFragment;

    CommentData commentData;
    ViewPager viewPager;

    private WebViewFragment webViewFragment;

    /**
     * 当前Fragment
     */
    private Fragment currentFragment;

    // 设备方向（默认竖屏)
    public int screenMode = Configuration.ORIENTATION_PORTRAIT;

    // 关闭H5时隐藏半屏WebView
    public class H5CloseListener extends H5LifeCycleImpl {

        /**
         * The activity is held weakly, so this listener alone does not keep the activity alive.
         */
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity activity) {
            mWeakReference = new WeakReference<VodPlayerPageActivity>(activity);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showHalfWebViewFragment(@Nullable final String url, @Nullable AdWidgetInfoImp mWidget) {
        // A null or empty url returns before the placeholder height is set, so the layout is only
        // changed when a page will actually be shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //占位
        setPlaceHolderHeight();

        // 先创建 > show
        AwayAppType awayAppType = (mWidget == null ? AwayAppType.AWAY_APP_TYPE_YES : mWidget.getAwayAppType());
        String urlText = url;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", urlText);
        bundle.putInt("screenOritention",screenMode);
        bundle.putBoolean("isad", true);
        bundle.putBoolean("port_land_auto_resize", true);
        bundle.putBoolean("force_close_fragment", false);
        // The page is shown transparent only when the url itself carries "isBg=0"; any other url
        // gets an opaque WebView.
        bundle.putBoolean("webview_transparent", url.contains("isBg=0")); // 是否需要透明的流程通过参数添加
        // The enum is stored by its ordinal, so reordering the AwayAppType constants changes what
        // the fragment reads back.
        bundle.putInt("away_app_type", awayAppType.ordinal());

        webViewFragment.setArguments(bundle);
        webViewFragment.setLifeCycleCallback(new H5CloseListener(this));

        // replace() drops whatever fragment was already in flFloatContainer, so only one
        // half-screen page exists at a time and the field always points at the newest one.
        fragmentTransaction.replace(R.id.flFloatContainer, webViewFragment);

        // The commit is allowed after the activity state is saved, so this call does not throw
        // when made late. The transaction may then be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
        // Set right away even though the commit runs later, so currentFragment can point at a
        // fragment that is not attached yet.
        currentFragment = webViewFragment;
    }

    // 悬浮广告
    private AdController adController;

    @Override
    @WithTryCatchRuntime
    public void requestFloatAd() {
        // The float ad is requested only once video info is loaded and PlayerCenter.sScreenMode is
        // at most 1; otherwise the call does nothing.
        if (mVideoInfo != null && PlayerCenter.sScreenMode <= 1) {
            // With no current area the code falls back to 0.
            int mRegionType = AreaManager.getInstance()
                    .getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode;
            AdPlatform.getInstance().setAreaCode(mRegionType);

            AdConfig mConfig = new AdConfig();
            mConfig.setRdc( ReportParamsManager.getInstance().getRdc());
            mConfig.setRch( ReportParamsManager.getInstance().getRch());

            AdRequest mRequest = new AdRequest();
            mRequest.setAdConfig(mConfig.setPositionId(200050L).
                    setVideoId(NumericUtil.parseInt(mVideoInfo.videoId)).
                    setClipId(NumericUtil.parseInt(mVideoInfo.clipId))).
                    setContainer((ViewGroup) findViewById(R.id.adFloatContainer));
            mRequest.setAdType("ADS_FLOAT");
            mRequest.setAdCallback(new AdContorlViewCallBack() {

                @Override
                public void onAdControllerUrlChange(String url) {

                }

                @Override
                public void onAdControllerLoadCountChange(int count) {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdClicked(AdWidgetInfoImp a) {
                }
            });
            // The controller is created once and reused for later requests. If creation returns
            // null, no ad is requested and the next call tries to create it again.
            if (adController == null) {
                adController = AdPlatform.getInstance().createAdController(this, mRequest);
                if (adController != null) {
                    adController.requestAd(mRequest);
                }
            } else {
                adController.requestAd(mRequest);
            }
        }
    }

    //下载
    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            this.activityRef = new WeakReference<VodPlayerPageActivity>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel mModel) {
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
                    // Each report proxy is checked on its own, so a missing one does not stop the
                    // other from recording the click.
                    if (activity.mVodReportProxy != null) {
                        activity.mVodReportProxy.setDownloadClick(true);
                    }
                    if (activity.mAdReportProxy != null) {
                        activity.mAdReportProxy.setDownloadClick(true);
                    }
                }
            }
        }

        @Override
        public void onDownloadCancel(DownloadModel mModel) {
        }

        @Override
        public void onDownloadPause(DownloadModel mModel) {
        }

        @Override
        public void onDownloadError(DownloadModel mModel) {
        }
    }

    @Override
    @WithTryCatchRuntime
    public void nextList(CategoryBean categoryBean, List<PlayerVideoBean> data) {
        if (playerFragment != null) {
            playerFragment.nextList(categoryBean, data);
        }
    }

    @Override
    public void preList(CategoryBean preCategoryBean, List<PlayerVideoBean> preVideos) {
        if (playerFragment != null) {
            playerFragment.preList(preCategoryBean, preVideos);
        }
    }

    @Override
    public void bothList() {
        if (playerFragment != null) {
            playerFragment.bothList();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> videoEntityMap) {
        if (playerFragment != null) {
            playerFragment.onVideoEntity(videoEntityMap);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> playerRecommendEntityMap) {
        if (playerFragment != null) {
            playerFragment.onRecommendEntity(playerRecommendEntityMap);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void doPlayNext(CategoryBean categoryBean, PlayerVideoBean next, boolean isAutoPlayNext) {
        if (playerFragment != null) {
            playerFragment.doPlayNext(categoryBean, next, isAutoPlayNext);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void playFirst(CategoryBean categoryBean, PlayerVideoBean playerVideoBean) {
        // Unlike the other list callbacks, this one and playInfo go to playerInfoFragment.
        if (playerInfoFragment != null) {
            playerInfoFragment.playFirst(categoryBean, playerVideoBean);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void playInfo(CategoryBean categoryBean, PlayerVideoBean playerVideoBean, List<PlayerVideoBean> allVideoBeanList) {
        if (playerInfoFragment != null) {
            playerInfoFragment.playInfo(categoryBean, playerVideoBean, allVideoBeanList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo videoInfo, int errCode) {
        // videoInfo is read here before any null check, so callers must pass a non-null value.
        CommentReportHelper.setVideoId(videoInfo.videoId);
        checkHideModule(videoInfo);
        if (playerFragment != null) {
            playerFragment.doSetVideoInfoEntity(videoInfo, errCode);
        }
        if (commentListFragment != null) {
            commentListFragment.setVideoInfo(videoInfo, errCode);
        }
        // The first argument is true only while page index 1 of the ViewPager is showing.
        commentData.getHotTopics(viewPager.getCurrentItem() == 1, false);
        hideSendCommentEdit();
        // Subscribes with the ids of the video just set, together with the topic id kept on the
        // activity.
        subscribeToMqtt(false, videoInfo.videoId, videoInfo.clipId, videoInfo.plId, mTopicId);
    }

    @Override
    @WithTryCatchRuntime
    public void currentList(CategoryBean categoryBean, List<PlayerVideoBean> videoList) {
        if (playerFragment != null) {
            playerFragment.currentList(categoryBean, videoList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void selectionList(CategoryBean categoryBean, List<PlayerVideoBean> videoList) {
        if (playerFragment != null) {
            playerFragment.selectionList(categoryBean, videoList);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfoFailed(int errCode) {
        if (playerFragment != null) {
            playerFragment.videoInfoFailed(errCode);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayLastOne(boolean isLast) {
        if (playerFragment != null) {
            playerFragment.isPlayLastOne(isLast);
        }
    }

    @Override
    public void isPlayFirstOne(boolean isFirst) {
        if (playerFragment != null) {
            playerFragment.isPlayFirstOne(isFirst);
        }
    }
    
    @Override
    @WithTryCatchRuntime
    public void setRelativeInfo(String topicId, int count) {
        if (playerFragment != null) {
            playerFragment.setRelativeInfo(topicId, count);
        }
    }

    private String mTopicId;
    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;

    /**
     * 屏幕亮度的观察者
     */
    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            super(new android.os.Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef != null) {
                final VodPlayerPageActivity activity = activityRef.get();
                // Changes caused by this observer itself are ignored. Only outside changes copy
                // the system brightness into the player and the window.
                if (activity != null && !selfChange) {
                    // Any exception from reading or applying the brightness is printed and
                    // swallowed, so the observer keeps running and the brightness stays as it was.
                    try {
                        final float brightness = ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.setScreenBright(brightness);
                        ScreenUtil.setWindowBrightness(activity, brightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 账户变化监听者
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                VodPlayerPageActivity activity = ref.get();
                if (activity != null) {
                    // Any user info change, including a null user, sends the same message;
                    // userInfo itself is not read.
                    activity.sendMessage(17);
                }
            }
        }
    }

}
