/*
 * Connects a SelectedFragment to two models. Data requests go to a ChannelListModel built with a
 * ModelCallback for this presenter, and play and layer reports go to a ReportModel. handlerMessage
 * takes typed messages and hands each payload to the matching fragment setter. Three public
 * methods, handlerMessage, reportLayerEvent and checkPushSwitchStateAlert, each build an AspectJ
 * join point and pass a closure to LibTryCatchRuntimeAspect. The run helpers then let errors
 * escape on overseas builds and the "debug" channel, and elsewhere print them and send them to
 * CrashReporter. The push alert path always ends in the fragment's notification check, either at
 * once or when the dialog closes.
 */
package com.cyvenor.ui.channel.list.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.mpdt.statistics.playrecord.HPPlayRecordEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelListEntity;
import com.cyvenor.personalcenter.main.me.model.LayerConfigEntity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.SelectPlayRecordEntity;
import com.cyvenor.ui.channel.list.message.ChannelListMessage;
import com.cyvenor.ui.channel.list.handler.ModelCallback;
import com.cyvenor.ui.channel.list.model.ChannelListModel;
import com.cyvenor.ui.channel.list.model.ReportModel;
import com.cyvenor.ui.channel.selected.ChannelManageActivity;
import com.cyvenor.ui.channel.selected.SelectedFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ChannelListPresenter {
    /**
     * Join point descriptors for reportLayerEvent, checkPushSwitchStateAlert and handlerMessage,
     * set once from the static initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    /**
     * Fragment that receives every message payload and the notification check; it also supplies
     * the model's task starter.
     */
    @NonNull
    final SelectedFragment selectedFragment;
    @NonNull
    private final ChannelListModel<ModelCallback> channelListModel;
    @NonNull
    private final ReportModel reportModel;
    /**
     * Handed to PushAlertHelper; once the push alert dialog closes, it makes the fragment check
     * app notifications, skipping a null fragment.
     */
    private PushAlertHelper.PushAlertDialogEventCb pushAlertListener = new PushAlertHelper.PushAlertDialogEventCb() {
        @Override
        public void onDialogEventClosed() {
            if (ChannelListPresenter.this.selectedFragment != null) {
                ChannelListPresenter.this.selectedFragment.checkAppNotification();
            }
        }
    };

    static {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("ChannelListPresenter.java", ChannelListPresenter.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "reportLayerEvent", "com.cyvenor.ui.channel.list.presenter.ChannelListPresenter", "com.cyvenor.personalcenter.main.me.model.LayerConfigEntity$DataBean$LayerBean:int", "layerdata:position", "", "void"), 109);
        ajc$tjp_1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "checkPushSwitchStateAlert", "com.cyvenor.ui.channel.list.presenter.ChannelListPresenter", "android.app.Activity", "activity", "", "void"), 172);
        ajc$tjp_2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "handlerMessage", "com.cyvenor.ui.channel.list.presenter.ChannelListPresenter", "int:com.cyvenor.ui.channel.list.handler.ChannelListMessage", "what:channelListMessage", "", "void"), 225);
    }

    /**
     * Forwards to runHandlerMessage with the MainAppAspect instance; the join point must be a
     * ProceedingJoinPoint or the cast throws ClassCastException.
     */
    static final void dispatchMessage(ChannelListPresenter channelListPresenter, int i, ChannelListMessage channelListMessage, JoinPoint joinPoint) throws Throwable {
        runHandlerMessage(channelListPresenter, i, channelListMessage, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same forwarding, ending in checkPushAlert.
     */
    static final void dispatchPushAlert(ChannelListPresenter channelListPresenter, Activity activity, JoinPoint joinPoint) throws Throwable {
        runPushAlertCheck(channelListPresenter, activity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same forwarding, ending in doReportLayerEvent.
     */
    static final void dispatchLayerEvent(ChannelListPresenter channelListPresenter, LayerConfigEntity.DataBean.LayerBean layerBean, int i, JoinPoint joinPoint) {
        runLayerEvent(channelListPresenter, layerBean, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    public ChannelListPresenter(@NonNull Context context, @NonNull SelectedFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
        // The model gets the fragment's task starter, the context and a ModelCallback built around
        // this presenter.
        this.channelListModel = new ChannelListModel<>(selectedFragment.getTaskStarter(), context, new ModelCallback(this));
        this.reportModel = new ReportModel(context);
    }

    /**
     * Overseas builds and the "debug" channel let any Throwable from handleMessage reach the
     * caller. Other builds catch it, print it and report it to CrashReporter with the activity
     * stack, then return normally. Returns null in every case.
     */
    private static final Object runHandlerMessage(ChannelListPresenter channelListPresenter, int i, ChannelListMessage channelListMessage, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleMessage(channelListPresenter, i, channelListMessage, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMessage(channelListPresenter, i, channelListMessage, proceedingJoinPoint);
        } else {
            try {
                handleMessage(channelListPresenter, i, channelListMessage, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same error policy, around checkPushAlert.
     */
    private static final Object runPushAlertCheck(ChannelListPresenter channelListPresenter, Activity activity, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            checkPushAlert(channelListPresenter, activity, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            checkPushAlert(channelListPresenter, activity, proceedingJoinPoint);
        } else {
            try {
                checkPushAlert(channelListPresenter, activity, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Same error policy, around doReportLayerEvent.
     */
    private static final Object runLayerEvent(ChannelListPresenter channelListPresenter, LayerConfigEntity.DataBean.LayerBean layerBean, int i, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doReportLayerEvent(channelListPresenter, layerBean, i, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doReportLayerEvent(channelListPresenter, layerBean, i, proceedingJoinPoint);
        } else {
            try {
                doReportLayerEvent(channelListPresenter, layerBean, i, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Delegates straight to the channel list model, as the request methods below do.
     */
    public void requestSearchRecommend(int requestType, String queryString) throws Throwable {
        this.channelListModel.requestSearchRecommend(requestType, queryString);
    }

    public void requestChannelList() throws Throwable {
        this.channelListModel.requestChannelList();
    }

    public void requestSelectPlayRecord() throws Throwable {
        this.channelListModel.requestSelectPlayRecord();
    }

    public void reportPlayEvent(int playStatus, int playType) {
        this.reportModel.reportPlayEvent(playStatus, playType);
    }

    public void requestLayerInfo() throws Throwable {
        this.channelListModel.requestLayerInfo();
    }

    /**
     * The result comes entirely from the model; either entity may be null.
     */
    public boolean checkNavDataBySort(@Nullable ChannelListEntity entity1, @Nullable ChannelListEntity entity2) throws Throwable {
        return this.channelListModel.checkNavDataBySort(entity1, entity2);
    }

    /**
     * Picks the first tracking URL for the event kind: position 0 uses pv, 1 uses close, 2 uses
     * click. For example, position 1 with two close URLs sends only the first one. A null
     * layerdata, an empty or null list, or any other position sends nothing.
     */
    private static final void doReportLayerEvent(ChannelListPresenter channelListPresenter, LayerConfigEntity.DataBean.LayerBean layerdata, int position, JoinPoint joinPoint) {
        String url = null;
        if (layerdata != null) {
            switch (position) {
                case 0:
                    if (!ListUtils.isEmpty(layerdata.pv)) {
                        url = layerdata.pv.get(0);
                        break;
                    }
                    break;
                case 1:
                    if (!ListUtils.isEmpty(layerdata.close)) {
                        url = layerdata.close.get(0);
                        break;
                    }
                    break;
                case 2:
                    if (!ListUtils.isEmpty(layerdata.click)) {
                        url = layerdata.click.get(0);
                        break;
                    }
                    break;
                default:
                    break;
            }
            // Also skips a null or empty string taken from the list.
            if (!TextUtils.isEmpty(url)) {
                // Sent with new empty HttpParams and the flag true, then logged at error level.
                channelListPresenter.reportModel.sendReport(url, new HttpParams(), true);
                LogUtil.e("tester042", "reportLayerEvent: " + url);
            }
        }
    }

    /**
     * Packs [this, layerdata, boxed position, joinPoint] for ReportLayerClosure run by
     * LibTryCatchRuntimeAspect; anything escaping is rethrown unchanged through rethrow$.
     */
    @WithTryCatchRuntime
    public void reportLayerEvent(@Nullable LayerConfigEntity.DataBean.LayerBean layerdata, int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, layerdata, Conversions.intObject(position));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[4];

            objArr[0] = this;
            objArr[1] = layerdata;
            objArr[2] = Conversions.intObject(position);
            objArr[3] = joinPoint;

            aspectOf.excuteWithTryCatch(new ReportLayerClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Does nothing if entity or its data is null, or if fragment is null. The entity goes into a
     * Bundle under "bundle_data", and that Bundle goes into the Intent under the same key, so the
     * receiver must unwrap both levels. Starting from the fragment sends the result back to that
     * fragment with requestCode.
     */
    public void openChannelManage(@Nullable Fragment fragment, @Nullable ChannelListEntity entity, int requestCode) {
        if (entity == null || entity.data == null) {
            return;
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("bundle_data", entity);
            Intent intent = new Intent(fragment.getActivity(), ChannelManageActivity.class);
            intent.putExtra("bundle_data", bundle);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A null activity does nothing. On the first run of this version, or for a VIP user,
     * PushAlertHelper is asked to check the dialog with 2 for VIP and 3 otherwise, and
     * pushAlertListener runs the notification check on close. A non-VIP first run, for example,
     * passes 3. Every other user gets the notification check at once.
     */
    private static final void checkPushAlert(ChannelListPresenter channelListPresenter, Activity activity, JoinPoint joinPoint) throws Throwable {
        if (activity != null) {
            if (AppBaseInfoUtil.isFirstRunOfCurrentVersion() || SessionManager.isUserVIP()) {
                new ChannelListPresenter$2(channelListPresenter);
                PushAlertHelper.getInstance().checkPushAlertDialogShow(activity, SessionManager.isUserVIP() ? 2 : 3, "1", "ch_channel", channelListPresenter.pushAlertListener);
            } else if (channelListPresenter.selectedFragment != null) {
                channelListPresenter.selectedFragment.checkAppNotification();
            }
        }
    }

    /**
     * Packs [this, activity, joinPoint] for PushSwitchClosure; errors escaping the aspect are
     * rethrown unchanged.
     */
    @WithTryCatchRuntime
    public void checkPushSwitchStateAlert(@Nullable Activity activity) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, activity);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[3];
            objArr[0] = this;
            objArr[1] = activity;
            objArr[2] = joinPoint;
            aspectOf.excuteWithTryCatch(new PushSwitchClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public HPPlayRecordEvent getPlayRecordEvent() {
        return this.reportModel.getPlayRecordEvent();
    }

    /**
     * Two-stop gradient from color int 0, fully transparent, to endColor, running from bottom-left
     * to top-right.
     */
    @NonNull
    public GradientDrawable createGradientDrawable(@ColorInt int endColor) {
        int[] colors = new int[]{0, endColor};
        return new GradientDrawable(GradientDrawable.Orientation.BL_TR, colors);
    }

    /**
     * The model's cached channel list, which may be null.
     */
    @Nullable
    public ChannelListEntity getChannelList() {
        return this.channelListModel.getCachedChannelList();
    }

    /**
     * Routes the payload by type: 1 is search hot words, 2 a channel list, 3 a play record, 4 a
     * layer config; other types are ignored. For types 2 to 4, a null message still reaches the
     * fragment as a null payload, while type 1 needs a message. A payload whose runtime type does
     * not match its cast throws ClassCastException.
     */
    private static final void handleMessage(ChannelListPresenter channelListPresenter, int msgTyp, ChannelListMessage channelListMessage, JoinPoint joinPoint) throws Throwable {
        SelectPlayRecordEntity.PlayRecord selectPlayRecord = null;
        Object[] objs;
        switch (msgTyp) {
            case 1:
                if (channelListMessage != null) {
                    // The type 1 payload must be an Object[]; only a two-element [String,
                    // String[]] is applied, and other lengths such as 1 or 3 are dropped.
                    objs = (Object[]) channelListMessage.obj;
                    if (objs.length == 2) {
                        channelListPresenter.selectedFragment.setSearchHotword((String) objs[0], (String[]) objs[1]);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ChannelListEntity channelListEntity;
                SelectedFragment selectedFragment = channelListPresenter.selectedFragment;
                if (channelListMessage != null) {
                    channelListEntity = (ChannelListEntity) channelListMessage.obj;
                } else {
                    channelListEntity = null;
                }
                // Channel lists set through this path always pass true.
                selectedFragment.setChannelList(channelListEntity, true);
                return;
            case 3:
                SelectedFragment selectedFragment2 = channelListPresenter.selectedFragment;
                if (channelListMessage != null) {
                    selectPlayRecord = (SelectPlayRecordEntity.PlayRecord) channelListMessage.obj;
                }
                selectedFragment2.handlertSelectPlayRecord(selectPlayRecord);
                return;
            case 4:
                LayerConfigEntity layerConfigEntity;
                SelectedFragment selectedFragment3 = channelListPresenter.selectedFragment;
                if (channelListMessage != null) {
                    layerConfigEntity = (LayerConfigEntity) channelListMessage.obj;
                } else {
                    layerConfigEntity = null;
                }
                selectedFragment3.setLayerInfo(layerConfigEntity);
                return;
            default:
                return;
        }
    }

    /**
     * Packs [this, boxed what, message, joinPoint] for HandlerMessageClosure; errors escaping the
     * aspect are rethrown unchanged.
     */
    @WithTryCatchRuntime
    public void handlerMessage(int what, @Nullable ChannelListMessage channelListMessage) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(what), channelListMessage);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[4];
            objArr[0] = this;
            objArr[1] = Conversions.intObject(what);
            objArr[2] = channelListMessage;
            objArr[3] = joinPoint;
            aspectOf.excuteWithTryCatch(new HandlerMessageClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    /**
     * Throws the Throwable as is through an unchecked generic cast, so checked exceptions pass
     * without a throws clause; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
