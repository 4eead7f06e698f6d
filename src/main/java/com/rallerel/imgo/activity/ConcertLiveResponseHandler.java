/*
 * Handles the JSON reply carrying the concert's playback info. An err_code of 200 stores the data,
 * picks a definition and hides the preparing screen. Any other code keeps that screen up with the
 * server message, up to two buttons built from the "middle" list, and a tappable tip built from
 * "bottom". The button listeners call back into handleStatusCode, and a transport failure shows
 * either a toast or, when refresh is set, a retry button.
 */
package com.rallerel.imgo.activity;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.PlayerConcertLive;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class ConcertLiveResponseHandler extends TextHttpResponseHandler {
    final LiveConcertActivity activity;
    final boolean refresh;

    ConcertLiveResponseHandler(LiveConcertActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    /**
     * Maps a button tag to an activity action. 10001, 10002 and 10003 each call openIapPage with
     * their own mode string, 10004 shows the pay dialog with desc, and any other tag opens the
     * error page with errCode. Every branch uses the payUrl taken from the latest response.
     */
    final void handleStatusCode(int tag, int errCode, String desc) {
        switch (tag) {
        case 10001:
            activity.openIapPage(activity.videoId, "VIPFirst",
                    activity.payUrl);
            break;
        case 10002:
            activity.openIapPage(activity.videoId, "SingleFirst",
                    activity.payUrl);
            break;
        case 10003:
            activity.openIapPage(activity.videoId, "VIPOnly",
                    activity.payUrl);
            break;
        case 10004:
            activity.showPayDialog(activity.videoId, desc, activity.payUrl);
            break;
        default:
            activity.openErrorPage(errCode, activity.videoId);
            break;
        }
    }

    /**
     * Replaces each "&" with a space and colours the text before the first "&" pink and the text
     * after it orange. For example, "Log in&to watch" becomes "Log in to watch", with "Log in" (0
     * to 6) pink and "to watch" (7 to the end) orange.
     */
    private void highlightAmpersand(TextView textView) {
        final String text = textView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            int index = text.indexOf("&");
            if (index != -1) {
                String inserted = text.replace("&", " ");
                SpannableStringBuilder style = new SpannableStringBuilder(
                        inserted);
                ForegroundColorSpan span = new ForegroundColorSpan(activity
                        .getResources().getColor(R.color.pink));
                ForegroundColorSpan span2 = new ForegroundColorSpan(activity
                        .getResources().getColor(R.color.orange));
                // An "&" at position 0 leaves no leading text to colour.
                if (index > 0) {
                    style.setSpan(span, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // An "&" in the last position leaves no trailing text. The replaced string has the
                // same length as the original because each "&" becomes exactly one space.
                if (index < inserted.length() - 1) {
                    style.setSpan(span2, index + 1, inserted.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(style);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        Logger.logDebug("hjs", "onFailure:" + responseString);
        // Without refresh only a toast appears. With refresh the preparing screen is shown again
        // with a retry button, and the second button is hidden.
        if (!refresh) {
            ToastUtils.showToast(R.string.notice_player_info_load_fail);
        } else {
            activity.preparingLayout.setVisibility(View.VISIBLE);
            activity.preparingSubtitle.setText(activity.getResources()
                    .getString(R.string.player_preparing_error_subtitle));
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
            activity.retryButton.setText(activity.getResources().getString(
                    R.string.player_preparing_error_retry));
            // Tapping retry hides the screen and calls loadConcertInfo again.
            activity.retryButton
                    .setOnClickListener(new HideNoticeClickListener(this));
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String responseString) {
        Logger.logDebug("hjs", "onSuccess:" + responseString);
        // Any exception during parsing or view updates lands in the catch and shows a long toast
        // instead.
        try {
            final PlayerConcertLive data = JSON.parseObject(responseString,
                    PlayerConcertLive.class);
            // A null parse result changes nothing.
            if (data != null) {
                int errCode = data.err_code;
                String errMsg = data.err_msg;
                // payUrl is updated before the switch whenever a redirect is present, so both
                // paths and any later button taps see the newest URL.
                if (null != data.data
                        && !TextUtils.isEmpty(data.data.redirectUrl)) {
                    activity.payUrl = data.data.redirectUrl;
                }
                switch (errCode) {
                case 200:
                    activity.concertInfo = data.data;
                    // autoStart is passed to selectDefinition once and then cleared, so later
                    // successful responses pass false.
                    activity.selectDefinition(activity.autoStart);
                    activity.autoStart = false;
                    activity.preparingLayout.setVisibility(View.GONE);
                    break;
                default:
                    activity.preparingLayout.setVisibility(View.VISIBLE);
                    activity.preparingSubtitle.setText(errMsg);

                    // The first middle entry goes on retryButton and the second on cancelButton. A
                    // list with one entry hides cancelButton, and a missing or empty list hides
                    // both buttons.
                    if (null != data.data && null != data.data.middle
                            && data.data.middle.size() > 0) {
                        activity.retryButton.setVisibility(View.VISIBLE);
                        activity.retryButton
                                .setBackgroundResource(R.drawable.btn_vip_only);
                        activity.retryButton
                                .setText(data.data.middle.get(0).title);
                        // The listener keeps the whole parsed response and errCode, and reads the
                        // entry's tag and desc only when tapped.
                        activity.retryButton
                                .setOnClickListener(new MiddleButtonClickListener(
                                        this, data, errCode));
                        if (data.data.middle.size() > 1) {
                            activity.cancelButton.setVisibility(View.VISIBLE);
                            activity.cancelButton
                                    .setBackgroundResource(R.drawable.btn_vip_first);
                            activity.cancelButton
                                    .setText(data.data.middle.get(1).title);
                            activity.cancelButton
                                    .setOnClickListener(new SecondMiddleButtonClickListener(
                                            this, data, errCode));
                        } else {
                            activity.cancelButton.setVisibility(View.GONE);
                        }
                    } else {
                        activity.retryButton.setVisibility(View.GONE);
                        activity.cancelButton.setVisibility(View.GONE);
                    }

                    // A bottom tag of 0, or no bottom entry at all, hides the tip.
                    if (null != data.data && data.data.bottom != null
                            && data.data.bottom.tag != 0) {
                        activity.preparingTip.setVisibility(View.VISIBLE);
                        activity.preparingTip
                                .setText(data.data.bottom.title);
                        highlightAmpersand(activity.preparingTip);
                        activity.preparingTip
                                .setOnClickListener(new BottomLoginClickListener(
                                        this));
                    } else {
                        activity.preparingTip.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLongToast(R.string.notice_no_player_info_returned);
        }
    }
}
