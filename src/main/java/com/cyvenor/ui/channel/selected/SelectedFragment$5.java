/*
 * Handles the two buttons of the fragment's layer dialog: the image click and the close click.
 * Each public callback builds an AspectJ join point from a static part that the class initializer
 * sets up, and hands a closure holding this instance and that join point to
 * LibTryCatchRuntimeAspect. The advice methods go through an around method, which runs the body
 * directly on overseas or debug builds and otherwise inside a catch that reports failures. Both
 * bodies dismiss the fragment's dialog, then report the layer event, the alert data and a
 * formatted click record; only the image body may also navigate.
 */
package com.cyvenor.ui.channel.selected;

import android.annotation.SuppressLint;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.statistics.bigdata.PopupWindowAlertEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.LayerConfig;
import com.cyvenor.personalcenter.main.me.LayerDialog;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SelectedFragment$5 implements LayerDialog.LayerDialogListener {
    /**
     * Static join point descriptions for onImageClick (tjp_0) and onCloseClick (tjp_1); they stay
     * null until the static initializer below has run ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Owning fragment; both bodies read its dialog, layerBean, presenter and mActivity through
     * this reference, so those must be set before the dialog buttons can be clicked.
     */
    final SelectedFragment fragment;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the two method-execution static parts, each describing a public void method with no
     * parameters, which the callbacks later pass to Factory.makeJP.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SelectedFragment.java", SelectedFragment$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onImageClick", "com.cyvenor.ui.channel.selected.SelectedFragment$5", "", "", "", "void"), 1639);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCloseClick", "com.cyvenor.ui.channel.selected.SelectedFragment$5", "", "", "", "void"), 1659);
    }

    static final void imageClickAdvice(SelectedFragment$5 ajc$this, JoinPoint joinPoint) {
        // Forwards to the around step with the shared MainAppAspect instance; the same join point
        // is passed both as itself and cast to ProceedingJoinPoint.
        imageClickAround(ajc$this, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void closeClickAdvice(SelectedFragment$5 ajc$this, JoinPoint joinPoint) {
        closeClickAround(ajc$this, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Crashes are caught and reported unless the build is overseas or on the debug channel
    private static final Object imageClickAround(SelectedFragment$5 ajc$this, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (AppBaseInfoUtil.isOverSea()) {
            openImageLanding(ajc$this, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openImageLanding(ajc$this, ajc$aroundClosure);
        } else {
            try {
                openImageLanding(ajc$this, ajc$aroundClosure);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The around methods always return null because the bodies they wrap are void.
        return null;
    }

    // Crashes are caught and reported unless the build is overseas or on the debug channel
    private static final Object closeClickAround(SelectedFragment$5 ajc$this, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportCloseAction(ajc$this, ajc$aroundClosure);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            reportCloseAction(ajc$this, ajc$aroundClosure);
        } else {
            try {
                reportCloseAction(ajc$this, ajc$aroundClosure);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    SelectedFragment$5(SelectedFragment selectedFragment) {
        this.fragment = selectedFragment;
    }

    private static final void openImageLanding(SelectedFragment$5 ajc$this, JoinPoint ajc$aroundClosure) {
        UserInterfaceHelper.dismiss(ajc$this.fragment.dialog);
        // Routing happens only when landing passes StringUtils.isMGSchemaType; any other landing
        // value just closes the dialog and is still reported below.
        if (StringUtils.isMGSchemaType(ajc$this.fragment.layerBean.landing)) {
            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", ajc$this.fragment.layerBean.landing).build().open(ajc$this.fragment.mActivity);
        }
        // Reporting runs whether or not a route was opened; the image click reports layer event 2
        // and alert action 3, while the close click uses 1 and 4.
        ajc$this.fragment.presenter.reportLayerEvent(ajc$this.fragment.layerBean, 2);
        PopupWindowAlertEvent.creatEvent(ImgoApplication.getContext()).reportPushAlertData("1", 3);
        // With aid 5, layer_type 2, position 0 and bz "x" this gives "aid=5&lt=2&p=0&bz=x". A null
        // bz is formatted as "bz=null".
        LayerConfig.getInstance().reportClick("1", String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s", new Object[]{Integer.valueOf(ajc$this.fragment.layerBean.aid), Integer.valueOf(ajc$this.fragment.layerBean.layer_type), Integer.valueOf(ajc$this.fragment.layerBean.position), ajc$this.fragment.layerBean.bz}), 60);
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    @WithTryCatchRuntime
    public void onImageClick() {
        try {
            // Each call makes a fresh join point from the static part, with this as both the
            // executing and the target object.
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            ImageClickClosure closure = new ImageClickClosure(new Object[]{this, makeJP});
            aspectOf.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Any throwable that escapes the aspect call leaves unchanged through rethrow, so the
            // interface method needs no throws clause.
            throw rethrow(undeclared);
        }
    }

    private static final void reportCloseAction(SelectedFragment$5 ajc$this, JoinPoint ajc$aroundClosure) {
        UserInterfaceHelper.dismiss(ajc$this.fragment.dialog);
        // Uses the same query format as the image click but records it under "2" instead of "1",
        // and never navigates.
        ajc$this.fragment.presenter.reportLayerEvent(ajc$this.fragment.layerBean, 1);
        PopupWindowAlertEvent.creatEvent(ImgoApplication.getContext()).reportPushAlertData("1", 4);
        LayerConfig.getInstance().reportClick("2", String.format("aid=%1$d&lt=%2$d&p=%3$d&bz=%4$s", new Object[]{Integer.valueOf(ajc$this.fragment.layerBean.aid), Integer.valueOf(ajc$this.fragment.layerBean.layer_type), Integer.valueOf(ajc$this.fragment.layerBean.position), ajc$this.fragment.layerBean.bz}), 60);
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    @WithTryCatchRuntime
    public void onCloseClick() {
        try {
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            CloseClickClosure closure = new CloseClickClosure(new Object[]{this, makeJP});
            aspectOf.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type variable is unchecked and erased, so the original throwable
        // propagates as is; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
