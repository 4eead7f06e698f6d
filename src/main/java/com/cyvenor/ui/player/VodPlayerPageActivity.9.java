package com.cyvenor.ui.player;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.IDownloader;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.widget.GestureTipsBar;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.common.share.FilmShareInfo;
import com.cyvenor.common.share.FilmShareManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.NetworkHelper;
import com.cyvenor.offline.DownloadListener2;
import com.cyvenor.offline.DownloadModel;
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
        VipEntryRender.VipEntryCallBack, IDownloader, PlayerCallback,
        DownloadListFragment.DownloadListCallback, ActivityCallback2,
        InfoRender.InfoRenderCallback {

    @SaveState
    public PlayerFragment playerFragment;
    // 顶部分页菜单
    private SmartTabLayout tabLayout;
    VodTabProvider tabProvider;
    private RelativeLayout screenTipsLayout;
    private ImageView screenTipsIcon;
    private TextView screenTipsText;
    private int containerHeight;
    @Nullable
    private VodDetailPagerAdapter pagerAdapter;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    @SaveState
    CommentListFragment commentListFragment;
    CommentInfoView commentInfoView;
    CommentData commentData;
    private boolean commentLoaded;
    private LinearLayout commentContainer;
    // 可滑动页面
    ViewPager viewPager;
    private boolean fromImmersive;
    private boolean isFromOffline;
    public AdReportProxy mAdReportProxy;
    private long mCommentId;
    private String mDateNo;
    String mFpa;
    private String mModuleid;
    private int mPlayMillis;
    private TextView mTvCornerMarker;
    public VodReportProxy mVodReportProxy;

    // 播放页面参数
    @SaveState
    String mVideoId = "";
    @SaveState
    String mClipId = "";
    @SaveState
    String mPageId = "";
    @SaveState
    String mPre = "";
    @SaveState
    private String mPlId = "";
    @SaveState
    private String mPlayType = "";

    /**
     * Holds the activity only weakly so the session manager's listener list never keeps a finished
     * page alive; a cleared reference is simply ignored.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<VodPlayerPageActivity> ref;

        SessionChangeListener(VodPlayerPageActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo user) {
            if (ref != null) {
                final VodPlayerPageActivity activity = ref.get();
                if (activity != null) {
                    // Routed through message 17 instead of calling refreshAvatar directly, so the
                    // avatar refresh runs from the page's message handling rather than inside the
                    // session callback.
                    activity.sendMessage(17);
                }
            }
        }
    }

    /**
     * Follows system brightness changes and applies them to both the player and this window. Held
     * weakly, like the other listeners here.
     */
    private static class BrightnessObserver extends ContentObserver {

        private WeakReference<VodPlayerPageActivity> activityRef;

        BrightnessObserver(VodPlayerPageActivity activity) {
            // The Handler binds to the looper of the thread that builds the observer, so onChange
            // is delivered there.
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (activityRef == null) {
                return;
            }

            VodPlayerPageActivity activity = activityRef.get();
            // Changes this observer caused itself are skipped, as is any change after the activity
            // is gone.
            if (activity == null || selfChange) {
                return;
            }
            // Any failure while reading or applying brightness is caught and printed, so it never
            // reaches the content-observer dispatch.
            try {
                float sysBrightness = ScreenUtil.getScreenBrightness(activity);
                activity.playerFragment.setScreenBright(sysBrightness);
                ScreenUtil.setWindowBrightness(activity, sysBrightness);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static class DownloadStateListener implements DownloadListener2 {

        private WeakReference<VodPlayerPageActivity> activityRef;

        DownloadStateListener(VodPlayerPageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Only a click is recorded. Both report proxies get the flag, and either may be null.
         */
        @Override
        public void onDownloadClick(DownloadModel download) {
            if (activityRef == null) {
                return;
            }
            final VodPlayerPageActivity activity = activityRef.get();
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
        public void onDownloadCancel(DownloadModel download) {
        }

        @Override
        public void onDownloadPause(DownloadModel download) {
        }

        @Override
        public void onDownloadError(DownloadModel download) {

        }

    }

    /**
     * Builds the detail pager: page 0 is the info fragment, page 1 the comment list. The tab
     * listeners below rely on that index order.
     */
    @WithTryCatchRuntime
    private void initInfo() {
        // commentData is fully set up before it is handed to either fragment, so both share one
        // configured instance.
        commentData = new CommentData(this);
        commentData.getComplaintList();
        commentData.mVideoId = mVideoId;
        commentData.mClipId = mClipId;
        commentData.isPopInfo = commentLoaded;
        commentData.outerCommentId = mCommentId;
        commentData.isInteract = false;
        commentData.isBranchVideo = false;
        commentData.mTvCornerMarker = mTvCornerMarker;
        refreshAvatar();
        Bundle bundle = new Bundle();
        bundle.putString("videoid", mVideoId);
        bundle.putString("plid", mPlId);
        bundle.putString("clipid", mClipId);
        bundle.putString("play_type", mPlayType);
        bundle.putString("pageId", mPageId);
        bundle.putString("pre", mPre);
        // Fragments restored through SaveState are reused, and only missing ones are created. Each
        // one gets fresh arguments and the current commentData.
        if (playerInfoFragment == null) {
            playerInfoFragment = new PlayerInfoFragment();
        }
        playerInfoFragment.setCommentData(commentData);
        playerInfoFragment.setArguments(bundle);
        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
        }
        commentListFragment.setCommentData(commentData);
        commentListFragment.commentCountListener = new CommentListFragment.OnCommentCountListener() {
            @Override
            public void onCommentCount(int count) {
                setCommentCount(count);
            }
        };
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(playerInfoFragment);
        fragments.add(commentListFragment);
        pagerAdapter = new VodDetailPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabProvider = new VodTabProvider(this);
        tabLayout.setCustomTabView(tabProvider);
        // Clears listeners left from an earlier adapter before the tab layout attaches its own, so
        // a repeated call does not stack page listeners.
        viewPager.clearOnPageChangeListeners();
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (position == 1) {
                    CommentReportHelper.commentEnter();
                }
            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When the comment page opens, message 3 passes the measured container height to
                // the comment list.
                if (position == 1) {
                    sendMessage(3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 0: 全屏转竖屏提示, 1: 竖屏转全屏提示, 2: 切换视频提示
     */
    @WithTryCatchRuntime
    public void showScreenTips(int tipType) {
        // Values other than 0, 1 and 2 change nothing but still make the layout visible, showing
        // whatever content it last held.
        if (tipType == 0) {
            // Context.getColor needs API 23. Older devices use the Resources call.
            if (Build.VERSION.SDK_INT >= 23) {
                screenTipsLayout.setBackgroundColor(getColor(com.cyvenor.live.R.color.color_000000));
            } else {
                screenTipsLayout.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000));
            }
            screenTipsIcon.setImageResource(com.rallerel.player.R.drawable.icon_fulltoportrait_tips);
            screenTipsText.setText(getResources()
                    .getString(com.rallerel.player.R.string.player_screen_to_portrait_tips));
        } else if (tipType == 1) {
            if (Build.VERSION.SDK_INT >= 23) {
                screenTipsLayout.setBackgroundColor(getColor(com.cyvenor.live.R.color.color_000000));
            } else {
                screenTipsLayout.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000));
            }
            screenTipsIcon.setImageResource(com.rallerel.player.R.drawable.icon_portraittofull_tips);
            screenTipsText.setText(getResources()
                    .getString(com.rallerel.player.R.string.player_screen_to_full_tips));
        } else if (tipType == 2) {
            if (Build.VERSION.SDK_INT >= 23) {
                screenTipsLayout.setBackgroundColor(getColor(com.cyvenor.live.R.color.color_000000_70));
            } else {
                screenTipsLayout.setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_70));
            }
            screenTipsIcon.setImageResource(com.rallerel.player.R.drawable.icon_portrait_video_change);
            screenTipsText.setText(getResources().getString(com.rallerel.player.R.string.player_video_change_tips));
        }
        screenTipsLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding goes through message 4, which also clears the player's screen-tips flag.
     */
    public void hideScreenTips() {
        sendMessage(4);
    }

    @WithTryCatchRuntime
    final void netWorkChange(int networkAvailable) {
        if (networkAvailable == 0) {
            // The top play hint shows only while the non-Wi-Fi warning setting is on (default
            // true) and the connection is not Wi-Fi. Values other than 0 and 1 are ignored.
            if (PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) && !NetworkHelper.isWifi()) {
                topPlayShow(true);
            } else {
                topPlayShow(false);
            }
            if (playerFragment != null && playerFragment.mPlayerLayer != null
                    && playerFragment.mPlayerLayer.mPlayerData != null) {
                playerFragment.mPlayerLayer.mPlayerData.mFreeTask.showFreeLayout();
            }
        } else if (networkAvailable == 1) {
            topPlayShow(false);
        }
    }

    @Override
    public VodReportProxy getVodReportProxy() {
        // Without a stored proxy, every call returns a new "v_play" proxy that is never kept, so
        // state set on it is not seen by later calls.
        VodReportProxy reportProxy = mVodReportProxy;
        if (reportProxy == null) {
            reportProxy = new VodReportProxy(null);
            reportProxy.setCntp("v_play");
            reportProxy.setJumpFromExternal(false);
        }
        return reportProxy;
    }

    @Override
    public AdReportProxy getAdReportProxy() {
        // Same fallback: a new, unstored proxy per call while the field is null.
        return mAdReportProxy != null ? mAdReportProxy : new AdReportProxy(null);
    }

    @WithTryCatchRuntime
    @Override
    public void setCommentCount(int count) {
        if (tabProvider != null) {
            tabProvider.count(count);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 1:
                showDownloadListFragment();
                break;
            case 2: {
                FilmShareInfo info = FilmShareManager.getInstance().getFilmShareInfo();
                // shareType 2 opens the film dialog instead of the plain share dialog.
                if (info != null && info.shareType == 2) {
                    showFilmDialog();
                    break;
                }
                showShareDialog();
                break;
            }
            case 3:
                if (commentListFragment != null) {
                    commentListFragment.setCommentContainerHeight(commentContainer.getMeasuredHeight());
                }
                break;
            case 4:
                screenTipsLayout.setVisibility(View.GONE);
                playerFragment.mPlayerLayer.mPlayerData.setScreenTipsShow(false);
                break;
            case 5: {
                GestureTipsBar bar = GestureTipsBar.find(this);
                // Only a visible volume bar gets its delayed hide. Other gesture bars are left
                // alone.
                if (bar != null && bar.isVolumeBar()) {
                    bar.postHideDelay();
                }
                break;
            }
            case 17:
                refreshAvatar();
                break;
            default:
                break;
        }
    }

    /**
     * The info view gets the sum of both heights, while the comment list gets them separately. For
     * example, containerHeight 600 and headHeight 200 give the info view 800.
     */
    @WithTryCatchRuntime
    public void resetEmptyHeadHeight(int headHeight) {
        if (playerInfoFragment != null && playerInfoFragment.infoView != null) {
            playerInfoFragment.infoView.resetEmptyHeadHeight(containerHeight + headHeight);
        }
        if (commentListFragment != null) {
            commentListFragment.resetEmptyHeadHeight(headHeight, containerHeight);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void refreshStatusBar() {
        // -16777216 is 0xFF000000, fully opaque black.
        mStatusBarSupport.setStatusBarColor(this, -16777216);
    }

    @WithTryCatchRuntime
    @Override
    protected void onIntentAction(@NonNull Intent intent, @Nullable Bundle savedInstanceState) {
        // A missing string extra yields null, which replaces the "" defaults of these fields.
        mVideoId = intent.getStringExtra("videoid");
        mPlId = intent.getStringExtra("plid");
        mClipId = intent.getStringExtra("clipid");
        mPlayMillis = intent.getIntExtra("play_millis", 0);
        mCommentId = intent.getLongExtra("comment_id", 0L);
        commentLoaded = intent.getBooleanExtra("pop_comment_info", false);
        mFpa = intent.getStringExtra("report_fpa");
        mModuleid = intent.getStringExtra("moduleid");
        mDateNo = intent.getStringExtra("datano");
        // seriesFpn takes the current pvFpn before this page's own parameters are read.
        ReportParamsManager.getInstance().seriesFpn = ReportParamsManager.getInstance().pvFpn;
        String fpn = intent.getStringExtra("report_fpn");
        // The two fpn values are exclusive, so at most one of the two flags is set.
        if ("1101".equals(fpn)) {
            fromImmersive = true;
        } else if ("43".equals(fpn)) {
            isFromOffline = true;
        }
        mPlayType = intent.getStringExtra("play_type");
        readPageParams(intent);
        MLog.i("00", "VodPlayerPageActivity",
                "onIntentAction: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
    }

    @WithTryCatchRuntime
    @Override
    protected void onNewIntent(Intent intent) {
        // A non-empty url only opens the half-screen web view. The current video and comment state
        // are left untouched.
        String url = intent.getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            showHalfWebViewFragment(url, null);
        } else {
            if (commentInfoView != null) {
                hideCommentInfoView();
            }
            String videoId = intent.getStringExtra("videoid");
            String plId = intent.getStringExtra("plid");
            String clipId = intent.getStringExtra("clipid");
            long commentId = intent.getLongExtra("comment_id", 0L);
            // Page params are read before startPlay below, so a restarted play reports the new
            // pageId and pre.
            readPageParams(intent);
            // A positive comment id switches to the comment page (index 1). The info popup opens
            // only when pop_comment_info is also set.
            if (commentId > 0L) {
                viewPager.setCurrentItem(1);
                CommentReportHelper.commentEnter();
                if (intent.getBooleanExtra("pop_comment_info", false)) {
                    commentData.isPopInfo = true;
                    commentData.outerCommentId = commentId;
                    showCommentInfoFromOuter();
                }
            }
            // Play restarts only when at least one of the three ids differs. A matching intent
            // keeps the current playback.
            if (!compareIdStr(mVideoId, videoId)
                    || !compareIdStr(mPlId, plId)
                    || !compareIdStr(mClipId, clipId)) {
                mVideoId = videoId;
                mPlId = plId;
                mClipId = clipId;
                MLog.i("00", "VodPlayerPageActivity",
                        "onNewIntent: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
                if (playerFragment != null) {
                    playerFragment.mPlayerLayer.mPlayerData.isFirstStartPlay = true;
                    playerFragment.playController.startPlay(mVideoId, mClipId, mPlId, -1, 0, 1,
                            mPageId, mPre);
                }
            }
        }
    }

    /**
     * Any failure is caught and printed. If reading pre fails after pageId succeeded, mPageId is
     * new while mPre keeps its old value.
     */
    private void readPageParams(Intent intent) {
        try {
            mPageId = intent.getStringExtra("pageId");
            mPre = intent.getStringExtra("pre");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private boolean compareIdStr(String oldStr, String newStr) {
        // Two nulls count as equal, but null and "" do not, so switching between them restarts
        // play.
        return newStr == null ? oldStr == null : newStr.equals(oldStr);
    }
}
