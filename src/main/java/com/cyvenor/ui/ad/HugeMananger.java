/*
 * Keeps one shared controller for a large-format ad view. Callers bind a HugeAdView with an
 * expected flag, set the actual flag and image mode, then ask for a render into a container or for
 * a ModuleDataBean describing the ad, and forward click, small-video, pause and resume events.
 * Each intercepted method builds an AspectJ JoinPoint from a prebuilt static part and passes an
 * argument array to LibTryCatchRuntimeAspect. Static run helpers route an instance and join point
 * into guarded wrappers that call the real logic. All state sits in the singleton's fields, so
 * binding must come before rendering, and renderCount lets only the first render after a bind with
 * a non-null view draw the ad.
 */
package com.cyvenor.ui.ad;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.player.R;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.adview.HugeAdView;
import com.teltenix.net.bean.CustomBootAdBean;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.net.entity.ChannelIndexEntity.DataBean.ModuleDataBean;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Only one instance exists, created eagerly in a static field and reached through getInstance
 * because the constructor is private, so every field below is shared by all callers.
 */
public class HugeMananger {

	/**
	 * Set true by a successful render and cleared by dismiss, a reset, setImageMode with invalid
	 * data or a bind with a non-null view; pause and resume reach the view only while it is true.
	 */
	private boolean isShow = false;
	/**
	 * Set true by a reset or an invalid image mode, cleared by bindAdView with a non-null view,
	 * and otherwise changed only through setComplete.
	 */
	private boolean isComplete = false;

	/**
	 * Every forwarding method checks this for null first, so events arriving before a bind or
	 * after a reset do nothing.
	 */
	private HugeAdView adView;
	/**
	 * Lets the small-video middle event reach the view at most once per start:
	 * notifySmallVideoStart clears it and notifySmallVideoMiddle sets it.
	 */
	private boolean smallVideoMiddleSent = false;

	private static final HugeMananger instance = new HugeMananger();

	/**
	 * Video address copied from the view when createEntity builds an entity, compared by
	 * isCurrentVideo and cleared on reset.
	 */
	private String videoUrl;
	
	/**
	 * expectedFlag comes from bindAdView and actualFlag from setActualFlag; isAdDataValid accepts
	 * the ad data only when the two are equal.
	 */
	private boolean expectedFlag = false;
	/**
	 * Selects which shape of data counts as valid: in image mode the view must have an image URL,
	 * otherwise it must have none.
	 */
	private boolean imageMode = false;
	private boolean actualFlag = false;
	
	/**
	 * Counts renderView calls since the last bind with a non-null view; doRenderView increments it
	 * before testing, so the value 1 marks the first call.
	 */
	private int renderCount = 0;
	
	private static String TAG = HugeMananger.class.getSimpleName();
	
	
	/**
	 * Static join-point descriptions, one per intercepted method, built once in the static block
	 * and handed to Factory.makeJP each time that method runs.
	 */
	private static final  JoinPoint.StaticPart forceDeleteHugeBootPart;

	private static final  JoinPoint.StaticPart onHugePicClickPart;

	private static final  JoinPoint.StaticPart resumeHugeBootVideoPart;

	private static final  JoinPoint.StaticPart onHugeVideoClickPart;

	private static final  JoinPoint.StaticPart onHugeSmallVideoStartPart;

	private static final  JoinPoint.StaticPart onHugeSmallVideoMiddlePart;

	private static final  JoinPoint.StaticPart renderViewPart;

	private static final  JoinPoint.StaticPart newInstanceEntityPart;

	private static final  JoinPoint.StaticPart destoryPart;

	private static final  JoinPoint.StaticPart hasHugeDataPart;

	private static final  JoinPoint.StaticPart pauseHugeBootVideoPart;

	static {
		 // Each makeMethodSig call records modifiers, name, declaring type, parameter types and
		 // names, exceptions and return type as strings; destory uses modifier 2 because it is
		 // private, the public methods use 1.
		 Factory factory = new Factory("HugeMananger.java",
				HugeMananger.class);
		forceDeleteHugeBootPart = factory.makeSJP("method-execution",
				 factory.makeMethodSig("1", "forceDeleteHugeBoot",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 106);
		onHugePicClickPart = factory.makeSJP("method-execution",
				 factory.makeMethodSig("1", "onHugePicClick",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 133);
		resumeHugeBootVideoPart = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "resumeHugeBootVideo",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 275);
		onHugeVideoClickPart = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "onHugeVideoClick",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 143);
		onHugeSmallVideoStartPart = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "onHugeSmallVideoStart",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 153);
		onHugeSmallVideoMiddlePart = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "onHugeSmallVideoMiddle",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 165);
		renderViewPart = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "renderView",
						"com.cyvenor.ui.ad.HugeMananger", "android.view.ViewGroup:com.teltenix.ads.api.AdsListener", "contaner:listener", "", "boolean"), 176);
		newInstanceEntityPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
				"newInstanceEntity", "com.cyvenor.ui.ad.HugeMananger", "", "", "",
				"com.cyvenor.net.entity.ChannelIndexEntity$DataBean$ModuleDataBean"), 192);
		hasHugeDataPart = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "hasHugeData",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "boolean"), 228);
		destoryPart = factory
				.makeSJP("method-execution", factory.makeMethodSig("2", "destory",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 243);
		pauseHugeBootVideoPart = factory
				.makeSJP("method-execution", factory.makeMethodSig("1", "pauseHugeBootVideo",
						"com.cyvenor.ui.ad.HugeMananger", "", "", "", "void"), 265);
	}

	/**
	 * Looks up the MainAppAspect singleton and hands the instance and join point to the guarded
	 * wrapper; the cast throws ClassCastException if the join point is not a ProceedingJoinPoint.
	 */
	static final void runResetState(HugeMananger mananger, JoinPoint joinPoint) {
		resetStateGuarded(mananger, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static final boolean runRenderView(HugeMananger mananger, ViewGroup contaner, AdsListener listener,
			JoinPoint joinPoint) {
		// Conversions.booleanValue yields false when the guarded wrapper returned null after a
		// reported failure.
		return Conversions.booleanValue(renderViewGuarded(mananger, contaner, listener, joinPoint,
				MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
	}

	static final void runNotifyPicClick(HugeMananger mananger, JoinPoint joinPoint) {
		notifyPicClickGuarded(mananger, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static final void runNotifyVideoClick(HugeMananger mananger, JoinPoint joinPoint) {
		notifyVideoClickGuarded(mananger, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static final void runNotifySmallVideoStart(HugeMananger mananger, JoinPoint joinPoint) {
		notifySmallVideoStartGuarded(mananger, joinPoint, MainAppAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint);
	}

	static final void runNotifySmallVideoMiddle(HugeMananger mananger, JoinPoint joinPoint) {
		notifySmallVideoMiddleGuarded(mananger, joinPoint, MainAppAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint);
	}

	static final ModuleDataBean runCreateEntity(HugeMananger mananger, JoinPoint joinPoint) {
		// Returns null both when createEntity rejects the ad data and when a reported failure
		// leaves the wrapper's result unset.
		return (ModuleDataBean) createEntityGuarded(mananger, joinPoint, MainAppAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint);
	}

	static final boolean runIsReadyToRender(HugeMananger mananger, JoinPoint joinPoint) {
		// As with rendering, a swallowed failure reads as false here.
		return Conversions.booleanValue(isReadyToRenderGuarded(mananger, joinPoint, MainAppAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint));
	}

	static final void runNotifyDestory(HugeMananger mananger, JoinPoint joinPoint) {
		notifyDestoryGuarded(mananger, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static final void runNotifyPause(HugeMananger mananger, JoinPoint joinPoint) {
		notifyPauseGuarded(mananger, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static final void runNotifyResume(HugeMananger mananger, JoinPoint joinPoint) {
		notifyResumeGuarded(mananger, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Private so the eagerly built instance is the only one.
	 */
	private HugeMananger() {
	}

	// 海外版和debug渠道直接执行，其它情况捕获异常并上报
	private static final Object renderViewGuarded(HugeMananger mananger,
			ViewGroup contaner, AdsListener listener, JoinPoint joinPoint,
			MainAppAspect aspectOf, ProceedingJoinPoint proceedingPoint) {
		// Stays null if doRenderView throws on the reporting path, which runRenderView then
		// converts to false.
		Object result = null;
		if(AppBaseInfoUtil.isOverSea()) result = Conversions.booleanObject(doRenderView(mananger, contaner, listener, proceedingPoint));
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			result = Conversions.booleanObject(doRenderView(mananger, contaner, listener, proceedingPoint));
		else {
			try {
				result = Conversions.booleanObject(doRenderView(mananger, contaner, listener, proceedingPoint));
			} catch (Throwable throwable) {
				// The stack trace is printed and the failure reported with the current activity
				// stack, then swallowed so the caller carries on.
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());

			}
		}

		return result;
	}

	/**
	 * Applies the same channel-based choice as renderViewGuarded around resetState and returns
	 * null in every case, since the wrapped work has no result.
	 */
	private static final Object resetStateGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect aspectOf, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) resetState(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			resetState(mananger, proceedingPoint);
		else {
			try {
				resetState(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());

			}
		}
		return null;
	}

	/**
	 * Void wrappers from here down share one shape: the first two branches let exceptions reach
	 * the caller, the last reports and swallows them, and null is returned either way.
	 */
	private static final Object notifyPicClickGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect aspectOf, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) notifyPicClick(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			notifyPicClick(mananger, proceedingPoint);
		else {
			try {
				notifyPicClick(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object notifyVideoClickGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect aspectOf, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) notifyVideoClick(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			notifyVideoClick(mananger, proceedingPoint);
		else {
			try {
				notifyVideoClick(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}
	
	/**
	 * Wraps the start event, which also re-arms the once-only middle event.
	 */
	private static final Object notifySmallVideoStartGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect aspectOf, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) notifySmallVideoStart(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			notifySmallVideoStart(mananger, proceedingPoint);
		else {
			try {
				notifySmallVideoStart(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}
	
	/**
	 * Wraps the middle event; the once-only check is inside notifySmallVideoMiddle, not here.
	 */
	private static final Object notifySmallVideoMiddleGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect aspectOf, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) notifySmallVideoMiddle(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			notifySmallVideoMiddle(mananger, proceedingPoint);
		else {
			try {
				notifySmallVideoMiddle(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object createEntityGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect aspectOf, ProceedingJoinPoint proceedingPoint) {
		// Holds null when createEntity rejects the data or when a reported failure skips the
		// assignment, so callers must accept a null entity.
		ModuleDataBean moduleDataBean = null;
		if(AppBaseInfoUtil.isOverSea()) moduleDataBean = createEntity(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			moduleDataBean = createEntity(mananger, proceedingPoint);
		else {
			try {
				moduleDataBean = createEntity(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}

		return moduleDataBean;
	}

	private static final Object isReadyToRenderGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingPoint) {
		Object result = null;
		// Boxes isReadyToRender's answer; a swallowed failure leaves null rather than false.
		if(AppBaseInfoUtil.isOverSea()) result = Conversions.booleanObject(isReadyToRender(mananger, proceedingPoint));
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			result = Conversions.booleanObject(isReadyToRender(mananger, proceedingPoint));
		else {
			try {
				result = Conversions.booleanObject(isReadyToRender(mananger, proceedingPoint));
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}
		return result;
	}

	/**
	 * Wraps the view teardown; resetState also catches anything destory throws, so a failure here
	 * never stops a reset.
	 */
	private static final Object notifyDestoryGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) notifyDestory(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			notifyDestory(mananger, proceedingPoint);
		else {
			try {
				notifyDestory(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}

		return null;
	}

	/**
	 * The isShow check inside notifyPause and notifyResume keeps these wrappers from touching a
	 * view that was never rendered.
	 */
	private static final Object notifyPauseGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) notifyPause(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			notifyPause(mananger, proceedingPoint);
		else {
			try {
				notifyPause(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final Object notifyResumeGuarded(HugeMananger mananger, JoinPoint joinPoint,
			MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingPoint) {
		if(AppBaseInfoUtil.isOverSea()) notifyResume(mananger, proceedingPoint);
		else if ("debug".equals(AppBaseInfoUtil.getChannel()))
			notifyResume(mananger, proceedingPoint);
		else {
			try {
				notifyResume(mananger, proceedingPoint);
			} catch (Throwable throwable) {
				throwable.printStackTrace();
				CrashReporter.report("1",
						throwable, ImgoApplication
								.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * True only on the call that raised renderCount from 0 to 1; a second renderView after one
	 * bind sees 2 and is refused.
	 */
	private boolean isFirstRender() {
		return renderCount == 1;
	}
	
	/**
	 * Replaces the view and expected flag; a non-null view also zeroes the render counter and
	 * clears the shown and complete marks so the new ad can render once, while a null view leaves
	 * those marks unchanged.
	 */
	public void bindAdView(HugeAdView adView, boolean expectedFlag){
		this.adView = adView;
		this.expectedFlag = expectedFlag;
		
		if (this.adView != null){
			renderCount = 0;
			isComplete = false;
			isShow = false;
		}
	}

	/**
	 * Tears down the view while adView is still set so notifyDestory can reach it, then drops it
	 * and marks the ad complete and hidden; a failure in destory is printed and ignored so the
	 * fields are still cleared.
	 */
	private static final void resetState(HugeMananger mananger, JoinPoint joinPoint){
		try{
			mananger.destory();
		} catch (Throwable t){
			t.printStackTrace();
		}
		mananger.adView = null;
		mananger.isComplete = true;
		mananger.isShow = false;
		mananger.videoUrl = null;
	}
	
	/**
	 * 强制删除巨幕广告
	 */
	@WithTryCatchRuntime
	public  void forceDeleteHugeBoot() throws Throwable {
		 // Packs this and a fresh join point into an argument array and passes a closure built
		 // from it to excuteWithTryCatch, the same pattern the other intercepted methods follow.
		 JoinPoint joinPoint = Factory.makeJP(forceDeleteHugeBootPart,
				this, this);
		 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		 Object[] args = new Object[]{this, joinPoint};
		aspect.excuteWithTryCatch(new ForceDeleteHugeBootClosure(args).linkClosureAndJoinPoint(69648));
	}


	/**
	 * Clears isShow before tearing the view down but keeps adView and renderCount, so
	 * isCurrentVideo can still match and the first-render rule still applies.
	 */
	public void dismiss()  throws Throwable{
		isShow  = false;
		destory();
	}

	/**
	 * 判断巨幕广告是否在显示
	 */
	public boolean isShowing() {
		return isShow;
	}

	/**
	 * A click after a reset or before a bind is dropped silently.
	 */
	private static final void notifyPicClick(HugeMananger mananger, JoinPoint joinPoint){
		if (mananger.adView != null) {
			mananger.adView.onHugePicClick();
		}
	}
	
	/**
	 * 图片点击
	 */
	@WithTryCatchRuntime
	public  void onHugePicClick() throws Throwable {
		 JoinPoint joinPoint = Factory.makeJP(onHugePicClickPart,
				this, this);
		 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		 Object[] args = new Object[]{this, joinPoint};
		aspect.excuteWithTryCatch(new OnHugePicClickClosure(args).linkClosureAndJoinPoint(69648));
	}

	private static final void notifyVideoClick(HugeMananger mananger, JoinPoint joinPoint){
		if (mananger.adView != null)
			mananger.adView.onHugeVideoClick();
	}
	@WithTryCatchRuntime

	public  void onHugeVideoClick() throws Throwable {
		 JoinPoint joinPoint = Factory.makeJP(onHugeVideoClickPart,
				this, this);
		 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		 Object[] args = new Object[]{this, joinPoint};
		aspect.excuteWithTryCatch(new OnHugeVideoClickClosure(args).linkClosureAndJoinPoint(69648));
	}
	
	/**
	 * Clearing the flag before forwarding lets each new start allow one more middle event; with no
	 * view bound the flag is left unchanged.
	 */
	private static final void notifySmallVideoStart(HugeMananger mananger, JoinPoint joinPoint){
		if (mananger.adView != null) {
			LogUtil.d(HugeMananger.class, "onHugeSmallVideoStart");
			mananger.smallVideoMiddleSent = false;
			mananger.adView.onHugeSmallVideoStart();
		}
			
	}
	@WithTryCatchRuntime
	public  void onHugeSmallVideoStart() {
		// Throwables from the aspect call are rethrown unchanged through rethrowUnchecked, so this
		// method needs no throws clause.
		try{
			 JoinPoint joinPoint = Factory.makeJP(onHugeSmallVideoStartPart,
					this, this);
			 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			 Object[] args = new Object[]{this, joinPoint};
			aspect.excuteWithTryCatch(new OnHugeSmallVideoStartClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t){
			throw rethrowUnchecked(t);
		}
		
	}
	
	/**
	 * Example: start, middle, middle sends one middle event; a further start followed by middle
	 * sends one more.
	 */
	private static final void notifySmallVideoMiddle(HugeMananger mananger, JoinPoint joinPoint){
		if (mananger.adView != null && !mananger.smallVideoMiddleSent) {
			mananger.adView.onHugeSmallVideoMiddle();
			mananger.smallVideoMiddleSent = true;
		}
	}
	@WithTryCatchRuntime
	public  void onHugeSmallVideoMiddle() {
		try{
			 JoinPoint joinPoint = Factory.makeJP(onHugeSmallVideoMiddlePart,
					this, this);
			 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			 Object[] args = new Object[]{this, joinPoint};
			aspect.excuteWithTryCatch(new OnHugeSmallVideoMiddleClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable t){
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Increments renderCount before the checks, so even a refused call uses up the first-render
	 * slot; with a bound view, a non-null container, hasHugeData true and a count of exactly 1, it
	 * marks the ad shown, shows the container and asks the view to render with the listener.
	 */
	private static final boolean doRenderView(HugeMananger mananger, ViewGroup contaner,
			AdsListener listener, JoinPoint joinPoint){
		boolean result = false;
		mananger.renderCount++;
		if (mananger.adView != null && contaner != null && mananger.hasHugeData() && mananger.isFirstRender()) {
			mananger.isShow = true;
			contaner.setVisibility(View.VISIBLE);
			MLog.i("0", TAG, "巨幕广告RenderView");
			mananger.adView.render(contaner, listener);
			result = true;
		}
		return result;
	}

	@WithTryCatchRuntime
	public boolean renderView(ViewGroup contaner, AdsListener listener) throws Throwable {
		 // The container and listener go into the join point as well as the argument array; the
		 // aspect's boxed result is unwrapped to a primitive boolean.
		 JoinPoint joinPoint = Factory.makeJP(renderViewPart,
				this, this, contaner, listener);
		LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		 Object[] args = new Object[]{this, contaner, listener, joinPoint};
		return Conversions.booleanValue(aspect.excuteWithTryCatch(new RenderViewClosure(args).linkClosureAndJoinPoint(69648)));

	}

	/**
	 * Builds an entity only when hasHugeData and isAdDataValid both hold, copying image URLs, jump
	 * fields and display settings from the bound view; otherwise it returns null.
	 */
	private static final ModuleDataBean createEntity(HugeMananger mananger, JoinPoint joinPoint){
		ModuleDataBean moduleDataBean = null;
		if (mananger.hasHugeData() && mananger.isAdDataValid()) {
			moduleDataBean = new ModuleDataBean();
			moduleDataBean.phoneImgUrl = mananger.adView.getPhoneImgUrl();
			moduleDataBean.imgHVUrl = mananger.adView.getImgHVUrl();

			CustomBootAdBean customBootAdBean = mananger.adView.getCustomBootAdBean();
			// Without a CustomBootAdBean the jump fields keep their ModuleDataBean defaults while
			// the rest is still filled.
			if (customBootAdBean != null) {
				moduleDataBean.adJumpUrl = customBootAdBean.getClickUrl();
				moduleDataBean.jumpId = customBootAdBean.jumpid;
				moduleDataBean.jumpKind = customBootAdBean.jumpkind;
				moduleDataBean.childId = customBootAdBean.childId;
				moduleDataBean.pageUrl = customBootAdBean.pageUrl;
				// Stores 1 when the away-app type is AWAY_APP_TYPE_NO and 0 for any other type.
				moduleDataBean.adAwayAppType = customBootAdBean.getAwayAppType() == AwayAppType.AWAY_APP_TYPE_NO ? 1 : 0;
			}

			moduleDataBean.adJump = 3;
			moduleDataBean.adOrigin = mananger.adView.getOrigin();
			moduleDataBean.name = mananger.adView.getTitle();
			// Formats the colour int as eight lower-case hex digits: 0x80FF0000 becomes 80ff0000,
			// and 255 is zero-padded to 000000ff.
			moduleDataBean.bgColor = String.format("%08x", mananger.adView.getAidColor());
			moduleDataBean.videoId = "0";
			// Keeps the address on the manager as well, which is what isCurrentVideo later
			// compares against.
			mananger.videoUrl = moduleDataBean.videoUrl = mananger.adView.getVideoUrl();
			moduleDataBean.fontColor = "#ffffffff";
			moduleDataBean.videoGroup = "A";
			moduleDataBean.adLogEnnable = mananger.adView.isAdLogEnnable() ? 1 : 0;
			// The corner label and its colour are filled only when ad logging is enabled;
			// otherwise both keep their defaults.
			if (mananger.adView.isAdLogEnnable()) {
				moduleDataBean.rightCorner = BaseApplication.getContext().getResources().getString(R.string.template_ad);
				moduleDataBean.cornerType = "#9A000000";
			}
		}
		return moduleDataBean;
	}


	@WithTryCatchRuntime
	public  ModuleDataBean newInstanceEntity() {
		try {
			JoinPoint joinPoint = Factory.makeJP(newInstanceEntityPart,
					this, this);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = new Object[]{this, joinPoint};
			return (ModuleDataBean) aspect.excuteWithTryCatch(new NewInstanceEntityClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			throw rethrowUnchecked(throwable);
		}
	}


	/**
	 * Needs a bound view and a render count of exactly 1; it reads the counter without changing
	 * it, so before any renderView after a bind it answers false.
	 */
	private static final boolean isReadyToRender(HugeMananger mananger, JoinPoint joinPoint){
		return mananger.adView != null && mananger.isFirstRender();
	}
	@WithTryCatchRuntime

	public  boolean hasHugeData() {
		try{
			 JoinPoint joinPoint = Factory.makeJP(hasHugeDataPart,
					this, this);
			 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			 Object[] args = new Object[]{this, joinPoint};
			return Conversions.booleanValue(aspect.excuteWithTryCatch(new HasHugeDataClosure(args).linkClosureAndJoinPoint(69648)));
		} catch (Throwable t){
			throw rethrowUnchecked(t);
		}
	}
	
	/**
	 * Matches only while a view is bound; TextUtils.equals treats two nulls as equal, so a null
	 * argument matches when no address was recorded.
	 */
	public boolean isCurrentVideo(String videoUrl) {
		return adView != null && TextUtils.equals(this.videoUrl, videoUrl);
	}

	@WithTryCatchRuntime
	private  void destory() throws Throwable {
		 JoinPoint joinPoint = Factory.makeJP(destoryPart,
				this, this);
		 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		 Object[] args = new Object[]{this, joinPoint};
		aspect.excuteWithTryCatch(new DestoryClosure(args).linkClosureAndJoinPoint(69648));
	}

	/**
	 * Only asks the view to destroy itself; clearing the reference is left to the callers.
	 */
	private static final void notifyDestory(HugeMananger mananger, JoinPoint joinPoint){
		if (mananger.adView != null) {
			mananger.adView.destory();
		}
	}

	
	/**
	 * 更新是否显示完成的标记
	 */
	public void setComplete(boolean flag) {
		// Overrides the completion mark directly; binds, resets and an invalid image mode also
		// change it.
		isComplete = flag;
	}

	/**
	 * 获取标记是否显示完成
	 */
	public boolean isComplete() {
		return isComplete;
	}

	public static HugeMananger getInstance() {
		return instance;
	}
	

	/**
	 * Pausing before a render or after dismiss does nothing, because isShow is false then.
	 */
	private static final void notifyPause(HugeMananger mananger, JoinPoint joinPoint){
		if (mananger.adView != null && mananger.isShow) {
			mananger.adView.pauseHugeBootVideo();
		}
	}

	@WithTryCatchRuntime
	public  void pauseHugeBootVideo()  throws Throwable {
		 JoinPoint joinPoint = Factory.makeJP(pauseHugeBootVideoPart,
				this, this);
		 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		 Object[] args = new Object[]{this, joinPoint};
		aspect.excuteWithTryCatch(new PauseHugeBootVideoClosure(args).linkClosureAndJoinPoint(69648));

	}

	private static final void notifyResume(HugeMananger mananger, JoinPoint joinPoint){
		if (mananger.adView != null && mananger.isShow) {
			mananger.adView.resumeHugeBootVideo();
		}
	}
	@WithTryCatchRuntime

	public  void resumeHugeBootVideo()  throws Throwable {
		 JoinPoint joinPoint = Factory.makeJP(resumeHugeBootVideoPart,
				this, this);
		 LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
		 Object[] args = new Object[]{this, joinPoint};
		aspect.excuteWithTryCatch(new ResumeHugeBootVideoClosure(args).linkClosureAndJoinPoint(69648));
	}
	
	/**
	 * After storing the mode it rechecks the data; if the view no longer fits the mode or the
	 * flags differ, it posts a BannerRefreshEvent and clears the view, shown mark and video
	 * address and marks the ad complete, without calling destory. With no view bound the check
	 * also fails, so this happens on every call.
	 */
	public void setImageMode(boolean flag){
		this.imageMode = flag;
		if (!isAdDataValid()){
			EventBusManager.notifyCommonEvent(new BannerRefreshEvent(5));
			
			this.adView = null;
			isShow = false;
			isComplete = true;
			videoUrl = null;
		}
		
	}
	
	public void setActualFlag(boolean flag){
		this.actualFlag = flag;
	}
	
	// 标记一致，且图片地址是否为空与当前模式相符时才有效
	private boolean isAdDataValid(){
		// Example: with equal flags and image mode off, a view with an empty image URL passes and
		// one with a URL fails; in image mode it is the reverse, and unequal flags or no view
		// always fail.
		if (this.adView != null && this.actualFlag == this.expectedFlag){
			String imageUrl = this.adView.getImgHVUrl();
			if ((!imageMode && TextUtils.isEmpty(imageUrl)) || (imageMode && !TextUtils.isEmpty(imageUrl))){
				return true;
			}
		}
		return false;
	}

    /**
     * Throws the given throwable as it is; T is inferred as an unchecked type at each call site,
     * so checked exceptions escape undeclared, and the RuntimeException return type lets callers
     * write throw rethrowUnchecked(t) to end their own paths.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }
	
}
