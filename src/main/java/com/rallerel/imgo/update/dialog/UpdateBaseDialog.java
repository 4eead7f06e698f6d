package com.rallerel.imgo.update.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.rallerel.imgo.update.IUserChoiceListener;

/**
 * 升级基类dialog
 */
public class UpdateBaseDialog extends AlertDialog {

    /**
     * Default value of dialog width
     */
    private static final int DEFAULT_WIDTH = 300;

    /**
     * Default value of dialog width in landscape
     */
    private static final int DEFAULT_WIDTH_LANDSCAPE = 350;

    /**
     * A Activity object
     */
    protected Activity mAct = null;

    /**
     * A callback listener of user choice
     */
    protected IUserChoiceListener mUserChoiceListener = null;

    /**
     * Whether the "Back" key for phone is enable which is should always close
     * dialog window and callback for user cancellation
     */
    protected boolean mBackKeyEnable = true;

    /**
     * Whether dialog canceled when touched outside of the window
     */
    protected boolean mOutsideCancelEnable = true;

    protected UpdateBaseDialog(Activity act) {
        super(act);
        mAct = act;
    }

    /**
     * The cancel listener is only installed if outside-cancel is enabled when onCreate runs;
     * setOutsideCancelEnable must be called before show().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adjustSize();
        setCanceledOnTouchOutside(mOutsideCancelEnable);
        if (mOutsideCancelEnable) {
            this.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mUserChoiceListener != null) {
                        mUserChoiceListener.cancel();
                    }
                }
            });
        }
    }

    /**
     * A Back press with the key enabled reports cancel and dismisses the dialog itself. When
     * disabled, Back is swallowed, so the dialog cannot be left with Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBlock = false;

        do {
            // Escape goes the Back way, so it too is blocked while Back is disabled.
            if (KeyEvent.KEYCODE_BACK != keyCode && KeyEvent.KEYCODE_ESCAPE != keyCode) {
                isBlock = super.onKeyDown(keyCode, event);
                break;
            }

            if (mBackKeyEnable) {
                if (mUserChoiceListener != null) {
                    mUserChoiceListener.cancel();
                }
                dismiss();
                break;
            }

            /* 只要是KEYCODE_BACK, 并且backKeyEnable == false 则拦截此消息 */
            isBlock = true;
        } while (false);

        return isBlock;
    }

    public void setUserChoiceListener(IUserChoiceListener listener) {
        mUserChoiceListener = listener;
    }

    /**
     * 背键转移使能已否， 可读
     */
    public boolean isBackKeyEnable() {
        return mBackKeyEnable;
    }

    /**
     * 背键转移使能已否，可写
     * @param enable
     */
    public void setBackKeyEnable(boolean enable) {
        mBackKeyEnable = enable;
    }

    /**
     * 点击dialog外部范围时，已否取消自己， 可读
     */
    public boolean isOutsideCancelEnable() {
        return mOutsideCancelEnable;
    }

    /**
     * 点击dialog外部范围时，已否取消自己，可写
     * @param enable
     */
    public void setOutsideCancelEnable(boolean enable) {
        this.mOutsideCancelEnable = enable;
    }

    /**
     * Adjust the size about layout
     */
    private void adjustSize () {
        Resources res = mAct.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        // Width is given in dp and scaled by density. For example, at density 2.0 a portrait
        // screen gives 600 px and a landscape screen 700 px; height wraps the content.
        if (dm.heightPixels > dm.widthPixels) {
            wl.width = (int)(DEFAULT_WIDTH * dm.density);
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            wl.width = (int)(DEFAULT_WIDTH_LANDSCAPE * dm.density);
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

}
