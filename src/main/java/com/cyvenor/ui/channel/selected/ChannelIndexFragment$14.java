/*
 * Tab listener for the fragment's navigation tabs. Selecting a position inside mNaviList scrolls
 * to the top, hides the empty view and switches the adapter between exposuredItems for news-feed
 * tabs and renderDataList for other tabs, starting a refresh when the chosen list is empty. It
 * then asks for a page-view report if data is visible. onTabSelect goes through the same AspectJ
 * join point and try-catch aspect path as ChannelIndexFragment$10.
 */
package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.common.jump.JumpKind;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.tablayout.SegmentTabLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ChannelIndexFragment$14 implements SegmentTabLayout.OnTabSelectListener {

	/**
	 * Descriptor for onTabSelect(int), built once in the static initializer.
	 */
	private static JoinPoint.StaticPart tabSelectJoinPoint = null;
	final ChannelIndexFragment fragment;

	ChannelIndexFragment$14(final ChannelIndexFragment fragment) {
		this.fragment = fragment;
	}

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory joinPointFactory = new Factory("ChannelIndexFragment.java", ChannelIndexFragment$14.class);
		tabSelectJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onTabSelect", "com.cyvenor.ui.channel.selected.ChannelIndexFragment$14", "int", "position", "", "void"), 1914);
	}

	/**
	 * Static entry for the tab path; the position is passed on as an int.
	 */
	static final void tabSelectEntry(final ChannelIndexFragment$14 self, final int i, final JoinPoint shadowClassForBefore) {
		aroundTabSelect(self, i, shadowClassForBefore, MainAppAspect.aspectOf(), (ProceedingJoinPoint) shadowClassForBefore);
	}

	// Overseas and debug builds run unguarded; other builds report crashes instead of throwing
	private static final Object aroundTabSelect(final ChannelIndexFragment$14 self, final int i, final JoinPoint shadowClassForBefore, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			selectNaviTab(self, i, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			selectNaviTab(self, i, proceedingJoinPoint);
		} else {
			try {
				selectNaviTab(self, i, proceedingJoinPoint);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	private static final void selectNaviTab(ChannelIndexFragment$14 selfR, int i, JoinPoint shadowClassForAfter) {
		// A null or empty nav list or a position past its end makes the selection do nothing: no
		// scroll and no report; for example position 3 with 3 tabs is ignored.
		if (selfR.fragment.mNaviList != null && !selfR.fragment.mNaviList.isEmpty() && i < selfR.fragment.mNaviList.size()) {
			if (selfR.fragment.layoutManager != null) {
				selfR.fragment.layoutManager.scrollToPosition(0);
			}
			selfR.fragment.hideEmptyView();
			ChannelIndexEntity.NaviBean naviBean = selfR.fragment.mNaviList.get(i);
			// The jump kind decides which list is shown; only news-feed tabs record their pageUrl
			// as currentNaviKey and mark the adapter stale.
			if (JumpKind.KIND_NEWS_FEED.equals(JumpKind.from(naviBean.jumpKind))) {
				selfR.fragment.currentNaviKey = naviBean.pageUrl;
				selfR.fragment.adapterStale = true;
				if (selfR.fragment.adapter != null) {
					selfR.fragment.adapter.notifyDataSetChanged(selfR.fragment.exposuredItems);
				}
				if (selfR.fragment.exposuredItems.isEmpty()) {
					selfR.fragment.emptyFlag = true;
					// If autoRefresh returns false, one more attempt is made after 300 ms through
					// ChannelIndexFragment$14$1.
					if (selfR.fragment.mChannelRefreshLayout != null && !selfR.fragment.mChannelRefreshLayout.autoRefresh()) {
						selfR.fragment.mChannelRefreshLayout.postDelayed(new ChannelIndexFragment$14$1(selfR), 300);
					}
				}
			} else {
				// Other tabs clear the stale flag, show renderDataList and refresh only when it is
				// empty.
				selfR.fragment.adapterStale = false;
				if (selfR.fragment.adapter != null) {
					selfR.fragment.adapter.notifyDataSetChanged(selfR.fragment.renderDataList);
				}
				if (selfR.fragment.renderDataList.isEmpty() && selfR.fragment.mChannelRefreshLayout != null) {
					selfR.fragment.mChannelRefreshLayout.autoRefresh();
				}
			}
			// Runs after either branch, with false.
			selfR.fragment.reportPvIfDataVisible(false);
		}
	}

	@Override
	@WithTryCatchRuntime
	public void onTabSelect(int i) {
		try {
			JoinPoint makeJP = Factory.makeJP(tabSelectJoinPoint, this, this, Conversions.intObject(i));
			// The position is boxed for the join point and for the closure's argument array.
			LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new DownloadState2(new Object[]{this, Conversions.intObject(i), makeJP}).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	@Override
	public void onTabReselect(int i) {
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
