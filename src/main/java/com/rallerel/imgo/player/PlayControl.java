/*
 * Plays a video URL taken from the launching intent's media_url extra through a MediaPlayer drawn
 * on a SurfaceView, with a tap-revealed control panel holding play/pause, a fit/full size toggle,
 * a seek bar and time labels. onStart runs LiveInitAsyncTask, which flags the URL as live or not
 * and hands it to PlayVideo on the UI thread. PlayVideo builds the player and prepares it
 * asynchronously. onPrepared starts playback, and afterVideoStart, reached once both the prepared
 * and the size callbacks have arrived, hides the loading view and starts the once-per-second
 * updatesb ticker. play_status, curPosition and the readiness flags are shared by these callbacks
 * and cleared by resetPlayPars, while onPause and onDestroy release the player and stop the
 * ticker.
 */
package com.rallerel.imgo.player;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.TLog;

import galmevel.mobile.Dmplayer;

public class PlayControl extends Activity implements  MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback {
	/**
	 * Values of play_status: PREPARE until onPrepared, PLAY and PAUSE toggled by PlayOrPause,
	 * COMPLETED from onCompletion, and ERROR from a failed PlayVideo or from the error listener.
	 */
	public static final int PLAY_STATUS_ERROR = -1;
	public static final int PLAY_STATUS_PREPARE = 0;
	public static final int PLAY_STATUS_PLAY = 1;
	public static final int PLAY_STATUS_PAUSE = 2;
	public static final int PLAY_STATUS_COMPLETED = 3;

	private int play_status = PLAY_STATUS_PREPARE;

	private static final String TAG = "PlayControl"; 
	
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	private int mDuration = 0;
	private boolean isExit = false;

	private MediaPlayer mPlayer;
	private int historyPos = 0;

	private Dmplayer streamer = null;
	private boolean  isLive = true;
	private long livestarttime =0;
	private String vurl ="";
	private Animation showTranslateAnimation=null;
	private SurfaceView mSurface;
	private SurfaceHolder holder;
	private static String LOCALURL = "rtsp://localhost:8554/test.sdp";
	/**
	 * True while the surface fills its parent; the screen button toggles it and picks its icon
	 * from it.
	 */
	private boolean isScreen=false;
	private SeekBar playSeekBar;
	private int duration = 0;
	/**
	 * Play position in milliseconds kept by the ticker itself, one second per tick while playing,
	 * rather than read back from the player; seeks and restarts overwrite it.
	 */
	private int curPosition=0;
	private ImageView btnPlay;
	private ImageView btnScreen;
	private ImageView playerbg;
	private ProgressBar loadProgress;
	private TextView tv_playtime;
	private TextView tv_duration;
	
	Handler handler = new Handler();

	String model;
	int sdk;
	
	// Ticks once per second: advances the play time, refreshes the seek bar and auto-hides the control panel
	private final Runnable updatesb =new Runnable() {    
	    public void run()    {    	        	
	    	// The seek bar is drawn from the position before this tick's increment, while
	    	// refreshPlayTime shows it after, so the bar lags the label by one second.
	    	int position=PlayControl.this.curPosition;
	    	int duration=mDuration;
	    	if(mPlayer!=null  ){
		    	if( play_status==PlayControl.PLAY_STATUS_PLAY){  
					PlayControl.this.curPosition+=1000;  
		    	}
				  
				if(duration>0){  
			    	// Maps milliseconds to bar units: with max 100, position 30000 and duration
			    	// 120000 the bar is set to 25. Duration is 0 before onPrepared, hence the zero
			    	// branch that avoids dividing by it.
			    	long pos = playSeekBar.getMax() * position / duration;  
			    	playSeekBar.setProgress((int) pos);  
				}else{  
				    playSeekBar.setProgress(0);  
				}  
				refreshPlayTime();
				
				// The panel hides on the seventh tick after controlPanlShowTime was last reset,
				// which touching the surface or pressing a panel button does.
				if(!controlPanlIsHide ){
					controlPanlShowTime++;
					if(controlPanlShowTime>6)
						closeControlPanel();
				}
			}
	    	  // Reposts itself even when mPlayer is null, so the loop runs until
	    	  // cancelSeekbarRefresh removes it.
	    	  handler.postDelayed(updatesb, 1000);    	  
	    }  
	};

	 public void cancelSeekbarRefresh(){
		 handler.removeCallbacks(updatesb);
	    }
    public void refreshPlayTime(){
    	tv_playtime.setText(calcTimeStr(PlayControl.this.curPosition )+"");
    }
     /**
     * Formats a time in milliseconds as mm:ss.
     */
    private String calcTimeStr(int  coun_times) {
    	// Example: 125000 ms gives temp 125, so 2 minutes and 5 seconds, shown as 02:05. Minutes
    	// are not folded into hours, so 3725000 ms gives 62:05.
    	long temp =coun_times/1000;
    	String  strmin="";
    	String  strsec="";
    	int  imin=0;
    	int  isec=0;
    	int  isec_coun=60;
    	imin=(int)temp/isec_coun;
    	isec = (int)temp % isec_coun;
    	
    		strmin =  imin <10 ?("0"+imin):imin+"";
    		strsec =  isec <10 ?("0"+isec):isec+"";
    		
    	    return strmin+":"+strsec;
   }

    boolean loadCanClose=false;
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.liveplayer);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().addFlags(

				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// model and sdk are read once here for the loading-close check in startVideoPlayback.
		model = Build.MODEL;
		// Build.VERSION.SDK is a string, so it is parsed to an int for the sdk <= 15 comparison.
		sdk = Integer.valueOf(Build.VERSION.SDK);
		
		initVideoView();
	}
	
	public int deviceWidth;
	public int deviceHeight;
	 
	public boolean controlPanlIsHide;
	public int controlPanlShowTime;
	
	public void initVideoView() {  
	    DisplayMetrics metric = new DisplayMetrics();   
	    getWindowManager().getDefaultDisplay().getMetrics(metric);   
	    // Screen size in pixels at creation, used by setFitScreenSurfaceSize to fit the video.
	    deviceWidth = metric.widthPixels;  // 屏幕宽度（像素）   
	    deviceHeight = metric.heightPixels;  // 屏幕高度（像素）	    
	    controlPanlIsHide = true;
	    
	    // A touch reveals the panel if hidden and restarts its idle count; returning false leaves
	    // the event unconsumed.
	    videoVwTouchListener = new View.OnTouchListener() {  
	        @Override  
	        public boolean onTouch(View v, MotionEvent event) {  
	        	TLog.i(TAG, "=======in videoVwTouchListener========"+controlPanlIsHide);
	        	if(controlPanlIsHide)
	        		showControlPanel();
	        	controlPanlShowTime=0;
	            return false;  
	        }  
	    };  

        mSurface = (SurfaceView)findViewById(R.id.surfaceView1);
        mSurface.setOnTouchListener(videoVwTouchListener);
        holder = mSurface.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        

        controlPanel =(RelativeLayout)findViewById(R.id.control_panel);
        btnPlay=(ImageView)findViewById(R.id.btn_play_pause);
        btnPlay.setOnClickListener(playClickListener);
        btnScreen=(ImageView)findViewById(R.id.btn_screen);
        btnScreen.setOnClickListener(screenClickListener);

        playSeekBar = (SeekBar)findViewById(R.id.play_seekBar);
		playSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent() );
		
		playerbg = (ImageView)findViewById(R.id.playerbg);
		loadProgress = (ProgressBar)findViewById(R.id.progress);
		tv_playtime = (TextView)findViewById(R.id.tv_playtime);
		tv_duration = (TextView)findViewById(R.id.tv_duration);
		
		// The URL is read once here; playVideo reuses it on every onStart.
		vurl = getIntent().getStringExtra("media_url");
		TLog.i(TAG, "==live url:"+vurl); 
		
		// showLoading must run before any showControlPanel call because it builds the animation
		// that method starts.
		showLoading();
   }        
			
	@Override
	protected void onStart() {
		TLog.i(TAG, "=======onStart=======");
		super.onStart();
		// Playback is built from scratch on every start, since onPause releases the player and
		// clears its state.
		playVideo();
	}
	
	@Override
	protected void onPause() {
		TLog.i(TAG, "=======onPause=======");
		super.onPause();
		// Release first, then clear the flags, then stop the ticker; releaseStreamer nulls
		// mPlayer, so the later call from onDestroy does nothing for the player.
		releaseStreamer();
		resetPlayPars();
		cancelSeekbarRefresh();
		TLog.i(TAG, "====end===onPause=======");
	}
	
	protected void onDestroy() {
		TLog.i(TAG, "=======onDestroy=======");
		super.onDestroy();
		releaseStreamer();
		resetPlayPars();
		cancelSeekbarRefresh();
		TLog.i(TAG, "====end===onDestroy=======");
	}
	
	
	RelativeLayout controlPanel ;
	public  void showLoading(){
		TLog.i(TAG, "===============in  showLoading======");
		playerbg.setVisibility(View.VISIBLE); 
		loadProgress.setVisibility(View.VISIBLE);
		
		// Slides from one own height below to the laid-out position; showControlPanel plays it
		// when the panel appears.
		showTranslateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, //xFromType
                0,//xFromValue
                Animation.RELATIVE_TO_SELF, //xToType
                0,//xToValue
                Animation.RELATIVE_TO_SELF, //yFromType
                1.0f, //yFromValue
                Animation.RELATIVE_TO_SELF,//yToType
                0//yToValue
                ); 
	}
	public  void closeLoading(){
		TLog.i(TAG, "===============in  closeLoading======");
		playerbg.setVisibility(View.GONE); 
		loadProgress.setVisibility(View.GONE);
	}
	
	public void showControlPanel(){
		controlPanel.startAnimation(showTranslateAnimation);
		controlPanel.setVisibility(View.VISIBLE);
		controlPanlIsHide = false;
		controlPanlShowTime =0;
	}
	public void closeControlPanel(){
		// Hides without animation; controlPanlShowTime is reset by showControlPanel, not here.
		controlPanel.setVisibility(View.GONE);
		controlPanlIsHide = true;
	}
	
	public void  playVideo( ){
        // A new task per call, as an AsyncTask instance can execute only once.
        LiveInitAsyncTask task = new LiveInitAsyncTask();
		task.execute(vurl);		
	}
	
	public class LiveInitAsyncTask extends AsyncTask{
		
		@Override
		protected Object doInBackground(Object... params) {			
			String url = (String)params[0];
			String realUrl = ""; 
			// Only a .m3u8 found after the first character marks the stream live. streamer is only
			// ever set to null in this class, so the URL passes through unchanged in both
			// branches.
			if(url.indexOf(".m3u8")>0){				
				if(streamer == null)
					realUrl = url;
				isLive = true;
			}else{
				realUrl = url;
				isLive = false;
			}
			return realUrl;
		}
		
		/**
		 * Runs on the UI thread, where the player and the views are used.
		 */
		protected void onPostExecute(Object result) {
			TLog.i(TAG, "==========in  onPostExecute===");
			 String rtspUrl = (String)result;
			 PlayVideo(rtspUrl);
		 }
	}
	
	 public void PlayVideo(String rtspUrl ) {
		 TLog.i(TAG, "==========in  PlayVideo==="); 
		try { 
			// Clears flags and counters from any earlier run so the prepared and size callbacks
			// start from a fresh state.
			resetPlayPars();
			
			 mPlayer = new MediaPlayer();
	          //设置为wake类型
	        mPlayer.setScreenOnWhilePlaying(true);
	        
	        // setDataSource and prepareAsync can throw. The exception is logged and shown, and mPlayer
	        // stays assigned with no prepare pending.
	        mPlayer.setDataSource(rtspUrl);
			// The holder is attached before prepareAsync so the video has a surface; the surface
			// callbacks below do no work of their own.
			mPlayer.setDisplay(holder);

		     mPlayer.setOnBufferingUpdateListener(this);
		     mPlayer.setOnCompletionListener(this);
	        mPlayer.setOnPreparedListener(this);
	        mPlayer.setOnVideoSizeChangedListener(this);
	        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);   
	        this.setMediaPlayerOnErrorListener();
			// Returns at once; onPrepared and onVideoSizeChanged then arrive in either order.
			mPlayer.prepareAsync();		
			TLog.i(TAG, "==========end  PlayVideo===");
		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
			play_status = PLAY_STATUS_ERROR;
			closeLoading();
			Toast.makeText(this, R.string.video_open_failed, Toast.LENGTH_SHORT).show();
		}
	}

	 /**
	  * Resets the per-playback fields to their start values; it touches neither mPlayer, the
	  * ticker nor isScreen.
	  */
	 public void resetPlayPars(){
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoReadyToBePlayed =false;
		mIsVideoSizeKnown = false;
		play_status =PLAY_STATUS_PREPARE;
		mDuration = 0;
		isExit =false;
		livestarttime = 0;
		curPosition = 0;
		mVideoStarted = false;
		
	 }
	
	private void startVideoPlayback(int seekpos) {		
		TLog.i(TAG, "==========in  startVideoPlayback==="); 
		// If onPrepared arrives before any size is known, width and height are still 0 here.
		holder.setFixedSize(mVideoWidth, mVideoHeight); 
		 
		mDuration = mPlayer.getDuration();
		play_status = PLAY_STATUS_PLAY;
		
		TLog.i(TAG, "======MODEL=="+Build.MODEL +"="+ Build.VERSION.SDK); 
		 // The loading view is hidden here only when the model differs from the checked string and
		 // the SDK is 15 or lower; otherwise afterVideoStart hides it once the size is known.
		 if(!model.equals("Galaxy Nexus")   ){
			 if(sdk<=15){
				 closeLoading();
			}
		 }
		mPlayer.start();	
		// Wall-clock start of a live stream, exposed through getLiveStartTime; it stays 0 for
		// non-live URLs.
		if(isLive) livestarttime =System.currentTimeMillis();
		
			TLog.i(TAG, "==========end  startVideoPlayback===");  
	}
	
	
	public void releasePlayer() { 
		releaseStreamer();
		resetPlayPars();
	}
	
	public void exit() {
		releasePlayer();
	}

	/**
	 * PREPARE and ERROR match no branch, so a press in those states only refreshes the button and
	 * the idle count.
	 */
	public void PlayOrPause(){
		if(play_status == PLAY_STATUS_PLAY){
			play_status = PLAY_STATUS_PAUSE;	
			mPlayer.pause();
		}else if(play_status == PLAY_STATUS_PAUSE){
			play_status = PLAY_STATUS_PLAY;	
			mPlayer.start();
		}else if(play_status == PLAY_STATUS_COMPLETED){
			// A completed video restarts from the beginning, and curPosition is zeroed so the
			// ticker follows.
			play_status = PLAY_STATUS_PLAY;	
			curPosition = 0;
			mPlayer.seekTo(0);
			mPlayer.start();
		}
		changePlayButton();
	}
	
	View.OnClickListener playClickListener =  new View.OnClickListener() {  
        @Override  
        public void onClick(View v) {  
        	PlayOrPause();
        } 
	};
	
	public void changePlayButton(){
		// PLAY shows the pause icon and PAUSE the play icon; other states leave the icon as it is.
		if(play_status == PLAY_STATUS_PLAY){
			btnPlay.setImageResource(R.drawable.pause);
		}else if(play_status == PLAY_STATUS_PAUSE){
			btnPlay.setImageResource(R.drawable.play);
		}else if(play_status == PLAY_STATUS_PAUSE){
			btnPlay.setImageResource(R.drawable.pause);
		}
		controlPanlShowTime =0;
	}
	
	View.OnClickListener screenClickListener =  new View.OnClickListener() {  
        @Override  
        public void onClick(View v) {  
        	// isScreen true means the surface is full size, so a press fits it to the video
        	// aspect; with isScreen still false, the call from afterVideoStart switches to full
        	// size.
        	if(isScreen){
				setFitScreenSurfaceSize();
				isScreen= false;
			}else{				
				setSurfaceFullSize();
				 isScreen= true;				
			} 
         	changeScreenButton() ;
        } 
	};

	
	public boolean getIsExit() { 
		return isExit;
	}
	public int getPlayStatus() {
		return play_status;
	} 
	public int getDuration() {
		return mDuration;
	}
	public int getVideoWidth() {
		return mVideoWidth;
	}
	public int getVideoHeight() {
		return mVideoHeight;
	}
	public int getSurfaceWidth() {
		// Returns the layout value, which after setSurfaceFullSize is the FILL_PARENT constant
		// rather than pixels.
		return mSurface.getLayoutParams().width;
	}
	public int getSurfaceHeight() {
		return mSurface.getLayoutParams().height;
	}
	public void setSurfaceSize(int width,int height ) {
		FrameLayout.LayoutParams surfaceparams =  new FrameLayout.LayoutParams(width,height);
        surfaceparams.gravity=Gravity.CENTER; 
        mSurface.setLayoutParams(surfaceparams);
	}
	
	public int getCurrentPostion(){
		int position=0;
		if(mPlayer!=null){
			// Reads the player's own position, unlike curPosition; 0 when no player exists.
			position =  mPlayer.getCurrentPosition();
		}
		return position;
	}
	public long getLiveStartTime() { 
		return livestarttime;
	} 
	public boolean getIsLive() { 
		return isLive;
	}
//===============callback=======================//
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {		
		TLog.i(TAG, "==========in  surfaceChanged===");
	}

	public void surfaceCreated(SurfaceHolder holder) {
	}
	public void surfaceDestroyed(SurfaceHolder holder){
    }
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		TLog.i(TAG, "==========in  onVideoSizeChanged===");
		mIsVideoSizeKnown = true;
		mVideoWidth = width;
		mVideoHeight = height;

		// Extras start only once prepared and with a nonzero size; if the size comes first,
		// onPrepared makes this call instead.
		if (mIsVideoReadyToBePlayed && mVideoWidth > 0 && mVideoHeight > 0) {
			afterVideoStart();
		}
		TLog.i(TAG, "==========end  onVideoSizeChanged===");
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		TLog.i(TAG, "==========in  onPrepared===");
		mIsVideoReadyToBePlayed = true;
		// Both branches start playback; afterVideoStart runs here only if a nonzero size came
		// before this callback, else onVideoSizeChanged runs it later.
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback(0);
			if (mVideoWidth > 0 && mVideoHeight > 0) afterVideoStart();
		} else {				
			startVideoPlayback(0);
		} 
		TLog.i(TAG, "==========end  onPrepared===");
	}
	
	public void afterVideoStart(){
		// mVideoStarted makes this run once per playback, as both callbacks can reach it;
		// resetPlayPars clears it.
		if (mVideoStarted) return;
		mVideoStarted = true;
		closeLoading();

		 // Clicks the screen button in code, toggling the surface size and its icon.
		 this.screenClickListener.onClick(btnScreen);
		handler.post(updatesb);
		
			changePlayButton();
		
		showControlPanel()	;
		
		// Example: mDuration 125000 shows /02:05.
		tv_duration.setText("/"+calcTimeStr(mDuration));
	}

	public    void onCompletion(MediaPlayer arg0) {
		TLog.i(TAG, "==========in  onCompletion===");
		// A recorded error is kept, since the error listener returns false and MediaPlayer then
		// calls onCompletion as well.
		if (play_status != PLAY_STATUS_ERROR)
			play_status=PLAY_STATUS_COMPLETED;
		arg0.getCurrentPosition();
	}
	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		TLog.i(TAG, "==========in  onBufferingUpdate===");
	}
	private boolean		mIsVideoSizeKnown = false;
	private boolean		mIsVideoReadyToBePlayed = false;
	private boolean		mVideoStarted = false;
	private void setMediaPlayerOnErrorListener() {
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer arg0, int what, int arg2) {
				String s = "[" + what + "," + arg2 + "]";
				// Only MEDIA_ERROR_UNKNOWN with one of these extra codes marks an error; other
				// codes leave play_status unchanged.
				if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
					if (arg2 == -1) {
						play_status =PLAY_STATUS_ERROR;
					} else if (arg2 == -11 || arg2 == -17) {
						play_status =PLAY_STATUS_ERROR;
					} else if (arg2 == 31) {
						play_status =PLAY_STATUS_ERROR;
					}
				}
				// Returning false tells MediaPlayer the error was not handled, so it goes on to
				// call onCompletion.
				return false;
			}
		});

	}

	private void releaseStreamer() {
		if (mPlayer != null) {
			try {
				// stop throws IllegalStateException in states that cannot be stopped, such as
				// before preparing finishes; it is caught so release still runs.
				mPlayer.stop();
			} catch (IllegalStateException e) {
				Log.e(TAG, "stop: " + e.getMessage(), e);
			}
			mPlayer.release();
			// Nulled so the ticker, getCurrentPostion and a second call see no player.
			mPlayer = null;
		}
		if (streamer != null) {
			streamer.release();
		}
		streamer = null;
	}


	//设置比例变小。
	public void setFitScreenSurfaceSize() {		
		// wLv and hLv are the scale factors from video to screen. The side with the smaller factor
		// is fitted and the other side is derived. Example: a 1280x720 screen with a
		// 640x360 video gives 2 and 2, so the else branch sets the height to 360/640*1280 = 720.
		double  wLv = deviceWidth/(double)mPlayer.getVideoWidth();
		double hLv = deviceHeight/(double)mPlayer.getVideoHeight();
		// Example for a 1280x720 screen and a 640x480 video: wLv 2 exceeds hLv 1.5, so the height
		// is filled and the width becomes 640/480*720 = 960.
		if( wLv - hLv >0){
			int width = (int) ((mPlayer.getVideoWidth() / (double) mPlayer.getVideoHeight()) * deviceHeight);
			setSurfaceSize(width, deviceHeight);	
		}else{
			int height = (int) ((mPlayer.getVideoHeight() / (double) mPlayer.getVideoWidth()) * deviceWidth);
			setSurfaceSize(deviceWidth, height);
		}
	}
	//最大比例
	public void setSurfaceFullSize() {
		// Both sides fill the parent, ignoring the video's aspect ratio.
		FrameLayout.LayoutParams	surfaceparams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		surfaceparams.gravity =Gravity.CENTER ;
		mSurface.setLayoutParams(surfaceparams);
	}
	
	  public void changeScreenButton(){ 		 
			if(isScreen)					
				btnScreen.setImageResource(R.drawable.fullscreen_s);
			else
				btnScreen.setImageResource(R.drawable.fullscreen);
			controlPanlShowTime =0;
	   }
     
		private View.OnTouchListener     videoVwTouchListener;
		  
    /**
     * Turns bar units back into milliseconds and seeks only when the drag ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
    	int progress;
    @Override 
    public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
        // Example: duration 120000, max 100 and progress 25 give 30000. fromUser is not checked,
        // so the ticker's setProgress calls update this too, and a touch without a drag seeks to
        // the last ticked position.
        this.progress = mPlayer.getDuration() * progress / seekBar.getMax();
    }
 
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
 
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {  
        // curPosition is set with the seek so the ticker's time label continues from the new
        // place.
        curPosition = progress;
        mPlayer.seekTo(progress );
    }
   
    }
}
