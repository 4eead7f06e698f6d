/*
 * Supplies the rank pager's pages from the enclosing fragment's tabBeans list. getCount follows
 * that list's size. getItem goes through an AspectJ join point, GetItemClosure, dispatchGetItem
 * and guardGetItem to createPageFragment, which maps each tab's key to a page. Star and devote
 * pages are created once and cached on the enclosing fragment, so every request for that key gets
 * the same instance. Any other position gets a blank Fragment.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class AudioLiveRankListFragment$3 extends FragmentPagerAdapter {
	static final Fragment dispatchGetItem(AudioLiveRankListFragment$3 _this, int position, JoinPoint thisJoinPoint) {
		return (Fragment) guardGetItem(_this, position, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * Same build rule as the other listeners: on overseas builds and the "debug" channel the
	 * exception escapes. Elsewhere it is reported, and getItem returns null instead of a page.
	 */
	private static final Object guardGetItem(AudioLiveRankListFragment$3 _this, int position, JoinPoint joinPoint, MainAppAspect aspectAnonymousInstance, ProceedingJoinPoint targetJoinPoint) {
		Fragment pageFragment;
		// overseas and debug builds let exceptions propagate
		if (AppBaseInfoUtil.isOverSea()) {
			pageFragment = createPageFragment(_this, position, targetJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			pageFragment = createPageFragment(_this, position, targetJoinPoint);
		} else {
			try {
				pageFragment = createPageFragment(_this, position, targetJoinPoint);
			} catch (Throwable t) {
				t.printStackTrace();
				CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
				pageFragment = null;
			}
		}
		return pageFragment;
	}

	/**
	 * Enclosing fragment. It is read for tabBeans, mActivityId and mCameraId, and written when the
	 * star or devote page is first created.
	 */
	final AudioLiveRankListFragment fragment;

	AudioLiveRankListFragment$3(AudioLiveRankListFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	@WithTryCatchRuntime
	@Override
	public Fragment getItem(int position) {
		try {
			JoinPoint tempJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(position));
			LibTryCatchRuntimeAspect aspectAnnotationInstance = LibTryCatchRuntimeAspect.aspectOf();
			Object[] argObjects = new Object[] {this, Conversions.intObject(position), tempJoinPoint};
			return (Fragment) aspectAnnotationInstance.excuteWithTryCatch(new GetItemClosure(argObjects).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing when no tab data arrived.
		return fragment.tabBeans == null ? 0 : fragment.tabBeans.size();
	}

	private static final Fragment createPageFragment(AudioLiveRankListFragment$3 _this, int position, JoinPoint targetJoinPoint) {
		// The bundle carries the activity and camera ids as they are now. It is attached only when
		// a cached page is first created, so later id changes do not reach an existing page.
		Bundle bundle = new Bundle();
		bundle.putString("bundle_activity_id", _this.fragment.mActivityId);
		bundle.putString("bundle_camera_id", _this.fragment.mCameraId);
		// Guards the list lookup. With a tabBeans list of size 2, positions 0 and 1 pass, while
		// position 2 or -1 gets a blank Fragment instead of an IndexOutOfBoundsException.
		if (_this.fragment.tabBeans == null || _this.fragment.tabBeans.isEmpty() || position < 0 || position >= _this.fragment.tabBeans.size()) {
			return new Fragment();
		}
		LiveConfigEntity.TabsBean.ListBean listBean = _this.fragment.tabBeans.get(position);
		// The key decides the page. A list keyed [rankdevote, rankstart] gives the devote page at
		// 0 and the star page at 1; an unrecognized key falls through to a blank Fragment.
		if (TextUtils.equals("rankstart", listBean.key)) {
			if (_this.fragment.starListFragment == null) {
				_this.fragment.starListFragment = new AudioLiveRankStarListFragment();
				_this.fragment.starListFragment.setArguments(bundle);
			}
			return _this.fragment.starListFragment;
		} else if (TextUtils.equals("rankdevote", listBean.key)) {
			if (_this.fragment.devoteListFragment == null) {
				_this.fragment.devoteListFragment = new AudioLiveRankDevoteListFragment();
				_this.fragment.devoteListFragment.setArguments(bundle);
			}
			return _this.fragment.devoteListFragment;
		}
		return new Fragment();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("AudioLiveRankListFragment.java", AudioLiveRankListFragment$3.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItem", "com.cyvenor.ui.audioroom.detail.fragment.rank.AudioLiveRankListFragment$3", "int", "position", "", "android.support.v4.app.Fragment"), 108);
	}

	static {
		ajc$preClinit();
	}

	private static JoinPoint.StaticPart ajc$tjp_0;

	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// AspectJ around closure of getItem: state is {this, position, joinPoint}.
	private static class GetItemClosure extends AroundClosure {
		GetItemClosure(Object[] state) {
			super(state);
		}

		@Override
		public Object run(Object[] args) throws Throwable {
			Object[] state = this.state;
			return dispatchGetItem((AudioLiveRankListFragment$3) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
		}
	}
}
