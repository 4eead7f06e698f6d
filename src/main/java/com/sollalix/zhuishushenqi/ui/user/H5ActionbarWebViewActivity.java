/*
 * Hosts a tabbed web page whose male or female variant is chosen from the intent's title and a
 * saved preference, and turns special URLs from the page into native actions. onCreate builds the
 * WebView with its chrome client, view client, download listener and, from API 17, a JsBridge,
 * then loads the tab page. handleUrl answers getUserInfo through a javascript: callback, records
 * behaviour codes, or parses a JSON fragment into an entity whose jumpType opens another web page,
 * a book screen, a login prompt or a monthly charge. Parsing and dispatch share mutable fields
 * such as jumpType, pageType, idCode and positionId, and the dispatch paths reset some of them
 * after use. Login and user-info events arrive over the Otto bus, which is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.common.lib.util.AppUtil;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.squareup.otto.Subscribe;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.UserInfoChangedEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneEntry;
import com.sollalix.zhuishushenqi.model.H5AppEventBean;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.ShareEntrty;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.JsBridge;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.NewSearchActivity;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.MonthChargeHelper;
import com.sollalix.zhuishushenqi.util.StatUtil;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class H5ActionbarWebViewActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * The system download service is obtained in onCreate, so checkAndDownload and startDownload
     * depend on onCreate having run.
     */
    protected DownloadManager downloadManager = null;
    WebView webView;
    H5Entity h5Entity;
    NativeEntity nativeEntity;
    BindPhoneEntry bindPhoneEntry;
    /**
     * This and the next three fields cache the user data that the getUserInfo reply sends. They
     * are refreshed only when the account's user has both a nickname and an avatar. Otherwise the
     * previous values are sent, starting from false, 0 and null.
     */
    boolean monthOpen = false;
    long monthTime = 0;
    String nickname;
    String avatar;
    String param;
    /**
     * A decoded URL containing this text is treated as a behaviour report rather than as a
     * navigation request.
     */
    String userBehaviorName = "setUserBehavior";
    String entryId;
    String entryTitle;

    /**
     * Holds the last URL built for a webview jump, including the appended time and client
     * parameters.
     */
    String loadedUrl;
    /**
     * Comes from the "extra_title" intent extra. It picks the tab URL, the search icon's
     * visibility and the positionId override for book detail jumps.
     */
    String title;
    View loadingView;
    private ImageView searchView;
    private ImageView maleAreaView;
    private ImageView femaleAreaView;
    private ImageView backView;
    /**
     * Holds the tab page URL after the time has been formatted into it, without the token.
     * onLoginEvent and onUserInfoChanged reload from it.
     */
    private String currentUrl;
    /**
     * True selects the male tab. It is read from the "actionbarmale" preference, which defaults to
     * true, and is changed by gender updates.
     */
    private boolean actionbarMale;
    private String gender;

    public H5ActionbarWebViewActivity() {
        new ArrayList<>();
    }

    /**
     * loadingView is the pb_loading view found in onCreate, so this and hideLoading depend on
     * onCreate having run.
     */
    void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    void checkAndDownload(String url) {
        // A query with no filter returns every download the service knows, so the loop scans them
        // all for an exact URI match.
        DownloadManager.Query query = new DownloadManager.Query();
        Cursor cursor = downloadManager.query(query);
        boolean downloading = false;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String uri = cursor.getString(cursor.getColumnIndex("uri"));
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                // Only pending or running entries count. A finished or failed download of the same
                // URL lets the user start it again.
                if (uri.equals(url) && (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING)) {
                    downloading = true;
                    break;
                }
            }
            cursor.close();
        }
        if (!downloading) {
            // Once the activity is finishing, no dialog is shown and the request is dropped
            // without a message.
            if (!isFinishing()) {
                // The Wi-Fi wording is used only when getNetworkType returns 1. Any other value
                // gets the data-usage warning.
                String message = AppUtil.getNetworkType(this) == 1
                        ? "哇，你正处在 Wi-Fi 网络下，下载无需流量 :)"
                        : "当前网络下载需消耗流量，请小心确认";
                uk.me.lewisdeane.ldialogs.f dialogBuilder = new uk.me.lewisdeane.ldialogs.f(this).a(R.string.download);
                dialogBuilder.e = message;
                // The confirm button hands the url and this activity to DownloadConfirmListener.
                // The cancel button has no listener.
                dialogBuilder.a(R.string.ok, new DownloadConfirmListener(this, url)).b(R.string.cancel, null).b();
            }
        } else {
            ToastUtil.show(this, "已经在下载队列中");
        }
    }

    /**
     * Queues url with the system download manager, saving it as fileName in the public Downloads
     * directory and using the page title as the notification title.
     */
    void startDownload(String url, String fileName) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(title);
        // These two calls exist only from API 11, so older devices get neither media scanning nor
        // the completion notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        try {
            downloadManager.enqueue(request);
            // The URL is added to the plugin's download-ads list only after enqueue returns. If
            // enqueue throws, the user sees a toast and the list is unchanged.
            ZSPlugin.get().getDownloadAds().add(url);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(this, "下载失败");
        }
    }

    void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Delegates the download to AccountUtil and logs the "splash_ad_download" analytics event with
     * the URL as its value.
     */
    void downloadAd(String url) {
        AccountUtil.downloadAd(this, url);
        MobclickAgent.onEvent(this, "splash_ad_download", url);
    }

    // Escapes a value for use inside a double-quoted JavaScript string
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped, because the other order would double
        // the backslash added in front of each quote. Null becomes the text "null" through
        // String.valueOf. Example: a"b\c becomes a\"b\\c.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
    }

    // Accepts a JavaScript function name, optionally qualified with dots
    private static boolean isCallbackName(String name) {
        // Example: "app.onInfo" and "$cb" pass, while "cb()" and "a..b" fail. Only a plain name or
        // a dotted path is ever pasted into the javascript: URL.
        return name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    /**
     * Dispatches on substrings of the decoded URL, checked in this order: getUserInfo, then the
     * behaviour marker, then "native" (with or without personalinfo), then "share", and finally
     * anything else, which is parsed as an H5Entity.
     */
    void handleUrl(String url) {
        String decodedUrl = URLDecoder.decode(url);
        HashMap<String, String> map = new HashMap<>();
        if (decodedUrl.contains("getUserInfo")) {
            Account account = AccountUtil.getAccount();
            User user;
            if (account != null) {
                user = account.getUser();
            } else {
                user = null;
            }
            if (user != null && user.getNickname() != null && user.getAvatar() != null) {
                monthOpen = AppUtil.get(this, "user_account_monthly", false);
                monthTime = AppUtil.get(this, "user_account_monthly_time", 0L);
                nickname = user.getNickname();
                avatar = user.getAvatar();
            }
            // Builds a JavaScript object literal rather than strict JSON: the keys are unquoted
            // and the month flag and time are sent as strings. Example:
            // {nickname:"Ann",avatar:"a.png",isMonthOpen:"false",isMonthTime:"0"}.
            String userInfo = "{nickname:\"" + escapeJs(nickname) + "\",avatar:\"" + escapeJs(avatar) + "\",isMonthOpen:\"" + monthOpen
                    + "\",isMonthTime:\"" + monthTime + "\"}";
            // parseQuery receives the raw URL and decodes each key and value itself.
            parseQuery(url, map);
            String callback = map.get("callback");
            // The reply is sent only when the page supplied a callback name that passes
            // isCallbackName. Otherwise the request gets no answer.
            if (callback != null && isCallbackName(callback) && userInfo != null) {
                webView.loadUrl("javascript:" + callback + "(" + userInfo + ")");
            }
        } else if (decodedUrl.contains(userBehaviorName)) {
            parseQuery(url, map);
            param = map.get("param");
            String behaviorParam = param;
            try {
                if (!TextUtils.isEmpty(behaviorParam)) {
                    // The param is JSON for H5AppEventBean. Its code is cut at the first '|' and
                    // split on "##", so code "a1##7|x" gives idCode "a1" and positionId "7". A
                    // null bean or a null code throws here, and the exception is only printed.
                    String[] idCodes = parseAppEvent(behaviorParam).getCode().split("\\|")[0].split("##");
                    // Three or more pieces leave idCode and positionId unchanged.
                    if (idCodes.length == 1) {
                        idCode = idCodes[0];
                    } else if (idCodes.length == 2) {
                        idCode = idCodes[0];
                        positionId = idCodes[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // "native" is tested before "share", so a URL containing both words is handled as a
            // native entity.
            if (decodedUrl.contains("native")) {
                if (decodedUrl.contains("personalinfo")) {
                    bindPhoneEntry = parseBindPhoneEntry(decodedUrl);
                } else {
                    nativeEntity = (NativeEntity) parseEntity(decodedUrl, false);
                }
            } else if (decodedUrl.contains("share")) {
                parseShareEntry(decodedUrl);
            } else {
                h5Entity = (H5Entity) parseEntity(decodedUrl, true);
            }
            // Only the entity parsed in this call can be non-null here, because all three are
            // cleared at the end of this branch. The order of checks still gives h5Entity priority
            // over bindPhoneEntry, and bindPhoneEntry over nativeEntity.
            if (h5Entity != null) {
                jumpType = h5Entity.getJumpType();
                link = h5Entity.getLink();
                pageType = h5Entity.getPageType();
                entryTitle = h5Entity.getTitle();
                // The H5 entity's id is published through the static ZSPlugin.bookListID field,
                // which other code shares.
                ZSPlugin.bookListID = h5Entity.getId();
            } else if (bindPhoneEntry != null) {
                jumpType = bindPhoneEntry.getJumpType();
                bindPhoneEntry.getMobile();
                pageType = bindPhoneEntry.getPageType();
            } else if (nativeEntity != null) {
                try {
                    jumpType = nativeEntity.getJumpType();
                    pageType = nativeEntity.getPageType();
                    entryId = nativeEntity.getId();
                    nativeCode = nativeEntity.getCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (jumpType != null) {
                if (jumpType.equals("webview")) {
                    // Without both a title and a link nothing opens. jumpType then stays set until
                    // the cleanup at the end of the branch.
                    if (entryTitle != null && link != null) {
                        if (link.contains("?")) {
                            loadedUrl = URLDecoder.decode(link) + "&t=" + System.currentTimeMillis()
                                    + "&platform=android&version=5&clientId=" + AppConstants.clientId;
                        } else {
                            loadedUrl = URLDecoder.decode(link) + "?t=" + System.currentTimeMillis()
                                    + "&platform=android&version=5&clientId=" + AppConstants.clientId;
                        }
                        Intent intent = H5BaseWebViewActivity.buildIntent(this, entryTitle, loadedUrl);
                        StatUtil.onH5PageJump(this, entryTitle);
                        startActivity(intent);
                        nativeEntity = null;
                        h5Entity = null;
                        bindPhoneEntry = null;
                        jumpType = null;
                    }
                } else if (jumpType.equals("native") && pageType != null) {
                    switch (pageType) {
                        case "bookDetail":
                            try {
                                // The book screen opens only when the native entity carried an id.
                                // BookInfoActivity receives entryId, not the bookId parsed below.
                                if (entryId != null) {
                                    if (nativeCode != null) {
                                        String code = nativeCode;
                                        try {
                                            if (!TextUtils.isEmpty(code)) {
                                                String[] parts = code.split("\\|");
                                                String[] idCodes = parts[0].split("##");
                                                // The part after '|' is read only when the whole
                                                // code is longer than 8 characters. Example:
                                                // "c1##p2|b1##a##b##c##d##s6##s7" gives idCode c1,
                                                // positionId p2, bookId b1, param6 s6 and param7 s7.
                                                // Nine or more "##" pieces set none of these three
                                                // fields.
                                                if (code.length() > 8 && parts.length > 1) {
                                                    String[] params = parts[1].split("##");
                                                    if (params.length == 1) {
                                                        bookId = params[0];
                                                        if (bookId == null) {
                                                            bookId = params.toString();
                                                        }
                                                    } else if (params.length == 2) {
                                                        bookId = params[0];
                                                    } else if (params.length == 3) {
                                                        bookId = params[0];
                                                    } else if (params.length == 4) {
                                                        bookId = params[0];
                                                    } else if (params.length == 5) {
                                                        bookId = params[0];
                                                    } else if (params.length == 6) {
                                                        bookId = params[0];
                                                        param6 = params[5];
                                                    } else if (params.length == 7) {
                                                        bookId = params[0];
                                                        param6 = params[5];
                                                        param7 = params[6];
                                                    } else if (params.length == 8) {
                                                        bookId = params[0];
                                                        param6 = params[5];
                                                        param7 = params[6];
                                                    }
                                                }
                                                // Uses the same rule as parseIdAndPosition: one
                                                // piece sets idCode, and two pieces also set
                                                // positionId.
                                                if (idCodes.length == 1) {
                                                    idCode = idCodes[0];
                                                } else if (idCodes.length == 2) {
                                                    idCode = idCodes[0];
                                                    positionId = idCodes[1];
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Intent intent = BookInfoActivity.newIntent(this, entryId);
                                    intent.putExtra("positionId", positionId);
                                    intent.putExtra("eventId", (String) null);
                                    intent.putExtra("idCode", idCode);
                                    if (param6 != null) {
                                        intent.putExtra("param6", param6);
                                    }
                                    if (param7 != null) {
                                        intent.putExtra("param7", param7);
                                    }
                                    // For these three titles, the fixed positionId replaces the
                                    // one parsed from the code, because putExtra with an existing
                                    // key overwrites it.
                                    if ("VIP专区".equals(title)) {
                                        intent.putExtra("positionId", "20");
                                    } else if ("免费专区".equals(title)) {
                                        intent.putExtra("positionId", "21");
                                    } else if ("书城".equals(title)) {
                                        intent.putExtra("positionId", "18");
                                    }
                                    // The per-book fields are cleared before the activity starts
                                    // so the next jump cannot inherit them. The intent already
                                    // holds their values.
                                    param7 = null;
                                    param6 = null;
                                    bookId = null;
                                    idCode = null;
                                    positionId = null;
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "tasks":
                            // For "tasks" and "login", a login prompt appears only when no account
                            // exists, and a logged-in user gets no action. If the plugin has no
                            // login wrapper, nothing happens.
                            if (AccountUtil.getAccount() == null) {
                                ZSPlugin.LoginListenerWrapper loginListenerWrapper = ZSPlugin.get().getLoginListenerWrapper();
                                if (loginListenerWrapper != null) {
                                    loginListenerWrapper.requireLogin(true);
                                }
                            }
                            break;
                        case "login":
                            if (AccountUtil.getAccount() == null) {
                                ZSPlugin.LoginListenerWrapper loginListenerWrapper = ZSPlugin.get().getLoginListenerWrapper();
                                if (loginListenerWrapper != null) {
                                    loginListenerWrapper.requireLoginWithMessage("请登录后再发布");
                                }
                            }
                            break;
                        case "monthlyPay":
                            if (AccountUtil.isLoggedIn()) {
                                StatUtil.onMonthlyPayOpen(this, "购买页面开通包月");
                                // A logged-in user starts the monthly charge directly with source
                                // "h5vip". Anyone else is asked to log in silently, and
                                // MonthlyLoginCallback receives the outcome.
                                new MonthChargeHelper(this).startCharge("h5vip");
                            } else {
                                ZSPlugin.LoginListenerWrapper loginListenerWrapper = ZSPlugin.get().getLoginListenerWrapper();
                                if (loginListenerWrapper != null) {
                                    loginListenerWrapper.requireLoginSilently(new MonthlyLoginCallback(this));
                                }
                            }
                            // The click event is sent whether or not the charge started.
                            BaseActivity.sendClickEvent2(30, "立即开通");
                            break;
                        default:
                            break;
                    }
                }
            }
            // Resets the entities, jumpType and entryId so the next call starts fresh. link,
            // pageType, entryTitle and nativeCode keep their values across calls.
            bindPhoneEntry = null;
            nativeEntity = null;
            h5Entity = null;
            jumpType = null;
            entryId = null;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @TargetApi(9)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actionbar_webview);

        try {
            // The gender dialog appears when the logged-in user's gender is empty or is the
            // literal text "null".
            if (AccountUtil.getAccount() != null && AccountUtil.getAccount().getUser() != null){
                gender = AccountUtil.getAccount().getUser().getGender();
                if ("null".equals(gender) || TextUtils.isEmpty(gender)) {
                    DialogUtil.showGenderChooseDialog(H5ActionbarWebViewActivity.this);
                }
            }
            // Hardware acceleration is requested both for the window and for the WebView's layer.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

            actionbarMale = AppUtil.get(this, "actionbarmale", true);
            // Events reach the @Subscribe methods only after this registration. onDestroy removes
            // it.
            BusProvider.getInstance().register(this);

            title = getIntent().getStringExtra("extra_title");

            webView = (WebView) findViewById(R.id.wv_web_page);
            loadingView = findViewById(R.id.pb_loading);
            maleAreaView = (ImageView) findViewById(R.id.iv_male_area);
            femaleAreaView = (ImageView) findViewById(R.id.iv_female_area);
            backView = (ImageView) findViewById(R.id.iv_back);
            searchView = (ImageView) findViewById(R.id.iv_search);
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            maleAreaView.setOnClickListener(this);
            femaleAreaView.setOnClickListener(this);
            backView.setOnClickListener(this);
            searchView.setOnClickListener(this);

            disableOverScroll();
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Remote debugging of web contents is turned on only for debuggable builds on API 19
            // and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            webView.setWebChromeClient(new H5ChromeClient(this));
            webView.setVerticalScrollBarEnabled(false);
            WebSettings webSetting = webView.getSettings();
            webSetting.setJavaScriptEnabled(true);//设置webview支持javascript脚本
            webSetting.setDomStorageEnabled(true); //开启本地dom存储
            webSetting.setAppCacheEnabled(true);
            // Below API 17 a page could reach any public method of the bridge by reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.addJavascriptInterface(new JsBridge(this, webView), "ZssqApi");
            }
            webView.setDownloadListener(new H5DownloadListener(this));
            webView.setWebViewClient(new H5WebViewClient(H5ActionbarWebViewActivity.this));
            // The first page load comes last, after the views, clients and bridge are in place.
            // Any exception during setup is only printed, leaving the activity open with whatever
            // was configured up to that point.
            loadTabPage();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadTabPage() {
        try {
            String url;
            // The female side has no book-city URL, so a "书城" title shows the default female page
            // there. The search icon is visible only on the VIP pages.
            if (actionbarMale) {
                if ("VIP专区".equals(title)) {
                    url = AppConstants.vipMaleUrl;
                    searchView.setVisibility(View.VISIBLE);
                } else if ("书城".equals(title)) {
                    url = AppConstants.bookCityMaleUrl;
                    searchView.setVisibility(View.GONE);
                } else {
                    url = AppConstants.defaultMaleUrl;
                    searchView.setVisibility(View.GONE);
                }
                maleAreaView.setImageDrawable((getResources().getDrawable(R.drawable.ic_head_male_slected)));
                femaleAreaView.setImageDrawable((getResources().getDrawable(R.drawable.ic_head_female_normal)));
            } else {
                if ("VIP专区".equals(title)) {
                    url = AppConstants.vipFemaleUrl;
                    searchView.setVisibility(View.VISIBLE);
                } else {
                    url = AppConstants.defaultFemaleUrl;
                    searchView.setVisibility(View.GONE);
                }
                maleAreaView.setImageDrawable((getResources().getDrawable(R.drawable.ic_head_male_normal)));
                femaleAreaView.setImageDrawable((getResources().getDrawable(R.drawable.ic_head_female_slected)));
            }
            // The current time is the format argument for the URL template, so each load differs.
            // currentUrl keeps this result without the token.
            currentUrl = String.format(url, System.currentTimeMillis());
            // The token is joined with '&', so each template needs to carry a query string
            // already.
            if (AccountUtil.getAccount() != null && AccountUtil.getAccount().getToken() != null){
                webView.loadUrl(currentUrl + "&token=" + AccountUtil.getAccount().getToken());
            }else{
                webView.loadUrl(currentUrl);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onUserInfoChanged(UserInfoChangedEvent event){
        try{
            // Does nothing until a tab page has been loaded. A gender other than "male" or
            // "female" keeps the current side, and unlike onClick the choice is not saved to the
            // preference.
            if (webView != null && currentUrl != null) {
                if (AccountUtil.getAccount() != null && AccountUtil.getAccount().getUser() != null) {
                    if ("male".equals(AccountUtil.getAccount().getUser().getGender())) {
                        actionbarMale = true;
                    } else if ("female".equals(AccountUtil.getAccount().getUser().getGender())) {
                        actionbarMale = false;
                    }
                }
                // Passing true also deletes cached files on disk, so the reload cannot be served
                // from the old cache.
                webView.clearCache(true);
                loadTabPage();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Repeats loadTabPage's URL choice but also saves the side to the "actionbarmale"
            // preference, so the next launch opens the same tab.
            case R.id.iv_male_area:
                if ("VIP专区".equals(title)) {
                    currentUrl = AppConstants.vipMaleUrl;
                } else if ("书城".equals(title)) {
                    currentUrl = AppConstants.bookCityMaleUrl;
                } else {
                    currentUrl = AppConstants.defaultMaleUrl;
                }
                maleAreaView.setImageDrawable((getResources().getDrawable(R.drawable.ic_head_male_slected)));
                femaleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_normal));

                currentUrl = String.format(currentUrl, System.currentTimeMillis());
                if (AccountUtil.getAccount() != null && AccountUtil.getAccount().getToken() != null){
                    webView.loadUrl(currentUrl + "&token=" + AccountUtil.getAccount().getToken());
                }else {
                    webView.loadUrl(currentUrl);
                }
                AppUtil.put(this, "actionbarmale", true);
                break;
            case R.id.iv_female_area:
                if ("VIP专区".equals(title)) {
                    currentUrl = AppConstants.vipFemaleUrl;
                } else {
                    currentUrl = AppConstants.defaultFemaleUrl;
                }
                maleAreaView.setImageDrawable((getResources().getDrawable(R.drawable.ic_head_male_normal)));
                femaleAreaView.setImageDrawable(getResources().getDrawable(R.drawable.ic_head_female_slected));

                currentUrl = String.format(currentUrl, System.currentTimeMillis());
                if (AccountUtil.getAccount() != null && AccountUtil.getAccount().getToken() != null){
                    webView.loadUrl(currentUrl + "&token=" + AccountUtil.getAccount().getToken());
                }else{
                    webView.loadUrl(currentUrl);
                }

                AppUtil.put(this, "actionbarmale", false);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                StatUtil.onMonthlySearchClick(this, "包月专区搜索按钮");
                Intent intent = NewSearchActivity.createIntent(this);
                intent.putExtra("searchparam", "h5jump");
                intent.putExtra("monthSearch", true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Calls setOverScrollMode by reflection with 2, which is View.OVER_SCROLL_NEVER, so the page
     * cannot be over-scrolled. Each kind of failure is only printed.
     */
    private void disableOverScroll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            try {
                Method method = WebView.class.getMethod("setOverScrollMode", int.class);
                method.invoke(webView, 2);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * idCode and positionId are tracking values parsed from native codes. handleUrl and
     * parseIdAndPosition set them, and book detail jumps send them and then clear them.
     */
    String idCode;
    String positionId;

    {
        idCode = null;
        positionId = null;
        this.bookId = null;
        this.param6 = null;
        this.param7 = null;
    }

    /**
     * 拆分传过来的idCode，position参数
     *
     * @param nativeCode
     */
    public final void parseIdAndPosition(String nativeCode) {
        // Only the text before the first '|' is used: "7##3|x" sets idCode 7 and positionId 3. A
        // single piece leaves positionId as it was, and null or empty input changes nothing.
        try {
            if (!TextUtils.isEmpty(nativeCode)) {
                nativeCode = nativeCode.split("\\|")[0];
                String[] idCodes = nativeCode.split("##");
                if (idCodes.length == 1) {
                    idCode = idCodes[0];
                } else if (idCodes.length == 2) {
                    idCode = idCodes[0];
                    positionId = idCodes[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when Gson throws on malformed JSON, so callers have to cope with a null bean.
     */
    static H5AppEventBean parseAppEvent(String nativeCode) {
        H5AppEventBean h5AppEventSlide = null;
        try {
            Gson gson = new Gson();
            h5AppEventSlide = gson.fromJson(nativeCode, H5AppEventBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return h5AppEventSlide;
    }

    private static void parseQuery(String str, HashMap<String, String> map) {
        // Splits on '&' and then on '='. The text before the first '&' keeps the scheme and path
        // in its key, so a parameter is found by its bare name only when an '&' precedes it.
        String[] arr = str.split("&");
        for (int i = 0; i < arr.length; i++) {
            String[] barr = arr[i].split("=");
            for (int j = 0; j < barr.length; j++) {
                try {
                    // j advances twice per pair. A piece without '=' throws on barr[j + 1], which
                    // is caught and skipped. A later duplicate key overwrites an earlier one.
                    map.put(URLDecoder.decode(barr[j]), URLDecoder.decode(barr[j + 1]));
                    j++;
                } catch (Exception e) {
                }
            }
        }
    }

    private static Object parseEntity(String nativeCode, boolean h5) {
        Object entity = null;
        try {
            // Only the text from the first '{' to the first '}' is parsed, so a nested object is
            // cut at its first closing brace and fails to parse. A URL without '{' makes substring
            // throw. Either way the method returns null.
            nativeCode = nativeCode.substring(nativeCode.indexOf("{"), nativeCode.indexOf("}") + 1);
            Gson gson = new Gson();
            if (h5) {
                entity = gson.fromJson(nativeCode, H5Entity.class);
            } else {
                entity = gson.fromJson(nativeCode, NativeEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    static ShareEntrty parseShareEntry(String nativeCode) {
        ShareEntrty shareEntrty = null;
        try {
            // Uses the same first-'{'-to-first-'}' cut as parseEntity and returns null on any
            // failure.
            nativeCode = nativeCode.substring(nativeCode.indexOf("{"), nativeCode.indexOf("}") + 1);
            Gson gson = new Gson();
            shareEntrty = gson.fromJson(nativeCode, ShareEntrty.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareEntrty;
    }

    static BindPhoneEntry parseBindPhoneEntry(String nativeCode) {
        BindPhoneEntry bindPhoneEntry = null;
        try {
            // Uses the same brace cut and null-on-failure rule as parseEntity, with BindPhoneEntry
            // as the target type.
            nativeCode = nativeCode.substring(nativeCode.indexOf("{"), nativeCode.indexOf("}") + 1);
            Gson gson = new Gson();
            bindPhoneEntry = gson.fromJson(nativeCode, BindPhoneEntry.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bindPhoneEntry;
    }

    /**
     * These three fields are copied from the last parsed entity. Unlike jumpType, they are not
     * reset after dispatch.
     */
    String nativeCode;
    String link;
    String pageType;


    @Override
    public void onBackPressed() {
        // When the activity was opened from the splash screen, HomeActivity is started first, so
        // going back lands there.
        boolean fromSplash = getIntent().getBooleanExtra("from_splash", false);
        if (fromSplash) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the WebView and removes the bus registration made in onCreate, so no further
        // events arrive.
        webView.destroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The dispatch key, "webview" or "native", comes from whichever entity handleUrl parsed. It is
     * cleared at the end of each dispatch.
     */
    String jumpType;

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent) {
        if (AccountUtil.getAccount().getToken() != null){
            // Reloads the current tab with the new token. The time already formatted into
            // currentUrl is reused, not renewed.
            webView.loadUrl(currentUrl + "&token=" + AccountUtil.getAccount().getToken());
        }
    }

    String bookId = null;
    String param6 = null;
    String param7 = null;

    @Override
    public void onPause() {
        try {
            super.onPause();
            if (webView != null) {
                // Asks the page to run its upLoadH5AppeventOndestory function on every pause, not
                // only when the activity is destroyed.
                webView.loadUrl("javascript:upLoadH5AppeventOndestory()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
