/*
 * Click handler for a button of a CommonAlertDialog on the profile screen. It dismisses that
 * dialog and then calls the activity's onSaveClicked, whereas MeProfileActivity$4 finishes the
 * activity instead. onClick builds a join point from the class-wide static part ajc$tjp_0 and
 * passes a closure holding the listener, the view and the join point to LibTryCatchRuntimeAspect.
 * The dismiss-and-save steps sit in onClick_aroundBody0.
 */
package com.cyvenor.personalcenter.profile;

import android.view.View;

import com.rallerel.imgo.widget.CommonAlertDialog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MeProfileActivity$5 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final /* synthetic */ MeProfileActivity this$0;
    /**
     * The dialog this listener was created for, held so the click can dismiss it.
     */
    final /* synthetic */ CommonAlertDialog val$dlg;

    MeProfileActivity$5(MeProfileActivity meProfileActivity, CommonAlertDialog commonAlertDialog) {
        this.this$0 = meProfileActivity;
        this.val$dlg = commonAlertDialog;
    }

    // Runs the click handling through the try-catch aspect
    @Override
    @WithTryCatchRuntime
    public void onClick(View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            DismissSaveClosure dismissSaveClosure = new DismissSaveClosure(new Object[]{this, view, joinPoint});
            aspect.excuteWithTryCatch(dismissSaveClosure.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static {
        // Fills ajc$tjp_0 when the class loads, before any click can use it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MeProfileActivity.java", MeProfileActivity$5.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.personalcenter.profile.MeProfileActivity$5", "android.view.View", "v", "", "void"), 476);
    }

    final static void onClick_aroundBody0(MeProfileActivity$5 meProfileActivity$5, View view, JoinPoint joinPoint) {
        meProfileActivity$5.val$dlg.dismiss();
        // The save runs only after the dialog is gone, and the activity itself stays open on this
        // path.
        meProfileActivity$5.this$0.onSaveClicked();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
