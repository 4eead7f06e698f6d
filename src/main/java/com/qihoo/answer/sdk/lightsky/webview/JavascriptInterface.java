/*
 * Bridges JSON commands from a web page into native actions, and sends results back by calling
 * named JavaScript functions in the wrapped web view. H5CallNative parses each message, reads its
 * method, callback, params and extra fields, and switches on the method to one private handler.
 * Handlers that answer build a JSON object and send it as a call of the form callback(json).
 * Asynchronous work (downloads, login and bind, calendar permission requests, install results)
 * comes back later through stored state: downloaded APK paths, callback names keyed by method, and
 * pending calendar params. A single-thread executor runs downloads and log delivery one after
 * another.
 */
package com.qihoo.answer.sdk.lightsky.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.qihoo.answer.sdk.AnswerSDK;
import com.qihoo.answer.sdk.answer.AnswerLoginHandler;
import com.qihoo.answer.sdk.answer.BindResultListener;
import com.qihoo.answer.sdk.export.IInviteCodeReceiver;
import com.qihoo.answer.sdk.export.ILoginInterface;
import com.qihoo.answer.sdk.export.ILoginResultInterface;
import com.qihoo.answer.sdk.export.ILoginWithExtraInterface;
import com.qihoo.answer.sdk.export.IShareResultInterface;
import com.qihoo.answer.sdk.export.LogInterceptor;
import com.qihoo.answer.sdk.helper.CacheHelper;
import com.qihoo.answer.sdk.helper.Downloader;
import com.qihoo.answer.sdk.helper.PageOpener;
import com.qihoo.answer.sdk.lightsky.webview.storage.SharedPrefs;
import com.qihoo.answer.sdk.utils.AnswerLogUtils;
import com.qihoo.answer.sdk.utils.ApkUtils;
import com.qihoo.answer.sdk.utils.ContextUtils;
import com.qihoo.answer.sdk.utils.CopyUtils;
import com.qihoo.answer.sdk.utils.ToastUtil;
import com.qihoo.answer.sdk.utils.net.NetUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dispatches H5 calls to native features.
 */
public class JavascriptInterface {

    /**
     * Receives the live-stream action from playLive; when it is null, changeLive requests are
     * dropped.
     */
    protected ClientCallback listener;

    /**
     * Used for toasts, starting activities and system services; the calendar permission flow and
     * closeWindow need it to be an Activity.
     */
    protected Context context;
    /**
     * Every JavaScript reply goes through this wrapper, and each reply path checks it for null
     * first; async callbacks read the field when they fire, so setWebView also redirects replies
     * that are still pending.
     */
    private WebViewWrapper webView;

    /**
     * Passed to AnswerLoginHandler.bind after a successful login; reports the bind outcome to the
     * page.
     */
    private BindCallback bindCallback;

    /**
     * Fixed pool of one thread, so submitted downloads and log deliveries run strictly one at a
     * time in submit order.
     */
    private ExecutorService executor;
    /**
     * Maps the id returned to the page by downloadApk (the URL's hashCode) to the saved file path;
     * installApk looks paths up here.
     */
    private Map<Integer, String> downloadedApkPaths = new HashMap<>();
    /**
     * Maps a method name to the JavaScript callback name, so late results can find their callback;
     * keys used here are "installApk" and "doLoginHuajiao".
     */
    private Map<String, String> callbackNames = new HashMap<>();
    /**
     * One instance is shared by every login request, so a new request replaces the redirect URL of
     * any earlier one.
     */
    private LoginResultCallback loginResultCallback;
    public boolean sdkReady;
    public boolean finishOnBack;
    /**
     * Holds insertSchedule params while calendar permissions are being requested;
     * onRequestPermissionsResult uses it and addCalendarEvent clears it.
     */
    private JSONObject pendingCalendarParams;

    public JavascriptInterface(Context context, WebViewWrapper webView) {
        this.context = context;
        this.webView = webView;
        // A pool size of one serializes work; a long download delays any later download and any
        // log message queued behind it.
        executor = Executors.newFixedThreadPool(1);
        // Both callbacks keep only a weak reference to this bridge, so they do not keep it alive
        // on their own while the host SDK holds them.
        loginResultCallback = new LoginResultCallback(this);
        bindCallback = new BindCallback(JavascriptInterface.this);
    }

    /**
     * Replies still pending from downloads, share or login go to whichever wrapper is set at the
     * moment they fire.
     */
    public void setWebView(WebViewWrapper webView) {
        this.webView = webView;
    }

    public void setListener(ClientCallback l) {
        listener = l;
    }

    //处理h5跳转native
    @RequiresPermission(allOf = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"})
    public void H5CallNative(String param) {
        // Expects a JSON object, for example
        // {"method":"toast","params":"{\"text\":\"hi\"}","callback":"cb"}, which ends in showToast
        // showing "hi". Params is read with optString, so a nested object becomes its JSON text
        // and each handler parses it again through parseParams.
        AnswerLogUtils.d("param:" + param);
        if (TextUtils.isEmpty(param)) {
            return;
        }
        JSONObject jsonObject = null;
        // Malformed JSON is swallowed here and leaves jsonObject null, so the message is ignored
        // with no reply.
        try {
            jsonObject = new JSONObject(param);
        } catch (Exception e) {
        }

        if (jsonObject == null) {//h5 传过来的数据不是json类型
            return;
        }
        String method = jsonObject.optString("method");
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // Absent fields come back as empty strings; handlers that reply first check the callback
        // and stop when it is empty.
        String callback = jsonObject.optString("callback");
        String params = jsonObject.optString("params");
        String extra = jsonObject.optString("extra");
        // Unknown methods fall through the switch and are ignored. The extra value reaches only
        // the handlers that take three arguments, and none of them reads it.
        switch (method) {
            case "changeLive":
                // The literal "changeLive" is passed as the action name that reaches
                // listener.onAction, not the page's callback.
                playLive("changeLive", params);
                break;
            case "toast":
                showToast(callback, params, extra);
                break;
            case "close":
                closeWindow(callback, params, extra);
                break;
            case "openPage":
                openPage(callback, params, extra);
                break;
            case "share":
                share(callback, params, extra);
                break;
            case "copy":
                copyText(callback, params, extra);
                break;
            case "setValue":
                setValue(callback, params, extra);
                break;
            case "getValue":
                getValue(callback, params, extra);
                break;
            case "getClientInfo":
                getClientInfo(callback, params, extra);
                break;
            case "checkInstall":
                checkInstall(callback, params, extra);
                break;
            case "openSchema":
                openSchema(params);
                break;
            case "downloadApk":
                downloadApk(params, callback);
                break;
            case "installApk":
                // The method name becomes the key under which the callback is kept in
                // callbackNames for the later install result.
                installApk(method, params, callback);
                break;
            case "sendInviteCode":
                sendInviteCode(params);
                break;
            case "checkNetworkType":
                checkNetworkType(callback);
                break;
            case "sendStayContent":
                sendStayContent(params);
                break;
            case "insertSchedule":
                insertSchedule(params);
                break;
            case "doLoginHuajiao":
                doLoginHuajiao(method, params, callback);
                break;
            case "checkSupportLoginType":
                checkSupportLoginType(callback);
                break;
            case "checkSupportShareType":
                checkSupportShareType(callback);
                break;
            case "vibrator":
                vibrate(params);
                break;
            case "log":
                sendLog(params);
                break;

        }

    }

    /**
     * 内部打开新页面
     */
    private void openPage(String callback, String param, String method) {
        // Needs a non-empty "url"; when "isLive" is absent it defaults to whether "liveUrl" is
        // non-empty. For example url plus liveUrl with no isLive opens the live page, and the same
        // data with isLive false opens the plain web page.
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams != null) {
            String httpUrl = jsonObjectParams.optString("url");
            String liveUrl = jsonObjectParams.optString("liveUrl");
            boolean isLiveUrl = jsonObjectParams.optBoolean("isLive", !TextUtils.isEmpty(liveUrl));
            // An empty url makes this a no-op even when liveUrl is set.
            if (!TextUtils.isEmpty(httpUrl)) {
                if (isLiveUrl) {
                    PageOpener.openLivePage(context, httpUrl, liveUrl);
                } else {
                    PageOpener.openWebPage(context, httpUrl, "");
                }
            }
        }
    }

    /**
     * 显示toast
     */
    private void showToast(String callback, String param, String method) {
        // Shows params.text as a short toast; empty or missing text shows nothing, and no reply is
        // sent.
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams != null) {
            String message = jsonObjectParams.optString("text");
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showShort(context, message);
            }
        }

    }

    /**
     * 关闭当前窗口
     */
    private void closeWindow(String callback, String param, String method) {
        // When the page has set stay content through sendStayContent, a dialog is shown instead of
        // closing; otherwise the host Activity is finished. A non-Activity context with no stay
        // content does nothing.
        try {
            if (webView != null && !TextUtils.isEmpty(webView.getCurrentStayContent())) {
                webView.showCommonDialog();
            } else if (context != null && context instanceof Activity) {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * 返回客户端信息
     */
    private void getClientInfo(String callback, String param, String method) {
        // The reply has nothing to target without a callback name, so nothing is built.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // The puts run in order inside one try, so a failure leaves that field and every later
        // field out of the reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("m2", AnswerSDK.getHostM2());
            jsonObject.put("version_sdk", AnswerSDK.ANSWER_SDK_VERSION_CODE);
            jsonObject.put("ch_host", AnswerSDK.getHostCh());
            jsonObject.put("apkid", context.getPackageName());
            // The host version code is sent as a string, unlike version_sdk.
            jsonObject.put("version_host", String.valueOf(ApkUtils.getPackageVersionCode(context, context.getPackageName())));
        } catch (Exception e) {
        }
        if (webView == null) {
            return;
        }
        // For callback "onInfo" this runs onInfo({"m2":...,"version_sdk":...,...}) in the page.
        webView.callJs(callback + "(" + jsonObject.toString() + ")");
    }

    /**
     * 取值
     */
    private void getValue(String callback, String param, String method) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // Reads a single "key" and answers with an object holding that key; a key never set
        // returns an empty string, for example {"score":""}.
        JSONObject jsonIn = parseParams(param);
        if (jsonIn == null) {
            return;
        }
        String key = jsonIn.optString("key");
        if (TextUtils.isEmpty(key)) {
            return;
        }
        JSONObject jsonObjectOut = new JSONObject();
        try {
            jsonObjectOut.put(key, SharedPrefs.getString(key, ""));
        } catch (Exception e) {
        }
        if (webView == null) {
            return;
        }
        webView.callJs(callback + "(" + jsonObjectOut.toString() + ")");
    }

    /**
     * 设置值
     */
    private void setValue(String callback, String param, String method) {
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        // Every top-level key is stored as a string through optString, so a number 3 is saved as
        // "3" and a nested object as its JSON text. Empty keys are skipped, and no reply is sent.
        Iterator<String> iterator = jsonObjectParams.keys();
        if (iterator == null) {
            return;
        }
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (!TextUtils.isEmpty(key)) {
                SharedPrefs.putString(key, jsonObjectParams.optString(key));
            }
        }
    }

    /**
     * 复制内容
     */
    private void copyText(String callback, String param, String method) {
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams != null) {
            String text = jsonObjectParams.optString("text");
            if (!TextUtils.isEmpty(text)) {
                // Copies params.text; empty text copies nothing.
                CopyUtils.doCopy(context, text, null);
            }
        }
    }

    /**
     * 分享
     */
    private void share(final String callback, String param, String method) {
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        // All params are flattened into string Bundle entries for the host's share handler. The
        // page gets 0 on success and -1 on failure, and gets -1 right away when no share interface
        // is registered.
        if (AnswerSDK.getShareInterface() != null) {
            Bundle data = new Bundle();

            Iterator<String> iterator = jsonObjectParams.keys();
            if (iterator != null) {
                try {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        data.putString(key, jsonObjectParams.optString(key));
                    }
                } catch (Exception e) {
                    AnswerLogUtils.d(e.getMessage());
                }
            }

            AnswerSDK.getShareInterface().doShare(context, data, new IShareResultInterface() {
                @Override
                public void onShareResult(boolean status) {
                    if (webView == null) {
                        return;
                    }
                    // Runs whenever the share handler reports back, which may be after the page
                    // has changed.
                    webView.callJs(status ? (callback + "(0)") : (callback + "(-1)"));
                }
            });
        } else {//分享接口不存在
            if (webView == null) {
                return;
            }
            webView.callJs(callback + "(-1)");
        }
    }

    /**
     * 播放直播
     */
    private void playLive(String callback, String param) {
        // Reads the lower-case key "liveurl", unlike openPage's "liveUrl"; it acts only when both
        // the URL and the listener are present.
        JSONObject jsonObject = parseParams(param);
        if (jsonObject == null) {
            return;
        }
        String liveUrl = jsonObject.optString("liveurl");
        if (!TextUtils.isEmpty(liveUrl) && listener != null) {
            listener.onAction(callback, liveUrl, null, null);
        }
    }

    /**
     * Returns null for empty or malformed input, and every handler treats null as "do nothing"; a
     * parse error is logged.
     */
    private JSONObject parseParams(String param) {
        JSONObject jsonObjectParams = null;
        if (!TextUtils.isEmpty(param)) {
            try {
                jsonObjectParams = new JSONObject(param);
            } catch (Exception ee) {
                AnswerLogUtils.e(ee.getMessage());
                jsonObjectParams = null;
            }
        }
        return jsonObjectParams;
    }

    /**
     * 安装状态
     */
    private void checkInstall(String callback, String param, String method) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        String packageName = jsonObjectParams.optString("packageName");
        if (!TextUtils.isEmpty(packageName)) {
            JSONObject jsonObjectOut = new JSONObject();
            try {
                // Status is the string "1" when the package is installed and "0" when it is not;
                // the reply is sent only for a non-empty packageName.
                boolean status = ApkUtils.isApkInstalled(context, packageName);
                jsonObjectOut.put("status", status ? "1" : "0");
            } catch (Exception e) {
            }
            if (webView == null) {
                return;
            }
            webView.callJs(callback + "(" + jsonObjectOut.toString() + ")");
        }
    }

    /**
     * 打开schema
     */
    private void openSchema(String param) {
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        String uri = jsonObjectParams.optString("uri");
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            // Starts an ACTION_VIEW intent for any URI the page gives; when no activity handles
            // it, the platform throws ActivityNotFoundException, which is logged here.
            Uri uriParse = Uri.parse(uri);
            if (uriParse != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, uriParse);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * 安装apk
     */
    private void installApk(String method, String param, String callback) {
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        // The id must be the decimal string that downloadApk returned. A non-numeric id leaves 0,
        // which finds a path only if some downloaded URL hashed to 0.
        String sId = jsonObjectParams.optString("id");
        int id = 0;
        try {
            id = Integer.parseInt(sId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A path exists only after a download succeeded in this bridge instance; otherwise no
        // installer starts, but the callback is still recorded below.
        String apkPath = downloadedApkPaths.get(id);
        if (!TextUtils.isEmpty(apkPath) && !TextUtils.isEmpty(apkPath)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    File file = new File(apkPath);
                    // getUriForFile throws when no provider with this authority exists or the file
                    // lies outside its configured paths; the catch below only logs it, and the
                    // page gets no reply.
                    String authority = ContextUtils.getApplicationContext().getPackageName() + ".answer.sdk.fileprovider";
                    Uri fileUri = FileProvider.getUriForFile(context, authority, file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (Exception e) {
                    AnswerLogUtils.d(e.getMessage());
                }
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                } catch (Exception e) {
                    AnswerLogUtils.d(e.getMessage());
                }
            }
        }
        // Stored whether or not an installer started, so a later onApkInstalled answers the most
        // recent installApk callback.
        callbackNames.put(method, callback);
    }

    /**
     * 得到网络的连接状态
     */
    private void checkNetworkType(String callback) {
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Reply type codes are "1" for Wi-Fi, "2" for any other connected network and "-1"
            // when not connected, for example {"type":"1"}.
            if (NetUtils.isNetworkConnected(true)) {//网络可用
                boolean iswifi = NetUtils.isWiFI(true);
                if (iswifi) {//wifi
                    jsonObject.put("type", "1");
                } else {//移动网络
                    jsonObject.put("type", "2");
                }
            } else {//网络不可用
                jsonObject.put("type", "-1");
            }
        } catch (Exception e) {
        }
        if (webView == null) {
            return;
        }
        webView.callJs(callback + "(" + jsonObject.toString() + ")");
    }

    /**
     * 下载APK
     */
    private void downloadApk(String param, final String callback) {
        // Saves the file named by "url" into the public Downloads directory on the single executor
        // thread; the page gets {"status":"1","id":hash} on success or {"status":"0","id":""} on
        // failure.
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        final String url = jsonObjectParams.optString("url");
        // The directory is created when missing; a failing mkdirs is not checked here and surfaces
        // as a download failure.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString(); //获取当前目录下载目录
        File destDir = new File(dir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // Falls back to the URL's hashCode as the file name when no usable last path segment
        // exists, for example when the URL ends in a slash.
        String name = url.hashCode() + "";
        try {
            String lastSegment = Uri.parse(url).getLastPathSegment();
            if (!TextUtils.isEmpty(lastSegment)) {
                // Reduces the segment to its bare name and rejects "." and "..", so the result
                // stays one file name inside the Downloads directory; a URL ending in /app.apk
                // saves as Downloads/app.apk.
                lastSegment = new File(lastSegment).getName();
            }
            if (!TextUtils.isEmpty(lastSegment) && !".".equals(lastSegment) && !"..".equals(lastSegment)) {
                name = lastSegment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String filePath = destDir.getAbsolutePath().concat("/").concat(name);

        try {//删除旧文件
            // A file of the same name from an earlier download is deleted first, so two URLs with
            // the same last segment overwrite each other's file.
            File oldFile = new File(filePath);
            if (oldFile.exists()) {
                oldFile.delete();
            }
        } catch (Exception e) {
            AnswerLogUtils.d(e.getMessage());
        }

        // Shared by both outcome callbacks; only one of them is expected to fill it.
        final JSONObject result = new JSONObject();
        Downloader downloader = new Downloader(url, filePath, new Downloader.DownloadCallback() {
            @Override
            public void onDownloading() {//下载中
            }

            @Override
            public void onDownloadSuccess() {//下载成功
                // The id is recomputed from the URL, so downloading the same URL again gives the
                // same id and replaces its stored path.
                int apkId = url.hashCode();
                downloadedApkPaths.put(apkId, filePath);
                try {
                    result.put("status", "1");
                    result.put("id", apkId);
                } catch (Exception e) {
                }

                if (webView == null) {
                    return;
                }
                webView.callJs(callback + "(" + result.toString() + ")");
            }

            @Override
            public void onDownloadFail() {//下载失败
                try {
                    result.put("status", "0");
                    // On failure the id is an empty string, which installApk cannot parse and so
                    // cannot match.
                    result.put("id", "");
                } catch (Exception e) {
                }

                if (webView == null) {
                    return;
                }
                webView.callJs(callback + "(" + result.toString() + ")");
            }
        });
        // Queued behind any earlier download or log task; the Downloader decides which callback
        // runs and on which thread.
        executor.submit(downloader);

    }

    /**
     * 发送邀请码
     */
    private void sendInviteCode(String param) {
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        // Passes params.code and params.id to the host's receiver, when one is registered; missing
        // fields arrive as empty strings, and no reply is sent.
        String inviteCode = jsonObjectParams.optString("code");
        String pageId = jsonObjectParams.optString("id");

        try {
            IInviteCodeReceiver inviteCodeReceiver = AnswerSDK.getInviteCodeReceiver();
            if (inviteCodeReceiver != null) {
                inviteCodeReceiver.onInviteCodeReceive(context, pageId, inviteCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 触发登录
     */
    private void doLoginHuajiao(String method, String param, String callback) {
        // Starts a host login. The page's callback is answered only after login and bind finish,
        // through BindCallback, with errno 0 or 1.
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        try {
            // Recorded before login starts so BindCallback can find the callback however late the
            // bind completes; a newer request overwrites it.
            callbackNames.put(method, callback);
            // Optional return URL; when empty, LoginResultCallback falls back to the web view's
            // current URL.
            String backUrl = jsonObjectParams.optString("backurl");

            // The extended interface takes precedence and gets every param as a string in a
            // Bundle; the plain interface gets none of them. With neither registered nothing
            // happens and the page is never answered.
            ILoginWithExtraInterface loginInterface = AnswerSDK.getLoginWithExtraInterface();
            if (loginInterface != null) {
                Bundle data = new Bundle();
                Iterator<String> iterator = jsonObjectParams.keys();
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        data.putString(key, jsonObjectParams.optString(key));
                    }
                }
                if (loginResultCallback != null) {
                    // Set just before doLogin because the callback instance is shared between
                    // requests.
                    loginResultCallback.setRedirectUrl(backUrl);
                }
                loginInterface.doLogin(context, data, loginResultCallback);
            } else {
                ILoginInterface loginInterfaceNormal = AnswerSDK.getLoginInterface();
                if (loginInterfaceNormal != null) {
                    if (loginResultCallback != null) {
                        loginResultCallback.setRedirectUrl(backUrl);
                    }
                    loginInterfaceNormal.doLogin(context, loginResultCallback);
                }
            }
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * Turns a host login result into a login URL, then starts the bind; the bridge is held weakly,
     * and once it is gone each result is dropped.
     */
    private static class LoginResultCallback extends ILoginResultInterface {
        private WeakReference<JavascriptInterface> host;
        private String redirectUrl;

        public LoginResultCallback(JavascriptInterface jsInterface) {
            host = new WeakReference<>(jsInterface);
        }

        public void setRedirectUrl(String url) {
            redirectUrl = url;
        }

        @Override
        public void onResult(boolean status, String qid, String name, String imgUrl, String token, String expiredTime) {
            if (host.get() == null) {
                return;
            }
            AnswerLogUtils.d("360 onResult call,qid=" + qid);
            WebViewWrapper webView = host.get().webView;
            if (webView == null) {
                return;
            }
            // backurl from the request wins; otherwise the page currently in the web view is used.
            String url = TextUtils.isEmpty(redirectUrl) ? webView.getUrl() : redirectUrl;
            // The first overload passes the identity fields one by one, while the map overload
            // below passes the host's whole map with the encoded URL added.
            String jsonLoginInfo = CacheHelper.buildLoginUrl(url, qid, name, imgUrl, token, expiredTime);
            finishLogin(status, jsonLoginInfo);
        }

        @Override
        public void onResult(boolean status, Map<String, String> loginInfo) {
            if (host.get() == null) {
                return;
            }
            AnswerLogUtils.d("not 360 onResult call:" + loginInfo.toString());
            WebViewWrapper webView = host.get().webView;
            if (webView == null) {
                return;
            }
            String url = TextUtils.isEmpty(redirectUrl) ? webView.getUrl() : redirectUrl;
            // Writes into the map supplied by the host login handler, so that map must be mutable.
            loginInfo.put("jumpurl", AnswerSDK.safeEncode(url));
            String jsonLoginInfo = CacheHelper.buildLoginUrl(loginInfo);
            finishLogin(status, jsonLoginInfo);
        }

        /**
         * Both onResult overloads end here. Only a successful status with a non-empty login URL
         * starts a bind, and a failure sends nothing to the page.
         */
        private void finishLogin(boolean status, String jsonLoginInfo) {
            if (host.get() == null) {
                return;
            }
            WebViewWrapper webView = host.get().webView;
            if (webView == null) {
                return;
            }
            // Recorded before the outcome check, so even a failed login updates the user agent
            // AnswerLoginHandler uses.
            AnswerLoginHandler.userAgent = webView.getUserAgent();
            if (status && !TextUtils.isEmpty(jsonLoginInfo)) {//登录成功
                AnswerLogUtils.d("login success");
                if (!TextUtils.isEmpty(jsonLoginInfo)) {
                    // Adds fmt=json to the login URL; the bind outcome reaches the page only
                    // through bindCallback.
                    AnswerLoginHandler.bind(CacheHelper.appendParam(jsonLoginInfo, "fmt", "json"), host.get().bindCallback);
                }
                // The flag is set right after the bind starts, without waiting for its result.
                webView.setClearHistoryFlag(true);
            } else {//登录失败或者被取消:load origin url
                // With no bind started, the callback stored for the login is never called.
                AnswerLogUtils.d("login fail, load origin url");
            }
        }
    }

    /**
     * 返回支持的登录方式
     */
    private void checkSupportLoginType(String callback) {
        // Replies {"errno":0,"list":[...]}; errno is always 0 here, and a null type list from the
        // SDK gives an empty list.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        List<String> result = null;
        // The getter is called twice and its first value only gates the second; each call's result
        // is not cached between requests.
        if (AnswerSDK.getSupportLoginType() != null) {
            result = AnswerSDK.getSupportLoginType();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (result != null) {
                for (String s : result) {
                    jsonArray.put(s);
                }
            }
            jsonObject.put("errno", 0);
            jsonObject.put("list", jsonArray);
            if (webView == null) {
                return;
            }
            webView.callJs(callback + "(" + jsonObject.toString() + ")");
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * 返回支持的分享方式
     */
    private void checkSupportShareType(String callback) {
        // Same reply shape as checkSupportLoginType, filled from the SDK's share types.
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        List<String> result = null;
        if (AnswerSDK.getSupportShareType() != null) {
            result = AnswerSDK.getSupportShareType();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            if (result != null) {
                for (String s : result) {
                    jsonArray.put(s);
                }
            }
            jsonObject.put("errno", 0);
            jsonObject.put("list", jsonArray);
            if (webView == null) {
                return;
            }
            webView.callJs(callback + "(" + jsonObject.toString() + ")");
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * 发送当前停留内容
     */
    private void sendStayContent(String param) {
        // Stores params.content on the web view; a missing field stores an empty string.
        // closeWindow then shows a dialog when content is non-empty and finishes the Activity when
        // it is empty.
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        try {
            String content = jsonObjectParams.optString("content");
            if (webView == null) {
                return;
            }
            webView.setCurrentStayContent(content);
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * 设置日程
     */
    @RequiresPermission(allOf = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"})
    private void insertSchedule(String param) {
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        try {
            // Permission requests need an Activity, so with any other context the request is
            // dropped silently.
            if (!(context instanceof Activity)) return;
            int locationPermissionState =
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR);
            int locationPermissionState1 =
                    ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR);

            if (PackageManager.PERMISSION_GRANTED == locationPermissionState1
                    && PackageManager.PERMISSION_GRANTED == locationPermissionState) {//有权限
                addCalendarEvent(jsonObjectParams);
            } else {//没有权限：去申请
                // Kept until the permission result arrives; 1002 is the request code
                // onRequestPermissionsResult checks, so the two values must stay equal.
                pendingCalendarParams = jsonObjectParams;
                String[] permissionStr = new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};
                ActivityCompat.requestPermissions(
                        (Activity) context
                        , permissionStr, 1002);
            }
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * Adds an event to the first calendar found and adds an alarm reminder to it, reporting the
     * result only as a toast. When no calendar exists it returns early and leaves
     * pendingCalendarParams as it was.
     */
    @RequiresPermission(allOf = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"})
    private void addCalendarEvent(JSONObject jsonObjectParams) {
        int calId = queryCalendarId(context);
        if (calId < 0) {
            ToastUtil.showShort(context, "设置提醒失败");
            return;
        }
        TimeZone tz = TimeZone.getDefault();
        String title = jsonObjectParams.optString("title");
        String description = jsonObjectParams.optString("description");
        // Times are epoch milliseconds and default to 0 when absent; the reminder fires "minutes"
        // before the start, 5 by default.
        long endTime = jsonObjectParams.optLong("endTime");
        long startTime = jsonObjectParams.optLong("startTime");
        int minutes = jsonObjectParams.optInt("minutes", 5);
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.DTSTART, startTime);
        values.put(CalendarContract.Events.DTEND, endTime);
        // An empty title falls back to the description, so an event is never given an empty title
        // when a description exists.
        values.put(CalendarContract.Events.TITLE, TextUtils.isEmpty(title) ? description : title);
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
        Uri newEvent = cr.insert(CalendarContract.Events.CONTENT_URI, values);
        if (newEvent != null) {
            // The new event's id is the last segment of the returned content URI; a non-numeric
            // segment throws here, and the exception is caught in insertSchedule.
            long id = Long.parseLong(newEvent.getLastPathSegment());
            if (id > 0) {
                ContentValues reminders = new ContentValues();
                reminders.put(CalendarContract.Reminders.MINUTES, minutes);
                reminders.put(CalendarContract.Reminders.EVENT_ID, id);
                reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALARM);
                Uri newReminders = cr.insert(CalendarContract.Reminders.CONTENT_URI, reminders);
                if (newReminders != null) {
                    ToastUtil.showShort(context, "设置提醒成功");
                } else {
                    ToastUtil.showShort(context, "设置提醒失败");
                }
            } else {
                ToastUtil.showShort(context, "设置提醒失败");
            }
        } else {
            ToastUtil.showShort(context, "设置提醒失败");
        }
        pendingCalendarParams = null;
    }

    /**
     * Returns the _ID of the first row in the Calendars provider, or -1 when the query returns
     * null or no rows; the cursor is closed in every case.
     */
    @RequiresPermission(Manifest.permission.READ_CALENDAR)
    private static int queryCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 震动
     */
    private void vibrate(String param) {
        // Vibrates for params.time milliseconds, 500 by default, stopping any vibration already
        // running first.
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        try {
            long time = jsonObjectParams.optLong("time", 500);
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                if (vibrator.hasVibrator()) {
                    // cancel runs only on devices that report a vibrator; vibrate is still called
                    // either way.
                    vibrator.cancel();
                }
                vibrator.vibrate(time);
            }
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * 日志
     */
    private void sendLog(String param) {
        // Sends params.text to the host's log interceptor on the executor thread; with no
        // interceptor registered the task still runs and does nothing.
        JSONObject jsonObjectParams = parseParams(param);
        if (jsonObjectParams == null) {
            return;
        }
        try {
            final String text = jsonObjectParams.optString("text");
            final LogInterceptor interceptor = AnswerSDK.getLogInterceptor();
            // Shares the executor with downloads, so a log message waits until every download
            // queued before it has finished.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("answerSDK-LOG-Thread");
                    try {
                        if (interceptor != null) {
                            interceptor.onLogMessage(text);
                        }
                    } catch (Exception e) {
                        AnswerLogUtils.e(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * 安装成功
     */
    void onApkInstalled(Uri uri) {
        // Answers the last installApk callback with {"status":"1"}; the uri argument is not read.
        String callback = callbackNames.get("installApk");
        if (TextUtils.isEmpty(callback)) {
            return;
        }
        // Removed before the null check, so the callback is answered at most once, or lost when
        // the web view is null.
        callbackNames.remove("installApk");
        if (webView == null) {
            return;
        }
        JSONObject jsonOutParam = new JSONObject();
        try {
            jsonOutParam.put("status", "1");
            webView.callJs(callback + "(" + jsonOutParam.toString() + ")");
        } catch (Exception e) {
            AnswerLogUtils.e(e.getMessage());
        }
    }

    /**
     * Resumes insertSchedule after the system permission dialog; it acts only for request code
     * 1002 while params are pending.
     */
    @RequiresPermission(allOf = {"android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR"})
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (pendingCalendarParams != null) {
            if (requestCode == 1002) {//请求权限结束
                boolean canReadCalendar = false;
                boolean canWriteCalendar = false;
                // Matches results by permission name, not position, and guards against a
                // grantResults array shorter than permissions.
                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (TextUtils.equals(Manifest.permission.READ_CALENDAR, permission)) {
                        if (i < grantResults.length) {
                            canReadCalendar = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        }
                    } else if (TextUtils.equals(Manifest.permission.WRITE_CALENDAR, permission)) {
                        if (i < grantResults.length) {
                            canWriteCalendar = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                        }
                    }
                }
                // Both permissions are required; on denial nothing is shown and the pending params
                // stay set until the next successful addCalendarEvent.
                if (canReadCalendar && canWriteCalendar) {
                    addCalendarEvent(pendingCalendarParams);
                }
            }
        }
    }

    /**
     * Reports the bind outcome to the page as errno 0 for success or 1 for failure, looking the
     * callback up under the login method's key.
     */
    private static class BindCallback implements BindResultListener {
        private WeakReference<JavascriptInterface> host;

        private BindCallback(JavascriptInterface host) {
            this.host = new WeakReference<JavascriptInterface>(host);
        }

        @Override
        public void onBindSuccess(String jsonCookies, String userId) {
            AnswerLogUtils.d("bind onSuccess,userid:" + userId);
            if (host.get() == null) {
                return;
            }
            Context context = host.get().context;
            if (context == null) {
                // Without a context the cookies cannot be saved, so the bind counts as failed.
                sendBindResult(1);
                return;
            }
            //保存cookies信息
            try {
                // Success is reported only once the cookies are saved; an exception while saving
                // turns it into errno 1.
                CacheHelper.saveCookies(context, jsonCookies, userId);
                AnswerLogUtils.d("save cookie success");
                sendBindResult(0);
            } catch (Exception e) {
                AnswerLogUtils.e(e.getMessage());
                sendBindResult(1);
            }
        }

        @Override
        public void onBindFail(String msg) {
            AnswerLogUtils.d("bind onFail :" + msg);
            if (host.get() == null) {
                return;
            }
            sendBindResult(1);
        }

        private void sendBindResult(int status) {
            if (host.get() == null) {
                return;
            }
            JavascriptInterface jsInterface = host.get();
            if (jsInterface == null || jsInterface.callbackNames == null) {
                return;
            }
            // The name stored by doLoginHuajiao; when it is empty or missing, the result is
            // dropped.
            String callback = jsInterface.callbackNames.get("doLoginHuajiao");
            WebViewWrapper webView = jsInterface.webView;
            if (TextUtils.isEmpty(callback)) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                // The reply is callback({"errno":0}) after a successful bind with cookies saved,
                // and callback({"errno":1}) otherwise.
                jsonObject.put("errno", status);
                if (webView == null) {
                    return;
                }
                webView.callJs(callback + "(" + jsonObject.toString() + ")");
            } catch (Exception e) {
                AnswerLogUtils.e(e.getMessage());
            }
        }
    }
}
