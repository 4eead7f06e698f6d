/*
 * Shows one program part: a header with the part's details, and a list of video clips split into a
 * hottest tab ("A") and a newest tab ("S"), each loaded page by page from JSON endpoints. onCreate
 * requests the part detail and the selected tab's list together. The detail response fills the
 * header through updateData. Each list response passes through listHandler, which tags it with the
 * tab it was requested for, and then into listDataHandler. Pages build up in a cache per tab, and
 * the shown list is copied from the selected tab's cache, so a tab switch reuses cached pages and
 * their paging state. Scrolling near the end asks for the next page, tapping an item starts
 * playback, and the favorite button stores or removes the part through HobbyDao.
 */
package com.rallerel.imgo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.ZyylVideoAdapter;
import com.rallerel.imgo.dao.HobbyDao;
import com.rallerel.imgo.player.PlayUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.PartDetail;
import com.rallerel.imgo.vo.PartDetailPage;
import com.rallerel.imgo.vo.Video;
import com.rallerel.imgo.vo.VideoPage;

import java.util.ArrayList;
import java.util.List;

public class PartDetailActivity extends BaseActivity {

	private static final String TAG = "PartDetailActivity";
	
	/**
	 * Holds the part detail from GetSndlvlInfo and the latest video page from any list response.
	 * updateData, popWindow and the favorite and share listeners read the detail from here.
	 */
	private PartDetailPage pdp = new PartDetailPage();

	/**
	 * The selected tab: "A" for the hottest list, "S" for the newest. createUrl also sends it as
	 * MovieType, so it must be set before a request is built.
	 */
	String currFlag = "A";

	/**
	 * The tab of the list response being handled. listHandler sets it just before listDataHandler
	 * runs.
	 */
	String respFlag = "A";

	String filterStr = "";

	/**
	 * The last loaded page of the selected tab and that tab's page total. The scroll listener asks
	 * for currPage + 1 only while that number is at most pageCount.
	 */
	int currPage = 1;
	int pageCount = 1;
	
	//页面UI对象
	private ListView list;
	private ZyylVideoAdapter adapter;
	private ImageView ivFavorite, ivShare, mImageView,mImageViewInfo;
	private TextView mTxtActorName, mTxtType, newTab, popTab, mTxtVideoNums;
	private TextView mTxtMaker, mTxtPublishTime; 
	private LinearLayout mLayoutVideoList,layout_bottom_btn;
	private Button treturn;
	private Button tfilter;
	private TextView tv_title;
	View view;
	private HobbyDao hdao;
	
	private int TypeId;//节目id
	private int fstlvlId;
	private String partInfoUrl;
	
	float mDensity;
	/**
	 * The last page received for each tab. A tab switch restores currPage and pageCount from it,
	 * and listDataHandler compares against it to drop repeated pages.
	 */
	private VideoPage vpNew, vpPop;
	/**
	 * vList is what the adapter shows. vPopList and vNewList gather every page loaded for their
	 * tab, so a tab that already has data needs no new request when it is selected again.
	 */
	private List<Video> vList,vNewList,vPopList;


	/**
	 * Handles the part detail response. A null body shows a retry dialog; otherwise the parsed
	 * detail is stored and updateData fills the header, title and favorite state. Any exception is
	 * printed and dropped, which leaves the header in its loading state.
	 */
	private MgqDataHandler partInfoDataHandler = new MgqDataHandler(this, false, false) {
		public void onSuccess(String response) {
			super.onSuccess(response);
			try {
				if (response == null) {
					showDialog(getString(R.string.common_remind),
							getString(R.string.error_neterror_retry));
				} else {
					PartDetail pd = JsonParse.toPartDetail(response);
					pdp.setPd(pd);
					
					if(partInfoUrl.startsWith("http://")){
						updateData();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * Shared body for every list response. It must be reached through listHandler, so that
	 * respFlag names the tab the request was made for. Example: with page 2 of the hottest tab
	 * cached, a response for page 2 is dropped, while page 3 is appended to vPopList.
	 */
	private MgqDataHandler listDataHandler = new MgqDataHandler(this, false,false) {
		public void onSuccess(String response) {
			super.onSuccess(response);
			try {
				if (response == null) {
					showDialog(getString(R.string.common_remind), getString(R.string.error_neterror_retry));
				} else {
					VideoPage vp = JsonParse.toVideoPage(response);
					// A page that the tab's cache already holds is dropped, so a repeated
					// request adds nothing.
					VideoPage last = respFlag.equals("A") ? vpPop : vpNew;
					List<Video> cache = respFlag.equals("A") ? vPopList : vNewList;
					if (last != null && cache.size() > 0
							&& vp.getPage().getCurPage() <= last.getPage().getCurPage()) {
						return;
					}
					pdp.setVp(vp);
					// Paging state is taken from a response for the selected tab, whether it is
					// a first page or a later one.
					if (respFlag.equals(currFlag)) {
						currPage = vp.getPage().getCurPage();
						pageCount  = vp.getPage().getPageCount();
					}
					
					// Routing uses the tab the request was sent for. The shown list is refilled
					// only while that tab is still selected.
					if(respFlag.equals("A")){//最热
						vpPop = vp;
						ArrayList<Video> temp = (ArrayList<Video>)vpPop.getvList(); 
						ArrayList<Video> cc = (ArrayList<Video>) temp.clone();
						for(int i=0; i<cc.size();i++){
							// Items are appended, so the tab cache grows by one page per accepted
							// response.
							vPopList.add(cc.get(i));
						}
						if(currFlag.equals("A")){
							// vList is cleared and refilled in place rather than reassigned, which
							// keeps the same object that was passed to the adapter.
							vList.clear();
							for(int i=0; i<vPopList.size();i++){
								vList.add(vPopList.get(i));
							}
						}
					}else if(respFlag.equals("S")){//最新
						vpNew = vp;
						ArrayList<Video> temp = (ArrayList<Video>)vpNew.getvList(); 
						ArrayList<Video> cc = (ArrayList<Video>) temp.clone();
						for(int i=0; i<cc.size();i++){
							vNewList.add(cc.get(i));
						}
						if(currFlag.equals("S")){
							vList.clear();
							for(int i=0; i<vNewList.size();i++){
								vList.add(vNewList.get(i));
							}
						}
					}
					adapter.notifyDataSetChanged();
					
					// The toast appears only for a response to the selected tab, so a late
					// response for the other tab does not report an empty result.
					if(vList.size()==0 && respFlag.equals(currFlag))
						showToast(getString(R.string.no_more_result));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Wraps listDataHandler with the tab captured when the request is made. currFlag can change
	 * before the response arrives, so the captured flag decides which cache gets the page.
	 */
	private MgqDataHandler listHandler(final String flag) {
		return new MgqDataHandler(this, false, false) {
			public void onSuccess(String response) {
				respFlag = flag;
				listDataHandler.onSuccess(response);
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.part_detail_page);
	
		super.getScreenArg();
		mDensity = super.getDensity();
		
		// initUI must run first. It inflates the header view and reads TypeId and FstlvlId from
		// the intent, and initListview and the request URLs below depend on both.
		initUI();
		
		list = (ListView) findViewById(R.id.listview_video_detailpage);
		initListview();
		addListviewListener();
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		partInfoUrl = "http://m.media.example/json/phone/GetSndlvlInfo.aspx?TypeId="+TypeId;
		
		// The part detail and the selected tab's list (hottest by default, with no PageNo) are
		// requested together. Their callbacks fill the header and the list independently.
		MgqRestClient.get(partInfoUrl, null, partInfoDataHandler, this);
		MgqRestClient.get(createUrl(), null, listHandler(currFlag), this);
	}
	
	private void initUI(){
		view = LayoutInflater.from(this).inflate(R.layout.part_list_head, null);
		mImageView = (ImageView) view.findViewById(R.id.image_detailpage);
		mTxtActorName = (TextView) view.findViewById(R.id.txt_actorname_detailpage);
		mTxtType = (TextView) view.findViewById(R.id.txt_types_detailpage);
		mTxtMaker = (TextView) view.findViewById(R.id.txt_maker_detailpage);
		mTxtPublishTime = (TextView) view.findViewById(R.id.txt_publishtime_detailpage);
		mTxtVideoNums = (TextView) view.findViewById(R.id.txt_videocount_detailpage);

		// The header shows the loading text until updateData replaces it.
		mTxtActorName.setText(getString(R.string.common_loading));
		
		ivFavorite = (ImageView) findViewById(R.id.ivFavorite);
		ivShare = (ImageView) findViewById(R.id.ivShare);
		mImageViewInfo = (ImageView) findViewById(R.id.btn_info_fordetailpage);
		mLayoutVideoList = (LinearLayout) findViewById(R.id.videolist);
		layout_bottom_btn = (LinearLayout)findViewById(R.id.layout_bottom_btn);
	
		
		// The info button stays hidden until updateData has part detail to show in the popup.
		mImageViewInfo.setVisibility(View.GONE);
		
		treturn = (Button) findViewById(R.id.titleLeft);
		treturn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PartDetailActivity.this.finish();
			}
		});
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("");//获取节目信息时，在updateData方法中设置名称
		
		tfilter = (Button) findViewById(R.id.titleRight);
		tfilter.setVisibility(View.INVISIBLE);

		newTab = (TextView) view.findViewById(R.id.txt_partvideo_detailpage);
		popTab = (TextView) view.findViewById(R.id.txt_fullvideo_detailpage);
	
		newTab.setOnClickListener(newTabClick);
		popTab.setOnClickListener(popTabClick);
		
		// The hottest tab starts selected, matching the initial currFlag of "A".
		popTab.setSelected(true);

		Intent intent = getIntent();
		// Without extras, FstlvlId defaults to 16, which gives the fun-program title, and TypeId
		// defaults to 0.
		fstlvlId = intent.getIntExtra("FstlvlId", 16);
		TypeId = intent.getIntExtra("TypeId", 0);
		
		if(fstlvlId==16){
			tv_title.setText(getString(R.string.common_program_fun));
		}else if(fstlvlId ==17){
			tv_title.setText(getString(R.string.common_program_news));
		}
		
		// For FstlvlId 43 the newest tab is relabelled with the huaxu string.
		if(fstlvlId==43){
			newTab.setText(getString(R.string.common_huaxu));
		}
		hdao=new HobbyDao(this);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Fills the header from pdp and wires the favorite, share and info buttons. It runs on every
	 * part detail response, including the refetch after switching to an empty tab, and attaches
	 * fresh listeners each time.
	 */
	private void updateData(){
		FavoriteButtonClickListener favorite = new FavoriteButtonClickListener();
		ShareButtonClickListener share = new ShareButtonClickListener();
		ivFavorite.setOnClickListener(favorite);
		ivShare.setOnClickListener(share);
		mImageViewInfo.setVisibility(View.VISIBLE);
		mImageViewInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) { 
				popWindow(v);
			}
		});
		if(pdp!=null && pdp.getPd() !=null){
			if (!TextUtils.isEmpty(pdp.getPd().getPartName())) {
				tv_title.setText(pdp.getPd().getPartName());
			}
			if(pdp!=null && pdp.getPd() !=null && TextUtils.isEmpty(pdp.getPd().getPic())){
				mImageView.setTag(pdp.getPd().getPic());
			}
		}
		if(pdp!=null && pdp.getPd() !=null){

			ImageLoaderHelper.displayImage(R.drawable.default_st, mImageView, pdp.getPd().getPic());
			// isEmptyStringAndReplace swaps an empty value for the no-data text. MovieNum is
			// turned into a string first, so a number always passes through unchanged.
			mTxtActorName.setText(getString(R.string.common_des_actor)
					+ isEmptyStringAndReplace(pdp.getPd().getStarNames()));
			mTxtMaker.setText(getString(R.string.common_des_maker)
					+ isEmptyStringAndReplace(pdp.getPd().getProducerName()));
			mTxtType.setText(getString(R.string.common_des_type)
				+ isEmptyStringAndReplace(pdp.getPd().getTypeTags()));
			mTxtPublishTime.setText(getString(R.string.common_des_updatetime)
					+ isEmptyStringAndReplace(pdp.getPd().getUpdateTime()));
			mTxtVideoNums.setText(getString(R.string.common_des_videocount)
					+ isEmptyStringAndReplace(pdp.getPd().getMovieNum()+""));
			
		
			// Favorite state is looked up by the part's TypeId, which addPartHobby stores as the
			// record's play URL. The Boolean tag is set here, before the favorite listener can
			// run, because that listener is attached only in updateData.
			Video temp = hdao.findByUrl(""+pdp.getPd().getTypeId());
			if (temp != null){
				ivFavorite.setImageResource(R.drawable.iv_favorite_cancel);
				ivFavorite.setTag(true);
			}else{
				ivFavorite.setImageResource(R.drawable.iv_favorite);
				ivFavorite.setTag(false);
			}
		}
	}

	/**
	 * Returns str unchanged unless it equals the empty string, in which case it returns the
	 * no-data string.
	 */
	public String isEmptyStringAndReplace(String str) {
		String tempStr = str;
		if (str.equals("")) {
			tempStr = getString(R.string.common_no_data);
		}
		return tempStr;
	}
	
	private void addListviewListener() {

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				try {
					// Position 0 is the header view, so list position 1 maps to vList index 0.
					Video video = vList.get(arg2-1);
					String playurl = "http://m.media.example/json/phone/"+video.getPlayUrl();
					String picurl = video.getPic();
					String cont = video.getVname();
					// The second-level description becomes the title when the video has no name.
					if(cont == null)
						cont = video.getSndlvlDesc();
					
					PlayUtil.playVideo(playurl, PartDetailActivity.this,"vod",picurl,cont);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	
		
        LinearLayout loadingLayout = new LinearLayout(this);
        LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);   
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);            
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setPadding(0, 0, 15, 0);
        layout.addView(progressBar,mLayoutParams);

        TextView textView=new TextView(this);
        textView.setText(getString(R.string.common_loading));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(textView,FFlayoutParams);
        loadingLayout.addView(layout,mLayoutParams);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setGravity(Gravity.CENTER);
		list.setOnScrollListener(new OnScrollListener() {
			// The position of the last visible row, counting the header, updated on every scroll.
			private int lastItem = 0;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more once scrolling stops near the end. Example: firstVisibleItem 5 and
				// visibleItemCount 6 give lastItem 10; with adapter.getCount() of 12, 10 >= 10, so
				// the next page is requested.
				if (lastItem >= adapter.getCount() - 2
						&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
					// currPage and pageCount describe the selected tab. They come from its
					// responses and are restored from its cache on a tab switch.
					if (currPage + 1 <= pageCount && !currFlag.equals("filter")) {
						// createUrl uses the tab selected now, and listHandler records that same
						// tab for the response.
						MgqRestClient.get(
								createUrl() + "&PageNo=" + (currPage + 1),
								null, listHandler(currFlag), PartDetailActivity.this);
					}
				}
			}
		});

	}
	
	/**
	 * Creates the shown list and both tab caches before the adapter or any response uses them. The
	 * header is added before setAdapter, as older ListView versions require.
	 */
	private void initListview() {
		vList = new ArrayList<Video>();

		vPopList = new ArrayList<Video>();
		vNewList = new ArrayList<Video>();
		adapter = new ZyylVideoAdapter(this, vList, swidth, sheight,densityDpi, density);
		list.addHeaderView(view);
		list.setAdapter(adapter);
		
	}

	/**
	 * Switching to the newest tab shows its cache and restores its paging from vpNew. If the cache
	 * is empty, it resets paging to 1 of 1 and requests the list and the part detail again.
	 * Clicking the tab that is already selected does nothing.
	 */
	OnClickListener newTabClick = new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (!currFlag.equals("S")) {
				currFlag = "S";
				
				
				newTab.setSelected(true);
				newTab.setTextColor(Color.parseColor("#F18628"));
				popTab.setSelected(false);
				popTab.setTextColor(Color.WHITE);
				
				if (vNewList!= null && vNewList.size()>0) {
					vList.clear();
					for(int i=0;i<vNewList.size();i++){
						vList.add(vNewList.get(i));
					}
					// vpNew is set in the same step as vNewList is filled, so a non-empty cache
					// means vpNew is present.
					currPage = vpNew.getPage().getCurPage();
					pageCount = vpNew.getPage().getPageCount();
					adapter.notifyDataSetChanged();
				}else{
					currPage = 1;
					pageCount = 1;
					MgqRestClient.get(partInfoUrl, null, partInfoDataHandler, PartDetailActivity.this);
					MgqRestClient.get(createUrl(), null, listHandler(currFlag), PartDetailActivity.this);
				}
			}
		}
	};

	/**
	 * The same steps as newTabClick, for the hottest tab, using vPopList and vpPop.
	 */
	OnClickListener popTabClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!currFlag.equals("A")) {
				currFlag = "A";
				
				newTab.setSelected(false);
				newTab.setTextColor(Color.WHITE);
				popTab.setSelected(true);
				popTab.setTextColor(Color.parseColor("#F18628"));
				
				if (vPopList!= null && vPopList.size()>0) {
					vList.clear();
					for(int i=0;i<vPopList.size();i++){
						vList.add(vPopList.get(i));
					}
					currPage = vpPop.getPage().getCurPage();
					pageCount = vpPop.getPage().getPageCount();
					adapter.notifyDataSetChanged();
				}else{
					currPage = 1;
					pageCount = 1;
					MgqRestClient.get(partInfoUrl, null, partInfoDataHandler, PartDetailActivity.this);
					MgqRestClient.get(createUrl(), null, listHandler(currFlag), PartDetailActivity.this);
				}
			}
		}
		 
	};

	/**
	 * MovieType takes currFlag at call time. The scroll listener appends PageNo for later pages.
	 */
	public String createUrl() {
		String url = "http://m.media.example/json/phone/GetSndlvlClips.aspx?FstlvlId="+fstlvlId+"&TypeId="+TypeId+"&MovieType="+currFlag;
		return url;
	}

	/**
	 * Opens a full-screen popup with the part's details and story; tapping sx_r closes it. The
	 * fields are filled only once part detail has arrived.
	 */
	private void popWindow(final View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final  View popunwindwow= mLayoutInflater.inflate(R.layout.popup_partinfo, null);
		final PopupWindow mPopupWindow = new PopupWindow(popunwindwow,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);

		TextView tv_sxr = (TextView) popunwindwow.findViewById(R.id.sx_r);
		tv_sxr.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		
		ImageView iv_part1 = (ImageView)popunwindwow.findViewById(R.id.iv_part1);
		TextView columnName = (TextView) popunwindwow.findViewById(R.id.txt_columnname_popuppage);
		
		TextView actorName = (TextView) popunwindwow.findViewById(R.id.txt_actorname_popuppage);
		TextView type = (TextView) popunwindwow.findViewById(R.id.txt_types_popuppage);
		TextView maker = (TextView) popunwindwow.findViewById(R.id.txt_maker_popuppage);
		TextView publishTime = (TextView) popunwindwow.findViewById(R.id.txt_publishtime_popuppage);
		TextView videoNums = (TextView) popunwindwow.findViewById(R.id.txt_videocount_popuppage);
		TextView story = (TextView) popunwindwow.findViewById(R.id.story);
		
		if(pdp!=null && pdp.getPd() !=null){
			iv_part1.setTag(pdp.getPd().getPic());
			ImageLoaderHelper.displayImage(R.drawable.default_st, iv_part1, pdp.getPd().getPic());
			TextPaint tp=columnName.getPaint();
			// The column name is drawn with fake bold through its paint.
			tp.setFakeBoldText(true);
			columnName.setText(pdp.getPd().getPartName());
			actorName.setText(getString(R.string.common_des_actor)
					+ isEmptyStringAndReplace(pdp.getPd().getStarNames()));
			TLog.d(TAG, "actorName="+ pdp.getPd().getStarNames());
			TLog.d(TAG, "maker="+pdp.getPd().getProducerName());
			maker.setText(getString(R.string.common_des_maker)
					+ isEmptyStringAndReplace(pdp.getPd().getProducerName()));
			type.setText(getString(R.string.common_des_type) + 
					isEmptyStringAndReplace(pdp.getPd().getTypeTags()));
			publishTime.setText(getString(R.string.common_des_updatetime) + 
					isEmptyStringAndReplace(pdp.getPd().getUpdateTime()));
			videoNums.setText(getString(R.string.common_des_videocount) + 
					isEmptyStringAndReplace(pdp.getPd().getMovieNum()+""));
			
			// Eight leading spaces indent the first line of the story.
			story.setText("        "+pdp.getPd().getStory());
		}
	
		// Shown centered, anchored on the parent of the clicked view.
		mPopupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER, 0, 0);
		mPopupWindow.setAnimationStyle(R.anim.anim1);
		ColorDrawable dw = new ColorDrawable(0);
		// 点back键和其他地方使其消失
		mPopupWindow.setBackgroundDrawable(dw);
		mPopupWindow.update();
	}
	
	/**
	 * Saves the part as a favorite in a Video record. vtype "P" marks it, playUrl holds the TypeId
	 * that findByUrl matches, dur holds FstlvlId and pos holds the movie count.
	 */
	public void addPartHobby(PartDetail pd){
		if(pd!=null){
			Video temp = new Video();
			temp.setVtype("P");
			temp.setPic(pd.getPic());
			temp.setDur(pd.getFstlvlId()+"");
			temp.setPlayUrl(pd.getTypeId()+"");
			temp.setVname(pd.getPartName());
			temp.setSndlvlDesc(pd.getStory());
			temp.setPos(pd.getMovieNum());
			hdao.save(temp);
		}
	}
	
	/**
	 * Finds the favorite by TypeId and removes it by its vid; nothing happens if none is stored.
	 */
	public void removePartHobby(PartDetail pd){
		if(pd!=null){
			Video temp = hdao.findByUrl(""+pd.getTypeId());
			if(temp!=null){
				hdao.remove(new Integer[]{temp.getVid()});
			}
		}
	}
	
	/**
	 * True only when a favorite record exists for the part's TypeId; false for a null part.
	 */
	public boolean isPartHobby(PartDetail pd){
		boolean flag =false;
		if(pd!=null){
		Video temp = hdao.findByUrl(""+pd.getTypeId());
			if(temp==null){
				flag = false;
			}else{
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Toggles the favorite using the Boolean tag set by updateData, then updates the icon and the
	 * tag to match the stored state. Does nothing before part detail arrives.
	 */
	class FavoriteButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			if (pdp.getPd()!=null) {
				if(!(Boolean)ivFavorite.getTag()){
					//add
					addPartHobby(pdp.getPd());
					showToast(getString(R.string.dialog_favorite_success));
					ivFavorite.setImageResource(R.drawable.iv_favorite_cancel);
					ivFavorite.setTag(true);
				}else{
					//remove
					removePartHobby(pdp.getPd());
					showToast(getString(R.string.dialog_cancel_favorite_success));
					ivFavorite.setImageResource(R.drawable.iv_favorite);
					ivFavorite.setTag(false);
				}
			}
		}
	}
	
	/**
	 * Opens the share screen with the part's name and picture as "vname" and "vpic", using request
	 * code 0.
	 */
	class ShareButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			 Intent intent = new Intent(PartDetailActivity.this,ShareWeiboActivity.class);
			 String partName = pdp.getPd().getPartName();
			 intent.putExtra("vname", partName);
			 intent.putExtra("vpic", pdp.getPd().getPic());
			 PartDetailActivity.this.startActivityForResult(intent, 0);
		}
	}

}
