/*
 * Configures a BridgeWebView and wires named page-to-native bridge calls to app features.
 * initWebView extends the user agent, turns off caching and installs chrome, page, SSL and
 * download clients that forward events to an optional IWebViewCallBack. registerFun registers
 * handlers that the page invokes with a JSON string and that answer, when they answer at all,
 * through a CallBackFunction. Several handlers act only when the context is a WebViewActivity,
 * reading or changing its pickers, back-button state and title-bar button. Private helpers build
 * the province/city and year/month/day tables for the pickers and decide how identity verification
 * is opened. getUserAgent and getDeviceInfo read the current user agent, which carries
 * initWebView's suffix only if initWebView has already run on that view.
 */
package com.cyvenor.live.mglive.webview;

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
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.OptionsPickerView;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeHandler;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebViewClient;
import com.cyvenor.live.mglive.h5.jsbridge.CallBackFunction;
import com.cyvenor.live.mglive.h5.jsbridge.DefaultHandler;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.data.ShareConfigData;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.open.free.FSInfoModel;
import com.cyvenor.live.tools.open.free.FSUtil;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;
import com.cyvenor.live.tools.utils.LocationUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.cyvenor.live.tools.utils.WebViewDateUtil;

import java.lang.reflect.Method;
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

public class WebViewUtil {

    /**
     * Fully qualified class name, used as the log tag by the bridge handlers.
     */
    private static final String TAG = WebViewUtil.class.getName();

    private static final String ACTION_SELF_BRAILLE_SERVICE = "com.googlecode.eyesfree.braille.service.ACTION_SELF_BRAILLE_SERVICE";
    private static final String BRAILLE_BACK_PACKAGE = "com.googlecode.eyesfree.brailleback";
    /**
     * Explicit intent built once from the action and package constants above, so
     * stopWebviewService can name the service to stop without resolving it.
     */
    private static final Intent WEBVIEW_SERVICE = new Intent(ACTION_SELF_BRAILLE_SERVICE).setPackage(BRAILLE_BACK_PACKAGE);

    /**
     * Shared default pattern for getCurrentTime, giving text shaped like yyyy-MM-dd HH:mm:ss.
     */
    public static final SimpleDateFormat DATE_FORMAT_SFM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Formats the current wall-clock time with the given formatter; a null formatter falls back to
     * DATE_FORMAT_SFM.
     */
    public static String getCurrentTime(SimpleDateFormat formatter) {
        if (null == formatter) {
            formatter = DATE_FORMAT_SFM;
        }
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * WebView的相关配置
     */
    public static void initWebView(BridgeWebView webview, Context context, IWebViewCallBack callBack) {
        // The suffix is appended to the WebView's own default user agent, so pages still see the
        // stock agent followed by the app tags.
        String userAgentStr;
        String packageName = context.getPackageName();
        // For the one package name checked here the suffix holds a product tag, the app version
        // joined by a dot to today's date as yyMMdd, and an SDK tag with the SDK_VERSION metadata;
        // e.g. version 1.0 becomes 1.0.yyMMdd. Any other package gets a shorter tag followed by
        // the version only.
        if (packageName.equals("com.rallerel.imgo.activity")) {
            userAgentStr = webview.getSettings().getUserAgentString() + " " + "ImgoTV-" + "aphone/" + AppUtils.getAppVersionName(context) + "."
                    + getCurrentTime(new SimpleDateFormat("yyMMdd", Locale.CHINA))
                    + " "
                    + "MGliveSDK-"
                    + AppUtils.getApplicationMetaData(context, "SDK_VERSION");
        } else {
            userAgentStr = webview.getSettings().getUserAgentString() + " " + "MGlive-" + "aphone-" + AppUtils.getAppVersionName(context);
        }
        webview.getSettings().setUserAgentString(userAgentStr);
        // Pages are always fetched from the network and never served from the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webview.getSettings().setDefaultTextEncodingName("utf-8"); //设置编码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 不允许Https页面加载Http脚本
            // Mixed-content mode exists only from API 21, hence the version check; any failure is
            // only logged so setup goes on.
            try {
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            } catch (Exception e) {
                Logger.d(e.getMessage() + "");
            }
        }

        webview.setDefaultHandler(new DefaultHandler());

        // Title events are passed on to the callback after the default handling; alerts are shown
        // as native dialogs.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callBack != null) {
                    callBack.onReceivedTitle(view, title);
                }

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // On API 17 and above the alert is shown in an AlertDialog and true is returned so
                // the WebView shows nothing itself; below that, false hands the alert back to the
                // WebView's default handling.
                boolean isIntercept = false;
                //判断系统版本不能小于4.2
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isIntercept = true;
                    new AlertDialog.Builder(context)
                            .setTitle("Alert")
                            .setMessage(message)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming tells the page the alert was acknowledged;
                                    // closing the dialog any other way cancels the result so the
                                    // page's script is not left blocked.
                                    result.confirm();
                                }
                            })
                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                public void onDismiss(DialogInterface dialog) {
                                    result.cancel();
                                }
                            })
                            .show();
                }
                return isIntercept;
            }
        });

        // Consumes every long press so the WebView's default long-press handling does not run.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });

        // Subclassing BridgeWebViewClient and calling super in each override keeps the bridge's
        // own URL and page handling working alongside the callback.
        webview.setWebViewClient(new BridgeWebViewClient(webview) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback is asked first; if it returns true, super is never called because
                // of short-circuit evaluation, so the callback can fully take over a URL.
                return callBack != null ? (callBack.shouldOverrideUrlLoading(view, url) || super.shouldOverrideUrlLoading(view, url)) : super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // super runs before the callback so the bridge finishes its own page-start work
                // first.
                super.onPageStarted(webView, url, bitmap);
                if (callBack != null) {
                    callBack.onPageStarted(webView, url, bitmap);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (callBack != null) {
                    callBack.onPageFinished(webView, url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // A dialog is shown only when there is a context that is either not an Activity or
                // an Activity that is not finishing, since a dialog on a finishing Activity cannot
                // be shown.
                if (context != null && (!(context instanceof Activity) ||
                        !((Activity) context).isFinishing())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("该网站的证书存在安全问题");
                    builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Proceeding loads the page despite the certificate error; the
                            // negative button cancels the load instead.
                            handler.proceed();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    // With no usable context the load is cancelled, so an SSL error never proceeds
                    // silently.
                    handler.cancel();
                }
            }
        });

        // Downloads are only forwarded; with no callback a download link does nothing.
        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (callBack != null) {
                    callBack.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    /**
     * Hooks a host screen implements to observe page loading, titles and downloads; btnApply is
     * fired by the page through the btnApply bridge handler.
     */
    public interface IWebViewCallBack {
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageStarted(WebView webView, String url, Bitmap bitmap);

        void onPageFinished(WebView webView, String url);

        void onReceivedTitle(WebView webview, String title);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void btnApply();
    }

    /**
     * 注册功能
     */
    public static void registerFun(final Context context, BridgeWebView webview, final ShareProxy shareProxy, final IWebViewCallBack callBack) {
        // Each handler below receives the page's data string and may reply through function;
        // handlers that never call function leave the page's callback unanswered.
        final BridgeWebView webView = webview;

        webView.registerHandler("getUserInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with an empty string when there is no stored user or the user is not
                // logged in, otherwise with a JSON object of profile fields.
                Logger.d(TAG, "handler = getUserInfo, data from web = " + data);
                UserInfoData sUserInfo = UserInfoManager.getInstance().getUserInfo();
                if (sUserInfo == null || !UserInfoManager.getInstance().isLogin()) {
                    function.onCallBack("");
                } else {
                    Map<String, Object> userInfo = new HashMap<>();
                    userInfo.put("uid", sUserInfo.getUid());
                    userInfo.put("token", sUserInfo.getToken());
                    userInfo.put("name", sUserInfo.getName());
                    userInfo.put("nickName", sUserInfo.getNickName());
                    // Sex is sent as a label: the stored value "0" maps to the female label and
                    // every other value, including null, to the male label.
                    userInfo.put("sex", TextUtils.equals(sUserInfo.getSex(), "0") ? "女" : "男");
                    userInfo.put("photo", sUserInfo.getPhoto());
                    userInfo.put("birthday", sUserInfo.getBirthday());
                    userInfo.put("intr", sUserInfo.getIntr());
                    userInfo.put("xingzuo", sUserInfo.getXingzuo());
                    userInfo.put("city", sUserInfo.getCity());
                    userInfo.put("age", sUserInfo.getAge());
                    function.onCallBack(JsonUtil.toJson(userInfo));
                }
            }

        });

        webView.registerHandler("login", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // A logged-in user gets a text reply; otherwise no reply is sent and the login
                // screen is opened instead.
                if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().isLogin()) {
                    function.onCallBack("您已经登录了。");
                } else {
                    try {
                        String title = null;
                        Map<String, String> params = JSON.parseObject(data, new TypeReference<Map<String, String>>() {
                        });
                        if (params != null) {
                            title = params.get("title");
                        }
                        if (title != null && !title.isEmpty()) {
                            title = URLDecoder.decode(title);
                            if (title.length() > 15) {
                                title = title.substring(0, 15);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RouterNavigation.navigationLoginActivity();
                }
            }

        });

        webView.registerHandler("logout", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                // Logs the user out without replying to the page.
                UserInfoManager.getInstance().logout(context);
            }

        });

        webView.registerHandler("setShareInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty data returns without sharing or replying.
                if (data.isEmpty()) {
                    return;
                }
                try {
                    Map<String, String> params = JSON.parseObject(data, new TypeReference<Map<String, String>>() {
                    });
                    String txt = params.get("txt");
                    if (!StringUtil.isNullorEmpty(txt)) {
                        txt = URLDecoder.decode(txt);
                    }
                    String cover = params.get("cover");
                    String url = params.get("url");
                    String desc = params.get("desc");
                    // desc falls back to the decoded txt when missing or empty; when present it is
                    // URL-decoded itself, so txt serves as both title and description only in the
                    // fallback case.
                    String rDesc = TextUtils.isEmpty(desc) ? txt : URLDecoder.decode(desc);

                    ShareConfigData config = new ShareConfigData();
                    config.setImg(cover);
                    config.setUrl(url);
                    config.setDesc(rDesc);
                    config.setTitle(txt);

                    HashMap<String, ShareConfigData> configMap = new HashMap<String, ShareConfigData>();
                    configMap.put("17", config);

                    // Hands the single config to the share proxy; a parse or decode failure is
                    // caught and printed, and then nothing is shared.
                    shareProxy.share(configMap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        webView.registerHandler("getDeviceInfo", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Collects device and app details into a string map and replies with it as JSON;
                // each field is added only when its value is non-empty.
                Map<String, String> info = new HashMap<>();

                //userAgent
                String userAgentStr;
                String packageName = context.getPackageName();
                // This user agent differs from the one initWebView sets: the current agent is
                // followed by the WEB_UA metadata and version, plus the SDK tag only for the
                // matched package.
                if (packageName.equals("com.rallerel.imgo.activity")) {
                    userAgentStr = webView.getSettings().getUserAgentString() + " " + AppUtils.getApplicationMetaData(AppInfoManager.getInstance().getApp(), "WEB_UA")
                            + AppUtils.getAppVersionName(context) + " " + "MGliveSDK-"
                            + AppUtils.getApplicationMetaData(context, "SDK_VERSION");
                } else {
                    userAgentStr = webView.getSettings().getUserAgentString() + " " + AppUtils.getApplicationMetaData(AppInfoManager.getInstance().getApp(), "WEB_UA")
                            + AppUtils.getAppVersionName(context);
                }
                if (!StringUtil.isNullorEmpty(userAgentStr)) {
                    info.put("userAgent", userAgentStr);
                }

                //osVersion
                String osVersion = DeviceInfoUtil.getOSVersion();
                if (!StringUtil.isNullorEmpty(osVersion)) {
                    info.put("osVersion", osVersion);
                }

                //osType
                String osType = DeviceInfoUtil.getOSType();
                if (!StringUtil.isNullorEmpty(osType)) {
                    info.put("osType", osType);
                }

                //device
                String device = DeviceInfoUtil.getDevice();
                if (!StringUtil.isNullorEmpty(device)) {
                    info.put("device", device);
                }

                //endType
                String log_endType = DeviceInfoUtil.getEndType();
                if (!StringUtil.isNullorEmpty(log_endType)) {
                    info.put("endType", log_endType);
                }

                //appVersion
                String appVersion = DeviceInfoUtil.getVersionName(context);
                if (!StringUtil.isNullorEmpty(appVersion)) {
                    info.put("appVersion", appVersion);
                }

                //build
                String buildVersion = DeviceInfoUtil.getVersionName(context) + "." + String.valueOf(DeviceInfoUtil.getVersionCode(context));
                if (!StringUtil.isNullorEmpty(buildVersion)) {
                    info.put("build", buildVersion);
                }

                //deviceId
                String deviceId = DeviceInfoUtil.getDeviceId(context);
                // did is added only alongside a non-empty deviceId.
                if (!StringUtil.isNullorEmpty(deviceId)) {
                    info.put("deviceId", deviceId);
                    info.put("did", AppBaseInfoUtil.getDeviceId());
                }

                //oaid
                info.put("oaid", AppBaseInfoUtil.getOAID());

                // oaid is put without a check, so it is present even when empty.
                function.onCallBack(JsonUtil.toJson(info));
            }
        });

        webView.registerHandler("getDeviceInfoForMobile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the bare device id string rather than JSON.
                function.onCallBack(DeviceInfoUtil.getDeviceId(context));
            }
        });

        webView.registerHandler("closeWebView", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {

                // Only a WebViewActivity is finished here; the back handler below finishes any
                // Activity.
                if (context instanceof WebViewActivity) {
                    ((Activity) context).finish();
                }
            }

        });

        webView.registerHandler("copy", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Decodes the content field, copies it and shows a toast; a missing or unparsable
                // payload is caught and printed without a reply.
                try {
                    Map<String, String> params = JSON.parseObject(data, new TypeReference<Map<String, String>>() {
                    });
                    String content = params.get("content");
                    if (!StringUtil.isNullorEmpty(content)) {
                        content = URLDecoder.decode(content);
                    }
                    StringUtil.copy(context, content);
                    ToastUtil.showToastShort(context.getString(R.string.copy_success));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        webView.registerHandler("jumpPage", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Opens the url field with a generic view intent; any failure, such as no app able
                // to handle the URI, is caught and printed.
                try {
                    Map<String, String> params = JSON.parseObject(data, new TypeReference<Map<String, String>>() {
                    });
                    String url = params.get("url");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        webView.registerHandler("getUserAgent", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d("webviewActivity getUserAgent:", webView.getSettings().getUserAgentString());
                // Returns the agent as currently set on the view, including any suffix initWebView
                // added.
                function.onCallBack(webView.getSettings().getUserAgentString());
            }
        });


        webView.registerHandler("btnApply", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Forwards the page's apply action to the host callback, if one is set.
                if (callBack != null) {
                    callBack.btnApply();
                }
            }
        });

        webView.registerHandler("bindMobile", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {


            }
        });

        webView.registerHandler("support", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Capability query: empty data gets no reply; otherwise the method field is looked
                // up.
                if (data.isEmpty()) {
                    return;
                }

                String method;
                com.alibaba.fastjson.JSONObject jsonObject;
                jsonObject = JSON.parseObject(data);
                method = jsonObject.getString("method");

                // Exactly the twelve names listed answer "true"; any other name answers "false".
                switch (method) {
                    case "login":
                    case "logout":
                    case "getUserInfo":
                    case "setShareInfo":
                        function.onCallBack("true");
                        break;
                    case "closeWebView":
                    case "getDeviceInfo":
                    case "getDeviceInfoForMobile":
                    case "copy":
                        function.onCallBack("true");
                        break;
                    case "jumpPage":
                    case "getUserAgent":
                    case "btnApply":
                    case "bindMobile":
                        function.onCallBack("true");
                        break;
                    default:
                        function.onCallBack("false");
                        break;
                }
            }
        });

        webView.registerHandler("checkUpdate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The update checker is looked up by class name at run time and its static
                // checkUpdate(Context) is invoked with a null receiver; if the class or method is
                // absent, the error is only logged.
                try {
                    Class<?> cls = Class.forName("om.mgtv.live.play.app.utils.CheckUpdateHelper");
                    Method method = cls.getMethod("checkUpdate", Context.class);
                    method.invoke(null, context);
                } catch (Exception e) {
                    Logger.d(e.getMessage() + "");
                }
            }
        });

        webView.registerHandler("chooseLoc", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "chooseLoc data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                // Shows a province/city picker only inside a WebViewActivity; the page receives
                // selectVal as "province-city" on selection.
                if (context instanceof WebViewActivity) {
                    String selectVal = JSON.parseObject(data).getString("selectVal");
                    OptionsPickerView cityView = ((WebViewActivity) context).getCityView();
                    // A picker is built only when the activity returns none.
                    if (cityView == null) {
                        final ArrayList<String> provinces = (ArrayList<String>) LocationUtil.getProVinces(context);
                        // citys is index-aligned with provinces, since getCitys walks the same
                        // province list in order; the selection listener relies on that alignment.
                        final ArrayList<ArrayList<String>> citys = getCitys(context);

                        OptionsPickerView.Builder aStoryBean = new OptionsPickerView.Builder(context,
                                new OptionsPickerView.OnOptionsSelectListener() {

                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // Bounds checks guard against stale indices; e.g. options1
                                        // = 2 and option2 = 0 give the third province, a dash and
                                        // its first city. If the city index is out of range, the
                                        // reply is still sent as "province-" with no city.
                                        if (options1 < provinces.size()) {
                                            String tx = "" + provinces.get(options1);
                                            tx = tx + "-";
                                            if (options1 < citys.size()) {
                                                ArrayList<String> citylist = citys.get(options1);
                                                if (option2 < citylist.size()) {
                                                    tx += citylist.get(option2);
                                                }
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("selectVal", tx);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                Logger.e("jsonObject", jsonObject.toString());
                                                function.onCallBack(jsonObject.toString());
                                            }
                                        }
                                    }
                                });
                        aStoryBean.b(false, false, false);
                        cityView = aStoryBean.jc();
                        cityView.d(provinces, citys);
                        if (!TextUtils.isEmpty(selectVal)) {
                            // selectVal 形如 "省-市"
                            String province = selectVal.substring(0, selectVal.indexOf("-"));
                            String city = selectVal.substring(selectVal.indexOf("-") + 1);
                            int pIndex = provinces.indexOf(province);
                            int cIndex = pIndex >= 0 && pIndex < citys.size() ? citys.get(pIndex).indexOf(city) : -1;
                            cityView.s(pIndex, cIndex);
                        } else {
                            cityView.s(0, 0);
                        }
                        cityView.a(new com.bigkoo.pickerview.b.b() {
                            @Override
                            public void onDismiss(Object o) {
                                // org.json's put with a null value removes the key, so dismissing
                                // the picker replies with an empty object.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("selectVal", null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Logger.e("jsonObject", jsonObject.toString());
                                function.onCallBack(jsonObject.toString());
                            }
                        });
                    }
                    // Shows either the picker the activity already held or the one just built.
                    cityView.show();
                }
            }
        });

        webView.registerHandler("chooseDate", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "chooseDate data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                // Shows a year/month/day picker only inside a WebViewActivity and replies with
                // selectVal as "year-month-day".
                if (context instanceof WebViewActivity) {
                    String selectVal = JSON.parseObject(data).getString("selectVal");
                    OptionsPickerView dateView = ((WebViewActivity) context).getDateView();
                    // As with the city picker, a new picker is built only when the activity
                    // returns none.
                    if (dateView == null) {
                        OptionsPickerView.Builder aStoryBean = new OptionsPickerView.Builder(context,
                                new OptionsPickerView.OnOptionsSelectListener() {

                                    @Override
                                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                        // MIN_YEAR and options1 are added as numbers before any
                                        // text is joined, and month and day indices are
                                        // zero-based; e.g. options (3, 0, 14) give year
                                        // MIN_YEAR+3, month 1, day 15.
                                        String date = WebViewDateUtil.MIN_YEAR + options1 + "-" + (option2 + 1) + "-" + (options3 + 1);

                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("selectVal", date);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        function.onCallBack(jsonObject.toString());
                                    }
                                });
                        aStoryBean.b(false, false, false);
                        dateView = aStoryBean.jc();
                        dateView.b(WebViewDateUtil.getYears(), getMonths(), getDays());

                        // The preset is the reverse of the reply format: "1990-7-20" gives year
                        // index 1990 - MIN_YEAR, month index 6 and day index 19.
                        if (!TextUtils.isEmpty(selectVal)) {
                            String[] dates = selectVal.split("-");
                            try {
                                int yIndex = Integer.valueOf(dates[0]) - WebViewDateUtil.MIN_YEAR;
                                int mIndex = Integer.valueOf(dates[1]) - 1;
                                int dIndex = Integer.valueOf(dates[2]) - 1;
                                dateView.c(yIndex, mIndex, dIndex);
                            } catch (Exception e) {
                                // A non-numeric part or fewer than three parts throws, and the
                                // picker then falls back to 1980-1-1, the same default used when
                                // there is no preset.
                                dateView.c(1980 - WebViewDateUtil.MIN_YEAR, 0, 0);
                            }

                        } else {
                            //初始化选中 1980-1-1
                            dateView.c(1980 - WebViewDateUtil.MIN_YEAR, 0, 0);
                        }

                        dateView.a(new com.bigkoo.pickerview.b.b() {
                            @Override
                            public void onDismiss(Object o) {
                                // As with the city picker, dismissal replies with an empty object
                                // because the null value removes the key.
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("selectVal", null);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                function.onCallBack(jsonObject.toString());
                            }
                        });
                    }
                    dateView.show();
                }
            }
        });

        webView.registerHandler("back", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "back data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                // Finishes the hosting Activity of any type.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        webView.registerHandler("listenBackBtn", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "listenBackBtn data = " + data + ", isWebView = " + (context instanceof WebViewActivity));
                // watching equal to "true" asks the activity to intercept back presses and report
                // them to the named page callback; any other value, including absent, releases
                // back handling.
                if (context instanceof WebViewActivity) {
                    String watching = JSON.parseObject(data).getString("watching");
                    String callback = JSON.parseObject(data).getString("callback");
                    if (TextUtils.equals("true", watching)) {
                        ((WebViewActivity) context).setIsDisableBack(true, callback);
                    } else {
                        ((WebViewActivity) context).setIsDisableBack(false, callback);
                    }
                }
            }
        });

        webView.registerHandler("identityDirectly", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "identityDirectly data = " + data);
                // Reads the url field and starts identity verification with it; no reply is sent.
                String url = JSON.parseObject(data).getString("url");
                doVerifyAction(context, url);
            }
        });

        webView.registerHandler("webviewConfig", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Logger.d(TAG, "webviewConfig data = " + data);
                // hideRefresh equal to "true" hides the title bar's right button; any other value
                // shows it.
                if (context instanceof WebViewActivity) {
                    String hideRefresh = JSON.parseObject(data).getString("hideRefresh");
                    ((WebViewActivity) context).setRightImgBtnHide(TextUtils.equals(hideRefresh, "true"));
                }
            }

        });

        webView.registerHandler("getSession", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Replies with the cached session as {phone, code} or with null when nothing is
                // cached.
                FSInfoModel infoModel = FSUtil.getCache();
                if (infoModel != null) {
                    Map<String, String> params = new HashMap<>();
                    // userId is sent as phone and devId as code, the inverse of what SetSessions
                    // stores, so a saved session reads back under the same keys.
                    params.put("phone", infoModel.getUserId());
                    params.put("code", infoModel.getDevId());
                    function.onCallBack(JsonUtil.toJson(params));
                } else {
                    function.onCallBack(null);
                }
            }

        });

        webView.registerHandler("SetSessions", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Stores phone as userId and code as devId in the cache; a payload that parses to
                // null stores nothing.
                Map<String, String> params = JSON.parseObject(data, new TypeReference<Map<String, String>>() {
                });
                if (params != null) {
                    String phone = params.get("phone");
                    String devCode = params.get("code");
                    FSInfoModel infoModel = new FSInfoModel();
                    infoModel.setDevId(devCode);
                    infoModel.setUserId(phone);
                    FSUtil.saveCache(infoModel);
                }

            }

        });

    }

    /**
     * Opens verification in the app that handles the alipays scheme when one is installed, passing
     * the URL-encoded target url inside the launch URI; otherwise asks the user whether to
     * download that app.
     */
    private static void doVerifyAction(Context context, String url) {
        // The check resolves activities for the scheme only, so any app registering that scheme
        // counts as installed.
        if (hasApplication(context)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri
                    .parse("alipays://platformapi/startapp?appId=20000067&url="
                            + URLEncoder.encode(url)));
            context.startActivity(intent);
        } else {
            // The positive button opens the app's download page in a browser through
            // RouterNavigation; the negative button only closes the dialog.
            new AlertDialog.Builder(context)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    Uri uri = Uri
                                            .parse("https://m.alipay.com");
                                    RouterNavigation.navigateBrowser(uri);
                                }
                            })
                    .setNegativeButton("算了",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).show();
        }
    }

    /**
     * 是否安装支付宝
     */
    private static boolean hasApplication(Context context) {
        // Queries activities that can view a URI with only the scheme set; at least one match
        // means the app is installed, while an empty or null list means it is not.
        PackageManager manager = context.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = manager.queryIntentActivities(action,
                PackageManager.GET_RESOLVED_FILTER);
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Builds the month column for the date picker: every year entry except the last gets the full
     * month list, sharing the same list instance, and the last gets only months 1 through the
     * current month.
     */
    private static ArrayList<ArrayList<String>> getMonths() {
        ArrayList<String> ystr = WebViewDateUtil.getYears();
        ArrayList<String> mstr = WebViewDateUtil.getMonths();
        ArrayList<ArrayList<String>> months = new ArrayList<>();
        for (int i = 0; i < ystr.size() - 1; i++) {
            months.add(mstr);
        }
        ArrayList<String> eList = new ArrayList<>();
        // Calendar.MONTH is zero-based, so adding 1 gives the current month number; e.g. in March
        // this yields "1", "2", "3".
        for (int i = 1; i <= Calendar.getInstance().get(Calendar.MONTH) + 1; i++) {
            eList.add(i + "");
        }
        months.add(eList);
        return months;
    }

    /**
     * Builds the day column as year, then month, then day list; the month matching today's year
     * and month is cut off at today, and every other month gets its full length from
     * WebViewDateUtil.
     */
    private static ArrayList<ArrayList<ArrayList<String>>> getDays() {
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";
        int day = Calendar.getInstance().get(Calendar.DATE);
        ArrayList<String> ystr = WebViewDateUtil.getYears();
        ArrayList<String> mstr = WebViewDateUtil.getMonths();
        ArrayList<ArrayList<ArrayList<String>>> days = new ArrayList<>();
        for (String yStr : ystr) {
            ArrayList<ArrayList<String>> tdays = new ArrayList<>();
            for (String mStr : mstr) {
                // Year and month are compared as text, so the cut-off applies only when the list
                // entries read the same as the plain numbers built above; e.g. on the 14th, the
                // current month gets "1" to "14".
                if (year.equals(yStr) && month.equals(mStr)) {
                    ArrayList<String> eList = new ArrayList<>();
                    for (int i = 1; i <= day; i++) {
                        eList.add(i + "");
                    }
                    tdays.add(eList);
                } else {
                    tdays.add(WebViewDateUtil.getDays(Integer.parseInt(yStr), Integer.parseInt(mStr)));
                }
            }
            days.add(tdays);
        }
        return days;
    }

    /**
     * Returns one city list per province in the same order as LocationUtil.getProVinces, so index
     * i here matches province i in the picker.
     */
    private static ArrayList<ArrayList<String>> getCitys(Context context) {
        ArrayList<String> provinces = (ArrayList<String>) LocationUtil.getProVinces(context);
        ArrayList<ArrayList<String>> citys = new ArrayList<>();
        for (String province : provinces) {
            citys.add((ArrayList<String>) LocationUtil.getCitys(context, province));
        }
        return citys;
    }

    /**
     * 停止 BrailleBack 服务
     */
    public static void stopWebviewService(Context context) {
        // Stops the service named by WEBVIEW_SERVICE; any exception is logged and not rethrown.
        try {
            context.stopService(WEBVIEW_SERVICE);
        } catch (Exception e) {
            Logger.d(e);
        }
    }
}
