package com.cyvenor.ui.interactvod;

import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.CommentReportHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.PlayerInfoFragment;
import com.cyvenor.ui.player.VodTabProvider;
import com.cyvenor.ui.player.detail.VodDetailPagerAdapter;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity
        implements VipEntryRender.VipEntryCallBack, PlayerCallback,
        DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {

    private String ivpHash;
    private int headerOffset;
    private SessionChangeListener sessionListener;
    @SaveState public InteractPlayerFragment interactPlayerFragment;
    @SaveState public PlayerInfoFragment playerInfoFragment;
    @SaveState CommentListFragment commentListFragment;
    CommentData commentData;
    private boolean commentsLoaded;
    private LinearLayout commentContainer;
    private SmartTabLayout detailTabLayout;
    VodTabProvider vodTabProvider;
    ViewPager viewPager;
    private View contentView;
    private FrameLayout floatContainer;
    private FrameLayout adContainerLayout;
    LinearLayout bottomBar;
    private boolean fromImmersive;
    private boolean isFromOffline;
    private long mCommentId;
    private long mCreateTime;
    public VodReportProxy mVodReportProxy;
    public AdReportProxy mAdReportProxy;
    @SaveState String mVideoId = "";
    @SaveState String mClipId = "";
    @SaveState String mPlId = "";
    private String mFpa;
    private String mDateNo;
    private String mModuleid;
    private int mPlayMillis;
    private TextView mTvCornerMarker;
    private boolean isFirstFocus = true;

    private FrameLayout mFlPlayerContainer;
    MgFrescoImageView mIvHead;

    /**
     * Static with a weak reference, so the registration with SessionManager does not keep a
     * finished activity alive.
     */
    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<InteractVodActivity> ref;

        SessionChangeListener(InteractVodActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (ref != null) {
                InteractVodActivity interactVodActivity = ref.get();
                if (interactVodActivity != null) {
                    // Does nothing once the activity has been collected.
                    interactVodActivity.sendMessage(17);
                }
            }
        }
    }

    @Override
    public int obtainLayoutResourceId() {
        return R.layout.activity_vod_interact;
    }

    @WithTryCatchRuntime
    @Override
    public void onInitializeUI(@Nullable Bundle savedState) {
        MLog.i("00", "InteractVodActivity", "onInitializeUI");
        ImgoApplication.isNetChangeToast = false;
        isFirstFocus = true;
        mCreateTime = System.currentTimeMillis();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(null);
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }

        // Views are looked up first, because initInfo and initDetailTabs use mTvCornerMarker,
        // viewPager and detailTabLayout.
        initViews();

        // Only a fresh launch builds the report proxies and the player and detail fragments; a
        // restored launch skips all of this, so the detail tabs are not set up here either.
        if (savedState == null) {
            mVodReportProxy = new VodReportProxy(null);
            mVodReportProxy.setCntp("v_interactPlay");
            mVodReportProxy.setJumpFromExternal(false);
            mAdReportProxy = new AdReportProxy(null);
            // initPlayer must come before initInfo, because initInfo reads
            // interactPlayerFragment.isBranchVideo() and would throw on a null fragment.
            initPlayer();
            initInfo();
        }

        sendMessage(65281);

        sessionListener = new SessionChangeListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
    }

    @WithTryCatchRuntime
    private void initPlayer() {
        Bundle bundle = new Bundle();
        bundle.putString("videoid", mVideoId);
        bundle.putString("plid", mPlId);
        bundle.putString("clipid", mClipId);
        bundle.putInt("play_millis", mPlayMillis);
        bundle.putString("report_fpa", mFpa);
        bundle.putString("moduleid", mModuleid);
        bundle.putString("datano", mDateNo);
        bundle.putString("ivphash", ivpHash);
        bundle.putBoolean("from_immersive", fromImmersive);
        bundle.putBoolean("from_offline", isFromOffline);

        interactPlayerFragment = new InteractPlayerFragment();
        interactPlayerFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.flPlayerContainer, interactPlayerFragment);
        // Allowing state loss keeps this from throwing if the activity state was already saved; in
        // that case the add can be dropped.
        ft.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    private void initInfo() {
        commentData = new CommentData(this);
        commentData.getComplaintList();
        commentData.mVideoId = mVideoId;
        commentData.mClipId = mClipId;
        // The flag is copied once here; later changes to commentsLoaded do not reach commentData.
        commentData.isPopInfo = commentsLoaded;
        commentData.isInteract = true;
        commentData.outerCommentId = mCommentId;
        // The commit above is asynchronous, so this flag is read before the player fragment is
        // attached.
        commentData.isBranchVideo = interactPlayerFragment.isBranchVideo();
        commentData.mTvCornerMarker = mTvCornerMarker;

        refreshAvatar();

        Bundle b = new Bundle();
        b.putString("videoid", mVideoId);
        b.putString("plid", mPlId);
        b.putString("clipid", mClipId);

        // Existing fragment instances are kept and only get new comment data and arguments.
        if (playerInfoFragment == null) {
            playerInfoFragment = new PlayerInfoFragment();
        }
        playerInfoFragment.setCommentData(commentData);
        playerInfoFragment.setArguments(b);

        if (commentListFragment == null) {
            commentListFragment = new CommentListFragment();
        }
        commentListFragment.setCommentData(commentData);
        commentListFragment.commentListHost = new CommentListFragment.SimpleCommentListHost() {
            @Override
            public void scrollCommentList() {
                InteractVodActivity.this.scrollCommentList();
            }
        };

        initDetailTabs();
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);

        // A positive comment id opens the comments page at index 1 directly; zero or a negative id
        // stays on the info page.
        if (mCommentId > 0) {
            viewPager.setCurrentItem(1);
            CommentReportHelper.commentEnter();
        }

        // Posted with no delay so the time is logged after the current startup work; created at
        // 1000 ms and run at 1350 ms, it logs 350.
        post(new Runnable() {
            @Override
            public void run() {
                MLog.i("00", "InteractVodActivity",
                        "startup cost " + (System.currentTimeMillis() - mCreateTime));
            }
        }, 0);
    }

    @WithTryCatchRuntime
    private void initViews() {
        commentContainer = (LinearLayout) findViewById(R.id.llPlayerContainer);

        sendMessage(3);

        contentView = findViewById(R.id.placeHolder);

        detailTabLayout = (SmartTabLayout) findViewById(R.id.tl_vod_detail_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_vod_detail_pager);
        floatContainer = (FrameLayout) findViewById(R.id.flFloatContainer);
        adContainerLayout = (FrameLayout) findViewById(R.id.fl_ad_fullscreen_container);
        mFlPlayerContainer = (FrameLayout) findViewById(R.id.flPlayerContainer);
        // 底部会操作输入框的视图
        bottomBar = (LinearLayout) findViewById(R.id.llSendComment);
        mIvHead = (MgFrescoImageView) findViewById(R.id.ivHead);
        mTvCornerMarker = (TextView) findViewById(R.id.tvCornerMarker);
        findViewById(R.id.rlSendComment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListFragment != null) {
                    commentListFragment.showCommentDialog();
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void initDetailTabs() {
        // Order fixes the page indexes: 0 is info and 1 is comments, as the switch below and
        // setCurrentItem(1) expect.
        List<Fragment> fragments = new ArrayList<>(2);
        fragments.add(playerInfoFragment);
        fragments.add(commentListFragment);

        VodDetailPagerAdapter vodDetailPagerAdapter =
                new VodDetailPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(vodDetailPagerAdapter);

        vodTabProvider = new VodTabProvider(this);
        detailTabLayout.setCustomTabView(vodTabProvider);

        // Old listeners are cleared so that repeated setup does not stack page callbacks before
        // SmartTabLayout attaches to the pager.
        viewPager.clearOnPageChangeListeners();
        detailTabLayout.setViewPager(viewPager);
        // A tab click only shows the input bar for the comments tab; hiding it for the info page
        // happens in onPageSelected.
        detailTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                // tab 1 is the comment list
                if (position == 1) {
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }
        });

        detailTabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        bottomBar.setVisibility(View.GONE);
                        scrollInfoRv(true);
                        break;

                    case 1:
                        bottomBar.setVisibility(View.VISIBLE);
                        scrollCommentList();
                        break;
                }
            }
        });
    }

    @WithTryCatchRuntime
    public void scrollInfoRv(boolean isFirstSelected) {
        if (playerInfoFragment != null && playerInfoFragment.infoLayer != null
                && playerInfoFragment.infoLayer.mRecyclerView != null &&
                playerInfoFragment.infoLayer.mLayoutManager != null) {
            calculateStartY();
            // The target line is the comment container's bottom edge minus headerOffset; height
            // 600, y 200 and offset 100 give 700.
            int scrollY = commentContainer.getHeight() + ((int) commentContainer.getY()) - headerOffset;
            // Nothing scrolls unless item 1 is currently laid out, since findViewByPosition
            // returns null for items off screen.
            View view = playerInfoFragment.infoLayer.mLayoutManager.findViewByPosition(1);
            if (view != null) {
                // On first selection the list only scrolls forward, when item 1 sits below the
                // target; otherwise it is always aligned and may scroll back.
                if (!isFirstSelected || (view.getTop() > scrollY)) {
                    // Tracking is switched off before this scroll, which is made by code and not
                    // by the user.
                    playerInfoFragment.infoLayer.scrollTracking = false;
                    playerInfoFragment.infoLayer.mRecyclerView.scrollBy(0, view.getTop() - scrollY);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void scrollCommentList() {
        // Any missing fragment, list or layout manager makes this a no-op.
        if (interactPlayerFragment == null || commentListFragment == null ||
                commentListFragment.recyclerView == null ||
                commentListFragment.mLayoutManager == null) {
            return;
        }
        calculateStartY();
        int scrollY = commentContainer.getHeight() + ((int) commentContainer.getY()) - headerOffset;
        View view = commentListFragment.mLayoutManager.findViewByPosition(1);
        if (view != null) {
            commentListFragment.scrollTracking = false;
            // The distance is kept in mScrollY before scrolling; a positive value moves the list
            // up by that many pixels.
            commentListFragment.mScrollY = view.getTop() - scrollY;
            commentListFragment.recyclerView.scrollBy(0, commentListFragment.mScrollY);
        }
    }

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
     * Static with a weak reference for the same reason; new Handler() ties onChange delivery to
     * the looper of the thread that creates it.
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
                final InteractVodActivity activity = activityRef.get();
                // Changes caused by this observer itself are ignored.
                if (activity != null && !selfChange) {
                    // The current screen brightness is copied to the window; any failure is logged
                    // and not rethrown.
                    try {
                        ScreenUtil.setWindowBrightness(activity, ScreenUtil.getScreenBrightness(activity));
                    } catch (Exception e) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", e);
                    }
                }
            }
        }
    }
}
