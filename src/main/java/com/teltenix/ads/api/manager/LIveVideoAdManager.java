/*
 * Plays a chain of pre-roll VAST ads in a countdown container, then drives corner banner entries
 * from a polling timer during a live video. Control runs start() → playPreAd → playNextPreAd on
 * each end or error → onPreRollFinished (or onAdResumed on skip) → startAdManager → startAdCycle,
 * which registers onTick so that tickEntries → pickDueEntry → requestCornerAd can load banners.
 * The shared state is status, the entries list (which a delayed remote reload on the main thread
 * can replace) and preRollView. Player and control events arrive through onNoticeControl, which
 * passes pause, resume, orientation and display changes to the pre-roll view and every banner
 * renderer.
 */
package com.teltenix.ads.api.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.mgutil.UrlUtils;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.HideAdReason;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.widget.RemoteAdRequest;
import com.teltenix.ads.api.loader.BannerShowClosure;
import com.teltenix.ads.api.loader.ScaleContainer;
import com.teltenix.ads.api.widget.loader;
import com.teltenix.ads.api.adview.AdViewEvents;
import com.teltenix.ads.api.adview.ConnerAdView;
import com.teltenix.ads.api.widget.CountDownView;
import com.teltenix.ads.api.callback.AdsCallback;
import com.teltenix.ads.api.render.AdWidgetInfo;
import com.teltenix.config.AdConfig;
import com.teltenix.model.AdPlaylist;
import com.teltenix.model.VASTAd;
import com.teltenix.net.AdNetManager;
import com.teltenix.platform.view.PlayerController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 视频广告调度类
 */
public class LIveVideoAdManager extends BaseAdManager  implements
		TaskPollingManager.TickListener, ConnerAdView.CornerListener,AdViewEvents.AdViewListener {

	private static final String TAG = "LIveVideoAdManager";
	/**
	 * Passed to the TaskPollingManager at construction. Each tick calls onTick, and tickEntries
	 * adds one to contentPlayTime per tick while content is playing.
	 */
	public static final int TICK_INTERVAL = 100;
	/**
	 * The only message code ManagerHandler acts on; any other code is ignored.
	 */
	public static final int UPDATE_MESSAGE = 2305;
	/**
	 *  Reference to the context
	 */
	private WeakReference<Context> contextRef;

	/**
	 *  True if started
	 */
	private boolean started = false;
	

	// ===== 视频前贴参数
	/** 视频前贴部分 */
	private CountDownView adContainer;
	//时刻计时器
	private TaskPollingManager timer;
	/**
	 * The AdInfo to handle
	 */
	private AdPlaylist adInfo;
	
	
	private AdViewEvents preRollView;
	/**
	 * Starts from the playlist's pre-ad countdown and drops by each finished ad's duration in
	 * playNextPreAd, so the container always shows the time left for the whole chain.
	 */
	private int countDownTime = 0;//前贴广告总时间
	/**
	 * Same bookkeeping as countDownTime but for the skip offset; a value above zero at the start
	 * makes playPreAd show the skip countdown.
	 */
	private int remainingTime = 0;//前贴广告剩余时间

	/**
	 * Idle until start() or startAdManager sets Running; only pause, suspendAdsInternal, resume
	 * and resumeAdsInternal move between Running and Paused, each guarded so a call in the wrong
	 * state changes nothing.
	 */
	private ManagerStatus status = ManagerStatus.Idle;	
	private ScaleContainer layoutHelper;

	/**
	 * Banner entries from the playlist. reloadReomteEntries may swap in a new list, so every
	 * reader copies the field into a local first and walks one consistent list.
	 */
	private List<PlayerController> entries;
	/**
	 * Player progress time
	 */
	private int contentPlayTime = 0;

	/** The current ad view on screen if applicable. */
	private AdViewEvents currentAdView;
	/**
	 * Once set by AD_PLAY_ERROR, onPreRollFinished skips the completion report.
	 */
	private boolean playErrorOccurred = false;//播放前贴出错标识

	/**
	 * 从远程拉取过广告
	 */
	private boolean remoteUpdated;

	private PlayerController pendingEntry;

	/**
	 * Set by scheduleRemoteUpdate before the delayed message is posted, and read by
	 * reloadReomteEntries when that message arrives.
	 */
	private RemoteAdRequest remoteData;

	/**
	 * Bound to the main looper, so the delayed remote reload always starts on the UI thread,
	 * whatever thread scheduled it.
	 */
	private Handler mUIHandler =
			new ManagerHandler(Looper.getMainLooper(), this);

	/**
	 * Static with a weak reference so that a pending delayed message does not keep the manager
	 * alive; if the manager has been collected, the message is dropped.
	 */
	private static class ManagerHandler extends Handler {

		WeakReference<LIveVideoAdManager> managerRef;

		public ManagerHandler(Looper looper, LIveVideoAdManager manager) {
			super(looper);
			managerRef = new WeakReference<LIveVideoAdManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (managerRef == null || managerRef.get() == null) {
				return;
			}

			switch (msg.what) {
				case UPDATE_MESSAGE:
					LIveVideoAdManager adManager = managerRef.get();
					if (adManager != null) {
						adManager.reloadReomteEntries();
					}
					break;
			}
		}
	}

	/**
	 * 视频播放广告管理器构造函数
	 * @param context 上下文
	 * @param adInfo 广告集合
	 * @param adContainer 前贴广告容器
	 * @param callback 会话回调
	 * @param adConfig 配置信息
	 */
	public LIveVideoAdManager(Context context, AdPlaylist adInfo, CountDownView adContainer, AdsCallback callback,
			AdConfig adConfig) {
		// The entries field is filled from the playlist here, so adInfo must be non-null or the
		// constructor fails.
		super(adConfig,callback);
		contextRef = new WeakReference<Context>(context);
		this.adContainer = adContainer;
		timer = new TaskPollingManager(TICK_INTERVAL);
		this.adInfo = adInfo;
		entries = this.adInfo.getEntries();
	}

	@Override
	public void onCornerProgress(long current, long total) {
	}

	@Override
	public boolean start() {
		// With the context gone, nothing starts and status stays Idle, yet true is still returned.
		if (contextRef.get() != null) {
			status = ManagerStatus.Running;
			timer.start();
			playPreAd();
		}

		return true;
	}

	@Override
	public int getProxyState(){
		return 0;
	}

	@Override
	public String decorateUrl(String url){
		return url;
	}

	@Override
	public String decorateLocalUrl(String url){
		return url;
	}

	/**
	 * Clears any previous ScaleContainer before creating one on the container's parent, so only
	 * one layout helper is tied to the corner view at a time.
	 */
	private void bindContainer(CountDownView container) {
		if (layoutHelper != null) {
			layoutHelper.clear();
		}
		layoutHelper = new ScaleContainer(container.getViewParent());
		container.setCornerView(layoutHelper);
	}

	
	@Override
	public void onContentEnded() {
		// Ending content while a pre-roll view exists closes the pre-roll through the normal
		// finish path, which then starts the banner cycle.
		if (preRollView != null) {
			onPreRollFinished();
		}
	}

	@Override
	public void pause() {
		SourceKitLogger.d(TAG, "mgmi admanager pause");
		// Cancelling the timer stops onTick, which freezes both contentPlayTime and banner
		// scheduling until resume restarts it.
		if (status == ManagerStatus.Running) {
			timer.cancel();
			status = ManagerStatus.Paused;
		}
		// Pause current ad
		if (preRollView != null && preRollView.isAdVisible()) {
			preRollView.pause();
		}
		notifyEntriesPaused();
	}

	@Override
	public void onTick() {
		// Runs on every timer tick once startAdCycle has registered this manager as the listener.
		tickEntries();
	}

	@Override
	public void resume() {
		SourceKitLogger.d(TAG, "mgmi admanager resume");
		// Unlike pause, the timer restarts only from Paused, so calling resume on an Idle manager
		// does not start ticking.
		if (status == ManagerStatus.Paused) {
			timer.start();
			status = ManagerStatus.Running;
		}
		if (preRollView != null && preRollView.isAdVisible()) {
			preRollView.resume();
		}
		notifyEntriesResumed();
	}

	@Override
	public void onAdEmpty() {
	}

	@Override
	public void destory() {
		SourceKitLogger.d(TAG, "mgmi admanager destory");
		// The timer is torn down first so that no tick can reach renderers while they are being
		// finished below.
		if (timer != null){
			timer.destory();
		}
		if (preRollView != null){
			preRollView.destory();
			preRollView = null;
		}
		// This walks this.entries, which a remote reload may have replaced.
		List<PlayerController> entries = this.entries;
		if (entries == null || entries.size() <= 0){//如果为空，直接返回
			return;
		}
		for (PlayerController e:entries){
			if (e != null && e.getRenderer() != null){
				BannerShowClosure banner = e.getRenderer();
				banner.finish();
			}
		}
	}


	@Override
	public void playPreAd() {
		if (adContainer != null && adInfo != null) {
			// With no pre-ad, the banner cycle starts at once; otherwise it starts only after the
			// pre-roll chain ends.
			if (adInfo.getPreAd() == null) {
				startAdManager();
			} else {
				VASTAd vastAd = adInfo.getPreAd();
				// The view is built once and reused for every ad in the chain; playNextPreAd calls
				// playAd on this same instance.
				if (preRollView == null){
					preRollView = new AdViewEvents(contextRef.get(), adContainer,this,timer, "PRE_VIDEO");
					preRollView.setAdsListener2(adsContext.getAdsListener());
				}
				//前贴广告--倒计时
				countDownTime = adInfo.getPreAdCountdown();
				adContainer.setCountDownTime(countDownTime);
				//前贴广告--跳前／后贴
				remainingTime = adInfo.getPreAdOffset();
				adContainer.setAdOffset(remainingTime);
				// A positive offset, for example 5, shows the skip countdown; 0 or a negative
				// value hides it.
				if (remainingTime > 0){
					//设置按钮跳过前贴广告
					adContainer.setCountDownVisible(true);
				} else {
					adContainer.setCountDownVisible(false);
				}
				currentAdView = preRollView;
				if (adsContext != null) {
					adsContext.reportImpression(vastAd, adContainer.getViewParent());
				}
				// If the first ad cannot start, playNextPreAd tries the following one, or finishes
				// the pre-roll when none is left.
				if (preRollView.playAd(vastAd)) {
					AdsListener adsListener = adsContext.getAdsListener();
					if (adsListener != null){
						adsListener.onAdListener(AdsListener.AdsEventType.START_PLAY_AD, (AdWidgetInfoImp) null);
					}
				} else {
					playNextPreAd();
				}
			} 
		}
	}

	@Override
	public boolean isActive() {
		// Paused counts as active, so a paused manager still reports that it is running its ad
		// timeline.
		return (status == ManagerStatus.Running || status == ManagerStatus.Paused);
	}

	public static enum ManagerStatus {
		Running,//广告管理器正在运行
		Paused,//广告管理器已暂停
		Idle,//广告管理器未运行
	}

	/**
	 * 远程更新Entries 数据
	 */
	public void reloadReomteEntries() {
		// Does nothing unless scheduleRemoteUpdate has stored a request first.
		if (remoteData != null){
			new loader(contextRef.get()).load(remoteData, new loader.RemoteUpdateCallback() {
				@Override
				public void onUpdated(AdPlaylist adInfo) {
					SourceKitLogger.d(TAG, "updateRemote callback");
					// Renderers of the old list are finished before the swap; once the field
					// points to the new list, they can no longer be reached to close them.
					if (entries != null){
						for (PlayerController e : entries){
							if (e == null || e.getRenderer() == null){
								continue;
							}
							e.getRenderer().finish();
						}
					}

					// New entries have no renderers, so on later ticks they become due by their
					// own times and get new banners.
					entries = adInfo.getEntries();
					remoteUpdated = true;
				}
			});
		}
	}

	/**
	 * 在随机延迟后远程更新浮层条目
	 * @param remoteAdPlaylist
	 *   更新数据
	 */
	public void scheduleRemoteUpdate( final RemoteAdRequest remoteAdPlaylist) {
		//远程随机时间接口
		SourceKitLogger.d(TAG, "updateRemote04");
		if (contextRef == null || contextRef.get() == null){
			return;
		}

		// The scatter must be at least 1, because Random.nextInt throws IllegalArgumentException
		// for zero or a negative bound.
		int scatter = (int) remoteAdPlaylist.getScatter();
		SourceKitLogger.d(TAG, "live updateEntryData scatter =" + scatter);
		// The delay is uniform in 1..scatter milliseconds; with scatter 3000 a draw of 1499 gives
		// a 1500 ms wait, which spreads reloads across clients.
		int requstTime = new Random().nextInt(scatter)+1;
		SourceKitLogger.d(TAG, "live updateEntryData requstTime =" + requstTime);
		remoteData = remoteAdPlaylist;

		// Posting to the main-looper handler makes the reload run later on the UI thread.
		mUIHandler.sendEmptyMessageDelayed(UPDATE_MESSAGE, requstTime);
	}

	@Override
	public boolean startAdManager() {
		if (adContainer == null) {
			return false;
		}
		// The started flag keeps the finish path, the skip path and a missing pre-ad from starting
		// the cycle twice.
		if (started){
			SourceKitLogger.d(TAG, "admanager is run");
		} else {
			started = true;
			status = ManagerStatus.Running;
			startAdCycle();
		}
		return true;
	}

	/**
	 * 是否到达启动时刻
	 *
	 * @param contentPlayTime
	 *            当前时刻
	 * @param entry
	 *            条目
	 * @return 返回TRUE时表明已经到了该条目展示时刻了
	 */
	private boolean isEntryDue(long contentPlayTime, PlayerController entry) {
		// An entry is due when it is unused, its time has passed and it has no renderer yet;
		// closed is reset here as a side effect of the check.
		if (!entry.isUsed() && contentPlayTime >= entry.getTime()) {
			if (entry.getRenderer() == null) {
				entry.setClosed(false);
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onCornerCallback(PlayerController onlineEntry) {
	}
	
	/**
	 * 从播放列表中获取一条到达播放时刻且未使用的广告内容
	 * 
	 * @return 切合播放时间的下一条广告记录
	 */
	private PlayerController pickDueEntry(long contentPlayTime) {
		List<PlayerController> entries = this.entries;

		if (entries == null || entries.size() == 0){
			return null; /* NOT_FOUND */
		}
		// Any exception while scanning is printed and treated as no entry found, so a bad entry
		// never stops the tick.
		try {
			for (int i = 0; i < entries.size(); i++) {
				// The first due entry of type 9 wins; markUsed runs before it is returned, so
				// later scans see isUsed for it.
				if (entries.get(i).getType() == 9 && isEntryDue(contentPlayTime, entries.get(i))) {
					entries.get(i).markUsed();
					return entries.get(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null; /* NOT_FOUND */
	}

	@Override
	public boolean hasPlayedContent() {
		return true;
	}

	@Override
	public void onNoticeControl(NoticeControlEvent eventType,
			String t) {
		SourceKitLogger.d(TAG, "OnlineVideoAdManager noticeAdControl type" + eventType
				+ "extra=" + t);

		// Only a visible pre-roll advances the chain; end events that arrive after the pre-roll
		// has closed are ignored.
		if (eventType.equals(NoticeControlEvent.AD_PLAY_END) || eventType.equals(NoticeControlEvent.AD_PLAY_COMPLETED)) {
			if (preRollView != null && preRollView.isAdVisible()) {
				SourceKitLogger.d(TAG, "callback play end pread");
				preRollView.onPlayEnd();
				playNextPreAd();
			}
		} else if (eventType
				.equals(NoticeControlEvent.PAUSEPLAYER)) {// 暂停 MediaPlayer 并暂停广告
			// PAUSEPLAYER also pauses banner display, while PAUSE only pauses the manager and the
			// pre-roll view.
			pauseEntries();
			pause();
		} else if (eventType
				.equals(NoticeControlEvent.RESUMEPLAYER)) {// 开始播放并继续广告
			resumeEntries();
			resume();
		} else if (eventType.equals(NoticeControlEvent.PAUSE)) {// 只暂停广告
			pause();
		} else if (eventType.equals(NoticeControlEvent.RESUME)) {// 只继续广告
			resume();
		} else if (eventType
				.equals(NoticeControlEvent.AD_PLAY_FIRST_FRAME)) {// 开始播放
			if (preRollView != null && preRollView.isAdVisible()) {
				// sceneType is checked before sceneTypeAlt, so when both equal 4590 the style with
				// 8 is used.
				if (adInfo.getAdInfo() != null && adInfo.getAdInfo().getSceneType() == 4590){
					preRollView.setDisplayStyle(8,true);
				}else if (adInfo.getAdInfo() != null && adInfo.getAdInfo().getSceneTypeAlt() == 4590) {
					preRollView.setDisplayStyle(4,true);
				}else {
					preRollView.setDisplayStyle(4,false);
				}
			}
		}else if (eventType
				.equals(NoticeControlEvent.AD_ONPAUSE)) {
			if (preRollView != null && preRollView.isAdVisible()) {
				preRollView.onNoticeControl(eventType,t);
			}
		}else if (eventType
				.equals(NoticeControlEvent.AD_ONRESUME)) {
			if (preRollView != null && preRollView.isAdVisible()) {
				preRollView.onNoticeControl(eventType,t);
			}
		} else if (eventType
				.equals(NoticeControlEvent.CONTENT_FIRST_FRAME)) {//正片首帧，同步布局
			// On the content's first frame, the corner layout is resized to the player's current
			// full-screen state and video size.
			AdsListener player = adsContext.getAdsListener();
			if (layoutHelper != null && player != null) {
				layoutHelper.updateLayout(player.isFullScreen(),
						player.getVideoWidth(), player.getVideoHeight());
			}
		}  else if(eventType
				.equals(NoticeControlEvent.CONTENT_ONEND)){
			//内部角标banner
			List<PlayerController> entries = this.entries;
			// Content end finishes every banner renderer; an empty or missing list returns
			// straight away.
			if (entries == null || entries.size() <= 0){//如果为空，直接返回
				return;
			}
			for (PlayerController e:entries){
				if (e != null && e.getRenderer() != null){
					BannerShowClosure banner = e.getRenderer();
					banner.finish();
				}
			}
		}else if (eventType
				.equals(NoticeControlEvent.HARLFSCREEN)) {//横转竖
			AdsListener player = adsContext.getAdsListener();
			if (layoutHelper != null && player != null) {
				layoutHelper.updateLayout(player.isFullScreen(),
						player.getVideoWidth(), player.getVideoHeight());
			}
			//内部角标banner
			List<PlayerController> entries = this.entries;
			if (entries != null && entries.size() > 0){
				for (PlayerController e:entries){
					if (e != null && e.getRenderer() != null){
						BannerShowClosure banner = e.getRenderer();
						banner.onPortrait();
					}
				}
			}
			if (preRollView != null && preRollView.isAdVisible()) {
				preRollView.onPortrait();
			}
		}else if (eventType
				.equals(NoticeControlEvent.FULLSCREEN)){//竖转横
			AdsListener player = adsContext.getAdsListener();
			if (layoutHelper != null && player != null) {
				layoutHelper.updateLayout(player.isFullScreen(),
						player.getVideoWidth(), player.getVideoHeight());
			}
			List<PlayerController> entries = this.entries;
			if (entries != null && entries.size() > 0){
				for (PlayerController e:entries){
					if (e != null && e.getRenderer() != null){
						BannerShowClosure banner = e.getRenderer();
						banner.onLandScape();
					}
				}
			}

			if (preRollView != null && preRollView.isAdVisible()) {
				preRollView.onLandScape();
			}
		}else if (NoticeControlEvent.DISPLAY_TYPE_FULL_VIDEO.equals(eventType)
				|| NoticeControlEvent.DISPLAY_TYPE_FULL_SCREEN.equals(eventType)) {
			// In both full display types, every banner first gets onPauseDisplay and then
			// showAdView.
			List<PlayerController> updatedEntries = this.entries;
			if (updatedEntries == null || updatedEntries.size() <= 0) {
				return;
			}
			for (PlayerController e : updatedEntries) {
				if (e == null || e.getRenderer() == null) {
					continue;
				}
				BannerShowClosure banner = e.getRenderer();
				banner.onPauseDisplay();
				banner.showAdView();
			}
		} else if (eventType.equals(NoticeControlEvent.AD_PLAY_ERROR)) {// 广告播放失败
			// The flag is set even when no pre-roll is visible, and it stops the later completion
			// report.
			playErrorOccurred = true;
			if (preRollView != null && preRollView.isAdVisible()) {
				SourceKitLogger.d(TAG, "ad play error and notiey start");
				if (adInfo.getAdInfo() != null && adInfo.getAdInfo().getSceneType() == 4590){
					preRollView.showError(t,8);
				}else {
					preRollView.showError(t,4);
				}
				// For a focus pre-ad, event 6 is forwarded before moving on to the next ad.
				if (adInfo.isPreAdFocus()) {
					preRollView.forwardAdEvent(6, "");
				}
				playNextPreAd();
			}
		}
	}

	//错误上报
	public void reportErrors(VASTAd vastAd, String errorCode, String localPath, String msg){
		if(vastAd == null || contextRef.get() == null){
			return;
		}
		// No error URLs means nothing is reported; each URL gets its macros filled and all of them
		// are sent in one report call.
		List<String> errorUrls = vastAd.getErrors();
		if(errorUrls == null || errorUrls.size() <= 0){
			return;
		}
		List<String> reportUrls = new ArrayList<String>();

		for (String url:errorUrls){
			SourceKitLogger.d("mgmi", "reportErrors url=" + url);
			// For example "c=[ERRORCODE]" with code 405 becomes "c=405"; a null value puts the
			// literal text null in place. The message and path are URL-encoded, but the code is
			// not.
			String reporUrl = url.replace("[ERRORCODE]", errorCode == null ? "null": errorCode);
			reporUrl = reporUrl.replace("[ERRORMSG]", msg == null ? "null" : UrlUtils.encode(msg));
			reporUrl = reporUrl.replace("[ERRORURL]", localPath == null ? "null" : UrlUtils.encode(localPath));
			reportUrls.add(reporUrl);
		}
		//上报
		AdNetManager.getInstance().getReporter().report(reportUrls);
	}
	/**
	 * 扫描条目，更新已有角标并请求到达展示时刻的角标广告
	 */
	private void tickEntries() {

		// Wall-clock seconds, not content time; this value is what pickDueEntry compares with each
		// entry's time.
		long currentPlayTime = System.currentTimeMillis() / 1000;

		// Counts ticks only while content plays; it is reset to 0 in startAdCycle.
		if (adsContext.getAdsListener().isContentPlaying()) {
			contentPlayTime++;
		}

		List<PlayerController> entries = this.entries;
		if (entries == null || entries.size() <= 0){//如果为空，直接返回
			return;
		}
		for (PlayerController e:entries){
			if (e != null && e.getRenderer() != null){
				BannerShowClosure banner = e.getRenderer();
				// Multiplying back by 1000 gives whole-second milliseconds; for example 12345 ms
				// becomes 12 s, then 12000.
				banner.onClockTick(currentPlayTime * 1000);
			}
		}
		// At most one new corner ad is requested per tick, because pickDueEntry returns a single
		// entry.
		PlayerController dueEntry = pickDueEntry(currentPlayTime);
		if (dueEntry != null && dueEntry.getType() == 9) {
			requestCornerAd( dueEntry, currentPlayTime);
		}
	}

	private void requestCornerAd(PlayerController value, long currentTime){

		if (contextRef.get() == null) {
			return;
		}
		SourceKitLogger.d(TAG, "geCornerAd");
		BannerShowClosure banner = value.getRenderer();

		// A renderer is created once per entry in live mode and stored on the entry; an existing
		// renderer that is requesting or displaying is left alone.
		if (banner == null) {
			banner = new BannerShowClosure(contextRef.get(), timer,
					adContainer, this);
			banner.setLiveMode(true);
			value.setRenderer(banner);
		} else {
			if (banner.isRequesting() || banner.isDisplaying()) {
				return;
			}
		}
		// The request carries the shared VAST params, the widget key and the entry, and it is
		// given the same timer and container the pre-roll uses.
		banner.load(new AdRequest().
						setParams(mVastParams).
						setWidgetKey("ADS_VIDEO_WIDGET")
				.setEntry(value), value, adContainer, this,mVastParams, timer);
	}

	/**
	 * Starts our time line for managing ads
	 */
	private void startAdCycle() {
		// 开始计时
		contentPlayTime = 0;

		// The entries are only logged here; scheduling really starts when the tick listener is set
		// below.
		List<PlayerController> entries = adInfo.getEntries();
		for (PlayerController e : entries) {
			SourceKitLogger.d(TAG, "startAdCycle get entry="+e.getTime()+ "type="+e.getType());
		}
		// Before this line, ticks reach no listener, so banners cannot appear while the pre-roll
		// plays.
		timer.setTickListener(this);
	}

	@Override
	public void onDisplayChanged(ViewGroup unit, int pos) {
	}

	/* 以下为前贴部分功能回调 */
	private void onPreRollFinished() {
		// Requires a non-null preRollView; every caller checks it first. The view is released and
		// destroyed before the next content is requested.
		if (!playErrorOccurred) {
			if (adInfo != null && adInfo.getAdInfo() != null){
				preRollView.reportComplete();
			}
		}
		preRollView.release();
		preRollView.destory();
		preRollView = null;
		adsContext.getAdsListener().onAdListener(AdsListener.AdsEventType.START_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
		adsContext.onFinish();
		// Resumes renderers from the playlist's own entries, which can differ from this.entries
		// after a remote reload.
		List<PlayerController> entries = adInfo.getEntries();
		if (entries != null){
			for (PlayerController e : entries) {
				if (e == null || e.getRenderer() == null){
					continue;
				}

				BannerShowClosure banner = e.getRenderer();
				banner.resume();
			}
		}
		countDownTime = 0;
		remainingTime = 0;
		// The counters are cleared before the banner cycle starts, so a later pre-roll starts its
		// countdown fresh.
		startAdManager();
	}

	/**
	 * Controls banner display when the player is paused; notifyEntriesPaused below controls the
	 * banner views when the manager is paused.
	 */
	private void pauseEntries(){
		List<PlayerController> entries = this.entries;
		if (entries == null){
			return;
		}
		for (PlayerController e : entries) {
			if (e == null || e.getRenderer() == null){
				continue;
			}
			BannerShowClosure mgErro = e.getRenderer();
			mgErro.onPauseDisplay();
		}
	}

	private void resumeEntries(){
		List<PlayerController> entries = this.entries;
		if (entries == null){
			return;
		}
		for (PlayerController e : entries) {
			if (e == null || e.getRenderer() == null){
				continue;
			}
			BannerShowClosure mgErro = e.getRenderer();
			mgErro.showAdView();
		}
	}

	private void notifyEntriesPaused(){
		List<PlayerController> entries = this.entries;
		if (entries == null){
			return;
		}
		for (PlayerController e : entries) {
			if (e == null || e.getRenderer() == null){
				continue;
			}
			BannerShowClosure mgErro = e.getRenderer();
			mgErro.onPauseView();
		}
	}

	private void notifyEntriesResumed(){
		List<PlayerController> entries = this.entries;
		if (entries == null){
			return;
		}
		for (PlayerController e : entries) {
			if (e == null || e.getRenderer() == null){
				continue;
			}
			BannerShowClosure mgErro = e.getRenderer();
			mgErro.onResumeView();
		}
	}

	@Override
	public void onAdResumed() {
		// The skip path: like onPreRollFinished it ends the pre-roll and starts the cycle, but it
		// marks the ad skipped and calls neither reportComplete nor adsContext.onFinish.
		if (preRollView != null && preRollView.isAdVisible()) { 
			preRollView.markSkipped();
			preRollView.release();
			preRollView.destory();
			preRollView = null;
			adsContext.getAdsListener().
				onAdListener(AdsListener.AdsEventType.START_POSITIVE_REQUESTED, (AdWidgetInfoImp) null);
			List<PlayerController> entries = adInfo.getEntries();
			if (entries != null && entries.size() > 0) {
				for (PlayerController e:entries){
					if (e != null && e.getRenderer() != null){
						BannerShowClosure banner = e.getRenderer();
						banner.resume();
					}
				}
			}
			countDownTime = 0;
			remainingTime = 0;
			startAdManager();
		}
	}
	
	/**
	 * 播放下一个前贴
	 */
	private void playNextPreAd() {
		VASTAd vastCurrent = adInfo.getPreAd();
		VASTAd vastNext = adInfo.getNextPreAd();

		// Both the current and the next ad are needed to continue; otherwise the pre-roll ends.
		if (vastNext != null && vastCurrent != null) {
			// For example, a countdown of 60 minus a 15 s ad leaves 45 for the remaining ads; the
			// offset drops by the same amount.
			countDownTime = countDownTime - vastCurrent.getDuration();
			if(adContainer != null)
				adContainer.setCountDownTime(countDownTime);
			remainingTime = remainingTime - vastCurrent.getDuration();
			if(adContainer != null)
				adContainer.setAdOffset(remainingTime);
			if (adsContext != null) {
				adsContext.reportImpression(vastNext, adContainer.getViewParent());
			}
			// A failed start recurses to try the following ad; when no current or next ad is left,
			// the chain ends through onPreRollFinished.
			if (preRollView.playAd(vastNext)) {
				SourceKitLogger.d(TAG, "onPreAdNext to play");
			} else {
				SourceKitLogger.d(TAG, "onPreAdNext to stop");
				playNextPreAd();
			}
		} else {
			onPreRollFinished();
		}
	}
	/* 以上为前贴部分功能回调 */

	@Override
	public boolean isAdShowing() {
		// Only the pre-roll counts; visible corner banners do not make this true.
		return (preRollView != null) && preRollView.isAdVisible();
	}
	
	@Override
	public void playNext() {
		if ((preRollView != null) && preRollView.isAdVisible()) {
			playNextPreAd();
		}
	}
	
	@Override
	public void setDisplayMode(int displayMode) {
		super.setDisplayMode(displayMode);
		if ((preRollView != null) && preRollView.isAdVisible()) {
			preRollView.setDisplayMode(displayMode);
		}
	}

	@Override
	public void suspendAdsInternal() {
		super.suspendAdsInternal();
		// Same as pause for the timer and the pre-roll, but the banner renderers are not notified.
		if (status == ManagerStatus.Running) {
			timer.cancel();
			status = ManagerStatus.Paused;
		}
		if (preRollView != null && preRollView.isAdVisible()) {
			preRollView.pause();
		}
	}

	@Override
	public void resumeAdsInternal() {
		super.resumeAdsInternal();
		if (status == ManagerStatus.Paused) {
			timer.start();
			status = ManagerStatus.Running;
		}
		// Resumes the pre-roll view whether or not it is visible, unlike resume().
		if (preRollView != null) {
			preRollView.resume();
		}
	}

	@Override
	public void onHideAd(HideAdReason reason) {
		SourceKitLogger.d(TAG, "hideAdCustomer reason="+reason);

		// Only the screen reason finishes banners; the video-bar reason does nothing here.
		if(reason.equals(HideAdReason.HIDE_AD_REASON_SCREEN)){
			List<PlayerController> entries = this.entries;
			if (entries == null || entries.size() <= 0){//如果为空，直接返回
				return;
			}
			for (PlayerController e:entries){
				if (e != null && e.getRenderer() != null){
					BannerShowClosure banner = e.getRenderer();
					banner.finish();
				}
			}
		}else if(reason.equals(HideAdReason.HIDE_AD_REASON_VIDEO_BAR)){
		}
	}

	@Override
	public void onHideCornerAd(HideAdReason reason) {
		if(reason.equals(HideAdReason.HIDE_AD_REASON_VIDEO_BAR)){

		}
	}

	@Override
	public void onCornerClosed() {
		List<PlayerController> entries = this.entries;
		if (entries == null || entries.size() <= 0){//如果为空，直接返回
			return;
		}

		// The notice that all floats are gone is sent only when no renderer outside player use is
		// showing; an empty list returns without it.
		boolean noneShowing = true;
		for (PlayerController e:entries){
			if (e != null && e.getRenderer() != null){
				BannerShowClosure banner = e.getRenderer();
				if(banner.isPlayerUse()){
					//正在使用
					continue;
				}
				if(banner.isShowing()){
					//正在显示
					noneShowing = false;
					break;
				}
			}
		}

		if(noneShowing){
			AdsListener adsPlayerEvents = adsContext.getAdsListener();
			if (adsPlayerEvents != null){
				adsPlayerEvents.onAdListener(AdsListener.AdsEventType.ALL_FLOAT_DESPEAR_NOTIFY, new AdWidgetInfo("ADS_VIDEO_WIDGET_CORNNER"));
			}
		}
	}

	@Override
	public void toggleAdPlayback(){
		// The Paused status decides the direction, and the matching user pause or resume event is
		// sent after the state changes.
		if (this.isPaused()){
			resume();
			adsContext.getAdsListener().onAdListener(AdsListener.AdsEventType.ON_RESUME_BYUSER, (AdWidgetInfoImp) null);
		}else{
			pause();
			adsContext.getAdsListener().onAdListener(AdsListener.AdsEventType.ON_PAUSE_BYUSER, (AdWidgetInfoImp) null);
		}
	}

	@Override
	public boolean isPaused(){
		return status == ManagerStatus.Paused;
	}

	@Override
	public void onCornerShown() {

	}

	/**
	 * A corner may show only when no pre-roll is visible and no renderer has a visible corner; an
	 * empty entry list allows it.
	 */
	@Override
	public boolean canShowCorner(){
		//前贴广告播放时不显示角标
		if (currentAdView != null && currentAdView.isAdVisible()){
			return false;
		}
		List<PlayerController> entries = this.entries;
		if (entries == null || entries.size() <= 0){//如果为空，直接返回
			return true;
		}

		for (PlayerController e:entries){
			if (e != null && e.getRenderer() != null){
				BannerShowClosure banner = e.getRenderer();
				if(banner.isCornerVisible()){
					return false;
				}
			}
		}

		return true;
	}

	@Override
	public void onInteractStart(){
		SourceKitLogger.d(TAG, "onInteractStart");
	}

	@Override
	public void onInteractOver(){
		SourceKitLogger.d(TAG, "onInteractOver");
	}

	@Override
	public void forwardAdEvent(int eventType, String ext){
		super.forwardAdEvent(eventType,ext);
		// The event goes to the base class first and then to the ad view last set by playPreAd, if
		// there is one.
		if(currentAdView != null){
			currentAdView.forwardAdEvent(eventType,ext);
		}
	}
}
