/*
 * Places a loading overlay and a message area over each subclass layout and drives them through
 * the LoadingView methods. setContentView inflates the shared constraint layout, looks up its
 * parts, hides the overlay and inserts the subclass layout beneath it. The show methods set the
 * tip text and icon, toggle the spinner layout and raise a background that swallows taps;
 * hideLoading resets all of these. Empty and error tips share messageLayout, and tapping the error
 * tip calls the RetryListener.
 */
package com.cyvenor.noah.pro_framework.medium.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.res.ResourceIds.ColorResources;
import com.cyvenor.noah.viewlib.loading.LoadingView;
import com.cyvenor.noah.viewlib.listener.RetryListener;

public abstract class LoadingActivity extends BaseActivity implements LoadingView {

    private TextView errorTipView;
    private TextView emptyTipView;
    private TextView mTip;
    private ImageView mImage;
    private View loadingLayout;
    private View loadingBgView;
    private View messageLayout;
    /**
     * Called when the error tip is tapped; while null, taps are ignored.
     */
    public RetryListener loadingListener;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated against the decor view only for its layout params and not attached;
        // super.setContentView attaches it.
        ConstraintLayout mainLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(ResourceIds.layout.activity_noah_loading_layout, (ViewGroup)getWindow().getDecorView(),false);
        super.setContentView(mainLayout);
        loadingLayout = mainLayout.findViewById(ResourceIds.id.loading_layout);
        loadingBgView = mainLayout.findViewById(ResourceIds.id.loading_bg);
        mImage = (ImageView) mainLayout.findViewById(ResourceIds.id.loading_img);
        mTip = (TextView) mainLayout.findViewById(ResourceIds.id.loading_tip);
        messageLayout = mainLayout.findViewById(ResourceIds.id.message_layout);
        emptyTipView = (TextView) mainLayout.findViewById(ResourceIds.id.empty_tip);
        errorTipView = (TextView) mainLayout.findViewById(ResourceIds.id.error_tip);
        // Matters only while loadingBgView is visible, since GONE views get no touches.
        loadingBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //让下层控件不可用
            }
        });

        errorTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingListener != null){
                    loadingListener.onRetry();
                }
            }
        });

        // The overlay starts hidden until a show method reveals it.
        loadingBgView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        ContentLoadingProgressBar mBar = (ContentLoadingProgressBar) mainLayout.findViewById(ResourceIds.id.loading_bar);
        Drawable progressDrawable = mBar.getIndeterminateDrawable();
        // Tints the spinner's indeterminate drawable with commen_pink in MULTIPLY mode.
        progressDrawable.setColorFilter(ContextCompat.getColor(this, ColorResources.commen_pink), PorterDuff.Mode.MULTIPLY);

        // Index 0 puts the subclass layout first among the children, so overlay views drawn after
        // it sit on top.
        mainLayout.addView(LayoutInflater.from(this).inflate(layoutResID,mainLayout,false),0);

    }

    /**
     * All show and hide methods use views found in setContentView(int), which must run first.
     */
    @Override
    public void showLoading() {
        mTip.setText(ResourceIds.string.noah_view_loading);
        mImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    /**
     * Success, error and warning hide loadingLayout but keep loadingBgView up, so touches below
     * stay blocked until hideLoading.
     */
    @Override
    public void showSuccess(String tip) {
        mTip.setText(tip);
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(ResourceIds.drawable.ic_noah_success);
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String tip) {
        mTip.setText(tip);
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(ResourceIds.drawable.ic_noah_error);
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWarning(String tip) {
        mTip.setText(tip);
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(ResourceIds.drawable.ic_noah_warning);
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the text at 0%; later values come through setLoadingText.
     */
    @Override
    public void showProgress() {
        mTip.setText("0%");
        mImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingText(String tip) {
        mTip.setText(tip);
    }

    @Override
    public void hideLoading() {
        mTip.setText("");
        mImage.setImageBitmap(null);
        mImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.GONE);
    }

    /**
     * The error tip becomes INVISIBLE rather than GONE, so it keeps its space in messageLayout.
     */
    protected void showEmptyTip(String tip) {
        emptyTipView.setText(tip);
        messageLayout.setVisibility(View.VISIBLE);
        errorTipView.setVisibility(View.INVISIBLE);
        emptyTipView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only while the empty tip is showing, so it leaves messageLayout alone when the error
     * tip is shown instead.
     */
    protected void hideEmptyTip() {
        if(emptyTipView.getVisibility() == View.VISIBLE){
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

    /**
     * Same guard as hideEmptyTip, applied to the error tip.
     */
    protected void hideErrorTip() {
        if(errorTipView.getVisibility() == View.VISIBLE){
            errorTipView.setVisibility(View.INVISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    public void setLoadingListener(RetryListener loadingListener) {
        this.loadingListener = loadingListener;
    }

}
