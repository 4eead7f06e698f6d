/*
 * Keeps one process-wide copy of the live-room balance, coin count and a related message string,
 * and refreshes them from a server call. requestBalance puts its work in a closure and hands it to
 * LibTryCatchRuntimeAspect. The closure runs requestBalanceBody, which starts an HTTP task through
 * the caller's TaskStarter and writes the three fields from the callback. Readers see the last
 * values written, or 0, 0 and null before any response with data arrives and after reset clears
 * them.
 */
package com.cyvenor.ui.liveroom.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveBalanceResultEntity;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

/**
 * 直播币余额相关数据
 *
 */
public class LiveBalanceManager {

    /**
     * These fields are package-visible, and the HTTP callback writes them through the manager
     * reference rather than through the setters; coins is filled from the response's credit field.
     */
    int balance = 0;
    int coins = 0;
    /**
     * Takes the response's credit_url; the setters never touch it.
     */
    String balanceMessage = null;

    private static final LiveBalanceManager INSTANCE;

    static {
        // Runs before the instance is built so the static join-point part exists before any
        // requestBalance call; requestBalanceJoinPoint is declared below without an initializer,
        // so this earlier assignment is not overwritten.
        initJoinPoints();
        INSTANCE = new LiveBalanceManager();
    }

    @NonNull
    public static LiveBalanceManager getInstance() {
        return INSTANCE;
    }

    private LiveBalanceManager() {
        // 单例
    }

    public int getBalance() {
        return balance;
    }

    public int getCoins() {
        return coins;
    }

    public String getBalanceMessage() {
        return balanceMessage;
    }

    /**
     * Both setters change only the cached value; the next response that carries data overwrites
     * it.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    @WithTryCatchRuntime
    public void requestBalance(@Nullable TaskStarter taskStarter) {
        try {
            // Builds the runtime join point from the static part, this object and the argument,
            // then packs this, taskStarter and the join point in the order
            // RequestBalanceClosure.run unpacks them.
            JoinPoint joinPoint = Factory.makeJP(requestBalanceJoinPoint, this, this, taskStarter);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, taskStarter, joinPoint};
            aspect.excuteWithTryCatch(new RequestBalanceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // requestBalance declares no checked exceptions, so any Throwable from the aspect call
            // must leave as unchecked.
            throw rethrow(throwable);
        }
    }

    /**
     * A RuntimeException is returned as is for the caller to throw, and an Error is thrown right
     * here; a checked one, for example an IOException, comes back as the cause of a new
     * RuntimeException.
     */
    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }

    private static final void requestBalanceBody(final LiveBalanceManager manager, TaskStarter taskStarter, JoinPoint joinPoint) {
        // A null starter means no request is made and the cached values stay as they are.
        if (taskStarter != null) {
            LiveHttpParam params = new LiveHttpParam();
            // Sets the request flag on the starter before the task starts; the reply is typed as
            // LiveBalanceResultEntity and reaches one of the two callbacks below.
            taskStarter.setRequestFlag(true).startTask("https://live-api.example/live/balance", params, new HttpCallBack<LiveBalanceResultEntity>() {
                @Override
                public void success(LiveBalanceResultEntity t) {
                    // A null result leaves the cached values untouched, while a result without
                    // data clears all three.
                    if (t != null) {
                        if (t.data != null) {
                            LiveBalanceResultEntity.DataBean data = t.data;
                            manager.balance = data.balance;
                            manager.coins = data.credit;
                            manager.balanceMessage = data.credit_url;
                        } else {
                            reset(manager);
                        }
                    }
                }

                @Override
                public void failed(@Nullable LiveBalanceResultEntity t, int httpStatus, int errorCode, @Nullable String errorMsg, @Nullable Throwable throwable) {
                    // A failure clears the cache only when a parsed body came with it; a failure
                    // with a null body keeps the last known values.
                    if (t != null) {
                        reset(manager);
                    }
                }
            });
        }
    }

    /**
     * Puts the three cached values back to their starting state of 0, 0 and null.
     */
    private static void reset(LiveBalanceManager manager) {
        manager.balance = 0;
        manager.coins = 0;
        manager.balanceMessage = null;
    }

    static final class RequestBalanceClosure extends AroundClosure {
        RequestBalanceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Unpacks the state array in the order requestBalance built it and runs the body
            // directly; the result is always null since the method is void.
            requestBalanceBody((LiveBalanceManager) state[0], (TaskStarter) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // ==============================================
    // ============ 以下是AspectJ代码 ================
    // ==============================================

    private static JoinPoint.StaticPart requestBalanceJoinPoint;

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory Factory =
                new org.aspectj.runtime.reflect.Factory("LiveBalanceManager.java", LiveBalanceManager.class);
        // Describes requestBalance as a public ("1") method that takes one TaskStarter named
        // taskStarter and returns void.
        requestBalanceJoinPoint = Factory.makeSJP("method-execution",
                Factory.makeMethodSig("1",
                        "requestBalance",
                        "com.cyvenor.ui.liveroom.manager.LiveBalanceManager",
                        "com.cyvenor.task.TaskStarter",
                        "taskStarter",
                        "",
                        "void"
                ),
                43
        );
    }

    /**
     * Passes the shared MainAppAspect instance and the join point cast to ProceedingJoinPoint on
     * to the advice.
     */
    final static void requestBalanceWrapper(LiveBalanceManager targetClass, TaskStarter taskStarter, JoinPoint joinPoint) {
        requestBalanceAdvice(targetClass, taskStarter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private final static Object requestBalanceAdvice(LiveBalanceManager targetObj, TaskStarter taskStarter, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint linkClosureAndJoinPoint) {
        // When isOverSea() is true or the channel is "debug", the body runs with no catch and
        // failures reach the caller; otherwise any Throwable is printed and reported through
        // CrashReporter with the current activity stack, and the method still returns null.
        if (AppBaseInfoUtil.isOverSea()) {
            requestBalanceBody(targetObj, taskStarter, linkClosureAndJoinPoint);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                requestBalanceBody(targetObj, taskStarter, linkClosureAndJoinPoint);
            } else {
                try {
                    requestBalanceBody(targetObj, taskStarter, linkClosureAndJoinPoint);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }
}
