/*
 * Builds the fragment's view by inflating base_llcontent_loading and placing the subclass's
 * addView result in its content frame, next to a LoadingView. onCreateView is final, so subclasses
 * supply their content only through addView. The show, hide, error, empty and loading methods
 * forward to that LoadingView and are null-checked, so calls before the view exists do nothing.
 */
package com.cyvenor.live.tools.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.live.R;
import com.cyvenor.live.tools.widget.loading.LoadingView;

public abstract class LoadingFragment extends BaseFragment {
    protected LoadingView mLoadingHelper;
    private FrameLayout mContentView;

    protected abstract View addView(LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call is needed only to record STATE_CREATEVIEW, which AppBaseFragment's login
        // check relies on; the view it returns is not used.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the root's layout params from the XML are not applied; the
        // fragment manager attaches contentView to the container itself.
        View contentView = inflater.inflate(R.layout.base_llcontent_loading, null);
        mLoadingHelper = (LoadingView) contentView.findViewById(R.id.common_error_loading);
        mContentView = (FrameLayout) contentView.findViewById(R.id.ll_content);
        // addView runs each time the view is recreated and must return a new, non-null view, which
        // fills the content frame.
        mContentView.addView(addView(inflater, savedInstanceState), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return contentView;
    }

    /**
     * 显示默认图片
     *
     * @param message
     * @param retryText
     * @param listener
     */
    public void show(String message, int resId, String retryText, View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(message, resId, retryText, listener);
        }
    }
    public void show(String message, int resId, String retryText, View.OnClickListener listener, LoadingView.CustomListener customListener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(message, resId, retryText, listener,customListener);
        }
    }


    public void show(int messageResId, int resId, int retryTextResId, String retryText, View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(messageResId, resId, retryTextResId, retryText, listener);
        }
    }

    public void show(int messageResId, int resId, String retryText, View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(messageResId, resId, retryText, listener);
        }
    }

    public void hide() {
        if (mLoadingHelper != null) {
            mLoadingHelper.hide();
        }
    }

    public void show() {
        if (mLoadingHelper != null) {
            mLoadingHelper.show();
        }
    }

    public void showError(int retryResId, View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.showError(retryResId, listener);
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
        // The int first argument selects the resource-id overload rather than the String-message
        // one.
        show(messageResId, resId, null, null);
    }

    public void showEmpty(int messageResId, int resId, int retryTextResId) {
        // Goes to the five-argument overload with null retry text and a null listener.
        show(messageResId, resId, retryTextResId, null, null);
    }
    public void showLoading() {
        if (mLoadingHelper != null) {
            mLoadingHelper.showLoading();
        }
    }

}
