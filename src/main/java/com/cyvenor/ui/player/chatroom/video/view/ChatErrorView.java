/*
 * An error panel for the chat player with a tip line, an optional bracketed error code, a feedback
 * button and a countdown row. loadErrorView fills the first three parts and stores errorType as
 * this view's tag. A tap on the panel therefore passes errorType to errorViewClick. The feedback
 * button passes the unstripped error code stored as its own tag. The countdown is driven by show,
 * hide, cancel, pause and resume, and when it finishes it hides its row and calls
 * onErrorCounterFinish. Each callback use is null-checked, so with no callback set, taps and the
 * finish event only change the views.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.R;
import com.rallerel.player.utils.CountDownTimer;

/**
 * 播放错误页
 */

public class ChatErrorView extends FrameLayout {

    private TextView mTvErrorTip;
    private TextView mTvErrorCode;
    private TextView mTvFeedBackButton;
    private TextView mTvErrorCounter;
    private LinearLayout mLlErrorCounterLayout;

    private ErrorViewCallback callback;


    /**
     * The counter runs for 10500 ms with 1000 ms ticks. Each tick shows whole seconds by integer
     * division, so 9700 ms remaining shows "9s".
     */
    private CountDownTimer mErrorCounter = new CountDownTimer(10500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mTvErrorCounter.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // The row is hidden before the callback, so a callback that shows the counter again is
            // not undone here.
            mLlErrorCounterLayout.setVisibility(View.GONE);
            if (callback != null) {
                callback.onErrorCounterFinish();
            }
        }
    };

    public interface ErrorViewCallback {
        void feedBackViewClick(Object object);

        void errorViewClick(Object object);

        void onErrorCounterFinish();
    }

    public ChatErrorView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public void setCallback(ErrorViewCallback callback) {
        this.callback = callback;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_player_error_view, this, true);
        RelativeLayout rlErrorLayout = (RelativeLayout) findViewById(com.rallerel.imgo.activity.R.id.rlErrorLayout);
        mTvErrorTip = (TextView) findViewById(com.cyvenor.live.R.id.tvErrorTips);
        mTvErrorCode = (TextView) findViewById(com.rallerel.imgo.activity.R.id.tvErrorCode);
        mTvFeedBackButton = (TextView) findViewById(com.cyvenor.live.R.id.tvButton);

        mLlErrorCounterLayout = (LinearLayout) findViewById(com.rallerel.imgo.activity.R.id.llErrorCounterLayout);
        mTvErrorCounter = (TextView) findViewById(com.rallerel.imgo.activity.R.id.tvErrorCounter);
        CompatAPI.setBackgroundDrawable(mTvFeedBackButton, BackgroundCreator.newRoundRect(com.cyvenor.live.R.color.color_F06000,10));
        rlErrorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.errorViewClick(getTag());
                }
            }
        });
        mTvFeedBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.feedBackViewClick(mTvFeedBackButton.getTag());
                }
            }
        });
    }

    public void loadErrorView(int errorType, String errorMsg, String liveErrorCode) {
        String errorTips = errorMsg;
        Spanned errorRetrySpan = null;
        // A blank message falls back to the default play-URL failure string. A message equal to
        // the network-not-connected string is rebuilt as HTML: the same text followed by the retry
        // string wrapped in a color tag and an underline tag, then parsed by Html.fromHtml into a
        // Spanned.
        if (StringUtils.isBlank(errorTips)) {
            errorTips = getContext().getString(com.rallerel.imgo.activity.R.string.player_get_play_url_failed);
        } else if (getContext().getResources().getText(com.rallerel.imgo.activity.R.string.player_network_not_connected)
                .toString().equals(errorTips)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getContext().getResources().getText(com.rallerel.imgo.activity.R.string.player_network_not_connected).toString());
            String colorRetryTips = StringUtils.wrapperHtmlFontColorTag("#F06000", getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_retry));
            String underLineRetryTips = StringUtils.wrapperHtmlUnderlineTag(colorRetryTips);
            stringBuilder.append(underLineRetryTips);
            errorRetrySpan = Html.fromHtml(stringBuilder.toString());
        }
        // the feedback tag keeps the full code, the shown code drops the local/vod prefix
        String errorCode = liveErrorCode;
        // The local and vod prefixes are checked in that order, so a code starting with the local
        // prefix followed by the vod prefix loses both.
        if (errorCode.startsWith(getContext().getString(com.rallerel.imgo.activity.R.string.player_local))){
            errorCode = errorCode.replace(getContext().getString(com.rallerel.imgo.activity.R.string.player_local),"");
        }
        if (errorCode.startsWith(getContext().getString(com.rallerel.imgo.activity.R.string.player_vod))){
            errorCode = errorCode.replace(getContext().getString(com.rallerel.imgo.activity.R.string.player_vod),"");
        }
        // The styled retry text is used only when the code is shown. When the code is hidden, the
        // plain errorTips string is shown, so a network message loses its colored retry link.
        if (isShowErrorCode(errorCode)) {
            mTvErrorTip.setText(errorRetrySpan != null ? errorRetrySpan : errorTips);
            mTvErrorCode.setVisibility(View.VISIBLE);
            // For example, code 5001 is shown as "[5001]".
            String errorCodeTips = "[" + errorCode + "]";
            mTvErrorCode.setText(errorCodeTips);
        } else {
            mTvErrorTip.setText(errorTips);
            mTvErrorCode.setVisibility(View.GONE);
        }
        // Types 0 and -1 hide the feedback button; other types show it.
        if (errorType == 0 || -1 == errorType) {
            mTvFeedBackButton.setVisibility(View.GONE);
        } else {
            mTvFeedBackButton.setVisibility(View.VISIBLE);
            // The tag keeps the prefixed code, so feedBackViewClick receives the full value, not
            // the trimmed one on screen.
            mTvFeedBackButton.setTag(liveErrorCode);
        }
        // Autoboxed to Integer and returned by getTag() in the panel's click handler.
        setTag(errorType);
    }

    /**
     * This overload leaves the view's tag unchanged, so a later panel tap still reports the
     * errorType from the previous full loadErrorView call.
     */
    public void loadErrorView(String errorTips) {
        mTvErrorTip.setText(errorTips);
        mTvErrorCode.setVisibility(View.GONE);
        mTvFeedBackButton.setVisibility(View.GONE);
    }

    public void showErrorCounter() {
        mLlErrorCounterLayout.setVisibility(View.VISIBLE);
        mErrorCounter.start();
    }

    public void hideErrorCounter() {
        // INVISIBLE keeps the row's space in the layout, unlike the GONE set when the timer
        // finishes; cancelling also stops onFinish from firing.
        mLlErrorCounterLayout.setVisibility(View.INVISIBLE);
        mErrorCounter.cancel();
    }

    /**
     * Stops the timer but leaves the counter row visible, showing the last seconds value.
     */
    public void cancelErrorCounter() {
        mErrorCounter.cancel();
    }

    public void pauseErrorCounter() {
        mErrorCounter.pause();
    }

    public void resumeErrorCounter() {
        mErrorCounter.resume();
    }


    /**
     * Returns false for an empty code and for a fixed set of codes. Those are shown without the
     * bracketed code line, and the tip text is set without the retry styling.
     */
    private boolean isShowErrorCode(String code) {
        if (code.equals(String.valueOf(10024))
                || code.equals(String.valueOf(10023))
                || code.equals(String.valueOf(10025))
                || code.equals(String.valueOf(717171))
                || code.equals(String.valueOf(10008))
                || TextUtils.isEmpty(code))
            return false;
        return true;
    }
}
