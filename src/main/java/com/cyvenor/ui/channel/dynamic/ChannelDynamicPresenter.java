package com.cyvenor.ui.channel.dynamic;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.dynamic.common.DynamicView;
import com.cyvenor.ui.channel.dynamic.data.ChannelDataStore;
import com.cyvenor.ui.channel.dynamic.data.ModuleData;
import com.cyvenor.ui.channel.dynamic.net.HttpLoadCallback;
import com.cyvenor.ui.channel.dynamic.net.ParamUrlBuilder;
import com.cyvenor.ui.channel.dynamic.report.DslLoadReporter;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads a dynamic channel: its page (the first modules' DSL rows and the ids of the modules that
 * follow), then those modules (ChannelDynamicPresenter$7), into the ChannelDataStore that the
 * page's adapter shows.
 */
public class ChannelDynamicPresenter {

    private static final String TAG = "DynamicPresenter";
    // The code gives no path for a channel's page or its modules; these are picked under the
    // channel API's host (dc.example, as ChannelListModel's vrsList).
    static final String PAGE_URL = "https://dc.example/dynamic/v1/channel/index";
    static final String MODULE_URL = "https://dc.example/dynamic/v1/channel/module";

    protected final Context context;
    protected final String channelId;
    DynamicView dynamicView;
    ChannelDataStore dataManager = new ChannelDataStore();
    DslLoadReporter reporter = new DslLoadReporter();
    final AtomicBoolean isLoadingMore = new AtomicBoolean(false);
    protected final TaskStarter taskStarter;
    private HttpRequest pageRequest;

    public ChannelDynamicPresenter(DynamicView dynamicView, Context context, String channelId) {
        this.dynamicView = dynamicView;
        this.context = context;
        this.channelId = channelId;
        this.taskStarter = new TaskStarter(context, new TaskManager(ThreadManager.getNetWorkExecutorService(), false), null);
    }

    /** The rows the page shows (the adapter's list). */
    public List<ModuleData.DataBean.DSLBean> getDataSource() {
        return dataManager.getDataSource();
    }

    protected String getPageUrl() {
        return new ParamUrlBuilder(PAGE_URL).addParam(channelId).addParam(AreaConfig.getAreaCodeString()).toString();
    }

    protected HttpParams getPageParams() {
        HttpParams params = new ImgoHttpParams();
        params.put("channelId", channelId);
        return params;
    }

    /** Loads the page again; its rows replace the shown ones. */
    public void refresh() {
        if (pageRequest != null) {
            taskStarter.cancel(pageRequest);
        }
        pageRequest = taskStarter.startTask(getPageUrl(), getPageParams(), new HttpLoadCallback<ModuleData>() {
            @Override
            public void success(ModuleData moduleData) {
                List<ModuleData.ModuleIDSBean> modules = null;
                if (moduleData != null) {
                    moduleData.parseTraceId(getTraceObject());
                    modules = dataManager.setData(moduleData);
                }
                MLog.d("30", TAG, "load page success, rows=" + getDataSource().size());
                if (dynamicView != null) {
                    dynamicView.onDataLoaded(true, true);
                }
                if (!CollectionUtil.isEmpty(modules)) {
                    loadModules(modules);
                }
            }

            @Override
            public void failed(@Nullable ModuleData moduleData, int httpStatus, int errorCode, @Nullable String msg, @Nullable Throwable error) {
                MLog.d("30", TAG, "load page failed, httpStatus=" + httpStatus + ", code=" + errorCode);
                if (dynamicView != null) {
                    dynamicView.onDataLoaded(true, false);
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject response, Object cached, Throwable error) {
                super.onPostExecute(response, cached, error);
                reporter.reportLoadCost(getTraceObject(), "", getCostTime());
            }
        });
    }

    /** Loads the modules the page named that have not come yet. */
    public void loadMore() {
        List<ModuleData.ModuleIDSBean> pending = dataManager.getPendingModules();
        if (pending.isEmpty()) {
            if (dynamicView != null) {
                dynamicView.onLoadMoreFinished(true);
            }
            return;
        }
        loadModules(pending);
    }

    /** Loads the given modules; one load runs at a time. */
    void loadModules(List<ModuleData.ModuleIDSBean> modules) {
        if (CollectionUtil.isEmpty(modules) || !isLoadingMore.compareAndSet(false, true)) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (ModuleData.ModuleIDSBean module : modules) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(module.moduleEntityId);
        }
        String url = new ParamUrlBuilder(MODULE_URL).addParam(channelId).addParam(ids.toString()).toString();
        HttpParams params = new ImgoHttpParams();
        params.put("moduleIds", ids.toString());
        ChannelDynamicPresenter$7 callback = new ChannelDynamicPresenter$7(this, modules);
        callback.setResultType(ModuleData.class);
        taskStarter.startTask(url, params, callback);
    }

    public void destroy() {
        dynamicView = null;
        taskStarter.cancelAll();
    }
}
