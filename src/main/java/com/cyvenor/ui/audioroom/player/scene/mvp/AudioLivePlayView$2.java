/*
 * Handles a download dialog. The right button starts an APK download through ApkDownloaderManager
 * with the outer view's mContext, the captured ad UUID and the url, then dismisses the outer
 * view's mDownloadDialog. The left button reports a user-cancel-download conversion for the same
 * ad UUID and then dismisses that dialog. Each click method packs this listener and a fresh join
 * point into a closure for LibTryCatchRuntimeAspect, whose run calls a dispatch method and then
 * the body. Throwables in a body are caught and reported only for builds that are not overseas and
 * whose channel is not "debug".
 */
package com.cyvenor.ui.audioroom.player.scene.mvp;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.teltenix.reporter.ConvertionType;
import com.teltenix.reporter.ConvertionReporter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AudioLivePlayView$2 extends CommonExceptionDialog.OnButtonClickedListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    final String url;
    final String val$adUUID;
    final AudioLivePlayView this$0;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("AudioLivePlayView.java", AudioLivePlayView$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRightButtonClicked", "com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView$2", "", "", "", "void"), 1353);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLeftButtonClicked", "com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView$2", "", "", "", "void"), 1362);
    }

    static final void dispatchRightButton$advice(AudioLivePlayView$2 thiz, JoinPoint joinPoint) {
        onRightButtonClicked_aroundBody6(thiz, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void dispatchLeftButton$advice(AudioLivePlayView$2 thiz, JoinPoint joinPoint) {
        onLeftButtonClicked_aroundBody8(thiz, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A null url skips the download but still dismisses the dialog. The download starts before
     * dismissal, so a throw from startApkDownload leaves the dialog open.
     */
    private static final Object onRightButtonClicked_aroundBody6(AudioLivePlayView$2 this$1, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (!AppBaseInfoUtil.isOverSea()) {
            String channel = AppBaseInfoUtil.getChannel();
            if (!"debug".equals(channel)) {
                try {
                    if (this$1.url != null) {
                        ApkDownloaderManager.getInstance().startApkDownload(this$1.this$0.mContext, this$1.val$adUUID, this$1.url);
                    }
                    // Dismisses whatever mDownloadDialog the outer view holds at click time, not
                    // the dialog handed to the constructor.
                    UserInterfaceHelper.dismiss(this$1.this$0.mDownloadDialog);
                    return null;
                } catch (Throwable th) {
                    // The throwable is printed and sent to CrashReporter with the activity stack,
                    // and the click then returns normally.
                    th.printStackTrace();
                    CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                    return null;
                }
            }
        }
        // Overseas or "debug" builds run this unguarded copy, so a throwable propagates out of the
        // body.
        if (this$1.url != null) {
            ApkDownloaderManager.getInstance().startApkDownload(this$1.this$0.mContext, this$1.val$adUUID, this$1.url);
        }
        UserInterfaceHelper.dismiss(this$1.this$0.mDownloadDialog);
        return null;
    }

    /**
     * The conversion report goes out before dismissal, using ImgoApplication's context rather than
     * the outer view's mContext, with null for its last two arguments. If reporting throws, the
     * dialog is not dismissed.
     */
    private static final Object onLeftButtonClicked_aroundBody8(AudioLivePlayView$2 this$1, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint ajc$aroundClosure) {
        if (!AppBaseInfoUtil.isOverSea()) {
            String channel = AppBaseInfoUtil.getChannel();
            if (!"debug".equals(channel)) {
                try {
                    ConvertionReporter.getInstance().reportConvertion(ImgoApplication.getContext(), this$1.val$adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
                    UserInterfaceHelper.dismiss(this$1.this$0.mDownloadDialog);
                    return null;
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.reportCrash("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                    return null;
                }
            }
        }
        ConvertionReporter.getInstance().reportConvertion(ImgoApplication.getContext(), this$1.val$adUUID, ConvertionType.CONVERTION_TYPE_USER_CANCEL_DOWNLOAD, null, null);
        UserInterfaceHelper.dismiss(this$1.this$0.mDownloadDialog);
        return null;
    }

    /**
     * dialog goes only to the superclass. url may be null, which the right-button body checks
     * before downloading.
     */
    AudioLivePlayView$2(AudioLivePlayView audioLivePlayView, CommonExceptionDialog dialog, String url, String adUUID) {
        super(dialog);
        this.this$0 = audioLivePlayView;
        this.url = url;
        this.val$adUUID = adUUID;
    }

    @Override
    @WithTryCatchRuntime
    public void onRightButtonClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The state order, this and then the join point, must match what AjcClosure9.run casts
            // state[0] and state[1] to.
            aspect.excuteWithTryCatch(new AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onLeftButtonClicked() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Rethrows any Throwable unwrapped; T is inferred as unchecked at the call site, so checked
     * exceptions pass without a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** Runs onRightButtonClicked's body for the crash-handler aspect. */
    static final class AjcClosure9 extends org.aspectj.runtime.internal.AroundClosure {
        AjcClosure9(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            dispatchRightButton$advice((AudioLivePlayView$2) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }

    /** Runs onLeftButtonClicked's body for the crash-handler aspect. */
    static final class AjcClosure7 extends org.aspectj.runtime.internal.AroundClosure {
        AjcClosure7(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Reads this listener from state[0] and the join point from state[1], in the order
            // onLeftButtonClicked stored them.
            Object[] state = this.state;
            dispatchLeftButton$advice((AudioLivePlayView$2) state[0], (org.aspectj.lang.JoinPoint) state[1]);
            return null;
        }
    }
}
