package com.cyvenor.ui.player.detail.dataLayer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.login.MeLoginCache;
import com.rallerel.imgo.entity.CollectSearchEntity;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.global.MobileConfig;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.mpdt.statistics.ads.AdLostCallback;
import com.rallerel.mpdt.statistics.bigdata.ExposureEvent;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.MangoTagEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerPageBean;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.info.pop.PlayerInfoMoreView;
import com.rallerel.player.info.render.CardHeadRender;
import com.rallerel.player.info.render.ImgTxtCardRender;
import com.rallerel.player.info.render.PlayerRender;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.report.proxy.VodReportProxy;
import com.rallerel.player.widget.PlayerInfoSeriesDialog;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.router.MGRouter;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.NetConstants;
import com.cyvenor.net.entity.DynamicInfoEntity;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.interactvod.InteractVodActivity;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Data of the video detail page (the "info" tab beside the player): asks the server for the
 * playing video's info and its category list, asks each category for its rows, and keeps the
 * rows that PlayerInfoLayer renders. It hands clicks on the rows to the player
 * (PlayerDetailCallback) and answers the player's calls through PlayerInfoFragment.
 */
public class PlayerInfoData {
    private static final String TAG = "PlayerInfoData";
    private static final String URL_VIDEO_INFO = NetConstants.MOBILE_HOSTS[0] + NetConstants.URL_VOD_INFO;
    private static final String URL_FEED_INFO = "http://mobile.api.rallerel.com/feed/info";
    private static final String URL_COLLECT_STATE = NetConstants.MOBILE_HOSTS[0] + "/v1/collect/search";
    private static final String URL_MANGO_TAGS = NetConstants.MOBILE_HOSTS[0] + "/v1/video/tags";
    private static final String URL_CREDITS_BUBBLE = NetConstants.MOBILE_HOSTS[0] + "/v1/credits/bubble";
    private static final long CREDITS_BUBBLE_DELAY_MS = 3000;
    /** Whether the user follows an account; on the host of the follow and unfollow calls. */
    private static final String URL_FOLLOW_STATE = "https://open.action.api.max.mediaportal.example/fans/isFollowed";

    public WeakReference<Activity> mActivity;
    public PlayerInfoLayer infoLayer;
    public TaskStarter mTaskStarter;
    public CommentData commentData;
    PlayerDetailHost host;
    public CommentData.CommentInfoCallback commentInfoCallback;

    public String mVideoId;
    public String mClipId;
    public String mPlId;
    String playType;
    public PlayerInfoEntity.VideoInfo mVideoInfo;
    public DynamicInfoEntity.DataBean dynamicInfo;
    /** The playing video, whose type decides how InfoRender collects it. */
    public PlayerVideoBean typeInfo;

    public final List<CategoryMappedBean> mList = new ArrayList<>();
    public PlayerRecyclerAdapter<CategoryMappedBean> adapter;
    /** Categories whose rows are still being asked for, by data type. */
    final SparseArray<CategoryMappedBean> categoryBySlot = new SparseArray<>();
    final SparseArray<PlayerPageBean> pageBeans = new SparseArray<>();
    final SparseArray<PlayerRender> renderers = new SparseArray<>();
    public final SparseArray<List> categoryListMap = new SparseArray<>();
    final Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> categoryVideoInfo = new HashMap<>();
    final Map<CategoryBean, PlayerRecommendEntity> recommendEntities = new HashMap<>();
    private final Map<PlayerRecyclerViewHolder, List> boundLists = new WeakHashMap<>();

    /** The info row (video title, actions). */
    CategoryMappedBean currentCategory;
    /** The category that the player plays from. */
    CategoryBean currentCategory2;
    List currentVideoList;
    public CategoryBean playingCategory;
    public CategoryBean relativeCategory;

    public PlayerDetailCallback detailCallback;
    public AdLostCallback skipAdCallback;
    public VodReportProxy mVodReportProxy;
    public Object reportHelper;
    public final PlayerRender.RenderCallback renderListener;
    public final InfoRender.InfoActionListener infoExtras;
    public InfoRender infoRender;
    public List<MangoTagEntity.DataInfo.MangoTagInfo> mangoTags;

    public ImgTxtCardRender.IRender adRenderer;
    public boolean adRendered;
    public int adPosition = -1;
    public boolean vipRendered;
    public boolean guideDelayed;
    public int collectionCounts;
    CommonExceptionDialog mDownloadDialog;
    AdsLoader bannerLoader;

    boolean feedRequesting;
    public boolean isAutoPlay;
    boolean isSeeking;
    boolean isEnabled = true;
    boolean immersiveEnabled;
    boolean isRecommendShown;
    boolean isTagsLoaded;
    boolean hasExtraList;
    List extraList;
    RecyclerView extraRecyclerView;
    int lastRequestedPage = -1;
    int lastPosition;
    int maxPage;
    int startIndex;
    int selectedIndex = -1;
    private boolean destroyed;

    public PlayerInfoData(Activity activity, PlayerInfoLayer layer, Bundle args, CommentData commentData, PlayerDetailHost host) {
        this.mActivity = new WeakReference<>(activity);
        this.infoLayer = layer;
        this.commentData = commentData;
        this.host = host;
        this.mTaskStarter = new TaskStarter(activity);
        if (args != null) {
            mVideoId = args.getString("videoid");
            mPlId = args.getString("plid");
            mClipId = args.getString("clipid");
            playType = args.getString("play_type");
        }
        renderListener = new PlayerInfoData$4(this);
        infoExtras = new PlayerInfoData$43(this);
        if (commentData != null) {
            commentData.setVideoCallback(new CommentRows());
        }
    }

    public void initAdapter(PlayerNestRecyclerView recyclerView) {
        adapter = new PlayerInfoData$1(this, mList);
        try {
            infoLayer.setAdapter(adapter);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The detail callback: the player page, which hands each call on to its player fragment and
     * the video's details also to its comments (VodPlayerPageActivity.doSetVideoInfoEntity); the
     * interactive page's player fragment, added before this tab.
     */
    private PlayerDetailCallback findDetailCallback() {
        Activity activity = mActivity.get();
        if (activity instanceof InteractVodActivity) {
            return ((InteractVodActivity) activity).interactPlayerFragment;
        }
        return activity instanceof PlayerDetailCallback ? (PlayerDetailCallback) activity : null;
    }

    public void initData() {
        if (detailCallback == null) {
            detailCallback = findDetailCallback();
        }
        infoLayer.showLoading();
    }

    public void setCommentInfoCallback(CommentData.CommentInfoCallback callback) {
        this.commentInfoCallback = callback;
    }

    public boolean isDestroyed() {
        Activity activity = mActivity.get();
        return destroyed || activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    // ------------------------------------------------------------------ video info

    public void videoInfo(String videoId, String clipId, String plId, final int pLoadDataType, final int sLoadDataType) {
        if (detailCallback == null) {
            detailCallback = findDetailCallback();
        }
        mVideoId = videoId;
        mClipId = clipId;
        mPlId = plId;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", videoId);
        if (!TextUtils.isEmpty(clipId) && !"0".equals(clipId)) {
            params.put("clipId", clipId);
        }
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)) {
            params.put("plId", plId);
        }
        params.put("dataType", pLoadDataType);
        params.put("sdataType", sLoadDataType);
        infoLayer.showLoading();
        mTaskStarter.startTask(URL_VIDEO_INFO, params, new VideoInfoCallback(pLoadDataType, sLoadDataType));
    }

    /** The answer of the video info request; named, since PlayerInfoData$1.. are the list's own. */
    private class VideoInfoCallback extends com.rallerel.imgo.net.ImgoHttpCallBack<PlayerInfoEntity.VideoInfo> {
        private final int pLoadDataType;
        private final int sLoadDataType;

        VideoInfoCallback(int pLoadDataType, int sLoadDataType) {
            this.pLoadDataType = pLoadDataType;
            this.sLoadDataType = sLoadDataType;
        }

        @Override
        public void previewCache(PlayerInfoEntity.VideoInfo data) {
        }

        @Override
        public void success(PlayerInfoEntity.VideoInfo data) {
            if (!isDestroyed()) {
                onVideoInfo(data, pLoadDataType, sLoadDataType);
            }
        }

        @Override
        public void failed(PlayerInfoEntity.VideoInfo data, int code, int bizCode, String message, Throwable e) {
            super.failed(data, code, bizCode, message, e);
            if (isDestroyed()) {
                return;
            }
            infoLayer.post(new PlayerInfoData$47(PlayerInfoData.this));
            try {
                infoLayer.showRetryPageWhenVideoInfoNull(mVideoId, mClipId, mPlId, pLoadDataType, sLoadDataType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (detailCallback != null) {
                detailCallback.videoInfoFailed(code);
            }
        }
    }

    /** Shows the banner ad that bannerLoader fetched in the ad row's container. */
    private static class BannerRenderer implements ImgTxtCardRender.IRender {
        private final AdsLoader loader;
        private final com.teltenix.ads.api.AdsListener listener;

        BannerRenderer(AdsLoader loader, com.teltenix.ads.api.AdsListener listener) {
            this.loader = loader;
            this.listener = listener;
        }

        @Override
        public void renderAd(ViewGroup container) {
            container.removeAllViews();
            loader.showIn(container, listener);
        }
    }

    void onVideoInfo(PlayerInfoEntity.VideoInfo info, int pLoadDataType, int sLoadDataType) {
        if (info == null) {
            infoLayer.post(new PlayerInfoData$47(this));
            try {
                infoLayer.showRetryPageWhenVideoInfoNull(mVideoId, mClipId, mPlId, pLoadDataType, sLoadDataType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            return;
        }
        mVideoInfo = info;
        if (!TextUtils.isEmpty(info.videoId)) {
            mVideoId = info.videoId;
        }
        if (!TextUtils.isEmpty(info.clipId)) {
            mClipId = info.clipId;
        }
        if (!TextUtils.isEmpty(info.plId)) {
            mPlId = info.plId;
        }
        infoLayer.hideEmptyView();
        infoLayer.showRecyclerView();
        buildList(info.categoryList);
        showKeepPlay(info);
        requestDynamicInfo();
        requestCommentCount();
        requestMangoTags();
        if (detailCallback != null) {
            detailCallback.doSetVideoInfoEntity(info, 0);
            detailCallback.requestFloatAd();
        }
    }

    /** One info row, then a hidden row per category (and a title row when it has one). */
    void buildList(List<CategoryBean> categories) {
        mList.clear();
        categoryBySlot.clear();
        renderers.clear();
        categoryListMap.clear();
        boundLists.clear();
        adRendered = false;
        vipRendered = false;
        adPosition = -1;
        CategoryBean infoBean = new CategoryBean();
        infoBean.displayType = CategoryBean.DISPLAY_TYPE_INFO;
        infoBean.dataType = CategoryBean.DATA_TYPE_INFO;
        currentCategory = new CategoryMappedBean();
        currentCategory.categoryListBean = infoBean;
        currentCategory.displayType = CategoryBean.DISPLAY_TYPE_INFO;
        mList.add(currentCategory);
        List<CategoryMappedBean> toRequest = new ArrayList<>();
        if (categories != null) {
            for (CategoryBean category : categories) {
                if (category == null) {
                    continue;
                }
                CategoryMappedBean mapped = new CategoryMappedBean();
                mapped.categoryListBean = category;
                if (!TextUtils.isEmpty(category.mtitle) && category.displayType != CategoryBean.DISPLAY_TYPE_FEED) {
                    // The title row shows the same rows (its "more" opens them).
                    CategoryMappedBean title = new CategoryMappedBean();
                    title.categoryListBean = category;
                    title.isTitle = true;
                    title.list = mapped.list;
                    mList.add(title);
                }
                if (category.displayType == 10) {
                    adPosition = mList.size();
                }
                mList.add(mapped);
                toRequest.add(mapped);
            }
        }
        for (CategoryMappedBean mapped : toRequest) {
            categoryBySlot.put(mapped.categoryListBean.dataType, mapped);
        }
        adapter.notifyDataSetChanged();
        if (toRequest.isEmpty()) {
            doneInAll();
            return;
        }
        for (CategoryMappedBean mapped : toRequest) {
            requestCategory(mapped);
        }
    }

    void requestCategory(CategoryMappedBean mapped) {
        CategoryBean category = mapped.categoryListBean;
        if (category.displayType == 10) {
            requestBannerAd(mapped);
            categoryBySlot.delete(category.dataType);
            if (categoryBySlot.size() == 0) {
                doneInAll();
            }
            return;
        }
        if (category.displayType == CategoryBean.DISPLAY_TYPE_VIP) {
            updateListData(mapped, new ArrayList());
            categoryBySlot.delete(category.dataType);
            if (categoryBySlot.size() == 0) {
                doneInAll();
            }
            return;
        }
        ImgoHttpParams params = categoryParams(category, 1);
        switch (category.displayType) {
            case CategoryBean.DISPLAY_TYPE_FEED:
                feedRequesting = true;
                mTaskStarter.startTask(category.url, params, new PlayerInfoData$12(this, mapped));
                break;
            case CategoryBean.DISPLAY_TYPE_SIN_HEAD:
            case CategoryBean.DISPLAY_TYPE_CARD_HEAD:
            case CategoryBean.DISPLAY_TYPE_FANTUAN:
                mTaskStarter.startTask(category.url, params, new PlayerInfoData$15(this, mapped));
                break;
            case CategoryBean.DISPLAY_TYPE_MANGO_UGC:
                mTaskStarter.startTask(category.url, params, new PlayerInfoData$19(this, mapped));
                break;
            case CategoryBean.DISPLAY_TYPE_MANGO_RANK:
                mTaskStarter.startTask(category.url, params, new PlayerInfoData$20(this, mapped));
                break;
            case CategoryBean.DISPLAY_TYPE_XYT_BANNER:
            case CategoryBean.DISPLAY_TYPE_NEW_PACKAGE:
                mTaskStarter.startTask(category.url, params, new PlayerInfoData$13(this, mapped));
                break;
            default:
                if (category.objectType == CategoryBean.OBJECT_TYPE_RECOMMEND_VIDEO) {
                    mTaskStarter.startTask(category.url, params, new PlayerInfoData$11(this, mapped));
                } else {
                    mTaskStarter.startTask(category.url, params, new PlayerInfoData$10(this, mapped));
                }
                break;
        }
    }

    ImgoHttpParams categoryParams(CategoryBean category, int pageCount) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("videoId", mVideoId);
        params.put("clipId", mClipId);
        params.put("plId", mPlId);
        params.put("dataType", category.dataType);
        params.put("pageCount", pageCount);
        if (!TextUtils.isEmpty(category.paramet)) {
            params.put("paramet", category.paramet);
        }
        return params;
    }

    /** Shows the rows of a category that came back with data. */
    void updateListData(CategoryMappedBean mapped, List list) {
        if (isDestroyed()) {
            return;
        }
        if (mapped.list != list) {
            mapped.list.clear();
            mapped.list.addAll(list);
        }
        markSelected(mapped.list);
        mapped.displayType = mapped.categoryListBean.displayType;
        setTitleShown(mapped, true);
        int index = mList.indexOf(mapped);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }

    void updatefeedData(CategoryMappedBean mapped, List<PlayerVideoBean> rows) {
        feedRequesting = false;
        int index = mList.indexOf(mapped);
        if (index == -1 || rows == null || rows.isEmpty()) {
            return;
        }
        // Each feed video is a row of its own, all of them sharing the feed category.
        List<CategoryMappedBean> feedRows = new ArrayList<>();
        for (PlayerVideoBean row : rows) {
            CategoryMappedBean feedRow = new CategoryMappedBean();
            feedRow.categoryListBean = mapped.categoryListBean;
            feedRow.displayType = mapped.categoryListBean.displayType;
            feedRow.list.add(row);
            feedRows.add(feedRow);
        }
        mList.remove(index);
        mList.addAll(index, feedRows);
        adapter.notifyDataSetChanged();
    }

    /** A category that came back empty or failed takes no room. */
    void hideListData(CategoryMappedBean mapped) {
        if (isDestroyed()) {
            return;
        }
        mapped.displayType = 0;
        setTitleShown(mapped, false);
        int index = mList.indexOf(mapped);
        if (index != -1) {
            adapter.notifyItemChanged(index);
        }
    }

    private void setTitleShown(CategoryMappedBean mapped, boolean shown) {
        for (int i = 0; i < mList.size(); i++) {
            CategoryMappedBean row = mList.get(i);
            if (row.isTitle && row.categoryListBean == mapped.categoryListBean) {
                int type = shown ? CategoryBean.DISPLAY_TYPE_TITLE : 0;
                if (row.displayType != type) {
                    row.displayType = type;
                    adapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    boolean isMappedCategoryValid(CategoryMappedBean mapped) {
        return mapped != null && mapped.displayType != 0 && !mapped.isTitle && !CollectionUtil.isEmpty(mapped.list);
    }

    /** The first shown category whose videos hold the playing one, null when none does. */
    private CategoryMappedBean findPlayingCategory() {
        for (CategoryMappedBean mapped : mList) {
            if (mapped == currentCategory || !isMappedCategoryValid(mapped)) {
                continue;
            }
            for (Object item : mapped.list) {
                if (item instanceof PlayerVideoBean && mVideoId != null && mVideoId.equals(((PlayerVideoBean) item).videoId)) {
                    return mapped;
                }
            }
        }
        return null;
    }

    /** Every category has answered. */
    void doneInAll() {
        if (isDestroyed()) {
            return;
        }
        infoLayer.post(new PlayerInfoData$47(this));
        boolean anyShown = false;
        for (CategoryMappedBean mapped : mList) {
            if (mapped != currentCategory && isMappedCategoryValid(mapped)) {
                anyShown = true;
                break;
            }
        }
        if (!anyShown && mVideoInfo == null) {
            infoLayer.showEmptyView();
        }
        if (detailCallback != null) {
            detailCallback.onVideoEntity(categoryVideoInfo);
            detailCallback.onRecommendEntity(recommendEntities);
            // The player plays on (next episode, first start) through the list that holds the
            // playing video.
            CategoryMappedBean playing = findPlayingCategory();
            if (playing != null) {
                detailCallback.currentList(playing.categoryListBean, playing.list);
            }
        }
        infoLayer.post(new PlayerInfoData$7(this));
        infoLayer.post(new PlayerInfoData$8(this));
        infoLayer.post(new PlayerInfoData$28(this));
        infoLayer.post(new PlayerInfoData$48(this));
        infoLayer.postDelayed(new PlayerInfoData$49(this), CREDITS_BUBBLE_DELAY_MS);
    }

    void popCommentBubble() {
        if (!isDestroyed()) {
            infoLayer.post(new PlayerInfoData$6(this));
        }
    }

    void exposured(int smod) {
        Activity activity = mActivity.get();
        if (activity != null) {
            ExposureEvent.createEvent(activity).reportData(activity instanceof InteractVodActivity ? "8121" : "40",
                    mVideoId, "", "111", "smod=" + smod);
        }
    }

    // ------------------------------------------------------------------ side requests

    void requestDynamicInfo() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", mVideoId);
        params.put("cid", mClipId);
        mTaskStarter.startTask(NetConstants.DYNAMIC_INFO, params, new PlayerInfoData$9(this));
    }

    void requestCommentCount() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("subjectType", "hunantv2014");
        params.put("subjectId", mVideoId);
        mTaskStarter.startTask(NetConstants.COMMENT_COUNT, params, new PlayerInfoData$23(this));
    }

    void requestCollectState(CategoryBean category, PlayerVideoBean video) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", video.videoId);
        params.put("plid", video.plId);
        params.put("clipId", video.clipId);
        mTaskStarter.startTask(URL_COLLECT_STATE, params, new PlayerInfoData$22(this, category, video));
    }

    void requestMangoTags() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", mVideoId);
        params.put("cid", mClipId);
        mTaskStarter.startTask(URL_MANGO_TAGS, params, new PlayerInfoData$41(this));
    }

    void onTagsLoaded(List<MangoTagEntity.DataInfo.MangoTagInfo> tags) {
        mangoTags = tags;
        if (infoRender != null) {
            infoRender.setMangoTags(tags);
        }
    }

    void requestCreditsBubble(String videoId, String clipId, String plId) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", videoId);
        params.put("cid", clipId);
        params.put("plid", plId);
        mTaskStarter.startTask(URL_CREDITS_BUBBLE, params, new PlayerInfoData$46(this));
    }

    void requestFeedInfo(PlayerVideoBean video, CategoryMappedBean mapped) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("vid", video.videoId);
        params.put("clipId", video.clipId);
        mTaskStarter.startTask(URL_FEED_INFO, params, new PlayerInfoData$21(this, video, mapped));
    }

    void showFeedShare(PlayerVideoBean video, CategoryMappedBean mapped) {
        Activity activity = mActivity.get();
        if (activity != null && video.shareInfo != null) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.title = video.shareInfo.title;
            shareInfo.desc = video.shareInfo.desc;
            shareInfo.img = video.shareInfo.image;
            shareInfo.url = video.shareInfo.url;
            shareInfo.vid = video.videoId;
            shareInfo.clipId = video.clipId;
            MGShare.goShare(activity, shareInfo, 1, new PlayerInfoData$45(this, video, mapped));
        }
    }

    public void reRequestBannerAd() {
        adRendered = false;
        if (adPosition != -1) {
            for (int i = 0; i < mList.size(); i++) {
                CategoryMappedBean mapped = mList.get(i);
                if (!mapped.isTitle && mapped.categoryListBean != null && mapped.categoryListBean.displayType == 10) {
                    adPosition = i;
                    requestBannerAd(mapped);
                    return;
                }
            }
        }
    }

    /** The banner row stays hidden until the ad SDK has an ad (PlayerInfoData$18). */
    void requestBannerAd(final CategoryMappedBean mapped) {
        Activity activity = mActivity.get();
        if (activity == null || !MobileConfig.relative_ads) {
            return;
        }
        AdPlatform.getInstance().setAreaCode(AreaManager.getInstance().getCurrentArea() == null ? 0 : AreaManager.getInstance().getCurrentArea().areaCode);
        AdConfig config = new AdConfig();
        config.setRdc(ReportParamsManager.getInstance().getRdc());
        config.setRch(ReportParamsManager.getInstance().getRch());
        AdRequest adRequest = new AdRequest();
        adRequest.setAdConfig(config.setPositionId(NumericUtil.parseInt(mapped.categoryListBean.paramet))
                .setAreaCode(AreaConfig.getAreaCode()).setVid(NumericUtil.parseInt(mVideoId)).setClipId(NumericUtil.parseInt(mClipId)));
        adRequest.setAdType("ADS_BANNER");
        final PlayerInfoData$18 listener = new PlayerInfoData$18(this, mapped);
        adRequest.setAdsListener(listener);
        if (bannerLoader != null) {
            bannerLoader.finish();
        }
        bannerLoader = AdPlatform.getInstance().createLoader(activity, adRequest);
        if (bannerLoader != null) {
            adRenderer = new BannerRenderer(bannerLoader, listener);
            bannerLoader.requestAd(adRequest);
        }
    }

    void adJumpBySchema(AdWidgetInfoImp info) {
        Activity activity = mActivity.get();
        if (activity == null) {
            return;
        }
        String url = info == null ? "" : info.getClickUrl();
        String adUUID = info == null ? "" : info.getUuid();
        AwayAppType awayAppType = info == null || info.getAwayAppType() == null ? AwayAppType.AWAY_APP_TYPE_YES : info.getAwayAppType();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (StringUtils.isMGSchemaType(url)) {
            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity").withString("schema_url", url).build().open(activity);
        } else if (StringUtils.isApkSuffixUrl(url)) {
            if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
                mDownloadDialog.dismiss();
            }
            mDownloadDialog = new CommonExceptionDialog(activity);
            mDownloadDialog.setExceptionTitle(activity.getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setDialogCanceledOnTouchOutside(true)
                    .setOnButtonClickedListener(new PlayerInfoData$42(this, mDownloadDialog, adUUID, url));
            mDownloadDialog.build();
        } else if (!url.startsWith("http")) {
            CommonExceptionDialog dialog = new CommonExceptionDialog(activity);
            dialog.setExceptionTitle(activity.getString(com.cyvenor.live.R.string.confirm_download))
                    .setLeftButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_cancel)
                    .setRightButton(com.cyvenor.live.R.string.reboot_app_dlg_btn_ok)
                    .setOnButtonClickedListener(new PlayerInfoData$44(this, dialog, url, dialog));
            dialog.build();
        } else {
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", url).withString("adUUID", adUUID)
                    .withInt("away_app_type", awayAppType.ordinal()).withBoolean("isad", true).build().open(activity);
        }
    }

    void showKeepPlay(PlayerInfoEntity.VideoInfo info) {
        if (info.keepPlayType == 0 || TextUtils.isEmpty(info.keepPlayVideoId) || info.keepPlayVideoId.equals(mVideoId)) {
            return;
        }
        infoLayer.setKeepPlayNotifyTxt(String.valueOf(info.keepPlayVideoWatchTime), info.keepPlayVideoTitle);
        infoLayer.setKeepPlayContinueClickListener(new PlayerInfoData$2(this, info.keepPlayType, info.keepPlayVideoId, mClipId, info.keepPlayVideoWatchTime * 1000));
        try {
            infoLayer.showKeepPlayAnimation(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ the player's calls

    public void playFirst(CategoryBean category, PlayerVideoBean video) {
        playInfo(category, video, null);
    }

    public void playInfo(CategoryBean category, PlayerVideoBean video, List<PlayerVideoBean> list) {
        currentCategory2 = category;
        if (list != null) {
            currentVideoList = list;
        }
        updatePlayingData(category, video);
    }

    public void updatePlayingData(CategoryBean category, PlayerVideoBean video) {
        playingCategory = category;
        typeInfo = video;
        if (video != null) {
            if (!TextUtils.isEmpty(video.clipId)) {
                mClipId = video.clipId;
            }
            for (int i = 0; i < mList.size(); i++) {
                CategoryMappedBean mapped = mList.get(i);
                if (!mapped.isTitle && markSelected(mapped.list)) {
                    adapter.notifyItemChanged(i);
                }
            }
            if (category != null) {
                requestCollectState(category, video);
            }
        }
        scrollToPlaying();
    }

    /** Marks the playing video in a category's rows; true when a mark changed. */
    private boolean markSelected(List list) {
        boolean changed = false;
        for (Object item : list) {
            if (item instanceof PlayerVideoBean) {
                PlayerVideoBean bean = (PlayerVideoBean) item;
                boolean selected = typeInfo != null && bean.videoId != null && bean.videoId.equals(typeInfo.videoId);
                if (bean.selected != selected) {
                    bean.selected = selected;
                    changed = true;
                }
            }
        }
        return changed;
    }

    /** The player reached the end (or the start) of a selection it plays through. */
    public void loadMoreSelection(int totalCount, boolean isNext, int type) {
        PlayerPageBean pageBean = pageBeans.get(type);
        PlayerRender render = renderers.get(type);
        CategoryMappedBean mapped = findMapped(type);
        if (pageBean == null || render == null || mapped == null || render.getAdapter() == null) {
            return;
        }
        int page = isNext ? pageBean.pageMaxCount + 1 : pageBean.pageMinCount - 1;
        if (page < 1 || page > pageBean.pageTotal || page == lastRequestedPage) {
            return;
        }
        lastRequestedPage = page;
        ImgoHttpParams params = categoryParams(mapped.categoryListBean, page);
        if (isNext) {
            mTaskStarter.startTask(mapped.categoryListBean.url, params, new PlayerInfoData$39(this, pageBean, type, mapped, render, totalCount));
        } else {
            mTaskStarter.startTask(mapped.categoryListBean.url, params, new PlayerInfoData$40(this, pageBean, type, mapped, render, totalCount));
        }
    }

    CategoryMappedBean findMapped(int dataType) {
        for (CategoryMappedBean mapped : mList) {
            if (!mapped.isTitle && mapped.categoryListBean != null && mapped.categoryListBean.dataType == dataType) {
                return mapped;
            }
        }
        return null;
    }

    void loadNext(List list, CategoryBean category, RecyclerView.Adapter itemAdapter) {
        PlayerPageBean pageBean = pageBeans.get(category.dataType);
        if (pageBean == null || pageBean.pageMaxCount >= pageBean.pageTotal || lastRequestedPage == pageBean.pageMaxCount + 1) {
            return;
        }
        lastRequestedPage = pageBean.pageMaxCount + 1;
        mTaskStarter.startTask(category.url, categoryParams(category, lastRequestedPage), new PlayerInfoData$25(this, pageBean, category, list, itemAdapter));
    }

    void loadPre(int dataType, List list, CategoryBean category, RecyclerView recyclerView) {
        PlayerPageBean pageBean = pageBeans.get(dataType);
        if (pageBean == null || pageBean.pageMinCount <= 1 || lastRequestedPage == pageBean.pageMinCount - 1) {
            return;
        }
        lastRequestedPage = pageBean.pageMinCount - 1;
        mTaskStarter.startTask(category.url, categoryParams(category, lastRequestedPage), new PlayerInfoData$24(this, pageBean, dataType, list, recyclerView, category));
    }

    void filmFloatLoadNext(List dataList, List itemList, CategoryBean category, RecyclerView recyclerView) {
        PlayerPageBean pageBean = pageBeans.get(1);
        if (pageBean == null || pageBean.pageMaxCount >= pageBean.pageTotal || lastRequestedPage == pageBean.pageMaxCount + 1) {
            return;
        }
        lastRequestedPage = pageBean.pageMaxCount + 1;
        mTaskStarter.startTask(category.url, categoryParams(category, lastRequestedPage), new PlayerInfoData$31(this, pageBean, dataList, itemList, recyclerView, category));
    }

    void filmFloatLoadPre(List dataList, List itemList, CategoryBean category, RecyclerView recyclerView) {
        PlayerPageBean pageBean = pageBeans.get(1);
        if (pageBean == null || pageBean.pageMinCount <= 1 || lastRequestedPage == pageBean.pageMinCount - 1) {
            return;
        }
        lastRequestedPage = pageBean.pageMinCount - 1;
        mTaskStarter.startTask(category.url, categoryParams(category, lastRequestedPage), new PlayerInfoData$33(this, pageBean, itemList, recyclerView, dataList, category));
    }

    void showPreviewList(JsonInterface item, List list, CategoryBean category) {
        if (item instanceof PlayerVideoBean && detailCallback != null) {
            // the panel asks for the previews of the list's rows that have one and starts at the tapped row's
            List<Integer> previewIds = new ArrayList<>();
            for (Object row : list) {
                if (row instanceof PlayerVideoBean && ((PlayerVideoBean) row).isPreview == 1 && ((PlayerVideoBean) row).previewId != 0) {
                    previewIds.add(((PlayerVideoBean) row).previewId);
                }
            }
            detailCallback.showPreview(JsonUtil.toJson(previewIds), String.valueOf(((PlayerVideoBean) item).previewId));
        }
    }

    /**
     * A row's "more": the category's whole list in a panel over the page (number grid for layout
     * 1, portrait grid for 2, list otherwise), with the series picker where the row has series.
     */
    public void popMore(CategoryBean category, String title, List<PlayerInfoEntity.VideoInfo.SeriesBean> series, List list,
                 PlayerInfoSeriesDialog.SeriesChoose seriesChoose, int layoutId) {
        Activity activity = mActivity.get();
        if (activity == null || isDestroyed() || infoLayer.moreView != null) {
            return;
        }
        PlayerInfoMoreView moreView = new PlayerInfoMoreView(activity);
        // the panel pages its own rows; the film panel's pages go into the row's list as well
        List items = list == null ? null : new ArrayList(list);
        moreView.setData(layoutId, category, title, series, items, mClipId, seriesChoose, mVideoId, false,
                mVideoInfo == null ? "" : mVideoInfo.fstlvlId);
        moreView.setCallBack(new PlayerInfoData$27(this, category, list, items));
        infoLayer.moreView = moreView;
        ReportParamsManager.getInstance().isPlayerDetailFloat = true;
        if (activity instanceof VodPlayerPageActivity) {
            ((VodPlayerPageActivity) activity).showInfoFloat(moreView, new PlayerInfoData$29(this, list));
        } else if (activity instanceof InteractVodActivity) {
            ((InteractVodActivity) activity).showInfoFloat(moreView, new PlayerInfoData$29(this, list));
        }
    }

    /** The series picker's choice: the category's list for the chosen clip replaces the shown one. */
    void chooseSeries(CategoryBean category, List list, RecyclerView recyclerView, RelativeLayout container, String clipId) {
        list.clear();
        ImgoHttpParams params = categoryParams(category, 1);
        params.put("clipId", clipId);
        mTaskStarter.startTask(category.url, params, new PlayerInfoData$26(this, list, recyclerView, container));
    }

    /** Whether the user follows the head card's account; a followed one checks its button. */
    void requestFollowState(String artistId, PlayerRecyclerViewHolder holder) {
        mTaskStarter.startTask(URL_FOLLOW_STATE, followParams(artistId), new PlayerInfoData$35(this, holder));
    }

    /** The head card's follow button: follows or unfollows its account. */
    CardHeadRender.AddOrRemoveFavorite followAction(String artistId, PlayerRecyclerViewHolder holder) {
        return new FollowAction(this, artistId, holder);
    }

    private ImgoHttpParams followParams(String artistId) {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", MeLoginCache.getUserUUID());
        params.put("token", MeLoginCache.getUserLoginTicket());
        params.put("artistId", artistId);
        return params;
    }

    static final class FollowAction implements CardHeadRender.AddOrRemoveFavorite {
        private final PlayerInfoData infoData;
        private final String artistId;
        private final PlayerRecyclerViewHolder holder;

        FollowAction(PlayerInfoData infoData, String artistId, PlayerRecyclerViewHolder holder) {
            this.infoData = infoData;
            this.artistId = artistId;
            this.holder = holder;
        }

        @Override
        public void addFavorite() {
            infoData.mTaskStarter.startTask(NetConstants.URL_ADDFOLLOW, infoData.followParams(artistId), new PlayerInfoData$36(infoData, holder));
        }

        @Override
        public void removeFavorite() {
            infoData.mTaskStarter.startTask(NetConstants.URL_REMOVEFOLLOW, infoData.followParams(artistId), new PlayerInfoData$37(infoData, holder));
        }
    }

    void handleSelectionClick(CategoryBean category, PlayerVideoBean video, int index) {
        currentCategory2 = category;
        if (detailCallback != null) {
            detailCallback.isPlayFirstOne(index == 0);
        }
    }

    void reportClick(PlayerVideoBean video, int dataType, int index) {
        if (mVodReportProxy != null) {
            mVodReportProxy.setReportFpa(String.valueOf(dataType));
        }
    }

    /**
     * The rows' beans carry no mark of an immersive or interactive video, so every video plays in
     * this page's player and neither jump is taken.
     */
    boolean jumpToImmersivePlay(PlayerVideoBean video, CategoryBean category) {
        return false;
    }

    boolean jumpToVipInteract(PlayerVideoBean video, CategoryBean category) {
        return false;
    }

    // ------------------------------------------------------------------ rows and scrolling

    public void cacheRender(CategoryBean category, PlayerRender render) {
        renderers.put(category.dataType, render);
        categoryListMap.put(category.dataType, render.getList());
    }

    /**
     * True when the holder already shows this list, so the row need not be rendered again; a false
     * answer notes the list as the holder's, since the layer renders it there next.
     */
    public boolean equalsData(PlayerRecyclerViewHolder holder, List list) {
        if (boundLists.get(holder) == list) {
            return true;
        }
        boundLists.put(holder, list);
        return false;
    }

    public void scrollToPlaying() {
        infoLayer.post(new PlayerInfoData$38(this));
    }

    public void scrollToRelative() {
        infoLayer.post(new PlayerInfoData$8(this));
    }

    void horizonLocation() {
        scrollInside(playingCategory);
    }

    void horizonRelativeLocation() {
        scrollInside(relativeCategory);
    }

    private void scrollInside(CategoryBean category) {
        if (category == null || typeInfo == null) {
            return;
        }
        PlayerRender render = renderers.get(category.dataType);
        if (render == null || render.getRecyclerView() == null || render.getList() == null) {
            return;
        }
        List list = render.getList();
        for (int i = 0; i < list.size(); i++) {
            Object item = list.get(i);
            if (item instanceof PlayerVideoBean && typeInfo.videoId != null && typeInfo.videoId.equals(((PlayerVideoBean) item).videoId)) {
                render.getRecyclerView().scrollToPosition(i);
                return;
            }
        }
    }

    public void onFeedBackItemRemove(CategoryMappedBean mapped) {
        int index = mList.indexOf(mapped);
        if (index != -1) {
            mList.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    public void onNightModeChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The comment rows (CategoryBean's comment display types) that follow the details' rows. */
    final List<CategoryMappedBean> commentRows = new ArrayList<>();

    /**
     * The details list's part of the page's comments: it shows commentData's rows (topics, hot
     * and new comments with their headers and footers, ads) under the details, one row each.
     */
    private class CommentRows implements CommentData.VideoCallback {

        /** Puts commentData's rows in place of the ones shown; the comment tab's head stays out. */
        private void show() {
            if (isDestroyed() || adapter == null) {
                return;
            }
            mList.removeAll(commentRows);
            commentRows.clear();
            for (CommentEntity.Data.Comment comment : commentData.mList) {
                if (comment == null || comment.viewType == com.rallerel.player.comment.CommentRenderUtil.VIEW_TYPE_EMPTY_HEAD) {
                    continue;
                }
                CategoryBean category = new CategoryBean();
                category.displayType = comment.viewType;
                category.dataType = comment.viewType;
                CategoryMappedBean row = new CategoryMappedBean();
                row.categoryListBean = category;
                row.displayType = comment.viewType;
                row.list.add(comment);
                commentRows.add(row);
            }
            mList.addAll(commentRows);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void clearData() {
            show();
        }

        @Override
        public void closeAd() {
            show();
        }

        @Override
        public void delete(long commentId) {
            show();
        }

        @Override
        public void appendReply(long commentId) {
            show();
        }

        @Override
        public void loadMoreHot(List<CommentEntity.Data.Comment> list, boolean hasNextPage) {
            show();
        }

        /** The comments are reloaded next (scrollToTop, with the new one among them). */
        @Override
        public void sendCommentId(long commentId) {
        }

        @Override
        public void nextPage(List<CommentEntity.Data.Comment> list) {
            show();
        }

        @Override
        public void doneInAll(boolean hasComments) {
            show();
        }

        /** After a comment is sent the details go to where their comments begin. */
        @Override
        public void scrollToTop(boolean autoScroll) {
            if (autoScroll && !isDestroyed() && infoLayer.mRecyclerView != null) {
                infoLayer.mRecyclerView.scrollToPosition(mList.size() - commentRows.size());
            }
        }
    }

    public void notifyCommentById(long commentId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onDispatchTouch() {
        if (host != null) {
            host.dispatchTouch();
        }
    }

    public void hideMoreView() {
        if (infoLayer.moreView != null) {
            infoLayer.moreView.startAnimation(AnimationUtil.getTranslateAnimation(0, 0, 0, infoLayer.moreView.getHeight(), new PlayerInfoData$30(this)));
        }
    }

    public void refreshInfo() {
        if (infoRender != null && mVideoInfo != null) {
            infoRender.mVideoInfo = mVideoInfo;
            infoRender.refreshVideoDetail();
        }
    }

    public void refresh() {
        videoInfo(mVideoId, mClipId, mPlId, -1, -1);
    }

    public void reRequestProgram() {
        CategoryMappedBean mapped = findMapped(CategoryBean.DATA_TYPE_PROGRAM);
        if (mapped != null) {
            categoryBySlot.put(CategoryBean.DATA_TYPE_PROGRAM, mapped);
            requestCategory(mapped);
        }
    }

    public void updateReportFpa() {
        if (mVodReportProxy != null && playingCategory != null) {
            mVodReportProxy.setReportFpa(String.valueOf(playingCategory.dataType));
        }
    }

    public void screenOrientationChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        scrollToPlaying();
    }

    public void resetOrientationState() {
        isSeeking = false;
    }

    public void backToFront() {
        isSeeking = false;
        if (mVideoInfo == null && !TextUtils.isEmpty(mVideoId)) {
            refresh();
        }
    }

    /** Back closes the more-view first. */
    public boolean onBackPressed() {
        if (infoLayer.moreView != null) {
            hideMoreView();
            return true;
        }
        return false;
    }

    public void onDestroy() {
        destroyed = true;
        categoryBySlot.clear();
        renderers.clear();
        if (infoRender != null) {
            infoRender.reset();
        }
        if (mDownloadDialog != null && mDownloadDialog.isShowing()) {
            mDownloadDialog.dismiss();
        }
        if (bannerLoader != null) {
            bannerLoader.finish();
            bannerLoader = null;
        }
    }
}
