/*
 * Turns app and ad events into log records through static calls. Most of them pass the application
 * context and a fixed code from ADAppLogAction to ADLogHelper. Play events go to ADStatisticsLib
 * instead. Click logs take their action code from the caller, and their overloads fill a missing
 * time with -1.0 and a missing play id with an empty string. Every method wraps its work in a try
 * block that prints and drops any Exception, so a logging Exception never reaches the caller. The
 * class holds no state, so calls may come in any order.
 */
package com.elbera.frame.log;

import android.content.Context;
import android.text.TextUtils;

import com.elbera.frame.bean.ADAppBean;
import com.elbera.support.log.bean.ADPlayEvent;
import com.elbera.support.log.delegate.IADDownloadLogListener;
import com.elbera.support.log.statistics.ADStatisticsLib;
import com.elbera.support.log.util.ADLogHelper;

/**
 * It has only static methods and no fields, so nothing needs to be created or set up before use.
 */
public class ADAppLogUtil {

    /**
     * 广告被替换
     *
     * @param context
     */
    public static void addAdRePlaced(final Context context, final ADAppBean bean, final int reason, final int requestId) {
        // A null context or bean throws inside the try and is caught, so the record is dropped
        // with only a printed stack trace.
        try {
            // The logger receives the long-lived application context rather than whatever context
            // the caller holds, such as an activity.
            Context con = context.getApplicationContext();
            // Only a positive reason is logged. For example, reason 0 or -1 writes nothing.
            // Otherwise the bean supplies the page, position, subject, app, detail and source
            // fields, and the caller supplies the reason and requestId.
            if (reason > 0) {
                ADLogHelper.addAdRePlaced(con, reason, bean.getCurrentPageId(), bean.getFromPageId(),
                        bean.getPosition(), bean.getSubjectId(), bean.getAppId(), bean.getDetailId(), bean.getSourceType(), requestId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开页面
     *
     * @param context
     */
    public static void addViewLog(final Context context, final int localPageId, final int fromId, final String subjectId, final String appId,
                                  final String detailId, final String sourceType, final int sourceFrom, final int position) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_OPEN_VIEW (200) and forwards every identifier unchanged.
            ADLogHelper.addOpenViewLog(con, ADAppLogAction.ACTION_OPEN_VIEW, localPageId, fromId, subjectId, appId, detailId, sourceType,
                    sourceFrom, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告
     *
     * @param context
     */
    public static void addAdShownLog(final Context context, final int localPageId, final int fromId, final String subjectId, final String appId,
                                     final String detailId, final String sourceType, final int sourceFrom, final int position) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_ADSHOWN_VIEW (202) with two int page ids and a fixed -1.0 in the
            // trailing double slot. The overload below takes that value from the caller instead.
            ADLogHelper.addAdShownViewLog(con, ADAppLogAction.ACTION_ADSHOWN_VIEW, localPageId, fromId, subjectId, appId, detailId, sourceType,
                    sourceFrom, position, -1.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示广告
     *
     * @param context
     */
    public static void addAdShownLog(final Context context, final int fromPageId, final String fromSubjectId, final String appId,
                                     final String detailId, final String sourceType, final int sourceFrom, final int position) {
        try {
            // Forwards to the String-from overload with cutTime -1.0. Here fromSubjectId fills its
            // from parameter, so this form carries one page id where the first form carries two.
            addAdShownLog(context, fromPageId, fromSubjectId, appId, detailId, sourceType, sourceFrom, position, -1.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same action code as the other shown-ad forms, but only this one lets the caller set
     * cutTime.
     */
    public static void addAdShownLog(final Context context, final int fromPageId, final String from, final String appId,
                                     final String detailId, final String sourceType, final int sourceFrom, final int positionFrom, double cutTime) {
        try {
            Context con = context.getApplicationContext();
            ADLogHelper.addAdShownViewLog(con, ADAppLogAction.ACTION_ADSHOWN_VIEW, fromPageId, from, appId, detailId, sourceType,
                    sourceFrom, positionFrom, cutTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addPlayEventLog(final Context context, final ADPlayEvent event) {
        try {
            Context con = context.getApplicationContext();
            // Play events bypass ADLogHelper and go straight to ADStatisticsLib.postPlayEvent with
            // no action code added.
            ADStatisticsLib.postPlayEvent(con, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用自删除
     *
     * @param context
     */
    public static void addUninstallApp(final Context context, final String appId) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_DELETE_APP (103), keyed only by appId.
            ADLogHelper.addUninstallApp(con, ADAppLogAction.ACTION_DELETE_APP, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用自打开
     *
     * @param context
     */
    public static void addAppOpenLog(final Context context, final int fromPageId, final String subjectId,
                                     String appId, String detailId, String viewTag, int viewId, int position) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_APP_OPEN (104), and viewTag and viewId are passed through as given.
            ADLogHelper.addAppOpenLog(con, ADAppLogAction.ACTION_APP_OPEN, fromPageId, subjectId, appId, detailId, viewTag, viewId, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 应用安装
     *
     * @param context
     */
    public static void addAppInstalledLog(final Context context, final IADDownloadLogListener parent, final String path, final String model, final int installType) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_INSTALLED (102) with whatever installType the caller passes. Unlike
            // the silent-install forms, no MD5 check is done here.
            ADLogHelper.addAppInstalledLog(con, ADAppLogAction.ACTION_INSTALLED, parent, path, model, installType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 静默安装
     *
     * @param context
     */
    public static void addAppSilentInstalledLog(final Context context, final IADDownloadLogListener parent, final String path, final String model) {
        try {
            Context con = context.getApplicationContext();
            // Starts at 2, the value of INSTALLED_TYPE_DIFF_MD5, and is raised to 3,
            // INSTALLED_TYPE_SUCCESS, only when the listener's MD5 is non-empty and equals model
            // ignoring case. For example, MD5 "ABC" with model "abc" gives 3, while an empty or
            // null MD5, or model "abd", leaves 2. A null parent throws and is caught.
            int type = 2;
            if (!TextUtils.isEmpty(parent.getADDownMD5()) && parent.getADDownMD5().equalsIgnoreCase(model)) {
                type = 3;
            }
            ADLogHelper.addAppInstalledLog(con, ADAppLogAction.ACTION_APP_INSTALLED_SILENT, parent, path, model, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 静默安装失败
     *
     * @param context
     */
    public static void addAppSilentInstallFailLog(final Context context, final IADDownloadLogListener parent, final String path, final String model) {
        try {
            Context con = context.getApplicationContext();
            // Applies the same MD5 grading as the silent-install success log, so a failure record
            // still carries 3 when the MD5 matched. Only the action code, 108, differs.
            int type = 2;
            if (!TextUtils.isEmpty(parent.getADDownMD5()) && parent.getADDownMD5().equalsIgnoreCase(model)) {
                type = 3;
            }
            ADLogHelper.addAppInstalledLog(con, ADAppLogAction.ACTION_APP_SILENT_INSTALL_FAILED, parent, path, model, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始安装
     *
     * @param context
     */
    public static void addAppStartInstallLog(final Context context, final IADDownloadLogListener parent, final String path, final String model) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_START_INSTALL (105) through a separate ADLogHelper method that takes
            // no install type.
            ADLogHelper.addAppStartInstalledLog(con, ADAppLogAction.ACTION_START_INSTALL, parent, path, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用下载完毕
     *
     * @param context
     */
    public static void addDownloadFinishLog(final Context context, final IADDownloadLogListener parent, final String path, final String model) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_DOWNLOAD_FINISH (101), forwarding the listener, path and model
            // unchanged.
            ADLogHelper.addDownloadFinishLog(con, ADAppLogAction.ACTION_DOWNLOAD_FINISH, parent, path, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用下载
     *
     * @param context
     */
    public static void addDownloadLog(final Context context, final IADDownloadLogListener parent) {
        try {
            Context con = context.getApplicationContext();
            // Uses ACTION_DOWNLOAD_ADD (106), not ACTION_DOWNLOAD_START, so this method and the
            // next write different codes for the same listener.
            ADLogHelper.addDownloadLog(con, ADAppLogAction.ACTION_DOWNLOAD_ADD, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始下载
     *
     * @param context
     */
    public static void addDownloadStartLog(final Context context, final IADDownloadLogListener parent) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_DOWNLOAD_START (100) with only the listener as data.
            ADLogHelper.addDownloadStartLog(con, ADAppLogAction.ACTION_DOWNLOAD_START, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成crash日志
     *
     * @param context
     */
    public static void addCrashLog(final Context context, final int type, final String from, final int function, final String detailInfo) {
        try {
            Context con = context.getApplicationContext();
            // Records ACTION_CRASH_LOG (203), forwarding the caller's type and function codes as
            // they are.
            ADLogHelper.addCrashLog(con, ADAppLogAction.ACTION_CRASH_LOG, type, from, function, detailInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击的Log文件
     *
     * @param context
     * @param action
     *
     */
    public static void addClickLog(final Context context, final int action, final int position, final int fromPageId, final String detailId, final String adId, final String model,
                                   final String path, final int localPageId, final int sourceFrom, final int value) {
        try {
            Context con = context.getApplicationContext();
            // This is the only click form that sends fromPageId and value. It fills the time slot
            // with -1.0 and the play id with an empty string.
            ADLogHelper.addClickLog(con, action, position, fromPageId, detailId, adId, model, path, localPageId, sourceFrom, -1.0, "", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addClickLog(final Context context, final int action, final int position, final String detailId, final String adId, final String model,
                                   final String path, final int localPageId, final int sourceFrom) {
        try {
            // Delegates with time -1.0, so the chain ends at ADLogHelper with -1.0 and an empty
            // play id.
            addClickLog(context, action, position, detailId, adId, model, path, localPageId, sourceFrom, -1.0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addClickLog(final Context context, final int action, final int position, final String detailId, final String adId, final String model,
                                   final String path, final int localPageId, final int sourceFrom, final double currentTime) {
        try {
            Context con = context.getApplicationContext();
            // Sends an empty play id while passing the caller's time through.
            ADLogHelper.addClickLog(con, action, position, detailId, adId, model, path, localPageId, sourceFrom, currentTime, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addClickLog(final Context context, final int action, final int position, final String detailId, final String adId, final String model,
                                   final String path, final int localPageId, final int sourceFrom, final double currentTime, String playId) {
        try {
            Context con = context.getApplicationContext();
            // The full form, in which both the time and the play id come from the caller.
            ADLogHelper.addClickLog(con, action, position, detailId, adId, model, path, localPageId, sourceFrom, currentTime, playId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void addClickLog(final Context context, final int action, final int position, final String detailId, final String adId, final String model,
                                   final String path, final int localPageId, final int sourceFrom, final String playId) {
        try {
            Context con = context.getApplicationContext();
            // Takes the play id from the caller but fixes the time at -1.0.
            ADLogHelper.addClickLog(con, action, position, detailId, adId, model, path, localPageId, sourceFrom, -1.0, playId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
