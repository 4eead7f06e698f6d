/*
 * Overlays loading, result, empty and error views on top of the content a subclass creates.
 * onCreateView takes the root from super.onCreateView, wires the overlay views and inserts the
 * subclass content beneath them. The loading methods toggle the background, spinner layout, tip
 * and icon. The empty and error methods separately toggle the message layout and its two tips.
 * Every show and hide method except isLoading needs onCreateView to have run, because the view
 * fields are null before that.
 */
package com.cyvenor.noah.pro_framework.medium.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.res.R;
import com.cyvenor.noah.viewlib.loading.LoadingView;
import com.cyvenor.noah.viewlib.listener.RetryListener;

/**
 * 轻量级的基础类，用于显示加载和数据返回初始界面的UI.
 */

public abstract class LoadingFragment extends BaseFragment implements LoadingView {

    private ImageView mImage;
    private TextView mTip;
    private View loadingLayout;
    private View loadingBgView;
    private View messageLayout;
    private TextView emptyTipView;
    private TextView errorTipView;
    /**
     * The listener is read at click time, so it can be set or replaced at any point after the
     * views exist.
     */
    public RetryListener retryListener;

    @Override
    protected int obtainLayoutResourceId() {
        // This layout's root has to be a ConstraintLayout that holds every id looked up in
        // initViews; otherwise the cast or a later call fails.
        return R.layout.activity_noah_loading_layout;
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    private void initViews(ConstraintLayout root) {
        loadingLayout = root.findViewById(R.id.loading_layout);
        loadingBgView = root.findViewById(R.id.loading_bg);
        mImage = (ImageView) root.findViewById(R.id.loading_img);
        mTip = (TextView) root.findViewById(R.id.loading_tip);
        messageLayout = root.findViewById(R.id.message_layout);
        emptyTipView = (TextView) root.findViewById(R.id.empty_tip);
        errorTipView = (TextView) root.findViewById(R.id.error_tip);

        // 拦截下层的点击事件
        loadingBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // 重试
        errorTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error tip does nothing when no retry listener is set.
                if (retryListener != null) {
                    retryListener.onRetry();
                }
            }
        });

        // The overlay starts hidden until a show method is called.
        loadingBgView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        ContentLoadingProgressBar pBar = (ContentLoadingProgressBar) root.findViewById(R.id.loading_bar);
        // The spinner is tinted with the pink color using MULTIPLY; getContext() returns the host
        // activity, which is present during onCreateView.
        pBar.getIndeterminateDrawable().
                setColorFilter(ContextCompat.getColor(getContext(), R.color.commen_pink), PorterDuff.Mode.MULTIPLY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If super returns null, no views are wired, and the show and hide methods would fail on
        // null fields.
        ConstraintLayout root = (ConstraintLayout) super.onCreateView(inflater, container, savedInstanceState);
        if (root != null) {
            initViews(root);
            View contentView = onCreateContentView(inflater, container, savedInstanceState);
            // Index 0 makes the content the first child, so it draws beneath the overlays added by
            // the layout. onCreateContentView must not return null, because addView rejects a null
            // child.
            root.addView(contentView, 0);
        }
        return root;
    }

    @Override
    public void showLoading() {
        // The spinner layout and background show with the loading text, and the result icon is
        // hidden.
        mTip.setText(R.string.noah_view_loading);
        mImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSuccess(String message) {
        mTip.setText(message);
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(R.mipmap.ic_noah_success);
        // The spinner layout is hidden while the background stays up with an icon and the message,
        // so isLoading() then returns false.
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        mTip.setText(message);
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(R.mipmap.ic_noah_error);
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showWarning(String message) {
        mTip.setText(message);
        mImage.setVisibility(View.VISIBLE);
        mImage.setImageResource(R.mipmap.ic_noah_warning);
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        // Progress starts at "0%". setLoadingText() changes only the text and leaves visibility
        // alone.
        mTip.setText("0%");
        mImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingBgView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoadingText(String message) {
        mTip.setText(message);
    }

    @Override
    public void hideLoading() {
        // Clears the text and the icon image as well as hiding every overlay part, so the next
        // show method starts from a blank state.
        mTip.setText("");
        mImage.setImageBitmap(null);
        mImage.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        loadingBgView.setVisibility(View.GONE);
    }

    /**
     * Whether the spinner of showLoading() or showProgress() is up.
     */
    protected boolean isLoading() {
        // The null check lets this run safely before onCreateView, returning false.
        return loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 显示列表或内容为空的信息
     *
     * @param message 提示信息
     */
    public void showEmptyTip(String message) {
        emptyTipView.setText(message);
        messageLayout.setVisibility(View.VISIBLE);
        // The empty and error tips share messageLayout. Showing one makes the other INVISIBLE, so
        // it still keeps its space.
        errorTipView.setVisibility(View.INVISIBLE);
        emptyTipView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏列表或内容为空的信息
     */
    public void hideEmptyTip() {
        // Acts only while the empty tip is visible, so it does not hide messageLayout while the
        // error tip is showing.
        if (emptyTipView.getVisibility() == View.VISIBLE) {
            emptyTipView.setText("");
            emptyTipView.setVisibility(View.INVISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示出错信息
     */
    public void showErrorLayout() {
        // Keeps whatever error text was set earlier, while showErrorTip replaces it.
        messageLayout.setVisibility(View.VISIBLE);
        errorTipView.setVisibility(View.VISIBLE);
        emptyTipView.setVisibility(View.INVISIBLE);
    }

    public void showErrorTip(String message) {
        messageLayout.setVisibility(View.VISIBLE);
        errorTipView.setText(message);
        errorTipView.setVisibility(View.VISIBLE);
        emptyTipView.setVisibility(View.INVISIBLE);
    }

    /**
     * 隐藏出错信息
     */
    public void hideErrorTip() {
        // Acts only while the error tip is visible, so an empty tip that is showing keeps its
        // layout.
        if (errorTipView.getVisibility() == View.VISIBLE) {
            errorTipView.setVisibility(View.INVISIBLE);
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置重试监听
     */
    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }
}
