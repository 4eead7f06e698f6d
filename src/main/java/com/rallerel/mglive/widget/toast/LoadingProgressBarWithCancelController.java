/*
 * Shows at most one progress dialog over an activity and hides it again. beginLoading creates a
 * new dialog only when the activity exists, isn't finishing and no dialog is showing; otherwise it
 * does nothing. Every path returns -1. dismiss hides the latest dialog if it is still showing.
 */
package com.rallerel.mglive.widget.toast;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.rallerel.mglive.widget.dialog.ProgressDialog;

/**
 * 用于加载等待的提示框显示和隐藏
 */
public class LoadingProgressBarWithCancelController {
    private Activity mActivity;
    private DialogInterface.OnCancelListener mOnCancelListener;

    // pd初始显示的是通用的那个等待框
    private ProgressDialog mPd;

    public LoadingProgressBarWithCancelController(Activity activity) {
        mActivity = activity;
    }

    public int beginLoading(String message) {

        if ((null == mActivity) || mActivity.isFinishing()) {
            return -1;
        }

        if (mPd != null && mPd.isShowing()) {
            return -1;
        }

        // With no cancel listener the dialog is made not cancelable. With one, the listener is
        // attached and cancelability is left as the dialog sets it.
        mPd = new ProgressDialog(mActivity, message, true);
        if (mOnCancelListener == null) {
            mPd.setCancelable(false);
        } else {
            mPd.setOnCancelListener(mOnCancelListener);
        }
        mPd.show();

        return -1;
    }
    
    public int beginLoading(String message, boolean cancelable) {

        if ((null == mActivity) || mActivity.isFinishing()) {
            return -1;
        }

        if (mPd != null && mPd.isShowing()) {
            return -1;
        }

        mPd = new ProgressDialog(mActivity, message, true);
        // The one flag drives both back-key and outside-touch cancelling, and the listener may be
        // null here.
        mPd.setCancelable(cancelable);
        mPd.setCanceledOnTouchOutside(cancelable);
        mPd.setOnCancelListener(mOnCancelListener);
        mPd.show();

        return -1;
    }

    private void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;
    }

    public void dismiss() {
        hideProgressDialog();
    }

    private void showToast(String message) {
        if (null == mActivity) {
            return;
        } else {
           Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show(); 
        }
    }

    private void hideProgressDialog() {
        // The dialog is dismissed even while the activity is finishing, so its window is released.
        if (null == mActivity) {
            return;
        }

        if (mPd != null && mPd.isShowing()) {
            mPd.dismiss();
        }
    }
}
