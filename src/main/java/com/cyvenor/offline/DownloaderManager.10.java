package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.downloader.net.entity.DownloadInfo2;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Holds the download listener type and the small shared types it uses.
 */
public class DownloaderManager {

    /**
     * Mutable count holder. The field is a plain int with no synchronization, so callers that
     * share one instance across threads must order their own updates.
     */
    public static final class Counter {
        /**
         * Starts at 0. Nothing in this class bounds or resets it.
         */
        public int count;
    }

    /**
     * Event names as plain string constants. Changing a value changes the name every consumer
     * sees, while renaming a constant changes nothing at runtime.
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

    /**
     * Inner, non-static listener, so each instance keeps a reference to its enclosing
     * DownloaderManager. The constructor is private, so only code inside DownloaderManager can
     * create one.
     */
    final class InnerDownloaderMessageListener extends DownloadMessageListener {

        /**
         * Wall-clock millis, equal to createTime when the listener is built.
         */
        private long mStartTime;
        private long completeSize;
        private long lastCompleteSize;
        /**
         * Wall-clock millis taken once in the constructor.
         */
        private long createTime;

        /**
         * May be null. The constructor checks for that before reading from it.
         */
        private DownloadModel downloadModel;

        // Entry points that hand each call to its guarded variant together with the app aspect.

        static final void handleErrorWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                int code, String message, JoinPoint joinPoint) throws Throwable {
            // The cast runs before any guard, so a join point that is not a ProceedingJoinPoint
            // throws ClassCastException here in every build. MainAppAspect.aspectOf() is also
            // evaluated first, so anything it throws escapes the guard too.
            handleErrorSafely(listener, type, info, code, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void onProgressWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                int code, JoinPoint joinPoint) {
            // This entry point and its guarded variant declare no checked throwable, so onProgress
            // can only fail with unchecked exceptions or errors.
            onProgressSafely(listener, type, info, code, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void reportFreeFailedWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                String message, String detail, JoinPoint joinPoint) throws Throwable {
            reportFreeFailedSafely(listener, type, info, message, detail, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void reportDownloadStartWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                String message, JoinPoint joinPoint) {
            // Declares no checked throwable, like the progress entry point, so reportDownloadStart
            // may only throw unchecked exceptions or errors.
            reportDownloadStartSafely(listener, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void reportDownloadFinishWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                JoinPoint joinPoint) throws Throwable {
            reportDownloadFinishSafely(listener, type, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void updateDownloadInfoWithAspect(InnerDownloaderMessageListener listener, DownloadInfo downloadInfo, JoinPoint joinPoint) {
            // No checked throwable is declared here either. Only unchecked failures from
            // updateDownloadInfo can reach the caller, and only in overseas or debug builds.
            updateDownloadInfoSafely(listener, downloadInfo, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void reportDownloadErrorWithAspect(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, int code, String message, JoinPoint joinPoint) throws Throwable {
            reportDownloadErrorSafely(listener, model, type, info, code, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void updateProgressStateWithAspect(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint) throws Throwable {
            updateProgressStateSafely(listener, model, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void performErrorInnerWithAspect(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, JoinPoint joinPoint) throws Throwable {
            performErrorInnerSafely(listener, model, type, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void notifyDownloadProgressWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                String message, JoinPoint joinPoint) throws Throwable {
            notifyDownloadProgressSafely(listener, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void notifyMd5CheckFinishWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                JoinPoint joinPoint) throws Throwable {
            notifyMd5CheckFinishSafely(listener, type, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void onFreeStatusWithAspect(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint) throws Throwable {
            onFreeStatusSafely(listener, model, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void saveMd5ResultWithAspect(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, JoinPoint joinPoint) throws Throwable {
            saveMd5ResultSafely(listener, model, type, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void reportDownloadSlowWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                String message, JoinPoint joinPoint) throws Throwable {
            reportDownloadSlowSafely(listener, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void reportPlayErrorWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                JoinPoint joinPoint) {
            reportPlayErrorSafely(listener, type, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void onDownloadSlow2WithAspect(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint) throws Throwable {
            onDownloadSlow2Safely(listener, model, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void reportDownloadResumeWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                String message, JoinPoint joinPoint) throws Throwable {
            reportDownloadResumeSafely(listener, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void logRemoveWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                JoinPoint joinPoint) {
            logRemoveSafely(listener, type, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void onDownloadResume2WithAspect(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint) {
            onDownloadResume2Safely(listener, model, type, info, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static final void logThreeSuccessWithAspect(InnerDownloaderMessageListener listener, int type, DownloadInfo2 info,
                JoinPoint joinPoint) {
            logThreeSuccessSafely(listener, type, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        // Guarded variants: overseas and debug builds run the call directly, other builds
        // catch any throwable and hand it to the crash handler.

        private static final Object handleErrorSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, int code, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            // The overseas check comes first, so an overseas build lets failures propagate
            // whatever its channel. The channel test puts the literal first, so a null channel
            // counts as not debug and falls into the guarded branch.
            if (AppBaseInfoUtil.isOverSea()) {
                handleError(listener, type, info, code, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleError(listener, type, info, code, message, proceedingJoinPoint);
            } else {
                // Only non-overseas, non-debug builds reach this branch. Any Throwable is
                // swallowed here, Errors included, so the caller carries on as if the call had
                // succeeded.
                try {
                    handleError(listener, type, info, code, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    // The trace goes to standard error before the report, so it is printed even if
                    // reporting fails.
                    throwable.printStackTrace();
                    // The report is built inside the catch block. If getApplicationLike() or
                    // getActivityStack() throws, that new throwable leaves the method and the
                    // original one is lost.
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            // Always null, whichever branch ran. Callers cannot tell success from a swallowed
            // failure by the return value.
            return null;
        }

        /**
         * Declares no checked throwable, so in overseas and debug builds only unchecked exceptions
         * and errors can leave it. In other builds nothing does.
         */
        private static final Object onProgressSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, int code, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                onProgress(listener, type, info, code, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                onProgress(listener, type, info, code, proceedingJoinPoint);
            } else {
                try {
                    onProgress(listener, type, info, code, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Declares throws Throwable, but in guarded builds the catch absorbs everything. Only
         * overseas and debug builds actually propagate.
         */
        private static final Object reportFreeFailedSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, String message, String detail, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                reportFreeFailed(listener, type, info, message, detail, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportFreeFailed(listener, type, info, message, detail, proceedingJoinPoint);
            } else {
                try {
                    reportFreeFailed(listener, type, info, message, detail, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Same branch order as handleErrorSafely. With no checked throwable declared, only
         * unchecked failures escape, and only in overseas or debug builds.
         */
        private static final Object reportDownloadStartSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                reportDownloadStart(listener, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportDownloadStart(listener, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    reportDownloadStart(listener, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Propagates failures only in overseas or debug builds, despite the throws clause.
         */
        private static final Object reportDownloadFinishSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
                throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                reportDownloadFinish(listener, type, info, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportDownloadFinish(listener, type, info, proceedingJoinPoint);
            } else {
                try {
                    reportDownloadFinish(listener, type, info, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * The only guarded variant that takes a DownloadInfo instead of a type and DownloadInfo2.
         * It declares no checked throwable.
         */
        private static final Object updateDownloadInfoSafely(InnerDownloaderMessageListener listener, DownloadInfo downloadInfo,
                JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                updateDownloadInfo(listener, downloadInfo, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                updateDownloadInfo(listener, downloadInfo, proceedingJoinPoint);
            } else {
                try {
                    updateDownloadInfo(listener, downloadInfo, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Both the model and the info are passed through unchecked. A null here surfaces only
         * inside reportDownloadError, and it is swallowed in guarded builds.
         */
        private static final Object reportDownloadErrorSafely(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, int code, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                reportDownloadError(listener, model, type, info, code, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportDownloadError(listener, model, type, info, code, message, proceedingJoinPoint);
            } else {
                try {
                    reportDownloadError(listener, model, type, info, code, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Same branch order as the other guarded variants. Whatever the call does, the result is
         * discarded and null is returned.
         */
        private static final Object updateProgressStateSafely(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                updateProgressState(listener, model, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                updateProgressState(listener, model, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    updateProgressState(listener, model, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * performErrorInner is wrapped like the rest. A failure while handling an error is itself
         * swallowed and reported in guarded builds.
         */
        private static final Object performErrorInnerSafely(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
                throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                performErrorInner(listener, model, type, info, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                performErrorInner(listener, model, type, info, proceedingJoinPoint);
            } else {
                try {
                    performErrorInner(listener, model, type, info, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Propagates only in overseas or debug builds.
         */
        private static final Object notifyDownloadProgressSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                notifyDownloadProgress(listener, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                notifyDownloadProgress(listener, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    notifyDownloadProgress(listener, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Same order as the other variants. Failures inside notifyMd5CheckFinish do not reach the
         * caller in guarded builds.
         */
        private static final Object notifyMd5CheckFinishSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
                throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                notifyMd5CheckFinish(listener, type, info, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                notifyMd5CheckFinish(listener, type, info, proceedingJoinPoint);
            } else {
                try {
                    notifyMd5CheckFinish(listener, type, info, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Passes the model through unchecked, like the other model-taking variants.
         */
        private static final Object onFreeStatusSafely(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                onFreeStatus(listener, model, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                onFreeStatus(listener, model, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    onFreeStatus(listener, model, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * In guarded builds a failure while saving is reported, not rethrown, so the caller cannot
         * see that nothing was saved.
         */
        private static final Object saveMd5ResultSafely(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
                throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                saveMd5Result(listener, model, type, info, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                saveMd5Result(listener, model, type, info, proceedingJoinPoint);
            } else {
                try {
                    saveMd5Result(listener, model, type, info, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Propagates only in overseas or debug builds.
         */
        private static final Object reportDownloadSlowSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                reportDownloadSlow(listener, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportDownloadSlow(listener, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    reportDownloadSlow(listener, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Declares no checked throwable, so only unchecked failures from reportPlayError can
         * escape, and only in overseas or debug builds.
         */
        private static final Object reportPlayErrorSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                reportPlayError(listener, type, info, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportPlayError(listener, type, info, proceedingJoinPoint);
            } else {
                try {
                    reportPlayError(listener, type, info, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Same branch order as the other guarded variants.
         */
        private static final Object onDownloadSlow2Safely(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                onDownloadSlow2(listener, model, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                onDownloadSlow2(listener, model, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    onDownloadSlow2(listener, model, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Propagates only in overseas or debug builds.
         */
        private static final Object reportDownloadResumeSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
            if (AppBaseInfoUtil.isOverSea()) {
                reportDownloadResume(listener, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportDownloadResume(listener, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    reportDownloadResume(listener, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Declares no checked throwable. In guarded builds even unchecked failures from logRemove
         * are absorbed.
         */
        private static final Object logRemoveSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                logRemove(listener, type, info, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                logRemove(listener, type, info, proceedingJoinPoint);
            } else {
                try {
                    logRemove(listener, type, info, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Declares no checked throwable, although it takes the same arguments as the slow-download
         * variant, which does declare one.
         */
        private static final Object onDownloadResume2Safely(InnerDownloaderMessageListener listener, DownloadModel model, int type,
                DownloadInfo2 info, String message, JoinPoint joinPoint, MainAppAspect aspect,
                ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                onDownloadResume2(listener, model, type, info, message, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                onDownloadResume2(listener, model, type, info, message, proceedingJoinPoint);
            } else {
                try {
                    onDownloadResume2(listener, model, type, info, message, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Declares no checked throwable. It follows the same overseas, then debug, then guarded
         * order as the rest.
         */
        private static final Object logThreeSuccessSafely(InnerDownloaderMessageListener listener, int type,
                DownloadInfo2 info, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
            if (AppBaseInfoUtil.isOverSea()) {
                logThreeSuccess(listener, type, info, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                logThreeSuccess(listener, type, info, proceedingJoinPoint);
            } else {
                try {
                    logThreeSuccess(listener, type, info, proceedingJoinPoint);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        /**
         * Private. The model may be null, and then completeSize keeps its default of 0.
         */
        private InnerDownloaderMessageListener(DownloadModel downloadModel) {
            this.downloadModel = downloadModel;
            // One clock read feeds both timestamps, so mStartTime and createTime start identical.
            // For example, a read of 1700000000000 sets both to 1700000000000.
            this.createTime = System.currentTimeMillis();
            this.mStartTime = createTime;
            this.lastCompleteSize = createTime;
            // Both the model and its download info are checked for null, so a model without info
            // leaves completeSize at 0. Dropping either check would throw NullPointerException on
            // construction.
            if (this.downloadModel != null) {
                if (this.downloadModel.getDownloadInfo() != null) {
                    // Seeds completeSize from the stored value, so a resumed download starts from
                    // the bytes already on record rather than from 0. For example, info showing
                    // 5,000,000 bytes gives completeSize 5,000,000 before any progress arrives.
                    this.completeSize = this.downloadModel.getDownloadInfo().completeSize;
                }
            }
        }
    }
}
