/*
 * Defines the bridge between page script and native code. init binds it to an ImgoWebView,
 * registerHandler exposes named handlers on a web view, and the callback methods send results back
 * to the page. Handlers take their arguments from the page as strings and cover UI, session,
 * payment, sharing, device info and navigation. Host events such as activity results, page
 * activation, backgrounding and closing come in through the handle methods.
 */
package com.rallerel.imgo.h5.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.google.gson.JsonObject;
import com.rallerel.imgo.h5.ImgoWebView;
import com.cyvenor.json.JsonInterface;

/**
 * Extends JsonInterface, like the parameter classes in the param package.
 */
public interface ImgoWebJavascriptInterface extends JsonInterface {

    void init(ImgoWebView webView);

    /**
     * Overloaded with the string form below; both take nullable response data and a nullable
     * payload.
     */
    void callback(@Nullable String responseData, @Nullable JsonObject data);

    void callback(@Nullable String responseData, @Nullable String data);

    /**
     * Takes the same nullable string pair as the string callback, but is a separate entry point.
     */
    void callbackNoPacking(@Nullable String responseData, @Nullable String data);

    void registerHandler(String handlerName, ImgoWebView webView);

    void setWebviewTitle(String data);

    void sendToClipboard(@Nullable String data);

    void sendComment(String data);

    void sendZLComment(String data);

    void shareTo(String data);

    void closeWebView(String param);

    void closeEntrance(final String data);

    void isHalfWebview(String data);

    void webviewVedioPlay(String data);

    void registerClickBack(String data);

    void isUnicomFreeOrdered(@Nullable String responseData);

    void showToast(String toastParam);

    void getNetworkType(@Nullable String responseData);

    void getMobileOrderStatus(String data);

    void userCheckSucc(String data);

    void getUserInfo(@Nullable String responseData);

    void updateUserInfo(final String jsStr);

    void login(String data);

    void confirmLogin(final String data);

    void handleVoteNum(@Nullable String data);

    void logoutEvent(final String record);

    void getSession(@Nullable String responseData);

    void setSession(final String data);

    void handleFetchZLComment(String data);

    void invokeH5Callback();

    void setParams(final String jsStr);

    /**
     * Takes an int result code instead of a string from the page.
     */
    void handlePayResultCallBack(int resultCode);

    void bindWeChat(@Nullable String responseData);

    void getIap(final String data);

    /**
     * Takes a package id as well as the script string.
     */
    void handleShowShareMenusCallback(final String jsStr, int packageId);

    void refreshPage(String info);

    void getReportInfo(@Nullable String responseData);

    void joinQQGroup(String data);

    void showShare(String data);

    void feedback(String data);

    void backDoor(String data);

    void onUserCaptureScreen(String data);

    void savePicture(String data);

    void postBigData(String s);

    void reportLoadTime(String str);

    void previewChannel(String jsStr);

    void getDeviceInfoForLoan(String jsStr);

    void showShareMenus(final String jsStr);

    void changeVideo(@Nullable String data);

    void scanDiscern(String jsStr);

    void getDeviceInfo(@Nullable String responseData);

    void jumpController(String jsStr);

    void openWXApplet(String jsStr);

    void showMangoKid(String jsStr);

    void jumpPage(String url);

    void openSettingPage(final String jsStr);

    void jumpToAppAuthoritySettings(final String jsStr);

    void initMegvii(String jsStr);
    void changeDeviceInfo(String jsStr);

    /**
     * These three methods take no arguments and relay web view state changes: becoming active,
     * video pause and entering background.
     */
    void handleWebViewBecomeActive();

    void handleWebViewVideoPause();

    void handleWebViewEnterBackground();

    void destroy();

    /**
     * h5对{@link Activity#onActivityResult(int, int, Intent) onActivityResult}的监听
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void handleCloseWebview();


    /**
     * The only member that returns a value. It receives the activity and the bitmap directly
     * rather than a script string.
     */
    boolean savePictureToAlbum(Activity activity, Bitmap bitmap);

    void jumpOtherApp(String jsStr);

    void openBrowser(String jsStr);
}
