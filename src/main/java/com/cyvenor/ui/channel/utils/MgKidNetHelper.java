/*
 * Starts two kinds of HTTP task through a supplied TaskStarter and appends account parameters to a
 * URL string. Each public method builds a JoinPoint from a static part set by initJoinPoints at
 * class load, packs its arguments with it and passes them in a closure to
 * LibTryCatchRuntimeAspect, rethrowing anything that escapes through sneakyThrow. The ...Aspect
 * methods take those arguments plus the join point and call a ...Safely wrapper. That wrapper runs
 * the worker directly on overseas or debug-channel builds and otherwise catches, prints and
 * reports any Throwable. fetchPetInfo hands the caller's callback to the task, while
 * sendMgKidReport passes a fresh ImgoHttpCallBackNoResult.
 */
package com.cyvenor.ui.channel.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpCallBackNoResult;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MgKidNetHelper {

    /**
     * Sends cnToken under cpn and the device id under did. page is added only when
     * TextUtils.isEmpty finds it neither null nor empty: for example, page "2" adds page=2, while
     * "" adds nothing.
     */
    private static void fetchPetInfo(TaskStarter starter,@NonNull String cnToken,
                                     @Nullable String page, @NonNull ImgoHttpCallBack callback, JoinPoint aspectJoinPoint) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("cpn", cnToken);
        params.put("did", AppBaseInfoUtil.getDeviceId());
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        starter.setFlag(true).startTask("https://service.example/api/petInfo", params, callback);
    }

    // aop
    private static JoinPoint.StaticPart tjpRequestPetInfo = null;

    // 安全切面方法
    static final void requestPetInfoAspect(TaskStarter starter,@NonNull String cnToken, @Nullable String page, @NonNull ImgoHttpCallBack callback, JoinPoint thisJoinPoint) {
        // Casts the join point to ProceedingJoinPoint before forwarding; a join point of any other
        // type fails with ClassCastException.
        requestPetInfoSafely(starter, cnToken, page, callback, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }
    // 安全切面切点
    private static final Object requestPetInfoSafely(TaskStarter starter, @NonNull String cnToken, @Nullable String page, @NonNull ImgoHttpCallBack callback, JoinPoint thisJoinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (AppBaseInfoUtil.isOverSea()) {
            fetchPetInfo(starter, cnToken, page, callback, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchPetInfo(starter, cnToken, page, callback, ajc$aroundClosure);
        } else {
            try {
                fetchPetInfo(starter, cnToken, page, callback, ajc$aroundClosure);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // try-catch
    @WithTryCatchRuntime
    public static void requestPetInfo(@NonNull TaskStarter starter, @NonNull String cnToken, @Nullable String page, @NonNull ImgoHttpCallBack callback) {
        // Any Throwable escaping the aspect call is rethrown unchanged via sneakyThrow, so this
        // method declares no checked exceptions.
        try {
            JoinPoint aspectJoinPoint = Factory.makeJP(tjpRequestPetInfo, null, null, new Object[]{starter, cnToken, page, callback});
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objects = {starter, cnToken, page, callback, aspectJoinPoint};
            libTryCatchRuntimeAspect.excuteWithTryCatch(new RequestPetInfoClosure(objects).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Starts a request to the given url with an empty parameter set and an
     * ImgoHttpCallBackNoResult, so no response reaches the caller.
     */
    private static void sendMgKidReport(TaskStarter starter, String url, JoinPoint aspectJoinPoint) {
        ImgoHttpParams params = new ImgoHttpParams();
        starter.startTask(url, params, new ImgoHttpCallBackNoResult());
    }

    // aop
    private static JoinPoint.StaticPart tjpReportMgKid = null;

    // 安全切面方法
    static final void reportMgKidAspect(TaskStarter starter,@NonNull String url, JoinPoint thisJoinPoint) {
        reportMgKidSafely(starter, url, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    // 安全切面切点
    private static final Object reportMgKidSafely(TaskStarter starter, String url, JoinPoint thisJoinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendMgKidReport(starter, url, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            sendMgKidReport(starter, url, ajc$aroundClosure);
        } else {
            try {
                sendMgKidReport(starter, url, ajc$aroundClosure);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @WithTryCatchRuntime
    public static void reportMgKid(@NonNull TaskStarter starter, @NonNull String url) {
        try {
            JoinPoint aspectJoinPoint = Factory.makeJP(tjpReportMgKid, null, null, starter, url);
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objects = {starter, url, aspectJoinPoint};
            libTryCatchRuntimeAspect.excuteWithTryCatch(new IsViewFromObjectClosure(objects).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Appends uuid and ticket as extra query parameters, each with a leading &. For example, a?x=1
     * becomes a?x=1&uuid=U&ticket=T. A null or empty url returns null instead.
     */
    private static String appendAuthParams(String url, JoinPoint aspectJoinPoint) {
        if (!TextUtils.isEmpty(url)) {
            return url + "&uuid=" + AppBaseInfoUtil.getUUId() + "&ticket=" + AppBaseInfoUtil.getTicket();
        }
        return null;
    }

    // aop
    private static JoinPoint.StaticPart tjpMapSchema = null;

    // 安全切面方法
    static final String mapSchemaAspect(String url, JoinPoint thisJoinPoint) {
        return (String) mapSchemaSafely(url, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }


    // 安全切面切点
    private static final Object mapSchemaSafely(String arg, JoinPoint thisJoinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            result = appendAuthParams(arg, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = appendAuthParams(arg, ajc$aroundClosure);
        } else {
            try {
                result = appendAuthParams(arg, ajc$aroundClosure);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }


    /**
     * Returns the extended url, or null for empty input or a reported failure; Throwables that
     * escape are rethrown via sneakyThrow.
     */
    @WithTryCatchRuntime
    public static String mapSchema(@NonNull String arg) {
        try {
            JoinPoint aspectJoinPoint = Factory.makeJP(tjpMapSchema, null, null, arg);
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objects = {arg, aspectJoinPoint};
            return (String) libTryCatchRuntimeAspect.excuteWithTryCatch(new ScrollToPosClosure(objects).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    /**
     * Builds three static parts, one per public method, each recording the method name, declaring
     * class, parameter types and names, and return type. The public methods pass them to
     * Factory.makeJP on each call.
     */
    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("MgKidNetHelper.java", MgKidNetHelper.class);
        tjpRequestPetInfo = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("9", "requestPetInfo", "com.cyvenor.ui.channel.utils.MgKidNetHelper", "com.cyvenor.task.TaskStarter:java.lang.String:java.lang.String:com.rallerel.imgo.net.ImgoHttpCallBack", "starter:cntp:page:callBack", "", "void"), 30);

        tjpReportMgKid = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("9", "reportMgKid", "com.cyvenor.ui.channel.utils.MgKidNetHelper", "com.cyvenor.task.TaskStarter:java.lang.String", "starter:url", "", "void"), 41);
        tjpMapSchema = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("9", "mapSchema", "com.cyvenor.ui.channel.utils.MgKidNetHelper", "java.lang.String", "schema", "", "java.lang.String"), 46);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the original throwable, checked or not, leave unchanged.
        // Callers put throw before the call only to end their own control flow.
        throw (T) thrown;
    }



    static {
        // Runs after every static field initializer above it, so the join-point parts hold their
        // real values before any public method can run.
        initJoinPoints();
    }
}
