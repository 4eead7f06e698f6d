/*
 * Places a LoadingView and a content frame inside BaseActionActivity's content area. onCreate
 * installs base_llcontent_loading through the parent's setContentView. After that, every
 * setContentView and addContentView overload here adds into mContentView, so subclass layouts sit
 * in the same layout as the loading view. The show, hide, error, empty and loading methods forward
 * to LoadingView and are null-checked, so they do nothing before onCreate has found it.
 */
package com.cyvenor.live.tools.common.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.widget.loading.LoadingView;

public abstract class LoadingActivity extends BaseActionActivity {
    protected LoadingView mLoadingView;
    private FrameLayout mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses BaseActionActivity's setContentView, which adds into the action-bar frame. This
        // class's own override would target mContentView, which is still null here.
        super.setContentView(R.layout.base_llcontent_loading);
        mLoadingView = (LoadingView) findViewById(R.id.common_error_loading);
        mContentView = (FrameLayout) findViewById(R.id.ll_content);
    }

    public void addContentView(@LayoutRes int resId) {
        // Inflates with a null parent, so the root's layout params are lost; MATCH_PARENT params
        // are given explicitly.
        addContentView(LayoutInflater.from(this).inflate(resId, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        mContentView.addView(view, params);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Adds rather than replaces, so repeated calls stack layouts in the content frame.
        addContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }


    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        addContentView(view, params);
    }

    /**
     * 显示默认图片
     *
     * @param message
     * @param retryText
     * @param listener
     */
    public void show(String message, int resId, String retryText, View.OnClickListener listener) {
        if (mLoadingView != null) {
            mLoadingView.show(message, resId, retryText, listener);
        }
    }

    public void show(String message, int resId, String retryText, View.OnClickListener listener, LoadingView.CustomListener customListener) {
        if (mLoadingView != null) {
            mLoadingView.show(message, resId, retryText, listener, customListener);
        }
    }

    public void show(int messageResId, int resId, int retryTextResId, String repostMsg, View.OnClickListener listener) {
        if (mLoadingView != null) {
            mLoadingView.show(messageResId, resId, retryTextResId, repostMsg, listener);
        }
    }

    public void show(int messageResId, int resId, String retryTextResId, View.OnClickListener listener) {
        if (mLoadingView != null) {
            mLoadingView.show(messageResId, resId, retryTextResId, listener);
        }
    }

    public void hide() {
        if (mLoadingView != null) {
            mLoadingView.hide();
        }
    }

    public void show() {
        if (mLoadingView != null) {
            mLoadingView.show();
        }
    }

    public void showError(int retryResId, View.OnClickListener listener) {
        if (mLoadingView != null) {
            mLoadingView.showError(retryResId, listener);
        }
    }

    public void showError() {
        // Uses the four-argument int overload with load_error text and image, passing null for
        // both the retry text and the listener.
        show(R.string.load_error, R.drawable.video_load_error, null, null);
    }

    public void showEmpty() {
        show(R.string.empty_msg, R.drawable.empty_msg, null, null);
    }

    public void showEmpty(int messageResId, int resId) {
        // The int first argument selects the resource-id overload, and it passes null retry text
        // and a null listener.
        show(messageResId, resId, null, null);
    }

    public void showEmpty(int messageResId, int resId, int retryTextResId) {
        // Goes to the five-argument overload with null extra text and a null listener.
        show(messageResId, resId, retryTextResId, null, null);
    }
    public void showLoading() {
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
    }

}
