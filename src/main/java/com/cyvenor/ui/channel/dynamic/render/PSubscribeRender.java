/*
 * Renders a channel module as a horizontally paged banner above a horizontal strip of item cards,
 * keeping the visible page and the selected card in step. rendWithData parses the module JSON into
 * a list of PdDataBean items and hands that list to a pager adapter and a card adapter. Page
 * selection goes through setIndicatorPosition, which marks one card selected and scrolls the
 * strip. Subscribe toggles go through a PlaybillItemCallback whose callbacks rewrite each item's
 * subscribe fields and then write the list back into the cached JSON with updateJsonObject. Clicks
 * and exposures are reported through the ActionListener, carrying per-item JSON read from that
 * cached object.
 */
package com.cyvenor.ui.channel.dynamic.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.PlaybillSubscribeResultEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.channel.dynamic.action.ChannelClickAction;
import com.cyvenor.ui.channel.dynamic.action.ChannelRendAction;
import com.cyvenor.ui.channel.dynamic.manager.ChannelDynamicManager;
import com.cyvenor.ui.channel.dynamic.report.ChannelReportHelper;
import com.cyvenor.ui.channel.playbill.PlaybillItemCallback;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.AutoScrollViewPager;
import com.cyvenor.widget.CommonRecyclerAdapter.OnItemClickListener;
import com.cyvenor.widget.CommonRecyclerViewHolder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * 单品订阅 - P
 * </pre>
 */
public class PSubscribeRender extends BaseChannelRender {

    /**
     * One static instance built at class load from two dp values converted to pixels, shared by
     * every render; rendWithData removes it before adding it, so a reused RecyclerView never
     * stacks it twice.
     */
    private static final ItemSpaceItemDecoration itemDecoration = new ItemSpaceItemDecoration(
            ScreenUtil.dip2px(BaseApplication.getContext(), 1),
            ScreenUtil.dip2px(BaseApplication.getContext(), 9));
    public static final String TAG = "PSubscribeRender";

    /**
     * Taken from the rendered view on each render that is not skipped; used for dp conversion and
     * adapter construction.
     */
    private Context mContext;
    AutoScrollViewPager viewPager;
    private RecyclerView mRecyclerView;
    private LinearLayoutManagerWrapper layoutManager;
    PSubscribeItemAdapter itemAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private ActionListener actionListener;
    private SubscribePagerAdapter pagerAdapter;
    private ChannelIndexEntity.DataBean channelData;
    /**
     * The same JsonObject instance the caller passed in, kept by reference: rendWithData compares
     * it with == to skip repeat renders, and updateJsonObject and getJsonObject both modify it in
     * place.
     */
    private JsonObject dataJson; // 缓存本地的数据
    /**
     * Module position in the channel list; passed to processor.getModuleId and copied into every
     * reported action.
     */
    private int listIndex;

    /**
     * Parsed item list passed to both adapters; its selected, mIsSubscribe and buttonStatus fields
     * are rewritten in place by selection and subscribe callbacks.
     */
    List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> mDataList;
    /**
     * Last selected pager page; reset to 0 on each render that is not skipped.
     */
    int mPosition;
    /**
     * Skin state seen at the last render; a change forces a full re-render even when the same JSON
     * object comes back.
     */
    private boolean nightMode;
    /**
     * Rebuilt by initPresenter on every render that is not skipped; the subscribe click listener
     * reads this field at click time.
     */
    PlaybillItemCallback subscribePresenter;

    public PSubscribeRender(ChannelDynamicManager renderProcessor) {
        super(renderProcessor);
    }

    /**
     * 设置CenterItem选中
     *
     * @param newCenterItemPosition
     */
    @WithTryCatchRuntime
    final void setIndicatorPosition(int newCenterItemPosition) {
        // A position past the end of the list, or an empty list, leaves every flag and the scroll
        // unchanged.
        if (!CollectionUtil.isEmpty(mDataList) && newCenterItemPosition < mDataList.size()) {
            for (int i = 0; i < mDataList.size(); i++) {
                // Exactly one item ends with selected = 1; the card click handler uses that flag
                // to choose between opening the item and just switching pages.
                mDataList.get(i).selected = (i == newCenterItemPosition) ? 1 : 0;
            }

            if (itemAdapter != null) {
                itemAdapter.notifyDataSetChanged();
            }

            if (mRecyclerView != null && layoutManager != null) {
                // The first item always scrolls the strip back to its start, whether or not it is
                // visible.
                if (newCenterItemPosition == 0) {
                    mRecyclerView.smoothScrollToPosition(0);
                } else {
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    // Fixed offset converted to pixels; the chosen card's left edge is scrolled to
                    // sit this far from the strip's left edge.
                    int center = ScreenUtil.dip2px(mContext, 109);
                    // Only a visible card is scrolled to; getChildAt takes an index among laid-out
                    // children, hence the subtraction. Example: firstVisible 2, target 4, child
                    // index 2; with its left at 500 px and center at 300 px, smoothScrollBy(200,
                    // 0) moves it to 300 px. A target outside the visible range gets no scroll.
                    if (newCenterItemPosition >= firstVisible
                            && newCenterItemPosition <= lastVisible) {
                        int toLeft = mRecyclerView.getChildAt(
                                newCenterItemPosition - firstVisible).getLeft() - center;
                        mRecyclerView.smoothScrollBy(toLeft, 0);
                    }
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void rendWithData(View view, JsonObject jsonObject, ActionListener actionListener,
            int listIndex) {
        super.rendWithData(view, jsonObject, actionListener, listIndex);

        boolean nightMode = SkinManager.getInstance().isNightModeOn();
        // Skips work when the skin is unchanged and the JSON is null or the very object rendered
        // last time. With a changed skin, even a null object goes on to parsing.
        if (nightMode == this.nightMode
                && (jsonObject == null || this.dataJson == jsonObject)) {
            return;
        }

        // State is stored before parsing, so a repeat call with the same object returns early
        // above even when this parse yields no data.
        mContext = view.getContext();
        this.nightMode = nightMode;
        this.dataJson = jsonObject;
        this.actionListener = actionListener;
        this.mPosition = 0;
        this.listIndex = listIndex;
        ChannelIndexEntity.PbModuleDataBean pbModuleDataBean
                = JsonUtil.fromJson(jsonObject, ChannelIndexEntity.PbModuleDataBean.class);
        if (pbModuleDataBean == null || CollectionUtil.isEmpty(pbModuleDataBean.data)) {
            return;
        }

        // 构造 DataBean 数据
        channelData = new ChannelIndexEntity.DataBean();
        channelData.moduleType = pbModuleDataBean.moduleType;
        channelData.pbModuleData = new ArrayList<>();
        channelData.pbModuleData.add(pbModuleDataBean);

        mDataList = pbModuleDataBean.data;
        for (ChannelIndexEntity.PbModuleDataBean.PdDataBean pdData : mDataList) {
            // Only buttonStatus "1" counts as subscribed; null or any other value gives false, and
            // the constant-first equals avoids a NullPointerException.
            pdData.mIsSubscribe = "1".equals(pdData.buttonStatus);
        }
        CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(view);
        holder.setVisibility(R.id.rlTitle, View.GONE);
        viewPager = holder.getView(com.rallerel.imgo.activity.R.id.vpPager);
        // The limit equals the item count, so every page stays instantiated and its pre-inflated
        // view stays attached while swiping.
        viewPager.setOffscreenPageLimit(mDataList.size());
        viewPager.setTag(TAG);
        viewPager.setSmoothScroll(false);
        // The pager adapter is created once per render object; later renders hand it the new list.
        // Page clicks report imgType 1, while card clicks report 0.
        if (pagerAdapter == null) {
            pagerAdapter = new SubscribePagerAdapter(mContext, mDataList, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    doClickAction(view, position, 1);
                }
            });
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged(mDataList);
        }

        if (processor != null) {
            // The module id is stored on the adapter and copied into the preview data of pages
            // built from then on.
            pagerAdapter.moduleId = processor.getModuleId(listIndex);
        }

        // Created once and reused; clearing first keeps repeated renders from registering it
        // twice, but it also drops any other listener on this pager.
        if (mOnPageChangeListener == null) {
            mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Selection flows from the pager to the strip: remember the page, mark and
                    // scroll to the matching card, then report its exposure with imgType 1.
                    mPosition = position;
                    setIndicatorPosition(mPosition);
                    reportRendAction(position, 1);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
        }
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(mOnPageChangeListener);

        mRecyclerView = holder.getView(com.rallerel.imgo.activity.R.id.rvList);
        mRecyclerView.removeItemDecoration(itemDecoration);
        mRecyclerView.addItemDecoration(itemDecoration);
        // A new layout manager on each render replaces the old one; setIndicatorPosition reads
        // visible positions from this field.
        layoutManager = new LinearLayoutManagerWrapper(mContext,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // The cast requires the list's layout params to be margin params; the top margin is set as
        // a fixed fraction of the screen width.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
        if (lp != null) {
            lp.topMargin = (int) (0.45000002F * ScreenUtil.getScreenWidth(BaseApplication.getContext()));
        }
        // Turning off change animations lets notifyItemChanged after a subscribe toggle redraw the
        // card without a crossfade.
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
        }

        // Must run before initAdapter, which passes subscribePresenter into a newly built adapter.
        initPresenter();

        if (itemAdapter == null) {
            initAdapter();
            mRecyclerView.setAdapter(itemAdapter);
        } else {
            itemAdapter.notifyDataSetChanged(mDataList);
        }

        //初始化加载第一个
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                    if (!CollectionUtil.isEmpty(mDataList)) {
                        viewPager.startAutoScroll();
                    }
                }

                setIndicatorPosition(0);
                reportRendAction(0, 1);
            }
        });
    }

    /**
     * 初始化适配器
     */
    @WithTryCatchRuntime
    private void initAdapter() {
        // Card adapter over the same mDataList the pager uses.
        itemAdapter = new PSubscribeItemAdapter(mContext, mDataList);
        itemAdapter.setSubscribePresenter(subscribePresenter);
        itemAdapter.setOnSubscribeClickListener(new PSubscribeItemAdapter.ItemSubscribeListener() {
            @Override
            public void onSubscribeClick(View view, int position,
                    ChannelIndexEntity.PbModuleDataBean.PdDataBean pdDataBean) {
                // Does nothing without an item or a presenter, and shows a toast when offline.
                // Logged-in users toggle through the presenter; others get the login screen.
                if (pdDataBean == null || subscribePresenter == null) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
                    return;
                }
                if (SessionManager.isUserLogined()) {
                    subscribePresenter.changeSubscribe(position, pdDataBean);
                } else {
                    LoginEntry.showLogin();
                }
                // Reported whether or not the user is logged in. mIsSubscribe is read right after
                // changeSubscribe returns, and here changes only through onSubscribeChanged: 3
                // when it is subscribed, 2 when it is not.
                reportClickOnly(view, position, pdDataBean.mIsSubscribe ? 3 : 2);
                reportOldBtnClick(pdDataBean.mIsSubscribe);
            }
        });

        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (CollectionUtil.isEmpty(mDataList) || position < 0
                        || position >= mDataList.size()) {
                    return;
                }

                // 点击自己
                ChannelIndexEntity.PbModuleDataBean.PdDataBean pdDataBean = mDataList.get(position);
                // Tapping the already selected card opens its jump URL. Tapping another card only
                // moves the pager, whose onPageSelected then updates the selection, and reports a
                // click with no URL.
                if (pdDataBean.selected == 1) {
                    doClickAction(view, position, 0);
                } else {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                    reportClickOnly(view, position, 0);
                    reportOldClick(position);
                }
            }
        });

        itemAdapter.setOnItemAttachListener(new PSubscribeItemAdapter.ItemAttachListener() {
            @Override
            public void onItemAttached(View v, final int position) {
                if (v != null) {
                    // Posted to the card's queue so the exposure report runs after the attach pass
                    // finishes; it reports imgType 0.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            reportRendAction(position, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化 Presenter，并设置回调
     */
    @WithTryCatchRuntime
    private void initPresenter() {
        // A new presenter per render, built over channelData. Its three callbacks keep
        // mIsSubscribe and buttonStatus in step and then sync the cached JSON.
        subscribePresenter = new PlaybillItemCallback(channelData);
        subscribePresenter.setSubscribeCallback(new PlaybillItemCallback.SubscribeCallback() {
            @Override
            public void update(@Nullable List<PlaybillSubscribeResultEntity.DataBean> result) {
                if (itemAdapter == null || CollectionUtil.isEmpty(itemAdapter.getDatas())) {
                    return;
                }

                // 先重置
                for (ChannelIndexEntity.PbModuleDataBean.PdDataBean pdData : itemAdapter.getDatas()) {
                    // Every flag is cleared first, so an empty or null result leaves every item
                    // unsubscribed.
                    pdData.mIsSubscribe = false;
                }

                if (result != null && result.size() > 0) {
                    for (PlaybillSubscribeResultEntity.DataBean dataBean : result) {
                        for (ChannelIndexEntity.PbModuleDataBean.PdDataBean pdData : itemAdapter.getDatas()) {
                            // An item matches only when aid and type both match. Example: a result
                            // entry with aid "a" and type 2 marks item (a, 2) but not item (a, 3);
                            // entries with an empty aid match nothing.
                            if (!TextUtils.isEmpty(dataBean.aid) &&
                                    dataBean.aid.equals(pdData.aid) &&
                                    dataBean.type == pdData.dataType) {
                                pdData.mIsSubscribe = true;
                                pdData.buttonStatus = "1";
                            }
                        }
                    }
                }

                itemAdapter.notifyDataSetChanged();

                updateJsonObject();
            }

            @Override
            public void onSubscribeChanged(int position, boolean subscribed) {
                // Positions outside the adapter's list are ignored; a valid one updates both
                // fields and redraws only that card.
                if (itemAdapter == null || CollectionUtil.isEmpty(itemAdapter.getDatas())
                        || position < 0 || position >= itemAdapter.getDatas().size()) {
                    return;
                }

                ChannelIndexEntity.PbModuleDataBean.PdDataBean pdDataBean = itemAdapter.getDatas()
                        .get(position);
                pdDataBean.mIsSubscribe = subscribed;
                pdDataBean.buttonStatus = subscribed ? "1" : "0";
                itemAdapter.notifyItemChanged(position);
                updateJsonObject();
            }

            @Override
            public void logout() {
                // On logout every item is marked unsubscribed with buttonStatus "0".
                if (itemAdapter == null || CollectionUtil.isEmpty(itemAdapter.getDatas())) {
                    return;
                }
                for (ChannelIndexEntity.PbModuleDataBean.PdDataBean pdData : itemAdapter.getDatas()) {
                    pdData.mIsSubscribe = false;
                    pdData.buttonStatus = "0";
                }
                itemAdapter.notifyDataSetChanged();
                updateJsonObject();
            }
        });
    }

    /**
     * 更新订阅状态
     */
    @WithTryCatchRuntime
    final void updateJsonObject() {
        // Without a cached object or items there is nothing to write back.
        if (dataJson == null || CollectionUtil.isEmpty(mDataList)) {
            return;
        }

        Type type = new TypeToken<List<ChannelIndexEntity.PbModuleDataBean>>() {
        }.getType();
        // Replaces the cached "data" array with the serialized current list, so later report
        // payloads from getJsonObject carry the current buttonStatus values.
        JsonElement dataElement = JsonUtil.toJsonTree((Object) mDataList, type);
        dataJson.add("data", dataElement);
    }

    /**
     * 执行点击动作
     *
     * @param position 点击的某一部单品, 定位使用
     * @param imgType  点击的图
     */
    @WithTryCatchRuntime
    final void doClickAction(View v, int position, int imgType) {
        // Out-of-range positions and a missing listener send nothing. The action carries the
        // item's jumpUrl, report fields built from reportPage and reportModule, and both indices.
        if (actionListener != null && position >= 0 && !CollectionUtil.isEmpty(mDataList)
                && position < mDataList.size()) {
            ChannelIndexEntity.PbModuleDataBean.PdDataBean element = mDataList.get(position);
            String jUrl = element.jumpUrl;

            ChannelClickAction action = new ChannelClickAction(jUrl);
            action.report = ChannelReportHelper.buildReport(reportPage, reportModule);
            action.params = ChannelReportHelper.buildParams(reportPage, reportModule);
            action.moduleIndex = listIndex;
            action.itemIndex = position;
            action.data = getJsonObject(position, imgType);
            actionListener.onAction(v, action);
        }
    }

    /**
     * 单纯的上报
     *
     * @param position 点击的某一部单品, 定位使用
     */
    @WithTryCatchRuntime
    final void reportClickOnly(View v, int position, int imgType) {
        if (actionListener != null) {
            // Same payload as doClickAction but with an empty URL, so it only reports. A position
            // past the end of the cached array gives null data.
            ChannelClickAction action = new ChannelClickAction("");
            action.report = ChannelReportHelper.buildReport(reportPage, reportModule);
            action.params = ChannelReportHelper.buildParams(reportPage, reportModule);
            action.moduleIndex = listIndex;
            action.itemIndex = position;
            action.data = getJsonObject(position, imgType);
            actionListener.onAction(v, action);
        }
    }

    /**
     * 执行曝光动作
     */
    @WithTryCatchRuntime
    final void reportRendAction(int position, int imgType) {
        if (actionListener != null) {
            // Exposure actions carry no view, so null is passed to onAction.
            String module = ChannelReportHelper.buildModule(reportPage, reportModule);
            ChannelRendAction action = new ChannelRendAction(listIndex, module);
            action.itemIndex = position;
            action.imgType = imgType;
            action.data = getJsonObject(position, imgType);

            actionListener.onAction(null, action);
        }
    }

    @WithTryCatchRuntime
    final void reportOldClick(int position) {
        // Reads the item's type, ids, stream and jump URL into a map, encodes it and sends it as a
        // click event; out-of-range positions or a null item send nothing.
        if (position < 0 || CollectionUtil.isEmpty(mDataList) || position >= mDataList.size()) {
            return;
        }

        ChannelIndexEntity.PbModuleDataBean.PdDataBean liveInfo = mDataList.get(position);
        if (liveInfo == null) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", String.valueOf(liveInfo.dataType));
        paramsMap.put("", liveInfo.jumpId);
        paramsMap.put("chid", liveInfo.childId);
        paramsMap.put("tvchid", liveInfo.tvChannelId);
        paramsMap.put("strid", liveInfo.streamId);
        paramsMap.put("jurl", liveInfo.jumpUrl);
        EventClickData eventClickData = new EventClickData("",
                String.valueOf(77), EventClickData.convertMapToEncodeString(paramsMap));
        ClickEvent.createEvent(ImgoApplication.getContext()).reportData(eventClickData);
    }

    @WithTryCatchRuntime
    final void reportOldBtnClick(boolean isSubscribed) {
        // A button click event whose value depends on the subscribe state before the toggle.
        EventClickData eventClickData = new EventClickData("btclick",
                isSubscribed ? "8" : "7", "");
        ClickEvent.createEvent(ImgoApplication.getContext()).reportDataNormal(eventClickData);
    }

    /**
     * 构造上报中的 data
     *
     * @param position 当前索引
     * @param imgType  图片类型
     */
    @Nullable
    @WithTryCatchRuntime
    private JsonObject getJsonObject(int position, int imgType) {
        // Returns the element object from the cached array itself, not a copy, and adds imgType to
        // it, so that property stays in dataJson until updateJsonObject replaces the array.
        // Returns null when there is no cache, no array, the position is past the end, or the
        // element is not an object.
        JsonObject jsonObject = null;
        if (dataJson != null) {
            JsonElement dataElement = dataJson.get("data");
            if (dataElement instanceof JsonArray) {
                JsonArray jsonArray = dataElement.getAsJsonArray();
                if (jsonArray.size() > 0 && position < jsonArray.size()) {
                    JsonElement element = jsonArray.get(position);
                    if (element instanceof JsonObject) {
                        jsonObject = element.getAsJsonObject();
                        jsonObject.addProperty("imgType", imgType);
                    }
                }
            }
        }
        return jsonObject;
    }

    /**
     * Holds one pre-inflated page view per item and hands back the same view each time a position
     * is instantiated.
     */
    private static final class SubscribePagerAdapter extends PagerAdapter {
        private List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> mDataList;
        private List<View> itemViews;
        private LayoutInflater inflater;
        private OnItemClickListener itemClickListener;
        private String moduleId = ""; // 模块 id

        public SubscribePagerAdapter(@NonNull Context context,
                @NonNull List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> dataList,
                OnItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            mDataList = dataList;
            itemViews = new ArrayList<>();
            itemClickListener = listener;
            for (int i = 0; i < dataList.size(); i++) {
                // Inflated without a parent; instantiateItem attaches the view to the pager.
                itemViews.add(inflater.inflate(com.rallerel.imgo.activity.R.layout.item_template_channel_playbill_subscribe_p_viewpager, null));
            }
        }

        public void notifyDataSetChanged(List<ChannelIndexEntity.PbModuleDataBean.PdDataBean> data) {
            mDataList = data;
            // The view list only grows: a longer list gets new views, and a shorter one leaves
            // extra views unused while getCount follows the new list.
            for (int i = itemViews.size(); i < data.size(); i++) {
                itemViews.add(inflater.inflate(com.rallerel.imgo.activity.R.layout.item_template_channel_playbill_subscribe_p_viewpager, null));
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View itemView = itemViews.get(position);
            ChannelIndexEntity.PbModuleDataBean.PdDataBean data = mDataList.get(position);
            MgFrescoImageView ivImage = itemView.findViewById(
                    com.cyvenor.live.R.id.ivImage);
            // The image URL is kept as the view's tag, so a reused page reloads its image only
            // when imgHor has changed.
            if (ivImage.getTag() == null || !ivImage.getTag().equals(data.imgHor)) {
                ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                        .setPlaceholder(com.cyvenor.live.R.drawable.bg_image_placeholder).setDisplayMode(2)
                        .build();
                ImageLoader.loadStringRes(ivImage, data.imgHor, request, null);
                ivImage.setTag(data.imgHor);
            }
            FrameLayout videoPreviewFrame = itemView
                    .findViewById(com.rallerel.imgo.activity.R.id.video_preview_frame);
            // An empty or "0" videoId clears the preview tag. Any other value stores preview data,
            // with the module id, under the preview-data tag key.
            if (TextUtils.isEmpty(data.videoId) || "0".equals(data.videoId)) {
                videoPreviewFrame.setTag(com.rallerel.imgo.activity.R.id.video_preview_data_id, null);
            } else {
                VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(
                        data.videoId, null, null);
                VideoPreviewManager.ReportConfig2 reportConfig = new VideoPreviewManager.ReportConfig2(
                        true, true, true);
                reportConfig.cpn = "38";
                previewData.reportConfig = reportConfig;
                previewData.moduleId = moduleId;
                videoPreviewFrame.setTag(com.rallerel.imgo.activity.R.id.video_preview_data_id, previewData);
            }

            // The listener is reset on every instantiate so it captures this page's position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            // Because views are reused, destroyItem must remove a view before it is added again;
            // adding a view that still has a parent throws IllegalStateException.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }
    }

}
