/*
 * Static helpers for the audio live room. They pick a playable stream source, find the owner guest
 * in a guest list, look up a gift by id, check whether a source is valid or not yet started,
 * weight message length by character width, and read screen orientation, weekday and a view's
 * Activity. Most public helpers do not run their logic directly. Each builds an AspectJ join point
 * from one of the ajc$tjp static parts, packs its arguments with it into a closure, and passes
 * that to the crash-handler aspect. The closure's run calls a find or check wrapper, which runs
 * the private body either directly or under a catch that reports the error and yields null. Some
 * bodies call public helpers again, so one call can pass through the aspect chain more than once.
 */
package com.cyvenor.ui.audioroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.live.tools.toolkit.utils.DateUtils;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.Date;
import java.util.List;

/**
 * Keeps no instance state; the only shared state is the eight join-point static parts, set once by
 * the static initializer before any method here can run.
 */
public class AudioSceneLiveUtils {

    /**
     * Returns the first source with a non-empty url, or null when the entity is null, its source
     * list is null or empty, or no url is set. Unlike most aspect-routed helpers it declares
     * Throwable instead of rethrowing unchecked, so callers must handle it.
     */
    @Nullable
    @WithTryCatchRuntime
    public static LiveItemSourceEntity getAdapterLiveSource(@Nullable LiveSourceEntity entity) throws Throwable {
        // The join point has no this or target because the method is static, and it carries the
        // argument; the same object goes last in args so the closure can unpack it.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, entity);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {entity, joinPoint};
        // The result comes back as Object, hence the cast; the cast also accepts the null that the
        // inner wrapper returns after a reported error.
        return (LiveItemSourceEntity) aspect.excuteWithTryCatch(new AdapterLiveSourceClosure(args).linkClosureAndJoinPoint(65536));
    }

///////////////////////////////////////////////////////////////////////////
// NOTE: 获取嘉宾列表中，角色信息为主播的嘉宾
///////////////////////////////////////////////////////////////////////////

    @Nullable
    @WithTryCatchRuntime
    public static StarListEntity.StarEntity getActStar(@Nullable StarListEntity entity) {
        // Goes through findActStarFromEntity, which calls the list overload with entity.list, so
        // one call passes the aspect twice. It returns null for a null entity or a null or empty
        // list.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, null, null, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {entity, joinPoint};
            return (StarListEntity.StarEntity) aspect.excuteWithTryCatch(new ActStarEntityClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // rethrowUnchecked always throws, so this throw only ends the path for the compiler;
            // the original throwable reaches the caller unwrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Returns the first guest whose isOwner equals "1", or null for a null or empty list or when
     * no guest matches. Outside overseas and debug builds, an error in the lookup is reported and
     * turned into null.
     */
    @Nullable
    @WithTryCatchRuntime
    public static StarListEntity.StarEntity getActStar(@Nullable List<StarListEntity.StarEntity> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, null, null, list);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {list, joinPoint};
            return (StarListEntity.StarEntity) aspect.excuteWithTryCatch(new ActStarListClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

///////////////////////////////////////////////////////////////////////////
// NOTE: 从礼物列表中根据礼物Id获取礼物的详细信息
///////////////////////////////////////////////////////////////////////////

    @Nullable
    @WithTryCatchRuntime
    public static LiveGiftEntity getGiftEntity(long productId, @Nullable List<LiveGiftEntity> entities) {
        // productId is boxed with Conversions.longObject for both the join point and args, and
        // GiftEntityClosure unboxes it from slot 0. The list sits at slot 1 and the join point at
        // slot 2, one slot later than in the one-argument helpers.
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, null, null, Conversions.longObject(productId), entities);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {Conversions.longObject(productId), entities, joinPoint};
            return (LiveGiftEntity) aspect.excuteWithTryCatch(new GiftEntityClosure(args).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * 视听 是否是横版直播间
     * @return
     */
    public static boolean isLandScreen(){
        // Reads the orientation at call time, so the answer follows rotation; portrait, square or
        // undefined all give false.
        return ImgoApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True only when the entity is non-null, has a non-empty activityId or cameraId, and
     * getAdapterLiveSource finds a source with a non-empty url. An error swallowed on the way
     * yields null, which Conversions.booleanValue turns into false.
     */
    @WithTryCatchRuntime
    public static boolean isVaildLiveSource(@Nullable LiveSourceEntity entity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, null, null, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {entity, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new ValidLiveSourceClosure(args).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Weights wide characters as 2 and all others as 1; null or empty input gives 0. Like
     * getAdapterLiveSource it declares Throwable rather than rethrowing unchecked.
     */
    @WithTryCatchRuntime
    public static int getMsgLength(@Nullable String msg) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, null, null, msg);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {msg, joinPoint};
        return Conversions.intValue(aspect.excuteWithTryCatch(new MsgLengthClosure(args).linkClosureAndJoinPoint(65536)));
    }

    /**
     * Each character gets its own join point and aspect pass. The answer is true for characters in
     * the Unicode blocks listed in isWideChar.
     */
    @WithTryCatchRuntime
    private static boolean isSecondChar(char c) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, null, null, Conversions.charObject(c));
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] args = {Conversions.charObject(c), joinPoint};
        return Conversions.booleanValue(aspect.excuteWithTryCatch(new SecondCharClosure(args).linkClosureAndJoinPoint(65536)));
    }

    /**
     * Asks the shared AgeDataModel singleton on each call; nothing is cached here.
     */
    public static boolean isNotDefaultAgeMode(){
        return !AgeDataModel.getInstance().isDefaultMode();
    }

    /**
     * True only when the begin, end and server times are all present and non-zero, and the server
     * time is at least one whole second before the begin time; see computeLiveNotStarted.
     */
    @WithTryCatchRuntime
    public static boolean isLiveNotStart(LiveSourceEntity liveSourceEntity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, null, null, liveSourceEntity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {liveSourceEntity, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new LiveNotStartClosure(args).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * 获取当前周几
     */
    public static String getWeekDayName(){
        // A getDayOfWeek result from 1 to 6 selects week_day_1 to week_day_6; every other value
        // falls to week_day_0, so resId is always assigned.
        int resId;
        // Uses the device clock, not the server time that computeLiveNotStarted relies on.
        switch (DateUtils.getDayOfWeek(new Date(System.currentTimeMillis()))){
            case 1:
                resId = R.string.week_day_1;
                break;
            case 2:
                resId = R.string.week_day_2;
                break;
            case 3:
                resId = R.string.week_day_3;
                break;
            case 4:
                resId = R.string.week_day_4;
                break;
            case 5:
                resId = R.string.week_day_5;
                break;
            case 6:
                resId = R.string.week_day_6;
                break;
            default:
                resId = R.string.week_day_0;
                break;
        }
        return BaseApplication.getContext().getString(resId);
    }

    /**
     * 获取view对应的Activity
     */
    @Nullable
    public static Activity getActivityFromView(@NonNull View view){
        // Unwraps at most one ContextWrapper layer. A context wrapped twice is not unwrapped
        // further and falls back to the application's top activity rather than the view's own.
        Activity activity = null;
        Context context = view.getContext();
        // This check must come first because an Activity is itself a ContextWrapper, and
        // getBaseContext would step past it.
        if(context instanceof Activity) {
            activity = (Activity) context;
        } else {
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }

            if (context instanceof  Activity) {
                activity = (Activity)context;
            } else {
                activity = ImgoApplication.getApplicationLike().getTopActivity();
            }
        }
        return activity;
    }

    /**
     * Scans sources in list order and returns the first with a non-empty url, so list order sets
     * priority among playable sources.
     */
    private static final LiveItemSourceEntity findPlayableSource(LiveSourceEntity entity, JoinPoint joinPoint){

        if (entity ==null || entity.sources == null || entity.sources.isEmpty()){
            return null;
        }

        for (LiveItemSourceEntity source : entity.sources){
            if (!TextUtils.isEmpty(source.url)){
                return source;
            }
        }

        return null;
    }

    /**
     * Calls the public getAdapterLiveSource, not findPlayableSource, so the nested lookup gets its
     * own join point and error guard. An error reported there is seen here as a null source and
     * gives false.
     */
    private static final boolean hasPlayableSource(LiveSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        if(entity == null){
            return false;
        }

        // Both ids empty rejects the entity even when its sources carry playable urls.
        if(TextUtils.isEmpty(entity.activityId)&&TextUtils.isEmpty(entity.cameraId)){
            return false;
        }

        LiveItemSourceEntity sourceEntity = AudioSceneLiveUtils.getAdapterLiveSource(entity);

        if (sourceEntity!=null&&!TextUtils.isEmpty(sourceEntity.url)){
            return true;
        }

        return false;
    }

    private static final StarListEntity.StarEntity findActStarFromEntity(StarListEntity entity, JoinPoint joinPoint) throws Throwable {
        // Checking for empty here spares a second aspect pass, although findOwnerStar guards the
        // same cases.
        if (entity != null && entity.list != null && !entity.list.isEmpty())
            return getActStar(entity.list);
        return null;
    }

    private static final StarListEntity.StarEntity findOwnerStar(List<StarListEntity.StarEntity> list, JoinPoint joinPoint) {
        if (list == null || list.isEmpty())
            return null;

        for (StarListEntity.StarEntity star : list) {
            // Compares as strings: "1" matches, while "01", " 1" or a null isOwner do not.
            if (TextUtils.equals(star.isOwner, "1")) {
                return star;
            }
        }

        return null;
    }

    /**
     * Linear search; when several gifts share the same gid, the first in list order wins.
     */
    private static final LiveGiftEntity findGiftById(long productId, List<LiveGiftEntity> entities, JoinPoint joinPoint) {
        if (entities == null || entities.isEmpty()) {
            return null;
        }

        for (LiveGiftEntity entity : entities) {
            if (productId == entity.gid) {
                return entity;
            }
        }

        return null;
    }

    /**
     * Example: "ab你好" gives 1+1+2+2 = 6. For "Hi，" the full-width comma U+FF0C lies in
     * HALFWIDTH_AND_FULLWIDTH_FORMS, giving 1+1+2 = 4.
     */
    private static final int countWeightedLength(String msg, JoinPoint joinPoint) throws Throwable {
        int length = 0;
        if (msg != null && msg.length() > 0) {
            char[] msgArr = msg.toCharArray();
            for (int i = 0; i < msgArr.length; i++) {
                // Each call goes through isSecondChar's aspect chain, so a message of n chars
                // creates n join points and closures.
                if (isSecondChar(msgArr[i])) {
                    length += 2;
                } else {
                    length++;
                }
            }
        }
        return length;
    }

    /**
     * Works per UTF-16 char, and UnicodeBlock.of on a surrogate half gives a surrogate block, so a
     * character outside the BMP counts as two halves of weight 1 each. Curly quotes such as U+201C
     * fall in GENERAL_PUNCTUATION and weigh 2.
     */
    private static final boolean isWideChar(char c, JoinPoint joinPoint) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                ub == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * The formula scales servertime by 1000 and subtracts beginTime, treating servertime as
     * seconds and beginTime as milliseconds. Example: servertime "100" with beginTime 150000 gives
     * (100000 − 150000)/1000 = −50, so true. With beginTime 100500 it gives −500/1000 = 0 under
     * truncating division, so false.
     */
    private static final boolean computeLiveNotStarted(LiveSourceEntity liveSourceEntity, JoinPoint joinPoint) {
        if(liveSourceEntity==null){
            return false;
        }

        long beginTime = liveSourceEntity.beginTime == null ? 0 : DateUtil.formatTimeSFM(liveSourceEntity.beginTime);
        long serverTime = liveSourceEntity.servertime == null ? 0 : NumericUtil.parseInt(liveSourceEntity.servertime, 0);
        long endPalyTime = liveSourceEntity.endTime == null ? 0 : DateUtil.formatTimeSFM(liveSourceEntity.endTime);
        // A missing field, or one that converts to 0, yields false; endTime plays a part only in
        // this check.
        if(beginTime!=0&&endPalyTime!=0&&serverTime!=0){
            return ((serverTime*1000L-beginTime)/1000L) < 0;
        }
        return false;
    }

    // The around methods run the body directly on overseas or debug builds; otherwise errors are reported and swallowed.
    static final LiveGiftEntity findGiftEntity(long productId, List entities, JoinPoint joinPoint){return (LiveGiftEntity) aroundGiftEntity(productId, entities, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);}
    /**
     * isOverSea is read first, and getChannel only outside overseas builds. In the two direct
     * branches exceptions reach the caller. The guarded branch catches any Throwable, prints it,
     * reports it with code "1" and the current activity stack, and leaves result null.
     */
    private static final Object aroundGiftEntity(long productId, List entities, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp){
        LiveGiftEntity result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        LiveGiftEntity r;
        if (isOverSea) {
            r = findGiftById(productId, entities, pjp);
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = findGiftById(productId, entities, pjp);
                result = r;
            } else {
                try {
                    r = findGiftById(productId, entities, pjp);
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }
    static final LiveItemSourceEntity findAdapterLiveSource(LiveSourceEntity entity, JoinPoint joinPoint){return (LiveItemSourceEntity) aroundFindPlayableSource(entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);}
    /**
     * A null result cannot be told apart from "no playable source"; hasPlayableSource treats both
     * as false.
     */
    private static final Object aroundFindPlayableSource(LiveSourceEntity entity, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp){
        LiveItemSourceEntity result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        LiveItemSourceEntity r;
        if (isOverSea) {
            r = findPlayableSource(entity, pjp);
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = findPlayableSource(entity, pjp);
                result = r;
            } else {
                try {
                    r = findPlayableSource(entity, pjp);
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }
    static final StarListEntity.StarEntity findStarFromEntity(StarListEntity entity, JoinPoint joinPoint) throws Throwable {return (StarListEntity.StarEntity) aroundFindStarFromEntity(entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);}
    /**
     * Declares Throwable because findActStarFromEntity does. The guarded branch still catches
     * everything, so only the overseas and debug branches can let an error out.
     */
    private static final Object aroundFindStarFromEntity(StarListEntity entity, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) throws Throwable{
        StarListEntity.StarEntity result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        StarListEntity.StarEntity r;
        if (isOverSea) {
            r = findActStarFromEntity(entity, pjp);
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = findActStarFromEntity(entity, pjp);
                result = r;
            } else {
                try {
                    r = findActStarFromEntity(entity, pjp);
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }
    static final StarListEntity.StarEntity findStarFromList(List list, JoinPoint joinPoint){return (StarListEntity.StarEntity) aroundFindStarFromList(list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint);}
    /**
     * A null list element throws on star.isOwner; in the guarded branch that becomes a report and
     * a null owner.
     */
    private static final Object aroundFindStarFromList(List list, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp){
        StarListEntity.StarEntity result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        StarListEntity.StarEntity r;
        if (isOverSea) {
            r = findOwnerStar(list, pjp);
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = findOwnerStar(list, pjp);
                result = r;
            } else {
                try {
                    r = findOwnerStar(list, pjp);
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }
    static final boolean checkWideChar(char c, JoinPoint joinPoint){return Conversions.booleanValue(aroundWideChar(c, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint));}
    /**
     * After a swallowed error result stays null, and checkWideChar turns it into false through
     * Conversions.booleanValue, so that character then weighs 1.
     */
    private static final Object aroundWideChar(char c, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp){
        Object result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        Object r;
        if (isOverSea) {
            r = Conversions.booleanObject(isWideChar(c, pjp));
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = Conversions.booleanObject(isWideChar(c, pjp));
                result = r;
            } else {
                try {
                    r = Conversions.booleanObject(isWideChar(c, pjp));
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }
    static final boolean checkPlayableSource(LiveSourceEntity entity, JoinPoint joinPoint) throws Throwable {return Conversions.booleanValue(aroundPlayableSource(entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint));}
    /**
     * A swallowed error leaves null, which checkPlayableSource converts to false, marking the
     * source invalid.
     */
    private static final Object aroundPlayableSource(LiveSourceEntity entity, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) throws Throwable{
        Object result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        Object r;
        if (isOverSea) {
            r = Conversions.booleanObject(hasPlayableSource(entity, pjp));
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = Conversions.booleanObject(hasPlayableSource(entity, pjp));
                result = r;
            } else {
                try {
                    r = Conversions.booleanObject(hasPlayableSource(entity, pjp));
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }
    static final boolean checkLiveNotStarted(LiveSourceEntity liveSourceEntity, JoinPoint joinPoint){return Conversions.booleanValue(aroundLiveNotStarted(liveSourceEntity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint));}
    /**
     * The computation itself does only arithmetic and parsing, so errors here come from DateUtil
     * or NumericUtil; swallowed ones read as "started" (false).
     */
    private static final Object aroundLiveNotStarted(LiveSourceEntity liveSourceEntity, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp){
        Object result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        Object r;
        if (isOverSea) {
            r = Conversions.booleanObject(computeLiveNotStarted(liveSourceEntity, pjp));
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = Conversions.booleanObject(computeLiveNotStarted(liveSourceEntity, pjp));
                result = r;
            } else {
                try {
                    r = Conversions.booleanObject(computeLiveNotStarted(liveSourceEntity, pjp));
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }
    static final int countMsgLength(String msg, JoinPoint joinPoint) throws Throwable {return Conversions.intValue(aroundMsgLength(msg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint)joinPoint));}
    /**
     * A swallowed error leaves null, which Conversions.intValue turns into 0, so getMsgLength then
     * reports length 0.
     */
    private static final Object aroundMsgLength(String msg, JoinPoint joinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint pjp) throws Throwable{
        Object result = null;
        boolean isOverSea = AppBaseInfoUtil.isOverSea();
        Object r;
        if (isOverSea) {
            r = Conversions.intObject(countWeightedLength(msg, pjp));
            result = r;
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                r = Conversions.intObject(countWeightedLength(msg, pjp));
                result = r;
            } else {
                try {
                    r = Conversions.intObject(countWeightedLength(msg, pjp));
                    result = r;
                } catch (Throwable t) {
                    t.printStackTrace();
                    CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return result;
    }

    /**
     * Each public helper and isSecondChar reads the static part whose index matches its makeSJP
     * entry below; all eight start null until ajc$preClinit runs.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;

    static {
        // Must run before any helper, since makeJP reads these fields; this is the only place they
        // are assigned.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // The Factory is needed only while the static parts are built and is not kept.
        Factory factory = new Factory("AudioSceneLiveUtils.java", AudioSceneLiveUtils.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getAdapterLiveSource", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "entity", "", "com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity"), 42);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getActStar", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "com.cyvenor.ui.liveroom.bean.StarListEntity", "entity", "", "com.cyvenor.ui.liveroom.bean.StarListEntity$StarEntity"), 63);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getActStar", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "java.util.List", "entity", "", "com.cyvenor.ui.liveroom.bean.StarListEntity$StarEntity"), 75);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getGiftEntity", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "long:java.util.List", "productId:entities", "", "com.cyvenor.ui.liveroom.bean.LiveGiftEntity"), 93);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isVaildLiveSource", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "entity", "", "boolean"), 137);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getMsgLength", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "java.lang.String", "msg", "", "int"), 153);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("a", "isSecondChar", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "char", "c", "", "boolean"), 174);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("9", "isLiveNotStart", "com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils", "com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "liveSourceEntity", "", "boolean"), 197);
    }

    /*
     * Around-closures of the crash-handler aspect: each unpacks the arguments packed by its method
     * ({arguments..., joinPoint}) and runs that method's woven body.
     */
    static final class AdapterLiveSourceClosure extends AroundClosure {
        AdapterLiveSourceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Slot order must match the array built in getAdapterLiveSource; changing one side
            // alone gives a ClassCastException here.
            return findAdapterLiveSource((LiveSourceEntity) state[0], (JoinPoint) state[1]);
        }
    }

    static final class ActStarEntityClosure extends AroundClosure {
        ActStarEntityClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The nested getActStar call inside findActStarFromEntity builds a second join point,
            // separate from the one unpacked here.
            return findStarFromEntity((StarListEntity) state[0], (JoinPoint) state[1]);
        }
    }

    static final class ActStarListClosure extends AroundClosure {
        ActStarListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            return findStarFromList((List) state[0], (JoinPoint) state[1]);
        }
    }

    static final class GiftEntityClosure extends AroundClosure {
        GiftEntityClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Slot 0 holds the boxed productId, unboxed with Conversions.longValue; slots shift by
            // one compared with the other closures.
            return findGiftEntity(Conversions.longValue(state[0]), (List) state[1], (JoinPoint) state[2]);
        }
    }

    static final class ValidLiveSourceClosure extends AroundClosure {
        ValidLiveSourceClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // run must return Object, so the primitive result is boxed again for the aspect, and
            // the caller unboxes it once more.
            return Conversions.booleanObject(checkPlayableSource((LiveSourceEntity) state[0], (JoinPoint) state[1]));
        }
    }

    static final class MsgLengthClosure extends AroundClosure {
        MsgLengthClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The int is boxed for the aspect; getMsgLength unboxes it with Conversions.intValue.
            return Conversions.intObject(countMsgLength((String) state[0], (JoinPoint) state[1]));
        }
    }

    static final class SecondCharClosure extends AroundClosure {
        SecondCharClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Unboxes the char packed by isSecondChar and boxes the boolean result again.
            return Conversions.booleanObject(checkWideChar(Conversions.charValue(state[0]), (JoinPoint) state[1]));
        }
    }

    static final class LiveNotStartClosure extends AroundClosure {
        LiveNotStartClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // checkLiveNotStarted never declares Throwable, so errors here are unchecked or
            // already swallowed below.
            return Conversions.booleanObject(checkLiveNotStarted((LiveSourceEntity) state[0], (JoinPoint) state[1]));
        }
    }

    // Rethrows a throwable of the woven advice unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // At each call site T is inferred as RuntimeException, which satisfies the
        // checked-exception rule. The cast is erased, so no ClassCastException occurs and the
        // throwable leaves as it is.
        throw (T) throwable;
    }
}
