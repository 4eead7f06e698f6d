package com.cyvenor.live.tools.open;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.mglive.share.IShare;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.report.MaxStatistics;
import com.cyvenor.live.tools.report.ReportConfig;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.user.login.ILogin;
import com.cyvenor.live.tools.utils.DeviceInfoUtil;

import java.util.HashMap;

public class MgLive implements IProguard {

    /**
     * Set by init() and shared by every static method; it is null until init() runs.
     */
    private static MgConfig sMgConfig;

    // 0 LIVE  1 VIDEO  2 STAR  3 PLACE
    private final static int TYPE_LIVE = 0;
    private final static int TYPE_VEDIO = 1;
    private final static int TYPE_STAR = 2;
    private final static int TYPE_PLACE_LIVE = 3;

    public static void init(MgConfig config, int abroad) {
        sMgConfig = config;
        // abroad goes only to statistics setup here; the config's own "abroad" common parameter is
        // set separately through MgConfig.Builder.setAbroad.
        MaxStatistics.init(sMgConfig.getApp(), abroad);
    }

    public static void login(Context context, String from) {
        ILogin login = sMgConfig.getLogin();
        if (login != null) {
            login.login(context, from);
        }
    }

    /**
     * Behaves like login(context, from) with an empty from value.
     */
    public static void login(Context context) {
        ILogin login = sMgConfig.getLogin();
        if (login != null) {
            login.login(context, "");
        }
    }


    public static void customPlay(Context context, String livePositionId, String screenId, String liveType) {
        ICustomPlay play = sMgConfig.getCustomPlay();
        if (play != null) {
            play.start(context, livePositionId, screenId, liveType);
        }

    }

    public static void charge(Context context) {
        IMoney money = sMgConfig.getUserMoney();
        if (money != null) {
            money.charge(context);
        }
    }

    /**
     * productid is passed as IMoney.buyVip's type parameter and type as its month parameter, so
     * the names here differ from the interface's.
     */
    public static void buyVip(Context context, String productid, int type) {
        IMoney vip = sMgConfig.getUserMoney();
        if (vip != null) {
            vip.buyVip(context, productid, type);
        }
    }

    public static IAdListener getAdListener() {
        return sMgConfig.getAdListener();
    }

    public static IFreeOp getFreeOp() {
        return sMgConfig.getFreeOp();
    }

    public static Application getApp() {
        return sMgConfig != null ? sMgConfig.getApp() : null;

    }

    public static Class<? extends IShare> getShare() {
        return sMgConfig != null ? sMgConfig.getShare() : null;
    }

    public static String getWebViewUA() {
        return sMgConfig.getWebViewUA();
    }

    public static String getSchemaProtocol() {
        return sMgConfig != null ? sMgConfig.getSchemaProtocol() : "mglive://";
    }

    public static ICustomSchema getCustomSchema() {
        return sMgConfig != null ? sMgConfig.getCustomSchema() : null;
    }

    public static HashMap<String, String> getCommonParams() {
        return sMgConfig.getCommonParams();
    }

    /**
     * Stores the LiveConfig under SdkConstant.LIVE_CONFIG and a ReportConfig built from fpn and
     * fpid under LIVE_REPORT_CONFIG, then lets RouterNavigation open the play screen for liveId.
     */
    public static void startLivePlayActivity(Context context, String liveId, final String fpn, final String fpid, final LiveConfig liveConfig) {
        final Bundle args = new Bundle();
        args.putSerializable(SdkConstant.LIVE_CONFIG, liveConfig);
        ReportConfig reportConfig = new ReportConfig.Builder().setFpn(fpn).setFpid(fpid).build();
        args.putSerializable(SdkConstant.LIVE_REPORT_CONFIG, reportConfig);
        RouterNavigation.navigationPlayActivity(liveId, args);
    }

    public static void startPlacePlayActivity(Context context, String liveId, String cameraName, String roadName, final String fpn, final String fpid, final LiveConfig liveConfig) {
        // Shows a short toast and stops only when liveId and cameraName are both empty. Either one
        // alone is enough to navigate, and roadName is passed through without a check.
        if (TextUtils.isEmpty(liveId) && TextUtils.isEmpty(cameraName)) {
            ToastUtil.showToastShort(R.string.camera_is_not_null);
            return;
        }
        final Bundle args = new Bundle();
        args.putSerializable(SdkConstant.LIVE_CONFIG, liveConfig);
        ReportConfig reportConfig = new ReportConfig.Builder().setFpn(fpn).setFpid(fpid).build();
        args.putSerializable(SdkConstant.LIVE_REPORT_CONFIG, reportConfig);
        RouterNavigation.navigationPlayPlaceActivity(liveId, cameraName, roadName, args);
    }

    public static String webViewAppendString() {
        // Joins a fixed prefix with the app version name, so version 5.2.0 gives
        // "MGlive-aphone-5.2.0". The Application comes from init().
        return "MGlive-aphone-" + DeviceInfoUtil.getVersionName(MgLive.getApp());
    }

    public static final void startUserMoney(Context context) {
        RouterNavigation.navigateUserCardActivity();
    }

    public static ICustomOpSDK getCustomOpSDK() {
        return sMgConfig.getCustomOpSDK();
    }

    /**
     * Uses the same Bundle scheme as the play screens, but carries only the ReportConfig and no
     * LiveConfig.
     */
    public static void startDyDetailActivity(Context context, String dynamicId, final String fpn, final String fpid) {
        final Bundle args = new Bundle();
        ReportConfig reportConfig = new ReportConfig.Builder().setFpn(fpn).setFpid(fpid).build();
        args.putSerializable(SdkConstant.LIVE_REPORT_CONFIG, reportConfig);
        RouterNavigation.navigationDynamicDetailsActivity(dynamicId, args);
    }

}
