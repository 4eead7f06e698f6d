/*
 * Application object holding app-wide state: the activities that have not yet finished, cached
 * module and category lists, storage paths, version info and an ad play counter. On create it sets
 * up the image loader, sends one online-statistics report at once, then starts a report that
 * repeats every five minutes through the handler, and installs a crash handler as the default
 * uncaught exception handler. Each repeated report is tagged live, on-demand or default by the
 * type of the most recently added activity that is not finishing. exit clears user data unless
 * auto-login is on, then finishes every tracked activity.
 */
package com.rallerel.imgo.sys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.adsmogo.util.L;
import com.rallerel.imgo.beans.ActivityInformation;
import com.rallerel.imgo.global.CrashHandler;
import com.rallerel.imgo.activity.LivePlayerActivity;
import com.rallerel.imgo.player.YBOPlayerActivity;
import com.rallerel.imgo.util.JsonParse;
import com.rallerel.imgo.util.StatisticsUtil;
import com.rallerel.imgo.util.UserUtil;
import com.rallerel.imgo.vo.AppVersion;
import com.rallerel.imgo.vo.Category;
import com.manguo.statistic.www.utils.DataStatisticsContextUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

public class ImgoApp extends DataStatisticsContextUtil {
	private int adPlayCount = 0;
	/**
	 * Message code used both to schedule the periodic report and to cancel it in onTerminate.
	 */
	private static final int SEND_INFO = 10;
	private List<com.rallerel.imgo.vo.Module> mList;
	private List<Category> ctList;
	private String rootpath;
	private String picpath;
	private AppVersion av;
	private List<ActivityInformation> activityInfos = new ArrayList<ActivityInformation>();
	private List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Bound to the looper of the thread that creates the application, so reports run there and
	 * read the activity list without locking.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == SEND_INFO){
				try{
					removeFinishedActivities();
					// The last entry is the most recently added activity that is still running, so
					// it decides which statistics type is reported.
					if(activities.size() >0 && activities.get(activities.size()-1) != null){
						if(activities.get(activities.size()-1) instanceof LivePlayerActivity){
							StatisticsUtil.sendStatisticsInfo(ImgoApp.this, StatisticsUtil.genOnlineStatisticsJson(ImgoApp.this, StatisticsUtil.ST_LIVE));
						}
						else if(activities.get(activities.size()-1) instanceof YBOPlayerActivity){
							StatisticsUtil.sendStatisticsInfo(ImgoApp.this, StatisticsUtil.genOnlineStatisticsJson(ImgoApp.this, StatisticsUtil.ST_VOD));
						}
						else{
							StatisticsUtil.sendStatisticsInfo(ImgoApp.this, StatisticsUtil.genOnlineStatisticsJson(ImgoApp.this, StatisticsUtil.ST_DEFAULT));
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				// Reschedules itself: 5 * 60 * 1000 = 300000 ms, so the chain keeps running until
				// onTerminate removes pending SEND_INFO messages.
				handler.sendEmptyMessageDelayed(SEND_INFO, 5 * 60 * 1000);
			}
		};
	};
	
	public void addActivity(Activity activity){
		// Pruning before each add stops finished activities from piling up in the list.
		removeFinishedActivities();
		activities.add(activity);
	}
	
	private void removeFinishedActivities() {
		// Walks backwards so removing index i does not shift the entries still to be visited.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity a = activities.get(i);
			if (a == null || a.isFinishing()) {
				activities.remove(i);
			}
		}
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		handler.removeMessages(SEND_INFO);
		exit();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		L.debug = false;
		initImageLoader(getApplicationContext());
		// The first delayed message starts the five-minute chain, and the immediate send below
		// covers startup.
		handler.sendEmptyMessageDelayed(SEND_INFO, 5 * 60 * 1000);
		StatisticsUtil.sendStatisticsInfo(this, StatisticsUtil.genOnlineStatisticsJson(this, StatisticsUtil.ST_DEFAULT));
		
		CrashHandler exceptionHandler = CrashHandler.install(getApplicationContext());
		Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
	}
	
	public static void initImageLoader(Context context) {
		// One eighth of the maximum heap in bytes; for example a 64 MB heap gives an 8 MB image
		// cache.
		int maxMemory = (int)(Runtime.getRuntime().maxMemory()/8);
		MemoryCache cache = null;
		// API level 9 and above uses LruMemoryCache, and older versions use LRULimitedMemoryCache
		// with the same size limit.
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD)
			cache = new LruMemoryCache(maxMemory);
		else
			cache = new LRULimitedMemoryCache(maxMemory);
		
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
			.threadPriority(Thread.NORM_PRIORITY - 2).memoryCache(cache)
			.denyCacheImageMultipleSizesInMemory()
			.discCacheFileNameGenerator(new Md5FileNameGenerator())
			.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);
	}
	
	public void exit() {
		// User data is cleaned only when auto-login is off.
		boolean isClean = UserUtil.isAutoLogin(this);
		if (!isClean) {
			UserUtil.clean(this);
		}
		for (Activity activity : activities) {
			activity.finish();
		}
	}
	
	/**
     * Determine whether a class is a subclass of a given parent class.
     */
     private boolean isSubClassOf(Class parentClass, Class childClass) {
           // asSubclass succeeds when childClass is assignable to parentClass, including the same
           // class, and otherwise throws ClassCastException.
           try {
                  childClass.asSubclass(parentClass);
                  return true;
           } catch (ClassCastException e) {
               return false;
           }
     }

	public void playAdOnce() {
		adPlayCount++;
	}
	public int getAdPlayCount() {
		return adPlayCount;
	}
	public void setAdPlayCount(int adPlayCount) {
		this.adPlayCount = adPlayCount;
	}

	public List<com.rallerel.imgo.vo.Module> getmList() {
		return mList;
	}

	public void setmList(List<com.rallerel.imgo.vo.Module> mList) {
		this.mList = mList;
	}
	
	public List<Category> getCtList() {
		return ctList;
	}

	public void setCtList(List<Category> ctList) {
		this.ctList = ctList;
	}

	public String getRootpath() {
		return rootpath;
	}

	public void setRootpath(String rootpath) {
		this.rootpath = rootpath;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}
	
	public Category getCategoryById(String fstlvlId){
		// A non-numeric id throws NumberFormatException before any lookup.
		int tempid = Integer.valueOf(fstlvlId);
		// Loads the category list lazily from the "UIDATA" preferences under "UI-KEY", passing an
		// empty string when nothing is stored.
		if(this.ctList == null){
			SharedPreferences mSharedPreferences = getSharedPreferences("UIDATA", MODE_PRIVATE);
			String uidata = mSharedPreferences.getString("UI-KEY", "");
			ctList = JsonParse.toCategory(uidata);
		}
		Category category = null;
		// Linear scan in which the first category with a matching first-level id wins, and null is
		// returned when none matches.
		for(int i=0;i<ctList.size();i++){
			category = ctList.get(i);
			if(tempid == category.getFstlvlId()){
				return category;
			}
		}
		return null;
	}

	public List<ActivityInformation> getActivityInfos() {
		return activityInfos;
	}

	public void setActivityInfos(List<ActivityInformation> activityInfos) {
		this.activityInfos = activityInfos;
	}

	public AppVersion getAv() {
		return av;
	}

	public void setAv(AppVersion av) {
		this.av = av;
	}
	
	
}
