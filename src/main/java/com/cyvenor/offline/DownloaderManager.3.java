package com.cyvenor.offline;

import android.content.Intent;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.downloader.download.DownloadCallback;
import com.cyvenor.downloader.net.entity.DownloadInfo2;
import com.cyvenor.notification.NotificationController;
import com.cyvenor.ui.ImgoApplication;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

public class DownloaderManager {

    /**
     * A mutable int cell. Everyone holding the same instance sees writes to value. A plain int
     * parameter or a captured local cannot give that, since captured locals must stay effectively
     * final.
     */
    public static final class IntHolder {
        public int value;
    }

    /**
     * These are compile-time constants, so Java copies their text into every class that reads
     * them. After changing a value, rebuild every user, or the old text stays in use there.
     */
    public static final class EventNames {
        public static final String DOWNLOAD_OPERATION = "Download-Operation";
        public static final String DOWNLOAD_PROGRESS = "Download-Progress";
        public static final String DOWNLOAD_ERROR = "Download-Error";
        public static final String DOWNLOAD_FINISH = "Download-Finish";
        public static final String DOWNLOAD_MD5_CHECK = "Download-MD5-Check";
        public static final String DOWNLOAD_FREE = "Download-Free";
        public static final String DOWNLOAD_SLOW = "Download-Slow";
        public static final String DOWNLOAD_RESUME = "Download-Resume";
        public static final String DOWNLOAD_REMOVE_CACHE = "Download-Remove-Cache";
        public static final String DOWNLOAD_MEDIATYPE_CHANGED = "Download-MediaType-Changed";
        public static final String OFFLINE_PLAY = "Offline-Play";
        public static final String OFFLINE_PLAY_ERROR = "Offline-Play-Error";
        public static final String OFFLINE_PLAY_CHECK = "Offline-Play-Check";
    }

    // Each wrapper hands its join point on to the matching crash-guarding advice.
    static final void aroundBody2(DownloaderManager manager, int first, int second, JoinPoint joinPoint) {
        // The same object goes in twice: once as a JoinPoint and once cast to ProceedingJoinPoint.
        // It must really be a ProceedingJoinPoint, or the cast throws ClassCastException before
        // any advice runs. This holds for every wrapper below.
        aroundBody1Advice(manager, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, int value, Object payload, JoinPoint joinPoint) {
        // Because payload is declared as Object, overload resolution picks the int-and-Object
        // advice, whatever the runtime type of payload is.
        aroundBody1Advice(manager, value, payload, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, int value, boolean flag, JoinPoint joinPoint) throws Throwable {
        // This resolves to the int-and-boolean advice, which always hands back null once the call
        // is done.
        aroundBody1Advice(manager, value, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, Intent intent, JoinPoint joinPoint) throws Throwable {
        aroundBody1Advice(manager, intent, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, DownloadModel model, int value, JoinPoint joinPoint) throws Throwable {
        // This resolves to the DownloadModel-and-int advice, which returns null, so nothing comes
        // back here.
        aroundBody1Advice(manager, model, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, DownloadListener2 listener, JoinPoint joinPoint) {
        aroundBody1Advice(manager, listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, OfflineTask task, JoinPoint joinPoint) {
        aroundBody1Advice(manager, task, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, Exception exception, JoinPoint joinPoint) {
        aroundBody1Advice(manager, exception, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, String taskType, String url, DownloadInfo2 entity, String channel,
            JoinPoint joinPoint) {
        aroundBody1Advice(manager, taskType, url, entity, channel, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        aroundBody1Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(String taskType, String url, DownloadInfo info, String channel, JoinPoint joinPoint) {
        aroundBody1Advice(taskType, url, info, channel, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody2(String taskType, String url, DownloadInfo2 entity, String channel, JoinPoint joinPoint) {
        aroundBody1Advice(taskType, url, entity, channel, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int aroundBody6(DownloaderManager manager, DownloadModel model, JoinPoint joinPoint) {
        // If the advice yields null, Conversions.intValue turns it into 0. A caller then cannot
        // tell a swallowed failure from a real zero.
        return Conversions.intValue(aroundBody3Advice(manager, model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final String aroundBody6(DownloaderManager manager, DownloadInfo info, JoinPoint joinPoint) throws Throwable {
        // A null result passes through the String cast unchanged, so callers must be ready for
        // null as well as a real string.
        return (String) aroundBody3Advice(manager, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody6(DownloaderManager manager, DownloadModel model, int value, JoinPoint joinPoint) throws Throwable {
        aroundBody3Advice(manager, model, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody6(DownloaderManager manager, DownloadListener2 listener, JoinPoint joinPoint) {
        aroundBody3Advice(manager, listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody6(DownloaderManager manager, OfflineTask task, JoinPoint joinPoint) {
        aroundBody3Advice(manager, task, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody6(DownloaderManager manager, String text, JoinPoint joinPoint) {
        aroundBody3Advice(manager, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody6(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        aroundBody3Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean aroundBody6(DownloaderManager manager, int value, JoinPoint joinPoint) {
        // Conversions.booleanValue maps a null result to false, so a swallowed failure reads as
        // false.
        return Conversions.booleanValue(aroundBody3Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int aroundBody10(DownloaderManager manager, DownloadModel model, JoinPoint joinPoint) throws Throwable {
        // As above, a null from the advice becomes 0 on the way out.
        return Conversions.intValue(aroundBody5Advice(manager, model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final DownloadInfo aroundBody10(DownloaderManager manager, String text, JoinPoint joinPoint) {
        // The cast accepts null, so a null from the advice reaches the caller as a null
        // DownloadInfo.
        return (DownloadInfo) aroundBody5Advice(manager, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final String aroundBody10(DownloaderManager manager, DownloadInfo info, JoinPoint joinPoint) {
        return (String) aroundBody5Advice(manager, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody10(DownloaderManager manager, int value, JoinPoint joinPoint) throws Throwable {
        aroundBody5Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody10(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        aroundBody5Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final DownloadInfo aroundBody14(DownloaderManager manager, String text, JoinPoint joinPoint) {
        return (DownloadInfo) aroundBody7Advice(manager, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody14(DownloaderManager manager, int value, JoinPoint joinPoint) {
        aroundBody7Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody14(DownloaderManager manager, JoinPoint joinPoint) {
        aroundBody7Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List aroundBody18(DownloaderManager manager, String text, JoinPoint joinPoint) {
        // A null from the advice comes back as a null List, not an empty one. Check for null
        // before iterating.
        return (List) aroundBody9Advice(manager, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody18(DownloaderManager manager, int value, JoinPoint joinPoint) {
        aroundBody9Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody18(DownloaderManager manager, JoinPoint joinPoint) {
        aroundBody9Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int aroundBody22(DownloaderManager manager, int value, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(aroundBody11Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final List aroundBody22(DownloaderManager manager, String text, JoinPoint joinPoint) {
        return (List) aroundBody11Advice(manager, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void aroundBody22(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        aroundBody11Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int aroundBody26(DownloaderManager manager, int value, JoinPoint joinPoint) {
        return Conversions.intValue(aroundBody13Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int aroundBody26(DownloaderManager manager, JoinPoint joinPoint) {
        return Conversions.intValue(aroundBody13Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void aroundBody26(DownloaderManager manager, String text, JoinPoint joinPoint) {
        aroundBody13Advice(manager, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int aroundBody30(DownloaderManager manager, int value, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(aroundBody15Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int aroundBody30(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(aroundBody15Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int aroundBody34(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(aroundBody17Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final String aroundBody34(DownloaderManager manager, int value, JoinPoint joinPoint) throws Throwable {
        return (String) aroundBody17Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final int aroundBody38(DownloaderManager manager, int value, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(aroundBody19Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int aroundBody38(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(aroundBody19Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final DownloadInfo aroundBody42(DownloaderManager manager, int value, JoinPoint joinPoint) {
        return (DownloadInfo) aroundBody21Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List aroundBody42(DownloaderManager manager, JoinPoint joinPoint) throws Throwable {
        return (List) aroundBody21Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final String aroundBody46(DownloaderManager manager, int value, JoinPoint joinPoint) {
        return (String) aroundBody23Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List aroundBody46(DownloaderManager manager, JoinPoint joinPoint) {
        return (List) aroundBody23Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List aroundBody50(DownloaderManager manager, int value, JoinPoint joinPoint) {
        return (List) aroundBody25Advice(manager, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final List aroundBody50(DownloaderManager manager, JoinPoint joinPoint) {
        return (List) aroundBody25Advice(manager, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let failures propagate; other builds report them and carry on.
    private static final Object aroundBody1Advice(DownloaderManager manager, int first, int second, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The overseas check comes first, so an overseas build lets failures propagate whatever
        // its channel is.
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, first, second, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, first, second, proceedingJoinPoint);
        } else {
            try {
                // Catching Throwable also takes in Errors such as OutOfMemoryError. In these
                // builds they are reported and dropped like any exception.
                aroundBody0(manager, first, second, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The stack trace goes to standard error before the report is sent, so the failure
                // also shows in the device log.
                throwable.printStackTrace();
                // The report carries the activity stack read from the application at the moment of
                // the catch.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The target returns nothing, so this advice always returns null, whether or not the call
        // failed.
        return null;
    }

    /**
     * This follows the same rule but boxes the target's int result. In the guarded branch a
     * failure gives null instead of a number.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, int value, DownloadCallback callback,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(aroundBody0(manager, value, callback, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(aroundBody0(manager, value, callback, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(aroundBody0(manager, value, callback, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // This is null, not 0. Whatever code turns it back into an int decides what a
                // failed call counts as.
                result = null;
            }
        }
        // On success this holds the boxed int from the target. It is null only after a reported
        // failure.
        return result;
    }

    private static final Object aroundBody1Advice(DownloaderManager manager, int value, Object payload, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, value, payload, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, value, payload, proceedingJoinPoint);
        } else {
            try {
                aroundBody0(manager, value, payload, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The NotificationController comes back null after a reported failure. Callers in builds that
     * are neither overseas nor debug must handle null.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, int value, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        NotificationController controller;
        if (AppBaseInfoUtil.isOverSea()) {
            controller = aroundBody0(manager, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            controller = aroundBody0(manager, value, proceedingJoinPoint);
        } else {
            try {
                controller = aroundBody0(manager, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // The failure has already been reported, so null is the only signal the caller
                // gets.
                controller = null;
            }
        }
        return controller;
    }

    private static final Object aroundBody1Advice(DownloaderManager manager, int value, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, value, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, value, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody0(manager, value, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody1Advice(DownloaderManager manager, Intent intent, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, intent, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, intent, proceedingJoinPoint);
        } else {
            try {
                aroundBody0(manager, intent, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * On success the result is the target's int, boxed. After a reported failure in the guarded
     * branch it is null.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, DownloadInfo info, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(aroundBody0(manager, info, value, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(aroundBody0(manager, info, value, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(aroundBody0(manager, info, value, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // From here the caller sees null, not a number.
                result = null;
            }
        }
        return result;
    }

    /**
     * This returns the DownloadModel built by the target, or null when the guarded branch swallows
     * a failure.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, DownloadInfo info, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        DownloadModel model;
        if (AppBaseInfoUtil.isOverSea()) {
            model = aroundBody0(manager, info, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            model = aroundBody0(manager, info, proceedingJoinPoint);
        } else {
            try {
                model = aroundBody0(manager, info, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // A model half-built before the failure is dropped; only null leaves this method.
                model = null;
            }
        }
        return model;
    }

    /**
     * The target returns nothing, so this always returns null.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, DownloadModel model, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, model, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, model, value, proceedingJoinPoint);
        } else {
            try {
                aroundBody0(manager, model, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The target's int is boxed on success. A failure swallowed in the guarded branch gives null,
     * which the int wrappers above read as 0.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, DownloadModel model, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(aroundBody0(manager, model, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(aroundBody0(manager, model, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(aroundBody0(manager, model, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * The model, flag and text go to the target unchanged. Its int result is boxed, and null
     * stands for a failure swallowed in the guarded branch.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, DownloadModel model, boolean flag, String text,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(aroundBody0(manager, model, flag, text, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(aroundBody0(manager, model, flag, text, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(aroundBody0(manager, model, flag, text, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * This is the same as the model-and-flag-and-text form, without the text. The boxed int is
     * null after a reported failure.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, DownloadModel model, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(aroundBody0(manager, model, flag, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(aroundBody0(manager, model, flag, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.intObject(aroundBody0(manager, model, flag, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * The listener is passed to the target untouched. The target returns nothing, so this always
     * returns null.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, DownloadListener2 listener, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, listener, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, listener, proceedingJoinPoint);
        } else {
            try {
                aroundBody0(manager, listener, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The task is passed to the target untouched. The target returns nothing, so this always
     * returns null.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, OfflineTask task, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, task, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, task, proceedingJoinPoint);
        } else {
            try {
                aroundBody0(manager, task, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The exception argument is only handed to the target and is never thrown here. Only a failure
     * raised by the target itself reaches the catch.
     */
    private static final Object aroundBody1Advice(DownloaderManager manager, Exception exception, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody0(manager, exception, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody0(manager, exception, proceedingJoinPoint);
        } else {
            try {
                // If the target throws while handling the passed exception, that new failure is
                // reported. The argument itself is not.
                aroundBody0(manager, exception, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The target returns nothing, so this always returns null.
        return null;
    }
}
