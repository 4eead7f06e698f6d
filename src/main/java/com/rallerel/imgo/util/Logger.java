/*
 * Gates Logcat output on AppConfig.debugEnabled and keeps plain-text log files under the directory
 * from StorageUtils2, one subdirectory per type and one file per formatted date. initLogDirectory
 * prunes files whose name-parsed time is more than three days old. uploadLog zips the whole log
 * directory and POSTs the zip bytes with device and file-name query parameters; on HTTP 200 it
 * deletes the zip and the log files. Both initLogDirectory and writeLogFile reassign the static
 * logDirectory.
 */
package com.rallerel.imgo.util;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.imgo.global.AppConfig;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.media.report.util.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Logger {

	/**
	 * Any exception, including one from StorageUtils2, is printed and swallowed, so logging setup
	 * never stops the caller.
	 */
	public static synchronized void initLogDirectory() {
		try {
			logDirectory = StorageUtils2.getLogDir();
			if (logDirectory != null) {
				deleteExpiredLogs(logDirectory);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Recurses into subdirectories and judges each file's age only by the time DateUtils.parseTime
	 * derives from its name, not by its modification time; directories themselves are never
	 * deleted.
	 */
	private static void deleteExpiredLogs(String directoryPath) {
		File dirFile = new File(directoryPath);
		File[] files = dirFile.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteExpiredLogs(file.getAbsolutePath());
					continue;
				}
				long fileDate = DateUtils.parseTime(file.getName());
				// Three days is 3*24*60*60*1000 = 259,200,000 ms, which fits in an int.
				if ((System.currentTimeMillis() - fileDate) > 3 * 24 * 60 * 60 * 1000) {
					file.delete();
				}
			}
		}
	}

	public static void writeLogFile(String msg, String type) {
		try {
			// The directory is looked up on every write; if the lookup throws, the previous
			// logDirectory value is used.
			logDirectory = StorageUtils2.getLogDir();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (logDirectory != null && !TextUtils.isEmpty(msg)) {
			// type is appended with no separator, so "/logs/" and "player" give "/logs/player";
			// the directory string must end with its own separator.
			String path = logDirectory + type;
			File dirFile = new File(path);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			if(DeviceInfo.getImei() == null){
				
			}
			String filePath = path + "/" + DateUtils.format(System.currentTimeMillis(), DateUtils.FILE_NAME_FORMAT) + ".log";
			try {
				File file = new File(filePath);
				if (!file.exists()) {
					file.createNewFile();
				}
				// Seeking to the end appends each message followed by CRLF; getBytes uses the
				// platform default charset.
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				try {
					raf.seek(raf.length());
					raf.write(msg.getBytes());
					raf.writeBytes("\r\n");
				} finally {
					raf.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Entry names are paths relative to baseSource: substring skips the base plus its separator,
	 * so base "/d/logs" and file "/d/logs/player/a.log" give "player/a.log".
	 */
	private static void addFilesToZip(File source, String baseSource,
			ZipOutputStream res) throws IOException {
		InputStream input = null;
		try {
			File[] files = null;
			if (source.isDirectory()) {
				files = source.listFiles();
			} else {
				files = new File[1];
				files[0] = source;
			}
			byte[] data = new byte[1024];
			int count = 0;
			int length = files.length;
			for (int i = 0; i < length; i++) {

				File file = files[i];
				String tempPath = null;
				if (file.isDirectory()) {
					// Directory entries end in "/" so zip readers treat them as folders, and the
					// recursion keeps the same base so nested names stay relative to the top.
					tempPath = file.getPath().substring(baseSource.length() + 1)
							+ "/";
					ZipEntry zp = new ZipEntry(tempPath);
					res.putNextEntry(zp);
					addFilesToZip(file, baseSource, res);
				} else {
					tempPath = file.getPath().substring(baseSource.length() + 1);
					input = new FileInputStream(file);
					BufferedInputStream bis = new BufferedInputStream(input);
					ZipEntry zp = new ZipEntry(tempPath);
					res.putNextEntry(zp);
					while ((count = bis.read(data)) > 0) {
						res.write(data, 0, count);
					}
					input.close();
				}
			}
		} finally {
			// Closes the stream opened last, in case copying it was interrupted.
			if (input != null) {
				input.close();
			}
		}
	}

	private static File zipDirectory(String filepath, String path)
			throws IOException {
		File sourceFile = new File(filepath);
		File zipFile = new File(path);
		FileOutputStream fos = null;
		BufferedOutputStream bos = null;
		ZipOutputStream zos = null;
		try {
			fos = new FileOutputStream(zipFile);
			bos = new BufferedOutputStream(fos);
			zos = new ZipOutputStream(bos);
			String baseSource = "";
			// A directory is zipped with entries relative to itself; a single file is zipped
			// relative to its parent, so its entry name is just the file name.
			if (sourceFile.isDirectory()) {
				baseSource = sourceFile.getPath();
			} else {
				baseSource = sourceFile.getParent();
			}
			addFilesToZip(sourceFile, baseSource, zos);
		} finally {
			if (zos != null) {
				// closeEntry ends the last open entry before close writes the zip's central
				// directory.
				zos.closeEntry();
				zos.close();
			}
		}

		return zipFile;
	}

	private static File packLogsToZip() {
		File zipFile = null;
		try {
			String logDirPath = StorageUtils2.getLogDir();
			if (logDirPath == null) {
				return null;
			}

			// 压缩包路径
			String zipFilePath = null;
			String filesDirectory = null;
			// 在sd卡的目录
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				filesDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				filesDirectory = BaseApplication.getContext().getCacheDir().getAbsolutePath();
			}

			// The zip sits at the external storage root, or in the app cache directory when
			// storage is not mounted, and is named after the IMEI.
			zipFilePath = filesDirectory + "/" + DeviceInfo.getImei() + ".zip";
			zipFile = zipDirectory(logDirPath, zipFilePath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return zipFile;
	}

	private static void deleteUploadedLog() {
		try {
			String logDirPath = StorageUtils2.getLogDir();
			File logdir = new File(logDirPath);
			// Removes the log files; the directories themselves are kept.
			StorageUtil.deleteFileWithoutDir(logdir);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void uploadLog() {
		File file = packLogsToZip();
		if(file == null){
			return;
		}
		
		// Metadata travels in the query string, while the zip's raw bytes form the request body.
		StringBuilder postUrl = new StringBuilder("https://log.elk.example/zipdata.do").append("?");
		postUrl.append("imei=").append(DeviceInfo.getImei())
				.append("&");
		postUrl.append("appid=YOUR_APP_ID").append("&");
		postUrl.append("fn=").append(file.getName()).append("&");
		postUrl.append("ostype=").append("android");
		URL url;
		HttpURLConnection conn = null;
		OutputStream out = null;
		FileInputStream fInputStream = null;
		try {
			url = new URL(DominUrl.toServer(postUrl.toString()));
			conn = (HttpURLConnection)url.openConnection();
			// 各项参数设置成功！可以向服务端写数据了
			conn.setDoOutput(true);
			conn.setDoInput(true);

			out = conn.getOutputStream();
			fInputStream = new FileInputStream(file);
			int readLen = 0;
			byte[] buffer = new byte[1024];
			while ((readLen = fInputStream.read(buffer)) != -1) {
				out.write(buffer, 0, readLen);
			}

			out.flush();

			// getResponseCode completes the request and reads the status; only HTTP 200 removes
			// the zip and clears the log files, so any other outcome leaves them in place.
			int responseCode = conn.getResponseCode();
			Logger.logDebug("LogUpload", responseCode + "");
			if ( responseCode == HttpURLConnection.HTTP_OK) {
				file.delete();
				deleteUploadedLog();
			}

			out.close();
			fInputStream.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// closeQuietly covers the paths where an exception skipped the explicit closes above.
			IOUtil.closeQuietly(out);
			IOUtil.closeQuietly(fInputStream);
			if (conn != null) {
				conn.disconnect();
			}
		}

	}

	/**
	 * Class overloads tag with the simple class name, Object overloads with the simple name of the
	 * object's runtime class, and String overloads with the key itself; all are no-ops unless
	 * AppConfig.debugEnabled.
	 */
	public static void logDebug(Class cls, String msg) {
		if (AppConfig.debugEnabled)
			Log.d(cls.getSimpleName(), msg);
	}

	public static void logInfo(Class cls, String msg) {
		if (AppConfig.debugEnabled)
			Log.i(cls.getSimpleName(), msg);
	}
	public static void logError(Object object, String msg) {
		if (AppConfig.debugEnabled)
			Log.e(object.getClass().getSimpleName(), msg);
	}
	public static void logVerbose(Object object, String msg,
			Exception exception) {
		if (AppConfig.debugEnabled)
			Log.v(object.getClass().getSimpleName(), msg, exception);
	}

	public static void debug(Class cls, String msg) {
		logDebug(cls, msg);
	}

	public static void debug(String key, String msg) {
		logDebug(key, msg);
	}

	public static void info(String key, String msg) {
		logInfo(key, msg);
	}

	public static void logDebug(String key, String msg) {
		if (AppConfig.debugEnabled)
			Log.d(key, msg);
	}
	public static void logInfo(String key, String msg) {
		if (AppConfig.debugEnabled)
			Log.i(key, msg);
	}
	public static void logError(String key, String msg) {
		if (AppConfig.debugEnabled)
			Log.e(key, msg);
	}
	
	public static void logWarn(String key, String msg) {
		if (AppConfig.debugEnabled)
			Log.w(key, msg);
	}
	public static void logVerbose(String key, String msg,
			Exception exception) {
		if (AppConfig.debugEnabled)
			Log.v(key, msg, exception);
	}

    /**
     * 将日志写入本地文件专供测试使用
     *
     * @param log 日志内容
     */
    public static void writeLog(String log) {
        if (AppConfig.debugEnabled) {
            // Prefixes a timestamp and appends to the file for the current formatted date in the
            // "player" subdirectory.
            log = DateUtils.formatDateTime(System.currentTimeMillis()) + "  " + log;
            writeLogFile(log, "player");
        }
    }

	public static void logThrowable(String type,Throwable t){
		if (AppConfig.debugEnabled) {
			writeLog(type + "\n throw:" + Logger.getStackTraceString(t));
		}
	}

	/**
	 * Returns the full printed stack trace, or an empty string when tr is null.
	 */
	public static String getStackTraceString(Throwable tr) {
		String st="";
		if (tr != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			tr.printStackTrace(pw);
			st = sw.toString();
		}
		return st;
	}
	static String logDirectory;

}
