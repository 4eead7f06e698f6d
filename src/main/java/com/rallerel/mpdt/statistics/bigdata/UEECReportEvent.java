/*
 * Reports app errors through AppErrorEvent, each tagged with an error code, the current page cpn
 * (pvFpn) and a scene1 value. Most methods build content as "cpn=<pvFpn>   " plus an optional http
 * URL and an info message. When a second vararg is "404" or "500", they send a service-error
 * report instead of their own code. Page-scoped reports need mScene and send nothing while it is
 * empty, whereas crash and update reports always send with scene "system". White-screen reports
 * are delayed 1600 ms on the main looper and keyed by page, so a newer report for the same page
 * replaces a pending one.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.cyvenor.data.aphone.core.event.AppErrorEvent;

import java.util.HashMap;

public class UEECReportEvent {

    private static volatile UEECReportEvent sInstance;

    public static final String REPORT_FANTUAN_VIEW_REQUEST_ERROR = "310301";//请求view异常数据

    public static final String REPORT_FANTUAN_ICON_LOAD_ERROR = "310302";//加载图标异常

    public static final String REPORT_CRASH = "310303";//崩溃

    public static final String REPORT_FANTUAN_REQUEST_ERROR = "310668";//控制服务请求异常

    public static final String REPORT_ERROR_REASON_MD5_ERROR = "310906";
    public static final String REPORT_ERROR_REASON_STORAGE_CANNOT_WRITE = "310905";
    public static final String REPORT_ERROR_REASON_STORAGE_FULL = "310904";
    public static final String REPORT_ERROR_REASON_URL_INVALID = "310903";
    public static final String REPORT_ERROR_REASON_NETWORK = "310901";

    /***
     * 热更新
     */
    public static final String REPORT_HOTFIX_ERROR_REASON_MD5_ERROR = "310926";
    public static final String REPORT_HOTFIX_ERROR_REASON_STORAGE_CANNOT_WRITE = "310925";
    public static final String REPORT_HOTFIX_ERROR_REASON_STORAGE_FULL = "310924";
    public static final String REPORT_HOTFIX_ERROR_REASON_URL_INVALID = "310923";
    public static final String REPORT_HOTFIX_ERROR_REASON_NETWORK = "310921";
    public static final String REPORT_HOTFIX_ERROR_REASION_HOT_FIXED = "310920";

    public static final String REPORT_LOGIN_ERROR = "312001";//登录失败
    public static final String REPORT_LOGIN_REGISTER_ERROR = "312002";//注册失败

    public static final String REPORT_FANTUAN_WHITE_SCREEN = "310307";//接口已经请求，但是由于各种原因，该页面当前是白屏
    public static final String REPORT_FANTUAN_REQUEST_ERROR_CODE = "310667";//服务有返回的时候状态码不为200

    public static final String REPORT_FANTUAN_VOD_PLAY_ERROR = "311803";
    public static final String REPORT_FANTUAN_DABANG_SHOW_DIALOG_ERROR = "311806";
    /**
     * Compared as strings against the second vararg of the report methods, not against an int.
     */
    public static final int NET_WORK_404 = 404;
    public static final int NET_WORK_500 = 500;

    /**
     * Not set in this class, so callers assign it; while it is null or empty, every mScene-gated
     * report is skipped.
     */
    public String mScene;

    public static final class Scene1 {
        public static final String FANTUAN = "fantuan";
        public static final String SYSTEM = "system";
        public static final String HUIYUAN = "huiyuan";
        public static final String MY = "my";
    }

    /**
     * initReport runs before context is assigned, so an override of initReport sees a null
     * context.
     */
    protected UEECReportEvent(Context context) {
        initReport();
        this.context = context;
    }


    /**
     * Runs on the application's main looper and handles messages posted by
     * reportRequestErrorWhiteScreen: arg1 of 404 or 500 goes to reportServiceError, and any other
     * value, including the default 0, goes to reportWhiteScreen.
     */
    Handler mHandler = new Handler(BaseApplication.getContext().getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.arg1==404||msg.arg1==500){
                reportServiceError((String) msg.obj);
            }else {
                reportWhiteScreen((String) msg.obj);
            }
        }
    };


    protected void initReport() {
        appErrorEvent = new AppErrorEvent();

    }

    /**
     * The instance is built with BaseApplication's context; double-checked locking on the volatile
     * field keeps it single.
     */
    public static UEECReportEvent createEvent() {
        if (sInstance == null) {
            synchronized (UEECReportEvent.class) {
                if (sInstance == null) {
                    sInstance = new UEECReportEvent(BaseApplication.getContext());
                }
            }
        }
        return sInstance;
    }

    public static UEECReportEvent getInstance() {
        return createEvent();
    }

    AppErrorEvent appErrorEvent;

    protected Context context;

    /**
     * 图片加载异常
     */
    public void reportLoadImageError(String eMas, String... srcUrl) {
        // Nothing is reported, and no AppErrorEvent is created, when mScene is null or empty.
        if (!TextUtils.isEmpty(mScene)) {
            if (appErrorEvent == null) {
                appErrorEvent = new AppErrorEvent();
            }


            String content = "cpn=" + ReportParamsManager.getInstance().pvFpn + "   ";

            HashMap<String, String> params = new HashMap<>();
            params.put("cpn", ReportParamsManager.getInstance().pvFpn);

            if (srcUrl.length > 0 && !TextUtils.isEmpty(srcUrl[0]) && srcUrl[0].contains("http")) {
                content = content + srcUrl[0];
            }

            params.put("scene1", mScene);
            appErrorEvent.reportError(BaseApplication.getContext(), content + " info:" + eMas, REPORT_FANTUAN_ICON_LOAD_ERROR, params);
        }
    }

    /**
     * 请求异常
     */
    public void reportRequestURlError(String eMas, String... srcUrl) {
        if (!TextUtils.isEmpty(mScene)) {
            if (appErrorEvent == null) {
                appErrorEvent = new AppErrorEvent();
            }

            String content = "cpn=" + ReportParamsManager.getInstance().pvFpn + "   ";

            HashMap<String, String> params = new HashMap<>();

            params.put("cpn", ReportParamsManager.getInstance().pvFpn);


            if (srcUrl.length > 0 && !TextUtils.isEmpty(srcUrl[0]) && srcUrl[0].contains("http")) {
                content = content + srcUrl[0];
            }

            params.put("scene1", mScene);
            if (srcUrl.length > 1 && !TextUtils.isEmpty(srcUrl[1]) && (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_404)) || (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_500))))) {
                reportServiceError(content+" code:"+srcUrl[1]);
            } else {
                appErrorEvent.reportError(BaseApplication.getContext(), content + " info:" + eMas, REPORT_FANTUAN_REQUEST_ERROR, params);
            }
        }
    }

    /**
     * view 为空
     */
    public void reportURlViewError(String eMas, String... srcUrl) {
        if (!TextUtils.isEmpty(mScene)) {
            if (appErrorEvent == null) {
                appErrorEvent = new AppErrorEvent();
            }

            String content = "cpn=" + ReportParamsManager.getInstance().pvFpn + "   ";

            HashMap<String, String> params = new HashMap<>();

            params.put("cpn", ReportParamsManager.getInstance().pvFpn);


            if (srcUrl.length > 0 && !TextUtils.isEmpty(srcUrl[0]) && srcUrl[0].contains("http")) {
                content = content + srcUrl[0];
            }

            params.put("scene1", mScene);
            // Same diversion as in reportRequestURlError; only the non-404/500 branch uses code
            // 310302's neighbour 310301 for view errors.
            if (srcUrl.length > 1 && !TextUtils.isEmpty(srcUrl[1]) && (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_404)) || (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_500))))) {
                reportServiceError(content+" code:"+srcUrl[1]);
            } else {
                appErrorEvent.reportError(BaseApplication.getContext(), content + " info:" + eMas, REPORT_FANTUAN_VIEW_REQUEST_ERROR, params);
            }
        }
    }

    /**
     * 请求出错
     */
    public void reportRequestErrorWhiteScreen(String eMas, String... srcUrl) {
        // No mScene check here; the check happens in reportWhiteScreen or reportServiceError when
        // the delayed message is handled.
        if (appErrorEvent == null) {
            appErrorEvent = new AppErrorEvent();
        }

        String content = "cpn=" + ReportParamsManager.getInstance().pvFpn + "   ";

        HashMap<String, String> params = new HashMap<>();

        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        int  code=0;

        if (srcUrl.length > 0 && !TextUtils.isEmpty(srcUrl[0]) && srcUrl[0].contains("http")) {
            content += srcUrl[0];
        }

        // code becomes 404 or 500 and is carried in arg1 so the handler can route the report;
        // otherwise it stays 0 and the report is a white screen.
        if (srcUrl.length > 1 && !TextUtils.isEmpty(srcUrl[1]) && (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_404)) || (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_500))))) {
            content = content + " code:" + srcUrl[1];
            code=Integer.parseInt(srcUrl[1]);
        }

        Message msg = new Message();
        msg.obj = content + " info:" + eMas;
        try {
            // Pending messages whose what equals pvFpn as an int are removed first, so two calls
            // for page "12" within 1600 ms report only the later one. A non-numeric pvFpn throws
            // here, before what or arg1 is set.
            mHandler.removeMessages(Integer.parseInt(ReportParamsManager.getInstance().pvFpn));
            msg.what = Integer.parseInt(ReportParamsManager.getInstance().pvFpn);
            msg.arg1=code;
            mHandler.sendMessageDelayed(msg, 1600);
        } catch (Exception e) {
            // In the fallback, the message is sent at once with arg1 still 0, so it is always
            // handled as a white screen.
            msg.what = 100;
            mHandler.sendMessage(msg);

        }
    }

    /**
     * mScene is read when the handler runs, not when the message was posted, so a scene change in
     * the delay affects the report.
     */
    private void reportWhiteScreen(String content) {
        if (!TextUtils.isEmpty(mScene)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("cpn", ReportParamsManager.getInstance().pvFpn);
            params.put("scene1", mScene);
            appErrorEvent.reportError(BaseApplication.getContext(), content, REPORT_FANTUAN_WHITE_SCREEN, params);
        }

    }

    /**
     * Builds fresh params, so the service-error report carries only cpn and scene1, with code
     * 310667.
     */
    private void reportServiceError(String content) {
        if (!TextUtils.isEmpty(mScene)) {
            HashMap<String, String> params = new HashMap<>();

            params.put("cpn", ReportParamsManager.getInstance().pvFpn);
            params.put("scene1", mScene);
            appErrorEvent.reportError(BaseApplication.getContext(), content, REPORT_FANTUAN_REQUEST_ERROR_CODE, params);
        }
    }


    /**
     * Not gated on mScene; scene1 is always "system", so crashes are reported even before a scene
     * is set.
     */
    public void reportAppCrash(String emas, String... content) {
        if (appErrorEvent == null) {
            appErrorEvent = new AppErrorEvent();
        }


        String content2 = "cpn=" + ReportParamsManager.getInstance().pvFpn + "   ";

        HashMap<String, String> params = new HashMap<>();
        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        if (content.length > 0 && !TextUtils.isEmpty(content[0]) && content[0].contains("http")) {
            content2 = content2 + content[0];
        }
        params.put("scene1", Scene1.SYSTEM);
        appErrorEvent.reportError(BaseApplication.getContext(), content2 + " info:" + emas, REPORT_CRASH, params);
    }


    /**
     * Entries are put into the caller's map, overwriting any cpn and scene1 it held; null gets a
     * fresh map. The code is the caller's own.
     */
    public void reportUpdateError(String code, String emas, HashMap<String, String> params, String... content) {
        if (appErrorEvent == null) {
            appErrorEvent = new AppErrorEvent();
        }
        if (params == null) {
            params = new HashMap<>();
        }
        String content2 = "cpn=" + ReportParamsManager.getInstance().pvFpn + "   ";

        params.put("cpn", ReportParamsManager.getInstance().pvFpn);
        if (content.length > 0 && !TextUtils.isEmpty(content[0]) && content[0].contains("http")) {
            content2 = content2 + content[0];
        }
        params.put("scene1", Scene1.SYSTEM);


        appErrorEvent.reportError(BaseApplication.getContext(), content2 + " info:" + emas, code, params);
    }


    /***
     *
     * @param code  code
     * @param eMas  info
     * @param srcUrl url & code
     */
    public void reportUEEC(String code, String eMas, String... srcUrl) {
        // Generic form of the page-scoped reports: the caller's code is used unless the second
        // vararg is "404" or "500", which diverts to reportServiceError.
        if (!TextUtils.isEmpty(mScene)) {
            if (appErrorEvent == null) {
                appErrorEvent = new AppErrorEvent();
            }

            String content = "cpn=" + ReportParamsManager.getInstance().pvFpn + "   ";

            HashMap<String, String> params = new HashMap<>();

            params.put("cpn", ReportParamsManager.getInstance().pvFpn);
            int  co=0;

            if (srcUrl.length > 0 && !TextUtils.isEmpty(srcUrl[0]) && srcUrl[0].contains("http")) {
                content = content + srcUrl[0];
            }

            params.put("scene1", mScene);

            if (srcUrl.length > 1 && !TextUtils.isEmpty(srcUrl[1]) && (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_404)) || (TextUtils.equals(srcUrl[1], String.valueOf(NET_WORK_500))))) {

                reportServiceError(content+ " code:"+srcUrl[1]);
                co=Integer.parseInt(srcUrl[1]);

            } else {
                appErrorEvent.reportError(BaseApplication.getContext(), content + " info:" + eMas, code, params);
            }
        }
    }

}
