/*
 * Runs the push client as an Android service and turns received push messages into a status-bar
 * notification. The static helpers start the service with extras only when a network is active.
 * onCreate collects app and device details and starts a PushClient with pushListener attached.
 * onStartCommand then applies the user id, interval, app key and icon from each start intent.
 * pushListener posts a notification only once an icon id of 0 or more is known, and the bound
 * callback lets a client stop, restart or retune the push client.
 */
package galmevel.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.HashMap;

import unnamed.AppInfo;
import unnamed.ChannelInfo;
import unnamed.DeviceInfo;
import unnamed.PathHelper;
import unnamed.PushCallbacks;
import unnamed.PushClient;
import unnamed.PushStats;
import unnamed.ToastUtil;

/**
 * 推送消息服务，可以调用静态方法{@link #start(Context)}来启动推送服务。
 */
public class PushMessageService extends Service {

	/**
	 * Every push reuses this id, so each new notification replaces the previous one.
	 */
	public static final int NOTIFICATION_ID = 6666;

	/**
	 * 以默认请求间隔启动推送服务。
	 */
	public final static void start(Context ctx) {
		// Passes -1 for the interval and icon and null for the key, which onStartCommand treats as
		// leave unchanged; the start result is discarded.
		startPushService(ctx, -1, null, -1);
	}

	public final static void stop(Context ctx) {
		ctx.stopService(new Intent(ctx, PushMessageService.class));
	}

	public final static boolean startWithAppKey(Context ctx, String appKey, int iconId) {
		return startPushService(ctx, -1, appKey, iconId);
	}

	public final static boolean startWithInterval(Context ctx, int interval) {
		return startPushService(ctx, interval, null, -1);
	}

	private static final boolean startPushService(Context ctx, int requestInterval, String appKey, int iconId) {
		boolean started = false;
		ConnectivityManager connectManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network there is no service start and the result is false. The user id
		// extra is always -1 here, so setUserId is never reached through these helpers.
		if (connectManager.getActiveNetworkInfo() != null) {
			Intent itt = new Intent(ctx, PushMessageService.class);
			itt.putExtra("user_id", -1);
			itt.putExtra("request_interval", requestInterval);
			itt.putExtra("app_key", appKey);
			itt.putExtra("icon_resource_id", iconId);
			ctx.startService(itt);
			started = true;
		}
		return started;
	}

	private PushClient pushClient;

	@Override
	public void onCreate() {
		super.onCreate();
		AppInfo appInfo = buildAppInfo();
		DeviceInfo deviceInfo = new DeviceInfo();
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float density = dm.density;
		int densityDpi = dm.densityDpi;
		// Height comes first: 480 wide by 800 high gives "800x480". Its area of 384000 reaches
		// 320*480 = 153600, so densityLevel is "3".
		deviceInfo.screenSize = height + "x" + width;
		if ((width * height) >= (320 * 480)) {
			deviceInfo.densityLevel = "3";
		} else {
			deviceInfo.densityLevel = "2";
		}
		deviceInfo.screenWidth = width;
		deviceInfo.screenHeight = height;
		deviceInfo.manufacturer = Build.MANUFACTURER;
		deviceInfo.osVersion = Build.VERSION.RELEASE;
		deviceInfo.model = Build.MODEL;
		deviceInfo.deviceId = ToastUtil.getDeviceId(this);
		deviceInfo.imei = PathHelper.getImei(this);
		// A null or empty IMEI is replaced by the marker "NOIMEI".
		if (deviceInfo.imei == null || deviceInfo.imei.length() == 0)
			deviceInfo.imei = "NOIMEI";
		deviceInfo.channel = PathHelper.getChannel(this);
		pushClient = new PushClient("https://push.service.example/push",
				appInfo, deviceInfo);
		if (pushClient.messageListeners == null) {
			pushClient.messageListeners = new PushClient.ListenerGroup();
		}
		pushClient.messageListeners.add(pushListener);
		// A throwaway WebView supplies the system browser user agent stored on the client, and it
		// is destroyed right after.
		WebView wb = new WebView(this);
		pushClient.userAgent = wb.getSettings().getUserAgentString();
		wb.destroy();
		pushClient.start();

		CharSequence app_name = getPackageManager().getApplicationLabel(getApplicationInfo());
		if (app_name != null) {
			appName = app_name.toString();
		}

		PushStats.init(this);
	}

	private AppInfo buildAppInfo() {
		// 获取版本信息
		AppInfo appInfo = new AppInfo();
		PackageManager pkManager = getPackageManager();
		PackageInfo packageInfo;
		try {
			// If the package cannot be found, the exception is swallowed and an AppInfo with none
			// of these fields set is returned.
			packageInfo = pkManager.getPackageInfo(getPackageName(), 16384);
			appInfo.appType = 0;
			appInfo.versionName = packageInfo.versionName;
			appInfo.packageName = getPackageName();
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appInfo;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pushClient != null) {
			pushClient.stop();
		}
		PushStats.release();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int userId = -1;
		int requestInterval = -1;
		String appKey = null;
		int iconId = -1;
		if (intent != null) {
			userId = intent.getIntExtra("user_id", -1);
			requestInterval = intent.getIntExtra("request_interval", -1);
			appKey = intent.getStringExtra("app_key");
			iconId = intent.getIntExtra("icon_resource_id", -1);
		}
		// pushClient exists because onCreate runs before the first onStartCommand. Each value is
		// applied only when its extra carries something other than its default.
		if (userId >= 0) {
			pushClient.setUserId(userId);
		}
		if (requestInterval > 0) {
			pushClient.interval = requestInterval;
		}
		if (appKey != null) {
			pushClient.appKey = appKey;
		}
		// Any icon other than -1 is stored, but pushListener only notifies for ids of 0 or more.
		if (iconId != -1) {
			iconResId = iconId;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	private String appName;

	private int iconResId = -1;

	PushClient.MessageListener pushListener = new PushClient.MessageListener() {

		@Override
		public void onMessage(PushClient.PushMessage msg) {
			// Without an icon, for example after start(ctx), messages produce no notification and
			// no stats event.
			if (iconResId >= 0) {
				// 展现post的消息。
				NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				Notification notification = new Notification(iconResId, "", System.currentTimeMillis());
				Intent intent = new Intent(getPackageName() + ".galmevel.intent.action.PUSH");
				ChannelInfo channel = msg.channel;
				intent.putExtra("channel_url", channel.source.url);
				intent.putExtra("channel_type", channel.type);
				intent.putExtra("channel_name", channel.name);
				intent.putExtra("channel_id", channel.id);
				intent.putExtra("endTime", msg.endTime);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// Request code 0 with FLAG_UPDATE_CURRENT means the shared pending intent carries
				// the channel extras of the latest message.
				PendingIntent pendingIntent = PendingIntent.getActivity(PushMessageService.this, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				String title = channel.name;
				// A channel without a name falls back to the app label read in onCreate.
				if (title == null) {
					title = appName;
				}
				notification.setLatestEventInfo(PushMessageService.this, title, msg.text, pendingIntent);
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.tickerText = msg.text;

				HashMap params = new HashMap();
				params.put("Dname", channel.name);
				PushStats.reportEvent("pushengine_getmessage", params);

				manager.notify(NOTIFICATION_ID, notification);
			}
		}

	};

	/**
	 * Returned from onBind, giving bound clients direct control of the running push client.
	 */
	PushCallbacks.Callback binder = new PushCallbacks.Callback() {

		@Override
		public void stop() {
			pushClient.stop();
		}

		@Override
		public void start() {
			pushClient.start();
		}

		@Override
		public void setInterval(int value) {
			pushClient.interval = value;
		}
	};

}
