/*
 * Builds the statistics reports for the channel home feed, covering module exposures and user
 * clicks, and hands them to two shared static event senders: showFeedEvent for exposures and
 * clickFeedEvent for clicks. Each public report method forwards to a private send method. The send
 * method picks an error policy and calls a doSend method, which builds the payload. A payload is a
 * ChannelClickFeedEventData, a one-element JsonArray string, or a HashMap of click parameters. Hot
 * and banner reports share the field sets built by createCommonParams and createClickCommonParams,
 * and they send nothing unless the caller passes recommendation as true.
 */
package com.cyvenor.ui.channel.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.ChannelClickFeedEventData;
import com.rallerel.mpdt.statistics.feed.ChannelClickFeedEvent;
import com.rallerel.mpdt.statistics.feed.ChannelShowFeedEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelIndexEntity.DataBean.ModuleDataBean;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.feed.render.UserCheckRender;

import java.util.HashMap;
import java.util.List;

/**
 * 频道首页Feed上报
 *
 */
public class ChannelFeedReportHelper {
    /**
     * Sender for every exposure report. It is built once, when the class is initialised, from
     * BaseApplication.getContext(), so the application context must be available before any method
     * of this class is first used.
     */
    private static final ChannelShowFeedEvent showFeedEvent = new ChannelShowFeedEvent(BaseApplication.getContext());
    /**
     * Sender for every click report, built once like showFeedEvent. Feed clicks pass it a
     * ChannelClickFeedEventData; hot and banner clicks pass it a plain parameter map through
     * report(...).
     */
    private static final ChannelClickFeedEvent clickFeedEvent = new ChannelClickFeedEvent(BaseApplication.getContext());

    /**
     * 追剧模块展示上报
     *
     * @param fdModuleDataBeans 模块数据
     * @param channelId         频道id
     */
    @WithTryCatchRuntime
    public static void reportShowZhuiFeed(ChannelIndexEntity.FdModuleDataBean fdModuleDataBeans, String channelId) {
        // A null bean sends nothing, because doSendShowZhuiFeed checks for it. Otherwise the
        // report carries the bean's childid and fdParams together with the channel id.
        sendShowZhuiFeed(fdModuleDataBeans, channelId);
    }

    /**
     * 专题模块展示上报
     *
     * @param dataBean
     * @param channelId
     */
    @WithTryCatchRuntime
    static void reportTopicFeeds(ChannelIndexEntity.DataBean dataBean, String channelId) {
        // Sends nothing when dataBean is null, its moduleData is null or empty, or moduleType is
        // empty. Otherwise all items of the module are folded into one JSON entry.
        sendTopicFeeds(dataBean, channelId);
    }

    /**
     * 信息流视频点击上报（clicktype 1）
     *
     */
    @WithTryCatchRuntime
    public static void reportFeedVideo(ChannelIndexEntity.FdModuleDataBean data, String channelId) {
        // data is dereferenced without a null check. On builds that are neither overseas nor the
        // debug channel, the resulting exception is caught and passed to the crash reporter, and
        // nothing is sent.
        sendFeedVideoClick(data, channelId);
    }

    /**
     * 资讯视频点击上报，clicktype 由调用方传入
     *
     */
    @WithTryCatchRuntime
    public static void reportNewsFeedVideoClick(ChannelIndexEntity.FdModuleDataBean data, String clickType, String channelId) {
        // Builds the same fields as reportFeedVideo (childid, fdPreviewVid, fdParams, cid), but
        // the clicktype comes from the caller and the event goes to reportNewsFeedVideo.
        sendNewsFeedVideoClick(data, clickType, channelId);
    }

    /**
     * 追剧视频点击上报（clicktype 1）
     *
     */
    @WithTryCatchRuntime
    public static void reportZFeedVideo(ChannelIndexEntity.FdModuleDataBean data, String channelId) {
        // The payload is identical to reportFeedVideo, with clicktype "1". Only the sender method
        // differs: reportZFeedVideo.
        sendZFeedVideo(data, channelId);
    }

    /**
     * 一起看视频上报（clicktype 3）
     *
     */
    @WithTryCatchRuntime
    public static void reportSeeFeedVideo(ChannelIndexEntity.FdModuleDataBean data, String channelId) {
        // Goes to the same reportFeedVideo sender as ordinary feed clicks. The only difference in
        // the payload is clicktype "3".
        sendSeeFeedVideo(data, channelId);
    }

    /**
     * 用户标签反馈提交上报（clicktype 6）
     *
     */
    @WithTryCatchRuntime
    public static void reportUserFeed(UserCheckRender.FeedBackInput options, ChannelIndexEntity.FdModuleDataBean data, String channelId) {
        // options supplies the label and the selected tag names and ids. data supplies the hit id,
        // fdParams and the full tag list sent as fdvalue.
        sendUserFeed(options, data, channelId);
    }

    /**
     * 负反馈弹框点击选项上报（clicktype 4）
     *
     */
    @WithTryCatchRuntime
    public static void reportFeedBack(String fdModuleType, ChannelIndexEntity.FdNegativeFeedbackOptionsData optionsData, ChannelIndexEntity.FdModuleDataBean data, String channelId) {
        // optionsData is the single option the user tapped. The bean's whole negative-feedback
        // option list is also sent as fdvalue, and fdModuleType decides which sender is used.
        sendFeedBack(fdModuleType, optionsData, data, channelId);
    }


    /**
     * 专题点击上报（clicktype 1）
     *
     * @param vid
     * @param moduleId
     * @param moduleType
     * @param channelId
     */
    @WithTryCatchRuntime
    public static void reportTopicFeedClick(String vid, String moduleId, String moduleType, String channelId, String fdparam) {
        // Takes plain strings rather than a bean: vid becomes hitid, and fdparam is passed through
        // unchanged, null included.
        sendTopicClick(vid, moduleId, moduleType, channelId, fdparam);
    }

    /**
     * 信息流点播上报（clicktype 7）
     *
     * @param vid
     * @param preVid
     * @param channelId
     */
    @WithTryCatchRuntime
    public static void reportFeedVod(String vid, String preVid, String channelId, String fdparam) {
        // preVid is sent as hitpreview and vid as hitid, with clicktype "7".
        sendFeedVod(vid, preVid, channelId, fdparam);
    }


    /**
     * 图文模块展示
     *
     * @param moduleType        模块类型
     * @param fdModuleDataBeans
     * @param channelId         频道id
     */
    @WithTryCatchRuntime
    static void reportShowFeeds(String moduleType, List<ChannelIndexEntity.FdModuleDataBean> fdModuleDataBeans, String channelId) {
        // What fdvalue holds depends on moduleType: tag JSON for vfdlabel, titles for vfdtitle,
        // and child ids for any other type. See doSendShowFeeds.
        sendShowFeeds(moduleType, fdModuleDataBeans, channelId);
    }

    /**
     * 资讯模块展示
     *
     * @param moduleType
     * @param fdModuleDataBeans
     * @param channelId
     */
    @WithTryCatchRuntime
    static void reportNewsFeeds(String moduleType, List<ChannelIndexEntity.FdModuleDataBean> fdModuleDataBeans, String channelId) {
        // Like reportShowFeeds but with no per-type branching: fdvalue is always the comma-joined
        // child ids, and the sender is reportNewsFeed.
        sendNewsFeeds(moduleType, fdModuleDataBeans, channelId);
    }


    /**
     * 热点曝光
     *
     * @param moduleDataBeans
     * @param channelId
     */
    @WithTryCatchRuntime
    public static void reportHotShow(List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataBeans, String channelId, boolean recommendation) {
        // Sends nothing when recommendation is false or the list is null or empty. Each item
        // becomes one object in the JSON array.
        sendHotShow(moduleDataBeans, channelId, recommendation);
    }

    /**
     * 点击热点
     *
     * @param moduleDataBean
     * @param channelId
     */
    @WithTryCatchRuntime
    public static void reportClickHot(ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean, String channelId, boolean recommendation) {
        // Also gated on recommendation. The click is sent as a parameter map with act
        // "chhotclick".
        sendClickHot(moduleDataBean, channelId, recommendation);
    }

    /**
     * banner 曝光接口
     *
     * @param moduleDataBean
     * @param channelId
     */
    @WithTryCatchRuntime
    public static void reportBannerShow(ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean, String channelId, boolean recommendation) {
        // Also gated on recommendation. Sends a one-element JSON array that adds banner-specific
        // fields to the common fields.
        sendBannerShow(moduleDataBean, channelId, recommendation);
    }

    /**
     * banner 轮播曝光，仅上报 videoGroup 为 "B" 的数据
     */
    @WithTryCatchRuntime
    public static void reportBannerCircleShow(List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataBeans, String channelId, boolean recommendation) {
        // Gated on recommendation. Items whose videoGroup is not "B" are skipped, and no report is
        // sent if none remain.
        sendBannerCircleShow(moduleDataBeans, channelId, recommendation);
    }

    /**
     * banner 点击接口
     *
     * @param moduleDataBean
     * @param channelId
     */
    @WithTryCatchRuntime
    public static void reportClickBanner(ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean, String channelId, boolean recommendation) {
        // Also gated on recommendation. Sends a parameter map with act "chbannerclick" plus the
        // banner-specific fields.
        sendBannerClick(moduleDataBean, channelId, recommendation);
    }

    /**
     * The only null guard here is on the bean itself. childid and fdParams are passed on as they
     * are.
     */
    private static void doSendShowZhuiFeed(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String channelId) {
        if (fdModuleDataBean != null) {
            showFeedEvent.reportZFeed(fdModuleDataBean.childid, channelId, fdModuleDataBean.fdParams);
        }
    }

    private static Object sendShowZhuiFeed(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String channelId) {
        // Error policy shared by every send method in this class. Overseas builds and the "debug"
        // channel call the doSend method directly, so any exception reaches the caller. All other
        // builds catch any Throwable, print it, and pass it with the activity stack to
        // CrashReporter. The returned value is always null, and callers ignore it.
        if (AppBaseInfoUtil.isOverSea()) {
            doSendShowZhuiFeed(fdModuleDataBean, channelId);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendShowZhuiFeed(fdModuleDataBean, channelId);
            return null;
        } else {
            // Catching Throwable rather than Exception also catches Errors thrown while building
            // the report, so a failed report cannot escape into UI code.
            try {
                doSendShowZhuiFeed(fdModuleDataBean, channelId);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    private static void doSendTopicFeeds(ChannelIndexEntity.DataBean dataBean, String channelId) {
        // One check rejects null and empty input, so that the loop below and the moduleType
        // property always have data. Note that an empty moduleId is not checked.
        if (!(dataBean == null || dataBean.moduleData == null || dataBean.moduleData.isEmpty() || TextUtils.isEmpty(dataBean.moduleType))) {
            JsonArray array = new JsonArray();
            StringBuilder valueBuilder = new StringBuilder();
            StringBuilder params = new StringBuilder();

            // videoId values are joined with "," and fdParams values with "||". A null field is
            // appended by StringBuilder as the text "null".
            for (ModuleDataBean moduleDataBean : dataBean.moduleData) {
                valueBuilder.append(moduleDataBean.videoId).append(",");
                params.append(moduleDataBean.fdParams).append("||");
            }

            // Strips the trailing separator. Example: two items with videoIds a and b and fdParams
            // p1 and p2 give "a,b," and "p1||p2||". Deleting the last 1 and 2 characters leaves
            // "a,b" and "p1||p2". The length checks keep the delete indices from going negative.
            if (params.length() != 0) {
                params.delete(params.length() - 2, params.length());
            }
            if (valueBuilder.length() != 0) {
                valueBuilder.deleteCharAt(valueBuilder.length() - 1);
            }

            // All items of the module go into one object, whose list fields hold the joined
            // strings rather than nested arrays. The object is wrapped in a one-element array to
            // match the format the exposure sender expects.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("fdmoduletype", dataBean.moduleType);
            jsonObject.addProperty("fdvalue", valueBuilder.toString());
            jsonObject.addProperty("fdmoduleid", dataBean.moduleId);
            jsonObject.addProperty("fdparam", params.toString());

            array.add(jsonObject);
            showFeedEvent.reportTopicFeed(channelId, array.toString());
        }
    }

    /**
     * Same error policy as sendShowZhuiFeed, applied to topic exposures.
     */
    private static Object sendTopicFeeds(ChannelIndexEntity.DataBean dataBean, String channelId) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendTopicFeeds(dataBean, channelId);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendTopicFeeds(dataBean, channelId);
            return null;
        } else {
            try {
                doSendTopicFeeds(dataBean, channelId);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * clickType is copied unchecked, so any value, null included, goes into the event. The bean
     * must be non-null because its fields are read directly.
     */
    private static void doSendNewsFeedVideoClick(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String clickType, String channelId) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.clicktype = clickType;
        eventData.hitid = fdModuleDataBean.childid;
        eventData.hitpreview = fdModuleDataBean.fdPreviewVid;
        eventData.fdparam = fdModuleDataBean.fdParams;
        eventData.cid = channelId;

        clickFeedEvent.reportNewsFeedVideo(eventData);
    }

    private static Object sendNewsFeedVideoClick(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String clickType, String channelId) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendNewsFeedVideoClick(fdModuleDataBean, clickType, channelId);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendNewsFeedVideoClick(fdModuleDataBean, clickType, channelId);
            return null;
        } else {
            try {
                doSendNewsFeedVideoClick(fdModuleDataBean, clickType, channelId);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Fixed clicktype "1". hitpreview carries the bean's fdPreviewVid, and cid is the channel id.
     */
    private static void doSendFeedVideoClick(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.clicktype = "1";
        eventData.hitid = fdModuleDataBean.childid;
        eventData.hitpreview = fdModuleDataBean.fdPreviewVid;
        eventData.fdparam = fdModuleDataBean.fdParams;
        eventData.cid = cid;

        clickFeedEvent.reportFeedVideo(eventData);
    }

    private static Object sendFeedVideoClick(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendFeedVideoClick(fdModuleDataBean, cid);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendFeedVideoClick(fdModuleDataBean, cid);
            return null;
        } else {
            try {
                doSendFeedVideoClick(fdModuleDataBean, cid);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Same fields and clicktype as doSendFeedVideoClick. Keeping it separate lets the data go to
     * reportZFeedVideo instead of reportFeedVideo.
     */
    private static void doSendZFeedVideo(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.clicktype = "1";
        eventData.hitid = fdModuleDataBean.childid;
        eventData.hitpreview = fdModuleDataBean.fdPreviewVid;
        eventData.fdparam = fdModuleDataBean.fdParams;
        eventData.cid = cid;

        clickFeedEvent.reportZFeedVideo(eventData);
    }

    private static Object sendZFeedVideo(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendZFeedVideo(fdModuleDataBean, cid);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendZFeedVideo(fdModuleDataBean, cid);
            return null;
        } else {
            try {
                doSendZFeedVideo(fdModuleDataBean, cid);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Differs from doSendFeedVideoClick only in clicktype "3". Both send through reportFeedVideo.
     */
    private static void doSendSeeFeedVideo(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.clicktype = "3";
        eventData.hitid = fdModuleDataBean.childid;
        eventData.hitpreview = fdModuleDataBean.fdPreviewVid;
        eventData.fdparam = fdModuleDataBean.fdParams;
        eventData.cid = cid;

        clickFeedEvent.reportFeedVideo(eventData);
    }

    private static Object sendSeeFeedVideo(ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendSeeFeedVideo(fdModuleDataBean, cid);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendSeeFeedVideo(fdModuleDataBean, cid);
            return null;
        } else {
            try {
                doSendSeeFeedVideo(fdModuleDataBean, cid);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Both feedBackInput and the bean must be non-null. fdmoduletype carries the feedback label
     * here, not a module type.
     */
    private static void doSendUserFeed(UserCheckRender.FeedBackInput feedBackInput, ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.clicktype = "6";
        eventData.hitid = fdModuleDataBean.childid;
        eventData.fdmoduletype = feedBackInput.label;
        // The selected names and ids are sent in their toString() form. Their format therefore
        // depends on the collection type used by FeedBackInput.
        eventData.hittags = feedBackInput.selectedNames.toString();
        eventData.hittagIds = feedBackInput.selectedIds.toString();
        eventData.fdparam = fdModuleDataBean.fdParams;
        eventData.cid = cid;

        // When the bean has tags, fdvalue is a JSON array of {name, id} objects. With no tags,
        // fdvalue is simply left unset.
        List<ChannelIndexEntity.FdTags> fdTagses = fdModuleDataBean.fdTags;
        if (fdTagses != null && !fdTagses.isEmpty()) {
            JsonArray array = new JsonArray();
            for (ChannelIndexEntity.FdTags tag : fdTagses) {
                JsonObject object = new JsonObject();
                object.addProperty("name", tag.name);
                object.addProperty("id", tag.id);
                array.add(object);
            }
            eventData.fdvalue = array.toString();
        }

        clickFeedEvent.reportUserFeed(eventData);
    }

    /**
     * Same error policy as sendShowZhuiFeed.
     */
    private static Object sendUserFeed(UserCheckRender.FeedBackInput feedBackInput, ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendUserFeed(feedBackInput, fdModuleDataBean, cid);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendUserFeed(feedBackInput, fdModuleDataBean, cid);
            return null;
        } else {
            try {
                doSendUserFeed(feedBackInput, fdModuleDataBean, cid);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Both optionsData and the bean must be non-null. The bean's fdNegativeFeedbackData is also
     * dereferenced below, so it must be non-null too, or the send fails.
     */
    private static void doSendFeedBack(String fdModuleType, ChannelIndexEntity.FdNegativeFeedbackOptionsData optionsData, ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.hitid = fdModuleDataBean.childid;
        eventData.clicktype = "4";
        eventData.fdmoduletype = fdModuleType;
        // The tapped option is sent in hitoptionIds and hitoptions. The full option list goes
        // separately into fdvalue.
        eventData.hitoptionIds = optionsData.id;
        eventData.hitoptions = optionsData.name;
        eventData.fdparam = fdModuleDataBean.fdParams;
        eventData.cid = cid;

        // Example: options [{name "x", id "1"}, {name "y", id "2"}] give fdvalue
        // [{"name":"x","id":"1"},{"name":"y","id":"2"}]. With an empty list, fdvalue stays unset.
        List<ChannelIndexEntity.FdNegativeFeedbackOptionsData> fdNegativeOptionses = fdModuleDataBean.fdNegativeFeedbackData.fdNegativeOptions;
        if (fdNegativeOptionses != null && !fdNegativeOptionses.isEmpty()) {
            JsonArray array = new JsonArray();
            for (ChannelIndexEntity.FdNegativeFeedbackOptionsData option : fdNegativeOptionses) {
                JsonObject object = new JsonObject();
                object.addProperty("name", option.name);
                object.addProperty("id", option.id);
                array.add(object);
            }

            eventData.fdvalue = array.toString();
        }

        // Only the zhuifeed2 module type goes to reportZFFeedBack. Every other value, including
        // null, goes to reportFeedBack.
        if (TextUtils.equals(fdModuleType, ModuleType.zhuifeed2.name())) {
            clickFeedEvent.reportZFFeedBack(eventData);
        } else {
            clickFeedEvent.reportFeedBack(eventData);
        }
    }

    private static Object sendFeedBack(String fdModuleType, ChannelIndexEntity.FdNegativeFeedbackOptionsData optionsData, ChannelIndexEntity.FdModuleDataBean fdModuleDataBean, String cid) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendFeedBack(fdModuleType, optionsData, fdModuleDataBean, cid);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendFeedBack(fdModuleType, optionsData, fdModuleDataBean, cid);
            return null;
        } else {
            try {
                doSendFeedBack(fdModuleType, optionsData, fdModuleDataBean, cid);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Every field comes straight from the arguments. Unlike the bean-based clicks, no hitpreview
     * is set.
     */
    private static void doSendTopicClick(String hitid, String fdmoduleid, String fdmoduletype, String cid, String fdparam) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.hitid = hitid;
        eventData.clicktype = "1";
        eventData.fdmoduleid = fdmoduleid;
        eventData.cid = cid;
        eventData.fdparam = fdparam;
        eventData.fdmoduletype = fdmoduletype;

        clickFeedEvent.reportTopicClick(eventData);
    }

    private static Object sendTopicClick(String hitid, String fdmoduleid, String fdmoduletype, String cid, String fdparam) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendTopicClick(hitid, fdmoduleid, fdmoduletype, cid, fdparam);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendTopicClick(hitid, fdmoduleid, fdmoduletype, cid, fdparam);
            return null;
        } else {
            try {
                doSendTopicClick(hitid, fdmoduleid, fdmoduletype, cid, fdparam);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * hitpreview is the previous video id passed by the caller, not a field read from a bean.
     */
    private static void doSendFeedVod(String hitid, String hitpreview, String channelId, String fdparam) {
        ChannelClickFeedEventData eventData = new ChannelClickFeedEventData();
        eventData.hitid = hitid;
        eventData.clicktype = "7";
        eventData.hitpreview = hitpreview;
        eventData.cid = channelId;
        eventData.fdparam = fdparam;

        clickFeedEvent.reportFeedVod(eventData);
    }

    private static Object sendFeedVod(String hitid, String hitpreview, String channelId, String fdparam) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendFeedVod(hitid, hitpreview, channelId, fdparam);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendFeedVod(hitid, hitpreview, channelId, fdparam);
            return null;
        } else {
            try {
                doSendFeedVod(hitid, hitpreview, channelId, fdparam);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * A null or empty list sends nothing. Otherwise every item contributes to parallel joined
     * strings inside a single JSON object.
     */
    private static void doSendShowFeeds(String moduleType, List<ChannelIndexEntity.FdModuleDataBean> fdModuleDataBeans, String channelId) {
        if (fdModuleDataBeans != null && !fdModuleDataBeans.isEmpty()) {
            JsonArray array = new JsonArray();
            StringBuilder params = new StringBuilder();
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            StringBuilder rcPreViewBuilder = new StringBuilder();

            for (ChannelIndexEntity.FdModuleDataBean dataBean : fdModuleDataBeans) {
                // fdParams is appended for every item, whatever the module type, so the fdparam
                // list always has one entry per item.
                params.append(dataBean.fdParams).append("||");
                // For vfdlabel, an item's tags are serialised as a JSON array string. An item with
                // no tags adds nothing to fdvalue, so fdvalue can have fewer entries than
                // rcpreview.
                if (TextUtils.equals(moduleType, ModuleType.vfdlabel.name())) {
                    List<ChannelIndexEntity.FdTags> fdTagsList = dataBean.fdTags;
                    if (fdTagsList != null && !fdTagsList.isEmpty()) {
                        JsonArray tagsArray = new JsonArray();
                        for (ChannelIndexEntity.FdTags itemBean : fdTagsList) {
                            JsonObject tagsObject = new JsonObject();
                            tagsObject.addProperty("name", itemBean.name);
                            tagsObject.addProperty("id", itemBean.id);
                            tagsArray.add(tagsObject);
                        }
                        valueBuilder.append(tagsArray.toString()).append(",");
                    }
                } else if (TextUtils.equals(moduleType, ModuleType.vfdtitle.name())) {
                    // For vfdtitle, fdvalue lists the item titles.
                    valueBuilder.append(dataBean.fdTitle).append(",");
                } else {
                    // Any other module type, including a null moduleType, falls back to child ids.
                    valueBuilder.append(dataBean.childid).append(",");
                }
                // The preview id is appended for every item, keeping rcpreview aligned with
                // fdparam.
                rcPreViewBuilder.append(dataBean.fdPreviewVid).append(",");
            }

            // Example: three items give "p1||p2||p3||". Removing the final two characters leaves
            // "p1||p2||p3". The comma lists below lose only their last character.
            if (params.length() != 0) {
                params.delete(params.length() - 2, params.length());
            }

            if (idBuilder.length() != 0) {
                idBuilder.deleteCharAt(idBuilder.length() - 1);
            }

            if (valueBuilder.length() != 0) {
                valueBuilder.deleteCharAt(valueBuilder.length() - 1);
            }

            if (rcPreViewBuilder.length() != 0) {
                rcPreViewBuilder.deleteCharAt(rcPreViewBuilder.length() - 1);
            }

            // The keys match those of the news exposure object, so both feeds send the same
            // structure to different sender methods.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("fdmoduletype", moduleType);
            jsonObject.addProperty("fdvalue", valueBuilder.toString());
            jsonObject.addProperty("rcpreview", rcPreViewBuilder.toString());
            jsonObject.addProperty("fdparam", params.toString());

            array.add(jsonObject);
            // Note that the argument order differs from reportTopicFeed: here the JSON comes first
            // and channelId second.
            showFeedEvent.reportFeed(array.toString(), channelId);
        }
    }

    /**
     * Same error policy as sendShowZhuiFeed.
     */
    private static Object sendShowFeeds(String moduleType, List<ChannelIndexEntity.FdModuleDataBean> fdModuleDataBeans, String channelId) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendShowFeeds(moduleType, fdModuleDataBeans, channelId);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendShowFeeds(moduleType, fdModuleDataBeans, channelId);
            return null;
        } else {
            try {
                doSendShowFeeds(moduleType, fdModuleDataBeans, channelId);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Same shape as doSendShowFeeds without the per-type branch. fdvalue is always the child ids,
     * so all three lists have one entry per item.
     */
    private static void doSendNewsFeeds(String moduleType, List<ChannelIndexEntity.FdModuleDataBean> fdModuleDataBeans, String channelId) {
        if (fdModuleDataBeans != null && !fdModuleDataBeans.isEmpty()) {
            JsonArray array = new JsonArray();
            StringBuilder ids = new StringBuilder();
            StringBuilder params = new StringBuilder();
            StringBuilder pvids = new StringBuilder();
            for (ChannelIndexEntity.FdModuleDataBean itemBean : fdModuleDataBeans) {
                ids.append(itemBean.childid).append(",");
                pvids.append(itemBean.fdPreviewVid).append(",");
                params.append(itemBean.fdParams).append("||");
            }
            // Example: childids c1 and c2 with preview ids v1 and v2 give fdvalue "c1,c2" and
            // rcpreview "v1,v2" once the trailing commas are removed.
            if (ids.length() != 0) {
                ids.deleteCharAt(ids.length() - 1);
            }
            if (pvids.length() != 0) {
                pvids.deleteCharAt(pvids.length() - 1);
            }
            if (params.length() != 0) {
                params.delete(params.length() - 2, params.length());
            }
            JsonObject object = new JsonObject();
            object.addProperty("fdmoduletype", moduleType);
            object.addProperty("fdvalue", ids.toString());
            object.addProperty("rcpreview", pvids.toString());
            object.addProperty("fdparam", params.toString());
            array.add(object);
            showFeedEvent.reportNewsFeed(array.toString(), channelId);
        }
    }

    /**
     * Same error policy as sendShowZhuiFeed.
     */
    private static Object sendNewsFeeds(String moduleType, List<ChannelIndexEntity.FdModuleDataBean> fdModuleDataBeans, String channelId) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendNewsFeeds(moduleType, fdModuleDataBeans, channelId);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendNewsFeeds(moduleType, fdModuleDataBeans, channelId);
            return null;
        } else {
            try {
                doSendNewsFeeds(moduleType, fdModuleDataBeans, channelId);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    private static void doSendHotShow(List<ModuleDataBean> dataBeans, String channelId, boolean recommendation) {
        // The recommendation flag is checked together with the list, so a false flag skips the
        // work even for a valid list.
        if (dataBeans != null && !dataBeans.isEmpty() && recommendation) {
            JsonArray array = new JsonArray();
            for (ModuleDataBean dataBean : dataBeans) {
                // Each item adds only the common fields from createCommonParams, with no
                // hot-specific fields. The array holds one object per item.
                array.add(createCommonParams(dataBean));
            }

            showFeedEvent.reportHotShow(array.toString(), channelId);
        }
    }

    private static Object sendHotShow(List<ModuleDataBean> dataBeans, String channelId, boolean recommendation) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendHotShow(dataBeans, channelId, recommendation);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendHotShow(dataBeans, channelId, recommendation);
            return null;
        } else {
            try {
                doSendHotShow(dataBeans, channelId, recommendation);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * The click map starts from createClickCommonParams, which already sets clicktype "1" and a
     * non-null fdparam.
     */
    private static void doSendClickHot(ModuleDataBean dataBean, String channelId, boolean recommendation) {
        if (dataBean != null && recommendation) {
            HashMap<String, String> params = createClickCommonParams(dataBean);
            params.put("cid", channelId);
            // act tells this click apart from banner clicks, which share the same report(...)
            // sender and base map.
            params.put("act", "chhotclick");
            clickFeedEvent.report(params);
        }
    }

    private static Object sendClickHot(ModuleDataBean dataBean, String channelId, boolean recommendation) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendClickHot(dataBean, channelId, recommendation);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendClickHot(dataBean, channelId, recommendation);
            return null;
        } else {
            try {
                doSendClickHot(dataBean, channelId, recommendation);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    private static void doSendBannerShow(ModuleDataBean dataBean, String channelId, boolean recommendation) {
        if (dataBean != null && recommendation) {
            JsonArray array = new JsonArray();
            JsonObject object = createCommonParams(dataBean);
            object.addProperty("videoGroup", dataBean.videoGroup);
            // Falls back to getImgUrl(true) when imgHUrlToMobile is null or empty. The same choice
            // is made for banner circle exposures and banner clicks.
            object.addProperty("imgUrl", TextUtils.isEmpty(dataBean.imgHUrlToMobile) ? dataBean.getImgUrl(true) : dataBean.imgHUrlToMobile);
            object.addProperty("sortNo", dataBean.sortNo);
            object.addProperty("autoPlayVideoId", dataBean.autoPlayVideoId);
            array.add(object);

            showFeedEvent.reportBannerShow(array.toString(), channelId);
        }
    }

    private static Object sendBannerShow(ModuleDataBean dataBean, String channelId, boolean recommendation) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendBannerShow(dataBean, channelId, recommendation);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendBannerShow(dataBean, channelId, recommendation);
            return null;
        } else {
            try {
                doSendBannerShow(dataBean, channelId, recommendation);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Unlike doSendBannerShow, this takes a list and filters it, and all matching items go into
     * one array report.
     */
    private static void doSendBannerCircleShow(List<ModuleDataBean> dataBeanList, String channelId, boolean recommendation) {
        if (dataBeanList != null && !dataBeanList.isEmpty() && recommendation) {
            JsonArray array = new JsonArray();
            for (ModuleDataBean dataBean : dataBeanList) {
                // TextUtils.equals is null-safe, so a null videoGroup just fails the match and the
                // item is skipped.
                if (TextUtils.equals(dataBean.videoGroup, "B")) {
                    JsonObject object = createCommonParams(dataBean);
                    object.addProperty("videoGroup", dataBean.videoGroup == null ? "" : dataBean.videoGroup);
                    object.addProperty("imgUrl", TextUtils.isEmpty(dataBean.imgHUrlToMobile) ? dataBean.getImgUrl(true) : dataBean.imgHUrlToMobile);
                    object.addProperty("sortNo", dataBean.sortNo);
                    object.addProperty("autoPlayVideoId", dataBean.autoPlayVideoId);
                    array.add(object);
                }
            }

            // Skips the send when the filter leaves nothing. For example, if every item has
            // videoGroup "A", no empty array is reported.
            if (array.size() > 0) {
                showFeedEvent.reportBannerShow(array.toString(), channelId);
            }
        }
    }

    private static Object sendBannerCircleShow(List<ModuleDataBean> dataBeanList, String channelId, boolean recommendation) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendBannerCircleShow(dataBeanList, channelId, recommendation);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendBannerCircleShow(dataBeanList, channelId, recommendation);
            return null;
        } else {
            try {
                doSendBannerCircleShow(dataBeanList, channelId, recommendation);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Adds the same banner fields as doSendBannerShow, but as map entries rather than JSON
     * properties, and sends them with act "chbannerclick".
     */
    private static void doSendBannerClick(ModuleDataBean dataBean, String channelId, boolean recommendation) {
        if (dataBean != null && recommendation) {
            HashMap<String, String> params = createClickCommonParams(dataBean);
            params.put("cid", channelId);
            params.put("act", "chbannerclick");
            params.put("videoGroup", dataBean.videoGroup);
            params.put("imgUrl", TextUtils.isEmpty(dataBean.imgHUrlToMobile) ? dataBean.getImgUrl(true) : dataBean.imgHUrlToMobile);
            params.put("sortNo", dataBean.sortNo);
            params.put("autoPlayVideoId", dataBean.autoPlayVideoId);
            clickFeedEvent.report(params);
        }
    }

    private static Object sendBannerClick(ModuleDataBean dataBean, String channelId, boolean recommendation) {
        if (AppBaseInfoUtil.isOverSea()) {
            doSendBannerClick(dataBean, channelId, recommendation);
            return null;
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doSendBannerClick(dataBean, channelId, recommendation);
            return null;
        } else {
            try {
                doSendBannerClick(dataBean, channelId, recommendation);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Only delegates. Its result comes from buildClickParams, which applies the shared error
     * policy to doBuildClickParams.
     */
    @NonNull
    @WithTryCatchRuntime
    private static HashMap<String, String> createClickCommonParams(ModuleDataBean moduleDataBean) {
        return buildClickParams(moduleDataBean);
    }

    /**
     * Builds the base map shared by hot and banner clicks. The hit id comes from videoId, and
     * clicktype is always "1".
     */
    private static HashMap doBuildClickParams(ModuleDataBean moduleDataBean) {
        HashMap params = new HashMap<>();
        params.put("hitid", moduleDataBean.videoId);
        params.put("jumpKind", moduleDataBean.jumpKind);
        params.put("jumpId", moduleDataBean.jumpId);
        params.put("childId", moduleDataBean.childId);
        params.put("tvChannelId", moduleDataBean.tvChannelId);
        params.put("pageUrl", moduleDataBean.pageUrl);
        params.put("clicktype", "1");
        // A null fdParams is sent as an empty string, so the fdparam key is always present with a
        // non-null value.
        params.put("fdparam", moduleDataBean.fdParams == null ? "" : moduleDataBean.fdParams);
        return params;
    }

    // 出错时返回 null（调试与海外版本直接抛出）
    private static HashMap buildClickParams(ModuleDataBean moduleDataBean) {
        // Uses the same three-way policy as the send methods, but returns the map. On the catching
        // path it reaches the final return only after a failure.
        if (AppBaseInfoUtil.isOverSea()) {
            return doBuildClickParams(moduleDataBean);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return doBuildClickParams(moduleDataBean);
        } else {
            try {
                return doBuildClickParams(moduleDataBean);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }

    /**
     * Only delegates to buildCommonParams. The object it returns is then extended with more
     * properties by the banner callers.
     */
    @NonNull
    @WithTryCatchRuntime
    private static JsonObject createCommonParams(ModuleDataBean moduleDataBean) {
        return buildCommonParams(moduleDataBean);
    }

    /**
     * Uses the key "fdParams", while the click map uses "fdparam". Unlike doBuildClickParams, a
     * null fdParams is passed to Gson as it is, not replaced with an empty string.
     */
    private static JsonObject doBuildCommonParams(ModuleDataBean moduleDataBean) {
        JsonObject object = new JsonObject();
        object.addProperty("jumpKind", moduleDataBean.jumpKind);
        object.addProperty("jumpId", moduleDataBean.jumpId);
        object.addProperty("fdParams", moduleDataBean.fdParams);
        object.addProperty("videoId", moduleDataBean.videoId);
        object.addProperty("childId", moduleDataBean.childId);
        object.addProperty("tvChannelId", moduleDataBean.tvChannelId);
        object.addProperty("pageUrl", moduleDataBean.pageUrl);
        return object;
    }

    // 出错时返回 null（调试与海外版本直接抛出）
    private static JsonObject buildCommonParams(ModuleDataBean moduleDataBean) {
        // Same policy as buildClickParams. Overseas and debug builds let any exception from
        // doBuildCommonParams reach the exposure method that called it.
        if (AppBaseInfoUtil.isOverSea()) {
            return doBuildCommonParams(moduleDataBean);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return doBuildCommonParams(moduleDataBean);
        } else {
            try {
                return doBuildCommonParams(moduleDataBean);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
            return null;
        }
    }
}
