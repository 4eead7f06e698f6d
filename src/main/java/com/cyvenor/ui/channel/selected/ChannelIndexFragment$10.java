/*
 * Handles the fragment's MgKid operation events. A click opens the entity's schema in a
 * transparent web page, reports the view URL if there is one and sends a click event with the
 * channel id; a show sends a CV report with the channel id. Each public callback builds an AspectJ
 * join point from a static descriptor and hands a closure holding the instance and that join point
 * to LibTryCatchRuntimeAspect. The static entry methods pass through the around methods, which
 * choose a guarded or unguarded call of the handler. The descriptors are built once in the static
 * initializer.
 */
package com.cyvenor.ui.channel.selected;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.mgkid.MgKidManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.MgKidCvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivityTransparent;
import com.cyvenor.ui.channel.utils.MgKidNetHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChannelIndexFragment$10 implements MgKidManager.MgKidOperationCallback {
	/**
	 * Static descriptor of the onMgKidClick execution; it is null until the static initializer
	 * runs initJoinPoints and is passed to Factory.makeJP on every click.
	 */
	private static JoinPoint.StaticPart mgKidClickJoinPoint = null;
	private static JoinPoint.StaticPart mgKidShowJoinPoint = null;
	final ChannelIndexFragment fragment;
	/**
	 * Pet info whose data.schema and data.view_url drive the click handling; handleMgKidClick
	 * reads data.schema without a null check, so it must be set.
	 */
	final YeahPetInfoEntity entity;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory joinPointFactory = new Factory("ChannelIndexFragment.java", ChannelIndexFragment$10.class);
		// makeMethodSig takes modifiers, method name, declaring type, parameter types, parameter
		// names, exception types and return type as strings; both methods here are public, take no
		// arguments and return void.
		mgKidClickJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onMgKidClick", "com.cyvenor.ui.channel.selected.ChannelIndexFragment$10", "", "", "", "void"), 1649);
		mgKidShowJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "onMgKidShow", "com.cyvenor.ui.channel.selected.ChannelIndexFragment$10", "", "", "", "void"), 1668);
	}

	/**
	 * Static entry for the click path: fetches the MainAppAspect singleton and passes the same
	 * join point both as JoinPoint and as ProceedingJoinPoint, so it must be a proceeding join
	 * point or the cast fails.
	 */
	static final void mgKidClickEntry(final ChannelIndexFragment$10 self, final JoinPoint joinPoint) {
		aroundMgKidClick(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	static final void mgKidShowEntry(final ChannelIndexFragment$10 self, final JoinPoint joinPoint) {
		aroundMgKidShow(self, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
	}

	// Overseas and debug builds run unguarded; other builds report crashes instead of throwing
	private static final Object aroundMgKidClick(final ChannelIndexFragment$10 self, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			handleMgKidClick(self, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			handleMgKidClick(self, proceedingJoinPoint);
		} else {
			try {
				handleMgKidClick(self, proceedingJoinPoint);
			} catch (Throwable e) {
				e.printStackTrace();
				// Tag "1" and the current activity stack go with the throwable; the exception is
				// swallowed here, so it never reaches the caller.
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		// The join point and aspect arguments are not used; the result is always null because the
		// handler returns void.
		return null;
	}

	// Overseas and debug builds run unguarded; other builds report crashes instead of throwing
	private static final Object aroundMgKidShow(final ChannelIndexFragment$10 self, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) {
		if (AppBaseInfoUtil.isOverSea()) {
			handleMgKidShow(self, proceedingJoinPoint);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			handleMgKidShow(self, proceedingJoinPoint);
		} else {
			try {
				handleMgKidShow(self, proceedingJoinPoint);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	ChannelIndexFragment$10(final ChannelIndexFragment fragment, final YeahPetInfoEntity entity) {
		super();
		this.fragment = fragment;
		this.entity = entity;
	}

	private static final void handleMgKidClick(final ChannelIndexFragment$10 self, final JoinPoint joinPoint) {
		// Schemas containing "isBg=1" open with the flag false and all others with true; for
		// example a schema ending in "?isBg=1" gives false.
		final boolean flag = !self.entity.data.schema.contains("isBg=1");
		// The page opens the schema as rewritten by MgKidNetHelper.mapSchema, not the raw schema.
		WebActivityTransparent.startWithUrl(self.fragment.mActivity, MgKidNetHelper.mapSchema(self.entity.data.schema), flag);
		// The view report is sent only when the fragment has a task starter and the view URL is
		// non-empty.
		if (self.fragment.getTaskStarter() != null && !TextUtils.isEmpty(self.entity.data.view_url)) {
			MgKidNetHelper.reportMgKid(self.fragment.getTaskStarter(), self.entity.data.view_url);
		}
		// The click event, with fixed values and the fragment's channel id as cpid, is sent
		// whether or not the view report above ran.
		final EventClickData eventclickdata = new EventClickData("cm", "3", "");
		eventclickdata.setCpid(self.fragment.channelId);
		ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventclickdata);
	}

	@Override
	@WithTryCatchRuntime
	public void onMgKidClick() {
		try {
			// The join point has this as both this and target and no arguments; the try-catch
			// aspect then runs the closure built from this and the join point.
			JoinPoint makeJP = Factory.makeJP(mgKidClickJoinPoint, this, this);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = {this, makeJP};
			aspect.excuteWithTryCatch(new MgKidClickClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			// Checked throwables escaping the aspect are rethrown unchecked through rethrow, since
			// onMgKidClick declares none.
			throw rethrow(undeclared);
		}
	}

	private static final void handleMgKidShow(final ChannelIndexFragment$10 self, final JoinPoint joinPoint) {
		final MgKidCvLob mgkidcvlob = new MgKidCvLob();
		mgkidcvlob.cpid = self.fragment.channelId;
		// Show only sends a CV report keyed by fixed names and the channel id; it does no UI work.
		ReportManager.getInstance().reportCv("c_mgsonpop", "ch_channel", mgkidcvlob);
	}

	@Override
	@WithTryCatchRuntime
	public void onMgKidShow() {
		try {
			JoinPoint makeJP = Factory.makeJP(mgKidShowJoinPoint, this, this);
			LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
			Object[] args = {this, makeJP};
			// Same path as onMgKidClick, using the show descriptor and closure.
			aspect.excuteWithTryCatch(new MgKidShowClosure(args).linkClosureAndJoinPoint(69648));
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
