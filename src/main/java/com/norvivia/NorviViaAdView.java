/*
 * A layout that requests, shows and refreshes ads for one ad space, either as an in-place banner
 * or as the trigger for a full-screen activity. downloadAd schedules a DownloadRunnable on a
 * per-view single-thread scheduler; it asks AdManager for an ad, reads the result from the static
 * configs map keyed by space id, and then either posts a ShowAdRunnable that loads the ad file
 * into a BannerView or reports that the download finished. Banner views reschedule the download
 * every updateTime seconds while refresh is enabled and the window is visible. The refreshing flag
 * stops visibility changes and refresh toggles from starting a second cycle. Listener events and
 * tracking pings leave the worker thread through static handlers and a shared pool.
 */
package com.norvivia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NorviViaAdView extends RelativeLayout implements AdView {

	public static final String TAG_STRING = "norviVia";
	
	/**
	 * Shared by every non-banner view, so the most recent setNorviViaAdListener call on any
	 * full-screen view wins.
	 */
	protected static AdView.NorviViaAdListener fullAdListener;
	
	/**
	 * Bound to the thread that built the view; ShowAdRunnable is posted here because it changes
	 * views.
	 */
	protected final Handler handler = new Handler();

	/**
	 * Shared pool used only to fire tracking pings, so their network calls stay off the caller's
	 * thread.
	 */
	protected static ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(5);

	/**
	 * Ad configuration per space id, shared by all views and read by the constructor, the
	 * runnables and playFullscreenAd.
	 */
	static HashMap<String, ConfigFile> configs = new HashMap<String, ConfigFile>();


	/**
	 * Static, so listener callbacks run on the looper of the thread that initialised this class.
	 */
	protected static Handler mHandler = new Handler();

	/** 广告刷新时间，默认30s */
	protected long updateTime = 30;

	/** 广告空间Id */
	protected String spaceId = null;

	protected boolean testMode = false;

	protected int serverId = 1;

	/** 是否使用系统默认的加载对话框 */
	protected boolean useDefaultLoading = true;

	/**
	 * 应用Id
	 */
	protected String appId = null;

	protected AdManager norviviaManage;

	private AdView.NorviViaAdListener adListener;
	/** 下载定时任务 */
	protected ScheduledExecutorService adScheduler;

	/** 下载定时任务 */
	private ScheduledFuture<?> refreshFuture;


	private BannerView bannerView;

	/** 广告容器 */
	private RelativeLayout adContainer;

	protected AdView.NorviViaAdType adType;
	
	private int adHeight;

	/** 当activity提交广告请求时为true，未提交为false. */
	private boolean downloadRequested = false;

	/** 用于标记是否正在请求广告. */
	private boolean refreshing = false;

	/** 当AdView View可见时windowVisiable为true,不可见时为false. */
	private boolean windowVisible = false;

	/** 是否刷新广告. */
	private boolean refreshEnabled = true;

	/** 当第一次提交广告请求是downloadPending为true. */
	private boolean downloadPending = true;

	private long lastTime = 0;

	/**
	 * Set when the full-screen activity starts and cleared by downloadAd, so each download allows
	 * one launch.
	 */
	private boolean fullscreenLaunched = false;

	public NorviViaAdView(Activity context, AdView.NorviViaAdType adType, String adSpace) {
		super(context);

		this.spaceId = adSpace;
		this.adType = adType;

		new CacheManager().init(getContext());

		// 设置广布广告的界面容器
		RelativeLayout defaultView = new RelativeLayout(getContext());
		adContainer = new RelativeLayout(getContext());
		RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		p1.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(defaultView, p1);

		int screenWidth = AdUtils.getInstance().getScreenWidth(getContext());
		
		// Example: width 720 gives 720/320*50*0.75 = 84 px, and width 480 gives 480/320*50 = 75
		// px. Screens 640 px or wider get a quarter less height than the 320x50 ratio.
		if(screenWidth >= 640) {
			adHeight = (int) (screenWidth / 320.0 * 50 * 0.75);
		}
		else {
			adHeight = (int) (screenWidth / 320.0 * 50);
		}

		defaultView.addView(adContainer, screenWidth, (int) adHeight);

		// 默认，不显示广告图
		setVisibility(View.GONE);

		/**初始化广告控件视图*/
		if (this.adType == NorviViaAdType.BANNER) {
			// Gets whatever config is cached for the space at this moment, which may be null;
			// ShowAdRunnable sets the current config before each load.
			bannerView = new BannerView(getContext(), this, configs.get(spaceId),0);
			bannerView.listener = new BannerView.BannerListener() {
				@Override
				public void onStopLoading() {

				}

				@Override
				public void onReceivedTitle(String title) {

				}

				@Override
				public void onProgressChanged(int newProgress) {

				}

				@Override
				public void onPageStarted() {

				}

				@Override
				public void onPageFinished() {
					// The whole view stays GONE until the first banner page finishes loading.
					setVisibility(View.VISIBLE);
				}

				@Override
				public boolean openWebViewActivity(String url) {
					return true;
				}
			};
		}
	}

	/**
	 * Routes one event. Banner views notify their own listener, while other views and a null view
	 * notify the static full-screen listener. With no listener the event is dropped. The view
	 * passed in must be a NorviViaAdView or null, because the constructor casts it.
	 */
	private static final class EventRunnable implements Runnable {
		private AdView.NorviViaAdListener.NorviViaEventCode code = null;
		private NorviViaAdView view = null;

		public EventRunnable(AdView view,
				AdView.NorviViaAdListener.NorviViaEventCode code) {
			this.code = code;
			this.view = (NorviViaAdView) view;
		}

		@Override
		public void run() {

			if(view != null) {
				if (view.adType == NorviViaAdType.BANNER) {
					if (view.adListener != null) {
						view.adListener.onEvent(view, code);
					}
				} else {
					if (fullAdListener != null) {
						fullAdListener.onEvent(view, code);
					}
				}
			} else {
				if (fullAdListener != null) {
					fullAdListener.onEvent(view, code);
				}
			}
		}
	}

	/**
	 * Uses the context's class as the component, so the context must be a declared activity;
	 * otherwise the lookup fails and null is returned.
	 */
	protected String getAdSpace(Context context) {
		String adSpace = null;
		String packageName = context.getPackageName();
		String applicationName = context.getClass().getName();
		PackageManager packageManager = context.getPackageManager();
		try {
			Bundle metaData = packageManager.getActivityInfo(
					new ComponentName(packageName, applicationName),
					PackageManager.GET_META_DATA).metaData;
			if (metaData != null) {
				// If the activity has meta-data but no SPACE_ID, the result is null and the
				// application meta-data is not consulted.
				adSpace = metaData.getString("SPACE_ID");
			} else {
				metaData = packageManager.getApplicationInfo(packageName,
						PackageManager.GET_META_DATA).metaData;
				if (metaData != null) {
					// Application meta-data is read as an int, so a missing key yields "0" rather
					// than null.
					adSpace = metaData.getInt("SPACE_ID") + "";
				}
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return adSpace;
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Log.d("norviVia", "adView onWindowVisibilityChanged:" + visibility);
		windowVisible = (visibility == View.VISIBLE);
		// Restarts the banner refresh loop at once when the view becomes visible again, but only
		// after downloadAd has been called and when no cycle is already pending.
		if (windowVisible && !refreshing && downloadRequested
				&& adType == NorviViaAdType.BANNER) {
			refreshing = true;
			refurbishAd(new DownloadRunnable(this), 0);
		}
	}

	private static final class PingUrlRunnable implements Runnable {
		private String url = null;

		public PingUrlRunnable(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// Fires one GET per tracking URL and only logs the status. Failures are logged and
			// never reach the listener.
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			try {
				HttpResponse response = client.execute(get);
				int statusCode = response.getStatusLine().getStatusCode();
				System.out.println(response.getStatusLine() + " -->" + url
						+ "  statusCode-->" + statusCode);
			} catch (ClientProtocolException e) {
				Log.e("norviVia SDK", "Caught ClientProtocolException in PingUrlRunnable", e);
			} catch (IOException e) {
				Log.e("norviVia SDK", "Caught IOException in PingUrlRunnable", e);
			} finally {
				// Runs on both success and failure, so each ping releases its connections.
				client.getConnectionManager().shutdown();
			}
		}
	}

	/** 发送显示广告日志 */
	protected static void sendImpressAdLog(AdView view, ConfigFile info) {
		// A null config sends nothing. Otherwise it raises adWillDisplay, then queues one
		// immediate ping per impression URL with the common URL parameters appended.
		if (info != null) {
			onEvent(view, NorviViaAdListener.NorviViaEventCode.adWillDisplay);
			List<String> displayList = info.tracks.impressionUrls;
			String urlString = null;
			for (String url : displayList) {
				urlString = AdUtils.buildUrl(url,
						AdUtils.getUrlParams());
				scheduler.schedule(new PingUrlRunnable(urlString), 0,
						TimeUnit.SECONDS);
			}
		}
	}

	/** 发送点击广告日志 */
	protected static void sendClickAdLog(AdView view, ConfigFile info) {
		// Same pattern as the impression log, using click URLs and the AdWillInteract event.
		if (info != null) {
			onEvent(view, AdView.NorviViaAdListener.NorviViaEventCode.AdWillInteract);
			List<String> clickList = info.tracks.clickUrls;
			String urlString = null;
			for (String url : clickList) {
				urlString = AdUtils.buildUrl(url,
						AdUtils.getUrlParams());
				scheduler.schedule(new PingUrlRunnable(urlString), 0,
						TimeUnit.SECONDS);
			}
		}
	}

	protected void refurbishAd(Runnable runnable, long delay) {
		// Schedules the next run only when refresh is on and the window is visible. Otherwise it
		// clears refreshing, which lets onWindowVisibilityChanged or setRefresh restart the loop
		// later.
		if (refreshEnabled) {
			if (!windowVisible) {
				this.refreshing = false;
			} else {
				// Recreated on demand because onDetachedFromWindow shuts the scheduler down and
				// clears it.
				if (adScheduler == null) {
					adScheduler = Executors.newScheduledThreadPool(1);
				}

				refreshFuture = adScheduler.schedule(runnable, delay,
						TimeUnit.SECONDS);
			}
		} else {
			this.refreshing = false;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (adScheduler != null) {
			adScheduler.shutdown();
			adScheduler = null;
		}
	}

	protected static void onEvent(AdView view,
			AdView.NorviViaAdListener.NorviViaEventCode code) {
		// Every listener callback goes through here, so worker threads never call the listener
		// directly.
		mHandler.post(new EventRunnable(view, code));
	}

	@Override
	public void downloadAd() {
		// downloadRequested lets later visibility changes resume refreshing. A null spaceId
		// schedules nothing.
		downloadRequested = true;
		refreshing = true;

		if (spaceId != null) {
			fullscreenLaunched = false;
			if (adScheduler == null) {
				adScheduler = Executors.newScheduledThreadPool(1);
			}
			if (refreshFuture != null) {
				// Cancels without interrupting, so a download already running finishes, but a
				// pending refresh does not also fire.
				refreshFuture.cancel(false);
			}
			refreshFuture = adScheduler.schedule(new DownloadRunnable(this),
					0, TimeUnit.SECONDS);
		}
	}

	@Override
	public void playFullscreenAd() {
		// Possible outcomes: no config gives downloadError2; a banner view, or a config whose type
		// attribute is "banner", gives adTypeError; a second launch before the next downloadAd
		// gives downloadError2; otherwise the full-screen activity starts with the space id.
		ConfigFile info = configs.get(spaceId);
		if (info == null) {
			onEvent(this, NorviViaAdListener.NorviViaEventCode.downloadError2);
		} else {
			if (adType == NorviViaAdType.BANNER
					|| "banner".equals(info.adAttributes.get("type"))) {
				onEvent(this, NorviViaAdListener.NorviViaEventCode.adTypeError);
			} else {
				if (fullscreenLaunched) {
					mHandler.post(new EventRunnable(this,
							NorviViaAdListener.NorviViaEventCode.downloadError2));
				} else {
					fullscreenLaunched = true;
					Intent intent = new Intent();
					intent.putExtra("SPACE_ID", spaceId);
					intent.setClass(getContext(), FullScreenAdActivity.class);
					((Activity) getContext()).startActivityForResult(intent,
							0xff0011);
				}
			}
		}
	}

	/** 获取广告配置 */
	private static final class DownloadRunnable implements Runnable {
		/**
		 * Weak reference, so a queued refresh does not keep a detached view alive; a collected
		 * view makes the run a no-op and ends the loop.
		 */
		private WeakReference<NorviViaAdView> viewRef = null;

		DownloadRunnable(NorviViaAdView view) {
			viewRef = new WeakReference<NorviViaAdView>(view);
		}

		@Override
		public void run() {

			NorviViaAdView view = viewRef.get();
			if (view != null) {
				if (view.norviviaManage == null) {
					view.norviviaManage = new AdManager(view);
				}

				try {
					// downloadPending starts true, so the first download runs even while the
					// window is hidden. Later runs stop here, and the return still reaches the
					// finally block, whose refurbishAd call clears refreshing.
					if (!view.windowVisible && !view.downloadPending) {
						view.refreshing = false;
						return;
					}

					view.downloadPending = false;
					Log.v("norviVia", "start download Ad");
					onEvent(view,
							NorviViaAdListener.NorviViaEventCode.startDownloadAd);
					int result = view.norviviaManage.requestAd();
					// Maps AdManager result codes to events. Only 6 counts as success. Codes
					// without their own case, such as 2, 4 or 7, report downloadError2.
					switch (result) {
					case 0:
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.downloadError0);
						break;
					case 1:
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.downloadError1);
						break;
					case 3:
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.downloadError3);
						break;
					case 5:
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.downloadError5);
						break;
					case 6:
						ConfigFile info = NorviViaAdView.configs
								.get(view.spaceId);
						if (info != null) {
							if (view.adType == NorviViaAdType.BANNER) {
								// Banner display must happen on the view's thread, so
								// ShowAdRunnable is posted to the handler instead of being run
								// here. Full-screen ads only report readiness, and
								// playFullscreenAd shows them later.
								view.handler.post(new ShowAdRunnable(view));
							} else {
								onEvent(view,
										NorviViaAdListener.NorviViaEventCode.adDownloadFinish);
							}
						} else {
							onEvent(view,
									NorviViaAdListener.NorviViaEventCode.downloadError2);
						}
						break;
					case 8:
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.downloadError8);
						break;
					default:
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.downloadError2);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					onEvent(view, NorviViaAdListener.NorviViaEventCode.downloadError2);
				} finally {
					// Runs after success, failure or an early return, which keeps banners polling
					// every updateTime seconds.
					if (view.adType == NorviViaAdType.BANNER) {
						view.refurbishAd(new DownloadRunnable(view),
								view.updateTime);
					}
				}
			}
		}
	}

	/* 广告显示在IMochaAdView上 */
	private static final class ShowAdRunnable implements Runnable {
		private WeakReference<NorviViaAdView> viewRef = null;

		private ConfigFile.DisplayInfo displayInfo;

		ShowAdRunnable(NorviViaAdView view) {
			viewRef = new WeakReference<NorviViaAdView>(view);
			// The image is selected on the worker thread when the runnable is built. This relies
			// on the config being present, which the caller checked.
			displayInfo = configs.get(view.spaceId).selectImage();
		}

		@Override
		public void run() {

			NorviViaAdView view = viewRef.get();
			if (view != null) {
				ConfigFile info = NorviViaAdView.configs.get(view.spaceId);

				try {
					if (info == null) {
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.downloadError4);
					} else {
						Log.v("Animation", "onAnimationEnd");
						// Scale is stored as a factor and applied as a percentage, e.g. 1.5
						// becomes 150.
						int lastInitScale = (int) (displayInfo.scale * 100);

						view.bannerView.setInitialScale(lastInitScale);
						view.bannerView.setConfigFile(configs.get(view.spaceId));
						
						String url = AdUtils.getInstance()
								.getAdDir(view.getContext())
								+ "/" + info.getFileName();
						// HTML ads live in a directory, so the main file found inside it is
						// appended to build the page URL.
						if (info.resType == ConfigFile.ResType.Html) {
							url += "/"
									+ AdUtils.getInstance().findFile(url,
											info.resType.getMainClassName());
						}
						view.bannerView.loadUrl("file://" + url);

						// The old banner content is replaced, so each refresh shows exactly one
						// banner plus the partner badge.
						view.adContainer.removeAllViews();
						view.adContainer.addView(view.bannerView);

						ImageView partnerImageView = new ImageView(view.getContext());
						RelativeLayout.LayoutParams params = null;

						int mode = AdUtils.getInstance().getScreenMode(view.getContext());
						double screenWidth = AdUtils.getInstance().getScreenWidth(view.getContext());
						String partnerImageUrl = "banner_320x480.png";

						int widthPx = 88;
						int heightPx = 15;

						// In screen mode 0, widths of 240 and 320 use the small badge asset and
						// every other width uses the large one, all at their own size. In other
						// modes the default asset is laid out at 88 by 15 pixels.
						if (mode == 0) {
							if (screenWidth == 240) {
								partnerImageUrl = "banner_320x480.png";
								widthPx = LayoutParams.WRAP_CONTENT;
								heightPx = LayoutParams.WRAP_CONTENT;
							} else if (screenWidth == 320) {
								partnerImageUrl = "banner_320x480.png";
								widthPx = LayoutParams.WRAP_CONTENT;
								heightPx = LayoutParams.WRAP_CONTENT;
							} else {
								partnerImageUrl = "banner_480x800.png";
								widthPx = LayoutParams.WRAP_CONTENT;
								heightPx = LayoutParams.WRAP_CONTENT;
							}
						} else {
							params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
						}

						InputStream partnerStream = null;
						try {
							partnerStream = AdUtils.openAsset(
									view.getContext(), partnerImageUrl);
							partnerImageView.setImageBitmap(BitmapFactory
									.decodeStream(partnerStream));
						} catch (Exception exception) {
							// A missing or broken badge image is only printed, and the ad is still
							// shown.
							exception.printStackTrace();
						} finally {
							if (partnerStream != null) {
								try {
									partnerStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}

						params = new RelativeLayout.LayoutParams(widthPx, heightPx);
						params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
						params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
						params.setMargins(5, 0, 0, 0);

						view.adContainer.addView(partnerImageView, params);

						// 通告广告下载完成
						onEvent(view,
								NorviViaAdListener.NorviViaEventCode.adDownloadFinish);

						// 发送展示日志
						sendImpressAdLog(view,
								NorviViaAdView.configs.get(view.spaceId));

						view.bannerView.setInitialScale(lastInitScale);
					}
				} catch (Exception e) {
					onEvent(view, NorviViaAdListener.NorviViaEventCode.downloadError2);
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setNorviViaAdListener(AdView.NorviViaAdListener listener) {
		if (adType == NorviViaAdType.BANNER) {
			this.adListener = listener;
		} else if (adType == NorviViaAdType.FULLSCREEN) {
			NorviViaAdView.fullAdListener = listener;
		}
	}

	@Override
	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}

	@Override
	public void setUpdateTime(long updateTime) {
		// Only values from 30 to 120 seconds are accepted; for example, 10 is ignored and the
		// current interval stays.
		if (updateTime >= 30 && updateTime <= 120) {
			this.updateTime = updateTime;
		}
	}

	@Override
	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setServiceId(int serviceId) {
		this.serverId = serviceId;
		// Any nonzero id turns test mode on, and zero never turns it back off.
		if (serviceId != 0) {
			testMode = true;
		}
	}

	@Override
	public void setCacheSize(int size) {
		CacheManager.setCacheSize((double) size);
	}

	@Override
	public void setRefresh(boolean refresh) {
		this.refreshEnabled = refresh;
		// Re-enabling refresh restarts the loop immediately, under the same conditions as becoming
		// visible.
		if (refresh && windowVisible && !refreshing && downloadRequested
				&& adType == NorviViaAdType.BANNER) {
			refreshing = true;
			refurbishAd(new DownloadRunnable(this), 0);
		}
	}
}
