/*
 * Builds the player's error panel, inflated once in the constructor. loadErrorView fills it with a
 * tip message, a bracketed error code and the error type. showErrorCounter runs a ten-second
 * countdown that calls ErrorCallback.onErrorCounterFinish when it runs out, and the countdown can
 * be paused, resumed or cancelled. Taps go to the OnViewListener: a tap on the whole panel passes
 * the error type stored as the root view's tag, and a tap on the feedback button passes the error
 * code stored as that button's tag. attachDisplayLayout ignores the layout it is given.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.util.Utility;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.R;
import com.rallerel.player.layout.callback.ErrorCallback;
import com.rallerel.imgo.advertise.ExtendCountDownTimer;

public class ErrorLayout implements IDisplayView {

    public static final String NONE_CODE = "0";

    /* error Layout */
    private View mErrorView;                                                //error view
    private RelativeLayout mRlErrorLayout;                                  //error root layout
    private TextView mTvErrorTip;                                           //error tips
    private TextView mTvErrorCode;                                          //error code
    private TextView mTvFeedBackButton;                                     //feedback button
    private LinearLayout mLlErrorCounterLayout;                             //error counter layout
    private TextView mTvErrorCounter;                                       //error counter text

    private ErrorCallback mErrorCallback;                                   //error callback
    private OnViewListener mOnViewListener;                                 //external callback

    private Context mContext;                                               //context

    /**
     * Constructed with 10,000 ms in total and a 1,000 ms tick interval. This field initializer
     * runs before the constructor body, so the timer exists before initErrorView.
     */
    private ExtendCountDownTimer mErrorCounter = new ExtendCountDownTimer(10 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 6,400 ms remaining shows "6s".
            mTvErrorCounter.setText(String.valueOf(millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            mTvErrorCounter.setText("0 s");
            // Goes to the callback passed to the constructor.
            mErrorCallback.onErrorCounterFinish();
        }
    };

    public ErrorLayout(@NonNull Context context, @NonNull ErrorCallback errorCallback) {
        this.mContext = context;
        this.mErrorCallback = errorCallback;
        initErrorView();
    }

    @Override
    public void attachDisplayLayout(@NonNull DisplayLayout layout) {

    }

    private void initErrorView() {

        mErrorView = View.inflate(mContext, R.layout.layout_player_error_view, null);
        mRlErrorLayout = (RelativeLayout) mErrorView.findViewById(R.id.rlErrorLayout);
        mTvErrorTip = (TextView) mErrorView.findViewById(R.id.tvErrorTips);
        mTvErrorCode = (TextView) mErrorView.findViewById(R.id.tvErrorCode);
        mTvFeedBackButton = (TextView) mErrorView.findViewById(R.id.tvButton);
        mLlErrorCounterLayout = (LinearLayout) mErrorView.findViewById(R.id.llErrorCounterLayout);
        mTvErrorCounter = (TextView) mErrorView.findViewById(R.id.tvErrorCounter);

        CompatAPI.setBackgroundDrawable(mTvFeedBackButton, BackgroundCreator.newRoundRect(R.color.color_F06000, Integer.MAX_VALUE));

        // The two listener fields are declared further down, but all field initializers run before
        // the constructor body, so neither is null here.
        mRlErrorLayout.setOnClickListener(errorClickListener);
        mTvFeedBackButton.setOnClickListener(feedbackClickListener);

    }

    /**
     * errorCode must be non-null because isAuthOrVipFailed calls equals on it. errorType is kept
     * as the root view's tag for the panel click.
     */
    public void loadErrorView(int errorType, String errorTips, String errorCode) {

        Spanned errorTipsStyle = null;

        // A blank tip is replaced by the default play-URL failure string. A tip equal to the
        // not-connected string is rebuilt as HTML with an underlined, orange retry word after it.
        if (StringUtils.isBlank(errorTips)) {
            errorTips = mContext.getString(R.string.player_get_play_url_failed);
        } else if (mContext.getResources().getText(R.string.player_network_not_connected).toString().equals(errorTips)) {
            errorTipsStyle = Html.fromHtml(mContext.getResources().getText(R.string.player_network_not_connected).toString()
                    + UserInterfaceHelper.wrapperHtmlUnderlineTag(UserInterfaceHelper
                    .wrapperHtmlFontColorTag("#F06000", mContext.getResources()
                            .getString(R.string.player_retry).toString())));
        }

        // For any of the three codes checked in isAuthOrVipFailed, the plain tip is shown and the
        // code line is hidden, so the styled retry text is not used. Otherwise the code appears in
        // brackets, for example "123" becomes "[123]".
        if (!isAuthOrVipFailed(errorCode)) {
            mTvErrorTip.setText(errorTipsStyle != null ? errorTipsStyle : errorTips);
            mTvErrorCode.setVisibility(View.VISIBLE);
            mTvErrorCode.setText("[" + errorCode + "]");
        } else {
            mTvErrorTip.setText(errorTips);
            mTvErrorCode.setVisibility(View.GONE);
        }

        //process different error status view
        if (errorType == 0) {
            hideFeedBackButton(); //hide button
        } else {
            mTvFeedBackButton.setTag(errorCode);
        }

        // The int is boxed into an Integer and later handed to onErrorViewClick.
        mErrorView.setTag(errorType);
    }

    public void showErrorCounter() {
        mLlErrorCounterLayout.setVisibility(View.VISIBLE);
        mErrorCounter.start();
    }

    public void hideErrorCounter() {
        mLlErrorCounterLayout.setVisibility(View.INVISIBLE);
        mErrorCounter.cancel();
    }

    /**
     * Cancels the timer like hideErrorCounter does, but leaves the counter row visible.
     */
    public void cancelErrorCounter() {
        if (Utility.isNotNull(mErrorCounter)) {
            mErrorCounter.cancel();
        }
    }

    public void pauseErrorCounter() {
        mErrorCounter.pause();
    }

    public void resumeErrorCounter() {
        mErrorCounter.resume();
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        this.mOnViewListener = onViewListener;
    }

    public void showFeedBackButton() {
        if (mTvFeedBackButton != null) {
            mTvFeedBackButton.setVisibility(View.VISIBLE);
        }
    }

    public void hideFeedBackButton() {
        if (mTvFeedBackButton != null) {
            mTvFeedBackButton.setVisibility(View.GONE);
        }
    }

    public View getErrorView() {
        return mErrorView;
    }

    /**
     * error layout whole touch listener
     */
    private View.OnClickListener errorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mOnViewListener != null) {
                // The tag is null until loadErrorView has run, and it is passed on as is.
                mOnViewListener.onErrorViewClick(mErrorView.getTag());
            }
        }
    };

    /**
     * feedback button's touch listener
     */
    private View.OnClickListener feedbackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = mTvFeedBackButton.getTag();
            // Needs a tag, so taps before any loadErrorView with a nonzero type are ignored.
            if (mOnViewListener != null && tag != null) {
                mOnViewListener.onFeedBackViewClick(tag);
            }
        }
    };

    /**
     * Compares errorCode as a decimal string against 10024, 10023 and 10025.
     */
    private boolean isAuthOrVipFailed(String errorCode) {
        return errorCode.equals(Integer.toString(10024)) ||
                errorCode.equals(Integer.toString(10023)) ||
                errorCode.equals(Integer.toString(10025));
    }

    public interface OnViewListener {
        public void onErrorViewClick(Object object);

        public void onFeedBackViewClick(@NonNull Object object);
    }
}
