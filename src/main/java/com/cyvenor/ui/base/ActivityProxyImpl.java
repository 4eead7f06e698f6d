/*
 * Receives the lifecycle, key and result callbacks of a RootActivity and adds app-wide behaviour
 * around them. onCreate either sends the user to SplashActivity when permission confirmation is
 * still pending, or starts APM tracking, creates the error helper and logs a workflow step.
 * onResume and onPause switch that helper on and off. onResume also checks a pending chess login
 * held in static ChessLoginManager fields and, after one second, launches a signed deep link to
 * the chess app. onPause relaunches the launcher activity when the last tracked activity finishes,
 * unless the static restartSuppressed flag or a browser flag holds it back.
 */
package com.cyvenor.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.SplashActivity;
import com.rallerel.imgo.base.ActivityProxy;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.log.workflow.WorkFlowLog;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.mpdt.chesslogin.ChessLoginManager;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.apm.aop.ApmAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.R;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.browser.manager.BrowserFlagManager;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.update.error.ErrorHandlerManager;
import com.cyvenor.update.error.TolerantErrorHelper;
import com.tencent.tauth.Tencent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.List;

public class ActivityProxyImpl implements ActivityProxy {

    /**
     * Always the host activity passed to the constructor; also the source of the log tag.
     */
    private RootActivity activity;
    private String tag;
    /**
     * Stays null when onCreate takes the splash redirect, because it is only created after the
     * permission check passes.
     */
    private TolerantErrorHelper errorHelper;
    private ApmAspect apmAspect = new ApmAspect();
    /**
     * Shared by every proxy and cleared by every onCreate. While it is true, onPause does not
     * relaunch the app when the last activity finishes.
     */
    public static boolean restartSuppressed = false;

    public ActivityProxyImpl(@NonNull RootActivity activity) {
        this.activity = activity;
        this.tag = activity.TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Resetting the flag here means a suppression only lasts until the next activity is
        // created.
        restartSuppressed = false;
        // The redirect returns before APM tracking, the error helper and the workflow log are set
        // up, so none of them exist for this activity.
        if (ImgoApplication.getApplicationLike().needPermissionConfirm()) {
            activity.startActivity(new Intent(ImgoApplication.getContext(), SplashActivity.class));
            activity.finish();
            return;
        }
        apmAspect.activityCreate(activity);
        errorHelper = TolerantErrorHelper.create(activity);
        new WorkFlowLog.Builder()
                .setPublic(true)
                .setClassName(getClass().getSimpleName())
                .setMethod("onCreate")
                .setBid("00")
                .setStep("02")
                .create().saveLog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to Tencent's SDK, together with the share
        // module's QQ listener; any other result is ignored here.
        if (10104 == requestCode
                || 10103 == requestCode) {
            Tencent.onActivityResultData(requestCode, resultCode, data, ImgoShare.getQqListener());
        }
    }

    @Override
    public void onDestroy() {
        MLog.i("0", tag, "ON_DESTROY");
        // Written asynchronously, so the stored background time is reset without blocking
        // destruction.
        PreferencesUtil.putLongAsyn("pref_h5_app_background_time", 0L);
        // getClass() is the proxy class, so the page key is "ActivityProxyImpl" followed by this
        // proxy's hash code, which is unique for each proxy instance.
        StayTimeReporter.getReporter().pageDestory(getClass().getSimpleName() + hashCode());
    }

    @Override
    public void finish() {
        // Transitions are only overridden while the main activity is alive. The enter animation is
        // always 0, and the exit animation is chosen in order: none if disabled, then the custom
        // animation unless it is -1, then a slide out to the right.
        if (ImgoApplication.isMainAlive) {
            if (activity.isDisablePendingTransition()) {
                activity.overridePendingTransition(0, 0);
            } else if (activity.mCustomAnimOutTransition != -1) {
                activity.overridePendingTransition(0, activity.mCustomAnimOutTransition);
            } else {
                activity.overridePendingTransition(0, R.anim.slide_out_right);
            }
        }
    }

    @Override
    public void onResume() {
        apmAspect.activityResume(activity);
        MLog.i("0", tag, "ON_RESUME");
        ErrorHandlerManager.getInstance().resumeOrPause(errorHelper, true);
        StayTimeReporter.getReporter().pageEnter();
        // A state of -1 means no chess login is pending. State 0 needs a logged-in user, and
        // without one the login screen is shown and nothing is sent. Any other state sends the
        // link without checking login.
        if (ChessLoginManager.sChessLogin && ChessLoginManager.sChessState != -1) {
            // The post runs a second later, so the activity is held weakly. If it has been
            // collected by then, the runnable does nothing.
            final WeakReference<RootActivity> rootActivityWeakReference = new WeakReference<>(activity);
            if (ChessLoginManager.sChessState == 0) {
                if (SessionManager.isUserLogined()) {
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            RootActivity rootActivity = rootActivityWeakReference.get();
                            if (rootActivity != null) {
                                sendSchema(rootActivity);
                            }
                        }
                    }, 1000);
                } else {
                    LoginEntry.showLogin();
                }
            } else {
                ThreadManager.post(new Runnable() {
                    @Override
                    public void run() {
                        RootActivity rootActivity = rootActivityWeakReference.get();
                        if (rootActivity != null) {
                            sendSchema(rootActivity);
                        }
                    }
                }, 1000);
            }

        }
    }

    @Override
    public void onPause() {
        apmAspect.activityPause(activity);
        MLog.i("0", tag, "ON_PAUSE");
        if (activity.isFinishing()) {
            List<WeakReference<Activity>> activityList = ImgoApplication.getApplicationLike().getActivitiesRef();
            // Applies only when this finishing activity is the single tracked one, the main
            // activity is not alive and the relaunch is not suppressed.
            if (activityList != null && activityList.size() == 1 && !ImgoApplication.isMainAlive && !restartSuppressed) {
                // A WebActivity with forceDisplay set closes without any relaunch.
                if (activity instanceof WebActivity && ((WebActivity) activity).forceDisplay) {
                } else {
                    // A browser flag cancels one relaunch and is cleared, so the next finishing
                    // last activity relaunches as usual.
                    if (BrowserFlagManager.getInstance().hasFlag()) {
                        BrowserFlagManager.getInstance().clearFlag();
                    } else {
                        // Last activity is closing: bring the launcher activity back
                        final PackageManager pm = activity.getPackageManager();
                        Intent intent = pm.getLaunchIntentForPackage(activity.getPackageName());
                        // getLaunchIntentForPackage can return null, and then no relaunch happens.
                        if (intent != null) {
                            intent.putExtra("extra_boot_outside", true);
                            // CLEAR_TOP makes the launcher activity come back without stacking a
                            // second copy on top of an existing one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
        ErrorHandlerManager.getInstance().resumeOrPause(errorHelper, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            // Sets the app's current locale as the system locale again after each configuration
            // change. Any exception is printed and otherwise ignored.
            AreaManager.getInstance().setSystemLocale(AreaManager.getInstance().getCurrentLocale());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false for every other key, or when the deep-link back button is missing or
        // hidden, leaves the event to the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                View backBtn = activity.findViewById(com.rallerel.imgo.activity.R.id.btnDeepLinkBack);
                if (backBtn != null && backBtn.getVisibility() == View.VISIBLE) {
                    // The button's own click handler does the back navigation, and returning true
                    // consumes the key.
                    backBtn.callOnClick();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void checkUpdate(String p) {
        ErrorHandlerManager.getInstance().checkUpdate(errorHelper, p);
    }

    static final void callGuardedSendSchema(ActivityProxyImpl activityProxy, Activity activity, JoinPoint joinPoint) {
        // Passes MainAppAspect's instance and uses the same join point both as the plain and as
        // the proceeding join point.
        guardSendSchema(activityProxy, activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Errors are only swallowed and reported outside overseas and debug builds
    private static final Object guardSendSchema(ActivityProxyImpl activityProxy, Activity activity, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pointCut) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendChessSchema(activityProxy, activity, pointCut);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                sendChessSchema(activityProxy, activity, pointCut);
            } else {
                try {
                    sendChessSchema(activityProxy, activity, pointCut);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    private static void sendChessSchema(ActivityProxyImpl activityProxy, Activity activity, JoinPoint joinPoint) {
        // Checks the pending state again because the static fields may have changed during the
        // one-second delay. Both branches reset the fields to no login pending.
        if (ChessLoginManager.sChessLogin && ChessLoginManager.sChessState != -1) {
            long timestamp = System.currentTimeMillis();
            UserInfo userInfo = SessionManager.getInstance().getUserInfo();
            ChessLoginManager.ChessUserInfo chessUserInfo = new ChessLoginManager.ChessUserInfo();
            // Without user info, every field becomes an empty string, so the link still carries a
            // userInfo value.
            chessUserInfo.icon = userInfo != null && userInfo.avatar != null ? userInfo.avatar.l : "";
            chessUserInfo.name = userInfo != null ? userInfo.nickname : "";
            chessUserInfo.ticket = userInfo != null ? userInfo.ticket : "";
            chessUserInfo.uuid = userInfo != null ? userInfo.uuid : "";
            String userJson = JsonUtil.toJson(chessUserInfo);
            StringBuilder args = new StringBuilder();
            args.append("source=imgtvts&")
                    .append("appKey=").append(ChessLoginManager.sAppKey).append("&")
                    .append("timestamp=").append(timestamp).append("&")
                    .append("state=").append(ChessLoginManager.sChessState).append("&")
                    .append("userInfo=").append(userJson);
            // Cuts the raw JSON off the end and appends its encoded form. For example, with
            // userJson {"x":1} (7 characters), the query ends in "userInfo=%7B%22x%22%3A1%7D". The
            // sign, in contrast, is computed over the unencoded args string.
            String query = args.substring(0, args.length() - userJson.length()) + Uri.encode(userJson);
            Intent chess = new Intent();
            chess.setData(Uri.parse("imgtv" + ChessLoginManager.sAppKey + "://login?" + query + "&sign=" + ChessLoginManager.encrypt(args.toString(), ChessLoginManager.sPackage)));
            chess.setPackage(ChessLoginManager.sPackage);
            // The flags are cleared before startActivity, so a later onResume does not send the
            // link again, even if the launch fails.
            ChessLoginManager.sChessLogin = false;
            ChessLoginManager.sChessState = -1;
            activity.startActivity(chess);
        } else {
            ChessLoginManager.sChessLogin = false;
            ChessLoginManager.sChessState = -1;
        }
    }

    @WithTryCatchRuntime
    private void sendSchema(Activity activity) {
        try {
            Object[] args = new Object[]{this, activity, Factory.makeJP(joinPointSendSchema, this, this, activity)};
            LibTryCatchRuntimeAspect aspectOfLibTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureArgs = args;
            aspectOfLibTryCatchRuntimeAspect.excuteWithTryCatch(new NewsFeedVideoClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Passes on any Throwable unchanged, without wrapping or declaring it.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Null until the static initializer runs preClinit, and sendSchema needs it to be set.
     */
    private static JoinPoint.StaticPart joinPointSendSchema = null;

    private static void preClinit() {
        Factory factory = new Factory("ActivityProxyImpl.java", ActivityProxyImpl.class);
        // Describes sendSchema (private, one Activity parameter, void return) for the join points
        // that sendSchema creates.
        joinPointSendSchema = factory.makeSJP("method-execution", factory.makeMethodSig("2", "sendSchema", "com.cyvenor.ui.base.ActivityProxyImpl", "android.app.Activity", "mRootActivity", "", "void"), 235);
    }

    static {
        preClinit();
    }

    public TolerantErrorHelper getTolerantErrorHelper() {
        return errorHelper;
    }

    /**
     * The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
     * RuntimeException return type lets callers write "throw", but the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
