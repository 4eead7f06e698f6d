/*
 * Shows the task center screen: a daily task list, a newbie task list, a banner, and a title bar
 * with back and rule buttons. onCreate builds a TaskPresenter, attaches this activity as its
 * TaskView and runs initializeUI, which wires the views and asks the presenter for tasks and a
 * banner; the success and fail callbacks below handle what comes back. A tapped action button
 * records its list and row before coins are requested, so onReceiveCoinSuccess can update that
 * row. Each @WithTryCatchRuntime method packs its arguments into a matching AjcClosure for
 * LibTryCatchRuntimeAspect, and the logic lives in the static *_aroundBody methods.
 */
package com.talvibex.reconfiguration.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.adapter.me.TaskAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.entity.ChoicenessEntity;
import com.talvibex.reconfiguration.entity.task.TaskItemEntity;
import com.talvibex.reconfiguration.entity.task.TaskListEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.mvppresenter.me.TaskPresenter;
import com.talvibex.reconfiguration.mvpview.me.TaskView;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.GHRouter;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class GHTaskCenterActivity extends GHRfBaseActivity implements View.OnClickListener,
        TaskAdapter.OnActionButtonClickListener, TaskView {

    /**
     * One static join-point descriptor per wrapped method, each set once in ajc$preClinit; a
     * wrapper passes its own descriptor to Factory.makeJP, so adding or renaming a wrapped method
     * needs a matching entry.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;

    private ImageView mBackIv;
    private TextView mTitleTv;
    private ImageView mGoDownloadIv;
    private RecyclerView mEverydayTaskRecycler;
    private RecyclerView mNewbieTaskRecycler;
    private GHSimpleDraweeView mBanner;

    private TaskAdapter mEverydayTaskAdapter;
    private TaskAdapter mNewbieTaskAdapter;

    /**
     * These lists are owned by the activity, filled in place on each task-list response and given
     * to the adapters. onActionButtonClick and onReceiveCoinSuccess index them by adapter
     * position, so their order must match what the adapters show.
     */
    private List<TaskItemEntity> mEveryTaskDatas;
    private List<TaskItemEntity> mNewbieTaskDatas;

    /**
     * Row of the last tapped action button. It is -1 until a button is tapped, and
     * onReceiveCoinSuccess reads it.
     */
    private int mNeedRefreshPosition = -1;
    /**
     * Tells which list that row is in: true for daily, false for newbie, and null until the first
     * tap.
     */
    private Boolean mNeedRefreshEverydayTaskList;

    private TaskPresenter mPresenter;

    static {
        // Runs during class initialisation, so every descriptor is set before any instance method
        // builds a join point from it.
        ajc$preClinit();
    }

    // Join point descriptors used by the try-catch aspect wrappers below.
    private static void ajc$preClinit() {
        // Factory ties the descriptors to this class and source name. Each makeSJP pairs the
        // execution kind with a signature of modifiers, method name, declaring type, parameter
        // types and names, exceptions and return type.
        Factory factory = new Factory("GHTaskCenterActivity.java", GHTaskCenterActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 65);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initializeUI", "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity", "", "",
                "", "void"), 82);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onListTaskSuccess", "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity",
                "com.talvibex.reconfiguration.entity.task.TaskListEntity", "taskListEntities", "", "void"), 143);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onListTaskFail", "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity",
                "int:java.lang.String", "code:info", "", "void"), 167);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestBannerSuccess",
                "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity", "java.util.List", "bannerList",
                "", "void"), 175);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestBannerFail", "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity",
                "int:java.lang.String", "code:info", "", "void"), 192);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceiveCoinSuccess", "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity",
                "", "", "", "void"), 200);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onReceiveCoinFail", "com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity",
                "int:java.lang.String", "code:info", "", "void"), 216);
    }

    @Override
    protected boolean autoChangeStatusBarColor() {
        return true;
    }

    /**
     * Holds the real onCreate logic. The layout is set before initializeUI so findViewById can
     * find the views. The presenter is created and attached before initializeUI because
     * initializeUI requests data only when mPresenter is not null.
     */
    static final void onCreate_aroundBody0(GHTaskCenterActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // This static method cannot call super directly, so it reaches the superclass onCreate
        // through the private helper super$onCreate.
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.gh_rf_activity_task_center);
        activity.mPresenter = new TaskPresenter(activity.getAsyncTaskStarter());
        activity.mPresenter.attachView(activity);
        activity.initializeUI();
    }

    @WithTryCatchRuntime
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The wrapper builds a join point from the descriptor and the Bundle, then packs this,
            // the Bundle and the join point in the order AjcClosure1.run reads them. The closure
            // goes to the aspect's excuteWithTryCatch, and onCreate_aroundBody0 is reached only
            // through that closure's run.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // A Throwable that gets here is rethrown unchanged by rethrow$, so checked exceptions
            // pass without a throws clause. Every wrapper below ends the same way.
            throw rethrow$(undeclared$);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a create that failed before mPresenter was set. This undoes the
        // attachView made in onCreate.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @WithTryCatchRuntime
    private void initializeUI() {
        try {
            // The wrapper follows the same pattern as onCreate, with only this and the join point
            // in state, matching AjcClosure3.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void initializeUI_aroundBody2(GHTaskCenterActivity activity, JoinPoint joinPoint) {
        // The adapters and the empty lists are created before any request is sent, so the
        // callbacks find non-null targets.
        activity.mEverydayTaskAdapter = new TaskAdapter(activity);
        activity.mNewbieTaskAdapter = new TaskAdapter(activity);

        activity.mEveryTaskDatas = new ArrayList<>();
        activity.mNewbieTaskDatas = new ArrayList<>();

        activity.mBackIv = (ImageView) activity.findViewById(R.id.id_iv_fragment_common_titlebar_back);
        activity.mTitleTv = (TextView) activity.findViewById(R.id.id_tv_fragment_common_titlebar_title);
        activity.mGoDownloadIv = (ImageView) activity.findViewById(R.id.id_fragment_common_titlebar_download);
        // The title bar's download slot is reused as the task-rule button: it is made visible and
        // given the rule icon, and onClick opens GHTaskRuleActivity for it.
        activity.mGoDownloadIv.setVisibility(View.VISIBLE);
        activity.mGoDownloadIv.setImageResource(R.drawable.task_rule);
        activity.mTitleTv.setText(R.string.gh_rf_me_item_task_center);

        activity.mBackIv.setOnClickListener(activity);
        activity.mGoDownloadIv.setOnClickListener(activity);

        activity.mBanner = (GHSimpleDraweeView) activity.findViewById(R.id.id_banner_taskCenter_banner);
        activity.mEverydayTaskRecycler = (RecyclerView) activity.findViewById(R.id.id_rv_taskCenter_everydayTask_recycler);
        activity.mNewbieTaskRecycler = (RecyclerView) activity.findViewById(R.id.id_rv_taskCenter_newbieTask_recycler);

        // This is called before the adapters are attached, so both lists already have nested
        // scrolling and change animations off when their rows first appear.
        nestRecyclerView(activity.mEverydayTaskRecycler, activity.mNewbieTaskRecycler);
        activity.mEverydayTaskRecycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.mNewbieTaskRecycler.setLayoutManager(new LinearLayoutManager(activity));

        activity.mEverydayTaskRecycler.setAdapter(activity.mEverydayTaskAdapter);
        activity.mNewbieTaskRecycler.setAdapter(activity.mNewbieTaskAdapter);
        activity.mEverydayTaskAdapter.setOnActionButtonClickListener(activity);
        activity.mNewbieTaskAdapter.setOnActionButtonClickListener(activity);

        // The requests run last, after the adapters and listeners exist. The TaskView callbacks
        // below are where the results are handled.
        if (activity.mPresenter != null) {
            activity.mPresenter.listTask(activity.getRemoteUserInfo().getUuid());
            activity.mPresenter.requestBanner();
        }
    }

    /**
     * Skips null entries. For each view it turns off nested scrolling and change animations, so
     * the notifyItemChanged after a coin claim redraws the row in place instead of cross-fading
     * it.
     */
    private static void nestRecyclerView(RecyclerView... recyclerViews) {
        for (RecyclerView recyclerView : recyclerViews) {
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(false);
                SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                animator.setSupportsChangeAnimations(false);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Chooses the action by view id, and any other id is ignored.
        int id = view.getId();
        if (id == R.id.id_iv_fragment_common_titlebar_back) {
            onBackPressed();
        } else if (id == R.id.id_fragment_common_titlebar_download) {
            // The click is reported with the task-rule label before the rule screen starts.
            ClickEventDataReporter.Builder.createButtonClickEvent(getResources().getString(R.string.gh_rf_task_rule),"24").report();//点击事件上报
            Intent intent = new Intent(this, GHTaskRuleActivity.class);
            startActivity(intent);
        }
    }

    /**
     * A null response changes nothing. Each list is cleared before addAll, so a reload replaces it
     * instead of appending: 3 old daily tasks and a response of 2 leave 2. The refreshed lists are
     * then passed to their adapters.
     */
    static final void onListTaskSuccess_aroundBody4(GHTaskCenterActivity activity, TaskListEntity taskListEntities, JoinPoint joinPoint) {
        if (taskListEntities != null) {
            if (activity.mEveryTaskDatas != null) {
                activity.mEveryTaskDatas.clear();
                activity.mEveryTaskDatas.addAll(taskListEntities.getDailyTask());
            }
            if (activity.mNewbieTaskDatas != null) {
                activity.mNewbieTaskDatas.clear();
                activity.mNewbieTaskDatas.addAll(taskListEntities.getNoviceTask());
            }
            if (activity.mEverydayTaskAdapter != null) {
                activity.mEverydayTaskAdapter.setDatas(activity.mEveryTaskDatas);
            }
            if (activity.mNewbieTaskAdapter != null) {
                activity.mNewbieTaskAdapter.setDatas(activity.mNewbieTaskDatas);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onListTaskSuccess(TaskListEntity taskListEntities) {
        try {
            // Same wrapper pattern; state is this, the entity and the join point, matching
            // AjcClosure5.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, taskListEntities);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, taskListEntities, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onListTaskFail_aroundBody6(GHTaskCenterActivity activity, int code, String info, JoinPoint joinPoint) {
        // Only a non-empty message is toasted, so a null or empty info shows nothing. The code is
        // not used.
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(activity, info);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onListTaskFail(int code, String info) {
        try {
            // The int code is boxed for both the join point and the state array, and AjcClosure7
            // unboxes it from position 1. onRequestBannerFail and onReceiveCoinFail follow the
            // same pattern.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), info);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, org.aspectj.runtime.internal.Conversions.intObject(code), info, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Only the first banner is used. A missing banner view or a null or empty list leaves the
     * banner untouched, with no click listener added.
     */
    static final void onRequestBannerSuccess_aroundBody8(final GHTaskCenterActivity activity, final List<ChoicenessEntity.ListBean> bannerList, JoinPoint joinPoint) {
        if (activity.mBanner != null && bannerList != null && !bannerList.isEmpty()) {
            final ChoicenessEntity.ListBean bean = bannerList.get(0);
            GHImageLoader.getInstance().loadRoundCornerImage(activity.mBanner,bean.getImg(),7);
            // The listener captures that first bean, so each click reports a module click and then
            // routes to the bean through GHRouter, using getViewContext, which is this activity.
            activity.mBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickEventDataReporter.Builder.createModuleClickEvent(0,activity.getString(R.string.gh_rf_task_center_banner), "24").report();//模块点击事件上报
                    GHRouter.getInstance().route(activity.getViewContext(),bean);
                }
            });
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestBannerSuccess(final List<ChoicenessEntity.ListBean> bannerList) {
        try {
            // Same wrapper pattern; state is this, the list and the join point, matching
            // AjcClosure9.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this, bannerList);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, bannerList, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onRequestBannerFail_aroundBody10(GHTaskCenterActivity activity, int code, String info, JoinPoint joinPoint) {
        // Behaves like onListTaskFail's body: a non-empty info is toasted, and the code is
        // ignored.
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(activity,info);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestBannerFail(int code, String info) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), info);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, org.aspectj.runtime.internal.Conversions.intObject(code), info, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure11(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The success toast always shows. The row is updated only when a tap has been recorded. For
     * example, a tap on newbie row 1 stores false and 1, and here mNewbieTaskDatas.get(1) gets
     * status "4" and only row 1 is redrawn.
     */
    static final void onReceiveCoinSuccess_aroundBody12(GHTaskCenterActivity activity, JoinPoint joinPoint) {
        ToastUtil.show(activity, R.string.gh_rf_receive_success);
        // Both checks are needed: position -1 or a null flag means no tap has been recorded, and
        // unboxing a null Boolean would throw.
        if (activity.mNeedRefreshPosition != -1 && activity.mNeedRefreshEverydayTaskList != null) {
            if (activity.mNeedRefreshEverydayTaskList) {
                activity.mEveryTaskDatas.get(activity.mNeedRefreshPosition).setStatus("4");
                activity.mEverydayTaskAdapter.notifyItemChanged(activity.mNeedRefreshPosition);
            } else {
                activity.mNewbieTaskDatas.get(activity.mNeedRefreshPosition).setStatus("4");
                activity.mNewbieTaskAdapter.notifyItemChanged(activity.mNeedRefreshPosition);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onReceiveCoinSuccess() {
        try {
            // Same wrapper pattern with no arguments; state is this and the join point, matching
            // AjcClosure13.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure13(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onReceiveCoinFail_aroundBody14(GHTaskCenterActivity activity, int code, String info, JoinPoint joinPoint) {
        // The server's message is preferred, and the generic fail string is used only when info is
        // null or empty.
        if (!TextUtils.isEmpty(info)) {
            ToastUtil.show(activity, info);
        } else {
            ToastUtil.show(activity, R.string.gh_rf_receive_fail);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onReceiveCoinFail(int code, String info) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this, org.aspectj.runtime.internal.Conversions.intObject(code), info);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] state = {this, org.aspectj.runtime.internal.Conversions.intObject(code), info, joinPoint};
            aspect.excuteWithTryCatch(new GHTaskCenterActivity$AjcClosure15(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public Context getViewContext() {
        // Returns the activity itself, which the banner click uses as its routing context.
        return this;
    }

    /**
     * 点击事件
     * @param position   位置
     * @param isEveryTask  是日常还是新手
     */
    @Override
    public void onActionButtonClick(int position, boolean isEveryTask) {
        // The tap is recorded before the null checks and the request, so onReceiveCoinSuccess
        // knows which row to update. It is recorded even when no request is sent. position must be
        // a valid index into the chosen list.
        mNeedRefreshEverydayTaskList = isEveryTask;
        mNeedRefreshPosition = position;
        if (mPresenter != null && mNewbieTaskDatas != null && mEveryTaskDatas != null) {
            String id;
            if (isEveryTask) {
                id = mEveryTaskDatas.get(position).getId();
            } else {
                id = mNewbieTaskDatas.get(position).getId();
            }
            // The claim is sent with the current user's uuid and the id of the task tapped in the
            // chosen list.
            mPresenter.receiveCoin(getRemoteUserInfo().getUuid(), id);
        }

    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as is. The
     * RuntimeException return type lets callers write throw rethrow$(...), but the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The static *_aroundBody methods call this to reach the superclass onCreate, because only an
     * instance method can use super.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
