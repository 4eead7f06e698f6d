/*
 * A lazily created singleton that handles downloads started from a WebView. startDownload either
 * hands the URL to an outside viewer activity or falls back to noStreamTypeDownloadStart, which
 * queues a system DownloadManager request carrying the page's cookies and user agent and records
 * the returned id in mDLTaskInfos. The CompleteReceiver is registered in the constructor; when a
 * download finishes, it looks up the id in that list and passes the file to install.
 * openVideoOnDownloadStart separately sends non-attachment video responses to an outside player.
 * destroy removes the receiver, clears the task list and drops the instance, so the next
 * getInstance builds a new manager.
 */
package com.rallerel.imgo.browser;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.h5.browser.RootWebView;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.Utility;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @ClassName: WebviewDownloadManager
 * @Description: 包含webview的普通的下载管理类
 */

public class WebviewDownloadManager {

    /**
     * Application context from BaseApplication. It is used to register and unregister the
     * completion receiver, so it is not tied to any one activity.
     */
    private Context mContext;
    /**
     * One entry per download queued by noStreamTypeDownloadStart. CompleteReceiver reads these
     * entries by id, and destroy empties the list.
     */
    private List<DLTaskInfo> mDLTaskInfos;
    /**
     * Set by registDownloadStateListener so that unRegistDownloadStateListener only unregisters a
     * receiver that was actually registered.
     */
    private boolean isCompleteReceiverRegisted;
    private CompleteReceiver mCompleteReceiver;

    /**
     * Set to null by destroy, so a later getInstance runs the constructor again, which registers
     * the receiver again and reads the user agent again.
     */
    private static WebviewDownloadManager ourInstance;

    /**
     * The receiver is registered and the WebView user agent is stored as soon as the first
     * instance exists.
     */
    private WebviewDownloadManager() {
        mContext = BaseApplication.getContext();
        mDLTaskInfos = new ArrayList<DLTaskInfo>();
        isCompleteReceiverRegisted = false;
        mCompleteReceiver = new CompleteReceiver();
        registDownloadStateListener();
        initWebviewUA();
    }

    public static WebviewDownloadManager getInstance() {
        if (ourInstance == null) {
            ourInstance = new WebviewDownloadManager();
        }
        return ourInstance;
    }

    /**
     * Builds a throwaway WebView only to read its default user agent, URL-encodes it as UTF-8 and
     * stores it through AppBaseInfoUtil. Any exception is printed and the value is not stored.
     */
    private void initWebviewUA() {
        try {
            final WebView webview = new WebView(mContext);
            String webViewUa = URLEncoder.encode(webview.getSettings().getUserAgentString(), "utf-8");
            AppBaseInfoUtil.setUa(webViewUa);
        } catch (Exception pE) {
            pE.printStackTrace();
        }
    }

    /**
     * 启动Http下载，主要是针对Webview启动下载，可以携带Cookie和userAgent，可以自动打开视频文件
     *
     * @param activity           调用webiew所处的activity
     * @param webView            webview
     * @param url                下载地址
     * @param userAgent          ua
     * @param contentDisposition 文件名编码
     * @param mimetype           MimeType
     * @param contentLength      资源文件大小
     * @throws Exception
     */
    public void startDownload(@NonNull Activity activity, @NonNull RootWebView webView, @NonNull String url, String userAgent, @Nullable String contentDisposition, String mimetype, long contentLength) throws Exception {
        // This is the stream case: the MIME type is not APK, and Content-Disposition is null or
        // does not start with "attachment" (case ignored). For example, "video/mp4" with "inline"
        // takes this branch. "video/mp4" with "Attachment; filename=a.mp4", or any APK type, goes
        // straight to download.
        if (!canHandledBySelf(mimetype) && (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, "attachment".length()))) {
            // MimeType非文件下载不能处理的 && contentDispostion为空或者不以attachment;开头，则为流下载
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), mimetype);// 尝试利用系统API打开
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NEW_TASK is added before resolving, and the same intent is reused when
            // it is launched.
            ResolveInfo info = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null) {//打开失败重新设置intent
                // setData clears the type set above, so this second lookup matches on the URI
                // alone.
                intent.setData(Uri.parse(url));
                info = activity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            }
            if (info != null) {
                ComponentName myName = activity.getComponentName();
                // When the best match is this same activity, nothing is started and nothing is
                // downloaded.
                if (myName.getPackageName().equals(info.activityInfo.packageName) && myName.getClassName().equals(info.activityInfo.name)) {
                    // 已经在
                } else {
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // No activity can view the URL, so it is downloaded instead.
                noStreamTypeDownloadStart(activity, url, userAgent, contentDisposition, mimetype, contentLength);
            }
        } else {
            //非流类型直接下载
            noStreamTypeDownloadStart(activity, url, userAgent, contentDisposition, mimetype, contentLength);
        }//end of if二 是否为流文件
        // This runs after every branch. When the WebView has no history to go back to, the hosting
        // activity is finished.
        if (!webView.canGoBack()) {
            activity.finish();
        }
    }

    /**
     * 判定是否能用系统DownloadManager自身下载并处理
     *
     * @param mimeType
     * @return
     */
    private boolean canHandledBySelf(String mimeType) {
        // Only the APK MIME type returns true. A null mimetype is handled by TextUtils.equals and
        // returns false.
        return TextUtils.equals(mimeType, "application/vnd.android.package-archive");//先暂时只处理apk下载
    }

    /**
     * 有Cookie以及UA的下载
     *
     * @param activity           所处的activity上下文
     * @param url                下载的url地址
     * @param userAgent          下载调用的ua
     * @param contentDisposition 文件名编码
     * @param mimetype           MimeType
     * @param contentLength      资源大小
     * @throws Exception
     */
    public void noStreamTypeDownloadStart(@NonNull Activity activity, @NonNull String url, String userAgent, String contentDisposition, @Nullable String mimetype, long contentLength) throws Exception {
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Cookies from the WebView's CookieManager and the given user agent are sent with the
        // request, so the download uses the same session as the page.
        String cookies = CookieManager.getInstance().getCookie(url);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.addRequestHeader("Cookie", cookies);
        request.addRequestHeader("User-Agent", userAgent);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType(mimetype);
        // The request is limited to Wi-Fi, so DownloadManager does not run it on mobile data.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        String fileName = url.substring(url.lastIndexOf("/"));
        // The app's external cache dir is preferred. When it is null, the name of the public
        // Downloads directory is used instead, and that relative name is what the receiver later
        // detects with isAbsolute.
        File dirFile = activity.getExternalCacheDir();
        String dirName;
        if (dirFile != null) {
            dirName = dirFile.getAbsolutePath();
        } else {
            dirName = Environment.DIRECTORY_DOWNLOADS;
        }
        if (!StringUtils.isEmpty(fileName)) {
            if (dirFile != null) {
                request.setDestinationUri(Uri.fromFile(new File(dirFile, fileName)));
            } else {
                request.setDestinationInExternalPublicDir(dirName, fileName);
            }
            // enqueue returns the system download id. It is recorded only once, together with the
            // directory and name the receiver needs to rebuild the file path.
            long downloadId = dm.enqueue(request);
            if (!isTaskIdExist(downloadId)) {
                DLTaskInfo dlTaskInfo = new DLTaskInfo();
                dlTaskInfo.mDownloadId = downloadId;
                dlTaskInfo.path = dirName;
                dlTaskInfo.fileName = fileName;
                mDLTaskInfos.add(dlTaskInfo);
            }
        }

    }

    /**
     * 打开视屏类型文件，主要是为了避免绕过原生WebChromeClient进入视屏的情况。例如蒲公英
     *
     * @param context            上下文
     * @param url                url地址
     * @param contentDisposition 文件名编码方式
     * @param mimetype           MimeType
     * @return 返回true表示由原生打开视屏，反之，返回false则继续让webview处理
     */
    public boolean openVideoOnDownloadStart(Context context, String url, @Nullable String contentDisposition, @Nullable String mimetype) {
        // Returns false unless the type starts with "video/" and the response is not an
        // attachment. For example, "video/mp4" with a null disposition continues, while
        // "video/mp4" with "attachment;..." returns false and is left to the WebView.
        if (!(mimetype != null && mimetype.startsWith("video/") && (contentDisposition == null || !contentDisposition.regionMatches(true, 0, "attachment", 0, "attachment".length())))) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(url), mimetype);
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return false;
        ResolveInfo info = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // When the context resolves to an activity, a match that is that same activity is skipped.
        // Otherwise the intent is started directly from that context.
        Activity activity = Utility.getActivity(context);
        if (info != null) {
            if (activity != null) {
                ComponentName myName = activity.getComponentName();
                if (myName.getPackageName().equals(info.activityInfo.packageName) && myName.getClassName().equals(info.activityInfo.name)) {
                    // 已经在
                } else {
                    try {
                        context.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            } else {
                try {
                    // The context is not an activity here, so FLAG_ACTIVITY_NEW_TASK is added
                    // before starting.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when nothing resolves, when the match is the current activity, or when no
        // activity context was found and the launch threw.
        return false;
    }


    private void registDownloadStateListener() {
        if (mContext != null) {
            // The receiver is registered on the application context for every DownloadManager
            // completion. Ids that are not in mDLTaskInfos are ignored in onReceive.
            IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            mContext.registerReceiver(mCompleteReceiver, filter);
            isCompleteReceiverRegisted = true;
        }
    }

    private void unRegistDownloadStateListener() {
        if (mContext != null && isCompleteReceiverRegisted) {
            mContext.unregisterReceiver(mCompleteReceiver);
        }

        // The flag is cleared even when nothing was unregistered, so a repeated call does not
        // unregister a second time.
        isCompleteReceiverRegisted = false;
    }

    /**
     * 根据系统下载ID判断此ID是否存在于下载任务列表当中
     *
     * @param tid
     * @return
     */
    private boolean isTaskIdExist(long tid) {
        // Linear scan of the list; an empty list gives false.
        boolean result = false;
        if (!ListUtils.isEmpty(mDLTaskInfos)) {
            for (DLTaskInfo taskInfo : mDLTaskInfos) {
                if (taskInfo.mDownloadId == tid) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 根据下载任务的ID查找下载任务DLTaskInfo
     *
     * @param tid
     * @return
     */
    private DLTaskInfo findTaskById(long tid) {
        // Returns the first entry with a matching id, or null. The receiver treats null as a
        // download that this manager did not start.
        if (!ListUtils.isEmpty(mDLTaskInfos)) {
            for (DLTaskInfo taskInfo : mDLTaskInfos) {
                if (taskInfo.mDownloadId == tid) {
                    return taskInfo;
                }
            }
        }
        return null;
    }

    /**
     * After this call, tracked downloads that finish later no longer lead to install, because the
     * receiver is gone and the list is empty.
     */
    public void destroy() {
        unRegistDownloadStateListener();
        mDLTaskInfos.clear();
        ourInstance = null;
    }

    class CompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the broadcast has no id extra. Only ids found in mDLTaskInfos
            // lead to install.
            long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DLTaskInfo taskInfo = findTaskById(completeDownloadId);
            if (taskInfo != null) {
                // An absolute path (the cache dir) is joined with the file name directly. A
                // relative Downloads name is placed under the external storage root, giving root +
                // separator + path + separator + fileName.
                String apkFilePath = new File(taskInfo.path).isAbsolute() ? new File(taskInfo.path, taskInfo.fileName).getAbsolutePath() : new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
                        .append(File.separator).append(taskInfo.path).append(File.separator).append(taskInfo.fileName).toString();
                install(context, apkFilePath);// 执行安装等操作
            }
        }
    }

    /**
     * 调用系统下载的下载任务信息对象
     */
    static class DLTaskInfo {
        /**
         * Id returned by DownloadManager.enqueue.
         */
        public long mDownloadId;
        /**
         * Either an absolute cache-dir path or the relative name of the public Downloads
         * directory.
         */
        public String path;
        /**
         * Last URL segment, including its leading slash.
         */
        public String fileName;
    }

    public boolean install(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file == null || file.length() <= 0 || !file.exists() || !file.isFile()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

}
