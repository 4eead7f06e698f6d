package com.rallerel.mglive.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeHandler;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebViewClient;
import com.cyvenor.live.mglive.h5.jsbridge.CallBackFunction;
import com.cyvenor.live.mglive.h5.jsbridge.DefaultHandler;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.rallerel.mglive.common.R;
import com.cyvenor.live.tools.data.ShareConfigData;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.open.free.FSInfoModel;
import com.rallerel.mglive.freestream.FSUtil;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.share.ShareProxy;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.rallerel.mglive.utils.LocationUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.utils.WebViewDateUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; every method takes the Context and views it works on as arguments, so
 * no instance state is kept between calls.
 */
public class WebViewUtil {
    /**
     * Fully qualified class name, used as the log tag by most bridge handlers.
     */
    private final static String TAG = WebViewUtil.class.getName();

    /**
     * Action string that is combined with the package constant below to build the service intent
     * stopped by stopWebviewService.
     */
    private static final String ACTION_SELF_BRAILLE_SERVICE = "com.googlecode.eyesfree.braille.service.ACTION_SELF_BRAILLE_SERVICE";
    private static final String BRAILLE_BACK_PACKAGE = "com.googlecode.eyesfree.brailleback";

    // BrailleBack 读屏服务，供 stopWebviewService 停止
    private static final Intent WEBVIEW_SERVICE = new Intent(ACTION_SELF_BRAILLE_SERVICE).setPackage(BRAILLE_BACK_PACKAGE);


    /**
     * Default pattern used by getCurrentTime when the caller passes null. It is one shared static
     * instance, so every such call formats through the same object.
     */
    public static final SimpleDateFormat DATE_FORMAT_SFM = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");

    /**
     * 获取当前系统的时间
     */
    public static String getCurrentTime(SimpleDateFormat sdf) {
        // A null formatter falls back to the default "yyyy-MM-dd HH:mm:ss" pattern, so callers may
        // pass null to get a full date-time string.
        if (sdf == null)
            sdf = DATE_FORMAT_SFM;
        // Formats the current wall-clock time in the formatter's own time zone and locale. For
        // example, the "yyMMdd" formatter passed by initWebView yields a six-digit stamp.
        Date today = new Date(System.currentTimeMillis());
        String time_today = sdf.format(today);
        return time_today;
    }

    /**
     * 初始化WebView
     */
    public static void initWebView(BridgeWebView webView, final Context context, final IWebViewCallBack callBack) {
        // The extra tokens are appended to whatever user agent the WebView reports at this moment,
        // so calling initWebView twice on one view appends them twice.
        String ua = "";
        // The host package name decides which tokens are appended. The matching package gets a
        // client token, then the app version name, a dot and a six-digit yyMMdd stamp of today,
        // and finally the SDK_VERSION value read from the manifest metadata.
        if(context.getPackageName().equals("com.rallerel.imgo.activity")){
            String agent = webView.getSettings().getUserAgentString();
            ua = agent + " ImgoTV-aphone/" + AppUtils.getAppVersionName(context) + "." + getCurrentTime(new SimpleDateFormat("yyMMdd", Locale.CHINA)) + " MGliveSDK-" + AppUtils.getApplicationMetaData(context, "SDK_VERSION");
        }else{
            // Every other package gets only a client token followed by the app version name.
            ua = webView.getSettings().getUserAgentString() + " MGlive-aphone-" + AppUtils.getAppVersionName(context);
        }
        webView.getSettings().setUserAgentString(ua);

        // With LOAD_NO_CACHE, every page and resource is fetched from the network rather than from
        // the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // setMixedContentMode exists only from API 21, so older devices skip it. Any exception
        // thrown here is logged, and setup carries on.
        if (Build.VERSION.SDK_INT >= 21) {
            try {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (Exception e) {
                Logger.d(e.getMessage() + "");
            }
        }
        // The default handler receives bridge messages that name no registered handler.
        webView.setDefaultHandler(new DefaultHandler());

        // Chrome client that forwards title changes to the callback and shows page alerts as
        // native dialogs.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callBack != null) {
                    callBack.onReceivedTitle(view, title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                boolean returnValue = false;
                // The builder's setOnDismissListener used below is only available from API 17, so
                // the native dialog is shown only on those versions.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    new AlertDialog.Builder(context)
                            .setTitle("Alert")
                            .setMessage(message)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming the JsResult lets the page script continue past
                                    // its alert() call.
                                    result.confirm();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // The dismiss listener answers the JsResult when the dialog is
                                    // closed in other ways, such as with the back key, so the page
                                    // script is not left waiting.
                                    result.cancel();
                                }
                            })
                            .show();
                    returnValue = true;
                }
                return returnValue;
            }
        });

        //长按函数
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        //Webview跳转函数
        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean b;
                if (callBack != null) {
                    // The callback is asked first. Because of the short-circuit ||, the bridge's
                    // super handling is skipped whenever the callback returns true.
                    b = callBack.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url);
                } else {
                    b = super.shouldOverrideUrlLoading(view, url);
                }
                return b;
            }

            // super runs before the callback, so the bridge's own page-start work is done before
            // the callback sees the event.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (callBack != null) {
                    callBack.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The callback is notified only after the bridge's own page-finished work has run.
                super.onPageFinished(view, url);
                if (callBack != null) {
                    callBack.onPageFinished(view, url);
                }


            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling the handler aborts the load for every SSL error, whatever the error
                // type. No callback is told about it.
                handler.cancel();
            }

        });

        // Downloads are only passed on to the callback. With a null callback, download requests
        // are ignored.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (callBack != null) {
                    callBack.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * 注册信息
     */
    public static void registerFun(final Context context, final BridgeWebView webview, final ShareProxy shareProxy, final IWebViewCallBack callBack) {

        // 获取用户信息
        webview.registerHandler("getUserInfo", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                Logger.d(TAG, "handler = " + "getUserInfo, data from web = " + function);

                UserInfoData userInfo = UserInfoManager.getInstance().getUserInfo();
                // User data is sent only when a user object exists and the manager also reports a
                // login. Otherwise the reply is an empty string, which pages can treat as logged
                // out.
                if ((userInfo != null) && (UserInfoManager.getInstance().isLogin())) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("uid", userInfo.getUid());
                    map.put("token", userInfo.getToken());
                    map.put("name", userInfo.getName());
                    map.put("nickName", userInfo.getNickName());
                    // Only the exact string "0" maps to the first label. Any other value, null
                    // included, maps to the second label.
                    String sex = TextUtils.equals(userInfo.getSex(), "0") ? "女" : "男";
                    map.put("sex", sex);
                    map.put("photo", userInfo.getPhoto());
                    map.put("birthday", userInfo.getBirthday());
                    map.put("intr", userInfo.getIntr());
                    map.put("xingzuo", userInfo.getXingzuo());
                    map.put("city", userInfo.getCity());
                    map.put("age", userInfo.getAge());
                    // fastjson serializes the map, so a null field may be left out of the JSON
                    // rather than written as null.
                    callBack.onCallBack(JSON.toJSONString(map));
                } else {
                    callBack.onCallBack("");
                }

            }
        });

        // 登录
        webview.registerHandler("login", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                Log.i(TAG, "handler = " + "login, data from web = " + function);

                // An already logged-in user gets a text reply and is not sent to the login screen.
                if ((UserInfoManager.getInstance().getUserInfo() != null)
                        && (UserInfoManager.getInstance().isLogin())) {
                    callBack.onCallBack("您已经登录了。");
                } else {
                    try {
                        Map<String,String> map = JSON.parseObject(function,new TypeReference<Map<String, String>>(){});
                        String title = null;
                        if (map != null) {
                            title = map.get("title");
                        }
                        if ((title != null) && (!title.isEmpty())) {
                            title = URLDecoder.decode(title);
                            if (title.length() > 15) {
                                title.substring(0, 15);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Navigation sits outside the try block, so the login screen opens even when
                    // the page data fails to parse. This branch never replies to the page.
                    RouterNavigation.navigationLoginActivity();
                }
            }
        });


        // 注销
        webview.registerHandler("logout", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                // Logs out through the manager and sends no reply to the page.
                UserInfoManager.getInstance().logout(context);
            }
        });

        // 设置分享内容
        webview.registerHandler("setShareInfo", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                // Empty data is ignored without a reply. Parse and decode failures are caught and
                // only printed.
                if (!function.isEmpty()) {
                    try {
                        Map<String,String> map = JSON.parseObject(function,new TypeReference<Map<String, String>>(){});
                        String txt = map.get("txt");
                        if (!StringUtil.isNullorEmpty(txt)) {
                            // txt is URL-decoded only when present. It is used as the share title
                            // and also as the description fallback below.
                            txt = URLDecoder.decode(txt);
                        }
                        String cover = map.get("cover");
                        String url = map.get("url");
                        String desc = map.get("desc");
                        // An empty desc falls back to the already decoded txt. A present desc is
                        // decoded on its own.
                        if (TextUtils.isEmpty(desc)) {
                            desc = txt;
                        } else {
                            desc = URLDecoder.decode(desc);
                        }

                        ShareConfigData shareData = new ShareConfigData();
                        shareData.setImg(cover);
                        shareData.setUrl(url);
                        shareData.setDesc(desc);
                        shareData.setTitle(txt);
                        HashMap<String, ShareConfigData> configMap = new HashMap<String, ShareConfigData>();
                        configMap.put("17", shareData);
                        // The share configuration is handed to the ShareProxy given to
                        // registerFun, under a single fixed key.
                        shareProxy.share(configMap);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // 获取用户设备信息
        webview.registerHandler("getDeviceInfo", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                // Every value below is added only when it is non-empty, so the JSON reply has only
                // the keys that could be filled.
                Map<String, String> map = new HashMap<String, String>();
                String userAgent = "";
                // The user agent read here already carries any tokens appended by initWebView, and
                // this handler appends a further client token to it. The package check picks
                // between two suffixes, like the one in initWebView.
                if(context.getPackageName().equals("com.rallerel.imgo.activity")){
                    userAgent = webview.getSettings().getUserAgentString() + " MGTV-aphone-" + AppUtils.getAppVersionName(context) + " MGliveSDK-" + AppUtils.getApplicationMetaData(context, "SDK_VERSION");
                }else{
                    userAgent = webview.getSettings().getUserAgentString() + " MGTV-aphone-" + AppUtils.getAppVersionName(context);
                }
                if (!StringUtil.isNullorEmpty(userAgent)) {
                    map.put("userAgent", userAgent);
                }

                String osVersion = DeviceInfoUtil.getOSVersion();
                if (!StringUtil.isNullorEmpty(osVersion)) {
                    map.put("osVersion", osVersion);
                }

                String osType = DeviceInfoUtil.getOSType();
                if (!StringUtil.isNullorEmpty(osType)) {
                    map.put("osType", osType);
                }

                String device = DeviceInfoUtil.getDevice();
                if (!StringUtil.isNullorEmpty(device)) {
                    map.put("device", device);
                }

                String endtype = DeviceInfoUtil.getEndType();
                if (!StringUtil.isNullorEmpty(endtype)) {
                    map.put("endType", endtype);
                }

                String appVersion = DeviceInfoUtil.getVersionName(context);
                if (!StringUtil.isNullorEmpty(appVersion)) {
                    map.put("appVersion", appVersion);
                }

                String build = DeviceInfoUtil.getVersionName(context) + "." + String.valueOf(DeviceInfoUtil.getVersionCode(context));
                if (!StringUtil.isNullorEmpty(build)) {
                    map.put("build", build);
                }

                String deviceId = DeviceInfoUtil.getDeviceId(context);
                if (!StringUtil.isNullorEmpty(deviceId)) {
                    // The same device id is reported under two keys, deviceId and imei.
                    map.put("deviceId", deviceId);
                    map.put("imei", deviceId);
                }
                callBack.onCallBack(JSON.toJSONString(map));
            }
        });

        webview.registerHandler("getDeviceInfoForMobile", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                // Replies with the bare device id string, not JSON.
                callBack.onCallBack(DeviceInfoUtil.getDeviceId(context));
            }
        });

        // 关闭webview
        webview.registerHandler("closeWebView", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                // Only a WebViewActivity is finished here. The "back" handler below finishes any
                // Activity.
                if (context instanceof WebViewActivity) {
                    ((Activity) context).finish();
                }
            }
        });

        // 复制口令
        webview.registerHandler("copy", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                try {
                    Map<String,String> map =
                            JSON.parseObject(function,new TypeReference<Map<String, String>>(){});
                    // A null map from empty data throws a NullPointerException, which the catch
                    // turns into a printed trace. In that case nothing is copied and no toast
                    // appears.
                    String content = map.get("content");
                    if (!StringUtil.isNullorEmpty(content))
                        content = URLDecoder.decode(content);

                    // The toast follows the copy call directly, so it shows whenever copy returns
                    // without throwing.
                    StringUtil.copy(context, content);
                    Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        //跳转到第三方applink
        webview.registerHandler("jumpPage", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callback) {
                try {
                    // The url is opened as a generic VIEW intent, so any installed app that
                    // handles its scheme may take it. If the parse, the URI or the activity launch
                    // fails, the error is caught and only printed.
                    Map<String,String> map =  JSON.parseObject(s,new TypeReference<Map<String, String>>(){});
                    String url = map.get("url");
                    Log.i(TAG, "url---->" + url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 获取UserAgent
        webview.registerHandler("getUserAgent", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                Logger.d("webviewActivity getUserAgent:", webview.getSettings().getUserAgentString());
                // Replies with the user agent as it is now, including any tokens appended by
                // initWebView.
                callBack.onCallBack(webview.getSettings().getUserAgentString());
            }
        });

        // 申请按钮，交给回调处理
        webview.registerHandler("btnApply", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callback) {
                // Here the parameter is named callback, so callBack refers to the IWebViewCallBack
                // given to registerFun. When that callback is null, the call is ignored.
                if(callBack !=null) {
                    callBack.btnApply();
                }
            }
        });

        // 绑定手机，空实现
        webview.registerHandler("bindMobile", new BridgeHandler() {
            // Registered with an empty body, so the page's call completes without any reply.
            @Override
            public void handler(String s, CallBackFunction callback) {
            }
        });

        // 支持的方法即接口名称
        webview.registerHandler("support", new BridgeHandler() {
            @Override
            public void handler(String function, CallBackFunction callBack) {
                Log.i(WebViewUtil.class.getName(), "handler = " + "support, data from web = " + function);
                if (!function.isEmpty()) {
                    String method = JSON.parseObject(function).getString("method");
                    // The twelve names in the cases below are answered "true". Every other name,
                    // including handlers registered later in this method such as checkUpdate,
                    // chooseLoc or chooseDate, gets "false".
                    switch (method) {
                        case "login":
                        case "logout":
                        case "getUserInfo":
                        case "setShareInfo":
                            callBack.onCallBack("true");
                            break;
                        case "closeWebView":
                        case "getDeviceInfo":
                        case "getDeviceInfoForMobile":
                        case "copy":
                            callBack.onCallBack("true");
                            break;
                        case "jumpPage":
                        case "getUserAgent":
                        case "btnApply":
                        case "bindMobile":
                            callBack.onCallBack("true");
                            break;
                        default:
                            callBack.onCallBack("false");
                            break;
                    }
                }
            }
        });

        // 更新应用
        webview.registerHandler("checkUpdate", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callback) {
                try {
                    // The update helper is loaded by name through reflection, so this class has no
                    // compile-time reference to it. The method is invoked on null, so it must be
                    // static and take a single Context.
                    Class helper = Class
                            .forName("com.rallerel.mglive.app.utils.CheckUpdateHelper");
                    helper.getMethod("checkUpdate", Context.class)
                            .invoke(null, context);
                } catch (Exception e) {
                    // A missing class or method, or an exception thrown inside it, is only logged,
                    // and the page gets no reply.
                    Logger.d(e.getMessage() + "");
                }
            }
        });

        // 省市选择
        webview.registerHandler("chooseLoc", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "chooseLoc data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                // Only a WebViewActivity supplies the picker. With any other context, the call
                // does nothing.
                if (context instanceof WebViewActivity) {
                    String selectVal = JSON.parseObject(data).getString("selectVal");
                    // A picker held by the activity is shown as it is. Only when the activity
                    // returns none is a new one built and set up here.
                    OptionsPickerView cityView = ((WebViewActivity) context).getCityView();
                    if (cityView == null) {
                        final ArrayList<String> privinces = (ArrayList<String>) LocationUtil.getProVinces(context);
                        // getCitys walks the same province list, so citys.get(i) holds the cities
                        // of privinces.get(i). The selection callback below relies on this
                        // alignment.
                        final ArrayList<ArrayList<String>> citys = getCitys(context);
                        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                // The reply is "province-city". If the city index is out of range,
                                // only the city part is left off, giving "province-". The reply is
                                // sent only when the province index has a city list.
                                if(options1 < privinces.size()){
                                    String tx = "" + privinces.get(options1);
                                    tx += "-";
                                    if(options1 < citys.size()){
                                        ArrayList<String> city = citys.get(options1);
                                        if(option2 < city.size())
                                            tx += city.get(option2);
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("selectVal",tx);
                                        }catch (JSONException e){
                                            e.printStackTrace();
                                        }
                                        Logger.e("jsonObject",jsonObject.toString());
                                        function.onCallBack(jsonObject.toString());
                                    }
                                }

                            }
                        });

                        builder.a(false, false, false);
                        cityView = builder.a();

                        cityView.a(privinces, citys);

                        if (!TextUtils.isEmpty(selectVal)) {
                            // An initial value such as "A-B" is split at the first dash into
                            // province "A" and city "B".
                            String province = selectVal.substring(0, selectVal.indexOf("-"));
                            String city = selectVal.substring(selectVal.indexOf("-") + 1);
                            int provinceIndex = privinces.indexOf(province);
                            // An unknown province gives index -1, and -1 is then passed for the
                            // city as well instead of looking up a list. A known province passes
                            // the city's index within that province's list, which is -1 if the
                            // city is not there.
                            cityView.a(provinceIndex, provinceIndex >= 0 ? citys.get(provinceIndex).indexOf(city) : -1);
                        } else {
                            cityView.a(0, 0);
                        }
                        cityView.a(new com.bigkoo.pickerview.b.b() {
                            @Override
                            public void onDismiss(Object o) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("selectVal", null);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                Logger.e("jsonObject",jsonObject.toString());
                                function.onCallBack(jsonObject.toString());
                            }
                        });
                    }
                    // The call runs for both a freshly built picker and one returned by the
                    // activity.
                    cityView.e();
                }
            }
        });

        // 时间滚轮
        webview.registerHandler("chooseDate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "chooseDate data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                if (context instanceof WebViewActivity) {
                    String selectVal = JSON.parseObject(data).getString("selectVal");
                    // As with chooseLoc, a picker held by the activity is reused, and a new one is
                    // built only when none is returned.
                    OptionsPickerView dataView = ((WebViewActivity) context).getDateView();
                    if (dataView == null) {
                        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                // MIN_YEAR is numeric, so it is added to options1 before any
                                // string joining takes place. Months and days are sent 1-based.
                                // For example, indices (10, 0, 4) give year MIN_YEAR+10, then
                                // "-1-5".
                                String selectVal = WebViewDateUtil.MIN_YEAR + options1 + "-" + (options2 + 1) + "-" + (options3 + 1);
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("selectVal",selectVal);
                                }catch (JSONException e){
                                    e.printStackTrace();
                                }
                                function.onCallBack(jsonObject.toString());
                            }
                        });

                        builder.a(false, false, false);
                        dataView = builder.a();


                        // The three levels are aligned by index. getMonths gives one month list
                        // per year, and getDays gives one day list per year and month.
                        dataView.a(WebViewDateUtil.getYears(), getMonths(), getDays());

                        if (!TextUtils.isEmpty(selectVal)) {
                            String[] selectDate = selectVal.split("-");
                            try {
                                // An initial value such as "1995-7-3" becomes the indices (1995 -
                                // MIN_YEAR, 6, 2), the reverse of the mapping in the selection
                                // callback.
                                dataView.a(Integer.valueOf(selectDate[0]) - WebViewDateUtil.MIN_YEAR,
                                        Integer.valueOf(selectDate[1]) - 1, Integer.valueOf(selectDate[2]) - 1);
                            } catch (Exception e) {
                                // A value that is not a number, or that has fewer than three
                                // parts, falls back to 1980, month 1, day 1.
                                dataView.a(1980 - WebViewDateUtil.MIN_YEAR, 0, 0);
                            }
                        } else {
                            dataView.a(1980 - WebViewDateUtil.MIN_YEAR, 0, 0);
                        }
                        dataView.a(new com.bigkoo.pickerview.b.b() {
                            @Override
                            public void onDismiss(Object o) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // As in chooseLoc, the null value removes the key, so closing
                                    // the picker replies with an empty JSON object.
                                    jsonObject.put("selectVal", null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                function.onCallBack(jsonObject.toString());
                            }
                        });
                    }
                    dataView.e();
                }
            }
        });

        // 关闭webview
        webview.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "back data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                // Any Activity is finished here, not only a WebViewActivity.
                if (context instanceof Activity) {
                    ((Activity)context).finish();
                }
            }
        });

        //监听返回按钮
        webview.registerHandler("listenBackBtn", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "listenBackBtn data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                if (context instanceof WebViewActivity){
                    // The data is parsed twice, once for each field. Only the exact string "true"
                    // turns back-key interception on, and the callback name is passed to the
                    // activity in both cases.
                    String watching = JSON.parseObject(data).getString("watching");
                    String callback = JSON.parseObject(data).getString("callback");
                    if (TextUtils.equals("true",watching)) {
                        ((WebViewActivity)context).setIsDisableBack(true,callback);
                    } else {
                        ((WebViewActivity)context).setIsDisableBack(false,callback);
                    }
                }
            }
        });

        // 转入支付宝验证
        webview.registerHandler("identityDirectly", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "identityDirectly data = " + data);
                // Passes the page's url to doVerifyAction. This handler never replies.
                String url = JSON.parseObject(data).getString("url");
                doVerifyAction(context, url);
            }
        });

        // 隐藏刷新按钮
        webview.registerHandler("webviewConfig", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "webviewConfig data = " + data);
                if (context instanceof WebViewActivity) {
                    // Only the exact string "true" hides the activity's right image button. Any
                    // other value, or a missing one, shows it.
                    String hideRefresh = JSON.parseObject(data).getString("hideRefresh");
                    ((WebViewActivity) context).setRightImgBtnHide(TextUtils.equals(hideRefresh, "true") ? true : false);
                }
            }
        });

        webview.registerHandler("getSession", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the cached session as JSON, with phone taken from the cached user
                // id and code taken from the device id. With no cache, the reply is null.
                FSInfoModel info = FSUtil.getCache();
                if (info != null) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("phone", info.getUserId());
                    map.put("code", info.getDevId());
                    function.onCallBack(JSON.toJSONString(map));
                } else {
                    function.onCallBack(null);
                }
            }
        });

        // The name is case-sensitive and differs from getSession in its capital S. The new cache
        // entry is stored without validation, so missing keys are saved as null. No reply is sent.
        webview.registerHandler("SetSessions", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Map<String, String> map = JSON.parseObject(data, new TypeReference<Map<String, String>>() {
                });
                if (map != null) {
                    String phone = map.get("phone");
                    String code = map.get("code");
                    FSInfoModel info = new FSInfoModel();
                    info.setDevId(code);
                    info.setUserId(phone);
                    FSUtil.saveCache(info);
                }
            }
        });

    }

    private static void doVerifyAction(Context context, String url){
        if (hasApplication(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The url is encoded so that its own '?', '&' and '=' characters stay inside the
            // single url parameter of the outer URI.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(url)));
            context.startActivity(intent);
        } else {
            new AlertDialog.Builder(context).setMessage("是否下载并安装支付宝完成认证?").setPositiveButton("好的", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RouterNavigation.navigateBrowser(Uri.parse("https://m.alipay.com"));
                }
            }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The negative button only closes the dialog, so the verification is dropped
                    // without a reply to the page.
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * 是否已安装支付宝
     */
    private static boolean hasApplication(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // 查询能处理 alipays:// 的 Activity
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse("alipays://");
        intent.setData(uri);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_SIGNATURES);
        return list != null && list.size() > 0;
    }

    /**
     * Builds one month list per year. All years but the last share the same full month list
     * instance. The last year gets only months 1 through the current calendar month, so in May it
     * holds "1" to "5".
     */
    private static ArrayList<ArrayList<String>> getMonths() {
        ArrayList<String> years = WebViewDateUtil.getYears();
        ArrayList<String> months = WebViewDateUtil.getMonths();
        ArrayList<ArrayList<String>> monthAll = new ArrayList<>();
        for (int i = 0; i < (years.size() - 1); i++) {
            monthAll.add(months);
        }
        ArrayList<String> m = new ArrayList<String>();
        // Calendar.MONTH is zero-based, so 1 is added to get the current month number.
        for (int i = 1; i <= Calendar.getInstance().get(Calendar.MONTH) + 1; i++) {
            m.add("" + i);
        }
        monthAll.add(m);
        return monthAll;
    }

    /**
     * Builds days[year][month], matching the year and month lists by index. The entry whose year
     * and month strings equal the current year and month is cut off at today's date. For example,
     * on the 12th it holds "1" to "12".
     */
    private static ArrayList<ArrayList<ArrayList<String>>> getDays() {
        String y = "" + Calendar.getInstance().get(Calendar.YEAR);
        // The current month is written without a leading zero. It is compared as a string with the
        // month entries, so it matches only entries written the same way.
        String m = "" + (Calendar.getInstance().get(Calendar.MONTH) + 1);
        int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        ArrayList<String> years = WebViewDateUtil.getYears();
        ArrayList<String> months = WebViewDateUtil.getMonths();

        ArrayList<ArrayList<ArrayList<String>>> daysAll = new ArrayList<ArrayList<ArrayList<String>>>();
        for (String year : years) {
            ArrayList<ArrayList<String>> encode = new ArrayList<ArrayList<String>>();
            for (String month : months) {
                if (y.equals(year) && m.equals(month)) {
                    ArrayList<String> days = new ArrayList<String>();
                    for (int i = 1; i <= d; i++) {
                        days.add("" + i);
                    }
                    encode.add(days);
                } else {
                    // Every other year and month gets its full list from WebViewDateUtil.getDays,
                    // which is given the numeric year and month.
                    encode.add(WebViewDateUtil.getDays(Integer.parseInt(year), Integer.parseInt(month)));
                }
            }
            daysAll.add(encode);
        }
        return daysAll;
    }


    /**
     * Returns one city list per province, in province order, so index i in the result belongs to
     * province i. The casts need LocationUtil to return ArrayList instances.
     */
    private static ArrayList<ArrayList<String>> getCitys(Context context) {
        ArrayList<String> privinces = (ArrayList<String>) LocationUtil.getProVinces(context);
        ArrayList<ArrayList<String>> cityAll = new ArrayList<>();
        for (String privince : privinces) {
            ArrayList<String> citys = (ArrayList<String>) LocationUtil.getCitys(context, privince);
            cityAll.add(citys);
        }
        return cityAll;
    }

    /**
     * Page events forwarded by initWebView, and the btnApply bridge call forwarded by registerFun.
     * Both accept a null implementation and then skip the forwarding.
     */
    public interface IWebViewCallBack {
        void onReceivedTitle(WebView view, String title);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        /**
         * Returning true stops the bridge's own URL handling for that navigation.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void btnApply();
    }

    /**
     * Stops the service named by WEBVIEW_SERVICE through the given context. Any exception, such as
     * a refused stop, is logged and not rethrown.
     */
    public static void stopWebviewService(Context context) {
        try {
            context.stopService(WEBVIEW_SERVICE);
        } catch (Exception e) {
            Logger.d(e);
        }
    }


}
