/*
 * Shows and dismisses one progress dialog on behalf of an activity, keeping it in a field between
 * the two calls. beginLoading builds a new dialog only when the activity exists, is not finishing
 * and no dialog is already showing. dismiss closes the dialog only if it is up.
 */
package com.cyvenor.live.tools.widget.toast;

import android.app.Activity;
import android.content.DialogInterface;

import com.rallerel.mglive.widget.dialog.ProgressDialog;

public class LoadingProgressBarWithCancelController {

    private ProgressDialog mPd;
    private Activity mActivity;

    private DialogInterface.OnCancelListener mOnCancelListener;

    public LoadingProgressBarWithCancelController(Activity activity) {
        mActivity = activity;
    }

    /**
     * Returns -1 on every path. Without a cancel listener the dialog cannot be cancelled. With
     * one, cancelability is left at the dialog's default.
     */
    public int beginLoading(final String hintText) {
        if (mActivity == null || mActivity.isFinishing() || (mPd != null && mPd.isShowing())) {
            return -1;
        }
        mPd = new ProgressDialog(mActivity, hintText, true);
        if (mOnCancelListener == null) {
            mPd.setCancelable(false);
        } else {
            mPd.setOnCancelListener(mOnCancelListener);
        }
        mPd.show();
        return -1;
    }

    public int beginLoading(final String hintText, boolean isCancelable) {
        if (mActivity == null || mActivity.isFinishing() || (mPd != null && mPd.isShowing())) {
            return -1;
        }
        mPd = new ProgressDialog(mActivity, hintText, true);
        // Back-press and outside-touch cancelling both follow the flag, and the stored listener,
        // which may be null, is attached either way.
        mPd.setCancelable(isCancelable);
        mPd.setCanceledOnTouchOutside(isCancelable);
        mPd.setOnCancelListener(mOnCancelListener);
        mPd.show();
        return -1;
    }

    private void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    public void dismiss() {
        hideProgressDialog();
    }

    private void hideProgressDialog() {
        // The dialog is dismissed even while the activity is finishing, so its window is released.
        if (mActivity == null || mPd == null || !mPd.isShowing()) {
            return;
        }
        mPd.dismiss();
    }
}
