/*
 * Holds red packet code constants and three static helpers: a minutes-to-"HH:MM" countdown
 * formatter, its two-digit padding helper, and a call that brings the red packet view to the
 * front. Each helper packs its arguments and a JoinPoint into a closure and hands it to
 * LibTryCatchRuntimeAspect.excuteWithTryCatch. That closure then calls back into the matching
 * static _aroundBody method, which holds the real logic. The static initializer builds the join
 * point descriptors before any helper can run, and every call reads them.
 */
package com.rallerel.imgo.redpacket.util;

import android.app.Activity;
import android.view.View;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RedPacketUtil {

    public static final int RED_PACKET_THEME_DEFAULT = 0;//默认红包皮肤主题
    public static final int RED_PACKET_THEME_MANGO_MAN = 1;//芒果人皮肤主题
    public static final int RED_PACKET_THEME_NEW_YEAR_CONCERT = 3;
    public static final int RED_PACKET_HALF_BOTTLE = 1;//半屏
    public static final int RED_PACKET_FULLSCREEN = 0;//全屏

    public static final int RED_PACKET_CAN_CLOSE = 6001;//红包图标可关闭
    public static final int RED_PACKET_NOT_CAN_CLOSE = 6000;//红包图标不可关闭

    public static final int RED_PACKET_HAS_COUNT_DOWN = 5001;//红包有倒计时
    public static final int RED_PACKET_NO_COUNT_DOWN = 5000;//红包没倒计时

    public static final int RED_PACKET_LOCATION_RIGHT_TOP = 2003;//红包位置右上角
    public static final int RED_PACKET_LOCATION_LEFT_TOP = 2001;//红包位置左上角
    public static final int RED_PACKET_LOCATION_LEFT_BOTTOM = 2002;//红包位置左下角
    public static final int RED_PACKET_LOCATION_COMMINT_RIGHT_TOP = 2005;//评论和礼物右上角
    public static final int RED_PACKET_LOCATION_RIGHT_BOTTOM = 2004;//红包位置右下角
    public static final int RED_PACKET_LOCATION_COMMIT_RIGHT_BOTTOM = 2006;//评论和礼物右下角

    public static final int RED_PACKET_FROM_MQTT = 7001;//红包从mqtt来
    public static final int RED_PACKET_FROM_ROOM_INFO = 7000;//红包从房间信息来

    public static final int RED_PACKET_NO_BEGIN = 1;    //红包未开始
    public static final int RED_PACKET_SOON_TO_BEGIN = 2;    //红包即将开始
    public static final int RED_PACKET_JUMPER_STATE = 3;    //红包跳转状态

    public static final int RED_PACKET_ACTIVE_TYPE = 1;    //红包活动类型
    public static final int OTHER_ACTIVE_TYPE = 2;    //别的互动活动类型

    /**
     * Static join point descriptors, one per wrapped helper, are filled once by initJoinPoints and
     * reused for every call.
     */
    private static JoinPoint.StaticPart countDownTimeJoinPoint = null;
    private static JoinPoint.StaticPart dataNoByPageIndexJoinPoint = null;
    private static JoinPoint.StaticPart bringToFrontJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each makeMethodSig records a helper's name, declaring class, parameter type and name,
        // and return type as strings. A renamed or retyped helper therefore needs its entry here
        // changed as well.
        Factory jpf = new Factory("RedPacketUtil.java", RedPacketUtil.class);
        countDownTimeJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("9", "getCountDownTime", "com.rallerel.imgo.redpacket.util.RedPacketUtil", "int", "minute", "", "java.lang.String"), 64);
        dataNoByPageIndexJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("a", "getDataNoByPageIndex", "com.rallerel.imgo.redpacket.util.RedPacketUtil", "int", "pageNo", "", "java.lang.String"), 74);
        bringToFrontJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("9", "bringToFront", "com.rallerel.imgo.redpacket.util.RedPacketUtil", "android.app.Activity", "activity", "", "void"), 87);
    }

    /**
     * @param min 分钟数
     * @return 格式为 时:分 的倒计时文字
     */
    @WithTryCatchRuntime
    public static String getCountDownTime(int min) {
        try {
            // min is boxed both into the closure state and into the JoinPoint arguments, and the
            // aspect's Object result is cast back to String.
            return (String) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new CountDownTimeClosure(new Object[]{Conversions.intObject(min), Factory.makeJP(countDownTimeJoinPoint, null, null, Conversions.intObject(min))}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Checked throwables from the aspect are wrapped, so the public signature needs no
            // throws clause.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns rather than throws, so callers can write throw rethrow(t). RuntimeExceptions pass
     * through unchanged, Errors are thrown directly here, and any other Throwable is wrapped in a
     * new RuntimeException.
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


    /**
     * Splits the minutes into hours and remainder, then pads each part: 125 gives h=2 and m=5, so
     * "02:05". Hours are not capped, so 6000 gives "100:00".
     */
    static final String getCountDownTime_aroundBody0(int min, JoinPoint thisJoinPoint) throws Throwable {
        int h = min / 60;
        int m = min % 60;
        return getDataNoByPageIndex(h) + ":" + getDataNoByPageIndex(m);
    }

    /**
     * Unlike the public helpers, this one declares throws Throwable and passes aspect exceptions
     * straight to its caller without rethrow.
     */
    @WithTryCatchRuntime
    private static String getDataNoByPageIndex(int pageNo) throws Throwable {
        return (String) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DataNoClosure(new Object[]{Conversions.intObject(pageNo), Factory.makeJP(dataNoByPageIndexJoinPoint, null, null, Conversions.intObject(pageNo))}).linkClosureAndJoinPoint(65536));
    }

    static final String getDataNoByPageIndex_aroundBody2(int pageNo, JoinPoint thisJoinPoint) {
        // %02d pads to at least two digits: 7 gives "07", 12 stays "12", and 123 stays "123".
        String dateStr = String.format("%02d", pageNo);
        if (pageNo == 0) {
            return "00";
        }
        return dateStr;
    }

    /**
     * 把红包放到最前面。
     */
    @WithTryCatchRuntime
    public static void bringToFront(Activity activity) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new BringToFrontClosure(new Object[]{activity, Factory.makeJP(bringToFrontJoinPoint, null, null, activity)}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Does nothing for a null activity, a non-RootActivity, or a missing manager or view.
     * Otherwise View.bringToFront moves the red packet view to the top of its parent's drawing
     * order.
     */
    static final void bringToFront_aroundBody4(Activity activity, JoinPoint thisJoinPoint) {
        if (activity instanceof RootActivity) {
            RootActivity rootActivity = (RootActivity) activity;
            IRedPacketManager manager = rootActivity.getRedPacketManager();
            if (manager != null) {
                View mgtvRedPacketView = manager.getMgtvRedPacketViewId();
                if (mgtvRedPacketView != null) {
                    mgtvRedPacketView.bringToFront();
                }
            }
        }
    }
}
