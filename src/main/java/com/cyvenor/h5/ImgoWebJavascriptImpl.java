/*
 * Native side of a JavaScript bridge for an in-app web view. registerHandler binds each
 * page-callable name to a handler; the handler checks that the host activity is usable and that
 * the page URL may call that name. It then stores the page's reply function under the name and
 * reflectively invokes the same-named one-String method here. Most handlers parse a JSON argument,
 * act on the host activity, fragment or app-wide helpers, and answer through callback, which
 * removes the stored function so a call gets at most one reply. Other methods push native events
 * into the page through the web view's callHandler. Shared state is the weakly held web view, the
 * pending-reply map, the back-key mode and a static flag that stops picture saves from
 * overlapping.
 */
package com.cyvenor.h5;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.entity.UserInfoEntity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.CallBackFunctionWrapper;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.JsSecurityChecker;
import com.rallerel.imgo.h5.callback.H5ScreenShotCallback;
import com.rallerel.imgo.h5.callback.ImgoWebJavascriptInterface;
import com.rallerel.imgo.h5.callback.param.JSParameterCalendar;
import com.rallerel.imgo.h5.callback.param.JsParameterCalenderResult;
import com.rallerel.imgo.h5.callback.param.JsParameterChannel;
import com.rallerel.imgo.h5.callback.param.JsParameterClipboard;
import com.rallerel.imgo.h5.callback.param.JsParameterCutoutResult;
import com.rallerel.imgo.h5.callback.param.JsParameterDslChannel;
import com.rallerel.imgo.h5.callback.param.JsParameterFaceScan;
import com.rallerel.imgo.h5.callback.param.JsParameterFeedback;
import com.rallerel.imgo.h5.callback.param.JsParameterIap;
import com.rallerel.imgo.h5.callback.param.JsParameterJumpApp;
import com.rallerel.imgo.h5.callback.param.JsParameterJumpPage;
import com.rallerel.imgo.h5.callback.param.JsParameterLoadTime;
import com.rallerel.imgo.h5.callback.param.JsParameterScreenshot;
import com.rallerel.imgo.h5.callback.param.JsParameterSession;
import com.rallerel.imgo.h5.callback.param.JsParameterShareResult;
import com.rallerel.imgo.h5.callback.param.JsParameterTouchRequest;
import com.rallerel.imgo.h5.callback.param.JsParameterTransport;
import com.rallerel.imgo.h5.callback.param.JsParameterWebTitle;
import com.rallerel.imgo.h5.jsbridge.BridgeHandler;
import com.rallerel.imgo.h5.jsbridge.CallBackFunction;
import com.rallerel.imgo.h5.jsbridge.CallBackFunctionImp;
import com.rallerel.imgo.h5.utils.ScanFaceHelper;
import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.log.entity.ReportParamsData;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.BitmapUtils;
import com.rallerel.imgo.util.CalendarHelper;
import com.rallerel.imgo.util.CatchHandler;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PatchUtils;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.StorageUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipBuyEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.utils.AlbumHelper;
import com.rallerel.router.MGRouter;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.downloader.DownloadHelper;
import com.cyvenor.downloader.free.FreePhoneInfo;
import com.cyvenor.downloader.free.bean.response.OrderQueryV1Rep;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.h5.handler.AppAuthorityHandler;
import com.cyvenor.h5.handler.BaseH5Handler;
import com.cyvenor.h5.handler.GetDeviceInfoForLoanHander;
import com.cyvenor.h5.mananger.JsPermissionManager;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.BucketMac;
import com.cyvenor.net.entity.BucketMacEntity;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.offline.apkDownload.listener.DownLoadStateListener;
import com.cyvenor.personalcenter.capture.CapturePermissionRequestActivity;
import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.permission.PermissionChecker;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.answer.data.AnswerDataManager;
import com.cyvenor.ui.browser.BaseWebActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.WebViewFragment;
import com.cyvenor.ui.channel.selected.ChannelBackyardActivity;
import com.cyvenor.ui.channel.utils.MgKidNetHelper;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.login.thirdparty.ThirdPartyLoginVariantF;
import com.cyvenor.ui.me.setting.MeSettingActivity;
import com.cyvenor.ui.other.BackDoorActivity;
import com.cyvenor.ui.player.CommentUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImgoWebJavascriptImpl implements ImgoWebJavascriptInterface {
    private static final String TAG = "ImgoWebJavascriptImpl";
    private static final long serialVersionUID = -4921248320320732173L;
    /**
     * Null before init and after destroy. A WeakReference so this bridge does not keep the view
     * alive; getWebView returns null in all of those cases, and handlers must look the view up on
     * every call.
     */
    @Nullable
    private Reference<ImgoWebView> mWebViewRef;
    /**
     * One pending page reply per bridge method name. registerHandler puts an entry before
     * dispatch, so a second call with the same name overwrites an unanswered first one. Entries
     * leave only through callback, callbackNoPacking, an explicit remove, or a failed reflective
     * call; handlers that return without replying leave theirs until overwritten.
     */
    private HashMap<String, CallBackFunctionWrapper> mCallBackFunctionMap = new HashMap<>();
    /**
     * Back-key interception mode written by registerClickBack and consumed by handerClickBack;
     * DEFAULT means back presses are not routed to the page.
     */
    public WebQuitMode isRegisterClickBack = WebQuitMode.DEFAULT;
    /**
     * When false, handerClickBack lets the physical back key through and only the top-bar back can
     * reach the page; set from the interceptStack key of registerClickBack.
     */
    private boolean interceptStack = false;
    /**
     * Static, so the guard is shared by every instance in the process: true from the start of a
     * savePicture call until its worker finishes, and a second save in that window is refused with
     * a toast.
     */
    private static boolean IsBase64Decoding = false;

    @Override
    public void init(@Nullable ImgoWebView webView) {
        // The reference is created even for a null view, so getWebView simply yields null instead
        // of mWebViewRef being null.
        mWebViewRef = new WeakReference<>(webView);

        // Static setup for the handler type that getDeviceInfoForLoan later instantiates per call.
        GetDeviceInfoForLoanHander.init();
    }

    @Override
    public void destroy() {
        // Clearing and dropping the reference makes every later getWebView return null; handlers
        // that check for null then do nothing, and pending replies in the map are not answered.
        if (mWebViewRef != null) {
            mWebViewRef.clear();
            mWebViewRef = null;
        }
    }

    @Override
    public void login(String data) {
        ImgoWebView webView = getWebView();
        if (webView != null) {
            Activity context = webView.mActivity;
            // The pending login reply is taken out of the map and parked on the web view, so it is
            // no longer reachable through callback("login", ...) and is answered through the
            // view's own field instead.
            webView.mLoginJSCallbackFun = mCallBackFunctionMap.remove("login");

            // Bind-mobile pages only mark the result OK here and send no reply; closeWebView later
            // reads resultOk to set RESULT_OK again before finishing.
            if (webView.mBindMobile) {
                webView.resultOk = true;
                context.setResult(Activity.RESULT_OK);
            } else if (SessionManager.isUserLogined()) { //处理已经登陆后的H5发送的login调用
                UserInfo userInfo = SessionManager.getInstance().getUserInfo();
                if (userInfo != null) { //当前已经登陆
                    String jsonUser = JsonUtil.toJson(userInfo, UserInfo.class);
                    webView.mLoginJSCallbackFun.callback(jsonUser);
                }
            } else {
                // Not logged in: the login screen is opened with source code 56, and the parked
                // callback stays on the web view until something answers it.
                LoginEntry.showLogin(56);
            }
        }
    }

    @Override
    public void getUserInfo(@Nullable String params) {
        ImgoWebView webView = getWebView();
        if (webView != null) {
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            // The checker is built with the current page URL and given a filter that copies only
            // nickname, avatar and sex; whatever it returns is what the page sees, and a null
            // result is answered as null.
            userInfo = new JsSecurityChecker<UserInfo>(webView.getUrl()).filterUserInfo(new JsSecurityChecker.InfoFilter() {
                @Override
                public Object filter(Object info) {
                    return copyUserInfo((UserInfo)info);
                }

                public UserInfo copyUserInfo(UserInfo info){
                    UserInfo newInfo = new UserInfo();
                    newInfo.nickname = info.nickname;
                    newInfo.avatar = info.avatar;
                    newInfo.sex = info.sex;
                    return newInfo;
                }
            }, userInfo);

            callback("getUserInfo", userInfo != null ?
                    JsonUtil.toJson(userInfo, UserInfo.class) :
                    null);
        }
    }

    @Override
    public void showShareMenus(String parameter) {
        ImgoWebView webView = getWebView();
        // Nothing is shown here: the web view is marked as shareable and the raw share JSON is
        // kept on it for later share dialogs, then the call is acknowledged with an empty reply.
        webView.canShare = true;
        webView.mShareParameter = parameter;
        callback("showShareMenus", "");
    }

    @Override
    public void showShare(String parameter) {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            final Fragment fragment = webView.mFragment;
            final Activity activity = webView.mActivity;
            // Dialog host is chosen in order: a WebViewFragment, then a BaseWebActivity, then the
            // local showNewShareDialog. In all three cases the reply goes to the showCustomDialog
            // key, not to this method's own name.
            if (fragment instanceof WebViewFragment) {
                ((WebViewFragment)fragment).showNewShareDialog();
                callback("showCustomDialog", "");
            } else if (activity instanceof BaseWebActivity) {
                ((BaseWebActivity)activity).showNewShareDialog();
                callback("showCustomDialog", "");
            } else {
                showNewShareDialog(webView);
                callback("showCustomDialog", "");
            }
        }
    }

    @Override
    public void shareTo(String parameter) {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            // The page's raw parameter string goes straight to MGShare with mode 3 and no dialog
            // creator; the reply is sent right after the call returns.
            MGShare.goShare(webView.mActivity, parameter, 3, null);
            callback("shareTo", "");
        }
    }

    @Override
    public void getDeviceInfo(@Nullable String json) {
        ImgoWebView webView = getWebView();
        if (webView != null) {
            Map<String, String> deviceInfo = DeviceInfoProvider.getDeviceInfoMap();
            // Device info is passed through the URL-bound checker before serialization, so the
            // page receives only what the checker returns for its address.
            callback("getDeviceInfo", JsonUtil.toJsonString(new JsSecurityChecker<Map<String, String>>(webView.getUrl()).filterDeviceInfo(deviceInfo)));
        }
    }

    @Override
    public void bindWeChat(@Nullable String json) {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            // The login source is cleared before the third-party login flow starts; no reply is
            // sent from here.
            ImgoLoginDataProvider.setLoginSource(null);
            final ThirdPartyLoginVariantF thirdPartyVariantF = new ThirdPartyLoginVariantF();
            thirdPartyVariantF.start();
        }
    }

    @Override
    public void getNetworkType(@Nullable String json) {
        ImgoWebView webView = getWebView();
        if (webView != null) {
            String type = NetworkUtil.getNetworkType();
            callback("getNetworkType", type);
        }
    }

    @Override
    public void closeWebView(String json) {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            final Activity activityFinishAble = webView.mActivity;
            // closeActivity means the web view owns its screen. A pending RESULT_OK set by login's
            // bind-mobile branch is applied before the screen closes.
            if (webView.closeActivity) {
                if (webView.resultOk) {
                    activityFinishAble.setResult(Activity.RESULT_OK);
                }
                // These two hosts embed the page in a dialog, so only that dialog is closed and
                // the activity stays alive.
                if (activityFinishAble instanceof FantuanStarHomepageActivity) {
                    ((FantuanStarHomepageActivity)activityFinishAble).closeWebDialog();
                } else if (activityFinishAble instanceof MainActivity) {
                    ((MainActivity)activityFinishAble).closeWebDialog();
                } else {
                    // forceDisplay is set before finish so the WebActivity sees it during its own
                    // teardown.
                    if (activityFinishAble instanceof WebActivity) {
                        ((WebActivity) activityFinishAble).forceDisplay = true;
                    }
                    activityFinishAble.finish();
                }
            } else {
                // Embedded pages cannot finish their host; closing is delegated to the lifecycle
                // callback, and nothing happens if none is set.
                if (webView.mH5LifeCycleCallback != null) {
                    webView.mH5LifeCycleCallback.onCloseH5();
                }
            }
            // The reply is sent on every path once a web view exists, after the close has been
            // started.
            callback("closeWebView", "");
        }
    }

    @Override
    public void jumpPage(String param) {
        JsParameterJumpPage parameter = null;
        try {
            // Parse failures are swallowed and leave parameter null, which ends the call without a
            // reply; an empty destinationUrl does the same.
            parameter = JsonUtil.fromJson(param, JsParameterJumpPage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null || TextUtils.isEmpty(parameter.destinationUrl)) {
            return;
        }
        Activity activity = getWebView().mActivity;
        // The host activity must be a RootActivity, because the cast that reads isAd is unchecked.
        // The URL opens in a new WebActivity with request code 202 so the host receives its
        // result.
        new MGRouter.Builder().create("/mgtv/WebActivity")
                .withString("url", parameter.destinationUrl)
                .withBoolean("isad", ((RootActivity)activity).isAd)
                .build().openResult(activity, 202);
        callback("jumpPage", "");
    }

    @Override
    public void openBrowser(String param) {
        JsParameterJumpPage parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterJumpPage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null || TextUtils.isEmpty(parameter.destinationUrl)) {
            return;
        }
        final Context activity = getWebView().mActivity;
        // A generic VIEW intent is sent from the host activity, so whichever installed app handles
        // the URL's scheme opens it.
        final Uri uri = Uri.parse(parameter.destinationUrl);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        callback("openBrowser", "");
    }


    @Override
    public void getReportInfo(@Nullable String data) {
        // Reporting identifiers are collected into one JSON object; any exception, including
        // JSONException from put, is printed and the page gets no reply.
        try {
            JSONObject json = new JSONObject();
            json.put("runsid",  ReportParamsManager.getInstance().pvUuid);
            json.put("stid",  ReportParamsManager.getInstance().giuid);
            json.put("spid", PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext()));
            json.put("rdc", ReportParamsManager.getInstance().getRdc());
            json.put("rch",  ReportParamsManager.getInstance().getRch());
            callback("getReportInfo", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //投票数回调
    @Override
    public void handleVoteNum(@Nullable String param) {
        final ImgoWebView webView = getWebView();
        // Vote counts are forwarded to the video-change callback if present; no reply is sent.
        if (webView.mH5ChangeVideoCallBack != null) {
            webView.mH5ChangeVideoCallBack.getVotesNum(param);
        }
    }


    //更改视频
    @Override
    public void changeVideo(@Nullable String param) {
        final ImgoWebView webView = getWebView();
        // The reply is sent whether or not a video-change callback is present.
        if (webView.mH5ChangeVideoCallBack != null) {
            webView.mH5ChangeVideoCallBack.changeVideo(param);
        }
        callback("changeVideo", "");
    }


    @Override
    public void getIap(String param) {
        JsParameterIap parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterIap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null) {
            return;
        }
        final ImgoWebView webView = getWebView();
        final Activity activity = webView.mActivity;
        // payUrl is cached before the type branches, so pay_result and pay_enter calls also
        // overwrite the cached value.
        MppEvent.setActCache(parameter.payUrl);

        if(!TextUtils.isEmpty(parameter.pagename)) {
            MppEvent.setAct_pagename(parameter.pagename);
        }
        if(!TextUtils.isEmpty(parameter.actid)) {
            MppEvent.setAct_actid(parameter.actid);
        }
        if(!TextUtils.isEmpty(parameter.clocation)) {
            MppEvent.setAct_clocation(parameter.clocation);
        }
        try {
            //open pay card
            if (TextUtils.equals("pay_order", parameter.iapType)) {
                if (TextUtils.equals("cmbpaysdk", parameter.t) &&
                        webView.mH5PayCallback != null) {
                    webView.mH5PayCallback.onCMBAPPPay(parameter);
                    refreshPage("");
                }
                return;
            }

            //pay result
            if (TextUtils.equals("pay_result", parameter.iapType)) {
                // pay_result with r equal to "1" marks the host's result OK for whoever opened it;
                // any other r leaves the result alone. Like pay_order and pay_enter it returns
                // without a reply.
                if (TextUtils.equals("1", parameter.r)) {
                    activity.setResult(Activity.RESULT_OK);
                }
                return;
            }

            //pay enter
            if (TextUtils.equals("pay_enter", parameter.iapType)) {
                return;
            }

            // Explicit channels dispatch on t. The alipaysdk and wechat SDK paths need sdkData,
            // and the wechat branch falls back to payUrl only when sdkData is empty.
            final String t = parameter.t;
            if (!TextUtils.isEmpty(t)) {
                if (TextUtils.equals("alipaysdk", t)) {
                    if (!TextUtils.isEmpty(parameter.sdkData) && webView.mH5PayCallback != null) {
                        webView.mH5PayCallback.onAlipaySDK(parameter);
                    }
                } else if (TextUtils.equals("wechat", t)) {
                    if (!TextUtils.isEmpty(parameter.sdkData)) {
                        if (webView.mH5PayCallback != null) {
                            webView.mH5PayCallback.onWeChatSDK(parameter);
                        }
                    } else if (!TextUtils.isEmpty(parameter.payUrl)) {
                        // mWechatSign is set only when the callback reports that it handled the
                        // web flow; a false return leaves the flag untouched.
                        if (webView.mH5PayCallback != null && webView.mH5PayCallback.onWeChatWebView(parameter)) {
                            webView.mWechatSign = true;
                        }
                    }
                } else if (TextUtils.equals("alipay", t)) {
                    // A null payUrl makes encode throw, which the outer catch absorbs, and the
                    // getIap reply is still sent. An empty encoded value returns early without a
                    // reply.
                    String alipayurl = URLEncoder.encode(parameter.payUrl, "utf-8");
                    if (TextUtils.isEmpty(alipayurl)) {
                        return;
                    }
                    // The encoded page URL is appended to a fixed deep-link prefix and opened in a
                    // WebActivity with request code 201. The isAlipaySign flag and the
                    // completed_url are passed along for the result page.
                    alipayurl = "alipays://platformapi/startapp?appId=20000067&url=" + alipayurl;
                    new MGRouter.Builder().create("/mgtv/WebActivity")
                            .withString("url", alipayurl)
                            .withBoolean("isAlipaySign", true)
                            .withString("payResult_url", parameter.completed_url)
                            .build()
                            .openResult(activity, 201);

                    if (webView.mH5PayCallback != null) {
                        webView.mH5PayCallback.onAlipayWebView(parameter);
                        webView.mAlipaySign = true;
                    }
                    // The pull-sdk event is reported after the WebActivity is started, whether or
                    // not a pay callback exists.
                    VipBuyEvent.createEvent(ImgoApplication.getContext()).pullsdk(0, null, String.valueOf(parameter.p),
                            parameter.c, parameter.payUrl,parameter.o);
                } else if (TextUtils.equals("ccbpay", t)) {
                    webView.mH5PayCallback.onCCBSDK(parameter);
                }
            } else {
                // With no channel, a non-empty payUrl wins: the server is asked for the result
                // first. sdkData is used only when payUrl is empty.
                if (!TextUtils.isEmpty(parameter.payUrl)) {
                    // 需要先请求，让服务器端返回支付结果
                    webView.mH5PayCallback.requestOldPayResult(parameter);

                } else if (!TextUtils.isEmpty(parameter.sdkData)) {
                    if (webView.mH5PayCallback != null) {
                        webView.mH5PayCallback.onAlipaySDK(parameter);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached by every path that did not return early, including after an exception was
        // caught.
        callback("getIap", "");
    }

    @Override
    public void feedback(String param) {
        JsParameterFeedback parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterFeedback.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (parameter == null) {
            return;
        }

        // 提交反馈
        final ReportParamsData reportBody = new ReportParamsData();

        // Logged-out users report an empty account. A logged-in session without UserInfo leaves
        // the account unset.
        if (!SessionManager.isUserLogined()) {
            reportBody.setAccount("");
        } else {
            final UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            if (userInfo != null) {
                reportBody.setAccount(userInfo.nickname);
            }
        }
        // 填充反馈信息
        String inner_version_name = " ";
        // The reported version combines the base version name, the beta tag and the live patch
        // number when each is present.
        if (!TextUtils.isEmpty(AppBaseInfoUtil.getBetaVersion())) {
            if (PatchUtils.currentPatchVersion != 0) {
                StringBuilder sb = new StringBuilder (AppBaseInfoUtil.getVersionName());
                sb.setLength(sb.length() - String.valueOf(PatchUtils.currentPatchVersion).length() - 1);
                sb.append("-").append(AppBaseInfoUtil.getBetaVersion()).append(".").append(PatchUtils.currentPatchVersion);
                inner_version_name = sb.toString();
            } else {
                inner_version_name = AppBaseInfoUtil.getVersionName() + "-" + AppBaseInfoUtil.getBetaVersion();
            }
        } else {
            inner_version_name = AppBaseInfoUtil.getVersionName();
        }

        reportBody.setAppVersion(inner_version_name);
        reportBody.setCompany(AppBaseInfoUtil.getMf());
        reportBody.setDeviceId(AppBaseInfoUtil.getDeviceId());
        reportBody.setModel(AppBaseInfoUtil.getModel());
        reportBody.setNetworkType(NetworkUtil.getNetworkType());
        reportBody.setPlatformType("android");
        reportBody.setPlatformVersion(AppBaseInfoUtil.getOsVersion());
        reportBody.setCpuInfo(AppBaseInfoUtil.getCpuInfo());
        reportBody.setUid(AppBaseInfoUtil.getUUId());

        // Page fields arrive URL-encoded and are decoded one by one before being copied into the
        // report.
        reportBody.setContactInfo(CatchHandler.URLDecoder_decode(parameter.link));
        reportBody.setQuestionDesc(CatchHandler.URLDecoder_decode(parameter.desc));
        reportBody.setQuestionInfo(CatchHandler.URLDecoder_decode(parameter.type));
        reportBody.setSubType(CatchHandler.URLDecoder_decode(parameter.ctype));
        reportBody.setVideos(CatchHandler.URLDecoder_decode(parameter.videos));
        reportBody.setImages(CatchHandler.URLDecoder_decode(parameter.images));

        reportBody.setSdk_version(String.valueOf(Build.VERSION.SDK_INT));
        reportBody.setMp_type(String.valueOf(AppBaseInfoUtil.getPlayerType()));
        reportBody.setMp_version(AppBaseInfoUtil.getMp_version());
        reportBody.setDecoder_type(AppBaseInfoUtil.getDecoder_type());
        reportBody.setIs_soft(String.valueOf(AppBaseInfoUtil.getIs_soft()));
        reportBody.setChip(AppBaseInfoUtil.getChipMf());
        reportBody.setSrc(AppBaseInfoUtil.getSrcForReport());

        // 发送服务端
        ImgoLog.report(ImgoApplication.getContext(), reportBody);
        callback("feedback", "");
    }

    @Override
    public void setParams(String param) {
        JsParameterTransport parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterTransport.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null) {
            return;
        }
        if (!TextUtils.isEmpty(parameter.data)) {
            //Class JsParameterTransport 内部type字段数据
            final int typeJump = JsParameterTransport.Type.strictOf(parameter.type);
            LogUtil.e(ImgoWebJavascriptImpl.class, "parameter.data="+parameter.data+",type="+typeJump);
            switch (typeJump) {
                case 1: // 登录方式
                    try {
                        JSONObject jobj = new JSONObject(parameter.data);
                        String loginMode = jobj.optString("loginType");
                        // Only the confirmPay login type sets the login flag; a data string that
                        // is not JSON is printed and ignored.
                        if(TextUtils.equals("confirmPay", loginMode)) {
                            MppEvent.setLoginFlag(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2: // 会员购买事件上报
                    LogUtil.e(ImgoWebJavascriptImpl.class, "parameter.data="+parameter.data);
                    // The data string is decoded again as the outer event JSON and reported as a
                    // VIP-buy event; a parse exception here propagates to registerHandler's catch,
                    // which drops the pending reply.
                    VipBuyEvent.OuterJson outerJson = JsonUtil.fromJson(parameter.data, VipBuyEvent.OuterJson.class);
                    VipBuyEvent.createEvent(ImgoApplication.getContext()).report(outerJson);
                    break;

                case 4: // 答题跳转
                    try {
                        // When the page does not ask to close, the current host activity is
                        // registered with the answer data manager before the answer screen opens.
                        if (!parameter.close) {
                            AnswerDataManager.getInstance().setMainPageActivity(getWebView().mActivity);
                        }
                        Intent intent = new Intent();
                        String packageName = ImgoApplication.getContext().getPackageName();
                        // The screen is started by class name from the application context, and
                        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                        // non-activity context.
                        intent.setClassName(packageName, "com.cyvenor.ui.answer.activity.AnswerPairingActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("data", parameter.data);
                        if (getWebView() != null) {
                            intent.putExtra("url", getWebView().getUrl());
                        }
                        ImgoApplication.getContext().startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.e("ImgoWebJavascriptImpl", "ANSWER_JUMPER   e: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
        // Runs for every parsed parameter, even one with empty data, and no reply is ever sent
        // from setParams.
        try {
            // 处理close自动返回
            final ImgoWebView webView = getWebView();
            final Activity activity = webView.mActivity;
            Bundle bundle = JsParameterTransport.toBundle(parameter);
            if (bundle != null) {
                Intent intent = activity.getIntent();
                if (intent == null) {
                    intent = new Intent();
                }
                // The host's own launch intent is reused when present, so its existing extras
                // travel back with the result alongside the bundle.
                intent.putExtra("extra_jscb_setparams", bundle);
                // The voucher marker is added only when the page URL contains the coupon path and
                // the page also asks to close.
                if (webView.getUrl()!=null && webView.getUrl().contains("/v/m/v/2017/cash_coupon/") && parameter.close) {
                    intent.putExtra("extra_backpage_setparams", "voucher");
                }
                activity.setResult(Activity.RESULT_OK, intent);
            }

            // close finishes the host unless it is MainActivity, so the main screen is never
            // finished by a page.
            if (parameter.close && !(activity instanceof MainActivity)) {
                activity.finish();
            }
        } catch (Exception e) {
            LogUtil.e("ImgoWebJavascriptImpl", "getWebView   e: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void jumpOtherApp(String param) {
        JsParameterJumpApp jumpApp = null;
        try {
            jumpApp = JsonUtil.fromJson(param, JsParameterJumpApp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jumpApp == null) {
            return;
        }
        // Uses the application context rather than the host, so the view intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        final Context context = ImgoApplication.getContext();
        boolean isJumpOtherApp = false;
        if (!TextUtils.isEmpty(jumpApp.jumpurl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(jumpApp.jumpurl);
                intent.setData(content_url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // Set only after startActivity returns; if no app can handle the URL,
                // startActivity throws, the flag stays false and the download fallback runs.
                isJumpOtherApp = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The download URL opens in a WebActivity only when the jump URL was empty or could not be
        // opened.
        if (!isJumpOtherApp && !TextUtils.isEmpty(jumpApp.downloadurl)) {
            WebActivity.startWebActivity(context,jumpApp.downloadurl);
        }
        callback("jumpOtherApp", "");
    }

    @Override
    public void getMobileOrderStatus(String param) {
        JsParameterIap parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterIap.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null) {
            return;
        }
        Activity activity = getWebView().mActivity;
        if (null != activity && activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void previewChannel(String param) {
        JsParameterChannel parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterChannel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null) {
            return;
        }
        ImgoWebView webView = getWebView();
        if (null == webView) {
            return;
        }
        Activity activity = webView.mActivity;
        if (null == activity) {
            // A missing host activity falls back to the application's top activity; if both are
            // null, nothing opens and no reply is sent.
            activity = ImgoApplication.getApplicationLike().getTopActivity();
        }
        if (activity != null) {
            Intent intentChannel = new Intent(activity, ChannelBackyardActivity.class);
            intentChannel.putExtra("IsPre", parameter.pre);
            intentChannel.putExtra("JumpId", parameter.libId);
            intentChannel.putExtra("JumpChildId", parameter.channelId);
            intentChannel.putExtra("ChannelType", parameter.channelType);
            activity.startActivity(intentChannel);
            callback("previewChannel", "");
        }
    }

    @Override
    public void isUnicomFreeOrdered(@Nullable String params) {
        // The parameter must be non-empty but its content is not otherwise read.
        if (TextUtils.isEmpty(params)) {
            return;
        }

        Activity activity = getWebView().mActivity;
        DownloadHelper.queryOrderFree("", false, true, new DownloadHelper.DownloadCallback() {

            @Override
            public void done(OrderQueryV1Rep queryRep) {
                // The Message is only a carrier: it is built and handled directly inside done,
                // never posted to a Handler. arg1 is 1 when free ordering is active.
                Message msg = new Message();
                msg.arg1 = DownloadHelper.isFreeOrdered() ? 1 : 0;
                // A null query result is replaced by an empty response so formatting still
                // produces a reply, with null time fields.
                msg.obj = queryRep != null ? queryRep : new OrderQueryV1Rep();
                msg.getData().putString("callback", "isUnicomFreeOrdered");

                handleMsgUnicomFreeOrder(msg);
            }
        });
    }

    @Override
    public void getSession(@Nullable String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }

        FreePhoneInfo phoneInfo = DownloadHelper.getFreePhoneInfo();

        // With no saved phone info both placeholders format the null as text, giving
        // {"phone":"null","code":"null"}. The code key carries the device id, mirroring
        // setSession.
        String json = String.format("{\"phone\":\"%s\",\"code\":\"%s\"}",
                phoneInfo != null ? phoneInfo.phone : null,
                phoneInfo != null ? phoneInfo.deviceId : null);

        callback("getSession", json);
    }

    @Override
    public void setSession(String param) {
        JsParameterSession parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterSession.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null) {
            return;
        }

        // The page's code field is stored as deviceId, the inverse of the mapping getSession uses.
        FreePhoneInfo phoneInfo = new FreePhoneInfo();
        phoneInfo.phone = parameter.phone;
        phoneInfo.deviceId = parameter.code;
        DownloadHelper.setFreePhoneInfo(phoneInfo);
        // The free-order status is queried again right away with no callback, so the refreshed
        // state is not reported to the page.
        DownloadHelper.queryOrderFree("", false, true, null);
        callback("setSession", "");
    }

    @Override
    public void confirmLogin(String param) {
        final ImgoWebView webView = getWebView();
        // The person-line callback is notified if set, and the reply is sent either way.
        if (webView.mH5PersonLineCallback != null) {
            webView.mH5PersonLineCallback.onConfirmLogin();
        }
        callback("confirmLogin", "");
    }

    @Override
    public void updateUserInfo(String param) {
        final ImgoWebView webView = getWebView();
        if (webView.mH5PersonLineCallback != null) {
            // Only notifies the person-line callback; no reply is sent.
            webView.mH5PersonLineCallback.exitUpdateUserInfo();
        }
    }

    @Override
    public void userCheckSucc(String param) {
        UserInfo userInfo = null;
        try {
            // The payload is decoded twice: the outer entity carries the user info as a JSON
            // string in its userinfo field, which is parsed again into UserInfo.
            UserInfoEntity userInfoEntity = JsonUtil.fromJson(param, UserInfoEntity.class);
            if (userInfoEntity != null) {
                userInfo = JsonUtil.fromJson(userInfoEntity.userinfo, UserInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (userInfo == null ) {
            return;
        }
        ImgoWebView webView = getWebView();
        Activity activity = webView.mActivity;

        //personCenter
        if (activity instanceof WebActivity) {
            ((WebActivity) activity).reloadPage();
        }
        LoginUtil.login(userInfo);
        callback("userCheckSucc", "");
    }

    @Override
    public final void sendToClipboard(@Nullable String value) {
        JsParameterClipboard parameter = null;
        try {
            parameter = JsonUtil.fromJson(value, JsParameterClipboard.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null || TextUtils.isEmpty(parameter.content)) {
            return;
        }
        // Clipboard content arrives URL-encoded and is decoded before it is stored; empty content
        // ends the call without a reply.
        UserInterfaceHelper.putClipboard(ImgoApplication.getContext(), CatchHandler.URLDecoder_decode(parameter.content));
        callback("sendToClipboard", "");
    }

    @Override
    public void setWebviewTitle(String param) {
        JsParameterWebTitle parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterWebTitle.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null || TextUtils.isEmpty(parameter.title)) {
            return;
        }
        // Empty titles are rejected above, so only a non-empty title reaches the web view.
        getWebView().setWebTitle(parameter.title);
        callback("setWebviewTitle", "");
    }

    private void handleMsgUnicomFreeOrder(@NonNull Message msg) {
        Bundle bundle = msg.getData();
        // The reply key travels in the Message's bundle, so this method can answer whichever
        // bridge name started the query.
        String callback = bundle.getString("callback");
        if (msg.obj instanceof OrderQueryV1Rep) {
            OrderQueryV1Rep rep = (OrderQueryV1Rep) msg.obj;
            // For arg1 1 the reply looks like
            // {"isOrder":"1","ordertime":"...","canchltime":"...","endtime":"..."}, with each time
            // taken from the response as text.
            String callbackValue = String.format(
                    "{\"isOrder\":\"%s\",\"ordertime\":\"%s\",\"canchltime\":\"%s\",\"endtime\":\"%s\"}",
                    msg.arg1, rep.getOrdertime(), rep.getCanceltime(), rep.getEndtime());

            callback(callback, callbackValue);
        }
    }

    @Override
    public void backDoor(String param) {
        // Opens the back-door screen from the host activity; no reply is sent.
        final Activity activity = getWebView().mActivity;
        final Intent intent = new Intent(activity, BackDoorActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void refreshPage(String param) {
        // Only sets refreshAfterResume on the web view, with no reply; getIap's pay_order branch
        // calls it too.
        getWebView().refreshAfterResume = true;
    }

    @Override
    public void reportLoadTime(String param) {
        JsParameterLoadTime parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterLoadTime.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null || TextUtils.isEmpty(parameter.nowTimeStamp)) {
            return;
        }
        ImgoWebView webView = getWebView();
        long mTimeStamp = 0;
        try {
            // A value that is not a number leaves the timestamp at 0, which below doubles as "do
            // not report".
            mTimeStamp = Long.parseLong(parameter.nowTimeStamp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (mTimeStamp != 0) {
            webView.reportLoadTime(mTimeStamp);
        }
    }

    @Override
    public void openSettingPage(String param) {
        Activity activity = getWebView().mActivity;
        activity.startActivity(new Intent(activity, MeSettingActivity.class));
    }

    /**
     * 检查WebView所在的Activity是否可用
     */
    private boolean checkContext() {
        // Gate for registerHandler: false when the web view has been collected or destroyed, or
        // when its activity is missing or finishing, and the bridge call is then dropped with no
        // reply.
        ImgoWebView webView = getWebView();
        if (null == webView) {
            return false;
        }
        Activity activity = webView.mActivity;
        if (null != activity && !activity.isFinishing()) {
            return true;
        }
        return false;
    }

    @Override
    public void callback(@Nullable final String m, @Nullable final String params) {
        // remove makes the reply one-shot: a second callback with the same name finds nothing
        // unless the page has called that method again.
        CallBackFunctionWrapper cb = mCallBackFunctionMap.remove(m);
        if (cb != null) {
            cb.callback(params);
        }
    }

    @Override
    public void callback(@Nullable final String m, @Nullable final JsonObject params) {
        // Same one-shot lookup, but hands a Gson object to the wrapper instead of a string.
        CallBackFunctionWrapper cb = mCallBackFunctionMap.remove(m);
        if (cb != null) {
            cb.callback(params);
        }
    }

    @Override
    public void callbackNoPacking(@Nullable final String m, @Nullable final String params) {
        // Hands the string to the wrapper's unpacked path, used where the caller has already built
        // the whole reply, as isInstallCMBAPP does.
        CallBackFunctionWrapper cb = mCallBackFunctionMap.remove(m);
        if (cb != null) {
            cb.callbackNoPacking(params);
        }
    }

    @Nullable
    private ImgoWebView getWebView() {
        return mWebViewRef == null ? null : mWebViewRef.get();
    }

    @Override
    public void registerHandler(final String methodName, final ImgoWebView webView) {
        // Each bridge name gets its own handler, which captures that name and the web view it was
        // registered on.
        webView.registerHandler(methodName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (checkContext()) {
                    MLog.d("150", "ImgoWebJavascriptImpl", String.format("JS called method: %s()", methodName));
                    // Calls the permission manager refuses for the page URL end here; no reply is
                    // stored or sent, so the page gets no answer.
                    if (!JsPermissionManager.getInstance().isAllowed(webView.getUrl(), methodName)) {
                        return;
                    }

                    // The reply function is stored before dispatch so the target method can answer
                    // through callback under the same name.
                    mCallBackFunctionMap.put(methodName, new CallBackFunctionWrapper(function));
                    //method with one parameter
                    try {
                        // Only methods declared in this class with exactly one String parameter
                        // can be reached. Other signatures or inherited methods throw
                        // NoSuchMethodException, and exceptions thrown inside the target arrive
                        // wrapped in InvocationTargetException; both end in the catch below.
                        Method m = ImgoWebJavascriptImpl.class
                                .getDeclaredMethod(methodName, new Class[]{String.class});
                        m.invoke(ImgoWebJavascriptImpl.this, new Object[]{data});
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Removing the entry keeps a failed call from leaving a stale reply that a
                        // later callback with this name could answer.
                        mCallBackFunctionMap.remove(methodName);
                    }
                }
            }
        });
    }


    @Override
    public void handleShowShareMenusCallback(String paramName, int paramValue) {
        final  ImgoWebView webView  =  getWebView();
        if (null == webView) {
            return;
        }
        JsParameterShareResult parameter = new JsParameterShareResult();
        // The share choice is pushed to the page as {code:200, data:{name, value}, methodName};
        // the page's answer is ignored.
        parameter.code = 200;
        parameter.data = new JsParameterShareResult.JsShareResultData();
        parameter.data.name = paramName;
        parameter.data.value = paramValue;
        parameter.methodName = "showShareMenusCallback";
        String json = JsonUtil.toJson(parameter, JsParameterShareResult.class);
        webView.callHandler("showShareMenusCallback", json,  new CallBackFunction() {
            @Override
            public void onCallBack(String value) {
            }
        });
        LogUtil.e("ImgoWebJavascriptImpl", "handleShowShareMenusCallback: " + json);
    }


    @Override
    public void onUserCaptureScreen(String param) {
        JsParameterScreenshot parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterScreenshot.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (parameter == null) {
            return;
        }
        final ImgoWebView webView = getWebView();
        if (null == webView) {
            return;
        }
        final H5ScreenShotCallback screenShotCallback = webView.mH5ScreenShotCallback;
        if (null == screenShotCallback) {
            return;
        }

        // Capture permission follows the screenshot flag on every call, so a later call with 0
        // turns it off again, while monitoring is only ever added here.
        webView.mCanCapture = parameter.screenshot == 1;
        if (parameter.screenshot == 1) {
            screenShotCallback.addMonitor();
        }
        // 手动截屏
        if (parameter.manual == 1) {
            screenShotCallback.onManualScreenShot();
        }
        callback("onUserCaptureScreen", "");
    }

    public void isInstallCMBAPP(String value) {
        boolean isInstall = CommonUtil.isPkgInstalled(BaseApplication.getContext(), "cmb.pb");
        // The reply envelope is built by hand, e.g.
        // {"code":200,"data":{"value":1},"methodName":"isInstallCMBAPP"} when the package is
        // present, and sent unpacked.
        String json = "{\"code\":200,\"data\":{\"value\":"+(isInstall?1:0)+"},\"methodName\":\"isInstallCMBAPP\"}";
        CallBackFunctionWrapper cb = this.mCallBackFunctionMap.remove("isInstallCMBAPP");
        if (cb != null) {
            cb.callbackNoPacking(json);
        }
    }

    @Override
    public void joinQQGroup(String value) {
        final Activity activity = getWebView().mActivity;
        String key = "";
        final String json = value;
        try {
            JSONObject o = new JSONObject(json);
            // A missing name key throws JSONException, leaves key empty and ends in the
            // parse-error toast; no reply is sent on any path.
            key = o.getString("name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(key)) {
            final Intent i = new Intent();
            // The name is appended unescaped to the end of a fixed deep-link URI.
            i.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            try {
                activity.startActivity(i);
            } catch (Exception ex) {
                // startActivity throws when no installed app handles the deep link, which is shown
                // as the not-installed toast.
                FantuanToast.showToastShort(R.string.feedback_qq_not_installed);
            }
        } else {
            FantuanToast.showToastShort(R.string.feedback_parse_error);
        }
    }

    @Override
    public void openWXApplet(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        final String json = value;
        String appId = "";
        String originId = "";
        String path = "";
        try {
            // Keys are read in order and getString throws on a missing key. A missing path
            // therefore still leaves appId and originId set and launches the home page, while a
            // missing appId or originId stops at the check below.
            JSONObject o = new JSONObject(json);
            appId = o.getString("appId");
            originId = o.getString("orginId");
            path = o.getString("path");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(originId)) {
            MLog.e("150", "ImgoWebJavascriptImpl", "jumpActivity appId  or originId null error");
            return;
        }
        ImgoWebView webView = getWebView();
        if (webView == null) {
            MLog.e("150", "ImgoWebJavascriptImpl", "jumpActivity ImgoWebView null error");
            return;
        }
        Activity context = webView.mActivity;
        if (context == null) {
            MLog.e("150", "ImgoWebJavascriptImpl", "jumpActivity context null error");
            return;
        }

        // The IWXAPI instance is created with the appId supplied by the page, not a fixed one.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        //原始id
        req.userName = originId;
        //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        if (!TextUtils.isEmpty(path)) {
            req.path = path;
        }
        //拉起小程序的类型（0-正式，1-开发，2-体验）
        int miniprogramType = 0;
        req.miniprogramType = miniprogramType;
        msgApi.sendReq(req);
    }

    @Override
    public void postBigData(final String returnvalue) {
        if (! TextUtils.isEmpty(returnvalue)) {
            // The raw string is forwarded unparsed; empty input is ignored.
            BigDataAgent.getInstance().report(returnvalue, null);
        }
    }

    /**
     * 直接展示吐司
     */
    @Override
    @WithTryCatchRuntime
    public void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject object = new JSONObject(content);
                // The JSON must carry a content key; if it is missing or the input is not JSON,
                // the exception is printed and no toast appears.
                if (!TextUtils.isEmpty(object.getString("content"))) {
                    ToastUtil.showToastShort(object.getString("content"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void savePicture(String content) {
        // Refuses a new save while a previous worker is still running.
        if (ImgoWebJavascriptImpl.IsBase64Decoding) {
            FantuanToast.showToastLong(R.string.picture_saving);
            return;
        }
        // The flag is raised before the null checks, so each early return below must lower it
        // again or every later save would be refused.
        ImgoWebJavascriptImpl.IsBase64Decoding = true;
        final ImgoWebView webView = getWebView();
        if (null == webView) {
            ImgoWebJavascriptImpl.IsBase64Decoding = false;
            return;
        }
        final Activity activity = webView.mActivity;
        if (activity == null) {
            ImgoWebJavascriptImpl.IsBase64Decoding = false;
            return;
        }
        final String json = content;
        // Decoding and file work run off the calling thread, so every toast and the reply are
        // posted back to the UI thread.
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String imgUrl = null;
                    try {
                        // Bad JSON shows the failure toast and leaves imgUrl null, which skips
                        // straight to the reply.
                        JSONObject object = new JSONObject(json);
                        imgUrl = object.getString("imgUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                FantuanToast.showToastLong(R.string.download_fail);
                            }
                        });
                    }

                    if (!TextUtils.isEmpty(imgUrl)) {
                        // The match is case-insensitive and also accepts the percent-encoded form
                        // of the data URI prefix.
                        if ((imgUrl.toLowerCase().contains("data:image") ||
                                (imgUrl.toLowerCase().contains("data%3aimage")))) {
                            try {
                                // Takes the text after the first comma as Base64, so
                                // "data:image/png;base64,AAAA" decodes "AAAA"; a missing comma or
                                // bad Base64 throws and is only printed.
                                byte[] bytes = Base64.decode(imgUrl.split(",")[1], Base64.DEFAULT);
                                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                savePictureToAlbum(activity, bitmap);
                            } catch (Exception catche) {
                                catche.printStackTrace();
                            }
                        } else {
                            final String finalUrl = imgUrl;
                            // Remote images are loaded from the UI thread, and the loader callback
                            // then calls savePictureToAlbum.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                        ImageLoader.loadBitmap(ImgoApplication.getContext(),
                                                finalUrl,
                                                new ImageLoadCallback() {
                                                    @Override
                                                    public void onSuccess(Bitmap bitmap) {
                                                        savePictureToAlbum(activity, bitmap);
                                                    }

                                                    @Override
                                                    public void onError() {
                                                        FantuanToast.showToastLong(R.string.download_fail);
                                                    }
                                                });
                                }
                            });
                        }
                    }
                    // The reply is posted whether the save worked or not, and before any remote
                    // image load has finished.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback("savePicture", "");
                        }
                    });
                } finally {
                    // The guard drops when this worker returns, so for remote images it covers
                    // only the URL parsing, not the download or save.
                    ImgoWebJavascriptImpl.IsBase64Decoding = false;
                }
            }
        });
    }

    @Override
    public boolean savePictureToAlbum(@NonNull final Activity activity, Bitmap bitmap) {
        boolean result = false;
        if (null == bitmap) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    FantuanToast.showToastLong(R.string.download_fail);
                }
            });
        } else {
            // Without the storage permission a request is raised and the denied toast shown; the
            // save is not retried after a later grant.
            if (checkAndRequestStoragePermision(activity)) {
                if (StorageUtil.isWritable()) {
                    String date = DateUtil.getCurrentTime(DateUtil.DATE_FORMAT_SSSFM_NONE);
                    // The file name embeds the current time, e.g. app_save_h5_<time>.jpg, so
                    // repeated saves do not overwrite each other.
                    String fileName = String.format("app_save_h5_%1$s.jpg", date);
                    // Files go to a files/h5 folder beside the app cache directory, which is the
                    // parent of the cache dir plus /files/h5.
                    String dir = StorageUtil.getCacheDirectory(activity).getParent() + "/files/h5";
                    File savePath = BitmapUtils.saveBitmap2File(bitmap, dir, fileName);
                    if (savePath != null) {
                        try {
                            // A MediaStore insert failure is only printed; the file stays on disk
                            // and the save still counts as a success.
                            MediaStore.Images.Media.insertImage(activity.getContentResolver(), savePath.getAbsolutePath(), fileName, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 通知系统相册更新
                        Uri fileUri = AlbumHelper.getFileUri(activity, savePath);
                        // The media scan broadcast makes the saved file visible to gallery apps.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
                        result = true;
                    }
                }
                // Copied into a final local so the anonymous Runnable can read the outcome.
                final boolean saved = result;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        FantuanToast.showToastLong(saved ? R.string.screenshot_save_success : R.string.download_fail);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        FantuanToast.showToastLong(com.cyvenor.live.R.string.storage_permission_denied_toast);
                    }
                });
            }
        }
        return result;
    }

    @Override
    public void invokeH5Callback() {
        final ImgoWebView webView = getWebView();
        if (null == webView) {
            return;
        }
        JsParameterShareResult result = new JsParameterShareResult();
        result.code = 200;
        result.methodName = "invokeH5Callback";
        final String json = JsonUtil.toJson(result, JsParameterShareResult.class);
        // Pushes a bare {code:200, methodName} envelope to the page's invokeH5Callback handler and
        // ignores the answer.
        webView.callHandler(result.methodName, json,  new CallBackFunction() {
            @Override
            public void onCallBack(String value) {
            }
        });
        LogUtil.e("ImgoWebJavascriptImpl", "invokeH5Callback: " + json);
    }

    private boolean checkAndRequestStoragePermision(Context context) {
        boolean ret = PermissionUtils.isGrantedWriteExternalStoragePermission(context);
        if (!ret) {
            if (context instanceof Activity) {
                // Request code 1 is fixed; the request is asynchronous, so the return value
                // reflects only the state before asking.
                ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
        return ret;
    }

    private boolean isCanShare(ImgoWebView webView) {
        return webView != null && webView.canShare;
    }

    @Override
    public void closeEntrance(String param) {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            if (webView.mH5LifeCycleCallback != null) {
                webView.mH5LifeCycleCallback.closeEntrance();
            }
            callback("closeEntrance", "");
        }
    }

    @Override
    public void registerClickBack(String param) {
        if (null == getWebView()) {
            return;
        }
        // A missing or empty object intercepts every back press from then on, and the
        // interceptStack setting is left unchanged.
        if(TextUtils.isEmpty(param) || "{}".equals(param)) {
            //如果没有参数，就用当前的Back事件一直拦截
            isRegisterClickBack = WebQuitMode.ALWAYS;
            return ;
        }
        try {
            final JSONObject obj = new JSONObject(param);
            // enable is required: if it is missing, getInt throws before anything changes, and the
            // mode and interceptStack keep their old values.
            int enable = obj.getInt("enable");
            int disableType = obj.has("auto_disable") ? obj.getInt("auto_disable") : 0;
            if(enable == 1) {
                // auto_disable 1 means intercept once then revert, e.g.
                // {"enable":1,"auto_disable":1} gives ONCE and {"enable":1} gives ALWAYS.
                isRegisterClickBack = disableType==1 ? WebQuitMode.ONCE : WebQuitMode.ALWAYS;
            } else {
                isRegisterClickBack = WebQuitMode.DEFAULT;
            }

 //用来控制是否拦截物理返回键，1代表拦截，0代表不拦截
            int interceptStackSign=(obj.has("interceptStack"))? obj.getInt("interceptStack") : 0;
            interceptStack = (interceptStackSign==1) ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理点击返回，fromBack表示是物理返回键，false表示topbar返回键
     * @return 返回true表示处理了返回，调用者不再处理
     */
    public boolean handerClickBack(boolean fromBack) {
        // Returns false when the press is not handled here, leaving the caller's normal back
        // handling in charge.
        ImgoWebView webView = getWebView();
        if(null == webView) {
            return false;
        }
//如果是物理返回键，则按hybrid返回键逻辑
        if (fromBack && !interceptStack) {
            return false;
        }
        if(isRegisterClickBack == WebQuitMode.DEFAULT) {
            return false;
        }
        // 只有一次
        if(isRegisterClickBack == WebQuitMode.ONCE) {
            isRegisterClickBack = WebQuitMode.DEFAULT;
        }
        // The page's registerClickBack handler decides what back means; its answer is ignored and
        // the press counts as handled.
        webView.callHandler("registerClickBack", "", new CallBackFunction() {
            @Override
            public void onCallBack(String value) {
            }
        });
        return true;
    }

    /**
     * 重新改变mac，测试用
     *{"type":"mac", "data":"1013"}
     */
    @Override
    public void changeDeviceInfo(String param) {
        // Gson throws on malformed JSON, and that exception propagates to registerHandler's catch.
        BucketMac entity = new Gson().fromJson(param, BucketMac.class);
        if(null == entity) {
            return ;
        }
        // The preview flag goes into a static field of the HTTP params class, so it applies to
        // later requests everywhere in the app.
        ImgoHttpParams.VALUE_PRE = entity.Preview ? 1 : 0;
        if(!TextUtils.isEmpty(entity.type)) {
            // Only the mac type with non-empty data starts a lookup; any other type shows the raw
            // parameter in an error toast.
            String data = "mac".equals(entity.type)?entity.data:null;
            if(!TextUtils.isEmpty(data)) {
                requestNewMacById(data);
            } else {
                ToastUtil.showToastLong("error: " + param);
            }
        }

        //adRefreshStrategy开关值设置
        if(!TextUtils.isEmpty(entity.adRefreshStrategy)) {
            // A non-empty strategy value is parsed as a float and broadcast as a banner refresh
            // event of kind 4.
            BannerRefreshEvent event = new BannerRefreshEvent(4);
            event.adRefreshStrategy = NumericUtil.parseFloat(entity.adRefreshStrategy);
            EventBusManager.notifyCommonEvent(event);
        }
    }

    private void requestNewMacById(@NonNull final String id) {
        TaskStarter starter = new TaskStarter(BaseApplication.getContext());
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("bucket", id);
        params.put("pre", 1);
        // The task is started with caching enabled, but previewCache only reaches an empty method,
        // so cached values are ignored and only success acts.
        starter.setCacheEnabled(true).startTask("http://api.example/odin/c1/bucket/mac", params, new ImgoHttpCallBack<BucketMacEntity>(){
            @Override
            public void failed(@Nullable BucketMacEntity result, int httpCode, int errorCode, @Nullable String message, @Nullable Throwable e) {
                showFailure(result, httpCode, errorCode, message, e);
            }

            @Override
            public void previewCache(BucketMacEntity value) {
                onPreviewEntity(value);
            }

            @Override
            public void success(BucketMacEntity value) {
                showMacResult(value);
            }
            
            public void onPreviewEntity(BucketMacEntity preview) { //预览模式
                
            }

            public void showMacResult(BucketMacEntity mac) {
                // An empty or malformed response shows an error toast and leaves the device id
                // unchanged.
                if(null == mac || null == mac.data || TextUtils.isEmpty(mac.data.mac)) {
                    ToastUtil.showToastLong("error: " + mac);
                    return ;
                }
                ToastUtil.showToastLong("预览用6位Mac地址：" + mac.data.mac + "\n" + "杀进程后恢复");
                // The bucket id is kept for the personal-center screen, and the returned value
                // replaces the app's device id.
                MainMeFragment.debugTips = id;
                AppBaseInfoUtil.setDeviceId(mac.data.mac);
            }

            public void showFailure(@Nullable BucketMacEntity result, int httpCode, int errorCode, @Nullable String message, @Nullable Throwable e) {
                // The base class's failure handling runs before the error toast.
                super.failed(result, httpCode, errorCode, message, e);
                ToastUtil.showToastLong("error: " + result);
            }
        });
    }

    /***
     * 告诉Half模式 下的 h5 页面，当前界面 是halfwebview
     */
    @Override
    public void isHalfWebview(String data)
    {
        ImgoWebView webView = getWebView();
        if (webView!=null)
        {
            // Without a lifecycle callback the page is told 0, meaning not half-screen.
            boolean isHalf = webView.mH5LifeCycleCallback!=null && webView.mH5LifeCycleCallback.isHalfWebview();
            callback("isHalfWebview", String.valueOf(isHalf ? 1 : 0));
        }
    }

    @Override
    public void handleCloseWebview() {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            // Asks the page to run its own closeWebView handler with no data; the answer is
            // ignored.
            webView.callHandler("closeWebView", null, new CallBackFunction() {
                @Override
                public void onCallBack(String value) {
                }
            });
        }
    }

    @Override
    public void sendComment(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        final ImgoWebView webView = getWebView();
        // Comment UI needs a FragmentActivity host; other hosts, and bad JSON caught below, end
        // the call with no reply.
        if (webView != null && (webView.mActivity instanceof FragmentActivity)) {
            final FragmentActivity commentActivity = (FragmentActivity)webView.mActivity;
            try {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(param).getAsJsonObject();
                if (object != null) {
                    final JsonElement jsonSubjectType =  object.get("subjectType");
                    final JsonElement jsonSubjectId =  object.get("subjectId");
                    final JsonElement jsonParentId =  object.get("parentId");
                    final JsonElement jsonParentTitle =  object.get("title");
                    final JsonElement jsonParentName =  object.get("name");
                    // subjectType and subjectId must both be present and non-empty before any
                    // comment UI is created.
                    if (jsonSubjectType != null && jsonSubjectId != null) {
                        final String subjectType = jsonSubjectType.getAsString();
                        final String subjectId = jsonSubjectId.getAsString();
                        if (!TextUtils.isEmpty(subjectType) && !TextUtils.isEmpty(subjectId)) {
                            final CommentUtil commentUtil = new CommentUtil(commentActivity, subjectType, subjectId);
                            commentUtil.setListener(new CommentUtil.CommentCallback() {
                                @Override
                                public void onCommentPosted(String result) {
                                    // The page is answered only when a comment is actually posted,
                                    // with the posted result.
                                    callback("sendComment", result);
                                }

                                @Override
                                public void onFragmentReady(final Fragment fragment) {
                                    if (fragment != null) {
                                        // Installs a forwarder so the comment fragment receives
                                        // activity results routed through the web view.
                                        webView.mH5CommentCallback = new ImgoWebView.H5CommentCallback() {
                                            @Override
                                            public void activityResult(int requestCode, int resultCode, Intent intent) {
                                                fragment.onActivityResult(requestCode, resultCode, intent);
                                            }
                                        };
                                    }
                                }
                            });

                            // A missing, empty, non-numeric or -1 parentId starts a new comment;
                            // e.g. "42" replies to comment 42, while "abc" parses to -1 and starts
                            // a new one.
                            if (jsonParentId == null || TextUtils.isEmpty(jsonParentId.getAsString())
                                    || NumericUtil.parseLong(jsonParentId.getAsString(), -1) == -1) { //评论
                                commentUtil.sendCommentFragment();
                            } else { //回复
                                CommentEntity.Data.Comment comment = new CommentEntity.Data.Comment();
                                // A placeholder comment carrying only the id, title and author
                                // name is enough for the reply UI.
                                comment.commentId = NumericUtil.parseLong(jsonParentId.getAsString());
                                comment.title = jsonParentTitle == null ? "" : jsonParentTitle.getAsString();
                                comment.content = "";
                                comment.user = new CommentEntity.Data.Comment.User();
                                comment.user.nickName = jsonParentName == null ? "" : jsonParentName.getAsString();
                                commentUtil.replyCommentFragment(comment);
                            }
                        }
                    }
                }
            } catch (Exception catche) {
                catche.printStackTrace();
            }
        }

    }

    @Override
    public void handleWebViewBecomeActive() {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            webView.callHandler("webviewBecomeActive", null, new CallBackFunction() {
                @Override
                public void onCallBack(String value) {
                }
            });
        }
    }

    @Override
    public void handleWebViewEnterBackground() {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            webView.callHandler("webviewEnterBackground", null, new CallBackFunction() {
                @Override
                public void onCallBack(String value) {
                }
            });
        }
    }

    @Override
    public void initMegvii(String value) {
        // The package name string is passed as is, and the reply is sent unpacked with empty data.
        ScanFaceHelper.initMegvii(((Application) BaseApplication.getContext()), "com.rallerel.imgo.activity");
        callbackNoPacking("initMegvii", "");
    }


    @Override
    public void scanDiscern(final String param) {
        JsParameterFaceScan faceScan = null;
        try {
            faceScan =JsonUtil.fromJson(param, JsParameterFaceScan.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (faceScan == null) {
            return;
        }
        final ImgoWebView webView = getWebView();
        if (webView ==null|| webView.mActivity == null) {
            return;
        }

        // No reply is sent here; the scanDiscern reply comes later from handleActivityResult.
        ScanFaceHelper.execute(faceScan,webView);
    }

    @Override
    public void showMangoKid(String param) {
        LogUtil.i("ImgoWebJavascriptImpl","showMangoKid");
        ImgoWebView webView = getWebView();
        if(webView == null) return;
        Fragment fragment = webView.mFragment;
        // Only a WebViewFragment host can show the pet info, and no reply is sent.
        if(fragment == null || !(fragment instanceof WebViewFragment)) return;

        final WebViewFragment webViewFragment = (WebViewFragment)fragment;
        MgKidNetHelper.requestPetInfo(new TaskStarter(BaseApplication.getContext()), "qt_webview", "jifen", new ImgoHttpCallBack<YeahPetInfoEntity>() {

            @Override
            public void previewCache(YeahPetInfoEntity value) {

            }

            @Override
            public void success(YeahPetInfoEntity value) {
                // A successful request hands the info to the fragment; failures fall to the base
                // callback.
                webViewFragment.onReceiveYeahPetInfo(value, "qt_webview", "mgkid_jifen_show");
            }
        });
    }

    public void showNewShareDialog(final ImgoWebView webView) {
        if (webView == null) {
            return;
        }
        final Activity activity = webView.mActivity;
        if (null == activity) {
            return;
        }
        // A destroyed host cannot show a dialog, so the call ends silently.
        if (activity.isDestroyed()) {
            return;
        }

        String shareParameter = webView.getShareParameter();
        // With share data, the dialog also offers open-in-browser, copy-link and refresh items,
        // all acting on the current page URL.
        if (shareParameter != null) {
            MGShare.goShare(activity, shareParameter, 0, new ShareDialogCreator() {
                @Override
                public void onShareItemClick(Context context, int itemId, ShareInfo shareInfo) {
                    super.onShareItemClick(context, itemId, shareInfo);
                    switch (itemId) {
                        // Item 13 opens the current URL in an external app with a VIEW intent.
                        case 13:
                            //使用浏览器打开
                            final Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(webView.getUrl()));
                            activity.startActivity(intent);
                            break;
                        case 5:
                            //复制链接
                            final boolean put = UserInterfaceHelper.putClipboard(activity, webView.getUrl());
                            if (put) {
                                ToastUtil.showToastShort(com.rallerel.player.R.string.share_copy_link_success);
                            } else {
                                ToastUtil.showToastShort(com.rallerel.player.R.string.share_copy_link_failed);
                            }
                            break;
                        case 9:
                            //刷新页面
                            if (webView != null) {
                                webView.reload();
                            }
                            break;
                    }
                }
            });
        } else {
            // Without share data, a bare web-share dialog is shown in which only the refresh item,
            // 9, is handled.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setWebShare(true);
            MGShare.goShare(activity, shareInfo, 0, new ShareDialogCreator() {
                @Override
                public void onShareItemClick(Context context, int itemId, ShareInfo info) {
                    super.onShareItemClick(context, itemId, info);
                    switch (itemId) {
                        case 9:
                            //刷新页面
                            if (webView != null) {
                                webView.reload();
                            }
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Crop results are wrapped as {"imageString": ...} and answered through the packed path.
        ScanFaceHelper.OnCallBackProcessResultListener cropListener = new ScanFaceHelper.OnCallBackProcessResultListener() {
            @Override
            public void onCallBack(String faceString) {
                JsonObject object = new JsonObject();
                object.addProperty("imageString",faceString);
                callback("scanDiscern",object);
            }
        };

        // Full results are already reply-shaped and are answered unpacked. Both listeners use the
        // scanDiscern key, so whichever fires first consumes the pending reply.
        ScanFaceHelper.OnCallBackProcessResultListener resultListener = new ScanFaceHelper.OnCallBackProcessResultListener() {
            @Override
            public void onCallBack(String faceString) {
                Log.e("callBack",faceString);
                callbackNoPacking("scanDiscern",faceString);
            }
        };

        // Successful results with data go to the helper; a cancelled album pick still answers with
        // an empty image so the page is not left waiting.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ScanFaceHelper.handleActivityResult(requestCode, data, getWebView(), cropListener, resultListener);
        } else if (requestCode == ScanFaceHelper.OPEN_LOCAL_ALBUM) {
            cropListener.onCallBack("");
        }
    }

    @Override
    public void sendZLComment(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        CommentEntity.Data.Comment comment = JsonUtil.fromJson(param, CommentEntity.Data.Comment.class);
        if (comment != null) {
            CommentEvent event;
            // parentId 0 posts a new comment as event 6; any other value is a reply, event 7, with
            // the parent author's name copied into a placeholder user.
            if (NumericUtil.parseInt(comment.parentId) == 0 ) {
                event = new CommentEvent(6);
            } else {
                event = new CommentEvent(7);
                comment.user = new CommentEntity.Data.Comment.User();
                comment.user.nickName = comment.parentName;
            }
            event.obj = comment;
            EventBusManager.notifyCommonEvent(event);
        }
    }

    @Override
    public void handleFetchZLComment(String data) {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            // Pushes the data to the page's fetchZlComment handler; the default callback object
            // takes its answer.
            webView.callHandler("fetchZlComment", data, new CallBackFunctionImp());
        }
    }

    @Override
    public void handleWebViewVideoPause() {
        final ImgoWebView webView = getWebView();
        if (webView != null) {
            // The handler name is spelled as the page registers it.
            webView.callHandler("webviewVedioPause", null, new CallBackFunctionImp());
        }
    }

    @Override
    public void webviewVedioPlay(String data) {
        // Only broadcasts comment event 8; the argument is ignored and no reply is sent.
        CommentEvent event = new CommentEvent(8);
        EventBusManager.notifyCommonEvent(event);
    }

    public void scanQRCode(String param) {
        final ImgoWebView webView = getWebView();
        if(webView != null) {
            Activity activity = webView.mActivity;
            if(activity != null) {
                // With camera permission the scanner opens directly; otherwise the
                // permission-request screen opens, and no reply is sent either way.
                if(PermissionUtils.isGranted(activity, "android.permission.CAMERA")) {
                    new MGRouter.Builder()
                            .create("/mgtv/MeLoginCaptureActivity")
                            .build().open(activity);
                } else {
                    activity.startActivity(new Intent(activity, CapturePermissionRequestActivity.class));
                }
            }
        }
    }


    public void requestTouchEvent(String param) {
        final ImgoWebView webView = getWebView();
        if(webView == null || webView.mActivity == null) return;

        JsParameterTouchRequest parameter = null;
        try {
            parameter = JsonUtil.fromJson(param, JsParameterTouchRequest.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(parameter != null) {
            // touchEvent 1 asks the web view to keep touch events, and any other value releases
            // them; no reply is sent.
            webView.setH5RequestTouchEvent(parameter.touchEvent == 1);
        }
    }

    @WithTryCatchRuntime
    public void addCalendarEvent(String jsonData) throws Throwable {
        final ImgoWebView webView = getWebView();
        if (webView == null) {
            opCalendarCallback(4);
            return;
        }
        final Activity activity = webView.mActivity;
        if (null == activity || activity.isDestroyed()) {
            opCalendarCallback(4);
            return;
        }
        try {
            final JSParameterCalendar parameter = JsonUtil.fromJson(jsonData, JSParameterCalendar.class);
            PermissionChecker checker = (PermissionChecker)PermissionHelper.obtainChecker(activity, 4);
            // Both read and write calendar permissions are required before the event is added
            // directly.
            if (checker.hasPermission(activity, "android.permission.READ_CALENDAR") &&
                    checker.hasPermission(activity, "android.permission.WRITE_CALENDAR")) {
                final CalendarHelper calendarHelper = CalendarHelper.getInstance();
                int resultCode = calendarHelper.addCalendarEvent(activity, parameter.title, parameter.description,
                        parameter.reminderTimeMS, parameter.durationMS, parameter.previousTimeMinutes);
                opCalendarCallback(resultCode);
            } else {
                // The request is asynchronous; the reply is sent later from whichever permission
                // callback fires.
                checker.requestPermission(activity,
                        new String[] {"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"},
                        new PermissionHelper.PermissionCheckCallback() {
                    @Override
                    public void onPermissionSuccess(String[] permissionName, int[] permissionResult) {
                        int resultCode = CalendarHelper.getInstance().addCalendarEvent(activity, parameter.title,
                                parameter.description, parameter.reminderTimeMS, parameter.durationMS,
                                parameter.previousTimeMinutes);
                        opCalendarCallback(resultCode);
                    }
                    @Override
                    public void onPermissionHadGranted(String permissionName) {
                    }
                    @Override
                    public void onPermissionRefused(String[] permissionName) {
                        opCalendarCallback(4);
                    }
                });
            }
        } catch (Exception catche) {
            catche.printStackTrace();
            // A null parameter from bad JSON fails here as NullPointerException and is answered as
            // code 4.
            opCalendarCallback(4);
        }
    }

    @WithTryCatchRuntime
    public void canOpenApp(String jsonData) throws Throwable {
        // The raw argument string, not parsed JSON, is passed as the app identifier; the reply is
        // "1" or "0".
        boolean hasInstall = AppBaseInfoUtil.isAppInstalled(jsonData);
        callback("canOpenApp", hasInstall ? "1" : "0" );
    }

    @WithTryCatchRuntime
    public void installApp(String param) throws Throwable {
        try {
            JSONObject object = new JSONObject(param);
            // Both url and taskId are required; a missing key is answered with an empty path.
            String url = object.getString("url");
            String taskId = object.getString("taskId");

            final DownloadProgressListener downloadListener = new DownloadProgressListener();
            // Progress is pushed to the page by the listener, and the reply carries the download
            // file path or an empty string.
            String filePath = ApkDownloaderManager.getInstance().startADWebDownload(BaseApplication.getContext(), taskId, url, downloadListener);
            callback("installApp", TextUtils.isEmpty(filePath) ? "" :filePath);
        } catch (JSONException catche) {
            catche.printStackTrace();
            callback("installApp", "");
        }
    }

    @WithTryCatchRuntime
    final void opCalendarCallback(int resultCode) {
        // Every calendar outcome is answered through this one JSON shape under the
        // addCalendarEvent key.
        JsParameterCalenderResult result = new JsParameterCalenderResult();
        result.resultCode = resultCode;
        callback("addCalendarEvent", JsonUtil.toJson(result, JsParameterCalenderResult.class));
    }

    @Override
    public void logoutEvent(String param) {
        //setting页logout 清除设备指纹
        LoginUtil.clearFingerprintForUuid(AppBaseInfoUtil.getUUId());
        LoginUtil.clearLoginHistory();
        LoginUtil.logout();
        ImgoApplication.getApplicationLike().finishActivity(MeSettingActivity.class);

    }

    @Override
    @WithTryCatchRuntime
    public void jumpController(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JsParameterDslChannel dslParam = null;
        try {
            dslParam =JsonUtil.fromJson(json, JsParameterDslChannel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (dslParam == null) {
            return;
        }
        ImgoWebView webView = getWebView();
        if (null == webView) {
            return;
        }
        Activity activity = webView.mActivity;
        if (null == activity) {
            activity = ImgoApplication.getApplicationLike().getTopActivity();
        }
        if (activity != null ) {
            // Same channel screen as previewChannel, but forced to the dsl channel type with the
            // whole parsed parameter passed along.
            Intent intentChannel = new Intent(activity, ChannelBackyardActivity.class);
            intentChannel.putExtra("ChannelType", "dslchannel");
            intentChannel.putExtra("jumpName", dslParam.className);
            intentChannel.putExtra("pre_params", dslParam);
            activity.startActivity(intentChannel);
            callback("jumpController", "");
        }
    }

    @Override
    @WithTryCatchRuntime
    public void getDeviceInfoForLoan(@Nullable String json) {
        ImgoWebView webView = getWebView();
        if (webView != null) {
            Activity activity = webView.mActivity;
            if(activity != null) {
                // A new handler runs per call, and its result is answered asynchronously through
                // onDone.
                new GetDeviceInfoForLoanHander(activity).execute(json,new BaseH5Handler.Callback() {
                    @Override
                    public void onDone(@Nullable String value) {
                        callback("getDeviceInfoForLoan", value);
                    }
                });
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void handlePayResultCallBack(int payCode) {
        ImgoWebView webView = getWebView();
        if(webView != null) {
            int stringFlag ;
            // Codes 0, 1 and 2 map to success, cancel and failure text; any other code gets the
            // unknown-state text, and the code itself is sent unchanged.
            if (payCode == 0) {
                stringFlag = com.rallerel.player.R.string.pay_suc;
            } else if (payCode == 1) {
                stringFlag = com.rallerel.player.R.string.pay_cancel;
            } else if (payCode == 2) {
                stringFlag = com.rallerel.player.R.string.pay_fail;
            } else {
                stringFlag = R.string.pay_state_no;
            }
            String text = BaseApplication.getContext().getString(stringFlag);

            JsonObject result = new JsonObject();
            result.addProperty("desc", text);
            result.addProperty("code", payCode);
            // Pushed as {"desc":..., "code":...} to the page's payResultCallBack handler; the
            // answer is ignored.
            webView.callHandler("payResultCallBack", result.toString(), new CallBackFunction() {
                @Override
                public void onCallBack(String value) {

                }
            });
        }
    }

    /**
     * An inner class, so each event reads the current web view through getWebView and drops the
     * update if the view is gone.
     */
    private class DownloadProgressListener implements DownLoadStateListener {

        @Override
        public void onProgress(String downloadId, int progress) {
            try {
                JSONObject object = new JSONObject();
                object.put("taskId", downloadId);
                object.put("progress", progress);
                ImgoWebView webView = getWebView();
                if(webView != null) {
                    webView.callHandler("updateDownloadProgress", object.toString(), new CallBackFunctionImp());
                }
            } catch (JSONException catche) {
                catche.printStackTrace();
            }
        }

        @Override
        public void error(String downloadId) {
            try {
                // Error and finish unregister the listener first, so no progress follows the final
                // update, which carries failed true or false.
                ApkDownloaderManager.getInstance().removeDownloadStateListener(downloadId);
                JSONObject object = new JSONObject();
                object.put("taskId", downloadId);
                object.put("failed", true);
                ImgoWebView webView = getWebView();
                if(webView != null) {
                    webView.callHandler("updateDownloadProgress", object.toString(), new CallBackFunctionImp());
                }
            } catch (JSONException catche) {
                catche.printStackTrace();
            }
        }

        @Override
        public void onFinished(String downloadId) {
            try {
                ApkDownloaderManager.getInstance().removeDownloadStateListener(downloadId);
                JSONObject object = new JSONObject();
                object.put("taskId", downloadId);
                object.put("failed", false);
                ImgoWebView webView = getWebView();
                if(webView != null) {
                    webView.callHandler("updateDownloadProgress", object.toString(), new CallBackFunctionImp());
                }
            } catch (JSONException catche) {
                catche.printStackTrace();
            }
        }
    }

    @Override
    public void jumpToAppAuthoritySettings(String param) {
        ImgoWebView webView = getWebView();
        if(webView != null) {
            Activity activity = webView.mActivity;
            if(activity != null) {
                // The reply is empty and sent only after the handler reports completion.
                new AppAuthorityHandler(activity).execute("", new BaseH5Handler.Callback() {
                    @Override
                    public void onDone(@Nullable String value) {
                        callback("jumpToAppAuthoritySettings", "");
                    }
                });
            }
        }

    }


    public void getScreenCutoutInfo(String parameter) {
        ImgoWebView webView = getWebView();
        if (webView == null) return;

        JsParameterCutoutResult result = new JsParameterCutoutResult();
        if (webView.mFragment instanceof WebViewFragment) {
            // Title-bar and full-screen flags are reported only for WebViewFragment hosts; other
            // hosts leave the result's defaults.
            result.isHideNavBar = ((WebViewFragment) webView.mFragment).isTitleBarHidden() ? 1 : 0;
            result.fullScreenRuler = ((WebViewFragment) webView.mFragment).isRedirectPending ? 1 : 0;
        }

        // Cutout insets come from static notch fields, so they reflect whatever the notch helper
        // last recorded.
        result.hasNotch = MgtvNotchHelper.Notch.sHasNotch ? 1 : 0;
        result.safeLeft = MgtvNotchHelper.Notch.sLeft;
        result.safeTop = MgtvNotchHelper.Notch.sTop;
        result.safeRight = MgtvNotchHelper.Notch.sRight;
        result.safeBottom = MgtvNotchHelper.Notch.sBottom;

        callback("getScreenCutoutInfo", JsonUtil.toJson(result, JsParameterCutoutResult.class));
    }

    public void setWebview(String param) {
        ImgoWebView webView = getWebView();
        if(webView != null && webView.mFragment instanceof WebViewFragment) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(param).getAsJsonObject();

                ((WebViewFragment) webView.mFragment).isRedirectPending = object.get("fullScreenRuler").getAsInt() == 1;
                callback("setWebview", "");
            } catch (Exception catche) {
                LogUtil.e("ImgoWebJavascriptImpl", "getWebView   e: " + catche.getMessage());
            }
        }
    }
}
