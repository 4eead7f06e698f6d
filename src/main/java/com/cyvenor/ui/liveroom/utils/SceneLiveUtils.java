/*
 * Provides lookups used by the live room (stream source by definition, host star, gift by id,
 * source validity, weighted message length), plus screen-orientation, age-mode, buffering-view and
 * activity helpers. Each method marked @WithTryCatchRuntime builds a JoinPoint from its static
 * part and packs its arguments, with that join point last, into an array. It hands a closure over
 * that array to LibTryCatchRuntimeAspect. The closure calls the matching wrap method, which passes
 * MainAppAspect to a guarded method that runs the plain body. In overseas or "debug" channel
 * builds, errors from the body propagate; in other builds they are printed, sent to CrashReporter
 * and replaced by null.
 */
package com.cyvenor.ui.liveroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.widget.LoadLoopImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * 直播相关工具类
 */
public class SceneLiveUtils {

	/**
	 * Static parts for each wrapped method, set once by the static initializer and paired with
	 * live arguments in Factory.makeJP on every call. Index 0 is getAdapterLiveSource, 1 and 2 the
	 * StarListEntity and List overloads of getActStar, 3 getGiftEntity, 4 isVaildLiveSource, 5
	 * getMsgLength and 6 isSecondChar.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	private static JoinPoint.StaticPart ajc$tjp_2 = null;
	private static JoinPoint.StaticPart ajc$tjp_3 = null;
	private static JoinPoint.StaticPart ajc$tjp_4 = null;
	private static JoinPoint.StaticPart ajc$tjp_5 = null;
	private static JoinPoint.StaticPart ajc$tjp_6 = null;

	static {
		// Runs during class initialization, before any static method can execute, so no public
		// method ever builds a join point from a null static part.
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		// A single Factory tied to this class creates all seven signatures; where a method has two
		// parameters, their types and names are joined with colons.
		Factory factory = new Factory("SceneLiveUtils.java", SceneLiveUtils.class);
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getAdapterLiveSource", "com.cyvenor.ui.liveroom.utils.SceneLiveUtils",
						"com.cyvenor.ui.liveroom.bean.LiveSourceEntity:java.lang.String", "entity:definition", "",
						"com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity"), 37);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getActStar", "com.cyvenor.ui.liveroom.utils.SceneLiveUtils",
						"com.cyvenor.ui.liveroom.bean.StarListEntity", "entity", "",
						"com.cyvenor.ui.liveroom.bean.StarListEntity$StarEntity"), 70);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getActStar", "com.cyvenor.ui.liveroom.utils.SceneLiveUtils", "java.util.List",
						"entity", "", "com.cyvenor.ui.liveroom.bean.StarListEntity$StarEntity"), 82);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getGiftEntity", "com.cyvenor.ui.liveroom.utils.SceneLiveUtils",
						"long:java.util.List", "productId:entities", "", "com.cyvenor.ui.liveroom.bean.LiveGiftEntity"), 100);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "isVaildLiveSource", "com.cyvenor.ui.liveroom.utils.SceneLiveUtils",
						"com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "entity", "", "boolean"), 144);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("9", "getMsgLength", "com.cyvenor.ui.liveroom.utils.SceneLiveUtils",
						"java.lang.String", "msg", "", "int"), 160);
		ajc$tjp_6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("a", "isSecondChar", "com.cyvenor.ui.liveroom.utils.SceneLiveUtils", "char", "c", "",
						"boolean"), 181);
	}

	/**
	 * Returns the first source whose definition equals the requested one and whose url is
	 * non-empty. Otherwise it returns the last source with a url, or else the first source. For
	 * example, with sources (def "2", url "x"), (def "1", url ""), (def "3", url "y") and
	 * definition "1", nothing matches, so the third source is returned.
	 */
	private static final LiveItemSourceEntity pickSourceByDefinition(
			LiveSourceEntity entity, String definition, JoinPoint joinpoint) {
		if (entity != null && entity.sources != null
				&& !entity.sources.isEmpty()) {
			// Tracks the most recent url-bearing source seen before a match; a later url-bearing
			// source overwrites an earlier one.
			LiveItemSourceEntity alternative = null;
			for (LiveItemSourceEntity src : entity.sources) {
				if (!TextUtils.isEmpty(src.url)) {
					alternative = src;
				}
				if (TextUtils.equals(src.definition, definition)
						&& !TextUtils.isEmpty(src.url)) {
					return src;
				}
			}
			// Reached only when no source has a url, so the returned first source also has an
			// empty url.
			if (alternative == null) {
				return entity.sources.get(0);
			}
			return alternative;
		}
		// A null entity, a null source list and an empty list all give null.
		return null;
	}

	@WithTryCatchRuntime
	@Nullable
	public static LiveItemSourceEntity getAdapterLiveSource(@Nullable LiveSourceEntity entity,
	                                                        @Nullable String definition) throws Throwable {
		// Arguments are captured in this order and read back by index inside the closure, so the
		// two arrays and the closure's casts must change together.
		JoinPoint joinpoint = Factory.makeJP(ajc$tjp_0, null, null, entity, definition);
		LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		Object[] args = {entity, definition, joinpoint};
		// The closure's run result comes back through the aspect as Object; in non-overseas,
		// non-debug builds a failing lookup arrives here as null.
		return (LiveItemSourceEntity) aspect.excuteWithTryCatch(
				new GetAdapterLiveSourceClosure(args).linkClosureAndJoinPoint(65536));
	}

	static final LiveItemSourceEntity wrapPickSource(LiveSourceEntity entity, String definition,
	                                                 JoinPoint joinpoint) {
		// Relies on the join point built in the public method also being a ProceedingJoinPoint;
		// the same cast appears in every wrap method below.
		return (LiveItemSourceEntity) guardedPickSourceByDefinition(entity, definition, joinpoint,
				MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinpoint);
	}

	// Overseas and debug builds let errors through; other builds report them and return null
	private static final Object guardedPickSourceByDefinition(LiveSourceEntity entity, String definition,
	                                                          JoinPoint joinpoint, MainAppAspect aspect,
	                                                          ProceedingJoinPoint proceedingJoinPoint) {
		LiveItemSourceEntity result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = pickSourceByDefinition(entity, definition, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = pickSourceByDefinition(entity, definition, proceedingJoinPoint);
		} else {
			try {
				// The failure is printed and reported together with the application's activity
				// stack. The caller then gets null, just as when no source exists.
				result = pickSourceByDefinition(entity, definition, proceedingJoinPoint);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	private static final StarListEntity.StarEntity findActStar(StarListEntity entity, JoinPoint joinpoint)
			throws Throwable {
		// Delegates to the public List overload, so the owner lookup is wrapped a second time. A
		// null entity, a null list or an empty list gives null without that call.
		return entity != null && entity.list != null && !entity.list.isEmpty() ? getActStar(entity.list) : null;
	}

	@Nullable
	@WithTryCatchRuntime
	public static StarListEntity.StarEntity getActStar(@Nullable StarListEntity entity) {
		try {
			JoinPoint joinpoint = Factory.makeJP(ajc$tjp_1, null, null, entity);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = {entity, joinpoint};
			return (StarListEntity.StarEntity) aspect.excuteWithTryCatch(
					new GetActStarClosure(args).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			// Propagates exceptions without wrapping them again; see rethrow for how checked
			// throwables are handled.
			throw rethrow(throwable);
		}
	}

	static final StarListEntity.StarEntity wrapFindActStar(StarListEntity entity, JoinPoint joinpoint)
			throws Throwable {
		// The guarded method may yield null from its catch branch, and the cast passes it through
		// unchanged.
		return (StarListEntity.StarEntity) guardedFindActStar(entity, joinpoint, MainAppAspect.aspectOf(),
				(ProceedingJoinPoint) joinpoint);
	}

	private static final Object guardedFindActStar(StarListEntity entity, JoinPoint joinpoint,
	                                               MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
			throws Throwable {
		StarListEntity.StarEntity result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = findActStar(entity, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = findActStar(entity, proceedingJoinPoint);
		} else {
			try {
				result = findActStar(entity, proceedingJoinPoint);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	private static final StarListEntity.StarEntity findOwnerStar(List<StarListEntity.StarEntity> stars, JoinPoint joinpoint) {
		if (stars != null && !stars.isEmpty()) {
			for (StarListEntity.StarEntity s : stars) {
				// Picks the first star whose isOwner equals "1". If several are flagged, the
				// earliest in the list wins; if none is, the loop ends and null is returned.
				if (TextUtils.equals(s.isOwner, "1")) {
					return s;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	@Nullable
	@WithTryCatchRuntime
	public static StarListEntity.StarEntity getActStar(@Nullable List<StarListEntity.StarEntity> stars) {
		try {
			JoinPoint joinpoint = Factory.makeJP(ajc$tjp_2, null, null, stars);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = {stars, joinpoint};
			return (StarListEntity.StarEntity) aspect.excuteWithTryCatch(
					new GetActStarListClosure(args).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final StarListEntity.StarEntity wrapFindOwnerStar(List<StarListEntity.StarEntity> stars,
	                                                         JoinPoint joinpoint) {
		return (StarListEntity.StarEntity) guardedFindOwnerStar(stars, joinpoint, MainAppAspect.aspectOf(),
				(ProceedingJoinPoint) joinpoint);
	}

	private static final Object guardedFindOwnerStar(List<StarListEntity.StarEntity> stars, JoinPoint joinpoint,
	                                                 MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
		StarListEntity.StarEntity result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = findOwnerStar(stars, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = findOwnerStar(stars, proceedingJoinPoint);
		} else {
			try {
				result = findOwnerStar(stars, proceedingJoinPoint);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	private static final LiveGiftEntity findGiftById(long productId, List<LiveGiftEntity> entities,
			JoinPoint joinpoint) {
		if (entities != null && !entities.isEmpty()) {
			for (LiveGiftEntity entity : entities) {
				// Compares primitive longs, so the first gift with an equal gid is returned. For
				// productId 5 and gids 3, 5, 5, that is the second element.
				if (productId == entity.gid) {
					return entity;
				}
			}
			return null;
		} else {
			return null;
		}
	}

	@Nullable
	@WithTryCatchRuntime
	public static LiveGiftEntity getGiftEntity(long productId, @Nullable List<LiveGiftEntity> entities) {
		try {
			// The long is boxed with Conversions.longObject both for the join point and for the
			// closure state. GetGiftEntityClosure unboxes it again with Conversions.longValue.
			JoinPoint joinpoint = Factory.makeJP(ajc$tjp_3, null, null, Conversions.longObject(productId), entities);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = {Conversions.longObject(productId), entities, joinpoint};
			return (LiveGiftEntity) aspect.excuteWithTryCatch(
					new GetGiftEntityClosure(args).linkClosureAndJoinPoint(65536));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final LiveGiftEntity wrapFindGiftEntity(long productId, List<LiveGiftEntity> entities,
	                                               JoinPoint joinpoint) {
		return (LiveGiftEntity) guardedFindGiftById(productId, entities, joinpoint, MainAppAspect.aspectOf(),
				(ProceedingJoinPoint) joinpoint);
	}

	private static final Object guardedFindGiftById(long productId, List<LiveGiftEntity> entities,
	                                                JoinPoint joinpoint, MainAppAspect aspect,
	                                                ProceedingJoinPoint proceedingJoinPoint) {
		LiveGiftEntity result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = findGiftById(productId, entities, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = findGiftById(productId, entities, proceedingJoinPoint);
		} else {
			try {
				result = findGiftById(productId, entities, proceedingJoinPoint);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	// CJK ideographs and full-width or general punctuation count as two characters
	private static final boolean isCjkChar(char c, JoinPoint joinpoint) {
		// Decides by Unicode block only. For example, '中' is in CJK_UNIFIED_IDEOGRAPHS and counts
		// as two, ASCII '!' is in BASIC_LATIN and counts as one, and full-width '！' is in
		// HALFWIDTH_AND_FULLWIDTH_FORMS and counts as two.
		Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
		boolean ret = block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
				|| block == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
		return ret;
	}

	@WithTryCatchRuntime
	private static boolean isSecondChar(char c) throws Throwable {
		// Called once per character by calcMsgLength, so every character of a message builds its
		// own join point and passes through both aspects.
		JoinPoint joinpoint = Factory.makeJP(ajc$tjp_6, null, null, Conversions.charObject(c));
		LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		Object[] args = {Conversions.charObject(c), joinpoint};
		return Conversions.booleanValue(aspect.excuteWithTryCatch(
				new IsSecondCharClosure(args).linkClosureAndJoinPoint(65536)));
	}

	static final boolean wrapIsCjkChar(char c, JoinPoint joinpoint) {
		return Conversions.booleanValue(
				guardedIsCjkChar(c, joinpoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinpoint));
	}

	private static final Object guardedIsCjkChar(char c, JoinPoint joinpoint, MainAppAspect aspect,
	                                             ProceedingJoinPoint proceedingJoinPoint) {
		Object result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = Conversions.booleanObject(isCjkChar(c, proceedingJoinPoint));
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = Conversions.booleanObject(isCjkChar(c, proceedingJoinPoint));
		} else {
			try {
				result = Conversions.booleanObject(isCjkChar(c, proceedingJoinPoint));
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	/**
	 * 是否横屏
	 */
	public static boolean isLandScreen() {
		// Reads the application context's current configuration rather than any particular
		// Activity's.
		return ImgoApplication.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	private static final boolean hasValidSource(LiveSourceEntity entity, JoinPoint joinpoint) throws Throwable {
		if (entity == null) {
			return false;
		}
		// An entity needs a non-empty activityId or cameraId before its sources are checked at
		// all; without either it is invalid.
		if (!TextUtils.isEmpty(entity.activityId) || !TextUtils.isEmpty(entity.cameraId)) {
			// Because of pickSourceByDefinition's fallbacks, a non-empty url comes back whenever
			// any source has one, not only a source of definition "1". The result is therefore
			// true exactly when some source has a url, unless the nested lookup fails and is
			// reported.
			LiveItemSourceEntity realSource = getAdapterLiveSource(entity, "1");
			return realSource != null && !TextUtils.isEmpty(realSource.url);
		}
		return false;
	}

	@WithTryCatchRuntime
	public static boolean isVaildLiveSource(@Nullable LiveSourceEntity entity) {
		try {
			JoinPoint joinpoint = Factory.makeJP(ajc$tjp_4, null, null, entity);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = {entity, joinpoint};
			return Conversions.booleanValue(aspect.excuteWithTryCatch(
					new IsVaildLiveSourceClosure(args).linkClosureAndJoinPoint(65536)));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	static final boolean wrapHasValidSource(LiveSourceEntity entity, JoinPoint joinpoint) throws Throwable {
		return Conversions.booleanValue(
				guardedHasValidSource(entity, joinpoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinpoint));
	}

	private static final Object guardedHasValidSource(LiveSourceEntity entity, JoinPoint joinpoint,
	                                                  MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
			throws Throwable {
		Object result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = Conversions.booleanObject(hasValidSource(entity, proceedingJoinPoint));
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = Conversions.booleanObject(hasValidSource(entity, proceedingJoinPoint));
		} else {
			try {
				result = Conversions.booleanObject(hasValidSource(entity, proceedingJoinPoint));
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	private static final int calcMsgLength(String msg, JoinPoint joinpoint) throws Throwable {
		int count = 0;
		// A null or empty message counts as 0.
		if (msg != null && msg.length() > 0) {
			final char[] chars = msg.toCharArray();
			for (char c : chars) {
				// Each character adds 2 if isSecondChar accepts it and 1 otherwise. For example,
				// "ab中" gives 1 + 1 + 2 = 4, and "你好!" gives 2 + 2 + 1 = 5.
				if (isSecondChar(c)) {
					count += 2;
				} else {
					count += 1;
				}
			}
		}
		return count;
	}

	@WithTryCatchRuntime
	public static int getMsgLength(@Nullable String msg) {
		try {
			JoinPoint joinpoint = Factory.makeJP(ajc$tjp_5, null, null, msg);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = {msg, joinpoint};
			return Conversions.intValue(aspect.excuteWithTryCatch(
					new GetMsgLengthClosure(args).linkClosureAndJoinPoint(65536)));
		} catch (Throwable throwable) {
			throw rethrow(throwable);
		}
	}

	/**
	 * Hands back RuntimeExceptions unchanged and throws Errors directly. Any other Throwable is
	 * wrapped in a new RuntimeException. Callers write throw rethrow(...), so the public methods
	 * need no throws clause.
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

	static final int wrapGetMsgLength(String msg, JoinPoint joinpoint) throws Throwable {
		return Conversions.intValue(
				guardedGetMsgLength(msg, joinpoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinpoint));
	}

	private static final Object guardedGetMsgLength(String msg, JoinPoint joinpoint, MainAppAspect aspect,
	                                                ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
		Object result;
		if (AppBaseInfoUtil.isOverSea()) {
			result = Conversions.intObject(calcMsgLength(msg, proceedingJoinPoint));
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			result = Conversions.intObject(calcMsgLength(msg, proceedingJoinPoint));
		} else {
			try {
				result = Conversions.intObject(calcMsgLength(msg, proceedingJoinPoint));
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				result = null;
			}
		}
		return result;
	}

	/**
	 * 判断是否年龄模式，非默认模式为年龄模式
	 *
	 * @return true 非默认模式；false 默认模式。
	 */
	/**
	 * The buffering view of overseas builds: the plain progress wheel.
	 */
	@NonNull
	public static View buildBuffering(@NonNull ImgoPlayer player) {
		// Built from the player's own context, so the view belongs to the same window as the
		// player.
		return new LoadLoopImageView(player.getContext());
	}

	public static boolean isNonDefaultAgeMode() {
		// Every mode other than the default one counts as age mode.
		return !AgeDataModel.getInstance().isDefaultMode();
	}

	@Nullable
	public static Activity getActivityFromView(@NonNull View view) {
		// Prefers the Activity that owns the view's context.
		Context context = view.getContext() ;
		Activity activity = null ;
		if ( context instanceof Activity ) {
			activity = (Activity) context;
		} else if (context instanceof ContextWrapper) {
			// Unwraps only one ContextWrapper layer; a context nested more deeply is not
			// recognised here.
			context = ((ContextWrapper) context).getBaseContext();
			if( context instanceof Activity ) {
				activity = (Activity) context;
			}
		}
		if( null == activity ){
			// Falls back to the application's top activity when the view's context yields none;
			// the result can still be null.
			activity = ImgoApplication.getApplicationLike().getTopActivity();
		}
		return activity ;
	}

	/*
	 * Around-closures of the crash-handler aspect: each unpacks the arguments packed by its method
	 * ({arguments..., joinPoint}) and runs that method's woven body.
	 */
	static final class GetAdapterLiveSourceClosure extends AroundClosure {
		GetAdapterLiveSourceClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			// Indices follow the args arrays built in getAdapterLiveSource: entity, definition,
			// then the join point last.
			return wrapPickSource((LiveSourceEntity) state[0], (String) state[1], (JoinPoint) state[2]);
		}
	}

	static final class GetActStarClosure extends AroundClosure {
		GetActStarClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			// Reads the packed entity and join point back from the state array and forwards them
			// to wrapFindActStar.
			return wrapFindActStar((StarListEntity) state[0], (JoinPoint) state[1]);
		}
	}

	static final class GetActStarListClosure extends AroundClosure {
		GetActStarListClosure(Object[] state) {
			super(state);
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			return wrapFindOwnerStar((List<StarListEntity.StarEntity>) state[0], (JoinPoint) state[1]);
		}
	}

	static final class GetGiftEntityClosure extends AroundClosure {
		GetGiftEntityClosure(Object[] state) {
			super(state);
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			// The productId was stored boxed, so it is unboxed before the lookup; the list cast is
			// unchecked, as its element type is lost in the Object array.
			return wrapFindGiftEntity(Conversions.longValue(state[0]), (List<LiveGiftEntity>) state[1], (JoinPoint) state[2]);
		}
	}

	static final class IsSecondCharClosure extends AroundClosure {
		IsSecondCharClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			// Re-boxes the boolean so it can travel back through the aspect as Object;
			// isSecondChar unboxes it with Conversions.booleanValue.
			return Conversions.booleanObject(wrapIsCjkChar(Conversions.charValue(state[0]), (JoinPoint) state[1]));
		}
	}

	static final class IsVaildLiveSourceClosure extends AroundClosure {
		IsVaildLiveSourceClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			// Same boxing round trip as IsSecondCharClosure, ending in isVaildLiveSource's
			// Conversions.booleanValue.
			return Conversions.booleanObject(wrapHasValidSource((LiveSourceEntity) state[0], (JoinPoint) state[1]));
		}
	}

	static final class GetMsgLengthClosure extends AroundClosure {
		GetMsgLengthClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			// Boxes the computed length for the aspect; getMsgLength unboxes it with
			// Conversions.intValue.
			return Conversions.intObject(wrapGetMsgLength((String) state[0], (JoinPoint) state[1]));
		}
	}
}
