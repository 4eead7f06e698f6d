/*
 * Downloads one URL over HTTP into a local file on the calling thread and reports through the
 * request's listener. start checks the request, connects with its timeout and requires a 200
 * response. It then replaces any existing file at the path and copies the body in sized chunks
 * while reporting progress. Streams and the connection are closed in a finally block. A null
 * request produces no callbacks.
 */
package com.cyvenor.ui.play.advertiser.corner.common;

import android.text.TextUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    private static final String TAG = "FileDownloader";
    private static final boolean DEBUG = false;

    // 如果文件足够大, 则每次最多只poll 10k的数据
    private static final int MAX_BUFFER_SIZE = 10 * 1024;

    public void start(FileDownloadRequest request) {

        // do-while(false) lets each failure branch break straight to the end. A break inside the
        // try still runs the finally cleanup and skips the FAILURE report below, so only the
        // specific code is sent.
        do {

            if (null == request) {
                break;
            }

            FileDownloadListener listener = request.getListener();

            if (null != listener) {
                listener.onStart();
            }

            String url = request.getURL();
            if (TextUtils.isEmpty(url)) {
                if (null != listener) {
                    listener.onFinish(ErrorCode.PARAM_EMPTY_URL);
                }
                break;
            }

            String path = request.getPath();
            if (TextUtils.isEmpty(path)) {
                if (null != listener) {
                    listener.onFinish(ErrorCode.PARAM_EMPTY_PATH);
                }
                break;
            }

            HttpURLConnection conn = null;
            InputStream inStream = null;
            OutputStream outStream = null;
            boolean streamOpened = false;
            // Set only after the copy loop completes, so it stays false when an IOException is
            // thrown, and that triggers the FAILURE callback after cleanup.
            boolean ok = false;

            try {
                URL objURL = new URL(url);
                conn = (HttpURLConnection) objURL.openConnection();
                // A timeout of zero or less leaves the connection's default timeouts untouched.
                int timeout = (int) request.getTimeoutMillis();
                if (timeout > 0) {
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                }
                conn.connect();
                int responseCode = conn.getResponseCode();
                if (HttpURLConnection.HTTP_OK != responseCode) {
                    if (null != listener) {
                        // For example, a 404 response reports -10000 + 404 = -9596.
                        listener.onFinish(ErrorCode.SERVER_CODE_OFFSET + responseCode);
                    }
                    break;
                }

                // getContentLength returns -1 when the length is unknown, and that -1 is passed on
                // as the progress total.
                int contentLen = conn.getContentLength();
                inStream = conn.getInputStream();
                streamOpened = true;

                File file = new File(path);
                // Only a regular file is deleted. If a directory is at the path, opening the
                // FileOutputStream fails with an IOException, which is reported as FAILURE.
                if (file.exists() && file.isFile()) {
                    file.delete();
                }

                outStream = new FileOutputStream(file);
                long current = 0;

                int bufferSize = request.getBufferSize();

                // The buffer grows to a tenth of a known length and is then capped. The default
                // 2048 with a 50000-byte body gives 5000. A 200000-byte body gives 20000, capped
                // to 10240. An unknown length keeps 2048.
                if (contentLen > 0) {
                    bufferSize = Math.max(bufferSize, contentLen/10);
                }

                bufferSize = Math.min(bufferSize, MAX_BUFFER_SIZE);

                byte[] buffer = new byte[bufferSize];
                int count;
                try {
                    while ((count = inStream.read(buffer)) != -1) {
                        // current is a running total, so onProgress receives the cumulative bytes
                        // rather than the chunk size.
                        current += count;
                        outStream.write(buffer, 0, count);
                        if (null != listener) {
                            listener.onProgress(current, contentLen);
                        }
                    }
                } catch (EOFException e) {
                    // A stream that ends with EOFException counts as a normal end; the bytes read
                    // so far are kept as they are and SUCCESS is reported.
                }

                ok = true;
                if (null != listener) {
                    listener.onFinish(ErrorCode.SUCCESS);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                if (null != outStream) {
                    try {
                        outStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (streamOpened) {
                    try {
                        inStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                if (null != conn) {
                    conn.disconnect();
                }
            }

            // Reached with ok false only after an IOException was caught, because every other
            // failure path breaks out earlier.
            if (!ok) {
                if (null != listener) {
                    listener.onFinish(ErrorCode.FAILURE);
                }
            }

        } while (false);
    }


    /**
     * Result codes passed to onFinish. HTTP statuses other than 200 are added to
     * SERVER_CODE_OFFSET, which keeps them apart from the small fixed codes.
     */
    public static final class ErrorCode {
        public static final int UNKNOWN = 0;
        public static final int SUCCESS = 1;
        public static final int FAILURE = -1;
        public static final int PARAM_EMPTY_URL = -2;
        public static final int PARAM_EMPTY_PATH = -3;
        public static final int SERVER_CODE_OFFSET = -10000;
    }
}
