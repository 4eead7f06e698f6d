/*
 * Downloads one URL into a local file over HttpURLConnection, blocking the calling thread until
 * done. After onStart, the URL and path are checked, and a 200 response is streamed into the file.
 * onProgress reports the running byte count after each chunk. The result goes to onFinish as an
 * ErrorCode value, or as the HTTP code shifted by SERVER_CODE_OFFSET. The streams and the
 * connection are closed in the finally block however the transfer ends.
 */
package com.rallerel.imgo.download.common;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器。
 */
public class FileDownloader {
    
    private static final String TAG = "FileDownloader";
    private static final boolean DEBUG = false;

    private static final int MAX_BUFFER_SIZE = 10240;

    public static final class ErrorCode {
        
        /** 未知 */
        public static final int UNKNOWN = 0;

        /** 下载成功 */
        public static final int SUCCESS = 1;
        
        /** 下载失败 */
        public static final int FAILURE = -1;
        
        /** 参数"URL"为空 */
        public static final int PARAM_EMPTY_URL = -2;
        
        /** 参数"PATH"为空 */
        public static final int PARAM_EMPTY_PATH = -3;
        
        /** 服务器反馈码偏移量 */
        public static final int SERVER_CODE_OFFSET = -10000;
    }
    
    /**
     * 开始下载文件。
     * 
     * @param request 下载请求
     */
    public void start(FileDownloadRequest request) {
        
        // A null request returns with no callback at all, not even onStart.
        if (null == request) {
            return;
        }

        FileDownloadListener listener = request.getListener();
        if (null != listener) {
            listener.onStart();
        }
        
        String urlStr = request.getURL();
        if (TextUtils.isEmpty(urlStr)) {
            if (null != listener) {
                listener.onFinish(ErrorCode.PARAM_EMPTY_URL);
            }
            return;
        }
        
        String path = request.getPath();
        if (TextUtils.isEmpty(path)) {
            if (null != listener) {
                listener.onFinish(ErrorCode.PARAM_EMPTY_PATH);
            }
            return;
        }

        InputStream inStream = null;
        OutputStream outStream = null;
        HttpURLConnection conn = null;

        try {
            final URL objURL = new URL(urlStr);
            conn = (HttpURLConnection)objURL.openConnection();
            
            // 设置超时
            int timeoutMillis = (int)request.getTimeoutMillis();
            // The cast to int truncates a value above Integer.MAX_VALUE. A zero or negative result
            // skips both timeouts and keeps the connection defaults.
            if (timeoutMillis > 0) {
                conn.setConnectTimeout(timeoutMillis);
                conn.setReadTimeout(timeoutMillis);
            }
            
            conn.connect();
            
            int code = conn.getResponseCode();
            // Any code but 200 fails; for example, 404 gives 404 + (-10000) = -9596. The return
            // still runs the finally cleanup and skips the FAILURE report at the end.
            if (HttpURLConnection.HTTP_OK != code) {
                if (null != listener) {
                    listener.onFinish(code + ErrorCode.SERVER_CODE_OFFSET);
                }
                return;
            }
            
            // This is -1 when the server sends no length, and that -1 is then passed as the total
            // to onProgress.
            int contentLength = conn.getContentLength();
            
            inStream = conn.getInputStream();
            
            File file = new File(path);
            // A directory at the path is left alone, and opening a stream on it throws, which ends
            // as FAILURE.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            outStream = new FileOutputStream(file);
            
            int bufferSize = request.getBufferSize();
            int bufSize = bufferSize;
            // The buffer is the larger of the requested size and a tenth of the content length,
            // capped at MAX_BUFFER_SIZE. With 2048 requested, 50000 bytes gives 5000, 500000 bytes
            // gives 50000 capped to 10240, and an unknown length keeps 2048.
            if (contentLength > 0) {
                bufSize = Math.max(bufSize, contentLength / 10);
            }
            byte[] buffer = new byte[Math.min(bufSize, MAX_BUFFER_SIZE)];
            int read = 0; 
            
            long downloadedSize = 0;
            
            try {
                while ((read = inStream.read(buffer)) != -1) {
                    downloadedSize += read;
                    outStream.write(buffer, 0, read);
                    if (null != listener) {
                        listener.onProgress(downloadedSize, contentLength);
                    }
                }
            } catch (EOFException e) {
                // 如有EOFException,则认为正常结束。
            }
            
            // 正常结束。
            if (null != listener) {
                listener.onFinish(ErrorCode.SUCCESS);
            }
            return;
        } catch (IOException e) {
            // This catches a malformed URL, connect or read errors, and file errors. After cleanup
            // the method falls through to the FAILURE report.
            e.printStackTrace();
        } finally {
            if (null != outStream) {
                try {
                    outStream.close();
                    outStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (null != inStream) {
                try {
                    inStream.close();
                    inStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
            if (null != conn) {
                conn.disconnect();
                conn = null;
            }
        }
        // This line is reached only when an IOException was caught, because every other path
        // returns inside the try.
        if (null != listener) {
            listener.onFinish(ErrorCode.FAILURE);
        }
    }
}
