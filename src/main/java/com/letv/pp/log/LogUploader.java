/*
 * Keeps one process-wide log uploader that turns configuration parameters into a list of usable
 * log directories, then starts, tracks and cancels upload tasks for them. init must run before
 * getInstance. startUpload records each request in a concurrent map under a fresh id and hands it
 * to TaskEngine with one of two status listeners. The internal listener only logs and drops
 * finished requests. The external one forwards callbacks through a main-looper Handler, so the
 * caller's CornerClickable runs on the main thread, and the entry is dropped after a terminal
 * callback. A broadcast receiver can trigger an internal upload on request.
 */
package com.letv.pp.log;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lecloud.uploadservice.CornerClickable;
import com.lecloud.uploadservice.UploadManager;
import com.letv.pp.common.TaskEngine;
import com.letv.pp.func.CdeHelper;
import com.letv.pp.task.LogUploadTask;
import com.letv.pp.utils.FileHelper;
import com.letv.pp.utils.LogTool;
import com.letv.pp.utils.PermissionsChecker;
import com.letv.pp.utils.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LogUploader
{
    private static final String TAG = "LogUploader";
    private static final String UID = "uid";
    private static final String APP_ID = "app_id";
    private static final String APP_CHANNEL = "app_channel";
    public static final String LOG_DIR = "log_dir";
    public static final String LOG_FILE = "log_file";
    public static final String OTHER_LOG_DIRS = "other_log_dirs";
    /**
     * The value "1" under this key switches on client-report mode, in which startUpload,
     * stopUpload and stopAllUploads return at once.
     */
    public static final String CLIENT_REPORT_LOG = "client_report_log";

    private String mUid;
    private String mAppId;
    private String mAppChannel;
    private String[] mLogDirs;
    /**
     * True only when parseParams kept at least one directory; the upload map, UploadManager and
     * handler are set up only then.
     */
    private boolean mLogDirsValid;
    private boolean mClientReport;
    private static volatile LogUploader sSingleton;
    /**
     * Pending requests keyed by upload id. It stays null in client-report mode or with no valid
     * directory, and the early returns in the public methods keep it from being touched in those
     * cases.
     */
    private Map<String, UploadRequest> mReportRequestMap;
    private LogTaskBroadcastReceiver mLogTaskBroadcastReceiver;

    private LogUploader(Context context, HashMap<String, String> params)
    {
        parseParams(context, params);
        // Setup happens only when uploads can actually run; the listeners and MainHandle read
        // mReportRequestMap and mMainHandle, so both must exist before any task is submitted.
        if (!mClientReport && mLogDirsValid)
        {
            mReportRequestMap = new ConcurrentHashMap<String, UploadRequest>();
            UploadManager.init(context, null);
            mMainHandle = new MainHandle(Looper.getMainLooper(), this);
        }
    }

    private void parseParams(Context context, HashMap<String, String> params)
    {
        // Null parameters leave every field at its default, so no directory is valid and uploads
        // are refused.
        if (params == null)
        {
            mLogDirsValid = false;
            return;
        }
        else if ("1".equals(params.get(CLIENT_REPORT_LOG)))
        {
            // Client-report mode returns before uid, app id or directories are read, so
            // mLogDirsValid stays false and mLogDirs stays null.
            mClientReport = true;
            return;
        }
        mUid = params.get(UID);
        mAppId = params.get(APP_ID);
        mAppChannel = params.get(APP_CHANNEL);
        // A missing or empty app id falls back to "0".
        if (StringUtils.isEmpty(mAppId))
        {
            mAppId = "0";
        }
        String logDir = params.get(LOG_DIR);
        String otherLogDirs = params.get(OTHER_LOG_DIRS);
        String[] arrOtherLogDirs = null;
        if (!StringUtils.isEmpty(otherLogDirs))
        {
            // other_log_dirs is a comma-separated list; empty items, such as the middle one in
            // "a,,b", are filtered out below.
            arrOtherLogDirs = otherLogDirs.split(",");
        }
        // 目录在SD卡上时需要具备读写外部存储的权限
        String[] requestPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };
        // Permission is checked once for both read and write. A directory that
        // FileHelper.isExternalStorage reports as external is kept only if both are held; any
        // other directory is kept regardless.
        boolean permissionGranted = !PermissionsChecker.lacksPermissions(context,requestPermissions);
        // 仅配置有私有目录
        if (!StringUtils.isEmpty(logDir) && (arrOtherLogDirs == null || arrOtherLogDirs.length == 0))
        {
            // 如果日志目录在SDCard，则必须要具备SDCard读取权限
            if (!FileHelper.isExternalStorage(logDir) || permissionGranted)
            {
                mLogDirs = new String[] { logDir };
                mLogDirsValid = true;
            }
        }
        // 仅配置有其它目录列表
        else if (StringUtils.isEmpty(logDir) && arrOtherLogDirs != null && arrOtherLogDirs.length > 0)
        {
            List<String> lstLogDirs = new ArrayList<String>();
            for (String dir : arrOtherLogDirs)
            {
                if (!StringUtils.isEmpty(dir) && (!FileHelper.isExternalStorage(dir) || permissionGranted))
                {
                    lstLogDirs.add(dir);
                }
            }
            if (!lstLogDirs.isEmpty())
            {
                mLogDirs = new String[lstLogDirs.size()];
                for (int i = 0; i < lstLogDirs.size(); ++i)
                {
                    mLogDirs[i] = lstLogDirs.get(i);
                }
                mLogDirsValid = true;
            }
        }
        // 既配置有私有目录，也配置了其它目录
        else if (!StringUtils.isEmpty(logDir) && arrOtherLogDirs != null && arrOtherLogDirs.length > 0)
        {
            // Example: log_dir "/data/app/logs" with other_log_dirs "/sdcard/a,,/sdcard/b" and no
            // storage permission yields ["/data/app/logs"], if FileHelper treats the /sdcard paths
            // as external; with permission it yields all three non-empty paths, log_dir first.
            List<String> lstLogDirs = new ArrayList<String>();
            if (!FileHelper.isExternalStorage(logDir) || permissionGranted)
            {
                lstLogDirs.add(logDir);
            }
            for (String dir : arrOtherLogDirs)
            {
                if (!StringUtils.isEmpty(dir) && (!FileHelper.isExternalStorage(dir) || permissionGranted))
                {
                    lstLogDirs.add(dir);
                }
            }
            // If every candidate was filtered out, mLogDirs stays null and the uploader stays
            // disabled; the same holds when neither log_dir nor other_log_dirs is set, since no
            // branch matches.
            if (!lstLogDirs.isEmpty())
            {
                mLogDirs = new String[lstLogDirs.size()];
                for (int i = 0; i < lstLogDirs.size(); ++i)
                {
                    mLogDirs[i] = lstLogDirs.get(i);
                }
                mLogDirsValid = true;
            }
        }
    }

    /**
     * Double-checked locking on the volatile sSingleton builds the instance once. Later calls are
     * ignored even with different parameters, so the first configuration wins.
     */
    public static void init(Context context, HashMap<String, String> parmeters)
    {
        if (sSingleton == null)
        {
            synchronized (LogUploader.class)
            {
                if (sSingleton == null)
                {
                    sSingleton = new LogUploader(context, parmeters);
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until init has run, and that includes calls made from the
     * broadcast receiver.
     */
    public static LogUploader getInstance()
    {
        if (sSingleton == null)
        {
            throw new IllegalStateException("Not initialized");
        }
        return sSingleton;
    }

    /**
     * Stores the uid URL-encoded as UTF-8, so "a b" becomes "a+b". Null, empty input or an
     * encoding failure all store an empty string.
     */
    public void setUid(String uid)
    {
        if (StringUtils.isEmpty(uid))
        {
            mUid = "";
        }
        else
        {
            try
            {
                mUid = URLEncoder.encode(uid, "UTF-8");
            }
            catch (Exception e)
            {
                mUid = "";
            }
        }
    }

    public String getUid()
    {
        return mUid;
    }

    public String getAppid()
    {
        return mAppId;
    }

    public String getAppChannel()
    {
        return mAppChannel;
    }

    public String[] getLogDirs()
    {
        return mLogDirs;
    }

    /**
     * Message codes for MainHandle, one for each CornerClickable callback.
     */
    private static final int MSG_ON_GET_HELP_NUMBER = 1;
    private static final int MSG_ON_PROGRESS = 2;
    private static final int MSG_ON_ERROR = 3;
    private static final int MSG_ON_COMPLETED = 4;
    private static final int MSG_ON_CANCELLED = 5;
    private MainHandle mMainHandle;

    /**
     * Runs external listener callbacks on the main looper. Each message carries the upload id in
     * obj, and the request is looked up only when the message is handled; for terminal states the
     * external listener leaves the entry in the map so this handler can remove it after the
     * callback.
     */
    private class MainHandle extends Handler
    {
        private final LogUploader mLogUploader;

        public MainHandle(Looper looper, LogUploader logUploader)
        {
            super(looper);
            mLogUploader = logUploader;
        }

        @Override
        public void handleMessage(Message msg)
        {
            String taskId = (String) msg.obj;
            UploadRequest request = mLogUploader.mReportRequestMap.get(taskId);
            CornerClickable externalUploadListener = request.listener;
            switch (msg.what)
            {
                case MSG_ON_GET_HELP_NUMBER:
                    String helpNumber = msg.getData().getString(KEY_HELP_NUMBER);
                    externalUploadListener.onGetHelpNumber(taskId, helpNumber);
                    break;
                case MSG_ON_PROGRESS:
                    // Progress travels in arg1 rather than in a Bundle.
                    externalUploadListener.onProgress(taskId, msg.arg1);
                    break;
                case MSG_ON_ERROR:
                    Bundle data = msg.getData();
                    int errCode = data.getInt(KEY_ERR_CODE);
                    String errMsg = data.getString(KEY_ERR_MSG);
                    externalUploadListener.onError(taskId, errCode, errMsg);
                    // Error, completed and cancelled are terminal: the request is dropped only
                    // after the caller's callback has run.
                    mLogUploader.mReportRequestMap.remove(taskId);
                    break;
                case MSG_ON_COMPLETED:
                    externalUploadListener.onCompleted(taskId);
                    mLogUploader.mReportRequestMap.remove(taskId);
                    break;
                case MSG_ON_CANCELLED:
                    externalUploadListener.onCancelled(taskId);
                    mLogUploader.mReportRequestMap.remove(taskId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Serves uploads started with internal=true, such as the broadcast-triggered one. No caller is
     * notified, so help number and progress are only logged, and an ended upload is simply dropped
     * from the map.
     */
    private final CornerClickable mInternalUploadStatusListener = new CornerClickable()
    {
        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber)
        {
            LogTool.i(TAG, "onInternalGetHelpNumber. uploadId(%s), helpNumber(%s)", uploadId, helpNumber);
        }

        @Override
        public void onProgress(String uploadId, int progress)
        {
            LogTool.i(TAG, "onInternalProgress. uploadId(%s), progress(%s)", uploadId, progress);
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg)
        {
            LogTool.i(TAG, "onInternalError. uploadId(%s), errCode(%s), errMsg(%s)", uploadId, errCode, errMsg);
            if (mReportRequestMap.containsKey(uploadId))
            {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCompleted(String uploadId)
        {
            LogTool.i(TAG, "onInternalCompleted. uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId))
            {
                mReportRequestMap.remove(uploadId);
            }
        }

        @Override
        public void onCancelled(String uploadId)
        {
            LogTool.i(TAG, "onInternalCancelled. uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId))
            {
                mReportRequestMap.remove(uploadId);
            }
        }
    };

    private static final String KEY_HELP_NUMBER = "help_number";
    private static final String KEY_ERR_CODE = "err_code";
    private static final String KEY_ERR_MSG = "err_msg";

    /**
     * Serves uploads started with internal=false. Ids missing from the map are ignored. When the
     * request has a listener, each callback is re-posted to mMainHandle instead of being called on
     * the reporting thread.
     */
    private final CornerClickable mExternalUploadStatusListener = new CornerClickable()
    {
        @Override
        public void onGetHelpNumber(String uploadId, String helpNumber)
        {
            LogTool.i(TAG, "onExternalGetHelpNumber. uploadId(%s), helpNumber(%s)", uploadId, helpNumber);
            if (mReportRequestMap.containsKey(uploadId))
            {
                UploadRequest request = mReportRequestMap.get(uploadId);
                if (request.listener != null)
                {
                    // The help number rides in a Bundle under KEY_HELP_NUMBER, and MainHandle
                    // reads it back under the same key.
                    Message message = mMainHandle.obtainMessage(MSG_ON_GET_HELP_NUMBER, uploadId);
                    Bundle data = new Bundle();
                    data.putString(KEY_HELP_NUMBER, helpNumber);
                    message.setData(data);
                    mMainHandle.sendMessage(message);
                }
            }
        }

        @Override
        public void onProgress(String uploadId, int progress)
        {
            LogTool.i(TAG, "onExternalProgress. uploadId(%s), progress(%s)", uploadId, progress);
            if (mReportRequestMap.containsKey(uploadId))
            {
                UploadRequest request = mReportRequestMap.get(uploadId);
                if (request.listener != null)
                {
                    Message message = mMainHandle.obtainMessage(MSG_ON_PROGRESS, uploadId);
                    message.arg1 = progress;
                    mMainHandle.sendMessage(message);
                }
            }
        }

        @Override
        public void onError(String uploadId, int errCode, String errMsg)
        {
            LogTool.i(TAG, "onExternalError. uploadId(%s), errCode(%s), errMsg(%s)", uploadId, errCode, errMsg);
            if (mReportRequestMap.containsKey(uploadId))
            {
                UploadRequest request = mReportRequestMap.get(uploadId);
                if (request.listener != null)
                {
                    Message message = mMainHandle.obtainMessage(MSG_ON_ERROR, uploadId);
                    Bundle data = new Bundle();
                    data.putInt(KEY_ERR_CODE, errCode);
                    data.putString(KEY_ERR_MSG, errMsg);
                    message.setData(data);
                    mMainHandle.sendMessage(message);
                }
                else
                {
                    // Without a caller listener there is nothing to post, so the terminal entry is
                    // removed here instead of in MainHandle.
                    mReportRequestMap.remove(uploadId);
                }
            }
        }

        @Override
        public void onCompleted(String uploadId)
        {
            LogTool.i(TAG, "onExternalCompleted. uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId))
            {
                UploadRequest request = mReportRequestMap.get(uploadId);
                if (request.listener != null)
                {
                    mMainHandle.sendMessage(mMainHandle.obtainMessage(MSG_ON_COMPLETED, uploadId));
                }
                else
                {
                    mReportRequestMap.remove(uploadId);
                }
            }
        }

        @Override
        public void onCancelled(String uploadId)
        {
            LogTool.i(TAG, "onExternalCancelled. uploadId(%s)", uploadId);
            if (mReportRequestMap.containsKey(uploadId))
            {
                UploadRequest request = mReportRequestMap.get(uploadId);
                if (request.listener != null)
                {
                    mMainHandle.sendMessage(mMainHandle.obtainMessage(MSG_ON_CANCELLED, uploadId));
                }
                else
                {
                    mReportRequestMap.remove(uploadId);
                }
            }
        }
    };

    /**
     * Registers the query receiver once, on the CdeHelper context rather than the context given to
     * init. The field is assigned before registering, so after a logged failure a later call does
     * not register again.
     */
    public void registerLogTaskReceiver()
    {
        if (mLogTaskBroadcastReceiver == null)
        {
            try
            {
                mLogTaskBroadcastReceiver = new LogTaskBroadcastReceiver();
                IntentFilter filter = new IntentFilter("com.letv.pp.action.QUERY_LOG_TASK");
                // From API 33 the receiver is registered as not exported. Older versions instead
                // require senders to hold a permission named after the package, e.g.
                // "com.example.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" for package
                // "com.example".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                {
                    CdeHelper.getInstance().getContext()
                             .registerReceiver(mLogTaskBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                }
                else
                {
                    CdeHelper.getInstance().getContext()
                             .registerReceiver(mLogTaskBroadcastReceiver, filter,
                                     CdeHelper.getInstance().getContext().getPackageName()
                                             + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
                }
            }
            catch (Exception e)
            {
                LogTool.e(TAG, "registerLogTaskReceiver. " + e.toString());
            }
        }
    }

    /**
     * The field is cleared only after a successful unregister, so a failed attempt can be retried,
     * and registerLogTaskReceiver does not register a second copy in the meantime.
     */
    public void unregisterLogTaskReceiver()
    {
        if (mLogTaskBroadcastReceiver != null)
        {
            try
            {
                CdeHelper.getInstance().getContext().unregisterReceiver(mLogTaskBroadcastReceiver);
                mLogTaskBroadcastReceiver = null;
            }
            catch (Exception e)
            {
                LogTool.e(TAG, "unregisterLogTaskReceiver. " + e.toString());
            }
        }
    }

    public class LogTaskBroadcastReceiver extends BroadcastReceiver
    {
        public static final String ACTION_QUERY_LOG_TASK = "com.letv.pp.action.QUERY_LOG_TASK";
        public static final String KEY_BROADCAST_FLAG = "broadcast_flag";
        private String mAction;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // A broadcast is acted on only if its broadcast_flag extra equals this app's
                // package name.
                if (intent != null && context.getPackageName().equals(intent.getStringExtra(KEY_BROADCAST_FLAG)))
                {
                    mAction = intent.getAction();
                    LogTool.i(TAG, "onReceive. action(%s)", mAction);
                    if (ACTION_QUERY_LOG_TASK.equals(mAction))
                    {
                        // Starts an internal upload with no uid and no listener, so its progress
                        // is only logged by the internal listener; any exception, including one
                        // from getInstance, is caught and logged below.
                        LogUploader.getInstance().startUpload(true, null, "日志上报任务定时自动上报", null);
                    }
                }
            }
            catch (Exception e)
            {
                LogTool.e(TAG, "", e);
            }
        }
    }

    /**
     * Returns the new upload id, or null in client-report mode or when no directory is valid. In
     * the invalid case a non-null listener gets onError with a null id and code 1, on the calling
     * thread. synchronized serializes this with the stop methods.
     */
    public synchronized String startUpload(boolean internal, String uid, String description, CornerClickable listener)
    {
        String uploadId = null;
        if (mClientReport)
        {
            return uploadId;
        }
        if (!mLogDirsValid)
        {
            LogTool.i(TAG, "startUpload. log directory is invalid, do not support the upload log.");
            if (listener != null)
            {
                listener.onError(null, 1, "上传目录为空");
            }
        }
        else
        {
            // A random UUID without its four hyphens, i.e. 32 hex characters.
            uploadId = UUID.randomUUID().toString().replace("-", "");
            UploadRequest request = new UploadRequest(internal, uid, description, uploadId, listener);
            // The request goes into the map before the task is submitted, so the status listeners
            // can find it from the first callback.
            mReportRequestMap.put(uploadId, request);
            TaskEngine.getInstance().submit(new LogUploadTask(request, internal ? mInternalUploadStatusListener : mExternalUploadStatusListener));
        }
        return uploadId;
    }

    /**
     * Marks the request cancelled and asks UploadManager to cancel the same id; unknown ids are
     * ignored. The entry stays in the map until a status listener removes it.
     */
    public synchronized void stopUpload(String uploadId)
    {
        if (mClientReport || !mLogDirsValid)
        {
            return;
        }
        if (mReportRequestMap.containsKey(uploadId))
        {
            mReportRequestMap.get(uploadId).cancel();
            UploadManager.cancelUpload(uploadId);
        }
    }

    /**
     * Marks only external requests cancelled, then asks UploadManager to cancel all of its
     * uploads. Entries are not removed here; removal is left to the status listeners.
     */
    public synchronized void stopAllUploads()
    {
        if (mClientReport || !mLogDirsValid)
        {
            return;
        }
        if (!mReportRequestMap.isEmpty())
        {
            // Iterating a ConcurrentHashMap key set does not throw if listeners remove entries
            // meanwhile; a key removed between next() and get() yields null, hence the null check.
            Iterator<String> uploadIds = mReportRequestMap.keySet().iterator();
            while (uploadIds.hasNext())
            {
                UploadRequest request = mReportRequestMap.get(uploadIds.next());
                if (request != null && !request.internal)
                {
                    request.cancel();
                }
            }
            UploadManager.cancelAllUploads();
        }
    }
}
