/*
 * Runs a timed preview-then-paywall sequence as an overlay on the live player. A caller posts a
 * source entity through postShowLookVipTip, and the inner handler then shows a preview tip banner.
 * It also schedules the banner's hiding after 10 seconds and the purchase prompt after the
 * entity's preview_range seconds. When the prompt appears, whether on that schedule or at once
 * through showLookVipImmediately, the listener is told and lookCompleted is set. reset clears the
 * flag and drops all pending messages, so a prompt scheduled for an earlier preview cannot fire
 * afterwards.
 */
package com.cyvenor.ui.liveroom.player.layout;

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
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;

public class LiveTryLookLayout extends BaseLayout implements View.OnClickListener {

    /**
     * Every delayed step goes through this handler, which holds the layout through
     * ReferenceHandler and dispatches to its private methods.
     */
    private final InnerHandler mHandler = new InnerHandler(this);

    @BindView(com.cyvenor.live.R.id.tvTips)
    TextView mTvTips;

    @BindView(R.id.vip_button_txt)
    TextView mVipButtonTxt;

    @BindView(R.id.live_vip_look)
    LinearLayout mLiveVipLook;

    @BindView(R.id.mgtv_live_look_msg_view)
    LinearLayout mMgtvLiveLookMsgView;

    @BindView(R.id.live_vip_look_tips)
    TextView mLiveVipLookTips;

    @BindView(R.id.live_vip_look_tips2)
    TextView mLiveVipLookTips2;

    @BindView(R.id.live_vip_play_tips)
    TextView mLiveVipPlayTips;

    @BindView(R.id.live_vip_look_button)
    TextView mLiveVipLookButton;

    @BindView(R.id.mgtv_live_look_msg)
    TextView mMgtvLiveLookMsg;

    @BindView(com.rallerel.player.R.id.look_up_top_view)
    LinearLayout mLookUpTopView;

    /**
     * Read only when building the VIP purchase URL in jumpWebVip.
     */
    @Nullable
    private String mCameraId;

    private final LookCompleteListener mListener;

    /**
     * Set by both paywall paths and cleared only by reset().
     */
    private boolean lookCompleted;

    /**
     * The root view also gets this listener, but onClick does nothing for its id, so taps on the
     * overlay background are taken by the view without any action.
     */
    public LiveTryLookLayout(@NonNull Context context, @NonNull LookCompleteListener listener) {
        super(context);

        mListener = listener;

        mVipButtonTxt.setOnClickListener(this);
        mLiveVipLookButton.setOnClickListener(this);
        mParentView.setOnClickListener(this);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.live_try_look_layout;
    }

    public void setCameraId(String id) {
        mCameraId = id;
    }

    /**
     * Posting rather than calling directly defers the banner to the handler's next turn, so
     * reset() can still cancel it before it runs.
     */
    public void postShowLookVipTip(@NonNull LiveSourceEntity entity) {
        Message.obtain(mHandler, InnerHandler.MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG, entity)
                .sendToTarget();
    }


    /**
     * Skips the preview banner and both timers and shows the paywall at once.
     */
    public void showLookVipImmediately(@NonNull LiveSourceEntity entity) {
        showLookVipViewNoTry(entity);
    }


    @WithTryCatchRuntime
    private void showLookVipTipView(@NonNull final LiveSourceEntity liveSourceEntity) {


        // The preview starts with only the top banner visible; both paywall parts are hidden.
        mLookUpTopView.setVisibility(View.VISIBLE);
        mTvTips.setVisibility(View.VISIBLE);
        mMgtvLiveLookMsgView.setVisibility(View.GONE);
        mLiveVipLook.setVisibility(View.GONE);

        // Without tips the banner falls back to a fixed default string.
        if (liveSourceEntity.tips != null) {
            mTvTips.setText(mContext.getString(R.string.live_try_look_tips, liveSourceEntity.tips.preview_tips,
                    liveSourceEntity.tips.buy_title));
        } else {
            mTvTips.setText(mContext.getString(R.string.live_try_look_tips_default));
        }


        // 延迟 10 秒隐藏试看提示
        mHandler.sendMessageDelayed(Message.obtain(mHandler, InnerHandler.MGTV_DELAY_HIDE_LOOK_TIP_MSG,
                liveSourceEntity), 10000);

        // 试看时间到后展示提示界面
        int lookTime = liveSourceEntity.preview_range;

        // The delay is in milliseconds, so preview_range 30 gives 30000 ms; the long literal makes
        // the product long rather than int.
        mHandler.sendMessageDelayed(Message.obtain(mHandler, InnerHandler.MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG,
                liveSourceEntity), lookTime * 1000l);
    }

    @WithTryCatchRuntime
    private void delayShowLookVipView(@NonNull final LiveSourceEntity entity) {

        // The listener is told the preview has ended before any view is changed.
        mListener.doLookComplete();

        lookCompleted = true;

        mMgtvLiveLookMsgView.setVisibility(View.VISIBLE);
        mLiveVipLook.setVisibility(View.VISIBLE);

        mLookUpTopView.setVisibility(View.GONE);
        mMgtvLiveLookMsg.setText(entity.summary);
        // If tips is null, the button and tip texts keep whatever they last held.
        if (entity.tips != null) {
            mLiveVipLookButton.setText(entity.tips.play_button);
            mLiveVipLookTips.setText(entity.tips.vip_promotion);
            mLiveVipLookTips2.setText(entity.tips.play_tips2);
            mLiveVipPlayTips.setText(entity.tips.play_tips);
        }

    }

    @WithTryCatchRuntime
    private void showLookVipViewNoTry(@NonNull final LiveSourceEntity entity) {

        mListener.doLookComplete();

        lookCompleted = true;

        mMgtvLiveLookMsgView.setVisibility(View.VISIBLE);
        mLiveVipLook.setVisibility(View.VISIBLE);
        mLookUpTopView.setVisibility(View.GONE);
        // Unlike the timed path, this hides the play tip line.
        mLiveVipPlayTips.setVisibility(View.GONE);

        mMgtvLiveLookMsg.setText(entity.summary);
        if (entity.tips != null) {
            mLiveVipLookButton.setText(entity.tips.play_button);
            mLiveVipLookTips.setText(entity.tips.vip_promotion);
            mLiveVipLookTips2.setText(entity.tips.play_tips2);
            mLiveVipPlayTips.setText(entity.tips.play_tips);
        }
        // Also unlike the timed path, the root view's touch listener is removed.
        mParentView.setOnTouchListener(null);

    }


    @WithTryCatchRuntime
    private void delayHideLookVipTipView(@Nullable final LiveSourceEntity entity) {
        // The banner is hidden even when the entity has no button text; the early return only
        // skips updating mVipButtonTxt.
        mTvTips.setVisibility(View.GONE);

        if (entity == null || entity.tips == null || TextUtils.isEmpty(entity.tips.play_button)) {
            return;
        }
        mVipButtonTxt.setText(entity.tips.play_button);
    }


    public boolean isLookCompleted() {
        return lookCompleted;
    }

    /** Whether the layer is up in the player. */
    public boolean isShowing() {
        // Checks only this view's own visibility and whether it is attached, not the visibility of
        // its ancestors.
        return getView().getParent() != null && getView().getVisibility() == View.VISIBLE;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Both VIP buttons open the same page; any other id, including the root view's, does
        // nothing.
        switch (v.getId()) {
            case R.id.vip_button_txt:
            case R.id.live_vip_look_button:
                jumpWebVip();
                break;
        }
    }


    @WithTryCatchRuntime
    private void jumpWebVip() {
        // VIP members go to the VIP center. Everyone else gets a purchase URL that carries a
        // click-location code, device and channel info, and the camera id.
        if (SessionManager.isUserVIP()) {
            WebActivity.startWebActivity(mContext, VipUrlConfig.getVipCenterUrl());
        } else {
            MppEvent.setAct_clocation("20401");
            String vipUrl =
                    MppEvent.createEvent(mContext).getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(), Constants.YF_OPEN,
                            AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),
                            "MH", "", "", mCameraId, "", "",
                            "", "" + (mCameraId == null ? "" : mCameraId),
                            "vip", "0", "", "");
            WebActivity.startWebActivity(mContext, vipUrl);
        }
    }

    @WithTryCatchRuntime
    public void reset() {
        // Views are left as they are, so a paywall that is already shown stays on screen after
        // reset.
        lookCompleted = false;
        mHandler.clean();
    }

    /**
     * Called each time either paywall path runs.
     */
    public interface LookCompleteListener {
        void doLookComplete();
    }


    /**
     * Maps three message codes to layout methods and casts msg.obj to the source entity for each.
     */
    static class InnerHandler extends ReferenceHandler<LiveTryLookLayout> {

        /**
         * 延迟隐藏试看界面引导提示
         */
        private static final int MGTV_DELAY_HIDE_LOOK_TIP_MSG = 0x01;

        /**
         * 显示试看提示
         */
        private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG = 0x02;

        /**
         * 试看时间到，显示 VIP 购买引导
         */
        private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG = 0x03;

        public InnerHandler(@NonNull LiveTryLookLayout reference) {
            super(reference);
        }

        @Override
        @WithTryCatchRuntime
        protected void handleMessageSticky(@NonNull LiveTryLookLayout reference,
                                           @NonNull Message msg) {
            switch (msg.what) {
                case MGTV_DELAY_HIDE_LOOK_TIP_MSG:
                    reference.delayHideLookVipTipView((LiveSourceEntity) msg.obj);
                    break;
                case MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG:
                    reference.showLookVipTipView((LiveSourceEntity) msg.obj);
                    break;
                case MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG:
                    reference.delayShowLookVipView((LiveSourceEntity) msg.obj);
                    break;
                default:
                    break;
            }
        }

        @WithTryCatchRuntime
        private void clean() {
            removeMessages(MGTV_DELAY_HIDE_LOOK_TIP_MSG);
            removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG);
            removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIEW_MSG);
        }
    }

}
