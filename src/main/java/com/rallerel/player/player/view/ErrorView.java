/*
 * Full-screen error panel for the player: loadErrorView fills a tip line, an optional bracketed
 * error code and a feedback button, then stores the state as this view's tag. Clicking the panel
 * or the button hands those tags to the layer's player data, so a load call must come first for
 * the click to carry meaningful data. A 10.5-second countdown, started by showErrorCounter and
 * stoppable, pausable or resumable from outside, reports its end to the player data.
 */
package com.rallerel.player.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.CompatAPI;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.shape.BackgroundCreator;
import com.rallerel.player.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.utils.CountDownTimer;
import com.rallerel.player.utils.PlayerConstants;

/**
 * 错误界面
 *
 */
public class ErrorView extends MgFrameLayout {
    /**
     * Gives access to mPlayerData for click and countdown callbacks; only the two-argument
     * constructor sets it.
     */
    private PlayerLayer mPlayerLayer;

    private TextView mTvErrorTip;
    private TextView mTvErrorCode;
    private LinearLayout mLlErrorCounterLayout;
    private TextView mTvFeedBackButton;
    private TextView mTvErrorCounter;

    /**
     * Ticks once per second; whole seconds come from integer division, so 9800 ms remaining shows
     * "9s".
     */
    private CountDownTimer mErrorCounter = new CountDownTimer(10500, 1000){
        @Override
        public void onTick(long millisUntilFinished) {
            mTvErrorCounter.setText((millisUntilFinished / 1000) + "s");
        }
        @Override
        public void onFinish() {
            // Uses GONE on completion, whereas hideErrorCounter uses INVISIBLE and so keeps the
            // row's space.
            mLlErrorCounterLayout.setVisibility(View.GONE);
            mPlayerLayer.mPlayerData.onErrorCounterFinish();
        }
    };


    public ErrorView(@NonNull Context context) {
        super(context);
    }

    /**
     * Views are looked up here, so every view field depends on construction through this overload.
     */
    public ErrorView(@NonNull Context context,PlayerLayer layer){
        super(context);
        mPlayerLayer = layer;
        initViews();
    }

    private void initViews(){

        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_error_view,this, true);
        RelativeLayout errorLayout = (RelativeLayout) findViewById(R.id.rlErrorLayout);
        mTvErrorTip = (TextView) findViewById(R.id.tvErrorTips);
        mTvErrorCode = (TextView) findViewById(R.id.tvErrorCode);
        mTvFeedBackButton = (TextView) findViewById(R.id.tvButton);
        mLlErrorCounterLayout = (LinearLayout) findViewById(R.id.llErrorCounterLayout);
        mTvErrorCounter = (TextView) findViewById(R.id.tvErrorCounter);

        CompatAPI.setBackgroundDrawable(mTvFeedBackButton,
                BackgroundCreator.newRoundRect(R.color.color_F06000,
                        10));
        // Passes this view's tag, which loadErrorView sets to the state, so the handler knows
        // which error was tapped.
        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerLayer.mPlayerData.errorViewClick(getTag());
            }
        });

        mTvFeedBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the rewritten feedback code that loadErrorView stored on the button.
                mPlayerLayer.mPlayerData.feedBackViewClick(mTvFeedBackButton.getTag());
            }
        });
    }

    /**
     * Blank tips fall back to a generic failure string; tips equal to the not-connected text get
     * an underlined, coloured retry link appended as HTML.
     */
    public void loadErrorView(int state,String tips,String errorCode,Throwable throwable){

        Spanned spanned = null;

        if(StringUtils.isBlank(tips)){
            tips = getContext().getString(R.string.player_get_play_url_failed);

        } else if (getContext().getResources().getText(R.string.player_network_not_connected).toString().equals(tips)) {

            spanned = Html.fromHtml(getContext().getResources().getText(R.string.player_network_not_connected).toString()
                    + StringUtils.wrapperHtmlUnderlineTag(
                    StringUtils.wrapperHtmlFontColorTag("#F06000",
                            getContext().getResources().getString(R.string.player_retry))));
        }

        // Decided on the code as passed in, before the feedback rewriting below changes it.
        if(isShowErrorCode(errorCode)){
            mTvErrorTip.setText(spanned != null ? spanned : tips);
            mTvErrorCode.setVisibility(View.VISIBLE);
            mTvErrorCode.setText("[" + errorCode + "]");
        }else {
            mTvErrorTip.setText(spanned != null ? spanned : tips);
            mTvErrorCode.setVisibility(View.GONE);
        }

        // For the two network-unavailable states, the feedback tag is left as it was.
        if(state == PlayerConstants.TAG_NETWORK_UNAVAILABLE || PlayerConstants.TAG_NETWORK_UNAVAILABLE_PLAYING == state){
            mTvFeedBackButton.setVisibility(View.GONE);
        } else {
            mTvFeedBackButton.setVisibility(View.VISIBLE);
            // An empty or "-1" code becomes the throwable's message, e.g. "-1" with message
            // "timeout" gives "timeout".
            if(TextUtils.isEmpty(errorCode) || "-1".equals(errorCode)){
                errorCode = throwable != null ? throwable.getMessage() : "UNKOWN";

            }else if(errorCode.endsWith(".-1")){

                errorCode = errorCode.substring(0,errorCode.lastIndexOf(".-1"));
                errorCode += "." + (throwable != null ? throwable.getMessage() : "UNKOWN");

            }

            // Prefixes the local-playback label when a local path is set, otherwise the on-demand
            // label.
            errorCode = mPlayerLayer.mPlayerData.mLocalPath == null ?

                    BaseApplication.getContext().getString(R.string.player_vod) + errorCode :

                    BaseApplication.getContext().getString(R.string.player_local) + errorCode;

            mTvFeedBackButton.setTag(errorCode);
        }
        setTag(state);
    }

    /**
     * Text-only variant that hides both the code and the feedback button and leaves the tag
     * unchanged.
     */
    public void loadErrorView(String errorTips){
        mTvErrorTip.setText(errorTips);
        mTvErrorCode.setVisibility(View.GONE);
        mTvFeedBackButton.setVisibility(View.GONE);
    }

    public void showErrorCounter(){
        mLlErrorCounterLayout.setVisibility(View.VISIBLE);
        mErrorCounter.start();
    }

    public void hideErrorCounter(){
        mLlErrorCounterLayout.setVisibility(View.INVISIBLE);
        mErrorCounter.cancel();
    }

    public void cancelErrorCounter(){
        mErrorCounter.cancel();
    }

    public void pauseErrorCounter(){
        mErrorCounter.pause();
    }

    public void resumeErrorCounter(){
        mErrorCounter.resume();
    }

    /**
     * False for an empty code or one of the five listed values, which keeps those codes out of the
     * tip area.
     */
    private boolean isShowErrorCode(String errorCode){

        return !TextUtils.isEmpty(errorCode)
                && !(errorCode.equals(String.valueOf(10024))
                || errorCode.equals(String.valueOf(10023))
                || errorCode.equals(String.valueOf(10025))
                || errorCode.equals(String.valueOf(717171))
                || errorCode.equals(String.valueOf(10008)));

    }

}
