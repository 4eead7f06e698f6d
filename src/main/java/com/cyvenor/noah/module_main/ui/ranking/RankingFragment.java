/*
 * Base ranking page that inflates the list layout, finds its empty view and forwards each
 * RankingCallback call to a host set with setCallback. The host is held weakly, and every forward
 * does nothing when no host is set or it has been collected. Subclasses override
 * onCountDownFinish, which the host activity calls when its timer ends.
 */
package com.cyvenor.noah.module_main.ui.ranking;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.pro_framework.medium.fragment.BaseFragment;
import com.cyvenor.noah.resources.R;

import java.lang.ref.WeakReference;

/**
 * desc: 排行榜展示基类
 */
public class RankingFragment extends BaseFragment implements RankingCallback {

    /**
     * Held weakly so the fragment does not keep its host activity alive.
     */
    private WeakReference<RankingCallback> callback;
    private View mEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_noah_ranking_video, container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Annotated CallSuper because subclasses rely on the empty view being found here before
        // they show errors.
        initEmptyView(view);
    }

    private void initEmptyView(View view) {
        mEmptyView = view.findViewById(R.id.tv_ranking_empty);
    }

    /**
     * 显示空页面
     */
    protected void showErrorView() {
        // Only makes the empty view visible; nothing here hides it again.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    protected void setCallback(RankingCallback callback) {
        this.callback = new WeakReference<>(callback);
    }

    private RankingCallback getCallback() {
        // Returns null both when no callback was set and when the referent has been collected.
        return callback == null ? null : callback.get();
    }

    @Override
    public void setBackgroundRes(int resId) {
        // Reads the weak reference into a local once, so the null check and the call use the same
        // object.
        RankingCallback callback = getCallback();
        if (callback != null) {
            callback.setBackgroundRes(resId);
        }
    }

    @Override
    public void setBackgroundUrl(String url) {
        RankingCallback callback = getCallback();
        if (callback != null) {
            callback.setBackgroundUrl(url);
        }
    }

    @Override
    public void setMainTitle(String title) {
        RankingCallback callback = getCallback();
        if (callback != null) {
            callback.setMainTitle(title);
        }
    }

    @Override
    public void setSubTitle(String subTitle) {
        RankingCallback callback = getCallback();
        if (callback != null) {
            callback.setSubTitle(subTitle);
        }
    }

    /**
     * Hook with no default action; the host's timer calls it when the countdown reaches zero.
     */
    public void onCountDownFinish() {

    }

    @Override
    public void startCountDown(int second) {
        RankingCallback callback = getCallback();
        if (callback != null) {
            callback.startCountDown(second);
        }
    }

    @Override
    public void setActionVisibility(int visibility) {
        RankingCallback callback = getCallback();
        if (callback != null) {
            callback.setActionVisibility(visibility);
        }
    }

    @Override
    public void setActionText(int resId) {
        RankingCallback callback = getCallback();
        if (callback != null) {
            callback.setActionText(resId);
        }
    }

}
