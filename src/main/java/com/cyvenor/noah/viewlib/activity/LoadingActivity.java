/*
 * Wraps each screen's layout in a shared container that adds a loading panel, a message with an
 * icon, and empty and error tips. It implements LoadingView by toggling the visibility of those
 * views. setContentView builds the container and looks up every view, so all show and hide methods
 * need it to have run first. Tapping the error tip calls the retry callback set through
 * setRetryListener.
 */
package com.cyvenor.noah.viewlib.activity;

import android.graphics.PorterDuff;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.viewlib.R;
import com.cyvenor.noah.viewlib.loading.LoadingView;
import com.cyvenor.noah.viewlib.callback.RetryCallback;

/**
 * 加载提示基类Activity
 */
public abstract class LoadingActivity extends BaseActivity implements LoadingView {
    
    private View loadingLayout;
    private ImageView loadingImage;
    private TextView loadingTipView;
    private View messageLayout;
    private TextView errorTipView;
    private TextView emptyTipView;

    private View loadingBg;
    
    @Override
    public void setContentView(int layoutResId) {

        // Inflates the container against the decor view only to obtain its layout params, without
        // attaching it, then sets it as the content through BaseActivity.
        ConstraintLayout containerLayout = (ConstraintLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_noah_loading_layout, (ViewGroup) getWindow()
                        .getDecorView(), false);
        super.setContentView(containerLayout);

        loadingLayout = containerLayout.findViewById(R.id.loading_layout);
        loadingImage = (ImageView) containerLayout.findViewById(R.id.loading_img);
        loadingTipView = (TextView) containerLayout.findViewById(R.id.loading_tip);
        messageLayout = containerLayout.findViewById(R.id.message_layout);
        emptyTipView = (TextView) containerLayout.findViewById(R.id.empty_tip);
        errorTipView = (TextView) containerLayout.findViewById(R.id.error_tip);
        loadingBg = containerLayout.findViewById(R.id.loading_bg);
        // An empty click listener makes the background clickable, so while it is visible it
        // absorbs taps meant for the screen beneath it.
        loadingBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        errorTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });
        // Both overlay parts start hidden, so the screen is usable until a show method is called.
        loadingBg.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) containerLayout.findViewById(R.id.loading_bar);
        // Tints the spinner by multiplying its drawable with the pink color.
        contentLoadingProgressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.commen_pink), PorterDuff.Mode.MULTIPLY);

        // The screen layout is inflated with the container's layout params and added at index 0.
        // It therefore draws beneath the overlay and tip views declared in the container.
        View targetView =  LayoutInflater.from(this).inflate(layoutResId, containerLayout, false);
        containerLayout.addView(targetView, 0);
    }
    
    @Override
    public void showLoading() {
        loadingTipView.setText(R.string.noah_view_loading);
        loadingImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBg.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void showSuccess(String loadingMsg) {
        loadingTipView.setText(loadingMsg);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.mipmap.ic_noah_success);
        loadingLayout.setVisibility(View.GONE);
        loadingBg.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void showError(String loadingMsg) {
        loadingTipView.setText(loadingMsg);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.mipmap.ic_noah_error);
        loadingLayout.setVisibility(View.GONE);
        loadingBg.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void showWarning(String loadingMsg) {
        loadingTipView.setText(loadingMsg);
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.mipmap.ic_noah_warning);
        loadingLayout.setVisibility(View.GONE);
        loadingBg.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void showProgress() {
        // Resets the text to 0%. Callers then update the percentage through setLoadingText.
        loadingTipView.setText("0%");
        loadingImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBg.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void setLoadingText(String loadingText) {
        loadingTipView.setText(loadingText);
    }
    
    @Override
    public void hideLoading() {
        // Clears the text and the image so the next show starts blank, and hides the blocking
        // background.
        loadingTipView.setText("");
        loadingImage.setImageBitmap(null);
        loadingImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        loadingBg.setVisibility(View.GONE);
    }
    
    protected void showEmptyTip(String emptyText) {
        emptyTipView.setText(emptyText);
        messageLayout.setVisibility(View.VISIBLE);
        // The error tip becomes INVISIBLE rather than GONE, so it keeps its space inside
        // messageLayout.
        errorTipView.setVisibility(View.INVISIBLE);
        emptyTipView.setVisibility(View.VISIBLE);
    }
    
    protected void hideEmptyTip() {
        // Acts only while the empty tip is showing, so it does not hide messageLayout while the
        // error tip is displayed. hideErrorTip follows the same rule for the error tip.
        if(emptyTipView.getVisibility() == View.VISIBLE) {
            emptyTipView.setText("");
            emptyTipView.setVisibility(View.INVISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }
    
    protected void showErrorTip() {
        messageLayout.setVisibility(View.VISIBLE);
        errorTipView.setVisibility(View.VISIBLE);
        emptyTipView.setVisibility(View.INVISIBLE);
    }
    
    protected void hideErrorTip() {
        if(errorTipView.getVisibility() == View.VISIBLE) {
            errorTipView.setVisibility(View.INVISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Public and may be null. The error tip's click handler checks for null before calling it.
     */
    public RetryCallback retryListener;

    public void setRetryListener(RetryCallback retryListener) {
        this.retryListener = retryListener;
    }
}
