/*
 * Starts the rank home request for a RankView. fetchRankHome wraps the real body,
 * fetchRankHomeBody, in a closure and hands it to LibTryCatchRuntimeAspect, so the request runs
 * inside the aspect's try-catch. Results come back through RankPresenter$1, and the static join
 * point must exist before fetchRankHome runs.
 */
package com.ixvonor.gamecenter.ui.rank.presenter;

import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.rank.view.RankView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RankPresenter extends MangoGamesBasePresenter<RankView> {
    public static final int DEFAULT_PAGE_SIZE = 10;

    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Describes fetchRankHome(ImgoHttpParams) as a method-execution join point; called once from
     * the static block, so ajc$tjp_0 is set before any instance exists.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RankPresenter.java", RankPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "fetchRankHome", "com.ixvonor.gamecenter.ui.rank.presenter.RankPresenter", "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 27);
    }

    static {
        ajc$preClinit();
    }

    public RankPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    // Runs the request body through the try-catch aspect.
    @WithTryCatchRuntime
    public void fetchRankHome(ImgoHttpParams params) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, params);
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        try {
            // The state order {this, params, joinPoint} must match the casts in
            // RankPresenter$AjcClosure1.run; the body runs only if the aspect invokes the closure.
            aspect.excuteWithTryCatch(new RankPresenter$AjcClosure1(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
        throw (T) ex;
    }

    static final void fetchRankHomeBody(RankPresenter this$0, ImgoHttpParams params, JoinPoint joinPoint) {
        // When checkTaskStarter fails, no request starts and the view hears neither success nor
        // failure.
        if (this$0.checkTaskStarter()) {
            this$0.getTaskStarter().startTask("https://api.game.example/game/hall/rank/home", params, new RankPresenter$1(this$0));
        }
    }
}
