/*
 * Moves the rank pager to whichever segment tab the user taps. onTabSelect builds an AspectJ join
 * point and hands a TabSelectClosure to LibTryCatchRuntimeAspect. When the closure runs, the call
 * goes through dispatchTabSelect and guardTabSelect to selectViewPagerItem, which calls
 * setCurrentItem on the owning fragment's pager. guardTabSelect decides by build whether an
 * exception escapes or is reported and swallowed.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AudioLiveRankListFragment$1 implements SegmentTabLayout.OnTabSelectListener {
	static final void dispatchTabSelect(AudioLiveRankListFragment$1 _this, int position, JoinPoint thisJoinPoint) {
		guardTabSelect(_this, position, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * Overseas builds and the "debug" channel call straight through, so a crash surfaces. Every
	 * other build catches any Throwable, prints it, sends it to CrashReporter with the current
	 * activity stack and returns null, so the tap simply does nothing.
	 */
	private static final Object guardTabSelect(AudioLiveRankListFragment$1 _this, int position, JoinPoint joinPoint, MainAppAspect aspectAnonymousInstance, ProceedingJoinPoint targetJoinPoint) {
		// overseas and debug builds let exceptions propagate
		if (AppBaseInfoUtil.isOverSea()) {
			selectViewPagerItem(_this, position, targetJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			selectViewPagerItem(_this, position, targetJoinPoint);
		} else {
			try {
				selectViewPagerItem(_this, position, targetJoinPoint);
			} catch (Throwable t) {
				t.printStackTrace();
				CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Enclosing rank list fragment; its mViewPager must already be bound when a tab is selected.
	 */
	final AudioLiveRankListFragment fragment;

	AudioLiveRankListFragment$1(AudioLiveRankListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	@WithTryCatchRuntime
	public void onTabSelect(int position) {
		try {
			JoinPoint tempJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(position));
			LibTryCatchRuntimeAspect aspectAnnotationInstance = LibTryCatchRuntimeAspect.aspectOf();
			Object[] argObjects = new Object[] {this, Conversions.intObject(position), tempJoinPoint};
			// The position is boxed with Conversions.intObject because the closure state is an
			// Object array; run unboxes it again with intValue.
			aspectAnnotationInstance.excuteWithTryCatch(new TabSelectClosure(argObjects).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			// rethrow$ lets a checked Throwable from the aspect leave this method unchanged, even
			// though onTabSelect declares none.
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void onTabReselect(int position) {

	}

	private static final void selectViewPagerItem(AudioLiveRankListFragment$1 _this, int position, JoinPoint targetJoinPoint) {
		_this.fragment.mViewPager.setCurrentItem(position);
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("AudioLiveRankListFragment.java", AudioLiveRankListFragment$1.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTabSelect", "com.cyvenor.ui.audioroom.detail.fragment.rank.AudioLiveRankListFragment$1", "int", "position", "", "void"), 76);
	}

	static {
		ajc$preClinit();
	}

	private static JoinPoint.StaticPart ajc$tjp_0;

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// AspectJ around closure of onTabSelect: state is {this, position, joinPoint}.
	private static class TabSelectClosure extends AroundClosure {
		TabSelectClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			dispatchTabSelect((AudioLiveRankListFragment$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
			return null;
		}
	}
}
