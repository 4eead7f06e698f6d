/*
 * Listens to the report option dialog for one feed. Each public callback wraps its work in an
 * AspectJ join point and a closure and hands them to LibTryCatchRuntimeAspect. The closure calls
 * an invoke method, which passes through an around advice that runs the body either directly or
 * inside a try/catch that reports to CrashReporter. Choosing an option dismisses the dialog,
 * requests a report of the feed with the option's type, and sends click event "14". Cancelling
 * dismisses the dialog and sends click event "16". The static join point parts are built once,
 * when the class is initialised.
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
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.FantuanReportOptionDialog.ReportOptionListener;
import com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:<选项的点击事件>
 */
class FantuanDynamicPresenter$9 implements ReportOptionListener {
    /**
     * Created in ajc$preClinit and read by makeJP on every option click.
     */
    private static JoinPoint.StaticPart optionJoinPoint;
    private static JoinPoint.StaticPart cancelJoinPoint;
    final FantuanDynamicPresenter this$0;
    /**
     * The feed whose feedId, params and report parameters are used when an option is chosen.
     */
    final FeedListBean val$feed;

    static {
        // Must run before any callback, because the callbacks pass these static parts to makeJP.
        ajc$preClinit();
    }

    FantuanDynamicPresenter$9(final FantuanDynamicPresenter this$0, final FeedListBean val$feed) {
        this.this$0 = this$0;
        this.val$feed = val$feed;
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("FantuanDynamicPresenter.java", FantuanDynamicPresenter$9.class);
        FantuanDynamicPresenter$9.optionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onOptionClick", "com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter$9", "int:com.cyvenor.ui.fantuan.entity.FantuanReportOptionEntity$DataBean", "optionPosition:data", "", "void"), 1291);
        FantuanDynamicPresenter$9.cancelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCancelClick", "com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter$9", "", "", "", "void"), 1306);
    }

    static final void invokeOptionClick(final FantuanDynamicPresenter$9 listener, final int optionPosition,
            final FantuanReportOptionEntity.DataBean data, final JoinPoint joinPoint) throws Throwable {
        // The join point made in the public callback is passed in both as the plain and as the
        // proceeding join point.
        optionClickAroundAdvice(listener, optionPosition, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void invokeCancelClick(final FantuanDynamicPresenter$9 listener, final JoinPoint joinPoint) {
        cancelClickAroundAdvice(listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the body directly overseas and on debug builds; otherwise any throwable is reported instead of thrown.
    private static final Object optionClickAroundAdvice(final FantuanDynamicPresenter$9 listener, final int optionPosition,
            final FantuanReportOptionEntity.DataBean data, final JoinPoint joinPoint, final MainAppAspect aspect,
            final ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The checks run in order: overseas, then the debug channel. Because the channel is
        // compared with equals on the literal, a null channel falls through to the catching
        // branch.
        if (AppBaseInfoUtil.isOverSea()) {
            optionClickBody(listener, optionPosition, data, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            optionClickBody(listener, optionPosition, data, proceedingJoinPoint);
        } else {
            try {
                optionClickBody(listener, optionPosition, data, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The advice always returns null, which fits the void callback.
        return null;
    }

    // Runs the body directly overseas and on debug builds; otherwise any throwable is reported instead of thrown.
    private static final Object cancelClickAroundAdvice(final FantuanDynamicPresenter$9 listener, final JoinPoint joinPoint,
            final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            cancelClickBody(listener, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            cancelClickBody(listener, proceedingJoinPoint);
        } else {
            try {
                cancelClickBody(listener, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void optionClickBody(final FantuanDynamicPresenter$9 listener, final int optionPosition,
            final FantuanReportOptionEntity.DataBean data, final JoinPoint joinPoint) throws Throwable {
        UserInterfaceHelper.dismiss(listener.this$0.reportDialog);
        // data must be non-null, since its type is read here.
        listener.this$0.getReportFeed(listener.val$feed.feedId, data.type);
        // With lastCpn "a", lastCpid "b" and feed params "c", this gives "fpn=a&fpid=b&c".
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid="
                + ReportParamsManager.getInstance().lastCpid + "&" + listener.val$feed.params;
        String extraParams = FantuanReportHelper.getInstance().getReportParams("14", listener.val$feed);
        // The helper's extra parameters are joined with "&" only when they are non-empty, so no
        // trailing "&" appears.
        String fullParams = !TextUtils.isEmpty(extraParams) ? params + "&" + extraParams : params;
        // The option position is appended last. Continuing the example, position 2 with no extras
        // gives "fpn=a&fpid=b&c&name=2".
        EventClickData clickData = new EventClickData("fantuan", "14", fullParams + "&name=" + String.valueOf(optionPosition));
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }

    private static final void cancelClickBody(final FantuanDynamicPresenter$9 listener, final JoinPoint joinPoint) {
        UserInterfaceHelper.dismiss(listener.this$0.reportDialog);
        // Unlike the option path, cancel adds no feed parameters, only the last page name and id.
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid="
                + ReportParamsManager.getInstance().lastCpid;
        EventClickData clickData = new EventClickData("fantuan", "16", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
    }

    @Override
    @WithTryCatchRuntime
    public void onCancelClick() {
        try {
            // This listener is given as both the this and the target of the join point. There are
            // no arguments to record.
            final JoinPoint joinPoint = Factory.makeJP(FantuanDynamicPresenter$9.cancelJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The closure holds the listener and the join point, and the aspect decides how to run
            // it.
            aspect.excuteWithTryCatch(new HotShowClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable escaping the aspect is rethrown unchanged, including checked ones.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onOptionClick(final int n, final FantuanReportOptionEntity.DataBean dataBean) {
        try {
            final JoinPoint joinPoint = Factory.makeJP(FantuanDynamicPresenter$9.optionJoinPoint, this, this, Conversions.intObject(n), dataBean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The array order must match the indexes read in TopicFeedClickClosure.run: 0 is the
            // listener, 1 the boxed position, 2 the data and 3 the join point.
            Object[] args = {this, Conversions.intObject(n), dataBean, joinPoint};
            aspect.excuteWithTryCatch(new TopicFeedClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to the type parameter is unchecked, so any throwable, checked ones included, leaves
     * unwrapped. The method never returns normally; its RuntimeException return type only lets
     * callers write "throw rethrow$(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs invokeCancelClick for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class HotShowClosure extends AroundClosure {
        HotShowClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The work uses the state captured at construction and ignores the args passed to run.
            Object[] state = this.state;
            invokeCancelClick((FantuanDynamicPresenter$9) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs invokeOptionClick for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class TopicFeedClickClosure extends AroundClosure {
        TopicFeedClickClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The position was boxed with Conversions.intObject and is unboxed here before the
            // call.
            invokeOptionClick((FantuanDynamicPresenter$9) state[0], Conversions.intValue(state[1]), (FantuanReportOptionEntity.DataBean) state[2], (JoinPoint) state[3]);
            return null;
        }
    }
}
