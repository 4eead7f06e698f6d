/*
 * Sends analytics events to the stats server on a single background thread and falls back to
 * ADDataStorage whenever an upload cannot happen. postEvent queues an EventTask, which either
 * flushes stored history or formats a new event, merges up to ten stored events into it, and hands
 * the batch to uploadStream. uploadStream posts the encoded batch. After an accepted response it
 * repeatedly pulls the next stored batch and uploads that too, until storage is empty; any other
 * outcome saves the batch back. One application-wide instance holds the application context.
 */
package com.elbera.support.log.net;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.elbera.support.log.bean.ADAbsEvent;
import com.elbera.support.log.bean.ADStatisticsBean;
import com.elbera.support.log.database.ADDataStorage;
import com.elbera.support.log.parser.ADLogParser;
import com.elbera.support.log.statistics.ADLog;
import com.elbera.support.log.util.ADLogFormat;
import com.elbera.support.log.util.ADLogHelper;
import com.elbera.support.log.util.ADLogUtil;
import com.elbera.support.net.ADHttpHelper;
import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.net.ADParams;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.ADResponseHelper;
import com.elbera.support.ui.net.ADHttpDispather;
import com.elbera.support.util.ADJsonParseUtil;
import com.elbera.support.util.ADSystemUtil;
import com.elbera.support.util.ADTripleDES;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ADLogHttpController{

    private static final String TAG = ADLogHttpController.class.getSimpleName();
    private static ADLogHttpController mInstance;

    /**
     * Backed by one HandlerThread started at class load, so every EventTask runs in order on that
     * thread and uploads never run in parallel.
     */
    private static Handler sHandler;
    static {
        HandlerThread mHandlerThread = new HandlerThread("sc_adLog");
        mHandlerThread.start();
        sHandler = new Handler(mHandlerThread.getLooper());
    }

    private Context mContext;

    private ADLogHttpController(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public synchronized static ADLogHttpController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ADLogHttpController(context.getApplicationContext());
        }
        return mInstance;
    }

    //**************************** upload post method *******************************

    /**
     * 根据类型获取服务器地址
     * @param type 日志类型
     * @return 服务器地址
     */
    public String getServerUrl(int type) {
        // Every type, including the default case, yields the same host path.
        String beta = "stats.example/v1/";

        switch (type) {
        default:
            beta = "stats.example/v1/";
            break;
        }
        return beta;
    }

    public String getUploadLogUrl(int type) {
        // The app key comes from ADSystemUtil and is placed in the query string of each upload.
        String path = "com.isw.swad.sdk?appkey=" + ADSystemUtil.getFPSdkAppKey(mContext) + "&encrypt=2";
        String url = "http://" + getServerUrl(type) + path;
        return url;
    }

    private void uploadStream(String uploadUrl, ADStatisticsBean statLogs) throws IOException {
        if (statLogs == null) {
            // A null batch means storage has been drained, so this records the time of the last
            // completed upload round.
            ADLogHelper.setUploadLogCurrentTime(mContext, System.currentTimeMillis());
        } else if(!ADNetworkStatus.getInstance(mContext).isConnected()) {
            ADDataStorage.saveLog(mContext, statLogs);
        } else if (TextUtils.isEmpty(uploadUrl)) {
            ADDataStorage.saveLog(mContext, statLogs); // 存储
            return;
        } else {
            // When the upload type is 2, posting waits until the interval in hours has passed
            // since the last recorded upload time. For example, an interval of 2 needs 7,200,000
            // ms. Other types post immediately.
            long currentTime = System.currentTimeMillis();
            // 类型 2 时只在上传间隔（小时）过去后才上传
            if (ADLogHelper.getUploadLogType(mContext) != 2L || (
                    currentTime - ADLogHelper.getUploadLogCurrentTime(mContext)
                            >= ADLogHelper.getUploadLogIntervalTime(mContext) * 3600000L)) {
                ADParams parameters = new ADParams();
                Object object;
                try {
                    object = ADHttpDispather.getInstance(mContext).post(ADLogParser.class, uploadUrl, formatDataToStream(statLogs), parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                    ADDataStorage.saveLog(mContext, statLogs); // 存储
                    return;
                }
                // Only an ADResponse with status 1 whose result is an ADLogParser accepted by
                // checkStatus counts as success. Every other path stores the batch again.
                if (object!= null && ((ADResponse)object).getStatus() == 1) {
                    Object result = ((ADResponse)object).getResult();
                    if (result != null && result instanceof ADLogParser) {
                        ADLogParser parser = (ADLogParser)result;
                        boolean isContinue = ADResponseHelper.checkStatus(mContext, parser.getStatus(), parser.getMsg());
                        if(isContinue) {
                            // After a success, this recursion pulls the next stored batch of up to
                            // ten events. It stops when storage returns null, which records the
                            // upload time.
                            uploadStream(uploadUrl, ADDataStorage.getLogsLimited(mContext, ADDataStorage.MAX_LIMIT_COUNT));
                        } else {
                            ADDataStorage.saveLog(mContext, statLogs);
                        }
                    } else {
                        ADDataStorage.saveLog(mContext, statLogs);
                    }
                } else {
                    ADDataStorage.saveLog(mContext, statLogs);
                }
            } else {
                ADDataStorage.saveLog(mContext, statLogs);
            }
        }
    }

    private InputStream formatDataToStream(ADStatisticsBean mStatisticsLog) {
        String sendLog = ADJsonParseUtil.listToArray(mStatisticsLog.getDatas());
        ADLog.debug(ADLogHttpController.class, "count: " + mStatisticsLog.getDatas().size() + ", send log: " + sendLog);
        long time = System.currentTimeMillis();
        // The same timestamp is passed to both encryptWithBase64 and buildParams, so the encoded
        // content and its parameters carry one matching time.
        String content = ADTripleDES.encryptWithBase64(ADHttpHelper.getTrepes(), time, sendLog);
        content = ADJsonParseUtil.buildParams(content, time);
        // Encodes the request body with the platform default charset.
        InputStream input = new ByteArrayInputStream(content.getBytes());
        return input;
    }

    /**
     * Passing null asks only for stored history to be flushed. A non-null event is formatted and
     * sent together with stored events.
     */
    public synchronized void postEvent(ADAbsEvent mEvent) {
        EventTask eventTask = new EventTask(mEvent);
        sHandler.post(eventTask);
    }

    private class EventTask implements Runnable{
        private ADAbsEvent mParams;

        public EventTask(ADAbsEvent event) {
            this.mParams = event;
        }

        @Override
        public void run() {
            try {
                if (mParams == null) {
                    // History is sent with type 1 and only when storage holds events.
                    ADStatisticsBean historyLog = ADDataStorage.getLogsLimited(mContext, ADDataStorage.MAX_LIMIT_COUNT);
                    if (historyLog != null) {
                        String url = getUploadLogUrl(1);
                        uploadStream(url, historyLog);
                    }
                } else {
                    ADAbsEvent event = ADLogUtil.formatLog(mContext, mParams);
                    ADStatisticsBean logs = ADLogFormat.format(mContext, event);
                    // Pulling stored events here removes them from the file. They survive only
                    // inside the merged batch, which uploadStream either posts or saves back.
                    ADStatisticsBean statLogs = ADDataStorage.getLogsLimited(mContext, ADDataStorage.MAX_LIMIT_COUNT);
                    if (statLogs != null) {
                        ADDataStorage.mergeLogs(mContext, logs, statLogs);
                    }
                    String url = getUploadLogUrl(0);
                    uploadStream(url, logs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
