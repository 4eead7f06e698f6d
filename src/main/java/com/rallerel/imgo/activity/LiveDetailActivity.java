/*
 * Shows one live TV channel: its name, description, poster and a seven-day program schedule, with
 * a favorite toggle and a play button. Launch extras fill channelId and a LiveChannel record, and
 * each resume requests the channel detail. That response fills channelInfo and pitemList, and
 * initListview then draws the header and selects today's schedule tab. The day tabs share
 * pitemList and pList, so a tab must be selected after the detail arrives and before any list
 * click reads pList. Playing either opens the player with videoId directly or first runs a server
 * pay check whose error code picks the next screen.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.adapter.LiveDetailAdapter;
import com.rallerel.imgo.dao.LiveFaverateDBHelper;
import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.util.Utils;
import com.rallerel.imgo.vo.Channel;
import com.rallerel.imgo.vo.LiveChannel;
import com.rallerel.imgo.vo.LiveChannelNewData;
import com.rallerel.imgo.vo.PItem;
import com.rallerel.imgo.vo.Result;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LiveDetailActivity extends BaseActivity{

    private static final String TAG = "imgo:LiveDetailActivity";
    private static boolean debug = AppSystem.SYS_DEBUG;
    private static final boolean DEBUG = true;
    /**
     * Writes str through AppSystem.log under TAG only when debug is set; debug copies
     * AppSystem.SYS_DEBUG once, when the class loads.
     */
    private static void mLog(String str){
    	if(debug){
    		AppSystem.log(TAG,str);
    	}
    }
    
	TextView detailTv1;
	TextView detailTv2;
	ImageView detailIv;
	ListView listView;
	/**
	 * tv1 to tv7 are the day tabs bound to views week1 to week7; the live_zhou methods give
	 * exactly one of them the selected background at a time.
	 */
	TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,liveBt;
	Button tfilter,treturn;
	TextView tv_title;
	
	private List<LiveChannel> infos;
	public List<LiveChannel> getInfos() {
		return infos;
	}

	/**
	 * Channel id taken from the "id" extra, default 0; it is the favorites key, the detail request
	 * parameter and the match key used by getVideoId.
	 */
	int channelId =0; 
	String parms;
	Channel channelInfo;
	/**
	 * pitemList holds one inner list per weekday, index 0 for the week1 tab up to index 6 for
	 * week7; pList points at the inner list currently shown, so click positions index into it.
	 */
	List pList, pitemList;
	
	private LiveFaverateDBHelper mDBHelper;
	/**
	 * Mirrors whether channelId is stored in the favorites database and decides which label the
	 * right title button shows.
	 */
	private boolean mIsFaverate = false;
	/**
	 * Built from the launch extras; the whole record is stored when a favorite is added, and the
	 * play button reads its pay id and name.
	 */
	private LiveChannel mChannel;
	
	private String mChannelName;
	private String videoId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Closes any progress dialog still showing from the base class before the layout is set.
		if(progressDialog != null)
			progressDialog.dismiss();
		setContentView(R.layout.livedetail);
		
		mDBHelper = new LiveFaverateDBHelper(this);
		detailTv1 = (TextView) findViewById(R.id.live_detail_tv1);
		detailTv2 = (TextView) findViewById(R.id.live_detail_tv2);
		detailIv = (ImageView) findViewById(R.id.live_detail_iv1);
		tv1 = (TextView) findViewById(R.id.week1);
		tv2 = (TextView) findViewById(R.id.week2);
		tv3 = (TextView) findViewById(R.id.week3);
		tv4 = (TextView) findViewById(R.id.week4);
		tv5 = (TextView) findViewById(R.id.week5);
		tv6 = (TextView) findViewById(R.id.week6);
		tv7 = (TextView) findViewById(R.id.week7);
		liveBt = (TextView) findViewById(R.id.live_detail_tv3);
		
		liveBt.setOnClickListener(liveBtOnClickEvent);
		
		listView = (ListView) findViewById(R.id.live_detail_lv1);
		
		treturn=(Button) findViewById(R.id.titleLeft);
		treturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		
		Intent intent = getIntent();
		int mcat=intent.getIntExtra("id", 0);
		
		videoId=intent.getStringExtra("videoId");
		
		mChannelName = intent.getStringExtra("name");
		
		int tvid=intent.getIntExtra("tvid", 0);
		boolean isPay=intent.getBooleanExtra("pay", false);
		String pic=intent.getStringExtra("pic");
		
		channelId = mcat;
		mChannel = new LiveChannel();
		mChannel.setVideoId(videoId);
		mChannel.setChannelId(channelId);
		mChannel.setChannelName(mChannelName);
		mChannel.setPay(isPay);
		mChannel.setPic(pic);
		mChannel.setImgoTV_ChannelId(tvid);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(getString(R.string.common_liveplay));
		tfilter=(Button) findViewById(R.id.titleRight);
		// isExistChannel returning -1 means the channel is not saved, and any other value counts
		// as saved; mIsFaverate and the record's flag are set to match before the label is chosen.
		if(mDBHelper.isExistChannel(channelId) == -1) {
			tfilter.setText(getString(R.string.common_favorite));
			mIsFaverate = false;
			mChannel.setFaverate(false);
		} else {
			mIsFaverate = true;
			tfilter.setText(getString(R.string.common_cancel_favorite));
			mChannel.setFaverate(true);
		}
		tfilter.setVisibility(View.VISIBLE);
		tfilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips mIsFaverate and the database together: removal goes by channelId,
				// while adding stores mChannel with its favorite flag set, and the label switches
				// to the opposite action.
				if(mIsFaverate) {
					mIsFaverate = false;
					mDBHelper.remove(channelId);
					showToast(getString(R.string.dialog_cancel_favorite_success));
					tfilter.setText(getString(R.string.common_favorite));
				} else {
					mIsFaverate = true;
					mChannel.setFaverate(true);
					mDBHelper.addFaverate(mChannel);
					showToast(getString(R.string.dialog_favorite_success));
					tfilter.setText(getString(R.string.common_cancel_favorite));
				}
			}
		});
		// A missing or blank videoId extra triggers a lookup; until that response lands, playLive
		// only shows a toast instead of starting the player.
		if(videoId==null||videoId.trim().equals("")){
			getVideoId();
		}
	}

	// Looks up the video id of this channel in the live channel list
	private void getVideoId(){
		// Requests the full live channel list and scans the HNTVLive, OtherLive and PayLive groups
		// in that order. It keeps the VideoId of the first entry whose ChannelId equals channelId
		// and returns at once.
		MgqRestClient.get("http://m.videoapp.example/json/phone/GetLive_SD_new.aspx", null, new MgqDataHandler(this,false,false){
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				if(response!=null){
					try {
						LiveChannelNewData data=JSON.parseObject(response,
								LiveChannelNewData.class);
						// With channelId 0 no search runs, so videoId stays empty.
						if(channelId!=0){
							for (LiveChannelNewData.LiveData liveData : data.HNTVLive) {
								if(liveData.ChannelId==channelId){
									videoId=liveData.VideoId;
									return;
								}
							}
							for (LiveChannelNewData.LiveData liveData : data.OtherLive) {
								if(liveData.ChannelId==channelId){
									videoId=liveData.VideoId;
									return;
								}
							}
							for (LiveChannelNewData.LiveData liveData : data.PayLive) {
								if(liveData.ChannelId==channelId){
									videoId=liveData.VideoId;
									return;
								}
							}
						}
					} catch (Exception e) {
						// A parse failure or a missing group is caught and printed here, leaving
						// videoId as it was.
						e.printStackTrace();
					}
				}
			}
		},this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The detail is requested again on every resume, so coming back from the player or another
		// screen refreshes the header and schedule.
		getPageData();
	}

	/**
	 * Needs a non-null channelInfo, which the caller checks. It fills the text views and title
	 * from channelInfo, sizes and loads the poster, selects today's tab and closes the progress
	 * dialog.
	 */
	private void initListview() {

		detailTv2.setText(channelInfo.getStroy());
		detailTv1.setText(channelInfo.getChannelName());
		tv_title.setText(channelInfo.getChannelName());
		detailIv.setTag(channelInfo.getPic());
		// Poster size comes from swidth in three bands. At most 320 gives 90x120, above 320 and
		// below 600 gives 150x200, and 600 or more gives 201x268; for example, swidth 480 yields
		// 150x200.
		int controlsWidth=swidth;
		if(controlsWidth<600&&controlsWidth>320){
			detailIv.getLayoutParams().width=150;
			detailIv.getLayoutParams().height=200;
		}else if(controlsWidth<=320){
			detailIv.getLayoutParams().width=90;
			detailIv.getLayoutParams().height=120;
		}else if(controlsWidth>=600){
			detailIv.getLayoutParams().width=201;
			detailIv.getLayoutParams().height=268;
		}
		ImageLoaderHelper.displayImage(R.drawable.live_channel_detail_default, detailIv, channelInfo.getPic());
		// Selecting today's tab indexes pitemList, so an exception from a short or null schedule
		// is caught here and the header stays filled.
		try {
			initTodayPrams(getWeekDay());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		
	}
	
	private void getPageData() {
		MgqDataHandler dataHandler = new MgqDataHandler(this,false,false){
			@Override
			public void onSuccess(String response){
				super.onSuccess(response);
				// A null response shows a retry dialog. Otherwise channelInfo and pitemList are
				// both parsed from the same response, and the screen is drawn only if channelInfo
				// parsed.
				if (response==null) {
					LiveDetailActivity.this.showDialog(LiveDetailActivity.this.getString(R.string.common_remind),
							LiveDetailActivity.this.getString(R.string.error_neterror_retry));
				} else {
					channelInfo = JsonParse.toChannel(response);
					pitemList = JsonParse.toPItemList(response);
					if(channelInfo != null)
					initListview();
				}
			}
		};
		MgqRestClient.get("http://m.videoapp.example/json/phone/GetLiveDetial_SD.aspx?ChannelId="+channelId, null, dataHandler,this);
		// Attached again on each getPageData call. The tapped position indexes pList, so a day tab
		// must have been selected first, and a row opens PartDetailActivity only when both its
		// FstlvlId and TypeId are positive.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				PItem item=(PItem)pList.get(arg2);
				if (item.getFstlvlId() > 0 && item.getTypeId() > 0)
				{
					Intent intent = new Intent(LiveDetailActivity.this,PartDetailActivity.class);
					intent.putExtra("FstlvlId", item.getFstlvlId());
					intent.putExtra("TypeId", item.getTypeId());
					startActivity(intent);
				}
			}
		});
	}

	private boolean canDonext=true;
	View.OnClickListener liveBtOnClickEvent=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			mLog(mChannel.getImgoTV_ChannelId() + "/" + mChannel.getChannelId());
			try {
				// A channel with a nonzero getImgoTV_ChannelId goes through the server pay check
				// first; any other channel goes straight to playLive.
				if (mChannel.getImgoTV_ChannelId() != 0) {
					checkChannelPay(mChannel.getChannelName(),channelId, mChannel.isPay(),mChannel.getImgoTV_ChannelId());
				} else {
					String playurl = channelInfo != null ? channelInfo.getPlayUrl() : "";
					playLive(playurl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Sends the channel name, URL-encoded by Utils.getEncoder, to the pay check service and passes
	 * the parsed Result to toPage. The method returns an empty string at once, before the response
	 * arrives, so a caller cannot read the outcome from its return value.
	 */
	public String checkChannelPay(final String channelName,final int channelId,final boolean isPay,final int payChannelId) {
		MgqRestClient.get("http://m.videoapp.example/json/phone/GetLive_SD_CheckIsPay.aspx?ChannelName=" + Utils.getEncoder(channelName),
				null,new MgqDataHandler(this,false,false){
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						try {
							// A null response shows a short retry toast; a body that fails to
							// parse is caught and printed, and no message is shown.
							if (response == null) {
								Toast.makeText(LiveDetailActivity.this.getApplicationContext(), "未获取到数据请重试", Toast.LENGTH_SHORT).show();
							} else {
								Result resp = JSON.parseObject(response,Result.class);
								if(resp != null)
									toPage(resp,channelId,channelName,isPay,payChannelId);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				},this);
		canDonext=false;
		return "";
	}
	
	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for
	 * Sunday through 6 for Saturday; on a Wednesday it returns 3.
	 */
	public int getWeekDay() {
		Date date = new Date();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
		return weekday;
	}

	/**
	 * Values 1 to 6 select the week1 to week6 tabs. Sunday's 0, or any other value, falls to
	 * default and selects week7, which is pitemList index 6.
	 */
	public void initTodayPrams(int week) {// 初始化星期
		switch (week) {
			case 1:
				live_zhou1();
				break;
			case 2:
				live_zhou2();
				break;
			case 3:
				live_zhou3();
				break;
			case 4:
				live_zhou4();
				break;
			case 5:
				live_zhou5();
				break;
			case 6:
				live_zhou6();
				break;
			default:
				live_zhou7();
				break;
		}
	}

	/**
	 * Sends a tapped day view, by its id, to the matching tab method. Any exception, such as
	 * pitemList not yet being loaded, is caught and printed, and an unknown id does nothing.
	 */
	public void weekClickHandler(View view) {
		try {
			switch (view.getId()) {
				case R.id.week1:
					live_zhou1();
					break;
				case R.id.week2:
					live_zhou2();
					break;
				case R.id.week3:
					live_zhou3();
					break;
				case R.id.week4:
					live_zhou4();
					break;
				case R.id.week5:
					live_zhou5();
					break;
				case R.id.week6:
					live_zhou6();
					break;
				case R.id.week7:
					live_zhou7();
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Tab method n shows pitemList index n-1 in a new LiveDetailAdapter and points pList at that
	 * same list, so item clicks resolve against the rows shown. It then gives only tab n the
	 * selected background; here n is 1.
	 */
	private void live_zhou1() {
		LiveDetailAdapter xiangxiAdapter = new LiveDetailAdapter(this,(List) pitemList.get(0));
		pList = (List) pitemList.get(0);
		listView.setAdapter(xiangxiAdapter);
		tv1.setBackgroundResource(R.drawable.week_select_bg);
		tv2.setBackgroundResource(R.drawable.week_normal_bg);
		tv3.setBackgroundResource(R.drawable.week_normal_bg);
		tv4.setBackgroundResource(R.drawable.week_normal_bg);
		tv5.setBackgroundResource(R.drawable.week_normal_bg);
		tv6.setBackgroundResource(R.drawable.week_normal_bg);
		tv7.setBackgroundResource(R.drawable.week_normal_bg);
	}

	private void live_zhou2() {
		LiveDetailAdapter xiangxiAdapter = new LiveDetailAdapter(this, (List) pitemList.get(1));
		pList = (List) pitemList.get(1);
		listView.setAdapter(xiangxiAdapter);
		tv1.setBackgroundResource(R.drawable.week_normal_bg);
		tv2.setBackgroundResource(R.drawable.week_select_bg);
		tv3.setBackgroundResource(R.drawable.week_normal_bg);
		tv4.setBackgroundResource(R.drawable.week_normal_bg);
		tv5.setBackgroundResource(R.drawable.week_normal_bg);
		tv6.setBackgroundResource(R.drawable.week_normal_bg);
		tv7.setBackgroundResource(R.drawable.week_normal_bg);
	}

	private void live_zhou3() {
		LiveDetailAdapter xiangxiAdapter = new LiveDetailAdapter(this, (List) pitemList.get(2));
		pList = (List) pitemList.get(2);
		listView.setAdapter(xiangxiAdapter);
		tv1.setBackgroundResource(R.drawable.week_normal_bg);
		tv2.setBackgroundResource(R.drawable.week_normal_bg);
		tv3.setBackgroundResource(R.drawable.week_select_bg);
		tv4.setBackgroundResource(R.drawable.week_normal_bg);
		tv5.setBackgroundResource(R.drawable.week_normal_bg);
		tv6.setBackgroundResource(R.drawable.week_normal_bg);
		tv7.setBackgroundResource(R.drawable.week_normal_bg);
	}

	private void live_zhou4() {
		LiveDetailAdapter xiangxiAdapter = new LiveDetailAdapter(this, (List) pitemList.get(3));
		pList = (List) pitemList.get(3);
		listView.setAdapter(xiangxiAdapter);
		tv1.setBackgroundResource(R.drawable.week_normal_bg);
		tv2.setBackgroundResource(R.drawable.week_normal_bg);
		tv3.setBackgroundResource(R.drawable.week_normal_bg);
		tv4.setBackgroundResource(R.drawable.week_select_bg);
		tv5.setBackgroundResource(R.drawable.week_normal_bg);
		tv6.setBackgroundResource(R.drawable.week_normal_bg);
		tv7.setBackgroundResource(R.drawable.week_normal_bg);
	}

	private void live_zhou5() {
		LiveDetailAdapter xiangxiAdapter = new LiveDetailAdapter(this, (List) pitemList.get(4));
		pList = (List) pitemList.get(4);
		listView.setAdapter(xiangxiAdapter);
		tv1.setBackgroundResource(R.drawable.week_normal_bg);
		tv2.setBackgroundResource(R.drawable.week_normal_bg);
		tv3.setBackgroundResource(R.drawable.week_normal_bg);
		tv4.setBackgroundResource(R.drawable.week_normal_bg);
		tv5.setBackgroundResource(R.drawable.week_select_bg);
		tv6.setBackgroundResource(R.drawable.week_normal_bg);
		tv7.setBackgroundResource(R.drawable.week_normal_bg);
	}

	private void live_zhou6() {
		LiveDetailAdapter xiangxiAdapter = new LiveDetailAdapter(this, (List) pitemList.get(5));
		pList = (List) pitemList.get(5);
		listView.setAdapter(xiangxiAdapter);
		tv1.setBackgroundResource(R.drawable.week_normal_bg);
		tv2.setBackgroundResource(R.drawable.week_normal_bg);
		tv3.setBackgroundResource(R.drawable.week_normal_bg);
		tv4.setBackgroundResource(R.drawable.week_normal_bg);
		tv5.setBackgroundResource(R.drawable.week_normal_bg);
		tv6.setBackgroundResource(R.drawable.week_select_bg);
		tv7.setBackgroundResource(R.drawable.week_normal_bg);
	}

	private void live_zhou7() {
		LiveDetailAdapter xiangxiAdapter = new LiveDetailAdapter(this, (List) pitemList.get(6));
		pList = (List) pitemList.get(6);
		// This tab looks up the list view by id again before setting the adapter; the id is the
		// same one bound in onCreate.
		listView = (ListView) findViewById(R.id.live_detail_lv1);
		listView.setAdapter(xiangxiAdapter);
		tv1.setBackgroundResource(R.drawable.week_normal_bg);
		tv2.setBackgroundResource(R.drawable.week_normal_bg);
		tv3.setBackgroundResource(R.drawable.week_normal_bg);
		tv4.setBackgroundResource(R.drawable.week_normal_bg);
		tv5.setBackgroundResource(R.drawable.week_normal_bg);
		tv6.setBackgroundResource(R.drawable.week_normal_bg);
		tv7.setBackgroundResource(R.drawable.week_select_bg);
	}
	
	/**
	 * Starts LivePlayerActivity with videoId under the "channelId" extra and a no-slide animation
	 * for both enter and exit. When videoId is null or blank it only shows a short toast.
	 */
	public void playLive(String channelId) {
			if(videoId==null||videoId.trim().equals("")){
				Toast.makeText(LiveDetailActivity.this, "对不起，频道暂时不可用", Toast.LENGTH_SHORT).show();
			}else{
		 			Intent intent = new Intent(LiveDetailActivity.this,LivePlayerActivity.class);
		 			intent.putExtra("channelId", videoId);
		 			startActivity(intent);
		 			overridePendingTransition(R.anim.i_no_slide,R.anim.i_no_slide);
		 		}
	}

	/**
	 * Acts on the Result's err_code. 0 plays, -1 and 3 only toast the server message, 1 toasts and
	 * opens LoginPage, and 2 toasts and opens OrderChannelPage with payChannelId under "id". Code
	 * 4 opens WebActivity on the returned page, and any other code does nothing.
	 */
	private void toPage(Result resp,int channelId,String channelName,boolean isPay,int payChannelId) {
		if (resp != null) {
			int code = resp.getErr_code();
			String mesg = resp.getErr_msg();
			if (code == 0) {
				TLog.e(TAG, "------------play pay");
				playLive("");
			} else if (code == -1) {
				Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
			} else if (code == 1) {
				Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(LiveDetailActivity.this, LoginPage.class);
				startActivity(intent);
			} else if (code == 2) {
				Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.setClass(LiveDetailActivity.this, OrderChannelPage.class);
				intent.putExtra("id", payChannelId);
				startActivity(intent);
			} else if (code == 3) {
				Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
			} else if (code == 4) {
				Intent intent = new Intent();
				intent.setClass(LiveDetailActivity.this, WebActivity.class);
				// Code 4 needs resp.getData() present, since its wap_url goes into the "url" extra
				// before the toast is shown.
				intent.putExtra("url", resp.getData().getWap_url());
				startActivity(intent);
				Toast.makeText(getApplicationContext(), mesg, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
