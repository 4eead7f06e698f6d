package com.rallerel.player.control;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.SeekPreviewWindow;
import com.rallerel.player.control.view.SettingsPanelView;
import com.rallerel.player.control.view.portrait.PortraitSettingsPanelView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.player.view.FreeView;
import com.rallerel.player.utils.ScreenBrightnessUtil;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.GestureTipsBar;
import com.rallerel.player.widget.PlayerSeekBar;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;

/**
 * 播放器view帮助类
 */
public class ControlLayer implements ILayer,PlayerStateSubPub.Subscriber{

    public Context mContext;
    public RelativeLayout mControlView;
    public ControlData mControlData;
    public ControlMsgDispatcher mMsgDispatch;
	public Handler handler;

    private LinearLayout mLlJustLookFrame;
    private ImageView mIvFreeIcon;

    /* package */ PlayerSeekBar mSeekBarPortrait;           //竖屏非明星点进度条
    private PlayerSeekBar mSeekBarLandscape;           //横屏非明星点进度条
    private PlayerSeekBar mSeekBarStarPointPortrait;   //竖屏明星点进度条
    private PlayerSeekBar mSeekBarStarPointLandscape;   //横屏明星点进度条

    public IPlayCenter mPlayerCenter;

    public PortraitSettingsPanelView mPortraitSettingsPanelView;
    public SettingsPanelView mSettingPanelView;

    /* package */ FrameLayout mShowingView;//当前显示的popup

    @WithTryCatchRuntime
    final void onVolumeSlide(float percent, boolean fromUser) {
        handler.removeMessages(6);
        if (mControlData.mMaxVolume == 0) {
            mControlData.mMaxVolume = getMaxVolume();
        }

        GestureTipsBar gestureBar = GestureTipsBar.find(mContext);
        // -1 means this gesture has no baseline yet. The volume is read once per gesture, and
        // endGesture resets it to -1. Each later move adds its total offset to this fixed
        // baseline.
        if (mControlData.mVolumePercent == -1f) {
            if (mControlData.mMaxVolume != 0) {
                mControlData.mVolumePercent = (float) getVolume() * 1f / (float) mControlData.mMaxVolume;
            }

            if (mControlData.mVolumePercent < 0) {
                mControlData.mVolumePercent = 0;
            }

            if (mControlData.mVolumePercent > 1f) {
                mControlData.mVolumePercent = 1f;
            }

            // One tips bar is shared by both gestures, so a bar showing brightness is removed and
            // rebuilt for volume.
            if (gestureBar == null || gestureBar.isBrightnessBar()) {
                if (gestureBar != null) gestureBar.remove();
                gestureBar = new GestureTipsBar(mContext);
            }
            gestureBar.postShow(1);
        }
        float slidePercent = mControlData.mVolumePercent + percent;
        // Rounded and clamped to 0..max. Example: max 15, baseline 0.4 and percent 0.2 give 15 *
        // 0.6 + 0.5 = 9.5, which becomes 9.
        int value = (int) (mControlData.mMaxVolume * slidePercent + 0.5);
        if (value > mControlData.mMaxVolume) {
            value = mControlData.mMaxVolume;
        } else if (value < 0) {
            value = 0;
        }
        changeVolume(value, fromUser);
        if (gestureBar != null) {
            gestureBar.setProgress((int) (gestureBar.getMaxProgress() * slidePercent + 0.5));
        }
    }

    /**
     * 改变音量
     **/
    @WithTryCatchRuntime
    private void changeVolume(int value, boolean fromUser) {
        if (mControlData.isDLNAing) {
            mMsgDispatch.msgChangeDLNAVolume(fromUser, value);
        } else {
            // Flag 0 changes the volume without showing the system volume UI.
            mControlData.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,value,0);
        }
    }

    /**
     * 滑动来控制亮度
     */
    @WithTryCatchRuntime
    final void onBrightnessSlide(float percent) {
        handler.removeMessages(5);
        if (mPlayerCenter.provideContext() == null) {
            return;
        }

        Window window = mPlayerCenter.provideContext().getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();

        GestureTipsBar gestureBar = GestureTipsBar.find(mContext);
        // A negative value marks the first move of this gesture. The baseline is taken from the
        // window, then from the system when the window value is outside 0..1, then 0.5. It is
        // floored at 0.01.
        if (mControlData.mBrightness < 0) {
            mControlData.mBrightness = lpa.screenBrightness;

            if (mControlData.mBrightness < 0 || mControlData.mBrightness > 1) {
                // This requires mContext to be an Activity.
                mControlData.mBrightness = ScreenBrightnessUtil.getScreenBrightness((Activity) mContext);
            }

            if (mControlData.mBrightness < 0) {
                mControlData.mBrightness = 0.5f;
            }

            if (mControlData.mBrightness < 0.01f) {
                mControlData.mBrightness = 0.01f;
            }

            if (gestureBar == null || gestureBar.isVolumeBar()) {
                if (gestureBar != null) gestureBar.remove();
                gestureBar = new GestureTipsBar(mContext);
            }
            gestureBar.postShow(2);
        }

        // The offset is added to the fixed baseline, then clamped to 0.01..1. Example: baseline
        // 0.3 and percent -0.4 give -0.1, which becomes 0.01. Progress is then 0.01 * 100 + 0.5,
        // which becomes 1.
        lpa.screenBrightness = mControlData.mBrightness + percent;
        if (lpa.screenBrightness > 1.0f) {
            lpa.screenBrightness = 1.0f;
        } else if (lpa.screenBrightness < 0.01f) {
            lpa.screenBrightness = 0.01f;
        }

        window.setAttributes(lpa);
        if (gestureBar != null) {
            gestureBar.setProgress((int) (lpa.screenBrightness * 100 + 0.5));
        }
        mControlData.mScreenBright = lpa.screenBrightness;
        changeBrightness();
    }

    /**
     * sync brightness in SettingsPanelView and PortraitSettingsPanelView
     */
    public void changeBrightness() {
        mSettingPanelView.updateBrightness();
        mPortraitSettingsPanelView.updateBrightness();
    }

    final void sendLongPressMsg() {
        if (!mControlData.isAppLocked && !mControlData.isDLNAing) {
            // arg1 is 1 for a touch on the left and 2 for the right. The 400 ms delay lets
            // endLongPress cancel it when the finger lifts sooner.
            Message msg = handler.obtainMessage(7, mControlData.isTouchLeft ? 1 : 2, 0);
            handler.sendMessageDelayed(msg, 400);
        }
    }

    /**
     * 结束长按
     */
    @WithTryCatchRuntime
    final boolean endLongPress() {
        handler.removeMessages(7);
        if (!mControlData.isAppLocked && mControlData.isLongPressing) {
            mMsgDispatch.msgEndLongPress();
            mControlData.isLongPressing = false;
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    final void doActionUp(int action, float x, float y) {

        mControlData.isDragging = false;
        mControlData.isTouchDown = false;
        final int screenHeight = mControlView.getHeight();
        // A finished long press consumes the release, so no seek, volume or tap handling follows
        // it.
        if (!endLongPress()) {
            if (mControlData.isSlide) {
                if (!mControlData.isAppLocked && mControlData.isPrepared && !mControlData.isCompleted) {
                    // x == -1 comes from simulateActionUp and skips the seek.
                    if (mControlData.mSlideType == 37 && x != -1) {
                        if (isPlaying()) {
                            mControlData.isDragging = false;

                            // Seek targets inside the last 1000 ms move back to duration - 1000,
                            // so a drag to the end does not land right at completion. Example:
                            // duration 60000 and seek 59500 give 59000.
                            mControlData.mSeekPosition = mControlData.duration - mControlData.mSeekPosition < 1000 ?
                                    (mControlData.duration - 1000) : mControlData.mSeekPosition;  //拖动到边界问题

                            mMsgDispatch.msgSeekTo(mControlData.mSeekPosition);
                            mControlData.position = mControlData.mSeekPosition;
                            mControlData.mFirstValidX = 0;
                            mControlData.mDragSeekBar = 2;
                        }
                    }
                    if (mControlData.mSlideType == 17 && y != -1) {
                        // Upward movement is positive. Example: height 1000, mOldY 600 and y 400
                        // give +0.2.
                        float delta = (mControlData.mOldY - y) / screenHeight;
                        onVolumeSlide(delta, false);
                    }
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (!mControlData.isAppLocked) {
                    // The tap is deferred 300 ms, and any earlier pending one is dropped first, so
                    // only one message 1 is ever queued.
                    handler.removeMessages(1);
                    if (!mControlData.isConsumeEvent) {
                        handler.sendEmptyMessageDelayed(1, 300);
                    }
                } else {
                    toggleControlVisible();//切换显示控制面板
                }
            }
            // 滑动结束，SeekPreviewWindow消失
            if (ViewUtils.isViewAttach(mControlView, mShowingView)
                    && mShowingView instanceof SeekPreviewWindow) {
                hideSeekPreviewWindow();
            }
        }
    }

    /**
     * 滑动结束，还原滑动变量
     * 松手后一定要调用此方法
     */
    @WithTryCatchRuntime
    final void endGesture() {
        if (!mControlData.isAppLocked) {
            // These must go back to -1 so the next gesture reads fresh volume and brightness
            // baselines.
            mControlData.mVolumePercent = -1f;
            mControlData.mBrightness = -1f;
            if (mControlData.mSlideType == 27) {
                // onBrightnessSlide cancels this message 5 if a new slide starts within 1000 ms.
                handler.removeMessages(5);
                handler.sendEmptyMessageDelayed(5, 1000);
            } else if (mControlData.mSlideType == 37) {
                if (mControlData.isPrepared) {
                    hideSeekPreviewWindow();
                }
                mControlData.mDragSeekBar = 2;
            } else if (mControlData.mSlideType == 17) {
                // onVolumeSlide cancels this message 6 if a new slide starts within 1000 ms.
                handler.removeMessages(6);
                handler.sendEmptyMessageDelayed(6, 1000);
            }
            mControlData.mSlideType = -1;
        }
    }


    @WithTryCatchRuntime
    private int getMaxVolume() {
        // DLNA volume uses its own scale rather than the music stream's.
        return mControlData.isDLNAing ? mControlData.mMaxVolumeDLNA :
                mControlData.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @WithTryCatchRuntime
    public int getVolume() {
        return mControlData.isDLNAing ? mControlData.mVolumeDLNA :
                mControlData.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 切换控制面板显示与消失
     */
    @WithTryCatchRuntime
    private void toggleControlVisible() {
        // Taps are ignored before preparation and after completion.
        if (!mControlData.isPrepared || mControlData.isCompleted) {
            return;
        }

        if (mControlData.isShow) {
            hide();
        } else {
            show();
        }
    }

    /**
     * 仍处于按下状态时手动执行actionUp
     */
    private void simulateActionUp() {
        // This only acts while a finger is down. It releases with x = -1, so no seek happens, then
        // resets the gesture state.
        if (mControlData.isTouchDown) {
            doActionUp(MotionEvent.ACTION_UP, -1f, 0);
            endGesture();
        }
    }

    /**
     * 设置自动消失
     *
     * @param isAutoDisappear 是否自动消失
     */
    private void setAutoDisappear(boolean isAutoDisappear) {
        // Clearing first keeps a single pending message 3 and restarts the 5000 ms countdown.
        handler.removeMessages(3);
        if (isAutoDisappear) {
            handler.sendEmptyMessageDelayed(3, 5000);
        }
    }

    private void loadFreeIcon(boolean isShow, String serial) {
        mIvFreeIcon.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            int ivResId = FreeView.getFreeIconResId(serial);
            // -1 means there is no icon, and the previous image stays.
            if (ivResId != -1) {
                mIvFreeIcon.setImageResource(ivResId);
            }
        }
    }

    /**
     * 更新进度条startPoint，endPoint，points
     */
    @WithTryCatchRuntime
    public void drawSeekBarPoint() {
        // All four bars are updated on every call, so whichever bar is visible after rotation
        // shows the same data.
        mSeekBarPortrait.resetPoints();
        mSeekBarStarPointPortrait.resetPoints();
        mSeekBarLandscape.resetPoints();
        mSeekBarStarPointLandscape.resetPoints();
        /*区分明星点进度条和非明星点进度条*/
        if (mControlData.mStarPointSelected != null && !mControlData.mStarPointSelected.whole && !ListUtils.isEmpty(mControlData.mStarPointSelected.segments)) {
            mSeekBarPortrait.setVisibility(View.GONE);
            mSeekBarStarPointPortrait.setVisibility(View.VISIBLE);
            mSeekBarLandscape.setVisibility(View.GONE);
            mSeekBarStarPointLandscape.setVisibility(View.VISIBLE);
            mSeekBarStarPointPortrait.setStarPoints(mControlData.mStarPointSelected.segments);
            mSeekBarStarPointLandscape.setStarPoints(mControlData.mStarPointSelected.segments);
        } else {
            mSeekBarPortrait.setVisibility(View.VISIBLE);
            mSeekBarStarPointPortrait.setVisibility(View.GONE);
            mSeekBarLandscape.setVisibility(View.VISIBLE);
            mSeekBarStarPointLandscape.setVisibility(View.GONE);
        }
        mSeekBarPortrait.setDuration(mControlData.duration);
        mSeekBarStarPointPortrait.setDuration(mControlData.duration);
        mSeekBarLandscape.setDuration(mControlData.duration);
        mSeekBarStarPointLandscape.setDuration(mControlData.duration);
        // startPoint is applied only within [0, duration) and endPoint only within (0, duration].
        // Otherwise the values set earlier stay.
        if (mControlData.startPoint >= 0 && mControlData.startPoint < mControlData.duration) {
            mSeekBarPortrait.setStartPoint(mControlData.startPoint);
            mSeekBarStarPointPortrait.setStartPoint(mControlData.startPoint);
            mSeekBarLandscape.setStartPoint(mControlData.startPoint);
            mSeekBarStarPointLandscape.setStartPoint(mControlData.startPoint);
        }
        if (mControlData.endPoint > 0 && mControlData.endPoint <= mControlData.duration) {
            mSeekBarPortrait.setEndPoint(mControlData.endPoint);
            mSeekBarStarPointPortrait.setEndPoint(mControlData.endPoint);
            mSeekBarLandscape.setEndPoint(mControlData.endPoint);
            mSeekBarStarPointLandscape.setEndPoint(mControlData.endPoint);
        }
        /*横屏视频才显示精彩看点*/
        if (PlayerCenter.isLandscapeVideo()) {
            mSeekBarLandscape.setPoints(mControlData.points);
            mSeekBarLandscape.setLayer(this);
            mSeekBarStarPointLandscape.setPoints(mControlData.points);
            mSeekBarStarPointLandscape.setLayer(this);
        }
        mSeekBarPortrait.invalidate();
        mSeekBarStarPointPortrait.invalidate();
        mSeekBarLandscape.invalidate();
        mSeekBarStarPointLandscape.invalidate();
    }

    /**
     * "只看TA"frame
     */
    @WithTryCatchRuntime
    private void setJustLookVisibility(int visibility) {
        // This reports only on the change to visible, not on repeated VISIBLE calls.
        if (visibility == View.VISIBLE && mLlJustLookFrame.getVisibility() != View.VISIBLE) {
            ReportManager.getInstance().reportCv("c_trylookopenvippop", "v_play", null);
        }
        mLlJustLookFrame.setVisibility(visibility);
    }
}
