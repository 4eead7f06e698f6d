/*
 * Shows one channel's video list page by page, with filter rows and a sort row above it. onCreate
 * finds the channel's filter definitions in the application's cached category info, preselects
 * choices from the split_item argument, builds one FilterIndicatorView per filter item plus a
 * final sort view, and starts the first load. loadData turns the current page and each view's
 * selection into request parameters and hands a ChannelVideoCallback to HttpDispatcher; that
 * callback fills the adapter and clears the loading flag. The package-level fields are shared
 * state written by the listener classes in this package: scrolling, filter changes and refreshes
 * adjust pageCount and canLoadMore before calling loadData.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.VideoRowAdapter;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ChannelCategoryInfoEntity;
import com.rallerel.imgo.net.entity.ChannelVideoEntity;
import com.rallerel.imgo.net.footer.FooterView;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.rallerel.imgo.view.FilterIndicatorView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelListFragment extends BaseFragment {

	/**
	 * Channel title; in this class it only builds the analytics page name.
	 */
	private String name;
	/**
	 * Filter definitions for this channel, matched by typeId in onCreate. It stays null when the
	 * cached category info is missing or has no match, and then only the sort row is built.
	 */
	private ChannelCategoryInfoEntity.TypeInfo typeInfo;
	/**
	 * Preset filter choices as key=value pairs joined by '&', read by parseSelectedFilters.
	 */
	private String splitItem;

	/**
	 * 当前页码
	 */
	int pageCount = 1;

	/**
	 * 分页增加标志
	 */
	private boolean pageIncrementPending = false;

	/**
	 * Sent as typeId in every request and used to look up typeInfo.
	 */
	int typeId;

	/**
	 * 加载中的标志
	 */
	boolean loading = false;

	/**
	 * Cleared when a page comes back empty, so reaching the list end stops asking for more;
	 * pull-to-refresh, swipe refresh and filter changes set it back.
	 */
	protected boolean canLoadMore = true;

	/**
	 * 分类适配器
	 */
	VideoRowAdapter adapter;

	private View rootView;

	/**
	 * 刷新布局
	 */
	CusPtrFrameLayout ptrLayout;

	/**
	 * 过滤条件栏目列表
	 */
	List<FilterIndicatorView> filterViews;

	/**
	 * 内容列表
	 */
	ListView listView;

	/**
	 * 筛选条件区域
	 */
	LinearLayout filterHeader;

	/**
	 * 加载中布局
	 */
	private LinearLayout loadingLayout;

	/**
	 * 底部状态
	 */
	LoadingFooter statusView;

	/**
	 * 过滤条件栏目高度
	 */
	int headerHeight;

	/**
	 * Whether the floating filterBar is shown; FilterScrollListener flips it so each show or hide
	 * animation runs once per crossing.
	 */
	boolean filterBarShown = false;

	/**
	 * Filter type to filter id for the preset choices that matched typeInfo; null until
	 * parseSelectedFilters runs with both inputs present.
	 */
	private HashMap<String, String> selectedFilters;

	/**
	 * Floating summary bar shown once the header has scrolled away; tapping it scrolls the list
	 * back to the top.
	 */
	LinearLayout filterBar;

	/**
	 * Holds the text labels FilterScrollListener builds from the current selections.
	 */
	LinearLayout selectedFilterContainer;

	/**
	 * The values go in the arguments Bundle so onCreate reads them back, including when the system
	 * recreates the fragment.
	 */
	public static ChannelListFragment newInstance(String name, int typeId, String splitItem) {
		ChannelListFragment fragment = new ChannelListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putInt("type_id", typeId);
		bundle.putString("split_item", splitItem);
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(name + "_FilmLibrary");

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(name + "_FilmLibrary");
		listView.setFocusable(false);

	}

	/**
	 * Keeps a preset pair only when its key is one of typeInfo's filter types and its value is one
	 * of that type's filter ids. Example: with a type 'year' holding ids '2010' and '2011',
	 * 'year=2011&area=9' keeps year to 2011 and drops area unless 'area' is also a known type. A
	 * piece without exactly one '=' does not split into two parts and is skipped.
	 */
	private void parseSelectedFilters(){
		if(splitItem == null || typeInfo == null)
			return ;

		selectedFilters = new HashMap<String, String>();
		String[] paramArray = splitItem.split("&");
		for(String param : paramArray){
			String[] temp = param.split("=");
			if(temp.length == 2){
				for(int i = 0; i < typeInfo.filterItems.size(); i++){
					ChannelCategoryInfoEntity.FilterItem item = typeInfo.filterItems.get(i);
					String filterType = item.filtertype;
					if(temp[0].equals(filterType)){
						for(int j = 0; j < item.filters.size(); j++){
							String filter = item.filters.get(j).id;
							if(temp[1].equals(filter)){
								selectedFilters.put(filterType, filter);
								break;
							}
						}
						// The first filter item with a matching type ends the search, whether or
						// not the value matched.
						break;
					}
				}
			}
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			name = bundle.getString("name");
			typeId = bundle.getInt("type_id");
			splitItem = bundle.getString("split_item");
		}

		// Linear search by typeId; the first match wins.
		ChannelCategoryInfoEntity channelCategoryInfo = ImgoApplication.getChannelCategoryInfo();
		if(channelCategoryInfo != null){
			for(ChannelCategoryInfoEntity.TypeInfo itemInfo : channelCategoryInfo.data){
				if(itemInfo.typeId == typeId){
					typeInfo = itemInfo;
					break;
				}
			}
		}

		// Must run after typeInfo is resolved, since it returns early without it, and before the
		// filter views are built, because they read selectedFilters.
		parseSelectedFilters();

		// The view tree is built here, not in onCreateView, so the same tree is reused each time
		// the view is recreated.
		rootView = LayoutInflater.from(mActivity).inflate(R.layout.inc_channel_video_list, null);
		listView = (ListView) rootView.findViewById(R.id.channel_list_view);
		ptrLayout = (CusPtrFrameLayout) rootView.findViewById(R.id.channel_list_refresh_layout);
		ptrLayout.setPtrHandler(new ChannelPtrHandler(this));

		// 过滤标签栏目
		filterBar = (LinearLayout) rootView.findViewById(R.id.inc_filter_bar);
		selectedFilterContainer = (LinearLayout) rootView.findViewById(R.id.inc_selected_filter_container);
		filterBar.setOnClickListener(new ScrollToTopListener(this));

		loadingLayout = (LinearLayout) rootView.findViewById(R.id.inc_loading_layout);
		// The footer wraps the in-layout loading area; its refresh callback reloads from page 1.
		statusView = new LoadingFooter(getActivity(), loadingLayout);
		statusView.setOnRefreshListener(new SwipeRefreshListener(this));

		filterHeader = new LinearLayout(mActivity);
		filterHeader.setOrientation(LinearLayout.VERTICAL);

		filterViews = new ArrayList<FilterIndicatorView>();
		if (typeInfo != null) {
			for (int i = 0; i < typeInfo.filterItems.size(); i++) {
				ChannelCategoryInfoEntity.FilterItem item = typeInfo.filterItems.get(i);
				List<String> filterTitles = new ArrayList<String>();

				String filterType = item.filtertype;
				String selectedFilter = selectedFilters != null ? selectedFilters.get(filterType) : null;
				// Index 0 is the fallback when no preset matches this filter type.
				int selectedIndex = 0;

				for (int j = 0; j < item.filters.size(); j++) {
					ChannelCategoryInfoEntity.Filter filter = item.filters.get(j);
					filterTitles.add(filter.name);
					if(selectedFilter != null && selectedFilter.equals(filter.id)){
						selectedIndex = j;
					}
				}

				final FilterIndicatorView filterView = new FilterIndicatorView(mActivity);
				filterView.setTitleInfo(filterTitles, R.drawable.expand_down_arrow, 17.0F, selectedIndex);
				filterView.setIndicatorBackground(R.drawable.round_corner_bg_selector);
				// Dividers separate the rows, so the first row gets none above it.
				if (i > 0) {
					filterView.showTopDivider();
				}

				filterView.setOnFilterChangedListener(filterChangedListener);
				filterHeader.addView(filterView);
				filterViews.add(filterView);
			}
		}

		// 排——热度与最新
		List<String> orderItems = new ArrayList<String>();
		orderItems.add(getString(R.string.sort_new));
		orderItems.add(getString(R.string.sort_hot));
		FilterIndicatorView orderView = new FilterIndicatorView(mActivity);
		// Starts on index 1, the sort_hot entry, so the first request sends order 0.
		orderView.setTitleInfo(orderItems, R.drawable.expand_down_arrow, 17.0F, 1);
		orderView.setIndicatorBackground(R.drawable.round_corner_bg_selector);
		orderView.showTopDivider();
		orderView.showBottomDivider();
		orderView.setOnFilterChangedListener(filterChangedListener);
		filterHeader.addView(orderView);
		filterViews.add(orderView);

		// The header's height is known only after layout; HeaderLayoutListener records it for the
		// scroll calculations.
		filterHeader.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));

		// Added before any adapter is set, which makes the header list position 0, as
		// getScrollOffset expects.
		listView.addHeaderView(filterHeader);

		listView.setOnScrollListener(scrollListener);

		// First load; unlike the listener-triggered loads, it passes statusView as the footer.
		loadData(statusView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view can have only one parent, so the cached rootView is detached from any earlier
		// container before being returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/**
	 * Approximates the list's vertical scroll. Position 0 is the filter header; with the first
	 * visible position at 1 or more, it adds the header height plus (position - 1) rows of the
	 * first child's height and subtracts that child's top. Otherwise only -top is used. Example:
	 * headerHeight 300, position 3, row height 200, top -50 gives 2*200 + 300 + 50 = 750. Rows are
	 * assumed to be of equal height.
	 */
	int getScrollOffset(AbsListView listView) {
		int scrollY = 0;
		View contentView = listView.getChildAt(0);
		if (contentView != null) {
			int firstVisiablePosition = listView.getFirstVisiblePosition();
			int top = contentView.getTop();
			int margin = 0;

			if (firstVisiablePosition >= 1) {
				margin = headerHeight;
				firstVisiablePosition -= 1;
				scrollY = firstVisiablePosition * contentView.getHeight();
			}
			scrollY = -top + scrollY + margin;
		}

		return scrollY;
	}

	/**
	 * 列表控制器
	 */
	private AbsListView.OnScrollListener scrollListener = new FilterScrollListener(this);

	/**
	 * Builds one label for the floating bar at the same 17sp text size as the filter rows.
	 */
	TextView createFilterLabel(String title){
		TextView labelView = new TextView(mActivity);
		labelView.setText(title);
		labelView.setTextSize(17.0F);
		labelView.setTextColor(getResources().getColorStateList(2130837864));

		return labelView;
	}

	/**
	 * 筛选控制器事件监听
	 */
	private FilterIndicatorView.OnFilterChangedListener filterChangedListener = new FilterChangedListener(this);

	/**
	 * 加载分类资源
	 */
	synchronized void loadData(FooterView footerView) {
		// A call while a request is in flight does nothing; loading is cleared in
		// ChannelVideoCallback.onFinish.
		if (!loading) {
			if (pageIncrementPending) {
				pageCount++;
				pageIncrementPending = false;
			}
			loading = true;

			RequestParamsBuilder params = new RequestParamsBuilder();
			params.put("typeId", typeId);
			params.put("pageCount", pageCount);
			// Each page holds 30 items.
			params.put("pageSize", 30);

			if(typeInfo != null){
				// filterViews holds the filter rows in the same order as typeInfo.filterItems, so
				// one index addresses both; the sort view sits after them.
				for (int index = 0; index < typeInfo.filterItems.size(); index++) {
					int curIndex = filterViews.get(index).getCurrentItem();

					ChannelCategoryInfoEntity.FilterItem item = typeInfo.filterItems.get(index);
					String v = item.filters.get(curIndex).id;
					// A null or "-1" id sends no parameter for that filter type.
					if (v != null && !v.equals("-1")) {
						params.put(item.filtertype, v);
					}
				}
			}

			// The sort view is last; its first entry (sort_new) maps to order 1 and its second
			// (sort_hot) to order 0.
			int orderIndex = filterViews.size() - 1;
			if (orderIndex >= 0) {
				int order = filterViews.get(orderIndex).getCurrentItem() == 0 ? 1 : 0;
				params.put("order", order);
			}

			// The callback is built only after pageCount is settled, because it records the page
			// it was made for.
			HttpDispatcher.request(false, "/list", params.addCommonParams(), ChannelVideoEntity.class, footerView,
					new ChannelVideoCallback(this));
		}
	}
}
