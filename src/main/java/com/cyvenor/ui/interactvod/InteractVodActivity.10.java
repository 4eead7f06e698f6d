package com.cyvenor.ui.interactvod;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.redpacket.RedPacketEvent;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.handler.ScreenOrientationHandler;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerInfoFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;

import java.lang.ref.WeakReference;
import java.util.List;

@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack,
        PlayerCallback, DownloadListFragment.DownloadListCallback, PlayerDetailHost, InfoRender.InfoActionListener {


    @SaveState
    public InteractPlayerFragment interactPlayerFragment;
    @SaveState
    public PlayerInfoFragment playerInfoFragment;
    @SaveState
    CommentListFragment commentListFragment;

    ViewPager viewPager;
    private FrameLayout floatContainer;
    private int headerOffset;

    @SaveState
    String mClipId = "";
    @SaveState
    String mPlId = "";

    LinearLayout bottomBar;


    private long mCreateTime;
    private boolean isFirstFocus = true;
    private FrameLayout mFlPlayerContainer;

    int currentIndex = Configuration.ORIENTATION_PORTRAIT;
    public VodReportProxy mVodReportProxy;

    private Fragment currentFragment;
    /**
     * This is a static class holding only a weak reference, so it does not keep the activity
     * alive. Once the activity is collected, the callback does nothing.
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
    public class H5CloseCallback extends H5LifeCycleImpl{
        WeakReference<InteractVodActivity> mWeakReference;

        private H5CloseCallback(InteractVodActivity InteractVodActivity) {
            mWeakReference = new WeakReference<InteractVodActivity>(InteractVodActivity);
        }

        @Override
        public void onCloseH5() {
            hideFragment(webViewFragment);
        }

    }

    private static class BrightnessObserver extends ContentObserver {
        private WeakReference<InteractVodActivity> activityRef;

        BrightnessObserver(InteractVodActivity activity) {
            // The Handler binds to the looper of the constructing thread, so the observer must be
            // created on a thread that has one.
            super(new Handler());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (activityRef != null) {
                InteractVodActivity activity = activityRef.get();
                // Self-triggered changes are ignored. Failures while reading or applying
                // brightness are logged and swallowed.
                if (activity != null && !selfChange) {
                    try {
                        ScreenUtil.setWindowBrightness(activity, ScreenUtil.getScreenBrightness(activity));
                    } catch (Exception e) {
                        Log.e("InteractVodActivity", "BrightnessContentObserver onChange: ", e);
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void loadMoreSelection(int forward, boolean loadFromBottom, int selectionPosition) {
        if (interactPlayerFragment != null) {
            interactPlayerFragment.loadMoreSelection(forward, loadFromBottom, selectionPosition);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void selectionMoreData(List<PlayerVideoBean> playerVideoBeans, int position, boolean isForward, int selectionPosition) {
        if (interactPlayerFragment != null) {
            interactPlayerFragment.selectionMoreData(playerVideoBeans, position, isForward, selectionPosition);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void requestBannerAd() {
        if (playerInfoFragment != null) {
            playerInfoFragment.requestBannerAd();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void scroll(LinearLayoutManagerWrapper layoutManager, int scrollDy) {

    }

    @Override
    public void infoScroll() {

    }

    @Override
    public void finishSelf() {
        interactPlayerFragment.finishSelf();
    }

    @WithTryCatchRuntime
    final void calculateStartY() {
        float paddingY = viewPager.getY();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        // The offset is the status bar height only when the pager's Y equals it exactly; otherwise
        // it is 0. For example, Y 72.0 with a 72 px bar gives 72, and Y 0 gives 0.
        headerOffset = paddingY == statusBarHeight ? statusBarHeight : 0;
    }

    @WithTryCatchRuntime
    @Override
    public void playFeed(PlayerVideoBean feed) {
        if (playerInfoFragment != null) {
            playerInfoFragment.playFeed(feed);
        }
    }

    @WithTryCatchRuntime
    public String getClipid() throws Throwable {
        if (playerInfoFragment != null && playerInfoFragment.infoData != null) {
            return playerInfoFragment.infoData.mClipId;
        }

        // "0" is returned until info data has loaded.
        return  "0";
    }
    @WithTryCatchRuntime
    public String getPlid() throws Throwable {
        if (playerInfoFragment != null && playerInfoFragment.infoData != null) {
            return playerInfoFragment.infoData.mPlId;
        }
        // Same "0" fallback as getClipid.
        return  "0";    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Later lines dereference playerInfoFragment, commentListFragment, their infoData and
        // infoLayer, mFlPlayerContainer and viewPager with no null checks. They rely on this early
        // return when the config is null or fragmentProtect() is true.
        if (newConfig == null || fragmentProtect()) {
            return;
        }
        // currentIndex holds a Configuration orientation constant, not a pager index.
        currentIndex = newConfig.orientation;
        playerInfoFragment.infoLayer.scrollTracking = false;
        commentListFragment.scrollTracking = false;
        playerInfoFragment.infoData.resetOrientationState();
        playerInfoFragment.infoData.screenOrientationChanged();
        // The runnable is posted rather than run inline, so it executes after this callback
        // returns.
        mFlPlayerContainer.post(new PlayerContainerRunnable(this));
        floatContainer.requestLayout();
        // Landscape hides whatever fragment is current, plus the bottom bar. Portrait hides only a
        // web view fragment. The bottom bar shows only on pager page 1; on other pages the info
        // layer decides about the send-comment entry.
        if (currentIndex == Configuration.ORIENTATION_LANDSCAPE){
            hideFragment(currentFragment);
            bottomBar.setVisibility(View.GONE);
        }else if (currentIndex == Configuration.ORIENTATION_PORTRAIT){
            if (currentFragment instanceof WebViewFragment) {
                hideFragment(currentFragment);
            }
            if (viewPager.getCurrentItem() == 1){
                bottomBar.setVisibility(View.VISIBLE);
            }else {
                playerInfoFragment.infoLayer.showOrHideSendComment();
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen state is reapplied on every focus gain from the player fragment's current
        // state. This assumes interactPlayerFragment is set.
        if (hasFocus) {
            ScreenOrientationHandler sHandler = (ScreenOrientationHandler) PermissionHelper
                    .obtain(this, 3);
            sHandler.setFullScreen(this, this.interactPlayerFragment.isFullScreen());
        }
        // This block runs on the first focus callback only, whether focus was gained or lost. If
        // that first callback is a focus loss, no startup time is ever reported.
        if (isFirstFocus) {
            if (hasFocus) {
                long time = System.currentTimeMillis() - mCreateTime;
                // Only a delay in the open range (0, 20000) ms is reported. For example, created
                // at 1000 and focused at 1850 sends 850. The upper bound also keeps the int cast
                // exact.
                if (time > 0 && time < 20000) {
                    if (mVodReportProxy != null)
                        mVodReportProxy.stTime("st", "1", (int) time);
                }
            }
            isFirstFocus = false;
            mCreateTime = 0;
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @WithTryCatchRuntime
    @Override
    public void backToFront() {
        MLog.i("00", "InteractVodActivity", "backToFront");
        super.backToFront();
        if (fragmentProtect()) {
            return;
        }
        interactPlayerFragment.backToFront();
        // Page 0 resumes the info fragment. Any other page only reports comment exposure with 1.
        if (viewPager.getCurrentItem() == 0){
            playerInfoFragment.backToFront();
        }else {
            commentListFragment.reportExposure(1);
        }
    }

    @Override
    public void vodVipButtonClick(String status, String vClipId) {

    }

    @WithTryCatchRuntime
    @Override
    public String getPlayerVersion() {
        return ImgoPlayer.getVersion();
    }

    @WithTryCatchRuntime
    @Override
    public int getCurrentDefinition() {
        // Returns 0 when there is no player fragment.
        return interactPlayerFragment == null ?  0 : interactPlayerFragment.getDefinition();

    }
    @Override
    public void gotoVipHalfWebView(final String vipUrl) {
        showHalfWebViewFragment(vipUrl,null);
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 19) {
            // An empty result array, as on a cancelled request, counts as a denial. Only the first
            // result is checked.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        } else if (requestCode == 4128) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        super.onEventMessage(event);
        if (fragmentProtect()) {
            return;
        }
        if (event instanceof RedPacketEvent) {
            // Only String payloads are handled. Code 1 opens a half-screen web view here, code 2
            // starts a separate web activity, and other codes are ignored.
            if (event.obj instanceof String) {
                switch (event.getEvent()) {
                    case 1:
                        showHalfWebViewFragment(event.obj.toString(),null);
                        break;
                    case 2:
                        WebActivity.startWebActivity(this, event.obj.toString());
                        break;
                }
            }
        } else if (event instanceof CommentEvent) {
            CommentEvent commentEvent = (CommentEvent) event;
            // Only codes 3, 4 and 5 are handled. For a reply, the position is passed as a string.
            switch (event.getEvent()) {
                case 3:
                    popSendCommentFragment(commentEvent.subjectId, commentEvent.shouldShowTopicEntry);
                    break;
                case 4:
                    popReplyCommentFragment(String.valueOf(commentEvent.pos), commentEvent.mComment, commentEvent.type);
                    break;
                case 5:
                    popCommentPicFragment(commentEvent.urls, commentEvent.pos);
                    break;
            }
        }
    }

    @Override
    public void showInfoLoading() {

    }

    @WithTryCatchRuntime
    @Override
    public void stopDLNA() {
        if (interactPlayerFragment != null) {
            interactPlayerFragment.stopDLNA();
        }
    }

    @WithTryCatchRuntime
    public void showInfoFloat(View view, final AnimationUtil.BaseAnimCallBack listener) {
        // The view is attached before the animation starts. It slides from the screen height up to
        // the placeholder height over 300 ms.
        int placeHolderHeight = setPlaceHolderHeight();


        ViewUtils.addFullView(floatContainer, view);
        view.startAnimation(
                AnimationUtil.getTranslateAnimation(
                        0.f, 0.f,
                        ScreenUtil.getScreenHeight(this),
                        placeHolderHeight,
                        300, listener));
    }

    @WithTryCatchRuntime
    public void hideInfoFloat(final View view, final AnimationUtil.BaseAnimCallBack listener) {
        // This reverses showInfoFloat, sliding from the placeholder height down to the screen
        // height over 300 ms.
        int placeHolderHeight = setPlaceHolderHeight();
        view.startAnimation(
                AnimationUtil.getTranslateAnimation(
                        0.f, 0.f,
                        placeHolderHeight,
                        ScreenUtil.getScreenHeight(this),
                        300,
                        listener));
    }

}
