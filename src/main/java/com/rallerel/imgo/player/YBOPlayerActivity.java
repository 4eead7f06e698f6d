/*
 * Plays a video from intent extras in a full-screen player, then loads the series it belongs to
 * and lets the user move between its segments. The flow is as follows: onCreate reads the extras
 * and records history, then starts the player. getData fetches the series list and only then
 * creates the inner control panel. fillListContainer matches the current clip by its cid to set
 * currentPosition, which drives the previous and next buttons, the highlighted list row and
 * auto-advance on completion. getDataAndPlay resolves one list entry to a stream URL and restarts
 * the player with it. The activity also handles the share popup (weibo or WeChat), interstitial
 * ads on pause, and play statistics sent on destroy.
 */
package com.rallerel.imgo.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.alibaba.fastjson.JSON;
import com.rallerel.common.controller.BaseClickListener;
import com.rallerel.common.controller.CompletionListener;
import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.common.controller.ControlPanelMarker;
import com.rallerel.common.controller.PanelMarker;
import com.rallerel.common.controller.PlayerControlPanel;
import com.rallerel.common.utils.AnimationUtil;
import com.rallerel.common.utils.CommonUtil;
import com.rallerel.common.widget.ScrollerRelativeLayout;
import com.rallerel.common.widget.YBOPlayer;
import com.rallerel.imgo.activity.BaseActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.ShareWeiboActivity;
import com.rallerel.imgo.dao.HistoryDao;
import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.MgqDataHandler;
import com.rallerel.imgo.util.MgqRestClient;
import com.rallerel.imgo.util.StatisticsUtil;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.PlayData;
import com.rallerel.imgo.vo.PlayListData;
import com.rallerel.imgo.vo.Video;
import com.manguo.statistic.www.DataStatisticsSDK;
import com.cyvenor.share.core.ShareMessage;
import com.cyvenor.share.core.weixin.WeixinShareHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fields on the activity are shared with the inner control panel, so playData, currentPosition,
 * cont and the URLs are read and written from both.
 */
public class YBOPlayerActivity extends BaseActivity {

	private YBOPlayer player;
	
	private PlayerControlPanelImpl controlPanel;
	
	public static final String TAG="YBOPlayerActivity";
	
	private HistoryDao hdao;
	
	/**
	 * Reused for every clip; setData overwrites its fields before each history record.
	 */
	private Video mVideo=new Video();
	
	/**
	 * Page URL of the current clip; getString parses tid and cid out of it, and WeChat shares use
	 * it as the link.
	 */
	private String originalUrl;
	private String videoUrl;
	private String pictureUrl;
	/**
	 * Display title of the clip; history is only recorded when it is non-empty.
	 */
	private String cont;
	private String videoType;
	
	/**
	 * Set when the player reports prepared; onDestroy subtracts it from endtime to get the watched
	 * milliseconds.
	 */
	private long starttime;
	private long endtime;
	/**
	 * Series type id parsed from originalUrl; 0 means no series list is requested.
	 */
	private int tid;
	/**
	 * Clip id parsed from originalUrl, compared with each list entry's cid to find
	 * currentPosition.
	 */
	private int cid;
	
	/** 当前播放列表 **/
	private PlayListData playData;
	
	/** 当前列表在集合中的位置 **/
	public int currentPosition=-1;
	
	/** 广告相关 **/
	private AdsMogoInterstitial adsmogoInsert;
	
	private RelativeLayout rlLoading;
	
	/** 是否可以显示广告 **/
	private boolean canShowAd;

	/**
	 * WeChat API handle, used only to read the installed app's supported API level before sharing.
	 */
	private IWXAPI api;

	/**
	 * Chosen on the share click and passed as the timeline flag to sendLink.
	 */
	private boolean isShareFriend;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressDialog.dismiss();
		
		setContentView(R.layout.activity_player);
		// hdao is created on the next step because getIntentExtra calls setData, which writes
		// history through it; keep that order.
		api = WXAPIFactory.createWXAPI(this, ApkUtil.getMetaData("weixin.apk.key"));
		
		hdao=new HistoryDao(this);	
		
		//获取传递过来的参数
		getIntentExtra();
		
		player = (YBOPlayer) this.findViewById(R.id.yboPlayer);

		rlLoading=(RelativeLayout) findViewById(R.id.rlLoading);
		
		CommonUtil.setSaveBreakPoint(true);
		// Starts the clip passed in the intent; later clips reuse this call from getDataAndPlay.
		player.initPlayer(cont,videoUrl);
		player.setOnPreparedListener(new PreparedListener() {

			@Override
			public void onPrepared(MediaPlayerControl mp) {
				// Hides the loading overlay that getDataAndPlay shows, and re-arms the previous
				// and next buttons so one segment switch is allowed per prepared clip.
				rlLoading.setVisibility(View.GONE);
				if (controlPanel != null) {
					controlPanel.enablePreNextIcon();
				}
				SimpleDateFormat f = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				StatisticsUtil.setPlayStartTime(f.format(new Date(System
						.currentTimeMillis())));
				// Taken at each prepare, so the duration committed in onDestroy covers only the
				// last prepared clip.
				starttime = System.currentTimeMillis();
			}

		});

		player.setOnCompletionListener(new CompletionListener() {

			@Override
			public void onCompletion(MediaPlayerControl mp) {
				// Auto-advance: with 3 items and currentPosition 2 the activity finishes; with
				// currentPosition 0 item 1 is fetched; with -1 (no match yet) item 0 is fetched.
				if (playData != null && playData.itemList.size() != 0) {
					// 播放的是最后一个分段
					if (currentPosition + 1 == playData.itemList.size()) {
						finish();
					} else {
						// 播放下一个分段
						getDataAndPlay(playData.itemList
								.get(currentPosition + 1));
					}
				}
			}
		});

		player.setOnErrorListener(new ErrorListener() {

			@Override
			public boolean onError(MediaPlayerControl mp, int what, int extra) {
				
				// Reports a playback failure to statistics. Returning false leaves handling of the
				// error to the player.
				StatisticsUtil
						.sendStatisticsInfo(
								YBOPlayerActivity.this,
								StatisticsUtil
										.genErrorStatisticsJson(
												YBOPlayerActivity.this,
												"播放失败",
												StatisticsUtil.ID_ERROR_ADDRESS));
				
				return false;
			}
		});
		
		// 添加手势组件
		YBOPlayer.GestureViews gestureViews = new YBOPlayer.GestureViews();
		// The gesture overlay views for brightness, volume and screen lock are gathered into one
		// holder and handed to the player.
		View gestureView = View.inflate(this, R.layout.gesture_layout, null);
		gestureViews.gestureView = gestureView;
		gestureViews.rlOperationBrightness = (RelativeLayout) gestureView.findViewById(R.id.rlOperationBrightness);
		gestureViews.ivBrightnessProgress = (ImageView) gestureView.findViewById(R.id.ivBrightnessProgress);
		gestureViews.ivBrightnessFull = (ImageView) gestureView.findViewById(R.id.ivBrightnessFull);
		gestureViews.rlOperationVolume = (RelativeLayout) gestureView.findViewById(R.id.rlOperationVolume);
		gestureViews.ivVolumeProgress = (ImageView) gestureView.findViewById(R.id.ivVolumeProgress);
		gestureViews.ivVolumeFull = (ImageView) gestureView.findViewById(R.id.ivVolumeFull);
		gestureViews.ivLockScreen = (ImageView) gestureView.findViewById(R.id.ivLockScreen);
		player.enableGesture(true, gestureViews);
		
		// The control panel does not exist until this request succeeds, so code reaching
		// controlPanel before then sees null.
		getData();
		
		// 初始化广告
		if(Constants.adSwitchData.insertInVideoAd){
			// The interstitial is prepared only when the remote ad switch allows it; showAd does
			// nothing otherwise because adsmogoInsert stays null.
			initMogoAd();
		}
	}
	
	/**
	 * 从网络加载当前播放的视频列表
	 */
	private void getData(){
		// When tid is 0, either because originalUrl had none or parsing failed, no list is fetched
		// and no control panel is created.
		if(tid!=0){
			String url="http://m.videosite.example/json/phone/GetClips.aspx?pagesize=700&typeid="+tid;
			MgqRestClient.get(url, null, new MgqDataHandler(this,false,false){
				@Override
				public void onSuccess(String response) {
					super.onSuccess(response);
					playData=JSON.parseObject(response, PlayListData.class);
					// The list is kept only when PageCount is at least 1; otherwise playData is
					// nulled and the panel runs without a series list.
					if(playData.PageCount > 1 || (playData.PageCount >= 1)){
						
					}else{
						playData = null;
					}
					
					// Created even when playData is null; fillListContainer then skips the list
					// and the previous and next handlers do nothing.
					controlPanel=new PlayerControlPanelImpl(YBOPlayerActivity.this);
					player.setControlPanel(controlPanel);
				}
			},this);
		}
	}

	/** 显示广告 **/
	private void showAd() {
		if (adsmogoInsert != null) {
			adsmogoInsert.showInterstitialAD();
		}
	}
	
	/**
	 * The listener callbacks only log; closing, failure and click results are left to the
	 * library's defaults given by the returned values.
	 */
	private void initMogoAd() {

		TLog.d(TAG, "ad initMogoAd");

		// Close button is hidden on the interstitial.
		adsmogoInsert = new AdsMogoInterstitial(this, Constants.ADSMOGOKEY, true);
		adsmogoInsert.setCloseButtonVisibility(View.GONE);
		adsmogoInsert.setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {
			
			@Override
			public int onInterstitialSucceed(String adInfo) {
				TLog.d(TAG, "ad onInterstitialSucceed");
				return 0;
			}
			
			
			@Override
			public void onInterstitialStartReady(String adInfo) {
				TLog.d(TAG, "ad onInterstitialStartReady");
			}
			
			
			@Override
			public void onInterstitialRealClickAd(String adInfo) {
				TLog.d(TAG, "ad onInterstitialRealClickAd");
			}
			
			
			@Override
			public void onInterstitialReadyed(String adInfo) {
				TLog.d(TAG, "ad onInterstitialReadyed");
			}
			
			
			@Override
			public View onInterstitialGetView() {
				TLog.d(TAG, "ad onInterstitialGetView");
				return null;
			}
			
			
			@Override
			public int onInterstitialFailed() {
				TLog.d(TAG, "ad onInterstitialFailed");
				return 0;
			}
			
			
			@Override
			public boolean onInterstitialCloseAd() {
				TLog.d(TAG, "ad onInterstitialCloseAd");
				return false;
			}
			
			
			@Override
			public void onInterstitialClickAd(String adInfo) {
				TLog.d(TAG, "ad onInterstitialClickAd");
			}
		});

	}
	
	/**
	 * Shares the video to WeChat as a link, with its picture as the thumbnail; to the moments feed
	 * when timeline is true.
	 */
	private void sendLink(Context context, String picUrl, String title, String desc, boolean timeline) {
		// Runs on the worker thread started in the WeChat share handler, which prepares a Looper
		// first. The link is always originalUrl, whatever clip fields the caller passes.
		WeixinShareHelper helper = new WeixinShareHelper(context);
		helper.setTimeline(timeline);
		ShareMessage message = new ShareMessage();
		message.setTitle(title);
		message.setDesc(desc);
		message.setUrl(originalUrl);
		message.setThumbUrl(picUrl);
		helper.shareLink(message);
	}

	/**
	 * 获取cid或者tid
	 * @param param
	 * @param url
	 * @return
	 */
	public int getString(String param,String url){
		// Skips the parameter name plus one character for the '=' and reads up to the next '&' or
		// the end. Example: "a?tid=12&cid=5" with "tid" gives 2+3+1=6, then "12&cid=5", cut at
		// index 2, gives 12. A non-numeric value throws NumberFormatException.
		int url_id = url.indexOf(param)+param.length()+1;
		String testBbgUrl = url.substring(url_id);
		int char_index = testBbgUrl.indexOf("&");
		int cid;
		if(char_index >= 0){
			cid = Integer.valueOf(testBbgUrl.substring(0,char_index));
		}else{
			cid = Integer.valueOf(testBbgUrl);
		}
		return cid;
	}
	
	/**
	 * 播放本集
	 */
	protected void getDataAndPlay(final PlayListData.PlayInfo playInfo) {

		// Precondition: controlPanel must already exist, since the success path calls it. Every
		// caller shown here (completion, the panel buttons and the list rows) runs after getData
		// has created it.
		TLog.e(TAG, "getDataAndPlay");
		// The entry's PlayUrl is a relative path appended to the same JSON base used for the
		// series list.
		MgqRestClient.get("http://m.videosite.example/json/phone/"	+ playInfo.PlayUrl, null,new MgqDataHandler(this, false, false) {
							
							@Override
							public void onSuccess(String response) {
								super.onSuccess(response);
								// This local PlayData is separate from the playData series field,
								// which stays unchanged.
								PlayData playData = JSON.parseObject(response,PlayData.class);
								// On a non-zero error code nothing changes: the old clip keeps
								// playing and the previous and next buttons stay disabled until
								// the next prepare.
								if (playData.getErr_code() == 0) {
									TLog.e("MgqDataHandler", "getvideourl success");
									// Updating originalUrl here means the next fillListContainer
									// parses the new cid and moves currentPosition to this entry.
									originalUrl = "http://m.videosite.example/json/phone/"+ playInfo.PlayUrl;
									videoUrl = playData.getPlay_url();
									pictureUrl = playInfo.Pic;
									// 动漫名称，本集信息
									if ((playInfo.FstlvlId == 18)|| (playInfo.FstlvlId == 19)
											|| (playInfo.FstlvlId == 73)) {
										cont = playInfo.SndlvlDesc + "第" + playInfo.Vname + "集";
									} else {
										cont = playInfo.Vname;
									}
									// Records the new clip in history and re-parses tid before the
									// player is restarted.
									setData();
									player.initPlayer(cont,videoUrl);
									controlPanel.setVideoName(cont);
									controlPanel.fillListContainer();
									// Shown until the new stream reports prepared, where it is
									// hidden again.
									rlLoading.setVisibility(View.VISIBLE);
								}
							}

						}, YBOPlayerActivity.this);
	}
	
	private void getIntentExtra(){
		originalUrl=getIntent().getStringExtra("originalUrl");
		videoUrl = getIntent().getStringExtra("media_url");
		videoType=getIntent().getStringExtra("mode");
		pictureUrl=getIntent().getStringExtra("picurl");
		cont=getIntent().getStringExtra("cont");
		TLog.e("YBOPlayerActivity","originalUrl:"+originalUrl+",videoUrl:"+videoUrl);
		// Parses tid and records history for the clip that opened the activity.
		setData();
	}
	
	private void setData() {
		// A failed parse is only logged, so tid keeps its previous value (0 on first run).
		try {
			tid=getString("tid", originalUrl);
			TLog.e(TAG, "tid:"+tid);		
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
		}
		
		StatisticsUtil.setPlayUrl(videoUrl);
		mVideo.setPic(pictureUrl);
		mVideo.setVname(cont);
		mVideo.setVtype(videoType);
		mVideo.setPlayUrl(originalUrl);
		// Guards against history rows without a title; null or empty cont skips the record.
		if (cont != null && !cont.equals("")) {
			hdao.addHistoryRec(mVideo);
		}
	}
	

	@Override
	public void onResume() {
		// Resumes playback on every return to the foreground, including the first resume after
		// onCreate.
		if (player != null && !player.isPlaying()) {
			player.play();
		}		
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		// Paused here so the stream does not keep playing while the activity is hidden.
		if (player != null && player.isPlaying()) {
			player.pause();
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		// End time and the per-clip statistics are sent before the player is released.
		SimpleDateFormat f = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		StatisticsUtil.setPlayEndTime(f.format(new Date(System
				.currentTimeMillis())));
		StatisticsUtil.sendStatisticsInfo(YBOPlayerActivity.this,
				StatisticsUtil.genVodStatisticsJson(YBOPlayerActivity.this));
		endtime = System.currentTimeMillis();
		// The duration is milliseconds cut to int. Example: prepared at 1,000 and destroyed at
		// 61,000 gives 60000.
		DataStatisticsSDK.getInstance().commitPlayInfo(
				0,
				mVideo.getFstlvlId(),
				mVideo.getVname(),
				"",
				new Long(endtime - starttime)
						.intValue());
		
		player.cleanUp();
	}
	
	@Override
	protected void onRestart() {
		// Called before super.onRestart, so the player is reset ahead of the onResume that
		// follows, which then calls play.
		player.restart();
		super.onRestart();
	}
	
	/**
	 * 播放器控制面板
	 */
	public class PlayerControlPanelImpl extends PlayerControlPanel{
		
		/** 顶部布局 **/
		private RelativeLayout rlTopLayout;
		
		/** 底部布局 **/
		private RelativeLayout rlBottomLayout;
		
		/** 左边布局 **/
		private LinearLayout llLeftLayout;
		
		/** 选择分集 **/
		private LinearLayout llSelectVideoSeries;
		
		/** 分享 **/
		private LinearLayout llShare;
		
		/** 进入的右边视图容器 **/
		private ScrollerRelativeLayout srlRightSideContainer;
		
		private RelativeLayout rlScrollerRightLayout;
		
		/** 视频名称 **/
		private TextView tvName;
		
		private SeekBar sbProgress;
		
		private TextView tvDuration;
		
		private TextView tvCurrentPosition;
		
		private ImageView ivPre;
		
		private ImageView ivPlayPause;
		
		private ImageView ivNext;
		
		private ImageView ivVolumeIcon;
		
		private SeekBar sbVolume;
		
		/** 返回按钮 **/
		private ImageView ivPlayerBack;
		
		private ImageView ivChangeScreen;
		
		private ImageView ivPlayLarge;

		private ListView lvVideosContainer;
		
		private GridView gvVideosContainer;
		/** list适配器 **/
		private BaseAdapter lvAdapter;
		
		/** grid适配器 **/
		private BaseAdapter gvAdapter;

		/** 是否显示右边视图 **/
		private boolean isShowing;
		
		/** 分享页面的容器 **/
		private RelativeLayout rlPopupWindowContainer;
		
		/** 微博分享 **/
		private LinearLayout llShareSina;
		
		/** 微信朋友圈分享 **/
		private LinearLayout llShareWechat;
		
		/** 分享取消 **/
		private TextView tvShareCancel;
		private PopupWindow sharePopwind;

		private boolean canClick;
		private boolean lastPlayState;

		/**
		 * Fields used by the handlers are filled in inflateControlPanel, which the base class is
		 * expected to call while constructing.
		 */
		public PlayerControlPanelImpl(Context context) {
			super(context);
		}

		@Override
		public View inflateControlPanel(Context context) {
			// Binds every control first, because processFunction's listeners and fillListContainer
			// reference these fields.
			View view =View.inflate(context, R.layout.video_player_controller, null);
			rlTopLayout=(RelativeLayout)view.findViewById(R.id.rlTopLayout);
			rlBottomLayout=(RelativeLayout)view.findViewById(R.id.rlBottomLayout);
			llLeftLayout=(LinearLayout)view.findViewById(R.id.llLeftLayout);
			llSelectVideoSeries=(LinearLayout)view.findViewById(R.id.llSelectVideoSeries);
			srlRightSideContainer=(ScrollerRelativeLayout)view.findViewById(R.id.srlRightSideContainer);
			rlScrollerRightLayout = (RelativeLayout)view.findViewById(R.id.rlScrollerRightLayout);
			llShare = (LinearLayout)view.findViewById(R.id.llShare);
			tvName = (TextView) view.findViewById(R.id.tvName);
			sbProgress = (SeekBar) view.findViewById(R.id.sbProgress);
			tvDuration = (TextView) view.findViewById(R.id.tvDuration);
			tvCurrentPosition = (TextView) view.findViewById(R.id.tvCurrentPosition);
			ivPre = (ImageView) view.findViewById(R.id.ivPre);
			ivPlayPause = (ImageView) view.findViewById(R.id.ivPlayPause);
			ivNext = (ImageView) view.findViewById(R.id.ivNext);
			ivVolumeIcon = (ImageView) view.findViewById(R.id.ivVolumeIcon);
			sbVolume = (SeekBar) view.findViewById(R.id.sbVolume);
			ivPlayerBack = (ImageView) view.findViewById(R.id.ivPlayerBack);
			ivChangeScreen = (ImageView) view.findViewById(R.id.ivChangeScreen);
			ivPlayLarge = (ImageView) view.findViewById(R.id.ivPlayLarge);
			lvVideosContainer = (ListView) view.findViewById(R.id.lvVideosContainer);
			gvVideosContainer = (GridView) view.findViewById(R.id.gvVideosContainer);
			processFunction();
			return view;
		}

		/**
		 * 处理各个功能的点击事件
		 */
		private void processFunction() {
			// 返回按钮点击事件
			ivPlayerBack.setOnClickListener(new BaseClickListener(PlayerControlPanelImpl.this) {

				@Override
				public void onClick(View v) {
					super.onClick(v);
					// Back only finishes the activity; statistics and cleanup happen in onDestroy.
					finish();
				}
			});
			
			// 大播放图标点击事件
			ivPlayLarge.setOnClickListener(new BaseClickListener(PlayerControlPanelImpl.this){
				@Override
				public void onClick(View v) {
					super.onClick(v);
					// Pausing from the large icon shows the interstitial every time, regardless of
					// canShowAd, then clears the flag so the small icon will not show a second
					// one.
					if(player.isPlaying()){
						player.pause();
						
						showAd();
						canShowAd = false;
						
						ivPlayLarge.setImageResource(R.drawable.player_play_large);
						ivPlayPause.setImageResource(R.drawable.player_play);
					}else{
						// Starting playback arms canShowAd so the next pause from the small icon
						// shows an ad.
						canShowAd = true;
						
						player.play();
						ivPlayPause.setImageResource(R.drawable.player_pause);
					}
					changeLargePlayIcon();
				}
			});
			
			// 上一集
			ivPre.setOnClickListener(new BaseClickListener(PlayerControlPanelImpl.this){
				@Override
				public void onClick(View v) {
					super.onClick(v);
					// canClick is true only between a prepare and the first previous or next
					// click, so rapid taps cannot queue several segment requests.
					boolean b = canClick;
					if(playData != null & b){
						// Previous fetches the entry before currentPosition. With no match yet
						// (-1) it falls back to item 0.
						if(currentPosition != -1){
								getDataAndPlay(playData.itemList.get(currentPosition-1));
								canClick = false;
						}else{
							getDataAndPlay(playData.itemList.get(0));
							canClick = false;
						}
					}
				}
			});
			
			// 下一集
			ivNext.setOnClickListener(new BaseClickListener(PlayerControlPanelImpl.this){
				@Override
				public void onClick(View v) {
					super.onClick(v);
					boolean b = canClick;
					if(playData != null & b){
						// Next fetches the entry after currentPosition, or item 0 when the current
						// clip was not found in the list.
						if(currentPosition != -1){
								getDataAndPlay(playData.itemList.get(currentPosition+1));
								canClick = false;
						}else{
							getDataAndPlay(playData.itemList.get(0));
							canClick = false;
						}
					}
				}
			});
			
			// 选择分集点击事件
			llSelectVideoSeries.setOnClickListener(new BaseClickListener(PlayerControlPanelImpl.this){
				@Override
				public void onClick(View v) {
					super.onClick(v);
					// Toggles the episode drawer by scrolling the container one pixel less than
					// the drawer width over 300 ms, in either direction.
					if(isShowing){
						isShowing = false;
						srlRightSideContainer.smoothScrollBy(
								-rlScrollerRightLayout.getLayoutParams().width+1, 0, 300);
					}else{
						isShowing = true;
						srlRightSideContainer.smoothScrollBy(
								rlScrollerRightLayout.getLayoutParams().width-1, 0, 300);
					}
				}
			});
			
			
			initSharePopWindow();
			
			// 分享点击事件
			
			llShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Opens only when not already showing. The play state is stored so
					// dismissShareWindow can resume only what it paused.
					if(sharePopwind != null && !sharePopwind.isShowing()){
						sharePopwind .showAtLocation(PlayerControlPanelImpl.this, Gravity.CENTER, 0, 0);
						if(player.isPlaying()){
							lastPlayState = true;
							player.pause();
						}else{
							lastPlayState = false;
						}
						// Called with a large argument while the popup is open; dismissShareWindow
						// calls the no-argument form when it closes.
						controlPanel.sendShowMessage(10000000);
					}
				}
			});
			
			
			// Builds the episode list now if the series already loaded; getDataAndPlay calls it
			// again after each switch.
			fillListContainer();
		}
		
		/**
		 * Called from the activity's onPrepared; the previous and next handlers clear the flag
		 * again after one use.
		 */
		public void enablePreNextIcon() {
			canClick = true;
		}

		/** 初始化分享弹出框 **/
		private void initSharePopWindow(){
			View pop_view = View.inflate(YBOPlayerActivity.this, R.layout.player_share_popupwindow, null);
			rlPopupWindowContainer = (RelativeLayout) pop_view.findViewById(R.id.rlPopupWindowContainer);
			llShareSina = (LinearLayout) pop_view.findViewById(R.id.llShareSina);
			llShareWechat = (LinearLayout) pop_view.findViewById(R.id.llShareWechat);
			tvShareCancel = (TextView) pop_view.findViewById(R.id.tvShareCancel);
			// The container itself ignores clicks; only the share rows and cancel react.
			rlPopupWindowContainer.setClickable(false);
			
			/** 分享到取消 **/
			tvShareCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismissShareWindow();
				}
			});
			
			/** 新浪 分享 **/
			llShareSina.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the current title and picture to the weibo share screen. The window
					// is dismissed right after starting it, which may resume playback.
					Intent it = new Intent(YBOPlayerActivity.this,
							ShareWeiboActivity.class);
					it.putExtra("vname", cont);
					it.putExtra("vpic", pictureUrl);
					startActivityForResult(it, 0);
					dismissShareWindow();
				}
			});
			
			/** 微信朋友圈 分享 **/
			llShareWechat.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					isShareFriend = false;
					// When the installed WeChat reports an API level at or above this value, the
					// link goes to the moments feed; otherwise it is sent as a normal chat share.
					if (api.getWXAppSupportAPI() >= 553779201) { // 微信版本支持朋友圈时分享到朋友圈
                           isShareFriend = true;
					}
	
					new Thread() {

						@Override
						public void run() {
							super.run();
							// The worker thread gets its own Looper before sharing, and
							// Looper.loop then keeps it processing messages after sendLink
							// returns.
							Looper.prepare();
							sendLink(
									YBOPlayerActivity.this,
									pictureUrl,
									cont+ " 更多资讯请下载星河视频客户端",
									"",
									isShareFriend);
							Looper.loop();
						};
					}.start();
					dismissShareWindow();
				}
			});
			
			// The popup is built once; later calls only reapply content and touch settings.
			if(sharePopwind == null){
				sharePopwind = new PopupWindow(pop_view,
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			}
			
			sharePopwind.setContentView(pop_view);
			// A transparent background drawable is set together with focusable, so the popup
			// covers the player without a visible frame.
			ColorDrawable color = new ColorDrawable(
					Color.parseColor("#00000000"));
			sharePopwind .setBackgroundDrawable(color);
			sharePopwind .setContentView(pop_view);
			sharePopwind .setFocusable(true);
			sharePopwind .setOutsideTouchable(false);
			sharePopwind.setTouchable(true);		
			
		}
		
		/** 消失弹出框 **/
		public void dismissShareWindow(){
			sharePopwind.dismiss();
			// Playback resumes only when the share click paused it, so a paused video stays
			// paused.
			if(lastPlayState){
				player.play();
			}
			controlPanel.sendShowMessage();
		}
		
		/**
		 * 填充gv或者lv
		 */
		public void fillListContainer() {

			if (playData != null) {
				TLog.e("YBOPlayerActivity", "fillListContainer");

				// The layout is chosen from the first entry's type: 18, 19 and 73 use the grid and
				// anything else uses the list.
				int type = playData.itemList.get(0).FstlvlId;
				
				// Parsed from the current clip's URL and compared with each entry's PlayUrl; an
				// entry whose URL has no numeric cid throws here.
				cid = getString("cid",originalUrl);
				
				for (int i = 0; i < playData.itemList.size(); i++) {

					int videosCid = getString("cid",playData.itemList.get(i).PlayUrl);
					// currentPosition keeps its old value when no entry matches. When several
					// match, the last one wins.
					if (cid == videosCid) {
						currentPosition = i;
						TLog.e(TAG, "currentPosition:"+currentPosition);
						// 判断最后一集或第一集
						if(playData.itemList.size() == 1){
							ivPre.setImageResource(R.drawable.player_pre_gray);
							ivNext.setImageResource(R.drawable.player_next_gray);
							ivPre.setClickable(false);
							ivNext.setClickable(false);
						}else if (i == 0) {
							ivPre.setImageResource(R.drawable.player_pre_gray);
							ivNext.setImageResource(R.drawable.selector_player_next);
							ivPre.setClickable(false);
							ivNext.setClickable(true);
						}else if(i == playData.itemList.size()-1){
							ivPre.setImageResource(R.drawable.selector_player_pre);
							ivNext.setImageResource(R.drawable.player_next_gray);
							ivPre.setClickable(true);
							ivNext.setClickable(false);
						}else{
							 ivPre.setImageResource(R.drawable.selector_player_pre);
							 ivNext.setImageResource(R.drawable.selector_player_next);
							 ivPre.setClickable(true);
							 ivNext.setClickable(true);
						}
					}
				}
				
				if (playData.itemList.size() > 0) {
					if( type == 18 || type == 19 || type == 73){
						gvVideosContainer.setVisibility(View.VISIBLE);
						// Adapters are created once and later refreshed, so changes to
						// currentPosition only re-colour rows after notifyDataSetChanged.
						if(gvAdapter == null){
							gvAdapter = new BaseAdapter() {

								private TextView tvVideoName;

								@Override
								public View getView(int position,View convertView, ViewGroup parent) {
									// Each grid cell is inflated fresh, without reusing
									// convertView; the row at currentPosition is coloured
									// differently.
									View view = View.inflate(
											YBOPlayerActivity.this,
											R.layout.player_gridview_item, null);
									tvVideoName = (TextView) view.findViewById(R.id.tvVideoName);
									tvVideoName.setText(playData.itemList.get(position).Vname);
									if(position == currentPosition){
										tvVideoName.setTextColor(Color.parseColor("#F99D00"));
									}else{
										tvVideoName.setTextColor(Color.parseColor("#D5DBDB"));
									}
									return view;
								}

								@Override
								public long getItemId(int position) {
									return position;
								}

								@Override
								public Object getItem(int position) {
									return playData.itemList.get(position);
								}

								@Override
								public int getCount() {
									return playData.itemList.size();
								}

							};
							
							gvVideosContainer.setAdapter(gvAdapter);
						}else{
							gvAdapter.notifyDataSetChanged();
						}
						
						// Listeners are set again on each refill, replacing the previous ones.
						gvVideosContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								getDataAndPlay(playData.itemList.get(position));
							}

						});
						
						gvVideosContainer.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								
								// Any touch down on the list refreshes the panel's show timer
								// through sendShowMessage. Returning false lets the grid still
								// scroll and handle the item click.
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									if (controlPanel != null) {
										controlPanel.sendShowMessage();
									}
								}
								return false;
							}
						});
				
					}else{
						lvVideosContainer.setVisibility(View.VISIBLE);
						if(lvAdapter == null){
							lvAdapter = new BaseAdapter() {
								class ViewHolder{
									TextView tvVideoName;
								}
								
								@Override
								public View getView(int position, View convertView,
										ViewGroup parent) {
									ViewHolder holder;
									// Rows are recycled through convertView, with the text view
									// cached in a ViewHolder tag.
									if(convertView == null){
										holder = new ViewHolder();
										convertView = View.inflate(YBOPlayerActivity.this, R.layout.player_listview_item, null);
										holder.tvVideoName = (TextView) convertView.findViewById(R.id.tvVideoName);
										convertView.setTag(holder);
									}else{
										holder = (ViewHolder) convertView.getTag();
									}
									
									holder.tvVideoName.setText(playData.itemList.get(position).Vname);
									TLog.e(TAG, "currentPosition in listView:"+currentPosition);
									// Reads currentPosition at bind time, so the highlight follows
									// the value set by the last fillListContainer.
									if(position == currentPosition){
										holder.tvVideoName.setTextColor(Color.parseColor("#F99D00"));
									}else{
										holder.tvVideoName.setTextColor(Color.parseColor("#D5DBDB"));
									}
									return convertView;
								}

								@Override
								public long getItemId(int position) {
									return position;
								}

								@Override
								public Object getItem(int position) {
									return playData.itemList.get(position);
								}

								@Override
								public int getCount() {
									return playData.itemList.size();
								}

							};
							lvVideosContainer.setAdapter(lvAdapter);
						}else{
							lvAdapter.notifyDataSetChanged();
						}
						
						lvVideosContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
								getDataAndPlay(playData.itemList.get(position));
							}
						});
						
						lvVideosContainer.setOnTouchListener(new View.OnTouchListener() {
							
							@Override
							public boolean onTouch(View v, MotionEvent event) {
								
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									if (controlPanel != null) {
										controlPanel.sendShowMessage();
									}
								}
								// Returns false so the list's own scrolling and item clicks still
								// run after the panel timer refresh.
								return false;
							}
						});

					}
					
				}
			}
		}

		/**
		 * The bind methods hand the panel's views to the base class, which drives progress,
		 * volume, time labels and the play and stretch icons.
		 */
		@Override
		public SeekBar bindSeekBar() {
			return sbProgress;
		}

		@Override
		public TextView bindVideoNameTextView() {
			return tvName;
		}

		@Override
		public SeekBar bindVolumeSeekBar() {
			return sbVolume;
		}

		@Override
		public TextView bindDurationTextView() {
			return tvDuration;
		}

		@Override
		public TextView bindCurrentPositionTextView() {
			return tvCurrentPosition;
		}

		@Override
		public ImageView bindPlayPauseImageView() {
			return ivPlayPause;
		}

		@Override
		public View bindStretchScreenView() {
			return ivChangeScreen;
		}

		@Override
		public void onPlayPauseIconClicked(boolean isPlaying) {
			// true switches to the pause icon and arms the ad. false shows one ad if armed, then
			// disarms, so repeated pauses without a play in between show no further ads.
			if(isPlaying){
				canShowAd = true;
				ivPlayPause.setImageResource(R.drawable.player_pause);
			}else{
				if(canShowAd){
					showAd();
				}
				canShowAd = false;
				ivPlayPause.setImageResource(R.drawable.player_play);
				ivPlayLarge.setImageResource(R.drawable.player_play_large);
			}
			changeLargePlayIcon();
		}
		
		/** 控制大播放按钮的显示于隐藏 **/
		public void changeLargePlayIcon(){
			// The large icon is visible only while playback is stopped; it is re-checked after
			// each play or pause and when the panel shows.
			if(player.isPlaying()){
				ivPlayLarge.setVisibility(View.GONE);
			}else{
				ivPlayLarge.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onStretchScreenIconClicked(boolean isStretchScreen) {
			if(isStretchScreen){
				ivChangeScreen.setBackgroundResource(R.drawable.selector_player_reduce_screen);
			}else{
				ivChangeScreen.setBackgroundResource(R.drawable.selector_player_enlarge_screen);
			}
		}

		@Override
		public void showControlPanel(boolean useAnimation, final ControlPanelMarker l) {
			// Each bar slides in from off-screen by its own layout height or width. Only the top
			// animation's end notifies the listener and updates the large play icon.
			if(useAnimation){
				//顶部布局向下移动动画
				AnimationSet animSetTop = new AnimationSet(true);
				animSetTop.setInterpolator(AnimationUtil.DECELERATE_INTERPOLATOR);
				animSetTop.addAnimation(
						AnimationUtil.getTranslateAnimation(0, 0, -rlTopLayout.getLayoutParams().height, 0, new AnimationUtil.BaseAnimCallBack() {
					
					@Override
					public void animationEnd() {
						super.animationEnd();
						l.onShowed();
						changeLargePlayIcon();
						rlTopLayout.setVisibility(View.VISIBLE);
					}
				}));
				rlTopLayout.startAnimation(animSetTop);
				
				
				//底部布局向上移动
				AnimationSet animSetBottom = new AnimationSet(true);
				animSetBottom.setInterpolator(AnimationUtil.DECELERATE_INTERPOLATOR);
				animSetBottom.addAnimation(
						AnimationUtil.getTranslateAnimation(0, 0, rlBottomLayout.getLayoutParams().height, 0, new AnimationUtil.BaseAnimCallBack() {
					
					@Override
					public void animationEnd() {
						super.animationEnd();
						rlBottomLayout.setVisibility(View.VISIBLE);
					}
				}));
				rlBottomLayout.startAnimation(animSetBottom);
				
				//左边布局向右移动
				AnimationSet animSetLeft = new AnimationSet(true);
				animSetLeft.setInterpolator(AnimationUtil.DECELERATE_INTERPOLATOR);
				animSetLeft.addAnimation(AnimationUtil.getTranslateAnimation(-llLeftLayout.getLayoutParams().width, 0, 0, 0, new AnimationUtil.BaseAnimCallBack() {
					@Override
					public void animationEnd() {
						super.animationEnd();
						llLeftLayout.setVisibility(View.VISIBLE);
					}
				}));
				llLeftLayout.startAnimation(animSetLeft);
				
			}else{
				// Without animation the listener is told first, then every bar becomes visible at
				// once.
				l.onShowed();//无动画直接改变视图
				changeLargePlayIcon();//大的播放按钮
				rlTopLayout.setVisibility(View.VISIBLE);
				rlBottomLayout.setVisibility(View.VISIBLE);
				llLeftLayout.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void hideControlPanel(boolean useAnimation, final PanelMarker l) {
			// Mirrors the show animations. The top animation's end reports onHided and hides the
			// large play icon.
			if(useAnimation){
				//顶部布局向上移动
				AnimationSet animSetTop = new AnimationSet(true);
				animSetTop.setInterpolator(AnimationUtil.DECELERATE_INTERPOLATOR);
				animSetTop.addAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, -rlTopLayout.getLayoutParams().height, new AnimationUtil.BaseAnimCallBack() {
					
					@Override
					public void animationEnd() {
						super.animationEnd();
						l.onHided();
						ivPlayLarge.setVisibility(View.GONE);
						rlTopLayout.setVisibility(View.GONE);
					}
				}));
				rlTopLayout.startAnimation(animSetTop);
				
				//底部布局向下移动
				AnimationSet animSetBottom = new AnimationSet(true);
				animSetBottom.setInterpolator(AnimationUtil.DECELERATE_INTERPOLATOR);
				animSetBottom.addAnimation(
						AnimationUtil.getTranslateAnimation(0, 0, 0, rlBottomLayout.getLayoutParams().height, new AnimationUtil.BaseAnimCallBack() {
					
					@Override
					public void animationEnd() {
						super.animationEnd();
						rlBottomLayout.setVisibility(View.GONE);
					}
				}));
				rlBottomLayout.startAnimation(animSetBottom);
				
				//左边布局向左移动
				AnimationSet animSetLeft = new AnimationSet(true);
				animSetLeft.setInterpolator(AnimationUtil.DECELERATE_INTERPOLATOR);
				animSetLeft.addAnimation(AnimationUtil.getTranslateAnimation(0, -llLeftLayout.getLayoutParams().width, 0, 0, new AnimationUtil.BaseAnimCallBack() {
					@Override
					public void animationEnd() {
						super.animationEnd();
						llLeftLayout.setVisibility(View.GONE);
					}
				}));
				llLeftLayout.startAnimation(animSetLeft);
				
			}else{
				ivPlayLarge.setVisibility(View.GONE);
				rlTopLayout.setVisibility(View.GONE);
				rlBottomLayout.setVisibility(View.GONE);
				llLeftLayout.setVisibility(View.GONE);				
				l.onHided();//无动画直接改变视图状态
			}
			
			//隐藏控制面板时，让右边列表回到收缩状态
			if(isShowing){
				isShowing = false;
				srlRightSideContainer.smoothScrollBy(-rlScrollerRightLayout.getLayoutParams().width, 0, 300);
			}
		}
		
	}
}
