package com.rallerel.player.control;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.player.barrage.ui.BarrageSettingsDialog;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.AutoStopNotifyView;
import com.rallerel.player.control.view.FreeToastView;
import com.rallerel.player.control.view.PlayerToastView;
import com.rallerel.player.control.view.SeekPreviewWindow;
import com.rallerel.player.control.view.SpeedPlayNotifyView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.utils.ViewUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;

/**
 * 将播放器分层: 这个类定义了控制层,
 * 负责控制界面及各提示视图的显示\隐藏
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {

    public Context mContext;
    public RelativeLayout mControlView;

    public Handler handler;
    public ControlMsgDispatcher mMsgDispatch;
    public ControlData mControlData;

    /**
     * mShowingView is the single slot for the exclusive overlay; mNoneView fills it when nothing
     * is shown, so the slot is never left null after a hide.
     */
    FrameLayout mNoneView;
    FrameLayout mShowingView;
    PlayerToastView mOfflineToastView;
    PlayerToastView mStarPointJumpToastView;
    FreeToastView mFreeToastView;
    SeekPreviewWindow mSeekPreviewWindow;
    SpeedPlayNotifyView mSpeedPlayNotifyView;
    AutoStopNotifyView mAutoStopNotifyView;

    @WithTryCatchRuntime
    public void hideScreenRecordShareView(boolean reason) {
        mMsgDispatch.msg4NetWaitingHide();
        mControlView.setVisibility(View.VISIBLE);
        // Visibility is restored first, and then the current screen mode is applied again.
        internalScreenModeChange(PlayerCenter.sScreenMode);
    }

    @WithTryCatchRuntime
    public void showSpeedPlayNotifyView() {
        // Screen modes 0 and 2 never show this view; the current overlay is left in place in that
        // case.
        if (PlayerCenter.sScreenMode == 0 || PlayerCenter.sScreenMode == 2)
            return;
        ViewUtils.removeView(mControlView, mShowingView);
        mShowingView = mSpeedPlayNotifyView;
        // When the view is already attached it is not added or animated again, so a repeated call
        // does not restart the slide-in.
        if (mShowingView.getParent() == null) {
            mSpeedPlayNotifyView.relayout();
            ViewUtils.addFullView(mControlView, mShowingView);
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(
                    0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        }
        hide();
    }

    @WithTryCatchRuntime
    void hideSpeedPlayNotifyView() {
        // The hide slides the view from 0 to the screen height and only empties the slot once the
        // animation completes, so the view stays attached while it slides out.
        if (mShowingView instanceof SpeedPlayNotifyView && ViewUtils.isViewAttach(mControlView, mShowingView)) {
            mShowingView.startAnimation(AnimationUtil.getTranslateAnimation(
                    0, 0, 0, ScreenUtil.getScreenHeight(mContext), new AnimationUtil.AnimationListener() {
                        @Override
                        public void onAnimationComplete() {
                            ViewUtils.removeView(mControlView, mShowingView);
                            mShowingView = mNoneView;
                        }

                        @Override
                        public void onAnimationStart() {

                        }
                    }));
        }
    }

    @WithTryCatchRuntime
    final void showSeekPreviewWindow() {
        ViewUtils.removeView(mControlView, mShowingView);
        // A new window is built on every call, so earlier state such as the normal/point flag does
        // not carry over.
        mSeekPreviewWindow = new SeekPreviewWindow(mContext);
        mSeekPreviewWindow.attachToLayer(this);
        mShowingView = mSeekPreviewWindow;
        ViewUtils.addFullView(mControlView, mShowingView);
        // Auto-disappear stays off while the preview window is up and is turned back on only by
        // hideSeekPreviewWindow, and only if the slot still holds a SeekPreviewWindow.
        setAutoDisappear(false);
    }

    @WithTryCatchRuntime
    final void hideSeekPreviewWindow() {
        if (mShowingView instanceof SeekPreviewWindow) {
            ViewUtils.removeView(mControlView, mShowingView);
            mShowingView = mNoneView;
            setAutoDisappear(true);
        }
    }

    @WithTryCatchRuntime
    void showAutoStopNotifyView() {
        ViewUtils.removeView(mControlView, mShowingView);
        if (mShowingView == mAutoStopNotifyView)
            return;
        // The view is created once and reused on later calls.
        if (mAutoStopNotifyView == null) {
            mAutoStopNotifyView = new AutoStopNotifyView(mContext, this);
        }
        mAutoStopNotifyView.setTopMargin();
        ViewUtils.addFullView(mControlView, mAutoStopNotifyView);
        mAutoStopNotifyView.isShowed = true;
    }

    @WithTryCatchRuntime
    void hideAutoStopNotifyView() {
        // The view is removed only while its isShowed flag is set.
        if (mAutoStopNotifyView != null && mAutoStopNotifyView.isShowed) {
            ViewUtils.removeView(mControlView, mAutoStopNotifyView);
        }
    }

    @WithTryCatchRuntime
    private void showFreeToastView(boolean fromPause, Object data) {
        // The old toast is removed and rebuilt, so new arguments always replace the previous
        // content. Message 17 hides it after 3000 ms.
        ViewUtils.removeView(mControlView, mFreeToastView);
        mFreeToastView = new FreeToastView(mContext, this, fromPause, data);
        ViewUtils.addFullView(mControlView, mFreeToastView);
        mFreeToastView.startAnimation(AnimationUtil.getTranslateAnimation(
                0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(17, 3000);
    }

    @WithTryCatchRuntime
    private void hideFreeToastView() {
        if (ViewUtils.isViewAttach(mControlView, mFreeToastView)) {
            // The toast slides from 0 down to the screen height and is detached only when the
            // animation completes.
            mFreeToastView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new AnimationUtil.AnimationListener() {
                @Override
                public void onAnimationComplete() {
                    ViewUtils.removeView(mControlView, mFreeToastView);
                }

                @Override
                public void onAnimationStart() {
                }
            }));
        }
    }

    @WithTryCatchRuntime
    private void showOfflineToastView(String tips) {
        // Removing message 18 first restarts the 3000 ms auto-hide when the toast is shown again.
        handler.removeMessages(18);
        ViewUtils.removeView(mControlView, mOfflineToastView);
        mOfflineToastView = new PlayerToastView(mContext, tips);
        ViewUtils.addFullView(mControlView, mOfflineToastView);
        mOfflineToastView.startAnimation(AnimationUtil.getTranslateAnimation(
                0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(18, 3000);
    }

    @WithTryCatchRuntime
    private void hideOfflineToastView() {
        if (ViewUtils.isViewAttach(mControlView, mOfflineToastView)) {
            mOfflineToastView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new AnimationUtil.AnimationListener() {
                @Override
                public void onAnimationComplete() {
                    ViewUtils.removeView(mControlView, mOfflineToastView);
                }

                @Override
                public void onAnimationStart() {
                }
            }));
        }
    }

    @WithTryCatchRuntime
    void showStarPointJumpToastView(String tips) {
        // The star point toast is never shown over an attached offline or free toast.
        if (ViewUtils.isViewAttach(mControlView, mOfflineToastView)
                || ViewUtils.isViewAttach(mControlView, mFreeToastView))
            return;
        // Clearing the pending message first lets a repeated toast restart its full 3000 ms timer
        // instead of being hidden early.
        handler.removeMessages(19);
        ViewUtils.removeView(mControlView, mStarPointJumpToastView);
        mStarPointJumpToastView = new PlayerToastView(mContext, tips);
        ViewUtils.addFullView(mControlView, mStarPointJumpToastView);
        mStarPointJumpToastView.startAnimation(AnimationUtil.getTranslateAnimation(
                0, 0, ScreenUtil.getScreenHeight(mContext), 0, null));
        handler.sendEmptyMessageDelayed(19, 3000);
    }

    @WithTryCatchRuntime
    private void hideStarPointJumpToastView() {
        if (ViewUtils.isViewAttach(mControlView, mStarPointJumpToastView)) {
            mStarPointJumpToastView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, ScreenUtil.getScreenHeight(mContext), new AnimationUtil.AnimationListener() {
                @Override
                public void onAnimationComplete() {
                    ViewUtils.removeView(mControlView, mStarPointJumpToastView);
                }

                @Override
                public void onAnimationStart() {
                }
            }));
        }
    }

    @WithTryCatchRuntime
    final void updateSeekPreviewWindowForNormalSeek(int posMs) {
        if (mSeekPreviewWindow != null) {
            mSeekPreviewWindow.setNormal(true);
            updateSeekPreviewWindow(posMs);
        }
    }

    @WithTryCatchRuntime
    public void updateSeekPreviewWindowForPoint(@NonNull PlayerSourceEntity.PointEntity entity) {
        showSeekPreviewWindow();
        if (mSeekPreviewWindow != null) {
            mSeekPreviewWindow.setNormal(false);
            mSeekPreviewWindow.setPoint(entity);
            // pointStart is in seconds, e.g. 12 becomes 12000 ms.
            updateSeekPreviewWindow(entity.pointStart * 1000);
            // Message 3 is sent 5000 ms after the point preview opens.
            handler.sendEmptyMessageDelayed(3, 5000);

            PVSourceEvent.createEvent(mContext).sendPVData("8129", mControlData.mAuthDataEntity.videoId, mControlData.mAuthDataEntity.fstlvlId);

            ReportManager.awo().reportCv("c_lookspotcontrolpop", "v_play", null);
            String ext1 = "seeid=" + entity.pointId;
            String ext2 = "vid=" + mControlData.mAuthDataEntity.videoId;
            String ext3 = "plid=" + mControlData.mAuthDataEntity.clipId;
            String ext4 = "bdid=" + mControlData.mAuthDataEntity.plId;
            EventClickData clickData = new EventClickData("pfc", String.valueOf(82),
                    ext1 + "&" + ext2 + "&" + ext3 + "&" + ext4);
            ClickEvent.createEvent(mContext).reportData(clickData);
        }
    }

    @WithTryCatchRuntime
    public void seekByClickPointInWindow(PlayerSourceEntity.PointEntity entity) {
        hideSeekPreviewWindow();
        mMsgDispatch.msgPlay();

        // mDragSeekBar stays 1 for 1500 ms after the seek and is then reset to 0 by a callback
        // posted on mControlView.
        mControlData.mDragSeekBar = 1;
        mMsgDispatch.msgSeekTo(entity.pointStart * 1000);
        // Point starts are in seconds; position is kept in milliseconds, e.g. pointStart 75 gives
        // 75000.
        mControlData.position = entity.pointStart * 1000;
        sendShowMessage(5000);
        mControlView.postDelayed(() -> mControlData.mDragSeekBar = 0, 1500);

        String ext1 = "seeid=" + entity.pointId;
        String ext2 = "vid=" + mControlData.mAuthDataEntity.videoId;
        String ext3 = "plid=" + mControlData.mAuthDataEntity.clipId;
        String ext4 = "bdid=" + mControlData.mAuthDataEntity.plId;
        EventClickData clickData = new EventClickData("pfc", String.valueOf(83),
                ext1 + "&" + ext2 + "&" + ext3 + "&" + ext4);
        ClickEvent.createEvent(mContext).reportData(clickData);
    }

    @WithTryCatchRuntime
    private void updateSeekPreviewWindow(int posMs) {
        try {
            // Integer division floors to whole seconds, e.g. 1999 ms looks up second 1. An index
            // of -1 means no preview image covers that second.
            int index = findSeekImage(posMs / 1000);
            if (index == -1) {
                mSeekPreviewWindow.loadError(posMs);
                return;
            }
            // Status 1 shows loading, 2 loads frame k from the file, and 3 shows the error state.
            // Any other value leaves the window as it is.
            switch (mControlData.mSeekImageStatus[index]) {
                case 1:
                    mSeekPreviewWindow.loading(posMs);
                    break;
                case 2:
                    int k = findSeekPoint(posMs / 1000, index);
                    mSeekPreviewWindow.loadSuccess(mControlData.mSeekFiles[index].getAbsolutePath(), k, posMs);
                    break;
                case 3:
                    mSeekPreviewWindow.loadError(posMs);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mSeekPreviewWindow.loadError(posMs);
        }
    }

    public void showBarrageSettingsDialog(boolean isClickBtn) {
        AppCompatActivity activity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (activity == null) {
            return;
        }
        // The class name is the fragment tag, so at most one dialog is open at a time. If one
        // already exists, the call returns without reporting.
        BarrageSettingsDialog barrageSettingsDialog = (BarrageSettingsDialog) activity.getSupportFragmentManager().findFragmentByTag(BarrageSettingsDialog.class.getName());
        if (barrageSettingsDialog != null) {
            return;
        }
        barrageSettingsDialog = new BarrageSettingsDialog();
        barrageSettingsDialog.attachToLayer(this);
        if (!barrageSettingsDialog.isAdded()) {
            barrageSettingsDialog.show(activity.getSupportFragmentManager(), BarrageSettingsDialog.class.getName());
        }
        // Click event 53 is reported only when a button opened the dialog.
        if (isClickBtn) {
            mControlData.reportClickEvent(53);
        }
    }
}
