/*
 * Scroll listener for a RecyclerView that asks the owning FantuanDynamicPresenter to call
 * sendShowEvent(2) whenever the new scroll state is 0. Each onScrollStateChanged call goes through
 * AspectJ: it builds a join point from the static part set up at class load and hands a
 * ScrollStateClosure to LibTryCatchRuntimeAspect. When that closure runs, the call goes through
 * onScrollStateChanged_aroundBody2 and the MainAppAspect advice before it reaches the real body in
 * onScrollStateChanged_aroundBody0. The only instance state is the presenter reference given to
 * the constructor.
 */
package com.cyvenor.ui.fantuan.search;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class FantuanDynamicPresenter$1 extends RecyclerView.OnScrollListener {
	/**
	 * Static part for the execution of onScrollStateChanged; ajc$preClinit fills it once in the
	 * static initializer, before any instance can build a join point from it.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final FantuanDynamicPresenter presenter;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("FantuanDynamicPresenter.java", FantuanDynamicPresenter$1.class);
		// The signature strings list the parameter types and names separated by colons, in the
		// same order as the arguments later passed to Factory.makeJP.
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onScrollStateChanged", "com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter$1", "android.support.v7.widget.RecyclerView:int", "recyclerView:newState", "", "void"), 121);
	}

	/**
	 * Bridge reached from ScrollStateClosure.run; it passes the same join point to the advice
	 * twice, once as itself and once cast to ProceedingJoinPoint.
	 */
	static final void onScrollStateChanged_aroundBody2(FantuanDynamicPresenter$1 object, RecyclerView recyclerView, int newState, JoinPoint thisJoinPoint) {
		onScrollStateChanged_aroundBody4$advice(object, recyclerView, newState, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	// Overseas and debug builds run the body directly; other builds catch and report any crash.
	private static final Object onScrollStateChanged_aroundBody4$advice(FantuanDynamicPresenter$1 object, RecyclerView recyclerView, int newState, JoinPoint thisJoinPoint, MainAppAspect aspectOfMainAppAspect, ProceedingJoinPoint anchor) {
		// With the constant on the left of equals, a null channel makes the check false and falls
		// through to the guarded branch instead of throwing.
		if (AppBaseInfoUtil.isOverSea()) {
			onScrollStateChanged_aroundBody0(object, recyclerView, newState, (JoinPoint) anchor);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			onScrollStateChanged_aroundBody0(object, recyclerView, newState, (JoinPoint) anchor);
		} else {
			try {
				onScrollStateChanged_aroundBody0(object, recyclerView, newState, (JoinPoint) anchor);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		// Always returns null, and onScrollStateChanged_aroundBody2 discards the value.
		return null;
	}

	FantuanDynamicPresenter$1(FantuanDynamicPresenter fantuanDynamicPresenter) {
		this.presenter = fantuanDynamicPresenter;
	}

	private static final void onScrollStateChanged_aroundBody0(FantuanDynamicPresenter$1 object, RecyclerView recyclerView, int newState, JoinPoint thisJoinPoint) {
        // A static method cannot use super, so it reaches the superclass implementation on this
        // instance through super$onScrollStateChanged.
        object.super$onScrollStateChanged(recyclerView, newState);
        // scrolling has stopped
        if (newState == 0) {
            object.presenter.sendShowEvent(2);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        try {
            // newState is boxed so the join point and the closure state can carry it as an Object;
            // the closure unboxes it again with Conversions.intValue.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, recyclerView, Conversions.intObject(newState));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, recyclerView, Conversions.intObject(newState), joinPoint};
            // The state order is receiver, RecyclerView, boxed state, join point, and
            // ScrollStateClosure.run reads indices 0 to 3 in that order, so both must change
            // together.
            aspect.excuteWithTryCatch(new ScrollStateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

	/**
	 * Throws its argument through an erased generic cast, so checked throwables pass out
	 * unwrapped; it never returns, and the RuntimeException return type only lets callers write
	 * throw rethrow$(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	private void super$onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
	}

    /**
     * Runs onScrollStateChanged_aroundBody2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ScrollStateClosure extends AroundClosure {
        ScrollStateClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Reads the arguments from the state captured at construction and ignores the args
            // parameter.
            onScrollStateChanged_aroundBody2((FantuanDynamicPresenter$1) state[0], (RecyclerView) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }
}
