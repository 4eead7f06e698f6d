/*
 * Shows one of three states for an FAQ item: a progress circle with countdown text, a rotating
 * loading indicator, or a tick with a positive or negative result. startCountdown resets the view
 * to the progress state and records the total and the starting elapsed time. Each advanceProgress
 * call then adds to elapsed and animates the circle toward elapsed divided by that total.
 * showLoading swaps the progress views for the spinner, and the tick methods stop the spinner
 * before revealing the result.
 */
package com.cyvenor.noah.compc_play.faq.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.faq.ui.tickView.TickView;
import com.cyvenor.noah.compc_play.ui.view.RotateLoadingView;
import com.cyvenor.noah.viewlib.view.progress.MagicProgressCircle;

public class FAQLoadingView extends FrameLayout implements View.OnClickListener {

    private MagicProgressCircle progressCircle;
    private TextView countdownText;
    private RotateLoadingView loadingView;
    private TickView tickView;

    /**
     * Set by startCountdown. advanceProgress adds to elapsed and divides it by countdownTotal, so
     * startCountdown has to come first.
     */
    private long countdownTotal;
    private int elapsed = 0;

    public FAQLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_faq_info_view, this);
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        progressCircle = rootView.findViewById(R.id.noah_faq_progress);
        countdownText = rootView.findViewById(R.id.noah_faq_countdowner);
        loadingView = rootView.findViewById(R.id.noah_faq_loading);
        tickView = rootView.findViewById(R.id.noah_faq_ticker);
    }

    @Override
    public void onClick(View view) {

    }

    public void showProgress(float percent, int duration) {
        progressCircle.setSmoothPercent(percent, duration);
        progressCircle.setVisibility(VISIBLE);
        countdownText.setVisibility(VISIBLE);
        hideLoading();
        // Showing progress also clears and hides any tick left from a previous result.
        tickView.setChecked(false);
        tickView.setVisibility(GONE);
    }

    public void startCountdown(long totalTime, int currentTime) {
        showProgress(0, 0);
        this.elapsed = currentTime;
        this.countdownTotal = totalTime;
        if (countdownText != null) {
            // The text starts at the total; setCountdownText updates it afterwards.
            countdownText.setText(String.valueOf(totalTime));
        }
    }

    public void advanceProgress(int currentTime) {
        this.elapsed += currentTime;
        // Example: with a total of 10, elapsed at 4 and an advance of 2, the value is 6/10 = 0.6,
        // animated with a duration of 2000. Once elapsed reaches the total, the value is pinned at
        // 1.1f.
        float playProgress = this.elapsed * 1.0f / countdownTotal;
        if (playProgress >= 1.0f) {
            playProgress = 1.1f;
        }
        progressCircle.setSmoothPercent(playProgress, currentTime * 1000);
    }

    public void setCountdownText(long time){
        if (countdownText != null) {
            countdownText.setText(String.valueOf(time));
        }
    }

    public void showLoading(){
        progressCircle.setVisibility(View.GONE);
        countdownText.setText("");
        countdownText.setVisibility(GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.start();
    }
    public void showTickChecked(){
        hideLoading();
        setTickState(true);
    }
    public void showTickUnchecked(){
        hideLoading();
        setTickState(false);
    }

    private void hideLoading(){
        loadingView.stop();
        loadingView.setVisibility( View.GONE);
    }

    public void setTickState(boolean isChecked){
        tickView.setVisibility(View.VISIBLE);
        if(isChecked){
            tickView.showPositive();
        }else {
            tickView.showNegative();
        }
        // Checked is set for both results, and the result variant comes from showPositive or
        // showNegative above; only resetTick unchecks it.
        tickView.setChecked(true);
    }
    public void resetTick(){
        tickView.setChecked(false);
        tickView.setVisibility(View.GONE);
    }

    public void hideLoadingAndTick(){
        hideLoading();
        resetTick();
    }

}
