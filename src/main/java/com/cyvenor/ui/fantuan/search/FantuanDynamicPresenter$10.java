/*
 * Listener for the report-option dialog opened for one feed item. Choosing an option dismisses the
 * presenter's reportDialog, calls getReportComment with the feed and the chosen option data, and
 * reports click event 14; cancelling dismisses the dialog and reports event 16. Both callbacks
 * take the same AspectJ route: the public method builds a join point from a static part prepared
 * at class load and wraps the receiver, arguments and join point in a closure for
 * LibTryCatchRuntimeAspect. When the closure runs, the call passes through an aroundBody bridge
 * and the MainAppAspect advice to the body. The presenter and the feed captured at construction
 * are read by both bodies.
 */
package com.cyvenor.ui.fantuan.search;

import org.aspectj.runtime.internal.AroundClosure;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.FantuanReportOptionDialog.ReportOptionListener;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class FantuanDynamicPresenter$10 implements ReportOptionListener {
	/**
	 * Static part for the execution of onOptionClick; ajc$tjp_1 below is the one for
	 * onCancelClick, and ajc$preClinit sets both during class initialization.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	private static JoinPoint.StaticPart ajc$tjp_1 = null;
	final FantuanDynamicPresenter presenter;
	/**
	 * Feed item the dialog was opened for; it supplies the params string and the extra report
	 * parameters for event 14.
	 */
	final FeedListBean val$feed;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("FantuanDynamicPresenter.java", FantuanDynamicPresenter$10.class);
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionClick", "com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter$10", "int:com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity$DataBean", "optionPosition:data", "", "void"), 1351);
		ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter$10", "", "", "", "void"), 1366);
	}

	/**
	 * Entry reached from OptionClickClosure.run; it forwards to the advice, passing the join point
	 * also cast to ProceedingJoinPoint.
	 */
	static final void onOptionClick_aroundBody2(FantuanDynamicPresenter$10 object, int optionPosition, FantuanReportOptionEntity.DataBean data, JoinPoint thisJoinPoint) throws Throwable {
		onOptionClick_aroundBody4$advice(object, optionPosition, data, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * Entry reached from CancelClickClosure.run; the advice it calls runs
	 * onCancelClick_aroundBody4, which holds the cancel body.
	 */
	static final void onCancelClick_aroundBody6(FantuanDynamicPresenter$10 object, JoinPoint thisJoinPoint) {
		onCancelClick_aroundBody8$advice(object, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	// Overseas and debug builds run the body directly; other builds catch and report any crash.
	private static final Object onOptionClick_aroundBody4$advice(FantuanDynamicPresenter$10 object, int optionPosition, FantuanReportOptionEntity.DataBean data, JoinPoint thisJoinPoint, MainAppAspect aspectOfMainAppAspect, ProceedingJoinPoint anchor) throws Throwable {
		// A null channel makes the equals check false, so the call takes the guarded branch
		// instead of throwing.
		if (AppBaseInfoUtil.isOverSea()) {
			onOptionClick_aroundBody0(object, optionPosition, data, (JoinPoint) anchor);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			onOptionClick_aroundBody0(object, optionPosition, data, (JoinPoint) anchor);
		} else {
			try {
				onOptionClick_aroundBody0(object, optionPosition, data, (JoinPoint) anchor);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	/**
	 * Uses the same three-way choice as the option advice: overseas or the debug channel runs the
	 * cancel body unguarded, and any other build catches, prints and reports.
	 */
	private static final Object onCancelClick_aroundBody8$advice(FantuanDynamicPresenter$10 object, JoinPoint thisJoinPoint, MainAppAspect aspectOfMainAppAspect, ProceedingJoinPoint anchor) {
		if (AppBaseInfoUtil.isOverSea()) {
			onCancelClick_aroundBody4(object, (JoinPoint) anchor);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			onCancelClick_aroundBody4(object, (JoinPoint) anchor);
		} else {
			try {
				onCancelClick_aroundBody4(object, (JoinPoint) anchor);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	FantuanDynamicPresenter$10(FantuanDynamicPresenter fantuanDynamicPresenter, FeedListBean feedListBean) {
		this.presenter = fantuanDynamicPresenter;
		this.val$feed = feedListBean;
	}

	private static final void onOptionClick_aroundBody0(FantuanDynamicPresenter$10 object, int optionPosition, FantuanReportOptionEntity.DataBean data, JoinPoint thisJoinPoint) throws Throwable {
        // The dialog is dismissed before the request and the logging, so it is already closed if a
        // later step throws.
        UserInterfaceHelper.dismiss(object.presenter.reportDialog);
        object.presenter.getReportComment(object.val$feed, data);
        // Query string built from the last page name and id held by ReportParamsManager, followed
        // by the feed's own params; for example lastCpn A, lastCpid B and params x=1 give
        // fpn=A&fpid=B&x=1.
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + object.val$feed.params;
        String string = FantuanReportHelper.getInstance().getReportParams("14", object.val$feed);
        // Extra parameters for event 14 are appended only when non-empty, so no trailing & is
        // added.
        if (!TextUtils.isEmpty(string)) {
            params = params + "&" + string;
        }
        // The chosen option's position is sent as the name parameter; for example, position 2
        // appends &name=2.
        params = params + "&name=" + String.valueOf(optionPosition);
        EventClickData eventClickData = new EventClickData("fantuan", "14", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }

    @Override
    @WithTryCatchRuntime
    public void onOptionClick(int optionPosition, FantuanReportOptionEntity.DataBean data) {
        try {
            // optionPosition is boxed for the join point and the closure state; OptionClickClosure
            // unboxes index 1 back to an int.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(optionPosition), data);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(optionPosition), data, joinPoint};
            // The state order is receiver, boxed position, option data, join point, and it must
            // match the indices read in OptionClickClosure.run.
            aspect.excuteWithTryCatch(new OptionClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable is rethrown unchanged, including checked ones, even though
            // onOptionClick declares none.
            throw rethrow$(undeclared$);
        }
    }

    private static final void onCancelClick_aroundBody4(FantuanDynamicPresenter$10 object, JoinPoint thisJoinPoint) {
        UserInterfaceHelper.dismiss(object.presenter.reportDialog);
        // The cancel event carries only the last page name and id, with no feed parameters.
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        EventClickData eventClickData = new EventClickData("fantuan", "16", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            // The method has no arguments, so the join point and the closure state hold only the
            // receiver and the join point.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Throws the argument unchecked through an erased generic cast and never returns; the return
	 * type only allows throw rethrow$(...) at the call site.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

    /**
     * Runs onOptionClick_aroundBody2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class OptionClickClosure extends AroundClosure {
        OptionClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Reads from the state captured at construction and ignores the args parameter.
            onOptionClick_aroundBody2((FantuanDynamicPresenter$10) state[0], Conversions.intValue(state[1]), (FantuanReportOptionEntity.DataBean) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs onCancelClick_aroundBody6 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class CancelClickClosure extends AroundClosure {
        CancelClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            onCancelClick_aroundBody6((FantuanDynamicPresenter$10) state[0], (JoinPoint) state[1]);
            return null;
        }
    }
}
