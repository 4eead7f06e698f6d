package com.rallerel.player.control;

import android.content.Context;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.ui.BarrageKeywordsDialog;
import com.rallerel.player.barrage.ui.BarrageSettingsDialog;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.DropToast;
import com.rallerel.player.widget.PlayerSeekBar;
import com.rallerel.player.widget.PowerClockView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {

    public Context mContext;
    public ControlData mControlData;

    public ControlMsgDispatcher mMsgDispatch;
    public Handler handler;

    public RelativeLayout mControlView;

    private RelativeLayout mControlFrame;

    private LinearLayout mLlShare;

    private ImageView mIvBack;
    ImageView mIvLockScreen;
    PlayerSeekBar mSeekBarPortrait;

    private LinearLayout mPortraitControlFrame;
    private LinearLayout mLandscapeControlFrame;
    private PlayerSeekBar mSeekBarLandscape;
    private ImageView mIvToFullScreen;
    private TextView mTvDurationPortrait;
    private TextView mTvDurationLandscape;
    private TextView mTvCurrentPositionPortrait;
    private TextView mTvCurrentPositionLandscape;
    private PowerClockView mPowerClockView;
    private RelativeLayout mControlExcBack;


    private PlayerSeekBar mSeekBarStarPointLandscape;
    private PlayerSeekBar mSeekBarStarPointPortrait;

    FrameLayout mShowingView;
    RelativeLayout mRlFreeExtend;
    private FrameLayout mFlAdSeekBar;

    public void showBarrageKeywordsDialog() {
        AppCompatActivity appCompatActivity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (appCompatActivity != null) {
            // The dialog is looked up by tag so a second one is not stacked on a visible one. The
            // tag must match the one used in hideBarrageKeywordsDialog.
            BarrageKeywordsDialog dialog = (BarrageKeywordsDialog) appCompatActivity.getSupportFragmentManager()
                    .findFragmentByTag("com.rallerel.player.barrage.ui.BarrageKeywordsDialog");
            if (dialog == null) {
                dialog = new BarrageKeywordsDialog();
                dialog.attachToLayer(this);
                if (!dialog.isAdded()) {
                    dialog.show(appCompatActivity.getSupportFragmentManager(), "com.rallerel.player.barrage.ui.BarrageKeywordsDialog");
                }
            }
        }
    }

    private void hideBarrageSettingsDialog() {
        AppCompatActivity appCompatActivity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (appCompatActivity != null) {
            BarrageSettingsDialog dialog = (BarrageSettingsDialog) appCompatActivity.getSupportFragmentManager()
                    .findFragmentByTag("com.rallerel.player.barrage.ui.BarrageSettingsDialog");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private void hideBarrageKeywordsDialog() {
        AppCompatActivity appCompatActivity = AppBaseInfoUtil.getAppCompatActivity(mContext);
        if (appCompatActivity != null) {
            BarrageKeywordsDialog dialog = (BarrageKeywordsDialog) appCompatActivity.getSupportFragmentManager()
                    .findFragmentByTag("com.rallerel.player.barrage.ui.BarrageKeywordsDialog");
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    @WithTryCatchRuntime
    private int findSeekImage(final int progress) throws Throwable {
        if (mControlData.mSeekTimestamps == null) {
            return -1;
        } else {
            if (progress < mControlData.mSeekTimestamps[0][0]) {
                return 0;
            } else {
                int i = mControlData.mSeekFileCount - 1;
                // A file count that is zero or larger than the number of rows returns -1 instead
                // of indexing out of range.
                if (i >= 0 && i <= mControlData.mSeekTimestamps.length - 1) {
                    final int timeUnitCount = mControlData.mSeekTimestamps[i].length;
                    if (progress <= mControlData.mSeekTimestamps[i][timeUnitCount - 1]) {
                        for (int index = 0; index < mControlData.mSeekFileCount; index++) {
                            final int len = mControlData.mSeekTimestamps[index].length;
                            if (mControlData.mSeekTimestamps[index][0] <= progress && mControlData.mSeekTimestamps[index][len - 1] >= progress) {
                                return index;
                            }
                        }
                        // Second pass, reached only when no row contains progress: the value falls
                        // between two rows.
                        for (int index = 0; index < mControlData.mSeekFileCount - 1; index++) {
                            final int len = mControlData.mSeekTimestamps[index].length;
                            if (mControlData.mSeekTimestamps[index][len - 1] < progress && mControlData.mSeekTimestamps[index + 1][0] > progress) {
                                return index;
                            }
                        }
                        return -1;
                    } else {
                        return mControlData.mSeekFileCount - 1;
                    }
                } else {
                    return -1;
                }
            }
        }
    }

    @WithTryCatchRuntime
    private int findSeekPoint(final int progress, final int fileIndex) throws Throwable {
        final int[] positionIndex = mControlData.mSeekTimestamps[fileIndex];
        int low = 0;
        int high = positionIndex.length - 1;
        while (low <= high) {
            final int middle = (high - low) / 2 + low;
            if (progress < positionIndex[middle]) {
                high = middle - 1;
            } else if (progress > positionIndex[middle]) {
                low = middle + 1;
            } else {
                return middle;
            }
        }
        return high;
    }

    public boolean isPlaying() {
        // While casting over DLNA, the remote playback state decides play or pause, not the local
        // player.
        if (mControlData.isDLNAing) {
            return mControlData.isDLNAPlaying;
        } else {
            return mControlData.isPlaying;
        }
    }

    @WithTryCatchRuntime
    public void show() {
        try {
            setJustLookVisibility(View.GONE);

            // With the app lock on, isShow stays false and only one of the lock or back buttons is
            // shown. The timer is still restarted.
            if (mControlData.isAppLocked) { //应用锁开启，只显示锁屏、返回按钮
                mControlFrame.setVisibility(View.GONE);
                mControlData.isShow = false;
                // Screen mode 3 is handled the same as full screen for the lock and back buttons.
                if (mControlData.isFullScreen || PlayerCenter.sScreenMode == 3) {
                    mIvLockScreen.setVisibility(View.VISIBLE);
                    mIvBack.setVisibility(View.GONE);
                } else {
                    mIvLockScreen.setVisibility(View.GONE);
                    mIvBack.setVisibility(View.VISIBLE);

                }
                sendShowMessage(5000);
            } else { //应用锁未开启，正常操作
                // The guard keeps a repeated show() from re-sending the control-visible message
                // and reporting again. The steps after this block run on every call.
                if (!mControlData.isShow) {
                    mControlFrame.setVisibility(View.VISIBLE);
                    mControlData.isShow = true;
                    mMsgDispatch.msgIsControlShow(true);
                    if (mControlData.isFullScreen || PlayerCenter.sScreenMode == 3) {
                        mIvLockScreen.setVisibility(View.VISIBLE);
                        mPowerClockView.refreshData();
                    } else {
                        mIvLockScreen.setVisibility(View.GONE);
                    }
                    mIvBack.setVisibility(View.VISIBLE);
                    if (PlayerCenter.sScreenMode > 1) {
                        mIvToFullScreen.setImageResource(R.drawable.icon_player_to_fullscreen_portrait);
                    } else {
                        mIvToFullScreen.setImageResource(R.drawable.icon_player_to_fullscreen_normal);
                    }
                    updateSeekBar();
                    setPositionAndDuration();
                    sendShowMessage(5000);

                    if (mControlData.isFullScreen) { // 全屏时需要展示导航栏
                        ScreenUtil.showNavigationBar(mControlView, mContext);
                        if (mRlFreeExtend.getVisibility() == View.VISIBLE) {
                            mMsgDispatch.msgReportFreeExtendPV();
                        }
                    }
                    mMsgDispatch.msgHideAdCustomer();

                    // User guides appear only in full screen, after rendering has started, and
                    // only in default age mode.
                    if (PlayerCenter.isFullscreen() && mControlData.isRenderStart) {
                        if (AgeDataModel.getInstance().isDefaultMode()) {
                            showSettingsUserGuide();
                            showScreenshotUserGuide();
                        }
                    }
                    checkReportChatRoomCv();
                }
            }
            ViewUtils.removeView(mControlView, mShowingView);
            mControlData.pointsExtend();

            // Posted so the container update runs on a later main-thread pass, after the
            // visibility changes made above.
            mFlAdSeekBar.post(new Runnable() {
                @Override
                public void run() {
                    dynamicShowAdSeekBarContainer();
                }
            });

            // The drop toast is hidden while the controls are shown; hide() passes 1 to bring it
            // back.
            handleDropToast(2);
            if (MultiWindowManager.getInstance().isInMultiWindowMode()) {
                refreshControlWidgetsVisibilityInMultiWindowMode();
            }
            hideChatRoomToast();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @WithTryCatchRuntime
    public void hide() {
        try {
            mControlFrame.setVisibility(View.GONE);
            handler.removeMessages(4);

            if (mControlData.isAppLocked) { //应用锁开启，只显示锁屏、返回按钮
                mControlData.isShow = false;
                if (mControlData.isFullScreen || PlayerCenter.sScreenMode == 3) { //全屏显示锁屏、隐藏返回
                    mIvBack.setVisibility(View.GONE);
                    mIvLockScreen.setVisibility(View.VISIBLE);
                    // In locked full screen, message 9 is re-armed for 5 s after each hide.
                    handler.removeMessages(9);
                    handler.sendEmptyMessageDelayed(9, 5000L);
                } else { //非全屏隐藏锁屏、显示返回
                    mIvLockScreen.setVisibility(View.GONE);
                    mIvBack.setVisibility(View.VISIBLE);
                }
            } else { //应用锁未开启，正常操作
                if (mControlData.isShow) {
                    mControlData.isShow = false;
                    mMsgDispatch.msgIsControlShow(false);

                    mIvLockScreen.setVisibility(View.GONE);

                    // The just-look view is restored only if mShowingView is not attached to the
                    // control view.
                    if (mControlData.isInJustLook && !ViewUtils.isViewAttach(mControlView, mShowingView)) {
                        setJustLookVisibility(View.VISIBLE);
                    }

                    mMsgDispatch.msgRestoreAdCustomer();
                }
            }
            // This runs after the lock branch and overrides its back-button choice. In full screen
            // the back button stays only while an ad, VIP or free prompt is showing.
            if (mControlData.isFullScreen || PlayerCenter.sScreenMode == 3) {
                if (mControlData.isAdRunning || mControlData.isVipShow || mControlData.isFreeShow) {
                    mIvBack.setVisibility(View.VISIBLE);
                } else {
                    mIvBack.setVisibility(View.GONE);
                }
            } else {
                mIvBack.setVisibility(View.VISIBLE);
            }
            hideSettingsUserGuide();
            hideBarrageBubble();
            hideSeekPreviewWindow();
            handleDropToast(1);
            mLlShare.setVisibility(View.GONE);
            hideScreenshotUserGuide();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void seekBarShowAnimation() {
        if (PlayerCenter.isFullscreen()) {
            // Slides the bar frame up from its own measured height to its rest position. A frame
            // that has not been measured yet has height 0 and does not move.
            mLandscapeControlFrame.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mLandscapeControlFrame.getMeasuredHeight(), 0, null));
        } else {
            mPortraitControlFrame.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mPortraitControlFrame.getMeasuredHeight(), 0, null));
        }
    }

    /**
     * 控制掉帧弹框
     *
     * @param type 1.显示层，2.隐藏层，3.重新布局;
     */
    private void handleDropToast(int type) throws Throwable {
        DropToast dropToast = DropToast.findToast(mContext);
        if (dropToast != null) {
            switch (type) {
                case 2:
                    if (dropToast.getVisibility() != View.GONE) {
                        dropToast.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    if (dropToast.getVisibility() != View.VISIBLE) {
                        dropToast.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    dropToast.postRelayout();
                    break;
            }
        }
    }

    private void showLayer() {
        // Null-checked here, while hideLayer assumes the view exists.
        if (mControlExcBack != null) {
            mControlExcBack.setVisibility(View.VISIBLE);
        }
    }

    private void hideLayer(boolean leftBtnState) throws Throwable {
        mControlExcBack.setVisibility(View.GONE);
        mIvBack.setVisibility(leftBtnState ? View.VISIBLE : View.GONE);
        if (mControlData.isInJustLook && !ViewUtils.isViewAttach(mControlView, mShowingView)) {
            // During a free prompt the just-look view stays hidden even though the layer is
            // closing.
            if (mControlData.isFreeShow) {
                setJustLookVisibility(View.GONE);
            } else {
                setJustLookVisibility(View.VISIBLE);
            }
        }
    }

    final void sendShowMessage(int time) {
        // Removing before sending keeps at most one message 4 queued. Message 3 is rescheduled, so
        // its delay restarts from each call.
        handler.removeMessages(4);
        handler.sendEmptyMessage(4);
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, time);
    }

    @WithTryCatchRuntime
    final void setPositionAndDuration() throws Throwable {
        // Skipped while dragging, so the time shown from the gesture in updateSeekBar(float) is
        // not overwritten by the playback position.
        if (!mControlData.isDragging) {
            final int pos = getCurrentPositionBySeek(mControlData.position);
            mTvCurrentPositionPortrait.setText(PlayerUtil.stringForTime(pos));//当前时间同步
            mTvCurrentPositionLandscape.setText(PlayerUtil.stringForTime(pos));//当前时间同步
            mTvDurationPortrait.setText(PlayerUtil.stringForTime(mControlData.duration));//总时间同步
            mTvDurationLandscape.setText(PlayerUtil.stringForTime(mControlData.duration));//总时间同步
        }
    }

    @WithTryCatchRuntime
    final void updateSeekBar() throws Throwable {
        long pos;
        long lpos;
        long pos3;
        long lpos3;
        final int position = getCurrentPositionBySeek(mControlData.position);
        final int duration = mControlData.duration;
        // A zero or unknown duration leaves every bar at 0 instead of dividing by zero.
        if (duration > 0) {
            // use long to avoid overflow
            pos = (long) position * mSeekBarPortrait.getMax() / duration;
            lpos = (long) position * mSeekBarLandscape.getMax() / duration;

            pos3 = (long) position * mSeekBarStarPointPortrait.getMax() / duration;
            lpos3 = (long) position * mSeekBarStarPointLandscape.getMax() / duration;
        } else {
            pos = 0;
            lpos = 0;

            pos3 = 0;
            lpos3 = 0;
        }
        mSeekBarPortrait.setProgress((int) pos);
        // Buffer percent 0–100 is scaled to the bar's range, e.g. 45% of max 1000 is 450.
        mSeekBarPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarPortrait.getMax() / 100L));//设置缓冲进度

        mSeekBarLandscape.setProgress((int) lpos);
        mSeekBarLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarLandscape.getMax() / 100L));

        mSeekBarStarPointPortrait.setProgress((int) pos3);
        mSeekBarStarPointPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarStarPointPortrait.getMax() / 100L));

        mSeekBarStarPointLandscape.setProgress((int) lpos3);
        mSeekBarStarPointLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarStarPointLandscape.getMax() / 100L));
        dynamicShowAdSeekBarContainer();
    }

    @WithTryCatchRuntime
    final void updateSeekBar(float seekLength) throws Throwable {
        if (mControlData.isFullScreen) {
            mControlData.mProgress += (int) (seekLength * mSeekBarLandscape.getMax());
        } else {
            mControlData.mProgress += (int) (seekLength * mSeekBarPortrait.getMax());
        }
        // A drag past the start is clamped to 1, not 0.
        if (mControlData.mProgress < 0) mControlData.mProgress = 1;
        mSeekBarPortrait.setProgress(mControlData.mProgress);
        mSeekBarPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarPortrait.getMax() / 100L));
        mSeekBarLandscape.setProgress(mControlData.mProgress);
        mSeekBarLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarLandscape.getMax() / 100L));

        mSeekBarStarPointPortrait.setProgress(mControlData.mProgress);
        mSeekBarStarPointPortrait.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarStarPointPortrait.getMax() / 100L));
        mSeekBarStarPointLandscape.setProgress(mControlData.mProgress);
        mSeekBarStarPointLandscape.setSecondaryProgress((int) (((long) mControlData.mTotalBufferPercent) * mSeekBarLandscape.getMax() / 100L));

        // Converts bar progress back to milliseconds. Duration 600000 with progress 250 of max
        // 1000 gives 150000. mProgress has no upper clamp, so the result is capped at duration on
        // the next line.
        long pos = 1L * mControlData.duration * mControlData.mProgress / mSeekBarStarPointLandscape.getMax();
        mControlData.mSeekPosition =
                (int) pos > mControlData.duration ? mControlData.duration : (int) pos;
        mTvCurrentPositionPortrait.setText(PlayerUtil.stringForTime(mControlData.mSeekPosition));//手势滑动持续更新时更新当前时间
        mTvCurrentPositionLandscape.setText(PlayerUtil.stringForTime(mControlData.mSeekPosition));//手势滑动持续更新时更新当前时间
        dynamicShowAdSeekBarContainer();
    }

    final void doPausePlay() {
        if (isPlaying()) {
            mMsgDispatch.msgPause(true);
        } else {
            mMsgDispatch.msgPlay();
        }
    }

    /**
     * 手势滑动的快进快退灵敏度：10分钟以下的视频对应3分钟，20分钟以下对应5分钟，其余对应9分钟，
     * 不超过视频总时长；时长未知时为0.1
     */
    @WithTryCatchRuntime
    final float getSlideSensitivity() throws Throwable {
        float slideSensitivity;
        long slideSensitiveSeek = mControlData.duration;
        if (slideSensitiveSeek <= 0) {
            slideSensitivity = 0.1f;
        } else {
            if (slideSensitiveSeek < 10 * 60 * 1000L) {
                slideSensitiveSeek = 2 * 60 * 1000L;
            } else if (slideSensitiveSeek < 20 * 60 * 1000L) {
                slideSensitiveSeek = 4 * 60 * 1000L;
            } else {
                slideSensitiveSeek = 8 * 60 * 1000L;
            }
            slideSensitiveSeek += 60 * 1000L;
            slideSensitiveSeek = Math.min(mControlData.duration, slideSensitiveSeek);
            slideSensitivity = 1.0f * slideSensitiveSeek / mControlData.duration;
        }
        return slideSensitivity;
    }
}
