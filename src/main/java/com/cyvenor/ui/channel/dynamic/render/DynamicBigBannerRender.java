/*
 * Renders a channel banner module as an auto-rotating MZBannerView with a thumbnail RecyclerView
 * beneath it. rendWithData parses the module JSON "items" array into moduleList, may append a
 * splash-ad entry, and passes the list to the pager, whose pages are built by BannerViewHolder
 * through createViewHolder. Page changes and thumbnail clicks both lead to setCurrentPosition,
 * which marks the selected bean, posts color messages to channelCenter, moves the pager and list,
 * and reports exposure once per distinct position. Click and render reports go out through
 * CommBridgeProxy. rendWithData must run first, because it sets moduleJson, sourceIndex and the
 * bridge that every other path reads.
 */
package com.cyvenor.ui.channel.dynamic.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.banner.BannerCallback;
import com.cyvenor.ui.channel.banner.ChannelBannerVideoView;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.common.render.BannerRender;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicConfigMananger;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicFragment;
import com.cyvenor.ui.channel.dynamic.report.ChannelReportHelper;
import com.cyvenor.ui.channel.dynamic.action.ChannelClickAction;
import com.cyvenor.ui.channel.dynamic.action.ChannelRendAction;
import com.cyvenor.ui.channel.dynamic.manager.ChannelDynamicManager;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.banner.MZBannerView;
import com.cyvenor.widget.banner.holder.BannerHolder;
import com.cyvenor.widget.banner.holder.BannerViewHolderFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DynamicBigBannerRender extends BaseChannelRender implements BannerCallback, BannerViewHolderFactory {
    /**
     * Static, so it is built once from the application context and shared by every render: 1dp and
     * 9dp item spacing for the thumbnail list. It is added only when mRecyclerView is first looked
     * up, so one list never gets it twice.
     */
    private static final ItemSpaceItemDecoration ITEM_DECORATION = new ItemSpaceItemDecoration(
            ScreenUtil.dip2px(BaseApplication.getContext(), 1.0F),
            ScreenUtil.dip2px(BaseApplication.getContext(), 9.0F));
    /**
     * Horizontal layout manager for the thumbnail list; setCurrentPosition reads its first and
     * last visible positions to decide whether it can center the selected thumbnail.
     */
    private LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(BaseApplication.getContext(), LinearLayoutManager.HORIZONTAL, false);
    /**
     * One proxy per render; rendWithData points it at each new bridge, so clicks and reports
     * always reach the most recent listener.
     */
    private CommBridgeProxy bridgeProxy = new CommBridgeProxy();
    public static final String TAG = "DynamicBigBannerRender";
    private RecyclerView mRecyclerView;
    /**
     * Last selected page index; onPageSelected compares against it so reselecting the same page
     * does nothing.
     */
    private int mSelectedPosition;
    private MZBannerView<ChannelIndexEntity.DataBean.ModuleDataBean> bannerView;
    private BannerAdapter adapter;
    /**
     * 曝光上报 banner
     */
    private int lastReportedPosition = -1;
    /**
     * banner数据
     */
    private List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleList = new ArrayList<>();
    /**
     * Kept by reference: rendWithData reparses only when a different JsonObject arrives, and
     * getJsonObject reads raw items from it.
     */
    private JsonObject moduleJson;
    /**
     * Index of this module in the channel list; only index 0 sends color messages and may receive
     * the splash-ad entry.
     */
    private int sourceIndex;
    private String moduleId = "";
    private View bannerRoot;
    /**
     * 缓存banner渲染
     */
    private int renderedCount = 0;
    /**
     * Set by addHugeAdBean. rendWithData XORs it with HugeMananger.hasHugeData() to notice the
     * splash ad appearing or disappearing and rebuild the list.
     */
    private boolean hasAddedHugeAd = false;
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The pager can report the page already selected; skipping it avoids clearing previews
            // and repeating exposure.
            if (position != mSelectedPosition) {
                mSelectedPosition = position;
                // 移除其他item的预览图
                if (bannerView != null) {
                    // Empties the preview frame of every bannerView child whose child index
                    // differs from position, so stale preview views are dropped when the page
                    // changes.
                    int childCount = bannerView.getChildCount();
                    if (childCount != 0) {
                        for (int i = 0; i < childCount; i++) {
                            View childView = bannerView.getChildAt(i);
                            if (childView != null) {
                                View video_preview_frame = childView.findViewById(R.id.video_preview_frame);
                                if (video_preview_frame instanceof ViewGroup) {
                                    if (i != position) {
                                        ((ViewGroup) video_preview_frame).removeAllViews();
                                    }
                                }
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "onPageSelected:" + position);
                // Runs the shared selection path; it returns early before renderUI has found
                // mRecyclerView.
                setCurrentPosition(position);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private CommonRecyclerAdapter.OnItemClickListener onItemClickListener = new CommonRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Bounds check keeps a thumbnail position outside moduleList from reaching
            // dispatchAction.
            if (moduleList != null && position >= 0 && position < moduleList.size() && bannerView != null) {
                // Tapping the thumbnail of the page already shown acts as a full click with
                // imgType 0; tapping any other thumbnail moves the pager and sends "ONLY_REPORT",
                // so it is reported without a jump.
                if (bannerView.getRealPosition() == position) {
                    //小图点击
                    itemClickListener.onItemClick(view, position, 0);
                } else {
                    //小图点击
                    LogUtil.d(TAG, "mSmallOnItemClickListener:" + position);
                    setCurrentPosition(position);
                    dispatchAction(view, position, 0, "ONLY_REPORT");
                }
            }
        }
    };
    public static final boolean AUTO_PLAY_ENABLED = true;
    private InnerBigClickListener itemClickListener = new InnerBigClickListener();
    /**
     * Preference key read in onBind; when true, preview data is created with paused set.
     */
    private static final String PREF_MOBILE_AUTO_PLAY = "mobile_auto_play";

    public DynamicBigBannerRender(ChannelDynamicManager manager) {
        super(manager);
    }

    /**
     * Sets the bean's imgType and tags the view with the bean, so the receiver can read it from
     * the view. With an empty action, ad banners get "AD_BANNER_CLICK" and others their jumpUrl;
     * e.g. action null on an ordinary bean with jumpUrl "x" gives operation "x". Any other action
     * is sent as given.
     */
    private void dispatchAction(View view, int position, int imgType, String action) {
        if (moduleList != null && moduleList.size() > position && channelCenter != null) {
            ChannelIndexEntity.DataBean.ModuleDataBean mdb = moduleList.get(position);
            mdb.imgType = imgType;
            view.setTag(R.id.dsl_tag_item_native_module, mdb);
            ChannelClickAction action1 = new ChannelClickAction(action);
            action1.report = ChannelReportHelper.getReport(moduleKey, moduleData);
            action1.params = ChannelReportHelper.getParams(moduleKey, moduleData);
            action1.listIndex = sourceIndex;
            action1.position = position;
            // getJsonObject also writes imgType into the raw JSON item, so the sent data matches
            // the bean.
            action1.data = getJsonObject(position, imgType);
            if (TextUtils.isEmpty(action)) {
                action1.operation = BannerRender.isAdImageResExist(mdb) ? "AD_BANNER_CLICK" : mdb.jumpUrl;
            } else {
                action1.operation = action;
            }
            if (bridgeProxy != null) {
                bridgeProxy.onAction(view, action1);
            }
        }
    }

    /**
     * @param view
     * @param hugeNoAutoStart 闪屏展示中时不自动轮播
     */
    @WithTryCatchRuntime
    private void renderUI(View view, boolean hugeNoAutoStart) {
        LogUtil.d(TAG, "renderUI:");
        // With no items the pager is left untouched and only the thumbnail adapter, if any, is
        // refreshed.
        if (moduleList == null || moduleList.isEmpty()) {
            refreshAllAdapter();
            return;
        }
        // The splash entry must be in moduleList before setPages so it becomes a pager page.
        addHugeAdBean();
        // One-time pager setup: listener, 300ms page scroll and smooth scrolling stay in place for
        // later renders.
        if (bannerView == null) {
            bannerView = view.findViewById(R.id.vpPager);
            bannerView.setPageChangeListener(mOnPageChangeListener);
            //设置滚动一屏的时间
            bannerView.setDuration(300);
            bannerView.setSmoothScroll(true);
            bannerView.clearAnimation();
        }
        UserInterfaceHelper.setVisibility(view.findViewById(R.id.banner_huawen), View.GONE);
        bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        bannerView.setIndicatorRes(com.cyvenor.live.R.drawable.banner_indicator_unselect, com.cyvenor.live.R.drawable.banner_indicator_select);
        bannerView.setIndicatorMargin(0, 0, ScreenUtil.dip2px(BaseApplication.getContext(), 10), ScreenUtil.dip2px(BaseApplication.getContext(), 12));
        // While the splash ad is showing or pending, the pager does not start rotating on its own.
        bannerView.setNoAutoStart(hugeNoAutoStart);
        bannerView.setPages(moduleList, DynamicBigBannerRender.this);
        bannerView.getViewPager().setTag(TAG);
        bannerView.setIndicatorVisible(true);
        bannerView.setIndicatorRes(com.cyvenor.live.R.drawable.banner_indicator_unselect, com.cyvenor.live.R.drawable.banner_indicator_select);
        bannerView.setIndicatorMargin(0, 0, ScreenUtil.dip2px(BaseApplication.getContext(), 10), ScreenUtil.dip2px(BaseApplication.getContext(), 14));
        // An offscreen limit equal to the item count keeps that many pages on each side of the
        // current one alive.
        if (moduleList.size() > 1) {
            bannerView.getViewPager().setOffscreenPageLimit(moduleList.size());
        }
        // After setPages the selection flags and exposure follow whatever page the pager now
        // shows.
        int rp = bannerView.getRealPosition();
        markSelectedItem(rp);
        exposuredBanner(rp);
        // The thumbnail list is looked up once, which is the only place the shared decoration and
        // layout manager are attached.
        if (mRecyclerView == null) {
            mRecyclerView = view.findViewById(R.id.rvList);
            mRecyclerView.addItemDecoration(ITEM_DECORATION);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        // The thumbnail list stays hidden; setCurrentPosition still moves it, and BannerAdapter
        // still reports its binds.
        UserInterfaceHelper.setVisibility(mRecyclerView, View.GONE);
        // Looping needs at least two pages; a single banner stays still.
        bannerView.setCanLoop(!(moduleList == null || moduleList.size() <= 1));
    }

    @WithTryCatchRuntime
    private void refreshAllAdapter() {
        // adapter is null-checked because no render path here is certain to have created it.
        if (adapter != null) {
            adapter.notifyDataSetChanged(moduleList);
        }
    }

    @Override
    public BannerHolder<ChannelIndexEntity.DataBean.ModuleDataBean> createViewHolder() {
        return new BannerViewHolder();
    }

    private void setCurrentPosition(int position) {
        LogUtil.d(TAG, "setCurrentPosition:" + position);
        // Returns before any state change when there is no data or renderUI has not yet found the
        // thumbnail list.
        if (moduleList == null || moduleList.isEmpty() || mRecyclerView == null || layoutManager == null) {
            return;
        }
        mSelectedPosition = position;
        ChannelIndexEntity.DataBean.ModuleDataBean bean = markSelectedItem(position);
        // Only the first module in the channel sends the selected bean's font and background
        // colors to channelCenter, as a two-element strArr, followed by a bare message.
        if (bean != null && channelCenter != null && sourceIndex == 0) {
            String fontColor = bean.fontColor;
            String bgColor = bean.bgColor;
            ChannelMessage message = new ChannelMessage("");
            message.strArr = new String[]{fontColor, bgColor};
            channelCenter.handleMsg(message);
            channelCenter.handleMsg(new ChannelMessage(""));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged(moduleList);
        }
        // Moves the pager and scrolls the thumbnail list to the same index, keeping both in step.
        setSelectedItem(position);
        //处理中间定位
        int firstPos = layoutManager.findFirstVisibleItemPosition();
        int lastPos = layoutManager.findLastVisibleItemPosition();
        int childWidth = ScreenUtil.dip2px(mRecyclerView.getContext(), 109);
        if (position >= firstPos && position <= lastPos) {
            View child = mRecyclerView.getChildAt(position - firstPos);
            int childLeft = child.getLeft();
            mRecyclerView.smoothScrollBy(childLeft - childWidth, 0);
        }
        // Exposure is deduplicated by lastReportedPosition, so repeated calls for the same page
        // report once.
        exposuredBanner(position);
    }

    @Nullable
    @WithTryCatchRuntime
    private ChannelIndexEntity.DataBean.ModuleDataBean markSelectedItem(int newSelected) {
        // Clears every flag but newSelected; an out-of-range index leaves all flags false and
        // returns null.
        ChannelIndexEntity.DataBean.ModuleDataBean bean = null;
        for (int i = 0; i < moduleList.size(); i++) {
            ChannelIndexEntity.DataBean.ModuleDataBean item = moduleList.get(i);
            item.isSelected = (i == newSelected);
            if (item.isSelected) {
                bean = item;
            }
        }
        return bean;
    }

    @WithTryCatchRuntime
    private void setSelectedItem(int position) {
        if (bannerView != null && mRecyclerView != null) {
            bannerView.setCurrentItem(position);
            mRecyclerView.smoothScrollToPosition(position);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void rendWithData(View view, JsonObject jsonObject, ActionListener commBridge, int listIndex) {
        // The base call must come first, because it sets moduleData, moduleKey and channelCenter
        // used below.
        super.rendWithData(view, jsonObject, commBridge, listIndex);
        HugeMananger.getInstance().setImageMode(true);
        LogUtil.d(TAG, "rendWithData");
        // The ad expire time is passed to the fragment as a long, with 0 when it does not parse.
        String expired = ChannelDynamicConfigMananger.getAdExpireTime(moduleData.adInfo);
        // Rebuilds on a different JSON object or a change in splash-ad state; e.g. same JSON but
        // splash data now present while hasAddedHugeAd is false gives true ^ false, so the list is
        // rebuilt.
        if (jsonObject != moduleJson || (HugeMananger.getInstance().hasHugeData() ^ hasAddedHugeAd)) {
            moduleJson = jsonObject;
            // Resetting allows the first page of the new data to be reported again.
            lastReportedPosition = -1;
            List<ChannelIndexEntity.DataBean.ModuleDataBean> banner = JsonUtil.parseArray(moduleJson.getAsJsonArray("items"), ChannelIndexEntity.DataBean.ModuleDataBean.class);
            // clear and addAll keep the same list instance that bannerView and the fragment
            // already hold.
            moduleList.clear();
            moduleList.addAll(banner);
            if (channelCenter != null && channelCenter.getFragment() instanceof ChannelDynamicFragment) {
                ((ChannelDynamicFragment) channelCenter.getFragment()).setBannerData(moduleList, listIndex, NumericUtil.parseLong(expired, 0L));
            }
            // Forces renderUI below even if the new list has the old size.
            this.renderedCount = 0;
        }
        bridgeProxy.setCommBridge(commBridge);
        this.sourceIndex = listIndex;
        if (channelCenter != null) {
            moduleId = channelCenter.getModuleId(sourceIndex);
        }
        // Auto-rotation is held back while the splash ad shows, or while its data exists but has
        // not completed.
        boolean hugeNoAutoStart = (HugeMananger.getInstance().isShowing() || (HugeMananger.getInstance().hasHugeData() && !HugeMananger.getInstance().isComplete()));
        LogUtil.d(TAG, "hugeNoAutoStart:" + hugeNoAutoStart);
        // renderUI runs only when the item count changed since the last render, so rebinding
        // unchanged data skips page setup.
        if (renderedCount != moduleList.size()) {
            renderUI(view, hugeNoAutoStart);
            renderedCount = moduleList.size();
        }
        // The carousel runs only when the channel is visible to the user and no splash ad is
        // pending.
        if (channelCenter == null || !channelCenter.isUserVisible() || hugeNoAutoStart) {
            bannerView.pause();
        } else {
            bannerView.start();
        }
    }

    /**
     * 曝光 banner
     *
     * @param bannerIndex
     */
    @WithTryCatchRuntime
    private void exposuredBanner(int bannerIndex) {
        // Sends the whole list with [bannerIndex, sourceIndex] to channelCenter, then a render
        // report with imgType 1; recording lastReportedPosition means selecting page 2 twice
        // reports once.
        if (channelCenter != null && bannerIndex != lastReportedPosition && moduleList != null && !moduleList.isEmpty() && moduleList.size() > bannerIndex) {
            ChannelMessage message = new ChannelMessage("");
            message.data = moduleList;
            message.intArr = new int[]{bannerIndex, sourceIndex};
            channelCenter.handleMsg(message);
            reportRendAction(bannerIndex, 1);
            lastReportedPosition = bannerIndex;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void startPlay(VideoPreviewManager.PreviewData previewData) {
        // intValue 1 tells channelCenter a preview is playing; the carousel is paused so the page
        // cannot move under the preview.
        if (channelCenter != null) {
            ChannelMessage message = new ChannelMessage("");
            message.intValue = 1;
            channelCenter.handleMsg(message);
        }
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void pasuePlay(VideoPreviewManager.PreviewData previewData) {
        // intValue 0 tells channelCenter playback stopped; the carousel is not restarted here.
        if (channelCenter != null) {
            ChannelMessage message = new ChannelMessage("");
            message.intValue = 0;
            channelCenter.handleMsg(message);
        }
    }

    @Override
    public void completePlay(VideoPreviewManager.PreviewData previewData) {
        // Completion is treated exactly like a pause.
        pasuePlay(previewData);
    }

    /**
     * Holds the host listener weakly so this render does not keep it alive; actions sent before
     * setCommBridge or after the listener is collected are dropped.
     */
    static final class CommBridgeProxy implements ActionListener {
        private WeakReference<ActionListener> mWeakReference;

        private CommBridgeProxy() {
        }

        @Override
        @WithTryCatchRuntime
        public void onAction(View view, DynamicAction action) {
            if (mWeakReference != null) {
                ActionListener bridge = mWeakReference.get();
                if (bridge != null) {
                    bridge.onAction(view, action);
                }
            }
        }

        public void setCommBridge(ActionListener commBridge) {
            mWeakReference = new WeakReference<>(commBridge);
        }
    }

    @WithTryCatchRuntime
    private void addHugeAdBean() {
        // The splash entry is appended only when one is available, the channel id is "60",
        // BannerRender.isAdImageResExist finds no ad image in the list, and this is module 0;
        // every other case clears hasAddedHugeAd.
        ChannelIndexEntity.DataBean.ModuleDataBean bean = HugeMananger.getInstance().newInstanceEntity();
        if (bean != null && moduleList != null && channelCenter != null
                && TextUtils.equals(channelCenter.getChannelId(), "60") && !BannerRender.isAdImageResExist(moduleList)
                && sourceIndex == 0) {
            moduleList.add(bean);
            hasAddedHugeAd = true;
        } else {
            hasAddedHugeAd = false;
        }
    }

    @WithTryCatchRuntime
    private void reportRendAction(int position, int imageType) {
        // Render reports use imgType 1 from exposuredBanner and 0 from thumbnail binds; the view
        // is null because no view is involved.
        if (bridgeProxy != null) {
            String operation = ChannelReportHelper.getRendOperation(moduleKey, moduleData);
            ChannelRendAction action = new ChannelRendAction(sourceIndex, operation);
            action.position = position;
            action.imgType = imageType;
            action.data = getJsonObject(position, imageType);
            bridgeProxy.onAction(null, action);
            LogUtil.d(TAG, "report:banner:" + position + "  imageType:" + imageType);
        }
    }

    @Nullable
    @WithTryCatchRuntime
    private JsonObject getJsonObject(int position, int imgType) {
        // Returns the raw item at position after writing imgType into it, which changes moduleJson
        // itself. Positions past the JSON array give null; e.g. with 3 items, an appended splash
        // entry at index 3 has no JSON.
        if (moduleJson != null) {
            JsonArray dataArray = moduleJson.getAsJsonArray("items");
            if (dataArray != null && dataArray.size() > 0 && position < dataArray.size() && dataArray.get(position) instanceof JsonObject) {
                JsonObject originalBean = dataArray.get(position).getAsJsonObject();
                originalBean.addProperty("imgType", imgType);
                return originalBean;
            }
        }
        return null;
    }

    /**
     * banner item 点击 这里包含了大图的 点击， 也包括相应的小图 点击
     */
    class InnerBigClickListener implements CommonRecyclerAdapter.OnItemClickListener {
        private InnerBigClickListener() {
        }

        @WithTryCatchRuntime
        public void onItemClick(View view, int position, int imgType) {
            dispatchAction(view, position, imgType, null);
        }

        @Override
        public void onItemClick(View view, int position) {
            onItemClick(view, position, 1);
        }
    }

    /**
     * One holder per pager page, created through createViewHolder; its views are set in createView
     * and filled on each onBind.
     */
    class BannerViewHolder implements View.OnClickListener, BannerHolder<ChannelIndexEntity.DataBean.ModuleDataBean> {
        private ImageView imageView;
        private TextView tvName;
        private TextView tvSubTitle;
        private TextView cornerText;
        private View itemView;
        private View subTvView;

        private BannerViewHolder() {
        }

        @Override
        public View createView(Context context) {
            // Inflated without a parent, since the pager attaches the page; only the image gets
            // the click listener.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_new_dynamic_big_banner, null);
            imageView = itemView.findViewById(com.cyvenor.live.R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvSubTitle = itemView.findViewById(R.id.subTitle);
            cornerText = itemView.findViewById(R.id.subIcon);
            subTvView = itemView.findViewById(R.id.subTv);
            imageView.setOnClickListener(this);
            return itemView;
        }

        @Override
        @WithTryCatchRuntime
        public void onBind(Context context, int position, ChannelIndexEntity.DataBean.ModuleDataBean data) {
            // onClick reads this tag back as the page position.
            imageView.setTag(position);
            tvName.setText(data.name);
            if (tvSubTitle != null) {
                tvSubTitle.setText(data.subName);
                // Subtitle and its container get fixed 12dp margins on every bind.
                ViewGroup.LayoutParams lp = tvSubTitle.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).bottomMargin = ScreenUtil.dip2px(context, 12);
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = ScreenUtil.dip2px(context, 12);
                }
            }
            if (subTvView != null) {
                ViewGroup.LayoutParams lp = subTvView.getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) lp).leftMargin = ScreenUtil.dip2px(context, 12);
                }
            }
            showImage(imageView, data);
            // Preview data goes in the frame's tag in one of three cases: a video id other than
            // "0", an ad with a video URL and adJump 3, or none. Clearing it in the last case
            // stops a reused page from keeping stale preview data.
            ChannelBannerVideoView previewFrame = itemView.findViewById(R.id.video_preview_frame);
            if (previewFrame != null) {
                if (!TextUtils.isEmpty(data.autoPlayVideoId) && !"0".equals(data.autoPlayVideoId)) {
                    boolean isNeverAutoPlay = PreferencesUtil.getBoolean(PREF_MOBILE_AUTO_PLAY);
                    VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(data.autoPlayVideoId, data.name, data.subName);
                    previewData.paused = isNeverAutoPlay;
                    VideoPreviewManager.ReportConfig2 reportConfig2 = new VideoPreviewManager.ReportConfig2(true, true, true);
                    reportConfig2.cpn = "38";
                    previewData.reportConfig = reportConfig2;
                    previewData.moduleId = moduleId;
                    previewFrame.setTag(R.id.video_preview_data_id, previewData);
                } else if (BannerRender.isAdImageResExist(data) && !TextUtils.isEmpty(data.videoUrl) && data.adJump == 3) {
                    boolean isNeverAutoPlay = PreferencesUtil.getBoolean(PREF_MOBILE_AUTO_PLAY);
                    VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(data.autoPlayVideoId, data.name, data.subName);
                    previewData.videoUrl = data.videoUrl;
                    previewData.videoId = "0";
                    previewData.moduleDataBean = data;
                    previewData.paused = isNeverAutoPlay;
                    VideoPreviewManager.ReportConfig2 reportConfig2 = new VideoPreviewManager.ReportConfig2(true, true, true);
                    reportConfig2.cpn = "38";
                    previewData.reportConfig = reportConfig2;
                    previewData.moduleId = moduleId;
                    previewFrame.setTag(R.id.video_preview_data_id, previewData);
                } else {
                    previewFrame.setTag(R.id.video_preview_data_id, null);
                }
                // Preview start, pause and completion callbacks come back to this render.
                previewFrame.setBannerVideo(DynamicBigBannerRender.this);
            }

            showIcon(data);
        }

        @WithTryCatchRuntime
        private void showImage(@Nullable ImageView imageView, @Nullable ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
            if (moduleDataBean == null || imageView == null) {
                return;
            }

            // Prefers imgHUrlToMobile, falling back to getImgUrl(true); with no URL the image view
            // keeps what it showed before.
            String imgHUrl = TextUtils.isEmpty(moduleDataBean.imgHUrlToMobile) ? moduleDataBean.getImgUrl(true) : moduleDataBean.imgHUrlToMobile;
            if (TextUtils.isEmpty(imgHUrl)) {
                return;
            }
            // GIF URLs, by extension in either case, load as animated images that start playing.
            if (imgHUrl.endsWith(".gif") || imgHUrl.endsWith(".GIF")) {
                ImageLoader.loadStringRes(imageView,
                        imgHUrl,
                        ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).asGif(true).autoPlayAnimation(true).placeholder(com.cyvenor.live.R.drawable.bg_image_placeholder).scaleMode(2).build(),
                        null);
            } else if (BannerRender.isAdImageResExist(moduleDataBean)) {
                ImageLoader.loadStringRes(imageView,
                        imgHUrl,
                        ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).placeholder(com.cyvenor.live.R.drawable.bg_image_placeholder).scaleMode(2).build(),
                        null);
            } else {
                ImageRequest2 options = ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS)
                        .placeholder(com.cyvenor.live.R.drawable.bg_image_placeholder)
                        .scaleMode(2)
                        .build();
                // 先清空旧图片再加载
                imageView.setImageDrawable(null);
                imageView.setImageURI(null);
                ImageLoader.loadStringRes(imageView,
                        imgHUrl,
                        options,
                        null);
            }
        }

        @WithTryCatchRuntime
        private void showIcon(@Nullable ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
            if (cornerText != null) {
                // The corner label is hidden when the bean, its text or its color is missing, or
                // the color string does not parse; otherwise it gets a 3dp rounded fill,
                // transparent on a parse failure.
                if (moduleDataBean == null || TextUtils.isEmpty(moduleDataBean.rightCorner) || TextUtils.isEmpty(moduleDataBean.cornerType) || !MgtvColor.isColor(moduleDataBean.cornerType)) {
                    cornerText.setVisibility(View.GONE);
                } else {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setCornerRadius(ScreenUtil.dip2px(cornerText.getContext(), 3));
                    drawable.setColor(MgtvColor.parseColor(moduleDataBean.cornerType, Color.TRANSPARENT));
                    cornerText.setBackground(drawable);
                    cornerText.setText(moduleDataBean.rightCorner);
                    cornerText.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // The cast relies on the Integer position set in onBind.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 适配器
     */
    private class BannerAdapter extends CommonRecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {

        /**
         * Thumbnail adapter; each bind loads the bean's imgHVUrl.
         */
        BannerAdapter(@NonNull List<ChannelIndexEntity.DataBean.ModuleDataBean> dataList) {
            super(dataList);
        }

        @Override
        public void setUI(CommonViewHolder holder, int pos, ChannelIndexEntity.DataBean.ModuleDataBean item, @NonNull List<Object> payload) {
            ImageRequest2.ImageOptionsBuilder optionsBuilder = ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS)
                    .placeholder(com.cyvenor.live.R.drawable.bg_image_placeholder)
                    .scaleMode(2);
            ImageLoader.loadStringRes((ImageView) holder.getView(com.cyvenor.live.R.id.ivImage), item.imgHVUrl,
                    optionsBuilder.build(), null);
            View view = holder.getView(com.rallerel.player.R.id.rlImage);
            // Selected state mirrors the bean's isSelected flag set by markSelectedItem.
            view.setSelected(item.isSelected);
            // Every bind sends a render report with imgType 0, so each notifyDataSetChanged in
            // setCurrentPosition reports the bound thumbnails again.
            reportRendAction(pos, 0);
        }

        @Override
        public int obtainLayoutResourceID(int i) {
            return R.layout.item_dynamic_big_new_banner_small;
        }
    }
}
