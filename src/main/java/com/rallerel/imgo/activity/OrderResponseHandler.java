/*
 * Handles the text response of an order request made for LivePerfectHolidayActivity by reading
 * err_code and err_msg from the JSON. Code 10008 builds a dialog offering the VIP-only pay page,
 * and code 200 toasts success, requests the source again and hides the overlay. Any other code
 * builds a one-button dialog showing err_msg. HTTP failures produce no UI change.
 */
package com.rallerel.imgo.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class OrderResponseHandler extends TextHttpResponseHandler {

    final LivePerfectHolidayActivity activity;
    
    /**
     * Passed unchanged as the first argument of openPayPage by VipOnlyClickListener2.
     */
    final int code;
    
    /**
     * Passed unchanged as the third argument of openPayPage by VipOnlyClickListener2.
     */
    final String message;
    
    OrderResponseHandler(LivePerfectHolidayActivity act, int code, final String message) {
        this.activity = act;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onFailure(final int statusCode, Header[] headers, final String responseString,
            final Throwable throwable) {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, final String responseString) {
        JSONObject jsStr = JSON.parseObject(responseString);
        // A null parse result skips all handling.
        if (jsStr != null) {
            // fastjson's getIntValue yields 0 for a missing key, which falls to the default
            // branch.
            int err_code = jsStr.getIntValue("err_code");
            String err_msg = jsStr.getString("err_msg");
            CommonAlertDialog dialog;
            switch (err_code)
            {
                case 10008:
                    dialog = new CommonAlertDialog(activity);
                    dialog.setContent(activity.getResources().getString(
                            R.string.pay_order_10008_dialog_content));
                    // Final copy so the two button listeners can capture the same dialog.
                    final CommonAlertDialog _dialog = dialog;
                    dialog.setLeftButton(R.string.cancel, new DismissClickListener2(this, _dialog));
                    dialog.setRightButton(R.string.pay_order_10008_dialog_confirm, 
                            new VipOnlyClickListener2(this, _dialog));
                    break;
                                    
                case 200:
                    ToastUtils.showLongToast(R.string.pay_order_200_tips);
                    // Requests the source again with true, the same argument the Retry path uses.
                    activity.requestSource(true);
                    activity.preparingLayout.setVisibility(View.GONE);
                    break;
                    
                default: // 除了10008、200的其他情况下的显示
                    final CommonAlertDialog dialogDefault = new CommonAlertDialog(
                            activity);
                    dialogDefault.setContent(err_msg);
                    dialogDefault.setLeftButton(
                            R.string.femalemyHistory_OK, new DefaultDismissListener(this, dialogDefault));
                    // The right button is hidden, so OK is the only choice.
                    dialogDefault.setRightButtonVisible(false);
                    break;

            }
        }
    }
    
}
