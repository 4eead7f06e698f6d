/*
 * Application subclass that sets up process-wide services on create. It records its context,
 * configures the image loader, loads the player library, installs the crash handler outside debug
 * mode, posts an initial progress notification and registers a network monitor. Its static members
 * serve the older screens: a lazily built shared Requester, the channel category info, the
 * "ImgoPadOld" database with its DAO session, and the ad image URLs that loadLoadingImage fills
 * through LoadingImageCallback. Most of this state reaches its context through getAppContext.
 */
package com.rallerel.imgo.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.activity.NotificationTempActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.download.dao.DaoMaster;
import com.rallerel.imgo.download.dao.DaoSession;
import com.rallerel.imgo.connectivity.NetworkMonitor;
import com.rallerel.imgo.net.HttpDispatcher;
import com.cyvenor.net.NetConstants;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.VolleyQueueManager;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ChannelCategoryInfoEntity;
import com.rallerel.imgo.net.entity.LoadingImageEntity;
import com.rallerel.imgo.net.entity.UipEntity;
import com.rallerel.imgo.notification.ProgressNotification;
import com.rallerel.imgo.util.ImageLoaderHelper;
import com.rallerel.imgo.util.P2pLibLoader;
import com.rallerel.imgo.util.UipGetListenner;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImgoApplication extends Application {
	private static Context appContext;
	private static boolean initialized = false;

	/** This older application's context, or the running application's when this one never started. */
	public static Context getAppContext() {
		return appContext != null ? appContext : com.rallerel.imgo.BaseApplication.getContext();
	}

	public static Context getContext() {
		return getAppContext();
	}

	private static Requester requester;

	/** The requester that the older screens share, made on first use with the Volley queues. */
	public static synchronized Requester getRequester() {
		// Synchronized, so the Volley queues are set up once and before the first Requester is
		// built on them.
		if (requester == null) {
			VolleyQueueManager.getManager().initQueueManager(getAppContext());
			requester = new Requester(getAppContext());
		}
		return requester;
	}

	/** Asks the server for the user's region (uip): its notice goes with the mobile-data reminder. */
	public static void loadUip(final UipGetListenner listener) {
		getRequester().get(NetConstants.UIP_URL, null, UipEntity.class, new RequestListener<UipEntity>() {
			@Override
			public void onSuccess(UipEntity entity) {
				// The listener gets only the entity; both error paths call onError and drop the
				// code and message.
				listener.onSuccess(entity);
			}

			@Override
			public void onError(int errorCode, String errorMsg) {
				listener.onError();
			}

			@Override
			public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
				listener.onError();
			}
		});
	}

	public static void noop() {
	}

	public static void initImageLoader(Context context) {
		MemoryCache memoryCache = null;
		// From API 14 on, the memory cache is an LRU cache bounded to an eighth of the heap limit,
		// for example 32 MB when maxMemory is 256 MB; older versions get a weak-reference cache
		// with no fixed size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new WeakMemoryCache();
		}
		// Lowered thread priority keeps decoding behind the UI, LIFO order serves the most
		// recently requested images first, and only one size of each image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(memoryCache)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Package-private so ChannelCategoryCallback can overwrite it; stays null if the asset read
	 * fails and no response arrives.
	 */
	static ChannelCategoryInfoEntity channelCategoryInfo;

	/**
	 * Sets the category info from the bundled asset first, so it is usable at once, then asks the
	 * server; its cached or fresh answer overwrites the value through ChannelCategoryCallback.
	 */
	public static void loadChannelCategories() {
		// Load default values from assets.
		try {
			// Despite its extension, the asset is parsed as JSON after being read whole into
			// memory in 1 KB chunks.
			InputStream fis = getAppContext().getAssets().open(
					"channel_category_info.xml");
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			for (int l; (l = fis.read(b)) != -1;) {
				buf.write(b, 0, l);
			}
			buf.close();
			fis.close();
			// buf.toString decodes the bytes with the platform default charset.
			channelCategoryInfo = JSON.parseObject(buf.toString(), ChannelCategoryInfoEntity.class);
		} catch (IOException e) {
			// On an IO error the previous value is kept, and the remote request below still runs.
			e.printStackTrace();
		}
		
		// Update with latest value from remote.
		HttpDispatcher.request(false,
				"/mobile/getCategorys", RequestParamsBuilder.defaultParams(),
				ChannelCategoryInfoEntity.class, new ChannelCategoryCallback());
	}
	
	public static ChannelCategoryInfoEntity getChannelCategoryInfo() {
		return channelCategoryInfo;
	}

	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	private static boolean dbReadOnly = false;
	private static boolean readOnlyToastShown = false;
	private static DaoMaster.DevOpenHelper dbHelper;
	
	public static synchronized DaoMaster getDaoMaster() {
		// A new helper is opened when there is no master yet or when the last open was read-only,
		// so each call made while storage is read-only tries again for a writable database.
		if (daoMaster == null || dbReadOnly == true) {
			// Its own file: the running app's MGDBManager holds "ImgoPad" with the newer schema.
			DaoMaster.DevOpenHelper db = new DaoMaster.DevOpenHelper(
					getAppContext(), "ImgoPadOld", null);
			try {
				// getReadableDatabase falls back to a read-only database when the file cannot be
				// opened for writing, and isReadOnly detects that case.
				SQLiteDatabase sqlDb = db.getReadableDatabase();
				dbReadOnly = sqlDb.isReadOnly();
				// The storage warning is shown at most once per process.
				if (dbReadOnly && !readOnlyToastShown) {
					Toast.makeText(getAppContext(), R.string.sys_storage_warning,
							Toast.LENGTH_LONG).show();
					readOnlyToastShown = true;
				}
				daoMaster = new DaoMaster(sqlDb);
				// The earlier helper is closed only after the new master is in place, so one
				// helper is kept open at a time.
				if (dbHelper != null && dbHelper != db) {
					dbHelper.close();
				}
				dbHelper = db;
			} catch (SQLiteException ex) {
				ex.printStackTrace();
			}
		}
		return daoMaster;
	}

	public static synchronized DaoSession getDaoSession() {
		// Rebuilt while read-only so that the session follows the freshly reopened master; a null
		// master throws rather than yielding a session.
		if (daoSession == null || dbReadOnly == true) {
			daoMaster = getDaoMaster();
			if (daoMaster == null) {
				throw new NullPointerException("daoMaster is null");
			}
			daoSession = daoMaster.newSession();
		}
		return daoSession;
	}

	/** The image options of users' avatars: kept in memory and on disk. */
	public static DisplayImageOptions displayImageOptions_User = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();

	public static ProgressNotification notificationHelper;
	
	private static ArrayList<Long> notifyIds = new ArrayList<Long>();
	private NetworkMonitor connectivityMonitor;
	public List<String> stringItems;
	
	public static List<Long> getNotifyIds() {
		return notifyIds;
	}
	public static String pullAdsImgUrl = null;
	
	/**
	 * Filled by LoadingImageCallback with channel id to loading-image URL; null until a response
	 * with loading ads arrives.
	 */
	public static HashMap<String, String> cidImageUrls = null;

	public static void loadLoadingImage() {
		HttpDispatcher.request("/mobile/loadimage", RequestParamsBuilder.defaultParams(), LoadingImageEntity.class, new LoadingImageCallback());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		initImageLoader(getApplicationContext());
		
		P2pLibLoader.loadArcPlayerLibrary(appContext);

		com.alnonia.videotracker.log.TextTracer.level = 4;

		// 非调试模式启用全局异常捕获
		if (!AppConfig.debugEnabled) {
			Thread.setDefaultUncaughtExceptionHandler(CrashHandler
					.install(getApplicationContext()));
		}


		// 初始化notification
		Intent notifyIntent = new Intent(appContext,
				NotificationTempActivity.class);
		// 传递通知的类型，用于区分此通知是由哪个service发出
		notifyIntent.putExtra("notification_type", 2);
		int requestCode = (int) (Math.random() * 10000);
		// 将requestCode作为pendingIntent的id进行区分，避免所有的notification都指向同一个intent
		PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
				requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationHelper = new ProgressNotification(appContext, pendingIntent, 100);
		// 显示初始化下载的信息
		notificationHelper.showProgress(R.drawable.ic_launcher, "", 0, 100,
				R.layout.new_notification);
		connectivityMonitor = NetworkMonitor.getInstance(appContext);
		connectivityMonitor.register();
	}

    @Override
    public void onLowMemory() {
	    // Both low-memory and trim events drop only the in-memory image cache; the disk cache is
	    // left in place.
	    ImageLoaderHelper.imageLoader.clearMemoryCache();
	    super.onLowMemory();
    }
	
	@SuppressLint("NewApi")
    @Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);

		ImageLoaderHelper.imageLoader.clearMemoryCache();
	}

}
