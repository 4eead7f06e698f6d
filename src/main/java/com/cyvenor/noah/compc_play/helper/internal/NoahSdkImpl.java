/*
 * Implements the NoahSdk callbacks by turning them into login prompts, session-expiry handling and
 * router navigation. Each navigation method builds a MGRouter request with a route path and
 * string, int or boolean extras, then opens it from the given context. None of them keep state
 * between calls. Ad requests are split first by display mode and then by URL kind, into an in-app
 * scheme route, an APK download through PlayListManager, or a web page flagged as an ad.
 */
package com.cyvenor.noah.compc_play.helper.internal;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.compc_play.helper.event.LoginSuccessEvent;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.ui.login.ActivityStack;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;

public class NoahSdkImpl implements NoahSdk {

    public NoahSdkImpl() {
    }

    /**
     * If the current SessionManager user is already logged in, a LoginSuccessEvent is posted at
     * once, so callers get the same signal as after a fresh login. Otherwise the login screen
     * opens with a fixed code. fromType does not affect either branch.
     */
    @Override
    public void requireLogin(int fromType) {

        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            //用户已经登录
            UserSession.getInstance().postEvent(new LoginSuccessEvent());
        } else {
            LoginEntry.showLogin(100001);
        }
    }

    /**
     * Hands the message and invoker to LoginUtil together with whatever activity is currently on
     * top of ActivityStack.
     */
    @Override
    public void onSessionInvalid(int invoker, String errorMsg) {
        LoginUtil.sessionInvalid(ActivityStack.getInstance().getTopActivity(), errorMsg, invoker);
    }


    /**
     * The route is chosen by the URI host, not its scheme. A host equal to "webview" opens the web
     * page route with the full url, and any other non-null host opens the scheme-handling route as
     * schema_url. An empty url, a null parse result or a URI without a host opens nothing.
     */
    @Override
    public void openUrl(Activity context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String schema = uri.getHost();

                if (schema != null) {
                    if (schema.equals("webview")) {
                        new MGRouter.Builder().create("/mgtv/WebActivity")
                                .withString("url", url)
                                .build()
                                .open(context);
                    } else {
                        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                                .withString("schema_url", url)
                                .build()
                                .open(context);
                    }
                }
            }
        }
    }

    @Override
    public void openPersonalHome(Context context, String uuid) {
        new MGRouter.Builder().create("/mgtv/PersonalHomePageActivity")
                .withString("KEY_UUID", uuid)
                .build()
                .open(context);
    }

    /**
     * The clip and playlist extras are always sent empty, so only videoId, the start position time
     * (passed as play_millis) and playType vary between calls.
     */
    @Override
    public void openVodPlayer(Activity context, String videoId, int time, String playType) {
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                .withString("videoid", videoId)
                .withString("plid", "")
                .withString("clipid", "")
                .withInt("play_millis", time)
                .withString("play_type", playType)
                .build()
                .open(context);
    }

    /**
     * Type 1 opens the ad full screen and type 2 opens it in a half-screen web page; any other
     * type is ignored.
     */
    @WithTryCatchRuntime
    @Override
    public void onAdCall(Activity activity, int type, String url, String adUUID, int awayAppTypeOrd) {
        if (1 == type) { // 1 全屏吊起
            openAdByType(activity, url, adUUID, awayAppTypeOrd);
        } else if (2 == type) { // 2 半屏吊起
            openHalfWebAd(activity, url, adUUID);
        }
    }

    /**
     * 打开广告：站内协议、apk 下载或网页
     *
     * @param context    activity 上下文
     * @param url        跳转页面
     * @param awayAppTypeOrd 外跳类型
     */
    private void openAdByType(Activity context, String url, String adUUID, int awayAppTypeOrd) {
        // A finishing activity should not start the target screen, so nothing is opened.
        if (context.isFinishing()) {
            return;
        }

        // Order matters here: a URL matching the in-app scheme is routed before the APK suffix
        // test. Only URLs matching neither fall through to the web page, which also carries the ad
        // id, the away-app type and the ad flag.
        if (StringUtils.isMGSchemaType(url)) {
            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                    .withString("schema_url", url)
                    .build()
                    .open(context);
        } else if(StringUtils.isApkSuffixUrl(url)) {
            PlayListManager.getInstance().downloadApk(context, url, adUUID);
        } else {
            new MGRouter.Builder().create("/mgtv/WebActivity")
                    .withString("url", url)
                    .withString("adUUID", adUUID)
                    .withInt("away_app_type", awayAppTypeOrd)
                    .withBoolean("isad", true)
                    .build()
                    .open(context);
        }
    }

    /**
     * 半屏打开网页页面
     *
     * @param context    activity 上下文
     * @param url        跳转页面
     * @param adUUID adUUID
     */
    private void openHalfWebAd(Activity context, String url, String adUUID) {
        if (context.isFinishing()) {
            return;
        }
        // Empty URLs are dropped here, and the half-screen page always opens with orientation
        // extra 1.
        if (!TextUtils.isEmpty(url)) {
            new MGRouter.Builder().create("/mgtv/HalfWebActivity")
                    .withString("url", url)
                    .withBoolean("isad", true)
                    .withString("adUUID", adUUID)
                    .withInt("screenOritention", 1)
                    .build()
                    .open(context);
        }
    }
}
