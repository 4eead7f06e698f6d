/*
 * Shows search results for the keyword passed in the launching intent, in two lists: a "new"
 * ordering and a "popu" ordering, each filled page by page from a remote JSON service. Each list
 * has its own TabControl, which builds the request URL and keeps the current page, the page count
 * and every video received so far. getData sends the request, and updateUI parses the reply,
 * appends the page to that TabControl and copies it into the adapter's list. Picking a category in
 * the popup, or receiving a filter string through searchVideo, updates both TabControls and
 * reloads the "new" list from its first page.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.ClassificationAdapter;
import com.rallerel.imgo.adapter.FilterInterface;
import com.rallerel.imgo.adapter.ZyylVideoAdapter;
import com.rallerel.imgo.dao.HobbyDao;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.sys.ImgoApp;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.vo.PartDetail;
import com.rallerel.imgo.vo.TabControl;
import com.rallerel.imgo.vo.Video;
import com.rallerel.imgo.vo.VideoPage;
import com.rallerel.imgo.vo.VideoType;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements FilterInterface{
	private static final String TAG = "SearchResultActivity";
	
	 ImgoApp app;
	 ClassificationAdapter cfAdapter;
	 
	 Button tfilter,treturn;
	 TextView ttitle;
	 LinearLayout loadingLayout;
	 
	 /**
	  * Either "new" or "popu", set by the tab clicks; it starts as "new" to match the first
	  * request made in init.
	  */
	 String currFlag = "new";
	 int currPage = 1 ;
	 int pageCount = 1;
	 /**
	  * Page number most recently requested by scrolling on each tab, so the same next page is not
	  * asked for twice while a reply is pending; 0 means none, and it is reset on a tab click and
	  * on failure.
	  */
	 int newLoadingPage = 0;
	 int popuLoadingPage = 0;
	 
	private RelativeLayout hot_area;
	
	private LinearLayout sresult;
	private TableLayout tableLayout;
	
	private List<TextView> textViews;
	
	private Button btv1;
	
	private LinearLayout filterLayout;
	private TextView filterClose,filterTxt;

	private ListView listNew,listPopu;

	TabControl popTC,newTC;//热门最新
		
	final int popWidth = 155;
	final int popHeight = 112;
	PopupWindow mPopupWindow;	
	

	
	/**
	 * These are the exact list instances the adapters hold; updateUI refills them in place rather
	 * than replacing them, so the adapters see the change after notifyDataSetChanged.
	 */
	private List<Video> vPopuList;
	private List<Video> vNewList;
	private List<VideoType> vtList;//视频分类列表
	/**
	 * vtAll is built once, from the first "new" reply, and vtCurrent starts as vtAll; after that
	 * only a category pick in the popup changes vtCurrent.
	 */
	VideoType vtCurrent,vtAll;//当前类型
	
	private ZyylVideoAdapter adapterPopu;
	private ZyylVideoAdapter adapterNew;
	
	private VideoPage vpPop;
	private VideoPage vpNew;
	
	private VideoPage vpFilter;
	

	
	private InputMethodManager imm;
	private TextView tvResult;
	private TextView newTab,popTab;
	ListView lvFenlei;
	
	String  myUrl = "";
	String filterStr = "";
	boolean filterIsChange = false;
	
	private HobbyDao hdao;
	private String key="";
	/**
	 * 0 means no category chosen, and only while it is 0 does updateUI parse the category list out
	 * of a reply.
	 */
	private int fstlvlId=0;			//视频分类id
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result);
		init();
	}
	
	
	private void init(){
		// progressDialog is inherited from BaseActivity and is dismissed here before any request
		// is made.
		progressDialog.dismiss();
		ttitle = (TextView)findViewById(R.id.tv_title);
		treturn = (Button)findViewById(R.id.titleLeft);
		tfilter = (Button)findViewById(R.id.titleRight);
		treturn.setOnClickListener(onClickEvent2);
		tfilter.setText(R.string.classification);
		tfilter.setOnClickListener(classificationClick);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		tvResult = (TextView)findViewById(R.id.tv_result);
		newTab = (TextView)findViewById(R.id.tv_new);
		popTab = (TextView)findViewById(R.id.tv_pop);
		newTab.setOnClickListener(newTabClick);
		popTab.setOnClickListener(popTabClick);
		newTab.setSelected(true);

		filterLayout = (LinearLayout)findViewById(R.id.filter_bar);
		filterTxt = (TextView)findViewById(R.id.tv_filter_txt);
		
		hot_area = (RelativeLayout)findViewById(R.id.hot_area);
		sresult = (LinearLayout)findViewById(R.id.sresult);


		// The extra named "key" becomes the title and is passed into every URL the two TabControls
		// build.
		key = getIntent().getStringExtra("key");
		
		ttitle.setText(key);
		// Both TabControls start in category 0 with their own ordering flag; the flag is the only
		// difference between them here.
		newTC = new TabControl(fstlvlId);
		newTC.setFlag("new");
		popTC = new TabControl(fstlvlId);
		popTC.setFlag("popu");
		
		listNew = (ListView)findViewById(R.id.lv_new);
		listPopu = (ListView)findViewById(R.id.lv_popu);
		initListview();
		addNewListviewListener();
		addPopuListviewListener();
		
		// The first load is the "new" tab's first page, matching newTab being selected and
		// currFlag being "new".
		getData(newTC.getFLVideoUrl(key,fstlvlId), currFlag);

	}
	

	/**
	 * Also called directly, by a category pick and by searchVideo, to restart the "new" list from
	 * page one with the current category and filter.
	 */
	OnClickListener newTabClick = new OnClickListener(){
		public void onClick(View v) {
			newTab.setSelected(true);
			popTab.setTextColor(Color.WHITE);
			popTab.setSelected(false);
			newTab.setTextColor(Color.parseColor("#F18628"));
			currFlag = "new";
			listNew.setVisibility(View.VISIBLE);
			listPopu.setVisibility(View.GONE);
			// Both lists are cleared because updateUI appends each page to newTC's list and then
			// copies that whole list into vNewList; without clearing newTC's list, the old results
			// would stay on top.
			vNewList.clear();
			newTC.getVl().clear();
			newLoadingPage = 0;
			getData(newTC.getFLVideoUrl(key, fstlvlId), "new");
		}
	};
	
	/**
	 * Mirror of newTabClick for the popular ordering; it also restarts from the first page, so
	 * switching tabs always reloads.
	 */
	OnClickListener popTabClick = new OnClickListener(){
		public void onClick(View v) {
			currFlag = "popu";
			newTab.setSelected(false);
			popTab.setTextColor(Color.parseColor("#F18628"));
			popTab.setSelected(true);
			newTab.setTextColor(Color.WHITE);
			listNew.setVisibility(View.GONE);
			listPopu.setVisibility(View.VISIBLE);
			vPopuList.clear();
			popTC.getVl().clear();
			popuLoadingPage = 0;
			getData(popTC.getFLVideoUrl(key,fstlvlId), "popu");
		}
	};
	
	OnClickListener classificationClick = new OnClickListener(){
		public void onClick(View v) {
			View music_popunwindwow = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.popup_classification, null);
			// The popup window is created once and reused. A new content view is inflated each
			// time, passed to initPopUi and set on the window.
			if (mPopupWindow == null) {
				mPopupWindow = new PopupWindow(music_popunwindwow, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			} else {
				mPopupWindow.setContentView(music_popunwindwow);
			}
			// The field vtList is read when the popup opens, so it holds the category rows only
			// after the first "new" reply has replaced the empty list made in initListview.
			initPopUi(music_popunwindwow, mPopupWindow, vtList);
			mPopupWindow.showAtLocation(((View) v.getParent()),
					Gravity.CENTER, 0, 0);
			// These settings are applied after showAtLocation, and update() pushes them onto the
			// window that is already showing.
			mPopupWindow.setAnimationStyle(R.anim.anim1);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			mPopupWindow.setBackgroundDrawable(dw);
			mPopupWindow.setFocusable(true);
			mPopupWindow.update();
		}
	};
	
	
    private void addNewListviewListener(){
    	listNew.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The play URL is a fixed base path plus the item's playUrl; the display name
				// falls back to the item's sndlvlDesc when vname is null.
				String playurl = "http://m.tvsite.example/json/phone/"+vNewList.get(arg2).getPlayUrl();
				String picurl = vNewList.get(arg2).getPic();
				String cont = vNewList.get(arg2).getVname();
				if(cont==null){
					cont = vNewList.get(arg2).getSndlvlDesc();
				}
				PlayUtil.playVideo(playurl, SearchResultActivity.this, "vod", picurl, cont);
			}
    	});
    	
		// Builds a footer row with a spinner and a loading text; it sits below the last video so
		// the user sees that scrolling further loads more.
		LinearLayout loadingLayout = new LinearLayout(this);
		LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar, mLayoutParams);
		TextView textView = new TextView(this);
		textView.setText(getString(R.string.common_loading));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textView, FFlayoutParams);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);

		loadingLayout.setGravity(Gravity.CENTER);
		listNew.addFooterView(loadingLayout);
		// lastItem is the index of the last visible row. For example, if the first visible row is
		// 10 and 8 rows are visible, lastItem is 17. With 20 items the threshold is 18, so a load
		// starts once row 18 is visible and scrolling has stopped.
		listNew.setOnScrollListener(new OnScrollListener() {
			private int lastItem = 0;
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (lastItem >= (adapterNew.getCount() - 2)
						&& scrollState == SCROLL_STATE_IDLE) {
					// A next page is asked for only if one exists. For example, with curPage 2 and
					// pageSize 3, page 3 is requested; after that reply curPage is 3, so 4 > 3 and
					// loading stops.
					if (newTC.getCurPage()+1 <= newTC.getPageSize()) {
						if (newTC.getCurPage()+1 != newLoadingPage) {
							// newLoadingPage is set before the request, so a second idle event
							// that arrives before the reply sees the same number and skips it.
							newLoadingPage = newTC.getCurPage()+1;
							getData(newTC.getNextFLVideoUrl(key,fstlvlId), "new");
						}
					}
				}
			}
		});
    }

	/**
	 * Same click, footer and paging logic as the "new" list, but driven by popTC, popuLoadingPage
	 * and vPopuList.
	 */
	private void addPopuListviewListener(){
		listPopu.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String playurl = "http://m.tvsite.example/json/phone/"+vPopuList.get(arg2).getPlayUrl();
				String picurl = vPopuList.get(arg2).getPic();
				String cont = vPopuList.get(arg2).getVname();
				if(cont==null){
					cont = vPopuList.get(arg2).getSndlvlDesc();
				}
				PlayUtil.playVideo(playurl, SearchResultActivity.this, "vod", picurl, cont);
			}
    	});
		LinearLayout loadingLayout = new LinearLayout(this);
		LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ProgressBar progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		layout.addView(progressBar, mLayoutParams);
		TextView textView = new TextView(this);
		textView.setText(getString(R.string.common_loading));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textView, FFlayoutParams);
		loadingLayout.addView(layout, mLayoutParams);
		loadingLayout.setGravity(Gravity.CENTER);

		loadingLayout.setGravity(Gravity.CENTER);
		listPopu.addFooterView(loadingLayout);
		listPopu.setOnScrollListener(new OnScrollListener() {
			private int lastItem = 0;
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (lastItem >= (adapterPopu.getCount() - 2)
						&& scrollState == SCROLL_STATE_IDLE) {
					if (popTC.getCurPage()+1 <= popTC.getPageSize()) {					
						if (popTC.getCurPage()+1 != popuLoadingPage) {
							popuLoadingPage = popTC.getCurPage()+1;
							getData(popTC.getNextFLVideoUrl(key,fstlvlId), "popu");
						}
					}
				}
			}
		});
    }
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	/**
	 * Must run before the listeners are added and before the first getData, because the scroll
	 * listeners read the adapters and updateUI writes into these lists.
	 */
	private void initListview(){
		vNewList = new ArrayList<Video>();
		vPopuList = new ArrayList<Video>();
		vtList = new ArrayList<VideoType>();
		adapterNew = new ZyylVideoAdapter(this,vNewList,swidth,sheight,densityDpi,density);
		listNew.setAdapter(adapterNew);
		adapterPopu = new ZyylVideoAdapter(this,vPopuList,swidth,sheight,densityDpi,density);
		listPopu.setAdapter(adapterPopu);
		hdao = new HobbyDao(this);
	
	}
	
	
	/**
	 * vtype routes the reply to the right tab. A null response is ignored, and a failure only
	 * clears that tab's loading guard.
	 */
	private void getData(final String url,final String vtype){
		MgqDataHandler ahrHandler = new MgqDataHandler(this, true, false) {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if (response != null) {
					updateUI(response,vtype);
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				super.onFailure(throwable);
				// A failed page may be asked for again by the next scroll.
				if (vtype.equals("popu")) {
					popuLoadingPage = 0;
				} else {
					newLoadingPage = 0;
				}
			}
		};
		MgqRestClient.get(url, null, ahrHandler, this);
	}
	
	private void updateUI(String response,String vtype) {
		try {
				VideoPage mvp = JsonParse.toVideoPage(response);
				// The category list comes from a reply fetched while no category is chosen; once a
				// category is picked, replies are not parsed for types.
				if(fstlvlId==0){
					mvp.setVtList(JsonParse.toVideoTypeList(response));
				}
				if (mvp != null) {				
					if (vtype.equals("popu")) {				
						vpPop = mvp;
						// The page number and page count are copied into the TabControl so that
						// the scroll listener can work out whether a next page exists.
						popTC.setCurPage(vpPop.getPage().getCurPage());
						popTC.setPageSize(vpPop.getPage().getPageCount());
						vpPop.getPage().getRecordCount();
						List<Video> temp = vpPop.getvList();
						// The page's list is cloned and appended to popTC's running list, then
						// vPopuList is rebuilt from that whole list. For example, two pages of 20
						// give 40 rows. The toast appears only when nothing has been received at
						// all.
						List<Video> cc = (ArrayList<Video>)((ArrayList<Video>)temp).clone();
						for(int i=0;i<cc.size();i++){
							
							popTC.getVl().add(cc.get(i));
						}
						vPopuList.clear();
						for(int i=0;i<popTC.getVl().size();i++){
							vPopuList.add(popTC.getVl().get(i));
						}
						adapterPopu.notifyDataSetChanged();
						if(vPopuList.size()==0){
							showToast(getString(R.string.search_no_result));
						}
	
					} else if(vtype.equals("new")){
						
						vpNew = mvp;
						newTC.setCurPage(vpNew.getPage().getCurPage());
						newTC.setPageSize(vpNew.getPage().getPageCount());
						int recordNum = vpNew.getPage().getRecordCount();
						List<Video> temp = vpNew.getvList();
						List<Video> cc = (ArrayList<Video>)((ArrayList<Video>)temp).clone();
						for(int i=0;i<cc.size();i++){
							
							newTC.getVl().add(cc.get(i));
						}	
						vNewList.clear();
						for(int i=0;i<newTC.getVl().size();i++){
							vNewList.add(newTC.getVl().get(i));
						}
						adapterNew.notifyDataSetChanged();
						if(vNewList.size()==0){
							showToast(getString(R.string.search_no_result));
						}
						// vtAll gets id 0 and the record count of the first "new" reply, and that
						// count is not updated by later replies or filters.
						if(vtAll==null){
							vtAll = new VideoType();
							vtAll.setFstlvlId(0);
							vtAll.setFstlvlName(getString(R.string.filter_all_string));
							vtAll.setNum(recordNum);
							vtCurrent = vtAll;
						}
						// The server's category list is adopted only while no category is chosen
						// and vtList has at most one entry, and vtAll is inserted at index 0 so
						// the popup's first row means all categories.
						if(newTC.getFstlvlId()==0&&vtList.size()<=1){
							vtList = vpNew.getVtList();
							vtList.add(0,vtAll);
						}
					}
					
					// Shows the current category's name in quotes followed by vtCurrent's count
					// between two string resources, for whichever tab just loaded.
					tvResult.setText(Html.fromHtml("<font color='#000000'>\"" + vtCurrent.getFstlvlName() + "\"</font>" + getString(R.string.dialog_total_result_a)+vtCurrent.getNum()+getString(R.string.dialog_total_result_b)));
				}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	

	

	/**
	 * pw and mPopupWindow are the same window here, because classificationClick passes
	 * mPopupWindow.
	 */
	public void initPopUi(View view,final PopupWindow pw,final List vtList){
		TextView tv_sxr = (TextView)view.findViewById(R.id.sx_r);
		ListView lvFenlei = (ListView)view.findViewById(R.id.lv_fenlei);
		tv_sxr.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				pw.dismiss();
			}
		});
		
		// The adapter is rebuilt on each open, bound to the list passed in.
		cfAdapter = new ClassificationAdapter(this,vtList,swidth,sheight,densityDpi);
			
	    lvFenlei.setAdapter(cfAdapter);
	    lvFenlei.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				VideoType temp = (VideoType)vtList.get(arg2);
				// A category with no results shows a toast and leaves the popup open. Otherwise
				// the id goes to both TabControls and to fstlvlId, and only the "new" tab is
				// reloaded; the popular tab picks up the category on its next click.
				if(temp.getNum()<=0){				
					showToast(getString(R.string.click_no_result));		
				}else{			
					vtCurrent = temp;
					newTC.setFstlvlId(temp.getFstlvlId());
					popTC.setFstlvlId(temp.getFstlvlId());
					fstlvlId = temp.getFstlvlId();
					mPopupWindow.dismiss();
					newTabClick.onClick(newTab);
				}
				
			}
	    	
	    });
	}
	
	/**
	 * filterStr holds entries separated by "|", each in the form "x#label", and only the text
	 * after the first "#" is shown. For example, "a#Drama|b#2010" shows "  Drama  2010". Every
	 * entry needs a "#", or reading s22[1] throws.
	 */
	private void showFilterBar(){
		
		String showStr = "";
		String[] s11 = filterStr.split("\\|");
		for(int i=0;i<s11.length;i++){
			String[] s22 = s11[i].split("#");
			showStr += "  "+s22[1];
		}
		filterTxt.setText(getString(R.string.common_filter)+showStr);
		
		filterLayout.setVisibility(View.VISIBLE);
	}
	
	private void hideFilterBar(){
		filterLayout.setVisibility(View.GONE);
	}
	
	
	/**
	 * The title bar's left button closes this screen.
	 */
	OnClickListener onClickEvent2 = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	


	/**
	 * Saves the part as a Video of type "P" whose playUrl is the part's typeId as text;
	 * removePartHobby and isPartHobby find it again through that same string.
	 */
	public void addPartHobby(PartDetail pd) {
		if(pd!=null){
			Video temp = new Video();
			temp.setVtype("P");
			temp.setPic(pd.getPic());
			temp.setPlayUrl(""+pd.getTypeId());
			temp.setVname(pd.getPartName());
			temp.setSndlvlDesc(pd.getStory());
			temp.setPos(pd.getMovieNum());
			hdao.save(temp);
		}
	}

	/**
	 * Looks the part up by its typeId string and removes the stored row by its vid; nothing
	 * happens if it was never saved.
	 */
	public void removePartHobby(PartDetail pd) {
		if(pd!=null){
			Video temp = hdao.findByUrl(""+pd.getTypeId());
			if(temp!=null){
				hdao.remove(new Integer[]{Integer.valueOf(temp.getVid())});
			}
		}
	}

	/**
	 * True only when a row stored under the part's typeId string exists.
	 */
	public boolean isPartHobby(PartDetail pd) {
		boolean result = false;
		if(pd!=null){
			Video temp = hdao.findByUrl(""+pd.getTypeId());
			if(temp!=null){
				result = true;
			}
		}
		return result;
	}
	@Override
	public void searchVideo(String filterString) {
		filterStr = filterString;
		popTC.setFilterStr(filterStr);
		newTC.setFilterStr(filterStr);
		newTabClick.onClick(newTab);
	
		showFilterBar();
	}
	
	@Override
	public void searchByKey(String key) {
		
	}

	
}
