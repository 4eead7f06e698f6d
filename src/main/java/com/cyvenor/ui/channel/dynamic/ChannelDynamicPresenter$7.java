/*
 * Handles the result of a load-more request for a channel's dynamic modules and feeds it back into
 * the owning presenter. The untyped callback overrides only cast their arguments and forward to
 * the typed handlers. On success the data manager turns the response into a module ID string for
 * reporting and a list of further modules to fetch. On failure the requested modules are marked as
 * failed. onPostExecute reads the fields that onLoadMoreSuccess writes, so its report and
 * follow-up load depend on success having run first.
 */
package com.cyvenor.ui.channel.dynamic;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.CollectionUtil;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.dynamic.net.HttpLoadCallback;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;

import java.util.List;

class ChannelDynamicPresenter$7 extends HttpLoadCallback {

    /**
     * Written by onLoadMoreSuccess and read by onPostExecute; they keep these defaults, an empty
     * ID string and no follow-up modules, when the request fails or returns no data.
     */
    String moduleIds = "";
    List<ModuleData.ModuleIDSBean> moreModules = null;

    final ChannelDynamicPresenter presenter;
    /**
     * The modules this request asked for, passed to the data manager on failure so it can record
     * the error against them.
     */
    final List requestedModules;

    ChannelDynamicPresenter$7(ChannelDynamicPresenter presenter, List list) {
        this.presenter = presenter;
        this.requestedModules = list;
    }

    @Override
    public void failed(@Nullable Object moduleData, int httpStatus, int errorCode, @Nullable String msg, @Nullable Throwable error) {
        onLoadMoreFailed((ModuleData) moduleData, httpStatus, errorCode, msg, error);
    }

    @Override
    public void onCancelled(Object response, Object cached, Throwable error) {
        onCancelled((HttpResponseObject) response, cached, error);
    }

    @Override
    public void onPostExecute(Object response, Object cached, Throwable error) {
        onPostExecute((HttpResponseObject) response, cached, error);
    }

    @Override
    public void previewCache(Object moduleData) {
        onPreviewData((ModuleData) moduleData);
    }

    @Override
    public void success(Object moduleData) {
        onLoadMoreSuccess((ModuleData) moduleData);
    }

    public void onPreviewData(ModuleData moduleData) {
    }

    public void onLoadMoreSuccess(ModuleData moduleData) {
        // With no trace object, or one without a final URL, the result is logged as served from
        // memory; otherwise it came over HTTP.
        if (getTraceObject() == null || TextUtils.isEmpty(getTraceObject().getFinalUrl())) {
            MLog.d("30", "DynamicPresenter", "load more data success[Memory]");
        } else {
            MLog.d("30", "DynamicPresenter", "load more data success[Http]");
        }
        if (moduleData.data != null) {
            moduleData.parseTraceId(getTraceObject());
            if (this.presenter.dataManager != null) {
                // Both calls are skipped when there is no data manager, which leaves the fields at
                // their defaults and so suppresses the follow-up load.
                this.moduleIds = this.presenter.dataManager.buildModuleIds(moduleData.data);
                this.moreModules = this.presenter.dataManager.setMoreData(moduleData);
            }
            MLog.d("30", "DynamicPresenter", "load more data, size=" + moduleData.data.size());
        }
        if (this.presenter.dynamicView != null) {
            this.presenter.dynamicView.onLoadMoreFinished(true);
        }
    }

    public void onLoadMoreFailed(@Nullable ModuleData moduleData, int httpStatus, int errorCode, @Nullable String msg, @Nullable Throwable error) {
        super.failed(moduleData, httpStatus, errorCode, msg, error);
        MLog.d("30", "DynamicPresenter", "load more data failed");
        if (this.presenter.dataManager != null) {
            // The HTTP status is recorded against the modules this callback was created with, not
            // against anything in the failed response.
            this.presenter.dataManager.setMoreError(this.requestedModules, httpStatus);
        }
        if (this.presenter.dynamicView != null) {
            this.presenter.dynamicView.onLoadMoreFinished(false);
        }
    }

    @Override
    public void onCancelled(HttpResponseObject response, Object cached, Throwable error) {
        super.onCancelled(response, cached, error);
        MLog.d("30", "DynamicPresenter", "load more data canceled");
    }

    @Override
    public void onPostExecute(HttpResponseObject response, Object cached, Throwable error) {
        super.onPostExecute(response, cached, error);
        // Cleared here rather than in the success or failure handler, so both outcomes share one
        // release point.
        this.presenter.isLoadingMore.set(false);
        if (this.presenter.reporter != null) {
            this.presenter.reporter.reportLoadCost(getTraceObject(), this.moduleIds, getCostTime());
        }
        MLog.d("30", "DynamicPresenter", "load more cost=" + getCostTime());
        // Only a non-empty list from setMoreData triggers another module load; null or empty ends
        // the chain.
        if (!CollectionUtil.isEmpty(this.moreModules)) {
            this.presenter.loadModules(this.moreModules);
        }
    }
}
