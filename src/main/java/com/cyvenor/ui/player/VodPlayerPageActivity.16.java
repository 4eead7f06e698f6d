package com.cyvenor.ui.player;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.notch.DeviceHelper;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.VodScreenOrientationContainer;
import com.teltenix.ads.api.adview.RainAdInfo;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.ad.AdRedPacketHelper;
import com.cyvenor.ui.ad.AdRedPacketHolder;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.VodDetailPagerAdapter;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity implements
        VipEntryRender.VipEntryCallBack, IDownloader, PlayerCallback, DownloadListFragment.DownloadListCallback, ActivityCallback2, InfoRender.InfoActionListener {

    // fragment
    @SaveState
    public PlayerFragment playerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    @SaveState
    CommentListFragment commentListFragment;

    private LinearLayout commentContainer;
    LinearLayout commentEditLayout;
    CommentInfoView commentInfoView;
    private FrameLayout mFlPlayerContainer;
    public int screenMode = 1;// configuration orientation: 1 portrait, 2 landscape

    private FrameLayout floatContainer;
    private SmartTabLayout tabLayout;

    private IRedPacketManager customRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);

    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {
        /**
         * A weak reference lets this listener outlive the activity without keeping it in memory.
         * Each callback checks that the activity is still alive.
         */
        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                VodPlayerPageActivity activity = ref.get();
                if (activity != null) {
                    activity.sendMessage(17);
                }
            }
        }
    }

    private static class BrightnessObserver extends ContentObserver {
        /**
         * Held weakly for the same reason. The observer's Handler belongs to the thread that
         * created it.
         */
        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                // Changes made by this app itself are ignored, so only outside brightness changes
                // are copied to the player and the window.
                if (activity != null && !selfChange) {
                    try {
                        float brightness = ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.setScreenBright(brightness);
                        ScreenUtil.setWindowBrightness(activity, brightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static class DownloadStateListener implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel model) {
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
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
        public void onDownloadPause(DownloadModel model) {
        }

        @Override
        public void onDownloadCancel(DownloadModel model) {
        }

        @Override
        public void onDownloadError(DownloadModel model) {
        }
    }

    // height of the tab bar added on top of the empty head
    private int containerHeight;

    @Override
    @WithTryCatchRuntime
    public void stopDLNA() {
        if (playerFragment != null) {
            playerFragment.stopDLNA();
        }
    }

    @WithTryCatchRuntime
    public boolean isInfoTabShowing() {
        // Page 0 of the pager is always the info fragment.
        return viewPager.getCurrentItem() == 0;
    }

    @WithTryCatchRuntime
    public void showInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        if (view != null) {
            int placeHolderHeight = setPlaceHolderHeight();
            ViewUtils.addFullView(floatContainer, view);
            // The view slides from the bottom of the screen up to the placeholder height over 300
            // ms.
            view.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F, ScreenUtil.getScreenHeight(this),
                    placeHolderHeight, 300L, callBack));
        }
    }

    @WithTryCatchRuntime
    public void hideInfoFloat(View view, AnimationUtil.BaseAnimCallBack callBack) {
        if (view != null) {
            // This slides the view back down but leaves it attached. The single-argument overload
            // removes it from floatContainer.
            view.startAnimation(AnimationUtil.getTranslateAnimation(0.0F, 0.0F, setPlaceHolderHeight(),
                    ScreenUtil.getScreenHeight(this), 300L, callBack));
        }
    }

    @WithTryCatchRuntime
    public void hideInfoFloat(View view) {
        ViewUtils.removeView(floatContainer, view);
    }

    // 影评和修改影评fragment
    @Override
    public CommentInfoView getCommentInfoView() {
        return commentInfoView;
    }

    private WebViewFragment webViewFragment;
    ViewPager viewPager;

    /**
     * 评论详情画面
     */
    @Override
    public void requestCommentInfoFromOuter() {
        showCommentInfoFromOuter();
    }

    /**
     * 评论详情画面
     *
     * @param comment 评论
     * @param isComment 是否是评论
     */
    @Override
    public void onCommentInfoRequested(CommentEntity.Data.Comment comment, boolean isComment) {
        showCommentInfoView(comment, isComment);
    }

    @Override
    public void dismissCommentInfo() {
        hideCommentInfoView();
    }

    /**
     * 展开layer
     */
    @Override
    public void showInfoFloatRequested(View view, AnimationUtil.BaseAnimCallBack callBack) {
        showInfoFloat(view, callBack);
    }

    /**
     * 收起layer
     */
    @Override
    public void hideInfoFloatRequested(View view, AnimationUtil.BaseAnimCallBack callBack) {
        hideInfoFloat(view, callBack);
    }

    @Override
    public void hideMoreView(View moreView) {
        hideInfoFloat(moreView);
    }

    private int headerOffset;
    View placeHolderView;
    private DragContainerLayout dragContainer;

    @WithTryCatchRuntime
    public int setPlaceHolderHeight() {
        calculateTopOffset();
        final ViewGroup.LayoutParams placeHolderParams = placeHolderView.getLayoutParams();
        // The placeholder height is the player container height plus the comment container's
        // current top, minus the header offset. calculateTopOffset() must run first because it
        // refreshes headerOffset. The height is written into the existing params object at once,
        // so the returned value is correct before the posted call applies it.
        placeHolderParams.height = mFlPlayerContainer.getHeight() + (int) (commentContainer.getY()) - headerOffset;

        // This is a medicine, it is used to force the current thread, throwing the message to the MessageQueue
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                placeHolderView.setLayoutParams(placeHolderParams);
            }
        });

        // This returns the new height even though the layout has not yet received it. Callers use
        // the value as the animation's start or end point.
        return placeHolderParams.height;
    }

    @WithTryCatchRuntime
    public void setPlaceHolderHeightByPost() throws Throwable {
        commentContainer.post(new Runnable() {

            @Override
            public void run() {
                setPlaceHolderHeight();
            }
        });
    }

    @WithTryCatchRuntime
    public void hideMoreView() {
        if (playerInfoFragment != null && playerInfoFragment.infoData != null) {
            playerInfoFragment.infoData.hideMoreView();
        }
    }

    @Override
    public void isLoading(boolean loading) {
        if (null != playerFragment) {
            playerFragment.isLoading(loading);
        }
    }

    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        return customRedPacketManager;
    }

    @Nullable
    private AdRedPacketHolder adRedPacketHolder;

    public void showAdRedPacketRain(RainAdInfo ad) {
        // The holder is created on first use and reused for later rain ads.
        if (adRedPacketHolder == null) {
            adRedPacketHolder = AdRedPacketHelper.createVodHolder(this);
        }
        adRedPacketHolder.onNeedRain(ad);
    }

    @Override
    public int getSceneType() {
        return Constants.RED_POCKET_SCENE_TYPE_VOD_BDID;
    }

    @Override
    @WithTryCatchRuntime
    public void dispatchTouch() {
        if (viewPager != null) {
            // This stops the ViewPager from taking over the gesture while a child handles it.
            viewPager.requestDisallowInterceptTouchEvent(true);
        }
    }

    @WithTryCatchRuntime
    private boolean fragmentProtect() {
        // This returns true when any fragment is missing, destroyed or detached, or when the
        // activity is going away. Callers must skip fragment work in that case.
        return isDestroyed() || isFinishing() || playerFragment == null || playerFragment.isDestroyed()
                || playerFragment.isDetached() || playerInfoFragment == null || playerInfoFragment.isDestroyed()
                || playerInfoFragment.isDetached() || commentListFragment == null || commentListFragment.isDestroyed()
                || commentListFragment.isDetached();
    }

    @WithTryCatchRuntime
    final boolean isNotExist(Fragment fragment) {
        // Unlike fragmentProtect(), this checks a single fragment and does not check whether that
        // fragment is destroyed.
        return isFinishing() || isDestroyed() || fragment == null || fragment.isDetached();
    }

    @Override
    @WithTryCatchRuntime
    protected void onRestoreInstanceState(Bundle bundle) {
        try {
            super.onRestoreInstanceState(bundle);
            // After a restore, the fragment manager re-creates the player fragment. The field is
            // re-read from the container so it points to the live instance.
            playerFragment = (PlayerFragment) getSupportFragmentManager().findFragmentById(R.id.flPlayerContainer);
            initInfo();
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, configuration);
        MultiWindowManager.getInstance().onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(Configuration configuration) {
        try {
            super.onConfigurationChanged(configuration);
            // On Samsung devices from API 24, the window can be in multi-window mode while
            // MultiWindowManager still says otherwise. This syncs the manager's flag before the
            // configuration is passed on.
            if (DeviceHelper.isSamsung() && Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()
                    && !MultiWindowManager.getInstance().isInMultiWindowMode()) {
                MultiWindowManager.getInstance().setInMultiWindowMode(true);
            }
            // changeScreenMode reads all three fragments without null checks, so it only runs
            // while fragmentProtect() reports them attached and alive.
            if (configuration != null && !fragmentProtect()) {
                MultiWindowManager.getInstance().onConfigurationChanged(configuration);
                // an unfolded screen reports its orientation from the fold state
                if (VodScreenOrientationContainer.isUnFold(this)) {
                    if (VodScreenOrientationContainer.isFoldScreenFull()) {
                        configuration.orientation = 2;
                    } else {
                        configuration.orientation = 1;
                    }
                }
                changeScreenMode(configuration.orientation);
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public void changeScreenMode(int screenMode) throws Throwable {
        this.screenMode = screenMode;
        // The send-comment flags are cleared on every orientation change. This makes both
        // fragments decide again whether to show it.
        playerInfoFragment.infoLayer.sendCommentShown = false;
        commentListFragment.sendCommentShown = false;
        playerInfoFragment.infoData.screenOrientationChanged();
        // Landscape hides every overlay above the player: the float layer, the web page, the drag
        // container and the comment editor.
        if (this.screenMode == 2) {
            hideFloatFragment();
            hideFragment(webViewFragment);
            if (dragContainer != null) {
                dragContainer.setVisibility(View.GONE);
            }
            commentEditLayout.setVisibility(View.GONE);
        } else {
            // Portrait restores the empty head to a 16:9 height of the shorter screen side.
            resetEmptyHeadHeight(Math.min(ScreenUtil.getScreenHeight(this), ScreenUtil.getScreenWidth(this)) * 9 / 16);
            // Page 1 is the comment list, which uses the page-level comment editor. The info page
            // manages its own send-comment view.
            if (viewPager.getCurrentItem() == 1) {
                commentEditLayout.setVisibility(View.VISIBLE);
            } else {
                playerInfoFragment.infoLayer.showOrHideSendComment();
            }
        }
    }

    @Nullable
    private VodDetailPagerAdapter adapter;

    /**
     * 影片和影评的比较
     * tabLayout显示影片和影评，如果只有影片tableLayout隐藏，并且移除影评tab
     *
     * @param videoInfo videoInfo
     */
    @WithTryCatchRuntime
    private void checkHideModule(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        if (videoInfo != null && videoInfo.getDisplayType() != null) {
            if ("0".equals(videoInfo.getDisplayType())) {
                // The visibility check makes this branch run only once per switch. Repeated calls
                // with the same display type change nothing.
                if (tabLayout != null && tabLayout.getVisibility() != View.GONE) {
                    tabLayout.setVisibility(View.GONE);
                    // 关闭“评分”
                    // 只显示影片
                    if (adapter != null && playerInfoFragment != null) {
                        List<Fragment> fratmentList = new ArrayList<>(1);
                        fratmentList.add(playerInfoFragment);
                        // With only the info page in the adapter, the comment page is gone from
                        // the pager.
                        adapter.setFragments(fratmentList);
                    }
                    tabLayout.setViewPager(null);
                    int videoHeight = Math.min(ScreenUtil.getScreenHeight(VodPlayerPageActivity.this), ScreenUtil.getScreenWidth(VodPlayerPageActivity.this)) * 9 / 16;
                    if (playerInfoFragment != null && playerInfoFragment.infoLayer != null) {
                        videoHeight = playerInfoFragment.infoLayer.getEmptyHeadHeight();
                    }
                    // When the tab bar is hidden, its height is removed from the empty head.
                    // containerHeight is then set to 0 so a second pass cannot subtract it again.
                    // For example, a 600 px head with a 40 dp tab bar at 3x density becomes 600 -
                    // 120 = 480.
                    videoHeight = videoHeight - containerHeight;
                    containerHeight = 0;
                    resetEmptyHeadHeight(videoHeight);
                }
            } else {
                if (tabLayout != null && tabLayout.getVisibility() == View.GONE) {
                    /*tabbar*/
                    tabLayout.setVisibility(View.VISIBLE);

                    if (adapter != null && playerInfoFragment != null && commentListFragment != null) {
                        List<Fragment> fratmentList = new ArrayList<>(1);
                        fratmentList.add(playerInfoFragment);
                        fratmentList.add(commentListFragment);
                        adapter.setFragments(fratmentList);
                    }
                    tabLayout.setViewPager(viewPager);
                    // The 40 dp tab bar height is stored so the empty head can shrink by it if the
                    // tab bar is hidden later.
                    containerHeight = ScreenUtil.dip2px(VodPlayerPageActivity.this, 40.0F);
                    // The head is reset to 16:9 of the shorter screen side. On 1080x1920 this is
                    // 1080 * 9 / 16 = 607, since integer division drops the .5.
                    int videoHeight = Math.min(ScreenUtil.getScreenHeight(VodPlayerPageActivity.this), ScreenUtil.getScreenWidth(VodPlayerPageActivity.this)) * 9 / 16;
                    resetEmptyHeadHeight(videoHeight);
                }
            }
        }
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        // Volume keys are always consumed here and never reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            removeMessages(5);
            interceptVolumeKey(keyCode);
            return true;
        }
        return super.onKeyDownEvent(keyCode, event);
    }

}
