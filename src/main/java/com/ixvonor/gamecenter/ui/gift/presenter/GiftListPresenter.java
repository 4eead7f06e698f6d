/*
 * Presenter that requests either every gift or one game's gifts through the shared TaskStarter and
 * hands the results to a GiftListView. Each public fetch method builds a join point from a static
 * part prepared in the class initializer and wraps the params in a closure. The crash handler
 * aspect's excuteWithTryCatch then runs the matching static body method. Body methods send a
 * request only when checkTaskStarter passes, each with its own callback class, and both callbacks
 * report through the same view methods.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.gift.view.GiftListView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GiftListPresenter extends MangoGamesBasePresenter<GiftListView> {

    public static final int DEFAULT_PAGE_SIZE = 15;

    public GiftListPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    @WithTryCatchRuntime
    public void fetchAllGiftList(ImgoHttpParams params) {
        try {
            // The request body runs through the crash handler's try-catch aspect.
            JoinPoint joinPoint = Factory.makeJP(fetchAllGiftListJoinPoint, this, this, params);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new GiftListPresenter$FetchAllGiftListClosure(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    @WithTryCatchRuntime
    public void fetchSingleGameGiftList(ImgoHttpParams params) {
        try {
            // The request body runs through the crash handler's try-catch aspect.
            JoinPoint joinPoint = Factory.makeJP(fetchSingleGameGiftListJoinPoint, this, this, params);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new GiftListPresenter$FetchSingleGameGiftListClosure(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Static join-point parts for the two fetch methods. Both are null until preClinit runs from
     * the static initializer, and after that every call shares them.
     */
    private static JoinPoint.StaticPart fetchAllGiftListJoinPoint = null;
    private static JoinPoint.StaticPart fetchSingleGameGiftListJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory joinPointFactory = new Factory("GiftListPresenter.java", GiftListPresenter.class);
        fetchAllGiftListJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "fetchAllGiftList", "com.ixvonor.gamecenter.ui.gift.presenter.GiftListPresenter", "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 29);
        fetchSingleGameGiftListJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "fetchSingleGameGiftList", "com.ixvonor.gamecenter.ui.gift.presenter.GiftListPresenter", "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 57);
    }

    /**
     * Runs only through FetchAllGiftListClosure inside the aspect's excuteWithTryCatch, never
     * straight from fetchAllGiftList. Its parameter order matches the closure's state array.
     */
    static final void fetchAllGiftListBody(GiftListPresenter presenter, ImgoHttpParams params, JoinPoint joinPoint) {
        if (presenter.checkTaskStarter()) {
            presenter.getTaskStarter().startTask("https://api.games.example/game/hall/gift/all", params, new GiftListPresenter$1(presenter));
        }
    }

    /**
     * Uses GiftListPresenter$2, whose view calls match those of GiftListPresenter$1, so results
     * from this request and the all-gifts request arrive at the same view method.
     */
    static final void fetchSingleGameGiftListBody(GiftListPresenter presenter, ImgoHttpParams params, JoinPoint joinPoint) {
        if (presenter.checkTaskStarter()) {
            presenter.getTaskStarter().startTask("https://api.games.example/game/hall/gift/game/all", params, new GiftListPresenter$2(presenter));
        }
    }

}
