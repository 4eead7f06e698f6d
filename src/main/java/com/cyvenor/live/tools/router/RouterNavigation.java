/*
 * Wraps ARouter so other modules can open pages through static calls instead of building routes
 * themselves. Each method picks a path from RouterSchema, attaches extras under fixed keys and
 * calls navigation(); without an Activity argument, ARouter starts the page from the context it
 * was initialized with. Most calls add greenChannel(), which skips ARouter interceptors;
 * navigateBrowser, navigateByUri and most for-result launches omit it. Every navigation call sits
 * in a try/catch that only prints the stack trace, so a failure is never reported to the caller.
 * init must run before any of them.
 */
package com.cyvenor.live.tools.router;

import static com.cyvenor.live.tools.router.RouterSchema.*;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cyvenor.live.tools.aplication.MaxActivityManager;
import com.cyvenor.live.tools.common.AppInfoManager;
import com.cyvenor.live.tools.data.LiveShowDataModel;
import com.cyvenor.live.tools.data.discovery.DynamicData;
import com.cyvenor.live.tools.open.MgLive;

/**
 * 提供公共库对外的操作屏蔽，入口处理类
 */

public final class RouterNavigation {


    /**
     * 配置通用组建化框架
     */
    public static void init(Application application) {
        // Must run before any other method here, because ARouter.getInstance() fails until init
        // has been called, and that failure would only be printed by the catch blocks below.
        ARouter.init(application);
    }

    /* 支付 */
    public static void navigationPay() {
        // Opens the pay route with no extras; greenChannel() means no registered interceptor can
        // block or redirect this jump.
        try {
            ARouter.getInstance().build(SCHEMA_PAY).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 支付 For MG*/
    public static void navigationPay(String intentActivityId) {
        // Same pay route as the no-argument overload, with intentActivityId put under
        // intent_activity_id exactly as given.
        try {
            ARouter.getInstance().build(SCHEMA_PAY)
                    .withString("intent_activity_id", intentActivityId)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到登录界面
     * Service方式调用
     */
    public static final void navigationLoginActivity() {
        // Does not use a route: it hands the application object held by AppInfoManager to
        // MgLive.login. navigationLoginActivityForMglive is the route-based alternative.
        try {
            MgLive.login(AppInfoManager.getInstance().getApp());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 跳转到登录界面 ForMglive
     */
    public static final void navigationLoginActivityForMglive() {
        // Route-based login through SCHEMA_LOGIN with no extras.
        try {
            ARouter.getInstance().build(SCHEMA_LOGIN).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to navigationPersonalMainPage, so nothing opens unless AppInfoManager reports
     * isMglive().
     */
    public static void navigationDetailActivity(String uid) {
        navigationPersonalMainPage(uid);
    }

    public static void navigationDetailActivity(String uid, String videoId) {
        // All play methods share SCHEMA_STARPLAY and differ only in the PLAY_TYPE value and keys:
        // 2 here with JUMP_INTENT_UID and KEY_DYNAMIC_VIDEO_ID, 1 with JUMP_INTENT_LID, 0 with
        // JUMP_INTENT_UID, and 3 with roomId. Any change to a key or value must match whatever
        // reads them.
        try {
            ARouter.getInstance().build(SCHEMA_STARPLAY)
                    .withString("JUMP_INTENT_UID", uid)
                    .withInt("PLAY_TYPE", 2)
                    .withString("KEY_DYNAMIC_VIDEO_ID", videoId)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigationDetailActivity() {
    }

    public static void navigationLidDetailActivity(String lid) {
        // PLAY_TYPE 1 carries only JUMP_INTENT_LID, with no user or room id.
        try {
            ARouter.getInstance().build(SCHEMA_STARPLAY)
                    .withString("JUMP_INTENT_LID", lid)
                    .withInt("PLAY_TYPE", 1)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到明星动态详情
     *
     * @param bean 明星动态数据bean
     */
    public static void navigationDynamicDetailsActivity(DynamicData bean) {
        // The whole DynamicData goes under dynamicdata through withSerializable, which compiles
        // only because DynamicData is Serializable. The String overloads use the dynamic_id key
        // instead.
        try {
            ARouter.getInstance().build(SCHEMA_STAR_DYNAMIC_DETAIL)
                    .withSerializable("dynamicdata", bean)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigationDynamicDetailsActivity(String detailId) {
        try {
            // The id String is attached with withSerializable under dynamic_id, not under the
            // dynamicdata key used for a bean.
            ARouter.getInstance().build(SCHEMA_STAR_DYNAMIC_DETAIL)
                    .withSerializable("dynamic_id", detailId)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigationDynamicDetailsActivity(String detailId, Bundle bundle) {
        try {
            // Same as the single-argument form, plus the caller's Bundle under LIVE_REPORT_CONFIG.
            ARouter.getInstance().build(SCHEMA_STAR_DYNAMIC_DETAIL)
                    .withSerializable("dynamic_id", detailId)
                    .withBundle("LIVE_REPORT_CONFIG",bundle)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigationPlayPlaceActivity(String roomId) {
        // Forwards a null Bundle, so PLAY_BUNDLE is put with a null value;
        // navigationPlayActivity(String) does the same.
        navigationPlayPlaceActivity(roomId,null);
    }

    public static void navigationPlayActivity(String uId) {
        navigationPlayActivity(uId,null);
    }

    public static void navigationPlayPlaceActivity(String roomId,Bundle bundle) {
        try {
            // PLAY_TYPE 3 with roomId only. JUMP_INTENT_LID and activityId are absent, unlike the
            // four-argument overload.
            ARouter.getInstance().build(SCHEMA_STARPLAY)
                    .withString("roomId",roomId)
                    .withInt("PLAY_TYPE",3)
                    .withBundle("PLAY_BUNDLE",bundle)
                    .greenChannel().setTimeout(10).navigation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void navigationPlayPlaceActivity(String lId, String activityId,String roomId,Bundle bundle) {
        try {
            // navigationPlayActivityForUrl calls this overload with the URL's cid as lId and its
            // aid as activityId.
            ARouter.getInstance().build(SCHEMA_STARPLAY)
                    .withString("JUMP_INTENT_LID",lId)
                    .withString("roomId",roomId)
                    .withString("activityId",activityId)
                    .withInt("PLAY_TYPE",3)
                    .withBundle("PLAY_BUNDLE",bundle)
                    .greenChannel().setTimeout(10).navigation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigationPlayActivity(String uId,Bundle bundle) {
        try {
            // PLAY_TYPE 0, keyed by the user id under JUMP_INTENT_UID.
            ARouter.getInstance().build(SCHEMA_STARPLAY)
                    .withString("JUMP_INTENT_UID",uId)
                    .withInt("PLAY_TYPE",0)
                    .withBundle("PLAY_BUNDLE",bundle)
                    .greenChannel().setTimeout(10).navigation();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigationPlayActivityForUrl(String url){
        try {
            // roomId takes priority over live; live is read only when roomId is absent or empty.
            String live = Uri.parse(url).getQueryParameter("roomId");
            if (TextUtils.isEmpty(live)){
                live = Uri.parse(url).getQueryParameter("live");
            }
            String type = Uri.parse(url).getQueryParameter("type");
            String auid = Uri.parse(url).getQueryParameter("auid");
            // Example: ?type=2&roomId=55 has neither cid nor aid, so it opens
            // navigationPlayPlaceActivity("55"). ?type=0&live=55&cid=7 reaches the four-argument
            // overload with lId "7", activityId null and a fresh Bundle. type 3 opens the user
            // play page with auid, and any other or missing type does nothing.
            if (type != null && (type.equals("2") || type.equals("0"))){
                String cid = Uri.parse(url).getQueryParameter("cid");
                String aid = Uri.parse(url).getQueryParameter("aid");
                if (TextUtils.isEmpty(aid) && TextUtils.isEmpty(cid) ){
                    navigationPlayPlaceActivity(live);
                } else {
                    navigationPlayPlaceActivity(cid, aid, live, new Bundle());
                }
            }
            else if(type != null && type.equals("3")){
                // auid is passed on unchecked and is null if the URL lacks it.
                navigationPlayActivity(auid);
            }
        }catch (Exception e){
            // Also catches failures from Uri.parse or getQueryParameter, such as a null URL or a
            // non-hierarchical URI.
            e.printStackTrace();
        }
    }

    /**
     * 跳转到webView界面
     *
     * @param url   需要跳转的url地址，为空则返回
     * @param title 需要显示的标题，为空时传空字符串
     */
    public static void navigationWebActivity(String url, String title) {
        // A null or empty url aborts before any route is built; a missing title becomes "" so the
        // page always receives a title string.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        try {
            ARouter.getInstance().build(SCHEMA_WEBVIEW)
                    .withString("title", title)
                    .withString("url", url)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到webView界面,不带参数
     */
    public static void navigationWebActivity() {
        try {
            // Opens the webview route with no url or title extras.
            ARouter.getInstance().build(SCHEMA_WEBVIEW)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到一周推荐
     */
    public static void navigationRecommendActivity(String title) {
        try {
            // title is sent under key_title as given, even when null.
            ARouter.getInstance().build(SCHEMA_RECOMMEND)
                    .withString("key_title", title)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开录屏 For Result
     */
    public static void navigateRecordMainActivityForResult(Activity activity, int from, int requestCode) {
        try {
            // Launches for result from the given activity, so the result comes back to that
            // activity with requestCode. There is no greenChannel, so interceptors run.
            ARouter.getInstance().build(SCHEMA_RECORD_MP4).withInt("from", from).navigation(activity, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到录屏
     *
     * @param columnId 发布动态的栏目ID
     * @param aId      话题id
     * @param title    标题
     * @param from     来源类型
     */
    public static void navigateRecordMainActivity(String columnId, String aId, String title, int from, int requestCode) {
        // The result goes to whichever activity MaxActivityManager reports as current. With none,
        // the page opens through greenChannel without a result, and requestCode is dropped.
        final Activity activity = MaxActivityManager.getInstance().getCurrentActivity();
        if (activity != null && activity instanceof Activity) {
            try {
                ARouter.getInstance().build(SCHEMA_RECORD_MP4).withString("columnId", columnId).withString("aId", aId).withString("title", title).withInt("from", from).navigation(activity, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ARouter.getInstance().build(SCHEMA_RECORD_MP4).withString("columnId", columnId).withString("aId", aId).withString("title", title).withInt("from", from).greenChannel().setTimeout(10).navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到录屏
     */
    public static void navigateRecordMainActivity() {
        try {
            // Opens the record route with no extras, so from, columnId and the other keys are
            // absent.
            ARouter.getInstance().build(SCHEMA_RECORD_MP4).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到任务及权益
     */
    public static void navigateMissionActivity(String practicerStatus) {
        try {
            // practicer_status carries the caller's string unchanged.
            ARouter.getInstance().build(SCHEMA_MISSION)
                    .withString("practicer_status", practicerStatus)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * 跳转到明星名片
     */
    public static void navigateUserCardActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_USER_CARD).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转明星直播间
     *
     * @param liveShowDataModel 直播间传入的数据
     * @param isCamera          是否前置
     * @param registerUrl       注册界面
     */
    public static void navigateLiveActivity(LiveShowDataModel liveShowDataModel, boolean isCamera, String registerUrl) {
        try {
            // The model travels as a Serializable under JUMP_STAR_LIVE_MODEL, isCamera under
            // JUMP_STAR_LIVE_CAMERA and registerUrl under JUMP_STAR_LIVE_IP.
            ARouter.getInstance().build(SCHEMA_LIVE)
                    .withSerializable("JUMP_STAR_LIVE_MODEL", liveShowDataModel)
                    .withBoolean("JUMP_STAR_LIVE_CAMERA", isCamera)
                    .withString("JUMP_STAR_LIVE_IP", registerUrl)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到直播配置
     */
    public static void navigateLiveSetActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_SET_LIVE).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到注册界面
     */
    public static void navigateRegisterActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_REGISTER).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到粉丝
     */
    public static void navigateMyFansActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_MY_FANS).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到关注
     */
    public static void navigateMyFollowerActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_MY_FOLLOWER).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到认证
     */
    public static void navigateTraineeAuthActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_TRAINEEAUTH).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到认证
     */
    public static void navigateTraineeAuthActivityByAlipay(String params, String sign) {
        try {
            // Same auth route as navigateTraineeAuthActivity, carrying the params and sign strings
            // as given.
            ARouter.getInstance().build(SCHEMA_TRAINEEAUTH)
                    .withString("params", params)
                    .withString("sign", sign)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到认证 --- for result
     */
    public static void navigateTraineeAuthActivityForResult(boolean isFromWebH5, String withTask, String practicerStatus, int requestCode) {
        // With a current activity, the auth page opens for result with requestCode and no
        // greenChannel. Otherwise it opens plainly with the same three extras, and no result can
        // come back.
        final Activity activity = MaxActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            try {
                ARouter.getInstance().build(SCHEMA_TRAINEEAUTH)
                        .withBoolean("is_from_web", isFromWebH5)
                        .withString("withTask", withTask)
                        .withString("practicer_status", practicerStatus)
                        .navigation(activity, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ARouter.getInstance().build(SCHEMA_TRAINEEAUTH).withBoolean("is_from_web", isFromWebH5)
                        .withString("withTask", withTask)
                        .withString("practicer_status", practicerStatus)
                        .greenChannel().setTimeout(10).navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到认证审核中界面
     */
    public static void navigateTraineeAuthCheckingActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_TRAINEEAUTHCHECKING).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到认证结果页面
     */
    public static void navigateTraineeAuthResultActivity(boolean isSuc) {
        try {
            // isSuc is sent under the key is_succecced.
            ARouter.getInstance().build(SCHEMA_TRAINEEAUTHRESULT).withBoolean("is_succecced", isSuc).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到消息中心界面
     */
    public static void navigateMessageCenterActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_MESSAGE_CENTER).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外链Scheme 跳转到webView界面
     *
     * @param uri
     */
    public static void navigateBrowser(Uri uri) {
        try {
            // Maps an external scheme URI onto the webview route: setUri attaches the incoming URI
            // and withFlags sets ROUTER_INTENT_BROWSER_FLAG. greenChannel is absent, so
            // interceptors see this jump.
            ARouter.getInstance().build(SCHEMA_WEBVIEW).setUri(uri).withFlags(RouterFlags.ROUTER_INTENT_BROWSER_FLAG).setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 外链Scheme 跳转
     */
    public static void navigateByUri(Uri uri, int flags) {
        try {
            // Like navigateBrowser, but it targets the play route and uses caller-chosen flags,
            // for example RouterFlags values.
            ARouter.getInstance().build(SCHEMA_STARPLAY).setUri(uri).withFlags(flags).setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到频道页
     * @param channelId
     */
    public static void navigateChannelActivity(String channelId) {
        // A null or empty channelId returns without navigating.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        try {
            ARouter.getInstance().build(SCHEMA_CHANNEL).withString("channel_id", channelId).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到频道页
     *
     * @param channelId        频道ID
     * @param tag              标签ID
     * @param tagSourceType    标签来源类型
     */
    public static void navigateChannelActivity(String channelId, String tag, String tagSourceType) {
        // Only channelId is checked; tag and tagSourceType are forwarded even when null or empty.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        try {
            ARouter.getInstance().build(SCHEMA_CHANNEL)
                    .withString("channel_id", channelId)
                    .withString("tag", tag)
                    .withString("tag_source_type", tagSourceType)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到Tag页
     *
     * @param tag
     */
    public static void navigateTagActivity(String tag) {
        // A null or empty tag returns early; otherwise it goes under key_tag.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        try {
            ARouter.getInstance().build(SCHEMA_TAG)
                    .withString("key_tag", tag)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到登录界面
     */
    @Deprecated
    public static final void navigationLogin(Context activity, String sourceFrom) {
        try {
            // Uses the caller's Context and sourceFrom, whereas navigationLoginActivity passes the
            // application object.
            MgLive.login(activity, sourceFrom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void navigationPersonalMainPage(String uid) {
        // The personal page opens only when isMglive() is true; otherwise the call does nothing
        // and gives no signal.
        if (AppInfoManager.getInstance().isMglive()) {
            try {
                ARouter.getInstance().build(SCHEMA_PERSONALMAINPAGE)
                        .withString("bundle_account_id", uid)
                        .greenChannel().setTimeout(10).navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static final void navigationAddTagsForResult(int requestCode) {
        // The current activity decides the mode. With none, the page opens without a result and
        // requestCode is unused; with one, it opens for result so the result returns to that
        // activity.
        Activity activity = MaxActivityManager.getInstance().getCurrentActivity();

        if (activity == null) {
            try {
                ARouter.getInstance().build(SCHEMA_ADD_TAGS)
                        .greenChannel().setTimeout(10).navigation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                ARouter.getInstance().build(SCHEMA_ADD_TAGS)
                        .navigation(activity, requestCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到直播主页面
     */
    public static void navigateMainActivity(int tabIndex) {
        try {
            // tabIndex is sent as default_tag.
            ARouter.getInstance().build(SCHEMA_MAIN_HOME).withInt("default_tag", tabIndex)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigatePublish(int openType) {
        try {
            // openType travels under TYPE_PIC.
            ARouter.getInstance().build(SCHEMA_PUBLISH).withInt("TYPE_PIC", openType)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigatePublishForResult(int openType) {
        // Uses the fixed request code 100, so the current activity must check for 100. With no
        // current activity it falls back to navigatePublish, which returns no result.
        Activity activity = MaxActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            try {
                ARouter.getInstance().build(SCHEMA_PUBLISH).withInt("TYPE_PIC", openType).navigation(activity, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            navigatePublish(openType);
        }
    }

    public static void navigatePublishForResult(int openType, int max) {
        Activity activity = MaxActivityManager.getInstance().getCurrentActivity();
        if (activity != null) {
            try {
                // Adds MAX for result. The no-activity fallback navigatePublish carries only
                // openType, so max does not reach the page on that path.
                ARouter.getInstance().build(SCHEMA_PUBLISH).withInt("TYPE_PIC", openType).withInt("MAX", max).navigation(activity, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            navigatePublish(openType);
        }
    }

    public static void navigateSquareActivity() {
    }

    public static void navigatePersonalCommonActivity(int type, int count) {
        try {
            // type and count are forwarded as ints without range checks.
            ARouter.getInstance().build(SCHEMA_PERSONAL_LIST)
                    .withInt("type",type)
                    .withInt("count",count)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void navigateQrcodeScanActivity() {
        try {
            ARouter.getInstance().build(SCHEMA_QRCODESCAN).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到扫一扫
     * @param activity
     * @param requestCode
     */
    public static void navigateQrcodeScanActivityForResult(Activity activity,int requestCode) {
        try {
            // Unlike the other for-result calls, this one keeps greenChannel(), so interceptors
            // are skipped even though a result is expected. It also uses the caller's activity
            // rather than MaxActivityManager.
            ARouter.getInstance().build(SCHEMA_QRCODESCAN).greenChannel().setTimeout(10).navigation(activity, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到贡献榜
     */
    public static void navigatePopularityContibutionListActivity(String uid) {
        try {
            // The caller's uid goes under uid.
            ARouter.getInstance().build(SCHEMA_TOP)
                    .withString("uid", uid)
                    .greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到绑定手机号界面
     */
    public static void navigateBindMobileActivity() {
        try {
            // Opens the bind-mobile route with no extras; as elsewhere, a failure is only printed.
            ARouter.getInstance().build(SCHEMA_BIND_MOBILE).greenChannel().setTimeout(10).navigation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
