/*
 * Drives the paid-preview overlay for an audio live room. When a source is offered, a top tip with
 * a buy button appears; its text hides after ten seconds, and after the source's preview_range
 * seconds an expiry mask replaces it and the listener is told the preview is over. All timing runs
 * through InnerHandler messages, so reset() drops pending ones, and onPlayingChanged cancels or
 * re-posts them from the time used so far. Both buttons open a VIP web page whose statistics
 * location depends on which screen was last shown.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;

/**
 * 音频直播试看逻辑控制
 */

public class AudioLiveTryLookLayout extends BaseLiveLayout implements View.OnClickListener {
    /**
     * Called by both expiry screens before their views change, so the owner can react to the
     * preview ending.
     */
    public interface LookCompleteListener {
        void doLookComplete();
    }

    /**
     * Seconds the tip text stays visible; onPlayingChanged repeats this value as the literal 10.
     */
    private final static int tipShowSeconds = 10;//试看提示显示的时间

    @BindView(com.rallerel.player.R.id.look_up_top_view)
    LinearLayout mLookUpTopView;
    @BindView(com.cyvenor.live.R.id.tvTips)
    TextView mTvTips;
    @BindView(R.id.live_vip_look_button)
    TextView mLiveVipLookButton;
    @BindView(R.id.live_vip_look_tips2)
    TextView mLiveVipLookTips2;
    @BindView(R.id.vip_button_txt)
    TextView mVipButtonTxt;
    @BindView(R.id.live_vip_look)
    LinearLayout mLiveVipLook;

    private final LookCompleteListener lookListener;
    private final InnerHandler delayHandler = new InnerHandler(this);

    /**
     * Statistics location sent with the open-VIP link; each overlay method overwrites it, so a
     * click reports the screen currently shown.
     */
    private String actLocation = "20411";//试看付费引导位统计项CLocation参数
    private LiveSourceEntity liveSource;
    /**
     * previewStartTime stays 0 until a tip is shown, which keeps onPlayingChanged from measuring;
     * usedSeconds holds whole seconds since that start, truncated, and is cleared when an expiry
     * screen appears.
     */
    private long previewStartTime = 0,//开始试看时的时间
            usedSeconds = 0;//已使用试看时间
    /**
     * Set by either expiry screen and cleared only by reset().
     */
    private boolean lookFinished;
    @Nullable
    private String mCameraId;

    public AudioLiveTryLookLayout(@NonNull Context context, @NonNull LookCompleteListener listener) {
        super(context);
        this.lookListener = listener;
        mVipButtonTxt.setOnClickListener(this);
        mLiveVipLookButton.setOnClickListener(this);

    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.audio_live_try_look_layout;
    }

    public void setCameraId(String mCameraId) {
        this.mCameraId = mCameraId;
    }

    /**
     * Compares by reference with the source of the last shown tip, so offering the same object
     * again does nothing. The tip appears when the handler processes the message, not during this
     * call, and liveSource is only updated then.
     */
    public void requestShowTipView(@NonNull LiveSourceEntity entity) {
        if (entity != liveSource)
            Message.obtain(delayHandler, InnerHandler.MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG, entity).sendToTarget();
    }

    /**
     * Shows the expiry mask at once, with no tip and no timers, for sources that allow no preview.
     */
    public void requestNoTryView(@NonNull LiveSourceEntity entity) {
        showLookVipViewNoTry(entity);
    }


    /**
     * 显示试看付费引导
     */
    @WithTryCatchRuntime
    private void showLookVipTipView(@NonNull LiveSourceEntity liveSourceEntity) {
        actLocation = "20412";

        mLookUpTopView.setVisibility(View.VISIBLE);
        mTvTips.setVisibility(View.VISIBLE);
        mLiveVipLook.setVisibility(View.GONE);
        if (liveSourceEntity.tips != null) {
            mTvTips.setText(liveSourceEntity.tips.preview_tips);
            mVipButtonTxt.setText(liveSourceEntity.tips.buy_title);
        } else {
            mTvTips.setText(mContext.getString(R.string.live_try_look_tips_default));
            mVipButtonTxt.setText(mContext.getString(com.cyvenor.live.R.string.buy_vip));
        }
        // Both timers count from the moment the tip appears; e.g. preview_range 60 hides the tip
        // text at 10 s and shows the expiry mask at 60 s. The 1000L keeps the mask delay in long
        // arithmetic.
        delayHandler.sendMessageDelayed(Message.obtain(delayHandler, InnerHandler.MGTV_DELAY_HIDE_LOOK_TIP_MSG, liveSourceEntity), tipShowSeconds * 1000);
        int preview_range = liveSourceEntity.preview_range;
        this.liveSource = liveSourceEntity;
        this.previewStartTime = System.currentTimeMillis();
        delayHandler.sendMessageDelayed(Message.obtain(delayHandler, InnerHandler.MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG, liveSourceEntity), preview_range * 1000L);
    }

    /**
     * 延时显示试看付费引导到期遮罩
     */
    @WithTryCatchRuntime
    private void delayShowLookVipView(@NonNull LiveSourceEntity entity) {
        // Runs when the preview timer fires. The listener is notified first, then the mask is
        // shown; its texts keep their earlier values when entity.tips is null.
        actLocation = "20413";
        lookListener.doLookComplete();
        lookFinished = true;

        mLiveVipLook.setVisibility(View.VISIBLE);
        mLookUpTopView.setVisibility(View.GONE);
        if (entity.tips != null) {
            mLiveVipLookButton.setText(entity.tips.play_button);
            mLiveVipLookTips2.setText(entity.tips.play_tips2);
        }

        // Makes isCountDown() false until onPlayingChanged(true) measures again from the unchanged
        // previewStartTime.
        usedSeconds = 0;
    }

    /**
     * 无试看且显示到期界面
     */
    @WithTryCatchRuntime
    private void showLookVipViewNoTry(@NonNull LiveSourceEntity entity) {
        actLocation = "20411";
        lookListener.doLookComplete();
        lookFinished = true;

        mLiveVipLook.setVisibility(View.VISIBLE);
        mLookUpTopView.setVisibility(View.GONE);
        if (entity.tips != null) {
            mLiveVipLookButton.setText(entity.tips.play_button);
            mLiveVipLookTips2.setText(entity.tips.play_tips2);
        }
        // Unlike the timed expiry, this path also removes the parent view's touch listener.
        mParentView.setOnTouchListener(null);
        usedSeconds = 0;
    }

    /**
     * 延时隐藏试看付费引导
     */
    @WithTryCatchRuntime
    private void delayHideLookVipTipView(@Nullable LiveSourceEntity entity) {
        mTvTips.setVisibility(View.GONE);
        // After the tip text hides, the small button switches to the play_button label when one is
        // given; otherwise it keeps its earlier label.
        if (entity != null && entity.tips != null && !TextUtils.isEmpty(entity.tips.play_button)) {
            mVipButtonTxt.setText(entity.tips.play_button);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons lead to the same VIP jump.
        if (id == R.id.live_vip_look_button || id == R.id.vip_button_txt) {
            jumpWebVip();
        }
    }

    /**
     * 跳转开通vip
     */
    @WithTryCatchRuntime
    private void jumpWebVip() {
        // Members go to the VIP center. Others get an open-VIP link tagged with actLocation and
        // mCameraId; a null camera id is passed as is in one slot and as an empty string in the
        // other.
        if (SessionManager.isUserVIP()) {
            WebActivity.startWebActivity(mContext, VipUrlConfig.getVipCenterUrl());
        } else {
            MppEvent.setAct_clocation(actLocation);
            String vipUrl = MppEvent.createEvent(mContext).getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(), Constants.YF_OPEN,
                    AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "MH", "", "", mCameraId, "", "", "",
                    mCameraId == null ? "" : mCameraId, "vip", "0", "", "");
            WebActivity.startWebActivity(mContext, vipUrl);
        }
    }

    @WithTryCatchRuntime
    public void reset() {
        // Clears the finished flag and drops all pending timers, but keeps liveSource,
        // previewStartTime and usedSeconds.
        lookFinished = false;
        delayHandler.clean();
    }

    /**
     * With true and a started preview, both timers are cancelled and the whole seconds since
     * previewStartTime are stored. With false and a stored value, the remaining time is posted
     * again: e.g. preview_range 60 and usedSeconds 25 posts the mask at 35 000 ms and no tip
     * timer, since 25 is not under 10. Under one second elapsed stores 0, so nothing is posted
     * again.
     */
    public void onPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            if (previewStartTime > 0) {
                delayHandler.removeMessages(InnerHandler.MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG);
                delayHandler.removeMessages(InnerHandler.MGTV_DELAY_HIDE_LOOK_TIP_MSG);
                usedSeconds = (System.currentTimeMillis() - previewStartTime) / 1000L;
                LogUtil.d("startOrPause", "已使用时间:" + usedSeconds);
            }
        } else {
            // 已有计时，重新发送延迟消息
            if (usedSeconds > 0) {
                if (usedSeconds < liveSource.preview_range) {
                    delayHandler.sendMessageDelayed(Message.obtain(delayHandler, InnerHandler.MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG, liveSource),
                            (liveSource.preview_range - usedSeconds) * 1000);
                }
                if (usedSeconds < 10) {
                    delayHandler.sendMessageDelayed(Message.obtain(delayHandler, InnerHandler.MGTV_DELAY_HIDE_LOOK_TIP_MSG, liveSource), (10 - usedSeconds) * 1000);
                }
            }
        }
    }

    public boolean isLookFinished() {
        return lookFinished;
    }

    /**
     * True while elapsed time is stored and no expiry screen has cleared it since.
     */
    public boolean isCountDown() {
        return usedSeconds > 0;
    }


    /**
     * Turns timer messages into calls on the layout; each message carries the LiveSourceEntity it
     * was posted with.
     */
    static class InnerHandler extends ReferenceHandler<AudioLiveTryLookLayout> {
        /**
         * Message codes: 2 shows the tip, 3 shows the expiry mask, 1 hides the tip text.
         */
        private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG = 2;
        private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG = 3;
        private static final int MGTV_DELAY_HIDE_LOOK_TIP_MSG = 1;

        public InnerHandler(@NonNull AudioLiveTryLookLayout reference) {
            super(reference);
        }

        @WithTryCatchRuntime
        @Override
        protected void handleMessageSticky(@NonNull AudioLiveTryLookLayout audioLiveTryLookLayout, @NonNull Message msg) {
            switch (msg.what) {
                case MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG:
                    audioLiveTryLookLayout.showLookVipTipView((LiveSourceEntity) msg.obj);
                    break;
                case MGTV_DELAY_HIDE_LOOK_TIP_MSG:
                    audioLiveTryLookLayout.delayHideLookVipTipView((LiveSourceEntity) msg.obj);
                    break;
                case MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG:
                    audioLiveTryLookLayout.delayShowLookVipView((LiveSourceEntity) msg.obj);
                    break;
            }
        }

        /**
         * Removes all three message types posted by the layout, so no tip or mask appears after
         * reset().
         */
        @WithTryCatchRuntime
        private void clean() {
            removeMessages(MGTV_DELAY_HIDE_LOOK_TIP_MSG);
            removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG);
            removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG);
        }
    }
}
