/*
 * Puts each subclass's content inside a shared layout that also holds a LoadingView, so the
 * fragment can switch between content, loading, error and empty displays. onCreateView is final:
 * it inflates the shared layout, asks the subclass for its content through addView, and adds that
 * view to the content frame at full size. The show, hide and showError methods forward to the
 * LoadingView and do nothing while it is null, which is the case before onCreateView has run.
 */
package com.rallerel.mglive.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rallerel.mglive.common.R;
import com.rallerel.mglive.widget.loading.LoadingView;

public abstract class LoadingFragment extends BaseFragment {

    protected LoadingView mLoadingHelper;
    private FrameLayout mContentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The super call is kept only so BaseFragment records STATE_CREATEVIEW; the view it
        // returns is dropped.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so nothing is attached here; the framework attaches the
        // returned view.
        View frLLContent = inflater.inflate(R.layout.base_llcontent_loading, null);
        mLoadingHelper = (LoadingView) frLLContent.findViewById(R.id.common_error_loading);
        mContentView = (FrameLayout) frLLContent.findViewById(R.id.ll_content);
        mContentView.addView(addView(inflater, savedInstanceState), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) );
        return frLLContent;
    }
    /**
     * Called on each onCreateView. The returned view must not already have a parent, because it is
     * added to the content frame.
     */
    protected abstract View addView(LayoutInflater inflater, Bundle savedInstanceState);


    public void show(String errTxt, int errResId, String btnTxt,
                     final View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(errTxt, errResId, btnTxt,listener);
        }

    }
    public void show(String errTxt, int errResId, String btnTxt,
                     final View.OnClickListener listener, LoadingView.CustomListener customListener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(errTxt, errResId,btnTxt,listener, customListener);
        }

    }
    public void show(int errTxt, int errResId, int btnTxt, String strBtnTxt,
                     final View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(errTxt, errResId,btnTxt,strBtnTxt,listener);
        }
    }

    public void show(int errTxt, int errResId, String btnTxt,
                     final View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.show(errTxt, errResId,btnTxt, listener);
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

    public void showError(int errTxt,final View.OnClickListener listener) {
        if (mLoadingHelper != null) {
            mLoadingHelper.showError(errTxt, listener);
        }
    }

    /**
     * Uses the widget module's load-error text and image, with no button text and no listener.
     */
    public void showError() {
        show(com.rallerel.mglive.widget.R.string.load_error, com.rallerel.mglive.widget.R.drawable.video_load_error,null, null);
    }

    public void showEmpty() {
        show(com.rallerel.mglive.widget.R.string.empty_msg, com.rallerel.mglive.widget.R.drawable.empty_msg,null, null);
    }
    public void showEmpty(int txt, int iconResId) {
        show(txt, iconResId,null, null);
    }

    /**
     * Passes a null button string and a null listener along with the three resource ids.
     */
    public void showEmpty(int msgResId, int iconResId, int btnMsgResId) {
        show(msgResId, iconResId, btnMsgResId, null, null);
    }

    public void showLoading() {
        if (mLoadingHelper != null) {
            mLoadingHelper.showLoading();
        }
    }

}
