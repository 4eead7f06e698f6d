/*
 * Shows a VIP grid of parts that loads more pages as the user scrolls near the end. init builds a
 * PartTabControl from the intent extras, attaches the adapter and scroll listener, then requests
 * the first page; each response is parsed into ppNew and merged by updateUI. newTC keeps the
 * current page, the page count and every item received, while pNewList is the list the adapter
 * shows. isWaitResponsing and isLoadNewListNextPage link the scroll trigger to the response
 * handling.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.GridView;

import com.rallerel.imgo.adapter.VipZyylPartAdapter;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.Part;
import com.rallerel.imgo.vo.PartPage;
import com.rallerel.imgo.vo.PartTabControl;

import java.util.ArrayList;
import java.util.List;

public class VipPartActivity extends BaseActivity {
	private String TAG = "VipPartActivity";

	
	private GridView gvPart;
	private Context mContext ;

	
	//最新分页对象
	private PartTabControl newTC;
	private List<Part> pNewList;
	//最新视频列表适配器
	private VipZyylPartAdapter adapterNew;

	private PartPage ppNew;
	String currFlag="new";
	String filterStr="";

	private boolean isWaitResponsing=false;
	private boolean isLoadNewListNextPage;

	private int fstlvlId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		TLog.i(TAG, "=====in vip part=====");
		super.onCreate(savedInstanceState);
		init();
	}

	protected void init() {
		setContentView(R.layout.vip_part);
		
		// 关闭进度对话框
		progressDialog.dismiss();

		gvPart = (GridView) findViewById(R.id.gvPart);
		initList();
		addNewGridListener();
		TLog.i(TAG, "==url="+newTC.getQueryUrl());

		getData(newTC.getQueryUrl());
	}

	/**
	 * 初始化最新列表控制对象
	 * */
	protected void initList() {
		Intent intent = getIntent();
		// FstlvlId defaults to 89 when the extra is absent, and filter is null when its extra is
		// absent.
		fstlvlId = intent.getIntExtra("FstlvlId", 89);
		String filter = intent.getStringExtra("filter");
		TLog.i(TAG,"========fstlvlId:"+fstlvlId+"f:"+filter);
		// 最新
		newTC = new PartTabControl(fstlvlId);
		newTC.setFlag("new");
		//设置显示风格
		newTC.setFilterStr(filter);
		// Page count and current page both start at 1, so no next-page request can fire until the
		// first response sets the real count.
		newTC.setPageSize(1);
		newTC.setCurPage(1);

		pNewList = new ArrayList<Part>();

		adapterNew = new VipZyylPartAdapter(this, pNewList, swidth, sheight,
				densityDpi, filter);
		adapterNew.setVip(true);//设置为VIP模式
		gvPart.setAdapter(adapterNew);
	}

	/**
	 * 给最新列表GridView添加滚动监听
	 * */
	protected void addNewGridListener() {

		gvPart.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int lastItem = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Index of the last visible item; for example, first item 10 with 6 visible gives
				// 15, which triggers loading when the adapter holds 17 or fewer items.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (lastItem >= adapterNew.getCount() - 2
						&& scrollState == SCROLL_STATE_IDLE) {

					TLog.d(TAG, "newTC.getCurPage()=" + newTC.getCurPage()
							+ "-------newTC.getPageSize()="
							+ newTC.getPageSize());
						
						// isWaitResponsing stops duplicate next-page requests while one is in
						// flight; it is reset in updateUI, when a response yields no page or when
						// the request fails.
						if (newTC.getCurPage() != newTC.getPageSize() && !isWaitResponsing) {
							
							isWaitResponsing = true;
							// Nothing here ever clears this flag, so every later update shows the
							// accumulated list.
							isLoadNewListNextPage = true;
							
							getData(newTC.getNextPageUrl());
						}
					
				}

			}
		});
	}

	protected void getData(String url) {
		MgqDataHandler ahrHandler = new MgqDataHandler(this,true,false){

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				// ppNew is cleared first so that a null response never merges the last page
				// again.
				ppNew = null;
				if(response != null){

					ppNew = JsonParse.toPartPage(response);
				}

				if(ppNew != null){
					updateUI();
				} else {
					isWaitResponsing = false;
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				isWaitResponsing = false;
			}

		};

		MgqRestClient.get(url, null, ahrHandler,this);
	}


	/**
	 * 更新最新列表
	 * **/
	protected void updateUI() {

		// The control's pageSize holds the total page count from the response, and the scroll
		// check compares it with the current page.
		newTC.setCurPage(ppNew.getPage().getCurPage());// 当前分页页数
		TLog.d(TAG, "当前分页页数：" + newTC.getCurPage());
		newTC.setPageSize(ppNew.getPage().getPageCount());// 总页数
		TLog.d(TAG, "显示的条数：" + newTC.getPageSize());

		// 将返回的List添加到控制类中
		ArrayList<Part> temp = (ArrayList<Part>) ppNew.getpList();
		// A shallow copy, so newTC and pNewList do not share the response's list object.
		ArrayList<Part> cc = (ArrayList<Part>) temp.clone();
		newTC.getPl().addAll(cc);

		if (!pNewList.isEmpty()) {
			pNewList.clear();
		}

		// The first load shows only its own items; after any next-page load the whole accumulated
		// list is shown. For example, two pages of 20 give pl 40 and a grid of 40.
		if (!isLoadNewListNextPage) {
			pNewList.addAll(cc);
		} else {// 加载下一页后 数据的合并
			
			pNewList.addAll(newTC.getPl());

		}
		// 更新GridView数据
		adapterNew.notifyDataSetChanged(pNewList);

		if (pNewList.size() == 0) {
			showToast(getString(R.string.no_more_result));
		}
		// Clears the in-flight flag so the next scroll can request another page.
		isWaitResponsing = false;
	}
}
