/*
 * Receives the web view's title, page, error and host-screen callbacks for one WebViewFragment and
 * applies them to that fragment's fields and views. Most callbacks return early once the fragment
 * is destroyed. A load spans three callbacks: onPageStarted blocks network images, stamps the
 * start time and clears the error flag schemeChecked; the error callbacks can set that flag and
 * show the no-network view; onPageFinished unblocks images, reports the load duration and picks
 * the no-network view or the page layout from the flag. loadCustomScheme decides which non-web
 * URLs go to other screens or apps, returning true when the URL is consumed.
 */
package com.cyvenor.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.CallBackFunctionWrapper;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.router.MGRouter;
import com.cyvenor.h5.WebQuitMode;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.R;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.ui.answer.data.AnswerDataManager;
import com.cyvenor.ui.base.ActivityProxyImpl;
import com.cyvenor.ui.channel.colum.WebViewStayTimeReporter;

import java.util.HashMap;
import java.util.Map;

class WebViewLifeCycleListener extends H5LifeCycleImpl {

    final WebViewFragment fragment;
    /**
     * Start time in milliseconds per URL, written by onPageStarted and read by onPageFinished; a
     * repeated start of the same URL overwrites its time. Entries are only ever added, so the size
     * counts the distinct URLs started during this listener's lifetime.
     */
    private Map<String, Long> pageStartTimes = new HashMap<>();

    WebViewLifeCycleListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTitle(@Nullable String title) {
        if (fragment.isDestroyed()) {
            return;
        }
        // Only a non-empty title changes the bar. The left control then follows history: a text
        // frame when the web view can go back, the plain icon when it cannot.
        if (null != fragment.titleBar && !TextUtils.isEmpty(title)) {
            LogUtil.i("WebViewFragment", "onTitle title:" + title);
            fragment.titleBar.setTitleText(title);
            if (fragment.mWebView.canGoBack()) {
                fragment.titleBar.showLeftTextFrame();
            } else {
                fragment.titleBar.showLeftIcon();
            }
        }
    }

    @Override
    public void hideTitleBar(boolean isHide) {
        super.hideTitleBar(isHide);
        if (fragment.isDestroyed()) {
            return;
        }
        // onPageFinished and onReceivedError read this flag before making the title bar visible
        // again.
        fragment.forceHideTitleBar = isHide;
    }

    @Override
    public void hideStatusBar(boolean isHide) {
        super.hideStatusBar(isHide);
        if (fragment.isDestroyed()) {
            return;
        }
        fragment.isFullScreen = isHide;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, boolean loginResult) {
        if (fragment.isDestroyed()) {
            return;
        }
        // Acts only on a successful result while the fragment has a web view. The request code
        // then selects the 200 branch that refreshes user state, a plain reload, or passing the
        // data back to the web view.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (null == fragment.mWebView) {
            return;
        }
        switch (requestCode) {
            case 200:
                // A pending signing flag claims this result: it is cleared here and the rest of
                // the 200 branch is skipped, once.
                if (fragment.mWebView.mWechatSign) {
                    fragment.mWebView.mWechatSign = false;
                    return;
                }
                if (fragment.mWebView.mAlipaySign) {
                    fragment.mWebView.mAlipaySign = false;
                    return;
                }
                LogUtil.d("WebActivity", "onActivityResult");
                boolean hasDispatched = false;
                // When the user is now VIP, the fragment came from the player, the login succeeded
                // and finishOnPaySuccess is set, the host gets RESULT_OK and the fragment exits.
                // In that case the page is not updated.
                if (SessionManager.isUserVIP() && fragment.isFromPlayer2() && loginResult && fragment.finishOnPaySuccess) {
                    fragment.mActivity.setResult(Activity.RESULT_OK);
                    fragment.exitFragment();
                    hasDispatched = true;
                }
                if (!hasDispatched) {
                    ImgoWebView.login = true;
                    UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                    // A login callback registered by the page receives the user info as JSON, or
                    // null when no user is signed in. Without a callback, the current URL is
                    // reloaded with a fresh ticket.
                    CallBackFunctionWrapper payCallBackFun = fragment.mWebView.getLoginCallBackFun();
                    if (payCallBackFun != null) {
                        payCallBackFun.callback(userInfo == null ? null : JsonUtil.toJson(userInfo));
                    } else {
                        String url = fragment.mWebView.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            String ticket = userInfo == null ? null : userInfo.ticket;
                            // Rewrites every ticket value in the URL, e.g. page?ticket=old&x=1
                            // becomes page?ticket=new&x=1. With no user the value becomes the text
                            // null, and a URL without the parameter is reloaded unchanged after
                            // the history is cleared.
                            url = url.replaceAll("(ticket=[^&]*)", "ticket=" + ticket);
                            fragment.mWebView.clearHistory();
                            fragment.loadUrl(url);
                        }
                    }
                }
                break;
            case 201:
                fragment.mWebView.reload();
                break;
            case 202:
                fragment.mWebView.handleActivityResultJump(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCloseH5() {
        if (fragment.lifeCycleCallback != null) {
            fragment.lifeCycleCallback.onCloseH5();
        }
        // The optional callback is notified before the fragment closes.
        fragment.closeFragment();
    }

    @Override
    public void closeEntrance() {
        if (fragment.lifeCycleCallback != null) {
            fragment.lifeCycleCallback.closeEntrance();
        }
        // Same order as onCloseH5, but forwards closeEntrance to the callback.
        fragment.closeFragment();
    }

    @Override
    public boolean isHalfWebview() {
        return fragment.isHalfWebview;
    }

    /**
     * 自定义Schema URL
     *
     * @param url 传入URL
     * @return true为不处理, 直接返回
     */
    @Override
    public boolean loadCustomScheme(String url) {
        // A destroyed fragment returns false, the same result as an ordinary web URL.
        if (fragment.isDestroyed()) {
            return false;
        }
        boolean needBreak = false;
        // Once a schema jump has happened for this fragment, every later URL is reported as
        // handled.
        if (fragment.isSchemaJumped) {
            //already jumped, no need continue.
            needBreak = true;
        } else {
            if (StringUtils.isMGSchemaType(url)) {
                // The static flag is set before routing; app-internal schema URLs then open the
                // opener screen with the URL passed as schema_url.
                ActivityProxyImpl.restartSuppressed = true;
                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build().open(fragment.mActivity);
                //handle open mg schema jump.
                needBreak = true;
            } else if (StringUtils.isCustomSchema(url)) {
                //如果是广告的，则弹出第三方打开的提示框
                if (!fragment.isAd) {
                    // On non-ad pages, URLs with this payment start prefix are launched directly
                    // in a new task. Every other custom scheme goes straight to its app with no
                    // prompt.
                    if (url.startsWith("alipays://platformapi/startapp?")) {
                        // The shared static cache is cleared before the launch; only the web
                        // fallback below fills it again.
                        WebViewFragment.cachedLoadUrl = null;
                        Intent alipayIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        alipayIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (CommonUtil.startActivitySafely(fragment.mActivity, alipayIntent)) {
                            //支付宝拉起成功
                            needBreak = true;
                            // After a successful launch the fragment also exits when isAlipaySign2
                            // holds.
                            if (fragment.isAlipaySign2()) {
                                fragment.exitFragment();
                            }
                        } else {//支付宝没有安装则跳转Web支付
                            // The fallback page takes the text between the first and second
                            // "&url=" markers, e.g. x?a=1&url=P gives iframeSrc=P. Without the
                            // marker, iframeSrc stays empty.
                            String[] urlSplits = url.split("&url=");
                            if (urlSplits.length > 1) {
                                fragment.loadUrl = "http://d.alipay.com/i/index.htm?iframeSrc=" + urlSplits[1];
                            } else {
                                fragment.loadUrl = "http://d.alipay.com/i/index.htm?iframeSrc=";
                            }
                            if (fragment.mWebView != null) {
                                // Before the fallback loads, the signing-page flag is cleared and
                                // the boid parameter of any known payResultUrl is stored in the
                                // static cachedLoadUrl. loadUrl is updated even when the web view
                                // is gone.
                                fragment.isAlipaySignPage = false;
                                if (!TextUtils.isEmpty(fragment.payResultUrl)) {
                                    WebViewFragment.cachedLoadUrl = UrlUtil.getParamValue(fragment.payResultUrl, "boid");
                                }
                                fragment.mWebView.loadUrl(fragment.loadUrl);
                            }
                            needBreak = true;
                        }
                    } else {
                        //支付宝以外的url仍然不加载， 重定向到对应的其他APP
                        CommonUtil.jumThirdApp(fragment.mActivity, url);
                        //handle custom schema jump.
                        needBreak = true;
                    }
                } else {
                    //弹出打开第三方APP的提示框
                    ResolveInfo resolveInfo = CommonUtil.getSchemaResolveInfo(url);
                    // Ad pages offer a jump only when some app resolves the scheme. An unresolved
                    // scheme is still reported as handled, so nothing loads.
                    if (resolveInfo != null) {
                        // awayAppType 1 launches at once, and on MainActivity the H5 is closed
                        // afterwards. Any other value asks first through a confirm dialog.
                        if (1 == fragment.awayAppType) {
                            CommonUtil.jumThirdAppNewTask(fragment.mActivity, resolveInfo, url);
                            if (fragment.getActivity() instanceof MainActivity) {
                                if (fragment.lifeCycleCallback != null) {
                                    fragment.lifeCycleCallback.onCloseH5();
                                }
                                fragment.closeFragment();
                            }
                            //handle custom schema jump.
                            needBreak = true;
                        } else {
                            try {
                                // Any earlier dialog is dismissed and replaced, so the field holds
                                // the latest prompt, which ThirdAppSchemaDialogListener dismisses
                                // through this listener.
                                UserInterfaceHelper.dismiss(fragment.exceptionDialog);
                                fragment.exceptionDialog = new CommonExceptionDialog(fragment.mActivity);
                                fragment.exceptionDialog.setExceptionTitle(fragment.getString(R.string.confim_leave_mgtv))
                                        .setLeftButton(R.string.me_setting_confirm_dialog_btn_cancel)
                                        .setRightButton(R.string.reboot_app_dlg_btn_ok)
                                        .setRightButtonTextBold(true)
                                        .setDialogCanceledOnTouchOutside(true)
                                        .setOnButtonClickedListener(new ThirdAppSchemaDialogListener(this, fragment.exceptionDialog, resolveInfo, url));
                                fragment.exceptionDialog.build();
                                //handle custom schema jump.
                                needBreak = true;
                            } catch (Exception e) {
                                // If building the dialog throws, needBreak stays false and the URL
                                // continues as an ordinary load.
                                e.printStackTrace();
                            }
                        }
                    } else {
                        //handle custom schema jump.
                        needBreak = true;
                    }
                }
            } else {
                // continue.
                needBreak = false;
            }
        }
        return needBreak;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap facIcon) {
        if (fragment.isDestroyed()) {
            return;
        }
        // Images stay blocked until onPageFinished unblocks them for the finished page.
        fragment.mWebView.getSettings().setBlockNetworkImage(true);

        if (!TextUtils.isEmpty(url)) {
            // The start time stored here is read back in onPageFinished, and the stay-time
            // reporter is created lazily on the first non-empty URL.
            pageStartTimes.put(url, System.currentTimeMillis());
            if (fragment.stayTimeReporter == null) {
                fragment.stayTimeReporter = new WebViewStayTimeReporter();
            }
            // From the second distinct URL onward, each page start posts the stay time collected
            // so far.
            if (pageStartTimes.size() > 1) {
                fragment.stayTimeReporter.postStayTime();
            }
            // While a redirect is pending, the new URL's isHideNavBar value sets the title bar: 1
            // hides it, and any other value, or none, shows it.
            if (fragment.isRedirectPending) {
                String flag = Uri.parse(url).getQueryParameter("isHideNavBar");
                boolean isHide = TextUtils.equals(flag, "1");
                fragment.setForceHideTitleBar(isHide);
            }
        }

        LogUtil.i("WebViewFragment", "onPageStarted loadUrl:" + url + " isBackKeyEvent:" + fragment.isBackKeyEvent);
        String loadUrl = fragment.mActivity.getIntent().getStringExtra("url");
        // A back press whose landing URL is not part of the intent's answer-page URL exits the
        // fragment. The back flag is cleared either way, so it only affects the first page start
        // after the press.
        if (fragment.isBackKeyEvent && !TextUtils.isEmpty(loadUrl) && loadUrl.contains("https://app.hitv.com/answer/index.html") && !loadUrl.contains(url)) {
            fragment.isBackKeyEvent = false;
            fragment.exitFragment();
        }
        fragment.isBackKeyEvent = false;
        //一问一答pv上报
        if (!TextUtils.isEmpty(url) && url.contains("https://app.hitv.com/answer")) {
            // Answer pages report a PV whose cpid is the URL. The channel cid is added only when
            // the current cntp is ch_channel, and URLs containing the open-VIP URL use their own
            // event name.
            DefaultLob lob = new DefaultLob();
            lob.cpid = url == null ? "" : url;
            if (TextUtils.equals(ReportManager.getInstance().getCntp(), "ch_channel")) {
                lob.cid = ReportParamsManager.getInstance().pvCid;
            }
            if (!TextUtils.isEmpty(url) && url.contains(VipUrlConfig.getOpenVipUrl())) {
                ReportManager.getInstance().reportPv("qt_webviewOpenVip", lob);
            } else {
                ReportManager.getInstance().reportPv("qt_webview", lob);
            }
            //兼容旧版pv上报。
            OldPvReportCompat.sendPVData(fragment.getCurrentCpn(), url);
        }

        // The error flag is reset at each start; errors that arrive before onPageFinished set it
        // again.
        fragment.schemeChecked = false;

        if (!TextUtils.isEmpty(url) && (url.contains("https://app.hitv.com/answer/index.html") || url.contains("https://app.hitv.com/answer/pk.html"))) {
            AnswerDataManager.getInstance().finishResultPage();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (fragment.isDestroyed()) {
            return;
        }
        // Each finished page resets the click-back registration to DEFAULT, so an earlier page's
        // registration does not carry over.
        fragment.jsInterface.isRegisterClickBack = WebQuitMode.DEFAULT;
        fragment.mWebView.getSettings().setBlockNetworkImage(false);
        // Duration is the current time minus the start stamped for the same URL, e.g. start 1000
        // and finish 1350 give 350 ms. A URL with no recorded start, or a duration of zero or
        // less, is not reported. The zlStartTime event is sent once, then disarmed by setting it
        // to -1.
        Long loadTime = pageStartTimes.get(url);
        if (loadTime != null) {
            int duration = (int) (System.currentTimeMillis() - loadTime);
            if (duration > 0) {
                UmengAnalytics.LoadConsume.reportEventValue("H5-Consume", duration);
                if (fragment.zlStartTime != -1) {
                    UmengAnalytics.LoadConsume.reportZLEventValue("success", duration);
                    fragment.zlStartTime = -1;
                }
            }
        }
        if (fragment.stayTimeReporter != null) {
            fragment.stayTimeReporter.refreshStayTimeData(url, "", System.currentTimeMillis());
        }
        LogUtil.i("WebViewFragment", "onPageFinished mLoadError:" + fragment.schemeChecked + "  loadUrl:" + url);
        // The last finished URL is kept. A set error flag shows the no-network view in place of
        // the page and re-shows the title bar unless the page forced it hidden; otherwise the page
        // layout is shown.
        fragment.mRecodeLoadUrl = url;
        if (fragment.schemeChecked) {
            //Error when loading page.
            fragment.schemeChecked = false;
            fragment.mNoNetwork.setVisibility(View.VISIBLE);
            fragment.webViewLayout.setVisibility(View.GONE);
            if (!fragment.forceHideTitleBar) {
                fragment.titleBar.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.mNoNetwork.setVisibility(View.GONE);
            fragment.webViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        LogUtil.i("WebViewFragment", "onReceivedHttpError getStatusCode:" + response.getStatusCode());
        // Only an HTTP error for the fragment's own loadUrl changes the views. Errors for
        // subresources or other URLs are only logged.
        if (request == null || request.getUrl() == null || !TextUtils.equals(request.getUrl().toString(), fragment.loadUrl)) {
            return;
        }
        fragment.schemeChecked = true;
        fragment.mNoNetwork.setVisibility(View.VISIBLE);
        fragment.webViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (fragment.isDestroyed()) {
            return;
        }
        LogUtil.i("WebViewFragment", "onReceivedError errorCode:" + errorCode + " failingUrl:" + failingUrl);
        LogUtil.i("WebViewFragment", "onReceivedError errorCode:" + errorCode + " loadUrl:" + fragment.loadUrl);
        // On any error the title bar is shown unless the page forced it hidden. The error flag and
        // the no-network view follow only when NetworkManager reports type 2.
        if (!fragment.forceHideTitleBar && fragment.titleBar.getVisibility() != View.VISIBLE) {
            fragment.titleBar.setVisibility(View.VISIBLE);
        }
        int networkState = NetworkManager.getCurrentNetworkType();
        if (networkState == 2) {
            fragment.schemeChecked = true;
            fragment.mNoNetwork.setVisibility(View.VISIBLE);
            fragment.webViewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void shouldOverrideUrlLoading(@NonNull WebView view, String url) {
        // After the base handling, each overridden URL refreshes stay-time reporting through the
        // fragment with a time of 0.
        super.shouldOverrideUrlLoading(view, url);
        // refresh stay time.
        fragment.reportStayTime(url, 0L);
    }
}
