/*
 * Handles the reply to a report request, keyed on the err_code in the JSON body. 200 shows a
 * success toast, reloads the concert info and hides the preparing screen. 10008 builds a dialog
 * with a dismiss button and a second button handled by VipOnlyClickListener. Any other code builds
 * a dialog showing err_msg with a single dismiss button, and a transport failure is ignored.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ReportResponseHandler extends TextHttpResponseHandler {
    final LiveConcertActivity activity;
    final int type;
    final String content;

    ReportResponseHandler(LiveConcertActivity activity, int type,
            String content) {
        this.activity = activity;
        this.type = type;
        this.content = content;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString) {
        final JSONObject data = JSON.parseObject(responseString);
        // A null parse result skips all handling.
        if (null != data) {
            // getIntValue gives 0 when err_code is absent, which falls to the default branch.
            final int errCode = data.getIntValue("err_code");
            final String errMsg = data.getString("err_msg");
            switch (errCode) {
            // On success the info is reloaded.
            case 200:
                ToastUtils.showLongToast(R.string.notice_report_success);
                activity.loadConcertInfo();
                activity.preparingLayout.setVisibility(View.GONE);
                break;
            case 10008:
                // The dialog is created and configured here; its left button only closes it.
                final CommonAlertDialog dialog = new CommonAlertDialog(activity);
                dialog.setContent(activity.getResources().getString(
                        R.string.notice_report_failed_text));
                dialog.setLeftButton(R.string.btn_dismiss,
                        new ReportErrorDismissListener(ReportResponseHandler.this, dialog));
                dialog.setRightButton(R.string.report_permission_btn_right,
                        new VipOnlyClickListener(ReportResponseHandler.this, dialog));
                break;
            default:
                final CommonAlertDialog errDialog = new CommonAlertDialog(
                        activity);
                errDialog.setContent(errMsg);
                errDialog
                        .setLeftButton(
                                R.string.report_permission_btn_dismiss,
                                new ReportErrorDismissListener(ReportResponseHandler.this, errDialog));
                // Hiding the right button leaves dismissal as the dialog's only action.
                errDialog.setRightButtonVisible(false);
                break;
            }
        }
    }
}
