/*
 * Network-check callback for resuming a paused download. onPass packs itself and a join point into
 * a ResumeTaskClosure for the crash-handler aspect, and the closure's run calls onPassBody. The
 * body marks the view LOADING with progress shown, then asks the download service to resume the
 * task that onClick found by URL. The static initializer fills onPassPoint before any instance
 * exists.
 */
package com.ixvonor.gamecenter.download;

import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ResumeTaskCallback implements MGGDownloadHelper.NetCheckCB {

    final DownloadControllerView view;
    final MangoGamesDownloadTask task;
    private static JoinPoint.StaticPart onPassPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MGGDownloadHelper.java", ResumeTaskCallback.class);
        onPassPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPass", "com.ixvonor.gamecenter.download.MGGDownloadHelper$4", "", "", "", "void"), 281);
    }

    ResumeTaskCallback(DownloadControllerView view, MangoGamesDownloadTask task) {
        this.view = view;
        this.task = task;
    }

    @Override
    @WithTryCatchRuntime
    public void onPass() {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // This callback is both the executing object and the target of the join point.
            Object o = Factory.makeJP(onPassPoint, this,this);

            // Index 0 must be this callback and index 1 the join point, as ResumeTaskClosure reads
            // them.
            Object[] argObjArray = new Object[]{this, o};
            aspect.excuteWithTryCatch((new ResumeTaskClosure(argObjArray)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPassBody(ResumeTaskCallback resumeTaskCallback, JoinPoint joinPoint){

        resumeTaskCallback.view.setDownloadStatus(DownloadControllerView.DownloadStatus.LOADING);
        resumeTaskCallback.view.hideButtonAndShowProgress();
        MGGDownloadManager.getService().resume(resumeTaskCallback.task);
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
