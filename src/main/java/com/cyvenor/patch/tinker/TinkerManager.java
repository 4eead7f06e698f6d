package com.cyvenor.patch.tinker;

import com.cyvenor.patch.service.SampleResultService;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

/**
 * Installs Tinker for the application: patch results go to {@link SampleResultService}, and a
 * crash while a patch is loaded removes the patch, so a bad patch cannot keep the app from
 * starting.
 */
public final class TinkerManager {

    private static ApplicationLike sApplicationLike;
    private static boolean sInstalled;

    private TinkerManager() {
    }

    public static void setApplicationLike(ApplicationLike applicationLike) {
        sApplicationLike = applicationLike;
    }

    public static ApplicationLike getApplicationLike() {
        return sApplicationLike;
    }

    /** Whether a patch whose install was cut short is tried again on the next start. */
    public static void setRetryEnable(boolean enable) {
        if (sApplicationLike != null) {
            UpgradePatchRetry.getInstance(sApplicationLike.getApplication()).setRetryEnable(enable);
        }
    }

    /** A crash while a patch is loaded cleans the patch, then goes on to the handler before. */
    public static void initCrashProtect() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                ApplicationLike like = sApplicationLike;
                if (like != null && TinkerApplicationHelper.isTinkerLoadSuccess(like)) {
                    TinkerApplicationHelper.cleanPatch(like);
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /** Installs Tinker once per process. */
    public static void install(ApplicationLike applicationLike) {
        if (sInstalled) {
            return;
        }
        TinkerInstaller.install(applicationLike,
                new DefaultLoadReporter(applicationLike.getApplication()),
                new DefaultPatchReporter(applicationLike.getApplication()),
                new DefaultPatchListener(applicationLike.getApplication()),
                SampleResultService.class, new UpgradePatch());
        sInstalled = true;
    }
}
