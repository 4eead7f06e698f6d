package com.cyvenor.ui.channel.selected;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.center.ChannelMessage;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Calls into this fragment go through MainAppAspect. Each invokeAroundBodyN below forwards to
 * aroundAdviceN, which decides by build whether a failure in the body escapes or is caught and
 * reported.
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab,
        ChannelCenter, ChannelFeedView, ChannelDynamicListener {

    /**
     * The same join point is passed twice, once as it is and once cast to ProceedingJoinPoint. A
     * join point that is not a ProceedingJoinPoint fails here with ClassCastException before any
     * advice runs.
     */
    static final void invokeAroundBody6(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        // MainAppAspect.aspectOf() supplies the aspect instance. The advice returns null for a
        // void call, and that result is dropped here.
        aroundAdvice6(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The advice returns a Boolean object or null. Conversions.booleanValue turns null into false,
     * so a body that threw and was caught in the guarded branch makes this method return false
     * instead of throwing.
     */
    static final boolean invokeAroundBody7(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundAdvice7(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final boolean invokeAroundBody8(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundAdvice8(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final boolean invokeAroundBody9(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        return Conversions.booleanValue(aroundAdvice9(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final boolean invokeAroundBody10(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundAdvice10(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeAroundBody11(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice11(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody12(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice12(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The call's own arguments are passed on unchanged and in their original order, ahead of the
     * join point.
     */
    static final void invokeAroundBody13(ChannelIndexFragment fragment, float floatValue, JoinPoint joinPoint) {
        aroundAdvice13(fragment, floatValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This method declares Throwable so that anything the advice lets through from its unguarded
     * branches reaches the caller unchanged.
     */
    static final void invokeAroundBody14(ChannelIndexFragment fragment, int intValue, float floatValue, boolean flag, JoinPoint joinPoint)
            throws Throwable {
        aroundAdvice14(fragment, intValue, floatValue, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody15(ChannelIndexFragment fragment, int intValue, int secondIntValue, Intent intent, JoinPoint joinPoint) {
        aroundAdvice15(fragment, intValue, secondIntValue, intent, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody16(ChannelIndexFragment fragment, int intValue, int secondIntValue, JoinPoint joinPoint) {
        aroundAdvice16(fragment, intValue, secondIntValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody17(ChannelIndexFragment fragment, int intValue, SelectedFragment selectedFragment, JoinPoint joinPoint) {
        aroundAdvice17(fragment, intValue, selectedFragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody18(ChannelIndexFragment fragment, int intValue, Object first, Object second, JoinPoint joinPoint)
            throws Throwable {
        aroundAdvice18(fragment, intValue, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody19(ChannelIndexFragment fragment, int intValue, JoinPoint joinPoint) throws Throwable {
        aroundAdvice19(fragment, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody20(ChannelIndexFragment fragment, Bundle bundle, JoinPoint joinPoint) throws Throwable {
        aroundAdvice20(fragment, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody21(ChannelIndexFragment fragment, Message message, JoinPoint joinPoint) throws Throwable {
        aroundAdvice21(fragment, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody22(ChannelIndexFragment fragment, View view, Bundle bundle, JoinPoint joinPoint) {
        aroundAdvice22(fragment, view, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody23(ChannelIndexFragment fragment, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        aroundAdvice23(fragment, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody24(ChannelIndexFragment fragment, SkinModel model, JoinPoint joinPoint) {
        aroundAdvice24(fragment, model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody25(ChannelIndexFragment fragment, YeahPetInfoEntity entity, JoinPoint joinPoint) {
        aroundAdvice25(fragment, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody26(ChannelIndexFragment fragment, ChannelIndexEntity entity, int intValue, JoinPoint joinPoint)
            throws Throwable {
        aroundAdvice26(fragment, entity, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody27(ChannelIndexFragment fragment, ChannelIndexEntity entity, JoinPoint joinPoint)
            throws Throwable {
        aroundAdvice27(fragment, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody28(ChannelIndexFragment fragment, ChannelMessage channelMessage, JoinPoint joinPoint)
            throws Throwable {
        aroundAdvice28(fragment, channelMessage, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody29(ChannelIndexFragment fragment, RenderData data, int intValue, JoinPoint joinPoint) throws Throwable {
        aroundAdvice29(fragment, data, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody30(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice30(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody31(ChannelIndexFragment fragment, boolean flag, String text, String secondText, JoinPoint joinPoint)
            throws Throwable {
        aroundAdvice31(fragment, flag, text, secondText, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody32(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) throws Throwable {
        aroundAdvice32(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The text argument is forwarded as given. The same null-to-false rule as invokeAroundBody7
     * applies, so a caught failure yields false.
     */
    static final boolean invokeAroundBody33(ChannelIndexFragment fragment, String text, JoinPoint joinPoint) throws Throwable {
        return Conversions.booleanValue(aroundAdvice33(fragment, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void invokeAroundBody34(ChannelIndexFragment fragment, float floatValue, JoinPoint joinPoint) throws Throwable {
        aroundAdvice34(fragment, floatValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody35(ChannelIndexFragment fragment, int intValue, JoinPoint joinPoint) throws Throwable {
        aroundAdvice35(fragment, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody36(ChannelIndexFragment fragment, String text, JoinPoint joinPoint) throws Throwable {
        aroundAdvice36(fragment, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody37(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice37(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody38(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) {
        aroundAdvice38(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody39(ChannelIndexFragment fragment, int intValue, JoinPoint joinPoint) {
        aroundAdvice39(fragment, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody40(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice40(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody41(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) {
        aroundAdvice41(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody42(ChannelIndexFragment fragment, int intValue, JoinPoint joinPoint) {
        aroundAdvice42(fragment, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody43(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice43(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody44(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) {
        aroundAdvice44(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody45(ChannelIndexFragment fragment, int intValue, JoinPoint joinPoint) throws Throwable {
        aroundAdvice45(fragment, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody46(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice46(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody47(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) {
        aroundAdvice47(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody48(ChannelIndexFragment fragment, int intValue, JoinPoint joinPoint) {
        aroundAdvice48(fragment, intValue, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody49(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice49(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody50(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) throws Throwable {
        aroundAdvice50(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody51(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice51(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody52(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) throws Throwable {
        aroundAdvice52(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody53(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice53(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody54(ChannelIndexFragment fragment, boolean flag, JoinPoint joinPoint) {
        aroundAdvice54(fragment, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody55(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice55(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody56(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice56(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody57(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice57(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody58(ChannelIndexFragment fragment, JoinPoint joinPoint) {
        aroundAdvice58(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeAroundBody59(ChannelIndexFragment fragment, JoinPoint joinPoint) throws Throwable {
        aroundAdvice59(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body unguarded; other builds catch and report any failure.
    private static final Object aroundAdvice1(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The overseas check comes first, so an overseas build always runs the body unguarded,
        // whatever its channel is.
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody1(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            // This branch is reached only when the channel equals "debug". Because the literal is
            // the receiver of equals, a null channel does not throw here and falls through to the
            // guarded branch.
            aroundBody1(fragment, proceedingJoinPoint);
        } else {
            // Outside overseas and debug builds, any Throwable from the body stops here, errors
            // included, so the intercepted call returns normally after a failure.
            try {
                aroundBody1(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The trace is printed before the report call, so it reaches the log even if
                // reporting itself throws.
                throwable.printStackTrace();
                // Every guarded failure in these advices is reported with the same first argument,
                // "1", along with the current activity stack as context.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // A void body has no value, so null is the result on every path, including after a caught
        // failure.
        return null;
    }

    /**
     * This uses the same build guard as aroundAdvice1, around aroundBody2.
     */
    private static final Object aroundAdvice2(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody2(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody2(fragment, proceedingJoinPoint);
        } else {
            try {
                aroundBody2(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This uses the same build guard as aroundAdvice1, around aroundBody3.
     */
    private static final Object aroundAdvice3(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody3(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody3(fragment, proceedingJoinPoint);
        } else {
            try {
                aroundBody3(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This uses the same build guard as aroundAdvice1, around aroundBody4. The throws clause only
     * matters for the overseas and debug branches.
     */
    private static final Object aroundAdvice4(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody4(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody4(fragment, proceedingJoinPoint);
        } else {
            try {
                aroundBody4(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This uses the same build guard as aroundAdvice1, around aroundBody5.
     */
    private static final Object aroundAdvice5(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody5(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody5(fragment, proceedingJoinPoint);
        } else {
            try {
                aroundBody5(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This uses the same build guard as aroundAdvice1, around aroundBody6. It is reached from
     * invokeAroundBody6, which ignores the null result.
     */
    private static final Object aroundAdvice6(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody6(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody6(fragment, proceedingJoinPoint);
        } else {
            try {
                aroundBody6(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundAdvice7(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // result is assigned on every path: the boxed body value in the three normal branches, or
        // null after a caught failure.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            // The body's primitive boolean is boxed so it can travel back as Object through the
            // advice signature.
            result = Conversions.booleanObject(aroundBody7(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(aroundBody7(fragment, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(aroundBody7(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // A caught failure leaves no value, so null is returned, and invokeAroundBody7
                // turns that null into false for its caller.
                result = null;
            }
        }
        // In overseas and debug builds a failing body never gets here, because its exception
        // propagates to the caller of invokeAroundBody7.
        return result;
    }

    /**
     * This has the same shape as aroundAdvice7, around aroundBody8. It yields a boxed boolean, or
     * null after a caught failure, which invokeAroundBody8 turns into false.
     */
    private static final Object aroundAdvice8(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(aroundBody8(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(aroundBody8(fragment, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(aroundBody8(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * This has the same shape as aroundAdvice7, around aroundBody9. The throws clause covers only
     * the unguarded branches, since the guarded branch still ends in null.
     */
    private static final Object aroundAdvice9(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(aroundBody9(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(aroundBody9(fragment, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(aroundBody9(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * This has the same shape as aroundAdvice7, around aroundBody10. A caught failure yields null,
     * and invokeAroundBody10 turns that into false.
     */
    private static final Object aroundAdvice10(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(aroundBody10(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(aroundBody10(fragment, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(aroundBody10(fragment, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * This uses the same build guard as aroundAdvice1, around aroundBody11. It always returns
     * null, which invokeAroundBody11 drops.
     */
    private static final Object aroundAdvice11(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody11(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody11(fragment, proceedingJoinPoint);
        } else {
            try {
                aroundBody11(fragment, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
