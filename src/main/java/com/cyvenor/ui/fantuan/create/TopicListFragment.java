/*
 * Shows a two-column staggered list of topics for one fantuan id, loaded page by page from a
 * server, and passes the user's pick or a back tap to a TopicSelectListener. Each of
 * onInitializeUI, onInitializeData and requestTopic packs its receiver, arguments and an AspectJ
 * join point into a closure handed to LibTryCatchRuntimeAspect. That closure calls an advise
 * method, whose guard runs the real body either directly or inside a catch that prints and reports
 * the throwable. UI setup must come before data setup, since initData attaches the adapter that
 * initUi builds. mPageNumber, mFantuanId and mTopicBeanList are shared by refreshTopics, the
 * load-more listener and the HTTP callback.
 */
package com.cyvenor.ui.fantuan.create;

import org.aspectj.runtime.internal.AroundClosure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class TopicListFragment extends RootFragment {

    /**
     * Number of topics asked for per request, sent as the "pageSize" parameter for the first page
     * and for every load-more page.
     */
    private static final int PAGE_SIZE = 17;

    /**
     * Key under which the fragment's arguments carry the id; the same string is reused as the
     * request parameter name.
     */
    public static final String PARAMS_FANTUANID = "fantuanId";

    /**
     * Static parts describing each wrapped method's signature, built once and handed to
     * Factory.makeJP on every call of that method.
     */
    private static JoinPoint.StaticPart onInitializeUiJoinPoint;
    private static JoinPoint.StaticPart onInitializeDataJoinPoint;
    private static JoinPoint.StaticPart requestTopicJoinPoint;

    static {
        // Must run before any wrapped method is called, or makeJP would receive null static parts.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory joinFactory = new Factory("TopicListFragment.java", TopicListFragment.class);
        onInitializeUiJoinPoint = joinFactory.makeSJP("method-execution", joinFactory.makeMethodSig("4", "onInitializeUI", "com.cyvenor.ui.fantuan.create.TopicListFragment", "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 59);
        onInitializeDataJoinPoint = joinFactory.makeSJP("method-execution", joinFactory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.fantuan.create.TopicListFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 111);
        requestTopicJoinPoint = joinFactory.makeSJP("method-execution", joinFactory.makeMethodSig("2", "requestTopic", "com.cyvenor.ui.fantuan.create.TopicListFragment", "java.lang.String:int:int:int", "fantuanId:pageSize:pageNum:from", "", "void"), 141);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_topic_list;
    }

    /**
     * Lets the static initUi reach RootFragment's onInitializeUI, which a static method cannot
     * call through super.
     */
    private final void superOnInitializeUI(View contentView, Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
    }

    /**
     * Body of onInitializeUI. It creates the empty list that the adapter is built on, so later
     * addAll calls on mTopicBeanList show up in the adapter. Both the hide icon and the triangle
     * layout only forward to listener.onBack and do nothing while no listener is set.
     */
    private static final void initUi(final TopicListFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint) {
        fragment.superOnInitializeUI(contentView, savedInstanceState);
        fragment.mTopicBeanList = new ArrayList<>();
        fragment.mTopicRecycleView = (MGRecyclerView) contentView.findViewById(R.id.topic_list);
        fragment.hideIcon = (ImageView) contentView.findViewById(R.id.topic_hide_icon);
        fragment.hideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.listener != null) {
                    fragment.listener.onBack();
                }
            }
        });

        fragment.triangleLayout = (LinearLayout) contentView.findViewById(R.id.layoutTraingle);
        fragment.triangleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.listener != null) {
                    fragment.listener.onBack();
                }
            }
        });

        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        fragment.mTopicRecycleView.setLayoutManager(mLayoutManager);

        fragment.adapter = new HotTopicAdapter(fragment.mTopicBeanList);
        fragment.adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                List<FantuanTopicListEntity.DataBean.TopicBean> topicBeanList = fragment.adapter.getDatas();
                // Ignores a position outside the adapter's current data; for example, position 5
                // with 5 items loaded sends nothing to the listener.
                if (topicBeanList != null && topicBeanList.size() > position) {
                    if (fragment.listener != null) {
                        fragment.listener.onSelectTopic(topicBeanList.get(position), position);
                    }
                }
            }
        });

        fragment.mTopicRecycleView.setLoadingData(new MGRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Uses mPageNumber, which fetchTopicList has already moved past the last requested
                // page; after the first request for page 1 it holds 2, so scrolling to the end
                // asks for page 2.
                fragment.requestTopic(fragment.mFantuanId, PAGE_SIZE, fragment.mPageNumber, FROM_SOURCE);
            }
        });
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        // The aspect receives a closure whose state holds this, the arguments and the join point;
        // rethrow passes anything thrown out of the aspect on unchanged, so checked throwables
        // escape without a throws clause.
        try {
            TopicListFragment fragment = this;
            JoinPoint joinPoint = Factory.makeJP(onInitializeUiJoinPoint, fragment, fragment, contentView, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArray = new Object[]{fragment, contentView, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new InitUiClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of onInitializeData. It attaches the adapter built by initUi, so initUi must already
     * have run, then starts the first load. With no arguments the id becomes "", and a missing key
     * gives null, which refreshTopics also turns into "".
     */
    private static final void initData(final TopicListFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        Bundle arg = fragment.getArguments();
        fragment.mTopicRecycleView.setAdapter(fragment.adapter);
        fragment.refreshTopics((arg != null) ? arg.getString(PARAMS_FANTUANID) : "");
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onInitializeDataJoinPoint, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArray = new Object[]{this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new InitDataClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Resets paging to page 1, empties the loaded topics and requests the first page for the given
     * id. Because mFantuanId is updated before the request goes out, responses still arriving for
     * an earlier id fail the id check in success and are dropped.
     */
    public void refreshTopics(String fantuanId) {
        mPageNumber = 1;

        if (fantuanId == null) {
            fantuanId = "";
        }

        if (mTopicBeanList != null) {
            mTopicBeanList.clear();
            if (adapter != null) {
                // Tells the adapter that the shared list is now empty, so no stale rows stay
                // visible while the new first page loads.
                adapter.notifyDataSetChanged();
            }
        } else {
            // Covers a call made before initUi created the list; the adapter does not exist yet in
            // that case, so there is nothing to notify.
            mTopicBeanList = new ArrayList<>();
            mTopicBeanList.clear();
        }

        mFantuanId = fantuanId;

        requestTopic(fantuanId, PAGE_SIZE, mPageNumber, FROM_SOURCE);
    }

    /**
     * Body of requestTopic. It builds the page, pageSize, fantuanId and from query parameters,
     * then starts an asynchronous request whose result is parsed as FantuanTopicListEntity.
     */
    private static final void fetchTopicList(final TopicListFragment fragment, final String fantuanId, int pageSize, int page, int from, JoinPoint joinPoint) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("page", Integer.valueOf(page));
        params.put("pageSize", Integer.valueOf(pageSize));
        params.put(TopicListFragment.PARAMS_FANTUANID, fantuanId);
        params.put("from", Integer.valueOf(from));

        // The counter moves forward when the request is sent, not when it succeeds, so the next
        // load-more asks for the following page even if this one has not returned yet.
        fragment.mPageNumber++;
        fragment.getTaskStarter().setFlag(true)
                .startTask("https://community.example/topic/list",
                        params, new ImgoHttpCallBack<FantuanTopicListEntity>() {
                            @Override
                            public void success(FantuanTopicListEntity result) {
                                // A null result, null data or empty list appends nothing and sends
                                // no adapter notification. A non-empty page for the current id is
                                // appended after whatever is already loaded; one for an earlier id
                                // is dropped.
                                if (result != null && result.data != null && !result.data.list.isEmpty()
                                        && TextUtils.equals(fantuanId, fragment.mFantuanId)) {
                                    if (fragment.mTopicBeanList != null) {
                                        // originSize marks where the new rows start: with 17 items
                                        // loaded and 17 more arriving, notifyItemRangeInserted(17,
                                        // 17) announces positions 17 through 33.
                                        int originSize = fragment.mTopicBeanList.size();
                                        fragment.mTopicBeanList.addAll(result.data.list);
                                        if (fragment.adapter != null) {
                                            fragment.adapter.notifyItemRangeInserted(originSize, fragment.mTopicBeanList.size()-originSize);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void failed(@Nullable FantuanTopicListEntity result, int responseCode, final int errorCode, @Nullable final String msg, @Nullable final Throwable tr) {
                                super.failed(result, responseCode, errorCode, msg, tr);
                                // Attaches the trace object's URL, or null when there is no trace
                                // object, to the reported error together with both codes as
                                // strings.
                                final String uuid = getTraceObject() != null ? getTraceObject().getUrl() : null;
                                UEECReportEvent.createEvent().reportRequestURlError(msg, uuid, String.valueOf(errorCode), String.valueOf(responseCode));
                            }

                            @Override
                            public void previewCache(FantuanTopicListEntity cacheResult) {
                            }

                            @Override
                            public void onPostExecute(HttpResponseObject responseObj, Object resultObj, Throwable exception) {
                                super.onPostExecute(responseObj, resultObj, exception);
                            }
                        });
    }

    @WithTryCatchRuntime
    final void requestTopic(String fantuanId, int pageSize, int page, int from) {
        try {
            JoinPoint joinPoint = Factory.makeJP(requestTopicJoinPoint, this, this, new Object[]{fantuanId, Conversions.intObject(pageSize), Conversions.intObject(page), Conversions.intObject(from)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArray = new Object[]{this, fantuanId, Conversions.intObject(pageSize), Conversions.intObject(page), Conversions.intObject(from), joinPoint};
            aspect.excuteWithTryCatch(new RequestTopicClosure(objArray).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The listener receives item selections and back taps; with none set, both kinds of tap do
     * nothing.
     */
    public void setListener(TopicSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rethrows any throwable unchanged, without wrapping checked ones.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // declared return type lets callers write throw rethrow(...) to satisfy the compiler.
        throw (T) thrown;
    }

    /**
     * Id of the list currently shown; success compares it with the id of each response to discard
     * pages for an earlier id.
     */
    String mFantuanId;
    /**
     * Next page to request; starts at 1, is reset by refreshTopics and is incremented on each
     * request.
     */
    int mPageNumber = 1;

    /**
     * Backing list shared with the adapter; refreshTopics clears it in place rather than replacing
     * it, so the adapter keeps seeing the same instance.
     */
    List<FantuanTopicListEntity.DataBean.TopicBean> mTopicBeanList;
    private MGRecyclerView mTopicRecycleView;
    private ImageView hideIcon;
    HotTopicAdapter adapter;
    TopicSelectListener listener;
    private LinearLayout triangleLayout;

    /**
     * Value sent as the "from" request parameter on every request this fragment makes.
     */
    private static final int FROM_SOURCE = 5;

    /**
     * Callback the host supplies through setListener for topic selection and for closing the list.
     */
    interface TopicSelectListener {
        /**
         * 选择了topic
         *
         **/
        void onSelectTopic(FantuanTopicListEntity.DataBean.TopicBean topicBean, int index);

        /**
         * backBtn
         *
         **/
        void onBack();
    }

    static final void adviseInitializeData(TopicListFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        // The join point is cast to ProceedingJoinPoint for the guard; the body still runs through
        // initData directly.
        guardInitializeData(fragment, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * In overseas builds or when the channel is "debug", initData runs unguarded and its failures
     * propagate. Otherwise any throwable is printed and reported to CrashReporter with the current
     * activity stack, and onInitializeData returns normally.
     */
    private static final Object guardInitializeData(TopicListFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint joinPointPro) {

        if (AppBaseInfoUtil.isOverSea()) {
            initData(fragment, savedInstanceState, joinPointPro);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initData(fragment, savedInstanceState, joinPointPro);
            return null;
        }
        try {
            initData(fragment, savedInstanceState, joinPointPro);
        } catch (Throwable exception) {
            exception.printStackTrace();
            CrashReporter.report("1", exception, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    static final void adviseInitializeUi(TopicListFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint) {
        guardInitializeUi(fragment, contentView, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same rule as guardInitializeData, applied to initUi; a swallowed failure can leave later
     * fields such as the adapter unset.
     */
    private static final Object guardInitializeUi(TopicListFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint joinPointPro) {
        if (AppBaseInfoUtil.isOverSea()) {
            initUi(fragment, contentView, savedInstanceState, joinPointPro);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initUi(fragment, contentView, savedInstanceState, joinPointPro);
            return null;
        }
        try {
            initUi(fragment, contentView, savedInstanceState, joinPointPro);
        } catch (Throwable exception) {
            exception.printStackTrace();
            CrashReporter.report("1", exception, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    static final void adviseRequestTopic(TopicListFragment fragment, String fantuanId, int pageSize, int page, int from, JoinPoint joinPoint) {
        guardRequestTopic(fragment, fantuanId, pageSize, page, from, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same rule applied to fetchTopicList, so outside overseas builds and the "debug" channel an
     * exception while building or starting the request is reported instead of reaching the caller.
     */
    private static final Object guardRequestTopic(TopicListFragment fragment, String fantuanId, int pageSize, int page, int from, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint joinPointPro) {

        if (AppBaseInfoUtil.isOverSea()) {
            fetchTopicList(fragment, fantuanId, pageSize, page, from, joinPointPro);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchTopicList(fragment, fantuanId, pageSize, page, from, joinPointPro);
            return null;
        }
        try {
            fetchTopicList(fragment, fantuanId, pageSize, page, from, joinPointPro);
        } catch (Throwable exception) {
            exception.printStackTrace();
            CrashReporter.report("1", exception, ImgoApplication.getApplicationLike().getActivityStack());
        }
        return null;
    }

    /**
     * Runs adviseInitializeUi for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class InitUiClosure extends AroundClosure {
        InitUiClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // State order matches the array built in onInitializeUI: fragment, content view, saved
            // state, then join point.
            adviseInitializeUi((TopicListFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
            return null;
        }
    }

    /**
     * Runs adviseInitializeData for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class InitDataClosure extends AroundClosure {
        InitDataClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // State order matches the array built in onInitializeData: fragment, saved state, then
            // join point.
            adviseInitializeData((TopicListFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs adviseRequestTopic for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class RequestTopicClosure extends AroundClosure {
        RequestTopicClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Conversions.intValue unboxes the Integers that requestTopic stored; indexes 2 to 4
            // are pageSize, page and from, in that order.
            adviseRequestTopic((TopicListFragment) state[0], (String) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), Conversions.intValue(state[4]), (JoinPoint) state[5]);
            return null;
        }
    }
}
