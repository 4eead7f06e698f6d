/*
 * Network-check callback for a click on a game with an update. onPass packs itself and a join
 * point into a ReDownloadClosure for the crash-handler aspect, and the closure's run calls
 * onPassBody. The body removes the game's local file and stored task, both located by id, then
 * shows the view as waiting with progress visible and queues a new download. The static
 * initializer fills onPassPoint before any instance exists.
 */
package com.ixvonor.gamecenter.download;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.components.view.DownloadControllerView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class ReDownloadCallback implements MGGDownloadHelper.NetCheckCB {

    final ImgoGameEntity entity;
    final DownloadControllerView view;
    private static JoinPoint.StaticPart onPassPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MGGDownloadHelper.java", ReDownloadCallback.class);
        onPassPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPass", "com.ixvonor.gamecenter.download.MGGDownloadHelper$5", "", "", "", "void"), 299);
    }

    ReDownloadCallback(ImgoGameEntity entity, DownloadControllerView view) {
        this.entity = entity;
        this.view = view;
    }

    @Override
    @WithTryCatchRuntime
    public void onPass() {
        try {
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // This callback is both the executing object and the target of the join point.
            Object o = Factory.makeJP(onPassPoint, this,this);

            // Index 0 must be this callback and index 1 the join point, as ReDownloadClosure reads
            // them.
            Object[] argObjArray = new Object[]{this, o};
            aspect.excuteWithTryCatch((new ReDownloadClosure(argObjArray)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onPassBody(ReDownloadCallback reDownloadCallback, JoinPoint joinPoint) {
        //删除本地文件
        MGGDownloadTaskHelper.delNativeFileByID(reDownloadCallback.entity);
        //删除下载任务记录
        MGGDownloadManager.getService().remove(MGGDownloadTaskHelper.findTaskById(reDownloadCallback.entity));

        reDownloadCallback.view.setDownloadStatus(DownloadControllerView.DownloadStatus.WAITING);
        reDownloadCallback.view.hideButtonAndShowProgress();
        MGGDownloadManager.getService().add(reDownloadCallback.entity);
    }

    // rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
