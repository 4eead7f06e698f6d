/*
 * Uploads compressed log archives to the report server and keeps failed uploads on disk for later
 * retry. handleRequest routes command 10 to report, which runs ReportRunnable on a short-lived
 * HandlerThread, and command 13 to checkFailedRequestQueue, which at most once per configured
 * interval scans the report directory on a ThreadManager thread. Both paths send the archive
 * through sendRequest and judge the reply with isSuccess; on success the archive is deleted, and
 * on failure onFailed serialises the ReportParamsData into a new .report file that startCheck
 * later reads, resends and removes. LogRequestHandler supplies the archive and the log files it
 * was built from.
 */
package com.rallerel.imgo.log.server;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.LogConsts;
import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.ReportParamsData;
import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.task.http.HttpConnector;
import com.cyvenor.task.http.MultiParts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 上报请求处理
 */
public class ReportRequestHandler implements RequestHandler {
    private static final String TAG = "ReportRequestHandler";

    private static final String REPORT_URL = "http://report.example/mobile/report";
    private static ReportRequestHandler mInstance = null;
    private static final String REPORT_REQUEST_SUFFIX = ".report";
    /**
     * Time in milliseconds of the last scheduled retry scan; it starts at 0, so the first check
     * always passes the interval test.
     */
    private long timeStamp;

    private ReportRequestHandler() {
    }

    public static ReportRequestHandler getInstance() {
        if (mInstance == null) {
            synchronized (ReportRequestHandler.class) {
                if (mInstance == null) {
                    mInstance = new ReportRequestHandler();
                }
            }
        }

        return mInstance;
    }

    @Override
    public ResponseEntity handleRequest(RequestEntity request) {
        // 处理请求
        try {
            // Commands other than 10 and 13, and requests without a header, are ignored but still
            // answered with OK.
            if (request != null && request.protocolStruct != null) {
                LogUtil.d(TAG, "handleRequest start, request cmd = " + request.protocolStruct.cmd);
                if (request.protocolStruct.cmd == 13) {
                    checkFailedRequestQueue();
                } else if (request.protocolStruct.cmd == 10) {
                    ReportParamsData paramsData = ReportParamsData.unmarshall(request.data);
                    report(paramsData);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 已收到消息, 返回OK
        byte[] returnData = "OK".getBytes();
        // The OK reply only confirms receipt; the upload itself runs later on another thread, so
        // its result never reaches the client.
        ProtocolStruct protocolStruct = new ProtocolStruct((byte) 20, returnData.length);
        return new ResponseEntity(protocolStruct, returnData);
    }

    public void report(ReportParamsData reportParamsData) {
        // A fresh HandlerThread is made per report; quitSafely lets the already posted runnable
        // finish before the looper stops, so the thread ends on its own after one upload.
        HandlerThread reportThread = new HandlerThread("reportThread");
        reportThread.start();
        Handler reportHandler = new Handler(reportThread.getLooper());
        reportHandler.post(new ReportRunnable(reportParamsData));
        reportThread.quitSafely();
    }

    private class ReportRunnable implements Runnable {
        private final ReportParamsData mReportParamsData;

        ReportRunnable(ReportParamsData reportParamsData) {
            mReportParamsData = reportParamsData;
        }

        @Override
        public void run() {
            if (mReportParamsData == null) {
                return;
            }
            try {
                if ((ReportParamsManager.getInstance().netDiagoUpload == 1)){
                    //需要上传网络诊断时，先写入诊断信息
                    LogRequestHandler.getInstance().writeDiagno();
                }
                // A null or missing archive ends the run with nothing saved, so no retry record
                // exists for this report.
                File compressedLogFile = LogRequestHandler.getInstance().getCompressedLogFile();
                if (compressedLogFile != null && compressedLogFile.exists()) {
                    // The archive path is stored in the params so sendRequest can attach it and a
                    // saved retry record can later find and delete it.
                    mReportParamsData.setFilePath(compressedLogFile.getAbsolutePath());
                    Response response = sendRequest(mReportParamsData);
                    // A null response or any status outside 200 to 299 triggers one immediate
                    // second attempt; the first response is closed beforehand to free its
                    // connection.
                    if (response == null || response.code() < 200 || response.code() >= 300) {
                        LogUtil.d(TAG, "request report failed and immediately retry once");
                        if (response != null) {
                            response.close();
                        }
                        response = sendRequest(mReportParamsData);
                    }
                    if (response != null && response.code() >= 200 && response.code() < 300) {
                        // isSuccess reads the body as a string, which consumes it and closes the
                        // response on this path.
                        if (isSuccess(response)) {
                            LogUtil.d(TAG, "request report success and delete zip file");
                            deleteReportZipFile(mReportParamsData);
                            //上报成功，删除log文件
                            LogRequestHandler.getInstance().deleteReportLogFile();
                        } else {
                            // A 2xx reply whose err_code does not count as success is saved for
                            // retry, and the archive is kept.
                            onFailed(mReportParamsData);
                        }
                    } else {
                        LogUtil.d(TAG, "request report failed and return http code = " + (response == null ? -1 : response.code()));
                        if (response != null) {
                            response.close();
                        }
                        onFailed(mReportParamsData);
                    }
                } else {
                    LogUtil.d(TAG, "request report log zip File is null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the raw OkHttp response, or null when no path is set or anything throws; the caller
     * is responsible for closing it.
     */
    private Response sendRequest(ReportParamsData reportParamsData) {
        if (reportParamsData == null || TextUtils.isEmpty(reportParamsData.getFilePath())) {
            return null;
        }

        Response response = null;
        try {
            MultiParts multiParts = reportParamsData.getMultiParts();
            File file = new File(reportParamsData.getFilePath());
            boolean isFileExsit = file.exists();
            boolean canRead = file.canRead();
            if (isFileExsit && canRead) {
                // If the archive is gone or unreadable, the request is still sent with the other
                // multipart fields but without the appLog part.
                multiParts.put("appLog", file.getName(), FileUtils.getMimeType(file), file);
            }

            ImgoHttpParams params = new ImgoHttpParams();
            params.setMultiParts(multiParts);

            // newBuilder copies the shared client's settings, so the five-minute (300000 ms)
            // connect and read timeouts below apply only to this call and leave the shared client
            // unchanged.
            OkHttpClient.Builder builder = HttpConnector.getHttpClient().newBuilder();
            Request.Builder reqBuilder = new Request.Builder().url(REPORT_URL);


            builder
                    .connectTimeout(300000L, TimeUnit.MILLISECONDS)
                    .readTimeout(300000L, TimeUnit.MILLISECONDS);
            // The OkHttp body reuses the boundary from MultiParts, and writeTo copies its parts,
            // including any appLog file, into it.
            MultipartBody.Builder buidler2 = new MultipartBody.Builder(multiParts.getBoundary());
            multiParts.writeTo(buidler2);
            reqBuilder.post(buidler2.build());

            OkHttpClient httpClient = builder.build();
            Call call = httpClient.newCall(reqBuilder.build());
            response = call.execute();


        } catch (Throwable e) {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Returns true only when the body is JSON whose err_code is 200 or at least 400, for example
     * 200 or 404; 300 or 399 give false, as do an empty body, a missing field or a parse error.
     */
    private boolean isSuccess(Response httpResponse) {
        boolean res = false;
        if (httpResponse != null) {
            try {
                String response = httpResponse.body().string();
                LogUtil.d(TAG, "repost response = " + response);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    int errcode = jsonObject.getInt("err_code");
                    if (errcode == 200 || errcode >= 400) {
                        res = true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return res;
    }

    /**
     * Failure only stores the params; the archive stays on disk until a retry succeeds or the
     * retry limit is reached.
     */
    private void onFailed(ReportParamsData reportParamsData) {
        LogUtil.d(TAG, "ReportRequestHandler failed");
        saveReportData(reportParamsData);
    }

    /**
     * 获取上报请求存储文件路径
     */
    private String getReportRequestDirPath() {
        String rootPath = LogConsts.LOG_ROOT_DIR;
        if (!TextUtils.isEmpty(rootPath)) {
            return rootPath + "/report/";
        }

        return null;
    }

    /**
     * 创建新的上报文件
     */
    private File createNewReportFile() {
        String rootPath = getReportRequestDirPath();
        if (!TextUtils.isEmpty(rootPath)) {
            File dir = new File(rootPath);
            if (dir.exists()) {
                // A plain file sitting at the directory path is removed so that the directory can
                // be created.
                if (!dir.isDirectory()) {
                    dir.delete();
                    dir.mkdirs();
                }
            } else {
                dir.mkdirs();
            }
        }

        File file = null;
        boolean isOk = false;
        String filename = null;
        double c = 1000.0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-HH-mm-ss-");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        // Up to five names are tried, each made of the month-day-hour-minute-second prefix plus i
        // plus a random 0 to 999, so the number runs from 0 to 1003; for example i 2 with random
        // 0.4567 gives 458. If all five names exist, null is returned and the report is not saved.
        for (int i = 0; i < 5; i++) {
            double random = Math.random();
            random = random * c;
            filename = date + String.valueOf(i + (int) (random)) + REPORT_REQUEST_SUFFIX;
            file = new File(rootPath + "/" + filename);

            if (!file.exists()) {
                isOk = true;
                break;
            }
        }

        if (isOk) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The file is returned even if createNewFile threw; saveReportData then rejects it
            // through its exists check.
            return file;
        }
        return null;
    }

    /**
     * 保存上报数据到本地
     */
    private void saveReportData(ReportParamsData reportParamsData) {
        if (reportParamsData == null) {
            return;
        }

        File file = createNewReportFile();
        // Without a writable file the failed report is dropped, and its archive stays on disk with
        // no record pointing to it.
        if (file == null || !file.exists() || !file.canWrite()) {
            return;
        }

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            outStream.write(reportParamsData.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 检查本地保存的失败上报请求并重试
     */
    public void checkFailedRequestQueue() {
        LogUtil.d(TAG, "checkFailedRequestQueue");
        // 重试间隔时间是否满足条件
        if (isOverCheckInterval()) {
            LogUtil.d(TAG, "checkFailedRequestQueue OverCheckInterval");
            // The timestamp is set before the scan is queued, so further command 13 requests
            // within the interval are skipped even while this scan is still running.
            timeStamp = System.currentTimeMillis();
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    startCheck();
                }
            });
        }
    }

    private void startCheck() {
        LogUtil.d(TAG, "startCheck");
        String rootPath = getReportRequestDirPath();
        if (TextUtils.isEmpty(rootPath)) {
            return;
        }

        File dir = new File(rootPath);
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            ReportParamsData data = readParamsData(files[i]);
            if (data != null) {
                // Each record is deleted before its resend; a failed resend writes a new record
                // with the raised count through onFailed, and because the file list was taken
                // before the loop, that new record is not retried again in this scan.
                files[i].delete();
                // A record is dropped with its archive once its stored count exceeds the limit;
                // with a limit of 3, a record read with count 3 is still resent as 4, and if that
                // fails the count-4 record is deleted on the next scan.
                if (data.getRetryTime() > LogConsts.getFeedbackRetryTimes()) {
                    LogUtil.i(TAG, "over retry time, retry=" + data.getRetryTime());
                    deleteReportZipFile(data);
                } else {
                    data.setRetryTime(data.getRetryTime() + 1);
                    Response httpResponse = sendRequest(data);
                    if (httpResponse != null && httpResponse.code() >= 200 && httpResponse.code() < 300) {
                        if (isSuccess(httpResponse)) {
                            LogUtil.d(TAG, "retry success, delete zip file");
                            deleteReportZipFile(data);
                        } else {
                            onFailed(data);
                        }
                    } else {
                        LogUtil.d(TAG, "request report failed and return http code = " + (httpResponse == null ? -1 : httpResponse.code()));
                        if (httpResponse != null) {
                            httpResponse.close();
                        }
                        onFailed(data);
                    }
                }
            }
        }
    }

    /**
     * 删除上报用的压缩日志文件
     */
    private void deleteReportZipFile(ReportParamsData reportParamsData) {
        if (reportParamsData == null || TextUtils.isEmpty(reportParamsData.getFilePath())) {
            return;
        }

        File file = new File(reportParamsData.getFilePath());
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 读取上报请求
     */
    private ReportParamsData readParamsData(File file) {
        if (file == null || !file.exists() || !file.canRead()) {
            return null;
        }

        // Files without the .report suffix are skipped and left in place.
        if (!file.getName().endsWith(REPORT_REQUEST_SUFFIX)) {
            return null;
        }

        ReportParamsData reportParamsData = null;
        // The buffer is sized to the file length; a decode failure returns null, and startCheck
        // then leaves that file untouched.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            inputStream.read(buffer);
            reportParamsData = ReportParamsData.unmarshall(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return reportParamsData;
    }

    private boolean isOverCheckInterval() {
        long currentTimeStamp = System.currentTimeMillis();
        // Elapsed whole minutes, truncated: with an interval of 5, 5 min 59 s gives 5 and fails
        // the strict greater-than, while 6 min passes.
        long result = (currentTimeStamp - this.timeStamp) / (1000 * 60);
        if (result > LogConsts.getMinFeedbackRetryInteval()) {
            return true;
        }

        return false;
    }
}
