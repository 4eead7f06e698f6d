/*
 * Blends two opaque RGB colors by a weighted average of each channel. The public blendColors
 * builds a JoinPoint from the static part that the class initializer prepares, packs its arguments
 * with it, and hands them in a closure to LibTryCatchRuntimeAspect. blendColorsAspect takes the
 * same arguments plus a join point and goes through blendColorSafely, which runs blendColor
 * directly on overseas or debug-channel builds and inside a catch-and-report block otherwise, then
 * unboxes the result back to int.
 */
package com.cyvenor.ui.channel.utils;

import android.graphics.Color;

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

public class ColorUtils {

    /**
     * Weights color1 by ratio and color2 by 1 - ratio per channel, then truncates each channel to
     * int. Alpha is dropped because Color.rgb builds an opaque color. Example: reds 200 and 100
     * with ratio 0.25 give 200*0.25 + 100*0.75 = 125.
     */
    private static final int blendColor(int color1, int color2, float ratio, JoinPoint aspectJoinPoint) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    // aop实现
    private static JoinPoint.StaticPart tjpBlendColors = null;


    private static void initJoinPoints() {
        Factory factory = new Factory("ColorUtils.java", ColorUtils.class);
        tjpBlendColors = factory.makeSJP("method-execution", factory.makeMethodSig("9", "blendColors", "com.cyvenor.ui.channel.utils.ColorUtils", "int:int:float", "color1:color2:ratio", "", "int"), 21);
    }

    static
    {
        initJoinPoints();
    }


    // 安全切面方法
    static final int blendColorsAspect(int color1, int color2, float ratio, JoinPoint thisJoinPoint) {
        return Conversions.intValue(blendColorSafely(color1, color2, ratio, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint));
    }

    // 安全切面切点
    private static final Object blendColorSafely(int color1, int color2, float ratio, JoinPoint thisJoinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        // Overseas and debug-channel builds let a Throwable from blendColor propagate. Other
        // builds print it and report it, which leaves result null for blendColorsAspect to unbox.
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.intObject(blendColor(color1, color2, ratio, ajc$aroundClosure));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.intObject(blendColor(color1, color2, ratio, ajc$aroundClosure));
        } else {
            try {
                result = Conversions.intObject(blendColor(color1, color2, ratio, ajc$aroundClosure));
            } catch (Throwable ex) {
                ex.printStackTrace();
                CrashReporter.reportCrash("1", ex, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }

    // try-catch
    @WithTryCatchRuntime
    public static int blendColors(int color1, int color2, float ratio) throws Throwable {
        JoinPoint aspectJoinPoint = Factory.makeJP(tjpBlendColors, null, null, new Object[]{Conversions.intObject(color1), Conversions.intObject(color2), Conversions.floatObject(ratio)});
        LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] objects = {Conversions.intObject(color1), Conversions.intObject(color2), Conversions.floatObject(ratio), aspectJoinPoint};
        return Conversions.intValue(libTryCatchRuntimeAspect.excuteWithTryCatch(new RunClosure(objects).linkClosureAndJoinPoint(65536)));
    }


}
