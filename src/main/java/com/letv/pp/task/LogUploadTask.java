/*
 * Runs one log-upload request in the background, as a chain of network calls. It looks up the
 * device's geo info, and for internal requests it first asks the server for a log task. It then
 * requests a session id, the help number, following at most one redirect, tells the local CDE
 * service to start reporting, and hands the log directories to an UploadTask. Cancellation is
 * checked between the network steps, and each exit reports exactly one listener outcome:
 * cancelled, error 19 or 20, completed, or a help number followed by the upload. The redirect
 * target is passed through the shared field mRedirectToUrl, which parseLogConnectionData sets and
 * runInBackground reads.
 */
package com.letv.pp.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.lecloud.uploadservice.CornerClickable;
import com.lecloud.uploadservice.UploadTask;
import com.letv.pp.common.SilentTask;
import com.letv.pp.func.CdeHelper;
import com.letv.pp.log.LogUploader;
import com.letv.pp.log.UploadRequest;
import com.letv.pp.utils.ContextUtils;
import com.letv.pp.utils.DeviceUtils;
import com.letv.pp.utils.DomainHelper;
import com.letv.pp.utils.LogTool;
import com.letv.pp.utils.NetworkUtils;
import com.letv.pp.utils.StringUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONStringer;

public class LogUploadTask extends SilentTask {
    private static final String TAG = "LogUploadTask";
    /**
     * The loopback host makes this call reach the CDE service on this device. notifyCdeReportLog
     * fills the placeholders in this order: port, duration, frequency, taskid, sessionId, contact,
     * remarks.
     */
    private static final String FORMAT_SUPPORT_OPEN_URL = "http://127.0.0.1:%s/support/open?duration=%s&frequency=%s&taskid=%s&sessionId=%s&contact=%s&remarks=%s";

    /**
     * errorcode starts at -1, so a response whose errorcode could not be read still counts as "no
     * task" in runInBackground's errorcode != 0 check.
     */
    public class LogTask {
        public int errorcode = -1;
        public long taskid;
        public long frequency;
        public long duration;
    }
    
    private final UploadRequest mRequest;
    private final CornerClickable mListener;
    
    /**
     * This is set only by parseLogConnectionData and reset on every call to it. An empty value
     * after the first POST means there is no redirect to follow.
     */
    private String mRedirectToUrl;
    
    public LogUploadTask(UploadRequest request, CornerClickable listener) {
        mRequest = request;
        mListener = listener;
    }
    
    /**
     * Every early return is preceded either by a listener call or by isRequestCanceled, which has
     * already fired onCancelled.
     */
    @Override
    public void runInBackground() {
        // Query geo info
        if (isRequestCanceled()) {
            return;
        }
        String g3cnRUrl = DomainHelper.getInstance().getG3CnRUrl();
        String g3cnData = NetworkUtils.doHttpGet(g3cnRUrl, true, 5, 5, 20);
        LogTool.i(TAG, "runInBackground. json request g3cn r(%s)", g3cnData);
        String geo = null;
        String geoName = null;
        // If the response is empty or malformed, geo and geoName stay null. Later steps then
        // either omit them from the query or send them as "".
        if (!StringUtils.isEmpty(g3cnData)) {
            try {
                JSONObject jsonObject = new JSONObject(g3cnData);
                geo = jsonObject.optString("geo");
                geoName = jsonObject.optString("desc");
            } catch (Exception e) {
                // malformed response, continue without geo info
            }
        }
        
        // Fetch log task, if need
        if (isRequestCanceled()) {
            return;
        }
        LogTask logTask = null;
        // Only internal requests query a log task. Otherwise logTask stays null, and the
        // connection body, CDE call and upload tag fall back to zeros or leave out the task.
        if (mRequest.internal) {
            String url = getLogTaskUrl(geo);
            String data = NetworkUtils.doHttpGet(url, true, 5, 5, 30);
            LogTool.i(TAG, "runInBackground. json request log task(%s)", data);
            if (StringUtils.isEmpty(data)) {
                mListener.onError(mRequest.uploadId, 19, "请求查询日志上报任务失败");
                return;
            }
            logTask = parseLogTaskData(data);
            // A null task means the JSON could not be parsed at all. A non-zero errorcode,
            // including the default -1, means the server has no task for this device. In both
            // cases the request ends as completed and nothing is uploaded.
            if (logTask == null ||
                    logTask.errorcode != 0) {
                mListener.onCompleted(mRequest.uploadId);
                return;
            }
            if (isRequestCanceled()) {
                return;
            }
        }
        
        // Fetch help number
        String url = DomainHelper.getInstance().getLogConnectionUrl();
        String data = getLogConnectionData(logTask, geo, geoName);
        // The response replaces the request body in data. An empty or failed response leaves
        // sessionId null through parseLogConnectionData.
        data = NetworkUtils.doHttpPost(url, data, false);
        LogTool.i(TAG, "runInBackground. json request log connection(%s)", data);
        String sessionId = parseLogConnectionData(data);
        if (isRequestCanceled()) {
            return;
        }
        // Only one redirect hop is followed: a redirectTo in the second response is parsed into
        // the field but never posted to.
        if (!StringUtils.isEmpty(mRedirectToUrl)) {
            mRedirectToUrl = DomainHelper.getInstance().replaceG3Domain(mRedirectToUrl);
            // The body is rebuilt rather than reused, so clientTime reflects the moment of the
            // second request.
            data = NetworkUtils.doHttpPost(mRedirectToUrl, getLogConnectionData(logTask, geo, geoName), false);
            LogTool.i(TAG, "runInBackground. json redirect request log connection(%s)", data);
            sessionId = parseLogConnectionData(data);
            if (isRequestCanceled()) {
                return;
            }
        }
        if (StringUtils.isEmpty(sessionId)) {
            mListener.onError(mRequest.uploadId, 20, "请求获取服务码失败");
        } else {
            // The listener gets the help number before the CDE notification and the upload start,
            // so it can show the number while the upload runs.
            mListener.onGetHelpNumber(mRequest.uploadId, sessionId);
            notifyCdeReportLog(sessionId, logTask);
            startUploadLog(sessionId, logTask, geo);
        }
    }
    
    /**
     * This is not a pure query, because each true result fires onCancelled. Callers must return
     * right after a true result so the cancel is reported once.
     */
    public boolean isRequestCanceled() {
        if (mRequest.isCanceled()) {
            mListener.onCancelled(mRequest.uploadId);
            return true;
        }
        else {
            return false;
        }
    }
    
    private String getLogTaskUrl(String geo) {
        StringBuilder sb = new StringBuilder(DomainHelper.getInstance().getLogTaskUrl());
        LogUploader uploader = LogUploader.getInstance();
        sb.append("appid=").append(URLEncoder.encode(uploader.getAppid()));
        String mac = NetworkUtils.getEthMac("-");
        String wMac = NetworkUtils.getWlanMac("-");
        // The two MACs are combined. If both are present the value becomes "eth,wlan"; if only one
        // is, that one is used; if neither is, the mac parameter is left out.
        if (!StringUtils.isEmpty(mac)) {
            if (!StringUtils.isEmpty(wMac)) {
                mac += "," + wMac;
            }
        }
        else {
            mac = wMac;
        }
        if (!StringUtils.isEmpty(mac)) {
            sb.append("&mac=").append(URLEncoder.encode(mac));
        }
        String ip = NetworkUtils.getIP();
        if (!StringUtils.isEmpty(ip)) {
            sb.append("&ip=").append(URLEncoder.encode(ip));
        }
        String imei = DeviceUtils.getIMEI(CdeHelper.getInstance().getContext());
        if (!StringUtils.isEmpty(imei)) {
            sb.append("&imei=").append(URLEncoder.encode(imei));
        }
        if (!StringUtils.isEmpty(uploader.getUid())) {
            sb.append("&uid=").append(URLEncoder.encode(uploader.getUid()));
        }
        String version = CdeHelper.getInstance().getServiceVersion();
        if (!StringUtils.isEmpty(version)) {
            sb.append("&cdever=").append(URLEncoder.encode(version));
        }
        if (!StringUtils.isEmpty(geo)) {
            sb.append("&geo=").append(URLEncoder.encode(geo));
        }
        return sb.toString();
    }
    
    /**
     * Returns null only when the text is not a JSON object. Any later failure, such as a missing
     * errorcode, returns a task that keeps its default -1.
     */
    private LogTask parseLogTaskData(String data) {
        LogTask logTask = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            logTask = new LogTask();
            // The alarm is rescheduled from rit before errorcode is checked, so even a "no task"
            // reply sets when the next query happens. optLong gives 0 when rit is missing, which
            // cancels the periodic query.
            long rit = jsonObject.optLong("rit");
            startLogTaskAlarm(rit);
            logTask.errorcode = jsonObject.getInt("errorcode");
            if (logTask.errorcode == 0) {
                JSONObject bodyObject = jsonObject.getJSONObject("data");
                logTask.taskid = bodyObject.getLong("taskid");
                logTask.frequency = bodyObject.getLong("frequency");
                logTask.duration = bodyObject.getLong("duration");
            }
        } catch (Exception e) {
            LogTool.e(TAG, "parseLogTaskData. " + e.toString());
        }
        return logTask;
    }
    
    /**
     * rit is in seconds and is converted to milliseconds of elapsed realtime. For example,
     * rit=3600 sets the alarm to elapsedRealtime() + 3,600,000 ms.
     */
    private void startLogTaskAlarm(long rit/* unit is second */) {
        if (rit <= 0) {
            LogUploader.getInstance().unregisterLogTaskReceiver();
        } else {
            LogUploader.getInstance().registerLogTaskReceiver();
            try {
                LogTool.i(TAG, "startLogTaskAlarm. request interval time(%s)", StringUtils.formatTime2(rit * 1000));
                Intent intent = new Intent("com.letv.pp.action.QUERY_LOG_TASK");
                Context context = CdeHelper.getInstance().getContext();
                intent.putExtra("broadcast_flag", context.getPackageName());
                // FLAG_ONE_SHOT makes the alarm fire once. Repeated queries depend on each later
                // log-task reply calling this method again with a positive rit.
                PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                // ELAPSED_REALTIME_WAKEUP counts time since boot, so changes to the wall clock do
                // not move the alarm, and it can wake the device.
                manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + rit * 1000,
                        pIntent);
            } catch (Exception e) {
                LogTool.e(TAG, "startLogTaskAlarm. " + e.toString());
            }
        }
    }
    
    /**
     * Both the first POST and any redirected POST send this JSON body. If an exception is thrown
     * while building it, it is logged and whatever the stringer holds is returned.
     */
    private String getLogConnectionData(LogTask logTask, String geo, String geoName) {
        JSONStringer jsonStringer = new JSONStringer();
        try {
            jsonStringer.object();
            if (logTask != null) {
                jsonStringer.key("taskid").value(logTask.taskid);
                jsonStringer.key("frequency").value(logTask.frequency);
                jsonStringer.key("duration").value(logTask.duration);
            }
            else {
                jsonStringer.key("taskid").value(0L);
                jsonStringer.key("frequency").value(0L);
                jsonStringer.key("duration").value(0L);
            }
            jsonStringer.key("action").value("createSessionRequest");
            // The body carries a single MAC, Ethernet preferred and WLAN as fallback, unlike the
            // comma-joined pair in the log-task URL.
            String mac = NetworkUtils.getEthMac("-");
            if (StringUtils.isEmpty(mac)) {
                mac = NetworkUtils.getWlanMac("-");
            }
            jsonStringer.key("deviceMac").value(mac == null ? "" : mac);
            String ip = NetworkUtils.getIP();
            jsonStringer.key("deviceIp").value(ip == null ? "" : ip);
            jsonStringer.key("clientTime").value(System.currentTimeMillis());
            String version = CdeHelper.getInstance().getServiceVersion();
            jsonStringer.key("clientVersion").value(version == null ? "" : version);
            LogUploader uploader = LogUploader.getInstance();
            jsonStringer.key("appId").value(uploader.getAppid());
            Context context = CdeHelper.getInstance().getContext();
            jsonStringer.key("appVersion").value(ContextUtils.getAppVersionName(context));
            String channel = uploader.getAppChannel();
            jsonStringer.key("appChannel").value(channel == null ? "" : channel);
            String packageName = context.getPackageName();
            jsonStringer.key("appPackageName").value(packageName);
            jsonStringer.key("hardwareType").value(DeviceUtils.getDeviceName());
            jsonStringer.key("softwareType").value(DeviceUtils.getOsVersion());
            jsonStringer.key("geo").value(geo == null ? "" : geo);
            jsonStringer.key("geoName").value(geoName == null ? "" : geoName);
            jsonStringer.key("contact").value(mRequest.contact);
            jsonStringer.key("remarks").value(mRequest.remarks);
            jsonStringer.endObject();
        } catch (Exception e) {
            LogTool.e(TAG, "getLogConnectionData. " + e.toString());
        }
        return jsonStringer.toString();
    }
    
    private String parseLogConnectionData(String data) {
        String sessionId = null;
        // Clearing the field first stops a redirect from an earlier response from causing another
        // POST when this response is empty or malformed.
        mRedirectToUrl = null;
        if (!StringUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                mRedirectToUrl = jsonObject.optString("redirectTo");
                // optString returns "" for a missing key, so a reply without sessionId becomes
                // empty and leads runInBackground to error 20.
                sessionId = jsonObject.optString("sessionId");
            }
            catch (Exception e) {
                LogTool.e(TAG, "parseLogConnectionData. " + e.toString());
            }
        }
        return sessionId;
    }
    
    /**
     * Fire-and-forget: the GET's response is ignored, and an invalid port (zero or less) skips the
     * call with only a log line.
     */
    private void notifyCdeReportLog(String sessionId, LogTask logTask) {
        long port = CdeHelper.getInstance().getServicePort();
        if (port <= 0) {
            LogTool.i(TAG, "notifyCdeReportLog. CDE port is invalid(%s)", port);
        } else {
            long taskId = 0;
            long duration = 0;
            long frequency = 0;
            if (logTask != null) {
                taskId = logTask.taskid;
                duration = logTask.duration;
                frequency = logTask.frequency;
            }
            // An empty session id would leave the query parameter blank, so "0" is sent instead.
            // The same zeros are used for the task fields when there is no task.
            if (StringUtils.isEmpty(sessionId)) {
                sessionId = "0";
            }
            String url = String.format(
                    FORMAT_SUPPORT_OPEN_URL,
                    port,
                    duration,
                    frequency,
                    taskId,
                    sessionId,
                    URLEncoder.encode(mRequest.contact),
                    URLEncoder.encode(mRequest.remarks)
                    );
            NetworkUtils.doHttpGet(url, false, 5, 30, 0);
        }
    }
    
    /**
     * The upload reports its progress and outcome straight to the same listener, not through this
     * task.
     */
    private String startUploadLog(String sessionId, LogTask logTask, String geo) {
        UploadTask uploadTask = new UploadTask(mRequest.uploadId, DomainHelper.getInstance().getLogUploadUrl());
        uploadTask.setListener(mListener);
        uploadTask.setBackground(true);
        SimpleDateFormat sFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // The tag is a 17-digit timestamp with millisecond precision, then "_sessionId" when a
        // session exists and "_taskid" when a task exists. For example, with session "ab" and task
        // 7 it ends in "_ab_7".
        String tag = String.valueOf(sFormat.format(new Date()));
        if (!StringUtils.isEmpty(sessionId)) {
            tag += "_" + sessionId;
        }
        if (logTask != null) {
            tag += "_" + logTask.taskid;
        }
        return uploadTask.upload(LogUploader.getInstance().getLogDirs(), getUploadParams(sessionId, logTask, geo), tag);
    }
    
    /**
     * Unlike the connection body, these values are put in as returned, so ip, imei, uid, cdever or
     * geo may be null here.
     */
    private Map<String, String> getUploadParams(String sessionId, LogTask logTask, String geo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "player");
        params.put("sessionid", sessionId);
        String mac = NetworkUtils.getEthMac("-");
        if (StringUtils.isEmpty(mac)) {
            mac = NetworkUtils.getWlanMac("-");
        }
        params.put("mac", mac);
        String ip = NetworkUtils.getIP();
        params.put("ip", ip);
        String imei = DeviceUtils.getIMEI(CdeHelper.getInstance().getContext());
        params.put("imei", imei);
        LogUploader uploader = LogUploader.getInstance();
        params.put("uid", uploader.getUid());
        params.put("appid", uploader.getAppid());
        params.put("cdever", CdeHelper.getInstance().getServiceVersion());
        params.put("geo", geo);
        return params;
    }
}
