/*
 * Hosts an H5 page in a bridged WebView opened through the router, and passes native events to the
 * page as named bridge handler calls. onCreate reads the url and title from the intent;
 * custom-scheme urls go to SchemaManager and the activity finishes at once, so mWebview stays
 * null. Other urls build the view and load the page. Results from other screens, picture-chooser
 * results on resume, login changes and reactivating intents each become one callHandler call. The
 * page can take over one back press, and refresh timestamps hold back the first title that arrives
 * soon after a manual reload.
 */
package com.cyvenor.live.mglive.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.OptionsPickerView;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.mglive.h5.jsbridge.BridgeWebView;
import com.cyvenor.live.mglive.request.RebuildRquestManager;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.mglive.upload.UploadFile;
import com.cyvenor.live.mglive.upload.pic.PicChooserResult;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.thread.BaseWeakReference;
import com.cyvenor.live.tools.user.login.ILoginObserver;
import com.cyvenor.live.tools.user.login.LoginObserverManager;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mglive/webview")
public class WebViewActivity extends AppBaseActivity implements WebViewUtil.IWebViewCallBack {
    public static final int RESULT_LOGIN = 10;
    /**
     * These codes are compared with resultCode, not requestCode, in onActivityResult; the literal
     * 101 there has no constant.
     */
    public static final int RESULT_UPLOADVIDEO = 11;
    public static final int RESULT_INDEN = 12;
    public static final int RESULT_BIND_MOBILE = 22;
    public static final int RESULT_UPLOAD_IMG_FOR_H5 = 100;
    private BridgeWebView mWebview;
    private String mTitle;
    private String mUrl;
    private boolean mIsDisableBack = false;  // 是否禁止返回操作
    private boolean mIsDisableRefresh = false;  //是否禁止刷新
    /**
     * Bridge handler called in place of going back while mIsDisableBack is set.
     */
    private String mJsonCommandName;
    private OptionsPickerView mPvCity;
    private OptionsPickerView mDate;

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    /**
     * context is not used; the url passes through checkWebViewHttp and then goes to the router
     * together with the title.
     */
    public static void start(Context context, String title, String url) {
        url = RebuildRquestManager.getInstance().checkWebViewHttp(url);
        RouterNavigation.navigationWebActivity(url, title);
    }

    public OptionsPickerView getCityView() {
        return mPvCity;
    }

    public OptionsPickerView getDateView() {
        return mDate;
    }

    private ShareProxy mShareProxy;
    private InnerILoginObserver mObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The wrapper returns null from getTarget once the activity is gone, and both of its
        // callbacks check for that.
        mObserver = new InnerILoginObserver(this);
        LoginObserverManager.getInstance().register(mObserver);
        setContentView(R.layout.activity_common_web_view);
        // Must run before setTitle and the scheme check, because it fills mTitle and mUrl.
        handleIntent();
        // Created before initView, because registerFun receives it.
        mShareProxy = new ShareProxy(this);
        setTitle(mTitle);
        setRightImageBtnText(R.drawable.refresh);
        // Scheme urls are never loaded here; the early finish leaves mWebview null, which is why
        // onResume, onPause and onDestroy check it.
        if (mUrl != null && (mUrl.startsWith("mglive") || mUrl.startsWith(SchemaConstants.LIVE_CUSTOM_URL))) {
            SchemaManager.getInstance().jumpToActivity(this, mUrl, true);
            finish();
        } else {
            initView();
            mWebview.loadUrl(mUrl);
        }
    }

    /**
     * 重新拉起时,若url的host为reactive_webview,则通知前端执行 reActive指令
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String url = intent.getStringExtra(KEY_URL);
            // For example, a url whose host is reactive_webview sends {"url": that url} to the
            // page's reActive handler; other hosts are ignored.
            if (url != null && TextUtils.equals(Uri.parse(url).getHost(), "reactive_webview")) {
                JSONObject param = new JSONObject();
                try {
                    param.put(KEY_URL, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mWebview.callHandler("reActive", param.toString(), null);
            }
        }
    }

    /**
     * Login and logout both use the loginSuccess handler, with the string "true" or "false".
     */
    private void notifyLogin() {
        mWebview.callHandler("loginSuccess", "true", null);
    }

    private void notifyloginOut() {
        mWebview.callHandler("loginSuccess", "false", null);
    }

    /**
     * While set, the hardware back key and the title-bar back button each call jsonCommandName
     * once and then clear the flag.
     */
    public void setIsDisableBack(boolean isDisableBack, String jsonCommandName) {
        this.mIsDisableBack = isDisableBack;
        this.mJsonCommandName = jsonCommandName;
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only fills fields that are still empty, so values already present are kept.
            if (TextUtils.isEmpty(mUrl)) {
                mUrl = intent.getStringExtra(KEY_URL);
            }
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = intent.getStringExtra(KEY_TITLE);
            }
        }
    }

    @Override
    public Object parser(String json, ResultModel result) throws MaxException {
        return null;
    }

    @Override
    public void onSuccess(RespResult result, ResultModel data) {

    }

    @Override
    public void onSuccessInError(RespResult result, ResultModel data) {

    }

    @Override
    public void onFailure(RespResult result, MaxException exception) {

    }

    private long mrefreshTime = 0; //上次手动刷新的时间
    private int mSetTitleNum = 0; //刷新后短时间内收到的标题次数

    private void initView() {
        setRightImageBtnText(R.drawable.refresh);
        mWebview = (BridgeWebView) findViewById(R.id.webview);
        if (mUrl == null || "".equals(mUrl)) {
            finish();
        }
        // Setup must come before registering the bridge functions, and this activity is the
        // callback for both calls.
        WebViewUtil.initWebView(mWebview, this, this);
        WebViewUtil.registerFun(this, mWebview, mShareProxy, this);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate.
        LoginObserverManager.getInstance().unRegister(mObserver);
        WebViewUtil.stopWebviewService(this);
        if (mWebview != null) {
            mWebview.removeAllViews();
            destroyChromeThread();
        }
        super.onDestroy();
    }

    /**
     * Walks up to the root thread group, enumerates every active thread, and lowers the priority
     * of and interrupts each thread whose name starts with "Chrome_".
     */
    private void destroyChromeThread() {
        ThreadGroup threadGroup = null;
        ThreadGroup currentGroup = Thread.currentThread().getThreadGroup();
        ThreadGroup parent;
        while (currentGroup != null) {
            parent = currentGroup.getParent();
            threadGroup = currentGroup;
            currentGroup = parent;
        }

        // activeCount is only an estimate and enumerate drops threads that do not fit, so the
        // array is doubled. For example, a count of 20 gives 40 slots; if 22 are filled,
        // tempThreads has length 22 and the loop never meets a null slot.
        Thread[] threads = new Thread[threadGroup.activeCount() * 2];
        int warnThreadCount = threadGroup.enumerate(threads);
        Thread[] tempThreads = new Thread[warnThreadCount];
        System.arraycopy(threads, 0, tempThreads, 0, tempThreads.length);
        for (Thread threadItem : tempThreads) {
            String threadName = threadItem.getName();
            if (!TextUtils.isEmpty(threadName) && threadName.startsWith("Chrome_")) {
                //terminate chromeThread
                try {
                    threadItem.setPriority(Thread.MIN_PRIORITY);
                    threadItem.interrupt();
                } catch (Exception e) {
                    // A failure on one thread is logged and the loop moves on to the rest.
                    Logger.d("" + e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception in handling a result is printed, and the rest of that result is ignored.
        try {
            // Without data the page gets result "false" and id "". Type 1 tells this video upload
            // apart from the image upload, type 2, which uses the same uploadCallback handler.
            if (resultCode == RESULT_UPLOADVIDEO) {
                String response = "false";
                String id = "";
                if (data != null) {
                    response = data.getStringExtra("return");
                    id = data.getStringExtra("id");
                }
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("result", response);
                obj.put("id", id);
                obj.put("type", 1);
                String jsonStr = obj.toJSONString();
                mWebview.callHandler("uploadCallback", jsonStr, null);
            } else if (resultCode == RESULT_INDEN) {
                // Identify and bind-mobile results default to "false" when no data comes back.
                String indenteResult = data != null ? data.getStringExtra("result") : "false";
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                obj.put("result", indenteResult);
                String jsonStr = obj.toJSONString();
                mWebview.callHandler("identifyCallback", jsonStr, null);
            } else if (resultCode == RESULT_BIND_MOBILE) {
                String bindResult = data != null ? data.getStringExtra("result") : "false";
                mWebview.callHandler("bindMobileCallback", bindResult, null);
            } else if (resultCode == RESULT_UPLOAD_IMG_FOR_H5) {
                com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
                // images may be null, and is then sent as is.
                String images = data != null ? data.getStringExtra("images") : null;
                obj.put("result", images);
                obj.put("type", 2);
                String jsonStr = obj.toJSONString();
                mWebview.callHandler("uploadCallback", jsonStr, null);
            } else if (resultCode == 101) {
                ArrayList<String> uploadPics = new ArrayList<>();
                if (data != null) {
                    // A single "result" string wins; "resultList" is read only when that is empty.
                    // Nothing is uploaded for an empty list or for null data.
                    String result = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(result)) {
                        uploadPics.add(result);
                    } else {
                        uploadPics.addAll(data.getStringArrayListExtra("resultList"));
                    }
                    if (!uploadPics.isEmpty()) {
                        UploadFile uploadFile = new UploadFile(this, mWebview, 1);
                        uploadFile.uploadFiles(uploadPics, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebview != null) {
            mWebview.onResume();
            // The chooser result is a shared singleton. It is sent once as {"localIds": json} and
            // then cleared, so a later resume does not send it again.
            if (PicChooserResult.getInstance().hasBeenSetResult()) {
                String jsonResultCall = JsonUtil.toJson(PicChooserResult.getInstance().getResult());
                HashMap<String, String> callbackResult = new HashMap<>();
                callbackResult.put("localIds", jsonResultCall);
                String jsonResult = JsonUtil.toJson(callbackResult);
                mWebview.callHandler("chooseImageCallback", jsonResult, null);
                PicChooserResult.getInstance().clear();
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWebview != null) {
            mWebview.onPause();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The key is read from event, not from the keyCode parameter.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!mIsDisableBack) {
                if (mWebview != null && mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
            } else {
                // Clearing the flag lets the next back press navigate as usual.
                mWebview.callHandler(mJsonCommandName, null, null);
                mIsDisableBack = false;
            }

            // Back is always consumed, whichever branch ran.
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Page titles are used only when the intent gave no title.
        if (StringUtil.isNullorEmpty(mTitle)) {
            // After a manual reload, the first title within 1500 ms is held back and the second
            // one is shown. For example, reload at t=0, a title at 300 ms makes the count 1 with
            // no change, and a title at 800 ms makes it 2, sets the title and resets both fields.
            // With mrefreshTime at 0 the else branch always runs.
            if (System.currentTimeMillis() - mrefreshTime < 1500) {
                mSetTitleNum++;
                if (mSetTitleNum >= 2) {
                    setTitle(title);
                    mSetTitleNum = 0;
                    mrefreshTime = 0l;
                }
            } else {
                setTitle(title);
                mSetTitleNum = 0;
                mrefreshTime = 0l;
            }
        }
    }

    @Override
    public void onPageStarted(WebView mWebview, String url, Bitmap favicon) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // Returns true, keeping the WebView from loading, for scheme urls and for a null url or
        // view; false lets other urls load normally.
        boolean result = true;
        if (url != null && webview != null) {
            if (url.startsWith(SchemaConstants.LIVE_CUSTOM_URL) || url.startsWith("mglive")) {
                // If the jump fails, this activity is closed.
                if (!SchemaManager.getInstance().jumpToActivity(this, url, true)) {
                    finish();
                }
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long length) {
        // Downloads are handed to another app by an ACTION_VIEW intent for the url.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onPageFinished(WebView mWebview, String url) {

    }

    @Override
    public void onRightBtnClick() {

    }

    public void setRefreshHide(boolean visible) {
        // Passes the flag on unchanged.
        setRightImgBtnHide(visible);
    }

    @Override
    public void onRightImgBtnClick() {
        if (!mIsDisableRefresh) {
            // Sets the start of the title window used by onReceivedTitle.
            mrefreshTime = System.currentTimeMillis();
            mWebview.reload();
        }
    }

    @Override
    public void onBackClick() {
        // Same handling as the hardware back key in onKeyDown.
        if (!mIsDisableBack) {
            onBackPressed();
        } else {
            mWebview.callHandler(mJsonCommandName, null, null);
            mIsDisableBack = false;
        }
    }

    // 当h5界面有登录操作时,应该有的行为
    @Override
    public void btnApply() {
        // The login screen opens only when the user is logged out; a later login reaches the page
        // through the observer's loginSuccess call.
        if (!isLogin()) {
            RouterNavigation.navigationLoginActivity();
        }
    }

    /**
     * Forwards login and logout events to the activity, while notifyVip does nothing.
     */
    private static class InnerILoginObserver extends BaseWeakReference<WebViewActivity> implements ILoginObserver {
        public InnerILoginObserver(WebViewActivity object) {
            super(object);
        }

        @Override
        public void notifyLogin() {
            WebViewActivity activity = getTarget();
            if (activity != null) {
                activity.notifyLogin();
            }
        }

        @Override
        public void notifyVip() {

        }

        @Override
        public void notifyLoginOut() {
            WebViewActivity activity = getTarget();
            if (activity != null) {
                activity.notifyloginOut();
            }
        }
    }
}
