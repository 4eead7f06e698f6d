/*
 * Loads an image for a URL, preferring a locally cached copy and otherwise downloading it. run()
 * first decodes any cached file; on a miss it makes up to three download attempts, following
 * 301/302 redirects, saving the body to disk and decoding it. The caller sets the timeout and
 * listener before running, and the listener receives either the bitmap with its file path or a
 * failure callback. mErr and mErrMsg keep the last error for later queries.
 */
package com.rallerel.imgo.vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.vast.util.SourceKitLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 支持重定向
 * 
 */
public class LoadImageTask implements Runnable {
	private Context mContext;
	private int mCreativeNetTimeout;
	private String mErrMsg;
	/**
	 * Starts at 0 and is only ever set to 1 when a failure is recorded, so it holds the error of
	 * the last failed attempt.
	 */
	private int mErr = 0;
	private LoadImageListener mListener;
	private String mUrl;

	/**
	 * 
	 * @param url
	 *            下载地址，不能为空
	 */
	public LoadImageTask(Context context, String url) {
		// A null URL leaves mUrl null, and later calls receive that null.
		if (null != url) {
			mUrl = url;
		}
		mContext = context;
	}

	public void setTimeout(int timeout) {
		mCreativeNetTimeout = timeout;
	}

	public void setListener(LoadImageListener l) {
		this.mListener = l;
	}

	public int getErrCode() {
		return mErr;
	}

	public String getErrMsg() {
		return mErrMsg;
	}

	public static interface LoadImageListener {
		void onLoadFailed();

		void onLoadSuccess(Bitmap bitmap, String filePath);
	}

	@Override
	public void run() {

		File picFile = null;
		boolean fisOpened = false;
		Bitmap bitmap = null;
		FileInputStream fis = null;

		picFile = FileUtils.getAdImageFile(mContext, this.mUrl);

		if (picFile != null) {
			bitmap = decodeImageFile(picFile);
		}

		if (bitmap != null) {
			if (mListener != null) {
				SourceKitLogger.d("hjs", "load boot ad by cache");
				mListener.onLoadSuccess(bitmap, picFile.getAbsolutePath());
			}
		} else {
			// 下载
			int i = 0;
			// The post-increment admits i = 0, 1 and 2, so there are at most three attempts, and
			// the loop stops early once a bitmap decodes.
			while (bitmap == null && i++ < 3) {
				String urlStr = mUrl;
				InputStream is = null;
				HttpURLConnection conn = null;
				try {
					conn = initConnection(urlStr, mCreativeNetTimeout);
					int responseCode = conn.getResponseCode();
					String redirectUrl = null;
					// check redirect
					while (responseCode == 302 || responseCode == 301) {
						redirectUrl = conn.getHeaderField("Location");
						if (redirectUrl != null) {
							urlStr = redirectUrl;
							conn.disconnect();

							conn = initConnection(urlStr, mCreativeNetTimeout);
							responseCode = conn.getResponseCode();

						} else {
							mErr = 1;
							mErrMsg = "return 302,and redirectUrl is null";
							break;
						}
					}
					// Any final code other than 200 falls through without setting mErr, and the
					// next attempt begins.
					if (responseCode == 200) {
						int len = conn.getContentLength();
						is = conn.getInputStream();
						// The file is named after the original mUrl, not the redirect target.
						picFile = savePicWithStream(len, is, mUrl);
						if (picFile != null) {
							bitmap = decodeImageFile(picFile);
						}
						// Removes a file that saved but would not decode, so an unusable image is
						// not left on disk.
						if (bitmap == null && picFile != null) {
							picFile.delete();
						}
					}
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
					mErr = 1;
					mErrMsg = e1.getMessage();
				} catch (IOException e1) {
					e1.printStackTrace();
					mErr = 1;
					mErrMsg = e1.getMessage();
				} catch (Exception e1) {
					e1.printStackTrace();
					mErr = 1;
					mErrMsg = e1.getMessage();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (IOException e1) {
						}
					}
					if (fisOpened) {
						try {
							fis.close();
						} catch (Exception e1) {
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}

			}

			if (bitmap != null && mListener != null) {
				SourceKitLogger.d("hjs", "load boot ad success");
				mListener.onLoadSuccess(bitmap, picFile.getAbsolutePath());
			} else {
				SourceKitLogger.d("hjs", "load boot ad failed:" + mErr + "," + mErrMsg);
				if (mListener != null) {
					mListener.onLoadFailed();
				}
			}
			// Only the download branch drops the Context reference; a cache hit keeps it.
			mContext = null;
		}
	}

	/**
	 * Returns null when the file cannot be opened, decoding runs out of memory, or BitmapFactory
	 * cannot decode the data.
	 */
	private Bitmap decodeImageFile(File picFile) {
		SourceKitLogger.d("hjs", "decodeImageFile");
		FileInputStream fis = null;
		Bitmap bitmap = null;
		try {
			// 解析本地文件
			BitmapFactory.Options bfo = new BitmapFactory.Options();
			bfo.inDither = false;
			bfo.inPurgeable = true;
			// Gives the decoder a 12 KB scratch buffer.
			bfo.inTempStorage = new byte[12 * 1024];
			fis = new FileInputStream(picFile);
			bitmap = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, bfo);
			return bitmap;
		} catch (IOException e1) {
			SourceKitLogger.d("hjs", "decodeImageFile failed:" + e1.getMessage());
			return bitmap;
		} catch (OutOfMemoryError e2) {
			SourceKitLogger.d("hjs", "decodeImageFile failed:" + e2.getMessage());
			return bitmap;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {

				}
			}
		}
	}

	/**
	 * Writes the stream to a file in the download directory, named by the MD5 of the URL and
	 * overwriting any existing file. When the server sent a positive Content-Length, the size is
	 * checked: a declared 5000 bytes but 4096 written deletes the file and returns null. Any
	 * exception also deletes the partial file and returns null.
	 */
	private File savePicWithStream(int length, InputStream is, String url) {
		SourceKitLogger.d("hjs", "savePicWithStream");
		File picFile = null;
		FileOutputStream fos = null;
		String fileName = FileUtils.md5(url);
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		try {
			byte buffer[] = new byte[8192];
			int len;
			String fileDirPath = FileUtils.getDownloadPath(mContext);
			if (fileDirPath == null) {
				return null;
			}
			File fileDir = new File(fileDirPath);
			picFile = new File(fileDir + File.separator + fileName);
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
			fos = new FileOutputStream(picFile);
			while (-1 != (len = is.read(buffer))) {
				fos.write(buffer, 0, len);
			}
			if (length > 0) {
				SourceKitLogger.d("hjs", "image length:" + length + ", file length:" + picFile.length());
				if (picFile.length() != length) {
					SourceKitLogger.d("hjs", "savePicWithStream failed:file size is not correct");
					picFile.delete();
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			SourceKitLogger.d("hjs", "savePicWithStream failed:" + e.getMessage());
			if (picFile != null) {
				picFile.delete();
				picFile = null;
			}
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {
				}
			}
		}
		return picFile;
	}

	private HttpURLConnection initConnection(String url, int timeOut) throws IOException {
		URL image_url = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) image_url.openConnection();
		// The timeout is in seconds: 5 becomes 5000 ms, while 0 to 2, including the unset default
		// of 0, fall back to 10000 ms.
		conn.setConnectTimeout(timeOut > 2 ? timeOut * 1000 : 10000);
		conn.setReadTimeout(timeOut > 2 ? timeOut * 1000 : 10000);
		conn.setRequestMethod("GET");
		return conn;
	}

}
