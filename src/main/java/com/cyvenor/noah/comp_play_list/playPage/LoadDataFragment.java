/*
 * Runs a fragment's first data load. On view creation it inflates the subclass layout, lets the
 * subclass bind views, then shows content already held in the query params or asks the subclass to
 * request data. One shared callback routes a success to onDataReceived, a failure to onLoadError
 * and an empty result to showEmptyState.
 */
package com.cyvenor.noah.comp_play_list.playPage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;

public abstract class LoadDataFragment extends ConfigFragment {

    /**
     * Built once with the fragment and passed to each request, so repeated loadVideos calls all
     * report back through the same hooks.
     */
    private NetworkCallback<BaseNetWorkModule<ProductionModule>> dataCallback = new NetworkCallback<BaseNetWorkModule<ProductionModule>>(){

        @Override
        public void onSuccess(BaseNetWorkModule<ProductionModule> response) {
            // Any non-empty server message is shown as a short toast before the data is handed on,
            // even when the request succeeds.
            if (!TextUtils.isEmpty(response.getMsg())) {
                ToastUtil.showToastShort(response.getMsg());
            }
            onDataReceived(response.getData());
        }

        @Override
        public void onFailure(Throwable ex) {
            onLoadError(ex);
        }

        @Override
        public void onNoData(BaseNetWorkModule<ProductionModule> response) {
            // An empty response skips onDataReceived entirely and goes straight to the empty state
            // view.
            showEmptyState();
        }
    };

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here; the returned view is handed back to the base class,
        // which places it.
        final View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before initData runs, so showContent and the load path can use them.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // When the params already hold a list, as with data passed in, no request is made and the
        // content is shown at once.
        if (isDataEmpty()) {
            loadVideos();
        } else {
            showContent();
        }
    }

    @WithTryCatchRuntime
    public void loadVideos() {
        // Subclasses build and send the actual request and must report back through the callback
        // they are given.
        requestData(dataCallback);
    }

    protected abstract void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> mCallback);

    protected abstract void onDataReceived(ProductionModule response);

    protected abstract void onLoadError(Throwable ex);

    protected abstract void initView(View contentView);

    protected abstract int getLayoutId();

    protected abstract void showContent();

    protected abstract void showEmptyState();

}
