/*
 * Shows one channel tab as a two-column staggered feed of games, loads it in pages of 15 through a
 * presenter, and reports page views and item exposures. The tab arguments stored by newInstance
 * are read back in getArgsFromBundle and used both for the request parameters and for the report
 * fields. onInitializeData, onRefresh and onLoadMore set mPage and call _fetch. The presenter then
 * calls back with a cached preview, a success that fills the list, or a failure that rolls the
 * page back. After each fill, exposure reporting is posted to the RecyclerView, and each reported
 * entity is marked so it is sent only once.
 */
package com.ixvonor.gamecenter.ui.channel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesWithDownloadFragment;
import com.ixvonor.gamecenter.ui.channel.MixGameItemDecoration;
import com.ixvonor.gamecenter.ui.channel.adapter.ChannelIndexAdapter;
import com.ixvonor.gamecenter.ui.channel.presenter.ChannelIndexPresenter;
import com.ixvonor.gamecenter.ui.channel.view.ChannelIndexView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.ixvonor.gamecenter.upload.MangoGamesPvEvent;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home Page Index Fragment
 */
public class ChannelIndexFragment extends MangoGamesWithDownloadFragment<StaggeredGridLayoutManager,
        GameWithVideoEntity, ChannelIndexAdapter> implements ChannelIndexView {
    private static final String TAG = "ChannelIndexFragment";

    /**
     * These keys are shared by newInstance and getArgsFromBundle, so a key changed on only one
     * side reads back as null.
     */
    private static final String KEY_TAB_ID = "key_tab_id";
    private static final String KEY_TAB_TARGET = "key_target";
    private static final String KEY_TAB_TYPE = "key_page_type";
    private static final String KEY_TAB_DATA_SOURCE_ID = "key_tab_data_src_id";

    /**
     * reportExposed gives up unless the layout manager reports exactly two spans, so changing this
     * count stops all exposure reports.
     */
    private static final int DEFAULT_SPAN_COUNT = 2;

    /**
     * Stays true until the first posted exposure pass, which reports with sType "1"; later fills
     * report with "2".
     */
    protected boolean mIsFirstGetData = true;
    /**
     * Gates onLoadMore. It is set from the response's isHasNext, reset to true on init and
     * refresh, and cleared when a response has no list.
     */
    boolean mHasMore = true;
    /**
     * One-based page number: page 1 replaces the list, and later pages are appended to it.
     */
    protected int mPage;
    private ChannelIndexPresenter mPresenter;

    private String mTabDataSourceId;
    @Nullable
    private String mTabId;
    @Nullable
    private String mTarget;
    private String mTabType;


    /**
     * Any argument may be null; _fetch substitutes defaults for the tab id, target and type.
     */
    public static ChannelIndexFragment newInstance(String tabId, String target, String tabType, String dataSourceId) {
        Bundle args = new Bundle();
        args.putString(KEY_TAB_ID, tabId);
        args.putString(KEY_TAB_TYPE, tabType);
        args.putString(KEY_TAB_TARGET, target);
        args.putString(KEY_TAB_DATA_SOURCE_ID, dataSourceId);
        ChannelIndexFragment fragment = new ChannelIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    protected ChannelIndexPresenter getPresenter() {
        return mPresenter;
    }

    @WithTryCatchRuntime
    @Override
    protected void manualReportPv() {
        super.manualReportPv();
        MangoGamesPvEvent event = MangoGamesPvEvent.Creator.create("home");
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("tab", mTabId);
        event.setExtras(extras);
        MangoGamesPvEvent.report(event);
        // 大数据上传
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator().setPaid(generatePaid()).setCpn("6100")
                .setCpid(mTabDataSourceId == null ? "0" : mTabDataSourceId).create());
    }

    @WithTryCatchRuntime
    @Override
    protected StaggeredGridLayoutManager createLayoutManager(Context context) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(DEFAULT_SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, items are not moved between spans after scrolling, so span
        // positions stay stable for exposure lookups.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        return layoutManager;
    }

    @WithTryCatchRuntime
    @Override
    protected ChannelIndexAdapter createAdapter(Context context) {
        ChannelIndexAdapter adapter = new ChannelIndexAdapter(context);
        // The adapter gets the same page code "home" and value "6100" that manualReportPv and
        // reportExposed use.
        adapter.setPageCode("home");
        adapter.setCpid(mTabDataSourceId);
        adapter.setCpn("6100");
        return adapter;
    }

    @WithTryCatchRuntime
    @Override
    protected RecyclerView.ItemDecoration createDivider(Context context) {
        // getDimension returns pixels as a float, which is truncated here and used for both
        // spacing arguments.
        int divider = (int) getResources().getDimension(R.dimen.game_center_grid_game_divider_size);
        return new MixGameItemDecoration(divider, divider);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI() {
        super.onInitializeUI();
        // Created here and nulled in onDestroy, which is why _fetch checks for null before using
        // it.
        mPresenter = new ChannelIndexPresenter(getTaskStarter());
        mPresenter.attachView(this);
    }

    @WithTryCatchRuntime
    @Override
    protected void getArgsFromBundle(@NonNull Bundle args) {
        super.getArgsFromBundle(args);
        mTabId = args.getString(KEY_TAB_ID);
        mTarget = args.getString(KEY_TAB_TARGET);
        mTabType = args.getString(KEY_TAB_TYPE);
        mTabDataSourceId = args.getString(KEY_TAB_DATA_SOURCE_ID);
    }

    @Override
    protected void reportExposed() {
        reportExposed("3");
    }

    /**
     * 主动上报曝光大数据
     */
    @WithTryCatchRuntime
    private void reportExposed(String sType) {
        // Returning early while hidden leaves items unmarked, so they can still be reported once
        // the tab becomes visible.
        if (!getRealVisible()) {
            return;
        }

        StaggeredGridLayoutManager layoutManager = getLayoutManager();
        List<GameWithVideoEntity> datas = getDatas();
        if (layoutManager == null || datas == null || datas.isEmpty()) {
            return;
        }

        // Passing null lets the manager allocate an array with one entry per span.
        int[] firstInts = layoutManager.findFirstVisibleItemPositions(null);
        int[] lastInts = layoutManager.findLastVisibleItemPositions(null);
        if (firstInts == null || lastInts == null || firstInts.length != 2 || lastInts.length != 2) {
            return;
        }

        //交错布局需要寻找几率上的第一个
        int firstPos = Math.min(firstInts[0], firstInts[1]);
        // A span with no visible item gives -1 and is left out, so one item still reports.
        if (firstPos < 0) {
            firstPos = Math.max(firstInts[0], firstInts[1]);
        }
        // Example: first {4, 3} and last {7, 8} give the range 3 to 8, so six entries are checked.
        int lastPos = Math.max(lastInts[0], lastInts[1]);
        // Both values stay negative only when no span shows an item.
        if (firstPos < 0 || lastPos < 0) {
            return;
        }

        for (int i = firstPos; i <= lastPos; i++) {
            GameWithVideoEntity entity = datas.get(i);
            // The exposed flag lives on each entity. A refresh replaces the entities with those
            // from the new response, so they are checked again.
            if (entity != null && !entity.hasExposed()) {
                // 大数据上传
                MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                        .setCntp("6100")
                        .setCpid(mTabDataSourceId)
                        .setSType(sType)
                        .putLob("appid", entity.getAppid())
                        .putLob("vid", entity.getVid())
                        .putLob("smod", "1")
                        .create());
                entity.setExposed();
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData() {
        // The first load waits 200 ms, then starts from page 1 exactly as onRefresh does.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mPage = 1;
                mHasMore = true;
                _fetch();
            }
        }, 200L);
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Detaching before dropping the reference stops the presenter from calling back into
            // this destroyed view.
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onRefresh() {
        mPage = 1;
        mHasMore = true;
        _fetch();
    }

    @WithTryCatchRuntime
    @Override
    public void onLoadMore() {
        // Example: after page 2 with more data, this asks for page 3; once isHasNext is false, it
        // does nothing.
        if (mHasMore) {
            mPage++;
            _fetch();
        }
    }

    @WithTryCatchRuntime
    protected void _fetch() {
        // Skips loading entirely after detach or destruction, so beganLoading is not left without
        // a matching endLoading.
        if (isDetached() || mPresenter == null) return;

        beganLoading();
        ImgoHttpParams params = new ImgoHttpParams();
        // Null tab arguments fall back to "0", "feed" and "0"; the page size must stay in step
        // with what the server pages by.
        params.put("currPage", mPage);
        params.put("pageSize", 15);
        params.put("id", mTabId == null ? "0" : mTabId);
        params.put("tg", mTarget == null ? "feed" : mTarget);
        params.put("ty", mTabType == null ? "0" : mTabType);
        params.put("vs", "v2");
        mPresenter.fetchFeedContent(params);
    }


    @WithTryCatchRuntime
    @Override
    public void onRequestContentSuccess(@NonNull MangoGamesListEntity<GameWithVideoEntity> feedEntity) {
        // Closes the loading state opened by beganLoading in _fetch.
        endLoading();
        fill(feedEntity);
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestContentPreviewCache(@NonNull MangoGamesListEntity<GameWithVideoEntity> feedEntity) {
        ChannelIndexAdapter adapter = getAdapter();
        List<GameWithVideoEntity> datas = getDatas();
        // A cached preview only replaces page 1 and leaves mHasMore and the refresh state
        // untouched; the later success fill replaces it again.
        if (adapter != null && datas != null && feedEntity.getList() != null && mPage == 1) {
            datas.clear();
            datas.addAll(feedEntity.getList());
            adapter.notifyDataSetChanged(datas);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestContentFailure(int code, String info) {
        endLoading();
        // Example: a failed load of page 3 sets mPage back to 2, so the next onLoadMore asks for
        // page 3 again; page 1 stays 1.
        if (mPage > 1) {
            mPage--;
        }
        ToastUtil.showToastShort(info);
    }

    /**
     * 主动上报曝光大数据
     */
    protected void reportExposedOnInitData() {
        // Posting lets the RecyclerView lay out the new items before the visible positions are
        // read.
        if (getRecyclerView() == null) {
            return;
        }

        getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
                reportExposed(mIsFirstGetData ? "1" : "2");
                mIsFirstGetData = false;
            }
        });
    }

    @WithTryCatchRuntime
    protected void fill(@NonNull MangoGamesListEntity<GameWithVideoEntity> feedEntity) {
        ChannelIndexAdapter adapter = getAdapter();
        List<GameWithVideoEntity> datas = getDatas();
        if (adapter != null && datas != null && feedEntity.getList() != null) {
            // Taken from each response, so the last page received decides whether onLoadMore
            // continues.
            mHasMore = feedEntity.isHasNext();
            if (mPage == 1) {
                // Page 1 ends the pull-to-refresh state and swaps in the whole list.
                setRefreshComplete();
                datas.clear();
                datas.addAll(feedEntity.getList());
                adapter.notifyDataSetChanged(datas);
            } else {
                // Example: with 15 items held and 15 new ones, the range from 15 to 29 is
                // announced as inserted.
                int size = datas.size();
                datas.addAll(feedEntity.getList());
                adapter.notifyItemRangeInserted(size, feedEntity.getList().size());
            }
            // 主动上报大数据
            reportExposedOnInitData();
        } else {
            // A response without a list stops further paging until the next refresh.
            mHasMore = false;
        }
    }
}
