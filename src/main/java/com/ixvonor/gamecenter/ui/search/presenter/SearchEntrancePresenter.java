/*
 * Requests the search entrance recommendations for a SearchEntranceView. fetchSearchRecommend does
 * not send the request itself: it builds an AspectJ join point from the static part prepared in
 * the static initializer and passes a SearchEntrancePresenter$AjcClosure1 to
 * LibTryCatchRuntimeAspect. That closure calls fetchSearchRecommendBody, which starts the HTTP
 * task with empty parameters and a SearchEntrancePresenter$1 callback that reports to the view.
 * The class initializer creates the static part before any call can use it.
 */
package com.ixvonor.gamecenter.ui.search.presenter;

import android.content.Context;

import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.search.view.SearchEntranceView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Title SearchEntrancePresenter 搜索入口（推荐列表/历史记录）解析器
 */
public class SearchEntrancePresenter extends MangoGamesBasePresenter<SearchEntranceView> {
    /**
     * Static description of fetchSearchRecommend; it stays null until initJoinPoints runs in the
     * class initializer.
     */
    private static JoinPoint.StaticPart fetchSearchRecommendStaticPart = null;

    static {
        initJoinPoints();
    }

    // Describes fetchSearchRecommend for the try-catch aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("SearchEntrancePresenter.java", SearchEntrancePresenter.class);
        fetchSearchRecommendStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "fetchSearchRecommend", "com.ixvonor.gamecenter.ui.search.presenter.SearchEntrancePresenter", "",
                "", "", "void"), 31);
    }

    public SearchEntrancePresenter(TaskStarter starter) {
        super(starter);
    }

    /**
     * Nothing is sent when checkTaskStarter reports false; the joinPoint argument is not read
     * here.
     */
    static final void fetchSearchRecommendBody(SearchEntrancePresenter presenter, JoinPoint joinPoint) {
        if (presenter.checkTaskStarter()) {
            presenter.getTaskStarter()
                    .startTask("https://api.games.example/game/hall/search/entrance", new ImgoHttpParams(),
                    new SearchEntrancePresenter$1(presenter));
        }
    }

    @WithTryCatchRuntime
    public void fetchSearchRecommend() {
        try {
            // Join point with this presenter as both this and target, and no arguments.
            JoinPoint joinPoint = Factory.makeJP(fetchSearchRecommendStaticPart, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new SearchEntrancePresenter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public void loadSearchRecords(Context context) {

    }

}
