/*
 * Shows search results for a keyword in a paged list. It adds a type filter and up to eight
 * sub-filters built from server data, a guess-you-like grid and exposure reporting. doSearch
 * resets state and filters, then calls requestSearch for page 1; loadMore fetches the following
 * pages. Filter changes post MSG_FILTER_CHANGED, and onHandleMessage then requests page 1 again
 * with the chosen filter values. Request callbacks write back into package-private fields such as
 * resultAdapter, hasMoreData and pageCount. Visible rows collect in visibleRenderData,
 * ExposureHandler then calls reportExposured, and each item that is reported is marked
 * hasReportShow so later passes skip it.
 */
package com.cyvenor.ui.search;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.SearchEvent;
import com.rallerel.mpdt.statistics.search.SearchReportEvent;
import com.cyvenor.common.utils.PvReportHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SearchGuessYouLikeEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.reporter.data.pv.lob.SearchPvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.search.adapter.BaseSearchRender;
import com.cyvenor.ui.search.adapter.FilterItemAdapter;
import com.cyvenor.ui.search.adapter.SearchGuessYouLikeAdapter;
import com.cyvenor.ui.search.adapter.SearchResultAdapter;
import com.cyvenor.ui.search.bean.SearchModuleType;
import com.cyvenor.ui.search.bean.SearchResultFilterBean;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.widget.MgScrollView;
import com.cyvenor.widget.NoScrollGridView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The QcorrCallback part is refreshSearch, which runs the search again with corr 0 and the
 * selected type.
 */
public class SearchResultFragment extends RootFragment implements QcorrCallback {

    @BindView(R.id.tvSearchResultName)
    TextView tvSearchResultName;
    @BindView(R.id.lvSearchResults)
    MGRecyclerView lvSearchResults;
    @BindView(R.id.sivTypeFilter)
    ScrollIndicatorView sivTypeFilter;
    @BindView(R.id.llEmptyView)
    MgScrollView llEmptyView;
    @BindView(R.id.gvGuessYouLike)
    NoScrollGridView gvGuessYouLike;
    @BindView(R.id.tvGuessYouLike)
    TextView tvGuessYouLike;
    @BindView(R.id.llSubFilterLayout)
    LinearLayout llSubFilterLayout;
    /**
     * Bound to the view id llHomeButton. It is the clickable area that opens and closes the
     * sub-filter panel, and updateFilterEnabled makes it unclickable.
     */
    @BindView(R.id.llHomeButton)
    LinearLayout llToggleFilter;
    @BindView(R.id.tvToggleFilter)
    TextView tvToggleFilter;
    @BindView(R.id.ivToggleFilter)
    ImageView ivToggleFilter;
    @BindView(R.id.rlTopFilter)
    RelativeLayout rlTopFilter;

    String TAG = SearchResultFragment.class.getName();
    SearchResultAdapter resultAdapter;
    SearchGuessYouLikeAdapter guessAdapter;
    /**
     * Removal callbacks from this manager delete rows from resultAdapter by adapter position.
     */
    SearchItemManager resultManager;

    String keyword;
    boolean cinemaSearch = false;

    /**
     * Stays -1 until doSearch reads "type" from the arguments; the load-more callback passes it to
     * SearchFragment when reporting pages.
     */
    int mType = -1;
    String seqId;

    /**
     * hasMoreData, loadingMore and pageCount drive paging: loadMore runs only while hasMoreData is
     * true and loadingMore is false, and it requests page pageCount + 1.
     */
    @SaveState
    boolean hasMoreData = false;
    @SaveState
    private boolean loadingMore = false;
    @SaveState
    int pageCount = 1;

    /**
     * Holds one indicator per filter bean, in the same order as filterBeans, so index i in both
     * lists refers to one filter. isTypeAll, putFilterParams and getFilterParams rely on this
     * pairing. When there are more than eight sub-filters, the list stops early and the later
     * beans get no view.
     */
    public List<ScrollIndicatorView> filterViews = new ArrayList<>();
    @SaveState
    public @SuppressLint("SaveStateParameterTypeError") List<SearchResultFilterBean> filterBeans = new ArrayList<>();
    /**
     * doSearch resets this to "0" and the type listener overwrites it. It is sent as "ty" only
     * when requestSearch is called with useType true, which refreshSearch does.
     */
    String selectedType = "0";
    // The listeners that are classes of their own ($2, $3, $6) come before the methods, so javac
    // numbers this class's anonymous classes around them.
    Indicator.OnItemSelectedListener onItemSelectedListener = new SearchResultFragment$2(this);

    /**
     * setupIndicator attaches this listener only to the indicator for the "ty" bean; all other
     * indicators get onItemSelectedListener.
     */
    Indicator.OnItemSelectedListener typeSelectedListener = new SearchResultFragment$3(this);

    BaseSearchRender.ExposureListener exposureListener = new SearchResultFragment$6(this);

    /**
     * 0x10 is the 16 posted by both filter listeners. SCROLL_DRAGGING (0x01) is posted 1000 ms
     * after loadMore starts, and it only clears loadingMore.
     */
    private static final int MSG_FILTER_CHANGED = 0x10;
    private static final int SCROLL_DRAGGING = 0x01;
    /**
     * EXPOSURE_DELAY_MS has the same value as the 150 ms delay used for render exposures;
     * RESUME_DELAY_MS delays the report queued in onResume.
     */
    private static final int EXPOSURE_DELAY_MS = 150;
    private static final int RESUME_DELAY_MS = 100;

    /**
     * 0x11 is the 17 used by the exposure listener. It goes to ExposureHandler, not
     * onHandleMessage, and triggers reportExposured.
     */
    private static final int MSG_REFRESH_EXPOSURE = 0x11;
    private static final String KEY_QUERY = "q";
    private static String KEY_PAGE_NUM = "pn";
    private static final String KEY_CORR = "corr";

    /**
     * showContentLayer accepts these ids: CONTENT shows the list, EMPTY shows the empty view, and
     * LOADING hides both and clears the adapter.
     */
    private static final int LAYER_CONTENT = 0x02;
    private static final int LAYER_EMPTY = 0x03;
    private static final int LAYER_LOADING = 0x04;

    /**
     * Set true by doSearch, refreshSearch and the type listener before each new page-1 request.
     */
    boolean pendingReset = true;
    /**
     * onVisibleChanged sends its page view only while this is false. doSearch and hiding the
     * fragment both set it true.
     */
    boolean pvSent = false;

    /**
     * clearRecodeList sets this true and every scroll step sets it false. Render exposures are
     * collected only while it is true, so rows passing by during a scroll are left to the idle
     * handler.
     */
    boolean recordExposure = false;
    List<SearchResultRenderData> visibleRenderData = new ArrayList<>();
    /**
     * The idle scroll handler indexes this list by adapter position, so entries must line up with
     * the rows in the list.
     */
    List<SearchResultRenderData> renderDataList = new ArrayList<>();
    SearchReportEvent reportEvent;
    SearchEvent searchEvent;
    /**
     * Created at field initialisation, so the handler uses the looper of the thread that
     * constructs the fragment.
     */
    final ExposureHandler exposureHandler = new ExposureHandler(this);

    /**
     * Sent as stype in exposure params: "1" after clearRecodeList, "2" when scrolling stops, "3"
     * on resume when pvFpn is "19", and "4" on any other resume.
     */
    private String statType;

    long startTime = -1;

    /**
     * Forwards to the private applyGuessYouLike so that the separate SearchResultFragment$10 class
     * can call it; access$10200 does the same for buildExposureParams.
     */
    static String access$10100(SearchResultFragment fragment, SearchGuessYouLikeEntity entity) {
        return fragment.applyGuessYouLike(entity);
    }

    static String access$10200(SearchResultFragment fragment, SearchResultRenderData renderData, int len, boolean isChildFlow) {
        return fragment.buildExposureParams(renderData, len, isChildFlow);
    }

    public void setCinemaSearch(boolean cinemaSearch) {
        this.cinemaSearch = cinemaSearch;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        startTime = System.currentTimeMillis();
        initViews();
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        resultManager = new SearchItemManager(getActivity());
        resultManager.setOnItemRemoveListener(new SearchItemManager.ItemRemoveListener() {

            @Override
            public void onItemRemoved(int position) {
                // Position 0 and positions at or past the list end are ignored. For example, with
                // 5 items, positions 1 to 4 are removed, while 0 and 5 are not.
                if (position <= 0 || resultAdapter.getDatas().size() <= position) {
                    return;
                }
                resultAdapter.getDatas().remove(position);
                // The row is removed from the list before notifyItemRemoved, so the RecyclerView
                // sees the new size when it updates that single row.
                resultAdapter.notifyItemRemoved(position);
            }

            @Override
            public void onItemRestored(int position) {

            }
        });
        initReporters();
        Bundle bundle = getArguments();
        if (bundle != null) {
            doSearch(bundle, true);
        }
        MgKidManager.getsInstance().setMgkidEnable(true);
    }

    /**
     * Starts a new search from a bundle holding jump_search_keyword, seqId and type; initSearch is
     * passed on to the request callback. After destroy nothing happens. Any Throwable is rethrown
     * unchanged.
     */
    @WithTryCatchRuntime
    public void doSearch(@NonNull Bundle bundle, boolean initSearch) {
        try {
            if (!isDestroyed()) {
                // Marks the page view as sent, so becoming visible after a search does not report
                // a second one.
                pvSent = true;
                pendingReset = true;
                keyword = bundle.getString("jump_search_keyword");
                selectedType = "0";
                seqId = bundle.getString("seqId");
                mType = bundle.getInt("type");
                // Every indicator goes back to item 0 and the panel collapses before the new
                // request.
                resetFilter();
                // Before the views are bound, the fields are still updated but no request is sent.
                if (lvSearchResults != null) {
                    lvSearchResults.scrollToPosition(0);
                    // LAYER_LOADING hides the list and clears the adapter, so results for the
                    // previous keyword do not stay on screen.
                    showContentLayer(LAYER_LOADING);
                    ReportParamsManager.getInstance().resetSvid();
                    // corr 1, conditionOnly false and useType false: only the keyword, paging
                    // values and seqId are sent, with no filter values.
                    requestSearch(initSearch, keyword, 1, false, false);
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        // sobody is pvSid followed by "&" and extraSobody when extraSobody is non-empty; for
        // example, "s1" and "x=1" give "s1&x=1", and an empty extra gives "s1".
        if (isVisibleToUser && !pvSent) {
            sendPVData("19", selectedType, false);
            SearchPvLob pvLob = new SearchPvLob();
            pvLob.cpid = selectedType;
            pvLob.skw = keyword;
            pvLob.sobody = ReportParamsManager.getInstance().pvSid + (TextUtils.isEmpty(PvLobStats.extraSobody) ? "" : "&" + PvLobStats.extraSobody);
            ReportManager.getInstance().reportPv("so_result", pvLob);
            ReportManager.getInstance().reportCv("c_soresult", "so_result", null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding counts as having sent the page view, so showing the fragment again reports
        // nothing.
        if (hidden) {
            pvSent = true;
        }
    }

    @WithTryCatchRuntime
    protected void sendPVData(@Nullable String cpn, @Nullable String cpid, boolean allowRepeat) {
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendSearchPVData(cpn, cpid, keyword, allowRepeat);
        PvReportHelper.onPvSent();
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // SCROLL_DRAGGING only releases the loadMore guard. MSG_FILTER_CHANGED updates the toggle
        // state, reports the filter search to a SearchFragment parent and then requests page 1.
        switch (msg.what) {
            case SCROLL_DRAGGING:
                loadingMore = false;
                break;
            case MSG_FILTER_CHANGED:
                // When the selected type value is "-1", isTypeAll is true, so the sub-filter
                // toggle is disabled and the panel collapses.
                updateFilterEnabled(!isTypeAll());
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof SearchFragment) {
                    ((SearchFragment) parentFragment).reportSearchFromType(keyword, 6, seqId);
                }
                // conditionOnly true sends the value of every current indicator; useType false
                // leaves out selectedType.
                requestSearch(false, keyword, 1, true, false);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        lvSearchResults.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvSearchResults.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                loadMore(keyword);
            }

            @Override
            public boolean isValid() {
                // Once the fragment is destroyed, the list no longer treats this listener as valid
                // for load-more calls.
                return !isDestroyed();
            }
        });
        lvSearchResults.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Starting a drag closes an open filter panel.
                        if (filterExpanded) {
                            toggleFilterPanel();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        statType = "2";
                        int lastItemPosition = 0;
                        // firstItemPosition stays -1 when the layout manager is not linear or
                        // reports no visible row, and in both cases nothing is collected.
                        int firstItemPosition = -1;
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            lastItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            firstItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        }

                        if (firstItemPosition >= 0) {
                            // The last position is clamped to renderDataList. For example, visible
                            // rows 3 to 12 with 10 entries give rows 3 to 9. An empty list gives
                            // -1, so the loop does not run, but a report is still queued.
                            lastItemPosition = renderDataList.size() > lastItemPosition ? lastItemPosition : renderDataList.size() - 1;
                            visibleRenderData.clear();
                            //可视化范围内的item进行数据埋点
                            for (int index = firstItemPosition; index <= lastItemPosition; index++) {
                                SearchResultRenderData renderData = renderDataList.get(index);
                                visibleRenderData.add(renderData);
                            }
                            // Any queued report is dropped and one is sent at once for the rows
                            // just collected.
                            exposureHandler.removeMessages(MSG_REFRESH_EXPOSURE);
                            Message message = new Message();
                            message.what = MSG_REFRESH_EXPOSURE;
                            exposureHandler.sendMessage(message);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Any movement stops render exposures from being collected until clearRecodeList
                // sets the flag again.
                recordExposure = false;
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    //清除数据
    final void clearRecodeList() {
        // Clears the collected rows and allows render exposures to be collected again, with stype
        // "1".
        recordExposure = true;
        statType = "1";
        visibleRenderData.clear();
    }

    @WithTryCatchRuntime
    private void reportExposured() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < visibleRenderData.size(); i++) {
            SearchResultRenderData renderData = visibleRenderData.get(i);
            if (renderData == null || renderData.data == null || renderData.data.length <= 0) {
                continue;
            }
            switch (SearchModuleType.getModuleType(renderData.type)) {
                case video:
                case activity:
                case qcorr:
                case dvideo:
                case slive:
                case blive:
                case fdescribe:
                case qcross2:
                case person:
                case uper:
                case media:
                case hvideo:
                    //根据可视化的数据生成相应位置的参数
                    sb.append(buildExposureParams(renderData, 1, false));
                    break;
                case ccross:
                case ccolumn:
                case dccolumn:
                    sb.append(buildExposureParams(renderData, 3, false));
                    break;
                case dbcross:
                    sb.append(buildExposureParams(renderData, 2, false));
                    break;
                case rstar:
                case rsearch:
                case rartist:
                    sb.append(buildExposureParams(renderData, renderData.data.length, false));
                    break;
                case tccolumn:
                case tccross:
                    sb.append(buildExposureParams(renderData, renderData.data.length, true));
                    break;
                case taglist:
                case pluralism:
                    sb.append(buildExposureParams(renderData, renderData.data.length, true));
                    break;
                case banner:
                    // Only the first element's URLs are used. Banners set no hasReportShow flag,
                    // so these URLs go out on every pass that finds the banner visible.
                    List<String> showReportUrls = renderData.data[0].showReportUrls;
                    if (showReportUrls != null && !showReportUrls.isEmpty()) {
                        for (String showReportUrl : showReportUrls) {
                            reportEvent.reportSearchDirect(showReportUrl);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        // An empty string means every visible child had already been reported, so no event is
        // sent.
        if (sb.length() != 0) {
            //上报埋点
            ExposureEvent.createEvent(BaseApplication.getContext()).reportData(ReportParamsManager.getInstance().pvFpn, ReportParamsManager.getInstance().pvFpid, "", "108", sb.toString());
        }
    }

    /**
     * 根据可视化层去取出相应位置item的数据生成埋点参数
     * isChildFlow：是否子流曝光（针对tccross、tccolumn、taglist、pluralism），是的话就只需要关注一处规则
     */
    private String buildExposureParams(@NonNull SearchResultRenderData renderData, int len, boolean isChildFlow) {

        // Each child not yet reported adds "pos=idx&stype=statType", then smod, then sobody, then
        // a comma. For example, idx 4, stype "2", smod "v" and sobody "k=1" give
        // "pos=4&stype=2&smod=v&k=1,".
        StringBuilder sb = new StringBuilder();
        SearchModuleType currentType = SearchModuleType.getModuleType(renderData.type);
        if (!isChildFlow) {
            for (int childPos = 0; childPos < len; childPos++) {
                // len can be larger than the data array. For example, len 3 with 2 children reads
                // only 2.
                if (childPos < renderData.data.length) {
                    SearchResultRenderData.ModuleData childData = renderData.data[childPos];
                    if (!childData.hasReportShow) {
                        sb.append("pos=").append(renderData.idx).append("&stype=").append(this.statType);
                        // rsearch and uper always send a fixed smod (5 and 9); other types send
                        // the child's own smod, and only when it is non-empty.
                        if (currentType == SearchModuleType.rsearch) {
                            sb.append("&smod=5");
                        } else if (currentType == SearchModuleType.uper) {
                            sb.append("&smod=9");
                        } else {
                            //smod 有内容就拼接/无内容就不处理
                            if (!TextUtils.isEmpty(childData.smod)) {
                                sb.append("&smod=").append(childData.smod);
                            }
                        }

                        if (!TextUtils.isEmpty(childData.sobody)) {
                            sb.append("&").append(childData.sobody);
                        }
                        sb.append(",");
                        // The mark stops this child from being reported again on later passes.
                        childData.hasReportShow = true;
                    }
                }
            }
        }

        if (isChildFlow) {
            //二维列表内部：逐个子项拼接 pos、stype、smod、sobody
            SearchResultRenderData.ModuleData[] childData = renderData.data[renderData.childModuleDataIndexId].data;
            for (int ii = 0; ii < childData.length; ii++) {
                if (!childData[ii].hasReportShow) {
                    sb.append("pos=").append(renderData.idx).append("&stype=").append(this.statType);
                    if (!TextUtils.isEmpty(renderData.data[renderData.childModuleDataIndexId].smod)) {
                        sb.append("&smod=").append(renderData.data[renderData.childModuleDataIndexId].smod);
                    }
                    if (!TextUtils.isEmpty(childData[ii].sobody)) {
                        sb.append("&").append(childData[ii].sobody);
                    }
                    sb.append(",");
                    childData[ii].hasReportShow = true;
                }
            }
        }
        return sb.length() <= 0 ? "" : sb.toString();
    }

    boolean filterExpanded = false;

    //根据后台返回的数据生成筛选条件
    final void initFilterData() {
        // Before the views are bound nothing happens. With no filter beans, the bar is hidden and
        // no indicators are built.
        if (rlTopFilter != null) {
            if (filterBeans != null && filterBeans.size() > 0) {
                rlTopFilter.setVisibility(View.VISIBLE);
            } else {
                rlTopFilter.setVisibility(View.GONE);
                return;
            }
            llToggleFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFilterPanel();
                }
            });

            // Old rows and indicators are cleared first, so a rebuild does not stack duplicates or
            // break the index pairing with filterBeans.
            llSubFilterLayout.removeAllViews();
            if (filterViews == null) {
                filterViews = new ArrayList<>();
            } else {
                filterViews.clear();
            }
            //除类型筛选外最多添加8个子筛选
            int subFilterCount = 0;
            for (SearchResultFilterBean bean : filterBeans) {
                // Only non-"ty" beans count toward the limit of eight. Once eight are added, the
                // loop stops at the next bean, and that includes a type bean placed later.
                if (subFilterCount == 8) {
                    break;
                }
                List<String> itemStrings = new ArrayList<>();
                for (SearchResultFilterBean.FilterItem item : bean.items) {
                    itemStrings.add(item.name);
                }
                if ("ty".equals(bean.param)) {
                    // The type bean uses the fixed sivTypeFilter in the top bar and takes
                    // typeSelectedListener.
                    setupIndicator(sivTypeFilter, itemStrings, true);
                    filterViews.add(sivTypeFilter);
                } else {
                    // Every other bean gets its own inflated row with an indicator and a "name:"
                    // label.
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_template_library_filter_for_search, llSubFilterLayout, false);
                    ScrollIndicatorView sivIndicator = (ScrollIndicatorView) view.findViewById(R.id.sivIndicator);
                    setupIndicator(sivIndicator, itemStrings, false);
                    TextView itemName = (TextView) view.findViewById(R.id.item_name);
                    itemName.setText(String.format("%s:", bean.name));
                    llSubFilterLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    filterViews.add(sivIndicator);
                    subFilterCount++;
                }
            }
            // A rebuilt filter bar starts collapsed, and the toggle is then enabled or disabled
            // from the current type selection.
            ivToggleFilter.setSelected(false);
            updateFilterEnabled(!isTypeAll());
        }
    }

    /**
     * Switches the sub-filter panel, the arrow and the label colour between open and closed. The
     * flag flips last, so each branch acts on the state from before the toggle. After destroy, or
     * without an activity, nothing changes.
     */
    public void toggleFilterPanel() {
        if (isDestroyed() || getActivity() == null) {
            return;
        }
        if (filterExpanded) {
            if (ivToggleFilter != null) {
                ivToggleFilter.setSelected(false);
            }
            if (llSubFilterLayout != null) {
                llSubFilterLayout.setVisibility(View.GONE);
            }
            if (tvToggleFilter != null) {
                tvToggleFilter.setTextColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.skin_color_text_primary));
            }
        } else {
            if (ivToggleFilter != null) {
                ivToggleFilter.setSelected(true);
            }
            if (llSubFilterLayout != null) {
                llSubFilterLayout.setVisibility(View.VISIBLE);
            }
            if (tvToggleFilter != null) {
                tvToggleFilter.setTextColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_F06000));
            }
        }
        filterExpanded = !filterExpanded;
    }

    /**
     * Turns off automatic splitting and gives the indicator the type or sub-filter listener
     * together with an adapter over the item names.
     */
    public void setupIndicator(@NonNull ScrollIndicatorView indicatorView, @NonNull List<String> itemStrings, boolean isType) {
        indicatorView.setSplitAuto(false);
        indicatorView.setOnItemSelectListener(isType ? typeSelectedListener : onItemSelectedListener);
        indicatorView.setAdapter(new FilterItemAdapter(itemStrings, isType));
    }

    @Override
    protected void onNightModeChange(SkinModel skinModel) {
        super.onNightModeChange(skinModel);
        // The label colour is reapplied from filterExpanded after a skin change.
        if (tvToggleFilter != null) {
            if (filterExpanded) {
                tvToggleFilter.setTextColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.color_F06000));
            } else {
                tvToggleFilter.setTextColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.skin_color_text_primary));
            }
        }
    }

    @Override
    public void onResume() {
        // statType is set before super.onResume, and a report is queued 100 ms later so the rows
        // visible on return are reported with stype "3" or "4".
        if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "19")) {
            this.statType = "3";
        } else {
            this.statType = "4";
        }
        super.onResume();
        exposureHandler.removeMessages(MSG_REFRESH_EXPOSURE);
        Message message = new Message();
        message.what = MSG_REFRESH_EXPOSURE;
        exposureHandler.sendMessageDelayed(message, RESUME_DELAY_MS);
    }

    @Override
    public void onDestroyView() {
        // Clears the collected rows and resets the svid when the view goes away.
        visibleRenderData.clear();
        ReportParamsManager.getInstance().resetSvid();
        super.onDestroyView();
    }

    @WithTryCatchRuntime
    final void showContentLayer(int layerId) throws Throwable {
        switch (layerId) {
            case LAYER_CONTENT:
                lvSearchResults.setVisibility(View.VISIBLE);
                llEmptyView.setVisibility(View.GONE);
                break;
            case LAYER_EMPTY:
                lvSearchResults.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.VISIBLE);
                break;
            case LAYER_LOADING:
                lvSearchResults.setVisibility(View.GONE);
                llEmptyView.setVisibility(View.GONE);
                if (resultAdapter != null) {
                    if (resultAdapter.getDatas() != null) {
                        resultAdapter.clear();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets every indicator back to item 0 and collapses the panel. The enabled state of the toggle
     * is left unchanged.
     */
    final void resetFilter() {
        if (isDestroyed() || getActivity() == null) {
            return;
        }
        if (filterViews != null && filterViews.size() > 0) {
            for (ScrollIndicatorView indicatorView : filterViews) {
                indicatorView.setCurrentItem(0);
            }
        }
        if (ivToggleFilter != null) {
            ivToggleFilter.setSelected(false);
        }
        if (tvToggleFilter != null) {
            tvToggleFilter.setTextColor(ContextCompat.getColor(getActivity(), com.cyvenor.live.R.color.skin_color_text_primary));
        }
        if (llSubFilterLayout != null) {
            llSubFilterLayout.setVisibility(View.GONE);
        }
        filterExpanded = false;
    }

    /**
     * Returns true only when a "ty" filter's current item has the value "-1"; with no views or no
     * beans it returns false.
     */
    private boolean isTypeAll() {
        if (filterViews == null || filterViews.size() <= 0 || filterBeans == null || filterBeans.size() <= 0) {
            return false;
        }
        for (int i = 0; i < filterViews.size(); i++) {
            int position = filterViews.get(i).getCurrentItem();
            if ("ty".equals(filterBeans.get(i).param) && "-1".equals(filterBeans.get(i).items.get(position).value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Disabled means collapsed, unclickable and greyed out with the no-click icon. Enabled
     * restores clicks, the filter icon and the colour that matches filterExpanded.
     */
    private void updateFilterEnabled(boolean enabled) {
        if (!enabled) {
            filterExpanded = false;
            if (ivToggleFilter != null) {
                ivToggleFilter.setSelected(false);
            }
            if (llSubFilterLayout != null) {
                llSubFilterLayout.setVisibility(View.GONE);
            }
            if (llToggleFilter != null) {
                llToggleFilter.setClickable(false);
            }
            if (tvToggleFilter != null) {
                tvToggleFilter.setTextColor(ContextCompat.getColor(BaseApplication.getContext(), com.cyvenor.live.R.color.color_888888));
            }
            if (ivToggleFilter != null) {
                ivToggleFilter.setImageResource(R.drawable.icon_search_filtrate_no_click);
            }
        } else {
            if (llToggleFilter != null) {
                llToggleFilter.setClickable(true);
            }
            if (tvToggleFilter != null) {
                tvToggleFilter.setTextColor(filterExpanded ? ContextCompat.getColor(BaseApplication.getContext(), com.cyvenor.live.R.color.color_F06000) : ContextCompat.getColor(BaseApplication.getContext(), com.cyvenor.live.R.color.skin_color_text_primary));
            }
            if (ivToggleFilter != null) {
                ivToggleFilter.setImageResource(R.drawable.icon_search_result_filter);
            }
        }
    }

    /**
     * For each indicator, puts its bean's param with the value of the current item. For example,
     * bean "du" at position 2 adds du set to that item's value.
     */
    private void putFilterParams(@Nullable ImgoHttpParams params) {
        if (params == null || filterViews == null || filterViews.size() <= 0 || filterBeans == null || filterBeans.size() <= 0) {
            return;
        }
        for (int i = 0; i < filterViews.size(); i++) {
            int position = filterViews.get(i).getCurrentItem();
            params.put(filterBeans.get(i).param, filterBeans.get(i).items.get(position).value);
        }
    }

    /**
     * Always asks for page 1 with 30 items. corr is sent as given, useType adds "ty" from
     * selectedType, and conditionOnly adds every indicator's value. svid is sent only when
     * non-empty.
     */
    public void requestSearch(boolean initSearch, @NonNull final String keyword, int corr, boolean conditionOnly, final boolean useType) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(KEY_QUERY, keyword);
        params.put("pc", 30);
        params.put(KEY_PAGE_NUM, 1);
        params.put(KEY_CORR, corr);
        params.put("novel", 1);
        params.put("seqId", seqId);
        if (useType) {
            params.put("ty", selectedType);
        }
        if (conditionOnly) {
            putFilterParams(params);
        }

        //上传哪一个svid
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            params.put("svid", svid);
        }
        // The stored sobody values are cleared before every request.
        ReportParamsManager.getInstance().mSobody = null;//重置sobody
        PvLobStats.extraSobody = null;
        String url = cinemaSearch ? "http://search-api.example/cinema/search/v1" : "http://search-api.example/aphone/search";

        //数据拉取的操作
        getTaskStarter().setCacheEnabled(true).startTask(url, params, new SearchResultFragment$8(this, keyword, conditionOnly, initSearch));
    }

    /**
     * Joins the video ids with commas, for example "a,b,c"; a null entity gives "". A bean's
     * position is found with indexOf to decide whether a comma follows it.
     */
    private String applyGuessYouLike(@Nullable SearchGuessYouLikeEntity entity) {
        StringBuilder videoIds = new StringBuilder();
        if (entity != null) {
            for (SearchGuessYouLikeEntity.DataBean bean : entity.data) {
                videoIds.append(bean.videoId);
                if (entity.data.indexOf(bean) != entity.data.size() - 1) {
                    videoIds.append(",");
                }
            }
        }
        return videoIds.toString();
    }

    /**
     * Joins the rcType values in the same way as the video ids, so both strings list the beans in
     * the same order.
     */
    final String guessRcTypes(@Nullable SearchGuessYouLikeEntity entity) {
        StringBuilder rcTypes = new StringBuilder();
        if (entity != null) {
            for (SearchGuessYouLikeEntity.DataBean bean : entity.data) {
                rcTypes.append(bean.rcType);
                if (entity.data.indexOf(bean) != entity.data.size() - 1) {
                    rcTypes.append(",");
                }
            }
        }
        return rcTypes.toString();
    }

    final void requestGuessYouLike() {
        // The heading is hidden until the response shows it. Overseas builds send no request, so
        // the heading stays hidden.
        tvGuessYouLike.setVisibility(View.GONE);
        if (!AppBaseInfoUtil.isOverSea()) {
            String url = "http://recommend.example/mobile/rank";
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("guid", AppBaseInfoUtil.getGUID());
            getTaskStarter().setCacheEnabled(true).startTask(url, params, new SearchResultFragment$10(this));
        }
    }

    private void loadMore(@NonNull final String query) {
        // Returns early with no more pages, or while a load is marked as running. loadingMore is
        // cleared by the SCROLL_DRAGGING message 1000 ms later, not by the response.
        if (!hasMoreData || loadingMore) return;
        loadingMore = true;
        sendMessageDelayed(SCROLL_DRAGGING, 1000);
        ImgoHttpParams params = new ImgoHttpParams();
        params.put(KEY_QUERY, query);
        params.put("pc", 30);
        // Asks for the page after pageCount; for example, pageCount 2 requests page 3. corr is 0
        // here, and the filter values are always sent.
        params.put(KEY_PAGE_NUM, pageCount + 1);
        params.put(KEY_CORR, 0);
        putFilterParams(params);
        //上拉加载更多 若有SVID则上传
        String svid = ReportParamsManager.getInstance().getSvid();
        if (!TextUtils.isEmpty(svid)) {
            params.put("svid", svid);
        }
        ReportParamsManager.getInstance().mSobody = null;//重置sobody
        PvLobStats.extraSobody = null;
        String url = cinemaSearch ? "http://search-api.example/cinema/search/v1" : "http://search-api.example/aphone/search";
        getTaskStarter().setCacheEnabled(true).startTask(url, params, new SearchResultFragment$9(this));
    }

    protected void initReporters() {
        reportEvent = SearchReportEvent.createEvent(getActivity());
        searchEvent = SearchEvent.createEvent(getActivity());
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void refreshSearch() {
        pendingReset = true;
        if (ReportManager.getInstance().getCurrentPvLob() != null) {
            ReportManager.getInstance().getCurrentPvLob().cpid = "";
        }
        ReportParamsManager.getInstance().resetSvid();
        requestSearch(false, keyword, 0, false, true);
    }

    @WithTryCatchRuntime
    @NonNull
    public String[] getFilterParams() throws Throwable {
        // The slots are fixed as ty, du, pt and sort, each "" when that filter is absent. For
        // example, type "2" and sort "h" give {"2", "", "", "h"}.
        String[] filterParams = new String[] {"", "", "", ""};
        if (filterViews == null || filterViews.size() <= 0 || filterBeans == null) {
            return filterParams;
        }
        for (int i = 0; i < filterViews.size(); i++) {
            int position = filterViews.get(i).getCurrentItem();
            if ("ty".equals(filterBeans.get(i).param)) {
                filterParams[0] = filterBeans.get(i).items.get(position).value;
            } else if ("du".equals(filterBeans.get(i).param)) {
                filterParams[1] = filterBeans.get(i).items.get(position).value;
            } else if ("pt".equals(filterBeans.get(i).param)) {
                filterParams[2] = filterBeans.get(i).items.get(position).value;
            } else if ("sort".equals(filterBeans.get(i).param)) {
                filterParams[3] = filterBeans.get(i).items.get(position).value;
            }
        }
        return filterParams;
    }

    //不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original Throwable is thrown
        // as it is; the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Holds the fragment through a weak reference, so queued messages do not keep it alive;
     * messages that arrive after it has been collected are dropped. Only MSG_REFRESH_EXPOSURE
     * triggers work.
     */
    static class ExposureHandler extends Handler {

        private final WeakReference<SearchResultFragment> fragmentRef;

        ExposureHandler(SearchResultFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            SearchResultFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (msg.what == MSG_REFRESH_EXPOSURE) {
                    fragment.reportExposured();
                }
            }
        }
    }
}
