/*
 * Shows a preview banner over the player: a reminder text beside a button whose label defaults to
 * a buy-VIP string. Callers never change the views directly; showPreview, resetPreview and the
 * reminder timeout all go through a Handler, so every change runs later, in the order posted. The
 * reminder appears only once until reset clears the flag and drops pending show and timeout
 * messages, and each first display hides the reminder again after ten seconds. Tapping the banner
 * sends a jump_vip_url click action to the LayerController.
 */
package com.velroZo.api.view;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ReferenceHandler;
import com.velroZo.api.layer.LayerController;
import com.velroZo.bean.SourceEntry;
import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.DensityUtil;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.ResourceIds.StringRes2;

public class TryLookLayout extends FrameLayout implements View.OnClickListener{
    protected Context mContext;
    TextView remindText;
    TextView mVipButtonTxt;

    LinearLayout buttonLayout;

    RelativeLayout lookUpTopView;

    private LayerController layerController;

    /**
     * Created with this layout so queued messages can call back into it.
     */
    private final TryLookHandler handler = new TryLookHandler(this);


    /**
     * Set after the first display so later showPreview calls neither show the reminder again nor
     * restart the 10-second timer; cleared by reset.
     */
    private boolean tipShown;


    public TryLookLayout(@NonNull Context context, LayerController layerController) {
        super(context);
        this.mContext = context;
        this.layerController = layerController;
        LayoutInflater.from(context).inflate(LayoutRes2.mgmi_try_look_layout, this, true);
        buttonLayout = (LinearLayout) findViewById(IdRes2.llBut);
        remindText = (TextView) findViewById(IdRes2.tvRemind);
        mVipButtonTxt = (TextView) findViewById(IdRes2.tvBut);
        lookUpTopView = (RelativeLayout) findViewById(IdRes2.look_up_top_view);
        lookUpTopView.setOnClickListener(this);
    }


    public void showPreview(@NonNull SourceEntry sourceEntry) {
        // Posted rather than run directly, so the banner appears only when the handler processes
        // the message.
        Message.obtain(handler, TryLookHandler.MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG, sourceEntry).sendToTarget();
    }

    public void resetPreview() {
        Message.obtain(handler, TryLookHandler.MGTV_HIDE_LOOK_VIP_VIEW_MSG).sendToTarget();
    }


    private void showTryLookTip(@NonNull SourceEntry sourceEntry) {
        if (mContext == null) {
            return;
        }
        // Once the controller reports the preview has ended, the banner is not shown again.
        if(layerController.isPreviewEnd()) {
            return;
        }
        //显示试看tip
        lookUpTopView.setVisibility(View.VISIBLE);
        // With no entry or no aaa data, both texts fall back to their default strings.
        if (sourceEntry != null && sourceEntry.data != null && sourceEntry.data.aaa != null) {
            //显示tipTxt
            if (!TextUtils.isEmpty(sourceEntry.data.aaa.buy_title)) {
                mVipButtonTxt.setText(sourceEntry.data.aaa.buy_title);
            } else {
                mVipButtonTxt.setText(mContext.getString(StringRes2.mgmi_buy_vip));
            }
            // Measuring with UNSPECIFIED gives the button label's natural width, independent of
            // the current layout pass.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mVipButtonTxt.measure(widthSpec, heightSpec);
            int computeWeight = mVipButtonTxt.getMeasuredWidth();
            RelativeLayout.LayoutParams tvRemindPa = (RelativeLayout.LayoutParams) remindText.getLayoutParams();
            // Reserves room for the button: a 120 px label plus 10 dp at density 2 (20 px) gives a
            // right margin of 140 px, so the reminder stops short of the button.
            tvRemindPa.rightMargin = computeWeight + DensityUtil.dip2px(getContext(), 10.0f);
            if (!TextUtils.isEmpty(sourceEntry.data.aaa.preview_tips)) {
                remindText.setText(sourceEntry.data.aaa.preview_tips);
            } else {
                remindText.setText(mContext.getString(StringRes2.mgmi_try_look_tips_default));
            }
        } else {
            remindText.setText(mContext.getString(StringRes2.mgmi_try_look_tips_default));
            mVipButtonTxt.setText(mContext.getString(StringRes2.mgmi_buy_vip));
        }
        //设置定时隐藏提醒Tip
        if(!tipShown) {
            remindText.setVisibility(View.VISIBLE);
            //开始展示只显示10s tips
            handler.sendMessageDelayed(Message.obtain(handler, TryLookHandler.MGTV_DELAY_HIDE_LOOK_TIP_MSG, sourceEntry), 10 * 1000);
            tipShown = true;
        }

    }

    private void delayHideLookVipTipView() {
        //隐藏提醒区域
        remindText.setVisibility(View.GONE);

    }

    private void hideLookVipView() {
        //隐藏试看按钮
        lookUpTopView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if(layerController != null) {
            layerController.sendEvent(new ClickAction("jump_vip_url"),null,null);
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer layout; the layout is handed to
     * ReferenceHandler, which passes it to handleMessageSticky.
     */
    private static class TryLookHandler extends ReferenceHandler<TryLookLayout> {

        private static final int MGTV_DELAY_HIDE_LOOK_TIP_MSG = 1; // 隐藏试看提醒
        private static final int MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG = 2; // 展示试看按钮
        private static final int MGTV_HIDE_LOOK_VIP_VIEW_MSG = 3; // 隐藏整个View

        public TryLookHandler(@NonNull TryLookLayout tryLookLayout) {
            super(tryLookLayout);
        }

        @Override
        protected void handleMessageSticky(@NonNull TryLookLayout reference, @NonNull Message msg) {
            switch (msg.what) {
                case MGTV_DELAY_HIDE_LOOK_TIP_MSG:
                    reference.delayHideLookVipTipView();
                    break;
                case MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG:
                    reference.showTryLookTip((SourceEntry) msg.obj);
                    break;

                case MGTV_HIDE_LOOK_VIP_VIEW_MSG:
                    reference.hideLookVipView();
                    break;
                default:
                    break;
            }
        }

        /**
         * 移除提示的显示与隐藏消息
         */
        private void clean() {
            // Removes only pending show and reminder-timeout messages; a queued hide-banner
            // message from resetPreview still runs.
            removeMessages(MGTV_DELAY_HIDE_LOOK_TIP_MSG);
            removeMessages(MGTV_DELAY_SHOW_LOOK_VIP_VIDEO_MSG);
        }

    }

    /**
     * Lets the reminder show again on the next showPreview and cancels any pending show or
     * timeout.
     */
    public void reset() {
        tipShown = false;
        handler.clean();
    }
}
