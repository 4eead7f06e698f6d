package com.cyvenor.ui.interactvod;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.utils.CommentReportHelper;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.H5AdLifeCycle;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.PlayerInfoFragment;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack,
        PlayerCallback,
        DownloadListFragment.DownloadListCallback,
        PlayerDetailHost,
        InfoRender.InfoRenderCallback {
    // Join point static parts of the methods guarded by the try-catch aspect.
    private static final JoinPoint.StaticPart showHalfWebViewFragmentPart = null;
    private static final JoinPoint.StaticPart requestFloatAdPart = null;
    private static final JoinPoint.StaticPart onVideoEntityPart = null;
    private static final JoinPoint.StaticPart onRecommendEntityPart = null;
    private static final JoinPoint.StaticPart doPlayNextPart = null;
    private static final JoinPoint.StaticPart doSetVideoInfoEntityPart = null;
    private static final JoinPoint.StaticPart currentListPart = null;
    private static final JoinPoint.StaticPart selectionListPart = null;
    private static final JoinPoint.StaticPart videoInfoFailedPart = null;
    private static final JoinPoint.StaticPart isPlayLastOnePart = null;
    private static final JoinPoint.StaticPart setRelativeInfoPart = null;
    private static final JoinPoint.StaticPart setModuleTypePart = null;
    private static final JoinPoint.StaticPart feedPlayingPart = null;
    private static final JoinPoint.StaticPart startPlayFeedPart = null;
    private static final JoinPoint.StaticPart notifyWifiPart = null;
    private static final JoinPoint.StaticPart videoInfoPart = null;
    private static final JoinPoint.StaticPart updatePlayingDataPart = null;

    @SaveState
    public InteractPlayerFragment interactPlayerFragment;

    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    String mPlId = "";


    @SaveState
    public PlayerInfoFragment playerInfoFragment;

    @SaveState
    CommentListFragment commentListFragment;

    /**
     * Hides webViewFragment when the H5 page reports that it has closed.
     */
    public class H5CloseCallback extends H5LifeCycleImpl {

        WeakReference<InteractVodActivity> mWeakReference;

        private H5CloseCallback(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }

    /**
     * Holds the activity weakly so that the session manager's registration does not keep it alive.
     * Every user change, including a null user, posts the same message 17.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<InteractVodActivity> ref;

        SessionChangeListener(InteractVodActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                InteractVodActivity activity = ref.get();
                if (activity != null) {
                    activity.sendMessage(17);
                }
            }
        }
    }

    /**
     * Copies a changed system brightness setting into this window's brightness. new Handler()
     * binds to the looper of the constructing thread, so the observer must be created on a thread
     * that has one. The activity is held weakly and the callback stops once it is gone.
     */
    private static class BrightnessObserver extends ContentObserver {

        private WeakReference<InteractVodActivity> activityRef;

        BrightnessObserver(InteractVodActivity activity) {
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef != null) {
                InteractVodActivity activity = activityRef.get();
                if (activity != null) {
                    try {
                        // Only changes made outside this observer are applied.
                        if (!selfChange) {
                            int brightness = ScreenUtil.getScreenBrightness(activity);
                            ScreenUtil.setWindowBrightness(activity, brightness);
                        }
                    } catch (Exception e) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", e);
                    }
                }
            }
        }
    }

    ViewPager viewPager;

    /**
     * Null until showFloatAd first gets a loader from createLoader; after that it is reused.
     */
    private AdsLoader adPlayer;

    /**
     * Every method marked WithTryCatchRuntime follows this pattern. It builds a join point plus an
     * args array that starts with this and ends with the join point, and hands a closure to
     * LibTryCatchRuntimeAspect. Anything thrown comes back out through sneakyThrow.
     */
    @Override
    @WithTryCatchRuntime
    public void showHalfWebViewFragment(@Nullable String weexParam, @Nullable AdWidgetInfoImp data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(showHalfWebViewFragmentPart, this, this, weexParam, data);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, weexParam, data, joinPoint};
            aspect.excuteWithTryCatch(new ShowHalfWebViewFragmentClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing until mVideoInfo has been set by forwardVideoInfoEntity. Video and clip ids are
     * strings parsed with NumericUtil. The ad is placed in the adFloatContainer view.
     */
    private static final void showFloatAd(InteractVodActivity activity, JoinPoint joinPoint) {
        if (activity.mVideoInfo != null) {
            // Falls back to area code 0 when AreaManager has no current area.
            AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0
                    : AreaManager.getInstance().getCurrentArea().areaCode);
            AdConfig adConfig = new AdConfig();
            adConfig.setRdc(ReportParamsManager.getInstance().getRdc());
            adConfig.setRch(ReportParamsManager.getInstance().getRch());
            AdRequest request = new AdRequest();
            request.setConfig(adConfig.setPositionId(200050L).setVideoId(NumericUtil.parseInt(activity.mVideoInfo.videoId))
                    .setClipId(NumericUtil.parseInt(activity.mVideoInfo.clipId)))
                    .setContainer((ViewGroup) activity.findViewById(R.id.adFloatContainer));
            request.setAdType("ADS_FLOAT");
            request.setCallback(new H5AdLifeCycle(){
                @Override
                public void onWeexHide() {
                    super.onWeexHide();
                }

                // Goes through the guarded showHalfWebViewFragment rather than opening the page
                // directly.
                @Override
                public void onOpenH5(String weexParam, AdWidgetInfoImp data) {
                    activity.showHalfWebViewFragment(weexParam, data);
                }

                // Only an Integer payload is acted on, and only while the player fragment exists.
                // It becomes the first entry of the index triple and the other two are zero, so 3
                // gives {3, 0, 0}.
                @Override
                public void onOpenPlayer(Object playerParam) {
                    if (playerParam instanceof Integer && activity.interactPlayerFragment != null) {
                        activity.interactPlayerFragment.playIndex(new int[]{(int)playerParam,0,0});
                    }
                }
            });
            // The first request creates the loader. If createLoader returns null, no ad is
            // requested and the next call tries to create it again.
            if (activity.adPlayer == null) {
                activity.adPlayer = AdPlatform.getInstance().createLoader(activity, request);
                if (activity.adPlayer != null) {
                    activity.adPlayer.requestAds(request);
                }
            } else {
                // An existing loader is finished and then reused for the new request, so the
                // activity keeps at most one float ad loader.
                activity.adPlayer.finish();
                activity.adPlayer.requestAds(request);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void requestFloatAd(){
        try {
            JoinPoint joinPoint = Factory.makeJP(requestFloatAdPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new RequestFloatAdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void nextList(CategoryBean categoryBean, List<PlayerVideoBean> list) {

    }

    @Override
    public void preList(CategoryBean categoryBean, List<PlayerVideoBean> list) {

    }

    @Override
    public void bothList() {

    }

    /**
     * Like the other forward bodies, this drops the call while interactPlayerFragment is null.
     */
    private static final void forwardVideoEntity(InteractVodActivity activity, Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> map, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.onVideoEntity(map);
    }

    @Override
    @WithTryCatchRuntime
    public void onVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> map) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onVideoEntityPart, this, this, map);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, map, joinPoint};
            aspect.excuteWithTryCatch(new HideFloatClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardRecommendEntity(InteractVodActivity activity, Map<CategoryBean, PlayerRecommendEntity> map, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.onRecommendEntity(map);
    }

    @Override
    @WithTryCatchRuntime
    public void onRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> map) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onRecommendEntityPart, this, this, map);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, map, joinPoint};
            aspect.excuteWithTryCatch(new LoadMoreClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardPlayNext(InteractVodActivity activity, CategoryBean categoryBean, PlayerVideoBean playBean, boolean isList, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.doPlayNext(categoryBean, playBean, isList);
    }

    @Override
    @WithTryCatchRuntime
    public void doPlayNext(CategoryBean categoryBean, PlayerVideoBean playBean, boolean isList) {
        try {
            // Primitive arguments are boxed with Conversions because the join point and the args
            // array hold Objects. With three or more arguments, makeJP takes them as an Object
            // array.
            JoinPoint joinPoint = Factory.makeJP(doPlayNextPart, this, this,
                    new Object[]{categoryBean, playBean, Conversions.booleanObject(isList)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, categoryBean, playBean, Conversions.booleanObject(isList), joinPoint};
            aspect.excuteWithTryCatch(new ScrollToPosClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Order matters here. The player fragment receives the new info while mVideoInfo still holds
     * the previous video, and mVideoInfo is assigned before reportPlayPv, which reads it.
     * videoInfo must not be null, since videoId is read on the first line. commentData and
     * viewPager are used without a null check, so both must exist before video info arrives.
     */
    private static final void forwardVideoInfoEntity(InteractVodActivity activity, PlayerInfoEntity.VideoInfo videoInfo, int videoAction, JoinPoint joinPoint) {
        CommentReportHelper.setVideoId(videoInfo.videoId);
        if (activity.interactPlayerFragment != null) {
            activity.interactPlayerFragment.doSetVideoInfoEntity(videoInfo, videoAction);
        }
        activity.mVideoInfo = videoInfo;
        if (activity.commentListFragment != null) {
            activity.commentListFragment.updateVideoInfo(videoInfo, videoAction);
        }
        // The first argument is true only when the pager is showing page index 1.
        activity.commentData.getHotTopics(activity.viewPager.getCurrentItem() == 1, false);
        activity.reportPlayPv(activity.mVideoInfo);
    }

    @Override
    @WithTryCatchRuntime
    public void doSetVideoInfoEntity(PlayerInfoEntity.VideoInfo videoInfo, int videoAction) {
        try {
            // videoAction is boxed the same way, both for the join point and in the args array.
            JoinPoint joinPoint = Factory.makeJP(doSetVideoInfoEntityPart, this, this, videoInfo, Conversions.intObject(videoAction));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, videoInfo, Conversions.intObject(videoAction), joinPoint};
            aspect.excuteWithTryCatch(new PlayClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Must be assigned before any video info is forwarded, since forwardVideoInfoEntity uses it
     * without a null check.
     */
    CommentData commentData;
    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;

    private String mDateNo;

    /**
     * fullScreen is 1 when the player fragment exists and reports full screen, otherwise 0. A null
     * videoInfo, as on the failure path, reports the stored mVideoId, mClipId and mPlId and leaves
     * the other fields empty.
     */
    private void reportPlayPv(PlayerInfoEntity.VideoInfo videoInfo) {

        int fullScreen = interactPlayerFragment != null && interactPlayerFragment.isFullScreen() ? 1 : 0;
        if (videoInfo != null) {
            // The play priority is converted to the cpn value before it goes into the report.
            String cpn = BigDataReporter.playPriority2ptOrCpn(videoInfo.playPriority);
            PVSourceEvent.createEvent(this)
                    .sendPlayerPVData("8121", videoInfo.videoId,
                            videoInfo.fstlvlId,
                            videoInfo.clipId,
                            "",
                            "",
                            Integer.toString(videoInfo.showMode),
                            cpn,
                            videoInfo.plId,
                            videoInfo.seriesId,
                            "", "", mDateNo, fullScreen, 1, false, null);
        }else{
            PVSourceEvent.createEvent(this)
                    .sendPlayerPVData("8121", mVideoId,
                            "",
                            mClipId,
                            "",
                            "",
                            "",
                            "",
                            mPlId,
                            "",
                            "", "", mDateNo, fullScreen, 1, false, null);
        }
    }

    private static final void forwardCurrentList(InteractVodActivity activity, CategoryBean category, List<PlayerVideoBean> list, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.currentList(category, list);
    }

    @Override
    @WithTryCatchRuntime
    public void currentList(CategoryBean category, List<PlayerVideoBean> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(currentListPart, this, this, category, list);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, category, list, joinPoint};
            aspect.excuteWithTryCatch(new IsViewFromObjectClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardSelectionList(InteractVodActivity activity, CategoryBean category, List<PlayerVideoBean> list, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.selectionList(category, list);
    }

    @Override
    @WithTryCatchRuntime
    public void selectionList(CategoryBean category, List<PlayerVideoBean> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(selectionListPart, this, this, category, list);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, category, list, joinPoint};
            aspect.excuteWithTryCatch(new InitViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * A page view is still reported on failure, using the ids saved on the activity instead of a
     * video info.
     */
    private static final void forwardVideoInfoFailed(InteractVodActivity activity, int videoAction, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.videoInfoFailed(videoAction);
        activity.reportPlayPv(null);
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfoFailed(int videoAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(videoInfoFailedPart, this, this, Conversions.intObject(videoAction));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(videoAction), joinPoint};
            aspect.excuteWithTryCatch(new GetPageNumClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardPlayLastOne(InteractVodActivity activity, boolean lastOne, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.isPlayLastOne(lastOne);
    }

    @Override
    public void isPlayFirstOne(boolean firstOne) {
    }

    @Override
    @WithTryCatchRuntime
    public void isPlayLastOne(boolean lastOne) {
        try {
            JoinPoint joinPoint = Factory.makeJP(isPlayLastOnePart, this, this, Conversions.booleanObject(lastOne));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(lastOne), joinPoint};
            aspect.excuteWithTryCatch(new ChangeBarrageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardRelativeInfo(InteractVodActivity activity, String uuid, int type, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.setRelativeInfo(uuid, type);
    }

    @Override
    @WithTryCatchRuntime
    public void setRelativeInfo(String uuid, int type) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setRelativeInfoPart, this, this, uuid, Conversions.intObject(type));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, uuid, Conversions.intObject(type), joinPoint};
            aspect.excuteWithTryCatch(new InstantiateItemClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardModuleType(InteractVodActivity activity, int feedType, int feedMode, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.setModuleType(feedType, feedMode);
    }

    @Override
    @WithTryCatchRuntime
    public void setModuleType(int feedType, int feedMode) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setModuleTypePart, this, this, Conversions.intObject(feedType),
                    Conversions.intObject(feedMode));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(feedType), Conversions.intObject(feedMode), joinPoint};
            aspect.excuteWithTryCatch(new DestroyItemClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardFeedPlaying(InteractVodActivity activity, boolean feedPlaying, JoinPoint joinPoint) {
        if (activity.interactPlayerFragment != null)
            activity.interactPlayerFragment.feedPlaying(feedPlaying);
    }

    @Override
    @WithTryCatchRuntime
    public void feedPlaying(boolean feedPlaying) {
        try {
            JoinPoint joinPoint = Factory.makeJP(feedPlayingPart, this, this, Conversions.booleanObject(feedPlaying));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(feedPlaying), joinPoint};
            aspect.excuteWithTryCatch(new CloseEntranceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardStartPlayFeed(InteractVodActivity activity, JoinPoint joinPoint) {
    }

    @Override
    @WithTryCatchRuntime
    public void startPlayFeed() {
        try {
            JoinPoint joinPoint = Factory.makeJP(startPlayFeedPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new StartPlayFeedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardNotifyWifi(InteractVodActivity activity, JoinPoint joinPoint) {
    }

    @Override
    @WithTryCatchRuntime
    public void notifyWifi() {
        try {
            JoinPoint joinPoint = Factory.makeJP(notifyWifiPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new NotifyWifiClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void notifyLockOrientation(boolean lock) {

    }

    /**
     * Not routed through the try-catch aspect, so exceptions from playerInfoFragment reach the
     * caller.
     */
    @Override
    public void playFirst(CategoryBean category, PlayerVideoBean playBean) {
        if (playerInfoFragment != null)
            playerInfoFragment.playFirst(category, playBean);
    }

    /**
     * Info requests go to playerInfoFragment, not to the player fragment, and are dropped while it
     * is null.
     */
    private static final void forwardVideoInfo(InteractVodActivity activity, String videoId, String clipId, String albumId, int type, int playPoint, JoinPoint joinPoint) {
        if (activity.playerInfoFragment != null)
            activity.playerInfoFragment.videoInfo(videoId, clipId, albumId, type, playPoint);
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfo(String videoId, String clipId, String albumId, int type, int playPoint) {
        try {
            JoinPoint joinPoint = Factory.makeJP(videoInfoPart, this, this,
                    new Object[]{videoId, clipId, albumId, Conversions.intObject(type), Conversions.intObject(playPoint)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, videoId, clipId, albumId, Conversions.intObject(type), Conversions.intObject(playPoint), joinPoint};
            aspect.excuteWithTryCatch(new VideoInfoClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Also called directly, without the aspect, and ignored while playerInfoFragment is null.
     */
    @Override
    public void playInfo(CategoryBean categoryBean, PlayerVideoBean playerVideoBean, List<PlayerVideoBean> list) {
        if (playerInfoFragment != null) {
            playerInfoFragment.playInfo(categoryBean, playerVideoBean, list);
        }
    }

    private static final void forwardPlayingData(InteractVodActivity activity, CategoryBean categoryBean, PlayerVideoBean playerVideoBean, JoinPoint joinPoint) {
        if (activity.playerInfoFragment != null)
            activity.playerInfoFragment.updatePlayingData(categoryBean, playerVideoBean);
    }

    @Override
    @WithTryCatchRuntime
    public void updatePlayingData(CategoryBean categoryBean, PlayerVideoBean playerVideoBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(updatePlayingDataPart, this, this, categoryBean, playerVideoBean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, categoryBean, playerVideoBean, joinPoint};
            aspect.excuteWithTryCatch(new UpdatePlayingDataClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static final void forwardLoadMoreSelection(InteractVodActivity activity, int type, boolean isLoadMore, int position, JoinPoint joinPoint) {
        if (activity.playerInfoFragment != null)
            activity.playerInfoFragment.loadMoreSelection(type, isLoadMore, position);
    }
}
