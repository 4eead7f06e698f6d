/*
 * Loads one ranking of creators by rank id and shows it through PopulationUpperAdapter, while
 * pushing header data, countdown and action button state up to the host. A single request is made
 * when the view is created. Success fills the list, header and countdown; cached results and
 * errors both show the empty view and the default header. When the countdown ends, or the server
 * reports no time left, the list and action button switch to the ended state.
 */
package com.cyvenor.noah.module_main.ui.ranking;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.rank.PopulationListModule;
import com.cyvenor.noah.datalib.rank.PopulationModule;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.common.LifeNetCallback;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.operation.OpData;
import com.cyvenor.noah.resources.R;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;

import java.util.List;

/**
 * desc: 最热up主列表内容页
 */
public class RankingUpperFragment extends RankingFragment implements LoadMoreRecycleView.OnLoadMoreListener {

    private LoadMoreRecycleView listView;

    @Nullable
    private PopulationUpperAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Set by the host before the fragment is added; used as the only request parameter.
     */
    private String rankId = "";
    private String mAid = "";
    private boolean ended = false;
    /**
     * Stays true until a response with data arrives, so scrolling cannot change the action button
     * before then.
     */
    private boolean firstLoad = true;

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Runs after initView because the request uses listView to show the loading state.
        loadData();
    }

    private void initView(View view) {
        listView = view.findViewById(R.id.recycler_list);
        Context context = getContext();
        // Without a context no adapter or listeners are set, and adapter stays null.
        if (context != null) {
            adapter = new PopulationUpperAdapter(context);
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(layoutManager);
            listView.setOnLoadMoreListener(this);
            listView.setAdapter(adapter);
            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (!firstLoad) {
                        // The action button shows while the first visible row is at position 0 to
                        // 4 and hides once the list has scrolled past that.
                        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() < 5) {
                            setActionVisibility(View.VISIBLE);
                        } else {
                            setActionVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Tied to the fragment's lifecycle through LifeNetCallback, and routes cache, success and
     * error to the handlers below.
     */
    private LifeNetCallback<BaseNetWorkModule<PopulationListModule>> populationCallback = new LifeNetCallback<BaseNetWorkModule<PopulationListModule>>(getLifecycle()) {

        @Override
        public void handleCacheResult(BaseNetWorkModule<PopulationListModule> response) {
            processCache(response);
        }

        @Override
        public void handleSuccess(BaseNetWorkModule<PopulationListModule> response) {
            processSuccess(response);
        }

        public void processSuccess(BaseNetWorkModule<PopulationListModule> response) {
            // Loading is cleared first, so it ends even when the response carries no data.
            listView.setLoading(false);
            PopulationListModule data = response.getData();
            if (data != null) {
                // Any response with data counts as loaded, even with an empty list, and enables
                // the scroll-based button visibility.
                firstLoad = false;
                List<PopulationModule> list = data.getPopulationHeat();
                // The list, action text and button are only updated when there are rows and an
                // adapter to show them.
                if (list != null && list.size() > 0 && adapter != null) {
                    // A non-positive remaining time marks the ranking ended at once, because the
                    // host starts no timer for it and its onFinish never fires.
                    if (data.getSecond() <= 0) {
                        onCountDownFinish();
                    } else {
                        setActionText(R.string.noah_join_activity);
                    }
                    setActionVisibility(View.VISIBLE);
                    // Kept as a string for the action button and passed to the adapter for each
                    // row's support button.
                    mAid = Integer.toString(data.getAid());
                    adapter.setData(Integer.toString(data.getAid()), list);
                }
                setBackgroundUrl(data.getImg());
                // An empty server title keeps the title the host already shows.
                if (!TextUtils.isEmpty(data.getTitle())) {
                    setMainTitle(data.getTitle());
                }
                setSubTitle(data.getDesc());
                // Started even when no list was shown, so the countdown text follows the server
                // time.
                startCountDown(data.getSecond());
            }
        }

        // A cached response is not shown; it takes the same path as an error.
        public void processCache(BaseNetWorkModule<PopulationListModule> response) {
            showLoadError();
        }

        @Override
        public void handleError(Throwable e) {
            showLoadError();
        }
    };

    private void showLoadError() {
        listView.setLoading(false);
        showErrorView();
        // Resets the header to the built-in image, because a failed load has no server image.
        setBackgroundRes(R.mipmap.ic_noah_ranking_upper_head);
    }

    private void loadData() {
        // Set before the request; processSuccess and showLoadError clear it.
        listView.setLoading(true);
        NoahApiManager.getInstance().requestPopulationList(rankId, populationCallback);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Marks the page ended, turns every row's button to its ended text, and changes the bottom
     * button text.
     */
    @Override
    public void onCountDownFinish() {
        ended = true;
        adapter.setEnded(true);
        setActionText(R.string.noah_look_activity);
    }

    /**
     * Opens the activity page for mAid whether or not the ranking has ended, then reports the
     * label under the same "28" code used by the host's page view.
     */
    public void onActionClick(String label) {
        if (!ended) {
            MediumApi.openActivityPage(mAid);
        } else {
            MediumApi.openActivityPage(mAid);
        }
        // 最热UP主列表_按钮点击
        BusinessReporter.reportOperation("28", new OpData("page", "btn", label));
    }
}
