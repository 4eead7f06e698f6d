package com.cyvenor.ui.player;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.bean.CreditsBubbleEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.event.VodEvent;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.touping.DLNAManager;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.widget.VerticalPageView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import com.cyvenor.ui.player.chatroom.controller.ChatRoomController;
import com.cyvenor.ui.videoclips.report.NoahCreditsHelper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

public class PlayerFragment extends RootFragment implements PlayerCenter.ExternalMsgHandler, PlayerDetailCallback,FullScreenDownloadListFragment.RemoveListener {
    private static JoinPoint.StaticPart ajc$tjp_49 = null;
    private static JoinPoint.StaticPart ajc$tjp_50 = null;
    private static JoinPoint.StaticPart ajc$tjp_51 = null;
    private static JoinPoint.StaticPart ajc$tjp_52 = null;
    private static JoinPoint.StaticPart ajc$tjp_53 = null;
    private static JoinPoint.StaticPart ajc$tjp_54 = null;
    private static JoinPoint.StaticPart ajc$tjp_55 = null;
    private static JoinPoint.StaticPart ajc$tjp_56 = null;
    private static JoinPoint.StaticPart ajc$tjp_57 = null;
    private static JoinPoint.StaticPart ajc$tjp_58 = null;
    private static JoinPoint.StaticPart ajc$tjp_59 = null;
    private static JoinPoint.StaticPart ajc$tjp_60 = null;
    private static JoinPoint.StaticPart ajc$tjp_61 = null;
    private static JoinPoint.StaticPart ajc$tjp_62 = null;
    private static JoinPoint.StaticPart ajc$tjp_63 = null;
    private static JoinPoint.StaticPart ajc$tjp_64 = null;
    public PlayerCenter playerCenter;
    public VerticalPageView verticalPageView;
    private boolean isHeightLocked;
    private DeviceListHorizontalPanel deviceListPanel;
    private DLNALayer dlnaLayer;
    ControlLayer mControlLayer;
    public PlayerLayer mPlayerLayer;
    /**
     * Value passed to sendPVsource each time the DLNA device panel closes.
     */
    public String mCpn = "40";

    @WithTryCatchRuntime
    public void updateTopPlayStatus(boolean requirePlaying) {
        // The body runs through LibTryCatchRuntimeAspect.excuteWithTryCatch. Any Throwable that
        // still escapes passes through rethrow$ unchanged, so this method can omit a throws
        // clause. Wrappers that declare "throws Throwable" skip the catch.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_49, this, this, Conversions.booleanObject(requirePlaying));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(requirePlaying), joinPoint};
            aspect.excuteWithTryCatch(new UpdateTopPlayStatusClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // True when playback may go on without the mobile-data warning.
    private static final boolean needNonWifiWarning_aroundBody12(PlayerFragment outerClass, JoinPoint joinPoint) {
        // Example: on mobile data with the warning setting on and only partial free flow, this is
        // true only when the current definition equals mFreeTargetDefinition and mVideoFreeUrl is
        // non-empty. A different definition or an empty free URL gives false.
        return !NetworkUtil.isMobileNetworkActive() || !PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true) ||
                DownloadHelper.isFullFreeFlow() || (DownloadHelper.isPartialFreeFlow() &&
                (
                        (outerClass.mPlayerLayer.mPlayerData.mFreeTargetDefinition == outerClass.mPlayerLayer.mPlayerData.mCurrentDefinition) &&
                                !TextUtils.isEmpty(outerClass.mPlayerLayer.mPlayerData.mVideoFreeUrl)
                ));
    }

    @WithTryCatchRuntime
    public boolean isFree() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_50, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new IsViewFromObjectClosure(args).linkClosureAndJoinPoint(69648)));
    }

    private static final void updateFullscreenFlag_aroundBody16(PlayerFragment outerClass, boolean isFullScreen, JoinPoint joinPoint) {
        // Only clears FLAG_FULLSCREEN and never sets it. getActivity() is null while the fragment
        // is detached.
        if (!isFullScreen && outerClass.getActivity() != null) {
            outerClass.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void orientationChange(boolean isOrientationLand) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_51, this, this, Conversions.booleanObject(isOrientationLand));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isOrientationLand), joinPoint};
            aspect.excuteWithTryCatch(new InitViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void attachDlnaPanel_aroundBody20(PlayerFragment outerClass, DeviceListHorizontalPanel devicePanel, DLNALayer dlnaLayer, JoinPoint joinPoint) {
        // Both fields are stored before the transaction. The dismiss listener and removeDlnaPanel
        // read them later and set deviceListPanel back to null.
        outerClass.deviceListPanel = devicePanel;
        outerClass.dlnaLayer = dlnaLayer;

        FragmentManager fm = outerClass.getChildFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The listener uses the dlnaLayer parameter, not the field. A later attach that replaces
        // the field does not change which layer this panel notifies.
        outerClass.deviceListPanel.setPanelDismissListener(new DeviceListHorizontalPanel.PanelDismissListener() {
            @Override
            public void PanelDismiss() {
                if (outerClass.deviceListPanel != null)
                    outerClass.deviceListPanel.hide();
                outerClass.deviceListPanel = null;
                if (dlnaLayer != null)
                    dlnaLayer.onDLNADevicePanelDismiss();
                if (outerClass.mPlayerLayer.mPlayerData.mVodReportProxy != null)
                    outerClass.mPlayerLayer.mPlayerData.mVodReportProxy.sendPVsource(outerClass.mCpn);
            }
        });
        fragmentTransaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        // replace removes whatever fragment currently sits in flContainer.
        fragmentTransaction.replace(com.rallerel.imgo.activity.R.id.flContainer, outerClass.deviceListPanel);
        // commitAllowingStateLoss does not throw after onSaveInstanceState. The panel change may
        // then be lost if the fragment state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    public void showDLNAHorizontalPanelFragment(DeviceListHorizontalPanel devicePanel, DLNALayer dlnaLayer) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_52, this, this, devicePanel, dlnaLayer);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, devicePanel, dlnaLayer, joinPoint};
        aspect.excuteWithTryCatch(new GetPageNumClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void removeDlnaPanel_aroundBody24(PlayerFragment outerClass, JoinPoint joinPoint) throws Throwable {
        // Returns without action when the activity is gone or finishing, or when there is no
        // visible panel. Because deviceListPanel is nulled below, a second call is a no-op.
        if (outerClass.getActivity() == null || outerClass.getActivity().isFinishing() || outerClass.deviceListPanel == null || !outerClass.deviceListPanel.isVisible()) {
            return;
        }

        FragmentManager fm = outerClass.getChildFragmentManager();

        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(com.rallerel.imgo.activity.R.anim.fragment_slide_in_right, com.rallerel.imgo.activity.R.anim.fragment_slide_out_left);
        // The commit is asynchronous, so hide() and the teardown below run before the removal
        // takes effect.
        fragmentTransaction.remove(outerClass.deviceListPanel);
        fragmentTransaction.commitAllowingStateLoss();
        outerClass.deviceListPanel.hide();
        outerClass.deviceListPanel = null;
        if (outerClass.dlnaLayer != null)
            outerClass.dlnaLayer.onDLNADevicePanelDismiss();
        // mPlayerLayer and its mPlayerData are dereferenced without a check. Only the report proxy
        // may be null.
        if (outerClass.mPlayerLayer.mPlayerData.mVodReportProxy != null)
            outerClass.mPlayerLayer.mPlayerData.mVodReportProxy.sendPVsource(outerClass.mCpn);
    }

    @WithTryCatchRuntime
    final void hideDLNAHorizontalPanelFragment() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_53, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new ChangeBarrageClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final int readDefinition_aroundBody28(PlayerFragment outerClass, JoinPoint joinPoint) {
        return outerClass.mPlayerLayer.mPlayerData.mCurrentDefinition;
    }

    @WithTryCatchRuntime
    public int getDefinition() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_54, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new InstantiateItemClosure(args).linkClosureAndJoinPoint(69648)));
    }

    /**
     * Returns "" when no player exists yet, rather than null.
     */
    private static final String readPlayerVersion_aroundBody32(PlayerFragment outerClass, JoinPoint joinPoint) {
        return outerClass.mPlayerLayer.mImgoPlayer == null ? "" : outerClass.mPlayerLayer.mImgoPlayer.getPlayerVersion();
    }

    @WithTryCatchRuntime
    public String getPlayerVersion() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_55, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        return (String) aspect.excuteWithTryCatch(new DestroyItemClosure(args).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void requestFloatAd() {
    }

    /**
     * Events that arrive after destruction, or that are not VodEvent, are dropped. Event 1
     * forwards the bubble data to "control", event 2 sends a click message to "player", and other
     * codes are ignored.
     */
    private static final void handleVodEvent_aroundBody4(PlayerFragment outerClass, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        if (outerClass.isDestroyed())
            return;
        if (!(event instanceof VodEvent))
            return;
        switch (event.getEvent()) {
            case 1:
                CreditsBubbleEntity.DataBean.BarrageBubbleBean para = ((VodEvent) event).data;
                MsgEntity msgEntity = new MsgEntity("request_credits_barrage_bubble", para);
                outerClass.playerCenter.dispatchMsgFromOutSide(msgEntity, "control", null);
                break;
            case 2:
                MsgEntity entity = new MsgEntity("click_comment_bubble");
                outerClass.playerCenter.dispatchMsgFromOutSide(entity, "player", null);
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_56, this, this, event);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, event, joinPoint};
            aspect.excuteWithTryCatch(new CloseEntranceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The orientation lock is always set. The screen lock and the page view lock are set only when
     * isScreenLock is true. The root view is told to lock either way.
     */
    private static final void lockScreen_aroundBody40(PlayerFragment outerClass, boolean isScreenLock, JoinPoint joinPoint) throws Throwable {
        outerClass.mPlayerLayer.mPlayerData.isOrientationLocked = true;
        if (isScreenLock) {
            outerClass.mPlayerLayer.mPlayerData.isScreenLocked = true;
            outerClass.verticalPageView.setLocked(true);
        }
        outerClass.playerCenter.mRootView.lockScreen();
    }

    @WithTryCatchRuntime
    public void lockScreen(boolean isScreenLock) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_57, this, this, Conversions.booleanObject(isScreenLock));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(isScreenLock), joinPoint};
            aspect.excuteWithTryCatch(new LockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * With unLockOrientation true, both locks are cleared. With false, the orientation lock is
     * cleared only if the screen is not locked. So a screen lock survives an orientation-only
     * unlock: lockScreen(true) then unLockScreen(false) changes nothing, and unLockScreen(true)
     * releases both.
     */
    private static final void unLockScreen_aroundBody44(PlayerFragment outerClass, boolean unLockOrientation, JoinPoint joinPoint) throws Throwable {
        if (unLockOrientation || !outerClass.mPlayerLayer.mPlayerData.isScreenLocked) {
            outerClass.mPlayerLayer.mPlayerData.isOrientationLocked = false;
            if (unLockOrientation) {
                outerClass.mPlayerLayer.mPlayerData.isScreenLocked = false;
                outerClass.verticalPageView.setLocked(false);
            }
            outerClass.playerCenter.mRootView.unlockScreen();
        }
    }

    @WithTryCatchRuntime
    public void unLockScreen(boolean unLockOrientation) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_58, this, this, Conversions.booleanObject(unLockOrientation));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(unLockOrientation), joinPoint};
            aspect.excuteWithTryCatch(new UnlockScreenClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static final void stopDLNA_aroundBody48(PlayerFragment outerClass, JoinPoint joinPoint) {
        outerClass.mPlayerLayer.stopDLNA(false);
    }

    @Override
    @WithTryCatchRuntime
    public void stopDLNA() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_59, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new StopDlnaClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void isLoading(boolean isLoading) {
        // The loading state is kept as isHeightLocked.
        isHeightLocked = isLoading;
    }

    private static final void backToFront_aroundBody52(PlayerFragment outerClass, JoinPoint joinPoint) throws Throwable {
        // Skips the call when player data is not yet set. mPlayerLayer itself is assumed non-null.
        if (outerClass.mPlayerLayer.mPlayerData != null) {
            outerClass.mPlayerLayer.mPlayerData.backToFront();
        }
    }

    @WithTryCatchRuntime
    public void backToFront() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_60, this, this);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, joinPoint};
        aspect.excuteWithTryCatch(new BackToFrontClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * A null videoInfo throws here. An empty id or "0" skips the room request.
     */
    private static final void loadChatRoomInfo_aroundBody56(final PlayerFragment outerClass, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint) {
        String vid = videoInfo.videoId;
        if (TextUtils.isEmpty(vid) || "0".equals(vid))
            return;

        ChatRoomController controller = new ChatRoomController(outerClass.getContext());
        controller.requestRoomInfo(vid, 1, new ChatRoomController.ChatRoomExtHandler() {
            @Override
            public void onResponseSuccess(String vId, String rId) {
                // The response can arrive after the fragment is gone, so destroyed fragments
                // ignore it.
                if (outerClass.isDestroyed())
                    return;
                outerClass.updateChatRoomEntry(rId);
            }
        });
    }

    @WithTryCatchRuntime
    private void loadChatRoomInfo(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_61, this, this, videoInfo);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, videoInfo, joinPoint};
        aspect.excuteWithTryCatch(new LoadChatRoomInfoClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Both data objects hold the new room id before the message is dispatched, so the control side
     * reads the updated value.
     */
    private static final void updateChatRoomEntry_aroundBody60(PlayerFragment outerClass, String chatRoomId, JoinPoint joinPoint) {
        outerClass.mControlLayer.mControlData.mChatRoomId = chatRoomId;
        outerClass.mPlayerLayer.mPlayerData.mRoomId = chatRoomId;
        MsgEntity msgEntity = new MsgEntity("update_chatroom_entry");
        outerClass.playerCenter.dispatchMsg(outerClass.mPlayerLayer, msgEntity, "control", null);
    }

    @WithTryCatchRuntime
    final void updateChatRoomEntry(String chatRoomId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_62, this, this, chatRoomId);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, chatRoomId, joinPoint};
            aspect.excuteWithTryCatch(new UpdateChatRoomEntryClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @WithTryCatchRuntime
    private void checkNoahCredits(PlayerInfoEntity.VideoInfo videoInfo) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_63, this, this, videoInfo);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, videoInfo, joinPoint};
        aspect.excuteWithTryCatch(new ShowBigGiftViewClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void notifyNoahVideoStart_aroundBody68(PlayerFragment outerClass, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint) {
        // onVideoStart is reported only when assetSource is "3". A null videoInfo is ignored.
        if (videoInfo != null && "3".equals(videoInfo.assetSource)) {
            NoahCreditsHelper.getInstance().onVideoStart();
        }
    }

    @Override
    public void showPreview(String url, String title) {
    }

    private static final boolean isDLNAing_aroundBody72(PlayerFragment outerClass, JoinPoint joinPoint) {
        return DLNAManager.getInstance().isDLNAing();
    }

    @Override
    @WithTryCatchRuntime
    public boolean isDLNAing() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_64, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new IsDlnaingClosure(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public void clearCommentAd() {
    }

    /**
     * Generic sneaky rethrow. T is erased, so the cast is never checked and any Throwable, checked
     * or not, leaves unwrapped. The RuntimeException return type exists only so callers can write
     * "throw rethrow$(...)" and satisfy the compiler; the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Resizes the video when the multi-window state of the host changes.
    private static class WindowModeCallback extends MultiWindowManager.AbstractMultiWindowModeCallback {
        WeakReference<PlayerFragment> mWr;

        WindowModeCallback(PlayerFragment fragment) {
            mWr = new WeakReference<>(fragment);
        }

        PlayerFragment getFragment() {
            return mWr != null ? mWr.get() : null;
        }

        @Override
        public void onEnterMultiWindowMode() {
            PlayerFragment fragment = getFragment();
            // Resizing requires a message dispatcher. Without one, entering multi-window changes
            // nothing.
            if (fragment != null && fragment.mPlayerLayer.mMsgDispatcher != null) {
                MultiWindowManager.getInstance().notifyChangeVideoSizeByAuto(fragment.mPlayerLayer.mMsgDispatcher);
            }
        }

        @Override
        public void onQuitMultiWindowMode() {
            PlayerFragment fragment = getFragment();
            if (fragment != null) {
                fragment.quitMultiWindow();
            }
        }

        @Override
        public void onConfigurationChanged() {
            PlayerFragment fragment = getFragment();
            if (fragment != null) {
                MultiWindowManager.getInstance().notifyChangeVideoSizeWithSameState(fragment.mPlayerLayer.mMsgDispatcher);
            }
        }
    }

    /**
     * Lets code outside the overriding method reach the RootFragment lifecycle implementation,
     * which "super." allows only from inside this class.
     */
    private void super$onStart() {
        super.onStart();
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
