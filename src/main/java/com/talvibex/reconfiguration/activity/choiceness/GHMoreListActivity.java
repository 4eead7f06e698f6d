/*
 * Shows a paged vertical list of ChoicenessEntity.ListBean items for one module, with
 * pull-to-refresh and load-more. onCreate reads the title and module id from the intent, builds
 * the views and loads page 1. onLoadMore asks for the next page, and onRefreshBegin resets to page
 * 1 with hasMore set back to true. loadData checks the network, then sends an async GET through
 * GHHttpManager. Its callback parses the JSON into RefreshEntity, sets hasMore from isLastPage,
 * and clears or appends mListBeanEntities before notifying the adapter. mPage, hasMore and
 * mListBeanEntities are shared between these paths, and each wrapped method runs its body in a
 * LibTryCatchRuntimeAspect closure.
 */
package com.talvibex.reconfiguration.activity.choiceness;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.rallerel.imgo.activity.library.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvibex.reconfiguration.adapter.sub.VerticalListAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.RefreshEntity;
import com.talvibex.reconfiguration.util.GHHttpManager;
import com.talvibex.reconfiguration.widget.recyclerview.MGRecyclerView;
import com.talvibex.reconfiguration.widget.recyclerview.SuperRecyclerView;
import com.talvibex.reconfiguration.widget.recyclerview.divider.VerticalLayoutDivider;
import com.talvibex.utils.GHNetWorkUtils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.CusPtrFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * 更多列表
 *
 */

public class GHMoreListActivity extends GHRfBaseActivity implements PtrHandler {

    private String mTitle;
    private String mModuleId;
    private ImageView mActionBackIv;
    private TextView mActionBackTitleTv;
    /**
     * The scrolling list that fires onLoadMore; it sits inside mRecyclerWrapper, which handles the
     * pull-down gesture.
     */
    private SuperRecyclerView mListContainerSrv;
    CusPtrFrameLayout mRecyclerWrapper;
    VerticalListAdapter mAdapter;
    /**
     * Created up front so initView can hand a list to the adapter before any response arrives; the
     * success callback then clears or fills this list.
     */
    List<ChoicenessEntity.ListBean> mListBeanEntities = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    /**
     * The 1-based page last asked for. It is raised by onLoadMore, reset to 1 by onCreate and
     * onRefreshBegin, and stepped back after a failed or unsent request.
     */
    int mPage = 1;
    /**
     * Sent as pageSize in every request URL.
     */
    private int mPageSize = 10;
    /**
     * False once the server reports the last page; while it is false, loadData sends nothing,
     * until a refresh sets it back to true.
     */
    boolean hasMore = true;
    private static final int DEFAULT_PAGE_SIZE = 10;

    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart getExtraFromIntentJoinPoint;
    private static JoinPoint.StaticPart loadDataJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Builds one static part for each of the three wrapped methods; each method passes its own
     * part to Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GHMoreListActivity.java", GHMoreListActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.talvibex.reconfiguration.activity.choiceness.GHMoreListActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 62);
        getExtraFromIntentJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getExtraFromIntent", "com.talvibex.reconfiguration.activity.choiceness.GHMoreListActivity", "", "", "", "void"), 105);
        loadDataJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadData", "com.talvibex.reconfiguration.activity.choiceness.GHMoreListActivity", "int", "page", "", "void"), 111);
    }

    @WithTryCatchRuntime
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // 方法体交给切面执行, 由切面捕获运行时异常
            aspect.excuteWithTryCatch(new AroundClosure(new Object[]{this, savedInstanceState, joinPoint}) {
                @Override
                public Object run(Object[] args) {
                    GHMoreListActivity.super.onCreate(savedInstanceState);
                    setContentView(R.layout.gh_rf_activity_more_list);
                    // This must run before initView, which shows mTitle, and before loadData,
                    // which puts mModuleId in the URL.
                    getExtraFromIntent();
                    initView();
                    // Starting at page 1 makes the first response replace the list rather than
                    // append to it.
                    mPage = 1;
                    loadData(mPage);
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void initView() {
        mActionBackIv = ((ImageView) findViewById(R.id.gh_sdk_iv_back));
        mActionBackTitleTv = ((TextView) findViewById(R.id.gh_sdk_tv_title));
        mListContainerSrv = ((SuperRecyclerView) findViewById(R.id.id_srv_moreList_listContainer));
        mRecyclerWrapper = ((CusPtrFrameLayout) findViewById(R.id.id_srv_moreList_recyclerWrapper));
        // Without a title extra, the title view keeps the text from the layout.
        if (!TextUtils.isEmpty(mTitle)) {
            mActionBackTitleTv.setText(mTitle);
        }
        mActionBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GHMoreListActivity.this.finish();
            }
        });

        mAdapter = new VerticalListAdapter(this);
        // A vertical, non-reversed layout; the divider below uses the same VERTICAL orientation.
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mListContainerSrv.setLayoutManager(mLayoutManager);
        // The adapter gets the list before the first load, so the list starts empty.
        mAdapter.setDatas(mListBeanEntities);
        mListContainerSrv.setAdapter(mAdapter);
        mListContainerSrv.addItemDecoration(new VerticalLayoutDivider(this, LinearLayoutManager.VERTICAL, getResources().getColor(R.color.gh_rf_list_inner_divider_color)));
        mListContainerSrv.setLoadingData(new MGRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request. A failed request, or one not sent
                // for want of a network, steps it back, so the next load-more asks for that page
                // again.
                mPage++;
                loadData(mPage);
            }
        });

        // Registers this activity, so checkCanDoRefresh decides when a pull may start and
        // onRefreshBegin performs the reload.
        mRecyclerWrapper.setPtrHandler(this);
    }

    @WithTryCatchRuntime
    private void getExtraFromIntent() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getExtraFromIntentJoinPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(new AroundClosure(new Object[]{this, joinPoint}) {
                @Override
                public Object run(Object[] args) {
                    // Each extra is null when the launching intent does not carry it.
                    mTitle = getIntent().getStringExtra("title");
                    mModuleId = getIntent().getStringExtra("id");
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @WithTryCatchRuntime
    private void loadData(final int page) {
        try {
            // The int page is boxed with Conversions.intObject so it can sit in the join point's
            // argument array.
            JoinPoint joinPoint = Factory.makeJP(loadDataJoinPoint, this, this, org.aspectj.runtime.internal.Conversions.intObject(page));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            aspect.excuteWithTryCatch(new AroundClosure(new Object[]{this, org.aspectj.runtime.internal.Conversions.intObject(page), joinPoint}) {
                @Override
                public Object run(Object[] args) {
                    // Offline, no request is made: the user sees a toast, the pull indicator
                    // stops, and mPage steps back. For example, a load-more from 2 to 3 returns to
                    // 2, so the next load-more asks for page 3 again.
                    if (!GHNetWorkUtils.isNetAvailable(GHMoreListActivity.this)) {
                        Toast.makeText(GHMoreListActivity.this, "无网络连接", Toast.LENGTH_LONG).show();
                        mRecyclerWrapper.refreshComplete();
                        if (mPage > 1) {
                            mPage--;
                        }
                    } else {
                        // When the last page has already arrived, no request is sent.
                        if (hasMore) {
                            // pageNo comes from the page argument, not from mPage, so the response
                            // is tied to the page asked for. For example, page 2 builds a URL
                            // ending in pageNo=2&pageSize=10.
                            String requestUrl = TextUtils.concat("http://modules.example/f/module/data?moduleId=", mModuleId, "&pageNo=", String.valueOf(page), "&pageSize=", String.valueOf(mPageSize)).toString();
                            GHHttpManager.getInstance().getAsync(requestUrl, new RequestCallBack<String>() {
                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    // The callback runs later, after the request completes, so the
                                    // wrapper is checked before it is used.
                                    if (mRecyclerWrapper != null) {
                                        mRecyclerWrapper.refreshComplete();
                                    }
                                    if (responseInfo != null && responseInfo.result != null) {
                                        Gson gson = new Gson();
                                        RefreshEntity refreshEntity;
                                        try {
                                            // Gson reports malformed JSON as a JsonParseException
                                            // or a subclass of it, which is caught here and leaves
                                            // refreshEntity null; the response is then ignored
                                            // apart from the indicator stopping above.
                                            refreshEntity = gson.fromJson(responseInfo.result.toString(), RefreshEntity.class);
                                        } catch (JsonParseException e) {
                                            refreshEntity = null;
                                        }

                                        // Only a result field equal to the string "200" counts as
                                        // success; any other value leaves both the list and
                                        // hasMore unchanged.
                                        if (refreshEntity != null && TextUtils.equals(refreshEntity.getResult(), "200")) {
                                            RefreshEntity.DataBean dataBean = refreshEntity.getData();
                                            if (dataBean != null) {
                                                // hasMore is the inverse of isLastPage. For example,
                                                // if page 3 is reported as last, hasMore becomes
                                                // false and later load-mores send nothing until a
                                                // refresh.
                                                boolean isLastPage = dataBean.isLastPage();
                                                if (isLastPage) {
                                                    hasMore = false;
                                                } else {
                                                    hasMore = true;
                                                }

                                                List<ChoicenessEntity.ListBean> more = dataBean.getList();
                                                if (more != null && more.size() >= 0) {
                                                    if (mListBeanEntities == null) {
                                                        mListBeanEntities = more;
                                                    }
                                                    // This reads the page that was requested, so page 1
                                                    // replaces the list and later pages append.
                                                    if (page == 1) {
                                                        mListBeanEntities.clear();
                                                    }
                                                    // For example, with 10 items shown, page 2 with 10
                                                    // more makes 20; a refresh's page 1 clears the list
                                                    // and leaves 10.
                                                    mListBeanEntities.addAll(more);
                                                    if (mAdapter != null) {
                                                        // The whole list is redrawn, not only the added
                                                        // range.
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    // On failure the indicator is stopped and the page is
                                    // stepped back; the list and hasMore stay as they were.
                                    if (mRecyclerWrapper != null) {
                                        mRecyclerWrapper.refreshComplete();
                                    }
                                    // At page 1 there is nothing to step back, so a failed refresh
                                    // stays on page 1.
                                    if (mPage > 1) {
                                        mPage--;
                                    }
                                }
                            });
                        }
                    }
                    return null;
                }
            }.linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the content can no longer scroll up, as PtrDefaultHandler
        // checks.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        mPage = 1;
        // 下拉刷新从第一页重新加载
        hasMore = true;
        // Because page is 1, the success callback clears the list before adding, so items from
        // earlier pages are dropped.
        loadData(mPage);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Same rethrow helper as in the wrapper activity: the original Throwable passes through
        // the catch blocks above unchanged.
        throw (T) thrown;
    }
}
