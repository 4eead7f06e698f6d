/*
 * Builds and runs the app's "more" menu screen. It shows fixed rows (history, favorites, account,
 * VIP, settings, suggestion, about), up to five rows of server-supplied links, and a list of
 * activity rows. onCreate calls bindControls, which inflates the scroll content and wires the
 * clicks, and then getData. getData renders any cached response at once and then requests a fresh
 * one; each response goes through processResponseLogic into mLinkList. updateLink then lays out
 * the link and activity rows and attaches the content to the ScrollView. MyOnClickListener turns a
 * tap into an Intent chosen by the tapped view's id, reading mLinkList for the link rows.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.beans.ActivityInformation;
import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.UserUtil;
import com.rallerel.imgo.vo.WebLink;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MorePage extends BaseView {
    // debugs
    private static boolean debug = AppSystem.SYS_DEBUG;
    private static final String TAG = "imgo:MorePage";
    private static final boolean DEBUG = true;
    // constants
    private static final String TYPE_HN_ACTIVITY = "HNActivity";
    private static final String TYPE_LINK = "Link";
    // controls
    private ScrollView mScroll;
    /**
     * Root of the inflated more_page_sv layout. It holds every row but is attached to mScroll only
     * at the end of updateLink, so the page shows nothing until a response has been processed.
     */
    private View mViewSr;
    /**
     * Holder set as the tag of each inflated activity row, so the one shared click handler can
     * read the row's activity id from the tapped view.
     */
    public class Item{
    	public RelativeLayout layout;
    	public TextView text;
    	public int id;
    }
    /**
     * The five link rows: mBtnCorpration1 to mBtnCorpration4 show links at indexes 0 to 3, and
     * mBtnCorpration always shows the last displayed link (index len-1, capped at 4).
     */
    private RelativeLayout
    						 mBtnPlayHis,
    						 mBtnFavorite,
    						 mBtnAccount,
    						 rlBeVip,
    						 mBtnSettings,
    						 mBtnSuggestion,
    						 mBtnCorpration,
    						 mBtnCorpration1,
    						 mBtnCorpration2,
    						 mBtnCorpration3,
    						 mBtnCorpration4,
    						 mBtnAbout;
    private TextView 
    				 mTxtPlayHis,
    				 mTxtFavorite,
    				 mTxtAccount,
    				 mTxtSettings,
    				 mTxtSuggestion,
    				 mTxtCorpration,
    				 mTxtCorpration1,
    				 mTxtCorpration2,
    				 mTxtCorpration3,
    				 mTxtCorpration4,
    				 mTxtAbout;
    private LinearLayout mLayoutActivity;
    /**
     * Dividers between link rows. updateLink makes them visible as rows are shown but never hides
     * them again.
     */
    private View ivMoreDevider1,ivMoreDevider,ivMoreDevider2,ivMoreDevider3,ivMoreDevider4;
    // others
    private ArrayList<WebLink> mLinkList;
    /**
     * Taken from the application object in getData; when it is non-empty, updateLink also appends
     * one row per entry and changes the backgrounds of the link rows.
     */
    private List<ActivityInformation> mActivityInfo;
    
    private static void mLog(String msg) {
        if (debug && DEBUG) {
            AppSystem.log(TAG, msg);
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLog("on create");
		MobclickAgent.setDebugMode(false); // 设置禁用DEBUG
		setContentView(R.layout.more_page);
		// progressDialog comes from BaseView and is dismissed here; any waiting indicator for the
		// request is left to the data handler built in getData.
		progressDialog.dismiss();
		// Must run before getData, because processResponseLogic may call updateLink straight away
		// with a cached response, and that uses mScroll, mViewSr and the row fields.
		bindControls();
		getData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can track how long this page is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void bindControls() {
		mScroll = (ScrollView)findViewById(R.id.sv_more_page);
		// Inflated with no parent, so the view is detached until updateLink adds it to mScroll;
		// the row lookups below search inside it rather than the activity layout.
		mViewSr = getLayoutInflater().inflate(R.layout.more_page_sv, null);
		
		mBtnPlayHis = 
			(RelativeLayout)mViewSr.findViewById(R.id.layout_playhis_morepage_sv);
		mBtnFavorite = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_favorite_morepage_sv);
		mBtnAccount = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_account_morepage_sv);
		rlBeVip = 
			(RelativeLayout) mViewSr.findViewById(R.id.rlBeVip);
		// When the app's version code is below 9, the VIP row is removed, and the account row
		// takes the bottom-rounded background because it is now the last row of its group.
		if (UserUtil.getVersionCode(this)<9) { //版本9才有 
			rlBeVip.setVisibility(View.GONE);
			mBtnAccount.setBackgroundResource(R.drawable.round_corner_bottom_bg);
		}
		mBtnSettings = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_settings_morepage_sv);
		mBtnSuggestion = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_suggestion_morepage_sv);
		
		mBtnCorpration = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_corperation_morepage_sv);
		mBtnCorpration1 = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_corperation1_morepage_sv);
		mBtnCorpration2 = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_corperation2_morepage_sv);
		mBtnCorpration3 = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_corperation3_morepage_sv);
		mBtnCorpration4 = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_corperation4_morepage_sv);
		
		mBtnAbout = 
			(RelativeLayout) mViewSr.findViewById(R.id.layout_about_morepage_sv);
		mTxtPlayHis = 
			(TextView)mViewSr.findViewById(R.id.txt_playhis_morepage_sv);
		mTxtFavorite = 
			(TextView)mViewSr.findViewById(R.id.txt_favorite_morepage_sv);
		mTxtAccount = 
			(TextView)mViewSr.findViewById(R.id.txt_account_morepage_sv);
		mTxtSettings = 
			(TextView)mViewSr.findViewById(R.id.txt_settings_morepage_sv);
		mTxtSuggestion = 
			(TextView)mViewSr.findViewById(R.id.txt_suggestion_morepage_sv);
		mTxtCorpration = 
			(TextView)mViewSr.findViewById(R.id.txt_corperation_morepage_sv);
		mTxtCorpration1 = 
			(TextView)mViewSr.findViewById(R.id.txt_corperation1_morepage_sv);
		mTxtCorpration2 = 
			(TextView)mViewSr.findViewById(R.id.txt_corperation2_morepage_sv);
		mTxtCorpration3 = 
			(TextView)mViewSr.findViewById(R.id.txt_corperation3_morepage_sv);
		mTxtCorpration4 = 
			(TextView)mViewSr.findViewById(R.id.txt_corperation4_morepage_sv);
		mTxtAbout = 
			(TextView)mViewSr.findViewById(R.id.txt_about_morepage_sv);
		mLayoutActivity = 
			(LinearLayout)mViewSr.findViewById(R.id.layout_activity_list_morepage_sv);
		
		ivMoreDevider = mViewSr.findViewById(R.id.ivMoreDevider); 
		ivMoreDevider1 = mViewSr.findViewById(R.id.ivMoreDevider1); 
		ivMoreDevider2 = mViewSr.findViewById(R.id.ivMoreDevider2); 
		ivMoreDevider3 = mViewSr.findViewById(R.id.ivMoreDevider3); 
		ivMoreDevider4 = mViewSr.findViewById(R.id.ivMoreDevider4); 
		
		// A single listener serves every fixed and link row, dispatching on the view id in
		// onClick.
		MyOnClickListener mMyOnClickListener = new MyOnClickListener();
		mBtnPlayHis.setOnClickListener(mMyOnClickListener);
		mBtnFavorite.setOnClickListener(mMyOnClickListener);
		mBtnAccount.setOnClickListener(mMyOnClickListener);
		rlBeVip.setOnClickListener(mMyOnClickListener);
		mBtnSettings.setOnClickListener(mMyOnClickListener);
		mBtnSuggestion.setOnClickListener(mMyOnClickListener);
		mBtnCorpration1.setOnClickListener(mMyOnClickListener);
		mBtnCorpration.setOnClickListener(mMyOnClickListener);
		mBtnCorpration2.setOnClickListener(mMyOnClickListener);
		mBtnCorpration3.setOnClickListener(mMyOnClickListener);
		mBtnCorpration4.setOnClickListener(mMyOnClickListener);
		mBtnAbout.setOnClickListener(mMyOnClickListener);
		
		// Placeholder label for the last link row; updateLink overwrites it whenever two or more
		// links arrive.
		mTxtCorpration.setText(getString(R.string.more_item_app));
	}

	public void getData() {
		// Passed to MgqDataHandler. It becomes false when a cached response was already rendered,
		// so the request then runs without the loading flag.
		boolean loading = true;
		// Slot 13 is the same key processResponseLogic saves to. trim() is called on the result,
		// so an empty string, not null, must mean "nothing saved".
		String iMore = UserUtil.getSavedResponse(this, 13);
		if(!"".equals(iMore.trim())) {
			processResponseLogic(iMore);
			loading = false;
		}
		// Set after the cached response was processed. On a fresh onCreate, that first updateLink
		// therefore sees mActivityInfo as null, with no activity rows, and only the network
		// response renders with the app's list.
		mActivityInfo = app.getActivityInfos();
		MgqRestClient.get("http://m.mobileportal.example/json/phone/GetSetMore.aspx", null,
				new MgqDataHandler(this, loading, false) {
						@Override
						public void onSuccess(String response) {
							// The superclass handler runs first, then the body is parsed and
							// rendered exactly like a cached response.
							super.onSuccess(response);
							processResponseLogic(response);
						}
					}, this);
	}
	
	/**
	 * A null parse result shows a retry dialog and leaves both the current rows and the cache
	 * untouched. Otherwise the rows are rebuilt first and the response is cached only if
	 * updateLink finished without throwing. Any exception is printed and swallowed, which keeps
	 * the previous layout on screen.
	 */
	private void processResponseLogic(String response) {
		try {
			mLinkList = JsonParse.parse2WebLinkList(response); 
			if (mLinkList == null) {
				showDialog(getString(R.string.common_remind),
						getString(R.string.error_neterror_retry));
			} else {
				updateLink();
				UserUtil.saveResponse(this, response, 13);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	class MyOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			try {
				// Only cases that set an Intent target set this flag, so taps on views with
				// unhandled ids fall through to default without starting anything.
				boolean toStart = false;
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.layout_playhis_morepage_sv:
					toStart = true;
					intent.setClass(MorePage.this, HistoryPage.class);
					break;
				case R.id.layout_favorite_morepage_sv:
					toStart = true;
					intent.setClass(MorePage.this, HobbyPage.class);
					break;
				case R.id.layout_account_morepage_sv:
					toStart = true;
					// An empty saved ticket means the user is not logged in, so the login page
					// opens instead of the user page; the VIP row below uses the same test.
					if (!UserUtil.getTicket(MorePage.this).equals("")) {
						intent.setClass(MorePage.this, UserPage.class);
					} else {
						intent.setClass(MorePage.this, LoginPage.class);
					}
					break;
				case R.id.rlBeVip:
					toStart = true;
					
					if (!UserUtil.getTicket(MorePage.this).equals(""))
						intent.setClass(MorePage.this, BeVipActivity.class);
					else
						intent.setClass(MorePage.this, LoginPage.class);
					
					// NO_HISTORY keeps the started page (VIP or login) out of the back stack once
					// the user leaves it.
					intent.setFlags((Intent.FLAG_ACTIVITY_NO_HISTORY));
					
					MobclickAgent.onEvent(MorePage.this, "OrderPage");
					break;
				case R.id.layout_settings_morepage_sv:
					toStart = true;
					intent.setClass(MorePage.this, SettingActivity.class);
					break;
				case R.id.layout_suggestion_morepage_sv:
					toStart = true;
					intent.setClass(MorePage.this, ImgoActivityActivity.class);
					// The suggestion row reuses ImgoActivityActivity with the fixed activityId 3,
					// under the same extra key that the dynamic activity rows use.
					intent.putExtra("activityId", 3);
					break;
				case R.id.layout_about_morepage_sv:
					toStart = true;
					intent.setClass(MorePage.this, AboutActivity.class);
					break;
				case R.id.layout_corperation1_morepage_sv:
					// Each link row reads its own fixed index: 0 here, 1 to 3 in the next cases. A
					// null type is handled like TYPE_LINK, and TYPE_HN_ACTIVITY starts
					// VipDoingActivity with no extras.
					if (mLinkList.get(0).getType()==null) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(0).getLink());
						intent.putExtra("title", mLinkList.get(0).getName());
					} else if(mLinkList.get(0).getType().equals(TYPE_HN_ACTIVITY)) {
						intent.setClass(MorePage.this, VipDoingActivity.class);
					} else if(mLinkList.get(0).getType().equals(TYPE_LINK)) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(0).getLink());
						intent.putExtra("title", mLinkList.get(0).getName());
					}
					toStart = true;
					break;
				case R.id.layout_corperation2_morepage_sv:
					if (mLinkList.get(1).getType()==null) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(1).getLink());
						intent.putExtra("title", mLinkList.get(1).getName());
					} else if (mLinkList.get(1).getType().equals(TYPE_HN_ACTIVITY)) {
						intent.setClass(MorePage.this, VipDoingActivity.class);
					} else if (mLinkList.get(1).getType().equals(TYPE_LINK)) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(1).getLink());
						intent.putExtra("title", mLinkList.get(1).getName());
					}
					toStart = true;
					break;
				case R.id.layout_corperation3_morepage_sv:
					if (mLinkList.get(2).getType()==null) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(2).getLink());
						intent.putExtra("title", mLinkList.get(2).getName());
					} else if(mLinkList.get(2).getType().equals(TYPE_HN_ACTIVITY)) {
						intent.setClass(MorePage.this, VipDoingActivity.class);
					} else if(mLinkList.get(2).getType().equals(TYPE_LINK)) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(2).getLink());
						intent.putExtra("title", mLinkList.get(2).getName());
					}
					toStart = true;
					break;
				case R.id.layout_corperation4_morepage_sv:
					if (mLinkList.get(3).getType()==null) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(3).getLink());
						intent.putExtra("title", mLinkList.get(3).getName());
					} else if(mLinkList.get(3).getType().equals(TYPE_HN_ACTIVITY)) {
						intent.setClass(MorePage.this, VipDoingActivity.class);
					} else if(mLinkList.get(3).getType().equals(TYPE_LINK)) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(3).getLink());
						intent.putExtra("title", mLinkList.get(3).getName());
					}
					toStart = true;
					break;
				case R.id.layout_corperation_morepage_sv:
					// Matches the index updateLink uses for this row's label. For example, size 3
					// gives min(3,5)-1 = 2, and size 7 gives min(7,5)-1 = 4, so links beyond the
					// fifth are never reachable.
					int last = Math.min(mLinkList.size(), 5) - 1;
					if (mLinkList.get(last).getType()==null) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(last).getLink());
						intent.putExtra("title", mLinkList.get(last).getName());
					} else if(mLinkList.get(last).getType().equals(TYPE_HN_ACTIVITY)) {
						intent.setClass(MorePage.this, VipDoingActivity.class);
					} else if(mLinkList.get(last).getType().equals(TYPE_LINK)) {
						intent.setClass(MorePage.this, WebActivity.class);
						intent.putExtra("url", mLinkList.get(last).getLink());
						intent.putExtra("title", mLinkList.get(last).getName());
					}
					toStart = true;
					break;
				default:
					break;
				}
				// Any exception while building the intent or starting the activity, such as an
				// index past the end of mLinkList, is caught below and only printed.
				if (toStart) {
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	public void updateLink() {
		// updateLink can run twice, once for the cached and once for the network response.
		// Clearing the ScrollView detaches mViewSr, so the addView at the end does not fail on a
		// view that already has a parent, and the ScrollView keeps its single child.
		mScroll.removeAllViews();
		int len = mLinkList.size();
		// Number of activity rows that will follow the link rows; it decides whether the link rows
		// get the top, middle or full rounded background.
		int aLen = mActivityInfo == null ? 0 : mActivityInfo.size();
		switch(len) {
		// No links: every link row is hidden, which also hides any label set earlier.
		case 0:
			mBtnCorpration.setVisibility(View.GONE);
			mBtnCorpration1.setVisibility(View.GONE);
			mBtnCorpration2.setVisibility(View.GONE);
			mBtnCorpration3.setVisibility(View.GONE);
			mBtnCorpration4.setVisibility(View.GONE);
			break;
		// With one link only mBtnCorpration1 shows. It gets the full rounded background when it
		// stands alone, or the top-rounded one plus a divider when activity rows follow.
		case 1:
			if(aLen > 0) {
				mBtnCorpration1.setBackgroundResource(R.drawable.round_corner_top_bg);
				ivMoreDevider1.setVisibility(View.VISIBLE);
			} else {
				mBtnCorpration1.setBackgroundResource(R.drawable.round_corner_full_bg);
			}
			mBtnCorpration.setVisibility(View.GONE);
			mBtnCorpration1.setVisibility(View.VISIBLE);
			mBtnCorpration2.setVisibility(View.GONE);
			mBtnCorpration3.setVisibility(View.GONE);
			mBtnCorpration4.setVisibility(View.GONE);
			mTxtCorpration1.setText(mLinkList.get(0).getName());
			break;
			
		// From two links up, mBtnCorpration carries the last link and the numbered rows carry the
		// earlier ones. For example, with len 2, row 1 shows index 0 and mBtnCorpration shows
		// index 1.
		case 2:
			if(aLen > 0) {
				mBtnCorpration.setBackgroundResource(R.drawable.round_corner_middle_bg);
				ivMoreDevider.setVisibility(View.VISIBLE);
			} 
			mBtnCorpration1.setVisibility(View.VISIBLE);
			ivMoreDevider1.setVisibility(View.VISIBLE);
			mBtnCorpration.setVisibility(View.VISIBLE);
			mBtnCorpration2.setVisibility(View.GONE);
			mBtnCorpration3.setVisibility(View.GONE);
			mBtnCorpration4.setVisibility(View.GONE);
			mTxtCorpration1.setText(mLinkList.get(0).getName());
		
			mTxtCorpration.setText(mLinkList.get(1).getName());
			break;
		// With len 3, rows 1 and 2 show indexes 0 and 1, and mBtnCorpration shows index 2.
		case 3:
			if(aLen > 0) {
				mBtnCorpration.setBackgroundResource(R.drawable.round_corner_middle_bg);
				ivMoreDevider.setVisibility(View.VISIBLE);
			} 
			mBtnCorpration.setVisibility(View.VISIBLE);
			mBtnCorpration1.setVisibility(View.VISIBLE);
			ivMoreDevider1.setVisibility(View.VISIBLE);
			mBtnCorpration2.setVisibility(View.VISIBLE);
			ivMoreDevider2.setVisibility(View.VISIBLE);
			mBtnCorpration3.setVisibility(View.GONE);
			mBtnCorpration4.setVisibility(View.GONE);
			mTxtCorpration1.setText(mLinkList.get(0).getName());
			mTxtCorpration2.setText(mLinkList.get(1).getName());
			mTxtCorpration.setText(mLinkList.get(2).getName());
			break;
		case 4:
			if(aLen > 0) {
				mBtnCorpration.setBackgroundResource(R.drawable.round_corner_middle_bg);
				ivMoreDevider.setVisibility(View.VISIBLE);
			} 
			mBtnCorpration.setVisibility(View.VISIBLE);
			mBtnCorpration1.setVisibility(View.VISIBLE);
			ivMoreDevider1.setVisibility(View.VISIBLE);
			mBtnCorpration2.setVisibility(View.VISIBLE);
			ivMoreDevider2.setVisibility(View.VISIBLE);
			mBtnCorpration3.setVisibility(View.VISIBLE);
			ivMoreDevider3.setVisibility(View.VISIBLE);
			mBtnCorpration4.setVisibility(View.GONE);
			mTxtCorpration1.setText(mLinkList.get(0).getName());
			mTxtCorpration2.setText(mLinkList.get(1).getName());
			mTxtCorpration3.setText(mLinkList.get(2).getName());
			mTxtCorpration.setText(mLinkList.get(3).getName());
			break;
		case 5:
			if(aLen > 0) {
				mBtnCorpration.setBackgroundResource(R.drawable.round_corner_middle_bg);
				ivMoreDevider.setVisibility(View.VISIBLE);
			} 
			mBtnCorpration.setVisibility(View.VISIBLE);
			mBtnCorpration1.setVisibility(View.VISIBLE);
			ivMoreDevider1.setVisibility(View.VISIBLE);
			mBtnCorpration2.setVisibility(View.VISIBLE);
			ivMoreDevider2.setVisibility(View.VISIBLE);
			mBtnCorpration3.setVisibility(View.VISIBLE);
			ivMoreDevider3.setVisibility(View.VISIBLE);
			mBtnCorpration4.setVisibility(View.VISIBLE);
			ivMoreDevider4.setVisibility(View.VISIBLE);
			mTxtCorpration1.setText(mLinkList.get(0).getName());
			mTxtCorpration2.setText(mLinkList.get(1).getName());
			mTxtCorpration3.setText(mLinkList.get(2).getName());
			mTxtCorpration4.setText(mLinkList.get(3).getName());
			mTxtCorpration.setText(mLinkList.get(4).getName());
			break;
		}
		// More than five links lays out exactly like five. Only indexes 0 to 4 are labelled,
		// matching the capped index used in onClick.
		if (len > 5) {
			if(aLen > 0) {
				mBtnCorpration.setBackgroundResource(R.drawable.round_corner_middle_bg);
				ivMoreDevider.setVisibility(View.VISIBLE);
			} 
			mBtnCorpration.setVisibility(View.VISIBLE);
			mBtnCorpration1.setVisibility(View.VISIBLE);
			ivMoreDevider1.setVisibility(View.VISIBLE);
			mBtnCorpration2.setVisibility(View.VISIBLE);
			ivMoreDevider2.setVisibility(View.VISIBLE);
			mBtnCorpration3.setVisibility(View.VISIBLE);
			ivMoreDevider3.setVisibility(View.VISIBLE);
			mBtnCorpration4.setVisibility(View.VISIBLE);
			ivMoreDevider4.setVisibility(View.VISIBLE);
			mTxtCorpration1.setText(mLinkList.get(0).getName());
			mTxtCorpration2.setText(mLinkList.get(1).getName());
			mTxtCorpration3.setText(mLinkList.get(2).getName());
			mTxtCorpration4.setText(mLinkList.get(3).getName());
			mTxtCorpration.setText(mLinkList.get(4).getName());
		}
			
		
		
		// Activity rows are appended to mLayoutActivity, which is not cleared here. Each appended
		// row is a freshly inflated activity_lv_item.
		if(mActivityInfo != null && mActivityInfo.size() > 0) {
			for(int i = 0; i < aLen; i ++) {
				View v = new View(this);
				View viewAct = getLayoutInflater().inflate(R.layout.activity_lv_item, null);
				
				Item item = new Item();
				item.layout = (RelativeLayout)viewAct.findViewById(R.id.layout_activity_item_morepage_sv);
				item.text = (TextView)viewAct.findViewById(R.id.txt_activity_item_morepage_sv);
				
				// The id is kept in the Item, not read from the list at click time, so a later
				// change to mActivityInfo does not change where an existing row leads.
				item.id = mActivityInfo.get(i).getActivityId();
				item.text.setText(mActivityInfo.get(i).getActivityName());
				
				View deviderView = new View(this); //分隔条
				deviderView.setBackgroundColor(getResources().getColor(R.color.devider));
				// The divider fills the width, and its height comes from the
				// more_page_devider_height dimension, so the spacing stays consistent across
				// screen densities.
				deviderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.more_page_devider_height)));
				
				// Only the final row gets the bottom-rounded background, closing the group that
				// the middle-styled link rows above it opened.
				if (i == aLen - 1) {
					item.layout.setBackgroundResource(R.drawable.round_corner_bottom_bg);
				}
				
				viewAct.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Reads the Item set by setTag below, so the handler works for every row
						// without capturing the loop index.
						Item item = (Item)v.getTag();
						Intent intent = new Intent(MorePage.this, ImgoActivityActivity.class);
						intent.putExtra("activityId", item.id);
						startActivity(intent);
					}
				});
				viewAct.setTag(item);
				mLayoutActivity.addView(viewAct);
				// Dividers go only between rows. For example, with three entries two dividers are
				// added, after rows 0 and 1.
				if (i != aLen - 1) {
					mLayoutActivity.addView(deviderView); //不是最后一条，加分隔线
				}
			}
		}
		
		// Re-attaches the rebuilt content as the ScrollView's only child; this is the point where
		// the page first becomes visible.
		mScroll.addView(mViewSr);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press (repeat count 0) shows the exit dialog and reports the key as
		// handled. Every other key, and a held Back repeating, goes to the default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			showExitDialog();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
