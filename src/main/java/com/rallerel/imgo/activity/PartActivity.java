/*
 * Shows one category's items in three views: two paged grids, one for each PartTabControl ("new"
 * and "popu"), and an A–Z list built inside a scroll view. Each grid request goes through
 * partDataHandlerFor, which records the tab type and then hands the JSON to the shared
 * getPartDataHandler. That handler updates the tab's page counters, appends the page to the
 * control's accumulated list and refreshes that grid's adapter. Scroll listeners ask for the next
 * page once a grid comes to rest near its end, and isWaitResponsing allows only one grid request
 * at a time. A filter applied through searchVideo goes into both controls and reloads the "new"
 * tab, and the close button clears it again.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.FilterInterface;
import com.rallerel.imgo.adapter.ZyylPartAdapter;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.AtoZ;
import com.rallerel.imgo.vo.Part;
import com.rallerel.imgo.vo.PartPage;
import com.rallerel.imgo.vo.PartTabControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements FilterInterface so that a filter screen can call searchVideo and searchByKey on this
 * activity.
 */
public class PartActivity extends BaseActivity implements FilterInterface {
	private String TAG = "PartActivity";
	private Context mContext;
	private TextView newTab, popTab, azTab; // 顶部三个切换按钮
	ScrollView scrollView;
	PartTabControl newTC; // 控制新剧Tab
	PartTabControl popTC;// 控制综艺娱乐排行Tab
	/**
	 * Holds "new", "popu" or "az"; the A–Z click handler checks it so it does not rebuild a view
	 * that is already showing.
	 */
	String currFlag = "new";// 当前模式
	private GridView gvNew, gvPopu;
	/**
	 * pNewList and pPopList are the same list instances the adapters were built with, so the code
	 * clears and refills them in place rather than replacing them.
	 */
	private List<Part> pNewList, pPopList, pFilterList;
	private ZyylPartAdapter adapterNew, adapterPopu;
	private PartPage pp, ppNew, ppPop, ppFilter;
	private int fstlvlId;
	private LinearLayout tablayout;
	private LinearLayout sortAZLayout;
	private LinearLayout filterLayout;
	private TextView filterTxt;
	private TextView filterClose;
	private String currentType;
	/**
	 * Once true, later "popu" responses show the control's whole accumulated list instead of only
	 * the newest page.
	 */
	private boolean isLoadPopListNextPage;
	/**
	 * Once true, later "new" responses show the control's whole accumulated list instead of only
	 * the newest page.
	 */
	private boolean isLoadNewListNextPage;
	private LinearLayout chsLayout;
	private HashMap<String, List<AtoZ>> azMap;
	/**
	 * Entries are separated by "|", and each entry carries a display name after a "#";
	 * showFilterBar depends on that shape.
	 */
	String filterStr = "";
	/**
	 * Both grids share this flag, so a paging request from one grid blocks paging on the other
	 * until a response is parsed into a page.
	 */
	private boolean isWaitResponsing = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zyyl_part);
		mContext = this;
		newTab = (TextView) findViewById(R.id.tv_new);
		popTab = (TextView) findViewById(R.id.tv_pop);
		azTab = (TextView) findViewById(R.id.tv_az);
		newTab.setOnClickListener(newTabClick);
		popTab.setOnClickListener(popTabClick);
		azTab.setOnClickListener(azTabClick);
		newTab.setSelected(true);
		tablayout = (LinearLayout) findViewById(R.id.tablayout);
		sortAZLayout = (LinearLayout) findViewById(R.id.sort_a_z_Layout);
		scrollView = (ScrollView) findViewById(R.id.ScrollView);
		filterLayout = (LinearLayout) findViewById(R.id.filter_bar);
		filterTxt = (TextView) findViewById(R.id.tv_filter_txt);
		filterClose = (TextView) findViewById(R.id.tv_filter_close);
		filterClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideFilterBar();
				// Setting both counters to 1 makes the current page equal the page count, so
				// scroll paging stays off until the reload's response sets real values.
				newTC.setFilterStr("");
				newTC.setPageSize(1);
				newTC.setCurPage(1);
				popTC.setFilterStr("");
				popTC.setPageSize(1);
				popTC.setCurPage(1);
				newTabClick.onClick(newTab);
			}
		});
		// Falls back to 16 when the intent has no extra; the same id later decides which detail
		// screen an A–Z item opens.
		fstlvlId = getIntent().getIntExtra("FstlvlId", 16);
		TLog.i("hansen", "====FstlvlId:" + fstlvlId);
		newTC = new PartTabControl(fstlvlId);
		newTC.setFlag("new");
		popTC = new PartTabControl(fstlvlId);
		popTC.setFlag("popu");
		gvNew = (GridView) findViewById(R.id.gv_new);
		gvPopu = (GridView) findViewById(R.id.gv_popu);
		// Must run after the two grids are looked up, because it attaches the adapters to them.
		initList();
		addNewGridListener();
		addPopuGridListener();
		// The first page of the "new" tab is loaded at once, which matches newTab being selected
		// above.
		MgqRestClient.get(newTC.getQueryUrl(), null, partDataHandlerFor("new"), this);
	}

	private void initList() {
		pPopList = new ArrayList<Part>();
		pNewList = new ArrayList<Part>();
		pFilterList = new ArrayList<Part>();
		adapterNew = new ZyylPartAdapter(this, pNewList, swidth, sheight,
				densityDpi);
		adapterPopu = new ZyylPartAdapter(this, pPopList, swidth, sheight,
				densityDpi);
		gvNew.setAdapter(adapterNew);
		gvPopu.setAdapter(adapterPopu);
	}

	private void addNewGridListener() {
		gvNew.setOnScrollListener(new OnScrollListener() {
			private int lastItem = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, when the first visible item is 10 and 6 items are visible, lastItem
				// becomes 15.
				lastItem = firstVisibleItem + visibleItemCount - 1; // 得到最后一行是第几个item
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑动停止并且接近最后一条item时加载下一页
				if (lastItem >= adapterNew.getCount() - 2
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// Reached once scrolling has stopped with lastItem within two of the end; with
					// 17 items, a lastItem of 15 qualifies because 15 >= 17 - 2.
					TLog.d(TAG, "newTC.getCurPage()=" + newTC.getCurPage()
							+ "--------------newTC.getPageSize()="
							+ newTC.getPageSize());
					// Page size holds the page count from the last response, so paging stops when
					// the current page reaches it: page 2 of 5 fetches the next page, page 5 of 5
					// does not.
					if (newTC.getCurPage() != newTC.getPageSize()
							&& !isWaitResponsing) {
						// The flag is set before sending, so further idle events during the
						// request are ignored.
						isWaitResponsing = true;
						isLoadNewListNextPage = true;
						MgqRestClient.get(newTC.getNextPageUrl(), null,
								partDataHandlerFor("new"), PartActivity.this);
					}
				}
			}
		});
	}

	private void addPopuGridListener() {
		gvPopu.setOnScrollListener(new OnScrollListener() {
			private int lastItem = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1; // 得到最后一行是第几个item
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 滑动停止并且接近最后一条item时加载下一页
				if (lastItem >= adapterPopu.getCount() - 2
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					TLog.d(TAG, "popTC.getCurPage()=" + popTC.getCurPage()
							+ "--------------popTC.getPageSize()="
							+ popTC.getPageSize());
					// Same rule as the "new" grid, but checked against popTC's counters.
					if (popTC.getCurPage() != popTC.getPageSize()
							&& !isWaitResponsing) {
						isWaitResponsing = true;
						isLoadPopListNextPage = true;
						MgqRestClient.get(popTC.getNextPageUrl(), null,
								partDataHandlerFor("popu"), PartActivity.this);
					}
				}
			}
		});
	}

	/**
	 * One handler serves both the "new" and "popu" tabs. Each request goes through
	 * partDataHandlerFor, which sets currentType when its response arrives, so the response is
	 * routed to the tab that asked for it.
	 */
	MgqDataHandler getPartDataHandler = new MgqDataHandler(PartActivity.this,
			false, false) {
		@Override
		public void onSuccess(String resposne) {
			super.onSuccess(resposne);
			try {
				if (resposne == null) {
					PartActivity.this.showDialog(getString(R.string.common_remind),
							getString(R.string.error_neterror_retry));
				} else {
					// A null page leaves every list and counter untouched.
					pp = JsonParse.toPartPage(resposne);
					if (pp != null) {
						// currentType names the tab the request was sent for; partDataHandlerFor
						// sets it when the response arrives.
						if (currentType.equals("popu")) {
							ppPop = pp;
							// Stores the server's current page and page count on the control; the
							// scroll listener compares these two values.
							popTC.setCurPage(ppPop.getPage().getCurPage());
							TLog.d("MgqDataHandler", "Pop -----" + "当前分页页数："
									+ newTC.getCurPage());
							popTC.setPageSize(ppPop.getPage().getPageCount());
							TLog.d("MgqDataHandler", "Pop -----------" + " 显示的条数："
									+ newTC.getPageSize());
							ArrayList<Part> temp = (ArrayList<Part>) ppPop.getpList();
							// A shallow copy of the parsed list, so the control's list and
							// pPopList receive their own container; the casts assume an ArrayList,
							// and a ClassCastException would land in the catch below.
							ArrayList<Part> copiedParts = (ArrayList<Part>) temp.clone();

							// Each page is appended to the control's list whatever the flag, so
							// the control keeps every page loaded so far.
							popTC.getPl().addAll(copiedParts);

							if (!pPopList.isEmpty()) {
								pPopList.clear();
							}
							TLog.d("MgqDataHandler", "\tpPopList.clear();后的大小："
									+ pPopList.size());
							// Without the next-page flag only the newest page is shown; with it,
							// the accumulated pages are shown.
							if (!isLoadPopListNextPage) {
								pPopList.addAll(copiedParts);
							} else {
								pPopList.addAll(popTC.getPl());
							}
							TLog.d("MgqDataHandler", "pPopList.clear()添加数据后的大小："
									+ pPopList.size());
							adapterPopu.notifyDataSetChanged(pPopList);

							// An empty result after the refresh produces a "no more results" toast
							// instead of a silent blank grid.
							if (pPopList.size() == 0) {
								PartActivity.this.showToast(getString(R.string.no_more_result));
							}
						} else if (currentType.equals("new")) {
							ppNew = pp;
							newTC.setCurPage(ppNew.getPage().getCurPage());
							TLog.d("MgqDataHandler", "当前分页页数：" + newTC.getCurPage());
							newTC.setPageSize(ppNew.getPage().getPageCount());
							TLog.d("MgqDataHandler", "显示的条数：" + newTC.getPageSize());
							ArrayList<Part> temp = (ArrayList<Part>) ppNew.getpList();
							ArrayList<Part> cc = (ArrayList<Part>) temp.clone();
							TLog.d("MgqDataHandler",
									"------------------cc.size()==" + cc.size());
							// Same accumulate-then-choose logic as the "popu" branch, applied to
							// newTC and pNewList.
							newTC.getPl().addAll(cc);
							if (!pNewList.isEmpty()) {
								pNewList.clear();
							}
							if (!isLoadNewListNextPage) {
								pNewList.addAll(cc);
							} else {
								pNewList.addAll(newTC.getPl());
							}
							adapterNew.notifyDataSetChanged(pNewList);

							if (pNewList.size() == 0) {
								PartActivity.this.showToast(getString(R.string.no_more_result));
							}
						}
						// Cleared only here, after a response parses into a non-null page,
						// whichever tab it belongs to.
						isWaitResponsing = false;
						if (PartActivity.this.progressDialog != null
								&& PartActivity.this.progressDialog.isShowing()) {
							PartActivity.this.progressDialog.dismiss();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private MgqDataHandler partDataHandlerFor(final String type) {
		return new MgqDataHandler(PartActivity.this, false, false) {
			@Override
			public void onSuccess(String resposne) {
				// Set just before delegating, so the shared handler reads the type captured when
				// this request was made, not the tab currently on screen.
				currentType = type;
				getPartDataHandler.onSuccess(resposne);
			}
		};
	}

	// 按新剧播放排序
	OnClickListener newTabClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			currFlag = "new";
			newTab.setSelected(true);
			newTab.setTextColor(Color.parseColor("#f18628"));
			popTab.setSelected(false);
			popTab.setTextColor(Color.WHITE);
			azTab.setSelected(false);
			azTab.setTextColor(Color.WHITE);
			gvNew.setVisibility(View.VISIBLE);
			gvPopu.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			// When no reload is needed, the visible list is rebuilt from the pages the control
			// already holds, and no network request is made.
			if (newTC.isFirst() || newTC.isChanged()) {
				MgqRestClient.get(newTC.getQueryUrl(), null,
						partDataHandlerFor("new"), PartActivity.this);
			} else {
				pNewList.clear();
				for (int i = 0; i < newTC.getPl().size(); i++) {
					pNewList.add((Part) newTC.getPl().get(i));
				}
				// The plain notifyDataSetChanged is enough here because pNewList was refilled in
				// place.
				adapterNew.notifyDataSetChanged();
			}
		}
	};

	// 按人气排序
	OnClickListener popTabClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			currFlag = "popu";
			newTab.setSelected(false);
			newTab.setTextColor(Color.WHITE);
			popTab.setSelected(true);
			popTab.setTextColor(Color.parseColor("#f18628"));
			azTab.setSelected(false);
			azTab.setTextColor(Color.WHITE);
			gvPopu.setVisibility(View.VISIBLE);
			gvNew.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			 TLog.d(TAG, "-----------popTC.isFirst()--------------" + popTC.isFirst());
			// Both flags are cleared right after sending, so later clicks keep the grid's current
			// contents and send nothing until the control reports a change.
			if (popTC.isFirst() || popTC.isChanged()) {
				MgqRestClient.get(popTC.getQueryUrl(), null,
						partDataHandlerFor("popu"), PartActivity.this);
				popTC.setFirst(false);
				popTC.setChanged(false);
			}

		}
	};

	// 字母
	OnClickListener azTabClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Repeated clicks on the A–Z tab do nothing; switching to another tab and back
			// rebuilds the list.
			if(!currFlag.equals("az")){
				currFlag = "az";
				newTab.setSelected(false);
				newTab.setTextColor(Color.WHITE);
				popTab.setSelected(false);
				popTab.setTextColor(Color.WHITE);
				azTab.setSelected(true);
				azTab.setTextColor(Color.parseColor("#f18628"));
				gvNew.setVisibility(View.GONE);
				gvPopu.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				createAZUi();
			}
		}

	};

	@Override
	public void searchVideo(String filterStr) {
		this.filterStr = filterStr;
		popTC.setFilterStr(filterStr);
		newTC.setFilterStr(filterStr);
		// The filter is stored in both controls, but only the "new" tab is reloaded and brought to
		// the front.
		newTabClick.onClick(newTab);
		showFilterBar();
	}

	private void showFilterBar() {
		String showStr = "";
		// Example: "a#Drama|b#2010" gives "  Drama  2010". Every entry needs text after a "#", or
		// nameParts[1] throws.
		String[] filterParts = filterStr.split("\\|");
		for (int i = 0; i < filterParts.length; i++) {
			String[] nameParts = filterParts[i].split("#");
			showStr = showStr + "  " + nameParts[1];
		}
		filterTxt.setText(getString(R.string.common_filter) + ":" + showStr);
		filterLayout.setVisibility(View.VISIBLE);
	}

	private void hideFilterBar() {
		filterLayout.setVisibility(View.GONE);
	}

	@Override
	public void searchByKey(String key) {

	}

	/**
	 * 创建字母界面
	 */
	private void createAZUi() {
		MgqRestClient.get(newTC.getQueryUrlAZ(), null, new MgqDataHandler(
				PartActivity.this, true, false) {
			@Override
			public void onSuccess(String resposne) {
				super.onSuccess(resposne);
				try {
					if (resposne == null) {
						PartActivity.this.showDialog(getString(R.string.common_remind),
								getString(R.string.error_neterror_retry));
					} else {
						azMap = JsonParse.toAZMap(resposne);
						if (azMap != null) {
							// The keys are copied into a list and sorted in natural String order,
							// so the letter headers appear in order whatever order the HashMap
							// returns them in.
							Iterator it = azMap.keySet().iterator();
							List<String> chartxt = new ArrayList<String>();
							while (it.hasNext()) {
								String temp = it.next().toString();
								chartxt.add(temp);
							}
							Collections.sort(chartxt);
							// Clears the earlier build so that returning to the tab does not
							// duplicate headers.
							sortAZLayout.removeAllViews();
							for (int i = 0; i < chartxt.size(); i++) {
								final String key = chartxt.get(i);
								TextView textviewChs = (TextView) LayoutInflater
										.from(mContext).inflate(
												R.layout.az_button, null);
								textviewChs.setText("    " + key);
								textviewChs.setTag(key);
								sortAZLayout.addView(textviewChs);
								// Each key gets a vertical container directly after its header,
								// and createNR fills it with that key's items.
								LinearLayout layout = new LinearLayout(
										mContext);
								layout.setOrientation(LinearLayout.VERTICAL);
								sortAZLayout.addView(layout);

								createNR(layout, key);

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}, this);
	}
	
	/**
	 * Reads the azMap field, so it works only after createAZUi has stored the parsed map. It lays
	 * items out two per row, so 5 items give rows of 2, 2 and 1.
	 */
	private void createNR(final LinearLayout layout, final String key){
		final List<AtoZ> azList = azMap.get(key);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		// One LayoutParams object with weight 1 is shared by every item, so the two items in a row
		// split its width equally.
		layoutParams.setMargins(10, 5, 10, 5);
		LinearLayout azLinearLayout = null;
		for (int i = 0; i < azList.size(); i++) {
			final AtoZ temp = azList.get(i);
			TextView partTv = new TextView(this);
			partTv.setText(temp.getPname());
			partTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
			partTv.setTextColor(Color.BLACK);
			partTv.setGravity(Gravity.CENTER_VERTICAL);
			partTv.setPadding(5, 5, 5, 5);
			partTv.setBackgroundResource(R.drawable.selector_az_btn_bg);
			partTv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = null;
					// Ids 16 and 17 open PartDetailActivity and any other id opens
					// SeriesDetailActivity; either screen receives the item's own FstlvlId and
					// TypeId.
					if (fstlvlId != 16 && fstlvlId != 17) {
						intent = new Intent(PartActivity.this,
								SeriesDetailActivity.class);
					} else {
						intent = new Intent(PartActivity.this,
								PartDetailActivity.class);
					}
					int fstId = temp.getFstlvlId();
					int typeId = temp.getTypeId();
					intent.putExtra("FstlvlId", fstId);
					intent.putExtra("TypeId", typeId);
					startActivity(intent);
				}
			});
			// An even index starts a new row, and an odd index joins the row the previous item
			// created, which is why azLinearLayout is kept across loop iterations.
			if (i % 2 == 0) {
				azLinearLayout = new LinearLayout(mContext);
				azLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
				azLinearLayout.addView(partTv,layoutParams);
				layout.addView(azLinearLayout);
			} else {
				azLinearLayout.addView(partTv,layoutParams);
			}
		}
	
	}

}
