/*
 * Routes navigation requests to the matching screen. The requests come from channel modules, the
 * content library, search results, search suggestions and account links, and each one ends either
 * in a direct Intent or in a router path with extras. Most public entry points run their private
 * dispatcher inside the same guard. Outside the overseas build, and on any channel other than
 * "debug", a Throwable is printed and sent to CrashReporter with the activity stack; debug and
 * overseas builds let it propagate. Library requests and raw jump-kind requests are first turned
 * into a ChannelIndexEntity module bean and fed back through jumpFromChannel, so one switch over
 * JumpKind picks the screen. Report data arrives as a HashMap or a String and becomes the
 * report_fpa, report_fpn, moduleid and datano extras, while unlisted kinds go to errorHandler.
 */
package com.cyvenor.common.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ApkUtil;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.R;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.utils.MGLiveUtil;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.cyvenor.personalcenter.helper.PersonalCenterHelper;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.compat.AudioLiveEntry;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.channel.colum.ColumArticleListActivity;
import com.cyvenor.ui.channel.colum.ColumHotActivity;
import com.cyvenor.ui.channel.colum.HotUpActivity;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.channel.selected.ChannelSecondIndexActivity;
import com.cyvenor.ui.fantuan.detail.FantuanDetailActivity;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.fantuan.vote.FantuanVoteDetailActivity;
import com.cyvenor.ui.liveroom.compat.LiveEntry;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;
import com.cyvenor.ui.player.chatroom.ChatRoomActivity;
import com.cyvenor.ui.search.bean.SearchJumpKind;
import com.cyvenor.ui.search.bean.SearchJumpParams;
import com.cyvenor.ui.search.bean.SearchResultRenderData;
import com.cyvenor.ui.search.transfer.SearchTransferActivity;
import com.cyvenor.ui.upgc.UpgcAccountType;
import com.cyvenor.ui.upgc.UpgcHomePageActivity;
import com.cyvenor.ui.videoclips.inject.YouLiaoRouter;
import com.cyvenor.update.error.ErrorHandlerManager;

import java.util.HashMap;

/**
 * 跳转枢纽
 */
public class Jumper {

    /**
     * Key names shared by the report maps that callers pass in as dataCollect and by the extras
     * put on the intents and router requests below. The dispatchers look up incoming map entries
     * by these same constants, so a caller must build its map with them for the values to be
     * picked up.
     */
    public static final String MODULEID = "moduleid";
    public static final String DATANO = "datano";
    public static final String JUMP_ID = "JumpId";
    public static final String JUMP_CHILD_ID = "JumpChildId";
    public static final String JUMP_NAME = "jumpName";
    public static final String JUMP_BUNDLE = "JumpBundle";
    public static final String IS_PRE = "IsPre";
    public static final String CID = "cid";
    public static final String SORT_NO = "sortNo";
    /**
     * 筛选参数
     */
    public static final String JUMP_FILTER = "JumpFilter";
    /**
     * Only the presence of this key matters. dispatchChannelJump sets isAd to true whenever the
     * key exists, even if its value is "false" or null, and forwards that flag with H5 jumps.
     */
    public static final String IS_AD = "is_ad";
    /**
     * Log tag used only when the game detail class cannot be loaded.
     */
    private static final String TAG = "Jumper";

    /**
     * The one process-wide instance, created lazily by getInstance and not replaced afterwards.
     */
    private static Jumper sInstance;
    /**
     * Resolved once in the constructor. The live-room, space and dynamic-detail jumps read pvFpn
     * and pvFpid from it at jump time, so they pass whatever values were last stored in the shared
     * manager.
     */
    @NonNull
    private ReportParamsManager mReportParamsManager;

    /**
     * Returns the shared Jumper and creates it on first use. The class lock is taken only while
     * sInstance is still null, and the check is repeated inside the lock so that a thread which
     * waited for the lock does not build a second instance.
     */
    public static Jumper getInstance() {
        if (sInstance == null) {
            synchronized (Jumper.class) {
                if (sInstance == null)
                    sInstance = new Jumper();
            }
        }
        return sInstance;
    }

    /**
     * Private, so instances come only from getInstance; it resolves the ReportParamsManager
     * singleton once for the life of this object.
     */
    private Jumper() {
        mReportParamsManager = ReportParamsManager.getInstance();
    }

    /**
     * 频道跳转
     *
     * @param bean 频道bean
     * @return 是否跳转到频道
     */
    @WithTryCatchRuntime
    public boolean isJumpToChannel(@Nullable final ChannelIndexEntity.DataBean.ModuleDataBean bean) {
        // True only when all of these hold: the bean is non-null, its kind resolves to
        // KIND_CHANNEL, its childId is null, empty or "0", and its jumpId is non-empty. For
        // example jumpId "12" with childId "0" gives true. The same bean with childId "5" gives
        // false, and so does an empty jumpId whatever the child.
        return bean != null && JumpKind.from(bean.jumpKind) == JumpKind.KIND_CHANNEL && (bean.childId == null || bean.childId.isEmpty() || bean.childId.equals("0"))
                && bean.jumpId != null && !bean.jumpId.isEmpty();
    }

    /**
     * 跳频道
     *
     * @param context     context
     * @param bean        频道bean
     * @param dataCollect 数据收集对象(string或hashmap)
     */
    public void jumpFromChannelWithData(@Nullable final Context context, @Nullable ChannelIndexEntity.DataBean.ModuleDataBean bean, @Nullable final Object dataCollect) {
        // Behaves exactly like jumpFromChannel. A String dataCollect is taken as report_fpa and a
        // HashMap as report keys; any other type is ignored by the dispatcher.
        jumpFromChannel(context, bean, dataCollect);
    }

    /**
     * 跳频道
     *
     * @param context     context
     * @param bean        频道bean
     * @param dataCollect 数据收集对象(string或hashmap)
     */
    @WithTryCatchRuntime
    public void jumpFromChannel(@Nullable final Context context, @Nullable ChannelIndexEntity.DataBean.ModuleDataBean bean, @Nullable final Object dataCollect) {
        // On release builds outside the overseas build, any Throwable from the dispatcher is
        // caught and reported here. On the debug channel and in the overseas build nothing is
        // caught, so the exception reaches the caller.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchChannelJump(context, bean, dataCollect);
            } else {
                try {
                    dispatchChannelJump(context, bean, dataCollect);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    // Sends the same report type and activity stack as every other guard in this
                    // class. The jump itself is abandoned, so the user stays on the current
                    // screen.
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchChannelJump(context, bean, dataCollect);
        }
    }

    /**
     * 库跳转升级，带筛选参数
     *
     * @param context      context
     * @param channelId    频道ID
     * @param tagIds       标签IDs
     * @param filterParams 筛选条件
     */
    @WithTryCatchRuntime
    public void jumpToLibrary(@Nullable final Context context, @Nullable String channelId, @Nullable String tagIds,
                              @Nullable String filterParams, @Nullable String datamoduleid) {
        // Guard around the filtered library jump. The dispatcher builds a KIND_FL bean and
        // re-enters jumpFromChannel, so the same guard wraps the work a second time.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpToLibraryFilter(context, channelId, tagIds, filterParams, datamoduleid);
            } else {
                try {
                    dispatchJumpToLibraryFilter(context, channelId, tagIds, filterParams, datamoduleid);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpToLibraryFilter(context, channelId, tagIds, filterParams, datamoduleid);
        }
    }

    /**
     * 库跳转升级，带筛选参数
     *
     * @param context      context
     * @param channelId    频道ID
     * @param tagIds       标签IDs
     * @param filterParams 筛选条件
     */
    private void dispatchJumpToLibraryFilter(Context context, String channelId, String tagIds, String filterParams, String datamoduleid) {
        // Does nothing without a context or with a null or empty channelId. The synthetic bean
        // always uses KIND_FL, so the jump lands on ChannelSecondIndexActivity in filter mode with
        // JUMP_ID = channelId, JUMP_CHILD_ID = tagIds and JUMP_FILTER = filterParams.
        if (context != null && !TextUtils.isEmpty(channelId)) {
            ChannelIndexEntity.DataBean.ModuleDataBean bean = new ChannelIndexEntity.DataBean.ModuleDataBean();
            bean.jumpKind = JumpKind.KIND_FL.toString();
            bean.jumpId = channelId;
            bean.filter = filterParams;
            bean.childId = tagIds;
            HashMap<String, String> reportMap = new HashMap<>();
            // The map always contains MODULEID, so dispatchChannelJump takes datamoduleid as
            // given, even null, instead of its empty default. The other report keys stay empty,
            // and cid and sortNo fall back to the bean, which this method does not set.
            reportMap.put(Jumper.MODULEID, datamoduleid);
            jumpFromChannel(context, bean, reportMap);
        }
    }

    /**
     * 库跳转升级,不带筛选参数
     *
     * @param context    context
     * @param channelId  频道ID
     * @param tagIds     标签IDs
     * @param datamoduleid datamoduleid
     */
    @WithTryCatchRuntime
    public void jumpToLibrary(@Nullable final Context context, @Nullable String channelId, @Nullable String tagIds,
                              @Nullable String datamoduleid) {
        // Guard around the unfiltered library jump; the no-filter dispatcher below shows how it
        // reaches the filtered path.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpToLibraryNoFilter(context, channelId, tagIds, datamoduleid);
            } else {
                try {
                    dispatchJumpToLibraryNoFilter(context, channelId, tagIds, datamoduleid);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpToLibraryNoFilter(context, channelId, tagIds, datamoduleid);
        }
    }

    /** The library of channelId with its tags, from no particular module. */
    public void jumpToLibrary(@Nullable Context context, @Nullable String channelId, @Nullable String tagIds) {
        // Trace for jumpToLibrary(ctx, "7", "3"). It calls the four-argument overload with
        // moduleid "", which reaches dispatchJumpToLibraryNoFilter, then the five-argument
        // overload with filter "". That ends in a KIND_FL bean with jumpId "7", childId "3" and an
        // empty filter.
        jumpToLibrary(context, channelId, tagIds, "");
    }

    /**
     * 库跳转升级,不带筛选参数
     *
     * @param context    context
     * @param channelId  频道ID
     * @param tagIds     标签IDs
     * @param datamoduleid datamoduleid
     */
    private void dispatchJumpToLibraryNoFilter(Context context, String channelId, String tagIds, String datamoduleid) {
        // An empty filter string turns the filtered path into the unfiltered one. Both library
        // variants therefore share one bean-building routine and one intent layout.
        jumpToLibrary(context, channelId, tagIds, "", datamoduleid);
    }

    /**
     * 库跳转升级，直接跳转bean
     *
     * @param context  context
     * @param bean     bean
     * @param moduleid moduleid
     */
    @WithTryCatchRuntime
    public void jumpToLibrary(@Nullable final Context context, @Nullable ChannelIndexEntity.DataBean.ModuleDataBean bean,
                              @Nullable String moduleid) {
        // Guard for a bean the caller already built. Unlike the channelId overloads no kind is
        // forced, so the bean's own jumpKind picks the screen.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpToLibraryChannel(context, bean, moduleid);
            } else {
                try {
                    dispatchJumpToLibraryChannel(context, bean, moduleid);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpToLibraryChannel(context, bean, moduleid);
        }
    }

    /**
     * 库跳转升级，直接跳转bean
     *
     * @param context  context
     * @param bean     bean
     * @param moduleid moduleid
     */
    private void dispatchJumpToLibraryChannel(Context context,
                                              ChannelIndexEntity.DataBean.ModuleDataBean bean,
                                              String moduleid) {
        // No null checks here: a null context or bean is passed on, and dispatchChannelJump then
        // does nothing. MODULEID is the only report entry.
        HashMap<String, String> reportMap = new HashMap<>();
        reportMap.put(Jumper.MODULEID, moduleid);
        jumpFromChannel(context, bean, reportMap);
    }

    /**
     * 从新库跳转(兼容老的跳转方式的参数形式)
     *
     * @param context     context
     * @param libraryType 跳转类型，
     *                    0-合集带单集，1-合集，2-pl带单集，3-pl，4-互动视频单集
     * @param jumpId      合集id
     * @param childId     单集id
     */
    @WithTryCatchRuntime
    public void jumpFromLibrary(@Nullable final Context context, @Nullable String libraryType, @Nullable String jumpId,
                                @Nullable String childId) {
        // Guard for the legacy numeric library codes; the mapping itself is in
        // dispatchJumpToLibraryAll.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpToLibraryAll(context, libraryType, jumpId, childId);
            } else {
                try {
                    dispatchJumpToLibraryAll(context, libraryType, jumpId, childId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpToLibraryAll(context, libraryType, jumpId, childId);
        }
    }

    /**
     * 从新库跳转(兼容老的跳转方式的参数形式)
     *
     * @param context  context
     * @param jumpKind 跳转类型，
     *                 0-合集带单集，1-合集，2-pl带单集，3-pl，4-互动视频单集
     * @param jumpId   合集id
     * @param childId  单集id
     */
    private void dispatchJumpToLibraryAll(Context context, String jumpKind, String jumpId,
                                          String childId) {
        // Without a context the call does nothing. The numeric code only picks the kind; jumpId
        // and childId are copied unchanged.
        if (context != null) {
            ChannelIndexEntity.DataBean.ModuleDataBean bean = new ChannelIndexEntity.DataBean.ModuleDataBean();
            bean.jumpId = jumpId;
            bean.childId = childId;
            // Any other string, or null, leaves jumpKind unassigned, so the outcome rests on how
            // JumpKind.from treats that value. These codes do not match the five-argument
            // overload: here "0" is collection with episode and "1" plain collection, while there
            // the two are swapped.
            if (jumpKind != null) {
                switch (jumpKind) {
                    case "0": // 合集带单集
                        bean.jumpKind = JumpKind.KIND_COLLECT_VIDEO.toString();
                        break;
                    case "1": // 合集
                        bean.jumpKind = JumpKind.KIND_COLLECT.toString();
                        break;
                    case "2": // pl带单集
                        bean.jumpKind = JumpKind.KIND_PL_VIDEO.toString();
                        break;
                    case "3": // pl
                        bean.jumpKind = JumpKind.KIND_PL.toString();
                        break;
                    case "4": // 互动视频单集
                        bean.jumpKind = JumpKind.KIND_INTERACTVOD_VID.toString();
                        break;
                }
            }
            // With a null dataCollect every report extra stays empty, and cid and sortNo come only
            // from the bean, which this method leaves unset.
            jumpFromChannel(context, bean, null);
        }
    }

    /**
     * 新库跳转,带h5链接地址
     *
     * @param context  context
     * @param jumpKind 跳转类型，
     *                 0-合集，1-单集，2-pl，3-h5，4-互动视频单集
     * @param jumpId   合集id
     * @param childId  单集id
     * @param pageUrl  h5链接地址
     */
    @WithTryCatchRuntime
    public void jumpFromLibrary(@Nullable final Context context, @Nullable String jumpKind, @Nullable String jumpId,
                                @Nullable String childId, @Nullable String pageUrl) {
        // Guard for the newer numeric codes, which can also carry an H5 URL.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpToLibraryAll(context, jumpKind, jumpId, childId, pageUrl);
            } else {
                try {
                    dispatchJumpToLibraryAll(context, jumpKind, jumpId, childId, pageUrl);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpToLibraryAll(context, jumpKind, jumpId, childId, pageUrl);
        }
    }

    /**
     * 新库跳转,带h5链接地址
     *
     * @param context  context
     * @param jumpKind 跳转类型，
     *                 0-合集，1-单集，2-pl，3-h5，4-互动视频单集
     * @param jumpId   合集id
     * @param childId  单集id
     * @param pageUrl  h5链接地址
     */
    private void dispatchJumpToLibraryAll(Context context, String jumpKind, String jumpId,
                                          String childId, String pageUrl) {
        if (context != null) {
            ChannelIndexEntity.DataBean.ModuleDataBean bean = new ChannelIndexEntity.DataBean.ModuleDataBean();
            bean.jumpId = jumpId;
            bean.childId = childId;
            // pageUrl is copied for every code but is read only by kinds that open a URL, such as
            // KIND_H5 for code "3". The video codes ignore it.
            bean.pageUrl = pageUrl;
            // Worked case: code "1" with jumpId "c5" and childId "v2" becomes KIND_COLLECT_VIDEO
            // and opens the player with clipid "c5" and videoid "v2". An unlisted code leaves
            // jumpKind unassigned, as in the four-argument overload.
            if (jumpKind != null) {
                switch (jumpKind) {
                    case "0": // 合集
                        bean.jumpKind = JumpKind.KIND_COLLECT.toString();
                        break;
                    case "1": // 单集
                        bean.jumpKind = JumpKind.KIND_COLLECT_VIDEO.toString();
                        break;
                    case "2": // pl
                        bean.jumpKind = JumpKind.KIND_PL.toString();
                        break;
                    case "3": // h5
                        bean.jumpKind = JumpKind.KIND_H5.toString();
                        break;
                    case "4": // 互动视频单集
                        bean.jumpKind = JumpKind.KIND_INTERACTVOD_VID.toString();
                        break;
                }
            }
            // Goes through the channel dispatcher rather than the player-only one, so code "3" can
            // reach the H5 case, which dispatchChannelToPlayer does not handle.
            jumpFromChannel(context, bean, null);
        }
    }

    /**
     * 从新库跳转(从频道bean)
     *
     * @param context 上下文
     * @param bean    频道接口bean
     */
    @WithTryCatchRuntime
    public void jumpToPlayer(@Nullable final Context context, @Nullable ChannelIndexEntity.DataBean.ModuleDataBean bean,
                             @Nullable final Object dataCollect) {
        // Guard for jumps meant to reach a playback screen. Kinds outside the player set end in
        // errorHandler rather than on a channel page.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchChannelToPlayer(context, bean, dataCollect);
            } else {
                try {
                    dispatchChannelToPlayer(context, bean, dataCollect);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchChannelToPlayer(context, bean, dataCollect);
        }
    }

    /**
     * 从新库跳转(从频道bean)
     *
     * @param context 上下文
     * @param bean    频道接口bean
     */
    private void dispatchChannelToPlayer(Context context,
                                         ChannelIndexEntity.DataBean.ModuleDataBean bean,
                                         Object dataCollect) {
        // Does nothing when context or bean is null. pvFpos is written before the switch, so it is
        // updated even when the kind later turns out to be KIND_NONE or unlisted.
        if (context != null && bean != null) {
            ReportParamsManager.getInstance().pvFpos = bean.sortNo;
            String fpa = "";
            String moduleid = "";
            String datano = "";
            String fpn = "";

            // Only three keys are read from a map here: MODULEID, DATANO and report_fpn.
            // report_fpa comes only from a String dataCollect, so a map never sets it. A missing
            // key keeps the empty default, while a key present with a null value yields null.
            if (dataCollect != null) {
                if (dataCollect instanceof HashMap) {
                    // The cast is unchecked. A map whose values are not Strings fails with
                    // ClassCastException only when one of the entries above is read and assigned.
                    HashMap<String, String> fromInfo = (HashMap<String, String>) dataCollect;
                    if (fromInfo.containsKey(Jumper.MODULEID))
                        moduleid = fromInfo.get(Jumper.MODULEID);
                    if (fromInfo.containsKey(Jumper.DATANO))
                        datano = fromInfo.get(Jumper.DATANO);
                    if (fromInfo.containsKey("report_fpn"))
                        fpn = fromInfo.get("report_fpn");
                } else if (dataCollect instanceof String) {
                    fpa = (String) dataCollect;
                }
            }

            // Each player case fills only the ids that identify its content and leaves the rest
            // empty, with comment_id always -1. A collection uses clipid, a playlist uses plid and
            // a single video uses videoid; the "with episode" kinds add childId as videoid.
            switch (JumpKind.from(bean.jumpKind)) {
                case KIND_NONE:
                    break;
                case KIND_COLLECT: // 合集不带单集id
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", "")
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                case KIND_PL: // pl
                    // The immersive player is chosen only when all of these hold: jumpId is
                    // non-empty and not "0", PlayerConstants.getPlPlayType() equals 6, and a
                    // network is available. Any miss falls back to the regular player with plid
                    // set; for example jumpId "0" always takes the fallback.
                    if (!TextUtils.isEmpty(bean.jumpId) && !"0".equals(bean.jumpId)
                            && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                        // Cleared before the immersive screen starts so that series report data
                        // left from an earlier immersive jump does not carry over into this one.
                        ImmersiveSeriesReportData.getInstance().clear();
                        ImmersivePlayActivity.start(context, "", bean.jumpId);
                    } else {
                        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", "")
                                .withString("plid", bean.jumpId)
                                .withString("clipid", "")
                                .withLong("comment_id", -1L)
                                .withString("report_fpa", fpa)
                                .withString("report_fpn", fpn)
                                .withString(Jumper.MODULEID, moduleid)
                                .withString(Jumper.DATANO, datano)
                                .build()
                                .open(context);
                    }
                    break;
                case KIND_PL_VIDEO: // pl带单集id
                    if (!TextUtils.isEmpty(bean.jumpId) && !"0".equals(bean.jumpId)
                            && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                        ImmersiveSeriesReportData.getInstance().clear();
                        // Here childId is passed as the video to start on; the plain playlist case
                        // above passes an empty one.
                        ImmersivePlayActivity.start(context, bean.childId, bean.jumpId);
                    } else {
                        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", bean.childId)
                                .withString("plid", bean.jumpId)
                                .withString("clipid", "")
                                .withLong("comment_id", -1L)
                                .withString("report_fpa", fpa)
                                .withString("report_fpn", fpn)
                                .withString(Jumper.MODULEID, moduleid)
                                .withString(Jumper.DATANO, datano)
                                .build()
                                .open(context);
                    }
                    break;
                case KIND_COLLECT_VIDEO: { // 合集带单集id
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", bean.childId)
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                }
                case KIND_SVIDEO:// 跳转详情
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", bean.jumpId)
                            .withString("plid", "")
                            .withString("clipid", "")
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);

                    break;
                // Interactive videos open a separate route, but with the same extras as the
                // collection case, so the same keys arrive with each.
                case KIND_INTERACTVOD:
                    new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                            .withString("videoid", "")
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                // Same as KIND_INTERACTVOD, with childId added as videoid.
                case KIND_INTERACTVOD_VID:
                    new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                            .withString("videoid", bean.childId)
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                // Audio live and chat rooms take only jumpId; no report extras are forwarded to
                // them.
                case KIND_AUDIO_LIVE:
                    AudioLiveEntry.startAudioLive(context, bean.jumpId);
                    break;
                case KIND_CHAT_ROOM:
                    ChatRoomActivity.startRoom(context, bean.jumpId);
                    break;
                // Every kind not listed goes here, including the channel, filter and H5 kinds that
                // dispatchChannelJump handles. They are reported as jump errors with the bean, so
                // the report's source is "channel".
                default:
                    errorHandler(context, bean);
                    break;
            }
        }
    }

    /**
     * 获取频道跳转
     *
     * @param context     context
     * @param bean        频道接口bean
     * @param dataCollect 数据收集对象(string或hashmap)
     */
    private void dispatchChannelJump(final Context context, final ChannelIndexEntity.DataBean.ModuleDataBean bean, Object dataCollect) {
        // Does nothing when context or bean is null. As in the player dispatcher, pvFpos is set
        // before the switch from the bean's sortNo.
        if (bean != null && context != null) {
            ReportParamsManager.getInstance().pvFpos = bean.sortNo;
            String fpa = "";
            String cid = "";
            String sortNo = "";
            String datano = "";
            String fpn = "";
            boolean isAd = false;
            String moduleid = "";

            // This dispatcher reads the full set of report keys. Beyond the three the player path
            // uses, it takes report_fpa from the map, the ad flag, sortNo and cid. A String
            // dataCollect still sets only fpa.
            if (dataCollect != null) {
                if (dataCollect instanceof HashMap) {
                    HashMap<String, String> fromInfo = (HashMap<String, String>) dataCollect;
                    if (fromInfo.containsKey(Jumper.MODULEID))
                        moduleid = fromInfo.get(Jumper.MODULEID);
                    if (fromInfo.containsKey(Jumper.DATANO))
                        datano = fromInfo.get(Jumper.DATANO);
                    if (fromInfo.containsKey("report_fpn"))
                        fpn = fromInfo.get("report_fpn");
                    if (fromInfo.containsKey(Jumper.IS_AD))
                        isAd = true;
                    if (fromInfo.containsKey("report_fpa"))
                        fpa = fromInfo.get("report_fpa");
                    if (fromInfo.containsKey(Jumper.SORT_NO))
                        sortNo = fromInfo.get(Jumper.SORT_NO);
                    if (fromInfo.containsKey(Jumper.CID))
                        cid = fromInfo.get(Jumper.CID);
                } else if (dataCollect instanceof String) {
                    fpa = (String) dataCollect;
                }
            }
            // An empty or missing override falls back to the bean, so a map holding cid "" yields
            // bean.cid. A map value wins only when it is non-empty.
            if (TextUtils.isEmpty(cid)) {
                cid = bean.cid;
            }
            if (TextUtils.isEmpty(sortNo)) {
                sortNo = bean.sortNo;
            }

            // KIND_NONE and KIND_ST are accepted and do nothing; only kinds absent from this
            // switch reach errorHandler.
            switch (JumpKind.from(bean.jumpKind)) {
                case KIND_NONE:
                    break;
                case KIND_CHANNEL: // 分类
                    // All ChannelSecondIndexActivity variants carry the same extras: ids,
                    // moduleid, datano, cid and sortNo. They differ only in the extra_page_type
                    // inside JUMP_BUNDLE and in where the filter string is put.
                    Intent i = new Intent(context, ChannelSecondIndexActivity.class);
                    i.putExtra(JUMP_ID, bean.jumpId);
                    i.putExtra(JUMP_CHILD_ID, bean.childId);
                    i.putExtra(MODULEID, moduleid);
                    i.putExtra(DATANO, datano);
                    Bundle bundle = new Bundle();
                    // 普通频道
                    bundle.putInt("extra_page_type", 0);
                    i.putExtra(JUMP_BUNDLE, bundle);
                    i.putExtra(CID, cid);
                    i.putExtra(SORT_NO, sortNo);
                    context.startActivity(i);
                    break;
                case KIND_PAY: // 付费
                    // Sets the click location on MppEvent first, then builds the open-VIP URL from
                    // the personal-center parameters, the device UUID and the channel, and opens
                    // it in the web route. None of the bean's ids are used.
                    MppEvent.setAct_clocation("20802");
                    String openVipSplicingUrl = MppEvent.createEvent(ImgoApplication.getContext())
                            .getMppOpenVipSplicingUrl(PersonalCenterHelper.getOpenVipParam(), Constants.YF_OPEN,
                            AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(), "VIP_C",
                            "", "", "", "",
                            "", "", "",
                            "vip", "0", "", "");
                    new MGRouter.Builder().create("/mgtv/WebActivity")
                            .withString("url", openVipSplicingUrl)
                            .build()
                            .open(context);
                    break;
                case KIND_BROWSER: // 浏览器
                    // Hands the URL to whatever app handles ACTION_VIEW. An empty URL and a failed
                    // start both end in the same empty-URL toast; a failed start happens, for
                    // example, when no app can handle the URI.
                    if (!TextUtils.isEmpty(bean.pageUrl)) {
                        try {
                            Uri uri = Uri.parse(bean.pageUrl);
                            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToastShort(R.string.empty_url);
                        }
                    } else {
                        ToastUtil.showToastShort(R.string.empty_url);
                    }
                    break;
                case KIND_H5: { // h5
                    // URLs that the string helper recognises as app-scheme URLs go to the in-app
                    // scheme route under "schema_url"; everything else opens in the web route
                    // under "url". The isad flag and the ad's away-app type travel with either. An
                    // empty pageUrl does nothing and shows no toast, unlike the browser case.
                    if (!TextUtils.isEmpty(bean.pageUrl)) {
                        String key;
                        String path;
                        if (StringUtils.isMGSchemaType(bean.pageUrl)) {
                            key = "schema_url";
                            path = "/mgtv/ImgoOpenActivity";
                        } else {
                            key = "url";
                            path = "/mgtv/WebActivity";
                        }
                        new MGRouter.Builder().create(path)
                                .withString(key, bean.pageUrl)
                                .withBoolean("isad", isAd)
                                .withInt("away_app_type", bean.adAwayAppType)
                                .build()
                                .open(context);
                    }
                    break;
                }
                case KIND_SINGLE_FL: // 预览筛选
                    // Single-content filter page. It uses page type 3 like the plain filter, but
                    // the filter string travels inside the bundle as extra_lib_filter, and
                    // extra_show_single_content is set to true.
                    Intent singleIntent = new Intent(context, ChannelSecondIndexActivity.class);
                    singleIntent.putExtra(JUMP_ID, bean.jumpId);
                    singleIntent.putExtra(JUMP_CHILD_ID, bean.childId);
                    singleIntent.putExtra(MODULEID, moduleid);
                    singleIntent.putExtra(DATANO, datano);
                    Bundle otherBundle = new Bundle();
                    // 单内容频道
                    otherBundle.putInt("extra_page_type", 3);
                    otherBundle.putString("extra_lib_filter", bean.filter);
                    singleIntent.putExtra(JUMP_BUNDLE, otherBundle);
                    singleIntent.putExtra(CID, cid);
                    singleIntent.putExtra(SORT_NO, sortNo);
                    singleIntent.putExtra("extra_show_single_content", true);
                    context.startActivity(singleIntent);
                    break;
                case KIND_FL: // 筛选
                    // Plain filter page, the case that the library jumps build. Its filter string
                    // goes on the intent itself under JUMP_FILTER rather than in the bundle.
                    Intent intent = new Intent(context, ChannelSecondIndexActivity.class);
                    intent.putExtra(JUMP_ID, bean.jumpId);
                    intent.putExtra(JUMP_CHILD_ID, bean.childId);
                    intent.putExtra(MODULEID, moduleid);
                    intent.putExtra(DATANO, datano);
                    Bundle otherBundle2 = new Bundle();
                    // 普通筛选频道
                    otherBundle2.putInt("extra_page_type", 3);
                    intent.putExtra(JUMP_BUNDLE, otherBundle2);
                    intent.putExtra(CID, cid);
                    intent.putExtra(SORT_NO, sortNo);
                    intent.putExtra(JUMP_FILTER, bean.filter);
                    context.startActivity(intent);
                    break;
                case KIND_COLLECT: // 合集不带单集id
                    // Same player mapping as in dispatchChannelToPlayer, except that fpa here may
                    // also come from a map's report_fpa entry.
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", "")
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                case KIND_PL:
                    // Same immersive rule as the player dispatcher: a non-empty jumpId other than
                    // "0", play type 6 and an available network.
                    if (!TextUtils.isEmpty(bean.jumpId) && !"0".equals(bean.jumpId) && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                        ImmersiveSeriesReportData.getInstance().clear();
                        ImmersivePlayActivity.start(context, "", bean.jumpId);
                    } else {
                        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", "")
                                .withString("plid", bean.jumpId)
                                .withString("clipid", "")
                                .withLong("comment_id", -1L)
                                .withString("report_fpa", fpa)
                                .withString("report_fpn", fpn)
                                .withString(Jumper.MODULEID, moduleid)
                                .withString(Jumper.DATANO, datano)
                                .build()
                                .open(context);
                    }
                    break;
                case KIND_PL_VIDEO: // pl带单集id
                    if (!TextUtils.isEmpty(bean.jumpId) && !"0".equals(bean.jumpId) && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                        ImmersiveSeriesReportData.getInstance().clear();
                        ImmersivePlayActivity.start(context, bean.childId, bean.jumpId);
                    } else {
                        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", bean.childId)
                                .withString("plid", bean.jumpId)
                                .withString("clipid", "")
                                .withLong("comment_id", -1L)
                                .withString("report_fpa", fpa)
                                .withString("report_fpn", fpn)
                                .withString(Jumper.MODULEID, moduleid)
                                .withString(Jumper.DATANO, datano)
                                .build()
                                .open(context);
                    }
                    break;
                case KIND_COLLECT_VIDEO: { // 合集带单集id
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", bean.childId)
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                }
                case KIND_SVIDEO:// 跳转详情
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", bean.jumpId)
                            .withString("plid", "")
                            .withString("clipid", "")
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                case KIND_OTHER:
                    // KIND_OTHER and KIND_LIVE_H5 both pass pageUrl to the in-app scheme route
                    // without an empty check, together with moduleid and datano.
                    new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                            .withString("schema_url", bean.pageUrl)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                case KIND_ARTIST:
                    // The live jumps pass the fpn and fpid held by the shared ReportParamsManager,
                    // not the report values parsed from dataCollect above.
                    MGLiveUtil.getInstance().startLivePlayActivity(context, bean.jumpId, mReportParamsManager.pvFpn, mReportParamsManager.pvFpid);
                    break;
                case KIND_ACTIVITY:
                    // Always starts the scene live by TV channel id, with an empty activity id.
                    LiveEntry.startSceneLive(context, "", bean.tvChannelId);
                    break;
                case KIND_LIVE_MULT:
                    // Only a null activityId falls back to tvChannelId; an empty string is still
                    // passed on as the activity id.
                    if (bean.activityId != null) {
                        LiveEntry.startSceneLive(context, bean.activityId, "");
                    } else {
                        LiveEntry.startSceneLive(context, "", bean.tvChannelId);
                    }
                    break;
                case KIND_LIVE_ACTOR_ROOM:
                    // 设置直播间的祖宗fpn和fpid参数
                    MGLiveUtil.getInstance().startActorRoomActivity(context, bean.jumpId, mReportParamsManager.pvFpn, mReportParamsManager.pvFpid);
                    break;
                case KIND_LIVE_H5:
                    // 直播H5
                    new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                            .withString("schema_url", bean.pageUrl)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                case KIND_ST: // 特殊
                    break;
                case KIND_CHANNEL_LIST: { // 频道内列表
                    Intent intentList = new Intent(context, ChannelSecondIndexActivity.class);
                    intentList.putExtra(JUMP_ID, bean.jumpId);
                    intentList.putExtra(JUMP_CHILD_ID, bean.childId);
                    intentList.putExtra(MODULEID, moduleid);
                    intentList.putExtra(DATANO, datano);
                    Bundle bundleChannel = new Bundle();
                    // 频道内列表
                    bundleChannel.putInt("extra_page_type", 1);
                    intentList.putExtra(JUMP_BUNDLE, bundleChannel);
                    intentList.putExtra(CID, cid);
                    intentList.putExtra(SORT_NO, sortNo);
                    context.startActivity(intentList);
                }
                break;
                case KIND_CHANNEL_RANK: { // 频道内排行
                    Intent intentRank = new Intent(context, ChannelSecondIndexActivity.class);
                    intentRank.putExtra(JUMP_ID, bean.jumpId);
                    intentRank.putExtra(JUMP_CHILD_ID, bean.childId);
                    intentRank.putExtra(MODULEID, moduleid);
                    intentRank.putExtra(DATANO, datano);
                    Bundle bundleRank = new Bundle();
                    // 频道内排行
                    bundleRank.putInt("extra_page_type", 2);
                    intentRank.putExtra(JUMP_BUNDLE, bundleRank);
                    intentRank.putExtra(CID, cid);
                    intentRank.putExtra(SORT_NO, sortNo);
                    context.startActivity(intentRank);
                }
                break;
                case KIND_TOPIC_DETAIL: { // 话题详情
                    // Opens the topic by jumpId and passes the bean's name along as well.
                    FantuanTopicDetailActivity.start(context, bean.jumpId, bean.name);
                }
                break;
                case KIND_DYNAMIC_DETAIL: // 动态详情
                    // Dynamic detail takes childId first and jumpId second; the two further
                    // arguments are fixed at 0.
                    FantuanDetailActivity.start(context, bean.childId, bean.jumpId, 0, 0);
                    break;
                case KIND_GAME_DETAIL: // 游戏详情
                    String mGameId = bean.jumpId;
                    // The game screen is looked up by class name at run time, so this case opens
                    // something only when that class is on the classpath. If it is absent,
                    // ClassNotFoundException is logged at debug level and nothing opens.
                    try {
                        Class clazz = Class.forName("com.talvibex.activity.GameHallGameDetailsActivity");
                        Intent intentgame = new Intent(context, clazz);
                        intentgame.putExtra("id", mGameId);
                        // FLAG_ACTIVITY_NEW_TASK lets this start succeed even when the context is
                        // not an Activity.
                        intentgame.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentgame);
                    } catch (ClassNotFoundException e) {
                        LogUtil.d(TAG, e.getMessage());
                    }
                    break;
                case KIND_IMMERSIVE:
                    // Immersive entry with jumpId as the first id, an empty second id and a play
                    // refer of 1.
                    ImmersivePlayActivity.startWithPlayRefer(context, bean.jumpId, "", 1);
                    break;
                case KIND_FANTUAN_MAIN: { // 饭团 主页 不带 类型
                    // The internal scheme jump is taken only when both ids parse to 0 (the
                    // fallback passed to NumericUtil) and the context is MainActivity; the
                    // Activity cast holds because of that instanceof check. Every other case opens
                    // a user homepage, so jumpId "88" opens the homepage even from MainActivity.
                    if (NumericUtil.parseInt(bean.childId, 0) == 0
                            && NumericUtil.parseInt(bean.jumpId, 0) == 0
                            && context instanceof MainActivity) {
                        ImgoOpenScheme.jumpInternal((Activity) context, "imgotv://fanshome?index=0");
                    } else {
                        // The source tag is "native-external" only when a moduleid arrived,
                        // otherwise empty. childId is parsed to an int with 0 as the fallback.
                        FantuanUserHomepageActivity.startHomepageDefault(context, bean.jumpId, NumericUtil.parseInt(bean.childId, 0), TextUtils.isEmpty(moduleid) ? "" : "native-external");
                    }
                }
                break;
                case KIND_FANTUAN_STAR: { // 饭团 主页 带类型
                    // Same source rule as the default homepage, plus a fixed type of 1.
                    FantuanUserHomepageActivity.startHomepageWithType(context, bean.jumpId, NumericUtil.parseInt(bean.childId, 0), TextUtils.isEmpty(moduleid) ? "" : "native-external", 1);
                }
                break;
                case KIND_CREATE_VOTE: // 饭团发起投票
                    // Opens vote creation with no data; the bean's ids are not used.
                    FantuanVoteDetailActivity.launch(context,null);
                    break;
                case KIND_COLUM_PLAYLIST: { //专栏文章列表
                    String url;
                    // A ready article URL is preferred and only has parameters appended to it.
                    // Without one, a URL is built from jumpId.
                    if (!TextUtils.isEmpty(bean.articleUrl)) {
                        url = ColumArticleListEntity.appendArticleUrl(bean.articleUrl);

                    } else {
                        url = ColumArticleListEntity.spliceArticleUrl(bean.jumpId);
                    }
                    new MGRouter.Builder().create("/mgtv/WebActivity")
                            .withString("url", url)
                            .build()
                            .open(context);
                }
                break;
                case KIND_COLUM_LIST: { //专栏合集列表
                    // childId, parsed with -1 as the fallback, chooses the screen. Any other
                    // value, for example "2", opens PersonalHomePageActivity for jumpId with type
                    // 2 and a fixed 5. A result of -1 opens the column article list, and only when
                    // jumpId is non-empty.
                    int type = NumericUtil.parseInt(bean.childId, -1);
                    if (type != -1) {
                        PersonalHomePageActivity.start(context, bean.jumpId, type, 5, null);
                    } else {
                        if (!TextUtils.isEmpty(bean.jumpId)) {
                            ColumArticleListActivity.start(context, bean.jumpId, bean.columDMId, bean.columMId);
                        }
                    }
                }
                break;
                case KIND_COLUM_HOT: { //各大V热门专栏
                    Intent articleIntent = new Intent(context, ColumHotActivity.class);
                    context.startActivity(articleIntent);
                }
                break;
                case KIND_HOT_UP: { //热门飙升界面
                    Intent riseIntent = new Intent(context, HotUpActivity.class);
                    context.startActivity(riseIntent);
                }
                break;
                case KIND_SCHEMA_OR_URL: //h5地址或者scheme形式
                    if (!TextUtils.isEmpty(bean.pageUrl)) {
                        // The prefix comes from the app's manifest metadata. URLs carrying it stay
                        // inside this app even when another installed app also claims them.
                        boolean currentScheme = bean.pageUrl.startsWith(ApkUtil.getMetaData("MGTV_SCHEMA"));//是否为当前app的scheme
                        // A non-null ResolveInfo means some installed activity can handle the URL.
                        // When none can, the URL still goes through the in-app scheme route.
                        final ResolveInfo resolveInfo = CommonUtil.getSchemaResolveInfo(bean.pageUrl);
                        if (resolveInfo != null && !currentScheme) {
                            // 有其他应用可处理且不是本应用的scheme，弹窗确认是否离开
                            final CommonExceptionDialog dialog = new CommonExceptionDialog(context);
                            dialog.setExceptionTitle(context.getString(com.cyvenor.live.R.string.confim_leave_mgtv))
                                    .setLeftButton(com.cyvenor.live.R.string.me_setting_confirm_dialog_btn_cancel)
                                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                                    .setDialogCanceledOnTouchOutside(true)
                                    .setOnButtonClickedListener(new CommonExceptionDialog.InnerCallback() {
                                        @Override
                                        public void onLeftButtonClicked() {
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onRightButtonClicked() {
                                            dialog.dismiss();
                                            try {
                                                // context and bean are final parameters so this
                                                // callback can read them when the button is tapped.
                                                // A failure to start the other app is only printed.
                                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.pageUrl)));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            dialog.build();
                        } else {
                            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                                    .withString("schema_url", bean.pageUrl)
                                    .build()
                                    .open(context);
                        }
                    } else if (!TextUtils.isEmpty(bean.mobileJumpUrl)) {
                        WebActivity.startWebActivity(context, bean.mobileJumpUrl);
                    }
                    break;
                case KIND_INTERACTVOD: // 合集不带单集id
                    new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                            .withString("videoid", "")
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                case KIND_INTERACTVOD_VID:
                    new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                            .withString("videoid", bean.childId)
                            .withString("plid", "")
                            .withString("clipid", bean.jumpId)
                            .withLong("comment_id", -1L)
                            .withString("report_fpa", fpa)
                            .withString("report_fpn", fpn)
                            .withString(Jumper.MODULEID, moduleid)
                            .withString(Jumper.DATANO, datano)
                            .build()
                            .open(context);
                    break;
                case KIND_AUDIO_LIVE:
                    AudioLiveEntry.startAudioLive(context, bean.jumpId);
                    break;
                case KIND_CHAT_ROOM:
                    ChatRoomActivity.startRoom(context, bean.jumpId);
                    break;
                // Unlisted kinds are reported with from=channel. errorHandler has its own guard,
                // so on release builds a failure while reporting is caught there.
                default:
                    errorHandler(context, bean);
            }
        }
    }

    /**
     * Wraps reportJumpError in the same crash guard the entry points use, so on domestic release
     * builds an exception while reporting stays inside this method. The parameter is typed Object
     * so the channel, search and suggestion kinds can share it.
     */
    @WithTryCatchRuntime
    private void errorHandler(@NonNull Context context, @NonNull Object jumpKind) {
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportJumpError(context, jumpKind);
            } else {
                try {
                    reportJumpError(context, jumpKind);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            reportJumpError(context, jumpKind);
        }
    }

    /**
     * Turns the object into a source tag and a kind string. A module bean gives "channel" and its
     * raw jumpKind, a SearchJumpKind gives "search", and a SuggestJumpKind gives "suggest", the
     * last two using getValue as text. For example a bean with jumpKind "99" sends "jumpkind=99"
     * with from=channel. An object of any other type, or a bean whose jumpKind is null, sends
     * nothing.
     */
    private void reportJumpError(@NonNull Context context, @NonNull Object jumpKind) {
        String jumpKindStr = null;
        HashMap<String, String> extra = new HashMap<>();
        if (jumpKind instanceof ChannelIndexEntity.DataBean.ModuleDataBean) {
            extra.put("from", "channel");
            jumpKindStr = ((ChannelIndexEntity.DataBean.ModuleDataBean) jumpKind).jumpKind;
        } else if (jumpKind instanceof SearchJumpKind) {
            extra.put("from", "search");
            jumpKindStr = String.valueOf(((SearchJumpKind) jumpKind).getValue());
        } else if (jumpKind instanceof SuggestJumpKind) {
            extra.put("from", "suggest");
            jumpKindStr = String.valueOf(((SuggestJumpKind) jumpKind).getValue());
        }
        if (jumpKindStr != null)
            ErrorHandlerManager.getInstance().handlerError(context, "jumpkind=" + jumpKindStr, extra);
    }

    /**
     * Guard for opening a personal homepage from an account type and id; the search homepage jumps
     * also call it.
     */
    @WithTryCatchRuntime
    public void jumpFromAccountType(@Nullable Context context, @Nullable String accountType, @Nullable String accountId) {
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpToPersonHome(context, accountType, accountId);
            } else {
                try {
                    dispatchJumpToPersonHome(context, accountType, accountId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpToPersonHome(context, accountType, accountId);
        }
    }

    private void dispatchJumpToPersonHome(Context context, String accountType, String accountId) {
        // Requires a context and a non-empty type and id. Every listed type, KIND_UNKNOWN
        // included, opens the same PersonalHomePageActivity with 0, 0 and an empty source; types
        // not listed do nothing.
        if (context != null && !TextUtils.isEmpty(accountType) && !TextUtils.isEmpty(accountId)) {
            UpgcAccountType type = UpgcAccountType.fromString(accountType);
            switch (type) {
                case KIND_UNKNOWN:
                case KIND_UPGC:
                case KIND_STAR:
                case KIND_PROGRAM:
                case KIND_MGLIVE_PURPLE:
                    PersonalHomePageActivity.start(context, accountId, 0, 0, "");
                    break;
            }
        }
    }

    /**
     * Fragment variant of the account jump. It starts UpgcHomePageActivity for a result from the
     * given fragment rather than from a context.
     */
    @WithTryCatchRuntime
    public void jumpFromAccountType(Fragment fragment, String accountType, String accountId) {
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpToUpgcHome(fragment, accountType, accountId);
            } else {
                try {
                    dispatchJumpToUpgcHome(fragment, accountType, accountId);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpToUpgcHome(fragment, accountType, accountId);
        }
    }

    private void dispatchJumpToUpgcHome(Fragment fragment, String accountType, String accountId) {
        // Unlike the Context variant, KIND_UNKNOWN is not listed here, so an unrecognised type
        // opens nothing. The listed types pass accountId and a fixed 1.
        if (fragment != null && !TextUtils.isEmpty(accountType) && !TextUtils.isEmpty(accountId)) {
            UpgcAccountType type = UpgcAccountType.fromString(accountType);
            switch (type) {
                case KIND_UPGC:
                case KIND_STAR:
                case KIND_PROGRAM:
                case KIND_MGLIVE_PURPLE:
                    UpgcHomePageActivity.startForResultFromFragment(fragment, accountId, 1);
                    break;
            }
        }
    }

    /**
     * Guard for search-result jumps driven by SearchJumpParams.
     */
    @WithTryCatchRuntime
    public void jumpFormSearch(Context context, SearchJumpKind jumpkind, SearchJumpParams param) {
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchSearchResult(context, jumpkind, param);
            } else {
                try {
                    dispatchSearchResult(context, jumpkind, param);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchSearchResult(context, jumpkind, param);
        }
    }


    private void dispatchSearchResult(Context context, SearchJumpKind jumpkind, SearchJumpParams param) {
        // A null jumpkind makes this switch throw NullPointerException, which the guard catches on
        // domestic release builds. Search jumps carry no report extras, so the player opens with
        // only its ids and comment_id -1.
        switch (jumpkind) {
            case KIND_SEARCH_TRANSFER: {
                // Only dataUrl and pageType are forwarded; the ModuleData overload uses the
                // variant that also passes the keyword.
                SearchTransferActivity.start(context, param.dataUrl, param.pageType);
            }
            break;
            case KIND_VIDEO:
                // Single videos and collection videos open identically here: videoid comes from
                // vid and clipid from cid.
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", param.vid)
                        .withString("plid", "")
                        .withString("clipid", param.cid)
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            case KIND_COLLECT:
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", "")
                        .withString("plid", "")
                        .withString("clipid", param.cid)
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            case KIND_SPACE_PL:
                break;
            case KIND_C_VIDEO:
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", param.vid)
                        .withString("plid", "")
                        .withString("clipid", param.cid)
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            case KIND_SPACE:
                // Opens the actor room for the uid, with fpn and fpid taken from the shared
                // ReportParamsManager.
                MGLiveUtil.getInstance().startActorRoomActivity(context, param.uid, mReportParamsManager.pvFpn, mReportParamsManager.pvFpid);
                break;
            case KIND_HOMEPAGE:
                // Re-enters jumpFromAccountType with the KIND_UPGC string, so the uid opens
                // PersonalHomePageActivity behind a second guard.
                jumpFromAccountType(context, UpgcAccountType.KIND_UPGC.toString(), param.uid);
                break;
            case KIND_PL: // pl
                // Same immersive rule as the channel path, applied to param.pid.
                if (!TextUtils.isEmpty(param.pid) && !"0".equals(param.pid) && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                    ImmersiveSeriesReportData.getInstance().clear();
                    ImmersivePlayActivity.start(context, "", param.pid);
                } else {
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", "")
                            .withString("plid", param.pid)
                            .withString("clipid", "")
                            .withLong("comment_id", -1L)
                            .build()
                            .open(context);
                }
                break;
            case KIND_H5:
                WebActivity.startWebActivity(context, param.url);
                break;
            case KIND_SCHEMA:
                if (!TextUtils.isEmpty(param.url)){
                    // Passed straight to ACTION_VIEW with no resolver check or confirmation
                    // dialog. A failed start is thrown to the guard rather than handled here.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(param.url)));
                }
                break;
            case KIND_H5_LIVE: { // h5Live
                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                        .withString("schema_url", param.url)
                        .build()
                        .open(context);
            }
            break;
            case KIND_SCENE_LIVE:
                // Scene live by camera id with an empty activity id; the ModuleData overload
                // passes an activity id instead.
                LiveEntry.startSceneLive(context, "", param.cameraId);
                break;
            case KIND_VIDEO_CLIPS:
                // Opens the clip page only when a noahId is present; the other two arguments are
                // fixed values.
                if(param!=null && !TextUtils.isEmpty(param.noahId)){
                    YouLiaoRouter.navigationVideoPage(param.noahId,"14","");
                }
                break;
            case KIND_SPACE_UGC:{
                // Dynamic detail by dynamicId, with fpn and fpid from the shared
                // ReportParamsManager.
                MGLiveUtil.getInstance().startDyDetailActivity(context,param.dynamicId,mReportParamsManager.pvFpn,mReportParamsManager.pvFpid);
            }
            break;
            case KIND_P_VIDEO:
                if (!TextUtils.isEmpty(param.pid) && !"0".equals(param.pid) && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                    ImmersiveSeriesReportData.getInstance().clear();
                    // vid is the video to start on and pid the playlist, for the immersive player
                    // and the regular fallback alike.
                    ImmersivePlayActivity.start(context, param.vid, param.pid);
                } else {
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", param.vid)
                            .withString("plid", param.pid)
                            .withString("clipid", "")
                            .withLong("comment_id", -1L)
                            .build()
                            .open(context);
                }
                break;
            case KIND_INTERACTIVE_VIDEO:
                new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                        .withString("videoid", "")
                        .withString("plid", "")
                        .withString("clipid", param.cid)
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            default:
                // Reported with from=search and the kind's numeric value.
                errorHandler(context, jumpkind);
                break;
        }
    }

    /**
     * 面向结果！
     */
    @WithTryCatchRuntime
    public void jumpFormSearch(Context context, SearchJumpKind jumpkind, SearchResultRenderData.ModuleData param) {
        // Guard for search jumps driven by a rendered search module rather than by
        // SearchJumpParams.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchSearchModule(context, jumpkind, param);
            } else {
                try {
                    dispatchSearchModule(context, jumpkind, param);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchSearchModule(context, jumpkind, param);
        }
    }

    private void dispatchSearchModule(Context context, SearchJumpKind jumpkind, SearchResultRenderData.ModuleData param) {
        // This overload maps ids differently from the SearchJumpParams one. partId is the video id
        // and clipId the collection id, and the two playlist kinds read clipId as the playlist id.
        switch (jumpkind) {
            case KIND_SEARCH_TRANSFER: {
                // Passes queryString along with dataUrl and pageType, so the transfer page starts
                // with the searched keyword.
                SearchTransferActivity.startWithKeyword(context, param.dataUrl, param.pageType, param.queryString);
            }
            break;
            case KIND_VIDEO:
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", param.partId)
                        .withString("plid", "")
                        .withString("clipid", "")
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            case KIND_COLLECT:
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", "")
                        .withString("plid", "")
                        .withString("clipid", param.clipId)
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            case KIND_SPACE_PL:
                break;
            case KIND_C_VIDEO:
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                        .withString("videoid", param.partId)
                        .withString("plid", "")
                        .withString("clipid", param.clipId)
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            case KIND_SPACE:
                MGLiveUtil.getInstance().startActorRoomActivity(context, param.uid, mReportParamsManager.pvFpn, mReportParamsManager.pvFpid);
                break;
            case KIND_HOMEPAGE:
                jumpFromAccountType(context, UpgcAccountType.KIND_UPGC.toString(), param.uid);
                break;
            case KIND_PL: // pl
                // Immersive rule applied to clipId, which stands for the playlist id in this
                // overload.
                if (!TextUtils.isEmpty(param.clipId) && !"0".equals(param.clipId) && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                    ImmersiveSeriesReportData.getInstance().clear();
                    ImmersivePlayActivity.start(context, "", param.clipId);
                } else {
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", "")
                            .withString("plid", param.clipId)
                            .withString("clipid", "")
                            .withLong("comment_id", -1L)
                            .build()
                            .open(context);
                }
                break;
            case KIND_H5:
                // On mobile data, when the non-Wi-Fi warning preference is on (true if never set),
                // a long toast warns first. The page opens either way.
                if (NetworkUtil.isMobileNetworkActive() && PreferencesUtil.getBoolean("me_setting_play_warn_non_wifi", true))//非wifi环境播放
                    ToastUtil.showToastLong(context.getResources().getString(R.string.player_free_third_video_limit));
                WebActivity.startWebActivity(context, param.url);
                break;
            case KIND_H5_LIVE: { // h5Live
                new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                        .withString("schema_url", param.url)
                        .build()
                        .open(context);
            }
            break;
            case KIND_SCENE_LIVE:
                // Scene live by activity id with an empty camera id, the opposite of the
                // SearchJumpParams overload.
                LiveEntry.startSceneLive(context, param.activityId, "");
                break;
            case KIND_VIDEO_CLIPS:
                if(param!=null && !TextUtils.isEmpty(param.noahId)){
                    YouLiaoRouter.navigationVideoPage(param.noahId,"14","");
                }
                break;
            case KIND_SPACE_UGC:{
                MGLiveUtil.getInstance().startDyDetailActivity(context,param.dynamicId,mReportParamsManager.pvFpn,mReportParamsManager.pvFpid);
            }
            case KIND_NONE:
                break;
            case KIND_SEARCH_RESULT:
                break;
            case KIND_P_VIDEO:
                if (!TextUtils.isEmpty(param.clipId) && !"0".equals(param.clipId) && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable()) {
                    ImmersiveSeriesReportData.getInstance().clear();
                    ImmersivePlayActivity.start(context, param.partId, param.clipId);
                } else {
                    new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", param.partId)
                            .withString("plid", param.clipId)
                            .withString("clipid", "")
                            .withLong("comment_id", -1L)
                            .build()
                            .open(context);
                }
                break;
            case KIND_INTERACTIVE_VIDEO:
                new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                        .withString("videoid", param.partId)
                        .withString("plid", "")
                        .withString("clipid", param.clipId)
                        .withLong("comment_id", -1L)
                        .build()
                        .open(context);
                break;
            case KIND_SCHEMA:
                if (!TextUtils.isEmpty(param.url)){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(param.url)));
                }
                break;
            case KIND_BROWSER_H5:
                // WebActivity receives the whole ModuleData and reads what it needs from it.
                WebActivity.startFromModuleData(context, param);
                break;
            case KIND_FANTUAN:
                // Passes uid and the module's accountType as they are, with a null source.
                FantuanUserHomepageActivity.startHomepageDefault(context, param.uid, param.accountType, null);
                break;
            case KIND_FANTUAN_FEED:
                // feedId comes first and fantuanId second, the same order as the channel
                // dynamic-detail jump.
                FantuanDetailActivity.start(context, param.feedId, param.fantuanId, 0, 0);
                break;
            case KIND_TV_LIVE:
                // TV live by tvChannelId with a null activity id.
                LiveEntry.startSceneLive(context, null, param.tvChannelId);
                break;
            case KIND_READ_NOVEL:
                // An empty thirdId opens nothing; with thirdId "42" the reader receives
                // "showdetail?bookid=42". A context that is not an Activity makes the cast throw
                // ClassCastException, which the guard catches on domestic release builds.
                if (!TextUtils.isEmpty(param.thirdId)) {
                    String bid = "showdetail?bookid=" + param.thirdId;
                    IReaderUtils.read((Activity) context, bid);
                }
                break;
            case KIND_ZHUANLAN: { //专栏文章列表，搜索结果跳转
                // Always appends parameters to param.url; unlike the channel column case, there is
                // no fallback URL built from an id.
                String url = ColumArticleListEntity.appendArticleUrl(param.url);
                new MGRouter.Builder().create("/mgtv/WebActivity")
                        .withString("url", url)
                        .build()
                        .open(context);
            }
            break;
            case KIND_AUDIO_LIVE:
                // Audio live by the module's activityId.
                AudioLiveEntry.startAudioLive(context, param.activityId);
                break;
            default:
                // Reported with from=search.
                errorHandler(context, jumpkind);
                break;
        }
    }

    /**
     * 面向结果！
     */
    @WithTryCatchRuntime
    public void jumpFormSearch(@Nullable Context context, @Nullable SearchJumpKind jumpkind
            , @Nullable SearchResultRenderData.ModuleData param, boolean isFromChatRoom) {
        // Guard for search results opened from a chat room.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchSearchModuleFromChat(context, jumpkind, param, isFromChatRoom);
            } else {
                try {
                    dispatchSearchModuleFromChat(context, jumpkind, param, isFromChatRoom);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchSearchModuleFromChat(context, jumpkind, param, isFromChatRoom);
        }
    }

    private void dispatchSearchModuleFromChat(@Nullable Context context, @Nullable SearchJumpKind jumpkind
            , @Nullable SearchResultRenderData.ModuleData param, boolean isFromChatRoom) {
        // Opens the search transfer page for a result, passing dataUrl, pageType, the keyword and
        // isFromChatRoom. A null context or param does nothing.
        if (context != null && param != null) {
            SearchTransferActivity.startForResult(context, param.dataUrl, param.pageType, param.queryString, isFromChatRoom);
        }
        return;
    }


    /**
     * Guard for jumps from search suggestions.
     */
    @WithTryCatchRuntime
    public void jumpFromSuggest(@NonNull Context context, @NonNull SuggestJumpKind kind, @NonNull SuggestJumpParam param, Object dataCollect) {
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchSuggestJump(context, kind, param, dataCollect);
            } else {
                try {
                    dispatchSuggestJump(context, kind, param, dataCollect);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchSuggestJump(context, kind, param, dataCollect);
        }
    }

    private void dispatchSuggestJump(@NonNull Context context, @NonNull SuggestJumpKind kind, @NonNull SuggestJumpParam param, Object dataCollect) {
        // The five video kinds share one path: the ids in the param decide the screen, not the
        // kind.
        switch (kind) {
            case KIND_SINGLE_VIDEO: // 单集
            case KIND_COLLECTION_VIDEO: // 合集带单集id
            case KIND_PLAYLIST: // pl
            case KIND_COLLECTION: // 合集不带单集id
            case KIND_PLAYLIST_VIDEO: {// pl playlist
                // At least one of videoId, clipId or plid must be non-empty; otherwise the tap
                // does nothing and no error is reported.
                if (!TextUtils.isEmpty(param.videoId) || !TextUtils.isEmpty(param.clipId) || !TextUtils.isEmpty(param.plid)) {
                    String fpa = "";
                    String moduleid = "";
                    String datano = "";
                    String fpn = "";

                    // Same report parsing as the player dispatcher: only moduleid, datano and
                    // report_fpn come from a map, and fpa only from a String.
                    if (dataCollect != null) {
                        if (dataCollect instanceof HashMap) {
                            HashMap<String, String> fromInfo = (HashMap<String, String>) dataCollect;
                            if (fromInfo.containsKey(Jumper.MODULEID))
                                moduleid = fromInfo.get(Jumper.MODULEID);
                            if (fromInfo.containsKey(Jumper.DATANO))
                                datano = fromInfo.get(Jumper.DATANO);
                            if (fromInfo.containsKey("report_fpn"))
                                fpn = fromInfo.get("report_fpn");
                        } else if (dataCollect instanceof String) {
                            fpa = (String) dataCollect;
                        }
                    }

                    // The immersive player needs a non-empty plid other than "0", play type 6 and
                    // a network. Otherwise all three ids go to the player unchanged, so it
                    // receives whatever combination the suggestion carried.
                    if ((!TextUtils.isEmpty(param.plid) && !"0".equals(param.plid) && PlayerConstants.getPlPlayType() == 6 && NetworkUtil.isNetworkAvailable())) {
                        ImmersiveSeriesReportData.getInstance().clear();
                        ImmersivePlayActivity.start(context, param.videoId, param.plid);
                    } else {
                        // report_fpa prefers a non-empty String dataCollect and otherwise uses
                        // param.fpa. A map dataCollect therefore always leaves the suggestion's
                        // own fpa in place.
                        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                                .withString("videoid", param.videoId)
                                .withString("plid", param.plid)
                                .withString("clipid", param.clipId)
                                .withLong("comment_id", -1L)
                                .withString("report_fpa", TextUtils.isEmpty(fpa) ? param.fpa : fpa)
                                .withString("report_fpn", fpn)
                                .withString(Jumper.MODULEID, moduleid)
                                .withString(Jumper.DATANO, datano)
                                .build()
                                .open(context);
                    }
                }
            }
            break;
            case KIND_SECOND_PAGE: {
                // The second page uses an Intent the suggestion already built; a null intent does
                // nothing.
                if (param.intent != null) {
                    context.startActivity(param.intent);
                }
            }
            break;
            default:
                // Reported with from=suggest and the kind's value.
                errorHandler(context, kind);
                break;
        }
    }

    /**
     * 跳转
     */
    @WithTryCatchRuntime
    public void jumpForJumpKind(@Nullable Context context, @Nullable final String jumpId, @Nullable final String jumpKind,
                                @Nullable String childId, @Nullable final HashMap<String, String> reportParams) {
        // Guard for jumps given as a raw jumpId, jumpKind and childId triple.
        if (!AppBaseInfoUtil.isOverSea()) {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                dispatchJumpByKindWithReport(context, jumpId, jumpKind, childId, reportParams);
            } else {
                try {
                    dispatchJumpByKindWithReport(context, jumpId, jumpKind, childId, reportParams);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        } else {
            dispatchJumpByKindWithReport(context, jumpId, jumpKind, childId, reportParams);
        }
    }

    /**
     * 跳转
     */
    private void dispatchJumpByKindWithReport(Context context, final String jumpId, final String jumpKind,
                                              String childId, final HashMap<String, String> reportParams) {
        // Builds a bare bean from the three strings and routes it through jumpFromChannel, so the
        // full channel switch applies. The report map, if given, is read with the usual channel
        // keys and can supply cid and sortNo, which this bean leaves unset.
        ChannelIndexEntity.DataBean.ModuleDataBean bean = new ChannelIndexEntity.DataBean.ModuleDataBean();
        bean.jumpId = jumpId;
        bean.jumpKind = jumpKind;
        bean.childId = childId;
        jumpFromChannel(context, bean, reportParams);
    }
}
