/*
 * Loads a user's feed timeline one page at a time and hands the entries, or an error, to a view
 * that is held only weakly. requestFeedList builds a join point and passes a closure to the
 * try/catch aspect. That closure calls guardRequestFeedList, which runs doRequestFeedList either
 * directly or inside a catch that reports the throwable, depending on the build. doRequestFeedList
 * reads and advances the shared page counter and sends the request through the task starter; its
 * callback turns empty answers and failures into onFeedListError. After destroy, a later request
 * finds no starter and no view, so nothing is sent or shown.
 */
package com.cyvenor.ui.personalhomepage.mvp;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DynamicPresenter {
    /**
     * Describes the execution of requestFeedList; it is built once during class initialisation and
     * reused by every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private TaskStarter mStarter;
    /**
     * Weak, so the presenter does not keep the view alive; every use checks get() for null first.
     */
    WeakReference<DynamicView> mView;
    private String mUuid;
    /**
     * Next page to request: it starts at 1, is reset by a refresh and is advanced on every sent
     * request, whether that request later succeeds or not.
     */
    private int pageIndex;

    static {
        // This must run before any request, because requestFeedList reads ajc$tjp_0.
        ajc$preClinit();
    }

    // Static join point describing the execution of requestFeedList
    private static void ajc$preClinit() {
        Factory factory = new Factory("DynamicPresenter.java", DynamicPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestFeedList", "com.cyvenor.ui.personalhomepage.mvp.DynamicPresenter", "boolean", "refresh",
                "", "void"), 51);
    }

    public DynamicPresenter(DynamicView dynamicView, TaskStarter taskStarter, String uuid) {
        this.mView = new WeakReference<>(dynamicView);
        this.mStarter = taskStarter;
        this.mUuid = uuid;
        this.pageIndex = 1;
    }

    // The request runs inside the try-catch aspect, which calls back into guardRequestFeedList
    @WithTryCatchRuntime
    public void requestFeedList(boolean refresh) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.booleanObject(refresh));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.booleanObject(refresh), joinPoint};
            // The closure's state holds the receiver, the boxed flag and the join point in that
            // order, and RequestFeedListClosure.run reads them back by those indices.
            aspect.excuteWithTryCatch(new RequestFeedListClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow$ throws the same throwable unchanged, checked ones included, without
            // declaring them; its return type only lets this line be written as a throw.
            throw rethrow$(throwable);
        }
    }

    private void doRequestFeedList(boolean refresh) {
        // With no starter, for example after destroy, no request is made, and a view that is still
        // alive gets an error with an empty message.
        if (this.mStarter == null) {
            if (this.mView.get() != null) {
                this.mView.get().onFeedListError("", refresh);
            }
            return;
        }
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        if (refresh) {
            this.pageIndex = 1;
        }
        // Post-increment: a new presenter sends page 1 and keeps 2, the next call sends 2, and a
        // refresh sends 1 again and keeps 2.
        int i = this.pageIndex;
        this.pageIndex = i + 1;
        imgoHttpParams.put("page", Integer.valueOf(i));
        // The same uuid is sent as both artistId and fantuanId.
        imgoHttpParams.put("artistId", this.mUuid);
        imgoHttpParams.put("fantuanId", this.mUuid);
        imgoHttpParams.put("sv", Integer.valueOf(3));
        this.mStarter.prepare(true).request("https://homepage.service.example/v2/user/feed/timeline", imgoHttpParams, new ImgoHttpCallBack<FantuanFeedEntity>() {

            // Empty, so cached previews are never passed to the view; only success or failure
            // reach it.
            public void handleCachedFeed(FantuanFeedEntity fantuanFeedEntity) {
            }

            @Override // com.rallerel.imgo.net.ImgoHttpCallBack
            public void previewCache(FantuanFeedEntity obj) {
                handleCachedFeed(obj);
            }

            @Override // com.rallerel.imgo.net.ImgoHttpCallBack
            public void failed(@Nullable FantuanFeedEntity obj, int status, int code, @Nullable String msg, @Nullable Throwable throwable) {
                handleFailure(obj, status, code, msg, throwable);
            }

            @Override
            public void onPostExecute(HttpResponseObject httpResponseObject, @Nullable Object obj, @Nullable Throwable throwable) {
                super.onPostExecute(httpResponseObject, obj, throwable);
            }

            // The callback is typed so that the answer is parsed into the feed entity.
            @Override
            public void success(FantuanFeedEntity fantuanFeedEntity) {
                // No data, no list or an empty list is treated as an error, so the view gets
                // onFeedListError instead of an empty list; refresh is the enclosing method's
                // parameter.
                if (fantuanFeedEntity.data == null || fantuanFeedEntity.data.list == null || fantuanFeedEntity.data.list.size() <= 0) {
                    if (DynamicPresenter.this.mView.get() != null) {
                        DynamicPresenter.this.mView.get().onFeedListError("", refresh);
                    }
                } else if (DynamicPresenter.this.mView.get() != null) {
                    // The second argument is always true on this path.
                    DynamicPresenter.this.mView.get().onFeedList(fantuanFeedEntity.data.list, true, refresh);
                }
            }

            public void handleFailure(@Nullable FantuanFeedEntity fantuanFeedEntity, int status, int code, @Nullable String msg, @Nullable Throwable throwable) {
                // The base handling runs first; the URL comes from the trace object when there is
                // one and is null otherwise, and code and status are reported as strings.
                super.failed(fantuanFeedEntity, status, code, msg, throwable);
                String url = getTraceObject() != null ? getTraceObject().getUrl() : null;
                UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(code), String.valueOf(status));
                if (DynamicPresenter.this.mView.get() != null) {
                    DynamicPresenter.this.mView.get().onFeedListError("", refresh);
                }
            }
        });
    }

    public void destroy() {
        // Callbacks still in flight then find a null view and skip it, and without a starter later
        // requests return early.
        this.mView.clear();
        this.mStarter = null;
    }

    // Main-app advice: failures are caught and reported except on overseas and debug builds
    private static final Object requestFeedListSafely(DynamicPresenter dynamicPresenter, boolean refresh, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            dynamicPresenter.doRequestFeedList(refresh);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dynamicPresenter.doRequestFeedList(refresh);
        } else {
            try {
                dynamicPresenter.doRequestFeedList(refresh);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null; the closure's run also returns null to the aspect.
        return null;
    }

    static final void guardRequestFeedList(DynamicPresenter dynamicPresenter, boolean refresh, JoinPoint joinPoint) {
        // The join point built in requestFeedList is passed on both as a plain join point and cast
        // to its proceeding form.
        requestFeedListSafely(dynamicPresenter, refresh, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs guardRequestFeedList for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class RequestFeedListClosure extends AroundClosure {
        RequestFeedListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The arguments given to run are not read; the stored state supplies the receiver, the
            // unboxed flag and the join point.
            guardRequestFeedList((DynamicPresenter) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
            return null;
        }
    }
}
