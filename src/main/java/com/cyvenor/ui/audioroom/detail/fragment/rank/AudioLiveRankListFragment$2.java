/*
 * Keeps the segment tab strip in step with the rank pager when the user moves to another page.
 * Only onPageSelected does work: it wraps the call in an AspectJ join point and a
 * PageSelectedClosure handed to LibTryCatchRuntimeAspect. Running the closure leads through
 * dispatchPageSelected and guardPageSelected to syncTabWithPage. The scroll and scroll-state
 * callbacks are left empty. Together with the tab listener, this keeps the tab index and the page
 * index equal in either direction.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.support.v4.view.ViewPager;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AudioLiveRankListFragment$2 implements ViewPager.OnPageChangeListener {
	static final void dispatchPageSelected(AudioLiveRankListFragment$2 _this, int position, JoinPoint thisJoinPoint) {
		guardPageSelected(_this, position, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * On overseas builds or the "debug" channel an exception from syncing escapes. Otherwise it is
	 * printed, reported to CrashReporter with the activity stack and dropped, so the tab strip
	 * just stays on its old tab.
	 */
	private static final Object guardPageSelected(AudioLiveRankListFragment$2 _this, int position, JoinPoint joinPoint, MainAppAspect aspectAnonymousInstance, ProceedingJoinPoint targetJoinPoint) {
		// overseas and debug builds let exceptions propagate
		if (AppBaseInfoUtil.isOverSea()) {
			syncTabWithPage(_this, position, targetJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			syncTabWithPage(_this, position, targetJoinPoint);
		} else {
			try {
				syncTabWithPage(_this, position, targetJoinPoint);
			} catch (Throwable t) {
				t.printStackTrace();
				CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	final AudioLiveRankListFragment fragment;

	AudioLiveRankListFragment$2(AudioLiveRankListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	@WithTryCatchRuntime
	public void onPageSelected(int position) {
		try {
			JoinPoint tempJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(position));
			LibTryCatchRuntimeAspect aspectAnnotationInstance = LibTryCatchRuntimeAspect.aspectOf();
			Object[] argObjects = new Object[] {this, Conversions.intObject(position), tempJoinPoint};
			aspectAnnotationInstance.excuteWithTryCatch(new PageSelectedClosure(argObjects).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}


	private static final void syncTabWithPage(AudioLiveRankListFragment$2 _this, int position, JoinPoint targetJoinPoint) {
		// Writes the index only when it differs. A swipe from page 0 to page 1 with the strip on 0
		// calls setCurrentTab(1), while a page change the strip already shows leaves it untouched.
		if (_this.fragment.mTabLayout.getCurrentTab() != position) {
			_this.fragment.mTabLayout.setCurrentTab(position);
		}
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("AudioLiveRankListFragment.java", AudioLiveRankListFragment$2.class);
		// Static description of the onPageSelected execution join point, built once in the static
		// initializer and reused by every makeJP call.
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPageSelected", "com.cyvenor.ui.audioroom.detail.fragment.rank.AudioLiveRankListFragment$2", "int", "position", "", "void"), 94);
	}

	static {
		ajc$preClinit();
	}

	private static JoinPoint.StaticPart ajc$tjp_0;

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// AspectJ around closure of onPageSelected: state is {this, position, joinPoint}.
	private static class PageSelectedClosure extends AroundClosure {
		PageSelectedClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			dispatchPageSelected((AudioLiveRankListFragment$2) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
			return null;
		}
	}
}
