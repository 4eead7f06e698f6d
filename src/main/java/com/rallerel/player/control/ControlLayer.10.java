package com.rallerel.player.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.guide.model.RelativeGuide;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.notch.DisplayHelper;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.ChatRoomGuideView;
import com.rallerel.player.control.view.ChatRoomToastView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.GestureTipsBar;
import com.rallerel.player.widget.PlayerSeekBar;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.Screenshot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 控制层
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {

    private static final int SHOW_CONTROLLER = 1;
    private static final int HIDE_CONTROLLER = 2;
    private static final int UPDATE_PROGRESS = 4;
    private static final int HIDE_GLIGHT = 5;
    private static final int HIDE_GVOICE = 6;
    private static final int LONG_PRESS_EVENT = 7;
    private static final int HIDE_JUSTLOOK_REMIND = 8;
    private static final int HIDE_LOCKSCREEN_BUTTON = 9;

    private static final int HIDE_SKIP_AD_NOTIFY_VIEW = 16;
    private static final int HIDE_FREE_REMIND_VIEW = 17;
    private static final int HIDE_OFFLINE_REMIND_VIEW = 18;
    private static final int HIDE_STARPOINT_JUMP_REMIND_VIEW = 19;
    private static final int SHOW_CHATROOM_TOAST_VIEW = 20;
    private static final int HIDE_CHATROOM_TOAST_VIEW = 21;

    public Context mContext;
    public ControlData mControlData;
    public ControlMsgDispatcher mMsgDispatch;
    public RelativeLayout mControlView = null;
    public Handler handler;

    RelativeLayout mRlTopCtrl;
    public TextView mTvTitle;
    TextView mTvJustLookRemind;
    ImageView mIvLockScreen;
    FrameLayout mFlBarrageBubble;
    TextView mTvBarrageBubble;
    ImageView mIvAddBarrage;
    ImageView mIvChatRoomEntry;

    private RelativeLayout mControlFrame;
    private ImageView mIvToFullScreen;
    private ImageView mIvBack;
    private TextView mTvJustLookBut;
    private SwitchCompat mBarrageSwitch;
    private PlayerSeekBar mSeekBarLandscape;
    private PlayerSeekBar mSeekBarStarPointLandscape;
    private ImageView mIvSetting;
    private RelativeLayout mRlSettingsUserGuide;
    private FrameLayout mFlAdSeekBar;

    ChatRoomToastView mChatRoomToastView;

    boolean isBarrageBubbleShowed;


    static class SSRelativeGuide extends RelativeGuide {
        SSRelativeGuide(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        @Override
        protected void offsetMargin(MarginInfo margin, ViewGroup parent, View viewOnUI) {
            super.offsetMargin(margin, parent, viewOnUI);
            // Adds 20 dp below the top margin computed by RelativeGuide.
            margin.topMargin += DisplayHelper.dp2px(parent.getContext(), 20);
        }
    }

    /**
     * 按 msg.what 处理控制层的延时任务
     */
    public static class InternalHandler extends Handler {
        public WeakReference<ControlLayer> ref;

        public InternalHandler(ControlLayer ctlLayer) {
            ref = new WeakReference<ControlLayer>(ctlLayer);
        }

        @WithTryCatchRuntime
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The layer is held weakly so pending delayed messages do not keep it alive; once it
            // is collected every message is dropped.
            if (ref == null || ref.get() == null) return;
            ControlLayer ctrLayer = ref.get();
            try {
                switch (msg.what) {
                    case SHOW_CONTROLLER: // 1
                        ctrLayer.toggleControlVisible();
                        break;
                    case HIDE_CONTROLLER: // 2
                    // what 3 has no named constant and is handled the same as HIDE_CONTROLLER.
                    case 3:
                        ctrLayer.hide();
                        break;
                    case UPDATE_PROGRESS: // 4
                        // While dragging, hidden, not playing, or at position 0 or below, the seek
                        // bar is left alone but polling continues every 1000 ms, so the loop never
                        // stops on its own.
                        if (ctrLayer.mControlData.isDragging || !ctrLayer.mControlData.isShow || !ctrLayer.isPlaying() || ctrLayer.mControlData.position <= 0) {
                            sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 1000);
                            break;
                        }
                        ctrLayer.updateSeekBar();
                        ctrLayer.setPositionAndDuration();

                        int posTime = ctrLayer.mControlData.position;
                        // Schedules the next tick on the next whole second of playback, e.g.
                        // position 12345 ms gives 12345 % 1000 = 345, so the delay is 655 ms and
                        // the tick lands near 13000 ms.
                        sendMessageDelayed(obtainMessage(UPDATE_PROGRESS), 1000 - (posTime % 1000));

                        break;
                    case HIDE_GLIGHT: // 5
                        GestureTipsBar gbar = GestureTipsBar.find(ctrLayer.mContext);
                        if (gbar != null && gbar.isBrightnessBar()) {
                            gbar.postHide();
                        }
                        break;
                    case HIDE_GVOICE: // 6
                        GestureTipsBar svbar = GestureTipsBar.find(ctrLayer.mContext);
                        if (svbar != null && svbar.isVolumeBar()) {
                            svbar.postHide();
                        }
                        break;
                    case LONG_PRESS_EVENT: // 7
                        // Ignored when locked, sliding, or already long-pressing. The flag is set
                        // before dispatch, so repeated messages dispatch once.
                        if (ctrLayer.mControlData.isAppLocked || ctrLayer.mControlData.isSlide || ctrLayer.mControlData.isLongPressing) {
                            break;
                        }
                        ctrLayer.mControlData.isLongPressing = true;
                        ctrLayer.mMsgDispatch.msgLongPress(msg.arg1);
                        break;
                    case HIDE_JUSTLOOK_REMIND: // 8
                        ctrLayer.mTvJustLookRemind.setVisibility(View.GONE);

                        // The just-look button text is replaced only when the new text is
                        // non-empty; otherwise the old text stays.
                        String tryLookText = ctrLayer.mControlData.inJustLookText();
                        if (!TextUtils.isEmpty(tryLookText))
                            ctrLayer.mTvJustLookBut.setText(tryLookText);

                        break;
                    case HIDE_LOCKSCREEN_BUTTON: // 9
                        ctrLayer.mIvLockScreen.setVisibility(View.GONE);
                        break;
                    case SHOW_CHATROOM_TOAST_VIEW: // 20
                        ctrLayer.showChatRoomToast();
                        break;
                    case HIDE_CHATROOM_TOAST_VIEW: // 21
                        ctrLayer.hideChatRoomToast();
                        break;
                    case HIDE_SKIP_AD_NOTIFY_VIEW: // 16
                        ctrLayer.hideSkipAdNotifyView();
                        break;
                    case HIDE_FREE_REMIND_VIEW: // 17
                        ctrLayer.hideFreeToastView();
                        break;
                    case HIDE_OFFLINE_REMIND_VIEW: // 18
                        ctrLayer.hideOfflineToastView();
                        break;
                    case HIDE_STARPOINT_JUMP_REMIND_VIEW: // 19
                        ctrLayer.hideStarPointJumpToastView();
                        break;
                    default:
                        break;
                }
            } catch (Throwable t) {
                // Any Throwable from a case is rethrown wrapped in a RuntimeException.
                throw new RuntimeException(t);
            }
        }
    }

    public interface IShareInterface {
        void onFilmShare();

        void onHideShareView();

        void onScreenRecorderShare(String path);

        void onScreenshotShare(Screenshot screenshot, ArrayList<Screenshot> screenshots, boolean first, boolean second);
    }

    private static class MultiWindowModeCallback extends MultiWindowManager.AbstractMultiWindowModeCallback {
        int barrageSwitchVisibility;
        WeakReference<ControlLayer> mWr;

        MultiWindowModeCallback(ControlLayer layer) {
            mWr = new WeakReference<>(layer);
        }

        ControlLayer getOuterInstance() {
            return mWr != null ? mWr.get() : null;
        }

        @Override
        public void onEnterMultiWindowMode() {
            ControlLayer outerInstance = getOuterInstance();
            if (outerInstance != null) {
                // Saved here and restored in onVideoStateChanged. If no enter has happened yet,
                // the field is still 0, which equals View.VISIBLE.
                barrageSwitchVisibility = outerInstance.mBarrageSwitch.getVisibility();
                // 刘海屏进入分屏后去掉为刘海预留的边距
                if (MgtvNotchHelper.Notch.sHasNotch) {
                    ((RelativeLayout.LayoutParams) outerInstance.mIvBack.getLayoutParams()).leftMargin = ScreenUtil.dip2px(outerInstance.mContext, 15F);
                    ((RelativeLayout.LayoutParams) outerInstance.mTvTitle.getLayoutParams()).topMargin = 0;
                    ((RelativeLayout.LayoutParams) outerInstance.mRlTopCtrl.getLayoutParams()).leftMargin = 0;
                }
            }
        }

        @Override
        public void onQuitMultiWindowMode() {
            ControlLayer outerInstance = getOuterInstance();
            if (outerInstance != null) {
                outerInstance.hide();
            }
        }

        @Override
        public void onVideoStateChanged(int state) {
            ControlLayer outerInstance = getOuterInstance();
            if (outerInstance != null) {
                BarrageHelper.saveLog("onVideoStateChanged(), setVisibility : " + barrageSwitchVisibility);
                // Restores the visibility saved on entering multi-window. The fullscreen button is
                // always made visible and the controls are hidden afterwards.
                outerInstance.mBarrageSwitch.setVisibility(barrageSwitchVisibility);
                outerInstance.mIvToFullScreen.setVisibility(View.VISIBLE);
                outerInstance.refreshControlWidgetsVisibility();
                outerInstance.refreshControlWidgetsLocation();
                outerInstance.hide();
            }
        }
    }

    /**
     * 显示设置界面用户指南浮层，已显示过则显示弹幕气泡
     */
    private void showSettingsUserGuide() throws Throwable {
        if (ConfigManager.getInstance().isSupportBarrage()) {
            if (PreferencesUtil.getBoolean("sp_key_settings_user_guide", false)) {
                showBarrageBubble();
            } else {
                initSettingsUserGuide();
                // Posted so the button has been laid out and its width, right and window location
                // are non-zero. The flag is written only after showing, so the guide appears once
                // and later calls show the barrage bubble instead.
                mRlSettingsUserGuide.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mIvSetting.getLocationInWindow(location);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRlSettingsUserGuide.getLayoutParams();
                        // 浮层与设置按钮右对齐，并放在其下方
                        params.rightMargin = ((ViewGroup) mIvSetting.getParent()).getWidth() - mIvSetting.getRight();
                        // Puts the guide's top at the button's bottom edge, using the button's
                        // window y position.
                        params.topMargin = location[1] + mIvSetting.getHeight();
                        mRlSettingsUserGuide.setLayoutParams(params);
                        mRlSettingsUserGuide.setVisibility(View.VISIBLE);
                        mRlSettingsUserGuide.startAnimation(AnimationUtil.getAlphaAnimation(0F, 1F, null));
                        PreferencesUtil.putBooleanAsync("sp_key_settings_user_guide", true);
                    }
                });
            }
        }
    }

    /**
     * 隐藏设置界面用户指南浮层
     */
    final void hideSettingsUserGuide() {
        if (mRlSettingsUserGuide != null) {
            if (mRlSettingsUserGuide.getVisibility() == View.VISIBLE) {
                mRlSettingsUserGuide.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 检查是否需要显示弹幕气泡
     */
    private boolean checkShowBarrageBubble() {
        return mIvAddBarrage.getVisibility() == View.VISIBLE
                && PlayerCenter.isFullscreen()
                && mControlData.mBarrageBubbleBean != null
                && !TextUtils.isEmpty(mControlData.mBarrageBubbleBean.bubble);
    }

    /**
     * 显示弹幕气泡
     */
    @WithTryCatchRuntime
    private void showBarrageBubble() throws Throwable {
        if (checkShowBarrageBubble()) {
            mFlBarrageBubble.setVisibility(View.VISIBLE);
            // The text is set in a post, after layout, and the condition is checked again because
            // state may change before the runnable runs. isBarrageBubbleShowed is set even when
            // that second check fails.
            mFlBarrageBubble.post(new Runnable() {
                @Override
                public void run() {
                    isBarrageBubbleShowed = true;
                    if (checkShowBarrageBubble()) {
                        mTvBarrageBubble.setText(mControlData.mBarrageBubbleBean.bubble);
                        mTvBarrageBubble.startAnimation(AnimationUtil.getAlphaAnimation(0F, 1F, null));
                    }
                }
            });

            mTvBarrageBubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideBarrageBubble();
                }
            });
        }
    }

    @WithTryCatchRuntime
    final void hideBarrageBubble() {
        // Hiding only happens once the posted runnable has run. Clearing the bean makes
        // checkShowBarrageBubble false, so the same bubble is not shown again.
        if (mFlBarrageBubble.getVisibility() == View.VISIBLE && isBarrageBubbleShowed) {
            mTvBarrageBubble.setText("");
            mFlBarrageBubble.setVisibility(View.GONE);
            mControlData.mBarrageBubbleBean = null;
        }
    }

    private boolean checkSeekBarVisible(PlayerSeekBar seekBar) {
        // isShown() also requires every ancestor to be visible, not just the bar itself.
        return seekBar != null && seekBar.getVisibility() == View.VISIBLE && seekBar.isShown();
    }


    /**
     * 广告锚点show/hide控制
     */
    @WithTryCatchRuntime
    final void dynamicShowAdSeekBarContainer() {
        if (!mControlData.isFullScreen) {
            mFlAdSeekBar.setVisibility(View.GONE);
        } else {
            // Prefers the landscape bar and falls back to the star point bar when the landscape
            // one is not visible. If neither passes checkSeekBarVisible, the container's
            // visibility is left unchanged.
            PlayerSeekBar seekBar = mSeekBarLandscape;
            if (seekBar.getVisibility() != View.VISIBLE) {
                seekBar = mSeekBarStarPointLandscape;
            }

            if (checkSeekBarVisible(seekBar)) {
                // 公式：进度条宽度 * 当前进度比例 - thumb宽度/2
                float startMg = ((float) seekBar.getProgress() / seekBar.getMax())
                        * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                        - (seekBar.getThumb().getBounds().right - seekBar.getThumb().getBounds().left) / 2F;

                // The threshold is 200 scaled by frame width over 848, e.g. a 1696 px frame gives
                // 400; closer to the start than that, the anchor container is hidden.
                if (startMg < (200 * mControlFrame.getWidth() / 848F)) {
                    mFlAdSeekBar.setVisibility(View.GONE);
                } else {
                    // The container's right edge ends 5 dp left of the thumb position.
                    float dwidth = seekBar.getLeft() + startMg + seekBar.getPaddingLeft() - mFlAdSeekBar.getLayoutParams().width - ScreenUtil.dip2px(mContext, 5F);
                    // seekBar.getTop() is relative to its parent, so the parent's top is added;
                    // the container is then centered on the bar's vertical middle.
                    float dheight = ((View)seekBar.getParent()).getTop() + seekBar.getTop() + seekBar.getHeight() / 2F - mFlAdSeekBar.getLayoutParams().height / 2F;
                    mFlAdSeekBar.setX(dwidth);
                    mFlAdSeekBar.setY(dheight);

                    mFlAdSeekBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void log(String msg) {
        MLog.i("00", "ControlLayer", msg);
    }

    @Override
    public void sendMsg(MsgEntity entity, String msg) {

    }

    @Override
    public PlayerStateSubPub.Subscriber getPublisher() {
        return null;
    }

    /**
     * 检查聊天室引导，非引导回调时延迟显示聊天室提示
     */
    private void checkChatRoomView(boolean fromGuide) throws Throwable {
        checkShowChatRoomGuide();
        if (!fromGuide) {
            // When called from the guide's hide callback, no toast is scheduled. Otherwise the
            // toast is scheduled after 7000 ms.
            handler.sendEmptyMessageDelayed(SHOW_CHATROOM_TOAST_VIEW, 7000);
        }
    }

    @WithTryCatchRuntime
    private void showChatRoomToast() throws Throwable {
        // Shown only when a chat room id exists and the controls are hidden. Pending show messages
        // and any previous toast view are removed first, so only one toast is attached, and it
        // auto-hides after 5000 ms.
        if (!TextUtils.isEmpty(mControlData.mChatRoomId) && mControlFrame.getVisibility() != View.VISIBLE) {
            handler.removeMessages(SHOW_CHATROOM_TOAST_VIEW);
            ViewUtils.removeView(mControlView, mChatRoomToastView);
            mChatRoomToastView = new ChatRoomToastView(mContext, mControlData.mChatRoomId, mControlData.isFullScreen);
            ViewUtils.addFullView(mControlView, mChatRoomToastView);
            mChatRoomToastView.startAnimation(AnimationUtil.getAlphaAnimation(0F, 1F, null));
            handler.sendEmptyMessageDelayed(HIDE_CHATROOM_TOAST_VIEW, 5000);
        }
    }

    @WithTryCatchRuntime
    private void hideChatRoomToast() throws Throwable {
        // Fades out first; the view is removed only when the animation ends.
        if (mChatRoomToastView != null && ViewUtils.isViewAttach(mControlView, mChatRoomToastView)) {
            mChatRoomToastView.startAnimation(AnimationUtil.getAlphaAnimation(1F, 0F, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ViewUtils.removeView(mControlView, mChatRoomToastView);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }));
        }
    }

    @WithTryCatchRuntime
    private void checkShowChatRoomGuide() throws Throwable {
        // The guide is shown only in non-fullscreen mode, after rendering starts, when a chat room
        // id exists and the guide preference is still false.
        if (!TextUtils.isEmpty(mControlData.mChatRoomId) && !mControlData.isFullScreen && mControlData.isRenderStart
                && !PreferencesUtil.getBoolean("sp_key_chat_room_guide", false)) {
            ChatRoomGuideView chatRoomGuideView = new ChatRoomGuideView(mContext);
            chatRoomGuideView.setOnChatRoomGuideListener(new ChatRoomGuideView.OnChatRoomGuideListener() {
                @Override
                public void onHide() {
                    try {
                        checkChatRoomView(true);
                    } catch (Throwable t) {
                        throw new RuntimeException(t);
                    }
                }
            });
            ViewUtils.addFullView(mControlView, chatRoomGuideView);
            // Marked as shown right after the guide is attached.
            PreferencesUtil.putBooleanAsync("sp_key_chat_room_guide", true);
        }
    }

    @WithTryCatchRuntime
    private void checkReportChatRoomCv() throws Throwable {
        if (!TextUtils.isEmpty(mControlData.mChatRoomId) && mIvChatRoomEntry.getVisibility() == View.VISIBLE) {
            boolean isFullScreen = mControlData.isFullScreen;
            // The last argument is "1" in fullscreen and "2" otherwise.
            EventClickData data = new EventClickData("pjr", "2", isFullScreen ? "1" : "2");
            ClickEvent.createEvent(BaseApplication.getContext()).reportData(data);
        }
    }

    /**
     * 最近一次 seek 的目标位置领先当前位置不超过4秒时，以该目标位置为准
     */
    @WithTryCatchRuntime
    private int getCurrentPositionBySeek(int defPos) throws Throwable {
        // A value of 0 means no seek target is pending.
        if (mControlData.mLastSeekToPosition != 0) {
            int sbPosition = mControlData.mLastSeekToPosition - defPos;
            // A target behind the position, or more than 4000 ms ahead, is dropped. With a target
            // of 65000: position 62500 (difference 2500) returns 65000; position 70000 (difference
            // -5000) clears the target and returns 70000. A difference of exactly 4000 is kept.
            if (sbPosition < 0 || sbPosition > 4000) {
                mControlData.mLastSeekToPosition = 0;
            } else {
                defPos = mControlData.mLastSeekToPosition;
            }
        }

        return defPos;
    }
}
