/*
 * Requests channel feed pages, news pages, a "Zhui" list, inserted items and negative-feedback
 * submissions, and hands results to BaseChannelModel.sendMessage under codes 1, 2 and 3. Each
 * public or private entry point builds an AspectJ join point and runs a closure through
 * LibTryCatchRuntimeAspect.excuteWithTryCatch. The static advise* helpers fetch MainAppAspect and
 * call a guard* method, which runs the real work directly for overseas builds and the "debug"
 * channel, and otherwise catches and reports any Throwable. The feed and news requests share
 * currentPage, hasMore, loading and feedGeneration: loading blocks overlapping requests, and
 * resetState bumps feedGeneration so callbacks from older requests are dropped. RecordLoadTask
 * reads local play records on a background thread and passes them as JSON to innerLoadFeedData or
 * innerZhuiFeedData as the playList body field.
 */
package com.cyvenor.ui.channel.model;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.personalcenter.main.me.bean.PlayRecordBean;
import com.cyvenor.personalcenter.helper.PersonalCenterHelper;
import com.rallerel.player.playrecord.db.PlayRecordDBHelper;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.feed.render.UserCheckRender;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Feed 业务逻辑，发起请求
 */
public class ChannelFeedModel extends BaseChannelModel {
    /**
     * Static join point descriptors, one per intercepted method. initJoinPoints fills them when
     * the class loads, and each wrapper passes its own to Factory.makeJP, so all of them are set
     * before any of those methods can run.
     */
    private static JoinPoint.StaticPart jpLoadFeedData;
    private static JoinPoint.StaticPart jpInnerLoadFeedData;
    private static JoinPoint.StaticPart jpCreateCommonParams;
    private static JoinPoint.StaticPart jpGetUserLikeCheck;
    private static JoinPoint.StaticPart jpIsMoreFeedData;
    private static JoinPoint.StaticPart jpResetFeedData;
    private static JoinPoint.StaticPart jpLoadZhuiFeedData;
    private static JoinPoint.StaticPart jpInnerZhuiFeedData;
    private static JoinPoint.StaticPart jpLoadInertFeedData;
    private static JoinPoint.StaticPart jpLoadNewsFeedData;

    /**
     * Both arguments go straight to BaseChannelModel. mTaskStarter, used to start every request
     * here, and sendMessage, used to deliver every result, are inherited from it.
     */
    public ChannelFeedModel(TaskStarter taskStarter, Handler handler) {
        super(taskStarter, handler);
    }

    /**
     * Public entry for a feed page. It packs the arguments and its join point into a closure and
     * runs that closure through LibTryCatchRuntimeAspect.excuteWithTryCatch. Any Throwable that
     * escapes is rethrown unchanged through rethrowUnchecked, so callers need no throws clause.
     */
    @WithTryCatchRuntime
    public void loadFeedData(String url, String channelId, String chModuleId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(jpLoadFeedData, this, this, new Object[]{url, channelId, chModuleId});
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new LoadFeedDataClosure(new Object[]{this, url, channelId, chModuleId, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Takes the play-record JSON as playList. RecordLoadTask calls it with TYPE_FEED once its JSON
     * is ready. It uses the same closure-and-rethrow wrapping as loadFeedData.
     */
    @WithTryCatchRuntime
    private void innerLoadFeedData(String url, String channelId, String playList, String chModuleId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(jpInnerLoadFeedData, this, this, new Object[]{url, channelId, playList, chModuleId});
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new InnerLoadFeedDataClosure(new Object[]{this, url, channelId, playList, chModuleId, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Sends one page request for the main feed. Only one feed or news page request may be
     * outstanding: loading is set here and cleared by onPostExecute or onCancelled of the same
     * generation. The page number, generation and preference fields are all read at call time. The
     * callback delivers the entity, or null on failure or cancel, with sendMessage code 1.
     */
    private static final void requestFeedPage(final ChannelFeedModel channelFeedModel, String url, String channelId, String playList, String chModuleId, JoinPoint joinPoint) throws Throwable {
        // While a page request is already in flight the call does nothing, and nothing is posted
        // to the handler.
        if (!channelFeedModel.loading.get()) {
            channelFeedModel.loading.getAndSet(true);
            ImgoHttpParams params = channelFeedModel.createCommonParams();
            // Captured before the request starts so that every callback can tell whether
            // resetState ran in between. A mismatch means the response belongs to a discarded
            // feed.
            final int generation = channelFeedModel.feedGeneration.get();
            params.put("playList", playList, HttpParams.Type.BODY);
            // pageNum is one past the pages already received. Right after a reset currentPage is
            // 0, so page 1 is requested. A success moves it to 1, so the next call requests page
            // 2.
            params.put("pageNum", channelFeedModel.currentPage.get() + 1, HttpParams.Type.BODY);
            params.put("pageSize", PAGE_SIZE, HttpParams.Type.BODY);
            params.put("channelId", channelId, HttpParams.Type.BODY);
            params.put("chModuleId", chModuleId);
            // The child nickname and birthday are sent only as a pair. If either preference is
            // empty, neither field is added.
            String id = PreferencesUtil.getString("pref_child_nickname", "");
            String birthday = PreferencesUtil.getString("pref_child_birthday", "");
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(birthday)) {
                params.put("nickname", id);
                params.put("birthday", birthday);
            }
            // An empty or null url falls back to the built-in recommendation endpoint.
            String actUrl = TextUtils.isEmpty(url) ?
                    "https://rc-channel.example/user_rec" :
                    url;
            // allowedRC is 1 unless the recommendation privacy switch has been turned off. An
            // unset preference counts as on.
            params.put(
                    "allowedRC",
                    PreferencesUtil.getBoolean("key_me_privacy_setting_rec_switch", true) ? 1 : 0
            );
            // This request is started with withFlag(true). requestZhuiFeed starts its task without
            // it.
            channelFeedModel.mTaskStarter.withFlag(true).startTask(
                    actUrl,
                    params,
                    new ImgoHttpCallBack<ChannelIndexEntity>() {

                        @Override
                        public void previewCache(ChannelIndexEntity data) {
                            // NO-OP
                        }

                        @Override
                        public void success(ChannelIndexEntity entity) {
                            // A stale response from before a reset is dropped before it can post
                            // data or move currentPage and hasMore for the new feed.
                            if (generation != channelFeedModel.feedGeneration.get()) return;
                            //更新
                            channelFeedModel.sendMessage(1, entity);
                            channelFeedModel.currentPage.incrementAndGet();
                            // hasMore reflects only whether this page carried items. A page with
                            // 10 entries gives true. An empty or missing data list gives false,
                            // and isMoreFeedData then reports false until a reset followed by a
                            // successful page.
                            channelFeedModel.hasMore = entity != null && entity.data != null && !entity.data.isEmpty();
                        }

                        // The base failure handling runs even for stale responses; only the model
                        // updates are skipped. A current failure still posts code 1 with null, so
                        // the receiver hears back, and hasMore drops to false. currentPage is left
                        // unchanged, so a later request asks for the same page number again.
                        @Override
                        public void failed(@Nullable ChannelIndexEntity data, int retCode, int err, @Nullable String msg, @Nullable Throwable e) {
                            super.failed(data, retCode, err, msg, e);
                            if (generation != channelFeedModel.feedGeneration.get()) return;
                            //失败时尝试更新
                            channelFeedModel.sendMessage(1, null);
                            channelFeedModel.hasMore = false;
                        }

                        // loading is released here rather than in success or failed. A stale
                        // callback leaves it alone, because resetState already cleared it and a
                        // newer request may be holding it now.
                        @Override
                        public void onPostExecute(HttpResponseObject responseObject, Object result, Throwable e) {
                            super.onPostExecute(responseObject, result, e);
                            if (generation != channelFeedModel.feedGeneration.get()) return;
                            channelFeedModel.loading.getAndSet(false);
                        }

                        // A cancelled request also posts code 1 with null and frees loading. It
                        // leaves currentPage and hasMore as they were.
                        @Override
                        public void onCancelled(HttpResponseObject responseObject, Object result, Throwable e) {
                            super.onCancelled(responseObject, result, e);
                            if (generation != channelFeedModel.feedGeneration.get()) return;
                            channelFeedModel.sendMessage(1, null);
                            channelFeedModel.loading.getAndSet(false);
                        }
                    }
            );
        }
    }

    /**
     * Join-point bridge: fetches the MainAppAspect instance and hands the arguments to
     * guardFeedPage, casting the join point to ProceedingJoinPoint.
     */
    static final void adviseFeedPage(ChannelFeedModel channelFeedModel, String url, String channelId, String playList, String chModuleId, JoinPoint joinPoint) throws Throwable {
        guardFeedPage(channelFeedModel, url, channelId, playList, chModuleId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The same bridge pattern, leading through guardRecordTask to the play-record task for the
     * main feed.
     */
    static final void adviseRecordTask(ChannelFeedModel channelFeedModel, String url, String channelId, String chModuleId, JoinPoint joinPoint) {
        guardRecordTask(channelFeedModel, url, channelId, chModuleId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads hasMore through the try-catch aspect. The aspect returns an Object, which
     * Conversions.booleanValue unboxes.
     */
    @WithTryCatchRuntime
    public boolean isMoreFeedData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(jpIsMoreFeedData, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            return Conversions.booleanValue(aspectOf.excuteWithTryCatch(new HasMoreFeedDataClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Runs a ResetFeedDataClosure through the try-catch aspect, with the same rethrow handling as
     * the load methods.
     */
    @WithTryCatchRuntime
    public void resetFeedData() {
        try {
            JoinPoint joinPoint = Factory.makeJP(jpResetFeedData, this, this);
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new ResetFeedDataClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Bridge to guardUserLikeCheck. The raw ImgoHttpCallBack is passed through untouched.
     */
    static final void adviseUserLikeCheck(ChannelFeedModel channelFeedModel, UserCheckRender.FeedBackInput feedBackInput, ImgoHttpCallBack imgoHttpCallBack, JoinPoint joinPoint) {
        guardUserLikeCheck(channelFeedModel, feedBackInput, imgoHttpCallBack, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Bridge to guardInertFeed. The int arguments arrive already unboxed.
     */
    static final void adviseInertFeed(ChannelFeedModel channelFeedModel, String channelId, String chModuleId, String vid, int currentPosition, int moduleStyle, int insertType, JoinPoint joinPoint) throws Throwable {
        guardInertFeed(channelFeedModel, channelId, chModuleId, vid, currentPosition, moduleStyle, insertType, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Bridge to guardNewsFeed.
     */
    static final void adviseNewsFeed(ChannelFeedModel channelFeedModel, String url, String channelId, String chModuleId, JoinPoint joinPoint) throws Throwable {
        guardNewsFeed(channelFeedModel, url, channelId, chModuleId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Bridge to guardResetState.
     */
    static final void adviseResetState(ChannelFeedModel channelFeedModel, JoinPoint joinPoint) {
        guardResetState(channelFeedModel, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * False until a page succeeds with data. It is written by the feed and news callbacks and by
     * resetState, and read by hasMoreData.
     */
    boolean hasMore;

    /**
     * Keeps feed and news page requests from overlapping. The Zhui and insert requests never
     * consult it.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Number of pages received since the last reset. The next feed or news request asks for
     * currentPage + 1.
     */
    AtomicInteger currentPage = new AtomicInteger(0);
    /**
     * Advanced on every reset. Page callbacks from an earlier value are ignored.
     */
    AtomicInteger feedGeneration = new AtomicInteger(0);

    /**
     * Page size for the main feed. The news and Zhui requests send the same value as a literal 10.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Tells RecordLoadTask which inner loader to call once the play-record JSON is ready. Any
     * other value makes dispatchRecords do nothing.
     */
    private static final int TYPE_FEED = 1;
    private static final int TYPE_ZHUI = 2;

    /**
     * Counterpart of innerLoadFeedData for the Zhui list. RecordLoadTask calls it with TYPE_ZHUI.
     */
    @WithTryCatchRuntime
    private void innerZhuiFeedData(String url, String channelId, String playList, String chModuleId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(jpInnerZhuiFeedData, this, this, new Object[]{url, channelId, playList, chModuleId});
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new InnerZhuiFeedDataClosure(new Object[]{this, url, channelId, playList, chModuleId, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Bridge to guardZhuiFeedPage.
     */
    static final void adviseZhuiFeedPage(ChannelFeedModel channelFeedModel, String url, String channelId, String playList, String chModuleId, JoinPoint joinPoint) throws Throwable {
        guardZhuiFeedPage(channelFeedModel, url, channelId, playList, chModuleId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Bridge to guardZhuiRecordTask, which starts the play-record task for the Zhui list.
     */
    static final void adviseZhuiRecordTask(ChannelFeedModel channelFeedModel, String url, String channelId, String chModuleId, JoinPoint joinPoint) {
        guardZhuiRecordTask(channelFeedModel, url, channelId, chModuleId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entry for an inserted-items request. The three ints are boxed with Conversions.intObject
     * twice, once for the join point and once for the closure, because both take an Object array.
     */
    @WithTryCatchRuntime
    public void loadInertFeedData(String channelId, String chModuleId, String vid, int currentPosition, int moduleStyle, int insertType) {
        try {
            // The join point's argument array mirrors the method signature order, which
            // initJoinPoints also declares for this method.
            JoinPoint joinPoint = Factory.makeJP(jpLoadInertFeedData, this, this, new Object[]{channelId, chModuleId, vid, Conversions.intObject(currentPosition), Conversions.intObject(moduleStyle), Conversions.intObject(insertType)});
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new SeeFeedVideoClosure(new Object[]{this, channelId, chModuleId, vid, Conversions.intObject(currentPosition), Conversions.intObject(moduleStyle), Conversions.intObject(insertType), joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Entry for a news page, wrapped the same way as loadFeedData.
     */
    @WithTryCatchRuntime
    public void loadNewsFeedData(String url, String channelId, String chModuleId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(jpLoadNewsFeedData, this, this, new Object[]{url, channelId, chModuleId});
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new OnClickClosure(new Object[]{this, url, channelId, chModuleId, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Bridge to guardCommonParams. The result comes back as Object and is cast to ImgoHttpParams.
     */
    static final ImgoHttpParams adviseCreateCommonParams(ChannelFeedModel channelFeedModel, JoinPoint joinPoint) {
        return (ImgoHttpParams) guardCommonParams(channelFeedModel, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Bridge to guardHasMoreData, unboxing its Boolean result.
     */
    static final boolean adviseHasMoreData(ChannelFeedModel channelFeedModel, JoinPoint joinPoint) {
        return Conversions.booleanValue(guardHasMoreData(channelFeedModel, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Requests items to insert for the video vid at currentPosition. It is skipped when vid or
     * channelId is empty. It does not touch loading, currentPage or feedGeneration. On success it
     * posts code 3 with an array of the entity, vid and currentPosition. On failure it only runs
     * the base handling and posts nothing.
     */
    private static final void requestInsertFeed(final ChannelFeedModel channelFeedModel, String channelId, String chModuleId, final String vid, final int currentPosition, int moduleStyle, int insertType, JoinPoint joinPoint) throws Throwable {
        if (!(TextUtils.isEmpty(vid) || TextUtils.isEmpty(channelId))) {
            ImgoHttpParams createCommonParams = channelFeedModel.createCommonParams();
            createCommonParams.put("channelId", channelId, HttpParams.Type.BODY);
            createCommonParams.put("chModuleId", chModuleId, HttpParams.Type.BODY);
            // insertType, triggerVid, paddingType, moduleStyle and allowedRC are put without a
            // type argument. channelId and chModuleId are placed in the body explicitly.
            createCommonParams.put("insertType", Integer.valueOf(insertType));
            createCommonParams.put("triggerVid", vid);
            createCommonParams.put("paddingType", Integer.valueOf(-2));
            createCommonParams.put("moduleStyle", Integer.valueOf(moduleStyle));
            createCommonParams.put("allowedRC",
                    Integer.valueOf(PreferencesUtil.getBoolean("key_me_privacy_setting_rec_switch", true) ? 1 : 0));
            // The endpoint is fixed; there is no url parameter to override it.
            channelFeedModel.mTaskStarter.withFlag(true).startTask("https://rc-channel.example/user_rec_insert", createCommonParams, new ImgoHttpCallBack<ChannelIndexEntity>() {
                @Override
                public void previewCache(ChannelIndexEntity data) {
                }

                @Override
                public void success(ChannelIndexEntity channelIndexEntity) {
                    // vid and currentPosition are final so the callback can return them alongside
                    // the entity.
                    channelFeedModel.sendMessage(3, new Object[]{channelIndexEntity, vid, Integer.valueOf(currentPosition)});
                }

                @Override
                public void failed(@Nullable ChannelIndexEntity data, int statusCode, int errId, @Nullable String msg, @Nullable Throwable e) {
                    super.failed(data, statusCode, errId, msg, e);
                }
            });
        }
    }

    /**
     * Runs requestZhuiFeed under the same three-branch policy as guardFeedPage, and always returns
     * null.
     */
    private static final Object guardZhuiFeedPage(ChannelFeedModel model, String url, String channelId, String playList, String chModuleId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestZhuiFeed(model, url, channelId, playList, chModuleId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestZhuiFeed(model, url, channelId, playList, chModuleId, proceedingJoinPoint);
        } else {
            try {
                requestZhuiFeed(model, url, channelId, playList, chModuleId, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Runs startZhuiRecordTask under the same policy as guardFeedPage, and always returns null.
     */
    private static final Object guardZhuiRecordTask(ChannelFeedModel model, String url, String channelId, String chModuleId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            startZhuiRecordTask(model, url, channelId, chModuleId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            startZhuiRecordTask(model, url, channelId, chModuleId, proceedingJoinPoint);
        } else {
            try {
                startZhuiRecordTask(model, url, channelId, chModuleId, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Runs requestInsertFeed under the same policy as guardFeedPage. The aspect and join point are
     * passed on unchanged, and the method always returns null.
     */
    private static final Object guardInertFeed(ChannelFeedModel model, String channelId, String chModuleId, String vid, int currentPosition, int moduleStyle, int insertType, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestInsertFeed(model, channelId, chModuleId, vid, currentPosition, moduleStyle, insertType, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestInsertFeed(model, channelId, chModuleId, vid, currentPosition, moduleStyle, insertType, proceedingJoinPoint);
        } else {
            try {
                requestInsertFeed(model, channelId, chModuleId, vid, currentPosition, moduleStyle, insertType, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Runs requestNewsFeed under the same policy as guardFeedPage, and always returns null.
     */
    private static final Object guardNewsFeed(ChannelFeedModel model, String url, String channelId, String chModuleId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestNewsFeed(model, url, channelId, chModuleId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestNewsFeed(model, url, channelId, chModuleId, proceedingJoinPoint);
        } else {
            try {
                requestNewsFeed(model, url, channelId, chModuleId, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Builds the base parameter set used by the feed, news, Zhui and insert requests: device ids,
     * the current time formatted by DateUtil, OS and app version, model, manufacturer and network
     * type. A new object is created on each call, so fields a caller adds never carry over to the
     * next request.
     */
    private static final ImgoHttpParams buildCommonParams(ChannelFeedModel channelFeedModel, JoinPoint joinPoint) {
        ImgoHttpParams imgoHttpParams = new ImgoHttpParams();
        imgoHttpParams.put("did", AppBaseInfoUtil.getDeviceId());
        imgoHttpParams.put("oaid", AppBaseInfoUtil.getOAID());
        imgoHttpParams.put("uid", AppBaseInfoUtil.getUUId());
        imgoHttpParams.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        imgoHttpParams.put("platform", "android");
        imgoHttpParams.put("sver", AppBaseInfoUtil.getOsVersion());
        imgoHttpParams.put("aver", AppBaseInfoUtil.getVersionName());
        imgoHttpParams.put("mod", AppBaseInfoUtil.getModel());
        imgoHttpParams.put("mf", AppBaseInfoUtil.getMf());
        // The network type is the int returned by NetworkManager, boxed.
        imgoHttpParams.put("net", Integer.valueOf(NetworkManager.getCurrentNetworkType()));
        return imgoHttpParams;
    }

    static {
        // Runs at class load, so the join point descriptors exist before any instance method
        // builds a join point.
        initJoinPoints();
    }

    /**
     * Each static part records the method's modifiers, name, declaring type, parameter types,
     * parameter names and return type. The modifier strings follow java.lang.reflect.Modifier: 1
     * for public, 2 for private. Renaming a method or changing its parameters means updating its
     * entry here.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChannelFeedModel.java", ChannelFeedModel.class);

        jpLoadFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loadFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "java.lang.String:java.lang.String:java.lang.String", "url:channelId:chModuleId", "", "void"), 82);
        jpInnerLoadFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("2", "innerLoadFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "java.lang.String:java.lang.String:java.lang.String:java.lang.String", "url:channelId:playList:chModuleId", "", "void"), 92);
        jpCreateCommonParams = factory.makeSJP("method-execution", factory.makeMethodSig("2", "createCommonParams", "com.cyvenor.ui.channel.model.ChannelFeedModel", "", "", "", "com.rallerel.imgo.net.ImgoHttpParams"), 150);
        jpGetUserLikeCheck = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getUserLikeCheck", "com.cyvenor.ui.channel.model.ChannelFeedModel", "com.cyvenor.ui.channel.feed.render.UserCheckRender$FeedBackInput:com.rallerel.imgo.net.ImgoHttpCallBack", "input:callBack", "", "void"), 223);
        jpIsMoreFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isMoreFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "", "", "", "boolean"), 253);
        jpResetFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resetFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "", "", "", "void"), 261);
        jpLoadZhuiFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loadZhuiFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "java.lang.String:java.lang.String:java.lang.String", "url:channelId:chModuleId", "", "void"), 271);
        jpInnerZhuiFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("2", "innerZhuiFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "java.lang.String:java.lang.String:java.lang.String:java.lang.String", "url:channelId:playList:chModuleId", "", "void"), 276);
        jpLoadInertFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loadInertFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "java.lang.String:java.lang.String:java.lang.String:int:int:int", "channelId:chModuleId:vid:currentPosition:moduleStyle:insertType", "", "void"), 316);
        jpLoadNewsFeedData = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loadNewsFeedData", "com.cyvenor.ui.channel.model.ChannelFeedModel", "java.lang.String:java.lang.String:java.lang.String", "url:channelId:chModuleId", "", "void"), 351);
    }

    /**
     * Produces the common parameters through the try-catch aspect. Unlike the public entries, it
     * declares throws Throwable instead of rethrowing through rethrowUnchecked.
     */
    @WithTryCatchRuntime
    private ImgoHttpParams createCommonParams() throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(jpCreateCommonParams, this, this);
        LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
        return (ImgoHttpParams) aspectOf.excuteWithTryCatch(new CommonParamsClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Submits negative feedback through the try-catch aspect. The caller's callback is handed on
     * to the request itself, so the response goes straight to it.
     */
    @WithTryCatchRuntime
    public void getUserLikeCheck(UserCheckRender.FeedBackInput feedBackInput, ImgoHttpCallBack imgoHttpCallBack) throws Throwable {
        JoinPoint joinPoint = Factory.makeJP(jpGetUserLikeCheck, this, this, feedBackInput, imgoHttpCallBack);
        LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
        aspectOf.excuteWithTryCatch(new UserLikeCheckClosure(new Object[]{this, feedBackInput, imgoHttpCallBack, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Reads local play records off the main thread and hands them, as a JSON string, to the inner
     * loader chosen by mType. As a non-static inner class it holds the enclosing model until the
     * task finishes; the StaticFieldLeak lint warning is suppressed for that reference.
     */
    @SuppressLint({"StaticFieldLeak"})
    private class RecordLoadTask extends AsyncTask<Void, Void, String> {
        private final int mType;
        private final String mChannelId;
        private final String mModuleId;
        private final String mUrl;

        RecordLoadTask(int type, String url, String channelId, String chModuleId) {
            mType = type;
            mChannelId = channelId;
            mModuleId = chModuleId;
            mUrl = url;
        }

        // AsyncTask runs this on a background thread, so the database read in buildRecordsJson
        // stays off the main thread.
        @Override
        protected String doInBackground(Void... voids) {
            return buildRecordsJson(voids);
        }

        // Turns each play record into a JSON object and collects them into one array string.
        // Records with a vid of 0 or less are skipped, and a null or empty list gives "[]".
        // Example: records with vids 5, 0 and 7 give an array of two objects.
        protected String buildRecordsJson(Void... voids) {
            JsonArray array = new JsonArray();
            List<PlayRecordEntityDB> list = PlayRecordDBHelper.getList();
            if (list != null && !list.isEmpty()) {
                for (PlayRecordEntityDB playRecordEntityDB : list) {
                    PlayRecordBean bean = new PlayRecordBean(PersonalCenterHelper.convertRecord(playRecordEntityDB));
                    if (bean.mVid > 0) {
                        JsonObject object = new JsonObject();
                        object.addProperty("vid", bean.mVid);
                        object.addProperty("pid", bean.mPid);
                        object.addProperty("cid", bean.mCid);
                        object.addProperty("sid", bean.mSid);
                        object.addProperty("duration", bean.mDuration);
                        object.addProperty("watchTime", bean.mWatchTime);
                        object.addProperty("videoType", bean.mVideoType);
                        object.addProperty("updateTime", bean.updateTime);
                        // isEnd is derived from duration and watchTime by
                        // PersonalCenterHelper.isWatchEnd, and sent as 1 or 0.
                        boolean isEnd = PersonalCenterHelper.isWatchEnd(bean.mDuration, bean.mWatchTime);
                        object.addProperty("isEnd", isEnd ? 1 : 0);
                        array.add(object);
                    }
                }
            }
            return array.toString();
        }

        // AsyncTask delivers the result on the main thread, so the inner loader, and the request
        // it starts, begin there.
        @Override
        protected void onPostExecute(String json) {
            dispatchRecords(json);
        }

        // TYPE_FEED leads to innerLoadFeedData and TYPE_ZHUI to innerZhuiFeedData. The JSON
        // becomes their playList argument, and url, channel and module come from the constructor.
        protected void dispatchRecords(String json) {
            if (mType == TYPE_FEED) {
                innerLoadFeedData(mUrl, mChannelId, json, mModuleId);
            } else if (mType == TYPE_ZHUI) {
                innerZhuiFeedData(mUrl, mChannelId, json, mModuleId);
            }
        }
    }

    /**
     * Runs resetState under the same policy as guardFeedPage, and always returns null.
     */
    private static final Object guardResetState(ChannelFeedModel model, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            resetState(model, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetState(model, proceedingJoinPoint);
        } else {
            try {
                resetState(model, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // 海外版和 debug 渠道不拦截异常，其余渠道捕获后上报
    private static final Object guardUserLikeCheck(ChannelFeedModel model, UserCheckRender.FeedBackInput feedBackInput, ImgoHttpCallBack callBack, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            postUserLikeCheck(model, feedBackInput, callBack, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            postUserLikeCheck(model, feedBackInput, callBack, proceedingJoinPoint);
        } else {
            try {
                postUserLikeCheck(model, feedBackInput, callBack, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Builds its own HttpParams instead of calling createCommonParams. It sends uuid rather than
     * uid, adds ip, channelId from the app channel and the abroad area code, and uses
     * getOsVersionWithAphone and getVersionNameWithAphone. A null feedBackInput sends nothing, and
     * the callback is then never called.
     */
    private static final void postUserLikeCheck(ChannelFeedModel channelFeedModel, UserCheckRender.FeedBackInput feedBackInput, ImgoHttpCallBack imgoHttpCallBack, JoinPoint joinPoint) {
        if (feedBackInput != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("did", AppBaseInfoUtil.getDeviceId());
            httpParams.put("oaid", AppBaseInfoUtil.getOAID());
            httpParams.put("uuid", AppBaseInfoUtil.getUUId());
            httpParams.put("channelId", AppBaseInfoUtil.getChannel());
            httpParams.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
            httpParams.put("ip", AppBaseInfoUtil.getIPAddress());
            httpParams.put("platform", "android");
            httpParams.put("sver", AppBaseInfoUtil.getOsVersionWithAphone());
            httpParams.put("aver", AppBaseInfoUtil.getVersionNameWithAphone());
            httpParams.put("abroad", AreaConfig.getAreaCodeString());
            httpParams.put("mod", AppBaseInfoUtil.getModel());
            httpParams.put("mf", AppBaseInfoUtil.getMf());
            httpParams.put("net", Integer.valueOf(NetworkUtil.getNetwork()));
            // The tag lists are sent as the strings their toString methods return.
            httpParams.put("options", feedBackInput.tagNames.toString());
            httpParams.put("hitids", feedBackInput.selectedIds.toString());
            httpParams.put("hitoptions", feedBackInput.selectedNames.toString());
            httpParams.put("fdModuleType", feedBackInput.label);
            // An empty or null tagSubmitUrl falls back to the default feedback endpoint.
            channelFeedModel.mTaskStarter.withFlag(true).startTask(TextUtils.isEmpty(feedBackInput.tagSubmitUrl) ? "https://tags.example/negative_feedback" : feedBackInput.tagSubmitUrl, httpParams, imgoHttpCallBack);
        }
    }

    /**
     * After this the next load asks for page 1, and isMoreFeedData reports false until a page
     * succeeds. Clearing loading lets a new request start at once, and the callbacks of a request
     * still in flight are ignored.
     */
    private static final void resetState(ChannelFeedModel channelFeedModel, JoinPoint joinPoint) {
        // The generation is bumped before loading is cleared. By the time a new request can start,
        // any callback of the old request already compares unequal and stays away from the new
        // state.
        channelFeedModel.feedGeneration.incrementAndGet();
        channelFeedModel.currentPage.getAndSet(0);
        channelFeedModel.loading.getAndSet(false);
        channelFeedModel.hasMore = false;
    }

    /**
     * Starts the play-record task for the Zhui list. execute gets an empty Void array because
     * doInBackground needs no input.
     */
    private static final void startZhuiRecordTask(ChannelFeedModel channelFeedModel, String url, String channelId, String chModuleId, JoinPoint joinPoint) {
        channelFeedModel.new RecordLoadTask(TYPE_ZHUI, url, channelId, chModuleId).execute(new Void[0]);
    }

    /**
     * Entry for the Zhui list, wrapped the same way as loadFeedData.
     */
    @WithTryCatchRuntime
    public void loadZhuiFeedData(String url, String channelId, String chModuleId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(jpLoadZhuiFeedData, this, this, new Object[]{url, channelId, chModuleId});
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            aspectOf.excuteWithTryCatch(new NewsFeedVideoClickClosure(new Object[]{this, url, channelId, chModuleId, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Returns the built parameters. In the reporting branch, a caught Throwable makes it return
     * null instead.
     */
    private static final Object guardCommonParams(ChannelFeedModel model, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        ImgoHttpParams result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = buildCommonParams(model, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = buildCommonParams(model, proceedingJoinPoint);
        } else {
            try {
                result = buildCommonParams(model, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                result = null;
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }

    /**
     * Boxes hasMore with Conversions.booleanObject to fit the Object return. In the reporting
     * branch, a caught Throwable yields null.
     */
    private static final Object guardHasMoreData(ChannelFeedModel model, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = Conversions.booleanObject(hasMoreData(model, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = Conversions.booleanObject(hasMoreData(model, proceedingJoinPoint));
        } else {
            try {
                result = Conversions.booleanObject(hasMoreData(model, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                result = null;
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }

    /**
     * Reads the flag as last written by a page callback or by resetState.
     */
    private static final boolean hasMoreData(ChannelFeedModel channelFeedModel, JoinPoint joinPoint) {
        return channelFeedModel.hasMore;
    }

    /**
     * News counterpart of requestFeedPage. It has the same loading guard, generation check, page
     * numbering and code 1 messages, but it sends no playList, child profile or allowedRC fields.
     */
    private static final void requestNewsFeed(final ChannelFeedModel channelFeedModel, String url, String channelId, String chModuleId, JoinPoint joinPoint) throws Throwable {
        if (!channelFeedModel.loading.get()) {
            channelFeedModel.loading.getAndSet(true);
            ImgoHttpParams createCommonParams = channelFeedModel.createCommonParams();
            final int generation = channelFeedModel.feedGeneration.get();
            // Same page rule as the main feed: a currentPage of 0 requests page 1.
            createCommonParams.put("pageNum", Integer.valueOf(channelFeedModel.currentPage.get() + 1), HttpParams.Type.BODY);
            createCommonParams.put("pageSize", Integer.valueOf(10), HttpParams.Type.BODY);
            createCommonParams.put("channelId", channelId, HttpParams.Type.BODY);
            createCommonParams.put("chModuleId", chModuleId);
            // Reassigning the parameter swaps an empty url for the default news endpoint.
            if (TextUtils.isEmpty(url)) {
                url = "https://rc-channel.example/user_news_rec";
            }
            channelFeedModel.mTaskStarter.withFlag(true).startTask(url, createCommonParams, new ImgoHttpCallBack<ChannelIndexEntity>() {
                @Override
                public void previewCache(ChannelIndexEntity data) {
                }

                @Override
                public void success(ChannelIndexEntity entity) {
                    // Same stale-response rule as the main feed. An old generation changes
                    // nothing.
                    if (generation != channelFeedModel.feedGeneration.get()) return;
                    channelFeedModel.sendMessage(1, entity);
                    channelFeedModel.currentPage.incrementAndGet();
                    channelFeedModel.hasMore = entity != null && entity.data != null && !entity.data.isEmpty();
                }

                @Override
                public void failed(@Nullable ChannelIndexEntity data, int statusCode, int errId, @Nullable String msg, @Nullable Throwable e) {
                    super.failed(data, statusCode, errId, msg, e);
                    if (generation != channelFeedModel.feedGeneration.get()) return;
                    // A failure posts code 1 with null and ends hasMore. loading is left for
                    // onPostExecute or onCancelled to clear.
                    channelFeedModel.sendMessage(1, null);
                    channelFeedModel.hasMore = false;
                }

                // A cancel posts code 1 with null and frees loading. currentPage and hasMore stay
                // as they were.
                @Override
                public void onCancelled(HttpResponseObject responseObject, Object result, Throwable e) {
                    super.onCancelled(responseObject, result, e);
                    if (generation != channelFeedModel.feedGeneration.get()) return;
                    channelFeedModel.sendMessage(1, null);
                    channelFeedModel.loading.getAndSet(false);
                }

                @Override
                public void onPostExecute(HttpResponseObject responseObject, Object result, Throwable e) {
                    super.onPostExecute(responseObject, result, e);
                    if (generation != channelFeedModel.feedGeneration.get()) return;
                    channelFeedModel.loading.getAndSet(false);
                }
            });
        }
    }

    /**
     * For overseas builds and the "debug" channel, any Throwable from requestFeedPage reaches the
     * caller. For every other channel it is printed, sent to CrashReporter with the tag "1" and
     * the application's activity stack, and then swallowed. The method always returns null.
     */
    private static final Object guardFeedPage(ChannelFeedModel model, String url, String channelId, String playList, String chModuleId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestFeedPage(model, url, channelId, playList, chModuleId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            requestFeedPage(model, url, channelId, playList, chModuleId, proceedingJoinPoint);
        } else {
            try {
                requestFeedPage(model, url, channelId, playList, chModuleId, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Runs startRecordTask under the same policy as guardFeedPage, and always returns null.
     */
    private static final Object guardRecordTask(ChannelFeedModel model, String url, String channelId, String chModuleId, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            startRecordTask(model, url, channelId, chModuleId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            startRecordTask(model, url, channelId, chModuleId, proceedingJoinPoint);
        } else {
            try {
                startRecordTask(model, url, channelId, chModuleId, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Starts the play-record task for the main feed. When it finishes, the task calls
     * innerLoadFeedData with the records.
     */
    private static final void startRecordTask(ChannelFeedModel channelFeedModel, String url, String channelId, String chModuleId, JoinPoint joinPoint) {
        channelFeedModel.new RecordLoadTask(TYPE_FEED, url, channelId, chModuleId).execute(new Void[0]);
    }

    /**
     * Requests the Zhui list in one call, with no page number, loading guard or generation check.
     * Overlapping calls each send a request, and each response is posted. Success posts code 2
     * with the DataBean and chModuleId. Failure posts code 2 with null in place of the data, so
     * the receiver still gets the module id.
     */
    private static final void requestZhuiFeed(final ChannelFeedModel channelFeedModel, String url, String channelId, String playList, final String chModuleId, JoinPoint joinPoint) throws Throwable {
        ImgoHttpParams createCommonParams = channelFeedModel.createCommonParams();
        createCommonParams.put("playList", playList, HttpParams.Type.BODY);
        // chModuleId goes into the body here, whereas the feed and news requests put it without a
        // type.
        createCommonParams.put("pageSize", Integer.valueOf(10), HttpParams.Type.BODY);
        createCommonParams.put("channelId", channelId, HttpParams.Type.BODY);
        createCommonParams.put("chModuleId", chModuleId, HttpParams.Type.BODY);
        String stringValue = PreferencesUtil.getString("pref_child_nickname", "");
        String string = PreferencesUtil.getString("pref_child_birthday", "");
        if (!(TextUtils.isEmpty(stringValue) || TextUtils.isEmpty(string))) {
            createCommonParams.put("nickname", stringValue);
            createCommonParams.put("birthday", string);
        }
        // An empty or null url falls back to the default endpoint for this list.
        if (TextUtils.isEmpty(url)) {
            url = "https://pl-follow.example/user_show_follow";
        }
        // Started without withFlag(true). The callback is typed on ChannelIndexEntity.DataBean
        // rather than the whole entity.
        channelFeedModel.mTaskStarter.startTask(url, createCommonParams, new ImgoHttpCallBack<ChannelIndexEntity.DataBean>() {
            @Override
            public void previewCache(ChannelIndexEntity.DataBean data) {
            }

            @Override
            public void success(ChannelIndexEntity.DataBean dataBean) {
                channelFeedModel.sendMessage(2, new Object[]{dataBean, chModuleId});
            }

            @Override
            public void failed(@Nullable ChannelIndexEntity.DataBean data, int statusCode, int errId, @Nullable String msg, @Nullable Throwable e) {
                super.failed(data, statusCode, errId, msg, e);
                channelFeedModel.sendMessage(2, new Object[]{null, chModuleId});
            }
        });
    }

    /**
     * Throws any Throwable without wrapping it. The cast to the type parameter is unchecked, and
     * because T is inferred as RuntimeException at each call site, Java requires no throws clause
     * there. The method never returns; its RuntimeException return type only lets callers write
     * throw rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
