/*
 * Turns a game's install and download status into the text shown on its action button, and starts
 * downloads through a shared download manager. getBtnState checks installed packages first, then
 * the manager's record matched by download URL, then whether the APK named md5(url)+".apk" exists
 * under the APK path; a stale file or record is removed so the button falls back to download.
 * checkNetWork gates a download on connectivity and a non-wifi prompt before truedownload
 * registers it and regProgressHandler binds the progress bar. getInstance must run first, because
 * it sets the static downloadManager that most methods use.
 */
package com.talvibex.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.callback.GHDownloadCallBack;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.download.GHDownloadManager;
import com.talvibex.download.GHDownloadRequestCallBack;
import com.talvibex.download.GHDownloadService;
import com.talvibex.param.GameHallContacts;
import com.talvibex.view.MGLoaderProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class GHDownLoaderUtils {
	/**
	 * Lazily created singleton; the context from the first getInstance call is kept for every
	 * later call.
	 */
	static GHDownLoaderUtils downLoaderUtils;
	static GHDownloadManager downloadManager;
	Context context;
	/**
	 * Passed to every download that truedownload adds, so it must be registered before a download
	 * starts.
	 */
	private static GHDownloadRequestCallBack progressCallback = null;
	private static String location;
	private static String modular;
	/**
	 * Directory scanned by delNativeFile and checkNativeFile; it matches the APKPATH that
	 * truedownload passes to the manager.
	 */
	private static String path =GameHallContacts.APKPATH; 
	private  GHDownLoaderUtils(Context context){
		this.context = context;
	}
	public static GHDownLoaderUtils getInstance(Context context){
		// Lazy init without locking, which also sets the static manager on the first call only.
		if(downLoaderUtils==null){
			downLoaderUtils = new GHDownLoaderUtils(context);
			downloadManager = GHDownloadService.getDownloadManager(context);
		}
		return downLoaderUtils;
	}
	public static void registerProgressCallBack(
			GHDownloadRequestCallBack requestCallback){
		progressCallback = requestCallback;
	}
	
	
	/**
	 * 获取按钮状态
	 * 
	 * @param info
	 * @return
	 */
	@SuppressLint("NewApi") public String getBtnState(GHGameInfo info){
		if (info != null){
			String btnStr = null;
			List<String> packages = GHPackageUtils
					.getPackagesName(context);
			// 已安装的游戏
			if (packages != null
					&& packages.contains(info.getPackageName())) {
				btnStr = "打  开";
				return btnStr;
			}
			GHDownloadInfo downLoadInfo = getDownLoadInfo(info, downloadManager);
			// No download record: any leftover APK for this URL is deleted so that a fresh
			// download starts.
			if (downLoadInfo == null) {
				delNativeFile(info);
				btnStr = "下  载";
				return btnStr;
			}

			boolean hasNat = checkNativeFile(info);
			// dbutils的数据库存在！未安装 but sd 未找到
			if (!hasNat) {
				try {
					downloadManager.removeDownload(downLoadInfo);
				} catch (DbException e) {
					e.printStackTrace();
				}
				btnStr = "下  载";
				return btnStr;
			}else{// 以当前数据库的信息为准
				// Record and file both exist, so the record's state decides the text.
				btnStr = setViewState(context,downLoadInfo,info);
			}
			return btnStr;
		}
		return null;
	}
	
	public String doOperation(GHGameInfo uiItemInfo,GHDownloadInfo downloadItemInfo,String taskStr,MGLoaderProgressBar loaderProgressBar) throws DbException{
		return "";
	}
	
	private void checkNetWork(final Context context, final GHGameInfo gameInfo,
			final MGLoaderProgressBar view) {
		// 网络判断
			if(!GHNetWorkUtils.isNetAvailable(context)){
			Toast.makeText(context,
					"无网络连接", Toast.LENGTH_LONG).show();
			return;
		}
			boolean isnotwifi=  GHNetWorkUtils.isWifiAvailable(context);
		// isnotwifi holds the result of isWifiAvailable, so the prompt shows off wifi. Once
		// "continue" sets the global isLoad, later non-wifi downloads skip the prompt until
		// "cancel" clears it.
		if (!GameHallContacts.isLoad  && !isnotwifi) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					context);
			builder.setMessage("非wifi情况下，是否继续下载");
			builder.setPositiveButton("继  续",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							GameHallContacts.isLoad = true;
							// The cast requires the context to be an Activity.
							if (dialog != null
									&& (Activity) context != null
									&& !((Activity) context)
											.isFinishing()) {
								dialog.dismiss();

							}
							// The download starts only on confirm; cancel starts nothing.
							truedownload(context, gameInfo, view);
						}
					});
			builder.setNegativeButton("取  消",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							GameHallContacts.isLoad = false;

							if (dialog != null
									&& (Activity) context != null
									&& !((Activity) context)
											.isFinishing()) {
								dialog.dismiss();
							}

						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			return;
		}
		truedownload(context, gameInfo, view);
	}
	
	protected void truedownload(Context context,GHGameInfo uiItemInfo,MGLoaderProgressBar loaderProgressBar){
		if (uiItemInfo == null)
			return;
		try {
			// The saved name md5(url)+".apk" is the name that checkNativeFile and delNativeFile
			// look for. The second argument carries the game id as "?id=<id>". Any exception is
			// printed and swallowed.
			GHDownloadInfo downloadInfo = downloadManager.addNewDownloadForGame(
					uiItemInfo.getAppUrl()
					, "?id="+uiItemInfo.getId()
					,GHMd5Utils.md5(uiItemInfo.getAppUrl())+ ".apk"
					, GameHallContacts.APKPATH, true, false,
					uiItemInfo.getName(), uiItemInfo.getGameSize(),
					uiItemInfo.getFakeDownload(),
					uiItemInfo.getPackageName(), 
					uiItemInfo.getIcon(),
					uiItemInfo.getVersionCode(),
					progressCallback);
			regProgressHandler(context, downloadInfo,uiItemInfo,loaderProgressBar);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the game's package name is among the installed packages.
	 */
	private static boolean checkOpen(Context context, GHGameInfo item){
		List<String> packages = GHPackageUtils
				.getPackagesName(context);
		// 已安装的游戏
		if (packages != null && packages.contains(item.getPackageName())){
			return true;
		}
		return false;
	}

	/**
	 * 获取各个状态下的按钮值（0 等待；2 下载进度；3、4 继续；5 完成：安装或打开）
	 * 
	 * @return
	 */
	public  String setViewState(Context context,GHDownloadInfo item,GHGameInfo gameInfo) {
		String s = null;
		// Only the state codes 0, 2, 3, 4 and 5 produce text; any other code, such as 1, returns
		// null.
		switch (item.getState().value()) {
		case 0:  
			s = "等  待";
			break;
		case 2:
			// Multiplying by 100L keeps the product in long before the divide; e.g. 512 of 2048
			// gives 25%. A file length of 0 shows 0%.
			int value = item.getFileLength() == 0 ? 0
					: (int) (item.getProgress() * 100L / item.getFileLength());
			s = value + "%";
			break;
		case 3:
			s = "继  续";
			break;
		case 4:
			s = "继  续";
			break;
		case 5:
			// Complete: "open" if installed, "install" if the APK is on disk, otherwise null.
			boolean flag = checkOpen(context, gameInfo);
			if (!flag) {
				boolean nat = checkNativeFile(gameInfo);
				if (nat) {
					s = "安  装";
				}
			} else {
				s = "打  开";
			}
			break;
		default:
			break;
		}
		return s;
	}
	
	/**
	 * 删除本地文件
	 * 
	 * @param info
	 */
	private void delNativeFile(GHGameInfo info) {
		// Deletes only files named md5(url)+".apk"; directories are skipped and a missing folder
		// does nothing.
		File f = new File(GHDownLoaderUtils.path);
		if (f.exists()) {
			File[] childs = f.listFiles();
			if (childs != null && childs.length > 0) {
				for (File c : childs) {
					if (c.exists() && c.isFile()
							&& c.getName().equals(
									GHMd5Utils.md5(info.getAppUrl()) + ".apk")) {
						c.delete();
					}
				}
			}
		}
	}
	
	/**
	 * 判断是否有本地（sd卡中）文件 判断的规则是和上面的规则保持一致
	 */
	private boolean checkNativeFile(GHGameInfo info) {
		// Uses the same naming rule as delNativeFile and stops at the first match.
		File f = new File(GHDownLoaderUtils.path);
		boolean flag = false;
		if (f.exists()) {
			File[] childs = f.listFiles();
			if (childs != null && childs.length > 0) {
				for (File c : childs) {
					if (c.exists() && c.isFile()
							&& c.getName().equals(
									GHMd5Utils.md5(info.getAppUrl()) + ".apk")) {
						flag = true;
						break;
					}
				}
			}
		}
		return flag;
	}
	
	
	/**
	 * 获取特定下载Item的DownloadInfo
	 */
	public  GHDownloadInfo getDownLoadInfo(GHGameInfo info,
			GHDownloadManager downloadManager) {
		// Linear scan returning the first record whose non-empty URL equals the game's URL, or
		// null. The manager must be non-null.
		List<GHDownloadInfo> downloadInfoList = downloadManager
				.getDownloadInfoList();
		if (downloadInfoList.size() >= 1) {
			for (int i = 0; i < downloadInfoList.size(); i++) {
				GHDownloadInfo downloadInfo = downloadInfoList
						.get(i);
				String appUrl = downloadInfo.getDownloadUrl();
				if (!TextUtils.isEmpty(appUrl)
						&& appUrl.equals(info.getAppUrl())) {
					return downloadInfo;
				}
			}
		}
		return null;
	}
	
	/**
	 * 判断任务是否已经存在于DownloadDB(网络加载)
	 */
	private boolean checkDownloadInfoFromDB(Context context,
			GHGameInfo uiItemInfo) {

		// Fills the static manager if getInstance has not set it yet.
		if (downloadManager == null)
			downloadManager = GHDownloadService.getDownloadManager(context);

		GHDownloadInfo downloadInfo = getDownLoadInfo(uiItemInfo,
				downloadManager);

		return downloadInfo != null;
	}
	
	/**
	 * Replaces the manager callback's base with one whose listener methods are empty. It then tags
	 * the progress bar with the game item and stores it in the request callback as a weak
	 * reference.
	 */
	private static void regProgressHandler(final Context context,final GHDownloadInfo downloadInfo,GHGameInfo uiItem,MGLoaderProgressBar loaderProgressBar) {
		if(downloadInfo!=null){
			HttpHandler<File> handler = downloadInfo.getHandler();
			if (handler != null) {
				RequestCallBack<File> callBack = handler.getRequestCallBack();
				if (callBack instanceof GHDownloadManager.ManagerCallBack) {
					GHDownloadManager.ManagerCallBack managerCallBack = (GHDownloadManager.ManagerCallBack) callBack;
					managerCallBack
							.setBaseCallBack(new GHDownloadRequestCallBack(
									context,
									new GHDownloadCallBack() {
										@Override
										public void onStart() {
										}

										@Override
										public void loading(int value) {
										}

										@Override
										public void downProgress(int value) {
										}

										@Override
										public void downloadComplete() {
										}
									}, downloadInfo));
				}
				
				// The bar must be non-null whenever the download has a handler.
				loaderProgressBar.setTag(uiItem);
				// The weak reference lets the view be collected, so readers of the tag must handle
				// a cleared reference.
				callBack.setUserTag(new WeakReference<MGLoaderProgressBar>(loaderProgressBar));
			}
			
			
		}
	}
}
