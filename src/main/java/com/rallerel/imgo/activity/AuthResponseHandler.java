/*
 * Handles the text response of a playback authorization request for LivePerfectHolidayActivity and
 * drives its "preparing" overlay. On success the JSON is parsed into PlayerConcertLive. Code 200
 * stores the detail and starts source selection. Any other code fills the overlay with err_msg, up
 * to two action buttons from data.middle and an optional clickable title from data.bottom. On HTTP
 * failure it shows either a toast or, when retries are enabled, a single Retry button. The button
 * listeners keep this handler: the middle buttons call back into dispatchAuthCode, and the others
 * reach the activity through the activity field.
 */
package com.rallerel.imgo.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.net.entity.PlayerConcertLive;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class AuthResponseHandler extends TextHttpResponseHandler {
    /**
     * Shared with the listeners this class creates; RetryClickListener and LoginClickListener read
     * handler.activity directly.
     */
    final LivePerfectHolidayActivity activity;
    
    /**
     * Chooses what onFailure shows: false gives only a toast, true shows the overlay with a Retry
     * button.
     */
    final boolean retryEnabled;
    
    AuthResponseHandler(LivePerfectHolidayActivity activity, boolean hasRetry) {
        this.activity = activity;
        this.retryEnabled = hasRetry;
    }
    
    /**
     * Maps a button tag to an action. Tags 10001 to 10003 open the pay page with a fixed page-type
     * string plus the activity's videoId and productUrl. Tag 10004 shows the pay dialog with
     * err_msg, and any other tag opens the error page with fstate. For example, tag 10002 calls
     * openPayPage(videoId, "SingleFirst", productUrl). The middle-button listeners pass the
     * response's err_code as fstate.
     */
    final void dispatchAuthCode(int err_code, int fstate, String err_msg)
    {
        switch (err_code)
        {
            case 10001:
                activity.openPayPage(activity.videoId, "VIPFirst", activity.productUrl);
                break;
            case 10002:
                activity.openPayPage(activity.videoId, "SingleFirst", activity.productUrl);
                break;
            case 10003:
                activity.openPayPage(activity.videoId, "VIPOnly", activity.productUrl);
                break;
            case 10004:
                activity.showPayDialog(activity.videoId, err_msg, activity.productUrl);
                break;
            default:
                activity.openErrorPage(fstate, activity.videoId);
                break;
        }
    }
    
    /**
     * 将文本中的"&"替换为空格，并为"&"前后两部分分别设置颜色
     */
    private void highlightAmpersand(TextView textview) {
        String content = textview.getText().toString();
        // Null or empty text leaves the view unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        final int index = content.indexOf("&");
        if (index != -1) {
            // Only the first "&" position is used for the spans, but every "&" becomes a space;
            // the length does not change, so index stays valid. Example: "Log in&to watch" has
            // index 6, so the left span covers 0..6 and the right span covers 7..15.
            content = content.replace("&", " ");
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(
                    activity.getResources().getColor(R.color.App_ToastLogin_left_Color));
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(
                    activity.getResources().getColor(R.color.App_ToastLogin_right_Color));
            // Text before the "&" gets the left colour; with "&" at position 0 this span is skipped.
            if (index > 0) {
                builder.setSpan(yellowSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The right span starts after the replaced character and is skipped when "&" is the
            // last character.
            if (index < content.length() - 1) {
                builder.setSpan(whiteSpan, index + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textview.setText(builder);
            
        }
    }
    
    @Override
    public void onFailure(final int statusCode, Header[] headers, final String responseString, final Throwable throwable) {
        Logger.logDebug("LivePerfectHolidayActivity", "authentication onFailure:" + responseString);
        // Without retry the overlay is left as it is and only a toast appears.
        if (!retryEnabled) {
            ToastUtils.showToast(R.string.video_detail_no_service_tips);
            return;
        }
        
        // Shows the overlay with the auth error text and a single left button relabelled Retry;
        // RetryClickListener hides the overlay and requests the source again.
        activity.preparingLayout.setVisibility(View.VISIBLE);
        activity.preparingText.setText(activity.getResources().getString(R.string.fetch_video_auth_error));
        activity.preparingButtonLeft.setVisibility(View.VISIBLE);
        activity.preparingButtonRight.setVisibility(View.GONE);
        activity.preparingButtonLeft.setText(activity.getResources().getString(R.string.retry));
        activity.preparingButtonLeft.setOnClickListener(new RetryClickListener(this));
    }
    
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.logDebug("LivePerfectHolidayActivity", "authentication onSuccess:" + responseString);
        try {
            // A null parse result returns without touching the UI. Any exception from parsing or
            // from the UI updates below is caught and shown as a long toast.
            final PlayerConcertLive apiliveinfo = JSON.parseObject(responseString, PlayerConcertLive.class);
            if (apiliveinfo == null) {
                return;
            }
            // 错误状态
            int err_code = apiliveinfo.err_code;
            String err_msg = apiliveinfo.err_msg;
            // productUrl is only overwritten when the response carries a non-empty redirectUrl, so
            // an earlier value survives a response without one; dispatchAuthCode later passes it
            // to the pay page.
            String redirectUrl = "";
            if (apiliveinfo.data != null) {
                if (!TextUtils.isEmpty(apiliveinfo.data.redirectUrl)) {
                    redirectUrl = apiliveinfo.data.redirectUrl;
                    activity.productUrl = redirectUrl; // 如果有商品的访问网址，那么保存起来
                }
            }
            switch (err_code)
            {
                case 200: // 允许播放
                    // The detail must be stored before selectSource runs. autoPlay is used once
                    // and then cleared, so later successful authorizations do not start playback
                    // on their own.
                    activity.currentDetail = apiliveinfo.data;
                    activity.selectSource(activity.autoPlay);
                    activity.autoPlay = false;
                    
                    activity.preparingLayout.setVisibility(View.GONE);
                    break;
                default:
                    // Any code other than 200 keeps the overlay visible with the server's message.
                    activity.preparingLayout.setVisibility(View.VISIBLE);
                    activity.preparingText.setText(err_msg);
                    
                    // With 0 middle entries both buttons are hidden, with 1 only the left button
                    // shows, and with 2 or more both show; entries after the second are ignored.
                    if (apiliveinfo.data != null && apiliveinfo.data.middle != null && apiliveinfo.data.middle.size() > 0) {
                        activity.preparingButtonLeft.setVisibility(View.VISIBLE);
                        activity.preparingButtonLeft.setBackgroundResource(2130837887);
                        activity.preparingButtonLeft.setText(apiliveinfo.data.middle.get(0).title);
                        // The listener captures this response and its err_code, so a click
                        // dispatches the tag from this response even if a newer one arrives.
                        activity.preparingButtonLeft.setOnClickListener(new FirstMiddleButtonListener(this, apiliveinfo, err_code));
                        
                        if (apiliveinfo.data.middle.size() > 1) {
                            activity.preparingButtonRight.setVisibility(View.VISIBLE);
                            activity.preparingButtonRight.setBackgroundResource(2130837888);
                            activity.preparingButtonRight.setText(apiliveinfo.data.middle.get(1).title);
                            activity.preparingButtonRight.setOnClickListener(new SecondMiddleButtonListener(this, apiliveinfo, err_code));
                        } else {
                            activity.preparingButtonRight.setVisibility(View.GONE);
                        }
                    } else {
                        activity.preparingButtonLeft.setVisibility(View.GONE);
                        activity.preparingButtonRight.setVisibility(View.GONE);
                    }
                    
                    // A bottom entry with tag 0 hides the title. highlightAmpersand runs after
                    // setText because it reads the text currently in the view.
                    if (apiliveinfo.data != null && apiliveinfo.data.bottom != null && apiliveinfo.data.bottom.tag != 0) {
                        activity.preparingTitle.setVisibility(View.VISIBLE);
                        activity.preparingTitle.setText(apiliveinfo.data.bottom.title);
                        highlightAmpersand(activity.preparingTitle);
                        activity.preparingTitle.setOnClickListener(new LoginClickListener(this));
                    } else {
                        activity.preparingTitle.setVisibility(View.GONE);
                    }
                    break;
            }
        } catch (Exception e) {
            // Parse or UI errors end here, with no overlay change beyond what was already applied
            // before the exception.
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.video_detail_request_error);
        }
    }
}
