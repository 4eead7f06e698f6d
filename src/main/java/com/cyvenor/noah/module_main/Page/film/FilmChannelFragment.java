/*
 * Shows the film channel as a refreshable list of template modules fetched over the network, with
 * a loading state, an error layout and retry. On success it drops modules with no data, rewrites
 * relative related-video URLs in type 1 modules and hands the list to the adapter. It then settles
 * the loading, refreshing and error views; failures only settle those views. Scrolling drives two
 * things off the layout manager: switching the adapter's banner state when the first visible item
 * crosses the top, and reporting each visible module. Pull-to-refresh, retry, scrollToTop and
 * refreshChannel all re-run the same request.
 */
package com.cyvenor.noah.module_main.Page.film;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.ChannelFragmentActions;
import com.cyvenor.noah.datalib.film.FilmTemplateListModule;
import com.cyvenor.noah.datalib.film.FilmTemplateModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.module_main.adapter.film.FilmChannelAdapter;
import com.cyvenor.noah.module_main.util.ReportUtil2;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.fragment.LoadingFragment;
import com.cyvenor.noah.pro_framework.medium.url.PlayUrlHelper;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.DeviceUtil;
import com.cyvenor.noah.viewlib.listener.RetryListener;

import java.util.Iterator;
import java.util.List;

public class FilmChannelFragment extends LoadingFragment implements SwipeRefreshLayout.OnRefreshListener, ChannelFragmentActions {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private FilmChannelAdapter adapter;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceIds.layout.fragment_noah_film_channel, container, false);
        initView(view);
        // The request starts while the view is being created. Its callbacks use mRecyclerView,
        // mRefreshLayout and adapter, which initView has already set.
        loadData();
        return view;
    }

    private void initView(View view) {
        Context context = view.getContext();

        View placeholderView = view.findViewById(ResourceIds.id.view_film_channel_placeholder);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(context);
        int navigationHeight = ScreenUtil.dip2px(context, 81);
        // The placeholder's height is the status bar height plus 81 dp converted to pixels.
        placeholderView.getLayoutParams().height = statusBarHeight + navigationHeight;

        mRefreshLayout = view.findViewById(ResourceIds.id.srl_film_channel);
        // The refresh spinner travels from 0 dp to 60 dp from the top.
        mRefreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(context, 0), ScreenUtil.dip2px(context, 60));
        mRefreshLayout.setOnRefreshListener(this);


        mRecyclerView = view.findViewById(ResourceIds.id.rv_film_channel);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.addOnScrollListener(mOnScrollListener);

        adapter = new FilmChannelAdapter();
        mRecyclerView.setAdapter(adapter);

        setRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                // Hides the error tip before re-requesting; finishLoading shows it again if the
                // adapter is still empty.
                hideErrorTip();
                refresh();
            }
        });


        // Loading stays visible until finishLoading calls hideLoading.
        showLoading();
    }

    private void loadData() {
        requestFilmData();
    }

    private void requestFilmData() {
        NoahApiManager.getInstance().requestFilmChannel(new NetworkCallback<BaseNetWorkModule<FilmTemplateListModule>>() {
            @Override
            public void onError(BaseNetWorkModule<FilmTemplateListModule> filmTemplateListModuleBaseNetWorkModule) {
                onLoadFailed();
            }

            @Override
            public void onSuccess(BaseNetWorkModule<FilmTemplateListModule> filmTemplateListModuleBaseNetWorkModule) {
                FilmTemplateListModule data = filmTemplateListModuleBaseNetWorkModule.getData();
                // A success response without data is treated the same as a failure.
                if (data != null) {
                    List<FilmTemplateModule> modules = data.getModules();
                    bindData(modules);
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                onLoadFailed();
            }
        });
    }

    private void bindData(List<FilmTemplateModule> modules) {
        // The list is filtered in place before URLs are rewritten and before the adapter sees it.
        removeEmptyModules(modules);
        resolveRelVideoUrls(modules);
        adapter.setData(modules);
        // Banner state and view reports are checked against the new data before finishLoading
        // scrolls back to the first item.
        checkScrollState();
        finishLoading();
    }

    private void onLoadFailed() {
        // On failure the adapter keeps what it had, so the error layout appears only if it was
        // already empty.
        finishLoading();
    }

    private void removeEmptyModules(List<FilmTemplateModule> modules) {
        if (modules == null) return;

        Iterator<FilmTemplateModule> iterator = modules.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException while deleting
        // inside the loop. A module whose data is null or empty is dropped.
        while (iterator.hasNext()) {
            FilmTemplateModule module = iterator.next();

            List<FilmTemplateModule.DataBean> dataList = module.getData();
            if (dataList == null || dataList.size() == 0) {
                iterator.remove();
            }
        }
    }

    /**
     * 处理下 rel_video urls
     */
    private void resolveRelVideoUrls(List<FilmTemplateModule> modules) {
        if (modules == null) return;

        for (FilmTemplateModule module : modules) {
            int mdtype = module.getModType();
            // Only modules of type 1 have their related-video URLs rewritten.
            if (mdtype == 1) {
                List<FilmTemplateModule.DataBean> list = module.getData();
                if (list != null) {
                    for (FilmTemplateModule.DataBean dataBean : list) {
                        FilmTemplateModule.DataBean.RelVideoBean relVideoBean = dataBean.getRelVideo();
                        if (relVideoBean != null) {
                            String url = relVideoBean.getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                if (!url.contains("http://") && !url.contains("https://")) {
                                    relVideoBean.setUrl(PlayUrlHelper.processUrl(url));
                                }
                            }
                        }
                    }
                } else {
                    // A type 1 module with null data stops the whole loop. After
                    // removeEmptyModules in bindData, no such module remains.
                    break;
                }
            }
        }
    }

    private void finishLoading() {
        // Runs after both success and failure: it jumps to the top, stops the spinner, hides
        // loading, then picks the error layout or the content by adapter.getRealCount().
        mRecyclerView.scrollToPosition(0);
        mRefreshLayout.setRefreshing(false);

        hideLoading();

        if (adapter.getRealCount() == 0) {
            showErrorLayout();
        } else {
            hideErrorTip();
        }
    }

    private void updateVisibleState(boolean pause, boolean trueClose) {
        // A true pause flag calls pauseBanner and ignores trueClose; false calls setBannerActive
        // with trueClose.
        if (pause) {
            adapter.pauseBanner();
        } else {
            adapter.setBannerActive(trueClose);
        }
    }

    @WithTryCatchRuntime
    public void refresh() {
        loadData();
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void refreshChannel() {
        refresh();
    }

    @Override
    public void onPageShow() {

    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
        // The smooth scroll is followed by a full reload, and finishLoading jumps to position 0
        // once the request returns.
        refresh();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adapter resources are released after super; the adapter field stays set.
        adapter.release();
    }

    @Override
    protected void onNoahVisibleChanged(boolean visible) {
        super.onNoahVisibleChanged(visible);

        // Visibility is passed as the pause flag with trueClose true. Becoming visible also
        // re-checks the scroll state.
        updateVisibleState(visible, true);

        if (visible) {
            checkScrollState();
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    protected void onVisibleShown() {
        super.onVisibleShown();
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Every onScrolled callback re-evaluates the banner state and reports the visible
            // modules.
            onScrolledChange(recyclerView);
        }
    };

    @WithTryCatchRuntime
    private void onScrolledChange(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearManager = (LinearLayoutManager) lm;

            updateBannerStatus(linearManager);
            checkReportView(linearManager);
        }
    }

    /**
     * Starts true to match an unscrolled list; updateVisibleState is called only when this value
     * flips.
     */
    private boolean atTop = true;

    @WithTryCatchRuntime
    private void updateBannerStatus(LinearLayoutManager linearManager) {
        int firstVisibleItem = linearManager.findFirstVisibleItemPosition();
        // A position of -1, when no item is visible, also counts as at the top. For example,
        // scrolling so the first item goes from 0 to 2 flips atTop to false and calls
        // updateVisibleState(false, false), which is setBannerActive(false). Returning to 0 calls
        // pauseBanner().
        boolean atTemp = firstVisibleItem <= 0;

        if (atTemp != atTop) {
            atTop = atTemp;

            updateVisibleState(atTop, false);
        }
    }

    /**
     * 检查列表有没有滚动
     */
    private void checkScrollState() {
        // Skipped while the fragment is hidden or before the recycler exists.
        if (isCurrentlyVisible() && mRecyclerView != null) {
            onScrolledChange(mRecyclerView);
        }
    }

    /**
     * 检查 view 的上报
     */
    @WithTryCatchRuntime
    private void checkReportView(LinearLayoutManager linearManager) {
        int first = linearManager.findFirstVisibleItemPosition();
        int last = linearManager.findLastVisibleItemPosition();

        List<FilmTemplateModule> modules = adapter.getAllItem();

        int count = modules != null ? modules.size() : 0;

        // Reports only when both ends fall inside the module list. For example, first 1 and last 3
        // with 5 modules reports modules 1, 2 and 3, while a last position of 5 reports nothing.
        if (first >= 0 && first < count && last >= 0 && last < count) {
            for (int i = first; i <= last; i++) {
                FilmTemplateModule module = modules.get(i);

                // Reports repeat on each scroll callback for every module still on screen.
                ReportUtil2.reportModuleShow(module.getId(), module.getRdata());
            }
        }
    }

}
