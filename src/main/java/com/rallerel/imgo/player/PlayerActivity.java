/*
 * Plays a video URL from the launching intent through the platform MediaPlayer on a SurfaceView,
 * with a control panel for play and pause, scaling and seeking. onCreate reads the extras, writes
 * a history record, stores the start time and registers a screen-off receiver, but playback only
 * begins once the surface callback reaches surfaceCreated and calls playVideo. The prepared
 * listener sizes the surface, starts playback and posts a runnable that refreshes the seek bar,
 * the time text and the panel's auto-hide counter every second. The surface callback, player
 * listeners, click handlers and that runnable all read and write isPrepared, isPlay and
 * controlPanlShowTime on the main thread. onDestroy unregisters the receiver and sends the
 * collected statistics.
 */
package com.rallerel.imgo.player;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.rallerel.imgo.activity.BaseActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.dao.HistoryDao;
import com.rallerel.imgo.sys.AppSystem;
import com.rallerel.imgo.util.StatisticsUtil;
import com.rallerel.imgo.util.TLog;
import com.rallerel.imgo.vo.Video;

import galmevel.mobile.Dmplayer;

import imgo.mobile.Mgplayer;
import imgo.mobile.PlayerUrl.Resolution;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayerActivity extends BaseActivity{

	
	private static final String TAG = "imgo:PlayerActivity";
	private static final boolean DEBUG = false;
    /**
     * Mutable copy of DEBUG that mLog checks, so its messages are dropped while this stays false.
     */
    private static boolean debug = DEBUG;
    
    /**
     * Play state the play/pause icon follows; playVideo sets it true before preparation finishes,
     * and pause on vod and completion set it false.
     */
    private boolean isPlay;
    /**
     * True from onPrepared until the player is released; the screen-off receiver checks it before
     * calling isPlaying.
     */
    private boolean isPrepared;
    /**
     * False while the surface keeps the video's aspect ratio, true while it is stretched to
     * MATCH_PARENT.
     */
    private boolean isScreen = false;
    /**
     * Milliseconds; for live streams updatesb keeps duration at 0 and adds 1000 to currentPosition
     * on each tick instead of asking the player.
     */
    private int duration = 0;
    private int currentPosition = 0;
    private String originalUrl;
    
    private int videoHeight;
    private int videoWidth;
    private String videoUrl;
    private String videoType;
    private String pictureUrl;
    private String cont;
    
    private ImageView ivPlayerBg;
    private LinearLayout llLoading;
    private SurfaceView surfaceView;
    private RelativeLayout rlControlPanel;
    /**
     * controlPanlShowTime counts updatesb ticks since the last interaction, and the panel is
     * hidden once it passes 6, on the seventh tick.
     */
    private boolean controlPanlIsHide;
    private int controlPanlShowTime;
    /**
     * Built in showLoading and started by showControlPanel, so showLoading has to run before the
     * panel is first shown.
     */
    private Animation showTranslateAnimation = null;

    /**
     * Screen size in pixels from getWindowMetrix in onCreate; the sizing code in onPrepared relies
     * on it being set first.
     */
    private int deviceWidth;
    private int deviceHeight;
    
    /**
     * Replaces the live URL in surfaceCreated when the SDK level is below 11.
     */
    private static final String SD_LOCALURL = "rtsp://localhost:8554/test.sdp";
    
    private MediaPlayer mediaPlayer;
    /**
     * Passed to seekTo after start for vod only; it keeps its initial value of 0 here.
     */
    private int videoLastPos = 0;
    
    private HistoryDao hdao;
    /**
     * Released and cleared by stop when it is not null.
     */
    private Mgplayer mSelfPlayer = null;
    private Dmplayer streamer = null;
    
    
	/**
	 * Created with the activity on the main thread, so updatesb runs there and may touch views
	 * directly.
	 */
	private Handler handler = new Handler();
	private Video mVideo = new Video();
	
	private static void mLog(String msg) {
        if (debug) {
            AppSystem.log(TAG, msg);
        }
    }
	
	
	/**
	 * Pauses a prepared and playing video when the screen turns off and updates the icon;
	 * SCREEN_ON is in the filter but no branch handles it.
	 */
	private final BroadcastReceiver mLockInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				TLog.d(TAG, "screen is off...");
				if (mediaPlayer != null && isPrepared && mediaPlayer.isPlaying()) {
					pause();
					changePlayButton();
				}
			}
		}
	};
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        progressDialog.dismiss();
        
        // requestWindowFeature must be called before setContentView, or the platform throws.
        initWindowFeature();
        
        setContentView(R.layout.hanplayer);
        
        // Has to run before getIntentExtral, which uses the hdao created here to add the history
        // record.
        initControl();
        
        getIntentExtral();
        
        showLoading();
        
        // Fills deviceWidth and deviceHeight before any surface callback can reach onPrepared.
        getWindowMetrix();
        
        registerLockScreenBroadcast();
        
        //统计播放开始时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StatisticsUtil.setPlayStartTime(formatter.format(new Date(System.currentTimeMillis())));
    }
	
	
	private void initWindowFeature(){
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// Fullscreen with no title bar, and the screen stays on while this activity is visible.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    }
    
    /**
     * 初始化播放器控件
     */
    private void initControl(){
    	mLog("initControl");
    	
    	hdao = new HistoryDao(this);
    	
    	surfaceView = (SurfaceView)findViewById(R.id.surfaceView1 );
    	// Any touch shows a hidden panel and restarts its hide countdown; returning false leaves
    	// the event unconsumed.
    	surfaceView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(controlPanlIsHide){
					showControlPanel();
				}
				controlPanlShowTime = 0;
				return false;
			}
		});
    	
    	rlControlPanel = (RelativeLayout)findViewById(R.id.rl_control_panel);
    	ImageView ivPlay = (ImageView)findViewById(R.id.iv_play_pause);
    	ivPlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles by the isPlay flag rather than asking the player, then redraws the icon
				// from the new flag.
				if(isPlay){
					pause();	
				}else{
					play();
				}
				changePlayButton();
			}
		});
    	
    	final ImageView ivChangeScreen = (ImageView)findViewById(R.id.iv_change_screen);
    	ivChangeScreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches between the aspect-preserving size from setFitScreenSurfaceSize and a
				// full stretch, swapping the icon to match.
				if(isScreen){
					setFitScreenSurfaceSize();
					isScreen = false;
					ivChangeScreen.setImageResource(R.drawable.fullscreen);
				}else{
					setSurfaceSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					isScreen = true;
					ivChangeScreen.setImageResource(R.drawable.fullscreen_s);
				}
				controlPanlShowTime = 0;
			}
		});
    	
    	SeekBar sbSeekBar = (SeekBar)findViewById(R.id.sb_seekBar);
    	sbSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
    		// Last user-chosen position in ms; the seek is issued once in onStopTrackingTouch
    		// rather than on every move while dragging.
    		int progress;
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				mediaPlayer.seekTo(progress);
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser){
					// Converts the bar position into milliseconds for seekTo. For example,
					// progress 250 of max 1000 on a 400,000 ms video gives 100,000. The
					// product is taken in long so that it cannot overflow on long videos.
					this.progress = (int)((long)mediaPlayer.getDuration()*progress/seekBar.getMax());
				}
			}
		});
    	
    	
    	ivPlayerBg = (ImageView)findViewById(R.id.iv_player_bg);
    	llLoading = (LinearLayout)findViewById(R.id.llLoading);
    	
    	// Push buffers are what MediaPlayer output needs on old Android versions; newer versions
    	// set this type themselves and ignore it.
    	surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    	surfaceView.getHolder().addCallback(callback); //给SurfaceView添加CallBack监听
    }
    
    /**
     * 取得意图中的附加信息
     */
    private void getIntentExtral(){
    	// Extra keys: originalUrl is stored in history, media_url is what gets played, and mode
    	// picks live or vod handling.
    	originalUrl = getIntent().getStringExtra("originalUrl");
    	videoUrl = getIntent().getStringExtra("media_url");
    	videoType = getIntent().getStringExtra("mode");
    	pictureUrl = getIntent().getStringExtra("picurl");
    	cont = getIntent().getStringExtra("cont");
    	
    	TLog.d("imgo:PlayerActivity", "playurl=" + videoUrl);
    	
    	//统计播放的视频URL
    	StatisticsUtil.setPlayUrl(videoUrl);
    	
    	mVideo.setPic(pictureUrl);
    	mVideo.setVname(cont);
		mVideo.setVtype(videoType);
		mVideo.setPlayUrl(originalUrl);
		
		TLog.i(TAG, "pictureUrl:"+pictureUrl+"originalUrl: "+originalUrl+" cont："+cont);
		// A history record is written only when cont is non-null and non-empty; otherwise the case
		// is just logged.
		if(cont!=null&&!cont.equals("")){
		  hdao.addHistoryRec(mVideo);
    	}else{
    		TLog.i(TAG,"广告问题====");
    	}	
    }

    /**
     * 取得设备的宽高
     */
    private void getWindowMetrix(){
    	
    	DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		deviceWidth = metric.widthPixels; // 屏幕宽度（像素）
		deviceHeight = metric.heightPixels; // 屏幕高度（像素）
    }
    
    /**
     * 注册屏幕状态监听广播
     */
    private void registerLockScreenBroadcast(){
    	IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(mLockInfoReceiver, filter);
    }
    
    
    
    @Override
    protected void onStart() {
    	mLog("onStart");
    	super.onStart();
    }
    
    @Override
    protected void onDestroy() {
    	mLog("onDestroy");
    	// Must balance the registerReceiver call from onCreate, or the activity leaks the
    	// receiver.
    	unregisterReceiver(mLockInfoReceiver);
    	
    	//统计播放结束的时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StatisticsUtil.setPlayEndTime(formatter.format(new Date(System.currentTimeMillis())));
        
        //统计上传
        String jsonstring = StatisticsUtil.genVodStatisticsJson(this);
        StatisticsUtil.sendStatisticsInfo(this, jsonstring);
    	
    	super.onDestroy();
    }
    
    @Override
    public void onResume() {
    	mLog("onResume");
    	super.onResume();
    }
    
    @Override
    public void onPause() {
    	mLog("onPause");
        super.onPause();
    }
    @Override
    protected void onStop() {
    	mLog("onStop");
        super.onStop();
    }
    
    
    
    
    private Callback callback = new Callback() {
    	
    	/**
    	 * SurfaceView视图发生改变时候被调用，如界面尺寸发生改变
    	 * 状态：在surfaceCreated方法被调用后才会执行
    	*/
    	@Override
    	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    		mLog("surfaceChanged");
    	}
    	
    	/**
    	 * SurfaceView视图被创建后触发，通常用于初始化
    	*/
    	@Override
    	public void surfaceCreated(SurfaceHolder holder) {
    		mLog("surfaceCreated");
    		TLog.i("playerdev","live   url:"+videoUrl );
    		//直播流视频
    		if(videoType.equals("live")){
    			// Build.VERSION.SDK is a string, so it is parsed before the comparison with API
    			// level 11.
    			if(Integer.valueOf(android.os.Build.VERSION.SDK)<11){
    				videoUrl=SD_LOCALURL;
        		}	
				playVideo(videoUrl);
    		}else if(videoType.equals("vodok") || videoType.equals("vod")){
    			playVideo(videoUrl);
    		}
    		
    	}
    	
    	/**
    	 * SurfaceView视图被销毁后被调用
    	*/
    	@Override
    	public void surfaceDestroyed(SurfaceHolder holder) {
			// Stops and releases the player and stops the ticks; isPrepared is cleared so the
			// screen-off receiver skips the player.
			mLog("surfaceDestroyed");
    		try {
    			if(mediaPlayer!=null){
    				if(mediaPlayer.isPlaying())
						mediaPlayer.stop();
    				mediaPlayer.release();
    				isPrepared = false;
    				handler.removeCallbacks(updatesb);
    			}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    };
    
    
    
    /**
     * Called on the main thread after prepareAsync finishes, so it may resize views and start the
     * ticks.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		/**
		 * 缓存结束后触发此方法
		 */
		@Override
		public void onPrepared(MediaPlayer mp) {
			mLog("onPrepared");
			isPrepared = true;
			try {
				videoWidth = mp.getVideoWidth();
		        videoHeight = mp.getVideoHeight();
		        setFitScreenSurfaceSize();
		        // Non-zero dimensions mean the fit size computed just above is valid, so playback
		        // starts at that size.
		        if( videoWidth != 0 && videoHeight != 0 ){//获取到视频尺寸
		        	closeLoading();
			        mLog("==========ac.getVtype()"+videoType);
			        mp.start();
			          
			        // Resume seeking applies to "vod" only, not "vodok" or live.
			        if(videoType.equals("vod")){
			        	mp.seekTo(videoLastPos);
			        }		
			        duration = mp.getDuration();
			        currentPosition = mp.getCurrentPosition();
				    // Starts the once-per-second updatesb loop that drives the bar, time text and
				    // auto-hide.
				    handler.post(updatesb);
				    afterVideoStart();
		        }else{//未获取到视频尺寸，按屏幕尺寸播放
		        	mLog("here");
		        		closeLoading();
		        		DisplayMetrics metric = new DisplayMetrics();
		      			getWindowManager().getDefaultDisplay().getMetrics(metric);
		      			videoWidth = metric.widthPixels; // 屏幕宽度（像素）
		      			videoHeight = metric.heightPixels; // 屏幕高度（像素）
		      			
		    			setSurfaceSize(deviceWidth, deviceHeight);
		        		mp.setDisplay(surfaceView.getHolder());
				      	mp.start();
				      	mp.setScreenOnWhilePlaying(true);
				      	duration = mp.getDuration();
				        currentPosition = mp.getCurrentPosition();
					    handler.post(updatesb);
					    afterVideoStart();
		        }
			} catch (Exception e) {
				e.printStackTrace();
				mLog("Exception : "+e.getMessage());
			}
		}
	};
	
	/**
	 * 当缓存大小发生改变时触发此方法
	 */
	private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
		
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
			// The player reports buffering as a percentage, which is set on the bar as secondary
			// progress unchanged.
			SeekBar sbSeekBar = (SeekBar)rlControlPanel.findViewById(R.id.sb_seekBar);
			sbSeekBar.setSecondaryProgress(bufferingProgress);
		}
	};
	
	/**
	 * 结束播放后触发此方法
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Flips the flag so the icon shows play again; the ticks keep running.
			isPlay = false;
			changePlayButton();
		}
	};
	
	
    
    
    /**
     * Reschedules itself every 1000 ms until removeCallbacks is called, including ticks when
     * mediaPlayer is null.
     */
    private Runnable updatesb = new Runnable(){
 	   @Override
 	   public void run() {
 		   int d=0,c=0;
 		   if(mediaPlayer!=null){
 			   // Live streams have no duration, so the bar stays at 0 and the time grows by one
 			   // second per tick.
 			   if(!videoType.equals("live")){
 				  d=mediaPlayer.getDuration();
 			      c=mediaPlayer.getCurrentPosition();
 			   }else{
 				   d=0;
 				   c=currentPosition+1000;
 			   }
 			   
 			  currentPosition = c;
 			  duration = d;
 			   
 			   SeekBar sbSeekBar = (SeekBar)rlControlPanel.findViewById(R.id.sb_seekBar);

 			   if(d>0){
 				   	// For example, max 1000, position 30,000 ms and duration 120,000 ms give 250;
 				   	// the long product avoids int overflow.
 				   	long pos = (long)sbSeekBar.getMax() * c / d;
 				   	sbSeekBar.setProgress( (int)pos );
 			   }else{
 				   	sbSeekBar.setProgress(0);
 			   }
 			   
 			   refreshPlayTime();
 			   
 			   //控制显示时间
 			   if(!controlPanlIsHide){
 				   controlPanlShowTime++;
 				   if(controlPanlShowTime>6){
 					   closeControlPanel();
 				   }
 			   }
 		   }
 		   
 		   handler.postDelayed(updatesb, 1000);
 	   }
 	};

    
    private void playVideo(String url){
    	mLog("playVideo url="+url);
  	  	try {
  	  		// The previous player is released only when prepared and playing; otherwise the field
  	  		// is simply overwritten.
  	  		if(mediaPlayer!=null&&isPrepared){
  	  			if(mediaPlayer.isPlaying()){
  	  				mediaPlayer.stop();
  	  				mediaPlayer.release();
  	  				isPrepared = false;
  	  			}
  	  		}
	  		mediaPlayer = new MediaPlayer();
	  		mediaPlayer.setDataSource(url);
	  	  	mediaPlayer.setDisplay(surfaceView.getHolder());
	  	  	mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	  	  	
	  	  mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
	  	  mediaPlayer.setOnPreparedListener(preparedListener);
	  	  mediaPlayer.setOnCompletionListener(completionListener);
	  	  // Returns at once; preparedListener runs later, and seeking or pausing before that
	  	  // reaches an unprepared player.
	  	  mediaPlayer.prepareAsync();//准备播放
	  	  isPlay = true;
		} catch (IOException e) {
			mLog("Exception : "+e.getMessage());
			e.printStackTrace();
			String statisticsdata = StatisticsUtil.genErrorStatisticsJson(this, "播放失败", StatisticsUtil.ID_ERROR_ADDRESS);
	    	StatisticsUtil.sendStatisticsInfo(this, statisticsdata);
	    	
			showFailedDialog(" ",getString(R.string.server_busy_retry));
		}
  	  
    }
    
    /**
     * Assumes mediaPlayer is non-null and prepared.
     */
    private void play(){
    	mediaPlayer.start();
    	isPlay = true;
    }
    
    private void pause(){
    	try {
    		// Only vod pauses; for live and other modes the player keeps playing and isPlay is
    		// unchanged.
    		if(videoType.equals("vod")){
      		    mediaPlayer.pause();
      		    isPlay = false;
      	    }else if(videoType.equals("live")){
      		
      	    }else{
      		
      	    }
		} catch (Exception e) {
			// Any failure while pausing releases the player and clears isPrepared.
			e.printStackTrace();
			if(mediaPlayer!= null){
				mediaPlayer.release();
				isPrepared = false;
			}
		}
    }
    
    /**
     * Pauses, stops and releases the player, nulls the field, stops the ticks and releases
     * mSelfPlayer if set.
     */
    private void stop(){
    	if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying())
				mediaPlayer.pause();
			mediaPlayer.stop();
        	mediaPlayer.release();
        	isPrepared = false;
        	mediaPlayer = null;
        	handler.removeCallbacks(updatesb);
        	if(mSelfPlayer != null){
        		mSelfPlayer.release();
        		mSelfPlayer = null;
        	}
        }
    }
    
    
    /**
	 * 设置SurfaceView大小
	 * @param width
	 * @param height
	 */
    private void setSurfaceSize(int width, int height) {
        FrameLayout.LayoutParams surfaceparams = new FrameLayout.LayoutParams(width, height);
        // Centers the surface in its FrameLayout so the bars left by aspect fitting are split
        // evenly.
        surfaceparams.gravity = Gravity.CENTER;
        surfaceView.setLayoutParams(surfaceparams);
    }
    
    /**
     * 设置适合屏幕大小的SurfaceView的尺寸
     */
    private void setFitScreenSurfaceSize(){
    	mLog("===height:"+videoWidth+"=="+videoHeight+"=="+deviceWidth+"=="+deviceHeight+"==");
    	double wLv = (double)deviceWidth / (double)videoWidth;
    	double hLv = (double)deviceHeight / (double)videoHeight;
    	// Picks the side whose device-to-video ratio is smaller and scales the other side to
    	// keep the aspect ratio. For example, a 1280x720 screen and 640x480 video give ratios 2.0
    	// and 1.5, so the height is kept and the width becomes 960.
    	if(wLv -hLv>0){
    		//按高计算宽
    		int width = (int) ((double)(videoWidth)/(double)(videoHeight)*deviceHeight);
    		setSurfaceSize(width, deviceHeight);
    	}else{
    		// For example, a 1280x720 screen and 1280x544 video give ratios 1.0 and about 1.32, so
    		// the width is kept and the height becomes 544.
    		int height = (int)(((double)videoHeight)/((double)videoWidth)*deviceWidth);
    		setSurfaceSize(deviceWidth, height);
    	}
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// DPAD_CENTER toggles the panel; the key still goes to super, so BACK and others keep
		// their default handling.
		if(keyCode ==KeyEvent.KEYCODE_DPAD_CENTER){
			if(controlPanlIsHide){
				showControlPanel();
			}else{
				closeControlPanel();
			}
		}
    	
		return super.onKeyDown(keyCode, event);
	}
    
    
    private void showFailedDialog(String title,String msg){
    	Builder dialog = new AlertDialog.Builder(this);
    	dialog.setTitle(title);
    	dialog.setIcon(R.drawable.logo); 
    	dialog.setMessage(msg); 
    	// The only button dismisses the dialog and finishes the activity.
    	dialog.setPositiveButton(getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        		dialog.dismiss();
        		finish();
        	}
    	}); 
    	dialog.show(); 
    }
    
    
    /**
     * 取得机器的类型
     * @return
     */
    private Resolution getDeviceType(){
    	int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		mLog("screen size:"+screenWidth+",height:"+screenHeight);
		// Pad when the screen exceeds 640x480 in either orientation: 1024x600 is a pad, while
		// 800x480 fails both tests and is a phone.
		if((screenWidth>640 && screenHeight>480) || (screenWidth>480 && screenHeight>640)){
			return Resolution.pad;
		}
		return Resolution.phone;
    }
    
    /**
     * 模块1：显示加载图
     */
    private void showLoading(){
    	ivPlayerBg.setVisibility(View.VISIBLE);
    	llLoading.setVisibility(View.VISIBLE);
    	// Slides the panel up from one panel height below its place to its normal position when
    	// started in showControlPanel.
    	showTranslateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
    }
   
    /**
     * 模块1：关闭加载图
     */
    private void closeLoading(){
    	// Hides both loading views; onPrepared calls this in either branch before playback starts.
    	ivPlayerBg.setVisibility(View.GONE);
    	llLoading.setVisibility(View.GONE);
    }
    
    /**
     * 模块2：显示控制面板
     */
    private void showControlPanel(){
    	// Shows the panel with the slide animation and restarts the hide countdown.
    	rlControlPanel.startAnimation(showTranslateAnimation);
    	rlControlPanel.setVisibility(View.VISIBLE);
    	controlPanlIsHide = false;
    	controlPanlShowTime = 0;
    }
    
    /**
     * 模块2：关闭控制面板
     */
    private void closeControlPanel(){
    	// Only hides the view and sets the flag; the next touch or DPAD_CENTER shows it again.
    	rlControlPanel.setVisibility(View.GONE);
    	controlPanlIsHide = true;
    }
    
    /**
     * 模块2：改变设置播放图标
     */
    private void changePlayButton(){
    	ImageView ivPlay = (ImageView)rlControlPanel.findViewById(R.id.iv_play_pause);
    	if(isPlay){
			ivPlay.setImageResource(R.drawable.pause);
		}else{
			ivPlay.setImageResource(R.drawable.play);
		}
    	// Restarts the countdown so the panel stays up after a play or pause change.
    	controlPanlShowTime = 0;
    }
    
    /**
     * 模块2：视频开始播放之后执行
     */
    private void afterVideoStart(){
    	// Runs once per prepare: sets the play state, shows the panel and writes the total time
    	// once, since duration is not rewritten here later.
    	isPlay = true;
        changePlayButton();
        showControlPanel();
        TextView tvDuration = (TextView)rlControlPanel.findViewById(R.id.tv_duration);
        tvDuration.setText("/" + PlayUtil.calcTimeStr(duration));
    }
    
    /**
     * 模块2：刷新播放时间
     */
    private void refreshPlayTime(){
    	TextView tvPlayTime = (TextView)rlControlPanel.findViewById(R.id.tv_play_time);
	    // Writes the position that updatesb stored this tick, formatted by PlayUtil.calcTimeStr.
	    tvPlayTime.setText(PlayUtil.calcTimeStr(currentPosition));
    }
    
}
