/*
 * Builds the search screen's idle state: saved search words, hot words, and a two-column grid of
 * recommended videos. onInitializeUI creates the presenter and wires the views, then
 * onInitializeData reads stored history and asks the presenter for recommendations, which come
 * back through onRequestSearchRecommendSuccess or onRequestSearchRecommendFailure. Tapping a word
 * reports a click and hands the word to the hosting MangoGamesSearchActivity. Video exposures are
 * reported once per entity after data arrives and whenever scrolling stops. Download callbacks and
 * visibility changes pass the grid's layout manager to MGGDownloadHelper so item download states
 * stay current.
 */
package com.ixvonor.gamecenter.ui.search.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.download.MGGDownloadHelper;
import com.ixvonor.gamecenter.download.MangoGamesDownloadTask;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.global.entity.search.SearchRecommendEntity;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.channel.MixGameItemDecoration;
import com.ixvonor.gamecenter.ui.search.activity.MangoGamesSearchActivity;
import com.ixvonor.gamecenter.ui.search.adapter.SearchVideoAdapter;
import com.ixvonor.gamecenter.ui.search.presenter.SearchEntrancePresenter;
import com.ixvonor.gamecenter.ui.search.presenter.SearchHistoryManager;
import com.ixvonor.gamecenter.ui.search.view.SearchEntranceView;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataExposedEvent;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataPvEvent;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.flex.VerticalFlexLayout;

import java.util.List;

/**
 * 搜索，未开始搜索的空状态，由热搜、搜索历史、搜索推荐视频组成
 */
public class SearchEntranceFragment extends MangoGamesBaseFragment implements SearchEntranceView {
    public static final String TAG = "SearchIdleFragment";
    /**
     * 搜索历史、热搜表格父布局
     */
    View mSearchHistoryFrame;
    /**
     * Frame around the hot words; it is hidden whenever no hot words are available.
     */
    private View mHotSearchFrame;
    /**
     * 搜索历史、热搜容器
     */
    VerticalFlexLayout mSearchHistoryLayout;
    private VerticalFlexLayout mHotSearchLayout;
    /**
     * 清空搜索历史
     */
    private TextView mClearHistoryTv;
    private RecyclerView mVideoRecycler;
    private SearchVideoAdapter mVideoAdapter;
    private StaggeredGridLayoutManager mVideoLayoutManager;
    private SearchEntrancePresenter mPresenter;
    /**
     * Last history list handed to the history views; it is replaced on every refresh, and null or
     * empty hides the history section.
     */
    private List<String> mSearchHistory;
    /**
     * Hot words from the last successful recommendation; the failure callback keeps the section
     * visible only while this list still holds words.
     */
    private List<String> mHotSearch;
    /**
     * Videos from the last successful recommendation, indexed by adapter position in
     * reportExposed; null or empty makes exposure reporting do nothing.
     */
    private List<GameWithVideoEntity> mVideoDatas;
    /**
     * Selects the exposure type for the report posted after data arrives: "1" for the first load,
     * "2" for every later one.
     */
    boolean mFirstGetData = true;

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI() {
        // The presenter is attached before any data is requested; onInitializeData and
        // loadSearchHistory do nothing once onDestroy has cleared it.
        mPresenter = new SearchEntrancePresenter(getTaskStarter());
        mPresenter.attachView(this);
        mSearchHistoryFrame = findViewById(R.id.ll_search_entrance_history_title);
        mHotSearchFrame = findViewById(R.id.ll_search_entrance_hot_search);
        mSearchHistoryLayout = (VerticalFlexLayout) findViewById(R.id.search_entrance_history_container);
        mSearchHistoryLayout.setShowMoreLine(true);
        mHotSearchLayout = (VerticalFlexLayout) findViewById(R.id.search_entrance_hot_search_container);
        mHotSearchLayout.setShowMoreLine(true);
        mClearHistoryTv = (TextView) findViewById(R.id.tv_clear_history);
        mClearHistoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking only leads to the confirmation dialog; history is cleared solely by
                // that dialog's confirm button.
                showConfirmDialog();
            }
        });
        mVideoRecycler = (RecyclerView) findViewById(R.id.rv_search_recommend_video);
        // The same margin is passed for both spacings of the grid decoration.
        int itemMargin = (int) getResources().getDimension(R.dimen.game_center_grid_game_divider_size);
        mVideoRecycler.addItemDecoration(new MixGameItemDecoration(itemMargin, itemMargin));
        mVideoAdapter = new SearchVideoAdapter(getContext());
        mVideoAdapter.setPageCode("search");
        mVideoAdapter.setCpid("");
        mVideoAdapter.setCpn("6109");
        // Two spans are required: reportExposed reads exactly two positions, so a different span
        // count would stop all video exposure reports.
        mVideoLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout from moving items between spans to close gaps, so an
        // item's span stays fixed while it is on screen.
        mVideoLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mVideoRecycler.setLayoutManager(mVideoLayoutManager);
        mVideoRecycler.setAdapter(mVideoAdapter);
        mVideoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Reporting waits for the idle state, so only the items visible once scrolling
                // stops are reported, not those passed over during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVideoExposed();
                }
            }
        });
    }

    /**
     * 上报视频的曝光
     */
    @WithTryCatchRuntime
    final void reportVideoExposed() {
        // Type "3" marks exposures found after a scroll, apart from the "1" and "2" sent after
        // data loads.
        reportExposed("3");
    }

    /**
     * Sends one exposure event per visible video that has not been reported yet; the exposed flag
     * on each entity keeps scroll and reload callers from reporting the same item twice.
     */
    final void reportExposed(String sType) {
        if (null != mVideoLayoutManager && null != mVideoDatas && !mVideoDatas.isEmpty()) {
            // The grid has two spans, so these arrays hold one position per span. The range runs
            // from the smallest first to the largest last: firsts {4,5} and lasts {8,9} report
            // items 4 to 9. A span with no visible item gives -1 and is left out, so one video
            // gives firsts {0,-1} and lasts {0,-1} and reports item 0. A layout with no visible
            // items gives negative positions, which the check below skips.
            int[] firstPositions = mVideoLayoutManager.findFirstVisibleItemPositions(null);
            int[] lastPositions = mVideoLayoutManager.findLastVisibleItemPositions(null);
            if (null != firstPositions && null != lastPositions &&
                    firstPositions.length == 2 && lastPositions.length == 2) {
                int firstPos = Math.min(firstPositions[0], firstPositions[1]);
                if (firstPos < 0) {
                    firstPos = Math.max(firstPositions[0], firstPositions[1]);
                }
                int lastPos = Math.max(lastPositions[0], lastPositions[1]);
                if (firstPos >= 0 && lastPos >= 0) {
                    for (int i = firstPos; i <= lastPos; i++) {
                        GameWithVideoEntity videoEntity = mVideoDatas.get(i);
                        if (videoEntity == null || videoEntity.hasExposed()) {
                            continue;
                        }
                        MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                                .setCntp("6109").setSType(sType)
                                .putLob("appid", videoEntity.getAppid())
                                .putLob("vid", videoEntity.getVid())
                                .putLob("smod", "15").create());
                        // Marked after its event is sent, so the next idle scroll or data report
                        // skips this entity.
                        videoEntity.setExposed();
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the history words from the given list; when the layout does not exist yet it
     * returns before touching mSearchHistory.
     */
    @WithTryCatchRuntime
    private void refreshSearchHistoryDatas(@Nullable List<String> historyWords) {
        if (null == mSearchHistoryLayout) {
            return;
        }
        // 重新刷新搜索历史的时候，先移除所有的view
        mSearchHistoryLayout.removeAllViews();
        // The given list always replaces mSearchHistory. The views are cleared first in every
        // case.
        mSearchHistory = historyWords;
        if (historyWords != null && !historyWords.isEmpty()) {
            // 复用相同的 LayoutParams
            LinearLayout.LayoutParams layoutParams = getLayoutParams();
            for (String search : historyWords) {
                // History items are built as not hot and as history; createItemView gives null for
                // an empty word, and that word is skipped.
                TextView textView = createItemView(search, false, true);
                if (null != textView) {
                    mSearchHistoryLayout.addFlexView(textView, layoutParams);
                    textView.setTag(search);
                }
            }
        }
        // Visibility follows the list, not the views added: a list holding only empty strings
        // still shows the section with no items in it.
        if (mSearchHistory == null || mSearchHistory.isEmpty()) {
            UserInterfaceHelper.setVisibility(mSearchHistoryFrame, View.GONE);
            UserInterfaceHelper.setVisibility(mSearchHistoryLayout, View.GONE);
        } else {
            UserInterfaceHelper.setVisibility(mSearchHistoryFrame, View.VISIBLE);
            UserInterfaceHelper.setVisibility(mSearchHistoryLayout, View.VISIBLE);
        }
    }

    /**
     * 点击【清除历史】的时候，弹窗确认
     */
    @WithTryCatchRuntime
    final void showConfirmDialog() {
        hideInputMethod();
        final CommonAlertDialog dialog = new CommonAlertDialog(getActivity());
        dialog.setCancelable(true);
        dialog.setContent(getString(R.string.game_center_search_alert_clear_history));
        dialog.setLeftButton(R.string.game_center_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton(R.string.game_center_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; confirm clears the stored history, then hides both
                // history views directly instead of rebuilding them.
                SearchHistoryManager.clear();
                if (mSearchHistoryFrame != null) {
                    mSearchHistoryFrame.setVisibility(View.GONE);
                }
                if (mSearchHistoryLayout != null) {
                    mSearchHistoryLayout.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected boolean withDownloadListen() {
        return true;
    }

    /**
     * Each download callback passes the task with the grid's layout manager to MGGDownloadHelper,
     * and does nothing before onInitializeUI has created it.
     */
    @Override
    @WithTryCatchRuntime
    protected void onDownloadStart(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager == null) {
            return;
        }
        MGGDownloadHelper.onDownloadStart(task, mVideoLayoutManager);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadFailure(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager == null) {
            return;
        }
        MGGDownloadHelper.onDownloadFailure(task, mVideoLayoutManager);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadLoading(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager == null) {
            return;
        }
        MGGDownloadHelper.onDownloadLoading(task, mVideoLayoutManager);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadSuccess(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager == null) {
            return;
        }
        MGGDownloadHelper.onDownloadSuccess(task, mVideoLayoutManager);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDownloadCancelled(MangoGamesDownloadTask task) {
        if (mVideoLayoutManager == null) {
            return;
        }
        MGGDownloadHelper.onDownloadCancelled(task, mVideoLayoutManager);
    }

    @WithTryCatchRuntime
    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // History is read again from SearchHistoryManager each time the fragment becomes visible,
        // so words added or cleared since the last display show up.
        if (visible) {
            // 获取搜索历史本地数据
            refreshSearchHistoryDatas(SearchHistoryManager.getSearchHistory());
            // The download state refresh runs 50 ms later; refreshDownloadStatus checks at that
            // point whether the fragment has been detached meanwhile.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDownloadStatus();
                }
            }, 50);
        }
    }

    @Override
    protected void manualReportPv() {
        super.manualReportPv();
        // The page view is reported here and also from onCreate.
        reportPv();
    }

    private void reportPv() {
        MangoGamesBigDataPvEvent.report(new MangoGamesBigDataPvEvent.Creator().setPaid(generatePaid())
                .setCpn("6109").create());
    }

    /**
     * 更新下载的状态
     */
    @WithTryCatchRuntime
    final void refreshDownloadStatus() {
        // Because this runs from a delayed post, the fragment may have been detached or not yet
        // built its grid; either case returns without work.
        if (null == mVideoLayoutManager || isDetached()) {
            return;
        }
        MGGDownloadHelper.onVisible(mVideoLayoutManager);
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData() {
        // History comes straight from local storage, while recommendations arrive later through
        // the presenter's callbacks.
        loadSearchHistory();
        if (null != mPresenter) {
            mPresenter.fetchSearchRecommend();
        }
    }

    @WithTryCatchRuntime
    private void loadSearchHistory() {
        if (null != mPresenter) {
            mSearchHistory = SearchHistoryManager.getSearchHistory();
            if (mSearchHistory == null || mSearchHistory.isEmpty()) {
                UserInterfaceHelper.setVisibility(mSearchHistoryFrame, View.GONE);
                UserInterfaceHelper.setVisibility(mSearchHistoryLayout, View.GONE);
            } else {
                UserInterfaceHelper.setVisibility(mSearchHistoryFrame, View.VISIBLE);
                UserInterfaceHelper.setVisibility(mSearchHistoryLayout, View.VISIBLE);
                if (null != mSearchHistoryLayout) {
                    mSearchHistoryLayout.removeAllViews();
                    for (String search : mSearchHistory) {
                        // Each item gets new LayoutParams here, whereas refreshSearchHistoryDatas
                        // shares one instance among all its items.
                        mSearchHistoryLayout.addFlexView(createItemView(search, false, true), getLayoutParams());
                    }
                }
            }
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_search_idle;
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestSearchRecommendSuccess(@NonNull SearchRecommendEntity entity) {
        mHotSearch = entity.getHotWords();
        // Hot words are reported as exposed whenever the list is non-empty, before their views are
        // built.
        reportHotSearchExposed(mHotSearch);
        if (mHotSearch == null || mHotSearch.isEmpty()) {
            UserInterfaceHelper.setVisibility(mHotSearchFrame, View.GONE);
            UserInterfaceHelper.setVisibility(mHotSearchLayout, View.GONE);
        } else {
            UserInterfaceHelper.setVisibility(mHotSearchFrame, View.VISIBLE);
            UserInterfaceHelper.setVisibility(mHotSearchLayout, View.VISIBLE);
            if (null != mHotSearchLayout) {
                mHotSearchLayout.removeAllViews();
                for (String search : mHotSearch) {
                    // Hot items are built as hot and not as history, so clicks report ishot true
                    // and ishistory false.
                    mHotSearchLayout.addFlexView(createItemView(search, true, false), getLayoutParams());
                }
            }
        }
        // mVideoDatas takes the new value even when it is null; the adapter then keeps its old
        // items, but reportExposed does nothing because the list is null.
        mVideoDatas = entity.getVideos();
        if (mVideoAdapter != null && mVideoDatas != null) {
            mVideoAdapter.notifyDataSetChanged(mVideoDatas);
        }
        if (null != mVideoRecycler) {
            // Posting delays the report until the RecyclerView has handled the new data, so the
            // visible positions read in reportExposed belong to the new layout.
            mVideoRecycler.post(new Runnable() {
                @Override
                public void run() {
                    reportExposed(mFirstGetData ? "1" : "2");
                    mFirstGetData = false;
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void reportHotSearchExposed(List<String> hotKeys) {
        if (null == hotKeys || hotKeys.isEmpty()) {
            return;
        }
        // Each word is followed by '#', so ["a", "b"] is sent as "a#b#".
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : hotKeys) {
            stringBuilder.append(key).append("#");
        }
        MangoGamesBigDataExposedEvent.report(new MangoGamesBigDataExposedEvent.Creator()
                .setCntp("6109").putLob("suggest", stringBuilder.toString())
                .putLob("smod", "14").create());
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestSearchRecommendFailure(int code, String info) {
        // A failed request keeps hot words from an earlier success on screen and hides the section
        // only if none were ever loaded.
        if (mHotSearch == null || mHotSearch.isEmpty()) {
            UserInterfaceHelper.setVisibility(mHotSearchFrame, View.GONE);
            UserInterfaceHelper.setVisibility(mHotSearchLayout, View.GONE);
        }
    }

    /**
     * Returns null for a null or empty word, otherwise a new TextView from its own inflated
     * layout; a click reports the word and starts a search only when the host is a
     * MangoGamesSearchActivity that is not finishing, and it hides the keyboard in every case.
     */
    @WithTryCatchRuntime
    private TextView createItemView(@Nullable final String data,
                                    final boolean isHot,
                                    final boolean isHistory) {
        TextView textView = null;
        if (!TextUtils.isEmpty(data)) {
            View v = View.inflate(getActivity(), R.layout.game_center_item_search_history, null);
            textView = (TextView) v.findViewById(R.id.tvName);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null && !activity.isFinishing() && activity instanceof MangoGamesSearchActivity) {
                        MangoGamesSearchActivity searchActivity = (MangoGamesSearchActivity) activity;
                        MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                                .setPos("27").setCpid("").setCpn("6109")
                                .putValue("query", data)
                                .putValue("ishistory", String.valueOf(isHistory))
                                .putValue("ishot", String.valueOf(isHot))
                                .create());
                        searchActivity.doSearch(data, isHot, isHistory);
                    }
                    hideInputMethod();
                }
            });
            // The params go on the inflated root, while callers add the inner TextView with their
            // own params.
            v.setLayoutParams(getLayoutParams());
            textView.setText(data);
            textView.setTag(data);
        }
        return textView;
    }

    @NonNull
    @WithTryCatchRuntime
    private LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each side gets 3 dp, so two neighbouring items end up 6 dp apart.
        ll.leftMargin = ScreenUtil.dip2px(getContext(), 3);
        ll.rightMargin = ScreenUtil.dip2px(getContext(), 3);
        ll.topMargin = ScreenUtil.dip2px(getContext(), 3);
        ll.bottomMargin = ScreenUtil.dip2px(getContext(), 3);
        return ll;
    }

    @WithTryCatchRuntime
    final void hideInputMethod() {
        // The decor view's window token is used, so the keyboard is hidden no matter which view in
        // the activity has focus.
        InputMethodManager imm = ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One page view is reported each time the fragment is created, in addition to
        // manualReportPv.
        reportPv();
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mPresenter) {
            // Detaching and nulling the presenter makes later data loads skip their work.
            mPresenter.detachView();
            mPresenter = null;
        }
        if (null != mVideoAdapter) {
            // Nulling the adapter makes the success callback skip its update if a response comes
            // back after destruction.
            mVideoAdapter.clear();
            mVideoAdapter = null;
        }
    }

}
