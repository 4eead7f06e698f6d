/*
 * Downloads one patch file on a shared executor, trying the record's URLs in turn until one
 * succeeds. Each attempt writes the body to the record's file path, checks its MD5 and then calls
 * the listener's onFinish. startDownload updates exceptionState before each step that can throw.
 * When the last URL fails, run uses that phase to pick a numeric reason. error then reports and
 * logs that reason, deletes the partial file and calls onError.
 */
package com.cyvenor.update.download;

import android.text.TextUtils;

import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.task.http.HttpConnector;
import com.cyvenor.update.entity.PatchDownloadRecord;
import com.cyvenor.update.util.FileVerifier;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PatchDownloadTask {

    private static final String TAG = PatchDownloadTask.class.getSimpleName();

    private static final boolean DEBUG = false;

    private enum ExceptionState {
        S_FILE_READ_WRITE,// 读写文件相关问题
        S_NETWORK_CONNECTION,// 建立网络连接相关异常
        S_NETWORK_READ,// 读写网络相关异常
        S_CHECK_MD5,// 校验文件相关问题
    }

    /**
     * Written only by the worker as it moves from phase to phase; run reads it after a failure to
     * tell file, network and MD5 problems apart.
     */
    private ExceptionState exceptionState;
    private PatchDownloadRecord record;
    private DownloadTask.DownloadListener2 listener2;
    private DownloadRunnable worker;

    public PatchDownloadTask(PatchDownloadRecord record, DownloadTask.DownloadListener2 listener2) {
        this.record = record;
        this.listener2 = listener2;
    }

    /**
     * Returns false if this task was started before; worker is never cleared, so one instance
     * downloads at most once.
     */
    public boolean start() {
        if (worker != null) {
            return false;
        }
        worker = new DownloadRunnable();
        ThreadManager.getCommonExecutorService().submit(worker);
        return true;
    }

    private final class DownloadRunnable implements Runnable {
        @Override
        public void run() {
            // A failure on any URL but the last is swallowed, and the next URL is tried; only the
            // last failure is reported. An empty URL array runs no attempt and calls neither
            // finish nor error.
            String[] urls = record.getDownloadUrl();
            for (int i = 0; i < urls.length; i++) {
                String url = urls[i];
                try {
                    startDownload(url);
                    break;
                } catch (FileNotFoundException e) {
                    if (i == urls.length - 1) {
                        error(exceptionState == ExceptionState.S_FILE_READ_WRITE ? 15 : 12);
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    if (i == urls.length - 1) {
                        if (exceptionState == ExceptionState.S_FILE_READ_WRITE) {
                            error(15);
                        } else if (exceptionState == ExceptionState.S_CHECK_MD5) {
                            error(16);
                        } else {
                            // Network connection and read failures land here. Each stack frame is
                            // stored in order under keys IOException0, IOException1 and so on,
                            // with subcode 100001 for the connection phase and 100002 for the read
                            // phase, before the event is reported and error(10) is called.
                            HashMap map = new HashMap();
                            StackTraceElement[] stackTraceElements = e.getStackTrace();
                            int id = 0;
                            for (StackTraceElement element : stackTraceElements) {
                                map.put("IOException" + id, element.toString());
                                id++;
                            }
                            if (exceptionState == ExceptionState.S_NETWORK_CONNECTION) {
                                map.put("subcode", "100001");
                            } else {
                                map.put("subcode", "100002");
                            }

                            UEECReportEvent.getInstance().reportUpdateError("310921", e.toString(), map);
                            log(e.toString());

                            error(10);
                        }
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Any existing file is deleted before it is opened, so each URL starts from an empty file.
         */
        private void startDownload(String downloadUrl) throws Exception {
            if (TextUtils.isEmpty(downloadUrl)) {
                // An empty URL counts as a connection failure, so on the last URL it maps to
                // reason 12.
                exceptionState = ExceptionState.S_NETWORK_CONNECTION;
                throw new FileNotFoundException("download url empty");
            }
            FileOutputStream out = null;
            InputStream in = null;
            Response response = null;
            try {
                exceptionState = ExceptionState.S_FILE_READ_WRITE;
                File patchFile = new File(record.getFilePath());
                if (patchFile.exists()) {
                    patchFile.delete();
                }
                out = new FileOutputStream(patchFile);
                exceptionState = ExceptionState.S_NETWORK_CONNECTION;
                // Builds a client from the shared one with 15-second connect and read timeouts;
                // newBuilder leaves the shared client unchanged.
                OkHttpClient.Builder builder = HttpConnector.getHttpClient().newBuilder();
                builder.connectTimeout(15000L, TimeUnit.MILLISECONDS)
                        .readTimeout(15000L, TimeUnit.MILLISECONDS);
                Request.Builder requestBuilder = new Request.Builder().url(downloadUrl);
                response = builder.build().newCall(requestBuilder.build()).execute();
                if (!response.isSuccessful()) {
                    throw new FileNotFoundException("http status " + response.code());
                }
                if (response.body() == null) {
                    throw new Exception("response.body null");
                }

                in = response.body().byteStream();
                final byte[] buffer = new byte[4096];
                int len;
                // The state switches between network read and file write for each chunk of up to
                // 4096 bytes, so an IOException is attributed to the side that raised it.
                while (true) {
                    exceptionState = ExceptionState.S_NETWORK_READ;
                    len = in.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    exceptionState = ExceptionState.S_FILE_READ_WRITE;
                    out.write(buffer, 0, len);
                }
                // A mismatch throws while the state is S_CHECK_MD5, which becomes reason 16.
                exceptionState = ExceptionState.S_CHECK_MD5;
                boolean verify = FileVerifier.isFileValid(record.getFilePath(), record.getMd5());
                if (!verify) {
                    throw new Exception("check md5 error");
                }
                finish();
            } finally {
                // Close failures are only printed, so they never change the outcome of the
                // attempt.
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void finish() {
        log("finish()");
        if (listener2 != null) {
            listener2.onFinish();
        }
    }

    /**
     * Reasons 11 and 12, 15 and 16 each report their own event; reason 10 has no case here because
     * run already reported it with the stack details. The partial file is deleted before onError,
     * and a failed delete is logged without stopping the callback.
     */
    private void error(int reason) {
        describeError(reason);
        switch (reason) {
            case 11:// ERROR_REASON_URL_UNREACHABLE
            case 12:// ERROR_REASON_URL_INVALID
                UEECReportEvent.getInstance().reportUpdateError("310923", "热更新_url无效and热更新_链接不可达", null);
                log("热更新_url无效and热更新_链接不可达");
                break;
            case 15:// ERROR_REASON_STORAGE_CANNOT_WRITE
                UEECReportEvent.getInstance().reportUpdateError("310925", "热更新_存储不可写", null);
                log("热更新_存储不可写");
                break;
            case 16:// ERROR_REASON_MD5_ERROR
                UEECReportEvent.getInstance().reportUpdateError("310926", "热更新_安装包校验错误", null);
                log("热更新_安装包校验错误");
                break;
        }
        try {
            File patchFile = new File(record.getFilePath());
            if (patchFile.exists()) {
                patchFile.delete();
            }
        } catch (Exception e) {
            log(e.getMessage());
        }
        if (listener2 != null) {
            listener2.onError(reason);
        }
    }

    /**
     * Unknown codes are logged as "error reason: " followed by the number.
     */
    private void describeError(int reason) {
        String reasonStr = null;
        switch (reason) {
            case 10:
                reasonStr = "ERROR_REASON_NETWORK";
                break;
            case 15:
                reasonStr = "ERROR_REASON_STORAGE_CANNOT_WRITE";
                break;
            case 11:
                reasonStr = "ERROR_REASON_URL_UNREACHABLE";
                break;
            case 16:
                reasonStr = "ERROR_REASON_MD5_ERROR";
                break;
            case 12:
                reasonStr = "ERROR_REASON_URL_INVALID";
                break;
            default:
                reasonStr = "error reason: " + reason;
        }
        log(reasonStr);
    }

    private void log(String log) {
        MLog.WFUPDATE.log(TAG, String.format("[PATCH] %1$s", log));
    }
}
