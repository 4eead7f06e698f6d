/*
 * Collects module exposures on a channel page and sends them as one batched report, while also
 * firing per-module show reports. addExposureData queues an item only when a session id is set and
 * the item's key has not been seen since the last clear(). Unless an ad overlay is showing,
 * reportExposure drains the queue through reportPendingExposures, which builds one segment per
 * item with handlerItemExposure, joins the segments with commas, appends the depth and calls
 * sendChannelExposure. handlerItemExposure and reportOther share the exposuredReported flag on
 * RenderData, which limits most side reports to one per data object. setSessionId must come before
 * queuing, and setChannelCenter before reporting, because several branches read the channel id
 * from it.
 */
package com.cyvenor.ui.channel.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelGuessEntity;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.reporter.util.ReportEncoder;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.common.render.BannerRender;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChannelIndexExposuredHelper {

    /**
     * Holds one queued exposure: the module data plus the scroll flag, child index and module
     * position that handlerItemExposure needs later. These are kept because the report text is
     * built only when reportPendingExposures drains the queue, not when the item is added.
     */
    private static class ExposureItem {
        private RenderData renderData;
        private boolean currentScrollState;
        private int childPos;
        private int pos;

        @Override
        public String toString() {
            // The key joins the data key, the child index and the position with no separator
            // between them. For example, a data key "K" with childPos 0 and pos 4 gives "K04". A
            // null renderData adds an empty prefix.
            return (renderData != null ? String.valueOf(renderData.generateKey()) : "") + childPos + pos;
        }
    }

    /**
     * Holds the keys of every item accepted since construction or the last clear(). Reporting
     * never removes entries, so an item with the same key is queued only once until clear() runs.
     */
    private final HashSet<String> exposureKeys = new HashSet<>();

    /**
     * Holds items that were accepted but not yet sent. reportPendingExposures empties it after
     * each send, and reportExposure leaves it untouched while the ad overlay is showing.
     */
    private final List<ExposureItem> pendingItems = new ArrayList<>();
    /**
     * Sent with each batch. While it is null or empty, addExposureData drops every item without
     * recording its key, so those items can still be queued once a session id is set.
     */
    private String mSessionId;
    /**
     * Scroll depth in pixels as set by the caller. It is converted to dp only when a batch is
     * sent, so the value in effect at send time is the one reported.
     */
    private int depth;
    /**
     * Supplies the channel id and the recommend params. handlerItemExposure passes it on as center
     * and calls getChannelId on it in many branches, so it has to be set before reportExposure
     * runs.
     */
    private ChannelCenter channelCenter;
    /**
     * Created once in the constructor and reused by reportOther for the rank and sugg2
     * recommendation reports.
     */
    @NonNull
    private RecommendEvent recommendEvent;
    /**
     * Chooses between the two fixed type codes that sendChannelExposure passes to the channel
     * exposure report.
     */
    private final boolean mIsVip;

    public ChannelIndexExposuredHelper(boolean isVip) {
        mIsVip = isVip;
        recommendEvent = RecommendEvent.createEvent(BaseApplication.getContext());
    }

    public void setChannelCenter(ChannelCenter channelCenter) {
        this.channelCenter = channelCenter;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Queues one exposure for the next reportExposure call. Cached data, data not marked valid,
     * and calls made before a session id is set are ignored. Because the key is checked against
     * exposureKeys, the same data at the same childPos and pos is queued at most once until
     * clear(). A later call with the same key but a different scroll flag is also ignored, so the
     * first scroll flag is the one kept.
     */
    @WithTryCatchRuntime
    public void addExposureData(@Nullable RenderData renderData, boolean isCurrentScrollState, int childPos, int pos) {
        if (renderData != null && !renderData.isCache && !TextUtils.isEmpty(mSessionId) && renderData.mDataValid) {
            ExposureItem item = new ExposureItem();
            item.renderData = renderData;
            item.currentScrollState = isCurrentScrollState;
            item.childPos = childPos;
            item.pos = pos;
            String key = item.toString();
            if (!exposureKeys.contains(key)) {
                exposureKeys.add(key);
                pendingItems.add(item);
            }
        }
    }

    /**
     * Sends every pending item as one batch. If HugeMananger reports its overlay as showing,
     * nothing is sent and the items stay queued, so a later call sends them together with anything
     * added in the meantime.
     */
    @WithTryCatchRuntime
    public void reportExposure() {
        // 存在广告浮层则不上报
        if (!HugeMananger.getInstance().isShowing()) {
            reportPendingExposures();
        }
    }

    /**
     * Builds the batch string and sends it. Each item yields one segment from handlerItemExposure,
     * empty segments are dropped, and the rest are joined with commas. The depth suffix is
     * appended once, at the end of the whole string, not once per segment.
     */
    private void reportPendingExposures() {
        if (!pendingItems.isEmpty()) {
            StringBuilder sBuilder = new StringBuilder();
            for (ExposureItem exposureItem : pendingItems) {
                String param = handlerItemExposure(exposureItem.renderData,
                        exposureItem.currentScrollState,
                        channelCenter,
                        exposureItem.childPos,
                        exposureItem.pos);
                LogUtil.d(ChannelIndexExposuredHelper.class, param);
                // handlerItemExposure returns an empty string when the data, its data bean or its
                // moduleType is missing, or when a combination child index is out of range, so
                // such items add nothing to the batch.
                if (!TextUtils.isEmpty(param)) {
                    sBuilder.append(param).append(",");
                }

            }
            if (sBuilder.length() > 0) {
                // 去掉最后一个","
                sBuilder.deleteCharAt(sBuilder.length() - 1);
                // Example: the segments "smod=1&sids=a&stype=1&label=T&pos=1" and
                // "smod=2&sids=b&stype=1&label=U&pos=2" become
                // "smod=1...pos=1,smod=2...pos=2&depth=" followed by the depth converted from px
                // to dp.
                sBuilder.append(String.format("&depth=%1$s", ScreenUtil.px2dip(BaseApplication.getContext(), depth)));
            }
            // The send happens whenever items were pending, even if every segment was empty; in
            // that case an empty string with no depth suffix is sent. Clearing afterwards means
            // each queued item is reported in exactly one batch.
            sendChannelExposure(sBuilder.toString(), mSessionId);
            pendingItems.clear();
        }
    }

    /**
     * Turns one module into its query-style segment and, as a side effect, fires module-specific
     * show reports. Most types extend the prefix "smod=<moduleId>&sids=" with item ids joined by
     * "#", preferring videoId and falling back to jumpId through firstNonEmpty. Some types replace
     * the builder entirely. Unless a branch sets isReported, the common stype/label/pos suffix
     * follows. Returns an empty string for null or cached data, or for data without a moduleType.
     */
    @WithTryCatchRuntime
    private String handlerItemExposure(@Nullable RenderData renderData, boolean isCurrentScrollState, ChannelCenter center, int childPos, int pos) {
        String param = "";
        if (renderData != null && !renderData.isCache && renderData.data != null && !TextUtils.isEmpty(renderData.data.moduleType)) {
            StringBuilder sb = new StringBuilder("smod=" + renderData.data.moduleId + "&sids=");
            // 为 true 时不再追加 stype/label/pos
            boolean isReported = false;
            // Indexing values() by the ordinal of the returned constant yields that same constant,
            // so type is simply the result of getModuleType for this moduleType string.
            ModuleType type = ModuleType.values()[ModuleType.getModuleType(renderData.data.moduleType).ordinal()];
            switch (type) {
                // 只上报第一个
                case textlink:
                case bcrossm:
                case nonbcross:
                case autoplay:
                case ipmodel:
                case king:
                case vipac:
                case pcross:
                case dcross:
                case unifiedwindow:
                    // Only index 0 is read, so a module with several items reports a single id. An
                    // empty or null list leaves sids empty.
                    if (renderData.data.moduleData != null && renderData.data.moduleData.size() > 0) {
                        ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean01 = renderData.data.moduleData.get(0);
                        sb.append(firstNonEmpty(moduleDataBean01.videoId, moduleDataBean01.jumpId));
                    }
                    break;
                case banner:
                case banner1:
                case bannerandnew:
                case verticalbanner:
                case childbanner:
                    // 轮播单独处理,遍历所有非广告图的sids
                    int size = renderData.data.moduleData.size();
                    // Items whose ad image BannerRender reports as present are left out of sids,
                    // and all other items are joined with "#". The separator test uses the item's
                    // index in the full list.
                    for (int i = 0; i < size; i++) {
                        ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = renderData.data.moduleData.get(i);
                        if (!BannerRender.isAdImageResExist(moduleDataBean)) {
                            sb.append(firstNonEmpty(moduleDataBean.videoId, moduleDataBean.jumpId));
                            if (i < size - 1) {
                                sb.append("#");
                            }
                        }
                    }
                    // This banner show report is for the item at childPos, regardless of which ids
                    // went into sids.
                    ChannelFeedReportHelper.reportBannerShow(renderData.data.moduleData.get(childPos),
                            channelCenter.getChannelId(),
                            renderData.data.isReportRecommendation());
                    break;
                case columht:
                case columtw:
                case movietv:
                case movietvx:
                case columxt:
                case columnht:
                case columnxt:
                case columnfeed:
                    // When zlData has entries, the builder is replaced, so the segment becomes
                    // smod, the first zl entry's jumpId as sids, and the module type as pmodid.
                    // With no zlData, the initial "smod=...&sids=" prefix is kept with empty sids.
                    // The common suffix is appended in both cases.
                    if (renderData.data.zlData != null && !renderData.data.zlData.isEmpty()) {
                        ChannelIndexEntity.DataBean.ModuleDataBean zlDataBean = renderData.data.zlData.get(0);
                        sb = new StringBuilder();
                        sb.append("smod=").append(renderData.data.moduleId)
                                .append("&sids=").append(zlDataBean.jumpId)
                                .append("&pmodid=").append(renderData.data.moduleType);
                    }
                    break;
                case combination_card:
                case colummk:
                case columnkp:
                    // 单独处理
                    sb = new StringBuilder();
                    // Only the child at childPos is described, using the child's own moduleId,
                    // type and title, and the child's segment carries its own stype, label and
                    // 1-based pos. isReported is set whenever the child list exists, so the
                    // parent's suffix is not added. If childPos is out of range, the builder stays
                    // empty and the item drops out of the batch.
                    if (renderData.mCombinationRenderDatas != null) {
                        if (childPos < renderData.mCombinationRenderDatas.size()) {
                            RenderData data = renderData.mCombinationRenderDatas.get(childPos);

                            if (data != null && data.data != null
                                    && data.data.zlData != null
                                    && data.data.zlData.size() > 0) {
                                ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = data.data.zlData.get(0);
                                if (!TextUtils.isEmpty(sb.toString())) {
                                    sb.append(",");
                                }
                                sb.append("smod=").append(data.data.moduleId)
                                        .append("&sids=").append(moduleDataBean.jumpId)
                                        .append("&pmodid=").append(data.data.moduleType);
                                sb.append("&stype=").append(isCurrentScrollState ? "2" : "1");
                                String moduleTitle = data.data.moduleTitle == null ?
                                        data.data.moduleName : data.data.moduleTitle;
                                sb.append("&label=").append(moduleTitle);
                                sb.append("&pos=").append(pos + 1);
                            }
                        }
                        isReported = true;
                    }

                    break;
                case columcj:
                    // 单独处理
                    if (renderData.mCombinationRenderDatas != null) {
                        // isNewsTop is true only when childPos is the last child index. For
                        // example, with three children only childPos 2 qualifies.
                        boolean isNewsTop = !renderData.mCombinationRenderDatas.isEmpty() &&
                                (renderData.mCombinationRenderDatas.size() - 1) == childPos;
                        sb = new StringBuilder();
                        if (childPos < renderData.mCombinationRenderDatas.size()) {
                            RenderData data = renderData.mCombinationRenderDatas.get(childPos);
                            if (data != null && data.data != null
                                    && data.data.zlData != null
                                    && data.data.zlData.size() > 0) {
                                ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = data.data.zlData.get(0);
                                sb.append("smod=").append(data.data.moduleId)
                                        .append("&sids=").append(moduleDataBean.jumpId)
                                        .append("&pmodid=").append(data.data.moduleType);
                                // A child that is not the last one also gets stype, followed by a
                                // comma and the next child's smod/sids/pmodid. Example with three
                                // children and childPos 0: child 0 with stype, a comma, then child
                                // 1 without stype. isReported stays false, so the parent's stype,
                                // label and pos are appended after the last child entry.
                                if (isNewsTop) {
                                    // 最后一项不追加 stype 和下一项
                                } else {
                                    sb.append("&stype=").append(isCurrentScrollState ? "2" : "1");
                                    // 同时上报下一项
                                    if ((childPos + 1) < renderData.mCombinationRenderDatas.size()) {
                                        RenderData data1 = renderData.mCombinationRenderDatas.get(childPos + 1);
                                        if (data1 != null && data1.data != null
                                                && data1.data.zlData != null
                                                && data1.data.zlData.size() > 0) {
                                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean1 = data1.data.zlData.get(0);
                                            sb.append(",");
                                            sb.append("smod=").append(data1.data.moduleId)
                                                    .append("&sids=").append(moduleDataBean1.jumpId)
                                                    .append("&pmodid=").append(data1.data.moduleType);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    break;
                case mdangmangup_item:
                    // 单独处理
                    sb = new StringBuilder("smod=" + renderData.data.moduleId);
                    // The builder restarts with only smod. sids, fdparams and fpos are filled in
                    // parallel, so each "#"-separated slot in one lines up with the same slot in
                    // the others.
                    StringBuilder sids = new StringBuilder();
                    StringBuilder fdparams = new StringBuilder();
                    StringBuilder positions = new StringBuilder();
                    // Each even childPos covers itself and the next item, while odd positions
                    // append nothing and leave all three values empty. Example: childPos 2 in a
                    // list of 4 gives sids "c#d" and fpos "3#4". In a list of 3 there is no next
                    // item, so the values end with "#", for example fpos "3#".
                    if (childPos % 2 == 0) {// 只处理偶数位置，同时带上其后一项

                        if (renderData.data.moduleData != null && renderData.data.moduleData.size() > 0) {
                            int mSize = renderData.data.moduleData.size();
                            // Keeps get() within range for a negative or too-large childPos.
                            if (childPos >= 0 && childPos < mSize) {
                                ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = renderData.data.moduleData.get(childPos);
                                sids.append(firstNonEmpty(moduleDataBean.videoId, moduleDataBean.jumpId))
                                        .append("#");
                                // fdParams pass through ReportEncoder before being added, unlike
                                // sids, which are appended as they are.
                                fdparams.append(ReportEncoder.encode(moduleDataBean.fdParams))
                                        .append("#");
                                positions.append(childPos + 1).append("#");
                                if ((childPos + 1) < mSize) {
                                    ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean2 = renderData.data.moduleData.get(childPos + 1);
                                    sids.append(firstNonEmpty(moduleDataBean2.videoId, moduleDataBean2.jumpId));
                                    fdparams.append(ReportEncoder.encode(moduleDataBean2.fdParams));
                                    positions.append(childPos + 2);
                                }
                            }
                        }
                    }
                    sb.append("&sids=").append(sids);
                    sb.append("&fdparams=").append(fdparams);
                    sb.append("&fpos=").append(positions);
                    break;
                case scrossm:
                case noncross:
                case tcross1:
                case newstross:
                case newstross2:
                case childbcorss:
                case childvfdsvod:
                    if (renderData.data.moduleData != null && renderData.data.moduleData.size() > 0) {
                        // 最多上报前两个
                        int newsModuleDataSize = Math.min(2, renderData.data.moduleData.size());
                        for (int i = 0; i < newsModuleDataSize; i++) {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = renderData.data.moduleData.get(i);
                            sb.append(firstNonEmpty(moduleDataBean.videoId, moduleDataBean.jumpId));
                            if (i < newsModuleDataSize - 1) {
                                sb.append("#");
                            }
                        }
                    }
                    break;
                case hypsog:
                case nonhypsog:
                    if (renderData.data.moduleData != null && renderData.data.moduleData.size() > 0) {
                        // Works like the case above but is capped at three items, so a list of
                        // five reports only the first three, as "a#b#c".
                        int newsModuleDataSize = Math.min(3, renderData.data.moduleData.size());
                        for (int i = 0; i < newsModuleDataSize; i++) {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = renderData.data.moduleData.get(i);
                            sb.append(firstNonEmpty(moduleDataBean.videoId, moduleDataBean.jumpId));
                            if (i < newsModuleDataSize - 1) {
                                sb.append("#");
                            }
                        }
                    }
                    break;
                // Every item is reported, with no cap.
                case circle:
                    if (renderData.data.moduleData != null && renderData.data.moduleData.size() > 0) {
                        int circleSize = renderData.data.moduleData.size();
                        for (int i = 0; i < circleSize; i++) {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = renderData.data.moduleData.get(i);
                            sb.append(firstNonEmpty(moduleDataBean.videoId, moduleDataBean.jumpId));
                            if (i < circleSize - 1) {
                                sb.append("#");
                            }
                        }
                    }
                    break;
                case rank1:
                case rank2:
                case rank3:
                    if (renderData.rank != null && renderData.rank.data != null && renderData.rank.data.size() > 0) {
                        // Ids come from the rank list rather than moduleData, at most six of them.
                        // String.valueOf turns each videoId into text before firstNonEmpty sees
                        // it.
                        int rankModuleDataSize = Math.min(6, renderData.rank.data.size());
                        for (int i = 0; i < rankModuleDataSize; i++) {
                            sb.append(firstNonEmpty(String.valueOf(renderData.rank.data.get(i).videoId), ""));
                            if (i < rankModuleDataSize - 1) {
                                sb.append("#");
                            }
                        }
                    }
                    break;
                case sugg2:
                    if (renderData.guess != null) {
                        // Every guess item on the current page is reported.
                        List<ChannelGuessEntity.DataBean> dataBeen = renderData.guess.getCurrenPage();
                        if (dataBeen != null && !dataBeen.isEmpty()) {
                            int guessModuleDataSize = dataBeen.size();
                            for (int i = 0; i < guessModuleDataSize; i++) {
                                sb.append(firstNonEmpty(String.valueOf(dataBeen.get(i).videoId), ""));
                                if (i < guessModuleDataSize - 1) {
                                    sb.append("#");
                                }
                            }
                        }
                    }
                    break;

                case svideofeed2:
                    if (renderData.svideofeed != null && renderData.svideofeed.isValid()) {
                        int sliderModuleDataSize = renderData.svideofeed.data.vs.size();
                        for (int i = 0; i < sliderModuleDataSize; i++) {
                            sb.append(firstNonEmpty(String.valueOf(renderData.svideofeed.data.vs.get(i).vid), ""));
                            if (i < sliderModuleDataSize - 1) {
                                sb.append("#");
                            }
                        }

                        // This show report is not gated by exposuredReported, so it fires each
                        // time a valid svideofeed module passes through this method.
                        SvideoReportHelper.reportShow(renderData.svideofeed.data.vs);
                    }
                    break;
                case newslvod:
                    if (renderData.data != null && renderData.data.fdModuleData != null) {
                        int sliderModuleDataSize = renderData.data.fdModuleData.size();
                        for (int i = 0; i < sliderModuleDataSize; i++) {
                            ChannelIndexEntity.FdModuleDataBean fdModuleDataBean = renderData.data.fdModuleData.get(i);
                            sb.append(firstNonEmpty(String.valueOf(fdModuleDataBean.childid), fdModuleDataBean.jumpid));
                            if (i < sliderModuleDataSize - 1) {
                                sb.append("#");
                            }
                        }

                        // exposuredReported makes the news-feed report fire once per RenderData.
                        // Setting the flag here also skips the generic hot-show report further
                        // down for this data.
                        if (!renderData.exposuredReported) {
                            ChannelFeedReportHelper.reportNewsFeeds(renderData.data.moduleType, renderData.data.fdModuleData,
                                    center.getChannelId());
                            renderData.exposuredReported = true;
                        }
                    }
                    break;
                case zhuifeed2:
                case vfdlabel:
                case vfdsvod:
                case vfdsvod2:
                case vfdlvod:
                case vfdlvod2:
                case vfdvvod:
                case vfdvvod2:
                case vfdtitle:
                case vfdcardup:
                case vfdcarddown:

                    if (renderData.feedData != null && renderData.feedData.fdModuleData != null) {
                        // Feed-style modules read fdModuleData from feedData instead of data,
                        // preferring childid over jumpid.
                        int moduleDatas = renderData.feedData.fdModuleData.size();
                        for (int i = 0; i < moduleDatas; i++) {
                            ChannelIndexEntity.FdModuleDataBean moduleDataBean = renderData.feedData.fdModuleData.get(i);
                            sb.append(firstNonEmpty(String.valueOf(moduleDataBean.childid), moduleDataBean.jumpid));
                            if (i < moduleDatas - 1) {
                                sb.append("#");
                            }
                        }
                        // zhuifeed2 不单独上报 feed
                        if (!renderData.exposuredReported) {
                            // zhuifeed2 skips the feed show report but still has its flag set
                            // below, so it never reaches the generic hot-show report either.
                            if (type != ModuleType.zhuifeed2) {
                                if (renderData.feedData != null) {
                                    ChannelFeedReportHelper.reportShowFeeds(renderData.feedData.moduleType,
                                            renderData.feedData.fdModuleData, center.getChannelId());
                                } else {
                                    return "";
                                }
                            }
                            renderData.exposuredReported = true;
                        }
                    }
                    break;
                case foldtextlink:
                case adjtext3:
                case slidingcross:
                case locationtag:
                case title:
                case childslideicon:
                case childslidecartoon:
                case childslidebackgroundc:
                case childslidebackgroundv:
                    // Every item is reported, joined with "#", with no cap.
                    if (renderData.data.moduleData != null && renderData.data.moduleData.size() > 0) {
                        int columtwSize = renderData.data.moduleData.size();
                        for (int i = 0; i < columtwSize; i++) {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = renderData.data.moduleData.get(i);
                            sb.append(firstNonEmpty(moduleDataBean.videoId, moduleDataBean.jumpId));
                            if (i < columtwSize - 1) {
                                sb.append("#");
                            }
                        }
                    }
                    break;
                case ssubscribe:
                case vsubscribe:
                case tsubscribe:
                case psubscribe:
                case vbroadcast:
                case tbroadcast:
                    // Ids come only from the pdData list of the first pbModuleData entry,
                    // preferring aid over jumpId. Any further entries are ignored.
                    if (renderData.data != null && renderData.data.pbModuleData != null
                            && renderData.data.pbModuleData.size() > 0
                            && renderData.data.pbModuleData.get(0).pdData != null
                            && renderData.data.pbModuleData.get(0).pdData.size() > 0) {
                        int pdDataSize = renderData.data.pbModuleData.get(0).pdData.size();
                        for (int i = 0; i < pdDataSize; i++) {
                            ChannelIndexEntity.PbModuleDataBean.PdDataBean pdDataBean = renderData.data.pbModuleData.get(0).pdData.get(i);
                            sb.append(firstNonEmpty(String.valueOf(pdDataBean.aid), pdDataBean.jumpId));
                            if (i < pdDataSize - 1) {
                                sb.append("#");
                            }
                        }
                    }
                    break;
                case ttopicmodule:
                case ttopicmodule1:
                case vtopicmodule:
                case vtopicmodule1:
                case fantuan:
                    if (type == ModuleType.fantuan) {
                        if (renderData.fantuanData != null) {
                            // && binds tighter than ||, so params are appended when type is 1 with
                            // a non-empty feedList, or when type is 2 or 3 with a non-empty
                            // hittopList. Any other case leaves sids empty.
                            if (renderData.fantuanData.type == 1
                                    && !ListUtils.isEmpty(renderData.fantuanData.feedList)
                                    || (renderData.fantuanData.type == 2 || renderData.fantuanData.type == 3)
                                    && !ListUtils.isEmpty(renderData.fantuanData.hittopList)) {
                                sb.append(renderData.fantuanData.params);
                            }
                        }
                    } else {
                        if (renderData.data.moduleData != null && renderData.data.moduleData.size() > 0) {
                            int columtwSize = renderData.data.moduleData.size();
                            for (int i = 0; i < columtwSize; i++) {
                                ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = renderData.data.moduleData.get(i);
                                sb.append(firstNonEmpty(moduleDataBean.videoId, moduleDataBean.jumpId));
                                if (i < columtwSize - 1) {
                                    sb.append("#");
                                }
                            }

                            // The topic report fires once per RenderData and marks it, which also
                            // keeps the generic hot-show report from firing for this data.
                            if (!renderData.exposuredReported) {
                                ChannelFeedReportHelper.reportTopicFeeds(renderData.data, center.getChannelId());
                                renderData.exposuredReported = true;
                            }
                        }
                    }

                    break;
                // Unlisted types keep the "smod=<id>&sids=" prefix with no ids and then receive
                // the common suffix.
                default:

                    break;
            }
            // stype is 2 when the item was queued with its scroll flag set and 1 otherwise. pos is
            // sent 1-based, so pos 0 becomes "&pos=1". The label falls back to moduleName only
            // when moduleTitle is null, not when it is empty.
            if (!isReported) {
                sb.append("&stype=").append(isCurrentScrollState ? "2" : "1");
                String moduleTitle = renderData.data.moduleTitle == null ?
                        renderData.data.moduleName : renderData.data.moduleTitle;
                sb.append("&label=").append(moduleTitle);
                sb.append("&pos=").append(pos + 1);
            }
            // reportOther has to run before the block below. It can set exposuredReported on this
            // RenderData for the rank, sugg2 and column types, and that flag then keeps the
            // generic hot-show report from firing as well. Because recyclerView is null,
            // reportOther's combination branch uses its first-child fallback.
            reportOther(renderData, center, childPos, null);

            // 上报过的格子不再上报
            try {
                // Data not already marked by a branch above or by reportOther gets one generic
                // show report here: the banner-circle report for bannerandnew and the hot-show
                // report for every other type. The flag is set after the call, so if the report
                // throws, the flag stays unset and the report is tried again on the next exposure.
                if (!renderData.exposuredReported) {
                    if (ModuleType.bannerandnew.compareModule(renderData.data.moduleType)) {
                        ChannelFeedReportHelper.reportBannerCircleShow(renderData.data.moduleData, center.getChannelId(),
                                renderData.data.isReportRecommendation());
                    } else {
                        ChannelFeedReportHelper.reportHotShow(renderData.data.moduleData, center.getChannelId(),
                                renderData.data.isReportRecommendation());
                    }
                    renderData.exposuredReported = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            param = sb.toString();
        }
        return param;
    }

    /**
     * Fires recommendation or column show reports for modules whose type needs them, at most once
     * per RenderData through exposuredReported. Does nothing if either argument is null or if the
     * chosen data is already marked.
     */
    @WithTryCatchRuntime
    private void reportOther(@Nullable RenderData renderData, @Nullable ChannelCenter center, int childPos, RecyclerView recyclerView) {
        if (renderData == null || center == null) {
            return;
        }
        // For a module with children and childPos in range, the child at childPos is examined
        // instead of the parent, and the child's own module type picks the branch. For example, a
        // combination_card whose child at childPos is a columht module reaches the column case
        // with that child.
        RenderData data = renderData;
        if (data.mCombinationRenderDatas != null &&
                !data.mCombinationRenderDatas.isEmpty() &&
                childPos < data.mCombinationRenderDatas.size()) {
            data = data.mCombinationRenderDatas.get(childPos);
        }
        if (!data.exposuredReported) {
            // As in handlerItemExposure, this resolves to getModuleType's own result.
            ModuleType type = ModuleType.values()[ModuleType.getModuleType(data.data.moduleType).ordinal()];
            switch (type) {
                case rank1:
                case rank2:
                case rank3:
                    if (data.rank != null) {
                        data.exposuredReported = true;
                        // The flag is set before the send, so this data is not sent again from
                        // here on a later call.
                        recommendEvent.sendRecommendHotPvData(
                                data.rank.ver,
                                data.rank.reqid,
                                data.rank.getRcData(),
                                center.getRecommendParam(),
                                data.rank.getRcType());
                    }
                    break;
                case sugg2:
                    if (data.guess != null) {
                        data.exposuredReported = true;
                        recommendEvent.sendRecommendInterestPvData(
                                data.guess.ver,
                                data.guess.reqid,
                                data.guess.getRcData(),
                                "",
                                "",
                                center.getRecommendParam(),
                                data.guess.getRcType());
                    }
                    break;
                case columht:
                case columtw:
                case movietv:
                case movietvx:
                case columxt:
                case columnht:
                case columnxt:
                case columnfeed:
                    data.exposuredReported = true;
                    ChannelColumHelper.getInstance(BaseApplication.getContext(), center.getChannelId()).reportShow(data);
                    break;
                case combination_card:
                case colummk:
                case columnkp:
                    // An empty or missing child list ends the method. Otherwise only the children
                    // are marked, never the parent itself.
                    if (data.mCombinationRenderDatas == null || data.mCombinationRenderDatas.size() <= 0) {
                        return;
                    }
                    // With a RecyclerView, each visible child is reported once. start and last
                    // come from the LinearLayoutManager, and the view's Integer tag, if present,
                    // is an offset added to each index.
                    if (recyclerView != null) {
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                            int start = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            if (start >= 0 && last >= 0) {
                                int realPos = 0;
                                if (recyclerView.getTag() != null && recyclerView.getTag() instanceof Integer) {
                                    realPos = (int) recyclerView.getTag();
                                }
                                // 可见位置可能超出数据长度，需截断以免数组越界
                                int end = data.mCombinationRenderDatas.size() > last ? last : data.mCombinationRenderDatas.size() - 1;
                                // end is the smaller of last and the last child index. Example:
                                // with 5 children, start 1, last 7 and tag 2, end is 4 and the
                                // positions are 3 to 6, of which only 3 and 4 pass the size check
                                // below.
                                for (int index = start; index <= end; index++) {
                                    int pos = realPos + index;
                                    if (pos < data.mCombinationRenderDatas.size()) {
                                        // 防止数组越界
                                        RenderData data1 = data.mCombinationRenderDatas.get(pos);
                                        if (!data1.exposuredReported) {
                                            data1.exposuredReported = true;
                                            ChannelColumHelper.getInstance(BaseApplication.getContext(), center.getChannelId()).reportShow(data1);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // 没有 RecyclerView 时只上报第一个
                        RenderData data1 = data.mCombinationRenderDatas.get(0);
                        // Without a RecyclerView, only child 0 is reported, whatever childPos is.
                        if (!data1.exposuredReported) {
                            data1.exposuredReported = true;
                            ChannelColumHelper.getInstance(BaseApplication.getContext(), center.getChannelId()).reportShow(data1);
                        }
                    }
                    break;
                case columcj:
                    // Reports the child at childPos and, unless it is the last child, the child
                    // after it, matching the pair of ids that handlerItemExposure puts into the
                    // columcj segment. Each child is marked on its own, so neighbouring childPos
                    // values that overlap still report each child only once.
                    if (data.mCombinationRenderDatas != null) {
                        boolean isNewsTop = !data.mCombinationRenderDatas.isEmpty() &&
                                (data.mCombinationRenderDatas.size() - 1) == childPos;
                        if (childPos < data.mCombinationRenderDatas.size()) {
                            RenderData data1 = data.mCombinationRenderDatas.get(childPos);
                            if (!data1.exposuredReported) {
                                data1.exposuredReported = true;
                                ChannelColumHelper.getInstance(BaseApplication.getContext(), center.getChannelId()).reportShow(data1);
                            }
                            if (!isNewsTop && (childPos + 1) < data.mCombinationRenderDatas.size()) {
                                RenderData data2 = data.mCombinationRenderDatas.get(childPos + 1);
                                if (!data2.exposuredReported) {
                                    data2.exposuredReported = true;
                                    ChannelColumHelper.getInstance(BaseApplication.getContext(), center.getChannelId()).reportShow(data2);
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends one batch of channel exposure ids together with the page fields held by
     * ReportParamsManager and the session id. The type code depends only on the vip flag given to
     * the constructor.
     */
    private void sendChannelExposure(String sids, String sessionId) {
        ExposureEvent.createEvent(BaseApplication.getContext())
                .reportChannelData(
                        ReportParamsManager.getInstance().pvFpn,
                        ReportParamsManager.getInstance().pvFpid,
                        "",
                        mIsVip ? "102" : "100",
                        sids, sessionId);
    }

    /**
     * Returns str1 unless it is null or empty, and otherwise str2, even if that is also null or
     * empty. Example: ("", "j7") gives "j7". A null result appended to a StringBuilder becomes the
     * text "null".
     */
    @Nullable
    private String firstNonEmpty(@Nullable String str1, @Nullable String str2) {
        return !TextUtils.isEmpty(str1) ? str1 : str2;
    }


    /**
     * Sends an ad exposure at once, bypassing the queue, the key set and the overlay check. A null
     * advId is concatenated as the text "null".
     */
    public void reportAdExposure(@Nullable CharSequence advId) {
        ExposureEvent.createEvent(BaseApplication.getContext())
                .reportData(
                        ReportParamsManager.getInstance().pvFpn,
                        ReportParamsManager.getInstance().pvFpid,
                        "channel_refresh_ad", "116",
                        "smod=1&cont=" + advId
                );
    }

    /**
     * Drops items not yet sent and forgets every key, so data exposed again after this call is
     * queued and reported anew. The exposuredReported flags on RenderData are left as they are, so
     * side reports that check them are not repeated.
     */
    public void clear() {
        pendingItems.clear();
        exposureKeys.clear();
    }
}
