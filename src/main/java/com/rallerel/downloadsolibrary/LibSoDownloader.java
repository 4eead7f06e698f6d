/*
 * Downloads zipped native library packages over HTTP, checks each against an MD5, unzips it into
 * installDir and reports progress and errors to a DownloadListener2. download posts a
 * DownloadStarter to the main thread, which calls startWorker. The DownloadWorker then calls
 * downloadLib once per item, and downloadLib leaves its outcome in errorCode, errorMessage and
 * exception for the worker to read. totalCount, completedCount and filePercent are shared between
 * worker and downloadLib to compute overall progress.
 */
package com.rallerel.downloadsolibrary;

import android.content.Context;

import com.rallerel.common.player.PluginLoader;
import com.rallerel.downloadsolibrary.util.DebugLog;
import com.rallerel.downloadsolibrary.util.MainThreadUtils;
import com.rallerel.downloadsolibrary.util.Md5Utils;
import com.rallerel.downloadsolibrary.util.ProxyUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 播放器so包下载器
 */
public class LibSoDownloader {

	private Context context;
	private BasicHttpParams httpParams;
	DownloadListener2 listener = null;
	public Exception exception;
	private BackgroundTask worker;
	private boolean cancelled = false;
	public static long totalBytes = 0;
	int totalCount = 0;// 应下载文件总数
	private int currentPercent = 0;// 当前下载进度百分比
	private int filePercent = 0;// 单个so下载进度
	/**
	 * Incremented in downloadLib's finally, so failed files count too.
	 */
	private int completedCount = 0;
	private String zipSuffix = ".zip";
	/**
	 * Set by DownloadWorker before each downloadLib call; the zip and unpacked files go under it.
	 */
	String installDir = "";
	/**
	 * Codes set here: 100001 zip file could not be created, 100002 file-not-found or other errors,
	 * 100004 zip errors, 100005 MD5 mismatch, 100006 other I/O errors.
	 */
	public String errorCode = "";
	public String errorMessage = "";
	public static String defaultTime = "2015-01-01 00:00:00";
	LibSoManager libManager;
	/**
	 * Shared with LibSoManager; DownloadWorker clears it when a run ends.
	 */
	StopFlag cancelFlag;

	/**
	 * 创建一个下载器
	 * 
	 * @param context
	 *            应用程序上下文（ApplicationContext）
	 * @param listener
	 *            下载进度监听器
	 * @param cancelFlag
	 *            下载控制器
	 */
	public LibSoDownloader(Context context, DownloadListener2 listener,
			StopFlag cancelFlag) {
		this.listener = listener;
		this.cancelFlag = cancelFlag;
		this.context = context;
		libManager = LibSoManager.getInstance(this.context);
		// Connect and socket timeouts are 15 s, and ProxyUtils may add a proxy to these params.
		httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "utf-8");
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		HttpConnectionParams.setSoTimeout(httpParams, 15000);
		HttpClientParams.setCookiePolicy(httpParams,
				CookiePolicy.BROWSER_COMPATIBILITY);
		ProxyUtils.setWapProxy(this.context, httpParams);
	}

	/**
	 * Each file is worth 100/totalCount percent. Example: totalCount 3 gives 33.33; completedCount
	 * 2 adds 66 and filePercent 99 adds 32, giving 98. Each term is truncated separately, and the
	 * result is capped at 100.
	 */
	private int computePercent() {
		if (totalCount > 0) {
			double partPercent = (double) (100.0f / (float) totalCount);
			currentPercent = (int) (partPercent * (double) completedCount);
			currentPercent += (int) (partPercent * filePercent / 100.0f);
		} else {
			currentPercent = 0;
		}
		if (currentPercent > 100) {
			currentPercent = 100;
		}
		return currentPercent;
	}

	/**
	 * Writes every entry to to/entryName, creating parent directories as needed, and closes the
	 * zip even when an entry fails.
	 */
	public static void unzip(File from, String to) throws IOException {
		ZipFile zf = new ZipFile(from);
		try {
		for (Enumeration entries = zf.entries(); entries.hasMoreElements();) {

			ZipEntry ze = ((ZipEntry) entries.nextElement());

			String fileName = ze.getName();

			String filePath = to + "/" + fileName;

			// Runs before anything is written, so an entry whose name resolves outside the target
			// directory aborts the whole unzip with a ZipException.
			checkEntryPath(to, filePath, fileName);

			if (ze.isDirectory()) {

				File newFile = new File(filePath);

				if (!newFile.exists()) {

					newFile.mkdirs();

				}

				continue; // 目录条目处理完毕，开始进行下一次循环
			} else {

				// 因为不知道文件路径，所以就截取最后一个
				// “/”之前的内容就是文件的路径

				String parentPath = filePath.substring(0,
						filePath.lastIndexOf("/"));
				File file = new File(parentPath);

				if (!file.exists()) {

					file.mkdirs();

				}

			}

			OutputStream os = new BufferedOutputStream(new FileOutputStream(to
					+ "/" + fileName));
			try {
			InputStream is = new BufferedInputStream(zf.getInputStream(ze));
			int readLen = 0;

			// 进行一些内容复制操作

			byte[] buf = new byte[1024];

			while ((readLen = is.read(buf)) != -1) {// read(buf))读取的字节数放到buf中

				os.write(buf, 0, readLen);

			}

			} finally {
			os.close();
			}

		}
		} finally {
		zf.close();
		}

	}

	/**
	 * Compares canonical paths. The separator suffix stops a sibling such as /a/lib2 from passing
	 * as inside /a/lib.
	 */
	private static void checkEntryPath(String to, String filePath,
			String entryName) throws IOException {
		String basePath = new File(to).getCanonicalPath();
		String targetPath = new File(filePath).getCanonicalPath();
		if (!targetPath.equals(basePath)
				&& !targetPath.startsWith(basePath + File.separator)) {
			throw new ZipException("invalid zip entry: " + entryName);
		}
	}

	/**
	 * 下载单个文件 文件为zip格式，解压到 installDir/name 目录下
	 * 
	 * @param url
	 *            下载路径
	 * @param name
	 *            文件名
	 * @param md5
	 *            文件校验码
	 * @return 下载结果
	 */
	final boolean downloadLib(String url, String name, String md5) {

		// Reset so that progress for this file starts at zero in computePercent.
		filePercent = 0;

		// The zip is stored as installDir/name.zip. An existing one is deleted and recreated by
		// the FileOutputStream; otherwise, parent directories and an empty file are made.
		File f = new File(installDir, name + zipSuffix);
		if (f != null && f.exists()) {
			f.delete();
		} else if (!f.exists()) {
			f.getParentFile().mkdirs();
			try {
				f.createNewFile();
			} catch (IOException e) {
				errorCode = "100001";
				errorMessage = e.getMessage();
				this.exception = e;
				e.printStackTrace();
				return false;
			}
		}
		HttpResponse response = null;
		HttpClient client = null;
		FileOutputStream output = null;
		BufferedOutputStream bos = null;
		try {
			HttpGet get = new HttpGet(url);
			get.addHeader("Accept-Encoding", "gzip");
			client = new DefaultHttpClient(httpParams);
			// Sets the connection timeout parameter to 5000 ms on the client's params.
			client.getParams().setParameter("http.connection.timeout", 5000);
			response = client.execute(get);
			HttpEntity entity = response.getEntity();
			// The length is -1 when the server gives none; the length > 0 check then suppresses
			// all progress reports.
			long length = entity.getContentLength();

			long readLen = 0;
			output = new FileOutputStream(f);
			InputStream input = entity.getContent();
			bos = new BufferedOutputStream(output);
			try {
				byte buffer[] = new byte[100 * 1024];
				int readSize = 0;
				while ((readSize = input.read(buffer)) > 0) {

					// Checked once per buffer read; a ForceInterruptException lands in the generic
					// catch with code 100002.
					checkCancelled();
					bos.write(buffer, 0, readSize);
					bos.flush();
					readLen += readSize;

					if (length > 0) {
						int p = (int) (readLen * 100 / length);
						// Reports only when the percent changes and is a multiple of 3: 300 of
						// 1000 bytes gives 30 and is reported, while 310 gives 31 and is skipped.
						if (p != filePercent && p % 3 == 0) {
							filePercent = p;
							DebugLog.log("SoDownload", "mPerDownloadPercent == "
									+ filePercent);
							if (listener != null) {
								DebugLog.log("SoDownload", "getCurrentPercent == "
										+ computePercent());
								listener.onProgressUpdate(computePercent());
							}
						}

					}
				}
				// The MD5 covers the whole zip and is compared case-insensitively; only a matching
				// file is unzipped.
				if (Md5Utils.computeMd5(f).equalsIgnoreCase(md5)) {
					unzip(f, installDir + "/" + name);
					String libDir = installDir + "/" + name;

					// No separator is added, so .../arcPlayer yields .../arcPlayerlib.
					String libFilesDir = libDir + "lib";

					// Only the arcPlayer package gets its modules copied under resolved names.
					if ("arcPlayer".equals(name)) {
						copyLibFiles(libDir, libFilesDir);
					}
					return true;
				} else {
					errorCode = "100005";
					errorMessage = "md5 verify failed!";
					this.exception = null;
					return false;
				}

			} catch (FileNotFoundException e) {
				errorCode = "100002";
				errorMessage = e.getMessage();
				this.exception = e;
				e.printStackTrace();
				return false;
			} catch (ZipException e) {
				errorCode = "100004";
				errorMessage = e.getMessage();
				this.exception = e;
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				errorCode = "100006";
				errorMessage = e.getMessage();
				this.exception = e;
				e.printStackTrace();
				return false;
			} catch (Exception e) {
				errorCode = "100002";
				errorMessage = e.getMessage();
				this.exception = e;
				e.printStackTrace();
				return false;
			}
		} catch (FileNotFoundException e) {
			errorCode = "100002";
			errorMessage = e.getMessage();
			this.exception = e;
			e.printStackTrace();
			return false;
		} catch (ZipException e) {
			errorCode = "100004";
			errorMessage = e.getMessage();
			this.exception = e;
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			errorCode = "100006";
			errorMessage = e.getMessage();
			this.exception = e;
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			errorCode = "100002";
			errorMessage = e.getMessage();
			this.exception = e;
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every exit path, including the early returns above, so the file always
			// counts toward completedCount. The streams are closed and the connection manager shut
			// down.
			completedCount++;
			try {
				if (bos != null)
					bos.close();
				if (output != null)
					output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (response != null && response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				if (client != null) {
					client.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void checkCancelled() throws ForceInterruptException {
		if (cancelled) {
			throw new ForceInterruptException();
		}
	}

	/**
	 * Resets cancellation and the completed count so a new run's progress starts at zero.
	 */
	final void startWorker(ArrayList<UpdateLibSoItem> arrayList) {
		cancelled = false;
		completedCount = 0;
		worker = new DownloadWorker(this, arrayList);
		worker.start();
	}

	/**
	 * For each module PluginLoader requires, copies libDir/module to libFilesDir under
	 * PluginLoader's resolved library name; copyFile skips sources that are missing.
	 */
	public void copyLibFiles(String mLibDir2, String mLibFilesDir) {
		List<String> modules = PluginLoader.getRequiredModules();

		for (String lib : modules) {
			String libNameSystemPath = PluginLoader.resolveLibName(lib);

			libManager.copyFile(mLibDir2 + "/" + lib, mLibFilesDir + "/"
					+ libNameSystemPath);
		}

	}

	public void download(ArrayList<UpdateLibSoItem> arrayList) {
		// Posting makes startWorker, and the AsyncTask.execute inside it, run on the main thread.
		MainThreadUtils.postToMainThread(new DownloadStarter(this, arrayList));
	}
}
