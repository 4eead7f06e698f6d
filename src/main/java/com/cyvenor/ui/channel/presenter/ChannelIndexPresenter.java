/*
 * Turns taps, bus events and ad callbacks on a channel page's module list into navigation, network
 * requests, analytics reports and row refresh messages. The presenter shares one list of
 * RenderData rows with the adapter and its helper; click handlers read it to find neighbouring or
 * related modules, event and ad handlers change entries in place, and every refresh goes back to
 * the ChannelCenter view as a ChannelMessage carrying a row index, an index pair or response data.
 * Network work goes through the view's task starter, so requests are only sent while it returns
 * one. Ad loaders are cached in the adapter's map keyed by ad id and reached from the ad SDK
 * through a weakly held listener.
 */
package com.cyvenor.ui.channel.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.network.NetworkManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.platform.core.AdPlatform;
import com.cyvenor.common.jump.JumpKind;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.common.jump.SuggestJumpKind;
import com.cyvenor.common.jump.SuggestJumpParam;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.event.CollectChangedEvent;
import com.cyvenor.event.UserFollowEvent;
import com.cyvenor.live.utils.MGLiveUtil;
import com.cyvenor.net.entity.ChannelFeedbackEntity;
import com.cyvenor.net.entity.ChannelGuessEntity;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelRankEntity;
import com.cyvenor.net.entity.ChannelStarEntity;
import com.cyvenor.net.entity.ChannelSvideofeedEntity;
import com.cyvenor.net.entity.ChannelUpgcEntity;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.reporter.data.pv.lob.PvLobStats;
import com.cyvenor.share.core.util.AppLinkUtil;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.ad.BaseAdsListener;
import com.cyvenor.ui.channel.ChannelRecyclerViewHolder;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.dialog.ChannelReportOptionDialog;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.extra.ExtraProcessHelper;
import com.cyvenor.ui.channel.playbill.PlaybillDailyBroadcastActivity;
import com.cyvenor.ui.channel.playbill.PlaybillMySubscribeActivity;
import com.cyvenor.ui.channel.selected.ChannelIndexFragment;
import com.cyvenor.ui.channel.selected.ChannelSecondIndexActivity;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;
import com.cyvenor.ui.channel.utils.ChannelJumpHelper;
import com.cyvenor.ui.channel.utils.SvideoReportHelper;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.main.MainFragment;
import com.cyvenor.ui.videoclips.inject.YouLiaoRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelIndexPresenter {
    private static final String TAG = "ChannelIndexPresenter";
    /**
     * View side of the presenter: it supplies the current activity, fragment, channel ids and task
     * starter, and it receives every ChannelMessage posted by the notify and post helpers below.
     */
    @NonNull
    final ChannelCenter channelView;

    /**
     * Helper built with false; this class asks it for the slide-banner creative, for svideo and
     * upgc exchange work, for the extra processing run over renderDataList, and to clear its data
     * in cleanExtraProcess.
     */
    private final ExtraProcessHelper extraProcessHelper = new ExtraProcessHelper(false);
    /**
     * Created once in the constructor from the application context and reused for every
     * recommendation report here: rank clicks, guess changes and clicks, combined-module changes
     * and the hot report.
     */
    private RecommendEvent recommendEvent;
    /**
     * Row models in display order. Indexes into this list are the row positions sent in refresh
     * messages, so a removal, as on an ad close, shifts the positions of all later rows.
     * getRenderDataList hands out this same instance.
     */
    @NonNull
    private List<RenderData> renderDataList = new ArrayList<>();
    /**
     * Channel-level data set through setDataBean; the feed click path reads its moduleId as
     * report_fpa and falls back to an empty string while it is still null.
     */
    @Nullable
    ChannelIndexEntity.DataBean channelDataBean;

    // 保存 abt 标记的偏好 key
    private static final String channelIndexFlagKey = "channel_index_flag";

    /**
     * Keeps the view and creates the recommendation reporter; no request or list work starts here.
     */
    public ChannelIndexPresenter(@NonNull ChannelCenter center) {
        channelView = center;
        recommendEvent = RecommendEvent.createEvent(BaseApplication.getContext());
    }

    //1.正常点击处理
    //2.点击是banner模块的处理，主要处理广告跳转
    @WithTryCatchRuntime
    public void onClickItem(int index, @Nullable RenderData data, int type) {
        // index is the tapped position inside the module and type selects a sub-action, such as
        // -1, 0, 1 or 2 in the upgc, sugg2, svideofeed2 and subscribe branches; all the work is
        // done in handleItemClick.
        handleItemClick(index, data, type);
    }

    /**
     * Runs in three stages. The switch on the module type either acts at once or sets jumpToModule
     * or feedClick; then the feed stage and the deferred module jump run on those flags; finally
     * the click is reported as a banner or hot click. Any return inside the switch or the feed
     * stage ends the call before the report stage, so ignored or out-of-range taps are never
     * reported.
     */
    private void handleItemClick(int index, @Nullable RenderData data, int type) {
        // A row with no module data has no type to dispatch on, so the tap is ignored entirely.
        if (data == null || data.data == null)
            return;
        LogUtil.d(TAG, "onItemClicked - index:" + index + ", type:" + data.data.moduleType);

        // The abt flag is stored for the page about to open and for PV reporting before any jump
        // starts, so the next page sees the value read at tap time.
        ReportParamsManager.getInstance().mPrePageAbt = getAbt();
        PvLobStats.abt = getAbt();

        //如果点击 ， pv_fpa重置
        ReportParamsManager.getInstance().setPvFpa(getModuleFpa(data));

        // datano is the page number of the preceding row when that row can be exchanged. Example:
        // channelShowIndex 4 with six rows checks the row at index 3; if its isExchange is 1 and
        // curPageNumber is 2, datano becomes 2. A channelShowIndex of 0, a list too short, or a
        // row that cannot be exchanged leaves datano at 0.
        int datano = 0;
        if (data.channelShowIndex > 0 && renderDataList.size() > data.channelShowIndex - 1) {
            RenderData preRenderData = renderDataList
                    .get(data.channelShowIndex - 1);
            //上一个模块可换一换时，取其当前页码
            if (preRenderData != null && preRenderData.data != null
                    && preRenderData.data.isExchange == 1) {
                datano = preRenderData.curPageNumber;
            }
        }
        boolean isReportBanner = false;
        //按模块数据跳转
        boolean jumpToModule = false;
        //按 feed 数据处理
        boolean feedClick = false;
        // Maps the module type string to its ModuleType constant; every case below keys off this
        // value, and types with no case fall to default and only reach the report stage.
        ModuleType moduleType = ModuleType.values()[ModuleType.getModuleType(data.data.moduleType)
                .ordinal()];
        switch (moduleType) {
            // index must lie within moduleData. A banner item without an ad jump url is handled
            // like an ordinary module tap through jumpToModule; otherwise the ad route below runs.
            // In both cases isReportBanner makes the final report a banner click.
            case banner1:
            case bannerandnew:
            case banner:
            case verticalbanner:
            case childbanner: {
                if (data.data.moduleData == null || index >= data.data.moduleData.size()) {
                    return;
                }
                isReportBanner = true;
                ChannelIndexEntity.DataBean.ModuleDataBean bannerData = data.data.moduleData.get(index);
                if (bannerData == null || StringUtils.isEmpty(bannerData.adJumpUrl)) {
                    jumpToModule = true;
                    break;
                }
                //广告跳转
                AdConfig bannerCreative = extraProcessHelper.getADSdkSlideBannerCreative();
                // The slide-banner creative is told about the click before navigation, whichever
                // of the four routes below is then taken.
                if (bannerCreative != null) {
                    bannerCreative.onClick();
                }
                // Route order matters: adJump 1 hands the url to the system as an ACTION_VIEW
                // intent, else an apk url opens the download dialog, else an app link is opened
                // directly, and any other url loads in the in-app web page flagged as an ad with
                // its adUUID and away-app type.
                if (1 == bannerData.adJump) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(bannerData.adJumpUrl));
                    CommonUtil.showActivity(channelView.getCurrentActivity(), intent);
                } else if (StringUtils.isApkSuffixUrl(bannerData.adJumpUrl)) {
                    showDownloadDialog(bannerData.adJumpUrl, bannerData.adUUID);
                } else if (AppLinkUtil.isAppLink(bannerData.adJumpUrl)) {
                    // adAwayAppType 1 opens the link from the application context; any other value
                    // uses the current activity when there is one and falls back to the
                    // application context.
                    if (bannerData.adAwayAppType == 1) {
                        AppLinkUtil.open(BaseApplication.getContext(),
                                AppLinkUtil.parseAppLink(bannerData.adJumpUrl));
                    } else {
                        Activity currentActivity = channelView.getCurrentActivity();
                        if (currentActivity != null) {
                            AppLinkUtil.open(currentActivity, AppLinkUtil.parseAppLink(bannerData.adJumpUrl));
                        } else {
                            AppLinkUtil.open(BaseApplication.getContext(),
                                    AppLinkUtil.parseAppLink(bannerData.adJumpUrl));
                        }
                    }
                } else {
                    new MGRouter.Builder()
                            .create("/mgtv/WebActivity")
                            .withString("url", bannerData.adJumpUrl)
                            .withString("adUUID", bannerData.adUUID)
                            .withInt("away_app_type", bannerData.adAwayAppType)
                            .withBoolean("isad", true)
                            .build()
                            .open(BaseApplication.getContext());
                }
                break;
            }
            // These module types keep their targets in moduleData, so they only set jumpToModule
            // and are handled by jumpToChannelModule after the switch.
            case ipmodel:
            case bcrossm:
            case hypsog:
            case king:
            case nonbcross:
            case noncross:
            case nonhypsog:
            case scrossm:
            case tcross1:
            case newstross:
            case vipac:
            case newstross2:
            case pcross:
            case dcross:
            case slidingcross:
            case newentry:
            case textlink:
            case unifiedwindow:
            case foldtextlink:
            case fast:
            case gcircle:
            case gcircle_2:
            case title:
            case adjtext:
            case adjtext2:
            case childslideicon:
            case childslidecartoon:
            case childslidebackgroundv:
            case childslidebackgroundc:
            case adjtext3:
            case ttopicmodule:
            case ttopicmodule1:
            case vtopicmodule:
            case vtopicmodule1:
            case circle:
            case mdangmangup_item:
                jumpToModule = true;
                break;
            case star:
                openStarLive(index, data);
                break;
            // In a more module, index 1 loads the next page of all modules sharing its combineId;
            // any other index jumps to the moduleData item at that index.
            case more:
                if (index == 1) {
                    loadCombinedModules(data);
                } else {
                    jumpToChannelModule(index, data, datano);
                }
                break;
            case sfilter:
            case dfilter:
                // index -1 opens the library for the whole channel and module; other indexes open
                // it for the tapped moduleData item after a range check.
                if (index == -1) {
                    Jumper.getInstance().jumpToLibrary(channelView.getCurrentActivity(), channelView.getChannelId(), null, data.data.getDataModuleId());
                } else {
                    if (data.data.moduleData == null || index >= data.data.moduleData.size()) {
                        return;
                    }
                    ChannelIndexEntity.DataBean.ModuleDataBean dataBean = data.data.moduleData.get(index);
                    Jumper.getInstance().jumpToLibrary(channelView.getCurrentActivity(), dataBean, data.data.getDataModuleId());
                }
                break;
            case rank1:
            case rank2:
            case rank3: {
                // Rank items come from data.rank rather than moduleData. A hot-data report is sent
                // before the jump with the position counted from 1, so a tap on index 0 reports 1.
                if (data.rank == null || data.rank.data == null || index >= data.rank.data.size()) {
                    return;
                }
                ChannelRankEntity.DataBean mDataBean = data.rank.data.get(index);
                if (mDataBean == null) {
                    return;
                }
                recommendEvent.sendRecommendHotData(AppBaseInfoUtil.getUUId(), data.rank.ver, data.rank.reqid, data.rank.getRcData(), mDataBean.videoId + "", AppBaseInfoUtil.getChannel(), index + 1, Constants.YF_OPEN, channelView.getRecommendChannelId(), data.rank.getRcType());

                // A ModuleDataBean is built from the rank item: type 1 plays the single video,
                // type 2 the playlist with the video as child, type 3 the collection with the
                // video as child. Any other type leaves jumpKind unset before jumpToPlayer is
                // called.
                ChannelIndexEntity.DataBean.ModuleDataBean dataBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
                switch (mDataBean.type) {
                    case 1:
                        dataBean.jumpKind = String.valueOf(JumpKind.KIND_SVIDEO.getValue());
                        dataBean.jumpId = String.valueOf(mDataBean.videoId);
                        dataBean.childId = "";
                        break;
                    case 2:
                        dataBean.jumpKind = String.valueOf(JumpKind.KIND_PL_VIDEO.getValue());
                        dataBean.jumpId = String.valueOf(mDataBean.plid);
                        dataBean.childId = String.valueOf(mDataBean.videoId);
                        break;
                    case 3:
                        dataBean.jumpKind = String.valueOf(JumpKind.KIND_COLLECT_VIDEO.getValue());
                        dataBean.jumpId = String.valueOf(mDataBean.clipId);
                        dataBean.childId = String.valueOf(mDataBean.videoId);
                        break;
                    default:
                        break;
                }
                // report_fpa here is the module name, whereas the upgc, subscribe, locationtag and
                // jumpToChannelModule paths send dataModuleId.
                HashMap<String, String> map = new HashMap<>();
                map.put("report_fpa", data.data.moduleName + "");
                map.put("moduleid", data.data.moduleId + "");
                map.put("datano", NumericUtil.getDataNoByPageIndex(datano));
                Jumper.getInstance().jumpToPlayer(channelView.getCurrentActivity(), dataBean, map);
                break;
            }
            case upgc:
                // Acts only when items is non-empty and index lies inside it. type -1 triggers the
                // exchange, 0 opens the item's video, 1 opens the author's account page, and 2
                // follows or unfollows after a login check.
                if (data.upgc != null && data.upgc.data != null && !data.upgc.data.items.isEmpty()) {
                    if (data.upgc.data.items.size() > index) {
                        ChannelUpgcEntity.DataBean.ItemsBean itemsBean = data.upgc.data.items.get(index);
                        switch (type) {
                            case -1:
                                processUpgcExchange(data);
                                break;
                            case 0:
                                if (itemsBean.video != null) {
                                    // Copies the video's jump fields into a ModuleDataBean so the
                                    // shared channel-switch check and jumpFromChannel can be
                                    // reused for it.
                                    ChannelIndexEntity.DataBean.ModuleDataBean dataBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
                                    dataBean.childId = itemsBean.video.childId;
                                    dataBean.filter = itemsBean.video.filter;
                                    dataBean.pageUrl = itemsBean.video.pageUrl;
                                    dataBean.jumpKind = itemsBean.video.jumpKind;
                                    dataBean.jumpId = itemsBean.video.jumpId;
                                    dataBean.playerType = itemsBean.video.playerType;
                                    dataBean.tvChannelId = itemsBean.video.tvChannelId;
                                    if (Jumper.getInstance().isJumpToChannel(dataBean)) {
                                        ChannelJumpHelper.jumpToChannel(channelView, dataBean.jumpId);
                                    } else {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("report_fpa", data.data.dataModuleId + "");
                                        map.put("moduleid", data.data.moduleId + "");
                                        map.put("datano", NumericUtil.getDataNoByPageIndex(datano));
                                        Jumper.getInstance().jumpFromChannel(channelView.getCurrentActivity(), dataBean, map);
                                    }
                                }
                                break;
                            case 1:
                                Jumper.getInstance().jumpFromAccountType(channelView.getFragment(), itemsBean.accountType, itemsBean.uuid);
                                break;
                            case 2:
                                // A logged-out user gets a toast and the login entry and no
                                // request is sent; toggleFollow repeats the login check itself.
                                if (!SessionManager.isUserLogined()) {
                                    ToastUtil.showToastShort(R.string.toast_follow_needlogin);
                                    LoginEntry.showLogin();
                                } else {
                                    //关注按钮
                                    toggleFollow(itemsBean, data.position);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            case sugg2:
                // type -1 reports a change, moves guess to its next page, refreshes this row and
                // posts an empty ChannelMessage; type 0 opens an item of the current page; type 1
                // opens the second-level list when a more link exists.
                if (data.guess != null) {
                    SuggestJumpParam jumpParam = new SuggestJumpParam();
                    switch (type) {
                        case -1:
                            recommendEvent.sendRecommendChangeData(AppBaseInfoUtil.getUUId(), data.guess.ver, data.guess.reqid, AppBaseInfoUtil.getChannel(), Constants.YF_OPEN, data.guess.getZxData(), "0", "0", channelView.getRecommendChannelId(), data.guess.getRcType());
                            data.guess.moveToNextPage();
                            notifyItemChanged(data.position);
                            channelView.handleMsg(new ChannelMessage(""));
                            break;
                        case 0: {
                            List<ChannelGuessEntity.DataBean> guessData = data.guess.getCurrenPage();
                            if (guessData == null || index >= guessData.size()) {
                                return;
                            }
                            ChannelGuessEntity.DataBean dataBean = guessData.get(index);
                            recommendEvent.sendRecommendUserData(data.guess.ver, data.guess.reqid, data.guess.getRcData(), String.valueOf(dataBean.videoId), index, channelView.getRecommendChannelId(), data.guess.getRcType());
                            // jumpkind decides which ids reach the jump: 1 sets the clip, 2 the
                            // playlist, 3 the video, 4 clip and video, 5 playlist and video; any
                            // other value sets no id. The same value is converted with
                            // SuggestJumpKind.fromInt for the jump itself.
                            switch (dataBean.jumpkind) {
                                case 1:
                                    jumpParam.clipId = String.valueOf(dataBean.clipId);
                                    break;
                                case 2:
                                    jumpParam.plid = String.valueOf(dataBean.plid);
                                    break;
                                case 3:
                                    jumpParam.videoId = String.valueOf(dataBean.videoId);
                                    break;
                                case 4:
                                    jumpParam.clipId = String.valueOf(dataBean.clipId);
                                    jumpParam.videoId = String.valueOf(dataBean.videoId);
                                    break;
                                case 5:
                                    jumpParam.plid = String.valueOf(dataBean.plid);
                                    jumpParam.videoId = String.valueOf(dataBean.videoId);
                                    break;
                                default:
                                    break;
                            }
                            jumpParam.fpa = data.data.moduleName;

                            HashMap<String, String> map = new HashMap<>();
                            map.put("report_fpa", jumpParam.fpa);
                            map.put("moduleid", data.data.moduleId + "");
                            map.put("datano", NumericUtil.getDataNoByPageIndex(datano));
                            if (channelView.getCurrentActivity() != null) {
                                Jumper.getInstance().jumpFromSuggest(channelView.getCurrentActivity(), SuggestJumpKind.fromInt(dataBean.jumpkind), jumpParam, map);
                            }
                            break;
                        }
                        case 1:
                            // The second-level activity gets its page type and data url inside a
                            // bundle under JumpBundle; the intent is handed to jumpFromSuggest
                            // through jumpParam instead of being started here.
                            if (data.guess.more != null) {
                                recommendEvent.sendRecommendMoreData(AppBaseInfoUtil.getUUId(), "0", "0", AppBaseInfoUtil.getChannel(), Constants.YF_OPEN, data.guess.getZxData(), "0", 0, NumericUtil.parseInt(channelView.getRecommendChannelId(), 0), data.guess.getRcType(), "user");
                                //跳转二级页面
                                Intent intent = new Intent(channelView.getCurrentActivity(), ChannelSecondIndexActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("extra_page_type", 4);
                                bundle.putString("extra_data_url", data.guess.more.dataUrl);
                                intent.putExtra("JumpBundle", bundle);
                                jumpParam.intent = intent;
                                //更多
                                HashMap<String, String> map = new HashMap<>();
                                map.put("report_fpa", jumpParam.fpa);
                                map.put("moduleid", data.data.moduleId + "");
                                map.put("datano", NumericUtil.getDataNoByPageIndex(datano));
                                if (channelView.getCurrentActivity() != null) {
                                    Jumper.getInstance().jumpFromSuggest(channelView.getCurrentActivity(), SuggestJumpKind.KIND_SECOND_PAGE, jumpParam, map);
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            case svideofeed2:
                // type -1 lets the helper exchange svideo data inside renderDataList, 0 opens the
                // tapped short video and reports it, and 1 switches the main screen to its tab at
                // index 1 when the channel fragment sits two levels below a MainFragment.
                switch (type) {
                    case -1:
                        extraProcessHelper.processSvideo(renderDataList, data, true);
                        break;
                    case 0:
                        if (data.svideofeed != null && data.svideofeed.isValid()
                                && data.svideofeed.data.vs.size() > index) {
                            ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity entity = data.svideofeed.data.vs.get(index);
                            if (entity != null) {
                                YouLiaoRouter.navigationVideoPage(entity.vid, "9", "60");
                                SvideoReportHelper.reportClick(entity);
                            }
                        }
                        break;
                    case 1:
                        // Without a fragment the parent chain cannot be walked; returning here
                        // also skips the feed and report stages.
                        if (channelView.getFragment() == null) {
                            return;
                        }
                        Fragment parentFragment = channelView.getFragment().getParentFragment();
                        if (parentFragment != null && parentFragment.getParentFragment() != null) {
                            Fragment grandParentFragment = parentFragment.getParentFragment();
                            if (grandParentFragment instanceof MainFragment) {
                                ((MainFragment) grandParentFragment).switchToFragment(1);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // feedClick is set for every svideofeed2 type, so the feed stage below also runs
                // for types 0 and 2 whenever feedData holds an entry at index.
                feedClick = true;
                break;
            // Feed-style modules act only in the feed stage, which reads their items from feedData
            // rather than moduleData.
            case vfdlvod2:
            case vfdlvod:
            case vfdsvod2:
            case zhuifeed2:
            case vfdsvod:
            case vfdvvod:
            case vfdvvod2:
                feedClick = true;
                break;
            // type 0 always jumps through the first moduleData item whatever index was tapped, and
            // type 1 opens the feedback dialog for the first fdModuleData item; that read has no
            // size check, so it relies on at least one entry.
            case childbcorss:
                if (type == 0) {
                    jumpToChannelModule(0, data, datano);
                } else if (type == 1) {
                    ChannelIndexEntity.FdModuleDataBean fdItemModuleDataBean = data.data.fdModuleData.get(0);
                    showChannelReportOptionDialog(data.data.moduleType, data.position, fdItemModuleDataBean,
                            data.data.negativeFeedbackUrl, false, index, data.feedData);
                }
                break;
            // Same actions as childbcorss, but both the jump and the feedback dialog use the
            // tapped index.
            case childvfdsvod:
                if (type == 0) {
                    jumpToChannelModule(index, data, datano);
                } else if (type == 1) {
                    ChannelIndexEntity.FdModuleDataBean fdItemModuleDataBean = data.data.fdModuleData.get(index);
                    showChannelReportOptionDialog(data.data.moduleType, data.position, fdItemModuleDataBean,
                            data.data.negativeFeedbackUrl, false, index, data.feedData);
                }
                break;
            case ssubscribe:
            case tsubscribe:
            case vsubscribe:
            case psubscribe:
            case tbroadcast:
            case vbroadcast:
                // Only the first pbModuleData group is used. ssubscribe always takes its first
                // program whatever index was tapped; the other types take the program at index and
                // do nothing for an index out of range.
                if (data.data.pbModuleData != null && !data.data.pbModuleData.isEmpty()) {
                    //取第一组
                    ChannelIndexEntity.PbModuleDataBean pbModuleDataBean = data.data.pbModuleData.get(0);
                    if (pbModuleDataBean != null
                            && pbModuleDataBean.pdData != null && !pbModuleDataBean.pdData.isEmpty()) {
                        ChannelIndexEntity.PbModuleDataBean.PdDataBean pdData = null;
                        if (ModuleType.ssubscribe.equals(moduleType)) {
                            pdData = pbModuleDataBean.pdData.get(0);
                        } else if (index >= 0 && index < pbModuleDataBean.pdData.size()) {
                            pdData = pbModuleDataBean.pdData.get(index);
                        }
                        if (pdData != null) {
                            // type 0 opens the program, type 1 opens the my-subscription list for
                            // the subscribe types or the daily broadcast page for the more link's
                            // pbId on broadcast types, and type -1 only reports a click event for
                            // psubscribe.
                            if (type == 0) {
                                ChannelIndexEntity.DataBean.ModuleDataBean moduleData = new ChannelIndexEntity.DataBean.ModuleDataBean();
                                moduleData.childId = pdData.childId;
                                moduleData.pageUrl = pdData.jumpUrl;
                                moduleData.jumpKind = pdData.jumpKind;
                                moduleData.jumpId = pdData.jumpId;
                                moduleData.tvChannelId = pdData.tvChannelId;
                                if (Jumper.getInstance().isJumpToChannel(moduleData)) {
                                    ChannelJumpHelper.jumpToChannel(channelView, moduleData.jumpId);
                                } else {
                                    HashMap<String, String> map = new HashMap<>();

                                    map.put("report_fpa", data.data.dataModuleId + "");
                                    map.put("moduleid", data.data.moduleId + "");
                                    map.put("datano", NumericUtil.getDataNoByPageIndex(datano));
                                    Jumper.getInstance().jumpFromChannel(channelView.getCurrentActivity(), moduleData, map);
                                }
                            } else if (type == 1) {
                                if (ModuleType.tsubscribe.equals(moduleType)
                                        || ModuleType.vsubscribe.equals(moduleType)
                                        || ModuleType.psubscribe.equals(moduleType)) {
                                    // Both a logged-in session and a current activity are
                                    // required; when either is missing the login entry is shown,
                                    // even for a logged-in user who has no current activity.
                                    if (SessionManager.isUserLogined() && channelView.getCurrentActivity() != null) {
                                        PlaybillMySubscribeActivity.start(
                                                channelView.getCurrentActivity());
                                    } else {
                                        LoginEntry.showLogin();
                                    }
                                } else if (ModuleType.tbroadcast.equals(moduleType)
                                        || ModuleType.vbroadcast.equals(moduleType)) {
                                    ChannelIndexEntity.PbModuleDataBean.MoreBean more = pbModuleDataBean.more;
                                    if (more != null) {
                                        PlaybillDailyBroadcastActivity.startWithPbId(
                                                channelView.getCurrentActivity(),
                                                NumericUtil.parseInt(more.pbId));
                                    }
                                }
                            } else if (type == -1 && ModuleType.psubscribe.equals(moduleType)) {
                                // The program's fields are collected in a map that
                                // convertMapToEncodeString turns into the event payload, which
                                // ClickEvent then reports.
                                HashMap<String, String> sub = new HashMap<>();
                                sub.put("type", String.valueOf(pdData.dataType));
                                sub.put("", pdData.jumpId);
                                sub.put("chid", pdData.childId);
                                sub.put("tvchid", pdData.tvChannelId);
                                sub.put("strid", pdData.streamId);
                                sub.put("jurl", pdData.jumpUrl);
                                EventClickData eventClickData = new EventClickData(
                                        "",
                                        String.valueOf(77),
                                        EventClickData.convertMapToEncodeString(sub));
                                ClickEvent.createEvent(ImgoApplication.getContext()).reportData(eventClickData);
                            }
                        }
                    }
                }
                break;
            // A KIND_LOCATION item scrolls the page to the first row whose moduleId equals the
            // item's jumpId instead of navigating, and no matching row means no scroll. The cast
            // assumes the view's fragment is a ChannelIndexFragment. Other jump kinds open through
            // jumpFromChannel.
            case locationtag: {
                if (data.data.moduleData == null || index >= data.data.moduleData.size()) {
                    return;
                }
                ChannelIndexEntity.DataBean.ModuleDataBean dataBean = data.data.moduleData.get(index);
                if (JumpKind.KIND_LOCATION.equals(JumpKind.from(dataBean.jumpKind))) {
                    //滚动到 jumpId 对应的模块
                    for (int i = 0; i < renderDataList.size(); i++) {
                        RenderData locationData = renderDataList.get(i);
                        if (locationData.data == null
                                || !TextUtils.equals(dataBean.jumpId, locationData.data.moduleId)) {
                            continue;
                        }
                        ChannelIndexFragment channelFragment = (ChannelIndexFragment) channelView.getFragment();
                        if (channelFragment != null) {
                            channelFragment.scrollTo(i);
                        }
                        break;
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("report_fpa", data.data.dataModuleId + "");
                    map.put("moduleid", data.data.moduleId + "");
                    map.put("datano", NumericUtil.getDataNoByPageIndex(datano));
                    if (channelView.getCurrentActivity() != null) {
                        Jumper.getInstance().jumpFromChannel(channelView.getCurrentActivity(), dataBean, map);
                    }
                }
                break;
            }
            // Only type 0 navigates; report_fpa and moduleid both carry this module's moduleId,
            // and the jump kind, id and child id come from the tapped fdModuleData item.
            case newslvod: {
                if (null == data.data.fdModuleData || index >= data.data.fdModuleData.size()) {
                    return;
                }
                ChannelIndexEntity.FdModuleDataBean itemModuleDataBean = data.data.fdModuleData.get(index);
                if (type == 0) {
                    String moduleId = String.valueOf(data.data.moduleId);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("report_fpa", moduleId);
                    map.put("moduleid", moduleId);
                    if (channelView.getCurrentActivity() != null) {
                        Jumper.getInstance().jumpForJumpKind(channelView.getCurrentActivity(), itemModuleDataBean.jumpid,
                                itemModuleDataBean.jumpkind, itemModuleDataBean.childid, map);
                    }
                }
                break;
            }
            default:
                break;
        }

        // Runs for feed-style modules and svideofeed2. The tapped item must exist in
        // feedData.fdModuleData, or the call ends without reporting; type 0 plays the item and
        // type 2 opens its negative-feedback dialog.
        if (feedClick) {
            if (data.feedData == null || data.feedData.fdModuleData == null || data.feedData.fdModuleData.size() <= index) {
                return;
            }
            //根据模块取到点击的第index个视频数据
            ChannelIndexEntity.FdModuleDataBean clickData = data.feedData.fdModuleData.get(index);

            switch (type) {
                case 0: {
                    // zhuifeed2 reports its own moduleId; other feed modules report the
                    // channel-level bean's moduleId, or an empty string before setDataBean has
                    // been called.
                    String report_fpa;
                    if (moduleType == ModuleType.zhuifeed2) {
                        report_fpa = String.valueOf(data.data.moduleId);
                    } else {
                        report_fpa = channelDataBean == null ? "" : String.valueOf(channelDataBean.moduleId);
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("report_fpa", report_fpa);
                    map.put("moduleid", report_fpa);
                    //视频跳转
                    Jumper.getInstance().jumpForJumpKind(channelView.getCurrentActivity(), clickData.jumpid,
                            clickData.jumpkind, clickData.childid, map);
                    break;
                }
                case 2:
                    showChannelReportOptionDialog(data.feedData.moduleType, data.position, clickData,
                            data.feedData.negativeFeedbackUrl, false, index, data.feedData);
                    break;
                default:
                    break;
            }
        }

        // Deferred jump for the types that set jumpToModule, including banners without an ad url;
        // it runs after the feed stage and before the report.
        if (jumpToModule) {
            jumpToChannelModule(index, data, datano);
        }

        //上报数据 统一监听
        try {
            // The report needs a moduleData item at index, so taps whose data lives in rank,
            // guess, upgc or feedData are only reported when moduleData happens to be long enough.
            // The try/catch keeps a reporting failure from escaping after navigation has already
            // started.
            if (data.data != null && data.data.moduleData != null && !data.data.moduleData.isEmpty() && data.data.moduleData.size() > index) {
                ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = data.data.moduleData.get(index);
                if (isReportBanner) {
                    ChannelFeedReportHelper.reportClickBanner(moduleDataBean, channelView.getChannelId(), data.data.isReportRecommendation());
                } else {
                    ChannelFeedReportHelper.reportClickHot(moduleDataBean, channelView.getChannelId(), data.data.isReportRecommendation());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefers dataModuleId and falls back to moduleId, each used only when it parses to a positive
     * number; for example dataModuleId "0" with moduleId "812" gives "812", and two non-positive
     * ids give an empty string. It dereferences data.data, which handleItemClick has already
     * checked.
     */
    @WithTryCatchRuntime
    private String getModuleFpa(@Nullable RenderData data) {
        String fpa = "";
        if (NumericUtil.parseInt(data.data.dataModuleId) > 0) {
            fpa = String.valueOf(data.data.dataModuleId);
        }
        if (TextUtils.isEmpty(fpa)) {
            if (NumericUtil.parseInt(data.data.moduleId) > 0) {
                fpa = String.valueOf(data.data.moduleId);
            }
        }
        return fpa;
    }

    /**
     * Keeps rows in step with state changed elsewhere in the app: follow changes, subscribe
     * changes and banner refreshes. Each matching row is edited in place and refreshed by its
     * index in renderDataList; currentPosition is only used for the banner case.
     */
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event, int currentPosition) {
        int code = event.getEvent();
        if (event instanceof UserFollowEvent) {
            UserFollowEvent followEvent = (UserFollowEvent) event;
            //关注
            if (!TextUtils.isEmpty(followEvent.uuid) && code == 5) {
                for (RenderData currentData : renderDataList) {
                    if (currentData != null && currentData.data != null && !ListUtils.isEmpty(currentData.data.zlData)) {
                        ChannelIndexEntity.DataBean.ModuleDataBean dataBean = currentData.data.zlData.get(0);
                        if (dataBean != null && dataBean.user != null) {
                            //其他地方关注 本页关注后 一致状态
                            if (followEvent.uuid.equals(dataBean.user.uuid)) {
                                if (followEvent.isFollowed) {
                                    dataBean.isFollow = 1;
                                } else {
                                    dataBean.isFollow = 0;
                                }
                                notifyItemChanged(renderDataList.indexOf(currentData));
                            }
                        }
                    }
                }
            }
        } else if (event instanceof CollectChangedEvent) {
            CollectChangedEvent collectEvent = (CollectChangedEvent) event;
            if (code == 1) {
                if (renderDataList.isEmpty() || TextUtils.isEmpty(collectEvent.ids) || TextUtils.isEmpty(collectEvent.dataTypes)) {
                    return;
                }
                // ids and dataTypes are parallel comma lists that must have the same count; for
                // example ids "11,22" with dataTypes "1,3" pairs 11 with type 1 and 22 with type
                // 3. A count mismatch drops the whole event.
                String[] aidSubs = collectEvent.ids.split(",");
                String[] dataTypeSubs = collectEvent.dataTypes.split(",");
                if (aidSubs.length != dataTypeSubs.length) {
                    return;
                }
                for (RenderData currentData : renderDataList) {
                    if (currentData == null || currentData.data == null
                            || ListUtils.isEmpty(currentData.data.pbModuleData)) {
                        continue;
                    }
                    ModuleType mt = ModuleType.values()[ModuleType.getModuleType(currentData.data.moduleType).ordinal()];
                    boolean needUpate = false;
                    // Only ssubscribe, tsubscribe and vsubscribe rows are searched, in their first
                    // pbModuleData group; every program matching any id and type pair is marked as
                    // not subscribed.
                    if (ModuleType.ssubscribe.equals(mt)
                            || ModuleType.tsubscribe.equals(mt)
                            || ModuleType.vsubscribe.equals(mt)) {
                        ChannelIndexEntity.PbModuleDataBean pb = currentData.data.pbModuleData.get(0);
                        if (pb.pdData == null || pb.pdData.size() <= 0) {
                            continue;
                        }
                        for (ChannelIndexEntity.PbModuleDataBean.PdDataBean pd : pb.pdData) {
                            for (int i = 0; i < aidSubs.length; i++) {
                                String aid = aidSubs[i];
                                String dataType = dataTypeSubs[i];
                                if (!TextUtils.isEmpty(pd.aid) && TextUtils.equals(pd.aid, aid)
                                        && TextUtils.equals(String.valueOf(pd.dataType), dataType)) {
                                    pd.mIsSubscribe = false;
                                    needUpate = true;
                                }
                            }
                        }
                    }
                    // indexOf finds the row's current position, and the row is refreshed once
                    // however many of its programs changed.
                    int position = renderDataList.indexOf(currentData);
                    if (needUpate && position >= 0) {
                        notifyItemChanged(position);
                    }
                }
            } else if (code == 2) {
                // code 2 carries a single id, type and flag; matching programs in tbroadcast and
                // vbroadcast rows take the flag as their subscribe state.
                if (renderDataList.isEmpty() || TextUtils.isEmpty(collectEvent.id)) {
                    return;
                }
                for (RenderData currentData : renderDataList) {
                    if (currentData == null || currentData.data == null
                            || ListUtils.isEmpty(currentData.data.pbModuleData)) {
                        continue;
                    }
                    ModuleType mt = ModuleType.values()[ModuleType.getModuleType(currentData.data.moduleType).ordinal()];
                    boolean needUpate = false;
                    if (ModuleType.tbroadcast.equals(mt)
                            || ModuleType.vbroadcast.equals(mt)) {
                        ChannelIndexEntity.PbModuleDataBean pb = currentData.data.pbModuleData.get(0);
                        if (pb.pdData == null || pb.pdData.size() <= 0) {
                            continue;
                        }
                        for (ChannelIndexEntity.PbModuleDataBean.PdDataBean pd : pb.pdData) {
                            if (!TextUtils.isEmpty(pd.aid) && TextUtils.equals(pd.aid, collectEvent.id)
                                    && pd.dataType == collectEvent.type) {
                                pd.mIsSubscribe = collectEvent.flag;
                                needUpate = true;
                            }
                        }
                    }
                    int position = renderDataList.indexOf(currentData);
                    if (needUpate && position >= 0) {
                        notifyItemChanged(position);
                    }
                }
            }
        } else if (event instanceof BannerRefreshEvent) {
            // The first row is refreshed only while the list's current position is 0 and that row
            // is one of the four banner types; at any other position the event is ignored.
            if (code == 19 && !renderDataList.isEmpty() && currentPosition == 0) {
                RenderData first = renderDataList.get(0);
                if (first != null && first.data != null) {
                    String moduleType = first.data.moduleType;
                    if (ModuleType.banner.compareModule(moduleType) || ModuleType.bannerandnew.compareModule(moduleType) || ModuleType.banner1.compareModule(moduleType) || ModuleType.childbanner.compareModule(moduleType))
                        notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Online users open the live player with the current page's PV name and id; anyone else opens
     * their account page. Missing star data or an index past the user list does nothing.
     */
    private void openStarLive(int index, @Nullable RenderData data) {
        if (data != null
                && data.star != null
                && data.star.data != null
                && data.star.data.users != null
                && !data.star.data.users.isEmpty()) {
            if (index < data.star.data.users.size()) {
                ChannelStarEntity.DataBean.UsersBean usersBean = data.star.data.users.get(index);
                if ("online".equals(usersBean.online)) {
                    MGLiveUtil.getInstance().startLivePlayActivity(channelView.getCurrentActivity(),
                            usersBean.uid,
                            ReportParamsManager.getInstance().pvFpn,
                            ReportParamsManager.getInstance().pvFpid);
                } else {
                    Jumper.getInstance().jumpFromAccountType(channelView.getCurrentActivity(), usersBean.accountType, usersBean.uid);
                }
            }
        }
    }

    /**
     * Shared jump for moduleData items. A target that is another channel switches channel through
     * ChannelJumpHelper; otherwise the item opens with the report fields, its own sortNo and cid,
     * and datano. data.data must be non-null, which every caller in this class has already
     * checked.
     */
    private void jumpToChannelModule(int index, @Nullable RenderData data, int datano) {
        if (data == null || data.data.moduleData == null || index >= data.data.moduleData.size()) {
            return;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean dataBean = data.data.moduleData.get(index);
        if (dataBean == null) {
            return;
        }
        if (Jumper.getInstance().isJumpToChannel(dataBean)) {
            ChannelJumpHelper.jumpToChannel(channelView, dataBean.jumpId);
        } else {
            HashMap<String, String> map = new HashMap<>();

            map.put("report_fpa", data.data.dataModuleId + "");
            map.put("moduleid", data.data.moduleId + "");
            String sortNo = "";
            String cid = "";
            if (index < data.data.moduleData.size()) {
                cid = data.data.moduleData.get(index).cid;
                sortNo = data.data.moduleData.get(index).sortNo;
            }
            map.put("sortNo", sortNo);
            //cid
            map.put("", cid);
            map.put("datano", NumericUtil.getDataNoByPageIndex(datano));
            Jumper.getInstance().jumpFromChannel(channelView.getCurrentActivity(), dataBean, map);
            // A channel-rank target also sends the hot recommendation report built from all rank
            // rows on the page.
            if (JumpKind.from(dataBean.jumpKind) == JumpKind.KIND_CHANNEL_RANK) {
                sendHotRecommend();
            }
        }
    }

    /**
     * The exchange is handed to the helper only when the upgc data marks itself exchangeable with
     * the string "1"; any other value leaves the module unchanged.
     */
    private void processUpgcExchange(@Nullable RenderData data) {
        if (data == null || data.data == null || data.upgc == null || data.upgc.data == null) {
            return;
        }

        if ("1".equals(data.upgc.data.isExchange)) {
            extraProcessHelper.processUpgc(renderDataList, data);
        }
    }

    // 读取 abt 标记，未设置时返回空串
    public String getAbt() {
        int tabNames = PreferencesUtil.getInt(channelIndexFlagKey, 0);
        // A stored 3 yields "3"; 0, which is also the default when nothing is stored, or a
        // negative value yields the empty string.
        if (tabNames > 0) {
            return String.valueOf(tabNames);
        }
        return "";
    }

    /**
     * Every post helper wraps its values in a ChannelMessage built with an empty string and hands
     * it to the view, which tells them apart by which of intValue, intArr and data are set. This
     * one sets only intValue, normally a row position.
     */
    final void notifyItemChanged(int position) {
        ChannelMessage channelMessage = new ChannelMessage("");
        channelMessage.intValue = position;
        channelView.handleMsg(channelMessage);
    }

    /**
     * Sends two ints as intArr, the same message shape that postIntArray builds.
     */
    final void postPositionPair(int position, int range) {
        ChannelMessage channelMessage = new ChannelMessage("");
        channelMessage.intArr = new int[]{position, range};
        channelView.handleMsg(channelMessage);
    }

    private void postIntValue(int valut) {
        ChannelMessage channelMessage = new ChannelMessage("");
        channelMessage.intValue = valut;
        channelView.handleMsg(channelMessage);
    }

    /**
     * Pairs two positions with response data: loadCombinedModules sends the first and last row
     * index of a combined group, and requestReplenishData sends a row and an inner position.
     */
    void postPositionAndData(int position, int range, ChannelIndexEntity data) {
        ChannelMessage channelMessage = new ChannelMessage("");
        channelMessage.intArr = new int[]{position, range};
        channelMessage.data = data;
        channelView.handleMsg(channelMessage);
    }

    /**
     * Used by requestReplenishData when there is no inner position, so the row index travels as
     * intValue together with the response.
     */
    void postValueAndData(int valut, ChannelIndexEntity data) {
        ChannelMessage channelMessage = new ChannelMessage("");
        channelMessage.intValue = valut;
        channelMessage.data = data;
        channelView.handleMsg(channelMessage);
    }

    final void postIntArray(int start, int count) {
        ChannelMessage channelMessage = new ChannelMessage("");
        channelMessage.intArr = new int[]{start, count};
        channelView.handleMsg(channelMessage);
    }

    //排行请求，热点推荐
    private void sendHotRecommend() {
        // Collects rcData and rcType from every non-empty rank row into comma-joined strings,
        // skipping empty values; two rank rows with rcData "a" and "b" give "a,b". Both strings
        // stay empty when no rank row provides a value.
        StringBuffer rc = new StringBuffer();
        StringBuffer rcType = new StringBuffer();
        for (int i = 0; i < renderDataList.size(); i++) {
            RenderData modeuleData = renderDataList.get(i);
            if (modeuleData != null && modeuleData.rank != null && modeuleData.rank.data != null && !modeuleData.rank.data.isEmpty()) {
                String channelRcData = modeuleData.rank.getRcData();
                if (!TextUtils.isEmpty(channelRcData)) {
                    if (!TextUtils.isEmpty(rc)) {
                        rc.append(",");
                    }
                    rc.append(channelRcData);
                }

                String channelRcType = modeuleData.rank.getRcType();
                if (!TextUtils.isEmpty(channelRcType)) {
                    if (!TextUtils.isEmpty(rcType)) {
                        rcType.append(",");
                    }
                    rcType.append(channelRcType);
                }
            }
        }
        // The report is sent even when no rank row contributed anything, tagged hot where the
        // guess more-link report is tagged user.
        recommendEvent.sendRecommendMoreData(AppBaseInfoUtil.getUUId(), "0", "0", AppBaseInfoUtil.getChannel(), Constants.YF_OPEN, rc.toString(), "0", 0, NumericUtil.parseInt(channelView.getRecommendChannelId(), 0), rcType.toString(), "hot");
    }

    //关注与取消关注
    private void toggleFollow(ChannelUpgcEntity.DataBean.ItemsBean item, final int position) {

        // Both a login and a task starter are required; without either the tap does nothing.
        if (!SessionManager.isUserLogined()) {
            return;
        }

        if (channelView.getTaskStarter() == null) {
            return;
        }
        // The endpoint follows the item's current followed flag: a followed item is unfollowed,
        // any other item is followed.
        String url = item.followed ? "https://feed.person.example/fans/removeFollow" : "https://feed.person.example/fans/addFollow";
        HttpParams httpParams = new ImgoHttpParams();
        httpParams.put("uid", AppBaseInfoUtil.getUUId());
        httpParams.put("token", AppBaseInfoUtil.getTicket());
        httpParams.put("artistId", item.uuid);
        channelView.getTaskStarter().configure(true).startTask(url, httpParams, new ImgoHttpCallBack<EmptyEntity>() {
            @Override
            public void previewCache(EmptyEntity entity) {
            }

            @Override
            public void success(EmptyEntity data) {
                // The toast is chosen from the state before the change, then followed is inverted
                // and the row refreshed, so the flag only changes after the server reports
                // success.
                if (item.followed) {
                    ToastUtil.showToastShort(R.string.toast_success_removefollow);
                } else {
                    ToastUtil.showToastShort(R.string.toast_follow_success);
                }

                item.followed = !item.followed;
                //刷新当前position
                notifyItemChanged(position);
            }

            @Override
            public void failed(@Nullable EmptyEntity entity, int retCode, int statusCode, @Nullable String desc, @Nullable Throwable throwable) {
                super.failed(entity, retCode, statusCode, desc, throwable);
                // The server's description is shown when present, otherwise a generic failure
                // message; the followed flag stays as it was.
                if (TextUtils.isEmpty(desc)) {
                    ToastUtil.showToastShort(R.string.toast_follow_failure);
                } else {
                    ToastUtil.showToastShort(desc);
                }
            }
        });
    }

    /**
     * 合并模块加载
     *
     * @param data 相关模块
     */
    private void loadCombinedModules(@Nullable RenderData data) {
        // Gathers every row with isExchange 2 and the same combineId as the tapped row,
        // remembering the first and last in list order, and joins their items' jumpIds for the
        // change report. That report is sent before the checks that can stop the request.
        if (data == null) {
            return;
        }
        List<RenderData> list = new ArrayList<>();
        RenderData firstData = null;
        RenderData lastData = null;
        StringBuilder moduleIds = new StringBuilder();
        for (int i = 0; i < renderDataList.size(); i++) {
            RenderData pendingData = renderDataList.get(i);
            if (pendingData.data == null ||
                    pendingData.data.isExchange != 2 ||
                    !TextUtils.equals(pendingData.data.combineId, data.data.combineId)) {
                continue;
            }
            if (list.isEmpty()) {
                firstData = pendingData;
            }
            lastData = pendingData;
            list.add(pendingData);
            if (pendingData.data.moduleData != null && pendingData.data.moduleData.size() > 0) {
                for (int j = 0; j < pendingData.data.moduleData.size(); j++) {
                    ChannelIndexEntity.DataBean.ModuleDataBean moduleData = pendingData.data.moduleData.get(j);
                    moduleIds.append(moduleData.jumpId);
                    if (i < renderDataList.size() - 1) {
                        moduleIds.append(",");
                    }
                }
            }
        }

        recommendEvent.sendRecommendChangeData(AppBaseInfoUtil.getUUId(), "0", "0", AppBaseInfoUtil.getChannel(), Constants.YF_OPEN, moduleIds.toString(), "0", "0", channelView.getRecommendChannelId(), "");
        // No matching row, or no task starter, means no request; returning here also guarantees
        // that firstData is non-null inside the callbacks.
        if (list.isEmpty() || channelView.getTaskStarter() == null) {
            return;
        }

        final RenderData finalFirstExchangData = firstData;
        final RenderData finalLastExchangData = lastData;
        ImgoHttpParams httpParams = new ImgoHttpParams();
        httpParams.put("vclassId", channelView.getChannelId());
        httpParams.put("moduleId", data.data.dataModuleId);
        httpParams.put("combineId", data.data.combineId);
        // pageNum is the tapped row's nextPageNumber, and the whole combined group is requested as
        // one page.
        httpParams.put("pageNum", Integer.valueOf(data.nextPageNumber));
        channelView.getTaskStarter().configure(true).startTask("", httpParams, new ImgoHttpCallBack<ChannelIndexEntity>() {
            @Override
            public void previewCache(ChannelIndexEntity entity) {
            }

            @Override
            public void success(ChannelIndexEntity result) {
                // An empty response marks only the first row of the group as failed and posts
                // nothing, so the rows keep their current content.
                if (result == null || result.data == null) {
                    //没有数据，不变化
                    finalFirstExchangData.state = RenderData.State.FAILED;
                    return;
                }
                // All rows of the group are marked succeeded, then the first and last positions
                // are looked up at response time and posted with the result so the view can
                // replace that range.
                for (RenderData renderData : list) {
                    renderData.state = RenderData.State.SUCCEED;
                }
                postPositionAndData(renderDataList.indexOf(finalFirstExchangData),
                        renderDataList.indexOf(finalLastExchangData), result);
            }

            @Override
            public void failed(@Nullable ChannelIndexEntity entity, int retCode, int statusCode, @Nullable String desc, @Nullable Throwable throwable) {
                super.failed(entity, retCode, statusCode, desc, throwable);
                finalFirstExchangData.state = RenderData.State.FAILED;
            }
        });
    }

    /**
     * Builds the negative-feedback dialog for a feed item. It needs the item, a non-empty report
     * url and at least one option; each option's name and id become one ChannelFeedbackEntity.
     */
    @WithTryCatchRuntime
    private void showChannelReportOptionDialog(String moduleType, int position,
                                               final ChannelIndexEntity.FdModuleDataBean bean, String url, boolean
                                                       isCombinationCard, int innerPosition, ChannelIndexEntity.DataBean
                                                       feedData) {
        if (bean == null || TextUtils.isEmpty(url) || bean.fdNegativeFeedbackData == null) {
            return;
        }

        List<ChannelIndexEntity.FdNegativeFeedbackOptionsData> negativeFeedbackData = bean.fdNegativeFeedbackData
                .fdNegativeOptions;
        if (negativeFeedbackData == null || negativeFeedbackData.isEmpty()) {
            return;
        }

        List<ChannelFeedbackEntity> data = new ArrayList<>();
        for (ChannelIndexEntity.FdNegativeFeedbackOptionsData option : negativeFeedbackData) {
            ChannelFeedbackEntity entity = new ChannelFeedbackEntity();
            entity.content = option.name;
            entity.type = option.id;
            data.add(entity);
        }
        if (data.isEmpty()) {
            return;
        }
        ChannelReportOptionDialog dialog = new ChannelReportOptionDialog();
        // After feedback the row is refreshed; for combination cards the reported inner item is
        // first removed from feedData when innerPosition is in range. Every call in this class
        // passes false for isCombinationCard.
        dialog.setFeedbackListener(() -> {
            //组合卡片时移除对应的内部数据
            if (isCombinationCard && feedData != null && feedData.fdModuleData != null
                    && innerPosition < feedData.fdModuleData.size()) {
                feedData.fdModuleData.remove(innerPosition);
            }
            notifyItemChanged(position);
        });
        dialog.setReportUrl(url);
        dialog.setFeedReportKey(moduleType);
        dialog.bindData(bean, channelView.getChannelId());
        // The dialog is shown over the content view only from a FragmentActivity, since it needs
        // the support fragment manager; otherwise it is built but not shown.
        if (channelView.getCurrentActivity() != null && channelView.getCurrentActivity() instanceof FragmentActivity) {
            dialog.show2(android.R.id.content, ((FragmentActivity) channelView.getCurrentActivity()).getSupportFragmentManager(), "ChannelReportOptionDialog");
        }
    }

    /**
     * Keeps at most one download confirmation; a new request dismisses one still showing before
     * replacing it.
     */
    CommonExceptionDialog mDownloadDialog;

    /**
     * Builds the confirmation dialog on the current activity, and either button dismisses it.
     * Errors while building are caught and printed, so they do not reach the click handler.
     */
    private void showDownloadProgress(String url, final String adUUID) {
        try {
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
            mDownloadDialog = new CommonExceptionDialog(channelView.getCurrentActivity());
            mDownloadDialog.setExceptionTitle(BaseApplication.getContext().getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                        @Override
                        public void onLeftButtonClicked() {
                            if (mDownloadDialog != null) {
                                mDownloadDialog.dismiss();
                            }
                        }

                        @Override
                        public void onRightButtonClicked() {
                            if (mDownloadDialog != null) {
                                mDownloadDialog.dismiss();
                            }
                        }
                    });
            mDownloadDialog.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private void showDownloadDialog(String url, String adUUID) {
        // Called from the banner click path and the ad schema callback for apk urls.
        showDownloadProgress(url, adUUID);
    }

    private final void runExtraProcess() {
        // Lets the helper run its extra per-module processing over the shared list, with the view
        // passed in.
        extraProcessHelper.handler(renderDataList, channelView);
    }

    @WithTryCatchRuntime
    public void handlerExtraProcess() {
        runExtraProcess();
    }

    @Nullable
    @WithTryCatchRuntime
    public final AdConfig getADSdkSlideBannerCreative() {
        // The same creative that handleItemClick notifies on a banner ad click.
        return extraProcessHelper.getADSdkSlideBannerCreative();
    }

    /**
     * 加载滑动Banner广告条
     */
    private void loadAdBanner(ChannelIndexAdapter indexAdapter, @Nullable RenderData data) {
        // Marks the row LOADING, then reuses the loader cached in the adapter's map under the
        // row's adId or creates one. The request carries report codes, aid info (empty when
        // absent), position, channel and area ids, and a listener bound to this row and adapter.
        if (indexAdapter == null || data == null) {
            return;
        }
        data.state = RenderData.State.LOADING;
        HashMap<Integer, AdConfig> creativeMap = indexAdapter.getAdViews();
        AdConfig creative = null;
        for (Map.Entry<Integer, AdConfig> creativeEntry : creativeMap.entrySet()) {
            Integer key = creativeEntry.getKey();
            AdConfig value = creativeEntry.getValue();
            if (key == data.data.adId && value != null) {
                creative = value;
            }
        }
        // The ad platform's area code is set from the current area, or 0 when none is selected,
        // before the request is built.
        AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode);
        com.teltenix.config.AdConfig config = new com.teltenix.config.AdConfig();
        AdRequest parameter = new AdRequest();
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());
        config.setAidInfo(data.data != null && !TextUtils.isEmpty(data.data.aidInfo) ? data.data.aidInfo : "");
        parameter.setConfig(config.setPositionId(data.data.adId).setChannelId(NumericUtil.parseInt(channelView.getChannelId())).setAreaCode(AreaConfig.getAreaCode()));
        parameter.setAdType("ADS_BANNER");
        parameter.setAdsListener(new PresenterAdListener(this, data, indexAdapter));
        // A newly created loader is cached under adId before requesting, so the next bind reuses
        // it; if creation returns null no request is made and the row stays LOADING.
        if (creative == null) {
            creative = AdPlatform.getInstance().createAdsLoader(channelView.getCurrentActivity(), parameter);
            if (creative != null) {
                creativeMap.put(data.data.adId, creative);
                creative.requestAd(parameter);
            }
        } else {
            creative.requestAd(parameter);
        }
    }

    @WithTryCatchRuntime
    public void getAdverDataForMgmi(@Nullable ChannelIndexAdapter indexAdapter, @Nullable RenderData data) {
        loadAdBanner(indexAdapter, data);
    }

    /**
     * Holds the presenter and adapter through weak references so a pending ad callback does not
     * keep them reachable; callbacks that arrive after the presenter is collected are dropped. The
     * row itself is held strongly.
     */
    private static class PresenterAdListener extends BaseAdsListener {
        private final WeakReference<ChannelIndexPresenter> mWeakReference;
        private final WeakReference<ChannelIndexAdapter> adapterRef;
        private final RenderData renderData;

        private PresenterAdListener(ChannelIndexPresenter presenter, RenderData renderData, ChannelIndexAdapter adapter) {
            mWeakReference = new WeakReference<>(presenter);
            adapterRef = new WeakReference<>(adapter);
            this.renderData = renderData;
        }

        @Override
        public void onAdListener(AdsListener.AdsEventType type, @Nullable AdWidgetInfoImp imp) {
            ChannelIndexPresenter target = this.mWeakReference.get();
            if (target != null) {
                target.innerOnAdListener(type, imp, renderData, adapterRef.get());
            }
        }

        @Override
        public boolean isContentResourceAvailable() {
            ChannelIndexPresenter target = this.mWeakReference.get();
            // Reports content unavailable once the presenter has been collected or its view is
            // destroyed.
            return target != null && target.isContentResourceAvailable();
        }
    }

    @WithTryCatchRuntime
    private void innerOnAdListener(@Nullable AdsListener.AdsEventType type, @Nullable AdWidgetInfoImp infoImp, @Nullable final RenderData data, @Nullable ChannelIndexAdapter channelIndexAdapter) {
        // Events for a null row are ignored. Request success and failure set the row state and
        // refresh its position.
        if (data != null) {
            if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(type)) {
                data.state = RenderData.State.SUCCEED;
                notifyItemChanged(data.position);
            } else if (AdsListener.AdsEventType.AD_REQUEST_FAIL.equals(type)) {
                data.state = RenderData.State.FAILED;
                notifyItemChanged(data.position);
            } else if (AdsListener.AdsEventType.JUMP_SCHEMA.equals(type)) {
                //处理跳转逻辑
                String url = infoImp == null ? "" : infoImp.getClickUrl();
                String uuid = infoImp == null ? "" : infoImp.getUuid();
                AwayAppType awayAppType = infoImp == null ? AwayAppType.AWAY_APP_TYPE_YES : infoImp.getAwayAppType();
                // Click routing: app schema urls open the schema activity, apk urls the download
                // dialog, and anything else the web page with the away-app ordinal. With no widget
                // info the url is empty and the away type defaults to AWAY_APP_TYPE_YES.
                if (StringUtils.isMGSchemaType(url)) {
                    new MGRouter.Builder()
                            .create("/mgtv/ImgoOpenActivity")
                            .withString("schema_url", url)
                            .build()
                            .open(channelView.getCurrentActivity());
                } else if (StringUtils.isApkSuffixUrl(url)) {
                    showDownloadDialog(url, uuid);
                } else {
                    new MGRouter.Builder()
                            .create("/mgtv/WebActivity")
                            .withString("url", url)
                            .withString("adUUID", uuid)
                            .withInt("away_app_type", awayAppType.ordinal())
                            .withBoolean("isad", true)
                            .build()
                            .open(channelView.getCurrentActivity());
                }
            } else if (AdsListener.AdsEventType.CLOSE_AD.equals(type)) {
                //广告条的手动关闭可直接去掉对应模块的数据，刷新列表
                if (channelIndexAdapter == null) {
                    return;
                }

                //移除
                renderDataList.remove(data);

                // The closed row has already left renderDataList; the cached loader for its adId
                // is dropped through the iterator, which allows removal while the map is being
                // iterated. The refresh message then carries -2 instead of a row position.
                HashMap<Integer, AdConfig> creativeMap = channelIndexAdapter.getAdViews();
                Iterator<Map.Entry<Integer, AdConfig>> iterator = creativeMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, AdConfig> next = iterator.next();
                    Integer key = next.getKey();
                    AdConfig value = next.getValue();
                    if (key == data.data.adId && value != null) {
                        iterator.remove();
                    }
                }
                notifyItemChanged(-2);
            } else if (AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(type)) {
                // Half-screen clicks open only when a click url exists; the page is flagged as an
                // ad and opened with screenOritention 1.
                String clickUrl = infoImp == null ? null : infoImp.getClickUrl();
                String uuid = infoImp == null ? null : infoImp.getUuid();
                if (!TextUtils.isEmpty(clickUrl)) {
                    new MGRouter.Builder()
                            .create("/mgtv/HalfWebActivity")
                            .withString("url", clickUrl)
                            .withBoolean("isad", true)
                            .withString("adUUID", uuid)
                            .withInt("screenOritention", 1)
                            .build()
                            .open(channelView.getCurrentActivity());
                }
            }
        }
    }

    @WithTryCatchRuntime
    private boolean isContentResourceAvailable() {
        // Ad content counts as available until the view reports that it is destroyed.
        return !channelView.isDestroyed();
    }

    /**
     * Resumes the loader cached for the row's adId when there is one; rows without a cached loader
     * are left untouched.
     */
    public void resumeAdView(@Nullable ChannelIndexAdapter indexAdapter, @Nullable RenderData data) {
        if (indexAdapter == null || data == null) {
            return;
        }
        HashMap<Integer, AdConfig> creativeMap = indexAdapter.getAdViews();
        AdConfig adwid = creativeMap.get(data.data.adId);
        if (adwid != null) {
            adwid.resume();
        }
    }

    @NonNull
    public final List<RenderData> getRenderDataList() {
        // Returns the field itself rather than a copy, so changes made by callers are seen by
        // every handler here.
        return renderDataList;
    }

    public void setDataBean(@NonNull ChannelIndexEntity.DataBean dataBean) {
        channelDataBean = dataBean;
    }

    @Nullable
    public ChannelIndexEntity.DataBean getDataBean() {
        return channelDataBean;
    }

    @WithTryCatchRuntime
    public void onRenderVisibilityChanged(RecyclerView recyclerView, boolean visible) {
        // Forwards visibility to the render of each visible row, only for
        // LinearLayoutManagerWrapper layouts. The loop stops at the first position with no view
        // holder or no render, so later visible rows are not told in that call.
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManagerWrapper) {
            int start = ((LinearLayoutManagerWrapper) layoutManager).findFirstVisibleItemPosition();
            int end = ((LinearLayoutManagerWrapper) layoutManager).findLastVisibleItemPosition();
            if (start < 0 || end < 0 || start > end) {
                return;
            }
            for (int i = start; i <= end; i++) {
                ChannelRecyclerViewHolder holder = (ChannelRecyclerViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    return;
                }
                BaseRender render = holder.getRender();
                if (render == null) {
                    return;
                }
                render.onVisibilityChanged(visible);
            }
        }
    }

    //清除频道页需要的 数据
    public final void cleanExtraProcess() {
        // Clears only the helper's channel data; renderDataList itself is left as it is.
        extraProcessHelper.clean();
    }

    /**
     * 若模块数据存在组合模块，则在根模块中创建之
     */
    @WithTryCatchRuntime
    public void createColumnData(ChannelIndexEntity.DataBean dataBean, RenderData renderData) {
        // Only supported module types are considered, and only the three column types build
        // children: one RenderData per zlModuleData entry, stored on the parent row as
        // mCombinationRenderDatas.
        if (dataBean == null || renderData == null || TextUtils.isEmpty(dataBean.moduleType) || !ModuleType.isSupport(dataBean.moduleType)) {
            return;
        }

        String combineModuleType = dataBean.moduleType;

        if ((ModuleType.colummk.compareModule(combineModuleType) ||
                ModuleType.columnkp.compareModule(combineModuleType) || ModuleType.columcj.compareModule(combineModuleType))) {
            List<ChannelIndexEntity.DataBean> secondLevelModules = dataBean.zlModuleData;
            if (secondLevelModules == null || secondLevelModules.isEmpty()) {
                return;
            }
            List<RenderData> combinationDataList = new ArrayList<>();

            int slidePosition = 0;
            for (ChannelIndexEntity.DataBean secondLevelModule : secondLevelModules) {
                RenderData secondLevelRenderData = new RenderData();
                // colummk children are marked as combination cards. columcj children have their
                // first zlData item marked, their type rewritten to columnht, and slide positions
                // in order, so three children get 0, 1 and 2; this relies on each such child
                // having at least one zlData item.
                if (ModuleType.colummk.compareModule(combineModuleType)) {
                    secondLevelModule.isCombinationCard = true;
                }
                if (ModuleType.columcj.compareModule(combineModuleType)) {
                    //二级模块的模块类型转换
                    secondLevelModule.zlData.get(0).inModuleCJ = true;
                    secondLevelModule.moduleType = ModuleType.columnht.name();

                    secondLevelModule.zlData.get(0).positon = slidePosition;
                    slidePosition++;
                }

                secondLevelRenderData.data = secondLevelModule;
                combinationDataList.add(secondLevelRenderData);
            }
            renderData.mCombinationRenderDatas = combinationDataList;
        }
    }

    /**
     * 请求补充推荐数据
     */
    @WithTryCatchRuntime
    final void requestReplenishData(String channelId, String channelModuleId, ChannelIndexEntity.FdModuleDataBean fdItemModuleDataBean, int moduleStyle, int position, int innerPositon, String moduleType, String triggerVideoId) {
        // Asks for recommended items to insert after a trigger video, sending device, app and
        // network details with the channel, module, style and trigger ids. Nothing is sent without
        // a task starter.
        if (channelView != null && channelView.getTaskStarter() != null) {
            HttpParams params = new ImgoHttpParams();
            params.put("did", AppBaseInfoUtil.getDeviceId());
            params.put("uid", AppBaseInfoUtil.getUUId());
            params.put("time", DateUtil.getTimeSFMNone(System.currentTimeMillis()));
            params.put("platform", "android");
            params.put("sver", AppBaseInfoUtil.getOsVersion());
            params.put("aver", AppBaseInfoUtil.getVersionName());
            params.put("mod", AppBaseInfoUtil.getModel());
            params.put("", AppBaseInfoUtil.getMf());
            params.put("net", Integer.valueOf(NetworkManager.getCurrentNetworkType()));
            params.put("channelId", channelId);
            params.put("chModuleId", channelModuleId);
            params.put("insertType", Integer.valueOf(2));
            params.put("triggerVid", triggerVideoId);
            params.put("moduleStyle", Integer.valueOf(moduleStyle));
            // The recommendation privacy switch defaults to on, which gives allowedRC 1; turning
            // it off sends 0.
            boolean isReport = PreferencesUtil.getBoolean("key_me_privacy_setting_rec_switch", true);
            int allowedRC = isReport ? 1 : 0;
            params.put("allowedRC", Integer.valueOf(allowedRC));

            channelView.getTaskStarter().configure(true).startTask("https://rc-channel.example/user_rec_insert", params, new ImgoHttpCallBack<ChannelIndexEntity>() {

                @Override
                public void previewCache(ChannelIndexEntity entity) {
                }

                @Override
                public void success(ChannelIndexEntity result) {
                    if (result == null || result.data == null) {
                        return;
                    }
                    // A non-negative innerPositon posts the row and inner position with the
                    // result; a negative one posts only the row. Empty responses post nothing, and
                    // failures are left to the callback's default handling.
                    if (innerPositon >= 0) {
                        postPositionAndData(position, innerPositon, result);
                    } else {
                        postValueAndData(position, result);
                    }
                }
            });
        }
    }

}
