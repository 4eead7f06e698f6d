/*
 * Serves as the entry point through which a host app opens the reader's screens (home, book
 * details, reader, web pages) and keeps login state in step with a ticket it supplies. Each public
 * open method follows one order: an optional storage-permission check, an init gate, an optional
 * account refresh, and then storing the ticket, a source tag and a login-listener wrapper on the
 * shared singleton before it starts an activity or task. Later screens read those values back
 * through get(). Account and user fields persist as key/value pairs through PropertyStore, and
 * Serializable objects persist as private app files. The nested tasks fetch book info to open a
 * book, or fetch user info by ticket to save the account and post a login event.
 */
package com.sollalix.zhuishushenqi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.common.lib.util.AppUtil;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.activeandroid.util.ReflectionUtils;
import com.rallerel.statisticproxy.PVEventData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollalix.zhuishushenqi.db.AccountInfo;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookClickRecord;
import com.sollalix.zhuishushenqi.db.BookDlRecord;
import com.sollalix.zhuishushenqi.db.BookFile;
import com.sollalix.zhuishushenqi.db.BookList.BookListRecord;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.db.BookRecordV3;
import com.sollalix.zhuishushenqi.db.BookSyncRecord;
import com.sollalix.zhuishushenqi.db.CloudReadRecord;
import com.sollalix.zhuishushenqi.db.DnsCacheRecord;
import com.sollalix.zhuishushenqi.db.DownModelRecord;
import com.sollalix.zhuishushenqi.db.DownloadChapterInfo;
import com.sollalix.zhuishushenqi.db.DownloadItem;
import com.sollalix.zhuishushenqi.db.DownloadItemInfo;
import com.sollalix.zhuishushenqi.db.DownloadStatusRecord;
import com.sollalix.zhuishushenqi.db.MixTocRecord;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.db.SourceRecord;
import com.sollalix.zhuishushenqi.db.SourceWebReadRecord;
import com.sollalix.zhuishushenqi.db.SyncAccount;
import com.sollalix.zhuishushenqi.db.TocReadRecord;
import com.sollalix.zhuishushenqi.db.cartoonDownState.DownStateInfo;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.httputils.HttpExecutor;
import com.sollalix.zhuishushenqi.interfaceutil.LoginListener;
import com.sollalix.zhuishushenqi.interfaceutil.SyncCallback;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookShelf;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.MGTicketUserInfo;
import com.sollalix.zhuishushenqi.model.MonthChargePlan;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.CheckPermissionActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.BookOpener;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.LogUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.sollalix.zhuishushenqi.task.ActivityAsyncTask;
import com.sollalix.zhuishushenqi.task.BaseAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ZSPlugin
{
  public static String mCallBackParam;
  public static String mNewCallBackMethod;
  public static String mNewCallBackParam;
  /**
   * Set by init and by syncAccount(Application, String). If neither has run, getApp fills it
   * lazily through reflection and caches the result here.
   */
  private static Application application;
  public static boolean canStore = false;
  private static int count = 0;
  static String TAG = "myapplication";
  private static String VERSION = "V1.4.0";
  public static String mCallBackMethod;
  private static ZSPlugin instance;
  private LoginListenerWrapper loginListenerWrapper;
  public static boolean isCanStore = false;
  public static boolean isFromBookShelf = false;
  public static boolean isFromPage = false;
  public static boolean isMonthly = false;
  public static boolean isFromReader = false;
  public static boolean needUpdate = false;
  public static String bookListID = null;
  /**
   * Every open method checks this gate before calling init and sets it to true afterwards. It
   * starts as true.
   */
  private static boolean isInit = true;
  public static boolean fromChargeActivity = false;
  private static Activity mActivity;
  public static int buttonNumber = 0;
  public static String mSenderType = "A";
  public static float mchargeFee = 0.0F;
  public static boolean mShareHasSuccess = false;
  public static boolean goToTaskCenter = false;
  public static boolean isSearchStatus = false;
  public static boolean openUserAction = false;
  public static String mABtestInfo = "";
  public static boolean mHomeBack = false;
  private static WeakReference<Activity> mCurrentActivity;
  public static int mOldDBVersion = 0;
  public static boolean isSendVoucher = false;
  public static String sSendVoucherNum = "";
  public static boolean sIsShowingUpdateSendVoucherDialog = false;
  public static List<String> mBookIds = new ArrayList();
  public static boolean mNeedSetTheme = true;
  public static boolean mNeedPush = false;
  public static boolean mNewHongBaoEnterShow = false;
  /**
   * 24 h × 60 min × 60 s × 1000 ms = 86,400,000.
   */
  private static long one_day_ms = 86400000L;
  public MonthChargePlan mMonthChargePlan;
  private Reader mReader;
  private BookInfo mBookInfo;
  private int mBookMode;
  /**
   * Maps a string key to an array of chapter links. The map is created empty by its getter on
   * first access.
   */
  private Map<String, ChapterLink[]> mDlChapterLinksMap;
  private List<String> mDlBooks;
  private String mTocMatchBook = null;
  private List<String> mDownloadAds = null;
  private List<String> mDownloadGames = null;
  private List<Long> mDownloadIds = null;
  /**
   * An empty string means no host ticket. LoginListenerWrapper uses emptiness to choose between
   * asking the host listener to log in and syncing the account with this ticket.
   */
  private String mgTicket = "";
  /**
   * The source tag that the host passes on each open call. Each call overwrites it.
   */
  private String source;

  private PVEventData mgAnaData;

  public String getSource()
  {
    return this.source;
  }

  public LoginListenerWrapper getLoginListenerWrapper()
  {
    return this.loginListenerWrapper;
  }

  public PVEventData getMgAnaData()
  {
    return this.mgAnaData;
  }

  public void setMgAnaData(PVEventData mgAnaData)
  {
    this.mgAnaData = mgAnaData;
  }

  public boolean isSyncAccountProgress()
  {
    return this.isSyncAccountProgress;
  }

  public void setSyncAccountProgress(boolean asyncAccountProgress)
  {
    this.isSyncAccountProgress = asyncAccountProgress;
  }

  /**
   * Guard used by the static sync methods so that a second SyncAccountTask is not started while
   * one is running. SyncAccountTask.onPostExecute resets it to false when it finishes.
   */
  private boolean isSyncAccountProgress = false;

  public String getMgTicket()
  {
    return this.mgTicket;
  }

  public static String getPluginVersion()
  {
    return VERSION;
  }

	/**
	 * Stores the Application before initOncreate runs, because the getApp calls inside it would
	 * otherwise fall back to reflection. Any exception from initOncreate is printed and swallowed,
	 * so the log line after it still runs.
	 */
	public static void init(Application paramApplication)
	{
		application = paramApplication;

		try
		{
			initOncreate();
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
		Log.e("mgtv", "初始化了");
	}

  /**
   * Opens the home screen without a storage-permission check. The ticket is cleared here, so later
   * login requests from screens go to the host listener instead of to a ticket sync.
   */
  public void readBook(Activity paramActivity, LoginListener paramLoginListener, String paramString)
  {
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    // A saved login is refreshed before the screen opens, so it starts with current account data.
    if (isExistAccount()) {
      AccountUtil.refreshAccount(paramActivity.getApplicationContext());
    }
    this.mgTicket = "";
    this.source = paramString;
    this.loginListenerWrapper = new LoginListenerWrapper(paramLoginListener);
    paramActivity.startActivity(HomeActivity.newIntent(paramActivity));
  }

  /**
   * paramString1 is the book id given to BookInfoActivity, and paramString2 is the source tag. If
   * permission is missing, the method returns after the permission screen is started, and the host
   * has to call it again.
   */
  public void openBookDetails(Activity paramActivity, LoginListener paramLoginListener, String paramString1, String paramString2) {
    if (!checkPermission(paramActivity))
      return;
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    if (isExistAccount()) {
      AccountUtil.refreshAccount(paramActivity.getApplicationContext());
    }
    this.mgTicket = "";
    this.source = paramString2;
    this.loginListenerWrapper = new LoginListenerWrapper(paramLoginListener);
    paramActivity.startActivity(BookInfoActivity.newIntent(paramActivity, paramString1));
  }

  /**
   * Below API 23 this returns true with no check. On 23 and above it returns true only when both
   * storage permissions are granted. Otherwise it either shows a toast or starts
   * CheckPermissionActivity, and it returns false in both cases. Example: on a fresh install with
   * nothing granted, isFirst is true, so the activity is started and the flag is stored as false.
   * After a denial with no rationale offered, a later call takes the toast-only path.
   */
  private static boolean checkPermission(Activity paramActivity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      // A value of 0 is PackageManager.PERMISSION_GRANTED. Both permissions must be granted for
      // the method to return true.
      boolean bool = (paramActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) && (paramActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0);
      // The preference defaults to true, so the very first check counts as the first attempt.
      boolean isFirst = AppUtil.get(getApp(),"PermissionsActivityIsFirst", true);
      if (!bool) {
        // permission was refused before and no rationale is offered: only tell the user
        if ((!paramActivity.shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) && (!isFirst))
        {
          ToastUtil.show(getApp(),"无法打开,缺少存储权限");
          return false;
        }
        // Both permission names travel to CheckPermissionActivity as a string list under the
        // "permissions" extra.
        ArrayList localArrayList = new ArrayList();
        localArrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        localArrayList.add("android.permission.READ_EXTERNAL_STORAGE");
        Intent localIntent = new Intent(paramActivity, CheckPermissionActivity.class);
        localIntent.putStringArrayListExtra("permissions", localArrayList);
        paramActivity.startActivity(localIntent);
        // The flag is written only after the request screen is launched. Later refusals therefore
        // fall into the toast-only branch above.
        AppUtil.put(getApp(),"PermissionsActivityIsFirst", false);
        return false;
      }
    }
    return true;
  }

  /**
   * paramString1 is the ticket, paramString2 the book id and paramString3 the source tag. The
   * wrapper has no listener, so a login request here either syncs with this ticket or does nothing
   * when the ticket is empty.
   */
  public void openBookDetailsCarryTicket(Activity paramActivity, String paramString1, String paramString2, String paramString3) {
    if (!checkPermission(paramActivity))
      return;
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    this.mgTicket = paramString1;
    this.source = paramString3;
    this.loginListenerWrapper = new LoginListenerWrapper();
    paramActivity.startActivity(BookInfoActivity.newIntentWithTicket(paramActivity, paramString2, true));
  }

  /**
   * This is the ticket-carrying form of readBook. It has no permission check and no account
   * refresh, and it stores paramString1 as the ticket and paramString2 as the source.
   */
  public void readBookCarryTicket(Activity paramActivity, String paramString1, String paramString2)
  {
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    this.mgTicket = paramString1;
    this.source = paramString2;
    this.loginListenerWrapper = new LoginListenerWrapper();
    paramActivity.startActivity(HomeActivity.newIntent(paramActivity));
  }

  /**
   * paramString2 is the book id and is the task's only argument. The task fetches the book and
   * opens it in its onPostExecute2.
   */
  public void openReaderCarryTicket(Activity paramActivity, String paramString1, String paramString2, String paramString3) {
    if (!checkPermission(paramActivity))
      return;
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    this.mgTicket = paramString1;
    this.source = paramString3;
    this.loginListenerWrapper = new LoginListenerWrapper();
    new OpenBookTask(paramActivity).start(new String[] { paramString2 });
  }

  /**
   * paramString2 and paramString3 go unchanged to H5BaseWebViewActivity.buildIntent. paramString4
   * is the source tag and paramString1 is the ticket.
   */
  public void openH5ActivityCarryTicket(Activity paramActivity, String paramString1, String paramString2, String paramString3, String paramString4)
  {
    if (!checkPermission(paramActivity))
      return;
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    this.mgTicket = paramString1;
    this.source = paramString4;
    this.loginListenerWrapper = new LoginListenerWrapper();
    paramActivity.startActivity(H5BaseWebViewActivity.buildIntent(paramActivity, paramString2, paramString3));
  }

  /**
   * This is the listener form of openH5ActivityCarryTicket. The ticket is cleared, and login
   * requests reach the host through paramLoginListener.
   */
  public void openH5Activity(Activity paramActivity, LoginListener paramLoginListener, String paramString1, String paramString2, String paramString3) {
    if (!checkPermission(paramActivity))
      return;
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    if (isExistAccount()) {
      AccountUtil.refreshAccount(paramActivity.getApplicationContext());
    }
    this.mgTicket = "";
    this.source = paramString3;
    this.loginListenerWrapper = new LoginListenerWrapper(paramLoginListener);
    paramActivity.startActivity(H5BaseWebViewActivity.buildIntent(paramActivity, paramString1, paramString2));
  }

  /**
   * paramString1 is the book id to fetch and open, and paramString2 is the source tag. The flow is
   * the same as openReaderCarryTicket, except that the ticket is cleared and a saved login is
   * refreshed first.
   */
  public void openReader(Activity paramActivity, LoginListener paramLoginListener, String paramString1, String paramString2) {
    if (!checkPermission(paramActivity))
      return;
    if (!isInit)
    {
      init(paramActivity.getApplication());
      LogUtil.log(TAG, "初始化成功");
      isInit = true;
    }
    if (isExistAccount()) {
      AccountUtil.refreshAccount(paramActivity.getApplicationContext());
    }
    this.mgTicket = "";
    this.source = paramString2;
    this.loginListenerWrapper = new LoginListenerWrapper(paramLoginListener);
    new OpenBookTask(paramActivity).execute(new String[] { paramString1 });
  }

  /**
   * Replaces the stored Application and ticket, then starts a silent sync directly. It skips the
   * in-progress check that the static variants use.
   */
  public void syncAccount(Application paramApplication, String paramString)
  {
    application = paramApplication;
    this.mgTicket = paramString;
    new SyncAccountTask(true).start(new String[] { getMgTicket() });
  }

  /**
   * The flag is set before the task starts, so repeat calls made while a sync runs return without
   * doing anything until the task clears the flag.
   */
  public static void syncAccountSilence() {
    if (!get().isSyncAccountProgress())
    {
      get().setSyncAccountProgress(true);
      new SyncAccountTask(true).start(new String[] { get().getMgTicket() });
    }
  }

  /**
   * The callback's onSuccess runs only when the sync saves an account. If a sync is already in
   * progress, this call is ignored and its callback is never invoked.
   */
  public static void syncAccountSilence(SyncCallback paramServiceCallback) {
    if (!get().isSyncAccountProgress())
    {
      get().setSyncAccountProgress(true);
      new SyncAccountTask(true, paramServiceCallback).start(new String[] { get().getMgTicket() });
    }
  }

  /**
   * Uses the no-argument task, whose silent flag stays false. It therefore shows a toast on
   * success and on each failure branch.
   */
  public static void syncAccount() {
    if (!get().isSyncAccountProgress())
    {
      get().setSyncAccountProgress(true);
      new SyncAccountTask().start(new String[] { get().getMgTicket() });
    }
  }

  public static boolean isExistAccount()
  {
    return AccountUtil.isLoggedIn();
  }

  /**
   * Runs OfflineBooksTask on the shared HttpExecutor and gives it this instance, the callback, and
   * a Handler bound to the main looper.
   */
  public void getOfflineBooks(OfflineBookCallBack paramOfflineBookCallBack) {
    HttpExecutor.getInstance().execute(new OfflineBooksTask(this, paramOfflineBookCallBack, new Handler(Looper.getMainLooper())));
  }

  /**
   * Does nothing when the shelf entry has no read record. paramBoolean also removes the book's
   * downloads.
   */
  private void removeBook(BookShelf paramBookShelf, boolean paramBoolean)
  {
    if (paramBookShelf.getBookRecord() != null)
    {
      deleteBookRecord(paramBookShelf.getBookRecord(), paramBoolean);
    }
  }

  /**
   * Uses the non-catching delete and then removes the book id's AppUtil entry itself. A failing
   * delete ends the loop and leaves the later entries untouched.
   */
  private void removeAllBooks(List<BookShelf> paramList, boolean paramBoolean) {
    Iterator localIterator = paramList.iterator();
    while (localIterator.hasNext())
    {
      BookShelf localBookShelf = (BookShelf)localIterator.next();
      if (localBookShelf.getBookRecord() != null)
      {
        deleteBookRecordNotSync(localBookShelf.getBookRecord(), paramBoolean);
        AppUtil.remove(getApp(),localBookShelf.getBookRecord().getBookId());
      }
    }
  }

  /**
   * The book id is read before the record is deleted. Download removal still runs when the delete
   * or the preference removal throws, because that exception is caught.
   */
  private void deleteBookRecord(BookReadRecord paramBookReadRecord, boolean paramBoolean)
  {
    String str = paramBookReadRecord.getBookId();
    try
    {
      BookReadRecord.delete(paramBookReadRecord);
      AppUtil.remove(getApp(),str);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if (paramBoolean) {
      deleteDownload(str);
    }
  }

  /**
   * Unlike deleteBookRecord, this leaves the book id's AppUtil entry alone and lets delete
   * exceptions reach the caller.
   */
  private void deleteBookRecordNotSync(BookReadRecord paramBookReadRecord, boolean paramBoolean)
  {
    String str = paramBookReadRecord.getBookId();
    BookReadRecord.delete(paramBookReadRecord);
    if (paramBoolean)
      deleteDownload(str);
  }

  /**
   * Starts a new thread for each call, so each book's downloads are removed off the calling
   * thread.
   */
  private void deleteDownload(String str)
  {
    new DeleteDownloadThread(this, str).start();
  }

  /**
   * Forwards the cache flag to AccountUtil only for a logged-in account. Otherwise it shows a
   * login toast.
   */
  public void syncBookShelf(Activity paramActivity, boolean cache)
  {
    if (isExistAccount())
    {
      AccountUtil.syncBookShelf(paramActivity, cache);
    }
    else
    {
      ToastUtil.show(paramActivity, "请先登录!");
    }
  }

  /**
   * Sets up the ActiveAndroid database first, then the image loader, then queues StartupTask. Each
   * log prints milliseconds since the start, not since the previous step: if the database takes 40
   * ms and the loader 15 ms, the logs show 40 and then 55.
   */
  private static void initOncreate() {
    long l = System.currentTimeMillis();
    initActiveAndroid();
    LogUtil.log(TAG, "耗时:" + (System.currentTimeMillis() - l));
    ImageLoaderConfiguration localObject = new ImageLoaderConfiguration.Builder(getApp()).build();
    ImageLoader.getInstance().init(localObject);
    LogUtil.log(TAG, "耗时:" + (System.currentTimeMillis() - l));
    HttpExecutor.getInstance().execute(new StartupTask());
    LogUtil.log(TAG, "耗时:" + (System.currentTimeMillis() - l));
  }

  /**
   * Registers 23 model classes across these calls. A new table model needs to be added to one of
   * them to be part of the configuration passed to ActiveAndroid.initialize.
   */
  public static void initActiveAndroid()
  {
    Configuration.Builder localObject = new Configuration.Builder(getApp());
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { AccountInfo.class, BookClickRecord.class, BookDlRecord.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { BookFile.class, BookReadRecord.class, BookRecordV3.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { BookSyncRecord.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { DnsCacheRecord.class, DownloadChapterInfo.class, DownloadItem.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { DownloadItemInfo.class, DownloadStatusRecord.class, DownModelRecord.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { MixTocRecord.class, DownStateInfo.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { SourceRecord.class, SourceWebReadRecord.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { SyncAccount.class, TocReadRecord.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { CloudReadRecord.class, ReadHistoryInfo.class });
    ((Configuration.Builder)localObject).addModelClasses(new Class[] { BookCityInfo.class, BookListRecord.class });
    ActiveAndroid.initialize(((Configuration.Builder)localObject).create());
  }

  public MonthChargePlan getMonthChargePlan() {
    return this.mMonthChargePlan;
  }

  public void setMonthChargePlan(MonthChargePlan monthChargePlan) {
    this.mMonthChargePlan = monthChargePlan;
  }

  /**
   * Reads the AA_DB_VERSION manifest meta-data. A missing value or 0 becomes 1, so a manifest
   * without the entry reports version 1.
   */
  private static int getMetaDataDatabaseVersionOrDefault()
  {
    Integer metaData = (Integer)ReflectionUtils.getMetaData(getApp(), "AA_DB_VERSION");
    if (metaData == null || metaData.intValue() == 0)
      metaData = 1;
    Log.i("AA_DB_VERSION====", metaData + "");
    return metaData;
  }

  /**
   * Returns the name of the first running process whose pid matches this one and whose name is
   * non-null. It returns null when the system gives no list or nothing matches.
   */
  private static String getProcessName(Context context)
  {
    List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
    if (processes != null)
    {
      Iterator localIterator = processes.iterator();
      while (localIterator.hasNext())
      {
        ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
        if ((localRunningAppProcessInfo.pid == android.os.Process.myPid()) && (localRunningAppProcessInfo.processName != null))
          return localRunningAppProcessInfo.processName;
      }
    }
    return null;
  }

  /**
   * Scans every running process, and a later pid match overwrites an earlier one. The result is
   * null when no entry matches.
   */
  private static String getCurrentProcessName()
  {
    int i = android.os.Process.myPid();
    String str = null;
    Iterator localIterator = ((ActivityManager)getApp().getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
    while (localIterator.hasNext())
    {
      ActivityManager.RunningAppProcessInfo localRunningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)localIterator.next();
      str = localRunningAppProcessInfo.pid == i ? localRunningAppProcessInfo.processName : str;
    }
    return str;
  }

  /**
   * Tries three sources in order: the stored Application, the host class's getContext, then
   * ActivityThread. The first non-null result is cached in the static field, so reflection runs
   * only until one lookup succeeds. It can still return null if all three fail.
   */
  public static Application getApp()
  {
    if ((application == null) && (
      (application = getAppByReflect()) == null))
    {
      application = getAppIfMGAppNotFound();
    }

    return application;
  }

  /**
   * Calls a static getContext on a host class named by string. A missing class or method is
   * printed and yields null, which lets getApp go on to the next fallback.
   */
  private static final Application getAppByReflect()
  {
    try
    {
      Class localClass = Class.forName("com.cyvenor.ui.MyApplication");
      Method localMethod = localClass.getDeclaredMethod("getContext");
      localMethod.setAccessible(true);
      return (Application)localMethod.invoke(null);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Reads the current ActivityThread's mInitialApplication field through reflection. Any
   * reflection failure is printed and yields null.
   */
  private static final Application getAppIfMGAppNotFound()
  {
    try
    {
      Class localClass1 = Class.forName("android.app.ActivityThread");
      Method localMethod1 = localClass1.getDeclaredMethod("currentActivityThread");
      localMethod1.setAccessible(true);
      Object localObject = localMethod1.invoke(null);
      Field localField = localClass1.getDeclaredField("mInitialApplication");
      localField.setAccessible(true);
      return (Application)localField.get(localObject);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * Creates the shared instance on first use. The second null check inside the class lock stops
   * two threads that both saw null from each building one.
   */
  public static ZSPlugin get()
  {
    if (instance == null)
    {
      synchronized (ZSPlugin.class)
      {
        if (instance == null)
          instance = new ZSPlugin();
      }
    }
    return instance;
  }

  private static void updateUmengOnlineConfig()
  {
  }

  /**
   * Writes the token, then the user fields, in two separate setProperties calls. Properties
   * rejects null values, so the token and each String field passed without String.valueOf must be
   * non-null.
   */
  public static void saveAccount(final Account account) {
    setProperties(new Properties() {
      {
        setProperty("account.token", account.getToken());
      }
    });
    saveUser(account.getUser());
  }

  private static void saveUser(final User user) {
    setProperties(new Properties() {
      {
        setProperty("user.id", user.getId());
        setProperty("user.uuid", user.getMGUserId()); 
        setProperty("user.ticket", user.getTicket());
        setProperty("user.name", user.getNickname());
        setProperty("user.lv", String.valueOf(user.getLv()));
        setProperty("user.gender", String.valueOf(user.getGender()));
        setProperty("user.mobile", String.valueOf(user.getMobile()));
        setProperty("user.avatar", user.getAvatar());
      }
    });
  }

  /**
   * Returns null unless both user.id and account.token are stored. A missing or non-numeric lv
   * becomes 0, and a mobile that fails Long.parseLong, including a missing one, is left unset.
   */
  public Account getAccount()
  {
    String user_id = getProperty("user.id");
    String token = getProperty("account.token");
    Account account = null;

    if ((user_id != null) && (token != null))
    {
      account = new Account();
      User user = new User();
      user.setId(user_id);
      user.setMGUserId(getProperty("user.uuid")); 
      user.setTicket(getProperty("user.ticket"));
      user.setNickname(getProperty("user.name"));
      user.setAvatar(getProperty("user.avatar"));
      user.setLv(AppUtil.parseInt(getProperty("user.lv"), 0));
      user.setGender(getProperty("user.gender"));
      try {
        user.setMobile(Long.parseLong(getProperty("user.mobile")));
      }
      catch (Exception localException)
      {
      }
      account.setOk(true);
      account.setToken(token);
      account.setUser(user);
    }
    return account;
  }

  /**
   * Clears AccountUtil's cache, then removes all nine keys that saveAccount and saveUser write.
   */
  public static void removeAccount()
  {
    AccountUtil.clearAccountCache();
    removeProperty(new String[] { "account.token", "user.id", "user.uuid", "user.ticket", "user.name", "user.avatar", "user.lv", "user.gender", "user.mobile" });
  }

  /**
   * This and the next three helpers all go through the PropertyStore instance built from getApp().
   */
  public void setProperty(String key, String value)
  {
    PropertyStore.getInstance(getApp()).setProperty(key, value);
  }

  public static void setProperties(Properties properties) {
    PropertyStore.getInstance(getApp()).setProperties(properties);
  }

  public String getProperty(String key)
  {
    return PropertyStore.getInstance(getApp()).getProperties().getProperty(key);
  }

  public static void removeProperty(String... arrayOfString)
  {
    PropertyStore.getInstance(getApp()).removeProperty(arrayOfString);
  }

  /**
   * Opens the named private app file with mode 0 (Context.MODE_PRIVATE), replacing any earlier
   * content. It returns true only after the object is written and flushed. Both streams are closed
   * in finally, and close errors are ignored.
   */
  public boolean saveObject(Serializable arg1, String arg2)
  {
    ObjectOutputStream localObjectOutputStream = null;
    FileOutputStream localFileOutputStream = null;
    boolean flag = false;
    try
    {
      localFileOutputStream = getApp().openFileOutput(arg2, 0);

      localObjectOutputStream = new ObjectOutputStream(localFileOutputStream);
      localObjectOutputStream.writeObject(arg1);
      localObjectOutputStream.flush();
      flag = true;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally {
      if (localObjectOutputStream != null) {
        try {
          localObjectOutputStream.close();
        }
        catch (Exception localException1)
        {
        }
      }
      if (localFileOutputStream != null) {
        try {
          localFileOutputStream.close();
        }
        catch (Exception localException1)
        {
        }
      }
    }
    return flag;
  }

  /**
   * The existence check avoids opening a missing file. Any read failure returns null, so callers
   * cannot tell a missing cache from a corrupt one.
   */
  public Serializable readObject(String filePath)
  {
    Serializable obj = null;
    if (!isExistDataCache(filePath))
    {
      return null;
    }

    ObjectInputStream localObjectInputStream = null;
    FileInputStream localFileInputStream = null;
    try
    {
      localFileInputStream = getApp().openFileInput(filePath);
      localObjectInputStream = new ObjectInputStream(localFileInputStream);
      obj = (Serializable)localObjectInputStream.readObject();
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
    }
    catch (Exception localException)
    {
      localException.printStackTrace();

      // a cache written by an incompatible class version is dropped
      if ((localException instanceof InvalidClassException)) {
        File localFile = getApp().getFileStreamPath(filePath);
        localFile.delete();
      }
    }
    finally {
      if (localObjectInputStream != null) {
        try {
          localObjectInputStream.close();
        }
        catch (Exception localException1)
        {
        }
      }
      if (localFileInputStream != null) {
        try {
          localFileInputStream.close();
        }
        catch (Exception localException1)
        {
        }
      }
    }
    return obj;
  }

  /**
   * Looks for the name in the app's private files directory, the same place saveObject writes to.
   */
  private boolean isExistDataCache(String cachefile)
  {
    boolean exist = false;
    File data = getApp().getFileStreamPath(cachefile);
    if (data.exists())
      exist = true;
    return exist;
  }

  private static void enableHttpResponseCache() {
  }

  public Reader getReader() {
    return this.mReader;
  }

  public void setReader(Reader reader) {
    this.mReader = reader;
  }

  public BookInfo getBookInfo() {
    return this.mBookInfo;
  }

  public void setBookInfo(BookInfo bookInfo) {
    this.mBookInfo = bookInfo;
  }

  public int getBookMode() {
    return this.mBookMode;
  }

  public void setBookMode(int bookMode) {
    this.mBookMode = bookMode;
  }

  /**
   * Created on first call, so callers never get null. Every caller receives and mutates the same
   * map.
   */
  public Map<String, ChapterLink[]> getDlChapterLinksMap() {
    if (this.mDlChapterLinksMap == null) {
      this.mDlChapterLinksMap = new HashMap<String, ChapterLink[]>();
    }
    return this.mDlChapterLinksMap;
  }

  /**
   * Same lazy pattern: one shared list, created empty on first access.
   */
  public List<String> getDlBooks() {
    if (this.mDlBooks == null)
      this.mDlBooks = new ArrayList<String>();
    return this.mDlBooks;
  }

  public String getTocMatchBook() {
    return this.mTocMatchBook;
  }

  public void setTocMatchBook(String mTocMatchBook) {
    this.mTocMatchBook = mTocMatchBook;
  }

  public List<String> getDownloadAds() {
    if (this.mDownloadAds == null) {
      this.mDownloadAds = new ArrayList<String>();
    }
    return this.mDownloadAds;
  }

  public List<String> getDownloadGames() {
    if (this.mDownloadGames == null) {
      this.mDownloadGames = new ArrayList<String>();
    }
    return this.mDownloadGames;
  }

  public List<Long> getDownloadIds() {
    if (this.mDownloadIds == null) {
      this.mDownloadIds = new ArrayList<Long>();
    }
    return this.mDownloadIds;
  }

  /**
   * Booleans are stored as "1" or "0". A null attribute writes nothing and leaves earlier values
   * in place.
   */
  public void saveUserAttribue(final UserAttribute userAttribute) {
    if (userAttribute != null)
      setProperties(new Properties()
      {
        {
          setProperty("userAttribute.isPurchase", userAttribute
            .isPurchase() ? "1" : "0");
          setProperty("userAttribute.isCharge", userAttribute
            .isCharge() ? "1" : "0");
          setProperty("userAttribute.isRegister", userAttribute
            .isRegister() ? "1" : "0");
        }
      });
  }

  /**
   * Any value other than "1", including an absent key, reads as false. If nothing was ever saved,
   * all three flags come back false.
   */
  public UserAttribute getUserAttribue()
  {
    UserAttribute userAttribute = null;
    try {
      String str1 = getProperty("userAttribute.isCharge");
      String str2 = getProperty("userAttribute.isRegister");
      String str3 = getProperty("userAttribute.isPurchase");
      userAttribute = new UserAttribute();
      if ("1".equals(str3))
        userAttribute.setPurchase(true);
      else {
        userAttribute.setPurchase(false);
      }if ("1".equals(str1))
        userAttribute.setCharge(true);
      else {
        userAttribute.setCharge(false);
      }if ("1".equals(str2))
        userAttribute.setRegister(true);
      else
        userAttribute.setRegister(false);
    }
    catch (Exception localException) {
      localException.printStackTrace();
    }
    return userAttribute;
  }

  /**
   * Routes a screen's login request. With an empty ticket it calls the host listener. With a
   * ticket it starts a sync using that ticket. When built with the no-argument constructor the
   * listener is null, so the empty-ticket branch does nothing.
   */
  public static final class LoginListenerWrapper
  {
    private LoginListener listener;

    public LoginListenerWrapper(LoginListener paramLoginListener)
    {
      this.listener = paramLoginListener;
    }

    public LoginListenerWrapper()
    {
    }

    /**
     * paramBoolean decides whether a toast is shown before the listener runs. The ticket branch
     * uses syncAccount(), whose task shows toasts for its result.
     */
    public final void requireLogin(boolean paramBoolean)
    {
      if (TextUtils.isEmpty(ZSPlugin.get().getMgTicket()))
      {
        if (this.listener != null)
        {
          if (paramBoolean)
            ToastUtil.show(ZSPlugin.getApp(),"请登录后再操作");
          this.listener.onLogin();
        }
      }
      else
        ZSPlugin.syncAccount();
    }

    /**
     * Asks for login without the toast.
     */
    public final void requireLoginDefault()
    {
      requireLogin(false);
    }

    /**
     * No toast. The callback can only fire through the ticket branch, because the listener path
     * never calls it.
     */
    public final void requireLoginSilently(SyncCallback paramSyncCallback)
    {
      requireLoginWithCallback(false, paramSyncCallback);
    }

    /**
     * Unlike requireLogin, the ticket branch runs a silent sync and passes the callback, which
     * runs only when an account is saved.
     */
    public final void requireLoginWithCallback(boolean paramBoolean, SyncCallback paramSyncCallback)
    {
      if (TextUtils.isEmpty(ZSPlugin.get().getMgTicket()))
      {
        if (this.listener != null)
        {
          if (paramBoolean)
            ToastUtil.show(ZSPlugin.getApp(),"请登录后再操作");
          this.listener.onLogin();
        }
      }
      else
        ZSPlugin.syncAccountSilence(paramSyncCallback);
    }

    /**
     * Always shows the given message before calling the listener, but only when a listener is
     * present.
     */
    public final void requireLoginWithMessage(String paramString)
    {
      if (TextUtils.isEmpty(ZSPlugin.get().getMgTicket()))
      {
        if (this.listener != null)
        {
          ToastUtil.show(ZSPlugin.getApp(), paramString);
          this.listener.onLogin();
        }
      }
      else
        ZSPlugin.syncAccount();
    }
  }

  /**
   * Fetches a book by id in the background, then opens it. Books with no record, or not on the
   * shelf, go to BookOpener.openBook. Shelf records are refreshed from the fetched info and go to
   * openRecord.
   */
  static final class OpenBookTask extends ActivityAsyncTask
  {
    /**
     * Only the first array element is used, as the book id. An IOException gives null, which
     * onPostExecute2 reports as a failed open.
     */
    private BookInfo fetchBookInfo(String[] paramArrayOfString)
    {
      try
      {
        return getApi().getBookInfo(paramArrayOfString[0]);
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
      }
      return null;
    }

    @Override
    public final Object doInBackground2(Object[] paramArrayOfObject)
    {
      return fetchBookInfo((String[])paramArrayOfObject);
    }

    @Override
    public final void onPostExecute2(Object paramObject)
    {
      BookInfo localBookInfo = (BookInfo)paramObject;
      // Skips all work if the launching activity is already closing.
      if (getActivity().isFinishing())
        return;
      // A null result, or one without a title, leads to the failure toast in the else branch.
      if ((localBookInfo != null) && (localBookInfo.getTitle() != null))
        try
        {
          ZSPlugin.get().setBookInfo(localBookInfo);
          boolean bool = false;
          BookReadRecord record1 = BookReadRecord.get(localBookInfo.getId());
          // bool is true only when the book is on the shelf. Both a stored record and a shelf
          // entry are needed to take the openRecord path.
          if (BookReadRecord.getOnShelf(localBookInfo.getId()) != null)
            bool= true;
          if ((record1 == null) || (!bool))
          {
            // A read-history entry is added only when the book has none, so reopening does not
            // create duplicates.
            if (!AppUtil.hasReadHistory(localBookInfo.getId()))
              AppUtil.addReadHistory(localBookInfo.getId(), localBookInfo.getTitle(), localBookInfo.getFullCoverLarge(), "", localBookInfo.getAuthor(),"", 0, 0, DateUtil.formatDate(new Date(System.currentTimeMillis())), (int)(SystemClock.currentThreadTimeMillis() + 3600000L));
            new BookOpener(getActivity(), 3).openBook(localBookInfo);
            return ;
          }

          String contentType = record1.getContentType();
          // Stored records with no content type, or with "epub", take the fetched content type and
          // major category. "picture" records take the content type and size type. Any other type
          // is left as stored. The record is saved before openRecord, so the opener sees the
          // updated values.
          if ((android.text.TextUtils.isEmpty(contentType)) || ("epub".equals(contentType)))
          {
            record1.setContentType(localBookInfo.getContentType());
            record1.setMajorCate(localBookInfo.getMajorCate());
            record1.save();
          }
          else if ("picture".equals(contentType))
            {
              record1.setContentType(localBookInfo.getContentType());
              record1.setSizetype(localBookInfo.getSizetype());
              record1.save();
          }
          
          new BookOpener(getActivity(), 3).openRecord(record1);
        }
        catch (Exception localException) {
          // An exception here is only printed, and no failure toast is shown.
          localException.printStackTrace();
        }
      else
        ToastUtil.show(ZSPlugin.getApp(), "打开失败");
    }

    public OpenBookTask(Activity paramActivity)
    {
      super(paramActivity);
    }
  }

  /**
   * Looks up user info by ticket in the background. On a "200" result with data and a user, it
   * saves the account and announces the login. When the instance is not silent, it shows a toast
   * for success and for each failure case.
   */
  static final class SyncAccountTask extends BaseAsyncTask
  {
    private boolean silent;
    private SyncCallback callback;

    // the flag is not read: tasks built with it never show toasts
    public SyncAccountTask(boolean paramBoolean)
    {
      this.silent = true;
    }

    public SyncAccountTask(boolean paramBoolean, SyncCallback paramSyncCallback) {
      this.silent = true;
      this.callback = paramSyncCallback;
    }

    public SyncAccountTask()
    {
    }

    /**
     * Only the first element, the ticket, is used. Any exception gives null, which leads to the
     * retry toast when the task is not silent.
     */
    private MGTicketUserInfo fetchTicketInfo(String[] paramArrayOfString)
    {
      try
      {
        return getApi().getUserInfoByTicket(paramArrayOfString[0]);
      } catch (Exception localException) {
        localException.printStackTrace();
      }
      return null;
    }

    @Override
    public final Object doInBackground(Object[] paramArrayOfObject)
    {
      return fetchTicketInfo((String[])paramArrayOfObject);
    }

    @Override
    public final void onPostExecute(Object paramObject)
    {
      MGTicketUserInfo ticketUserInfo = (MGTicketUserInfo)paramObject;
      // The base class's onPostExecute runs before the result is handled.
      super.onPostExecute(ticketUserInfo);

      if (ticketUserInfo != null)
      {
        // The result code is compared as the string "200", so any other code goes to the message
        // toast branch.
        if ("200".equals(ticketUserInfo.getResult())) {
          MGTicketUserInfo.DataBean data = ticketUserInfo.getData();
          if (data != null)
          {
            Account account = MGTicketUserInfo.getAccountByMGResultJson(data);
            if ((account != null) && (account.getUser() != null))
            {
              // Properties are saved first and AccountUtil's cache is cleared second, then the
              // LoginEvent is posted, so subscribers run after the new values are stored.
              ZSPlugin.saveAccount(account);
              AccountUtil.clearAccountCache();
              LoginEvent loginEvent = new LoginEvent(account);
              BusProvider.getInstance().post(loginEvent);
              AccountUtil.reportUserAction(UserActionBean.OperateType.LOGIN);
              // The callback is reached only on this full-success path. Every failure branch skips
              // it.
              if (this.callback != null)
              {
                this.callback.onSuccess();
              }

              if (!this.silent)
                Toast.makeText(ZSPlugin.getApp(), "登录成功", Toast.LENGTH_SHORT).show();
            }
            else if (!this.silent) {
              Toast.makeText(ZSPlugin.getApp(), "获取账户数据失败", Toast.LENGTH_SHORT).show();
            }
          }
          else if (!this.silent) {
            Toast.makeText(ZSPlugin.getApp(), "获取账户数据失败", Toast.LENGTH_SHORT).show();
          }
        }
        else if (!this.silent)
          Toast.makeText(ZSPlugin.getApp(), "同步账户失败，" + ticketUserInfo.getMsg(), Toast.LENGTH_SHORT).show();
      }
      else if (!this.silent) {
        Toast.makeText(ZSPlugin.getApp(), "同步账户失败，请重试", Toast.LENGTH_SHORT).show();
      }
      // Runs after every branch, so a failed sync still allows the next static sync call to start.
      ZSPlugin.get().setSyncAccountProgress(false);
    }
  }
}
