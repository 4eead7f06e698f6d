/*
 * Forwards the download, share and VIP-dialog actions of an info render to the owning
 * PlayerInfoData's activity, cast to InfoRender.InfoActionListener. The download and share
 * handlers build AspectJ join points from static parts created once in the class initializer, wrap
 * the call in a closure and hand it to LibTryCatchRuntimeAspect. The run…Advice and guard… methods
 * call the notify… methods, and catch and report failures except on overseas or "debug" channel
 * builds. The VIP-dialog handler forwards straight to the activity without this wrapping.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.detail.render.InfoRender;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PlayerInfoData$43 implements InfoRender.InfoActionListener {
    /**
     * Both static parts are filled by initJoinPoints in the static initializer and are then passed
     * to Factory.makeJP by the listener methods.
     */
    private static JoinPoint.StaticPart downloadItemClickedJoinPoint = null;
    private static JoinPoint.StaticPart shareItemClickedJoinPoint = null;
    final /* synthetic */ PlayerInfoData playerInfoData;

    private static final void notifyDownloadItemClicked(PlayerInfoData$43 ajc$this,
            InfoRender.DownloadInputParams params, JoinPoint joinPoint) {
        // mActivity.get() is read twice, so the second result is null-checked again before use; if
        // the activity does not implement InfoActionListener, the cast throws ClassCastException.
        if (ajc$this.playerInfoData.mActivity.get() != null) {
            InfoRender.InfoActionListener listener = (InfoRender.InfoActionListener) ajc$this.playerInfoData.mActivity
                    .get();
            if (listener != null) {
                listener.onDownloadItemClicked(params);
            }
        }
    }

    private static void initJoinPoints() {
        // Each signature names a listener method of this class with its parameter type, parameter
        // name and void return, so the join point describes onDownloadItemClicked(data) or
        // onShareItemClicked().
        Factory factory = new Factory("PlayerInfoData.java", PlayerInfoData$43.class);
        downloadItemClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDownloadItemClicked",
                        "com.cyvenor.ui.player.detail.dataLayer.PlayerInfoData$43",
                        "com.cyvenor.ui.player.detail.render.InfoRender$DownloadInputParams",
                        "data", "", "void"), 4379);
        shareItemClickedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareItemClicked",
                        "com.cyvenor.ui.player.detail.dataLayer.PlayerInfoData$43", "", "",
                        "", "void"), 4390);
    }

    static {
        initJoinPoints();
    }

    @Override
    @WithTryCatchRuntime
    public void onDownloadItemClicked(InfoRender.DownloadInputParams data) {
        // The closure's array carries this instance, the argument and a fresh join point, the same
        // values runDownloadItemClickedAdvice takes; any Throwable escaping the aspect is rethrown
        // unchanged through rethrow$.
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new DownloadItemClickedClosure(new Object[] {PlayerInfoData$43.this, data, Factory.makeJP(downloadItemClickedJoinPoint,
                            this, this, data)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onShareItemClicked() {
        // Same wrapping as onDownloadItemClicked, except the array holds only this instance and
        // the join point.
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new ShareItemClickedClosure(new Object[] {PlayerInfoData$43.this, Factory.makeJP(shareItemClickedJoinPoint, this, this)})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }


    private static final void notifyShareItemClicked(PlayerInfoData$43 ajc$this, JoinPoint joinPoint) {
        if (ajc$this.playerInfoData.mActivity.get() != null) {
            InfoRender.InfoActionListener listener = (InfoRender.InfoActionListener) ajc$this.playerInfoData.mActivity
                    .get();
            if (listener != null) {
                listener.onShareItemClicked();
            }
        }
    }

    PlayerInfoData$43(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }

    @Override
    public void onVipDialogShow(final String dataSource) {
        // This handler has no join point or try/catch wrapping, so exceptions from the activity
        // reach the caller.
        if (playerInfoData.mActivity.get() != null) {
            InfoRender.InfoActionListener listener = (InfoRender.InfoActionListener) playerInfoData.mActivity
                    .get();
            if (listener != null) {
                listener.onVipDialogShow(dataSource);
            }
        }
    }

    private static final Object guardDownloadItemClicked(PlayerInfoData$43 ajc$this,
            InfoRender.DownloadInputParams data, JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance,
            ProceedingJoinPoint ajc$aj) {
        // Overseas builds and the "debug" channel let exceptions from the activity propagate.
        // Every other build catches any Throwable, prints it and reports it with the application's
        // activity stack, so the failure stays inside this method. Null is returned on every path.
        if (AppBaseInfoUtil.isOverSea()) {
            notifyDownloadItemClicked(ajc$this, data, ajc$aj);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyDownloadItemClicked(ajc$this, data, ajc$aj);
        } else {
            try {
                notifyDownloadItemClicked(ajc$this, data, ajc$aj);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable,
                        ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static final void runDownloadItemClickedAdvice(PlayerInfoData$43 ajc$this,
            InfoRender.DownloadInputParams data, JoinPoint thisJoinPoint) {
        // The join point is cast to ProceedingJoinPoint, so a plain JoinPoint throws
        // ClassCastException before the guard runs.
        MainAppAspect ajc$aspectInstance = MainAppAspect.aspectOf();
        guardDownloadItemClicked(ajc$this, data, thisJoinPoint, ajc$aspectInstance, (ProceedingJoinPoint) thisJoinPoint);
    }

    private static final Object guardShareItemClicked(PlayerInfoData$43 ajc$this,
            JoinPoint thisJoinPoint, MainAppAspect ajc$aspectInstance, ProceedingJoinPoint ajc$aj) {
        // Same branch rule as guardDownloadItemClicked, applied to the share notification.
        if (AppBaseInfoUtil.isOverSea()) {
            notifyShareItemClicked(ajc$this, ajc$aj);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            notifyShareItemClicked(ajc$this, ajc$aj);
        } else {
            try {
                notifyShareItemClicked(ajc$this, ajc$aj);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable,
                        ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    static final void runShareItemClickedAdvice(PlayerInfoData$43 ajc$this,
            JoinPoint thisJoinPoint) {
        MainAppAspect ajc$aspectInstance = MainAppAspect.aspectOf();
        guardShareItemClicked(ajc$this, thisJoinPoint, ajc$aspectInstance, (ProceedingJoinPoint) thisJoinPoint);
    }

    /**
     * Casting to the type parameter lets a checked Throwable leave without a throws clause. The
     * method never returns normally; its RuntimeException return type only lets callers write
     * throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
