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

/**
 * Holds one notification controller per URL for the whole process. The public methods go through
 * the try-catch aspect, and the static helpers below hold the real logic.
 */
public class APKNotificationPool {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    /**
     * Taken once, when the singleton is built.
     */
    private Context mContext = ImgoApplication.getContext();
    private Map<String, NotificationController> notifications = new HashMap();
    /**
     * Private, so the SingletonHolder instance is the only one.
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
    public NotificationController getAPKNotification(String str) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, str);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, str, joinPoint};
            return (NotificationController) aspect.excuteWithTryCatch(new GetAPKNotificationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    public NotificationController getAPKNotification(@NonNull String str, int i) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, str, Conversions.intObject(i));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, str, Conversions.intObject(i), joinPoint};
            return (NotificationController) aspect.excuteWithTryCatch(new GetAPKNotificationWithIdClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }


    @WithTryCatchRuntime
    public void deleteAPKNotification(@Nullable String str) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, str);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, str, joinPoint};
            aspect.excuteWithTryCatch(new DeleteAPKNotificationClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @WithTryCatchRuntime
    public boolean isContainNotification(String str) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, str);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {this, str, joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new IsContainNotificationClosure(args).linkClosureAndJoinPoint(69648)));
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    private static final NotificationController getOrCreateNotification(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint) {
        // Empty or null URLs are never pooled, so they yield null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // A repeated request returns the same controller, so its first notification id and
        // PendingIntent stay.
        if (aPKNotificationPool.notifications.containsKey(str)) {
            return aPKNotificationPool.notifications.get(str);
        }
        Intent intent = new Intent(aPKNotificationPool.mContext, NotificationTempActivity.class);
        intent.putExtra("notification_type", 5);
        // The request code and notification id are drawn separately from 0..9999, so different
        // URLs can share either value. The flag is PendingIntent.FLAG_UPDATE_CURRENT, so a
        // matching request code reuses the same PendingIntent with updated extras.
        int nextInt = new Random().nextInt(10000);
        PendingIntent activity = PendingIntent.getActivity(aPKNotificationPool.mContext, nextInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationController notificationController2 = new NotificationController(aPKNotificationPool.mContext, activity, new Random().nextInt(10000));
        // Stores the request code used for this controller's PendingIntent.
        notificationController2.requestCode = nextInt;
        // Init runs before the put, so a failing init leaves nothing pooled.
        notificationController2.init();
        aPKNotificationPool.notifications.put(str, notificationController2);
        return notificationController2;
    }

    /**
     * Overseas and debug builds let exceptions propagate. Elsewhere any Throwable is printed,
     * reported as a crash and turned into null.
     */
    private static final Object guardedGetOrCreateNotification(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return getOrCreateNotification(aPKNotificationPool, str, proceedingJoinPoint);
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return getOrCreateNotification(aPKNotificationPool, str, proceedingJoinPoint);
        }
        try {
            return getOrCreateNotification(aPKNotificationPool, str, proceedingJoinPoint);
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    static final NotificationController getAPKNotificationAdvice(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint) {
        return (NotificationController) guardedGetOrCreateNotification(aPKNotificationPool, str, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final NotificationController getOrCreateNotificationWithId(APKNotificationPool aPKNotificationPool, String str, int i, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (aPKNotificationPool.notifications.containsKey(str)) {
            return aPKNotificationPool.notifications.get(str);
        }
        Intent intent = new Intent(aPKNotificationPool.mContext, NotificationTempActivity.class);
        intent.putExtra("notification_type", 5);
        int nextInt = new Random().nextInt(10000);
        PendingIntent activity = PendingIntent.getActivity(aPKNotificationPool.mContext, nextInt, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Unlike the other overload, the notification id comes from the caller.
        NotificationController notificationController2 = new NotificationController(aPKNotificationPool.mContext, activity, i);
        notificationController2.requestCode = nextInt;
        notificationController2.init();
        aPKNotificationPool.notifications.put(str, notificationController2);
        return notificationController2;
    }

    private static final Object guardedGetOrCreateNotificationWithId(APKNotificationPool aPKNotificationPool, String str, int i, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return getOrCreateNotificationWithId(aPKNotificationPool, str, i, proceedingJoinPoint);
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return getOrCreateNotificationWithId(aPKNotificationPool, str, i, proceedingJoinPoint);
        }
        try {
            return getOrCreateNotificationWithId(aPKNotificationPool, str, i, proceedingJoinPoint);
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    static final NotificationController getAPKNotificationWithIdAdvice(APKNotificationPool aPKNotificationPool, String str, int i, JoinPoint joinPoint) {
        return (NotificationController) guardedGetOrCreateNotificationWithId(aPKNotificationPool, str, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void removeNotification(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint) {
        if (!TextUtils.isEmpty(str)) {
            aPKNotificationPool.notifications.remove(str);
        }
    }

    private static final Object guardedDeleteNotification(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            removeNotification(aPKNotificationPool, str, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            removeNotification(aPKNotificationPool, str, proceedingJoinPoint);
        } else {
            try {
                removeNotification(aPKNotificationPool, str, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static final void deleteNotificationAdvice(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint) {
        guardedDeleteNotification(aPKNotificationPool, str, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final boolean containsNotification(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint) {
        // Null and empty keys are never stored, so they always give false.
        return aPKNotificationPool.notifications.containsKey(str);
    }

    /**
     * Returns null instead of a Boolean when a failure is caught.
     */
    private static final Object guardedIsContainNotification(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(containsNotification(aPKNotificationPool, str, proceedingJoinPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(containsNotification(aPKNotificationPool, str, proceedingJoinPoint));
        }
        try {
            return Conversions.booleanObject(containsNotification(aPKNotificationPool, str, proceedingJoinPoint));
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    static final boolean isContainNotificationAdvice(APKNotificationPool aPKNotificationPool, String str, JoinPoint joinPoint) {
        return Conversions.booleanValue(guardedIsContainNotification(aPKNotificationPool, str, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The holder class is initialised on the first call only, so the pool is created lazily and
     * exactly once.
     */
    public static APKNotificationPool getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        static final APKNotificationPool instance = new APKNotificationPool();
    }
}
