/*
 * Routes taps on personal-center cards to the screen each card points to. jump is the entry point:
 * when the card's jumpKind is "101" and its jumpId is all digits, it switches on the numeric id to
 * open a router path, web page or activity and fires that entry's report; any other card goes to
 * PersonalCenterFactory.dispatchJump. A per-item click report follows only when an item id
 * applies. Scanning goes through jumpScann and then openScanPage, which checks camera permission
 * first. isMoreServiceCard and isJumpId12Card let callers recognise two module cards by the same
 * kind and id values that jump switches on.
 */
package com.cyvenor.personalcenter.main.me.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.PermissionUtils;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.personalcenter.PersonalCenterFactory;
import com.cyvenor.personalcenter.PersonalCenterTracker;
import com.cyvenor.personalcenter.area.MeAreaActivity;
import com.cyvenor.personalcenter.capture.CapturePermissionRequestActivity;
import com.cyvenor.personalcenter.config.VipUrlConfig;
import com.cyvenor.personalcenter.main.MessageCenterManager;
import com.cyvenor.personalcenter.main.me.MeMoreServiceActivity;
import com.cyvenor.personalcenter.main.me.bean.CardData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MeJumper {

    private static final String TAG = "MeJumper";

    /**
     * Ids 17 to 21 are module jump ids like those below; they take effect only when jumpKind
     * equals JUMP_KIND_MODULE.
     */
    private static final int JUMP_USER_COLLECT = 17;
    private static final int JUMP_WEB_PAGE = 19;
    private static final int JUMP_FANTUAN_FOLLOW = 20;
    private static final int JUMP_SCHEMA_OR_WEB = 21;

    //首次点击签到
    private static final String PREF_FIRST_CHECK_IN = "preferences_first_check_in";

    /**
     * jumpKind value that sends a card into the numeric switch in jump; cards of any other kind
     * are handed to dispatchJump unchanged.
     */
    private static final String JUMP_KIND_MODULE = "101";
    private static final int JUMP_SCANNER = 1;
    private static final int JUMP_SETTINGS = 2;
    private static final int JUMP_PERSONAL_HOME = 3;
    private static final int JUMP_VIP = 4;
    private static final int JUMP_MESSAGE_CENTER = 5;
    private static final int JUMP_PLAY_RECORD = 6;
    private static final int JUMP_OFFLINE_CENTER = 7;
    private static final int JUMP_CASH_COUPON = 9;
    private static final int JUMP_TPZS = 10;
    private static final int JUMP_AREA = 11;
    private static final int JUMP_ID_12 = 12;
    private static final int JUMP_MORE_SERVICE = 13;//更多服务
    private static final int JUMP_TASK_CENTER = 14;//任务中心


    /**
     * 处理卡片点击
     *
     * @param ctx
     * @param model
     */
    @WithTryCatchRuntime
    public static void jump(Context ctx, CardData.CardModuleData model) {
        if (model != null && ctx != null) {

            //是否点击了更多服务的icon
            boolean isFromMoreService = ctx instanceof MeMoreServiceActivity;

            String jumpId = model.jumpId;
            // Both checks guard the parseInt below. For example, kind "101" with id "4" takes the
            // VIP branch, while id "4a" or kind "102" falls through to the generic dispatch at the
            // end.
            if (!TextUtils.isEmpty(jumpId) && TextUtils.isDigitsOnly(jumpId)
                    && TextUtils.equals(model.jumpKind, JUMP_KIND_MODULE)) {
                // 需要按条目上报的点击对应的itemId，为空则不上报
                String itemId = "";
                // Parsing means "013" and "13" both reach the same case here.
                switch (Integer.parseInt(model.jumpId)) {
                    case JUMP_SCANNER:
                        jumpScann(ctx, false);
                        break;
                    case JUMP_MESSAGE_CENTER:
                        new MGRouter.Builder().create("/mgtv/MessageCenterNewActivity").withString("from", "2")
                                .build().open(ctx);
                        // The unread count is read after the page is opened; the report sends "1"
                        // when any message is unread and "2" otherwise.
                        int size = MessageCenterManager.getInstance().getUnreadCount();
                        MeReporter.reportMessageCenterClick(size > 0 ? "1" : "2");
                        break;
                    case JUMP_SETTINGS:
                        new MGRouter.Builder().create("/mgtv/MeSettingActivity").build().open(ctx);
                        MeReporter.reportSettingClick();
                        break;
                    case JUMP_PERSONAL_HOME:
                        // Both checks are needed because the uuid is read from the user info; if
                        // either fails, login is opened with code 0. The click is reported in both
                        // cases.
                        if (SessionManager.isUserLogined() && SessionManager.getInstance().getUserInfo() != null) {
                            new MGRouter.Builder().create("/mgtv/PersonalHomePageActivity")
                                    .withString("KEY_UUID", SessionManager.getInstance().getUserInfo().uuid)
                                    .build().open(ctx);
                        } else {
                            PersonalCenterFactory.getInstance().jumpToLogin(0);
                        }
                        MeReporter.reportPersonalHomeClick();
                        break;
                    case JUMP_VIP:
                        // A fresh vipdc is made on every click, and the same value goes into the
                        // opened URL and the ClickEvent report below, so the two can be matched.
                        // vloc is fixed at "u_1".
                        String vipdc = UUID.randomUUID().toString();
                        Map<String, String> urlExtraMap = new HashMap<>();
                        String click_vloc = "u_1";
                        urlExtraMap.put("vloc", click_vloc);
                        urlExtraMap.put("vipdc", vipdc);

                        // A card-supplied pageUrl takes priority. A schema URL opens
                        // ImgoOpenActivity under "schema_url", and anything else opens WebActivity
                        // under "url"; the vloc and vipdc extras are appended in either case.
                        if (!TextUtils.isEmpty(model.pageUrl)) {
                            String path;
                            String key;
                            if (StringUtils.isMGSchemaType(model.pageUrl)) {
                                path = "/mgtv/ImgoOpenActivity";
                                key = "schema_url";
                            } else {
                                path = "/mgtv/WebActivity";
                                key = "url";
                            }
                            String url = UrlUtil.addParams(model.pageUrl, urlExtraMap);
                            new MGRouter.Builder().create(path).withString(key, url).build().open(ctx);
                        } else {
                            // Without a pageUrl, VIP users get the VIP center page and other users
                            // get the open-VIP purchase page.
                            if (SessionManager.isUserVIP()) {
                                String url = UrlUtil.addParams(VipUrlConfig.getVipCenterUrl(), urlExtraMap);
                                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(ctx);
                            } else {
                                // The click location is set before the open-VIP URL is built by
                                // MppEvent.
                                MppEvent.setAct_clocation("20103");
                                String url = MppEvent.createEvent(ctx)
                                        .getMppOpenVipSplicingUrl(VipUrlConfig.getOpenVipUrl(), Constants.YF_OPEN,
                                                AppBaseInfoUtil.getUUId(),
                                                AppBaseInfoUtil.getChannel(), "U", "", "", "", "", "", "", "",
                                                "vip", "0", "", "");
                                url = UrlUtil.addParams(url, urlExtraMap);
                                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(ctx);
                            }
                        }

                        MeReporter.reportVipClick();

                        PersonalCenterTracker.getInstance().onVipEntryClick();

                        ClickEvent.createEvent(ctx).reportVipClick("1", click_vloc, vipdc);
                        break;
                    case JUMP_PLAY_RECORD:
                        new MGRouter.Builder().create("/mgtv/PlayRecordActivity").build().open(ctx);
                        break;
                    case JUMP_OFFLINE_CENTER:
                        new MGRouter.Builder().create("/mgtv/OfflineCenterActivity").build().open(ctx);
                        MeReporter.reportOfflineCenterClick();
                        break;
                    case JUMP_CASH_COUPON:
                        // Login is required. Without it, login opens with code 5, but itemId is
                        // still set, so the item click is reported either way.
                        if (SessionManager.isUserLogined()) {
                            new MGRouter.Builder().create("/mgtv/WebActivity")
                                    .withString("url", "https://www.video.example/v/m/v/2017/cash_coupon/my/").build().open
                                    (ctx);
                        } else {
                            PersonalCenterFactory.getInstance().jumpToLogin(5);
                        }
                        itemId = model.itemId;
                        break;
                    case JUMP_TPZS:
                        new MGRouter.Builder().create("/mgtv/WebActivity")
                                .withString("url", "https://www.video.example/v/m/v/2017/tpzs/").build().open
                                (ctx);
                        itemId = model.itemId;
                        break;
                    case JUMP_AREA:
                        CommonUtil.showActivity(ctx, MeAreaActivity.class);
                        itemId = model.itemId;
                        break;
                    case JUMP_USER_COLLECT:
                        new MGRouter.Builder().create("/mgtv/MeUserCollectActivity").build().open(ctx);
                        MeReporter.reportCollectClick("");
                        break;
                    case JUMP_WEB_PAGE:
                        // An empty pageUrl opens nothing, yet the web-page click is still
                        // reported.
                        if (!TextUtils.isEmpty(model.pageUrl)) {
                            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", model
                                    .pageUrl).build().open(ctx);
                        }
                        MeReporter.reportWebPageClick("");
                        break;
                    case JUMP_FANTUAN_FOLLOW:
                        //区分是否登录
                        if (SessionManager.isUserLogined()) {
                            new MGRouter.Builder().create("/mgtv/FantuanUserFollowListActivity")
                                    .withString("KEY_UUID", AppBaseInfoUtil.getUUId()).build().open(ctx);
                        } else {
                            new MGRouter.Builder().create("/mgtv/FantuanRecommendActivity").build().open(ctx);
                        }
                        break;
                    case JUMP_SCHEMA_OR_WEB:
                        //区分是否带有SCHEMA
                        if (!TextUtils.isEmpty(model.pageUrl)) {
                            if (StringUtils.isMGSchemaType(model.pageUrl)) {
                                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", model
                                        .pageUrl).build().open(ctx);
                            } else {
                                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", model
                                        .pageUrl).build().open(ctx);
                            }
                        } else {
                            PersonalCenterFactory.getInstance().jumpToLogin(5);
                        }
                        break;
                    case JUMP_MORE_SERVICE:
                        // Started as a plain Intent rather than through the router.
                        ctx.startActivity(new Intent(ctx, MeMoreServiceActivity.class));
                        MeReporter.reportMoreServiceClick();
                        break;

                    case JUMP_TASK_CENTER:
                        //任务中心H5
                        String url = TextUtils.isEmpty(model.pageUrl) ? "https://app.video" + "" + ".example/apprentice" +
                                "/#/taskCenter" + "/UserTaskCenter" : model.pageUrl;

                        //区分是否第一次点击，追加标志
                        boolean showFlag = PreferencesUtil.getBoolean(PREF_FIRST_CHECK_IN, false);
                        // Only the first tap gets the marker. If the URL has no "?", "?isFirst=1"
                        // is appended; a URL such as "...?a=1" gets "&isFirst=1". The flag is
                        // stored asynchronously, so later taps read true and add nothing.
                        if (!showFlag) {
                            PreferencesUtil.putBooleanAsync(PREF_FIRST_CHECK_IN, true);
                            url += url.contains("?") ? "&isFirst=1" : "?isFirst=1";
                        }

                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).build().open(ctx);

                        //任务中心上报
                        MeReporter.reportTaskCenterClick();
                        break;
                    // Id 12 and any unrecognised numeric id get the same generic dispatch as
                    // non-module cards, and they also report the item click.
                    case JUMP_ID_12:
                    default:
                        PersonalCenterFactory.getInstance().dispatchJump(ctx, model.jumpId, model.jumpKind,
                                model.childId, model.name, model.subName, model.pageUrl);
                        itemId = model.itemId;
                        break;
                }
                // Only the cases that assign itemId (cash coupon, tpzs, area, id 12 and default)
                // reach this report; the other cases rely on their own MeReporter calls.
                if (!TextUtils.isEmpty(itemId)) {
                    MeReporter.reportItemClick(itemId, isFromMoreService);
                }
            } else {
                // Cards that are not of the module kind, or whose id is not purely digits, are
                // always delegated, and they are item-reported only when they carry an itemId.
                PersonalCenterFactory.getInstance().dispatchJump(ctx, model.jumpId, model.jumpKind,
                        model.childId, model.name, model.subName, model.pageUrl);
                if (!TextUtils.isEmpty(model.itemId)) {
                    MeReporter.reportItemClick(model.itemId, isFromMoreService);
                }
            }
        } else {
            // A null model or context produces no navigation and no report, only this error log.
            MLog.e("0", TAG, "CardModuleData or Context is null,no response to click event.");
        }
    }

    @WithTryCatchRuntime
    public static void jumpScann(@Nullable Context ctx, boolean isArScan) {
        // The same scan entry as module id 1, exposed so that other callers can ask for AR
        // scanning.
        openScanPage(ctx, isArScan);
    }

    public static void openMessageCenter(@Nullable Context ctx) {
        // Only an Activity context opens the message center; a null or non-Activity context does
        // nothing and sends no report. The navigation and report match the JUMP_MESSAGE_CENTER
        // case in jump.
        if (ctx instanceof Activity) {
            //跳消息中心
            new MGRouter.Builder().create("/mgtv/MessageCenterNewActivity").withString("from", "2").build()
                    .open(ctx);

            int size = MessageCenterManager.getInstance().getUnreadCount();
            MeReporter.reportMessageCenterClick(size > 0 ? "1" : "2");
        }
    }

    private static void openScanPage(Context ctx, boolean isArScan) {
        // A null or non-Activity context skips both the page and the scan report.
        if (ctx instanceof Activity) {
            Activity activity = (Activity) ctx;
            // With camera permission granted, the capture page opens directly. Otherwise
            // CapturePermissionRequestActivity is started with the same "default_scan_type" extra,
            // 1 or 2, so that it can carry the requested mode forward.
            if (PermissionUtils.isGranted(activity, Manifest.permission.CAMERA)) {
                // index -> 1 :二维码扫描,  2 :ar扫描
                int index = !isArScan ? 1 : 2;
                new MGRouter.Builder().create("/mgtv/MeLoginCaptureActivity").withInt("default_scan_type", index)
                        .build().open(activity);
            } else {
                Intent intent = new Intent(activity, CapturePermissionRequestActivity.class);
                intent.putExtra("default_scan_type", !isArScan ? 1 : 2);
                activity.startActivity(intent);
            }
            // Reported whether the capture page or the permission request was opened.
            MeReporter.reportScanClick();
        }
    }

    //utils

    @NonNull
    private static ChannelIndexEntity.DataBean.ModuleDataBean toModuleDataBean(CardData.CardModuleData model) {
        // Copies the six routing fields into a new ModuleDataBean; itemId is not carried over.
        ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
        moduleDataBean.jumpId = model.jumpId;
        moduleDataBean.jumpKind = model.jumpKind;
        moduleDataBean.childId = model.childId;
        moduleDataBean.name = model.name;
        moduleDataBean.subName = model.subName;
        moduleDataBean.pageUrl = model.pageUrl;
        return moduleDataBean;
    }

    public static boolean isMoreServiceCard(CardData.CardModuleData data) {
        // Compares strings rather than parsing, so only kind "101" with id exactly "13" matches.
        // An id of "013" returns false here even though jump would parse it as 13.
        return data != null && TextUtils.equals(data.jumpKind, JUMP_KIND_MODULE) && TextUtils.equals(data.jumpId, String.valueOf(JUMP_MORE_SERVICE));
    }

    public static boolean isJumpId12Card(CardData.CardModuleData moduleData) {
        // Same string comparison as isMoreServiceCard, matching kind "101" with id exactly "12",
        // the case that jump sends to dispatchJump.
        return moduleData != null && TextUtils.equals(moduleData.jumpKind, JUMP_KIND_MODULE) && TextUtils.equals(moduleData.jumpId, String.valueOf(JUMP_ID_12));
    }
}
