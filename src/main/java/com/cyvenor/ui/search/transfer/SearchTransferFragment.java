/*
 * Shows a list of search transfer results and keeps it in step with play history. Its arguments
 * give either ready result data, which is rendered at once, or a URL and params that are fetched
 * through SearchTransferCallback, which stores resultData and calls setData. setData builds the
 * adapter and moreUrl, and loadMoreData follows moreUrl page by page through
 * SearchTransferMoreCallback. jumpFloatPage stacks a floating fragment, which its
 * FloatRemoveListener later pops. onResume reads the newest play record again into the visible
 * list.
 */
package com.cyvenor.ui.search.transfer;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.mpdt.data.Ueec310301Data;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SearchTransferResultEntity;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.search.adapter.SearchTransferAdapter;
import com.cyvenor.ui.search.bean.SearchModuleType;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public class SearchTransferFragment extends RootFragment {
    @BindView(R.id.lvSearchResults)
    MGRecyclerView mLvSearchResults;
    @BindView(R.id.llEmptyView)
    LinearLayout mLlEmptyView;

    SearchTransferAdapter adapter;
    /**
     * Holds the first page of results. It is set from the arguments or by SearchTransferCallback,
     * and it is read again on resume to rebind play records.
     */
    SearchTransferResultEntity.DataBeanX resultData;
    public static final String DATA = "data";
    public static final String PARAMS = "params";
    public static final String URL = "url";
    private  String mRequestUrl;
    private boolean isFromChatRoom;
    /**
     * The next page URL, null when the server reports no more pages. loadMoreData does nothing
     * while it is null.
     */
    String moreUrl;
    private HttpParams requestParams;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_search_transfer;
    }


    private void getData() {
        // Caching is enabled for this request. SearchTransferCallback ignores cache previews and
        // acts only on success or failure.
        getTaskStarter().setCacheEnabled(true).startTask(mRequestUrl, requestParams, new SearchTransferCallback(this));
    }

    final void setData() {
        // When hasMore is false, moreUrl is cleared even if the server sent one, which stops later
        // load-more calls.
        moreUrl = resultData.hasMore ? resultData.moreUrl : null;
        // The adapter must exist before bindPlayRecords runs, because that method hands the play
        // record to it.
        adapter = new SearchTransferAdapter(this, resultData.contents);
        adapter.setFloatPageMode(isFromChatRoom);
        adapter.setQueryString(resultData.query);
        bindPlayRecords(resultData.contents);
        mLvSearchResults.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment that is visible to the user refreshes, so a hidden one skips the
        // database lookup.
        if (getUserVisibleHint()) {
            refreshSearchResults();
        }
    }

    /**
     * 刷新数据，把观看记录中的数据更新过来
     * 使观察记录中的更新能及时同步到搜索的播放历史中
     */
    private void refreshSearchResults() {
        if (null != resultData && null != resultData.contents) {
            bindPlayRecords(resultData.contents);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void bindPlayRecords(@NonNull List<SearchResultRenderData> resultRenderDataList) {
        SearchResultRenderData.ModuleData moduleData = null;//取第一次出现的jcross
        // Scans for the first jcross module and uses only its first data item. For example,
        // contents [other, jcross with data [a, b], jcross] yields a. A jcross with null or empty
        // data is skipped, and the scan goes on.
        for (SearchResultRenderData renderData : resultRenderDataList) {
            SearchModuleType moduleType = SearchModuleType.getModuleType(renderData.type);
            if (moduleType.equals(SearchModuleType.jcross) && null != renderData.data && renderData.data.length != 0) {//只取其data[0]
                moduleData = renderData.data[0];
                break;
            }
        }

        // If there is no matching module or the clipId is empty, the adapter's current play record
        // is left unchanged.
        if (null != moduleData && !TextUtils.isEmpty(moduleData.clipId)) {
            PlayRecordEntityDB playRecordEntityDB = PlayRecordDBHelper.getNewestRecordByClipId(moduleData.clipId);
            adapter.setPlayRecord(playRecordEntityDB);
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle bundle) {
        super.onInitializeData(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If an argument cannot be cast to its expected type, the host activity is finished
            // instead of showing a broken page.
            try {
                mRequestUrl = arguments.getString(URL, null);
                requestParams = (HttpParams) arguments.getSerializable(PARAMS);
                resultData = (SearchTransferResultEntity.DataBeanX) arguments.getSerializable(DATA);
                // Float page mode is passed on to the adapter in setData.
                isFromChatRoom = arguments.getBoolean("key_is_from_chat_room", false);
            } catch (Exception e) {
                e.printStackTrace();
                getActivity().finish();
            }
        }

        // Ready data takes priority over a request. With no data and without both a URL and
        // params, the list stays as it was inflated.
        if (resultData != null) {
            setData();
        } else if (mRequestUrl != null && requestParams != null) {
            getData();
        }
    }

    @Override
    protected void onInitializeUI(@NonNull View onInflatedView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(onInflatedView, savedInstanceState);
        mLvSearchResults.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLvSearchResults.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                loadMoreData();
            }

            @Override
            public boolean isValid() {
                // Stops the list from loading more once this fragment is destroyed.
                return !SearchTransferFragment.this.isDestroyed();
            }
        });
    }

    /**
     * 底部加载更多
     */
    private void loadMoreData() {
        // Each page reuses the first request's params with the URL from the previous response.
        if (moreUrl != null) {
            getTaskStarter().setCacheEnabled(true).startTask(moreUrl, requestParams, new SearchTransferMoreCallback(this));
        }
    }

    /**
     * 弹出悬浮窗
     * @param dataUrl 数据url
     * @param queryString 查询字符串
     */
    @WithTryCatchRuntime
    public void jumpFloatPage(@NonNull String dataUrl, @Nullable String queryString) throws Throwable {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SearchTransferFloatFragment floatFragment = new SearchTransferFloatFragment();
        Bundle args = new Bundle();
        args.putString("url", dataUrl);
        args.putString("keyword", queryString);
        floatFragment.setArguments(args);
        // The listener keeps this fragment and the new float fragment, so that it can pop the back
        // stack entry added below and then remove the float.
        floatFragment.setRemoveListener(new FloatRemoveListener(this, floatFragment));
        fragmentTransaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        // Replaces whatever is in the float container, so it shows one float page at a time.
        fragmentTransaction.replace(R.id.flTransferFloatContainer, floatFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @WithTryCatchRuntime
    final void reportUeecPageLoadFailed(int code, String info, HttpTraceObject traceObject) {
        if (null != traceObject) {
            // Nothing is reported without a trace object. The record combines the HTTP status and
            // final URL from the trace with the given code and message.
            Ueec310301Data ueec310301Data = new Ueec310301Data(traceObject.getHttpStatus(), code, info, traceObject.getFinalUrl());
            UeecReporterUtil.reportPageLoadFailed("搜索中间页加载失败", ueec310301Data.getSystemLob());
        }
    }

}
