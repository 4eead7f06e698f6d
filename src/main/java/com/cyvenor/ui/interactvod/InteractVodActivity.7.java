package com.cyvenor.ui.interactvod;

import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.AdReportProxy;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.utils.VodTrafficStats;
import com.cyvenor.common.utils.PageExitHelper;
import com.cyvenor.config.AppConfigManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.PlayerInfoFragment;
import com.cyvenor.ui.player.VodTabProvider;
import com.cyvenor.ui.player.detail.comment.CommentInfoView;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Desc: 点播页面
 */
@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoRenderCallback {
    private static final int MSG_SHOW_SHARE_DIALOG = 2;
    private static final int MSG_LAYOUT_COMMENT_RV = 3;
    private static final int MSG_LOGIN_FINISH = 17;
    private static final String FPN_FROM_IMMERSIVE = "1101";
    private static final String FPN_FROM_OFFLINE = "43";
    private boolean fromImmersive;
    private boolean isFromOffline;

    @SaveState
    public InteractPlayerFragment interactPlayerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    public VodReportProxy mVodReportProxy;
    /**
     * 广告上报代理
     */
    public AdReportProxy mAdReportProxy;
    @SaveState
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    private long mCommentId;

    @SaveState
    CommentListFragment commentListFragment;

    @SaveState
    String mVideoId = "";
    @SaveState
    String mPlId = "";
    @SaveState
    String mClipId = "";

    VodTabProvider vodTabProvider;
    ViewPager viewPager;
    private LinearLayout commentContainer;
    CommentInfoView commentInfoView;
    CommentData commentData;

    private boolean commentsLoaded;

    private Fragment currentFragment;
    private boolean isFirstFocus = true;
    private String mFpa;
    private String mModuleid;
    private String mDateNo;
    private long mCreateTime;

    private String ivpHash;
    private int mPlayMillis;

    private ContentObserver brightnessObserver = new BrightnessObserver(this);


    @Override
    public VodReportProxy getVodReportProxy() {
        // When no proxy has been assigned, a new one tagged "v_interactPlay" is built on every
        // call and never stored. Nothing set on it carries over to the next call.
        VodReportProxy proxy = mVodReportProxy;
        if (proxy == null) {
            proxy = new VodReportProxy(null);
            proxy.setCntp("v_interactPlay");
            proxy.setJumpFromExternal(false);
        }
        return proxy;
    }

    @Override
    public AdReportProxy getAdReportProxy() {
        // Like the VOD proxy, a missing ad proxy is replaced by a fresh throwaway instance on each
        // call rather than cached.
        if (mAdReportProxy == null) {
            return new AdReportProxy(null);
        }
        return mAdReportProxy;
    }

    @Override
    @WithTryCatchRuntime
    public void setCommentCount(int count) {
        if (vodTabProvider != null) {
            vodTabProvider.count(count);
        }
    }

    @WithTryCatchRuntime
    public void scrollCommentRv() {
        if (commentListFragment != null) {
            // Measured height is 0 until the container has been through a layout pass.
            commentListFragment.setOffset(commentContainer.getMeasuredHeight());
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_SHOW_SHARE_DIALOG:
                showShareDialog();
                break;
            case MSG_LAYOUT_COMMENT_RV:
                if (commentListFragment != null) {
                    commentListFragment.setOffset(commentContainer.getMeasuredHeight());
                }
                break;
            case MSG_LOGIN_FINISH:
                refreshAvatar();
                break;
            default:
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    @WithTryCatchRuntime
    protected void onIntentAction(@android.support.annotation.NonNull Intent intent, @Nullable Bundle savedInstanceState) {
        mVideoId = intent.getStringExtra("videoid");
        mPlId = intent.getStringExtra("plid");
        mClipId = intent.getStringExtra("clipid");
        ivpHash = intent.getStringExtra("ivphash");
        mPlayMillis = intent.getIntExtra("play_millis", 0);
        mCommentId = intent.getLongExtra("comment_id", 0L);
        commentsLoaded = intent.getBooleanExtra("pop_comment_info", false);
        mFpa = intent.getStringExtra("report_fpa");
        mModuleid = intent.getStringExtra("moduleid");
        mDateNo = intent.getStringExtra("datano");
        // The series fpn is copied from the current pv fpn before this intent's own fpn is read.
        ReportParamsManager.getInstance().seriesFpn = ReportParamsManager.getInstance().pvFpn;
        String fpn = intent.getStringExtra("report_fpn");
        // Only one flag is set: "1101" marks immersive entry, "43" marks offline entry, and any
        // other value sets neither.
        if (FPN_FROM_IMMERSIVE.equals(fpn)) {
            fromImmersive = true;
        } else if (FPN_FROM_OFFLINE.equals(fpn)) {
            isFromOffline = true;
        }
        MLog.i("00", "InteractVodActivity", "onIntentAction: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
    }

    @Override
    @WithTryCatchRuntime
    protected void onNewIntent(Intent intent) {
        // A non-empty "url" extra only opens the half-screen web view. The current video ids and
        // the player stay untouched in that case.
        final String url = intent.getStringExtra("url");
        if (!StringUtils.isEmpty(url)) {
            showHalfWebViewFragment(url, null);
        } else if (fragmentProtect()) {
            return;
        } else {
            final String vid = intent.getStringExtra("videoid");
            final String pid = intent.getStringExtra("plid");
            final String cid = intent.getStringExtra("clipid");
            final String hash = intent.getStringExtra("ivphash");
            final Long commentId = intent.getLongExtra("comment_id", 0L);
            // A comment id of 0, the default when the extra is absent, leaves the pager where it
            // is. Any positive id moves it to item 1.
            if (commentId > 0L) {
                viewPager.setCurrentItem(1);
                CommentReportHelper.commentEnter();
                if (intent.getBooleanExtra("pop_comment_info", false)) {
                    commentData.isPopInfo = true;
                    commentData.outerCommentId = commentId;
                    showCommentInfoFromOuter();
                }
            }
            // The player reloads only when at least one of the three ids differs. Re-sending the
            // same video keeps playback as is.
            if (!compareIdStr(mVideoId, vid) || !compareIdStr(mPlId, pid) || !compareIdStr(mClipId, cid)) {
                mVideoId = vid;
                mPlId = pid;
                mClipId = cid;
                ivpHash = hash;

                MLog.i("00", "InteractVodActivity", "onNewIntent: vid=" + mVideoId + ", pid=" + mPlId + ", cid=" + mClipId);
                interactPlayerFragment.loadVideoWithHash(mVideoId, mClipId, ivpHash);
                // String.valueOf on a null id passes the four-character string "null", not null.
                playerInfoFragment.videoInfo(String.valueOf(mVideoId), String.valueOf(mClipId), String.valueOf(mPlId), -1, -1);
            }

        }
    }

    @WithTryCatchRuntime
    private boolean compareIdStr(String srcId, String targetId) {
        // Two nulls count as equal. A null target never matches a non-null source.
        return targetId == null ? srcId == null : targetId.equals(srcId);
    }

    @Override
    @WithTryCatchRuntime
    protected void onStart() {
        super.onStart();
        AppConfigManager.refresh();
        // Registered here and unregistered in onStop, so brightness changes are followed only
        // while the page is visible.
        ScreenUtil.registerBrightnessObserver(this, brightnessObserver);
    }

    @Override
    @WithTryCatchRuntime
    protected void onResume() {
        super.onResume();
        MLog.i("00", "InteractVodActivity", "onResume");
        // A page PV is sent on every resume. The play PV also needs video info, so it is skipped
        // until mVideoInfo is set.
        OldPvReportCompat.sendNewPvData("v_interactPlay", mVideoId);
        if (mVideoInfo != null) {
            reportPlayPv(mVideoInfo);
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onPause() {
        super.onPause();
        MLog.i("00", "InteractVodActivity", "onPause");
        isFirstFocus = false;
        mCreateTime = 0L;
        // The key joins the class name and hashCode, so each activity instance reports its own
        // stay time.
        StayTimeReporter.getReporter().pageExit(this.getClass().getSimpleName() + hashCode(), "8121", "");
    }

    @Override
    @WithTryCatchRuntime
    protected void onStop() {
        super.onStop();
        MLog.i("00", "InteractVodActivity", "onStop");
        VodTrafficStats.save();
        ScreenUtil.unregisterBrightnessObserver(this, brightnessObserver);
    }

    @Override
    public void onBackPressed() {
        MLog.d("00", "InteractVodActivity", "onBackPressed()");
        // Back is offered to each layer in this order, and the first one that handles it ends the
        // method. The report proxies are told, and the activity closes, only when nothing consumed
        // it. Exceptions are swallowed so back handling cannot crash the page.
        try {
            if (fragmentProtect()) {
                return;
            }

            if (true == interactPlayerFragment.backPressed()) {
                return;
            }

            if (playerInfoFragment.backPressed())
                return;

            if (currentFragment != null && currentFragment.isAdded()) {
                hideFragment(currentFragment);
                return;
            }

            if (commentInfoView != null) {
                hideCommentInfoView();
                return;
            }

            if (mVodReportProxy != null) {
                mVodReportProxy.onBackPressed();
            }
            if (mAdReportProxy != null) {
                mAdReportProxy.onBackPressed();
            }
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener holds only a weak reference, but it is still removed here so the session
        // manager stops calling it after destroy.
        SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        sessionListener = null;
        try {
            if (mVodReportProxy != null) {
                mVodReportProxy.finish();
            }
            PageExitHelper.onPageExit();
            if (vodTabProvider != null) {
                vodTabProvider.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void finish() {
        MLog.i("00", "InteractVodActivity", "finish");
        // The report proxy is finished before the activity finishes. The page-exit hook runs after
        // super.finish().
        if (mVodReportProxy != null) {
            mVodReportProxy.finish();
        }
        super.finish();
        PageExitHelper.onPageExit();
    }

    @Nullable
    @WithTryCatchRuntime
    private CategoryBean getStarInfoBean() {
        // Returns the first category whose dataType is 5. Returns null when there is no video
        // info, the list is null or empty, or nothing matches.
        if (mVideoInfo == null || mVideoInfo.categoryList == null || mVideoInfo.categoryList.size() <= 0) {
            return null;
        }
        for (CategoryBean categoryBean : mVideoInfo.categoryList) {
            if (categoryBean.dataType == 5) {
                return categoryBean;
            }
        }
        return null;
    }

    @WithTryCatchRuntime
    private void showShareDialog() {
    }

    private SessionChangeListener sessionListener;

    private static class SessionChangeListener implements SessionManager.OnSessionChangedListener {

        private WeakReference<InteractVodActivity> ref;

        SessionChangeListener(InteractVodActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            // The weak reference keeps a session callback from holding a finished activity. The
            // refresh is posted as MSG_LOGIN_FINISH so refreshAvatar runs through onHandleMessage
            // instead of inside the callback.
            if (null != ref) {
                InteractVodActivity activity = ref.get();
                if (null != activity) {
                    activity.sendMessage(MSG_LOGIN_FINISH);
                }
            }
        }
    }

    public class HalfWebLifeCycle extends H5LifeCycleImpl {
        WeakReference<InteractVodActivity> mWeakReference;

        private HalfWebLifeCycle(InteractVodActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onCloseH5() {
            // Closing the H5 page hides the half-screen web fragment of the enclosing activity.
            InteractVodActivity.this.hideFragment(InteractVodActivity.this.halfWebFragment);
        }
    }

    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> activityRef;

        BrightnessObserver(InteractVodActivity activity) {
            // The Handler binds to the looper of the constructing thread. Because the observer is
            // created in a field initializer, onChange is delivered on the activity's thread.
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (null != activityRef) {
                InteractVodActivity activity = activityRef.get();
                // Changes reported as selfChange are ignored. Otherwise the current system
                // brightness is copied onto this window, and any failure is only logged.
                if (null != activity && !selfChange) {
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
