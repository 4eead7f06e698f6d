/*
 * Shows one channel's video library as a paged list, loading pages of 30 from the "/list"
 * endpoint, with rows of filter choices as the list header. onCreate builds everything once: it
 * finds the channel's category info, turns the split item string into preselected filters, builds
 * one filter row per filter item plus a final hottest/newest row, and starts the first load.
 * Pull-to-refresh, the loading view's retry and any filter change reset to page 1, and reaching
 * the list's end asks for the next page. getData shares mPageCount, mIsRequesting and hasData with
 * all of these triggers. onScroll also slides a short summary of the chosen filters in and out
 * once the header has scrolled away.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.adapter.ChannelLibraryAdapter;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.entity.ChannelCategoryInfoEntity;
import com.rallerel.imgo.net.entity.ChannelVideoEntity;
import com.rallerel.imgo.net.view.Loader;
import com.rallerel.imgo.net.view.LoadingView;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.rallerel.imgo.view.FilterIndicatorView;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The root view, header and filter rows are built in onCreate rather than onCreateView, so the
 * same view tree is handed back each time the fragment's view is recreated.
 */
@SuppressWarnings("ResourceType")
public class ChannelFilmLibraryFragment extends BaseFragment {

    private View mRoot;

    private LinearLayout mFilterParent;

    /**
     * Set once by the global layout listener in onCreate, and 0 until the header has been laid
     * out. It drives the summary bar thresholds and getScrollY.
     */
    private int mFilterParentHeight;

    private LinearLayout mFilterInfoParent;

    private LinearLayout mFilterInfoContent;

    private LinearLayout mLoadingViewRoot;

    private LoadingView mLoadingView;

    private ListView mListView;

    /**
     * One-based page number of the latest request. Scrolling moves it forward, a reset sets it to
     * 1, and an empty or failed later page moves it back.
     */
    private int mPageCount = 1;

    private ChannelLibraryAdapter mAdapter;

    private boolean mLoadMore = false;

    /**
     * Set while a request is in flight. getData returns without doing anything while it is set,
     * which keeps the many onScroll calls at the list end from sending duplicate requests.
     */
    private  boolean mIsRequesting = false;

    /**
     * Cleared when a page comes back empty, which stops scroll loading until a refresh or filter
     * change sets it again.
     */
    protected boolean hasData = true;

    private int mTypeId;

    private String mChannelName;

    private String mSplitItem;

    /**
     * Maps a filter type to the preselected filter id. Only pairs that parseSplitItem found in
     * mTypeInfo are kept.
     */
    private HashMap<String, String> mSplitMap;

    private ChannelCategoryInfoEntity.TypeInfo mTypeInfo;

    /**
     * Holds one row per filter item, in the same order as mTypeInfo.filterItems, followed by the
     * hottest/newest row. getData matches rows to filter items by index and reads the sort order
     * from the last entry.
     */
    private List<FilterIndicatorView> mFilterList;

    private boolean mShowFilterInfo = false;

    private CusPtrFrameLayout ptrListViewLayout;

    //显示/隐藏筛选信息栏时的滚动距离阈值
    private static final int DELTA = 10;

    /**
     * Sent as pageSize on every request.
     */
    private static final int PAGE_SIZE = 30;

    private static final float FILTER_TEXT_SIZE = 17f;

    /**
     * This counts the scroll-triggered page loads since page 1 was last loaded. It gates the "no
     * more data" toast.
     */
    private int count = 0;


    /**
     * The keys stored here are the ones onCreate reads back into mChannelName, mTypeId and
     * mSplitItem.
     */
    public static ChannelFilmLibraryFragment newInstance(String name, int typeId, String splitItem) {
        ChannelFilmLibraryFragment fragment = new ChannelFilmLibraryFragment();

        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("type_id", typeId);
        bundle.putString("split_item", splitItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChannelName = bundle.getString("name");
            mTypeId = bundle.getInt("type_id");
            mSplitItem = bundle.getString("split_item");
        }
        // If the app has no category info or no entry matches mTypeId, mTypeInfo stays null and
        // only the hottest/newest row is built.
        ChannelCategoryInfoEntity entity = ImgoApplication.getChannelCategoryInfo();
        if (entity != null) {
            for (ChannelCategoryInfoEntity.TypeInfo typeInfo : entity.data) {
                //找到当前的typeInfo
                if (typeInfo.typeId == mTypeId) {
                    mTypeInfo = typeInfo;
                    break;
                }
            }
        }
        parseSplitItem();
        mRoot = LayoutInflater.from(mActivity).inflate(R.layout.fragment_channel_film_library, null);
        mListView = (ListView) mRoot.findViewById(R.id.list);
        ptrListViewLayout = (CusPtrFrameLayout) mRoot.findViewById(R.id.ptrListViewLayout);
        // Pulling down resets to page 1 with a null loader, so the pull-to-refresh header stands
        // in for the loading view. onFinish ends the pull.
        ptrListViewLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hasData = true;
                mPageCount = 1;
                getData(null);
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mFilterInfoParent = (LinearLayout) mRoot.findViewById(R.id.filter_info_parent);
        mFilterInfoContent = (LinearLayout) mRoot.findViewById(R.id.filter_info_content);
        mFilterInfoParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.smoothScrollToPosition(0);
            }
        });
        mLoadingViewRoot = (LinearLayout) mRoot.findViewById(R.id.loading_root);
        mLoadingView = new LoadingView(getActivity(), mLoadingViewRoot);
        // The loading view's retry also restarts from page 1, but it passes itself as the loader
        // so it can show progress.
        mLoadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                hasData = true;
                mPageCount = 1;
                getData(mLoadingView);
            }
        });
        mFilterParent = new LinearLayout(mActivity);
        mFilterParent.setOrientation(LinearLayout.VERTICAL);
        mFilterList = new ArrayList<>();
        if (mTypeInfo != null) {
            for (int i = 0; i < mTypeInfo.filterItems.size(); i++) {
                ChannelCategoryInfoEntity.FilterItem filterItem = mTypeInfo.filterItems.get(i);
                List<String> titleList = new ArrayList<>();
                String type = filterItem.filtertype;
                String id = null;
                if (mSplitMap != null) {
                    id = mSplitMap.get(type);
                }
                // A row starts at its first choice unless the split map names one of its filter
                // ids. For example, if the map holds "area" to "3" and "3" is the third filter,
                // the row starts at index 2.
                int index = 0;
                for (int j = 0; j < filterItem.filters.size(); j++) {
                    ChannelCategoryInfoEntity.Filter item =  filterItem.filters.get(j);
                    titleList.add(item.name);
                    if (id != null && id.equals(item.id)) {
                        index = j;
                    }
                }
                FilterIndicatorView filterView = new FilterIndicatorView(mActivity);
                filterView.setTitleInfo(titleList, R.drawable.selector_filter_title_color,
                        FILTER_TEXT_SIZE, index);
                filterView.setIndicatorBackground(R.drawable.shape_filter_view_indicator_bg);
                //不第一个的filterView需要上分割线
                if (i > 0) {
                    filterView.showTopDivider();
                }
                filterView.setOnFilterChangedListener(mOnFilterChangedListener);
                mFilterParent.addView(filterView);
                mFilterList.add(filterView);
            }
        }
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.channel_name_hottest));
        titleList.add(getString(R.string.channel_name_newest));
        FilterIndicatorView filterView = new FilterIndicatorView(mActivity);
        // Starts on index 1, the "newest" title, so the first request is sent with order 0.
        filterView.setTitleInfo(titleList, R.drawable.selector_filter_title_color, FILTER_TEXT_SIZE, 1);
        filterView.setIndicatorBackground(R.drawable.shape_filter_view_indicator_bg);
        filterView.showTopDivider();
        filterView.showBottomDivider();
        filterView.setOnFilterChangedListener(mOnFilterChangedListener);
        mFilterParent.addView(filterView);
        mFilterList.add(filterView);

        // The header height is only known after layout, so it is read on the first global layout
        // and the listener then removes itself. The removal method was renamed at API 16, which is
        // why the version check is there.
        mFilterParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                mFilterParentHeight = mFilterParent.getHeight();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mFilterParent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mFilterParent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
        mListView.addHeaderView(mFilterParent);
        mListView.setOnScrollListener(mOnScrollListener);
        getData(mLoadingView);
    }

    /**
     * Reads a string such as "area=3&year=x". A pair is kept only if its key is a filter type of
     * mTypeInfo and its value is one of that type's filter ids. Pairs without exactly one "="
     * split, like "year" or "a=b=c", are skipped. If "area" has a filter with id 3 and "year" has
     * none with id "x", the map ends up as {area=3}.
     */
    private void parseSplitItem() {
        if (mSplitItem == null || mTypeInfo == null) {
            return;
        }
        mSplitMap = new HashMap<>();
        String[] splits = mSplitItem.split("&");
        for (String s : splits) {
            String[] keyValues = s.split("=");
            if (keyValues.length != 2) {
                continue;
            }
            for (int i = 0; i < mTypeInfo.filterItems.size(); i++) {
                ChannelCategoryInfoEntity.FilterItem filterItem = mTypeInfo.filterItems.get(i);
                String type = filterItem.filtertype;
                if (keyValues[0].equals(type)) {
                    for (int j = 0; j < filterItem.filters.size(); j++) {
                        String id = filterItem.filters.get(j).id;
                        if (keyValues[1].equals(id)) {
                            mSplitMap.put(type, id);
                            break;
                        }
                    }
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // mRoot is reused, and a view can only have one parent, so it is detached from its old
        // container first. Returning it while still attached would throw IllegalStateException
        // when it is added again.
        ViewGroup vg = (ViewGroup) mRoot.getParent();
        if (vg != null) {
            vg.removeView(mRoot);
        }
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mChannelName + "_FilmLibrary");
        PVSourceEvent.createEvent(ImgoApplication.getContext()).onChannelFilmLibrayShow(String.valueOf(mTypeId),
                Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
        mListView.setFocusable(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mChannelName + "_FilmLibrary");
    }

    /**
     * Any change in any row, including the sort row, reloads from page 1. Like every trigger, it
     * has no effect while a request is in flight, because getData returns early.
     */
    private FilterIndicatorView.OnFilterChangedListener mOnFilterChangedListener = new FilterIndicatorView.OnFilterChangedListener(){

        @Override
        public void onFilterChanged(FilterIndicatorView mFilterView, int item) {
            mPageCount = 1;
            hasData = true;
            getData(null);
        }
    };

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This is true when the last adapter item, counted with the header, is on screen.
            // Because onScroll fires repeatedly there, mIsRequesting is what keeps the page number
            // from running ahead.
            if (visibleItemCount + firstVisibleItem == totalItemCount) {
                if (!mIsRequesting && hasData) {
                    mPageCount++;
                    count++;
                    LogUtil.d(ChannelFilmLibraryFragment.class,"onScroll----mPageCount="+mPageCount+",count="+count);
                    getData(null);
                }
            }
            int y = getScrollY(view);
            // The ±DELTA band around the header height stops the bar from flickering at the edge.
            // With a 200px header, the bar is shown past 210 and hidden below 190, and between
            // those it stays as it was.
            if (mShowFilterInfo && y < mFilterParentHeight - DELTA) {
                mFilterInfoParent.setVisibility(View.GONE);
                // The bar is already GONE, so the animation only slides it up out of view once.
                // setFillAfter(false) leaves no transform behind.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mFilterInfoParent.getHeight());
                animation.setDuration(300);
                animation.setFillAfter(false);
                mFilterInfoParent.startAnimation(animation);
                mShowFilterInfo = false;
            } else if (!mShowFilterInfo && y > mFilterParentHeight + DELTA) {
                // The summary is rebuilt every time the bar appears. Filter rows still on their
                // first choice are left out, the others get a " + " suffix, and the sort row is
                // always added last without one. For example, area at "X", year at its first
                // choice and order at "newest" gives "X + newest".
                int size = mFilterList.size();
                mFilterInfoContent.removeAllViews();
                for (int i = 0; i < size; i++) {
                    FilterIndicatorView filter = mFilterList.get(i);
                    if (i < size - 1) {
                        if (filter.getCurrentItem() > 0) {
                            mFilterInfoContent.addView(getFilterInfoItem(filter.getCurrentTitle() + " + "));
                        }
                    } else {
                        mFilterInfoContent.addView(getFilterInfoItem(filter.getCurrentTitle()));
                    }
                }
                mFilterInfoParent.setVisibility(View.VISIBLE);
                TranslateAnimation animation = new TranslateAnimation(0, 0, -mFilterInfoParent.getHeight(), 0);
                animation.setDuration(300);
                animation.setFillAfter(false);
                mFilterInfoParent.startAnimation(animation);
                mShowFilterInfo = true;
            }
        }
    };

    /**
     * The page number is captured in requestPage, so the callbacks act on the page this request
     * asked for even if a trigger changes mPageCount before they run.
     */
    private synchronized void getData(final Loader loader) {
        if (!mIsRequesting) {
            // When mLoadMore is set, the page is moved forward once more before the request and
            // the flag is cleared.
            if (mLoadMore) {
                mPageCount++;
                mLoadMore = false;
            }
            mIsRequesting = true;
            final int requestPage = mPageCount;
            final RequestParamsGenerator generator = new RequestParamsGenerator();
            generator.put("typeId", mTypeId);
            generator.put("pageCount", mPageCount);
            generator.put("pageSize", PAGE_SIZE);
            if (mTypeInfo != null) {
                for (int i = 0; i < mTypeInfo.filterItems.size(); i++) {
                    // The i-th row is taken as the i-th filter item, and its selected index as the
                    // index into that item's filters. Both hold because onCreate built the rows
                    // and their titles in that same order.
                    FilterIndicatorView filterView = mFilterList.get(i);
                    int selectedIndex = filterView.getCurrentItem();
                    ChannelCategoryInfoEntity.FilterItem filterItem = mTypeInfo.filterItems.get(i);
                    String id = filterItem.filters.get(selectedIndex).id;
                    // A null id or an id of "-1" sends no parameter for that filter type.
                    if (id == null || id.equals("-1")) {
                        continue;
                    }
                    generator.put(filterItem.filtertype, id);
                }
            }
            int lastIndex = mFilterList.size() - 1;
            if (lastIndex >= 0) {
                // On the sort row, index 0 (hottest) sends order 1 and index 1 (newest) sends
                // order 0.
                generator.put("order", mFilterList.get(lastIndex).getCurrentItem() == 0 ? 1 : 0);
            }
            if (mRequester != null) {
                mRequester.get(false, "/list", generator.generate(), ChannelVideoEntity.class, loader, new RequestListener<ChannelVideoEntity>() {
                    private boolean succeeded = false;

                    @Override
                    public void onSuccess(ChannelVideoEntity entity) {
                        succeeded = true;
                        if (entity != null) {
                            // The first successful response creates the adapter from the whole
                            // entity, whatever page it was for. Later responses clear the list on
                            // page 1 and append on every other page.
                            if (mAdapter == null) {
                                mAdapter = new ChannelLibraryAdapter(getActivity(), entity, 2, mTypeId, mChannelName);
                                mListView.setAdapter(mAdapter);
                                mFilterInfoParent.setVisibility(View.GONE);
                            } else {
                                if (requestPage == 1) {
                                    // A page-1 load restarts the count of scroll loads that gates
                                    // the no-more-data toast.
                                    count = 0;
                                    mAdapter.getChannelVideoList().clear();
                                }
                                mAdapter.getChannelVideoList().addAll(entity.data);
                                mAdapter.notifyDataSetChanged();
                            }

                            // An empty page stops further scroll loading. The toast only shows
                            // after at least two scroll loads since page 1. The counter is also
                            // stepped back, so if page 3 comes back empty, mPageCount becomes 2.
                            if (entity.data.size() == 0) {
                                if (count > 1) {
                                    ToastUtil.showToastShort(R.string.no_more_data);
                                }
                                hasData = false;
                                if (mPageCount > 1) {
                                    mPageCount--;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        mIsRequesting = false;
                        // A later page that did not load gives its number back, so the next scroll asks for it again.
                        if (!succeeded && requestPage > 1 && mPageCount == requestPage) {
                            mPageCount--;
                        }
                        // Ends the pull-to-refresh animation whichever trigger started the request
                        // and whether or not it succeeded.
                        if (ptrListViewLayout != null && ptrListViewLayout.isRefreshing()) {
                            ptrListViewLayout.refreshComplete();
                        }
                    }
                });
            }
        }
    }

    /**
     * This estimates the list's scroll offset from the first visible child. Position 0 is treated
     * as the filter header and position 1 as the first row. From position 1 on, the header height
     * is added plus one child height per row above. All rows are assumed to share the first
     * visible child's height, so the value is approximate.
     */
    private int getScrollY(AbsListView view) {
        View c = view.getChildAt(0);
        if (c == null) {
            return 0;
        }

        int firstVisiblePosition = view.getFirstVisiblePosition();
        int top = c.getTop();
        int firstTop = 0;
        int listHeight = 0;
        if(firstVisiblePosition >= 1) {
            firstTop = mFilterParentHeight;
            listHeight = (firstVisiblePosition - 1) * c.getHeight();
        }
        // With a 200px header and 150px rows, first visible position 3 and top -40 give 40 + 2 ×
        // 150 + 200 = 540. At position 0 with top -50, the result is 50.
        return -top + listHeight + firstTop;
    }

    /**
     * Builds one summary entry at 17sp, with colors taken from a color state list.
     */
    private TextView getFilterInfoItem(String info) {
        TextView tv = new TextView(mActivity);
        tv.setText(info);
        tv.setTextSize(17f);
        tv.setTextColor(getResources().getColorStateList(R.color.selector_black_orange_color));
        return tv;
    }


    /**
     * A fixed key for this screen, separate from the per-channel page name that onResume and
     * onPause report.
     */
    @Override
    public String getUmengId() {
        return "ChannelFilmLibrary";
    }
}
