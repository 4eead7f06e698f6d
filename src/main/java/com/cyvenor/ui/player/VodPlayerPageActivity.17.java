package com.cyvenor.ui.player;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.pop.PreviewFragment;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.widget.GestureTipsBar;
import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.MgImageLoadingListener2;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;

@FrameDetectAnnotation(reportId = "40")
@Route(path = "/mgtv/VodPlayerPageActivity")
public class VodPlayerPageActivity extends RootActivity
        implements VipEntryRender.VipEntryCallBack, IDownloader, PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    @SaveState
    public PlayerFragment playerFragment;
    private WebViewFragment webViewFragment;
    private AudioManager mAudioManager;

    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    PreviewFragment previewFragment;

    ViewPager viewPager;
    LinearLayout commentEditLayout;
    CommentData commentData;
    CommentInfoView commentInfoView;
    MgFrescoImageView mIvHead;
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    /**
     * Starts at 1. While it equals 2, the comment edit bar neither slides in nor out.
     */
    public int screenMode = 1;

    public VodReportProxy mVodReportProxy;
    public AdReportProxy mAdReportProxy;


    private AdConfig adController;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // On release of a volume key, message 5 is queued with a 1000 ms delay. Every key
            // still reaches the superclass.
            sendMessageDelayed(5, 1000);
        }
        return super.onKeyUp(keyCode, event);
    }

    @WithTryCatchRuntime
    private void interceptVolumeKey(int keyCode) {
        try {
            adjustVolume(this, keyCode);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static void adjustVolume(VodPlayerPageActivity activity, int keyCode) throws Throwable {
        if (activity.mAudioManager == null) {
            // The AudioManager is fetched once from the application context and cached on the
            // activity. Later presses reuse it.
            activity.mAudioManager = (AudioManager) activity.getApplicationContext().getSystemService("audio");
        }
        GestureTipsBar bar = GestureTipsBar.find(activity);
        // An existing tips bar is reused only if it is not showing brightness. A brightness bar is
        // removed and replaced, so volume never draws into it.
        if (bar == null || bar.isBrightnessBar()) {
            if (bar != null) {
                bar.remove();
            }
            bar = new GestureTipsBar(activity);
        }
        bar.postShow(1);
        // The step is truncated toward zero after it is added to the current level. With a maximum
        // of 15 at level 7, up gives 8.5, so 8, and down gives 5.5, so 5. So up moves one step and
        // down moves two.
        int maxVolume = activity.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // each key press moves the volume by a tenth of its range
        int volume = (int) ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? -0.1F : 0.1F) * maxVolume
                + activity.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Clamp into 0..maxVolume, because the scaled step can push past either end of the range.
        if (volume > maxVolume) {
            volume = maxVolume;
        }
        if (volume < 0) {
            volume = 0;
        }
        activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // The bar gets a percentage, for example 8 of 15 gives 53. It is left untouched when the
        // stream reports a maximum of 0.
        if (maxVolume != 0) {
            bar.setProgress((int) (volume * 100.0F / maxVolume));
        }
    }

    /**
     * Non-static, so it holds the enclosing activity. onCloseH5 hides that activity's web view
     * fragment. The private constructor limits creation to this activity.
     */
    public class H5CloseListener extends H5LifeCycleImpl {
        WeakReference<VodPlayerPageActivity> mWeakReference;

        private H5CloseListener(VodPlayerPageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }
    }

    /**
     * Static, holding the activity only weakly, so the session manager's registration cannot keep
     * a finished activity alive. Once the activity is collected, changes are ignored.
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
                    // A user info change becomes message 17 on the activity's own queue.
                    activity.sendMessage(17);
                }
            }
        }
    }

    /**
     * Only clicks are reported. Each report proxy may be null and is flagged independently.
     * Cancel, pause and error are ignored.
     */
    private static class DownloadStateListener implements DownloadListener2 {
        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel downloadModel) {
            if (activityRef != null) {
                VodPlayerPageActivity activity = activityRef.get();
                if (activity != null) {
                    //埋点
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
        public void onDownloadCancel(DownloadModel downloadModel) {
        }

        @Override
        public void onDownloadPause(DownloadModel downloadModel) {
        }

        @Override
        public void onDownloadError(DownloadModel downloadModel) {
        }
    }

    /**
     * The Handler is bound to the looper of the thread that builds the observer, and onChange is
     * delivered there. Changes the observer caused itself are ignored.
     */
    private static class BrightnessObserver extends ContentObserver {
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
                if (activity != null && !selfChange) {
                    try {
                        // The current system brightness is pushed to the player and to this
                        // window. Any exception, including a null playerFragment, is printed and
                        // swallowed.
                        float screenBrightness = ScreenUtil.getScreenBrightness(activity);
                        activity.playerFragment.setScreenBright(screenBrightness);
                        ScreenUtil.setWindowBrightness(activity, screenBrightness);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Each call builds a new PreviewFragment and replaces whatever is in flPreviewContainer. Only
     * one preview is ever attached. The player is paused and stopped after the commit, and
     * isPreviewShow is set to true. The dispatcher is told, so both sides agree that a preview
     * covers playback.
     */
    private static void showPreviewFragment(VodPlayerPageActivity activity, String previewJsonData, String vid) {
        activity.previewFragment = new PreviewFragment();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("PreviewFragment.PREVIEW_ID", vid);
        bundle.putString("PreviewFragment.PREVIEW_IDS", previewJsonData);

        activity.previewFragment.setArguments(bundle);
        activity.previewFragment.setCallBack(new PreviewFragment.CallBack() {
            @Override
            public void close() {
                // Close undoes the preview in reverse. The fragment is hidden, recording restarts,
                // playback resumes, and the preview flag is cleared in both data and dispatcher.
                activity.hideFragment(activity.previewFragment);
                activity.playerFragment.startRecord();
                activity.playerFragment.mPlayerLayer.mPlayerData.onPlay();
                activity.playerFragment.mPlayerLayer.mPlayerData.onResume();
                activity.playerFragment.mPlayerLayer.mPlayerData.isPreviewShow = false;
                activity.playerFragment.mPlayerLayer.mMsgDispatcher.msgIsPreviewShow(false);
            }

            @Override
            public void reloadPreview(String newPreviewIds, String newVid) {
                // The flag is set here and again inside the recursive call. The new fragment
                // replaces the old one without a close in between, so playback stays stopped.
                activity.playerFragment.mPlayerLayer.mPlayerData.isPreviewShow = true;
                activity.playerFragment.mPlayerLayer.mMsgDispatcher.msgIsPreviewShow(true);
                showPreviewFragment(activity, newPreviewIds, newVid);
            }
        });

        ft.replace(R.id.flPreviewContainer, activity.previewFragment);
        // commitAllowingStateLoss lets this run after the activity state was saved. The
        // transaction may then be lost on recreation.
        ft.commitAllowingStateLoss();

        activity.playerFragment.lockScreen(false);
        activity.playerFragment.mPlayerLayer.mPlayerData.onPause();
        activity.playerFragment.mPlayerLayer.mPlayerData.onStop();
        activity.playerFragment.mPlayerLayer.mPlayerData.isPreviewShow = true;
        activity.playerFragment.mPlayerLayer.mMsgDispatcher.msgIsPreviewShow(true);
    }

    @Override
    @WithTryCatchRuntime
    public void showPreview(String previewJsonData, String vid) {
        showPreviewFragment(this, previewJsonData, vid);
    }

    /**
     * Any comment view already open is hidden and destroyed first, so at most one exists. The page
     * passed is the current ViewPager index plus one. The detail opens on outerCommentId without
     * forcing a location.
     */
    private static void openCommentInfo(VodPlayerPageActivity activity) throws Throwable {
        if (activity.isDestroyed) {
            return;
        }
        if (activity.commentInfoView != null) {
            activity.hideInfoFloat(activity.commentInfoView);
            activity.commentInfoView.onDestroy();
            activity.commentInfoView = null;
        }
        activity.commentInfoView = new CommentInfoView(activity, activity.viewPager.getCurrentItem() + 1, activity.commentData);

        Bundle bundle = new Bundle();
        bundle.putString("videoId", activity.commentData.mVideoId);
        bundle.putString("clipId", activity.commentData.mClipId);
        bundle.putLong("commentId", activity.commentData.outerCommentId);
        bundle.putBoolean("location", false);
        activity.commentInfoView.setData(bundle);
        activity.commentInfoView.setCallback(new CommentInfoView.CallBack() {
            @Override
            public void onExpand(String expandVideoId, String expandClipId) {
            }

            @Override
            public void openCommentInfo(CommentEntity.Data.Comment comment, boolean location) {
                activity.showCommentInfoView(comment, location);
            }

            @Override
            public void onSuccess(View view, String title, int status) {
            }

            @Override
            public void onFailed(View view, String title, int status) {
            }

            @Override
            public void openStar(String videoId, String commentId, String starType, int starStatus) {
            }

            @Override
            public void openShare(String shareType, String shareInfo, String shareUrl) {
            }

            @Override
            public void openReport(View v, CommentEntity.Data.Comment cm, String type) {
            }

            @Override
            public void openReplyDetail(CommentEntity.Data.Comment comment) {
                activity.showCommentInfoView(comment, true);
            }

            @Override
            public void viewVideo(String videoId, String clipId) {
            }

            @Override
            public void openUserDialog() {
            }

            @Override
            public void setAutoRefresh(boolean value) {
            }

            @Override
            public void hideAction() {
            }

            @Override
            public void closeCommentInfo() {
                activity.hideInfoFloat(activity.commentInfoView, new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.commentInfoView.onDestroy();
                        activity.commentInfoView = null;
                    }
                });
            }

            @Override
            public void onTabChanged(String type) {

            }

            @Override
            public void onCommentClick() {
                activity.showSendCommentEdit();
            }

            @Override
            public boolean isFromFullscreen() {
                return true;
            }
        });

        // Showing is posted to the ViewPager, so it runs after work already queued on the main
        // thread.
        activity.viewPager.post(new Runnable() {
            @Override
            public void run() {
                activity.showInfoFloat(activity.commentInfoView, null);
            }
        });

        // isPopInfo is cleared after the open is scheduled. The report records leaving the comment
        // list and entering the detail.
        activity.commentData.isPopInfo = false;
        CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_play");
        CommentReportHelper.commentDetailEnter();
    }

    @WithTryCatchRuntime
    public void showCommentInfoFromOuter() {
        try {
            openCommentInfo(this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Returns without opening when the activity is destroyed or the comment data has no video id.
     * Otherwise the previous view is replaced the same way as in openCommentInfo.
     */
    private static void openCommentInfoFor(VodPlayerPageActivity activity, CommentEntity.Data.Comment comment, boolean forceLocation) throws Throwable {
        if (activity.isDestroyed || TextUtils.isEmpty(activity.commentData.mVideoId))
            return;

        if (activity.commentInfoView != null) {
            activity.hideInfoFloat(activity.commentInfoView);
            activity.commentInfoView.onDestroy();
            activity.commentInfoView = null;
        }

        activity.commentInfoView = new CommentInfoView(activity, activity.viewPager.getCurrentItem() + 1, activity.commentData);

        Bundle bundle = new Bundle();
        bundle.putString("videoId", activity.commentData.mVideoId);
        bundle.putString("clipId", activity.commentData.mClipId);
        bundle.putLong("commentId", comment.commentId);
        bundle.putBoolean("location", forceLocation);
        // The clicked comment travels as the parent, and forceLocation decides whether the detail
        // jumps to it.
        bundle.putSerializable("bundle_parent_comment", comment);

        activity.commentInfoView.setData(bundle);
        activity.commentInfoView.setCallback(new CommentInfoView.CallBack() {
            @Override
            public void onExpand(String videoId, String clipId) {

            }

            @Override
            public void openCommentInfo(CommentEntity.Data.Comment comment, boolean location) {
                activity.showCommentInfoView(comment, location);
            }

            @Override
            public void onSuccess(View view, String title, int status) {
            }

            @Override
            public void onFailed(View view, String title, int status) {
            }

            @Override
            public void openStar(String videoId, String commentId, String starType, int starStatus) {
            }

            @Override
            public void openShare(String shareType, String shareInfo, String shareUrl) {
            }

            @Override
            public void openReport(View v, CommentEntity.Data.Comment cm, String type) {
            }

            @Override
            public void openReplyDetail(CommentEntity.Data.Comment comment) {
                activity.showCommentInfoView(comment, true);
            }

            @Override
            public void viewVideo(String videoId, String clipId) {
            }

            @Override
            public void openUserDialog() {
            }

            @Override
            public void setAutoRefresh(boolean autoRefresh) {

            }

            @Override
            public void hideAction() {
            }

            @Override
            public void closeCommentInfo() {
                activity.hideInfoFloat(activity.commentInfoView, new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.commentInfoView.onDestroy();
                        activity.commentInfoView = null;
                    }
                });
            }

            @Override
            public void onTabChanged(String type) {

            }

            @Override
            public void onCommentClick() {
                activity.showSendCommentEdit();
            }

            @Override
            public boolean isFromFullscreen() {
                return true;
            }
        });

        // Shown immediately, unlike the posted show in openCommentInfo.
        activity.showInfoFloat(activity.commentInfoView, null);

        CommentReportHelper.commentExit(activity.commentData.mVideoId, "v_play");
        CommentReportHelper.commentDetailEnter();
    }

    @WithTryCatchRuntime
    private void showCommentInfoView(CommentEntity.Data.Comment comment, boolean forceLocation) {
        try {
            openCommentInfoFor(this, comment, forceLocation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Does nothing when no detail is open or the activity is destroyed. Reporting mirrors the
     * open: detail exit, then comment enter.
     */
    private static void hideCommentInfoBody(VodPlayerPageActivity activity) {
        if (activity.commentInfoView == null || activity.isDestroyed)
            return;

        activity.hideInfoFloat(activity.commentInfoView, new AnimationUtil.BaseAnimCallBack() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Checked again because the view may have been cleared or replaced while the hide
                // animation ran.
                if (activity.commentInfoView != null) {
                    activity.commentInfoView.onDestroy();
                    activity.commentInfoView = null;
                }
            }
        });
        CommentReportHelper.commentDetailExit(activity.commentData.mVideoId, "v_play");
        CommentReportHelper.commentEnter();
    }

    @WithTryCatchRuntime
    final void hideCommentInfoView() {
        hideCommentInfoBody(this);
    }

    @Override
    public void clearCommentAd() {
        // playerInfoFragment must be set here. Only its ad helper is null-checked.
        if (playerInfoFragment.commentAdHelper != null) {
            playerInfoFragment.commentAdHelper.clearAd();
        }
    }


    private static void loadHeadAvatar(VodPlayerPageActivity activity) {
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        // With no logged-in user the URL is empty. The request carries the gray default avatar
        // resource.
        String url = userInfo == null ? "" : userInfo.getAvatar();
        ImageLoader.loadStringRes(activity.mIvHead,
                url,
                ImageRequest2.from(ImageLoader.DEFAULT_OPTIONS)
                        .setCircle(true).setDefaultResId(R.drawable.icon_default_avatar_90_gray)
                        .setCacheable(true).build(),
                new MgImageLoadingListener2() {
                    @Override
                    public boolean live() {
                        // Always true, so the loader treats the target as alive for every
                        // callback.
                        return true;
                    }
                });
    }

    @WithTryCatchRuntime
    private void refreshAvatar() throws Throwable {
        loadHeadAvatar(this);
    }

    /**
     * No slide when the ViewPager is on index 1, the screen mode is 2, or the bar is already
     * visible. clearAnimation cancels a slide still running the other way.
     */
    private static void slideInCommentEdit(VodPlayerPageActivity activity) {
        if (activity.viewPager.getCurrentItem() == 1 ||
                activity.screenMode == 2 ||
                activity.commentEditLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        activity.commentEditLayout.clearAnimation();
        // Slides up from its measured height over 300 ms. The bar becomes visible when the
        // animation starts. If it was never measured, the height is 0 and it appears without
        // moving.
        Animation ta = AnimationUtil.getTranslateAnimation(0f, 0f, activity.commentEditLayout.getMeasuredHeight(), 0f,
                300L, new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        activity.commentEditLayout.setVisibility(View.VISIBLE);
                    }
                });
        activity.commentEditLayout.startAnimation(ta);
    }

    @WithTryCatchRuntime
    @Override
    public void showSendCommentEdit() {
        slideInCommentEdit(this);
    }

    private static void slideOutCommentEdit(VodPlayerPageActivity activity) {
        if (activity.viewPager.getCurrentItem() == 1 ||
                activity.screenMode == 2 ||
                activity.commentEditLayout.getVisibility() == View.GONE) {
            return;
        }
        activity.commentEditLayout.clearAnimation();
        // Slides down by its measured height over 300 ms. GONE is set only at the end, so the bar
        // stays laid out while it moves.
        Animation ta = AnimationUtil.getTranslateAnimation(0f, 0f, 0f, activity.commentEditLayout.getMeasuredHeight(),
                300L, new AnimationUtil.BaseAnimCallBack() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        activity.commentEditLayout.setVisibility(View.GONE);
                    }
                });
        activity.commentEditLayout.startAnimation(ta);
    }

    @Override
    @WithTryCatchRuntime
    public void hideSendCommentEdit() {
        slideOutCommentEdit(this);
    }

    public void refreshInfoView() throws Throwable {
        // No-op once destroyed or before the info fragment has its info data.
        if (!isDestroyed() && playerInfoFragment != null && playerInfoFragment.infoData != null)
            playerInfoFragment.infoData.refresh();
    }

    public void dismissAdDialog() {
        if (adController != null) {
            adController.finish();
        }
    }

    /**
     * These bodies forward to playerFragment, which must be set when the host calls them.
     */
    private static boolean isDlnaingBody(VodPlayerPageActivity activity) {
        return activity.playerFragment.isDLNAing();
    }

    @Override
    @WithTryCatchRuntime
    public boolean isDLNAing() {
        return isDlnaingBody(this);
    }

    private static FrameLayout findAdPreviewContainer(VodPlayerPageActivity activity) {
        return (FrameLayout) activity.findViewById(R.id.flAdPreviewContainer);
    }

    @WithTryCatchRuntime
    @Override
    public FrameLayout getAdPreviewContainer() {
        return findAdPreviewContainer(this);
    }

    private static void lockScreenBody(VodPlayerPageActivity activity) {
        // Both lock and unlock pass false through to the player fragment.
        activity.playerFragment.lockScreen(false);
    }

    @Override
    @WithTryCatchRuntime
    public void lockScreen() {
        lockScreenBody(this);
    }

    private static void unLockScreenBody(VodPlayerPageActivity activity) {
        activity.playerFragment.unLockScreen(false);
    }

    @Override
    @WithTryCatchRuntime
    public void unLockScreen() {
        unLockScreenBody(this);
    }

    private static void jumpByUrlBody(VodPlayerPageActivity activity, String url, String targetTitle, int width) throws Throwable {
        activity.playerFragment.jumpByUrl(url, targetTitle, width);
    }

    @Override
    @WithTryCatchRuntime
    public void jumpByUrl(String url, String targetTitle, int width) {
        try {
            jumpByUrlBody(this, url, targetTitle, width);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
