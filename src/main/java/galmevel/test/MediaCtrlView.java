/*
 * Builds an overlay of playback controls for a video player inside this RelativeLayout once
 * setChannel supplies a channel. If GalmevelEnvironment provides a prebuilt control group, that
 * group is moved into contentContainer and only its exit and zoom views are wired. Otherwise
 * constructLayout creates a top bar, a program-title block, a bottom bar with a button row and a
 * volume slider, a floating side view and a definition column. Exit and zoom clicks are reported
 * to StatsReporter and then passed to the player given to setMediaPlayer, so that player must be
 * set before the user can tap. Which columns and bars stay visible is decided at the end of
 * construction from the channel's fields, SDK configuration flags and WeiboFactory.
 */
package galmevel.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import galmevel.MediaPlay.GalmevelEnvironment;
import galmevel.MediaPlay.GalmevelMediaCtrlView;
import galmevel.MediaPlay.GalmevelVideoView;
import galmevel.ad.FloatingView;
import galmevel.ad.TitleView;

import java.util.Map;

import unnamed.FavoriteManager;
import unnamed.ChannelInfo;
import unnamed.ResourceUtils;
import unnamed.StatsReporter;
import unnamed.DensityUtils;
import unnamed.WeiboFactory;

/**
 * Holds references to the controls that constructLayout creates. Most stay null until it runs, and
 * most also stay null when an external control group is used.
 */
public class MediaCtrlView extends RelativeLayout {
	
	/**
	 * Read throughout constructLayout to pick texts, favourite state and visibility. It is
	 * replaced on each setChannel call.
	 */
	private ChannelInfo channel;
	/**
	 * Only gates the log call in constructLayout. Because it is static, it applies to every
	 * instance.
	 */
	private static boolean isDebug = false;
	private static String TAG = "MediaCtrlView";
	/**
	 * Stored by both constructors. Used for every view created here, for the WindowManager and
	 * AudioManager lookups, and for stats events.
	 */
	Context context;
	/**
	 * Used only by the exit and zoom listeners.
	 */
	private GalmevelMediaCtrlView.GalmevelMediaPlayerControl mediaPlayer;
	/**
	 * Public root for everything this view adds. constructLayout creates it and adds it to this
	 * view at full size.
	 */
	public ViewGroup contentContainer;
	private TextView programTitleText;
	private RelativeLayout definitionLayout;
	private ImageView highDefinitionButton;
	private ImageView midDefinitionButton;
	private ImageView lowDefinitionButton;
	private FloatingView floatingView;
	private TextView currentTimeText;
	private TextView totalTimeText;
	private View zoomButton;
	private TextView titleBarText;
	private TitleView titleView;
	private LinearLayout pauseLayout;
	private View pauseButton;
	private LinearLayout playLayout;
	private View playButton;
	private View signButton;
	private View shareButton;
	private View stopButton;
	private View favButton;
	private View allChannelButton;
	private SeekBar volumeSeekBar;
	/**
	 * Last progress reported by the volume seek bar, including the initial value loaded from
	 * AudioManager. It holds an index of the music stream, not a percentage.
	 */
	int volumeLevel;
	
	public MediaCtrlView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Supports inflation from XML. As with the other constructor, nothing is drawn until
	 * setChannel is called.
	 */
	public MediaCtrlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void setMediaPlayer(GalmevelMediaCtrlView.GalmevelMediaPlayerControl mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}
	
	/**
	 * constructLayout runs only from here, so nothing appears before this call. When no external
	 * control group is configured, channel must not be null, because getType and its fields are
	 * read later without a null check.
	 */
	public void setChannel(ChannelInfo channel) {
		this.channel = channel;
		 constructLayout();
	}
	
	private TextView subtitleText;
	private SeekBar progressSeekBar;
	private RelativeLayout topBar;
	/**
	 * Shared by the built-in exit button and by the external group's view found through
	 * getVideoCtrlFlag. The click is logged before playback is stopped.
	 */
	private View.OnClickListener exitClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// mediaPlayer is cast to GalmevelVideoView here and in the zoom listener. setMediaPlayer
			// must have received an instance of that class before any click, or a
			// ClassCastException is thrown.
			StatsReporter.onEvent(context, "exit", (Map) null);
			((GalmevelVideoView)mediaPlayer).stop();
		}
	};
	
	/**
	 * Wired the same way as exit, through getVideoCtrlOffset in the external group. The boolean
	 * returned by zoom() becomes the selected state, and the built-in zoom drawable shows the
	 * zoom-in image while selected.
	 */
	private View.OnClickListener zoomClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			StatsReporter.onEvent(context, "zoom", (Map) null);
			zoomButton.setSelected(((GalmevelVideoView)mediaPlayer).zoom());
		}
	};
	
	private void constructLayout() {
		if (isDebug)
			Log.i(TAG, "constructLayout");
		// A non-clickable layout does not consume taps on its empty areas.
		setClickable(false);
		contentContainer = new RelativeLayout(context);
		LayoutParams containerParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		addView(contentContainer, containerParams);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		contentContainer.setLayoutParams(layoutParams);
		// External-group path. The group is attached and the method returns early, so no built-in
		// control, volume slider or visibility rule is created, and fields such as topBar stay
		// null.
		if (GalmevelEnvironment.getVideoCtrlGroup() != null) {
			ViewGroup group = GalmevelEnvironment.getVideoCtrlGroup();
			group.setClickable(false);
			// Searched only inside the group. If the id is absent, the result is null and that
			// view simply gets no listener.
			View button = group.findViewById(GalmevelEnvironment.getVideoCtrlFlag());
			if (button != null)
				button.setOnClickListener(exitClickListener);
			zoomButton = group.findViewById(GalmevelEnvironment.getVideoCtrlOffset());
			if (zoomButton != null)
				zoomButton.setOnClickListener(zoomClickListener);
			LayoutParams relativeParams = new LayoutParams(
					LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
			// A View can have only one parent, and addView throws IllegalStateException otherwise.
			// Detaching the group first also lets a later setChannel call reuse the same group.
			if (GalmevelEnvironment.getVideoCtrlGroup().getParent() != null)
				((ViewGroup)GalmevelEnvironment.getVideoCtrlGroup().getParent()).removeView(GalmevelEnvironment.getVideoCtrlGroup());
			// Params from the environment take priority. Without them the group fills the
			// container.
			if (GalmevelEnvironment.getVideoCtrlParams() != null)
				contentContainer.addView(GalmevelEnvironment.getVideoCtrlGroup(), GalmevelEnvironment.getVideoCtrlParams());
			else
				contentContainer.addView(GalmevelEnvironment.getVideoCtrlGroup(), relativeParams);
			return ;
		}
		
		// The ids 100 to 112 set here and below are named by RelativeLayout rules such as LEFT_OF,
		// RIGHT_OF, BELOW and ALIGN_BOTTOM. Changing an id means changing every rule that refers
		// to it.
		topBar = new RelativeLayout(context);
		topBar.setId(103);
		// Returning true consumes every touch on the bar, so taps on it do not reach views behind
		// it.
		topBar.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// Raw pixel size of the default display. It drives the area thresholds, the button column
		// width and several pixel margins below.
		DisplayMetrics dm = new DisplayMetrics();
        WindowManager WM = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);  
        WM.getDefaultDisplay().getMetrics(dm);  
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		Button exitButton = new Button(context);
		exitButton.setText(ResourceUtils.getString(0));
		exitButton.setTextColor(Color.WHITE);
		exitButton.setTextSize(12);
		exitButton.setSingleLine(true);
		exitButton.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_play_ctl_exit.png"));
		exitButton.setId(100);
		exitButton.setOnClickListener(exitClickListener);
		LayoutParams exitParams;
		// Screen area picks the exit button width. For example, 1280x720 = 921600 exceeds 384000
		// and gets 68dp, while exactly 800x480 is not greater and gets 53dp.
		if (width * height > 800 * 480) {
			exitParams = new LayoutParams(
				(int)DensityUtils.dp2px(context, 68f),
	        (int)DensityUtils.dp2px(context, 35f));
		}
		else {
			exitParams = new LayoutParams(
				(int)DensityUtils.dp2px(context, 53f),
	        (int)DensityUtils.dp2px(context, 35f));
		}
		exitParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		exitParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		exitParams.leftMargin = (int)DensityUtils.dp2px(context, 10f);
        exitParams.topMargin = (int)DensityUtils.dp2px(context, 3f);
        exitParams.rightMargin = (int)DensityUtils.dp2px(context, 10f);
        exitParams.bottomMargin = (int)DensityUtils.dp2px(context, 3f);
		topBar.addView(exitButton, exitParams);
		
		zoomButton = new ImageView(context);
		zoomButton.setId(101);
		// A StateListDrawable uses the first state set that matches, in the order added. Selected
		// or pressed therefore shows the zoom-in image, and WILD_CARD must stay last or it would
		// mask the others. Every button drawable below follows the same pattern.
		StateListDrawable zoomDrawable = new StateListDrawable();  
		Drawable zoomIn = ResourceUtils.getDrawable("galmevel_play_ctl_zoom_in.png");  
		zoomDrawable.addState(
				new int[]{android.R.attr.state_selected}, 
				zoomIn);
		zoomDrawable.addState(new int[]{android.R.attr.state_pressed}, zoomIn);
		zoomDrawable.addState(StateSet.WILD_CARD, ResourceUtils.getDrawable("galmevel_play_ctl_zoom_out.png"));
		zoomButton.setBackgroundDrawable(zoomDrawable);
		LayoutParams zoomParams = new LayoutParams(
				(int)(DensityUtils.dp2px(context, 50f)), 
				(int)(DensityUtils.dp2px(context, 33f)));
		zoomParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		zoomParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		zoomParams.leftMargin = (int)(DensityUtils.dp2px(context, 10f));
        zoomParams.topMargin = (int)(DensityUtils.dp2px(context, 3f));
        zoomParams.rightMargin = (int)(DensityUtils.dp2px(context, 10f));
        zoomParams.bottomMargin = (int)(DensityUtils.dp2px(context, 3f));
		topBar.addView(zoomButton, zoomParams);
		zoomButton.setOnClickListener(zoomClickListener);
		
		titleBarText = new TextView(context);
		titleBarText.setGravity(Gravity.CENTER);
		titleBarText.setTextColor(0xffffffff);
		// A TextView marquee scrolls only while the view is single-line and focused or selected,
		// hence the focus settings. The scroll repeats three times.
		titleBarText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		titleBarText.setFocusable(true);
		titleBarText.setFocusableInTouchMode(true);
		titleBarText.setMarqueeRepeatLimit(3);
		titleBarText.setHorizontallyScrolling(true);
		titleBarText.setSingleLine(true);
		if (channel != null) {
			titleBarText.setText(channel.name); 
		}
		// Starts hidden. Only the non-zero type branch at the end of constructLayout shows it.
		titleBarText.setVisibility(View.GONE);
		
		LayoutParams titleParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				(int) DensityUtils.dp2px(context, 43));
		// Places the title between exit (100) and zoom (101). The same params object is given to
		// titleView and titleBarText, so both occupy the same slot and overlap.
		titleParams.addRule(
				RelativeLayout.LEFT_OF,
				101);
		titleParams.addRule(
				RelativeLayout.RIGHT_OF,
				100);
		titleView = new TitleView(context);
		if (channel != null) 
			titleView.setChannel(channel);
		topBar.addView(titleView, titleParams);
		
		topBar.addView(titleBarText, titleParams);
		
		// Current time, seek bar and total time, placed in the same slot between exit and zoom as
		// the titles. The closing visibility logic shows this row only for type 0.
		LinearLayout progressBarLayout = new LinearLayout(context);
		progressBarLayout.setGravity(Gravity.CENTER);
		currentTimeText = new TextView(context);
		currentTimeText.setGravity(Gravity.CENTER);
		currentTimeText.setTextColor(0xffffffff);
		LinearLayout.LayoutParams barParams1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		barParams1.setMargins(
				(int)DensityUtils.dp2px(context, 5),
				0,
				(int)DensityUtils.dp2px(context, 5),
				0);
		barParams1.gravity = Gravity.CENTER_VERTICAL;
		progressBarLayout.addView(currentTimeText, barParams1);
		
		progressSeekBar = new SeekBar(context);
		progressSeekBar.setThumbOffset(7);
		LinearLayout.LayoutParams barParams2 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		barParams2.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 lets the seek bar take whatever width is left after the two time labels.
		barParams2.weight = 1;
		progressBarLayout.addView(progressSeekBar, barParams2);
		
		totalTimeText = new TextView(context);
		totalTimeText.setTextColor(0xffffffff);
		totalTimeText.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams barParams3 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		barParams3.setMargins(
				(int)DensityUtils.dp2px(context, 5),
				0, 
				(int)DensityUtils.dp2px(context, 5),
				0);
		barParams3.gravity = Gravity.CENTER_VERTICAL;
		progressBarLayout.addView(totalTimeText, barParams3);
		LayoutParams layout1Params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layout1Params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		layout1Params.addRule(
				RelativeLayout.LEFT_OF,
				101);
		layout1Params.addRule(
				RelativeLayout.RIGHT_OF,
				100);
		topBar.addView(progressBarLayout, layout1Params);
		// Full-width bar 46dp tall, leaving room for the 43dp title slot.
		LayoutParams topParams = new LayoutParams(
				LayoutParams.FILL_PARENT,
				(int)(DensityUtils.dp2px(context, 46f)));
		topBar.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_play_ctl_top_bg.png"));
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		contentContainer.addView(topBar, topParams);
		
		// Title block anchored below the top bar (103). Its first text is filled from
		// channel.subtitle only when a subtitle or a positive startTime is present.
		LinearLayout topLeftLay = new LinearLayout(context);
		topLeftLay.setOrientation(LinearLayout.VERTICAL);
		programTitleText = new TextView(context);
		programTitleText.setTextColor(0xffffffff);
		programTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
		programTitleText.getPaint().setFakeBoldText(true);
		LayoutParams tmpParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tmpParams.leftMargin = (int)(DensityUtils.dp2px(context, 10f));
		tmpParams.topMargin = (int)(DensityUtils.dp2px(context, 5f));
		topLeftLay.addView(programTitleText, tmpParams);
		subtitleText = new TextView(context);
		subtitleText.setTextColor(0xffffffff);
		subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		subtitleText.getPaint().setFakeBoldText(true);
		LayoutParams tmpLFParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		tmpLFParams.leftMargin = (int)(DensityUtils.dp2px(context, 10f));
		tmpLFParams.topMargin = (int)(DensityUtils.dp2px(context, 2f));
		topLeftLay.addView(subtitleText, tmpLFParams);
		
		LayoutParams leftParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		leftParams.addRule(RelativeLayout.BELOW, 103);
		contentContainer.addView(topLeftLay, leftParams);
		
		RelativeLayout bottomLayout = new RelativeLayout(context);
		bottomLayout.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_play_ctl_bg_s.png"));
		/****
	     * 上边栏
	     */
	    LinearLayout buttonLayoutContainer = new LinearLayout(context);
	    buttonLayoutContainer.setOrientation(LinearLayout.HORIZONTAL);
	    buttonLayoutContainer.setId(104);
	    // Width is split five ways although seven columns are added, with pause and play starting
	    // GONE. For example, a 1280 px screen with 100dp converting to 200 px gives (1280 - 200) /
	    // 5 = 216 px per column.
	    int buttonCount = 5;
	    int buttonWidth = 0;
	    int buttonSpace = width - DensityUtils.dp2px(context, 100);
	    buttonWidth = buttonSpace / buttonCount;
	    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
	        buttonWidth, 
	        LinearLayout.LayoutParams.WRAP_CONTENT);
	    LinearLayout signLayout = new LinearLayout(context);
	    signLayout.setId(110);
	    signLayout.setOrientation(LinearLayout.VERTICAL);
	    //SIGN按钮
	    signButton = new ImageView(context);
	    // iconParams, txtParams and buttonParams are single objects reused by every column. A view
	    // keeps the params instance it was added with, so editing a field after adding changes
	    // every column that shares it.
	    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
	         (int)(DensityUtils.dp2px(context, 40)), 
	         (int)(DensityUtils.dp2px(context, 35)));
	    iconParams.gravity = Gravity.CENTER;
	    iconParams.setMargins(
	            (int)(DensityUtils.dp2px(context, 45)), 
	            0,
	            (int)(DensityUtils.dp2px(context, 45)),
	            0);
	    signLayout.addView(signButton, iconParams);
	    TextView signNameTxt = new TextView(context);
	    signNameTxt.setText(ResourceUtils.getString(1));
	    signNameTxt.setTextSize(13);
	    signNameTxt.setTextColor(Color.WHITE);
	    signNameTxt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
	         LinearLayout.LayoutParams.FILL_PARENT,
	         LinearLayout.LayoutParams.WRAP_CONTENT);
	    signLayout.addView(signNameTxt, txtParams);
	    buttonLayoutContainer.addView(signLayout, buttonParams);
	    StateListDrawable tb = new StateListDrawable();  
	    Drawable tmpBitmap1 = ResourceUtils.getDrawable("galmevel_play_ctl_sign_pressed.png");  
	    tb.addState(
	            new int[]{android.R.attr.state_selected}, 
	            tmpBitmap1 );
	    tb.addState(
	            new int[]{android.R.attr.state_pressed}, 
	            tmpBitmap1);
	    tb.addState(
	            StateSet.WILD_CARD, 
	            ResourceUtils.getDrawable("galmevel_play_ctl_sign.png"));
	    signButton.setBackgroundDrawable(tb);
	    // A null listener leaves no handler, but View.setOnClickListener also makes the view
	    // clickable. Taps on it are therefore consumed and nothing runs. The other null listeners
	    // below behave the same way.
	    signButton.setOnClickListener(null);
	    buttonParams.leftMargin = 0;
	    
	    
	    LinearLayout shareLayout = new LinearLayout(context);
	    shareLayout.setId(111);
	    shareLayout.setOnClickListener(null);
	    shareLayout.setOrientation(LinearLayout.VERTICAL);
	    //share按钮
	    shareButton = new ImageView(context);
	    shareLayout.addView(shareButton, iconParams);
	    TextView shareNameTxt = new TextView(context);
	    shareNameTxt.setText(ResourceUtils.getString(2));
	    shareNameTxt.setTextSize(13);
	    shareNameTxt.setTextColor(Color.WHITE);
	    shareNameTxt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    shareLayout.addView(shareNameTxt, txtParams);
	    buttonLayoutContainer.addView(shareLayout, buttonParams);
	    StateListDrawable shareBt = new StateListDrawable();  
	    Drawable tmpBitmap2 = ResourceUtils.getDrawable("galmevel_play_ctl_share_pressed.png");  
	    shareBt.addState(
	            new int[]{android.R.attr.state_selected}, 
	            tmpBitmap2 );
	    shareBt.addState(
	            new int[]{android.R.attr.state_pressed}, 
	            tmpBitmap2);
	    shareBt.addState(
	            StateSet.WILD_CARD, 
	            ResourceUtils.getDrawable("galmevel_play_ctl_share_normal.png"));
	    shareButton.setBackgroundDrawable(shareBt);
	    shareButton.setOnClickListener(null);
	    
	    //stop
	    LinearLayout stopLayout = new LinearLayout(context);
	    stopLayout.setOrientation(LinearLayout.VERTICAL);
	    stopButton = new ImageView(context);
	    stopLayout.addView(stopButton, iconParams);
	    TextView stopNameTxt = new TextView(context);
	    stopNameTxt.setText(ResourceUtils.getString(3));
	    stopNameTxt.setTextSize(13);
	    stopNameTxt.setTextColor(Color.WHITE);
	    stopNameTxt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    stopLayout.addView(stopNameTxt, txtParams);
	    buttonLayoutContainer.addView(stopLayout, buttonParams);
	    StateListDrawable stopSdDr = new StateListDrawable();  
	    Drawable tmpBitmap3 = ResourceUtils.getDrawable("galmevel_play_ctl_stop_pressed.png");  
	    stopSdDr.addState(
	            new int[]{android.R.attr.state_selected}, 
	            tmpBitmap3);
	    stopSdDr.addState(
	            new int[]{android.R.attr.state_pressed}, 
	            tmpBitmap3);
	    stopSdDr.addState(
	            StateSet.WILD_CARD, 
	            ResourceUtils.getDrawable("galmevel_play_ctl_stop_normal.png"));
	    stopButton.setBackgroundDrawable(stopSdDr);
	    stopButton.setOnClickListener(null);
	    
	    //pause layout
	    pauseLayout = new LinearLayout(context);
	    pauseLayout.setOrientation(LinearLayout.VERTICAL);
	    pauseButton = new ImageView(context);
	    pauseLayout.addView(pauseButton, iconParams);
	    StateListDrawable pDraw = new StateListDrawable();  
	    Drawable tmpBitmap35 = ResourceUtils.getDrawable("galmevel_player_vod_pause_select.png");  
	    pDraw.addState(
	            new int[]{android.R.attr.state_selected}, 
	            tmpBitmap35);
	    pDraw.addState(
	            new int[]{android.R.attr.state_pressed}, 
	            tmpBitmap35);
	    pDraw.addState(
	            StateSet.WILD_CARD, 
	            ResourceUtils.getDrawable("galmevel_player_vod_pause.png"));
	    pauseButton.setBackgroundDrawable(pDraw);
	    TextView pauseNameTxt = new TextView(context);
	    pauseNameTxt.setText(ResourceUtils.getString(4));
	    pauseNameTxt.setTextSize(13);
	    pauseNameTxt.setTextColor(Color.WHITE);
	    pauseNameTxt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    pauseLayout.addView(pauseNameTxt, txtParams);
	    buttonLayoutContainer.addView(pauseLayout, buttonParams);
	    // Pause and play start GONE. The type 0 branch later shows pause, while play stays hidden
	    // throughout this method.
	    pauseLayout.setVisibility(View.GONE);
	    pauseButton.setOnClickListener(null);
	    
	  //play layout
	    playLayout = new LinearLayout(context);
	    playLayout.setOrientation(LinearLayout.VERTICAL);
	    playButton = new ImageView(context);
	    playLayout.addView(playButton, iconParams);
	    StateListDrawable pStDraw = new StateListDrawable();  
	    Drawable tmpBitmap38 = ResourceUtils.getDrawable("galmevel_player_vod_play_select.png");  
	    pStDraw.addState(
	            new int[]{android.R.attr.state_selected},
	            tmpBitmap38);
	    pStDraw.addState(
	            new int[]{android.R.attr.state_pressed}, 
	            tmpBitmap38);
	    pStDraw.addState(
	            StateSet.WILD_CARD, 
	            ResourceUtils.getDrawable("galmevel_player_vod_play.png"));
	    playButton.setBackgroundDrawable(pStDraw);
	    TextView playNameTxt = new TextView(context);
	    playNameTxt.setText(ResourceUtils.getString(5));
	    playNameTxt.setTextSize(13);
	    playNameTxt.setTextColor(Color.WHITE);
	    playNameTxt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    playLayout.addView(playNameTxt, txtParams);
	    buttonLayoutContainer.addView(playLayout, buttonParams);
	    playLayout.setVisibility(View.GONE);
	    playButton.setOnClickListener(null);
	    
	    
	    LinearLayout favLayout = new LinearLayout(context);
	    favLayout.setOrientation(LinearLayout.VERTICAL);
	    favButton = new ImageView(context);
	    favLayout.addView(favButton, iconParams);
	    TextView favTxt = new TextView(context);
		favTxt.setText(ResourceUtils.getString(6));
	    favTxt.setTextSize(13);
	    favTxt.setTextColor(Color.WHITE);
	    favTxt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    favLayout.addView(favTxt, txtParams);
	    buttonLayoutContainer.addView(favLayout, buttonParams);
	    StateListDrawable fb = new StateListDrawable();  
	    Drawable tmpBitmap4 = ResourceUtils.getDrawable("galmevel_play_ctl_fav_pressed.png");  
	    fb.addState(
	            new int[]{android.R.attr.state_selected}, 
	            tmpBitmap4);
	    fb.addState(
	            new int[]{android.R.attr.state_pressed}, 
	            tmpBitmap4);
	    fb.addState(
	            StateSet.WILD_CARD, 
	            ResourceUtils.getDrawable("galmevel_play_ctl_fav_normal.png"));
	    favButton.setBackgroundDrawable(fb);
	    favButton.setOnClickListener(null);
	    // For getType() 4, the favourite button's selected state mirrors FavoriteManager. Through
	    // fb's selected entry, a favourite shows the pressed image.
	    if (channel.getType() == 4) {
	    	if (FavoriteManager.getInstance().isFavorite(channel)) {
	    		favButton.setSelected(true);
	    	}
	    	else {
	    		favButton.setSelected(false);
	    	}
	    }

	    LinearLayout allChannelLayout = new LinearLayout(context);
	    allChannelLayout.setOrientation(LinearLayout.VERTICAL);
	    allChannelButton = new ImageView(context);
	    allChannelLayout.addView(allChannelButton, iconParams);
	    TextView allTxt = new TextView(context);
	    allTxt.setText(ResourceUtils.getString(7));
	    allTxt.setTextSize(13);
	    allTxt.setTextColor(Color.WHITE);
	    allTxt.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
	    allChannelLayout.addView(allTxt, txtParams);
	    buttonLayoutContainer.addView(allChannelLayout, buttonParams);
	    StateListDrawable cb = new StateListDrawable();  
	    Drawable tmpBitmap5 = ResourceUtils.getDrawable("galmevel_play_ctl_allchannel_pressed.png");  
	    cb.addState(
	            new int[]{android.R.attr.state_selected}, 
	            tmpBitmap5);
	    cb.addState(
	            new int[]{android.R.attr.state_pressed}, 
	            tmpBitmap5);
	    cb.addState(
	            StateSet.WILD_CARD, 
	            ResourceUtils.getDrawable("galmevel_play_ctl_allchannel.png"));
	    allChannelButton.setBackgroundDrawable(cb);
	    allChannelButton.setOnClickListener(null);
	    RelativeLayout.LayoutParams layoutParam = new LayoutParams(
	    		LayoutParams.WRAP_CONTENT,
	    		LayoutParams.WRAP_CONTENT);
	    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
	    layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
	    // Button row (104) at the top centre of the bottom bar. The logo block is placed BELOW it.
	    bottomLayout.addView(buttonLayoutContainer, layoutParam);
	    
	    // volume row: optional icon followed by the volume seek bar
	    LinearLayout rightRightLay = new LinearLayout(context);
	    rightRightLay.setGravity(Gravity.CENTER_VERTICAL);
	    rightRightLay.setOrientation(LinearLayout.HORIZONTAL);
	    // Id 105 is the target of the logo block's ALIGN_BOTTOM rule.
	    rightRightLay.setId(105);
	    //声音按钮
	    if (channel.getType() == 4) {
	    	Bitmap bitmap = null;
	    	// Uses the icon from the SDK configuration when its resource id is not -1.
	    	// decodeResource returns null when it cannot decode, so the packaged horn image covers
	    	// both an unset id and a failed decode.
	    	if (GalmevelEnvironment.getSDKConf() != null && 
	    			GalmevelEnvironment.getSDKConf().mVideoControlIconResourceId != -1) 
				 bitmap = BitmapFactory.decodeResource(
		    			 context.getResources()
			    		, GalmevelEnvironment.getSDKConf().mVideoControlIconResourceId);
	    	if (bitmap == null)
	    		bitmap = ResourceUtils.getBitmap("galmevel_image_horn.png");
	    	RelativeLayout iconLay = new RelativeLayout(context);
	    	// The icon container is sized to the bitmap's pixel width and height.
	    	LayoutParams wbParam = new LayoutParams(
	    			bitmap.getWidth(),
		    		bitmap.getHeight()
	    			);
	    	rightRightLay.addView(iconLay, wbParam);
	    	ImageView img = new ImageView(context);
	    	img.setImageBitmap(bitmap);
	    	LayoutParams icParams = new LayoutParams(
	    			LayoutParams.WRAP_CONTENT,
	    			LayoutParams.WRAP_CONTENT);
	    	icParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
	    	icParams.rightMargin = (int)DensityUtils.dp2px(context, 5);
	    	iconLay.addView(img, icParams);
	    }
	    
	    volumeSeekBar = new SeekBar(context);
	    // The listener is attached before setMax and setProgress. The initial setProgress
	    // therefore reaches onProgressChanged with fromUser false, which records volumeLevel
	    // without writing the volume back. Only user drags call setStreamVolume.
	    volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				volumeLevel = progress;
				if (fromUser) {
					AudioManager audioManager;
					audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
				}
			}
		});
	    volumeSeekBar.setFocusable(true);
	    AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	    // The slider range equals the music stream's own index range, so progress passes straight
	    // to setStreamVolume. For example, with a maximum of 15, dragging to 7 sets index 7.
	    volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
	    volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	    LinearLayout.LayoutParams tmpParams3 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	    rightRightLay.addView(volumeSeekBar, tmpParams3);
	    RelativeLayout.LayoutParams voltlayout1Params = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
	    // topParams.TRUE is RelativeLayout.TRUE reached through an instance. With a 1280x720
	    // screen the margins are left 106, right 160 and bottom 7 px. RIGHT_OF 112 names the logo
	    // block added later, which works because RelativeLayout resolves its rules at layout time.
	    voltlayout1Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topParams.TRUE);
	    voltlayout1Params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, topParams.TRUE);
	    voltlayout1Params.setMargins(
	    		width / 12, 
				(int)(DensityUtils.dp2px(context, 62)),
				width / 8,
	    		height / 100);
	    voltlayout1Params.addRule(RelativeLayout.RIGHT_OF, 112);
	    bottomLayout.addView(rightRightLay, voltlayout1Params);
	    
	    RelativeLayout topRight = new RelativeLayout(context);
	    topRight.setId(112);
		LayoutParams tllParams = new LayoutParams(
				(int)DensityUtils.dp2px(context, 100),
				(int)DensityUtils.dp2px(context, 30));
		tllParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		ImageView logo = new ImageView(context);
		logo.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_logo_galmevel.png"));
		topRight.addView(logo, tllParams);
		LayoutParams tparams = new RelativeLayout.LayoutParams(-2, -2);
		tparams.addRule(RelativeLayout.ALIGN_BOTTOM, 105);
	    tparams.leftMargin = (int)DensityUtils.dp2px(context, width / 20f);
		tparams.topMargin = (int)DensityUtils.dp2px(context, 10);
		tparams.addRule(RelativeLayout.BELOW, 104);
		bottomLayout.addView(topRight, tparams);
		// Only the image is hidden for getType() 4. topRight stays in bottomLayout as the anchor
		// of the volume row's RIGHT_OF rule.
		if (channel.getType() == 4) {
			logo.setVisibility(View.GONE);
		}
		// Consumes touches on the bottom bar in the same way as the top bar.
		bottomLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		
		// Floating view, 50 by 150dp, vertically centred on the left edge.
		RelativeLayout fullScreenView = new RelativeLayout(context);
		floatingView = new FloatingView(context);
		floatingView.setChannel(channel);
		LayoutParams flParams = new LayoutParams(
				(int)DensityUtils.dp2px(context, 50),
				(int)DensityUtils.dp2px(context, 150));
		fullScreenView.addView(floatingView, flParams);
		LayoutParams fParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		fParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		fParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		contentContainer.addView(fullScreenView, fParams);
		// Right-edge column: background (106), then high (107) 15dp from the top, mid below 107
		// and low below 108, all 50dp wide. Both branches of the closing type check set this
		// column GONE.
		definitionLayout = new RelativeLayout(context);
		ImageView iv = new ImageView(context);
		iv.setId(106);
		iv.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_definition_bg.png"));
		LayoutParams ivParam = new LayoutParams(
				(int)DensityUtils.dp2px(context, 50),
				(int)DensityUtils.dp2px(context, 167));
		ivParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topParams.TRUE);
		ivParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, topParams.TRUE);
		definitionLayout.addView(iv, ivParam);
		highDefinitionButton = new ImageView(context);
		highDefinitionButton.setId(107);
		highDefinitionButton.setOnClickListener(null);
		highDefinitionButton.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_d_high.png"));
		LayoutParams hbParam = new LayoutParams(
				(int)DensityUtils.dp2px(context, 50),
				(int)DensityUtils.dp2px(context, 50));
		hbParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topParams.TRUE);
		hbParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, topParams.TRUE);
		hbParam.setMargins(0, (int)DensityUtils.dp2px(context, 15), 0, 0);
		definitionLayout.addView(highDefinitionButton, hbParam);
		midDefinitionButton = new ImageView(context);
		midDefinitionButton.setId(108);
		midDefinitionButton.setOnClickListener(null);
		midDefinitionButton.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_d_mid.png"));
		LayoutParams mdbParam = new LayoutParams(
				(int)DensityUtils.dp2px(context, 50),
				(int)DensityUtils.dp2px(context, 50));
		mdbParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topParams.TRUE);
		mdbParam.addRule(RelativeLayout.BELOW, 107);
		definitionLayout.addView(midDefinitionButton, mdbParam);
		lowDefinitionButton = new ImageView(context);
		lowDefinitionButton.setId(109);
		lowDefinitionButton.setOnClickListener(null);
		lowDefinitionButton.setBackgroundDrawable(ResourceUtils.getDrawable("galmevel_d_low_press.png"));
		LayoutParams ldbParam = new LayoutParams(
				(int)DensityUtils.dp2px(context, 50),
				(int)DensityUtils.dp2px(context, 50));
		ldbParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, topParams.TRUE);
		ldbParam.addRule(RelativeLayout.BELOW, 108);
		definitionLayout.addView(lowDefinitionButton, ldbParam);
		LayoutParams dfParams = new LayoutParams(
				(int)DensityUtils.dp2px(context, 50),
				LayoutParams.WRAP_CONTENT);
		dfParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, dfParams.TRUE);
		dfParams.addRule(RelativeLayout.CENTER_VERTICAL, dfParams.TRUE);
		contentContainer.addView(definitionLayout, dfParams);
		LayoutParams bottomLayoutParams;
		// small screens get a taller bottom bar
		int tmpBottomHeight = (int)DensityUtils.dp2px(context, height / 5f);
		if (width * height < 320 * 480) { 
			tmpBottomHeight = (int)DensityUtils.dp2px(context, height / 3f);
		}
		bottomLayoutParams = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				tmpBottomHeight);
		bottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, topParams.TRUE);
		contentContainer.addView(bottomLayout, bottomLayoutParams);
		// A subtitle or a positive startTime turns the top bar off and the program title on. The
		// type checks that follow run afterwards and can override this; for example, a non-zero
		// type with getType() 4 hides programTitleText again.
		if (channel.subtitle != null || channel.startTime > 0) {
			programTitleText.setText(channel.subtitle);
			definitionLayout.setVisibility(View.GONE);
			programTitleText.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.GONE);
		}
		else {
			programTitleText.setVisibility(View.GONE);
			topBar.setVisibility(View.VISIBLE);
		}
		// The type field and getType() are separate checks. This branch shows pause and the
		// progress row, and the favourite column follows mShowFavIconInVODPlayView, staying hidden
		// when there is no SDK configuration.
		if (channel.type == 0) {
			if (channel.getType() == 4) {
				allChannelLayout.setVisibility(View.GONE);
				signLayout.setVisibility(View.GONE);
				shareLayout.setVisibility(View.GONE);
			}
			if (GalmevelEnvironment.getSDKConf() != null && GalmevelEnvironment.getSDKConf().mShowFavIconInVODPlayView) {
				favLayout.setVisibility(View.VISIBLE);
			}
			else {
				favLayout.setVisibility(View.GONE);
			}
			pauseLayout.setVisibility(View.VISIBLE);
			pauseLayout.setOnClickListener(null);
			stopLayout.setVisibility(View.GONE);
			definitionLayout.setVisibility(View.GONE);
			progressBarLayout.setVisibility(View.VISIBLE);
			titleBarText.setVisibility(View.GONE);
		}
		else {
			// For getType() 4, stop, all-channel, program title and subtitle are hidden, and the
			// favourite column follows mShowFavIconInLivePlayView.
			if (channel.getType() == 4) {
				stopLayout.setVisibility(View.GONE);
				if (GalmevelEnvironment.getSDKConf() != null && GalmevelEnvironment.getSDKConf().mShowFavIconInLivePlayView) {
					favLayout.setVisibility(View.VISIBLE);
				}
				else {
					favLayout.setVisibility(View.GONE);
				}
				allChannelLayout.setVisibility(View.GONE);
				programTitleText.setVisibility(View.GONE);
		        subtitleText.setVisibility(View.GONE);
			}
			else {
				stopLayout.setVisibility(View.VISIBLE);
				favLayout.setVisibility(View.VISIBLE);
				allChannelLayout.setVisibility(View.VISIBLE);
			}
			definitionLayout.setVisibility(View.GONE);
			// In this branch sign and share follow WeiboFactory. In the type 0 branch they keep
			// their default visibility unless getType() is 4.
			if (!WeiboFactory.getInstance().isEnabled()) {
				shareLayout.setVisibility(View.GONE);
				signLayout.setVisibility(View.GONE);
			}
			else {
				shareLayout.setVisibility(View.VISIBLE);
				signLayout.setVisibility(View.VISIBLE);
			}
			// Hides the progress row so titleBarText is the one shown in their shared slot between
			// exit and zoom.
			progressBarLayout.setVisibility(View.GONE);
			titleBarText.setVisibility(View.VISIBLE);
		}
	}

}
