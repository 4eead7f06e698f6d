/*
 * Loads mutable drawables from resources and applies a ColorStateList tint to an ImageView's
 * image, to an ImageView's background, or to any View's existing background. Each of the four
 * public entry points builds a JoinPoint from a static part that initJoinPoints fills when the
 * class loads, packs its arguments with it and hands them, wrapped in a closure, to
 * LibTryCatchRuntimeAspect. A matching ...Aspect method takes the same arguments plus the join
 * point and goes through a ...Safely wrapper. That wrapper calls the worker directly on overseas
 * or debug-channel builds and otherwise catches, prints and reports any Throwable. The only shared
 * state is the static join-point parts.
 */
package com.cyvenor.ui.channel.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DrawableHelper {

    /**
     * Calls mutate on the loaded drawable so that tinting it later does not change other drawables
     * sharing its resource state. A null lookup result, or any Exception thrown during the lookup
     * (which is printed), gives null.
     */
    @Nullable
    private static final Drawable loadMutableDrawable(@DrawableRes int id, JoinPoint aspectJoinPoint) {
        Drawable drawable = null;
        try {
            Drawable drawable1 = ResourcesCompat.getDrawable(BaseApplication.getContext().getResources(), id, null);
            if (drawable1 != null) {
                drawable = drawable1.mutate();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return drawable;
    }


    // aop
    private static JoinPoint.StaticPart tjpMutateDrawable = null;

    /**
     * Creates one static part per public method, each recording the method name, declaring class,
     * parameter types and names, and return type. The public methods pass these parts to
     * Factory.makeJP on every call.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DrawableHelper.java", DrawableHelper.class);
        tjpMutateDrawable = factory.makeSJP("method-execution", factory.makeMethodSig("9", "mutateDrawable", "com.cyvenor.ui.channel.utils.DrawableHelper", "int",
                        "id", "", "android.graphics.drawable.Drawable"), 29);
        tjpTintDrawable = factory.makeSJP("method-execution", factory.makeMethodSig("9", "tintDrawable", "com.cyvenor.ui.channel.utils.DrawableHelper",
                "android.widget.ImageView:android.graphics.drawable.Drawable:android.content.res.ColorStateList", "view:drawable:colors", "", "void"), 45);
        tjpTintBackgroundDrawable = factory.makeSJP("method-execution", factory.makeMethodSig("9", "tintBackgroundDrawable", "com.cyvenor.ui.channel.utils.DrawableHelper",
                "android.widget.ImageView:android.graphics.drawable.Drawable:android.content.res.ColorStateList", "view:drawable:colors", "", "void"), 61);

        tjpTintBackground = factory.makeSJP("method-execution", factory.makeMethodSig("9", "tintBackground", "com.cyvenor.ui.channel.utils.DrawableHelper",
                "android.view.View:android.content.res.ColorStateList", "view:colors", "", "void"), 77);

    }

    static {
        // Runs at class load, before any public method can use the static parts. The three parts
        // declared lower in the file have no initializer, so they keep what this call stores.
        initJoinPoints();
    }


    /**
     * Returns null because the worker is void. Overseas and debug-channel builds let a Throwable
     * escape. Other builds print it and send it to CrashReporter with the current activity stack,
     * so the tint is simply skipped.
     */
    private static final Object tintViewBackgroundSafely(View view, ColorStateList csl, JoinPoint thisJoinPoint, MainAppAspect aspectOf,
                                                         ProceedingJoinPoint ajc$aroundClosure) {
        if (AppBaseInfoUtil.isOverSea()) {
            tintViewBackground(view, csl, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            tintViewBackground(view, csl, ajc$aroundClosure);
        } else {
            try {
                tintViewBackground(view, csl, ajc$aroundClosure);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Uses the same build-based split as tintViewBackgroundSafely, applied to setTintedImage, and
     * always returns null.
     */
    private static final Object setTintedImageSafely(ImageView view, Drawable drawable, ColorStateList csl, JoinPoint thisJoinPoint, MainAppAspect aspectOf,
                                                     ProceedingJoinPoint ajc$aroundClosure) {
        if (AppBaseInfoUtil.isOverSea()) {
            setTintedImage(view, drawable, csl, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setTintedImage(view, drawable, csl, ajc$aroundClosure);
        } else {
            try {
                setTintedImage(view, drawable, csl, ajc$aroundClosure);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Uses the same split for setTintedBackground and always returns null.
     */
    private static final Object setTintedBackgroundSafely(ImageView view, Drawable drawable, ColorStateList csl, JoinPoint thisJoinPoint, MainAppAspect aspectOf,
                                                        ProceedingJoinPoint ajc$aroundClosure) {
        if (AppBaseInfoUtil.isOverSea()) {
            setTintedBackground(view, drawable, csl, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setTintedBackground(view, drawable, csl, ajc$aroundClosure);
        } else {
            try {
                setTintedBackground(view, drawable, csl, ajc$aroundClosure);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }



    // 安全切面方法
    static final void tintViewBackgroundAspect(View view, ColorStateList csl, JoinPoint thisJoinPoint) {
        // The join point is cast to ProceedingJoinPoint, so a join point of any other type fails
        // with ClassCastException before any work is done.
        tintViewBackgroundSafely(view, csl, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }
    static final void setTintedImageAspect(ImageView view, Drawable drawable, ColorStateList csl, JoinPoint thisJoinPoint) {
        setTintedImageSafely(view, drawable, csl, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }

    static final void setTintedBackgroundAspect(ImageView view, Drawable drawable, ColorStateList csl, JoinPoint thisJoinPoint) {
        setTintedBackgroundSafely(view, drawable, csl, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }


    // 安全切面方法
    static final Drawable loadMutableDrawableAspect(@DrawableRes int id, JoinPoint thisJoinPoint) {
        // Casts the Object result back to Drawable; a caught failure on the non-debug path arrives
        // here as null.
        return (Drawable) loadMutableDrawableSafely(id, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
    }
    // 安全切面切点
    private static final Object loadMutableDrawableSafely(int id, JoinPoint thisJoinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            result = loadMutableDrawable(id, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = loadMutableDrawable(id, ajc$aroundClosure);
        } else {
            try {
                result = loadMutableDrawable(id, ajc$aroundClosure);
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }

    /**
     * Returns null when the resource cannot be loaded. Any Throwable that comes back out of the
     * aspect call is rethrown unchanged through sneakyThrow, so callers see it as unchecked.
     */
    @Nullable
    @WithTryCatchRuntime
    public static Drawable mutateDrawable(@DrawableRes int id) {
        try {
            JoinPoint aspectJoinPoint = Factory.makeJP(tjpMutateDrawable, null, null, Conversions.intObject(id));
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objects = {Conversions.intObject(id), aspectJoinPoint};
            return (Drawable) libTryCatchRuntimeAspect.excuteWithTryCatch(new MutateDrawableClosure(objects).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // aop
    private static JoinPoint.StaticPart tjpTintDrawable;

    /**
     * Does nothing when view or drawable is null. A null csl still installs the wrapped drawable,
     * just without a tint list. The drawable is not mutated here, so passing one from
     * mutateDrawable keeps the tint from spreading to other users of the same resource.
     */
    private static void setTintedImage(ImageView view, Drawable drawable, ColorStateList csl, JoinPoint aspectJoinPoint) {
        if (view != null && drawable != null) {
            Drawable tintableDrawable = DrawableCompat.wrap(drawable);
            if (csl != null) {
                DrawableCompat.setTintList(tintableDrawable, csl);
            }
            view.setImageDrawable(tintableDrawable);
        }
    }
    /**
     * Unlike tintBackgroundDrawable, this method catches Throwable from the aspect call and
     * rethrows it through sneakyThrow, so it declares no throws clause.
     */
    @WithTryCatchRuntime
    public static void tintDrawable(@Nullable ImageView view, @Nullable Drawable drawable, @Nullable ColorStateList csl) {
        try {
            JoinPoint aspectJoinPoint = Factory.makeJP(tjpTintDrawable, null, null, new Object[]{view, drawable, csl});
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objects = {view, drawable, csl, aspectJoinPoint};
            libTryCatchRuntimeAspect.excuteWithTryCatch(new LoadMoreClosure(objects).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // aop
    private static JoinPoint.StaticPart tjpTintBackgroundDrawable;

    /**
     * Follows the same null rules as setTintedImage but sets the wrapped drawable as the view's
     * background instead of its image.
     */
    private static void setTintedBackground(ImageView view, Drawable drawable, ColorStateList csl, JoinPoint aspectJoinPoint) {
        if (view != null && drawable != null) {
            Drawable tintableDrawable = DrawableCompat.wrap(drawable);
            if (csl != null) {
                DrawableCompat.setTintList(tintableDrawable, csl);
            }
            view.setBackground(tintableDrawable);
        }
    }
    /**
     * Declares throws Throwable instead of using sneakyThrow, so every caller must catch or
     * declare Throwable.
     */
    @WithTryCatchRuntime
    public static void tintBackgroundDrawable(@Nullable ImageView view, @Nullable Drawable drawable, @Nullable ColorStateList csl) throws Throwable {
        JoinPoint aspectJoinPoint = Factory.makeJP(tjpTintBackgroundDrawable, null, null, new Object[]{view, drawable, csl});
        LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] objects = {view, drawable, csl, aspectJoinPoint};
        libTryCatchRuntimeAspect.excuteWithTryCatch(new PlayClosure(objects).linkClosureAndJoinPoint(65536));
    }
    // aop
    private static JoinPoint.StaticPart tjpTintBackground;

    /**
     * Tints whatever background the view already has; a null view or a null background means no
     * change. mutate is called before wrapping so the tint stays on this view even when its
     * background shares state with others. With a null csl the view gets the wrapped, untinted
     * background.
     */
    private static void tintViewBackground(View view, ColorStateList csl, JoinPoint aspectJoinPoint) {
        if (view != null) {
            Drawable drawable = view.getBackground();
            if (drawable != null) {
                Drawable tintableDrawable = DrawableCompat.wrap(drawable.mutate());
                if (csl != null) {
                    DrawableCompat.setTintList(tintableDrawable, csl);
                }
                view.setBackground(tintableDrawable);
            }
        }
    }
    /**
     * Passes view and csl to Factory.makeJP as separate arguments rather than as an array. A
     * Throwable from the aspect is rethrown unchanged via sneakyThrow.
     */
    @WithTryCatchRuntime
    public static void tintBackground(@Nullable View view, @Nullable ColorStateList csl) {
        try {
            JoinPoint aspectJoinPoint = Factory.makeJP(tjpTintBackground, null, null, view, csl);
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objects = {view, csl, aspectJoinPoint};
            libTryCatchRuntimeAspect.excuteWithTryCatch(new HideFloatClosure(objects).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each throw sneakyThrow(...) site, and the cast to T
        // is unchecked, so the original throwable leaves as-is. The return type exists only so
        // callers can write throw in front of the call.
        throw (T) thrown;
    }


}
