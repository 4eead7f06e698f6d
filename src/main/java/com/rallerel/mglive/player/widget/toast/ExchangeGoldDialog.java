/*
 * Centered confirmation dialog for an exchange under a RuleModel. show(rule) displays the dialog
 * only for a non-null rule and fills the tip text with the rule's count and price. Tapping the
 * exchange button passes that same rule to the OnExchangeListener. onCreate sets the window width
 * to 68% of the screen width.
 */
package com.rallerel.mglive.player.widget.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvenor.live.tools.data.user.RuleModel;
import com.rallerel.mglive.sdk.R;

public class ExchangeGoldDialog extends AlertDialog implements View.OnClickListener {

    private RuleModel mRuleModel;
    private OnExchangeListener mListener;
    private TextView mTips;
    private TextView mExchangeBtn;


    public ExchangeGoldDialog(Context context, OnExchangeListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exchange_gold_dialog);
        setCanceledOnTouchOutside(true);
        initUI();

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.dialog_window_anim);
        dialogWindow.setBackgroundDrawableResource(R.drawable.exit_live_dialog_bg_shape);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getContext().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // For example, a 1080 px wide screen gives 1080 * 0.68 = 734.4, which is cut to 734 px.
        lp.width = (int) (d.widthPixels * 0.68); // 宽度
        dialogWindow.setAttributes(lp);
    }

    public void initUI() {
        mTips = (TextView) findViewById(R.id.tv_tips);
        mExchangeBtn = (TextView) findViewById(R.id.tv_exchange);
        mExchangeBtn.setOnClickListener(this);
    }

    public void show(RuleModel rule) {
        this.mRuleModel = rule;
        if (mRuleModel != null) {
            // show() comes before setText because mTips is found in initUI during onCreate, which
            // the first show() runs; the null check skips the text if the view was not found.
            show();
            if (mTips != null) {
                mTips.setText(getContext().getString(R.string.exchange_gold_tips,
                        mRuleModel.getCount(), mRuleModel.getPrice()));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        // The listener gets whatever rule was last passed to show; this handler does not dismiss
        // the dialog.
        if (viewID == R.id.tv_exchange && mListener != null) {
            mListener.exchange(mRuleModel);
        }
    }


    public interface OnExchangeListener {
        void exchange(RuleModel model);
    }
}
