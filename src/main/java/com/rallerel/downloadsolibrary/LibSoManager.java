/*
 * Process-wide singleton that owns the library install directory, a one-download-at-a-time guard
 * and a preference recording that the libraries are installed. startUpdate stores the listener,
 * and runDownload creates a fresh LibSoDownloader sharing the StopFlag. The flag is set here and
 * cleared by DownloadWorker when the run ends, so calls in between are dropped. Also supplies
 * recursive delete, file copy and the app version code used in install paths.
 */
package com.rallerel.downloadsolibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.rallerel.common.player.PluginLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class LibSoManager {
	private final SharedPreferences prefs;
	public static LibSoManager instance = null;
	/**
	 * Static and set only by the constructor; before getInstance runs, getVersionCode hits a null
	 * context, catches it and returns 0.
	 */
	private static Context appContext;
	private LibSoDownloader downloader;

	private DownloadListener2 listener = null;
	private StopFlag stopFlag = new StopFlag();
	/**
	 * Zero means not resolved; a failed lookup leaves 0, so the next call tries again.
	 */
	private static int cachedVersionCode;

	private LibSoManager(Context context) {
		this.appContext = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	/**
	 * The first context passed wins; later contexts are ignored.
	 */
	public static synchronized LibSoManager getInstance(Context context) {
		if (instance == null) {
			instance = new LibSoManager(context);
		}
		return instance;
	}

	/*
	 * download采取异步线程下载,当前下载未执行完前,再次调用此方法将直接return
	 */
	private synchronized void runDownload(ArrayList<UpdateLibSoItem> arrayList) {
		// A download is already running, so this request is dropped without notifying the new
		// listener.
		if (stopFlag.getFlag()) {
			return;
		}
		stopFlag.setFlag(true);
		downloader = new LibSoDownloader(appContext, listener, stopFlag);
		downloader.download(arrayList);
	}

	public static int getVersionCode() {
		if (cachedVersionCode > 0) {
			return cachedVersionCode;
		}
		try {
			PackageManager packageManager = appContext.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					appContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
			cachedVersionCode = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return cachedVersionCode = 0;
		}
		return cachedVersionCode;
	}

	/**
	 * so包下载到的目录设置为：app_imgo_update_lib
	 */
	public String getLibDir() {
		return appContext.getDir("imgo_update_lib", Context.MODE_PRIVATE)
				.getAbsolutePath();
	}

	/**
	 * 下载so包更新
	 * 
	 * @param listener
	 *            下载进度监听器
	 * @param items
	 *            待下载的so包列表
	 */
	public synchronized void startUpdate(DownloadListener2 listener,
			ArrayList<UpdateLibSoItem> items) {

		this.listener = listener;
		runDownload(items);
	}

	/**
	 * 递归删除文件，或目录及其下所有文件和子目录
	 */
	public void deleteRecursive(File file) {

		// A path that is neither a file nor a directory, such as a missing one, is left alone. A
		// directory whose listing is null or empty is deleted directly.
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			// 得到该目录下以对象形式表示的所有文件
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}
			// 遍历这些文件，逐个删除
			for (int i = 0; i < files.length; i++) {
				deleteRecursive(files[i]);
			}
			// 删除文件夹
			file.delete();
		}

	}

	public void copyToFilesDir(String moduleName) {
		PluginLoader.setup(moduleName, getFilesDirPath());

	}

	/**
	 * A missing or unreadable source returns silently and replaces nothing. An existing
	 * destination is deleted first, and errors are printed rather than thrown.
	 */
	public void copyFile(String oldPath, String newPath) {

		try {

			File oldFile = new File(oldPath);
			File newFile = new File(newPath);

			if (!(oldFile.exists() && oldFile.isFile() && oldFile.canRead())) {
				return;
			}

			if (!newFile.getParentFile().exists()) {
				newFile.getParentFile().mkdirs();
			}

			if (newFile.exists()) {
				newFile.delete();
			}

			if (oldFile.exists()) {

				InputStream inStream = new FileInputStream(oldPath);
				// 读入原文件

				FileOutputStream fs = null;
				try {
				fs = new FileOutputStream(newPath);

				byte[] buffer = new byte[1444];

				int length;

				int bytesum = 0;

				while ((length = inStream.read(buffer)) != -1) {

					bytesum += length;

					// Prints the running byte count after every 1444-byte chunk.
					System.out.println(bytesum);

					fs.write(buffer, 0, length);

				}

				} finally {
					try {
						if (fs != null) {
							fs.close();
						}
					} finally {
						inStream.close();
					}
				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	/**
	 * 设置so包是否已经全部下载完成
	 */
	public void setLibSatisfied(boolean is_palyer_lib_satisfy) {
		// commit writes synchronously, so the value is stored before the listener is told of
		// completion.
		prefs.edit()
				.putBoolean("is_palyer_lib_satisfy", is_palyer_lib_satisfy)
				.commit();
	}

	public String getFilesDirPath() {
		return appContext.getFilesDir().getAbsolutePath();
	}
}
