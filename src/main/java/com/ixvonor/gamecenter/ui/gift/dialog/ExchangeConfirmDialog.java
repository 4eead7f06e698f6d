/*
 * Shows an untitled confirmation dialog with a transparent window background. It displays a tip
 * built from a coin amount, plus cancel and confirm controls. The constructor inflates the layout
 * and wires both clicks, and callers then set the tip and the listener before showing it. The
 * click handlers only call the listener and never dismiss the dialog, so the listener has to do
 * that.
 */
package com.ixvonor.gamecenter.ui.gift.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class ExchangeConfirmDialog extends Dialog {


    private TextView mTipsTextView;
    private View mCancelView;
    private TextView mConfirmView;
    private OnButtonClickListener mListener;

    public ExchangeConfirmDialog(Context context) {
        super(context);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.game_center_dialog_exchange_confirm);
        // Clearing the window background leaves only the layout's own drawing visible.
        clearBackground();
        mTipsTextView = (TextView) findViewById(R.id.tv_dialog_exchange_tips);
        mCancelView = findViewById(R.id.tv_dialog_exchange_cancel);
        mConfirmView = (TextView) findViewById(R.id.tv_dialog_exchange_confirm);
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancelClick();
                }
            }
        });
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onConfirmClick();
                }
            }
        });
    }

    @WithTryCatchRuntime
    private void clearBackground() {
        // getWindow can return null, and the background is then left unchanged.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    @WithTryCatchRuntime
    public void setTipsView(int coin) {
        final String format = getContext().getResources().getString(R.string.game_center_exchange_tips);
        // The coin is passed as a String; for example, 200 fills the placeholder with "200".
        String tips = String.format(format, String.valueOf(coin));
        if (mTipsTextView != null) {
            mTipsTextView.setText(tips);
        }
    }

    /**
     * A null listener leaves both buttons inert.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public interface OnButtonClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
