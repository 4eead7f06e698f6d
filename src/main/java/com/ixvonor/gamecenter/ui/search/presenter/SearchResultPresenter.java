/*
 * Runs a search for a SearchResultView. execSearch wraps the work in an AspectJ join point built
 * from the static part created in the static initializer and hands a
 * SearchResultPresenter$AjcClosure1 to LibTryCatchRuntimeAspect. The closure calls execSearchBody,
 * which starts the search task with the caller's parameters and a SearchResultPresenter$1 callback
 * that reports back to the view.
 */
package com.ixvonor.gamecenter.ui.search.presenter;

import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.search.view.SearchResultView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Title SearchResultPresenter 搜索结果解析器
 */
public class SearchResultPresenter extends MangoGamesBasePresenter<SearchResultView> {
    public static final int PAGE_SIZE = 10;
    /**
     * Describes execSearch, including its one ImgoHttpParams parameter named params; null until
     * initJoinPoints runs.
     */
    private static JoinPoint.StaticPart execSearchStaticPart = null;

    static {
        initJoinPoints();
    }

    // Describes execSearch for the try-catch aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("SearchResultPresenter.java", SearchResultPresenter.class);
        execSearchStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "execSearch", "com.ixvonor.gamecenter.ui.search.presenter.SearchResultPresenter",
                "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 26);
    }

    public SearchResultPresenter(TaskStarter starter) {
        super(starter);
    }

    /**
     * The caller's parameters go to the task unchanged; nothing is sent when checkTaskStarter
     * reports false.
     */
    static final void execSearchBody(SearchResultPresenter presenter, ImgoHttpParams paramsRequest, JoinPoint joinPoint) {
        if (presenter.checkTaskStarter()) {
            presenter.getTaskStarter()
                    .startTask("https://api.games.example/game/hall/search/result", paramsRequest,
                    new SearchResultPresenter$1(presenter));
        }
    }

    @WithTryCatchRuntime
    public void execSearch(ImgoHttpParams paramsRequest) {
        try {
            // The request parameters are recorded as the join point's single argument.
            JoinPoint joinPoint = Factory.makeJP(execSearchStaticPart, this, this, paramsRequest);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, paramsRequest, joinPoint};
            aspect.excuteWithTryCatch(new SearchResultPresenter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

}
