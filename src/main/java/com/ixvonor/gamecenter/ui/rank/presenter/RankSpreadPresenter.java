/*
 * Starts the request for the full rank game list for a RankSpreadView. fetchGameList packs its
 * arguments into RankSpreadPresenter$AjcClosure1 and passes it to LibTryCatchRuntimeAspect, which
 * decides whether fetchGameListBody runs; responses return through RankSpreadPresenter$1.
 */
package com.ixvonor.gamecenter.ui.rank.presenter;

import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.rank.view.RankSpreadView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RankSpreadPresenter extends MangoGamesBasePresenter<RankSpreadView> {
    public static final int DEFAULT_PAGE_SIZE = 15;

    private static JoinPoint.StaticPart ajc$tjp_0;

    /**
     * Builds once, from the static block, the join point describing fetchGameList(ImgoHttpParams),
     * so ajc$tjp_0 is set before any call.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("RankSpreadPresenter.java", RankSpreadPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "fetchGameList", "com.ixvonor.gamecenter.ui.rank.presenter.RankSpreadPresenter", "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 27);
    }

    static {
        ajc$preClinit();
    }

    public RankSpreadPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    // Runs the request body through the try-catch aspect.
    @WithTryCatchRuntime
    public void fetchGameList(ImgoHttpParams params) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, params);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(new RankSpreadPresenter$AjcClosure1(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    static final void fetchGameListBody(RankSpreadPresenter this$0, ImgoHttpParams params, JoinPoint joinPoint) {
        // Without a task starter, nothing is sent and no callback fires.
        if (this$0.checkTaskStarter()) {
            this$0.getTaskStarter().startTask("https://api.game.example/game/hall/rank/all", params, new RankSpreadPresenter$1(this$0));
        }
    }
}
