/*
 * Runs a keyword search, shows the first result page under a row of filter tabs built from the
 * response, and loads each other tab's results only when that tab is selected, with further pages
 * fetched through a load-more listener. doSearch starts a new search that resets the tabs.
 * loadResults and refreshSearch request a filtered page for the tab recorded in requestTab. One
 * shared success callback either fills that tab's mDatas slot or appends to it, and touches the
 * list adapter only if that tab is still current. An empty or failed first page shows an empty
 * view, and an empty first page also fetches a guess-you-like grid.
 */
package com.cyvenor.ui.videoclips.search.result;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.NewSearchResultEntity;
import com.cyvenor.net.entity.SearchGuessYouLikeEntity;
import com.cyvenor.ui.search.QcorrCallback;
import com.cyvenor.ui.search.adapter.SearchGuessYouLikeAdapter;
import com.cyvenor.ui.search.adapter.SearchResultAdapter;
import com.cyvenor.ui.search.bean.SearchResultFilterBean;
import com.cyvenor.widget.NoScrollGridView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows search results for one word as filter tabs. mDatas holds one loaded result set per tab,
 * and a tab counts as loaded once mDatas holds a non-null entry at its index.
 */
public class YouLiaoSearchResultFragment extends RootFragment implements QcorrCallback {
    /**
     * Argument key read by searchFromArguments; its string value is the word searched when data is
     * first initialized.
     */
    public static final String KEY_SEARCH_WORD = "key_search_word";

    @BindView(R.id.search_tab_container)
    ScrollIndicatorView mTabs;
    @BindView(com.cyvenor.live.R.id.line)
    View mLine;
    @BindView(R.id.search_list)
    MGRecyclerView mList;
    @BindView(R.id.llEmptyView)
    View llEmptyView;
    @BindView(R.id.tvGuessYouLike)
    TextView tvGuessYouLike;
    @BindView(R.id.gvGuessYouLike)
    NoScrollGridView gvGuessYouLike;
    @BindView(R.id.tvSearchResultName)
    TextView tvSearchResultName;

    /**
     * Filter tabs from the first filter group of the latest new search, so index i here matches
     * tab i and mDatas slot i. applyResult replaces the whole list, and tab selection, paging and
     * refreshSearch read it by currentTab, so currentTab must stay within its size.
     */
    List<SearchResultFilterBean.FilterItem> filterItems = new ArrayList<>();
    /**
     * Per-tab result sets. applyResult fills slot 0; other slots are padded with null and filled
     * when a tab's first page arrives, so a null slot means that tab still needs a request.
     */
    List<NewSearchResultEntity.DataBeanX> mDatas = new ArrayList<>();
    /**
     * Tab on screen: set by tab selection and reset to 0 by applyResult. Callbacks compare it with
     * their captured tab index to decide whether to update the adapter.
     */
    int currentTab = 0;
    /**
     * Request parameter name for the filter value, taken from the first filter group of the last
     * new search; null until such a search succeeds with filter groups.
     */
    private String paramKey;
    /**
     * 最近请求到哪个标签
     */
    private int requestTab = 0;
    /**
     * Created on the first guess-you-like response and reused afterwards through setGuessYouLike.
     */
    SearchGuessYouLikeAdapter guessYouLikeAdapter;

    /**
     * One list adapter shared by all tabs: its contents are swapped to the current tab's result
     * set or extended by later pages.
     */
    SearchResultAdapter resultAdapter;
    /**
     * Last word sent by requestSearch, reused for tab switches, paging, refreshSearch and the
     * not-found message.
     */
    String searchWord;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_youliao_search_result;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        initView();
    }

    private void initView() {
        mTabs.setSplitAuto(false);
        mTabs.setOnItemSelectListener(tabSelectListener);
        mList.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayoutManager.VERTICAL, false));
        resultAdapter = new SearchResultAdapter(getContext(), new ArrayList<>());
        // Lets the adapter call back into refreshSearch.
        resultAdapter.setQcorrCallback(this);
        // Load-more requests go through loadMoreListener, which allows paging only when the
        // current tab's hasMore is set.
        mList.setLoadingData(loadMoreListener);
        mList.setAdapter(resultAdapter);
    }

    private Indicator.OnItemSelectedListener tabSelectListener = new Indicator.OnItemSelectedListener() {
        @Override
        public void onItemSelected(View selectItemView, int select, int preSelect) {
            // Reselecting the same tab does nothing. Otherwise the new title grows to 16dip and
            // the previous one shrinks to 12dip, the same 16dip that TabAdapter gives tab 0 on
            // first display.
            if (select != preSelect) {
                // The tag is the title TextView that TabAdapter.getView stores on each tab view.
                Object selectTag = selectItemView.getTag();
                if (selectTag instanceof TextView) {
                    TextView selectTv = (TextView) selectTag;
                    selectTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
                Object preTag = mTabs.getPreSelectView().getTag();
                if (preTag instanceof TextView) {
                    TextView preTv = (TextView) preTag;
                    preTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                }
                currentTab = select;
                loadCurrentTab();
            }
        }
    };

    /**
     * Fetches page 1 with the tab's filter value when its slot is empty; otherwise shows the
     * stored result set at once and reports a page view for that filter value. reportPv is called
     * only on this stored path.
     */
    private void loadCurrentTab() {
        if (loadedTab(currentTab) == null) {
            requestTab = currentTab;
            loadResults(searchWord, filterItems.get(currentTab).value, 1);
        } else {
            llEmptyView.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
            NewSearchResultEntity.DataBeanX data = mDatas.get(currentTab);
            resultAdapter.notifyDataSetChanged(data.contents);
            reportPv(filterItems.get(currentTab).value);
        }
    }

    /**
     * The result set held for a tab, or null while that tab is not loaded.
     */
    private NewSearchResultEntity.DataBeanX loadedTab(int tab) {
        // The bounds check covers slots not yet padded in. For example, with mDatas of size 1, tab
        // 2 returns null, the same as an empty slot.
        return tab >= 0 && tab < mDatas.size() ? mDatas.get(tab) : null;
    }

    private void reportPv(String val) {
        OldPvReportCompat.sendPVData("100013", val);
        OldPvReportCompat.sendNewPvData("noah_searchResult", val);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle initializeParams) {
        super.onInitializeData(initializeParams);
        searchFromArguments();
    }

    /**
     * Without arguments no search starts and the view stays as inflated.
     */
    private void searchFromArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String wrd = bundle.getString(KEY_SEARCH_WORD);
            doSearch(wrd);
        }
    }

    /**
     * Starts a new search on page 1 with no filter parameter. The separator line stays invisible
     * until applyResult shows it with the new tabs.
     */
    public void doSearch(String wrd) {
        mLine.setVisibility(View.INVISIBLE);
        requestTab = 0;
        requestSearch(wrd, 1, 1, "", false, true);
    }

    /**
     * Requests a given page for the current tab, filtered by param. The response is filed under
     * currentTab as captured now, so switching tabs before it arrives still lands it in the right
     * slot.
     */
    public void loadResults(String wrd, String param, int page) {
        requestTab = currentTab;
        requestSearch(wrd, page, 1, param, false, false);
    }

    /**
     * Builds the parameters q, pn and corr, and adds paramKey=param unless this is a new search;
     * refreshSearch sets initCurrentTab, so its filter is always added. The tab index, page and
     * new-search flag are copied into finals, so the callback handles the response by the state at
     * request time rather than by currentTab on return.
     */
    private void requestSearch(String wrd, int page, int corr, String param, boolean initCurrentTab, boolean newSearch) {
        ImgoHttpParams httpParams = new ImgoHttpParams();
        // Stored before sending, so paging and the not-found message use this word even if the
        // request fails.
        searchWord = wrd;
        httpParams.put("q", wrd);
        httpParams.put("pn", page);
        httpParams.put("corr", corr);
        if (initCurrentTab) {
            httpParams.put(paramKey, param);
        } else if (!newSearch) {
            httpParams.put(paramKey, param);
        }
        final boolean isNewSearch = newSearch;
        // Captured at send time because requestTab can change before the response arrives.
        final int tabIndex = requestTab;
        final int requestPage = page;
        getTaskStarter().setCacheEnabled(true).startTask("http://search.example/damang/mobile/search",
                httpParams, new ImgoHttpCallBack<NewSearchResultEntity>() {
                    @Override
                    @WithTryCatchRuntime
                    public void success(NewSearchResultEntity entity) {
                        // An empty first page is treated as no result; an empty later page leaves
                        // the list as shown and ends paging for that tab.
                        if (entity == null || entity.data==null || entity.data.contents == null
                                || entity.data.contents.isEmpty()) {
                            // Only a first page changes the view, and for a new search it also
                            // hides the tabs. The guess-you-like grid is fetched after an empty
                            // first page but not after a failure.
                            if (requestPage == 1) {
                                showEmptyState(isNewSearch);
                                loadGuessYouLike();
                            } else if (loadedTab(tabIndex) != null) {
                                // Example: a tab holds pages 1 to 3 and page 4 comes back empty;
                                // hasMore becomes false, and isValid then stops further load-more
                                // calls for that tab.
                                loadedTab(tabIndex).hasMore = false;
                            }
                        } else {
                            llEmptyView.setVisibility(View.GONE);
                            mList.setVisibility(View.VISIBLE);
                            NewSearchResultEntity.DataBeanX data = entity.data;
                            if (isNewSearch) {
                                // A new search rebuilds the tabs and mDatas from this response.
                                applyResult(data);
                            } else {
                                // First page for a tab fills its mDatas slot; a later page
                                // extends the existing entry. The adapter is only touched when
                                // that tab is still on screen.
                                if (loadedTab(tabIndex) == null) {
                                    // Pads with nulls up to the index before set. For example,
                                    // size 1 with tabIndex 3 adds three nulls to reach size 4.
                                    while (mDatas.size() <= tabIndex) {
                                        mDatas.add(null);
                                    }
                                    mDatas.set(tabIndex, data);
                                    if (currentTab == tabIndex) {
                                        resultAdapter.notifyDataSetChanged(data.contents);
                                    }
                                } else {
                                    mDatas.get(tabIndex).contents.addAll(data.contents);
                                    // loadNextPage asks for pn + 1, so moving pn up keeps the next
                                    // request one page further. For example, pn 2 becomes 3 and
                                    // the next load-more asks for page 4.
                                    mDatas.get(tabIndex).pn = mDatas.get(tabIndex).pn + 1;
                                    // The new page's hasMore decides whether isValid allows
                                    // another load-more.
                                    mDatas.get(tabIndex).hasMore = data.hasMore;
                                    if (currentTab == tabIndex) {
                                        resultAdapter.appendData(data.contents);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void failed(@Nullable NewSearchResultEntity entity, int httpStatus, int errorCode, @Nullable String msg, @Nullable Throwable ex) {
                        super.failed(entity, httpStatus, errorCode, msg, ex);
                        // A failure after page 1 leaves the list, pn and hasMore unchanged, so a
                        // later scroll requests the same page again.
                        if (requestPage == 1) {
                            showEmptyState(isNewSearch);
                        }
                    }
                });
    }

    /**
     * A new search with no result hides the tab row and names the searched word. A filtered
     * request leaves the tabs as they are and shows the generic filter message.
     */
    final void showEmptyState(boolean newSearch) {
        mList.setVisibility(View.GONE);
        llEmptyView.setVisibility(View.VISIBLE);
        if (newSearch) {
            mTabs.setVisibility(View.GONE);
            tvSearchResultName.setText(getString(R.string.search_not_find_list, searchWord));
        } else {
            tvSearchResultName.setText(R.string.search_filter_not_find);
        }

    }

    /**
     * 加载结果为空时的猜你喜欢栏目
     */
    final void loadGuessYouLike() {
        // Hidden first; applyGuessYouLike shows it only when the response has items. When
        // isOverSea is true nothing is fetched and the title stays hidden.
        tvGuessYouLike.setVisibility(View.GONE);
        if (!AppBaseInfoUtil.isOverSea()) {
            ImgoHttpParams searchGuessYouLikeParams = new ImgoHttpParams();
            searchGuessYouLikeParams.put("guid", AppBaseInfoUtil.getGUID());
            getTaskStarter().setCacheEnabled(true).startTask("http://rank.example/mobile/rank",
                    searchGuessYouLikeParams, new ImgoHttpCallBack<SearchGuessYouLikeEntity>() {
                        @Override
                        @WithTryCatchRuntime
                        public void success(SearchGuessYouLikeEntity guessYouLikeEntity) {
                            applyGuessYouLike(guessYouLikeEntity);
                        }

                        @Override
                        public void previewCache(SearchGuessYouLikeEntity guessYouLikeEntity) {
                            onPreview(guessYouLikeEntity);
                        }

                        public void onPreview(SearchGuessYouLikeEntity guessYouLikeEntity) {

                        }
                    });
        }
    }

    /**
     * Does nothing once the fragment has no activity. The recommend page view and the title appear
     * only when the joined id string is non-blank and data is non-empty; the grid adapter is set
     * or updated in either case.
     */
    private void applyGuessYouLike(SearchGuessYouLikeEntity guessYouLikeEntity) {
        if (getActivity() != null) {
            if (!joinVideoIds(guessYouLikeEntity).trim().equals("") && !guessYouLikeEntity.data.isEmpty()) {
                RecommendEvent.createEvent(BaseApplication.getContext()).sendRecommendSearchInterestPvData(
                        guessYouLikeEntity.ver,
                        guessYouLikeEntity.reqid,
                        joinVideoIds(guessYouLikeEntity),
                        "",
                        "",
                        "0",
                        joinRcTypes(guessYouLikeEntity)
                );
                tvGuessYouLike.setVisibility(View.VISIBLE);
            }
            if (guessYouLikeAdapter == null) {
                guessYouLikeAdapter = new SearchGuessYouLikeAdapter(getActivity(), guessYouLikeEntity);
                gvGuessYouLike.setAdapter(guessYouLikeAdapter);
            } else {
                guessYouLikeAdapter.setGuessYouLike(guessYouLikeEntity);
            }
        }
    }

    /**
     * Joins video ids with commas and no trailing comma; for example, ids a, b and c give "a,b,c".
     * A null entity gives an empty string.
     */
    private String joinVideoIds(@Nullable SearchGuessYouLikeEntity guessYouLikeEntity) {
        StringBuilder builder = new StringBuilder();
        if (guessYouLikeEntity != null) {
            for (SearchGuessYouLikeEntity.DataBean srd : guessYouLikeEntity.data) {
                builder.append(srd.videoId);
                if (guessYouLikeEntity.data.indexOf(srd) != guessYouLikeEntity.data.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * The same comma join as joinVideoIds, over rcType values in the same item order, so both
     * strings line up position by position.
     */
    final String joinRcTypes(@Nullable SearchGuessYouLikeEntity guessYouLikeEntity) {
        StringBuilder builder = new StringBuilder();
        if (guessYouLikeEntity != null) {
            for (SearchGuessYouLikeEntity.DataBean srd : guessYouLikeEntity.data) {
                builder.append(srd.rcType);
                if (guessYouLikeEntity.data.indexOf(srd) != guessYouLikeEntity.data.size() - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Resets both tab indexes and keeps only this result, in slot 0, because a new search's first
     * page is shown as the first tab. Tabs come from the first filter group only. With no groups
     * the tab row is shown empty and filterItems keeps its previous value.
     */
    private void applyResult(NewSearchResultEntity.DataBeanX data) {
        currentTab = 0;
        requestTab = 0;
        mDatas.clear();
        mDatas.add(data);
        List<String> tabs = new ArrayList<>();
        if (!data.listItems.isEmpty()) {
            filterItems = data.listItems.get(0).items;
            paramKey = data.listItems.get(0).param;
            for (SearchResultFilterBean.FilterItem item : filterItems) {
                tabs.add(item.name);
            }
        }
        mTabs.setVisibility(View.VISIBLE);
        mLine.setVisibility(View.VISIBLE);
        mTabs.setAdapter(new TabAdapter(tabs));
        mTabs.setCurrentItem(0);
        resultAdapter.notifyDataSetChanged(data.contents);
    }

    /**
     * Called by the result adapter: requests page 1 of the current tab again with corr 0 instead
     * of 1, always sending the tab's filter value.
     */
    @Override
    public void refreshSearch() {
        requestTab = currentTab;
        requestSearch(searchWord, 1, 0, filterItems.get(currentTab).value, true, false);
    }

    /**
     * Tab titles for the indicator. It copies the given list, so later changes to the caller's
     * list leave the tabs as they are; a null list gives zero tabs.
     */
    private static class TabAdapter extends Indicator.IndicatorAdapter {
        private List<String> tags = new ArrayList<>();
        private boolean mInit = false;

        TabAdapter(@Nullable List<String> tags) {
            if (tags != null) {
                this.tags.clear();
                this.tags.addAll(tags);
            }
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_youliao_search_top_tab, container, false);
            }
            String text = tags.get(position);
            final TextView tv = convertView.findViewById(com.cyvenor.live.R.id.tvTitle);
            tv.setText(text);
            // The title view is stored as the tag so tabSelectListener can resize it.
            convertView.setTag(tv);
            // Enlarges tab 0 only on the first getView call for it; after that, text size changes
            // come from tabSelectListener on selection.
            if (position == 0 && !mInit) {
                mInit = true;
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            return convertView;
        }
    }

    /**
     * Paging for whichever tab is current: isValid gates the call, and loadNextPage requests the
     * page after that tab's stored pn.
     */
    private MGRecyclerView.LoadMoreListener loadMoreListener = new MGRecyclerView.LoadMoreListener() {
        @Override
        public boolean isValid() {
            // More pages are requested only for a loaded tab whose last response set hasMore.
            return loadedTab(currentTab) != null && loadedTab(currentTab).hasMore;
        }

        @Override
        @WithTryCatchRuntime
        public void onLoadMore() {
            loadNextPage();
        }

        private void loadNextPage() {
            // Runs the base listener's onLoadMore before requesting the page after the current
            // tab's pn.
            super.onLoadMore();
            loadResults(searchWord,
                    filterItems.get(currentTab).value,
                    mDatas.get(currentTab).pn + 1);
        }
    };

}
