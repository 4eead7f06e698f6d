/*
 * Connects the danmaku cache stuffer's drawing lifecycle to the presenter. Before a danmaku is
 * drawn, its avatar load is requested by posting the danmaku to the presenter's handler. When its
 * resources are released, its tag is cleared. Each overridden method packs its arguments and a
 * join point into a closure and hands it to the crash-handler aspect. The closure calls a run*
 * method, which passes to a guard* method that either lets exceptions propagate or catches and
 * reports them. The static initializer builds the join-point static parts, and it must run before
 * either method can build a join point.
 */
package com.cyvenor.ui.audioroom.barrage;

import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Registered by the presenter's constructor as the proxy paired with the cache stuffer. It keeps
 * only the presenter reference it was built with.
 */
class LiveBarragePresenter$1 extends BaseCacheStuffer.Proxy {


    /**
     * The flag is boxed with Conversions.booleanObject because the join point and the closure
     * state carry only objects. LiveBarragePrepareDrawingClosure unboxes it again at state[2].
     */
    @Override
    @WithTryCatchRuntime
    public void prepareDrawing(@Nullable BaseDanmaku danmaku, boolean fromWorkerThread) {
        try {
            JoinPoint joinPoint = Factory.makeJP(prepareDrawingJoinPoint, this, this, danmaku, Conversions.booleanObject(fromWorkerThread));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, danmaku, Conversions.booleanObject(fromWorkerThread), joinPoint};
            aspect.excuteWithTryCatch(new LiveBarragePrepareDrawingClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever escapes the aspect call, checked or not, leaves this method unchanged.
            // rethrow never returns; its RuntimeException return type only lets the call sit
            // behind throw.
            throw rethrow(throwable);
        }
    }

    /**
     * Same wrapping as prepareDrawing, but without a flag: the state is {this, danmaku,
     * joinPoint}, read back by LiveBarrageReleaseResourceClosure.
     */
    @Override
    @WithTryCatchRuntime
    public void releaseResource(BaseDanmaku danmaku) {
        try {
            JoinPoint joinPoint = Factory.makeJP(releaseResourceJoinPoint, this, this, danmaku);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, danmaku, joinPoint};
            aspect.excuteWithTryCatch(new LiveBarrageReleaseResourceClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * A null danmaku sends nothing. The message carries the danmaku itself as obj and what 1,
     * which InnerHandler matches as MESSAGE_AVATAR, so both sides must change together.
     * Message.obtain takes a message from the platform pool rather than allocating one.
     */
    private static final void sendDanmakuMessage(LiveBarragePresenter$1 wrapper, BaseDanmaku obj, boolean fromWorkerThread, JoinPoint joinPoint) {
        if (obj != null) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = 1;// 加载头像
            wrapper.presenter.handler.sendMessage(msg);
        }
    }

    /**
     * The tag is where InnerHandler reads the MgtvDanmakuRenderInfo from. After this, a later
     * avatar message for the same danmaku finds null and starts no load.
     */
    private static final void clearTag(LiveBarragePresenter$1 wrapper, BaseDanmaku danmaku, JoinPoint joinPoint) {
        if (danmaku != null) {
            danmaku.tag = null;    // 清空数据
        }
    }

    LiveBarragePresenter$1(LiveBarragePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Builds the static parts that makeJP needs. Modifier string "1" is
     * java.lang.reflect.Modifier.PUBLIC, and parameter types and names are colon-separated in the
     * same order as the method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("LiveBarragePresenter.java", LiveBarragePresenter$1.class);
        prepareDrawingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "prepareDrawing", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter$1", "master.flame.danmaku.danmaku.model.BaseDanmaku:boolean", "danmaku:fromWorkerThread", "", "void"), 69);
        releaseResourceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "releaseResource", "com.cyvenor.ui.audioroom.barrage.LiveBarragePresenter$1", "master.flame.danmaku.danmaku.model.BaseDanmaku", "danmaku", "", "void"), 83);
    }

    /**
     * Called from LiveBarrageReleaseResourceClosure.run. It passes the MainAppAspect instance plus
     * the join point, both as given and cast to ProceedingJoinPoint.
     */
    static final void runClearTag(LiveBarragePresenter$1 wrapper, BaseDanmaku danmaku, JoinPoint joinPoint) {
        guardClearTag(wrapper, danmaku, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void runSendDanmaku(LiveBarragePresenter$1 wrapper, BaseDanmaku danmaku, boolean fromWorkerThread, JoinPoint joinPoint) {
        guardSendDanmaku(wrapper, danmaku, fromWorkerThread, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Overseas builds and the "debug" channel run clearTag bare, so an exception travels back to
     * the caller. Every other channel catches any Throwable, prints it and reports it through
     * CrashReporter with the current activity stack, and the release continues normally. The
     * result is always null.
     */
    private static final Object guardClearTag(LiveBarragePresenter$1 wrapper, BaseDanmaku danmaku, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            clearTag(wrapper, danmaku, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                clearTag(wrapper, danmaku, pjp);
            } else {
                try {
                    clearTag(wrapper, danmaku, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * Same three-way split as guardClearTag. In the caught case, a failed post is printed and
     * reported, and prepareDrawing returns normally.
     */
    private static final Object guardSendDanmaku(LiveBarragePresenter$1 wrapper, BaseDanmaku danmaku, boolean fromWorkerThread, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendDanmakuMessage(wrapper, danmaku, fromWorkerThread, pjp);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                sendDanmakuMessage(wrapper, danmaku, fromWorkerThread, pjp);
            } else {
                try {
                    sendDanmakuMessage(wrapper, danmaku, fromWorkerThread, pjp);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        return null;
    }

    /**
     * The unchecked cast to the inferred T lets a checked Throwable be thrown without a throws
     * clause. The cast is erased, so the original object is thrown as is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Class initialization runs this before prepareDrawing or releaseResource can read the
        // static parts.
        initJoinPoints();
    }

    /**
     * Gives the static helpers access to the presenter's handler.
     */
    final LiveBarragePresenter presenter;

    private static JoinPoint.StaticPart prepareDrawingJoinPoint;
    private static JoinPoint.StaticPart releaseResourceJoinPoint;

    /*
     * Around-closures of the crash-handler aspect: each unpacks the state packed by its method
     * ({proxy, danmaku, [fromWorkerThread,] joinPoint}) and runs that method's woven body.
     */
    static final class LiveBarragePrepareDrawingClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarragePrepareDrawingClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow the array packed in prepareDrawing: proxy, danmaku, boxed flag, join
            // point.
            runSendDanmaku((LiveBarragePresenter$1) state[0], (master.flame.danmaku.danmaku.model.BaseDanmaku) state[1], org.aspectj.runtime.internal.Conversions.booleanValue(state[2]), (org.aspectj.lang.JoinPoint) state[3]);
            return null;
        }
    }

    static final class LiveBarrageReleaseResourceClosure extends org.aspectj.runtime.internal.AroundClosure {
        LiveBarrageReleaseResourceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Indices follow the array packed in releaseResource: proxy, danmaku, join point.
            runClearTag((LiveBarragePresenter$1) state[0], (master.flame.danmaku.danmaku.model.BaseDanmaku) state[1], (org.aspectj.lang.JoinPoint) state[2]);
            return null;
        }
    }
}
