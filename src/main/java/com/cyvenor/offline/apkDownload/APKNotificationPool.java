/*
 * Singleton pool that keeps one NotificationController per download URL. Each controller is
 * created lazily with a PendingIntent that opens NotificationTempActivity. Each public method
 * builds an AspectJ join point and passes a closure over its arguments to
 * LibTryCatchRuntimeAspect. The static advice methods hand the same arguments to guarded wrappers
 * that run the real bodies; outside overseas and debug-channel builds, these wrappers print,
 * report and swallow any Throwable. The URL map is the shared state: both getAPKNotification
 * overloads fill it, deleteAPKNotification removes from it, and isContainNotification queries it.
 */
package com.cyvenor.offline.apkDownload;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.notification.NotificationController;
import com.cyvenor.notification.ui.NotificationTempActivity;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class APKNotificationPool {
    /**
     * Join point descriptors for the four public methods. ajc$preClinit sets them once when the
     * class initializes.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    /**
     * Application context captured once at construction. It is used for every Intent,
     * PendingIntent and controller this pool creates.
     */
    private Context mContext = ImgoApplication.getContext();
    /**
     * Keyed by download URL, with no size limit. An entry stays until deleteAPKNotification
     * removes it for the same URL.
     */
    private Map<String, NotificationController> notifications = new HashMap();
    /**
     * Private, so the only instance is the one SingletonHolder creates.
     */
    private APKNotificationPool() {
    }

    static {
        ajc$preClinit();
    }

    // Join point metadata for the woven public methods
    private static void ajc$preClinit() {
        Factory factory = new Factory("APKNotificationPool.java", APKNotificationPool.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAPKNotification", "com.cyvenor.offline.apkDownload.APKNotificationPool", "java.lang.String",
                "url", "", "com.cyvenor.notification.ImgoNotification"), 46);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAPKNotification", "com.cyvenor.offline.apkDownload.APKNotificationPool",
                "java.lang.String:int", "url:notificationID", "", "com.cyvenor.notification.ImgoNotification"), 73);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "deleteAPKNotification", "com.cyvenor.offline.apkDownload.APKNotificationPool",
                "java.lang.String", "url", "", "void"), 98);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isContainNotification", "com.cyvenor.offline.apkDownload.APKNotificationPool",
                "java.lang.String", "url", "", "boolean"), 106);
    }

    @Nullable
    @WithTryCatchRuntime
    public NotificationController getAPKNotification(String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, url);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, joinPoint};
            return (NotificationController) aspect.excuteWithTryCatch(new GetAPKNotificationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    public NotificationController getAPKNotification(@NonNull String url, int notificationID) {
        try {
            // The int is boxed with Conversions.intObject for both the join point and the
            // closure's state array.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, url, Conversions.intObject(notificationID));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, Conversions.intObject(notificationID), joinPoint};
            return (NotificationController) aspect.excuteWithTryCatch(new GetAPKNotificationWithIdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }


    @WithTryCatchRuntime
    public void deleteAPKNotification(@Nullable String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, url);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, url, joinPoint};
            aspect.excuteWithTryCatch(new DeleteAPKNotificationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @WithTryCatchRuntime
    public boolean isContainNotification(String url) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, url);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, url, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new IsContainNotificationClosure(args).linkClosureAndJoinPoint(69648)));
    }

    /**
     * The unchecked generic cast lets any Throwable leave methods that declare no checked
     * exceptions. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Lookup is by exact URL string. A hit returns the pooled controller without building a new
     * PendingIntent.
     */
    private static final NotificationController getOrCreateNotification(APKNotificationPool pool, String url, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (pool.notifications.containsKey(url)) {
            return pool.notifications.get(url);
        }
        Intent intent = new Intent(pool.mContext, NotificationTempActivity.class);
        intent.putExtra("notification_type", 5);
        // The request code and the notification ID are drawn independently from 0 to 9999. The
        // request code is also stored on the controller as requestCode.
        int requestCode = new Random().nextInt(10000);
        // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent for this request code take
        // the new intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(pool.mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationController controller = new NotificationController(pool.mContext, pendingIntent, new Random().nextInt(10000));
        controller.requestCode = requestCode;
        // init runs before the put, so if init throws, no entry is left for url.
        controller.init();
        pool.notifications.put(url, controller);
        return controller;
    }

    /**
     * In overseas and debug-channel builds, exceptions propagate. In every other build, the stack
     * trace is printed, the error goes to CrashReporter, and null is returned to
     * getAPKNotification's caller.
     */
    private static final Object guardedGetOrCreateNotification(APKNotificationPool pool, String url, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return getOrCreateNotification(pool, url, proceedingJoinPoint);
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return getOrCreateNotification(pool, url, proceedingJoinPoint);
        }
        try {
            return getOrCreateNotification(pool, url, proceedingJoinPoint);
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    static final NotificationController getAPKNotificationAdvice(APKNotificationPool pool, String url, JoinPoint joinPoint) {
        return (NotificationController) guardedGetOrCreateNotification(pool, url, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same flow as getOrCreateNotification, except a newly created controller takes the caller's
     * notificationID instead of a random one.
     */
    private static final NotificationController getOrCreateNotificationWithId(APKNotificationPool pool, String url, int notificationID, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (pool.notifications.containsKey(url)) {
            return pool.notifications.get(url);
        }
        Intent intent = new Intent(pool.mContext, NotificationTempActivity.class);
        intent.putExtra("notification_type", 5);
        int requestCode = new Random().nextInt(10000);
        PendingIntent pendingIntent = PendingIntent.getActivity(pool.mContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationController controller = new NotificationController(pool.mContext, pendingIntent, notificationID);
        controller.requestCode = requestCode;
        controller.init();
        pool.notifications.put(url, controller);
        return controller;
    }

    /**
     * Has the same failure handling as guardedGetOrCreateNotification. A swallowed failure yields
     * a null controller for the two-argument getAPKNotification.
     */
    private static final Object guardedGetOrCreateNotificationWithId(APKNotificationPool pool, String url, int notificationID, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return getOrCreateNotificationWithId(pool, url, notificationID, proceedingJoinPoint);
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return getOrCreateNotificationWithId(pool, url, notificationID, proceedingJoinPoint);
        }
        try {
            return getOrCreateNotificationWithId(pool, url, notificationID, proceedingJoinPoint);
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    static final NotificationController getAPKNotificationWithIdAdvice(APKNotificationPool pool, String url, int notificationID, JoinPoint joinPoint) {
        return (NotificationController) guardedGetOrCreateNotificationWithId(pool, url, notificationID, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so neither reaches the map.
     */
    private static final void removeNotification(APKNotificationPool pool, String url, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(url)) {
            pool.notifications.remove(url);
        }
    }

    /**
     * A failure is swallowed after reporting in builds that are neither overseas nor
     * debug-channel. The return value is null in every case because deletion has no result.
     */
    private static final Object guardedDeleteNotification(APKNotificationPool pool, String url, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            removeNotification(pool, url, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            removeNotification(pool, url, proceedingJoinPoint);
        } else {
            try {
                removeNotification(pool, url, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static final void deleteNotificationAdvice(APKNotificationPool pool, String url, JoinPoint joinPoint) {
        guardedDeleteNotification(pool, url, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * No empty check is made here. A null url looks up a null key, which the put paths never store
     * because they reject empty URLs, so the result is false.
     */
    private static final boolean containsNotification(APKNotificationPool pool, String url, JoinPoint joinPoint) {
        return pool.notifications.containsKey(url);
    }

    /**
     * On a swallowed failure this returns null rather than a Boolean.
     */
    private static final Object guardedIsContainNotification(APKNotificationPool pool, String url, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(containsNotification(pool, url, proceedingJoinPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(containsNotification(pool, url, proceedingJoinPoint));
        }
        try {
            return Conversions.booleanObject(containsNotification(pool, url, proceedingJoinPoint));
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    static final boolean isContainNotificationAdvice(APKNotificationPool pool, String url, JoinPoint joinPoint) {
        return Conversions.booleanValue(guardedIsContainNotification(pool, url, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The holder class defers construction until the first call, and class initialization makes
     * the instance get created once.
     */
    public static APKNotificationPool getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static final APKNotificationPool instance = new APKNotificationPool();
    }
}
