/*
 * Shows one program part on a screen: a header with its details, favorite and share buttons, and a
 * video list split into two tabs keyed "A" and "S". onCreate reads the ids from the intent, then
 * requests the part details and the first page of the current tab. partInfoDataHandler fills the
 * header through updateData. listDataHandler appends each page to that tab's cache and mirrors the
 * shown tab into vList, which the adapter displays. loadingFlag records which tab the pending list
 * request belongs to, so a response lands in the right cache even after a tab switch. Favorites
 * are stored through HobbyDao as Video records whose play URL holds the part's type id.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * The Class VipPartDetailActivity.
 */
public class VipPartDetailActivity extends BaseActivity {

    /** The Constant TAG. */
    private static final String TAG = "PartDetailActivity";

    /** The m layout video list. */
    private LinearLayout mLayoutVideoList;
    
    /** The new tab. */
    private TextView newTab;
    
    /** The pop tab. */
    private TextView popTab;
    
    /** The adapter. */
    private ZyylVideoAdapter adapter;
    
    /** The list. */
    private ListView list;
    
    /** The tfilter. */
    private Button treturn, tfilter;
    
    /** The tv_title. */
    private TextView tv_title;
    
    /** The v list. */
    private List<Video> vList;
    
    /** The v pop list. */
    private List<Video> vPopList;
    
    /** The v new list. */
    private List<Video> vNewList;
    
    /** The m density. */
    float mDensity;
    
    /** The view. */
    View view;
    
    /** The m image view info. */
    private ImageView mImageViewInfo;
    
    /** The ivfavorite. */
    private ImageView ivfavorite, ivShare;
    
    /** The hdao. */
    private HobbyDao hdao;
    
    /** The mtxt_maker. */
    private TextView mTxtActorName, mTxtType, mTxtMaker, mTxtPublishTime, mTxtVideoNums;
    
    /** The layout_bottom_btn. */
    private LinearLayout layout_bottom_btn;
    
    /** The pdp. */
    private PartDetailPage pdp = new PartDetailPage();
    
    /** The m image view. */
    private ImageView mImageView;

    /** The vpnew. */
    private VideoPage vpPop, vpNew;

    /** The curr flag. */
    String currFlag = "A";
    
    /** The flag of the list request in flight, null when none. */
    String loadingFlag = null;
    
    /** The filter str. */
    String filterStr = "";
    
    /** The part info url. */
    private String partInfoUrl;
    
    /** The fstlvl id. */
    private int fstlvlId;
    
    /** The type id. */
    private int TypeId;
    
    /** The part info data handler. */
    private MgqDataHandler partInfoDataHandler = new MgqDataHandler(this, false, false){


        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);

            try {
                if (response == null) {
                    showDialog(getString(R.string.common_remind), (getString(R.string.error_neterror_retry)));
                    return;
                }

                // pdp keeps the last parsed PartDetail; updateData, the popup and both button
                // listeners read it from there.
                final PartDetail pd = JsonParse.toPartDetail(response);
                pdp.setPd(pd);
                if (partInfoUrl.startsWith("http://")) {
                	updateData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    
    /** The list data handler. */
    private MgqDataHandler listDataHandler = new MgqDataHandler(this, false, false){

        @Override
        public void onSuccess(String response) {
            super.onSuccess(response);
            // The flag is taken and loadingFlag cleared before anything else, so the catch-up
            // request below and later scroll or tab actions see no request pending.
            final String flag = loadingFlag;
            loadingFlag = null;

            try {
                if (response == null) {
                	showDialog(getString(R.string.common_remind), (getString(R.string.error_neterror_retry)));
                    return;
                }

                final VideoPage vp = JsonParse.toVideoPage(response);
                // pdp keeps the most recent page of either tab.
                pdp.setVp(vp);
                // Pages are routed by the tab they were requested for, not by the tab now shown.
                // Each page is appended to its tab's cache. vList is rebuilt from the whole cache
                // only if that tab is on screen. Example: page 2 with 10 videos after page 1 with
                // 10 makes vPopList 20, and vList is cleared and refilled with those 20.
                if ("A".equals(flag)) {
                	vpPop = vp;
                    // getvList must return an ArrayList for this cast, otherwise the
                    // ClassCastException is caught below and the page is dropped. clone is a
                    // shallow copy, so the Video objects themselves are shared.
                    ArrayList<Video> temp = (ArrayList<Video>) vpPop.getvList();
                    ArrayList<Video> cc = (ArrayList<Video>) temp.clone();
                    for (int i=0; i<cc.size(); i++) {
                    	vPopList.add(cc.get(i));
                    }
                    if (currFlag.equals(flag)) {
                        vList.clear();
                        for (int i=0; i<vPopList.size(); i++) {
                        	vList.add(vPopList.get(i));
                        }
                    }
                } else if ("S".equals(flag)) {
                	// vpNew keeps this page's paging data, which the scroll listener reads when
                	// tab "S" is shown.
                	vpNew = vp;
                    ArrayList<Video> temp = (ArrayList<Video>) vpNew.getvList();
                    ArrayList<Video> cc = (ArrayList<Video>) temp.clone();
                    for (int i=0; i<cc.size(); i++) {
                    	vNewList.add(cc.get(i));
                    }
                    if (currFlag.equals(flag)) {
                        vList.clear();
                        for (int i=0; i<vNewList.size(); i++) {
                        	vList.add(vNewList.get(i));
                        }
                    }
                }
                // Catch-up: a tab click only requests when nothing is pending, so a tab chosen
                // while another tab's page was loading gets its first page here. Example: the user
                // switches from "A" to "S" while page 1 of "A" loads; this response has flag "A",
                // currFlag is "S" and vNewList is empty, so createUrl now builds MovieType=S and
                // that page is requested.
                if (!currFlag.equals(flag) && (currFlag.equals("A") ? vPopList : vNewList).isEmpty()) {
                    requestList(createUrl());
                }
                adapter.notifyDataSetChanged();
                // The toast depends on the displayed list, so it also appears when this response
                // belonged to the other tab and the shown tab is still empty.
                if (vList.size() == 0) {
                	showToast(getString(R.string.no_more_result));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            // Clears the pending flag and runs the same catch-up, so a failed request for one tab
            // does not block the first load of the tab now shown. The failed page itself is not
            // requested again here.
            final String flag = loadingFlag;
            loadingFlag = null;
            if (!currFlag.equals(flag) && (currFlag.equals("A") ? vPopList : vNewList).isEmpty()) {
                requestList(createUrl());
            }
        }

    };


    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_part_detail_page);

        // Runs before initListview, which passes the inherited screen fields swidth, sheight,
        // densityDpi and density to the adapter.
        super.getScreenArg();
        mDensity = super.getDensity();

        // initUI must run first: it inflates the header view that initListview adds to the list.
        // It also reads fstlvlId and TypeId from the intent, and both URLs below use them.
        initUI();
        // The list must be found before initListview and addListviewListener use it.
        list = (ListView) findViewById(R.id.listview_video_detailpage);
        initListview();
        addListviewListener();
        // Closes the inherited progress dialog if it is still showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        
        partInfoUrl = "http://m.imgo.tv/json/phone/GetSndlvlInfo.aspx?TypeId=" + TypeId;        
        // The part details and the first list page are requested separately, and each handler
        // works without the other's result.
        MgqRestClient.get(partInfoUrl, null, partInfoDataHandler, this);  
                
        // Fetches the first page of the default tab "A", without a PageNo parameter.
        requestList(createUrl());
    }

    /**
     * Inits the ui.
     */
    private void initUI() {
        // The header is inflated without a parent and later added as the list's header view, so
        // its children are found through view rather than through the activity.
        view = LayoutInflater.from(this).inflate(R.layout.part_list_head, null);
        mImageView = (ImageView) view.findViewById(R.id.image_detailpage);
        mTxtActorName = (TextView) view.findViewById(R.id.txt_actorname_detailpage);
        mTxtType = (TextView) view.findViewById(R.id.txt_types_detailpage);
        mTxtMaker = (TextView) view.findViewById(R.id.txt_maker_detailpage);
        mTxtPublishTime = (TextView) view
                .findViewById(R.id.txt_publishtime_detailpage);
        mTxtVideoNums = (TextView) view.findViewById(R.id.txt_videocount_detailpage);
        mTxtActorName.setText(getString(R.string.common_loading));
        
        // These belong to the activity layout; they get click listeners only in updateData, after
        // the part details arrive.
        ivfavorite = (ImageView) findViewById(R.id.ivFavorite);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        
        mImageViewInfo = (ImageView) findViewById(R.id.btn_info_fordetailpage);
        mLayoutVideoList = (LinearLayout) findViewById(R.id.videolist);
        layout_bottom_btn = (LinearLayout) findViewById(R.id.layout_bottom_btn);

        /*----------------------------------------------Title----------------------------------------*/
        mImageViewInfo.setVisibility(View.GONE);
        treturn = (Button) findViewById(R.id.titleLeft);
        treturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("");
        tfilter = (Button) findViewById(R.id.titleRight);
        tfilter.setVisibility(View.INVISIBLE);
        /*------------------------------------------ tabbar------------------------------*/
        newTab = (TextView) view.findViewById(R.id.txt_partvideo_detailpage);
        popTab = (TextView) view.findViewById(R.id.txt_fullvideo_detailpage);
        LinearLayout llFenlei = (LinearLayout) view.findViewById(R.id.llFenlei);
        newTab.setOnClickListener(newTabClick);
        popTab.setOnClickListener(popTabClick);
        popTab.setSelected(true);
        llFenlei.setVisibility(View.GONE);
        
        Intent intent = getIntent();    
        // Missing extras fall back to 16 for fstlvlId and 0 for TypeId. Only 16 and 17 pick a
        // title string here; any other value keeps the empty title until the part name arrives. 43
        // relabels the "S" tab.
        fstlvlId = intent.getIntExtra("FstlvlId", 16);
        TypeId = intent.getIntExtra("TypeId", 0);
        
        if (fstlvlId == 16) {
            tv_title.setText(getString(R.string.common_program_fun));
        } else if (fstlvlId == 17){
            tv_title.setText(getString(R.string.common_program_news));
        }
        if (fstlvlId == 43) {
        	newTab.setText(getString(R.string.common_huaxu));
        }
		// Used by updateData and the favorite helpers below.
		hdao = new HobbyDao(this);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Update data.
     */
    private void updateData() {
    	// updateData installs the favorite and share listeners and reveals the info button. None
    	// of them can act before pdp holds a PartDetail.
    	FavoriteButtonClickListener favorite = new FavoriteButtonClickListener();
    	ShareButtonClickListener share = new ShareButtonClickListener();

        ivfavorite.setOnClickListener(favorite);
        ivShare.setOnClickListener(share);
        
        mImageViewInfo.setVisibility(View.VISIBLE);
        mImageViewInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow(v);
            }
        });
        
        // The part name replaces the category title only when it is not empty.
        if (pdp != null && pdp.getPd() != null && !TextUtils.isEmpty(pdp.getPd().getPartName())) {
            tv_title.setText(pdp.getPd().getPartName());
        }
        if (pdp != null && pdp.getPd() != null && TextUtils.isEmpty(pdp.getPd().getPic())) {
            mImageView.setTag(pdp.getPd().getPic());
        }

        if (pdp != null && pdp.getPd() != null) {
            ImageLoaderHelper.displayImage(R.drawable.default_st, mImageView, pdp.getPd().getPic());
            // Each label joins a fixed prefix with the value, or with the no-data string when the
            // value is empty.
            mTxtActorName.setText(getString(R.string.common_des_actor)
                    + isEmptyStringAndReplace(pdp.getPd().getStarNames()));
            mTxtMaker.setText(getString(R.string.common_des_maker)
                    + isEmptyStringAndReplace(pdp.getPd().getProducerName()));
            mTxtType
                    .setText(getString(R.string.common_des_type) + isEmptyStringAndReplace(pdp.getPd().getTypeTags()));
            mTxtPublishTime.setText(getString(R.string.common_des_updatetime)
                    + isEmptyStringAndReplace(pdp.getPd().getUpdateTime()));
            mTxtVideoNums.setText(getString(R.string.common_des_videocount)
                    + isEmptyStringAndReplace(pdp.getPd().getMovieNum() + ""));
            
            // Favorites are matched by the part's type id as text, which addPartHobby stores as
            // the record's play URL. The Boolean tag set here is the state
            // FavoriteButtonClickListener reads and flips.
            Video temp = hdao.findByUrl(pdp.getPd().getTypeId() + "");
            if (temp != null) {
            	ivfavorite.setImageResource(R.drawable.iv_favorite_cancel);
            	ivfavorite.setTag(true);
            } else {
            	ivfavorite.setImageResource(R.drawable.iv_favorite);
            	ivfavorite.setTag(false);
            }            
        }
    }

    /**
     * Checks if is empty string and replace.
     *
     * @param str the str
     * @return the string
     */
    public String isEmptyStringAndReplace(String str) {
        // Only "" is replaced; any other value, whitespace included, is returned as is. str must
        // not be null, since str.equals would throw NullPointerException.
        if (str.equals("")) {
            return getString(R.string.common_no_data);
        }

        return str;
    }


    /**
     * Adds the listview listener.
     */
    private void addListviewListener() {

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	try {
            		// List positions count the header view as 0, so position 1 is vList element 0.
            		// A click on the header gives index -1, and the resulting exception is caught
            		// and printed.
            		Video video = vList.get(position-1);
                    // The video's relative play path is joined to the JSON base. The text passed
                    // along is the category description and the video name, separated by a space.
                    String playurl = "http://m.imgo.tv/json/phone/" + video.getPlayUrl();
                    String picurl = video.getPic();
                    String cont = video.getSndlvlDesc() + " " + video.getVname();
                	PlayUtil.playVideo(playurl, VipPartDetailActivity.this, "vod", picurl, cont); 
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
        });
        LinearLayout loadingLayout = new LinearLayout(this);
        LinearLayout.LayoutParams FFlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                      LinearLayout.LayoutParams.MATCH_PARENT);
        final LinearLayout layout = new LinearLayout(VipPartDetailActivity.this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                      LinearLayout.LayoutParams.WRAP_CONTENT);
        ProgressBar progressBar = new ProgressBar(VipPartDetailActivity.this);
        progressBar.setPadding(0, 0, 15, 0);
        layout.addView(progressBar, mLayoutParams);
        TextView textView = new TextView(VipPartDetailActivity.this);
        textView.setText(getString(R.string.common_loading));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(textView, FFlayoutParams);
        loadingLayout.addView(layout, mLayoutParams);
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.setGravity(Gravity.CENTER);
        
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastItem = 0;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // lastItem is the position of the last visible row, header included.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once scrolling stops near the end of the list
                if (lastItem >= adapter.getCount() -2  && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                	// Example: the adapter holds 20 rows and rows 12 to 19 are visible, so
                	// lastItem is 19, which is at least 18, and a stop in scrolling checks for
                	// more. With curPage 2 and pageCount 3 the URL gets "&PageNo=3"; at curPage 3
                	// nothing is requested.
                	VideoPage cvp = currFlag.equals("S") ? vpNew : vpPop;
                	// Nothing is requested while another list request is pending, or before the
                	// shown tab's first page has arrived.
                	if (loadingFlag == null && cvp != null && cvp.getPage().getCurPage() + 1 <= cvp.getPage().getPageCount() && !currFlag.equals("filter")) {
                        requestList(createUrl() + "&PageNo=" + (cvp.getPage().getCurPage() + 1));
                	}
                }
            }
        });

    }

    /* (non-Javadoc)
     * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
     */
    // 设置功能菜单
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                .getMenuInfo();
        // The position is shown as a toast and then used to index vList. Menu item id 2 opens the
        // share screen with that video's name and picture.
        Toast.makeText(this, String.valueOf(menuInfo.position), Toast.LENGTH_LONG).show();
        Video video = vList.get(menuInfo.position);
        if (item.getItemId() == 2) {
        	Intent intent = new Intent(this, ShareWeiboActivity.class);
            intent.putExtra("vname", video.getVname());
            intent.putExtra("vpic", video.getPic());
            startActivityForResult(intent, 0);
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Inits the listview.
     */
    private void initListview() {
        // The adapter is bound to vList once. The handlers and tab clicks refill this same list in
        // place rather than replacing it, so the adapter keeps seeing the current tab.
        vList = new ArrayList<Video>();
        vPopList = new ArrayList<Video>();
        vNewList = new ArrayList<Video>();
        adapter = new ZyylVideoAdapter(this, vList,  swidth, sheight, densityDpi, density);
        // The header is added before setAdapter, which older Android versions require.
        list.addHeaderView(view);
        list.setAdapter(adapter);
    }
    
    /**
     * Creates the url.
     *
     * @return the string
     */
    public String createUrl() {
    	// Example: fstlvlId 16, TypeId 5 and currFlag "A" give
    	// "...GetSndlvlClips.aspx?FstlvlId=16&TypeId=5&MovieType=A". Paging appends "&PageNo=n".
    	String url = "http://m.imgo.tv/json/phone/GetSndlvlClips.aspx?FstlvlId=" + fstlvlId + "&TypeId=" + TypeId + "&MovieType=" + currFlag;
        return url;
    }
    
    /**
     * Requests a list page for the current tab.
     *
     * @param url the url
     */
    private void requestList(String url) {
        // Set before sending so listDataHandler can tell which tab the response belongs to, even
        // if currFlag changes meanwhile.
        loadingFlag = currFlag;
        MgqRestClient.get(url, null, listDataHandler, this);
    }
    
    /**
     * Pop window.
     *
     * @param v the v
     */
    private void popWindow(View v) {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Builds a full-screen popup with the part's details; tapping the sx_r text closes it.
        View popunwindwow = mLayoutInflater.inflate(R.layout.popup_partinfo, null);
        final PopupWindow mPopupWindow = new PopupWindow(popunwindwow, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        TextView tv_sxr = (TextView) popunwindwow.findViewById(R.id.sx_r);
        tv_sxr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        ImageView iv_part1 = (ImageView) popunwindwow.findViewById(R.id.iv_part1);
        TextView columnName = (TextView) popunwindwow.findViewById(R.id.txt_columnname_popuppage);
        TextView actorName = (TextView) popunwindwow.findViewById(R.id.txt_actorname_popuppage);
        TextView type = (TextView) popunwindwow.findViewById(R.id.txt_types_popuppage);
        TextView maker = (TextView) popunwindwow.findViewById(R.id.txt_maker_popuppage);
        TextView publishTime = (TextView) popunwindwow.findViewById(R.id.txt_publishtime_popuppage);
        TextView videoNums = (TextView) popunwindwow.findViewById(R.id.txt_videocount_popuppage);
        TextView story = (TextView) popunwindwow.findViewById(R.id.story);

        if (pdp != null && pdp.getPd() != null) {
            iv_part1.setTag(pdp.getPd().getPic());
            ImageLoaderHelper.displayImage(R.drawable.default_st, iv_part1, pdp.getPd().getPic());
            TextPaint tp = columnName.getPaint();
            tp.setFakeBoldText(true);
            columnName.setText(pdp.getPd().getPartName());
            actorName.setText(getString(R.string.common_des_actor)
                              + isEmptyStringAndReplace(pdp.getPd().getStarNames()));
            TLog.d(TAG, "actorName=" + pdp.getPd().getStarNames());
            TLog.d(TAG, "maker=" + pdp.getPd().getProducerName());
            maker.setText(getString(R.string.common_des_maker)
                          + isEmptyStringAndReplace(pdp.getPd().getProducerName()));
            type.setText(getString(R.string.common_des_type)
                         + isEmptyStringAndReplace(pdp.getPd().getTypeTags()));
            publishTime.setText(getString(R.string.common_des_updatetime)
                                + isEmptyStringAndReplace(pdp.getPd().getUpdateTime()));
            videoNums.setText(getString(R.string.common_des_videocount)
                              + isEmptyStringAndReplace(pdp.getPd().getMovieNum() + ""));
            // The story is indented with eight leading spaces.
            story.setText("        " + pdp.getPd().getStory());
        }
        // Shown centered over the info button's parent. The animation style and transparent
        // background are set after showing, and update() applies them to the window already
        // displayed.
        mPopupWindow.showAtLocation((View) v.getParent(), Gravity.CENTER, 0, 0);
        mPopupWindow.setAnimationStyle(R.anim.anim1);
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);

        mPopupWindow.update();
    }
    
	/**
	 * 添加专辑爱好
	 * @param pd
	 */
	public void addPartHobby(PartDetail pd) {
		// A null part does nothing. Fields are reused: vtype "P" marks a part, dur holds fstlvlId,
		// pos holds the movie count, and playUrl holds the type id that findByUrl later matches.
		if (pd != null) {
			Video temp = new Video();
			temp.setVtype("P");
			temp.setPic(pd.getPic());
			temp.setDur(pd.getFstlvlId() + "");
			temp.setPlayUrl(pd.getTypeId()+"");
			temp.setVname(pd.getPartName());
			temp.setSndlvlDesc(pd.getStory());
			temp.setPos(pd.getMovieNum());
			hdao.save(temp);
		}
	}
	
	
	/**
	 * 删除剧集爱好
	 * @param pd
	 */
	public void removePartHobby(PartDetail pd) {
		if (pd != null) {
			// Looks the record up by the type id text and removes it by its vid; nothing happens
			// if no record matches.
			Video temp = hdao.findByUrl(pd.getTypeId()+"");
			if (temp != null) {
				hdao.remove(new Integer[] {temp.getVid()});
			}
		}
	}
	
	/**
	 * 是否为爱好
	 * @param pd
	 * @return
	 */
	public boolean isPartHobby(PartDetail pd) {
		boolean result = false;
		if (pd != null) {
			// True only when a record with the part's type id as its play URL exists; a null part
			// gives false.
			Video temp = hdao.findByUrl(pd.getTypeId()+"");
			if (temp != null) {
				result = true;
			}
		}
		return result;
	}
	
    /**
     * 
     * FavoriteButtonClickListener.
     *
     *
     */
    class FavoriteButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        	// Does nothing until the part details are loaded.
        	if (pdp.getPd() != null) {
        		// Reads the tag set by updateData. Each tap adds or removes the favorite and flips
        		// the icon and tag, so the next tap does the opposite.
        		boolean isHobby = (Boolean) ivfavorite.getTag();
        		if (!isHobby) {
        			addPartHobby(pdp.getPd());
        			showToast(getString(R.string.dialog_favorite_success));
        			ivfavorite.setImageResource(R.drawable.iv_favorite_cancel);
        			ivfavorite.setTag(true);
        		} else {
        			removePartHobby(pdp.getPd());
        			showToast(getString(R.string.dialog_cancel_favorite_success));
        			ivfavorite.setImageResource(R.drawable.iv_favorite);
        			ivfavorite.setTag(false);
        		}
        	}
        }
    }
    
    
    /**
     * 
     * ShareButtonClickListener.
     *
     *
     */
    class ShareButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The listener is only installed by updateData, so pdp already holds the part whose
            // name and picture are passed on.
            Intent intent = new Intent(VipPartDetailActivity.this, ShareWeiboActivity.class);
            String partName = pdp.getPd().getPartName();
            intent.putExtra("vname", partName);
            intent.putExtra("vpic", pdp.getPd().getPic());
            startActivityForResult(intent, 0);
        }

    }

	/** The new tab click. */
	View.OnClickListener newTabClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Cached pages are shown at once. Otherwise the part info is requested again and the
			// first "S" page is requested. If a list request is pending, listDataHandler's
			// catch-up requests that page when the pending one finishes.
			if (!currFlag.equals("S")) {
				currFlag = "S";
				newTab.setSelected(true);
				newTab.setTextColor(Color.parseColor("#F18628"));
	            popTab.setSelected(false);
	            popTab.setTextColor(Color.WHITE);
	            if (vNewList != null && vNewList.size() > 0) {
	            	vList.clear();
	            	for (int i=0; i<vNewList.size(); i++) {
	            		vList.add(vNewList.get(i));
	            	}
	            	adapter.notifyDataSetChanged();
	            } else {
	            	MgqRestClient.get(partInfoUrl, null, partInfoDataHandler, VipPartDetailActivity.this);  
	                if (loadingFlag == null) {
	                	requestList(createUrl());
	                }
	            }
			}
		}
	};

	/** The pop tab click. */
	View.OnClickListener popTabClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same switching rules as the "S" tab, applied to "A" and vPopList. The selected tab's
			// text turns orange and the other's white.
			if (!currFlag.equals("A")) {
				currFlag = "A";
				newTab.setSelected(false);
				newTab.setTextColor(Color.WHITE);
				popTab.setSelected(true);
				popTab.setTextColor(Color.parseColor("#F18628"));
				
				 if (vPopList != null && vPopList.size() > 0) {
					 vList.clear();
	            	 for (int i=0; i<vPopList.size(); i++) {
	            		 vList.add(vPopList.get(i));
	            	 }
	            	 adapter.notifyDataSetChanged();
	             } else {
	            	 MgqRestClient.get(partInfoUrl, null, partInfoDataHandler, VipPartDetailActivity.this);  
	                 if (loadingFlag == null) {
	                	 requestList(createUrl());
	                 }
	             }
			}
		}
	};
}
