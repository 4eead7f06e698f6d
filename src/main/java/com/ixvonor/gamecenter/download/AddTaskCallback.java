/*
 * Network-check callback for a click on an idle game. onPass packs itself and a join point into an
 * AddTaskClosure and hands it to the crash-handler aspect; the closure's run calls onPassBody. The
 * body queues the game with the download service, shows the view as waiting, and reports the
 * download. The static initializer fills onPassPoint before any instance exists.
 */
package com.ixvonor.gamecenter.download;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.ixvonor.gamecenter.upload.ReportStore;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AddTaskCallback implements MGGDownloadHelper.NetCheckCB {

    final ImgoGameEntity entity;
    final DownloadControllerView view;
    private static JoinPoint.StaticPart onPassPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MGGDownloadHelper.java", AddTaskCallback.class);
        onPassPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPass", "com.ixvonor.gamecenter.download.MGGDownloadHelper$3", "", "", "", "void"), 268);
    }

    AddTaskCallback(ImgoGameEntity entity, DownloadControllerView view) {
        this.entity = entity;
        this.view = view;
    }

    @Override
    @WithTryCatchRuntime
    public void onPass() {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // This callback is passed as both the executing object and the target of the join
            // point.
            Object o = Factory.makeJP(onPassPoint, this,this);

            // Order matters: AddTaskClosure reads index 0 as this callback and index 1 as the join
            // point.
            Object[] argObjArray = new Object[]{this, o};
            aspect.excuteWithTryCatch((new AddTaskClosure(argObjArray)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPassBody(AddTaskCallback addTaskCallback, JoinPoint joinPoint) {
        MGGDownloadManager.getService().add(addTaskCallback.entity);
        addTaskCallback.view.setDownloadStatus(DownloadControllerView.DownloadStatus.WAITING);
        addTaskCallback.view.hideProgressAndShowButton();
        // A null entity reports a null appid instead of throwing here.
        String str = addTaskCallback.entity == null ? null : addTaskCallback.entity.getAppid();
        ReportStore.get().uploadGameDownload(str);
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
