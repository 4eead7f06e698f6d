/*
 * Fetches game news for the view in two forms: one list for an app id, and pages of all activities
 * by page number, each holding up to PAGESIZE items. Both public methods wrap their arguments and
 * a JoinPoint in a closure handed to LibTryCatchRuntimeAspect. The closure's run calls the static
 * do method, which sends the request through the constructor's TaskStarter. Responses come back
 * through NewsListCallback or NewsPageCallback, which both call the same NewsView methods, so the
 * view is not told which request produced a list.
 */
package com.talvibex.reconfiguration.activity.details.news;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class NewsPresenter extends BasePresenter<NewsView> {

    private static final int PAGESIZE = 10;

    // GENERATED CODE: START
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Creates the static JoinPoint parts for listNews and listNewsByPage from their names and
     * parameter signatures. The static block runs this once, when the class loads, before any call
     * can use them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("NewsPresenter.java", NewsPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "listNews", "com.talvibex.reconfiguration.activity.details.news.NewsPresenter", "java.lang.String", "appId", "", "void"), 30);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "listNewsByPage", "com.talvibex.reconfiguration.activity.details.news.NewsPresenter", "int", "page", "", "void"), 68);
    }

    static {
        ajc$preClinit();
    }
    // GENERATED CODE: END

    public NewsPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * 资讯数据列表
     */
    // GENERATED CODE: START
    @WithTryCatchRuntime
    public void listNews(String appId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, appId);
            // The array order must match ListNewsClosure.run: presenter, appId, joinPoint.
            ListNewsClosure closure = new ListNewsClosure(new Object[]{this, appId, joinPoint});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void doListNews(NewsPresenter object, String appId, org.aspectj.lang.JoinPoint joinPoint) {
        {
            // GENERATED CODE: END

            if (object.getTaskStarter() == null) {
                return;
            }
            HttpParams params = new HttpParams();
            params.put("id", appId);
            params.put("pageSize", PAGESIZE);
            object.getTaskStarter().startTask("https://api.portal.example/f/v3/game/getGameActivities", params, new NewsListCallback(object));

        }
    }

    /**
     * 资讯数据列表（分页）
     */
    // GENERATED CODE: START
    @WithTryCatchRuntime
    public void listNewsByPage(int page) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, org.aspectj.runtime.internal.Conversions.intObject(page));
            // The page is boxed with Conversions.intObject so it fits in the Object array;
            // ListNewsByPageClosure unboxes it back to an int.
            ListNewsByPageClosure closure = new ListNewsByPageClosure(new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(page), joinPoint});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void doListNewsByPage(NewsPresenter object, int page, org.aspectj.lang.JoinPoint joinPoint) {
        {
            // GENERATED CODE: END

            if (object.getTaskStarter() == null) {
                return;
            }
            HttpParams params = new HttpParams();
            // The page number is sent as given; no range check is made here, so zero or negative
            // values reach the server unchanged.
            params.put("pageNo", page);
            params.put("pageSize", PAGESIZE);
            object.getTaskStarter().startTask("https://api.portal.example/f/v4/game/allActivities", params, new NewsPageCallback(object));

        }
    }

    // Rethrows the throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
