/*
 * Turns a numeric render type into the layout resource and the BaseRender for one channel module,
 * looking both up through BaseListFragment.findModuleRender. getRender hands the work to
 * LibTryCatchRuntimeAspect through a closure and a join point, built from a static signature
 * prepared when the class loads. createRenderSafely then decides whether a failure while building
 * the render propagates or is reported and turned into null. Type resolution and data validation
 * are forwarded to BaseListFragment.
 */
package com.cyvenor.ui.channel.common.module;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.render.BaseRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 该类用来找出对应的Render
 */
public class ModuleUtils {

    static final BaseRender aspectRender(int type, Context context, CommonViewHolder holder, RenderData data, JoinPoint joinPoint) {

        // Passes in the MainAppAspect instance, and reuses the same join point, cast to
        // ProceedingJoinPoint, as the one handed down to instantiateRender.
        return (BaseRender) createRenderSafely(type, context, holder, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public static int getRenderType(RenderData data) {
        return BaseListFragment.resolveRenderType(data);
    }

    /**
     * 根据ViewType找出对应的布局文件
     *
     * @param type RenderData中的modleType
     * @return 对应的layoutId
     */
    @LayoutRes
    public static int getLayoutId(int type) {
        AdConfigBean ret = BaseListFragment.findModuleRender(type);
        // A type with no registered entry falls back to the error template layout, so callers
        // always get a layout to inflate.
        return ret == null ? R.layout.item_template_err : ret.layoutId;
    }

    @Nullable
    @WithTryCatchRuntime
    public static BaseRender getRender(int type, Context context,
                                       CommonViewHolder holder, RenderData data) {
        try {
            // The join point records the boxed type and the other three arguments; the static part
            // it is built from is set up in preClinit.
            JoinPoint joinPoint = Factory.makeJP(methodExecutionJoinPoint, null, null, new Object[]{Conversions.intObject(type), context, holder, data});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {Conversions.intObject(type), context, holder, data, joinPoint};
            return (BaseRender) aspect.excuteWithTryCatch(new GetRenderClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns a runtime exception for the caller to throw, throws an Error directly, and wraps a
     * checked throwable in a RuntimeException, so callers can write throw rethrow(t) without
     * declaring checked exceptions.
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

    private static final Object createRenderSafely(int type, Context context, CommonViewHolder holder, RenderData data,
                                                   JoinPoint joinPoint, MainAppAspect doSafely, ProceedingJoinPoint proceedingJoinPoint) {

        BaseRender render = null;
        // Overseas builds and the debug channel call instantiateRender without a guard, so a
        // failing render constructor crashes there; elsewhere the failure is printed, reported to
        // CrashReporter with the current activity stack, and null is returned.
        if (AppBaseInfoUtil.isOverSea()) {
            return instantiateRender(type, context, holder, data, proceedingJoinPoint);
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return instantiateRender(type, context, holder, data, proceedingJoinPoint);
        }
        try {
            render = instantiateRender(type, context, holder, data, proceedingJoinPoint);
        } catch (Throwable t) {
            t.printStackTrace();
            CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return render;
    }


    /**
     * Returns null when the type has no entry, no render class, or a class without a public
     * (Context, CommonViewHolder, RenderData) constructor. Exceptions thrown by the render
     * constructor propagate; other reflection errors are printed and swallowed.
     */
    private static final BaseRender instantiateRender(int type, Context context, CommonViewHolder holder, RenderData data,
                                                      JoinPoint joinPoint) {
        BaseRender render = null;

        AdConfigBean ret = BaseListFragment.findModuleRender(type);
        if (ret != null && ret.renderClass != null) {
            try {
                Constructor<?> constructor = ret.renderClass.getConstructor(
                        Context.class, CommonViewHolder.class, RenderData.class);
                // A registered class that is not a BaseRender makes this cast throw
                // ClassCastException, which the generic catch below prints and turns into null.
                render = (BaseRender) constructor.newInstance(context, holder, data);
            } catch (InvocationTargetException e) {
                // Unwraps the constructor's own exception so that it reaches createRenderSafely's
                // catch, or the caller in the unguarded branches, instead of being swallowed as a
                // reflection error.
                throw rethrow(e.getCause());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return render;
    }

    /**
     * Static signature of getRender used to build its join points. Java runs static initializers
     * in source order, so this null assignment runs before the static block below; moving that
     * block above this field would leave the field null.
     */
    private static JoinPoint.StaticPart methodExecutionJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("ModuleUtils.java", ModuleUtils.class);
        methodExecutionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getRender", "com.cyvenor.ui.channel.common.module.ModuleUtils", "int:android.content.Context:com.rallerel.imgo.widget.CommonViewHolder:com.cyvenor.ui.channel.common.bean.RenderData", "viewType:context:holder:data", "", "com.cyvenor.ui.channel.common.render.BaseRender"), 50);
    }

    public static boolean isValidData(@Nullable RenderData data) {
        return BaseListFragment.isValid(data);
    }
}
