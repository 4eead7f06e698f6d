/*
 * Shows a home-page activity popup: an image from a ChoicenessEntity.ListBean, with a close view
 * and a background view. Tapping the image routes through GHRouter, and tapping close or the
 * background dismisses the popup. The constructor inflates the layout and wires the listeners but
 * does not show, and the entity must be set before show, because showBody reads it to record the
 * tab id with GHDialogManager and to load the image. dismissDialogWithDelay, onStop,
 * withAniamtion, dismiss and show each build a join point and pass a closure to
 * LibTryCatchRuntimeAspect, and that closure calls the matching static *Body method. The bodies
 * reach Dialog's own show, dismiss and onStop through private super$ bridges. mHandler is shared
 * by the delayed dismiss and by onStop, which clears it and drops it.
 */
package com.talvibex.reconfiguration.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.GHRouter;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * <p>文件描述：首页活动弹窗<p>
 */

public class GHHomePageDialog extends Dialog {

    /**
     * One static join point part per wrapped method, in this order: dismissDialogWithDelay,
     * onStop, withAniamtion, dismiss, show. Closures 1, 3, 5, 7 and 9 run their bodies in the same
     * order.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private View mCloseView, mBgView;
    private GHSimpleDraweeView mImageView;
    /**
     * Null until setHomePageDialogEntity is called. While it is null, show skips recording and
     * image loading, and an image tap passes it to GHRouter as it is.
     */
    private ChoicenessEntity.ListBean mEntity;
    /**
     * Created in the constructor and set to null by onStop; once it is null, the delayed dismiss
     * does nothing.
     */
    private Handler mHandler;

    static {
        // Fills all five static parts when the class loads, before any wrapped method can run.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GHHomePageDialog.java", GHHomePageDialog.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "dismissDialogWithDelay", "com.talvibex.reconfiguration.dialog.GHHomePageDialog", "", "",
                "", "void"), 62);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.talvibex.reconfiguration.dialog.GHHomePageDialog", "", "", "", "void"),
                74);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "withAniamtion", "com.talvibex.reconfiguration.dialog.GHHomePageDialog", "", "", "",
                "void"), 82);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dismiss", "com.talvibex.reconfiguration.dialog.GHHomePageDialog", "", "", "", "void"),
                93);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "show", "com.talvibex.reconfiguration.dialog.GHHomePageDialog", "", "", "", "void"), 103);
    }

    public GHHomePageDialog(@NonNull Context context) {
        // Does not show the dialog; setHomePageDialogEntity and then show are expected to follow.
        super(context, R.style.GHTransparentDialog);
        // Requested before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gh_rf_dialog_home_page);
        mImageView = (GHSimpleDraweeView) findViewById(R.id.iv_img);
        mCloseView = findViewById(R.id.iv_close);
        mBgView = findViewById(R.id.v_bg);
        // new Handler() binds to the constructing thread's Looper, so the dialog must be built on
        // a thread that has one, and delayed dismissals run on that thread.
        mHandler = new Handler();

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes first; the dismiss then comes 400 ms later instead of right away.
                GHRouter.getInstance().route(getContext(), mEntity);
                dismissDialogWithDelay();
            }
        });
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    // 以下带注解的方法均通过崩溃处理切面执行对应的 *Body 方法
    @WithTryCatchRuntime
    private void dismissDialogWithDelay() {
        try {
            // Like the other wrapped methods, this hands the body to the aspect instead of running
            // it directly.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHHomePageDialog$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void dismissDialogWithDelayBody(final GHHomePageDialog dialog, JoinPoint joinPoint) {
        // With no handler, as after onStop, nothing is posted and the dialog stays open. Otherwise
        // dismiss runs 400 ms later on the handler's thread, going through the wrapped dismiss.
        if (dialog.mHandler != null) {
            dialog.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 400L);
        }
    }

    static final void onStopBody(GHHomePageDialog dialog, JoinPoint joinPoint) {
        // Dialog's onStop runs first. The null token then removes every pending callback, so a
        // delayed dismiss queued before the stop never fires.
        dialog.super$onStop();
        if (dialog.mHandler != null) {
            dialog.mHandler.removeCallbacksAndMessages(null);
            // Nothing here creates a new handler, so after a stop, later image taps still route
            // but no longer dismiss the dialog.
            dialog.mHandler = null;
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHHomePageDialog$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void withAniamtionBody(GHHomePageDialog dialog, JoinPoint joinPoint) {
        Window window = dialog.getWindow();
        // getWindow can return null, in which case no animation style is set.
        if (window != null) {
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    @WithTryCatchRuntime
    public void withAniamtion() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHHomePageDialog$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void dismissBody(GHHomePageDialog dialog, JoinPoint joinPoint) {
        // Goes through super$dismiss because calling dialog.dismiss() here would re-enter the
        // wrapped override and loop back into this body.
        dialog.super$dismiss();
    }

    @Override
    @WithTryCatchRuntime
    public void dismiss() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHHomePageDialog$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * 设置实体
     */
    public void setHomePageDialogEntity(ChoicenessEntity.ListBean entity) {
        // Read only later, by show and by image taps; setting it after show does not reload the
        // image.
        this.mEntity = entity;
    }

    static final void showBody(GHHomePageDialog dialog, JoinPoint joinPoint) {
        // The dialog is shown before the entity check, so it appears even without an entity or
        // image view, just with no image loaded.
        dialog.super$show();

        if (dialog.mEntity == null || dialog.mImageView == null) {
            return;
        }
        // Recorded on every show that has an entity, so showing the dialog twice adds the tab id
        // twice.
        GHDialogManager.getManager().setImageDialogShowed(dialog.mEntity.getTabId());
        GHImageLoader.getInstance().loadImageWithMango(dialog.mImageView, dialog.mEntity.getImg());
    }

    @Override
    @WithTryCatchRuntime
    public void show() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHHomePageDialog$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // 不声明地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Private bridges that let the static *Body methods call Dialog's implementations, which they
     * cannot reach with super.
     */
    private void super$onStop() {
        super.onStop();
    }

    private void super$dismiss() {
        super.dismiss();
    }

    private void super$show() {
        super.show();
    }
}
