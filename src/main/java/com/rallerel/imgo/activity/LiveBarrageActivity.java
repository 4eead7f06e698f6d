/*
 * Plays a live stream in an ImgoPlayer with a barrage view, camera and definition switching,
 * paywall buttons, sharing panels and an embedded interaction web view, and reports playback
 * statistics along the way. onCreate reads the launch intent, creates the report objects, wires
 * the player callbacks and child views, and then calls getVideoDetail. getVideoDetail resets the
 * player and starts two requests: the activity info and authentication. Both responses feed
 * refreshVerticalBarrageContainer, and a 200 authentication result runs changeDefinitionAndPlay,
 * then getPlayUrl, then playVideo, which starts the stream. Many fields are shared one-shot flags
 * that gate the buffer heartbeat, the three CDN stage reports and the VV event, and the lifecycle
 * methods reset or reuse them. Error views carry their type as a tag, so the retry button
 * re-enters this chain at the step that failed.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rallerel.common.controller.CompletionListener;
import com.rallerel.common.controller.ErrorListener;
import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.controller.InfoListener;
import com.rallerel.common.controller.MediaPlayerControl;
import com.rallerel.common.controller.PauseListener;
import com.rallerel.common.controller.PreparedListener;
import com.rallerel.common.controller.StartListener;
import com.rallerel.common.controller.VisibilityChangeListener;
import com.rallerel.common.controller.SimplePlayerControlPanel;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.media.player.helper.MediaCodecHelp;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.CameraListAdapter;
import com.rallerel.imgo.global.CUrl;
import com.rallerel.imgo.global.Constants;
import com.rallerel.common.global.GlobalConfig;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.network.common.DNSContext;
import com.rallerel.imgo.net.DirectRequestListener;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.h5.JumpAction;
import com.rallerel.mpdt.util.StatisticsReport;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.VolleyQueueManager;
import com.rallerel.imgo.net.entity.BarrageOnlineEntity;
import com.rallerel.imgo.net.entity.ChangeVideoInfo;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.LivePlayUrl;
import com.rallerel.imgo.net.entity.LiveVideoInfo;
import com.rallerel.imgo.net.entity.PlayerConcertLive;
import com.rallerel.imgo.net.entity.UipEntity;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.share.ImgoShare;
import com.rallerel.imgo.statistics.UmengEventData;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UipGetListenner;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.view.CommonAlertDialog;
import com.rallerel.imgo.view.CustomBarrageSwitch;
import com.rallerel.imgo.view.HorizonalBarrageContainer;
import com.rallerel.imgo.view.ImgoWebView;
import com.rallerel.imgo.view.NewBarrageView;
import com.rallerel.imgo.view.ShareDialog;
import com.rallerel.imgo.view.VerticalBarrageContainer;
import com.rallerel.imgo.view.VolumeGestureProgressBar;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.data.LiveAPlayData;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.bigdata.LiveEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.ShareEvent;
import com.rallerel.mpdt.statistics.BufferHeartbeat;
import com.rallerel.mpdt.statistics.cdn.QsEvent;
import com.rallerel.mpdt.statistics.self.MediaQualityEvent;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

public class LiveBarrageActivity extends BaseActivity {

	private static final String TAG = "LiveBarrageActivity";
	private static final String BARRAGE_CATEGORY="liveshow";
	/**
	 * Callback handed to the vertical barrage container; in initViews its url is opened in the
	 * interaction web view, with the current camera id filled in when one is set.
	 */
	public static interface OnConfigButtonClickListener {
		void onClick(String url);
	}

	/**
	 * Intent extra keys read by initIntentData and written by play; "fromInner" and
	 * "key_jump_action" are used as bare string literals instead.
	 */
	private static final String INTENT_ACTIVITY_ID = "activityId";
	private static final String INTENT_UMENG_SOURCE_DATA = "umengsourcedata";
	private static final String INTENT_NEEDPAY = "needpay";
	private static final String INTENT_VIDEO_ID = "videoId";
	/**
	 * Request codes for startActivityForResult; a RESULT_OK return for either of them, or for code
	 * 12, makes onActivityResult call authentication again so the new login or payment state is
	 * picked up.
	 */
	private static final int REQUEST_LOGIN = 10;
	private static final int REQUEST_PAY = 11;
	/**
	 * Activity id sent as actId to every request; 0 means none was supplied, and initIntentData
	 * then tries the jump-action params.
	 */
	private int mActId;
	private int mSourceId;
	private ImgoPlayer player;
	private String url;
	private TextView tvBufferringText;
	private RelativeLayout rlPlayerActivityRootView;

	private VerticalBarrageContainer mVerticalBarrageContainer;
	private NewBarrageView mBarrageView;
	private RecyclerView mCameraRecyclerView;
	/************************ 控制栏 ***************************/
	private RelativeLayout rlTopLayout;
	private RelativeLayout rlcontainer;
	private TextView tvVideoName;
	private ImageView ivToFullScreen;
	private ImageView ivFullBack;
	private SimplePlayerControlPanel liveControlPanel;
	private LinearLayout llOnlineView;
	private TextView txtOnlineNum;
	private TextView txtCountDown;
	private boolean isShowControlPannel = false;
	/***********************************************************/

	/************************* 清晰度 **************************/
	private TextView tvDefinition;
	private TextView tvChangeDefinition;
	private LinearLayout llChangeDefinitionLayout;
	private View definitionContainer;
	/***********************************************************/

	/************************* 摄像头选择 **************************/
	private TextView mFullSelectCamera;
	private LinearLayout llSelectCameraLayout;
	private View cameraContainer;
	/***********************************************************/
	
	/************************* 互动按钮 **************************/
	private View interactiveContainer;
	/***********************************************************/

	/************************* 分享面板 **************************/
	private LinearLayout llFullScreenShareLayout;
	private View fullScreenShareContainer;
	private CustomBarrageSwitch mBarrageSwitch;
	private TextView tvFriends;
	private TextView tvWechat;
	private TextView tvWeibo;
	private TextView tvQQZone;
	private TextView tvQQ;
	/***********************************************************/
	private RelativeLayout mHudongContainer;
	private ImgoWebView mHudongWebView;
	/**
	 * Selected camera; 0 means none yet, in which case authentication leaves cameraId out of the
	 * request and refreshVerticalBarrageContainer fills in the first camera in the list.
	 */
	private int mCameraId;
	private BufferHeartbeat bufferHeartbeat;
	private ImageView mFullShare;
	private RelativeLayout barrageInputButton;
	private HorizonalBarrageContainer mHorizonalBarrageContainer;

	/**
	 * Source row now playing; changeDefinitionAndPlay replaces it and a tap on a definition row
	 * replaces it too; getPlayUrl reads its url and name.
	 */
	private VideoUrlInfo currentVideoUrlInfo;
	/**
	 * Definition code of the current source; it stays -1 until changeDefinitionAndPlay loads the
	 * user default, and it goes into every CDN and VV report.
	 */
	private int currentVideoDefinition = -1;
	/**
	 * Source list and paywall data from the authentication response, replaced on every
	 * authentication call, including calls with an error code.
	 */
	private PlayerConcertLive.ConcertDetail videoUrlData;
	private LivePlayUrl mConcertPlayUrl;
	/**
	 * Activity info from getVideoDetail: name, camera list, share fields and countdown; null until
	 * that request succeeds.
	 */
	private LiveVideoInfo.LiveVideoDetail videoDetailData;

	/**
	 * Passed as the first-time flag on the first successful authentication only and then cleared,
	 * so later calls (camera switch, payment return) start the player as a non-first load.
	 */
	protected boolean playFirstTime = true;

	// 网络状态
	private int network = -1;

	/**
	 * Set in onStop and cleared in onResume after the tracking event is rebuilt; initTrackInfo
	 * also reads it to skip a duplicate stop event.
	 */
	private boolean isBackRunning = false;

	// 是否是付费专辑
	private boolean needPay = false;

	private boolean fromInner; //false为外部拉起

	/**
	 * Default payment page; replaced by entity.data.redirectUrl whenever authentication returns a
	 * non-empty one.
	 */
	private String payRedirectUrl = CUrl.ORDER_BASE_URL + "/pay/android/product.html";
	private UmengEventData mUmengVVSourceEventData;

	/**
	 * Lets postStaticsVv run only on the first player start of this activity instance.
	 */
	private boolean mNeedPostVV = true;

	/**
	 * Sent as the ap field of the VV report, 1 when true.
	 */
	private boolean mIsAutoPlay = true;
	
	private JumpAction jumpAction;

	/**
	 * True when the activity id came from the jump action and the intent did not say fromInner;
	 * back actions then open the main screen as well.
	 */
	private boolean isJumpFromExternal;

	/**
	 * Makes the scheme fields (ext1, ext2, ext3, ext5) go into only one VV report.
	 */
	private boolean isReportJumpFromExternal = false;

	/**
	 * Source page id and number read from preferences in changeDefinitionAndPlay and sent in the
	 * VV report.
	 */
	private String fpid;

	private String fpn;
	/**
	 * Per-source tracking session rebuilt by initTrackInfo; mLiveEvent below is a different class,
	 * used only to post the VV event.
	 */
	private com.rallerel.mpdt.statistics.LiveEvent liveEvent;
	//播放质量上报
	private MppEvent mMppEvent;
	private QsEvent mQsEvent;
	/**
	 * True when the next info code 900 (or onResume after background) may start a fresh buffer
	 * heartbeat; each place that stops the heartbeat sets it back to true.
	 */
	private boolean isFirstStart_bufferHeartbeat = true;
	/**
	 * Set after a play URL is resolved, so the third CDN report goes out once, on the first info
	 * code 900 or the first player error, whichever comes first.
	 */
	private boolean isDispatcherOk = false;
	/**
	 * getPlayUrl clears it, and sendCdn2 sends only while it is false and then sets it, so each
	 * URL request yields at most one second-stage report.
	 */
	private boolean isSendCdn2 = true;
	/**
	 * Number of pending performance reports, raised in the tick listener and sent either on a
	 * later tick or on back press.
	 */
	private int totalCounter = 0;
	/**
	 * When set by onError, the next flush tick drops the pending reports instead of sending them
	 * and clears this flag.
	 */
	private boolean isError = false;//发生错误
	private ShareEvent mShareEvent;
	private LiveEvent mLiveEvent;
	//这里是正常的弹幕暂停，不是横屏
	private boolean mBarragePaused = false;
	/**
	 * Seconds left before the live start, decremented by mCountDownRunnable.
	 */
	private int mCountDown = 0;
	/**
	 * Set just before WriteBarrageActivity opens, so the following onPause keeps the player and
	 * barrage running; onPause clears it.
	 */
	private boolean mStartWriteBarrage = false;
	/**
	 * Time of the last accepted tap on the barrage input button, used for its 1.5 second guard; 0
	 * means no tap yet.
	 */
	private long mLastTouchTime = 0;
	private ShareDialog mShareDialog;
	private ShareDialog mWebViewShareDialog;
	
	/**
	 * Tracks whether the root view is scaled down to 0.95, so scalePlayActivity can toggle between
	 * the two states.
	 */
	private boolean isScaleDown = false;
	/**
	 * Set in onPause and cleared in onResume, so onResume restarts the barrage after any pause,
	 * not only after a stop.
	 */
	private boolean isPaused = false;
	private int cdnA = 0;//cdn 是否人为操作的编号 1：人为切换清晰度；2：人为操作除切换清晰度引发；0：非人为
	/**
	 * When true, onPrepared does not auto-play; it is set where playback is held (dialogs,
	 * pauseViews) before the player is ready and cleared when the user chooses to continue.
	 */
	protected boolean pauseAfterPrepared;
	/**
	 * Marks that the heartbeat's end or error was already reported for this stream, which stops
	 * onResume from starting a new heartbeat.
	 */
	private boolean isCdnCompleteSend = false;
	/**
	 * Set when the user accepts mobile-data playback, so neither the network listener nor
	 * authentication asks again until Wi-Fi returns.
	 */
	private boolean mIsClickContinuePlay = false;

	private ChangeVideoInfo mChangeVideoInfo;
	private Requester mRequester = ImgoApplication.getRequester();
	private StatisticsReport mReport = StatisticsReport.getInstance();
	/**
	 * Registered in onResume and unregistered in onPause, so network changes are only handled
	 * while the screen is in the foreground.
	 */
	private NetWorkObserver mNetWorkObserver = new NetWorkObserver(this);

	/**
	 * Returns true on the first Back press, which consumes it, so the mobile-data dialogs cannot
	 * be closed with Back and the user must pick a button.
	 */
	private DialogInterface.OnKeyListener mKeylistener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			return (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0);
		}
	};

	/**
	 * Entry point for other screens: it starts the activity only when a network is available,
	 * otherwise shows a toast. It marks the launch as internal, which keeps the passed source data
	 * in initIntentData.
	 */
	public static void play(Context context, int activityId, boolean needpay, UmengEventData sourceEventData) {
		if (NetworkUtil.isNetworkAvailable()) {
			Intent intent = new Intent(context, LiveBarrageActivity.class);
			intent.putExtra(INTENT_ACTIVITY_ID, activityId);
			intent.putExtra(INTENT_NEEDPAY, needpay);
			intent.putExtra(INTENT_UMENG_SOURCE_DATA, sourceEventData);
			intent.putExtra("fromInner", true);
			context.startActivity(intent);
		}else{
			ToastUtil.showToastLong(R.string.network_disconnected);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Activity", "onCreate"));

		// Picks the player engine through PlayerUtil.setPlaybackRate before any player view
		// exists. The test flag wins over the engine flag, and each branch logs the player type it
		// stands for. Later code branches on this value (for example 2 selects the "21." error
		// prefix and the "cost-mgtv" event).
		if(Constants.TEST_PLAYER){
			PlayerUtil.setPlaybackRate(0);
			LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("PlayerUtil", "setPlayerType", "PLAYER_TYPE_SYSTEM"));
		}else if(Constants.OPEN_IMGO_PLAYER){
			PlayerUtil.setPlaybackRate(2);
			LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("PlayerUtil", "setPlayerType", "PLAYER_TYPE_IMGOPLAYER"));
		}else {
			PlayerUtil.setPlaybackRate(1);
			LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("PlayerUtil", "setPlayerType", "PLAYER_TYPE_ARCPLAYER"));
		}
		PlayerUtil.setEnabled(false);
		// Turns off the swipe-back gesture of the base activity for this screen.
		getSwipeBackLayout().setEnableGesture(false);
		setContentView(R.layout.activity_live_barrage);

		// Intent data must come first because mActId and needPay feed the requests. The player
		// must be set up before initViews because the camera-change callback writes tvVideoName,
		// which initControlPanel creates inside initPlayer.
		initIntentData();
		initReportObject();
		initPlayer();
		initViews();

		// Runs last because its callbacks touch views created above, and it also starts
		// authentication.
		getVideoDetail();
		UmengEventUtil.live(LiveBarrageActivity.this, getString(R.string.native_live));
	}


	@Override
	public void finish() {
		// After the activity finishes, this sends the block-cost event and stops the heartbeat, so
		// the next heartbeat starts from scratch.
		super.finish();

		UmengEventUtil.sendUmengBlockcost(LiveBarrageActivity.this, player, "LIVE");

		//结束时，buffer心跳
		if (bufferHeartbeat != null) {
			bufferHeartbeat.stop();
			bufferHeartbeat = null;
			isFirstStart_bufferHeartbeat = true;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onResume() {
		super.onResume();

		sendPVsource();
		resumeViews();

		// Restores the barrage after a stop or pause, unless the user switched it off in full
		// screen, in which case it stays paused.
		if(mBarrageView != null){
			if((player.isFullScreen() && mBarragePaused)){		//横屏&&Barrage暂停状态，不需要恢复，保持暂停
				//do noting
			}else if (isBackRunning||isPaused){
                LogUtil.d(TAG,"start");
				mBarrageView.start();
			}
		}

		// On return from background, a new heartbeat starts unless completion or an error was
		// already reported for this stream.
		if (isBackRunning && isFirstStart_bufferHeartbeat) {//后台返回，buffer心跳
			if (!isCdnCompleteSend) {
				if (bufferHeartbeat != null) {
					bufferHeartbeat.cancel();
					bufferHeartbeat = null;
				}
				// 资源加载开始 & 心跳开始  新建buffer对象
				bufferHeartbeat = new BufferHeartbeat(LiveBarrageActivity.this, url, 1);
				bufferHeartbeat.play();
				isFirstStart_bufferHeartbeat = false;
			}
		}

		MobclickAgent.onPageStart("LiveBarrageActivity");

		// Coming back from background starts a new tracking session and a load event for the same
		// URL, because onStop ended the old one with "stop".
		if (isBackRunning && videoDetailData != null && videoDetailData.name != null && currentVideoUrlInfo != null) {//后台返回

			initTrackInfo(currentVideoUrlInfo.sourceId);
			sdkStartLoadSource(url, videoDetailData.name);
			if (liveEvent != null)liveEvent.onActChanged("play");
			isBackRunning = false;
		}

		mNetWorkObserver.setOnNetworkChangeListener(new NetWorkObserver.OnNetworkChangeListener() {

			@Override
			public void onChange(int status) {
				// On a switch to mobile data, when reminders are on and the user has not yet
				// agreed to mobile playback, the value is remembered so the later Wi-Fi branch can
				// show the back-on-Wi-Fi toast.
				if(PreferencesUtil.getBoolean("isRemind", true) && status == ConnectivityManager.TYPE_MOBILE && !mIsClickContinuePlay){
					network = ConnectivityManager.TYPE_MOBILE;
					processProvinceAlert();
				}

				// Status 2 only shows a disconnected toast here.
				if (status == 2) {
					ToastUtil.showToastShort(R.string.network_disconnected);
				}

				// On Wi-Fi, any open mobile-data dialog is dismissed and the consent reset, and
				// playback resumes with the prepared-pause cleared.
				if (status == ConnectivityManager.TYPE_WIFI) {
					if (showDialog) {//在非wifi下播放
						showDialog = false;
						mIsClickContinuePlay = false;
						if (mobiledialog != null && mobiledialog.isShowing()) {
							mobiledialog.dismiss();
						}
						if (netWorkdialog != null && netWorkdialog.isShowing()) {
							netWorkdialog.dismiss();
						}
					}
					if (network == ConnectivityManager.TYPE_MOBILE) {//流量切换到了wifi
						ToastUtil.showToastLong(R.string.toast_wifi_play);
						network = -1;
					}
					player.play();
					pauseAfterPrepared = false;
				}

			}
		});
		mNetWorkObserver.registerObserver();
		// Cleared here and set in onPause; onResume reads it above, before this line, to decide
		// whether to restart the barrage.
		isPaused = false;

	}

	@Override
	public void onPause() {
		super.onPause();
		// While the user writes a barrage in WriteBarrageActivity the stream keeps playing; any
		// other pause stops both the player and the barrage.
		if(!mStartWriteBarrage) {
			pauseViews();
			if(mBarrageView != null){
				mBarrageView.pause();
			}
		}
		// The flag covers a single onPause, so it is cleared whether or not it was used.
		mStartWriteBarrage = false;

		MobclickAgent.onPageEnd("LiveBarrageActivity");

		// Pairs with registerObserver in onResume; onResume installs a new listener each time.
		mNetWorkObserver.unregisterObserver();
		isPaused = true;
	}


	@Override
	public void onStop() {
		super.onStop();
		// Marks a background trip for onResume, and ends the tracking session with a stop event.
		isBackRunning = true;
		
		if (liveEvent != null){
			liveEvent.onActChanged("stop");
		}
	}

	@Override
	protected void onDestroy() {
		LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Activity", "onDestroy"));
		//上报解码类型
		if (player != null) {
			// Records player version, soft or hard decoding, decoder and engine before the player
			// is cleaned up in releaseViews.
			AppInfoUtil.putMediaReportData(player.getPlayerVersion(), getSoft(), MediaCodecHelp.getH264Decoder(), PlayerUtil.getPlaybackRate());
		}

		releaseViews();
		if (bufferHeartbeat != null) {
			bufferHeartbeat.cancel();
			bufferHeartbeat = null;
		}
		super.onDestroy();
	}

	/**
	 * True while a mobile-data or province dialog is shown; it keeps a second dialog from stacking
	 * and tells the Wi-Fi handler there is one to dismiss.
	 */
	private boolean showDialog;
	
	/**
	 * Pauses playback and shows the mobile-data confirmation. The left button sends a quality
	 * report and closes the screen; the right button records consent and resumes.
	 */
	protected void showPlayingWithoutWifiAlert() {
		if (showDialog) {
			return;
		}
		showDialog = true;
		// If the player is not prepared yet, onPrepared must not auto-play behind the dialog.
		pauseAfterPrepared = !player.isPrepared();
		player.pause();
		mobiledialog = new CommonAlertDialog(this);
		mobiledialog.setCancelable(false);
		mobiledialog.setOnKeyListener(mKeylistener);
		mobiledialog.setContent("陛下，是否要在" + NetworkUtil.getNetworkType() + "网络下继续播放?");
		mobiledialog.setLeftButton(R.string.dialog_temporary_play, new OnClickListener() {
			@Override
			public void onClick(View v) {

				mobiledialog.dismiss();
				sendPlayerQualityData("0");
				finish();
				showDialog = false;
			}
		});

		mobiledialog.setRightButton(R.string.dialog_continue_play, new OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsClickContinuePlay = true;
				mobiledialog.dismiss();
				player.play();
				pauseAfterPrepared = false;
				showDialog = false;
			}
		});
	}
	
	/**
	 * Shows the province alert only while it has not been turned off and playback has not advanced
	 * (no player, or position 0). It loads the user IP info first and falls back to the plain
	 * mobile-data alert when that fails or returns no data. In every other case the plain alert is
	 * shown directly.
	 */
	protected void processProvinceAlert() {
		if((!PreferencesUtil.getBoolean("unprompt_province_play", false))
				&& (player == null || player.getCurrentPosition() == 0)){
			// Returns early when a dialog is already up, so the asynchronous IP lookup is not
			// started again.
			if (showDialog) {
				return;
			}
			ImgoApplication.loadUip(new UipGetListenner() {
				@Override
				public void onSuccess(UipEntity entity) {
					if(entity != null && entity.data != null){
						showPlayingWithoutWifiProvinceAlert(entity.data);
					}else{
						showPlayingWithoutWifiAlert();
					}
				}
				@Override
				public void onError() {
					showPlayingWithoutWifiAlert();
				}
			});
		}else{
			showPlayingWithoutWifiAlert();
		}
	}

	private CommonAlertDialog provinceAlerDialg;
	private CommonAlertDialog netWorkdialog;
	private CommonAlertDialog mobiledialog;

	/**
	 * Same pause-and-ask flow as the plain alert, but with server text and a link.
	 */
	private void showPlayingWithoutWifiProvinceAlert(UipEntity.Uip data) {
		showDialog = true;
		pauseAfterPrepared = !player.isPrepared();
		player.pause();
		provinceAlerDialg = new CommonAlertDialog(LiveBarrageActivity.this);
		provinceAlerDialg.setCancelable(false);
		provinceAlerDialg.setOnKeyListener(mKeylistener);
		// The highlight range starts at the title length, so only the appended details text is
		// linked. For example, a 10-character title plus a 4-character suffix highlights
		// characters 10 to 14.
		String  content = data.title+getResources().getString(R.string.details_str);
		provinceAlerDialg.setContentHighlight(content,data.url, data.title.length(),content.length());
		// Refusing also stores unprompt_province_play, so later calls to processProvinceAlert go
		// straight to the plain alert.
		provinceAlerDialg.setLeftButton(R.string.ruthless_refuse__str,new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				provinceAlerDialg.dismiss();
				showDialog = false;
				UmengEventUtil.pvCancel(getApplicationContext());
				sendPlayerQualityData("0");
				PreferencesUtil.putBoolean("unprompt_province_play", true);
				finish();
			}
		});
		provinceAlerDialg.setRightButton(R.string.goon_playing_str, new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				mIsClickContinuePlay = true;
				provinceAlerDialg.dismiss();
				player.play();
				pauseAfterPrepared = false;
				showDialog = false;
			}
		});
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with these two request codes are forwarded to the Tencent SDK with the share
		// listener.
		if (requestCode == 10104) {
			Tencent.onActivityResultData(requestCode, resultCode, data, ImgoShare.getBaseUIListenner());
		}
		if (requestCode == 10103) {
			Tencent.onActivityResultData(requestCode, resultCode, data, ImgoShare.getBaseUIListenner());
		}

		// The interaction web view also gets every result, for pages it opened itself.
		if(mHudongWebView != null){
			mHudongWebView.onActivityResult(requestCode, resultCode, data);
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_LOGIN:
			case REQUEST_PAY:
			case 12:
				authentication(false);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Rebuilds one row per video source and marks the row whose definition matches the current
	 * source. A tap on a different definition stops the heartbeat, marks the switch as manual
	 * (cdnA 1), saves the choice as the preferred definition, starts a new tracking session,
	 * pauses and requests the new play URL, then sends a type 0 quality report.
	 */
	protected void refreshChangeDefinitionLayout() {
		llChangeDefinitionLayout.removeAllViews();
		for (final VideoUrlInfo tmpInfo : videoUrlData.videoSources) {
			LinearLayout view = (LinearLayout) View.inflate(this, R.layout.player_change_definition_item, null);
			final TextView tvName = (TextView) view.findViewById(R.id.tvDefinition);
			ImageView tvImage = (ImageView) view.findViewById(R.id.ivDefinition);
			tvName.setText(tmpInfo.name);
			if (tmpInfo.definition == currentVideoUrlInfo.definition) {
				tvName.setSelected(true);
				tvImage.setVisibility(View.VISIBLE);
				tvChangeDefinition.setText(tmpInfo.name);
			} else {
				tvImage.setVisibility(View.GONE);
			}
			tvName.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					//人为切换清晰度，buffer心跳
					if (currentVideoDefinition != tmpInfo.definition){
						if (bufferHeartbeat != null) {
							bufferHeartbeat.stop();
							isFirstStart_bufferHeartbeat = true;
						}
						currentVideoUrlInfo = tmpInfo;
						cdnA = 1;
						// Rows are re-marked by matching displayed names, so two sources with the
						// same name would both appear selected.
						for (int i = 0; i < llChangeDefinitionLayout.getChildCount(); i++) {
							TextView tvDef = ((TextView) llChangeDefinitionLayout.getChildAt(i).findViewById(R.id.tvDefinition));
							ImageView ivImg = ((ImageView) llChangeDefinitionLayout.getChildAt(i).findViewById(R.id.ivDefinition));
							tvDef.setSelected(false);
							ivImg.setVisibility(View.GONE);
							if (tvDef.getText().toString().equals(tvName.getText().toString())) {
								tvDef.setSelected(true);
								ivImg.setVisibility(View.VISIBLE);
							}
						}
						tvName.setSelected(true);
						currentVideoDefinition = currentVideoUrlInfo.definition;
						tvChangeDefinition.setText(tmpInfo.name);
						// Saved under video_definition; the default read by
						// changeDefinitionAndPlay comes from AppInfoUtil, whose source is not
						// visible here.
						PreferencesUtil.putInt("video_definition", currentVideoDefinition);
						if(currentVideoUrlInfo != null){
							initTrackInfo(currentVideoUrlInfo.sourceId);
						}
						if (player != null) {
							player.pause();
						}
						// A definition switch is not a first load and counts as the same video.
						getPlayUrl(false,true);
						//手动切换，当前状态发送一次质量上报，type为0
						sendPlayerQualityData("0");
						if (llChangeDefinitionLayout.getVisibility() == View.VISIBLE) {
							llChangeDefinitionLayout.setVisibility(View.INVISIBLE);
							definitionContainer.setClickable(false);
						}
					}
				}
			});
			llChangeDefinitionLayout.addView(view);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open interaction panel and undoes the scale-down; only when no
		// panel is open does it leave the screen.
		if(mHudongContainer.getVisibility()==View.VISIBLE){
			sendPVsource();
			mHudongContainer.setVisibility(View.GONE);
			scalePlayActivity();
		} else {
			if (isJumpFromExternal) {
				goHome();
			}
			sendPlayerQualityData("0");
			// Before leaving, pending performance reports are sent; their indexes
			// 0..totalCounter-1 give each one a distinct timestamp.
			for(int i = 0; i < totalCounter; i++){
				sendPlayerPerformanceData(i);
			}
			super.onBackPressed();
		}
	}

	/**
	 * Used when the screen was opened by an external jump, so leaving lands on the main screen
	 * instead of the external caller.
	 */
	private void goHome() {
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		startActivity(intent);
	}

	/**
	 * Reads the activity id, source data and jump action from the launch intent.
	 */
	private void initIntentData() {
		mActId = getIntent().getIntExtra(INTENT_ACTIVITY_ID, 0);
		mUmengVVSourceEventData = (UmengEventData) getIntent().getSerializableExtra(INTENT_UMENG_SOURCE_DATA);

		jumpAction = getIntent().getParcelableExtra("key_jump_action");

		fromInner = getIntent().getBooleanExtra("fromInner",false);

		// External launches have no source data of their own and get fixed VS7 data instead.
		if(!fromInner) {
			mUmengVVSourceEventData = new UmengEventData("VS7", String.valueOf(14));
		}

		// If the intent had no activity id, it comes from the jump params. A value that does not
		// parse is caught and leaves mActId at 0, and isNeedPay "1" sets needPay.
		if(mActId==0 && jumpAction != null && jumpAction.params != null) {
			try {
				mActId = Integer.valueOf(jumpAction.params.get("activityId"));
				needPay = "1".equals(jumpAction.params.get("isNeedPay"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Counts as an external jump only when a usable id was found and the intent did not
			// mark an internal launch.
			if(mActId != 0 && !fromInner){
				isJumpFromExternal = true;
			}
		}
	}

	/**
	 * Starts a new tracking session for one source id. The previous session gets a stop event
	 * first, except after a background trip, because onStop already sent one. If the factory
	 * returns null, nothing else is tracked until the next call.
	 */
	private void initTrackInfo(int sourceId){
		LogUtil.d(TAG, "initTrackInfo IN");
		
		if(liveEvent != null && (!isBackRunning)) {
			liveEvent.onActChanged("stop");
		}
		
		liveEvent = com.rallerel.mpdt.statistics.LiveEvent.createLiveEvent(this, AppInfoUtil.getUUId(), true, true);
		if (liveEvent == null) {
			return;
		}
		liveEvent.getPublicData().setBid("2.1.1.1");
		liveEvent.getPublicData().setUuid(AppInfoUtil.getUUId());
		liveEvent.getPublicData().setLid(String.valueOf(sourceId));
		liveEvent.getPublicData().setPt(4);
		liveEvent.getPublicData().setTid("");
		liveEvent.getPublicData().setPver("arcsoft");
		liveEvent.getPublicData().setCh(com.cyvenor.ui.ImgoApplication.getChannelName());
		// The new session begins with "md"; sdkStartLoadSource later adds "load", and the player
		// callbacks add play and buffer events.
		liveEvent.onActChanged("md");
	}
	
    /**
     * Sets the play URL and current definition on the tracking session and posts the load event;
     * it does nothing when no session exists.
     */
    private void sdkStartLoadSource(String playurl, String name) {
    	if (liveEvent != null) {
    		liveEvent.getPublicData().setUrl("");
    		liveEvent.getPublicData().setPurl(playurl);
    		liveEvent.getPublicData().setDef(currentVideoDefinition);
    		liveEvent.onActChanged("load");
    	}
    }
	
    /**
     * Page-view report for the player; it is skipped until authentication has filled videoUrlData.
     */
    public void sendPVsource() {
        if (videoUrlData != null) {
        	PVSourceEvent.createEvent(ImgoApplication.getContext()).onVideoShow("59", String.valueOf(videoUrlData.sourceId), String.valueOf(mActId), "", Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
        }
    }
    
    /**
     * First-stage CDN report, for the authentication request; cdnA and the current definition are
     * sent with it.
     */
    private void sendCdn1(int f, String e, String url){
    	mQsEvent.sendData(1, f, 1, e, "", 1, cdnA, currentVideoDefinition, "", url, false, getPt(), 0, 0);
    }
    /**
     * Second-stage report, for the play-URL request; isSendCdn2 limits it to one per getPlayUrl
     * call.
     */
    private void sendCdn2(int f, String e){
    	if (!isSendCdn2) {
            mQsEvent.sendData(2, f, 1, e, "", 1, cdnA, currentVideoDefinition, "", currentVideoUrlInfo.url, false, getPt(), 0, 0);
		}
		isSendCdn2 = true;
    }
    /**
     * Third-stage report, for stream start or failure; it reads mConcertPlayUrl, which getPlayUrl
     * sets before isDispatcherOk becomes true.
     */
    private void sendCdn3(int f, String e){
    	mQsEvent.sendData(3, f, 1, e, "", 1, cdnA, currentVideoDefinition, "", mConcertPlayUrl.data.info, false, getPt(), 0, 0);
    }

	/**
	 * Asks for the playable sources of the activity (and camera). Code 200 starts playback through
	 * changeDefinitionAndPlay and the online-count polling. Any other code fills the paywall
	 * layout with up to two buttons from data.middle and a login link from data.bottom. The
	 * fromCode201 flag is accepted but not read in this method.
	 */
	private void authentication(final boolean fromCode201) {
		LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Activity", "authentication"));
		final RequestParamsGenerator params = new RequestParamsGenerator();
		if (mCameraId != 0) {
			params.put("cameraId", mCameraId);
		}
		params.put("actId", mActId);
        LogUtil.d(TAG,"authentication,mActId:"+mActId+ ",mCameraId:"+mCameraId);
		LogWorkFlow.d("40", TAG, "ActID("+mActId+") CameraID("+mCameraId+")");
		mRequester.getDirect(false, "http://live.api.videoapp.example/activity/getSourceById", params.generate(), PlayerConcertLive.class,
        new DirectRequestListener<PlayerConcertLive>() {

            @Override
            public void onSuccess(final PlayerConcertLive entity) {
                LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("[Authorize]", "onSuccess"));
                if (entity != null) {
                    final int code=entity.err_code;
                    String msg=entity.err_msg;
                    LogWorkFlow.d("40", TAG,"ErrorCode("+code+") ErrorMessage("+msg+")");
                    LogUtil.d(LiveBarrageActivity.class,"-------entity.data.name="+(entity.data == null ? null : entity.data.name));
                    // Stored before the code is checked, so even a paywall reply replaces the
                    // source data and refreshes the barrage container.
                    videoUrlData = entity.data;
					refreshVerticalBarrageContainer();
					if (entity.data != null && !TextUtils.isEmpty(entity.data.redirectUrl)) {
						payRedirectUrl = entity.data.redirectUrl;
					}
					switch (code) {
					case 200:// 成功
						sendCdn1(0 , "", "http://live.api.videoapp.example/activity/getSourceById?" + params.generate().toString());
                        // The first successful call passes true; every later one passes false.
                        changeDefinitionAndPlay(playFirstTime);
						playFirstTime = false;
						rlVipLayout.setVisibility(View.GONE);

						// Starts the once-a-minute online-count polling that doGetOnlineNum keeps
						// re-arming.
						doGetOnlineNum();


						break;
					default: 
				        // Any non-200 code hides the online count and shows the paywall text from
				        // err_msg.
				        txtOnlineNum.setVisibility(View.GONE);
						rlVipLayout.setVisibility(View.VISIBLE);
						tvVipDesc.setText(msg);
						sendPVsource();
						sendCdn1(0,"105000","http://live.api.videoapp.example/activity/getSourceById?"+params.generate().toString());
						// The first entry of data.middle styles btnVip red, the second styles
						// btnPay transparent; with one entry btnPay is hidden, with none both are
						// hidden.
						if(entity.data != null && entity.data.middle != null && entity.data.middle.size() >0){
							btnVip.setVisibility(View.VISIBLE);
							btnVip.setBackgroundResource(R.drawable.selector_concert_player_btn_red);
							btnVip.setText(entity.data.middle.get(0).title);
							btnVip.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 处理防止重复点击事件 此处1秒响应一次点击
									if (v.getTag() == null 	|| !(v.getTag() instanceof Long)
											|| System.currentTimeMillis()
											- (Long) v.getTag() >= 1000) {
										// The tag holds the time of the last accepted click; a
										// second click within 1000 ms is ignored.
										v.setTag(System.currentTimeMillis());
										performClick(entity.data.middle.get(0).tag, code, entity.data.middle.get(0).desc);
									}
								}
							});
							if(entity.data.middle.size() > 1){
								btnPay.setVisibility(View.VISIBLE);
								btnPay.setBackgroundResource(R.drawable.selector_concert_player_btn_transparent);
								btnPay.setText(entity.data.middle.get(1).title);
								btnPay.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										// 处理防止重复点击事件 此处1秒响应一次点击
										if ( v.getTag() == null
												|| !(v.getTag() instanceof Long)
												|| System.currentTimeMillis()
												- (Long) v.getTag() >= 1000) {
											v.setTag(System.currentTimeMillis());
											performClick(entity.data.middle.get(1).tag, code, "");
										}
									}
								});
							}else{
								btnPay.setVisibility(View.GONE);
							}
						}else{
							btnVip.setVisibility(View.GONE);
							btnPay.setVisibility(View.GONE);
						}
						// A bottom entry with a non-zero tag shows the login link, whose text
						// diffColor may split into two colours.
						if(entity.data != null && entity.data.bottom !=null && entity.data.bottom.tag != 0){
							btnLogin.setVisibility(View.VISIBLE);
							btnLogin.setText(entity.data.bottom.title);
							diffColor(btnLogin);
							btnLogin.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(final View v) {
									// 处理防止重复点击事件 此处1秒响应一次点击
									if ( v.getTag() == null
											|| !(v.getTag() instanceof Long)
											|| System.currentTimeMillis()
											- (Long) v.getTag() >= 1000) {
										v.setTag(System.currentTimeMillis());
										Intent intent = new Intent(LiveBarrageActivity.this, LoginDialogActivity.class);
										intent.putExtra("isNeedRefresh", true);
										startActivityForResult(intent, REQUEST_LOGIN);
									}
								}
							});
						} else {
							btnLogin.setVisibility(View.GONE);
						}
						break;
					}
					// 手机网络下提示
					if (!mIsClickContinuePlay && NetworkUtil.isMobileNetworkActive() && PreferencesUtil.getBoolean("isRemind", true)) {
						// After either branch, on mobile data without earlier consent and with
						// reminders on, the data-usage prompt is shown.
						processProvinceAlert();
					}
				}
			}

            // Maps failures to first-stage CDN codes: 100004 and 100001 send "102000", status 0
            // sends "103000", and any other status is appended to "101", so 404 becomes "101404".
            @Override
            public void onResultFailure(DNSContext dnsContext, int statusCode, String errorMsg, Throwable throwable) {
                super.onResultFailure(dnsContext,statusCode, errorMsg, throwable);
                LogWorkFlow.d("40", TAG,
                StringUtils.getMethodFingerprint("[Authorize]", "onFailure"));
                LogWorkFlow.d("40", TAG,
                "StatusCode("+statusCode+") ErrorMessage("+errorMsg+")");
                LogUtil.d(TAG,"authentication onFailure:"+errorMsg);

                if(statusCode == 100004){
                    sendCdn1(-1,"102000", "http://live.api.videoapp.example/activity/getSourceById?"+params.generate().toString());
                    addErrorView(ERROR_TYPE_SERVICE);
                }else if(statusCode == 100001){//json解析错误                                
                    throwable.printStackTrace();
                    sendCdn1(-1,"102000","http://live.api.videoapp.example/activity/getSourceById?"+params.generate().toString());
                    ToastUtil.showToastLong(R.string.invalid_json_string);
                    player.pause();
                    addErrorView(ERROR_TYPE_SERVICE);
                }else if(statusCode == 0){//接口未请求到
                    sendCdn1(-1,"103000", "http://live.api.videoapp.example/activity/getSourceById?"+params.generate().toString());
                }else{
                    sendCdn1(-1,"101" + statusCode, "http://live.api.videoapp.example/activity/getSourceById?"+params.generate().toString());
                }
                // Every failure ends with the same toast, the paywall layout hidden and a service
                // error view, whose retry calls authentication again.
                ToastUtil.showToastShort(R.string.load_failure_unknown_reason);
                rlVipLayout.setVisibility(View.GONE);
                addErrorView(ERROR_TYPE_SERVICE);
            }

            // Splits a button label at the first '&', which becomes a space, then colours the part
            // before it red and the part after it gray. For "Login&now", index is 5, the text
            // becomes "Login now", characters 0-5 are red and 6-9 gray.
            private void diffColor(TextView tv) {
                String text = tv.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                int index = text.indexOf("&");
                if (index == -1) {
                    return;
                }
                // '&' 之前为红色，之后为灰色
                text = text.replace("&", " ");
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(LiveBarrageActivity.this.getResources().getColor(R.color.bright_red));
                ForegroundColorSpan graySpan = new ForegroundColorSpan(LiveBarrageActivity.this.getResources().getColor(R.color.light_gray));
                builder.setSpan(redSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The gray span is skipped when '&' was the last character, because nothing
                // follows it.
                if (index < text.length() - 1) {
                    builder.setSpan(graySpan, index + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv.setText(builder);
            }
            
            // Routes a paywall button tag: 10001 to 10003 open the payment page with different
            // iapType values and send a purchase event, 10004 asks to use a coupon, and any other
            // tag opens the error page for the code.
            private void performClick(int tag, int code, String desc) {
                switch (tag) {
                case 10001:
                	gotoPay(mCameraId, "VIPFirst", payRedirectUrl);
                	sendMppEvent("vip");
                    break;
                case 10002:
                	gotoPay(mCameraId, "SingleFirst", payRedirectUrl);
                	sendMppEvent("buy");
                    break;
                case 10003:
                	gotoPay(mCameraId, "VIPOnly", payRedirectUrl);
                	sendMppEvent("vip");
                    break;
                case 10004:// 消耗券
                	confirm(mActId, desc, payRedirectUrl);
                	break;
                default:
                	gotoErrorPage(code, mActId);
                    break;
                }
            }
        });
	}

	/**
	 * Sends a purchase-intent event; act is "vip", "buy" or "exchange", and the source id is empty
	 * until authentication has returned data.
	 */
	private void sendMppEvent(String act) {
        mMppEvent.setPT("4");
        mMppEvent.sendMppOpenVipData(Constants.YF_OPEN, AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), "MH", "0", "0", "", "", "", videoUrlData == null ? "" : String.valueOf(videoUrlData.sourceId), act, "0", String.valueOf(currentVideoDefinition), player.getPlayerVersion());

	}

	/**
	 * Opens the payment page in a WebActivity, with sourceType=live, the iapType and, when
	 * non-zero, videoId appended as a query. It uses request code 11, which is REQUEST_PAY, so a
	 * RESULT_OK return re-runs authentication.
	 */
	private void gotoPay(int videoId, String iapType, String redirectUrl) {
		RequestParamsGenerator gen = new RequestParamsGenerator();
		gen.put("sourceType", "live");
		gen.put("iapType", iapType);
		if(videoId != 0){
			gen.put("videoId",videoId);
		}
		String url = redirectUrl + "?" + gen.generate().toString();
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		startActivityForResult(intent, 11);
	}

	/**
	 * Opens the play-error page with the response code; it also uses request code 11, so success
	 * there re-authenticates too.
	 */
	private void gotoErrorPage(int code, int videoId) {
		String url = CUrl.BASE_URL + "/mobile/playerror";
		RequestParamsGenerator gen = new RequestParamsGenerator();
		gen.put("code", code);
		gen.put("videoType", "vod");
		if(videoId != 0){
			gen.put("videoId", videoId);
		}
		url = url + "?" + gen.generate().toString();
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", url);
		startActivityForResult(intent, 11);
	}

	/**
	 * Asks before using a coupon; only the right button calls consumeTicket and sends the exchange
	 * event.
	 */
	private void confirm(final int videoId,String desc,final String redirectUrl){
		final CommonAlertDialog dialog = new CommonAlertDialog(this);
		dialog.setContent(desc);
		dialog.setLeftButton(R.string.cancel_str, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setRightButton(R.string.use_ticket, new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				consumeTicket(videoId, redirectUrl);
				sendMppEvent("exchange");
			}
		});
	}

	/**
	 * Uses a coupon for the given id. Code 200 re-runs authentication so the stream can start,
	 * 10008 offers the VIP payment page, and any other code shows the server message with a single
	 * dismiss button.
	 */
	private void consumeTicket(final int videoId,final String redirectUrl) {
		RequestParamsGenerator params = new RequestParamsGenerator();
		params.put("videoId", videoId);
		mRequester.getDirect(false, CUrl.BASE_URL + "/coupon/consume", params.generate(), JsonEntity.class,
				new DirectRequestListener<JsonEntity>() {

					@Override
					public void onSuccess(JsonEntity object) {
						if (object != null) {
							int code = object.err_code;
							String msg = object.err_msg;
							switch (code) {
							case 200:
								ToastUtil.showToastLong(R.string.ticket_consume_success);
								authentication(false);
								rlVipLayout.setVisibility(View.GONE);
								break;
							case 10008:// 优惠券不足
								final CommonAlertDialog dialog = new CommonAlertDialog(LiveBarrageActivity.this);
								dialog.setContent(getResources().getString(R.string.ticket_not_enough));
								dialog.setLeftButton(R.string.cancel_str,new OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
											}
										});
								dialog.setRightButton(R.string.get_vip,new OnClickListener() {
											@Override
											public void onClick(View v) {
												dialog.dismiss();
												gotoPay(videoId, "VIPOnly", redirectUrl);
												sendMppEvent("vip");
											}
										});
								break;
							default:
								final CommonAlertDialog errDialog = new CommonAlertDialog(LiveBarrageActivity.this);
								errDialog.setContent(msg);
								errDialog.setLeftButton(R.string.iknow, new OnClickListener() {
											@Override
											public void onClick(View v) {
												errDialog.dismiss();
											}
										});
								errDialog.setRightButtonVisible(false);
								break;
							}
						}
					}
				});
	}

	/**
	 * Resets the player to its loading view, starts authentication, and fetches the activity info.
	 * The info response fills the share button, the barrage container, the video name and the
	 * countdown.
	 */
	private void getVideoDetail() {
		LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Activity", "getVideoDetail"));
		resetPlayer();
		authentication(false);

		RequestParamsGenerator params = new RequestParamsGenerator();
		params.put("actId", mActId);
		LogWorkFlow.d("40", TAG, "ActID("+mActId+")");
        LogUtil.d(TAG,"getVideoDetail mActId:"+mActId);

        String url = needPay ? "http://live.api.videoapp.example/activity/getInfoById" : "http://live.api.videoapp.example/activity/getInfoById";
		mRequester.getDirect(false, url, params.generate(), LiveVideoInfo.class,
				new DirectRequestListener<LiveVideoInfo>() {

					@Override
					public void onSuccess(LiveVideoInfo respond) {
						LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("[Detail]", "onSuccess"));
						// A null body or null data only shows the invalid-JSON toast and leaves
						// the old videoDetailData in place (for the null-body case) or cleared
						// (for null data).
						if (respond == null) {
							ToastUtil.showToastLong(R.string.invalid_json_string);
							return;
						}

						videoDetailData = respond.data;
						if (videoDetailData == null) {
							ToastUtil.showToastLong(R.string.invalid_json_string);
							return;
						}

						// The share button is shown only when title, URL and image URL are all
						// present. The share panel handlers are wired in initFullShare, and only
						// after the image has loaded.
						if (mFullShare != null 
								&& !TextUtils.isEmpty(videoDetailData.shareTitle)
								&& !TextUtils.isEmpty(videoDetailData.shareUrl)
								&& !TextUtils.isEmpty(videoDetailData.shareImageUrl)) {
							mFullShare.setVisibility(View.VISIBLE);
                            ImageLoaderHelper.imageLoader.loadImage(videoDetailData.shareImageUrl, new SimpleImageLoadingListener(){
                                @Override
                                public void onLoadingComplete(String imageUri,
                                                              View view, Bitmap loadedImage) {
                                    initFullShare(videoDetailData.shareTitle, videoDetailData.shareDesc, loadedImage, videoDetailData.shareUrl, videoDetailData.shareImageUrl);
                                }
                            });
						}
                        // Called here and after authentication, because the container needs both
                        // responses and either may arrive first.
                        refreshVerticalBarrageContainer();
						if(mBarrageView != null) {
							mBarrageView.setVideoName(videoDetailData.name);
						}

						// A positive countdown restarts the ticking runnable from the new value;
						// zero or less hides the countdown label.
						if(videoDetailData.countdown>0){
							txtCountDown.removeCallbacks(mCountDownRunnable);
							mCountDown = videoDetailData.countdown;
							txtCountDown.post(mCountDownRunnable);
						}else{
							txtCountDown.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMsg, Throwable e) {
						super.onFailure(errorCode, errorMsg, e);
						LogWorkFlow.d("40", TAG,
						StringUtils.getMethodFingerprint("[Detail]", "onFailure"));
						LogWorkFlow.d("40", TAG,
						"StatusCode("+errorCode+") ErrorMessage("+errorMsg+")");
						LogUtil.d(TAG, "getVideoDetail onFailure respond:" + errorMsg);
					}
				});
	}
	
	/**
	 * Posted 60 seconds after each online-count request finishes, which gives once-a-minute
	 * polling.
	 */
	Runnable mBarrageOnlineNumRunnable = new Runnable() {
		@Override
		public void run() {
			doGetOnlineNum();
		}
	};
	
	/**
	 * Each run first subtracts one, then either shows the remaining time and runs again a second
	 * later, or hides the label and fetches the activity info again. With countdown 3, the first
	 * run (posted at once) shows 2, the next shows 1, and the third reaches 0 and reloads.
	 */
	Runnable mCountDownRunnable = new Runnable() {
		@Override
		public void run() {
			if(txtCountDown!=null){
				mCountDown--;
				if(mCountDown>0){
					txtCountDown.setVisibility(View.VISIBLE);
					txtCountDown.setText(getResources().getText(R.string.live_count)+ DateUtil.formatTime(mCountDown));
					txtCountDown.postDelayed(this, 1000);
				} else {
					txtCountDown.removeCallbacks(this);
					txtCountDown.setVisibility(View.GONE);
					getVideoDetail();
				}
			}
		}
	};
	
	/**
	 * JavaScript callbacks shared by both web views; only changeVideo does anything.
	 */
	private ImgoWebView.PerfectHolidayJsCallBacks mJsCallBacks = new ImgoWebView.PerfectHolidayJsCallBacks() {
		@Override
		public void getVotesNum(String[] arr) {
		}

		@Override
		public void changeVideo(String[] arr) {
			if(arr != null && arr.length > 0){
				try {
					String changeVideoInfo = arr[0];
					mChangeVideoInfo = JSON.parseObject(changeVideoInfo, ChangeVideoInfo.class);
					LogUtil.d(TAG,"mJsCallBacks changeVideo:"+mChangeVideoInfo.toString());
					if(mChangeVideoInfo != null){
						String cameraName = mChangeVideoInfo.name;
						if(!TextUtils.isEmpty(cameraName)){
							cameraName = URLDecoder.decode(cameraName, "UTF-8");
						}
	                    changeVideoSource(Integer.parseInt(mChangeVideoInfo.cameraid),cameraName,false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Resolves the current source's dispatch URL into a stream address and hands it to playVideo.
	 * It shows a normal error view when the source has no URL, when the reply lacks data.info, or
	 * when the request fails.
	 */
	private void getPlayUrl(final boolean isFirstTime, final boolean isSameVideo) {
		// Opens the window for the single second-stage CDN report of this request.
		isSendCdn2 = false;
		if (tvDefinition != null) {
			tvDefinition.setText(currentVideoUrlInfo.name);
		}
		// An empty source URL fails here, with no request and no CDN report.
		if (currentVideoUrlInfo.url == null || currentVideoUrlInfo.url.equals("")) {
			ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
			addErrorView(ERROR_TYPE_NORMAL);
			return;
		}
		LogUtil.d("hjs","getPlayUrl："+currentVideoUrlInfo.url);
		mRequester.get(false, currentVideoUrlInfo.url, null, LivePlayUrl.class, new RequestListener<LivePlayUrl>() {

			@Override
			public void onSuccess(LivePlayUrl respond) {
				try {
					if (respond != null 
							&& respond.data != null
							&& respond.data.info != null 
							&& !TextUtils.isEmpty(respond.data.info)) {
						LogUtil.d("hjs","getPlayerUrl success,url:"+respond.data.info);
						// Arms the third-stage report, which fires on first playback info or on a
						// player error.
						isDispatcherOk = true;
						sendCdn2(0,"");
						// Kept for sendCdn3, which reports the resolved stream address.
						mConcertPlayUrl = respond;
						String videoUrl = respond.data.info;
						playVideo(isFirstTime, videoUrl, isSameVideo,false);
					} else {
						sendCdn2(-1,"204000");
						ToastUtil.showToastShort(R.string.player_fail_to_play);
						addErrorView(ERROR_TYPE_NORMAL);
						// A reply without info posts error 06.200003 with the server err_code, or
						// 0 when there was no body.
						postPlayError("06.200003", respond == null ? 0 : respond.err_code, "cdn info error", null);
                    }
				} catch (Exception e) {
					// Exceptions from the checks or from playVideo are reported as "202000" and
					// shown as a resolve failure.
					e.printStackTrace();
					sendCdn2(-1,"202000");
					ToastUtil.showToastShort(R.string.player_fail_to_resolve_video_url);
					addErrorView(ERROR_TYPE_NORMAL);
				}

			}
			
			// Reports the listener invalid once the activity is destroyed.
			@Override
			public boolean isValid() {
				return !isDestroyed();
			}

			@Override
			public void onFailure(int statusCode, int errorCode, String respondString, Throwable e) {
				super.onFailure(statusCode, errorCode, respondString, e);
				LogUtil.d("hjs","getPlayerUrl onFailure,statusCode-statusCode-responseString:"+statusCode+"-"+statusCode+"-"+respondString);
				if (statusCode == 0) {
					sendCdn2(-1, "203000");
				} else {
					// The HTTP status is appended to "201", so 404 becomes "201404".
					sendCdn2(-1,"201" + statusCode);
				}
				ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
				addErrorView(ERROR_TYPE_NORMAL);
				ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
				if (statusCode == 0) {
					builder.addErrorCode("02.200005").addErrorDesc("Network is unreachable");
				} else {
					// Also builds an error report: status 0 becomes 02.200005, and any other
					// status is appended to "06.200", so 404 becomes "06.200404".
					builder.addErrorCode("06.200" + statusCode).addErrorDesc("HTTP status error");
				}
				builder.addErrorDetail("videoId", mActId)
					   .addErrorDetail("httpCode", statusCode)
					   .addErrorDetail("response", respondString)
					   .addErrorDetail("url", currentVideoUrlInfo == null ? "" : currentVideoUrlInfo.url)
					   .addErrorDetail("videoInfo", JSON.toJSONString(videoDetailData == null ? "" : videoDetailData))
					   .addErrorMessage(e);
				if(mReport != null) {
					mReport.postErrorJson(builder.build());
				}
			}

			// Posts a play error with the activity id, HTTP code, source URL and serialized
			// activity info, plus the throwable when one is given.
			private void postPlayError(String code, int httpCode, String desc, Throwable throwable) {
				ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
				builder.addErrorCode(code)
					   .addErrorDesc(desc)
					   .addErrorDetail("videoId", mActId)
					   .addErrorDetail("httpCode", httpCode)
					   .addErrorDetail("url", currentVideoUrlInfo.url)
					   .addErrorDetail("videoInfo", JSON.toJSONString(videoDetailData));
				if (throwable != null) {
					builder.addErrorMessage(throwable);
				}
				if(mReport != null) {
					mReport.postErrorJson(builder.build());
				}
			}
		});

		
	}

	/**
	 * Removes any earlier error view, stores the stream address in url (later used by the
	 * heartbeat, the VV report and error details), starts the player and posts the load event. The
	 * isSameVideo and islocalplay flags are not read here.
	 */
	private void playVideo(boolean isFirstTime, String playUrl, boolean isSameVideo, boolean islocalplay) {
		// 移除残留的错误界面
		if(player.indexOfChild(errorView) != -1){
			player.removeView(errorView);
		}
		
		String title = null;
		if (videoUrlData != null) {
			title = videoUrlData.name;
		}
		if (player != null) {
			UmengEventUtil.playinfo(this , "type","load-LIVE-"+PlayerUtil.getPlaybackRate());
		}
        url = playUrl;
		// The same address is passed in both URL positions of startPlayer.
		player.startPlayer(title, playUrl, playUrl, null, isFirstTime);
		sdkStartLoadSource(playUrl, title);
		
	}

	/**
	 * Picks which source to play. It takes the first one whose definition equals the user default;
	 * otherwise it takes the highest definition when the default is above every scanned one, else
	 * the lowest. Then it starts tracking, rebuilds the definition menu and requests the play URL.
	 */
	private void changeDefinitionAndPlay(boolean isFirstTime) {
		final List<VideoUrlInfo> mVideoUrlList = videoUrlData.videoSources;
		// With no sources, a service error view is shown and error 02.300001 is posted; the retry
		// button then calls authentication.
		if(mVideoUrlList == null || mVideoUrlList.size() == 0){
			ToastUtil.showToastShort(R.string.player_fail_to_get_video_url);
			addErrorView(ERROR_TYPE_SERVICE);
			ImgoErrorStatisticsData.Builder builder = new ImgoErrorStatisticsData.Builder();
			builder.addErrorCode("02.300001")
				   .addErrorDesc(getString(R.string.empty_request_play_url))
				   .addErrorDetail("videoId", mActId)
				   .addErrorDetail("videoInfo", JSON.toJSONString(videoDetailData == null ? "" : videoDetailData));
			if(mReport != null) {
				mReport.postErrorJson(builder.build());
			}
			return;
		}

		currentVideoDefinition = AppInfoUtil.getDefaultVideoDefinition();
		currentVideoUrlInfo = null;
		int maxDefinition = 0;
		int minDefinition = Integer.MAX_VALUE;
		int maxPosition = 0;
		int minPosition = 0;
		// The loop stops at an exact match, so max and min only matter when nothing matches, and
		// then they cover every entry.
		for (int i = 0; i < mVideoUrlList.size(); i++) {
			VideoUrlInfo videoUrlInfo = mVideoUrlList.get(i);
			if (videoUrlInfo.definition == currentVideoDefinition) {
				currentVideoUrlInfo = videoUrlInfo;
				break;
			}

			if (videoUrlInfo.definition > maxDefinition) {
				maxDefinition = videoUrlInfo.definition;
				maxPosition = i;
			}
			if (videoUrlInfo.definition < minDefinition) {
				minDefinition = videoUrlInfo.definition;
				minPosition = i;
			}
		}
		// With definitions [1, 3] and default 4, there is no match and 4 > 3, so index 1 is
		// chosen. With default 2 there is no match and 2 is not above 3, so the lowest, index 0,
		// is chosen.
		if (currentVideoUrlInfo == null) {
			if (currentVideoDefinition > maxDefinition) {
				currentVideoUrlInfo = mVideoUrlList.get(maxPosition);
			} else {
				currentVideoUrlInfo = mVideoUrlList.get(minPosition);
			}
		}
		// Source page fields are read from the statistics preferences here, so the VV report at
		// first start carries them.
		fpn = com.rallerel.mpdt.util.PreferencesUtil.getString(this, "pref_pvsource_frompagenumber", "");
		fpid = com.rallerel.mpdt.util.PreferencesUtil.getString(this, "pref_pvsource_frompageid", "");
		if(currentVideoUrlInfo != null){
			initTrackInfo(currentVideoUrlInfo.sourceId);
			if(mBarrageView != null){
				LogUtil.d(TAG, "updateDanmuData mActId:"+mActId+",sourceId:"+currentVideoUrlInfo.sourceId);
			}
			sendPVsource();
		}
		// Needs currentVideoUrlInfo set above, because the rows compare against its definition.
		refreshChangeDefinitionLayout();
		getPlayUrl(isFirstTime,false);
	}
	
    /**
     * Configures the player view: decode mode, 16:9 height, error view and callbacks for prepare,
     * completion, finish, error, start, info and buffering. It then adds the overlay views and the
     * per-second tick listener that schedules performance reports.
     */
    private void initPlayer() {
        player = (ImgoPlayer) findViewById(R.id.player);
		//播放器硬解软解模式配置
		boolean playerSoftware = (GlobalConfig.MediaPlayerConfig.getDecodeMode() == 1);
		player.setPlayerHardwareMode(!playerSoftware);
		LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Player", "setPlayerHardwareMode", String.valueOf(!playerSoftware)));
		player.setImgoPlayerDebug(Constants.DEBUG_MODE);

        // Height comes from the screen width at a 16:9 ratio; a 1080 px wide screen gives 1080 * 9
        // / 16 = 607 px after integer division.
        player.getLayoutParams().height = (ScreenUtil.getScreenWidth() * 9 / 16);
        player.setBufferTimeout(15000);
        initErrorTipView();
        player.setAutoFullScreen(true);
        player.setOnPreparedListener(new PreparedListener() {

            @Override
            public void onPrepared(MediaPlayerControl mp) {
				LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Player", "onPrepared"));
                if (!player.isAutoFullscreen()) {
                    player.setAutoFullScreen(true);
                }
                // A held start, set while a dialog or pause was pending, keeps the player paused
                // after preparing.
                if (!pauseAfterPrepared) {
                	player.play();
				}
                firstBuffer = true;

                if (liveEvent != null){
                	liveEvent.onActChanged("play");
				}
            }
        });
        player.setOnCompletionListener(new CompletionListener() {

            @Override
            public void onCompletion(MediaPlayerControl mp) {
				LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Player", "onCompletion"));
                sendPlayVideoEvent();

            }
        });
        player.setOnFinishListener(new ImgoPlayer.OnFinishListener() {

            @Override
            public void onFinish(boolean isSurfaceDestroyed) {
				LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Player", "onFinish", String.valueOf(isSurfaceDestroyed)));
            	if (isSurfaceDestroyed) {
                    sendPlayVideoEvent();
				}
            }
        });
        // Handles a playback error: it records the media report data, posts a detailed error JSON
        // (also logged on a worker thread), ends the heartbeat if the first frame had already
        // shown, sends the third CDN report once, shows the player error view and sends a type 0
        // quality report. It returns true to mark the error as handled.
        player.setOnErrorListener(new ErrorListener() {

            @Override
            public boolean onError(MediaPlayerControl mp, int framework_err, int impl_err) {
				LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Player", "onError", String.valueOf(framework_err), String.valueOf(impl_err)));
                LogUtil.d("hjs","onError,what-extra:"+framework_err+"-"+impl_err);
				if (player != null) {
					AppInfoUtil.putMediaReportData(player.getPlayerVersion(), getSoft(), MediaCodecHelp.getH264Decoder(), PlayerUtil.getPlaybackRate());

					ImgoErrorStatisticsData.Builder data = new ImgoErrorStatisticsData.Builder();
					// Engine 2 uses prefix "21." and other engines "20.", and a minus in the
					// second code becomes '_'. For example, errors 1 and -1004 on engine 2 give
					// "21.1.ex_1004".
					if (PlayerUtil.getPlaybackRate() == 2) {
						data.addErrorCode("21." + framework_err + ".ex" + String.valueOf(impl_err).replace("-", "_"));
					} else {
						data.addErrorCode("20." + framework_err + ".ex" + String.valueOf(impl_err).replace("-", "_"));
					}
					data.addErrorDesc(getString(R.string.video_player_error))
							.addErrorDetail("video_type", "live_barrage")
							.addErrorDetail("player_type", AppInfoUtil.getPlayerType(PlayerUtil.getPlaybackRate(), player.isHardware()))
							.addErrorDetail("mp_version", player.getPlayerVersion())
							.addErrorDetail("proxystatus", AppInfoUtil.getProxyStatusStr(Constants.YF_OPEN))
							.addErrorDetail("isBeforeFirstFrame", Boolean.valueOf(player.isBeforeFirstFrame()))
							.addErrorDetail("curPosition", player.getCurrentPosition())
							.addErrorDetail("errorMessage", player.getErrorMsg())
							.addErrorDetail("mf", AppInfoUtil.getMf())
							.addErrorDetail("chip", AppBaseInfoUtil.getChipMf())
							.addErrorDetail("decoder_type", MediaCodecHelp.getH264Decoder())
							.addErrorDetail("sdk_version", AppInfoUtil.getApiLevel())
							.addErrorDetail("url", url)
							.addErrorDetail("proxyUrl", url)
							.addErrorDetail("videoInfo", JSON.toJSONString(videoDetailData == null ? "" : videoDetailData))
							.build();
					final ImgoErrorStatisticsData errorJSON = data.build();
					if(mReport != null) {
						mReport.postErrorJson(errorJSON);
					}
					ThreadManager.execute(new Runnable() {
						@Override
						public void run() {
							String errorStr = null;
							try {
								errorStr = JSON.toJSON(errorJSON).toString();
							} catch (Exception e) {
								// ignore
							}
							if (!TextUtils.isEmpty(errorStr)) {
								LogWorkFlow.d("40", TAG, "ErrorJSON: " + errorStr);
							}
						}
					});

					UmengEventUtil.sendUmengBlockcost(LiveBarrageActivity.this, player, "LIVE");

					if (player.isBeforeFirstFrame()) {
						UmengEventUtil.playinfo(LiveBarrageActivity.this , "type","error-pre-LIVE-"+ PlayerUtil.getPlaybackRate());
					} else {
						UmengEventUtil.playinfo(LiveBarrageActivity.this , "type","error-play-LIVE-"+ PlayerUtil.getPlaybackRate());
					}
				}


				// The heartbeat gets an error only after the first frame; before that it is left
				// running, and isCdnCompleteSend stops onResume from starting another one.
				if (bufferHeartbeat != null && player != null && (!player.isBeforeFirstFrame()) ) {
					bufferHeartbeat.error("9."+framework_err+"."+impl_err);
					bufferHeartbeat.cancel();
					bufferHeartbeat = null;
					isFirstStart_bufferHeartbeat = true;
					isCdnCompleteSend = true;
				}
				if (isDispatcherOk) {
					sendCdn3(-1, "3." + framework_err + "." + impl_err );
					isDispatcherOk = false;
				}

                ToastUtil.showToastShort(R.string.player_fail_to_play);
				isError = true;
                addErrorView(ERROR_TYPE_PLAYER);

				//播放错误，当前状态发送一次质量上报，type为0
				sendPlayerQualityData("0");

                return true;
            }
        });
        player.setOnPauseListener(new PauseListener() {

            @Override
            public void onPause() {
				LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Player", "onPause"));
            }
        });
		player.setOnStartListener(new StartListener() {
			@Override
			public void onStart() {
				LogWorkFlow.d("40", TAG, StringUtils.getMethodFingerprint("Player", "onStart"));

				// The VV event is posted on the first start only; later starts from resume or a
				// camera switch do not repeat it.
				if (mNeedPostVV) {
					postStaticsVv();
					mNeedPostVV = false;
				}
			}
		});
		player.setOnInfoListener(new InfoListener() {
			
			@Override
			public boolean onInfo(MediaPlayerControl mp, int what, int extra) {
				switch (what) {
				// At info code 900 the code logs the show event, sends the third CDN report if
				// still armed, and starts a fresh heartbeat when one is due.
				case 900:
					if (player != null) {
						UmengEventUtil.playinfo(LiveBarrageActivity.this , "type","show-LIVE-"+ PlayerUtil.getPlaybackRate());
					}

					//正常，cdn3
					if (isDispatcherOk) {
						sendCdn3(0, "");
						isDispatcherOk = false;
					}

					//正常，buffer开始
					if (isFirstStart_bufferHeartbeat) {
						// Any leftover heartbeat is cancelled before a new one starts for the
						// current url, so only one runs at a time.
						if (bufferHeartbeat != null) {
							bufferHeartbeat.cancel();
							bufferHeartbeat = null;
						}

						// 资源加载开始 & 心跳开始
						bufferHeartbeat = new BufferHeartbeat(LiveBarrageActivity.this, url, 1);
						bufferHeartbeat.play();
						isFirstStart_bufferHeartbeat = false;
						isCdnCompleteSend = false;
					}
					
					break;
				}
				return false;
			}
		});
		player.setOnBufferListener(new ImgoPlayer.OnBufferListener() {

			@Override
			public void onStartBuffer() {
				if (liveEvent != null){
					liveEvent.onActChanged("buffer_start");
				}
				
				// Buffer events before the first frame are not passed to the heartbeat.
				if (bufferHeartbeat != null && !player.isBeforeFirstFrame()){
					bufferHeartbeat.buffer();
				}
			}
			
			@Override
			public void onEndBuffer() {
				if (liveEvent != null){
					liveEvent.onActChanged("buffer_end");
				}
				
				// Buffer time is logged under a per-engine key for engines 1 and 2 only.
				if (player != null) {
					if (PlayerUtil.getPlaybackRate() == 1) {
						UmengEventUtil.playinfo(LiveBarrageActivity.this, "cost-arc", DateUtil.getUmengPlayInfoBufferTime(player.getLastBufferTime().buffertime) + "-LIVE");
					} else if (PlayerUtil.getPlaybackRate() == 2) {
						UmengEventUtil.playinfo(LiveBarrageActivity.this, "cost-mgtv", DateUtil.getUmengPlayInfoBufferTime(player.getLastBufferTime().buffertime) + "-LIVE");
					}
				}
			}
			
			@Override
			public void onBufferUpdate(int percent) {
			}
		});
        // These overlays are added after the callbacks. The error view already exists from
        // initErrorTipView, because several callbacks and getPlayUrl may add it.
        initPreparingView();
        initBufferringView();
        initGestureVolumeView();
        initControlPanel();
		addBarrageInputButton();
        addDefinitionView();
        addCameraSelectionView();
        addInteractiveView();
        addFullScreenShareView();
		addHorizonalContainer();
        // Runs every 1000 ms. When reports are pending and the tick count is 1, it sends them, or
        // drops them if an error happened since the last flush. Otherwise, on every 300th tick, it
        // adds one pending report. At most 5 are pending at once, and no new one is added after
        // 100 successful reports on the same day.
        player.setOnTickListener(new IVideoView.onTickListener() {
            
            @Override
            public void onTick(IVideoView mp, int position, int askMSeconds, int tickdelay) {
                LogUtil.d("tick","video:"+"position:"+position+",tickcount:"+askMSeconds);
                if(totalCounter > 0 && askMSeconds == 1){//开始获取一次数据
                    if(!isError){
                        int count = totalCounter;
                        // Reset before sending, so ticks that happen during the loop start a fresh
                        // count.
                        totalCounter = 0; 
                        for(int i = 0; i < count; i++){
                        	LogUtil.d("mediaReport", "上报次数:" + (i+1));
                            sendPlayerPerformanceData(i);
                        }
                    }else{
                        isError = false;
                    }
                    
                }else if(askMSeconds % 300 == 0){//每5分钟判断一次
                	if(totalCounter<5){
                    int reportCount = PreferencesUtil.getInt("intradayReportCounter", 0);//当天上报总次数
                    Date currentDate = new Date(System.currentTimeMillis());
                    Date lastReportDate = new Date(PreferencesUtil.getLong("reporttime", 0));
                    boolean isSameDate = DateUtil.isSameDate(currentDate, lastReportDate);
                    // On the same day as the last report, the stored daily count must stay below
                    // 100; reportSuccess in sendPlayerPerformanceData raises that count.
                    if(isSameDate){//同一天
                    	if (reportCount < 100) {
                            totalCounter++;                           		
                            LogUtil.d("mediaReport","同一天-----totalCounter="+totalCounter);
                    	}
                    }else{//不同则重新设置
                        // On a new day, the daily count and report date are reset before counting.
                        PreferencesUtil.putInt("intradayReportCounter", 0);
                        PreferencesUtil.putLong("reporttime", System.currentTimeMillis());//现在时间
                        totalCounter++;
                        LogUtil.d("mediaReport","非同一天-----totalCounter="+totalCounter);
                    }                	
                	}
                    
                }
                
            }
        }, 1000);
        // Called again at the end of setup, after the 15000 ms value set earlier.
        player.setBufferTimeout(30000);
    }

	/**
	 * Stops the heartbeat when playback completed (only if completion was not already reported) or
	 * when the player ends after it had started moving. A finish at position 0 leaves the
	 * heartbeat alone.
	 */
	private void sendPlayVideoEvent() {
		if (player.isCompletion()) {
			if (!isCdnCompleteSend) {
				if (bufferHeartbeat != null) {
					bufferHeartbeat.stop();
					bufferHeartbeat = null;
					isFirstStart_bufferHeartbeat = true;
				}
				isCdnCompleteSend = true;
			}
		} else {
			if (player.getCurrentPosition() != 0) {//已开始播放时结束buffer心跳
				if (bufferHeartbeat != null) {
					bufferHeartbeat.stop();
					bufferHeartbeat = null;
					isFirstStart_bufferHeartbeat = true;
				}
			}
		}
	}

	/**
	 * One reusable error overlay, whose tag holds its ERROR_TYPE so retry knows which step to
	 * repeat.
	 */
	private View errorView;
    private static final int ERROR_TYPE_NORMAL = 0;
    private static final int ERROR_TYPE_PLAYER = 1;
    private static final int ERROR_TYPE_SERVICE = 2;
	private TextView tvErrorTip;

    private void initErrorTipView() {
        errorView = View.inflate(this, R.layout.player_error_view, null);
        tvErrorTip = (TextView) errorView.findViewById(R.id.tvRetryView);
        tvErrorTip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Retry does nothing without an activity id, and stops with a toast when offline.
            	// Otherwise it marks the attempt as user-driven (cdnA 2) and goes back to the step
            	// that failed.
            	if(mActId != 0){
            		if(!NetworkUtil.isNetworkAvailable()){
            			ToastUtil.showToastShort(R.string.network_unavaiLable);
            			return;
            		}
					Object objTag = errorView.getTag();
					cdnA = 2;
					if(objTag != null && objTag instanceof Integer){
						int tag = (Integer) objTag;
						// Normal errors request the play URL again, player errors redo source
						// selection as a first load, service errors and type 3 re-authenticate,
						// and any other integer tag reloads the activity info.
						switch (tag) {
						case ERROR_TYPE_NORMAL:
							getPlayUrl(playFirstTime,true);
							break;
						case ERROR_TYPE_PLAYER:
							changeDefinitionAndPlay(true);
							break;
						case ERROR_TYPE_SERVICE:
						case 3:
							authentication(false);
							break;
						default:
							getVideoDetail();
							break;
						}
					}
            	}
                // The overlay is removed after a retry is started, and also when there is no
                // activity id.
                player.removeView(errorView);
            }
        });
        
        // The feedback link opens the feedback page in a WebActivity.
        errorView.findViewById(R.id.tvFkView).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v){
				String fkUrl = CUrl.FeedBack.getURL(3008);
				WebActivity.startWebActivity(LiveBarrageActivity.this, fkUrl);
			}
		});
    }

    /**
     * Looks up the portrait views and wires the interaction web view. A config button opens it and
     * slides it up; closing it, tapping the dimmed container or pressing Back hides it and undoes
     * the scale-down.
     */
    private void initViews() {
		rlPlayerActivityRootView = (RelativeLayout) findViewById(R.id.rlPlayerActivityRootView);
		mVerticalBarrageContainer = (VerticalBarrageContainer) findViewById(R.id.liveVerticalBarrage);
		// A camera change from the portrait list updates the container title and the top-bar name.
		mVerticalBarrageContainer.setOnCameraChangeListener(new VerticalBarrageContainer.onCameraChangedListener() {
			@Override
			public void onChanged(int cameraId, String cameraName) {
				mVerticalBarrageContainer.onCameraChanged(videoDetailData == null ? "" : videoDetailData.name, cameraName);
				tvVideoName.setText(videoDetailData == null ? "" : videoDetailData.name + "·" + cameraName);
			}
		});
		// The barrage view and camera list belong to the vertical container at first;
		// onScreenSizeChanged moves them between containers.
		mBarrageView = mVerticalBarrageContainer.getBarrageView();
		mCameraRecyclerView = mVerticalBarrageContainer.getCameraListView();
		
		mHudongContainer = (RelativeLayout) findViewById(R.id.hudong_container);
		mHudongWebView = (ImgoWebView) findViewById(R.id.hudong_webview);
		RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) mHudongWebView.getLayoutParams();
		// The web view starts just below the player area, whose 16:9 height is computed the same
		// way as in initPlayer.
		mParams.topMargin = ScreenUtil.getScreenWidth() * 9 / 16;
        mHudongWebView.setCloseActivity(false);
        mHudongWebView.setShowShareMenuAtOnce(false);
		mHudongWebView.setCloseListener(new ImgoWebView.CloseListener() {
			@Override
			public void onClose() {
				sendPVsource();
				mHudongContainer.setVisibility(View.GONE);
				scalePlayActivity();
			}
		});
		mHudongWebView.setPerfectHolidayJsCallBacks(mJsCallBacks);

		mHudongWebView.setShowShareMenuAtOnce(true);
		// The web view share opens a vertical share dialog, built once, and only when the page
		// gave both a title and a URL; the title is also passed as the description.
		mHudongWebView.setShareCallback(new ImgoWebView.ShareCallback() {
            @Override
            public void onShare() {
                if(mWebViewShareDialog == null){
					mWebViewShareDialog = new ShareDialog(LiveBarrageActivity.this, ShareDialog.ORIENTATION_VERTICAL);
				}

				if(mHudongWebView.getShareTitle() != null && mHudongWebView.getShareUrl() != null) {
					mWebViewShareDialog.setShareContent(String.valueOf(mCameraId), mHudongWebView.getShareTitle(), mHudongWebView.getShareTitle(), mHudongWebView.getShareUrl(),
							mHudongWebView.getShareIcon(), true);
					mWebViewShareDialog.show();
				}
            }
        });

		mHudongContainer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendPVsource();
				mHudongContainer.setVisibility(View.GONE);
				scalePlayActivity();
			}
		});
		mVerticalBarrageContainer.setOnConfigButtonClickListener(new OnConfigButtonClickListener() {
			@Override
			public void onClick(String url) {
				mHudongContainer.setVisibility(View.VISIBLE);
				PVSourceEvent.createEvent(ImgoApplication.getContext()).onShowByCpid("56", url == null ? "" : url, Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
				// A known camera id is added to or replaced in the URL as camaraId; otherwise the
				// URL is loaded unchanged.
				if(url != null && !url.equals("") && mCameraId != 0 ){
					mHudongWebView.loadUrl(fillOrReplaceUrl(url, mCameraId));
				} else{
					mHudongWebView.loadUrl(url);
				}
				scalePlayActivity();
				// Slides the web view up from its own height over 200 ms, then shows it and hides
				// the player controls.
				mHudongWebView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, mHudongWebView.getHeight(), 0, 200, new AnimationUtil.BaseAnimCallBack() {
					@Override
					public void animationEnd() {
						super.animationEnd();
						mHudongWebView.setVisibility(View.VISIBLE);
						player.hideController();
						mHudongContainer.setVisibility(View.VISIBLE);
					}
				}));
			}
		});
        llOnlineView = (LinearLayout) findViewById(R.id.llOnlineView);
        txtOnlineNum = (TextView) findViewById(R.id.txtOnlineNum);
        txtCountDown = (TextView) findViewById(R.id.txtCountDown);
	}
	
	/**
	 * Remembers whether the player was still preparing, so onPrepared will not auto-play, then
	 * pauses and stops listening to rotation.
	 */
	@SuppressLint("NewApi")
	private void pauseViews(){
		//暂停播放器
		if (player != null) {
			pauseAfterPrepared = !player.isPrepared();
			player.pause();
			player.unregisterRotationSensor();
		}
	}
	
	/**
	 * Clears the held start and resumes playback with rotation tracking. In full screen the
	 * floating barrage input button is shown again, because writing a barrage hid it.
	 */
	@SuppressLint("NewApi")
	private void resumeViews(){
		//恢复播放器
		if (player != null) {
			pauseAfterPrepared = false;
			player.play();
			player.registerRotationSensor();

			//悬浮的评论按钮需要单独控制
			if (player.isFullScreen()){
				barrageInputButton.setVisibility(View.VISIBLE);
			}

		}
	}
	
	/**
	 * Cleans up the player and web view, and removes both pending runnables so no poll or
	 * countdown fires after destroy.
	 */
	private void releaseViews(){
		if (player != null) {
			player.cleanUp();
		}
		if(mHudongWebView != null){
	        mHudongWebView.destroy();
	        mHudongWebView = null;
		}
		txtOnlineNum.removeCallbacks(mBarrageOnlineNumRunnable);
		txtCountDown.removeCallbacks(mCountDownRunnable);
	}

	/**
	 * The preparing overlay holds the paywall layout and its buttons, which authentication fills
	 * when access is refused.
	 */
	private void initPreparingView() {
		View view = View.inflate(this, R.layout.player_concert_loading_view_new, null);
		view.findViewById(R.id.tvLoadingText).setVisibility(View.GONE);
		rlVipLayout = (RelativeLayout) view.findViewById(R.id.rlVipLayout);
		btnVip = (Button) view.findViewById(R.id.btnVip);
		btnPay = (Button) view.findViewById(R.id.btnPayfor);
		btnLogin = (TextView) view.findViewById(R.id.tvVipLogin);
		tvVipDesc = (TextView) view.findViewById(R.id.tvVipDesc);
		player.addPreparingView(view);
	}

	/**
	 * Set on every prepare.
	 */
	protected boolean firstBuffer;
	
	private void initBufferringView() {
		View view = View.inflate(this, R.layout.player_bufferring_view, null);
		tvBufferringText = (TextView) view.findViewById(R.id.tvBufferringText);
		// Shows the buffering percent under the loading text.
		player.addBufferingView(view, new ImgoPlayer.OnBufferingListener() {

			@Override
			public void onBuffering(int position) {
				if (tvBufferringText != null) {
					tvBufferringText.setText(getString(R.string.player_loading) + position + "%");
				}
			}
		});
	}

	/**
	 * Shares one gesture overlay between volume and brightness. Each start swaps the icon and
	 * fades the overlay in, and each end fades it out; the last two arguments of each listener are
	 * passed through to the player as given.
	 */
	private void initGestureVolumeView() {
		View view = View.inflate(this, R.layout.player_gesture_view, null);
		final LinearLayout llVolumeGestureView = (LinearLayout) view.findViewById(R.id.llVolumeGestureView);
		final ImageView ivGestureVolumeBrightnessIcon = (ImageView) view.findViewById(R.id.ivGestureVolumeBrightnessIcon);
		final VolumeGestureProgressBar vpbVolumeProgress = (VolumeGestureProgressBar) view.findViewById(R.id.vpbVolumeProgress);
		player.setOnVolumeChangingListener(new ImgoPlayer.OnChangeListener() {

			@Override
			public void onChanging(int percent) {
				vpbVolumeProgress.setProgress(percent / 100f);
			}

			@Override
			public void onChangeStart() {
				ivGestureVolumeBrightnessIcon.setImageResource(R.drawable.player_gesture_volume_icon);
				if (llVolumeGestureView.getVisibility() == View.INVISIBLE) {
					llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(0, 1, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							super.animationEnd();
							llVolumeGestureView.setVisibility(View.VISIBLE);
						}
					}));
				}
			}

			@Override
			public void onChangeEnd() {
				if (llVolumeGestureView.getVisibility() == View.VISIBLE) {
					llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							super.animationEnd();
							llVolumeGestureView.setVisibility(View.INVISIBLE);
						}
					}));
				}
			}
		}, 0.5f, 1.0f);
		player.setOnBrightnessChangingListener(new ImgoPlayer.OnChangeListener() {

			@Override
			public void onChanging(int percent) {
				vpbVolumeProgress.setProgress(percent / 100f);
			}

			@Override
			public void onChangeStart() {
				ivGestureVolumeBrightnessIcon.setImageResource(R.drawable.player_gesture_brightness_icon);
				if (llVolumeGestureView.getVisibility() == View.INVISIBLE) {
					llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(0, 1, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							super.animationEnd();
							llVolumeGestureView.setVisibility(View.VISIBLE);
						}
					}));
				}
			}

			@Override
			public void onChangeEnd() {
				if (llVolumeGestureView.getVisibility() == View.VISIBLE) {
					llVolumeGestureView.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							super.animationEnd();
							llVolumeGestureView.setVisibility(View.INVISIBLE);
						}
					}));
				}
			}
		}, 0.0f, 0.5f);
		player.addGestureView(view);
		
		// Moves shared views when the player changes size. Full screen shows the top-bar controls,
		// moves the barrage view into the horizontal container and the camera list into the camera
		// panel, and hides the interaction panel. Small screen reverses this and closes every
		// full-screen panel.
		player.setOnScreenSizeChangedListener(new ImgoPlayer.OnScreenSizeChangedListener() {
			
			@Override
			public void onScreenSizeChanged(boolean isFullscreen) {
				LogUtil.d("hjs", "onScreenSizeChanged:"+isFullscreen);
				if(isFullscreen){ //全屏  
					//是否显示头部控制栏
					if(isShowControlPannel){
						// With the control panel visible, the online count moves 30 dp down,
						// matching the visibility listener in initControlPanel.
						RelativeLayout.LayoutParams mLayoutParams =  (android.widget.RelativeLayout.LayoutParams) llOnlineView.getLayoutParams();
						mLayoutParams.setMargins(0, ScreenUtil.dip2px(30), 0, 0);
						llOnlineView.setLayoutParams(mLayoutParams);
					}
					mVerticalBarrageContainer.setVisibility(View.GONE);
					
					// A barrage the user switched off stays hidden in full screen, together with
					// its input button.
					if(!mBarragePaused){
						mHorizonalBarrageContainer.setVisibility(View.VISIBLE);
						barrageInputButton.setVisibility(View.VISIBLE);
					}
					tvVideoName.setVisibility(View.VISIBLE);
					tvChangeDefinition.setVisibility(View.VISIBLE);
					mBarrageSwitch.setVisibility(View.VISIBLE);
					ivToFullScreen.setVisibility(View.GONE);
					if(videoDetailData !=null && videoDetailData.cameraList.size() > 1){
						mFullSelectCamera.setVisibility(View.VISIBLE);
					}
					if(videoDetailData !=null && !TextUtils.isEmpty(videoDetailData.shareTitle) && !TextUtils.isEmpty(videoDetailData.shareUrl) && !TextUtils.isEmpty(videoDetailData.shareImageUrl)){
						mFullShare.setVisibility(View.VISIBLE);
					}else{
						mFullShare.setVisibility(View.GONE);
					}
					// An Android view can have only one parent, so it is detached before being
					// added to the other container.
					if(mBarrageView.getParent() != null){
						ViewGroup parent = (ViewGroup) mBarrageView.getParent();
						parent.removeView(mBarrageView);
					}
					mBarrageView.setOrientation(NewBarrageView.BARRAGE_ORIENTATION_HORIZONAL);
					mHorizonalBarrageContainer.addBarrageView(mBarrageView);
					
					// The move may restart drawing, so a user pause is applied again.
					if(mBarragePaused){
						mBarrageView.pause();
					}
					
					if(mHudongContainer!=null){
						sendPVsource();
						mHudongContainer.setVisibility(View.GONE);
					}
					// The camera list moves only if it is not already in the full-screen panel.
					if (mCameraRecyclerView != null && mCameraRecyclerView.getParent() != llSelectCameraLayout) {
						ViewGroup parent = (ViewGroup) mCameraRecyclerView.getParent();
						parent.removeView(mCameraRecyclerView);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						llSelectCameraLayout.addView(mCameraRecyclerView,params);
					}
				}else{	//小屏
					// Leaving full screen resets the online-count margin and hides every
					// full-screen panel, making their backgrounds non-clickable again.
					RelativeLayout.LayoutParams mLayoutParams =  (android.widget.RelativeLayout.LayoutParams) llOnlineView.getLayoutParams();
					mLayoutParams.setMargins(0, 0, 0, 0);
					llOnlineView.setLayoutParams(mLayoutParams);
					tvVideoName.setVisibility(View.GONE);
					mVerticalBarrageContainer.setVisibility(View.VISIBLE);
					mHorizonalBarrageContainer.setVisibility(View.GONE);
					barrageInputButton.setVisibility(View.GONE);
					tvChangeDefinition.setVisibility(View.GONE);
					ivToFullScreen.setVisibility(View.VISIBLE);
					mBarrageSwitch.setVisibility(View.GONE);
					mFullSelectCamera.setVisibility(View.GONE);
					llChangeDefinitionLayout.setVisibility(View.INVISIBLE);
					llSelectCameraLayout.setVisibility(View.GONE);
					cameraContainer.setClickable(false);
					definitionContainer.setClickable(false);
					llFullScreenShareLayout.setVisibility(View.GONE);
					fullScreenShareContainer.setClickable(false);
					interactiveContainer.setVisibility(View.GONE);
					
					if(mBarrageView.getParent() != null){
						ViewGroup parent = (ViewGroup) mBarrageView.getParent();
						parent.removeView(mBarrageView);
					}
					mBarrageView.setOrientation(NewBarrageView.BARRAGE_ORIENTATION_PORTRAIT);
					mVerticalBarrageContainer.addBarrageView(mBarrageView);

					// The camera list goes back to the vertical container, wherever it currently
					// is.
					if (mCameraRecyclerView != null && mCameraRecyclerView.getParent() != null) {
						ViewGroup parent = (ViewGroup) mCameraRecyclerView.getParent();
						parent.removeView(mCameraRecyclerView);
						mVerticalBarrageContainer.addCameraListView(mCameraRecyclerView);
					}
				}
			}
		});
	}
	
	/**
	 * The definition menu sits in a transparent overlay. A tap outside the open menu slides it
	 * down, shows the controls and makes the overlay stop taking taps.
	 */
	private void addDefinitionView() {
		definitionContainer = View.inflate(this, R.layout.part_change_definition_layout, null);
		llChangeDefinitionLayout = (LinearLayout) definitionContainer.findViewById(R.id.llChangeDefinitionLayout);
		definitionContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (llChangeDefinitionLayout.getVisibility() == View.VISIBLE) {
					llChangeDefinitionLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, llChangeDefinitionLayout.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							super.animationEnd();
							llChangeDefinitionLayout.setVisibility(View.INVISIBLE);
						}
					}));
					player.showController();
					v.setClickable(false);
				}
			}
		});
		// The overlay does not take taps until tvChangeDefinition opens the menu.
		definitionContainer.setClickable(false);
		player.addCustomView(definitionContainer);
	}

	/**
	 * Floating button at the bottom of the player, shown only in full screen while the barrage is
	 * on.
	 */
	private void addBarrageInputButton(){
		barrageInputButton = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.part_barrage_input_button, null);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT
				, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		player.addView(barrageInputButton, params);
		barrageInputButton.setVisibility(View.GONE);
		barrageInputButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				//避免快速点击跳转多个页面
				long currentTime = System.currentTimeMillis();
				// Taps within 1500 ms of the last accepted one are ignored, so only one screen
				// opens. Logged-in users go to WriteBarrageActivity and the button hides; others
				// go to the login dialog.
				if((currentTime - mLastTouchTime) >= 1500 || mLastTouchTime == 0){
					mLastTouchTime = currentTime;
					if (AppInfoUtil.isUserLogin()) {// 如果已经登录
						mStartWriteBarrage = true;
			    		barrageInputButton.setVisibility(View.GONE);
						startActivity(new Intent(LiveBarrageActivity.this, WriteBarrageActivity.class));
					} else {
						startActivity(new Intent(LiveBarrageActivity.this, LoginDialogActivity.class));
					}
				}
			}
		});
	}

	/**
	 * Camera panel overlay, closed by tapping outside the panel the same way as the definition
	 * menu.
	 */
	private void addCameraSelectionView() {
		cameraContainer = View.inflate(this, R.layout.part_full_select_camera_layout, null);
		llSelectCameraLayout = (LinearLayout) cameraContainer.findViewById(R.id.llSelectCameraLayout);
		cameraContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (llSelectCameraLayout.getVisibility() == View.VISIBLE) {
					llSelectCameraLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, llSelectCameraLayout.getHeight(), 200, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							super.animationEnd();
							llSelectCameraLayout.setVisibility(View.INVISIBLE);
						}
					}));
					player.showController();
					v.setClickable(false);
				}
			}
		});
		cameraContainer.setClickable(false);
		player.addCustomView(cameraContainer);
	}
	
	private ImgoWebView mInterWebView;

	/**
	 * Full-screen side panel with its own web view, 250 dp wide at the right. A tap outside it
	 * fades it out; the page's close action also fades it out, without showing the controls.
	 */
	private void addInteractiveView() {
		interactiveContainer = View.inflate(this, R.layout.part_full_interactive_layout, null);
		interactiveContainer.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (interactiveContainer.getVisibility() == View.VISIBLE) {
					interactiveContainer.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							LogUtil.d(VideoPlayerActivity.class, "点击了interactiveContainer");
							interactiveContainer.setVisibility(View.INVISIBLE);
							player.showController();
						}
					}));
					v.setClickable(false);
				}
			}
		});
        mInterWebView = (ImgoWebView) interactiveContainer.findViewById(R.id.interact_webview);
        mInterWebView.setVerticalScrollBarEnabled(false);
        mInterWebView.setHorizontalScrollBarEnabled(false);
		interactiveContainer.setClickable(false);
        mInterWebView.setCloseActivity(false);
		mInterWebView.setCloseListener(new ImgoWebView.CloseListener() {
			@Override
			public void onClose() {
				LogUtil.d(VideoPlayerActivity.class, "---------------onClose()--------------");
				interactiveContainer.startAnimation(AnimationUtil.getAlphaAnimation(1, 0, new AnimationUtil.BaseAnimCallBack() {
					@Override
					public void animationEnd() {
						interactiveContainer.setVisibility(View.INVISIBLE);
					}
				}));
			}
		});
        mInterWebView.setShowShareMenuAtOnce(true);
		mInterWebView.setPerfectHolidayJsCallBacks(mJsCallBacks);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		// Removes the panel first if it is already a child of the player, since a view cannot be
		// added twice.
		if (player.indexOfChild(interactiveContainer) > -1) {
			player.removeView(interactiveContainer);
		}
		player.addView(interactiveContainer, params);
        mInterWebView.setBackgroundColor(2);
        RelativeLayout.LayoutParams webParam = (RelativeLayout.LayoutParams) mInterWebView.getLayoutParams();
        webParam.width = ScreenUtil.dip2px(250);
        mInterWebView.setLayoutParams(webParam);
	}

	/**
	 * The horizontal barrage area is half the longer screen side wide, e.g. 1920x1080 gives 960
	 * px. It is inserted at child index 1 of the player.
	 */
	private void addHorizonalContainer() {
		mHorizonalBarrageContainer = new HorizonalBarrageContainer(this);
		int mWidth = Math.max(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()) / 2;
		FrameLayout.LayoutParams parmas = new FrameLayout.LayoutParams(mWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT);
		player.addView(mHorizonalBarrageContainer, 1, parmas);
	}

	/**
	 * Full-screen share panel overlay, closed by tapping outside the panel; its buttons are wired
	 * later in initFullShare.
	 */
	private void addFullScreenShareView() {
		fullScreenShareContainer = View.inflate(this, R.layout.part_fullscreen_share_layout, null);
		llFullScreenShareLayout = (LinearLayout) fullScreenShareContainer.findViewById(R.id.llFullScreenShareLayout);
		fullScreenShareContainer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (llFullScreenShareLayout.getVisibility() == View.VISIBLE) {
					llFullScreenShareLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, llFullScreenShareLayout.getHeight(), new AnimationUtil.BaseAnimCallBack() {
						@Override
						public void animationEnd() {
							llFullScreenShareLayout.setVisibility(View.INVISIBLE);
						}
					}));
					player.showController();
					v.setClickable(false);
				}
			}
		});
		fullScreenShareContainer.setClickable(false);
		player.addCustomView(fullScreenShareContainer);
	}

	/**
	 * Wires the five full-screen share buttons once the share image has loaded. Each sends a share
	 * event with its own channel number from "1" to "5".
	 */
	private void initFullShare(final String title, final String desc, final Bitmap bitmap, final String url ,final String imageUrl) {
		tvFriends = (TextView) fullScreenShareContainer.findViewById(R.id.tvFullShareWechatFriends);
		tvFriends.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareEvent.sendPreData(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), String.valueOf(mCameraId), "1", url, Constants.YF_OPEN);
				// These three targets need the loaded bitmap; without it they only show a
				// please-wait toast.
				if(bitmap != null){
					ImgoShare.share2WeiXinCicle(LiveBarrageActivity.this, new StringBuilder(title).toString(), desc, bitmap, url);
				}else{
					Toast.makeText(LiveBarrageActivity.this, R.string.initailizing_please_wait, Toast.LENGTH_LONG).show();
				}
			}
		});
		tvWechat = (TextView) fullScreenShareContainer.findViewById(R.id.tvFullShareWechat);
		tvWechat.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareEvent.sendPreData(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), String.valueOf(mCameraId), "2", url, Constants.YF_OPEN);
				if(bitmap != null){
					ImgoShare.share2WeiXin(LiveBarrageActivity.this, new StringBuilder(title).toString(), desc, bitmap, url);
				}else{
					Toast.makeText(LiveBarrageActivity.this, R.string.initailizing_please_wait, Toast.LENGTH_LONG).show();
				}
			}
		});
		tvWeibo = (TextView) fullScreenShareContainer.findViewById(R.id.tvFullShareWeibo);
		tvWeibo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareEvent.sendPreData(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), String.valueOf(mCameraId), "3", url, Constants.YF_OPEN);
				if(bitmap != null){
					ImgoShare.shareVideo2SinaWeibo(LiveBarrageActivity.this, new StringBuilder(title).toString(), desc, bitmap, url);
				}else{
					Toast.makeText(LiveBarrageActivity.this, R.string.initailizing_please_wait, Toast.LENGTH_LONG).show();
				}
			}
		});
		tvQQZone = (TextView) fullScreenShareContainer.findViewById(R.id.tvFullShareQzone);
		tvQQZone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareEvent.sendPreData(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), String.valueOf(mCameraId), "4", url, Constants.YF_OPEN);
				// The QQ targets take the image URL instead of the bitmap, so they do not check
				// it.
				ImgoShare.shareToQQ(LiveBarrageActivity.this, new StringBuilder(title).toString(), desc, imageUrl, url,1);
			}
		});
		tvQQ = (TextView) fullScreenShareContainer.findViewById(R.id.tvFullShareQQ);
		tvQQ.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareEvent.sendPreData(AppInfoUtil.getUUId(), AppInfoUtil.getChannel(), String.valueOf(mCameraId), "5", url, Constants.YF_OPEN);
				ImgoShare.shareToQQ(LiveBarrageActivity.this, new StringBuilder(title).toString(), desc, imageUrl, url,0);
			}
		});
	}

	protected Button btnPay;
	private Button btnVip;
	protected TextView btnLogin;
	private RelativeLayout rlVipLayout;
	protected TextView tvVipDesc;

	/**
	 * Builds the control bar: full-screen toggle, back, definition menu, camera button, barrage
	 * switch and share button. It then gives the bar to the player.
	 */
	private void initControlPanel() {
		View view = View.inflate(this, R.layout.live_barrage_control_view, null);
		rlTopLayout = (RelativeLayout)view.findViewById(R.id.rlTopLayout);
		rlcontainer = (RelativeLayout)view.findViewById(R.id.rlcontainer);
		tvVideoName = (TextView) view.findViewById(R.id.video_name);
		ivToFullScreen = (ImageView) view.findViewById(R.id.ivToFullScreen);
		ivToFullScreen.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				player.setFullScreen();
			}
		});

		ivFullBack = (ImageView) view.findViewById(R.id.ivFullscreenBack);
		ivFullBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In full screen, back leaves full screen; otherwise it closes the screen, going
				// to the main screen first after an external jump.
				if(player.isFullScreen()){
					player.setFullScreen();
				}else{
					if(isJumpFromExternal){
						goHome();
					}
					finish();
				}
			}
		});

		//切换清晰度
		tvDefinition = (TextView) view.findViewById(R.id.tvDefinition);
		tvChangeDefinition = (TextView) view.findViewById(R.id.tvFullDefinition);
		tvChangeDefinition.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slides the definition menu up over 200 ms, then lets its overlay take taps so a
				// tap outside closes it.
				if (llChangeDefinitionLayout.getVisibility() != View.VISIBLE) {
					llChangeDefinitionLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, llChangeDefinitionLayout.getHeight(), 0, 200, new AnimationUtil.BaseAnimCallBack() {

						@Override
						public void animationEnd() {
							super.animationEnd();
							llChangeDefinitionLayout.setVisibility(View.VISIBLE);
							definitionContainer.setClickable(true);
						}
					}));
					player.hideController();
				}
			}
		});
		liveControlPanel = new SimplePlayerControlPanel(this, view);
        liveControlPanel.setOnVisibilityChangedListener(new VisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(boolean visibility) {
                // Stored for onScreenSizeChanged; in full screen the online count moves 30 dp down
                // while the bar is visible and back to 0 when it hides.
                isShowControlPannel = visibility;
                if(visibility){
                    if(player.isFullScreen()){
                        RelativeLayout.LayoutParams mLayoutParams =  (android.widget.RelativeLayout.LayoutParams) llOnlineView.getLayoutParams();
                        mLayoutParams.setMargins(0, ScreenUtil.dip2px(30), 0, 0);
                        llOnlineView.setLayoutParams(mLayoutParams);
                    }
                }else{
                    if(player.isFullScreen()){
                        RelativeLayout.LayoutParams mLayoutParams =  (android.widget.RelativeLayout.LayoutParams) llOnlineView.getLayoutParams();
                        mLayoutParams.setMargins(0, 0, 0, 0);
                        llOnlineView.setLayoutParams(mLayoutParams);
                    }
                }
            }
        });
		player.setControlPanel(liveControlPanel);

		liveControlPanel.setBaseFunctionView(0, 0, 0, 0, 0);

		mFullSelectCamera = (TextView) view.findViewById(R.id.tvFullSelectCamera);
		//切换摄像头
		mFullSelectCamera.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the activity info has a camera-button URL, the button opens the interaction
				// side panel with that page, with camaraId filled in when a camera is known.
				// Otherwise it slides up the native camera list and refreshes its adapter.
				if(videoDetailData!=null&&videoDetailData.cameraButton !=null&&!TextUtils.isEmpty(videoDetailData.cameraButton.url)) {
					if (interactiveContainer.getVisibility() != View.VISIBLE) {
						interactiveContainer.startAnimation(AnimationUtil.getTranslateAnimation(interactiveContainer.getWidth(), 0, 0, 0, new AnimationUtil.BaseAnimCallBack() {
							@Override
							public void animationEnd() {
								interactiveContainer.setVisibility(View.VISIBLE);
								interactiveContainer.setClickable(true);
								interactiveContainer.bringToFront();
								if (videoDetailData.cameraButton.url != null && !videoDetailData.cameraButton.url.equals("") && mCameraId != 0) {
									mInterWebView.loadUrl(fillOrReplaceUrl(videoDetailData.cameraButton.url, mCameraId));
								} else {
									mInterWebView.loadUrl(videoDetailData.cameraButton.url);
								}
							}
						}));
					}
				}else{
					if (llSelectCameraLayout.getVisibility() != View.VISIBLE) {
						llSelectCameraLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, llSelectCameraLayout.getHeight(), 0,200, new AnimationUtil.BaseAnimCallBack() {

							@Override
							public void animationEnd() {
								super.animationEnd();
								cameraContainer.setVisibility(View.VISIBLE);
								llSelectCameraLayout.setVisibility(View.VISIBLE);
								llSelectCameraLayout.bringToFront();
								cameraContainer.setClickable(true);
								if (mCameraRecyclerView != null && mCameraRecyclerView.getAdapter() != null) {
									mCameraRecyclerView.getAdapter().notifyDataSetChanged();
								}
							}
						}));
						player.hideController();
					}
				}
			}
		});

		//弹幕开关
		mBarrageSwitch = (CustomBarrageSwitch) view.findViewById(R.id.barrage_switch);
		mBarrageSwitch.setBitmapDrawable(R.drawable.barrage_off_bg, R.drawable.barrage_on_bg, R.drawable.barrage_on_button, R.drawable.barrage_off_button, 0);
		mBarrageSwitch.setChecked(true);
		// Turning the switch on restarts the barrage only if it was paused; every other change
		// pauses it and hides the horizontal container and input button. mBarragePaused stores the
		// user choice for onResume and for screen-size changes.
		mBarrageSwitch.SetOnChangedListener(new CustomBarrageSwitch.OnChangedListener() {
			@Override
			public void OnChanged(CustomBarrageSwitch obj, boolean checkState) {

				//暂停弹幕
				if (checkState && mBarrageView.isPaused()) {
					mBarrageView.start();
					mHorizonalBarrageContainer.setVisibility(View.VISIBLE);
					barrageInputButton.setVisibility(View.VISIBLE);
					mBarragePaused = false;
				} else {
					mBarrageView.pause();
					mHorizonalBarrageContainer.setVisibility(View.GONE);
					barrageInputButton.setVisibility(View.GONE);
					mBarragePaused = true;
				}

			}
		});

		//分享按钮
		mFullShare = (ImageView) view.findViewById(R.id.ivFullScreenShare);
		// In full screen the share button slides up the share panel; in portrait it opens the
		// share dialog.
		mFullShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(player.isFullScreen()){
					if(llFullScreenShareLayout.getVisibility() != View.VISIBLE) {
						llFullScreenShareLayout.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, llFullScreenShareLayout.getHeight(), 0, 200, new AnimationUtil.BaseAnimCallBack() {

							@Override
							public void animationEnd() {
								super.animationEnd();
								llFullScreenShareLayout.setVisibility(View.VISIBLE);
								fullScreenShareContainer.setClickable(true);
							}
						}));
						player.hideController();
					}
				}else{
					performShare(ShareDialog.ORIENTATION_VERTICAL);
				}
			}
		});
	}

	/**
	 * The dialog is created on first use with that orientation and reused afterwards. It is shown
	 * only once the activity info has loaded.
	 */
	private void performShare(int orientation) {
		if(mShareDialog == null){
			mShareDialog = new ShareDialog(LiveBarrageActivity.this, orientation);
		}

		if(videoDetailData != null){
			mShareDialog.setShareContent(String.valueOf(mCameraId), videoDetailData.shareTitle, videoDetailData.shareDesc, videoDetailData.shareUrl, videoDetailData.shareImageUrl, true);
			mShareDialog.show();
		}
	}

	/**
	 * Switches to another camera of the same activity. It stops the heartbeat and runs the reset,
	 * re-authentication and title updates on the UI thread, because it is also called from the web
	 * view JavaScript callback. The barrage view then follows the new camera.
	 */
	public void changeVideoSource(final int camaraId,final String cameraName,boolean needPay){
		UmengEventUtil.sendUmengBlockcost(LiveBarrageActivity.this, player, "LIVE");
		this.needPay = needPay;
		mCameraId = camaraId;
		if (bufferHeartbeat != null) {//切换视频输入，结束buffer心跳
			bufferHeartbeat.stop();
			bufferHeartbeat = null;
			isFirstStart_bufferHeartbeat = true;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				resetPlayer();
				authentication(false);
				mVerticalBarrageContainer.onCameraChanged(videoDetailData == null? "" : videoDetailData.name, cameraName);
				tvVideoName.setText(videoDetailData == null ? "" : videoDetailData.name + "·" + cameraName);
                mBarrageView.setCameraInfo(camaraId, BARRAGE_CATEGORY, AppInfoUtil.getUUId());
			}
		});
	}

	/**
	 * Stops a playing stream and shows the loading view, so the next start begins from the loading
	 * state.
	 */
	private void resetPlayer(){
		if (player.isPlaying()) {
			player.pause();
			player.reset();
		}
		if(player != null){
	        player.setLoadingViewVisibility(true);
			player.showLoadingView();
		}

	}


	/**
	 * VV打点统计
	 */
	private void postStaticsVv() {
		// Sends the VV events. When no source data came with the launch, fixed VS7 data with value
		// 11 is used.
		UmengEventUtil.event(this, "VVLIVE", new UmengEventData("VV2", "VV2"));
		if (mUmengVVSourceEventData != null) {
			UmengEventUtil.event(this, "VVSOURCE1", mUmengVVSourceEventData);
		} else {
			UmengEventUtil.event(this, "VVSOURCE1", new UmengEventData("VS7", String.valueOf(11)));
		}

		// Fills the VV record from the current URL, definition, payment flag, source page and
		// tracking session.
		LiveAPlayData data = new LiveAPlayData(this, true, Constants.YF_OPEN);
		data.setBid("2.1.1.1");
		data.setUuid(AppInfoUtil.getUUId());
		data.setPt(4);
		data.setTid("");
		data.setPver("arcsoft");
		data.setPurl(url);
		data.setDef(currentVideoDefinition);
		data.setPay(needPay ? 1 : 0);
		data.setFpid(fpid);
		data.setFpn(fpn);
		data.setAp(mIsAutoPlay ? 1 : 0);
		if(liveEvent!= null && liveEvent.getPublicData()!=null){
			data.setSuuid(liveEvent.getPublicData().getUuid());
        }	
		data.setCh(com.cyvenor.ui.ImgoApplication.getChannelName());
	    if (currentVideoUrlInfo != null) {
	    	data.setLid(String.valueOf(currentVideoUrlInfo.sourceId));
	    }
		
        data.setExt4(jumpAction == null || jumpAction.params == null ? "" : jumpAction.params.get("source"));
        // The scheme details go in only the first time an externally launched screen reports a VV.
        if (isJumpFromExternal && jumpAction != null && jumpAction.params != null && !isReportJumpFromExternal) {
            data.setExt1("schema");
            data.setExt2(jumpAction.uri);
            data.setExt3(jumpAction.action);
            data.setExt5(jumpAction.params.get("videoId"));
            isReportJumpFromExternal = true;
        }

		mLiveEvent.postVvEvent(data);
	}

	/**
	 * Sets the message for the type, stores the type as the tag for the retry button, and adds the
	 * overlay to the player.
	 */
	private void addErrorView(int type){
		switch (type) {
		case ERROR_TYPE_NORMAL:
			tvErrorTip.setText(R.string.get_play_url_failed);
			break;
		case ERROR_TYPE_PLAYER:
			tvErrorTip.setText(R.string.load_video_failed);
			break;
		case ERROR_TYPE_SERVICE:
			tvErrorTip.setText(R.string.service_error);
			break;
		}
		errorView.setTag(type);
		if(player != null){
			player.addCustomView(errorView);
		}
	}
	
	/**
	 * Returns 1 for software decoding and 0 for hardware, or 0 when there is no player.
	 */
	private int getSoft(){
		//上报解码类型
		int isSoft = 0;
		if(player != null){
			if (player.isHardware()) {
				//硬解
				isSoft = 0;
			} else {
				//软解
				isSoft = 1;
			}
		}
		return isSoft;
	}
	
	/**
	 * 组装通用参数
	 * @param is_ad 视频内为0
	 */
    private RequestParams getMediaQualityCommonParams(String is_ad, int repCounter) {
        // Builds the shared device and stream fields for the media quality reports; it returns
        // null when there is no player.
        if(player == null){
            return null;
        }
        RequestParamsGenerator mParams = new RequestParamsGenerator();
        // A counter of -1 means a single report using the current time. Otherwise each report in a
        // batch adds counter + 1 ms, so reports 0 and 1 sent in the same millisecond get times
        // now+1 and now+2.
        if(repCounter != -1) {
        	mParams.put("time", String.valueOf(System.currentTimeMillis() + (repCounter + 1))); 
        } else {
        	mParams.put("time", String.valueOf(System.currentTimeMillis())); 
        }
        mParams.put("device_id", AppBaseInfoUtil.getDeviceId());
        mParams.put("mf", AppInfoUtil.getMf());
        mParams.put("mod", AppInfoUtil.getModel());
        mParams.put("os", "android");
        mParams.put("sdk_version", Build.VERSION.SDK_INT + "");
        mParams.put("os_version", AppBaseInfoUtil.getOsVersion());
        mParams.put("mp_type", PlayerUtil.getPlaybackRate() + "");
        mParams.put("app_version", AppBaseInfoUtil.getVersionNameByTablet(Constants.YF_OPEN));
        mParams.put("is_soft", getSoft());
        mParams.put("mp_version", player.getPlayerVersion());
        mParams.put("decoder_type", MediaCodecHelp.getH264Decoder());
        mParams.put("chip", AppBaseInfoUtil.getChipMf());
        mParams.put("is_vod", "1");
        mParams.put("is_ad", is_ad);
        
        ImgoPlayerReportInterface.StreamInfo mStreamInfo = player.getStreamInfo();
        // Stream fields are empty strings when the player has no stream info, for example 1280*720
        // versus "".
        mParams.put("resolution", mStreamInfo == null ? "" : mStreamInfo.videoW + "*" + mStreamInfo.videoH);
        mParams.put("bit_rate", mStreamInfo == null ? "" : (Object) mStreamInfo.bitRate);
        mParams.put("fps", mStreamInfo == null ? "" : (Object) mStreamInfo.fps);
        // is_proxy is added only for in-video reports (is_ad "0"), set from the proxy flag.
        if(is_ad.equals("0")) {
        	if(Constants.YF_OPEN) {
        		mParams.put("is_proxy", "1");
        	} else {
        		mParams.put("is_proxy", "0");
        	}
        }
        return mParams.generateEmpty();
    }
	
	/**
	 * send Player Performance Data
	 */
    private void sendPlayerPerformanceData(final int repCounter) {
		RequestParams mRequestParams = getMediaQualityCommonParams("0", repCounter);
		MediaQualityEvent mMediaQualityEvent = MediaQualityEvent.createEvent(this, VolleyQueueManager.getManager().getNormalQueue());
        mMediaQualityEvent.reportPerformanceData(mRequestParams, null, null, new MediaQualityEvent.MediaReportListener() {
                    @Override
                    public void reportSuccess() {
                        // A successful report stores the report date and adds one to the daily
                        // count that the tick listener limits to 100.
                        PreferencesUtil.putLong("reporttime", System.currentTimeMillis());
                        PreferencesUtil.putInt("intradayReportCounter", PreferencesUtil.getInt("intradayReportCounter", 0) + 1);
                    }
                    @Override
                    public void reportFailure() {
                    	// do nothing
                    }
                });
	}
    
	/**
	 * send Player Quality Data
	 */
	private void sendPlayerQualityData(final String is_ad){
		LogUtil.d("mediaReport", "sendPlayerQualityData is_ad=" + is_ad);
		// Collects the play position, first-frame time and buffering and seeking counts and times
		// from the player, using empty strings for anything missing. Any failure while building or
		// sending is caught, so a quality report never breaks the caller.
		try {
			RequestParams mRequestParams = getMediaQualityCommonParams(is_ad, -1);
			MediaQualityEvent mMediaQualityEvent = MediaQualityEvent.createEvent(this, VolleyQueueManager.getManager().getNormalQueue());

		    ImgoPlayer.PerformanceInfo mPerformanceInfo = null;
	        ImgoPlayerReportInterface.BufferingInfo mBufferingInfo = null;
	        ImgoPlayerReportInterface.SeekingInfo mSeekingInfo = null;
	        if(player != null ){
	            mPerformanceInfo = player.getPerformanceInfo();
	            mBufferingInfo = player.getBufferingInfo();
	            mSeekingInfo = player.getSeekingInfo();
	        }
	        String pos_play = "";
            String first_frame_time = "";
            String buffering_num = "";
            String buffering_time = "";
            String seeking_num = "";
            String seeking_time = "";
	        if(mPerformanceInfo != null){
	            pos_play = mPerformanceInfo.pos_play + "";
	            first_frame_time = mPerformanceInfo.first_frame_time + "";
	        }
	        if(mBufferingInfo != null){
	            buffering_num = mBufferingInfo.buffering_num + "";
	            buffering_time = mBufferingInfo.buffering_time + "";
	        }
	        if(mSeekingInfo != null){
	            seeking_num = mSeekingInfo.seeking_num + "";
	            seeking_time = mSeekingInfo.seeking_time + "";
	        }
	        mMediaQualityEvent.reportQualityData(mRequestParams, pos_play, first_frame_time, buffering_num, buffering_time, seeking_num, seeking_time, null);   
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    /**
     * 每分钟获取一次在线人数
     */
	private void doGetOnlineNum() {
		// Fetches the viewer count for the activity and updates the per-camera data of the list
		// adapter. Whatever the outcome, onFinish re-posts this method 60 seconds later. Removing
		// pending callbacks first keeps only one poll scheduled when authentication starts it
		// again.
		if(mActId != 0){
			LogUtil.d("hjs", "doGetOnlineNum");
			txtOnlineNum.removeCallbacks(mBarrageOnlineNumRunnable);
			RequestParamsGenerator mRequestParamsGenerator = new RequestParamsGenerator();
			mRequestParamsGenerator.put("activityId",mActId);
			mRequester.get("http://stats.videoapp.example/live/getActivityLiveCountByActivityId", mRequestParamsGenerator.generate(),
	        BarrageOnlineEntity.class, new RequestListener<BarrageOnlineEntity>() {
	
	            @Override
	            public void onSuccess(BarrageOnlineEntity respond) {
					txtOnlineNum.setVisibility(View.VISIBLE);
					if (respond != null && respond.data != null) {
						// A total of 0 is shown as 1. Above 1,000,000 the count is divided by
						// 10,000 with the unit string, so 2,345,678 shows as 234 plus that unit;
						// 5,000 shows as 5000.
						int onlineNum = respond.data.total == 0 ? respond.data.total + 1 : respond.data.total;
						String num = "";
						if (onlineNum > 1000000){
							num = String.valueOf(onlineNum/10000) + getString(R.string.live_watching_wan);
						} else {
							num = String.valueOf(onlineNum) + getString(R.string.live_watching);
						}
						txtOnlineNum.setText(num);
						LogUtil.d("hjs", "doGetOnlineNum success");
						//获取到摄像头在线信息 重新初始化recycleview
						if (mCameraRecyclerView != null && mCameraRecyclerView.getAdapter() != null &&
								mCameraRecyclerView.getAdapter() instanceof CameraListAdapter) {
							LogUtil.d("hjs", "doGetOnlineNum set recycleview data");
							((CameraListAdapter)(mCameraRecyclerView.getAdapter())).setData(respond.data.camera);
						}
					}
	            }
	
	            @Override
	            public void onFailure(int errorCode, int desc, String respondString, Throwable e) {
	            	LogUtil.d("hjs", "doGetOnlineNum onFailure："+errorCode+","+desc);
	            }
	
				@Override
				public void onFinish() {
					txtOnlineNum.postDelayed(mBarrageOnlineNumRunnable, 60 * 1000);
				}
	        });
		}
	}
	
	/**
	 * Toggles the root view between 95% and full size over 200 ms, each time the interaction panel
	 * opens or closes.
	 */
	public void scalePlayActivity() {  
		LogUtil.d(TAG, "scalePlayActivity()-------\u00aeisScaleDown: " + isScaleDown);
		if (!isScaleDown) {  
		    AnimatorSet scaleDown = initScaleAni(0.95f);  
		    scaleDown.start();  
		    isScaleDown = true; 
		} else {
		    AnimatorSet scaleDown = initScaleAni(1);  
		    scaleDown.start();  
		    isScaleDown = false; 
		}  
		  
	} 
	
	/**
	 * Builds paired X and Y scale animations on the root layout that run together.
	 */
	private AnimatorSet initScaleAni(float sale){
	    ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(rlPlayerActivityRootView, "scaleX", sale);  
	    ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(rlPlayerActivityRootView, "scaleY", sale);  
	    scaleDownX.setDuration(200);  
	    scaleDownY.setDuration(200);  
	    AnimatorSet scaleDown = new AnimatorSet();  
	    scaleDown.playTogether(scaleDownX, scaleDownY); 	
	    return scaleDown;
	}
	
	/**
	 * Sets camaraId in a URL to the given id. A URL with no query gets "?camaraId=id", a URL
	 * ending in "?" gets "camaraId=id", and another query gets "&camaraId=id". An existing value
	 * is replaced and any later parameters are kept.
	 */
	private String fillOrReplaceUrl(String oldUrl, int id){
		String newUrl = "";
		if(oldUrl.contains("?")){
			if(oldUrl.contains("camaraId=")){
				// Example: "p?a=1&camaraId=7&b=2" with id 9 splits into "p?a=1&" and "7&b=2". The
				// old value "7" is the text up to '&', and replacing it gives
				// "p?a=1&camaraId=9&b=2".
				String[] arr = oldUrl.split("camaraId=");
				if(arr.length > 1){
					String temp = arr[1];
					// 只替换 camaraId 的值，保留其后的参数
					String value = temp;
					if(temp.contains("&")){
						value = temp.substring(0, temp.indexOf("&"));
					}
					// replaceFirst reads the old value as a regular expression and replaces its
					// first match in the rest of the URL.
					temp = temp.replaceFirst(value, String.valueOf(id));
					arr[1] = temp;
				}
				newUrl = arr[0] + "camaraId=" + arr[1];
			} else {
				if(oldUrl.lastIndexOf("?") == oldUrl.length()-1){
					newUrl = oldUrl + "camaraId=" + id;
				}else{
					newUrl = oldUrl + "&camaraId=" + id;
				}
			}
		}else {
			newUrl = oldUrl + "?camaraId=" + id;
		}
		return newUrl;
	}
	
	/**
	 * Creates the CDN, purchase, share and VV reporters on the application context before any
	 * callback can use them.
	 */
	private void initReportObject() {
		mQsEvent = QsEvent.createEvent(ImgoApplication.getContext());//cdn初始化
		mMppEvent = MppEvent.createEvent(ImgoApplication.getContext());
		mShareEvent = ShareEvent.createEvent(ImgoApplication.getContext());//分享事件初始化
		mLiveEvent = LiveEvent.createEvent(ImgoApplication.getContext());//播放事件初始化
	}

	/**
	 * Runs only when both the activity info and the source data are present, and is called after
	 * each of the two responses. It pushes camera, interaction and speak data to the vertical
	 * container and sets the title from the default camera.
	 */
	private void refreshVerticalBarrageContainer() {
		if (mVerticalBarrageContainer != null && videoDetailData != null && videoUrlData != null) {
			mVerticalBarrageContainer.setData(videoDetailData.name, videoUrlData.defaultCameraId, videoDetailData.cameraList, videoDetailData.hudong, videoDetailData.cameraButton);
			mVerticalBarrageContainer.setSpeakUrl(videoDetailData.speakUrl);
			// With fewer than two cameras, the full-screen camera button is hidden.
			if(videoDetailData.cameraList == null || videoDetailData.cameraList.size() < 2){
				mFullSelectCamera.setVisibility(View.GONE);
			}
			if(videoDetailData.cameraList != null && videoDetailData.cameraList.size() > 0) {
				// The title uses the name of the camera whose id equals the default camera id. If
				// none matches, the title is left as it was.
				for(int index = 0; index < videoDetailData.cameraList.size(); index ++){
					if(videoUrlData.defaultCameraId == videoDetailData.cameraList.get(index).cameraId){
						tvVideoName.setText(videoDetailData.name + "·" + videoDetailData.cameraList.get(index).cameraName);
						break;
					} 
				}
			}	
			// Without a chosen camera, the first camera in the list becomes current and the
			// barrage view is pointed at it.
			if (mCameraId == 0 && videoDetailData.cameraList != null 
					&& videoDetailData.cameraList.size() > 0) {
				mCameraId = videoDetailData.cameraList.get(0).cameraId;
				mBarrageView.setCameraInfo(mCameraId, LiveBarrageActivity.BARRAGE_CATEGORY, AppInfoUtil.getUUId());
			}
		}
	}

	/**
	 * Returns the platform code for the CDN reports: 4 when the engine is 2, otherwise 5. Both
	 * branches read the same engine setting.
	 */
	private int getPt() {
		int mPt;
		if(player != null){
			mPt = PlayerUtil.getPlaybackRate() == 2 ? 4 : 5;
		}else{
			int playerType = PlayerUtil.getPlaybackRate();
			mPt = playerType == 2 ? 4 : 5;
		}
		return mPt;
	}
}
