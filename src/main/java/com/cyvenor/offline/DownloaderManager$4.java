/*
 * Adjusts the enclosing DownloaderManager's download limits whenever the session reports changed
 * user info. onUserInfoChanged builds an AspectJ join point and passes a UserInfoChangedClosure to
 * LibTryCatchRuntimeAspect. The closure calls onUserInfoChangedAdvice, which runs
 * handleUserInfoChanged through guardedOnUserInfoChanged. A logged-in VIP user gets a raised
 * parallel task count and express download when the matching static switches on DownloaderManager
 * equal 1. A logged-out user falls back to one task and, unless debugEnabled is set, loses express
 * download.
 */
package com.cyvenor.offline;

import android.support.annotation.Nullable;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

class DownloaderManager$4 implements SessionManager.OnSessionChangedListener {
    /**
     * Static join point descriptor for onUserInfoChanged. ajc$preClinit sets it once from the
     * static initializer, before any call can read it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final DownloaderManager this$0;

    static {
        ajc$preClinit();
    }

    // Join point metadata for the woven onUserInfoChanged
    private static void ajc$preClinit() {
        Factory factory = new Factory("DownloaderManager.java", DownloaderManager$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onUserInfoChanged", "com.cyvenor.offline.DownloaderManager$4",
                "com.rallerel.imgo.entity.UserInfo", "userInfo", "", "void"), 528);
    }

    static final void onUserInfoChangedAdvice(DownloaderManager$4 listener, UserInfo userInfo, JoinPoint joinPoint) throws Throwable {
        guardedOnUserInfoChanged(listener, userInfo, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * In overseas and debug-channel builds, a Throwable from the handler propagates to the caller.
     * In every other build it is printed and sent to CrashReporter instead. The return value is
     * always null because the handler is void.
     */
    private static final Object guardedOnUserInfoChanged(DownloaderManager$4 listener, UserInfo userInfo, JoinPoint joinPoint,
            MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleUserInfoChanged(listener, userInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleUserInfoChanged(listener, userInfo, proceedingJoinPoint);
        } else {
            try {
                handleUserInfoChanged(listener, userInfo, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    DownloaderManager$4(DownloaderManager downloaderManager) {
        this.this$0 = downloaderManager;
    }

    /**
     * Login state comes from SessionManager at call time, not from userInfo. A non-null userInfo
     * without a logged-in session still takes the logout branch.
     */
    private static final void handleUserInfoChanged(DownloaderManager$4 listener, UserInfo userInfo, JoinPoint joinPoint) throws Throwable {
        if (SessionManager.isUserLogined()) {
            // A null userInfo counts as non-VIP.
            boolean isVip = userInfo != null && userInfo.isVIP();
            DownloaderManager.MLog("Download-Operation", "isUserLogined", (DownloadInfo) null, "IsVip:" + isVip);
            if (DownloaderManager.parallelEnabled == 1 && isVip) {
                int vipMaxTaskNum = PreferencesUtil.getInt("pref_key_vip_max_task_num", 3);
                // The VIP limit comes from preferences, defaulting to 3, and is capped at
                // DownloaderManager.maxTaskNum. Example: a stored 5 with maxTaskNum 4 gives 4, and
                // a stored 3 with maxTaskNum 4 gives 3.
                int taskNum = vipMaxTaskNum > DownloaderManager.maxTaskNum ? DownloaderManager.maxTaskNum : vipMaxTaskNum;
                listener.this$0.setCurrentMaxDownloadNum(taskNum);
            }
            if (DownloaderManager.expressDownloadEnabled == 1 && isVip) {
                // debugEnabled is cleared before express download is set. Because this branch
                // requires expressDownloadEnabled to be 1, the first argument passed is 1.
                DownloaderManager.debugEnabled = false;
                listener.this$0.setExpressDownload(DownloaderManager.expressDownloadEnabled, 0);
            }
        } else {
            DownloaderManager.MLog("Download-Operation", "isUserLogout", (DownloadInfo) null, "");
            if (DownloaderManager.parallelEnabled == 1) {
                // While parallel downloading is switched on, a logged-out user is limited to one
                // concurrent download.
                listener.this$0.setCurrentMaxDownloadNum(1);
            }
            // When debugEnabled is true, express download is left unchanged for a logged-out user.
            if (DownloaderManager.expressDownloadEnabled == 1 && !DownloaderManager.debugEnabled) {
                listener.this$0.setExpressDownload(0, 0);
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onUserInfoChanged(@Nullable UserInfo userInfo) {
        try {
            // A new join point is built on every call, and the closure runs inside
            // LibTryCatchRuntimeAspect. Any Throwable that escapes is rethrown unchanged through
            // rethrow.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, userInfo);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, userInfo, joinPoint};
            aspect.excuteWithTryCatch(new UserInfoChangedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * The unchecked generic cast lets a checked Throwable be thrown from a method that declares
     * none. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Around closure of onUserInfoChanged: state holds the listener, the user info and the join
     * point.
     */
    private static final class UserInfoChangedClosure extends AroundClosure {
        UserInfoChangedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onUserInfoChangedAdvice((DownloaderManager$4) state[0], (UserInfo) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
