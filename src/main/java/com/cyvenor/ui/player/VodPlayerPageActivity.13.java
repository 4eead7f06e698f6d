package com.cyvenor.ui.player;

import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.utils.PlayerUtil;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;
import java.util.List;

@Route(path = "/mgtv/VodPlayerPageActivity")
@FrameDetectAnnotation(reportId = "40")
public class VodPlayerPageActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, IDownloader, PlayerCallback, DownloadListFragment.DownloadListCallback,
        ActivityCallback2, InfoRender.InfoRenderCallback {
    @SaveState
    public PlayerFragment playerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    private FrameLayout mFlPlayerContainer;
    private RelativeLayout topPlayLayout;
    private DragContainerLayout dragContainer;
    @SaveState
    CommentListFragment commentListFragment;
    private LinearLayout commentContainer;
    ViewPager viewPager;
    public int screenMode = 1;

    @Override
    @WithTryCatchRuntime
    public void setModuleType(int moduleType, int mgtvStream) {
        // The stream is recorded for reporting even when no player fragment exists.
        PlayerReportProxy.setMgtvStream(mgtvStream);
        if (isNotExist(playerFragment)) {
            return;
        }
        playerFragment.setMgtvStream(moduleType, mgtvStream);
    }

    @Override
    @WithTryCatchRuntime
    public void feedPlaying(boolean isPlaying) {
        if (playerFragment != null) {
            playerFragment.feedPlaying(isPlaying);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void startPlayFeed() {
        if (playerFragment != null) {
            // The report suuid is saved before feed playback starts, so it can still be read once
            // the feed has taken over.
            playerFragment.mPlayerLayer.mPlayerData.mLastSuuidBeforeFeed = ReportParamsManager.getInstance().suuid;
            // While casting over DLNA the screen mode and the top-play state are left alone, but
            // the pager still returns to its first page.
            if (!DLNAManager.getInstance().isDLNAing()) {
                // In screen mode 3 the player is brought back to portrait half screen, with its
                // height restored, before feed playback.
                if (PlayerCenter.sScreenMode == 3) {
                    playerFragment.portraitVideoHalfScreen();
                    playerFragment.resumePlayerHeight();
                }
                updateTopPlayStatusRightNow(true);
                playerFragment.updateTopPlayStatus(true);
                infoScroll();
            }
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void notifyWifi() {
        if (isNotExist(playerFragment)) {
            return;
        }
        // The top-play bar is hidden only when the app is in the foreground and an ad is running
        // or video has rendered.
        if (PlayerUtil.isAppOnForeground()
                && (playerFragment.mPlayerLayer.mPlayerData.isAdRunning || playerFragment.mPlayerLayer.mPlayerData.isVideoRendered)) {
            topPlayLayout.setVisibility(View.GONE);
            updateTopPlayStatusRightNow(false);
            playerFragment.updateTopPlayStatus(false);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void notifyLockOrientation(boolean isLock) {
        if (playerFragment != null) {
            playerFragment.notifyLockOrientation(isLock);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void videoInfo(String title, String subTitle, String detailTitle, int index, int sIndex) {
        if (playerInfoFragment != null) {
            playerInfoFragment.videoInfo(title, subTitle, detailTitle, index, sIndex);
        }
        // At screen mode 2 or above, the drag container is hidden whenever new video info arrives.
        if (PlayerCenter.sScreenMode >= 2
                && dragContainer != null
                && dragContainer.getVisibility() != View.GONE) {
            dragContainer.setVisibility(View.GONE);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void updatePlayingData(CategoryBean categoryBean, PlayerVideoBean playerVideoBean) {
        if (playerInfoFragment != null) {
            playerInfoFragment.updatePlayingData(categoryBean, playerVideoBean);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void loadMoreSelection(int status, boolean isEnd, int selection) {
        if (playerInfoFragment != null) {
            playerInfoFragment.loadMoreSelection(status, isEnd, selection);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void selectionMoreData(List<PlayerVideoBean> selectionList, int status, boolean isEnd, int infoType) {
        if (playerFragment != null) {
            playerFragment.selectionMoreData(selectionList, status, isEnd, infoType);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void requestBannerAd() {
        if (playerInfoFragment != null) {
            playerInfoFragment.requestBannerAd();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void showInfoLoading() {
        if (playerInfoFragment != null) {
            playerInfoFragment.showInfoLoading();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void infoScroll() {
        scrollInfoRvTimes(false);
    }

    @Override
    public void finishSelf() {
        // Requires playerFragment to be non-null; this is the only callback without a guard.
        playerFragment.finishSelf();
    }

    @Override
    @WithTryCatchRuntime
    public void scroll(LinearLayoutManagerWrapper layoutManager, int dy) {
        if (isNotExist(playerFragment)) {
            return;
        }
        // A zero delta would not change the player scale, so it is skipped.
        if (dy == 0) {
            return;
        }
        // Only with screenMode 2 outside multi-window mode is the player not scaled; multi-window
        // mode always scales.
        if (!MultiWindowManager.getInstance().isInMultiWindowMode() && screenMode == 2) {
            return;
        }
        // The comment container's Y is read before the top offset is recalculated and is passed
        // along as the old value.
        float oldCommentY = commentContainer.getY();
        int newTopPlayerOffset = calculateTopOffset();
        playerFragment.scalePlayer(layoutManager, oldCommentY, newTopPlayerOffset, headerOffset, dy);
    }

    private int headerOffset;

    @WithTryCatchRuntime
    public void scrollInfoRv(boolean isTricker) {
        if (playerInfoFragment == null ||
                playerInfoFragment.infoLayer == null ||
                playerInfoFragment.infoLayer.mRecyclerView == null || playerInfoFragment.infoLayer.mLayoutManager == null) {
            return;
        }
        calculateTopOffset();
        //计算目标位置的Y
        int targetY = commentContainer.getHeight() + (int) commentContainer.getY() - headerOffset;
        View view = playerInfoFragment.infoLayer.mLayoutManager.findViewByPosition(1);
        if (view != null) {
            // needScroll is cleared before the scroll is issued, so the programmatic scroll below
            // runs with it already false.
            playerInfoFragment.infoLayer.needScroll = false;
            // With isTricker set, the list only moves when the second item sits below the target,
            // so it is pulled up but never pushed down; otherwise it always moves by the signed
            // gap. Example: a container 200 high at y 100 with headerOffset 50 gives targetY 250,
            // and an item top of 400 scrolls by 150.
            if (!isTricker || view.getTop() > targetY) {
                playerInfoFragment.infoLayer.mRecyclerView.scrollBy(0, view.getTop() - targetY);
            }
            // This is posted so it runs after the scrollBy has been laid out. The gap is then
            // re-read from the same item view, so the player only follows whatever distance is
            // still left.
            mFlPlayerContainer.post(new Runnable() {
                @Override
                public void run() {
                    int offset = view.getTop() - targetY;
                    //让整个播放器区域跟随间距的变动而上下移动
                    playerFragment.scrollPlayer(offset);
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void scrollCommentRv() {
        if (playerFragment == null ||
                commentListFragment == null ||
                commentListFragment.recyclerView == null || commentListFragment.mLayoutManager == null) {
            return;
        }
        calculateTopOffset();
        //计算目标位置的Y
        int targetY = commentContainer.getHeight() + (int) commentContainer.getY() - headerOffset;
        View view = commentListFragment.mLayoutManager.findViewByPosition(1);
        if (view != null) {
            commentListFragment.scrollTracking = false;
            // The gap is stored in mScrollY even when it is not positive, but the comment list
            // only ever scrolls forward.
            commentListFragment.mScrollY = view.getTop() - targetY;
            if (commentListFragment.mScrollY > 0) {
                commentListFragment.recyclerView.scrollBy(0, commentListFragment.mScrollY);
            }
            mFlPlayerContainer.post(new Runnable() {
                @Override
                public void run() {
                    int offset = view.getTop() - targetY;
                    //让整个播放器区域跟随间距的变动而上下移动
                    playerFragment.scrollPlayer(offset);
                }
            });
        }
    }

    // 滑动一次后延迟500ms再调整一次
    @WithTryCatchRuntime
    final void scrollInfoRvTimes(boolean isTricker) {
        scrollInfoRv(isTricker);
        // The delayed pass repeats the same isTricker rule. If the first pass left no gap, it does
        // nothing further.
        mFlPlayerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollInfoRv(isTricker);
            }
        }, 500L);
    }

    // 滑动一次后延迟500ms再调整一次
    @WithTryCatchRuntime
    final void scrollCommentRvTimes() {
        scrollCommentRv();
        mFlPlayerContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollCommentRv();
            }
        }, 500L);
    }


    /**
     * Holds the activity weakly, so registering this observer does not keep a finished activity
     * alive. Its Handler binds to the looper of the thread that constructs it.
     */
    private static class BrightnessObserver extends ContentObserver {

        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            super(new Handler());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef == null) {
                return;
            }
            VodPlayerPageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Only changes coming from outside are applied. The current system brightness goes to
            // both the player and the window, and any failure is logged and ignored.
            if (!selfChange) {
                try {
                    float brightness = ScreenUtil.getScreenBrightness(activity);
                    activity.playerFragment.setScreenBright(brightness);
                    ScreenUtil.setWindowBrightness(activity, brightness);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * A user info change, including a null one, is forwarded as message 17 and is not handled
     * here.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref == null) {
                return;
            }
            VodPlayerPageActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            activity.sendMessage(17);
        }
    }

    /**
     * Download clicks are the only event recorded; the flag goes to whichever report proxies
     * exist.
     */
    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onDownloadClick(DownloadModel downloadModel) {
            if (activityRef == null) {
                return;
            }
            VodPlayerPageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.mVodReportProxy != null) {
                activity.mVodReportProxy.setDownloadClick(true);
            }
            if (activity.mAdReportProxy != null) {
                activity.mAdReportProxy.setDownloadClick(true);
            }
        }

        @Override
        public void onDownloadPause(DownloadModel downloadModel) {
        }

        @Override
        public void onDownloadCancel(DownloadModel downloadModel) {
        }

        @Override
        public void onDownloadError(DownloadModel downloadModel) {
        }
    }

}
