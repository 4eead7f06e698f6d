/*
 * Feed-loader listener for the presenter. It stores the loaded operation list on the presenter,
 * shows the server toast and passes a set result to handleSetResult, and reports a click event
 * when onPreSetClick is called. onPreSetClick takes the AspectJ route: it builds a join point from
 * the static part prepared at class load and gives a PreSetClickClosure to
 * LibTryCatchRuntimeAspect, and when the closure runs the call passes through the MainAppAspect
 * advice around the body. The body looks the feed up by id in the presenter's adapter, maps the
 * operator and the next flag to an event id and an smod value, and reports only when both are set.
 */
package com.cyvenor.ui.fantuan.search;

import org.aspectj.runtime.internal.AroundClosure;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FeedOperationEntity;
import com.cyvenor.ui.fantuan.entity.OperationSetResultEntity;
import com.cyvenor.ui.fantuan.operation.FantuanFeedLoader.FantuanFeedLoaderListener;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

class FantuanDynamicPresenter$14 implements FantuanFeedLoaderListener {
	/**
	 * Static part for the execution of onPreSetClick, set once by ajc$preClinit during class
	 * initialization.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0 = null;
	final FantuanDynamicPresenter presenter;

	static {
		ajc$preClinit();
	}

	private static void ajc$preClinit() {
		Factory factory = new Factory("FantuanDynamicPresenter.java", FantuanDynamicPresenter$14.class);
		// Parameter types and names are colon-separated and follow the same order as the five
		// arguments boxed in onPreSetClick.
		ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPreSetClick", "com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter$14", "boolean:java.lang.String:java.lang.String:int:int", "next:fantuanId:feedId:operator:vl", "", "void"), 1654);
	}

	/**
	 * Bridge reached from PreSetClickClosure.run; it forwards to the advice, passing the join
	 * point also cast to ProceedingJoinPoint.
	 */
	static final void onPreSetClick_aroundBody2(FantuanDynamicPresenter$14 object, boolean next, String fantuanId, String feedId, int operator, int vl, JoinPoint thisJoinPoint) {
		onPreSetClick_aroundBody4$advice(object, next, fantuanId, feedId, operator, vl, thisJoinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) thisJoinPoint);
	}

	// Overseas and debug builds run the body directly; other builds catch and report any crash.
	private static final Object onPreSetClick_aroundBody4$advice(FantuanDynamicPresenter$14 object, boolean next, String fantuanId, String feedId, int operator, int vl, JoinPoint thisJoinPoint, MainAppAspect aspectOfMainAppAspect, ProceedingJoinPoint anchor) {
		// A null channel makes the equals check false, so the call takes the guarded branch
		// instead of throwing.
		if (AppBaseInfoUtil.isOverSea()) {
			onPreSetClick_aroundBody0(object, next, fantuanId, feedId, operator, vl, (JoinPoint) anchor);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			onPreSetClick_aroundBody0(object, next, fantuanId, feedId, operator, vl, (JoinPoint) anchor);
		} else {
			try {
				onPreSetClick_aroundBody0(object, next, fantuanId, feedId, operator, vl, (JoinPoint) anchor);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		return null;
	}

	FantuanDynamicPresenter$14(FantuanDynamicPresenter fantuanDynamicPresenter) {
		this.presenter = fantuanDynamicPresenter;
	}

	@Override
	public void onOperationsLoaded(List<FeedOperationEntity.OperationBean> operationList) {
		// Replaces the presenter's operationList with the delivered list reference.
		this.presenter.operationList = operationList;
	}

	@Override
	public void onOperationSetRequested(boolean set, String fantuanId, String feedId, int targetType, int operation, OperationSetResultEntity result) {
	}

	@Override
	public void onOperationSetResult(boolean set, String fantuanId, String feedId, int targetType, int operation, OperationSetResultEntity result) {
		// All four conditions must hold: set is true, and result, its data and a non-empty toast
		// are present; otherwise neither the toast nor handleSetResult runs.
		if (set && result != null && result.data != null && !TextUtils.isEmpty(result.data.toast)) {
			FantuanToast.showToastShort(result.data.toast);
			this.presenter.handleSetResult(feedId, targetType, operation, result);
		}
	}

	private static final void onPreSetClick_aroundBody0(FantuanDynamicPresenter$14 object, boolean next, String fantuanId, String feedId, int operator, int vl, JoinPoint thisJoinPoint) {
        // A negative position means the feed id was not found, and nothing is reported.
        int position = object.presenter.getFeedPosition(feedId);
        if (position >= 0) {
            // Requires the adapter item at that position to be a FantuanRecommendItem; any other
            // type makes the cast throw ClassCastException.
            FantuanRecommendItem recommendItem = (FantuanRecommendItem) object.presenter.feedAdapter.getDatas().get(position);
            if (recommendItem != null) {
                String smod = null;
                String eventId = null;
                // Operators 1 and 6, and any value not listed, leave both strings null. Each
                // listed operator picks an event id and an smod value whose last digit is 1 when
                // next is false and 2 when it is true.
                switch (operator) {
                    case 1:
                    case 6:
                        break;
                    case 2:
                        // For example, operator 2 with next false gives event 94 and smod 51; with
                        // next true it gives smod 52.
                        eventId = "94";
                        if (!next) {
                            smod = "51";
                            break;
                        }
                        smod = "52";
                        break;
                    case 3:
                        eventId = "93";
                        if (!next) {
                            smod = "41";
                            break;
                        }
                        smod = "42";
                        break;
                    case 4:
                        eventId = "104";
                        if (!next) {
                            smod = "31";
                            break;
                        }
                        smod = "32";
                        break;
                }
                // Both values are set only in cases 2, 3 and 4 above.
                if (eventId != null && smod != null) {
                    // smod comes first, then the last page name and id, then the feed's params;
                    // for example, smod 42 starts the string with smod=42&fpn=.
                    String params = "smod=" + smod + "&fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&" + recommendItem.feed.params;
                    String string = FantuanReportHelper.getInstance().getReportParams(eventId, recommendItem.feed);
                    // Event-specific extras are appended only when non-empty.
                    if (!TextUtils.isEmpty(string)) {
                        params = params + "&" + string;
                    }
                    EventClickData eventClickData = new EventClickData("fantuan", eventId, params);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onPreSetClick(boolean next, String fantuanId, String feedId, int operator, int vl) {
        try {
            // With more than three arguments they go in one Object array; the boolean and the two
            // ints are boxed first.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{Conversions.booleanObject(next), fantuanId, feedId, Conversions.intObject(operator), Conversions.intObject(vl)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(next), fantuanId, feedId, Conversions.intObject(operator), Conversions.intObject(vl), joinPoint};
            // The state order is receiver, next, fantuanId, feedId, operator, vl, join point,
            // which matches indices 0 to 6 in PreSetClickClosure.run.
            aspect.excuteWithTryCatch(new PreSetClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable is rethrown unchanged, including checked ones.
            throw rethrow$(undeclared$);
        }
    }

	/**
	 * Throws the argument unchecked through an erased generic cast and never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

    /**
     * Runs onPreSetClick_aroundBody2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class PreSetClickClosure extends AroundClosure {
        PreSetClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Unboxes next, operator and vl back to primitives before calling the bridge.
            onPreSetClick_aroundBody2((FantuanDynamicPresenter$14) state[0], Conversions.booleanValue(state[1]), (String) state[2], (String) state[3], Conversions.intValue(state[4]), Conversions.intValue(state[5]), (JoinPoint) state[6]);
            return null;
        }
    }
}
