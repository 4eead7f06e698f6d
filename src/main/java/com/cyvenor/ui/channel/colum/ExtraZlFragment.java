/*
 * Loads pages of column data from the URL passed in the fragment's arguments and shows them in a
 * vertical RecyclerView, turning each response entry into RenderData for ChannelIndexAdapter.
 * onInitializeUI builds the views and listeners, and onInitializeData then starts the first load.
 * refreshData resets the list and reloads, and scrolling near the end of the list asks for the
 * next page. The scroll listener and the loadData callbacks share currentPage, isRequesting and
 * renderDataList: isRequesting blocks overlapping requests, and currentPage is rolled back when a
 * next-page load cannot run or fails. Scrolling also feeds item exposure and the deepest scroll
 * distance to ChannelIndexExposuredHelper, which reports on visibility changes and before each
 * request.
 */
package com.cyvenor.ui.channel.colum;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ColumBaseEntity;
import com.cyvenor.personalcenter.main.me.view.RefreshableView;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExtraZlFragment extends RootFragment implements RefreshableView, ChannelCenter {
    private RecyclerView mRecyclerView;
    private String mRequestUrl;
    private RelativeLayout floatBackView;
    private LinearLayoutManager layoutManager;
    private ChannelIndexAdapter adapter;
    /**
     * The adapter holds this same list, so every change to it here must be followed by a notify
     * call to keep the adapter in step.
     */
    private List<RenderData> renderDataList = new ArrayList<>();
    /**
     * Set when a request starts and cleared in its success or failure callback; loadData returns
     * early while it is set, so at most one page request runs at a time.
     */
    private boolean isRequesting = false;
    private final int pageSize = 10;
    /**
     * Page number sent with each request, starting at 1. The scroll listener raises it before a
     * next-page load, and loadData lowers it again when that load finds no network or fails.
     */
    private int currentPage = 1;
    private RefreshableView.ViewCallback viewCallback;
    private LinearLayout emptyView;
    private ChannelIndexExposuredHelper exposuredHelper;
    /**
     * Header value taken from the last first-page request and handed to the exposure helper as its
     * session id.
     */
    private String requestId;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_extra_zl;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle arguments) {
        super.onInitializeUI(view, arguments);
        // getArguments() is used without a null check, so the fragment needs an arguments bundle.
        // A missing "zlurl" leaves mRequestUrl empty, and loadData then does nothing.
        mRequestUrl = getArguments().getString("zlurl");
        mRecyclerView = view.findViewById(R.id.rv_extra_zl);
        emptyView = view.findViewById(R.id.llEmpty);
        layoutManager = new LinearLayoutManagerWrapper(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        floatBackView = view.findViewById(R.id.rl_float_back);
        adapter = new ChannelIndexAdapter(mActivity, renderDataList);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mRecyclerView.setAdapter(adapter);
        floatBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolling back to the top is delegated to the host callback, and only once the
                // list has been laid out.
                if (mRecyclerView != null && mRecyclerView.isLaidOut() && viewCallback != null) {
                    viewCallback.backToTop();
                }
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the empty view passes loadFlag true, so a successful response
                // replaces the list. With showEmptyViewFlag false, an empty or failed response
                // does not show the empty view again from the callbacks.
                loadData(false, true);
            }
        });
        exposuredHelper = new ChannelIndexExposuredHelper(false);
        exposuredHelper.setChannelCenter(this);
        // The depth given to the exposure helper starts at the list's current height, so the first
        // screen counts as already seen.
        this.totalScrollY=mRecyclerView.getHeight();
        exposuredHelper.setDepth(totalScrollY);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle arguments) {
        super.onInitializeData(arguments);
        if (!TextUtils.isEmpty(mRequestUrl)) {
            loadData(true, true);
        }
    }

    @Override
    public void setViewCallback(RefreshableView.ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    @Override
    public void refreshData() {
        // Existing items are cleared and the adapter is notified before the page goes back to 1.
        // Both flags are then true, so the response replaces the list and resets the exposure
        // session.
        if (renderDataList != null && !renderDataList.isEmpty()) {
            renderDataList.clear();
            adapter.notifyDataSetChanged();
            currentPage = 1;
        }
        loadData(true, true);
    }

    @Override
    public void reportExposure() {
        if (exposuredHelper != null) {
            exposuredHelper.reportExposure();
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Every visibility change, to shown or to hidden, flushes the exposures collected so far.
        reportExposure();
    }

    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Depth is updated on every scroll callback, before the paging and exposure checks.
            computeMaxDepth(dy);
            int lastVisibility = layoutManager.findLastVisibleItemPosition();
            // Prefetch check. With 20 items and the last visible position at 17, 20 - 17 = 3 is
            // not below the threshold, so nothing loads. At position 18 the difference is 2, so
            // the next page is requested. isRequesting stops repeats while that request is in
            // flight.
            if (renderDataList != null
                    && !renderDataList.isEmpty()
                    && (renderDataList.size() - lastVisibility) < PREFETCH_THRESHOLD
                    && !isRequesting) {
                currentPage += 1;
                loadData(false, false);
            }
            int firstVisibility = layoutManager.findFirstVisibleItemPosition();
            lastVisibility = layoutManager.findLastVisibleItemPosition();
            if (renderDataList != null
                    && !renderDataList.isEmpty()
                    && firstVisibility >= 0
                    && lastVisibility >= 0
                    && firstVisibility <= lastVisibility) {
                // Each item in the visible range, both ends included, is handed to the helper on
                // every scroll event, whether or not it was handed over before. Its flag is set
                // afterwards.
                for (int i = firstVisibility; i <= lastVisibility; i++) {
                    RenderData renderData = renderDataList.get(i);
                    exposuredHelper.addExposureData(renderData, false, 0, i);
                    renderData.exposuredReported = true;
                }
            }

        }
    };
    private int totalScrollY;
    private static final int PREFETCH_THRESHOLD = 3;

    /**
     * showEmptyViewFlag decides whether an empty or failed result shows the host's empty view.
     * loadFlag marks a first-page load, which replaces the list and starts a new exposure session;
     * when false, the results are appended as the next page.
     */
    private void loadData(final boolean showEmptyViewFlag, final boolean loadFlag) {
        if (getTaskStarter() == null || TextUtils.isEmpty(mRequestUrl)) {
            return;
        }
        // 网络不可用
        if (!NetworkUtil.isNetworkAvailable()) {
            // Without a network, a first-page load shows the empty view. A next-page load undoes
            // the increment made by the scroll listener, so the same page is requested next time.
            if (loadFlag) {
                if (viewCallback != null) {
                    viewCallback.showEmptyView();
                }
            } else {
                currentPage -= 1;
            }
            return;
        }
        if (isRequesting) {
            return;
        }
        // Pending exposures are flushed before the request, because a first-page success clears
        // the helper.
        if (exposuredHelper != null) {
            exposuredHelper.reportExposure();
        }
        isRequesting = true;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("name", "me");
        params.put("uuid", AppBaseInfoUtil.getUUId());
        params.put("page", currentPage);
        params.put("pagesize", pageSize);
        // A cached preview is requested, but onPreview does nothing with it, so only the success
        // and failure callbacks change the list.
        getTaskStarter()
                .setPreviewCache(true)
                .startTask(mRequestUrl, params, new ImgoHttpCallBack<ColumBaseEntity>() {
                    @Override
                    public void previewCache(ColumBaseEntity cache) {
                        onPreview(cache);
                    }

                    @Override
                    public void success(ColumBaseEntity results) {
                        onSuccess(results);
                    }

                    @Override
                    public void failed(@Nullable ColumBaseEntity ele, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                        onFailed(ele, httpStatus, code, msg, t);
                    }

                    public void onPreview(ColumBaseEntity preDataBean) {

                    }

                    public void onSuccess(ColumBaseEntity results) {
                        // The empty view is shown here, but processing continues, so the list is
                        // still cleared and the toast below still appears.
                        if (showEmptyViewFlag) {
                            if (results == null || ListUtils.isEmpty(results.data)) {
                                if (viewCallback != null) {
                                    viewCallback.showEmptyView();
                                }
                            }
                        }
                        if (loadFlag) {
                            renderDataList.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (exposuredHelper != null) {
                                exposuredHelper.clear();
                                // The session id is read from a header of the final request
                                // recorded in the trace object; it is null when no trace or
                                // request is available.
                                HttpTraceObject httpTraceObject = getTraceObject();
                                requestId = (httpTraceObject != null && httpTraceObject.finalRequest != null) ?
                                        httpTraceObject.finalRequest.header("x-r-i") : null;
                                exposuredHelper.setSessionId(requestId);
                                if (mRecyclerView!=null){
                                    // Depth is reset to the visible height so the new session
                                    // measures from the first screen.
                                    totalScrollY = mRecyclerView.getHeight();
                                    exposuredHelper.setDepth(totalScrollY);
                                }
                            }
                        }
                        // Example: the list holds 10 items and the response has 4 entries, one
                        // with empty zlData. That gives 3 RenderData with positions 10, 11 and 12,
                        // and then notifyItemRangeInserted(10, 3).
                        int startPos = renderDataList.size();
                        if (results != null && !ListUtils.isEmpty(results.data)) {
                            int position = startPos;
                            for (ColumBaseEntity.Data data : results.data) {
                                // Null entries and entries without zlData are skipped, so
                                // positions count only the kept entries and stay contiguous.
                                if (data != null && !ListUtils.isEmpty(data.zlData)) {
                                    ChannelIndexEntity.DataBean dataBean = new ChannelIndexEntity.DataBean();
                                    dataBean.moduleId = data.moduleId;
                                    dataBean.dataModuleId = data.dataModuleId;
                                    dataBean.moduleName = data.moduleName;
                                    dataBean.moduleType = data.moduleType;
                                    dataBean.zlparam = data.zlparam;
                                    dataBean.zlData = data.zlData;
                                    RenderData renderData = new RenderData();
                                    renderData.data = dataBean;
                                    renderData.position = position;
                                    renderDataList.add(renderData);
                                    position += 1;
                                }
                            }
                            int endPos = renderDataList.size();
                            if (adapter != null) {
                                adapter.notifyItemRangeInserted(startPos, endPos - startPos);
                            }
                        } else {
                            // The no-more-data toast shows for any empty response, including a
                            // first-page one.
                            ToastUtil.showToastShort(com.cyvenor.live.R.string.refresh_no_more_data);
                        }
                        isRequesting = false;
                    }

                    public void onFailed(@Nullable ColumBaseEntity ele, int httpStatus, int code, @Nullable String msg, @Nullable Throwable t) {
                        // The base failure handling runs first, then the local state is rolled
                        // back.
                        super.failed(ele, httpStatus, code, msg, t);
                        // Only a next-page failure lowers the page number; a first-page request
                        // keeps its page.
                        if (!loadFlag) {
                            currentPage -= 1;
                        }
                        isRequesting = false;
                        if (showEmptyViewFlag && viewCallback != null) {
                            viewCallback.showEmptyView();
                        }
                    }
                });
    }
    /**
     * Static description of the computeMaxDepth execution. The static initializer sets it once,
     * and each call builds its own join point from it.
     */
    private static JoinPoint.StaticPart computeMaxDepthJoinPoint = null;

    // Called from the AspectJ closure; applies the MainAppAspect around advice to the body.
    static final void invokeComputeMaxDepth(ExtraZlFragment fragment, int dy, JoinPoint joinPoint) {
        guardComputeMaxDepth(fragment, dy, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly for overseas or debug builds, otherwise catches and reports any failure.
    private static final Object guardComputeMaxDepth(ExtraZlFragment fragment, int dy, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the "debug" channel run the body unguarded, so exceptions propagate.
        // All other builds catch any throwable, print it and pass it to CrashReporter with the
        // activity stack, so scrolling carries on.
        if (AppBaseInfoUtil.isOverSea()) {
            computeMaxDepthBody(fragment, dy, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            computeMaxDepthBody(fragment, dy, proceedingJoinPoint);
        } else {
            try {
                computeMaxDepthBody(fragment, dy, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // Tracks the deepest scroll position, never below the list's own height.
    private static final void computeMaxDepthBody(ExtraZlFragment fragment, int dy, JoinPoint joinPoint) {
        // Example: with a list height of 1000 and totalScrollY at 1000, a scroll of dy 300 gives
        // 1300, and the depth rises to 1300. A later dy of -500 gives 800, which is clamped to
        // 1000, while the depth stays 1300 because it is only ever raised.
        fragment.totalScrollY += dy;
        if (fragment.mRecyclerView != null && fragment.totalScrollY < fragment.mRecyclerView.getHeight()) {
            fragment.totalScrollY = fragment.mRecyclerView.getHeight();
        }
        if (fragment.exposuredHelper != null && fragment.exposuredHelper.getDepth() < fragment.totalScrollY) {
            fragment.exposuredHelper.setDepth(fragment.totalScrollY);
        }
    }

    @WithTryCatchRuntime
    private void computeMaxDepth(int dy) {
        try {
            // Each call builds a join point carrying this fragment and the boxed dy. It packs them
            // into a ScrollDepthClosure and passes that closure to
            // LibTryCatchRuntimeAspect.excuteWithTryCatch.
            JoinPoint joinPoint2 = Factory.makeJP(computeMaxDepthJoinPoint, this, this, Conversions.intObject(dy));
            LibTryCatchRuntimeAspect aspectOfWithTryCatchRuntime =
                    LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(dy), joinPoint2};
            ScrollDepthClosure runnable = new ScrollDepthClosure(args);
            aspectOfWithTryCatchRuntime.excuteWithTryCatch(runnable.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable leaves unchanged and undeclared through rethrow.
            throw rethrow(throwable);
        }
    }

    static {
        // Runs when the class loads, so computeMaxDepthJoinPoint is set before any scroll callback
        // can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ExtraZlFragment.java", ExtraZlFragment.class);
        // Describes a method-execution join point for computeMaxDepth(int dy) returning void,
        // declared in this class.
        computeMaxDepthJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "computeMaxDepth", "com.cyvenor.ui.channel.colum.ExtraZlFragment", "int", "dy", "", "void"), 295);

    }

    @Override
    public void handleMsg(ChannelMessage msg) {

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return mActivity;
    }

    @Override
    public boolean isUserVisible() {
        // Visibility for the exposure helper comes from getRealVisible.
        return getRealVisible();
    }

    @Override
    public String getChannelId() {
        // The channel id and the channel type are both the fixed value "00".
        return "00";
    }

    @Override
    public String getChannelType() {
        return "00";
    }

    @Override
    public Map<String, AdConfig> getAdConfigs() {
        // No ad configuration is supplied, and isAdEnabled below always returns false.
        return null;
    }

    @Override
    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public String getLabelAt(int labelId) {
        // Every label id yields an empty string.
        return "";
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
