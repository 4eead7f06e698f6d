/*
 * Fetches a boot ad image on a worker thread and hands the decoded bitmap and its file path to a
 * BootAdCallback. run first tries a cached file from CacheUtils. If that is missing or fails to
 * decode, it makes up to three HTTP GET attempts, following 301/302 redirects, streaming the body
 * into the cache directory and decoding it. The timeout and callback are set before the thread
 * starts, because run reads them.
 */
package com.rallerel.imgo.vast;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.rallerel.imgo.vast.util.CacheUtils;
import com.rallerel.imgo.vast.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BootAdImageLoader implements Runnable {
	private String imageUrl;
	private Context context;
	private int timeout;
	private BootAdCallback callback;
	/**
	 * Any failure sets this to 1; it and errorMessage appear only in the failure log and through
	 * getErrorMessage.
	 */
	private int errorCode = 0;
	private String errorMessage;

	public BootAdImageLoader(Context c, String url) {
		imageUrl = url;
		context = c;
	}

	private Bitmap decodeBitmap(File file) {
		Logger.d("hjs", "decodeImageFile");
		Bitmap bitmap = null;
		FileInputStream fdIn = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inTempStorage = new byte[12 * 1024];
			fdIn = new FileInputStream(file);
			bitmap = BitmapFactory.decodeFileDescriptor(fdIn.getFD(), null, options);
		} catch (IOException e1) {
			Logger.d("hjs", "decodeImageFile failed:" + e1.getMessage());
		} catch (OutOfMemoryError e2) {
			Logger.d("hjs", "decodeImageFile failed:" + e2.getMessage());
		} finally {
			if (fdIn != null) {
				try {
					fdIn.close();
				} catch (IOException e1) {
				}
			}
		}
		return bitmap;
	}

	/**
	 * Writes the stream into the cache directory under a name derived from url and returns that
	 * file. It returns null when no name or directory is available, when a positive imageLength
	 * differs from the bytes written, or when any exception occurs, deleting the file in the last
	 * two cases. A non-positive length, such as -1 for an unknown Content-Length, skips the size
	 * check.
	 */
	private File saveImageStream(int imageLength, InputStream in, String url) {
		Logger.d("hjs", "savePicWithStream");
		File file = null;
		FileOutputStream fos = null;
		String fileName = CacheUtils.toFileName(url);
		int temp = 0;
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		try {
			int buffer = 8 * 1024;
			byte[] data = new byte[buffer];
			String path = CacheUtils.getCacheDir(context);
			if (path != null) {
				file = new File(path + File.separator + fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				fos = new FileOutputStream(file);
				while ((temp = in.read(data)) != -1) {
					fos.write(data, 0, temp);
				}
				if (imageLength > 0) {
					Logger.d("hjs", "image length:" + imageLength + ", file length:" + file.length());
					if (file.length() != imageLength) {
						Logger.d("hjs", "savePicWithStream failed:file size is not correct");
						file.delete();
						return null;
					}
				}
			} else {
				return null;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.d("hjs", "savePicWithStream failed:" + ex.getMessage());
			if (file != null) {
				file.delete();
			}
			return null;
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e) {
			}
		}
		return file;
	}
	
	private HttpURLConnection openConnection2(String url, int timeoutSeconds) throws IOException {
    	URL targetURL2=new URL(url);
        HttpURLConnection connection2= (HttpURLConnection) targetURL2.openConnection();
        // Values of 2 seconds or less fall back to a default: 5 gives 5000 ms, while the unset 0
        // or 2 gives 10000 ms.
        int timeout = timeoutSeconds > 2 ? timeoutSeconds*1000:10000;
		connection2.setConnectTimeout(timeout);
		connection2.setReadTimeout(timeout);
		connection2.setRequestMethod("GET");
        return connection2;
    }
	
	public String getErrorMessage() {
		return errorMessage;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setCallback(BootAdCallback callback) {
		this.callback = callback;
	}

	public void run() {
		Bitmap bitmap = null;
		// A decodable cached copy ends the run at once, with no network request.
		File file = CacheUtils.getCachedFile(context, imageUrl);
		if (file != null) {
			bitmap = decodeBitmap(file);
		}

		if (bitmap != null) {
			if (callback != null) {
				Logger.d("hjs", "load boot ad by cache");
				callback.onLoadSucceeded(bitmap, file.getAbsolutePath());
			}
			return;
		}

		int retryCount = 0;
		// At most three attempts; the loop stops as soon as one yields a bitmap.
		while (bitmap == null && retryCount < 3) {
	        HttpURLConnection urlConnection = null;//Http请求
	        
	        InputStream inputStream=null;//返回结果的输入流
			FileInputStream fdIn = null;
			try {
	            urlConnection = openConnection2(imageUrl, timeout);
	            int status=urlConnection.getResponseCode();
				// Each 301 or 302 opens a new connection to the Location header and rechecks the
				// status. A redirect without Location gives up immediately, with no further
				// retries.
				while(status == HttpURLConnection.HTTP_MOVED_TEMP ||
						status == HttpURLConnection.HTTP_MOVED_PERM ){
					String nextUrl = urlConnection.getHeaderField("Location");
					if(nextUrl!= null){
						urlConnection.disconnect();
						urlConnection = openConnection2(nextUrl, timeout);
					}else{
						errorCode = 1;
						errorMessage = "return 302,and redirectUrl is null";
						// gives up and notifies the callback
						callback.onLoadFailed();
						return;
					}
					status = urlConnection.getResponseCode();
				}

				// Any other final status leaves bitmap null and simply counts as a failed attempt.
				if (status == HttpURLConnection.HTTP_OK) {
					int fileLength = urlConnection.getContentLength();
					inputStream = urlConnection.getInputStream();
		            file = saveImageStream(fileLength, inputStream, imageUrl);
					if (file != null) {
						bitmap = decodeBitmap(file);
					}
					// A saved file that will not decode is removed rather than left in the cache
					// directory.
					if (bitmap == null && file != null) {
						file.delete();
					}
				}
		    } catch (MalformedURLException e) {
		        e.printStackTrace();
		        errorCode = 1;
		        errorMessage = e.getMessage();
		      } catch (IOException e) {
		        e.printStackTrace();
		        errorCode = 1;
		        errorMessage = e.getMessage();
		      } catch (Exception e) {
		        e.printStackTrace();
		        errorCode = 1;
		        errorMessage = e.getMessage();
		      }finally {
		        if (inputStream != null) {
		          try {
		            inputStream.close();
		          } catch (IOException e) {
		          }
		        }
		        if (fdIn != null) {
		      	  try {
		      		  fdIn.close();
		      	  } catch (Exception e) {
		      	  }
		        }
		        if (urlConnection != null) {
		          urlConnection.disconnect();
		        }
		      }
	
			retryCount++;
		}

		if (bitmap != null && callback != null) {
			Logger.d("hjs", "load boot ad success");
			callback.onLoadSucceeded(bitmap, file.getAbsolutePath());
		} else {
			Logger.d("hjs", "load boot ad failed:" + errorCode + "," + errorMessage);
			callback.onLoadFailed();
		}

		// Only the retry path reaches this; the cache-hit and missing-Location returns keep the
		// context.
		context = null;
	}
}
