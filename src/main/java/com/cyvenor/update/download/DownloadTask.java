/*
 * Downloads an update package to the record's file path on a pooled background thread, resuming
 * from whatever bytes the file already holds, and reports progress, completion or a numbered error
 * reason to a listener. start() submits one DownloadWorker, whose startDownload() opens the file,
 * follows redirects, checks the response size against the record, streams the body and verifies
 * the finished file. The worker and the task share the record, the stopped flag and the retry
 * fields. Once stop() is called, the task cannot be started again and no further listener
 * callbacks are delivered. After a network IOException on the first attempt, the worker restarts
 * itself once over https.
 */
package com.cyvenor.update.download;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.task.http.HttpConnector;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.update.UpdateManager;
import com.cyvenor.update.util.FileVerifier;
import com.rallerel.imgo.update.entity.DownloadRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public final class DownloadTask {

    private final static String TAG = DownloadTask.class.getSimpleName();
    private final static boolean DEBUG = false;
    private DownloadRecord record;
    private DownloadListener2 listener;
    private DownloadWorker worker;
    /**
     * Written by stop() on the caller's thread and polled by the worker between steps and on every
     * read, so it is volatile; it is never reset to false.
     */
    private volatile boolean stopped;
    /**
     * Set only after a network IOException on the first attempt; it makes the finally block start
     * a second worker and makes initConnection rewrite the URL to https.
     */
    private boolean retryPending = false;
    /**
     * ORIGIN on a first attempt; initConnection sets HTTPS during a retry, so a second network
     * failure ends retries, and the finally block resets it to ORIGIN when no retry is pending.
     */
    private RequestType requestType = RequestType.ORIGIN;

    /**
     * Guards the listener, so setListener cannot swap it in the middle of a callback that the
     * worker thread is making.
     */
    private final Object mLocker = new Object();

    /**
     * Reason codes passed to onError; onProgress receives the same mutable record the worker keeps
     * updating.
     */
    public interface DownloadListener2 {

        public static final int STATUS_IDLE = 0;
        public static final int STATUS_RUNNING = 1;

        public static final int REASON_NETWORK = 10;
        public static final int REASON_URL_UNREACHABLE = 11;
        public static final int REASON_URL_INVALID = 12;
        public static final int REASON_CONTENT_CHANGED = 13;
        public static final int REASON_STORAGE_FULL = 14;
        public static final int REASON_STORAGE_CANNOT_WRITE = 15;
        public static final int REASON_MD5_ERROR = 16;

        public static final int REASON_EMPTY_PATH = 100;

        void onProgress(DownloadRecord record);

        void onError(int reason);

        void onFinish();
    }

    /**
     * Trims the URL only when it starts with a space; a null record is accepted here but fails
     * inside the worker when its file path is read.
     */
    public DownloadTask(DownloadRecord bean, DownloadListener2 listener) {
        this.record = bean;
        if (record != null && !TextUtils.isEmpty(record.getDownloadUrl()) &&
                record.getDownloadUrl().startsWith(" ")) {
            record.setDownloadUrl(record.getDownloadUrl().trim());
        }
        this.listener = listener;
    }

    public void setListener(DownloadListener2 listener) {
        synchronized (mLocker) {
            this.listener = listener;
        }
    }

    /**
     * Clears the worker so that start() passes its worker != null check; it is called from the
     * finished worker's finally block. If the task has been stopped, start() returns false and no
     * retry runs.
     */
    private void restart() {
        worker = null;
        start();
    }

    /**
     * Returns false once stopped or while a worker field is set, and the field stays set after a
     * worker ends, so apart from restart() a task downloads only once.
     */
    public boolean start() {
        boolean result;
        if (stopped || worker != null) {
            result = false;
        } else {
            worker = new DownloadWorker();
            ThreadManager.getCommonExecutorService().submit(worker);
            result = true;
        }
        return result;
    }

    /**
     * Does not interrupt the thread; the worker notices the flag at its next check or its next
     * buffer read.
     */
    public void stop() {
        stopped = true;
    }

    private void reportProgress() {
        synchronized (mLocker) {
            if (!stopped && listener != null) {
                listener.onProgress(record);
            }
        }
    }

    private void finish() {
        log("finish()");
        synchronized (mLocker) {
            if (!stopped && listener != null) {
                listener.onFinish();
            }
        }
    }

    /**
     * Reports some reasons to the statistics and crash reporters, deletes the partial file and
     * then notifies the listener. Because the file is deleted, a network retry begins again from
     * zero bytes.
     */
    private void error(int reason) {
        logErrorReason(reason);
        switch (reason) {
            case DownloadListener2.REASON_URL_INVALID:
            case DownloadListener2.REASON_URL_UNREACHABLE:
                UEECReportEvent.getInstance().reportUpdateError("310903", "url无效and链接不可达", null);
                CrashReporter.report("1", new UpdateException("url无效and链接不可达"), ImgoApplication.getApplicationLike().getActivityStack());
                break;
            case DownloadListener2.REASON_STORAGE_FULL:
                UEECReportEvent.getInstance().reportUpdateError("310904", "存储已满", null);
                CrashReporter.report("1", new UpdateException("存储已满"), ImgoApplication.getApplicationLike().getActivityStack());
                break;
            case DownloadListener2.REASON_STORAGE_CANNOT_WRITE:
                UEECReportEvent.getInstance().reportUpdateError("310905", "存储不可写", null);
                CrashReporter.report("1", new UpdateException("存储不可写"), ImgoApplication.getApplicationLike().getActivityStack());
                break;
            case DownloadListener2.REASON_MD5_ERROR:
                UEECReportEvent.getInstance().reportUpdateError("310906", "安装包校验错误", null);
                CrashReporter.report("1", new UpdateException("安装包校验错误"), ImgoApplication.getApplicationLike().getActivityStack());
                break;
            default:
                break;
        }
        // Any failure while deleting is only logged, so the listener is still told about the
        // error.
        try {
            //下载不完整安装包不可用，需要删除
            File downloadFile = new File(record.getFilePath());
            if (downloadFile.exists()) {
                downloadFile.delete();
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
        // The error is still logged, reported and the file removed after stop(); only the listener
        // call is skipped.
        synchronized (mLocker) {
            if (!stopped && listener != null) {
                listener.onError(reason);
            }
        }
    }

    /**
     * Codes that are not listed are logged with their numeric value.
     */
    private void logErrorReason(int reason) {
        String reasonText;
        switch (reason) {
            case DownloadListener2.REASON_NETWORK:
                reasonText = "ERROR_REASON_NETWORK";
                break;
            case DownloadListener2.REASON_URL_UNREACHABLE:
                reasonText = "ERROR_REASON_URL_UNREACHABLE";
                break;
            case DownloadListener2.REASON_URL_INVALID:
                reasonText = "ERROR_REASON_URL_INVALID";
                break;
            case DownloadListener2.REASON_CONTENT_CHANGED:
                reasonText = "ERROR_REASON_CONTENT_CHANGED";
                break;
            case DownloadListener2.REASON_STORAGE_FULL:
                reasonText = "ERROR_REASON_STORAGE_FULL";
                break;
            case DownloadListener2.REASON_STORAGE_CANNOT_WRITE:
                reasonText = "ERROR_REASON_STORAGE_CANNOT_WRITE";
                break;
            case DownloadListener2.REASON_MD5_ERROR:
                reasonText = "ERROR_REASON_MD5_ERROR";
                break;
            case DownloadListener2.REASON_EMPTY_PATH:
                reasonText = "ERROR_REASON_EMPTY_PATH";
                break;
            default:
                reasonText = "error reason: " + reason;
                break;
        }
        log(reasonText);
    }

    private void log(String msg) {
        MLog.WFUPDATE.log(TAG, String.format("[UPDATE] %1$s", msg));
    }

    /**
     * Runs one whole download attempt on an executor thread; a retry gets a new instance through
     * restart().
     */
    private final class DownloadWorker implements Runnable {

        @Override
        public void run() {
            startDownload();
        }

        /**
         * Answers false when the UpdateManager, its context or the external cache directory is
         * missing, which the caller reports as storage full. It measures free space on the volume
         * of the external cache directory, not the target file's own directory.
         */
        private boolean hasSpace(long spaceNeed) {
            boolean hasSpace = false;
            UpdateManager upm = UpdateManager.getInstance();
            if (upm == null || upm.getContext() == null) return hasSpace;

            File dir = upm.getContext().getExternalCacheDir();
            if (dir != null) {
                StatFs stats = new StatFs(dir.getAbsolutePath());
                long availableBlocks = stats.getAvailableBlocks();
                // For example, 4096-byte blocks with 1000 available give 4,096,000 bytes, so a
                // need of 4,096,000 bytes fails because the test is strict.
                hasSpace = stats.getBlockSize() * availableBlocks > spaceNeed;
            }
            return hasSpace;
        }

        /**
         * exceptionState records which phase was running, so that an IOException is classed as a
         * storage error or a network error. Every exit path sets retryPending except the
         * FileNotFoundException catch.
         */
        @SuppressWarnings({"ResultOfMethodCallIgnored", "TryFinallyCanBeTryWithResources"})
        private void startDownload() {
            RandomAccessFile out = null;
            InputStream in = null;
            HttpURLConnection http = null;
            //用于标识网络连接异常、文件读写异常、初始化
            ExceptionState exceptionState = ExceptionState.S_STATE_INIT;
            try {

                // Opening or creating the file is file work, so a failure here is reported as
                // REASON_STORAGE_CANNOT_WRITE.
                exceptionState = ExceptionState.S_FILE_READ_WRITE;
                File downloadFile = new File(record.getFilePath());
                if (!downloadFile.exists()) {
                    downloadFile.createNewFile();
                }
                out = new RandomAccessFile(downloadFile, "rw");
                // The bytes already on disk become the resume offset; initConnection sends them in
                // the Range header.
                record.setCompleteSize(out.length());

                // A file already at full size is checked and reported without any request.
                if (record.getTotalSize() > 0 && record.getCompleteSize() >= record.getTotalSize()) {

                    //已经下载完
                    if (FileVerifier.isFileValid(record.getFilePath(), record.getMd5())) {
                        finish();
                    } else {
                        error(DownloadListener2.REASON_MD5_ERROR);
                    }
                    retryPending = false;
                    return;
                }
                // New data is appended after the existing bytes, matching the Range request.
                out.seek(out.length());

                log("URL(" + record.getDownloadUrl() + ")");

                exceptionState = ExceptionState.S_NETWORK_CONNECTION;
                http = initConnection(record.getDownloadUrl());
                if (http == null) {
                    error(DownloadListener2.REASON_URL_INVALID);
                    CrashReporter.report("1", new UpdateException("url地址是非http/https开头的"), ImgoApplication.getApplicationLike().getActivityStack());
                    log("initconnction null error");
                    retryPending = false;
                    return;
                }
                int responseCode = http.getResponseCode();
                log("RESPONSE CODE(" + responseCode + ")");
                // Follows 301 and 302 responses for as long as they continue, with no hop limit;
                // each hop opens a new connection built by initConnection, so a retry also
                // rewrites each Location to https.
                while (HttpURLConnection.HTTP_MOVED_TEMP == responseCode
                        || HttpURLConnection.HTTP_MOVED_PERM == responseCode) {
                    String location = http.getHeaderField("Location");
                    log("[302] redirect url is:" + location);
                    if (TextUtils.isEmpty(location)) {
                        error(DownloadListener2.REASON_URL_UNREACHABLE);
                        out.close();
                        out = null;
                        retryPending = false;
                        return;
                    }
                    exceptionState = ExceptionState.S_NETWORK_CONNECTION;
                    http.disconnect();
                    http = initConnection(location);
                    if (http == null) {
                        error(DownloadListener2.REASON_URL_INVALID);
                        CrashReporter.report("1", new UpdateException("url地址是非http/https开头的"), ImgoApplication.getApplicationLike().getActivityStack());
                        log("initconnction null error");
                        retryPending = false;
                        return;
                    }
                    responseCode = http.getResponseCode();
                }

                // Checked after the possibly slow connect and redirects, so a stopped task exits
                // silently without any error callback.
                if (stopped) {
                    retryPending = false;
                    return;
                }

                if (responseCode == 404) {
                    error(DownloadListener2.REASON_URL_INVALID);
                    retryPending = false;
                    return;
                }

                // 206 is the expected reply to the Range request; 200 is also accepted.
                if (200 == responseCode || 206 == responseCode) {
                    if (stopped) {
                        retryPending = false;
                        return;
                    }
                    final long totalSize = record.getTotalSize();
                    long contentLength = http.getContentLength();

                    if (totalSize > 0) {
                        // The server must send exactly the missing bytes. For example, a total of
                        // 10,000,000 with 4,000,000 on disk requires a Content-Length of
                        // 6,000,000. An unknown length of -1 also fails this check.
                        if (record.getTotalSize() != contentLength + record.getCompleteSize()) {
                            error(DownloadListener2.REASON_CONTENT_CHANGED);
                            retryPending = false;
                            return;
                        }

                    } else if (contentLength < 50 * 1024) {
                        // 如果没有总大小，目前的策略是没有值的时候直接返回错误，代表文件不可下载，拒绝小于50kb的文件下载
                        error(DownloadListener2.REASON_URL_INVALID);
                        retryPending = false;
                        return;

                    } else {
                        record.setTotalSize(contentLength);
                    }

                    if (stopped) {
                        retryPending = false;
                        return;
                    }
                    // Only the bytes still missing must fit, so a partly downloaded file needs
                    // less free space.
                    if (!hasSpace(record.getTotalSize() - record.getCompleteSize())) {
                        error(DownloadListener2.REASON_STORAGE_FULL);
                        retryPending = false;
                        return;
                    }

                    in = http.getInputStream();
                    // Progress is reported after each read, at most 4096 bytes at a time.
                    byte[] buffer = new byte[4096];
                    int len = 0;
                    // A stop ends the loop without verifying the file or calling the listener, and
                    // the partial file is kept for a later resume.
                    while (!stopped) {
                        exceptionState = ExceptionState.S_NETWORK_CONNECTION;
                        //从输入流中读取数据
                        len = in.read(buffer);
                        // End of stream means the body has fully arrived. The whole file is then
                        // checked against the record's md5, and finish() or an MD5 error follows.
                        if (len == -1) {
                            // 下载成功，进行校验md5
                            if (FileVerifier.isFileValid(record.getFilePath(), record.getMd5())) {
                                finish();
                            } else {
                                error(DownloadListener2.REASON_MD5_ERROR);
                            }
                            break;
                        }
                        //将数据写入文件输出流对象
                        exceptionState = ExceptionState.S_FILE_READ_WRITE;
                        // The phase is switched just before the write, so a write failure is not
                        // mistaken for a network failure.
                        out.write(buffer, 0, len);
                        //修改已下载大小
                        record.setCompleteSize(record.getCompleteSize() + len);
                        reportProgress();
                    }

                    // This path ends the worker in every case (finished, failed verification or
                    // stopped), so no retry follows.
                    retryPending = false;
                    return;
                }

                // Any other status, such as 403 or 500, counts as unreachable and is not retried.
                error(DownloadListener2.REASON_URL_UNREACHABLE);
                retryPending = false;

            } catch (FileNotFoundException e) {

                // FileNotFoundException is a subclass of IOException, so it is caught first.
                // Whatever step raised it, the result is reported as an invalid URL, with no
                // retry.
                error(DownloadListener2.REASON_URL_INVALID);
                log(Log.getStackTraceString(e));
                e.printStackTrace();
            } catch (IOException e) {

                //发生网络连接异常、文件读写异常
                if (exceptionState == ExceptionState.S_FILE_READ_WRITE) {
                    // Disk failures are not retried, since switching protocol would not help.
                    error(DownloadListener2.REASON_STORAGE_CANNOT_WRITE);
                    retryPending = false;
                } else if (exceptionState == ExceptionState.S_NETWORK_CONNECTION) {
                    //网络异常时切换http/https再请求一次
                    if (requestType == RequestType.ORIGIN) {
                        // Only the first attempt earns a retry; the error callback below still
                        // fires before the retry starts.
                        retryPending = true;
                    } else {
                        retryPending = false;

                        log("http/https都有IO异常");
                    }
                    // The listener hears REASON_NETWORK for each failed attempt, so it may receive
                    // this error once before the https retry and again if that retry fails.
                    error(DownloadListener2.REASON_NETWORK);
                    HashMap<String, String> params = new HashMap<>();
                    // Each stack frame goes into its own numbered key, starting at IOException0,
                    // for the error report.
                    int inc = 0;
                    StackTraceElement[] stes = e.getStackTrace();
                    for (StackTraceElement ste : stes) {
                        params.put("IOException" + inc, ste.toString());
                        ++inc;

                    }
                    UEECReportEvent.getInstance().reportUpdateError("310901", e.toString(), params);
                    CrashReporter.report("1", new UpdateException(e.toString()), ImgoApplication.getApplicationLike().getActivityStack());

                }
                log(Log.getStackTraceString(e));
                e.printStackTrace();
            } finally {
                // The file, stream and connection are all released before any retry opens them
                // again.
                try {
                    if (null != out) {
                        out.close();
                    }

                    if (null != in) {
                        in.close();
                    }

                    if (null != http) {
                        http.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // restart() runs on this same executor thread and submits a new worker, so the
                // retry starts only after this attempt has cleaned up.
                if (retryPending) {
                    //retryPending只用于发生网络异常而需要做另一网络requestType校验
                    if (requestType != RequestType.ORIGIN) {
                        retryPending = false;
                    } else {
                        restart();
                    }
                } else {
                    // Resetting to ORIGIN lets a later failure earn a retry again.
                    requestType = RequestType.ORIGIN;
                }
            }
        }

        /**
         * Returns null for an empty location, and whenever HttpConnector yields no connection,
         * which the caller reports as an invalid URL. Otherwise it returns a GET connection that
         * asks for the bytes after those already on disk.
         */
        @SuppressWarnings("ResultOfMethodCallIgnored")
        private HttpURLConnection initConnection(String location) throws IOException {

            HttpURLConnection http = null;

            if (!TextUtils.isEmpty(location)) {


                if (retryPending) {
                    if (location.startsWith("http://")) {

                        requestType = RequestType.HTTPS;
                        location = "https:" + location.substring("http:".length());

                    } else if (location.startsWith("https://")) {

                        requestType = RequestType.HTTPS;
                    }
                }
                http = HttpConnector.openConnection(location);
                if (null == http) {
                    return null;
                }
                http.setConnectTimeout(15 * 1000);
                http.setReadTimeout(15 * 1000);
                http.setRequestMethod("GET");
                http.setRequestProperty("Content-Type", "application/zip");
                http.setRequestProperty("Connection", "keep-alive");
                http.setRequestProperty("Charset", "UTF-8");
                // The identity encoding keeps the body uncompressed, so Content-Length matches the
                // bytes written to disk.
                http.setRequestProperty("Accept-Encoding", "identity");
                // For example, with 4,000,000 bytes on disk this sends "bytes=4000000-"; with an
                // empty file it sends "bytes=0-".
                http.setRequestProperty("Range", "bytes=" + record.getCompleteSize() + "-");
                http.setDoInput(true);
            }

            return http;
        }
    }

    /**
     * The phase in which an IOException occurred, which decides between a storage error and a
     * network error with a possible retry.
     */
    private enum ExceptionState {
        S_STATE_INIT, S_FILE_READ_WRITE, S_NETWORK_CONNECTION
    }

    /**
     * Marks whether the current attempt is the first one (ORIGIN) or the protocol-switched retry
     * (HTTPS).
     */
    private enum RequestType {
        ORIGIN, HTTP, HTTPS
    }
}
