/*
 * Shows a tip dialog about playing video without Wi-Fi and forwards its two button taps to an
 * optional listener, passing the dialog itself so the caller decides whether to dismiss it. The
 * transparent style is applied in onCreate, the base class inflates the layout named by layoutId,
 * and onInitializeUI binds the buttons. Each time the fragment resumes, the window is resized to
 * fixed dimension resources. The lifecycle and dismiss overrides only call through to the
 * superclass and carry the WithTryCatchRuntime annotation.
 */
package com.ixvonor.gamecenter.ui.detail.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MGGBaseDialogFragment;
import com.ixvonor.gamecenter.ui.base.OnDialogButtonClickListener;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class NoWifiTipsDialog extends MGGBaseDialogFragment {
    public static final String TAG = "NoWifiTipsDialog";

    private View mPositiveView;
    private View mNegativeView;
    private OnDialogButtonClickListener mButtonClickListener;

    /**
     * The listener is read at tap time, not at bind time, so it can be set before or after the UI
     * is built. If it is null, taps do nothing.
     */
    public void setOnDialogButtonClickListener(OnDialogButtonClickListener listener){
        mButtonClickListener = listener;
    }

    @WithTryCatchRuntime
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.GameCenterTransparentDialog);
    }

    @WithTryCatchRuntime
    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @WithTryCatchRuntime
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @WithTryCatchRuntime
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_dialog_video_play_no_wifi;
    }

    @Override
    protected void onInitializeUI() {
        mPositiveView = findViewById(R.id.video_play_no_wifi_tips_positive);
        mNegativeView = findViewById(R.id.video_play_no_wifi_tips_negative);

        // Neither button dismisses the dialog itself. The listener gets this dialog and must close
        // it if needed.
        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mButtonClickListener != null){
                    mButtonClickListener.onPositiveClicked(NoWifiTipsDialog.this);
                }
            }
        });
        mNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mButtonClickListener != null){
                    mButtonClickListener.onNegativeClicked(NoWifiTipsDialog.this);
                }
            }
        });
    }

    @Override
    protected void onInitializeData() {

    }

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        // The size is reapplied on every resume, so it is restored after the fragment comes back
        // to the foreground.
        resetWindowLayoutParams();
    }

    private void resetWindowLayoutParams(){
        // The dialog, its window or the context can be absent, for example after detaching. In
        // that case the resize is skipped rather than failing.
        final Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            if(window != null){
                Context context = getContext();
                if(context != null){
                    // getDimension returns pixels as a float, and the cast truncates them. For
                    // example, 280.7 becomes 280.
                    window.setLayout((int)context.getResources().getDimension(R.dimen.game_center_dialog_no_wifi_width)
                            , (int)context.getResources().getDimension(R.dimen.game_center_dialog_no_wifi_height));
                }
            }
        }
    }
}
