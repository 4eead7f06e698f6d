/*
 * Renders a large-image carousel module with a horizontal strip of small thumbnails, both built
 * over the same item list. rendWithData parses the module's "items" JSON into moduleList and may
 * append a huge-ad bean. renderUI then binds the list to the banner, whose pages are built by
 * BannerViewHolder, and to SmallBannerAdapter. Banner swipes and thumbnail taps both lead to
 * setCurrentPosition, which marks one bean selected, keeps both views on the same index, scrolls
 * the strip and reports exposure. Clicks and render reports go out as UIAction and RenderAction
 * objects through CommBridgeProxy, while selection colors, exposure and play state go to the
 * ChannelCenter as ChannelMessage objects.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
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
import com.rallerel.imgo.ContextHolder;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ColorUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ViewUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.dynamicview.action.DynamicAction;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.dynamicview.support.DataBinder;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.ChannelIndexEntity.DataBean;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.banner.BannerVideo;
import com.cyvenor.ui.channel.banner.ChannelBannerVideoView;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.common.SpaceItemDecoration;
import com.cyvenor.ui.channel.dynamic.ChannelCenterAware;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicFragment;
import com.cyvenor.ui.channel.dynamic.action.RenderAction;
import com.cyvenor.ui.channel.dynamic.action.UIAction;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.banner.holder.HolderFactory;
import com.cyvenor.widget.banner.holder.ViewHolderCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图Banner模块渲染，附带小图列表
 */
public class DynamicBigBannerRender extends ModuleStyle implements DataBinder, BannerVideo, ChannelCenterAware, HolderFactory {
    /**
     * Also set as the tag of the banner's ViewPager in renderUI.
     */
    public static final String TAG = "DynamicBigBannerRender";

    /**
     * Read when binding previews and when choosing which flag to show; MobileFlagClickListener
     * writes the same literal key.
     */
    private static final String AUTO_PLAY_KEY = "mobile_auto_play";

    /**
     * Static, so one decoration built from the application context is shared by every instance;
     * renderUI adds it only when it first looks up the RecyclerView.
     */
    private static final SpaceItemDecoration spaceDecoration =
            new SpaceItemDecoration(ScreenUtil.dip2px(ContextHolder.getContext(), 1.0f), ScreenUtil.dip2px(ContextHolder.getContext(), 9f));

    /**
     * Written by onPageSelected and setCurrentPosition; onPageSelected ignores a page equal to it.
     */
    private int currentPosition; // 大图轮滑定位当前位置
    /**
     * Last position reported by exposuredBanner; -1 means nothing has been reported for the
     * current data, so the next exposure is sent.
     */
    private int lastRendPosition = -1;
    private RecyclerView recyclerView;
    /**
     * Package-visible so MobileFlagClickListener can reach its ViewPager.
     */
    com.cyvenor.widget.banner.MZBannerView<DataBean.ModuleDataBean> banner;
    private LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(ContextHolder.getContext(), LinearLayoutManager.HORIZONTAL, false);
    private SmallBannerAdapter smallAdapter;
    private CommBridgeProxy bridgeProxy = new CommBridgeProxy();
    /**
     * Index of this module in the page list; only index 0 sends selection colors and may get the
     * huge-ad bean.
     */
    private int listIndex;
    /**
     * Package-visible for MobileFlagClickListener; null until setChannelCenter is called, and many
     * steps are skipped while it is null.
     */
    @Nullable ChannelCenter channelCenter;
    /**
     * One list object backs the banner pages, the small adapter and the fragment's banner data; it
     * is cleared and refilled in place, never replaced.
     */
    private List<DataBean.ModuleDataBean> moduleList = new ArrayList<>();

    private View mobileFlag;
    private com.cyvenor.ui.channel.widget.VideoBreathView wifiFlag;
    private String pageTag = "";
    /**
     * Last parsed JSON object, compared by reference to decide whether to parse again.
     */
    private JsonObject dataObject;
    /**
     * Size of moduleList after the last renderUI; rendering is skipped while the size stays the
     * same.
     */
    private int renderedCount = 0;
    /**
     * Whether addHugeAdBean appended the huge-ad bean on the last render.
     */
    private boolean hasHugeAd = false;

    @Override
    public void setChannelCenter(ChannelCenter channelCenter) {
        this.channelCenter = channelCenter;
    }

    /**
     * 点击对应item事件分发
     */
    private void dispatchItemAction(View view, int itemIndex, int imgType, String actionName) {
        // Indices past the list, and any click while no ChannelCenter is set, are ignored. The
        // bean is tagged on the view with the given imgType so the receiver of the action can read
        // it.
        if (moduleList != null && moduleList.size() > itemIndex && channelCenter != null) {
            DataBean.ModuleDataBean bean = moduleList.get(itemIndex);
            bean.imgType = imgType;
            view.setTag(R.id.dsl_tag_item_native_module, bean);

            UIAction uiAction = new UIAction("BigBanner");
            uiAction.listIndex = listIndex;
            uiAction.position = itemIndex;
            // The raw JSON item with imgType added, or null for an index beyond the items array,
            // such as an appended huge-ad bean.
            uiAction.data = getJsonObject(itemIndex, imgType);
            // A null or empty actionName picks the default: "AD_BANNER_CLICK" when
            // BannerRender.isAdImageResExist holds for the bean, otherwise its jumpUrl. Thumbnail
            // taps that only move the selection pass "ONLY_REPORT" instead.
            if (TextUtils.isEmpty(actionName)) {
                uiAction.actionName = BannerRender.isAdImageResExist(bean) ? "AD_BANNER_CLICK" : bean.jumpUrl;
            } else {
                uiAction.actionName = actionName;
            }

            if (bridgeProxy != null) {
                bridgeProxy.onAction(view, uiAction);
            }
        }
    }

    @WithTryCatchRuntime
    private void renderUI(View view, boolean hasHugeAutoPlayToHide) {
        LogUtil.log(TAG, "renderUI:");
        // An empty list only refreshes the thumbnails and leaves the banner untouched.
        if (moduleList == null || moduleList.isEmpty()) {
            refreshAllAdapter();
            return;
        }

        wifiFlag = (com.cyvenor.ui.channel.widget.VideoBreathView) view.findViewById(R.id.wififlag);
        mobileFlag = view.findViewById(R.id.mobileflag);

        // Runs before the list reaches the banner and the adapter, so an appended huge-ad bean
        // becomes the last page and the last thumbnail.
        addHugeAdBean();

        // Looked up and configured once; later renders only rebind data.
        if (banner == null) {
            banner = (com.cyvenor.widget.banner.MZBannerView<DataBean.ModuleDataBean>) view.findViewById(com.cyvenor.personalcenter.R.id.vpPager);
            banner.setPageChangeListener(pageChangeListener);
            banner.setDuration(300);
            banner.c(true);
            banner.clearAnimation();
        }

        banner.a(hasHugeAutoPlayToHide);
        // This render is passed as the HolderFactory, so each page is built through createHolder.
        banner.a(moduleList, this);
        banner.getViewPager().setTag(TAG);
        if (moduleList.size() > 1) {
            // 保留所有页面，不销毁
            banner.getViewPager().setOffscreenPageLimit(moduleList.size());
        }

        // Looked up once so the shared decoration and the layout manager are attached a single
        // time; adding the decoration again would stack its spacing.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) view.findViewById(R.id.rvList);
            recyclerView.addItemDecoration(spaceDecoration);
            recyclerView.setLayoutManager(layoutManager);
        }

        // Selection is marked before the adapter is created or updated, so thumbnails bind with
        // the right isSelected state.
        int realPosition = banner.getRealPosition();
        markSelectedItem(realPosition);
        exposuredBanner(realPosition);
        if (smallAdapter == null) {
            smallAdapter = new SmallBannerAdapter(moduleList);
            smallAdapter.setOnItemClickListener(smallItemClickListener);
            recyclerView.setAdapter(smallAdapter);
        } else {
            smallAdapter.updateData(moduleList);
        }

        banner.b(moduleList != null && moduleList.size() > 1);
    }

    @WithTryCatchRuntime
    private void refreshAllAdapter() {
        // Does nothing until renderUI has created the adapter.
        if (smallAdapter != null) {
            smallAdapter.updateData(moduleList);
        }
    }

    @Override
    public ViewHolderCreator<DataBean.ModuleDataBean> createHolder() {
        // A new holder per page, each keeping references to its own views.
        return new BannerViewHolder();
    }

    /**
     * Builds one banner page with an image, title, subtitle, corner label and an optional video
     * preview frame; a tap on the image goes to bigClickListener with imgType 1.
     */
    class BannerViewHolder implements View.OnClickListener, ViewHolderCreator<DataBean.ModuleDataBean> {
        private TextView nameView;
        private TextView subTitleView;
        private TextView cornerView;

        private ImageView image;
        private View itemView;

        private BannerViewHolder() {
        }

        @Override
        public View createView(Context context) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_new_dynamic_big_banner, null);
            image = (ImageView) itemView.findViewById(com.cyvenor.live.R.id.ivImage);
            nameView = (TextView) itemView.findViewById(R.id.tvName);
            subTitleView = (TextView) itemView.findViewById(R.id.subTitle);
            cornerView = (TextView) itemView.findViewById(R.id.subIcon);
            image.setOnClickListener(this);
            return itemView;
        }

        @Override
        @WithTryCatchRuntime
        public void onBind(Context context, int position, DataBean.ModuleDataBean data) {
            // The page position is stored on the image so onClick can read it back as an int.
            image.setTag(position);
            nameView.setText(data.name);
            if (subTitleView != null) {
                subTitleView.setText(data.subName);
            }

            showImage(image, data);
            ChannelBannerVideoView bannerVideoView = (ChannelBannerVideoView) itemView.findViewById(R.id.video_preview_frame);
            if (bannerVideoView != null) {
                // Three cases for the preview tag. A real autoPlayVideoId (not empty and not "0")
                // previews that video. An ad bean with a videoUrl and adJump 3 previews the URL
                // and carries the bean. Anything else clears the tag, so a reused page holds no
                // stale preview.
                if (!TextUtils.isEmpty(data.autoPlayVideoId) && !"0".equals(data.autoPlayVideoId)) {
                    boolean mobilePlay = PreferencesUtil.getBoolean(AUTO_PLAY_KEY);
                    VideoPreviewManager.PreviewData videoId = new VideoPreviewManager.PreviewData(data.autoPlayVideoId, data.name, data.subName);
                    videoId.mobileAutoPlay = mobilePlay;
                    VideoPreviewManager.PreviewConfig config = new VideoPreviewManager.PreviewConfig(true, true, true);
                    // Previews tagged here use source "38"; MobileFlagClickListener rewrites it to
                    // "20".
                    config.source = "38";
                    videoId.config = config;
                    // pageTag holds the value from the last rendWithData at the time the page
                    // binds.
                    videoId.pageTag = outerRender().pageTag;
                    bannerVideoView.setTag(R.id.video_preview_data_id, videoId);
                } else if (BannerRender.isAdImageResExist(data) && !TextUtils.isEmpty(data.videoUrl) && data.adJump == 3) {
                    boolean mobilePlay = PreferencesUtil.getBoolean(AUTO_PLAY_KEY);
                    VideoPreviewManager.PreviewData videoId = new VideoPreviewManager.PreviewData(data.autoPlayVideoId, data.name, data.subName);
                    videoId.playUrl = data.videoUrl;
                    videoId.extra = "";
                    videoId.moduleData = data;
                    videoId.mobileAutoPlay = mobilePlay;
                    VideoPreviewManager.PreviewConfig config = new VideoPreviewManager.PreviewConfig(true, true, true);
                    config.source = "38";
                    videoId.config = config;
                    videoId.pageTag = outerRender().pageTag;
                    bannerVideoView.setTag(R.id.video_preview_data_id, videoId);
                } else {
                    bannerVideoView.setTag(R.id.video_preview_data_id, null);
                }
                // The render gets this page's start, pause and complete preview callbacks.
                bannerVideoView.setBannerVideo(outerRender());
            }

            showIcon(data);
        }

        @WithTryCatchRuntime
        private void showImage(final @Nullable ImageView imageView, final @Nullable DataBean.ModuleDataBean data) {
            if (data != null && imageView != null) {
                String url;
                if (TextUtils.isEmpty(data.imgHUrlToMobile)) { // 有imgHUrlToMobile则使用，否则使用默认的图片
                    url = data.getImgUrl(true);
                } else {
                    url = data.imgHUrlToMobile;
                }

                if (!TextUtils.isEmpty(url)) {
                    // Only a lower- or upper-case ".gif" ending loads as an auto-playing GIF. Ad
                    // images load directly. Other images first clear the view's drawable and URI,
                    // so a reused page does not keep its previous picture while the new one loads.
                    if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                        ImageLoader.loadImage(imageView, url, ImageRequest2.newBuilder(ImageLoader.defaultOptions).asGif(true).autoPlay(true).placeholder(Integer.valueOf(com.teltenix.R.drawable.bg_image_placeholder)).setDisplayMode(2).build(), null);
                    } else if (BannerRender.isAdImageResExist(data)) {
                        ImageLoader.loadImage(imageView, url, ImageRequest2.newBuilder(ImageLoader.defaultOptions).placeholder(Integer.valueOf(com.teltenix.R.drawable.bg_image_placeholder)).setDisplayMode(2).build(), null);
                    } else {
                        ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.defaultOptions).placeholder(Integer.valueOf(com.teltenix.R.drawable.bg_image_placeholder)).setDisplayMode(2).build();
                        imageView.setImageDrawable(null);
                        imageView.setImageURI(null);
                        ImageLoader.loadImage(imageView, url, options, null);
                    }
                }
            }
        }

        @WithTryCatchRuntime
        private void showIcon(final @Nullable DataBean.ModuleDataBean data) {
            if (cornerView != null) {
                // The label shows only with non-empty text and a cornerType that ColorUtil.isColor
                // accepts; otherwise it is hidden.
                if (data != null && !TextUtils.isEmpty(data.rightCorner) && !TextUtils.isEmpty(data.cornerType) && ColorUtil.isColor(data.cornerType)) {
                    GradientDrawable rightCornerBg = new GradientDrawable();
                    rightCornerBg.setShape(GradientDrawable.RECTANGLE);
                    rightCornerBg.setCornerRadius(ScreenUtil.dip2px(cornerView.getContext(), 3.0f));
                    rightCornerBg.setColor(ColorUtil.parseColor(data.cornerType, 0));
                    cornerView.setBackground(rightCornerBg);
                    cornerView.setText(data.rightCorner);
                    cornerView.setVisibility(View.VISIBLE);
                } else {
                    cornerView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // The tag is the Integer set in onBind.
            bigClickListener.onItemClick(view, (int) view.getTag());
        }

        private DynamicBigBannerRender outerRender() {
            return DynamicBigBannerRender.this;
        }
    }

    /**
     * Thumbnail adapter over moduleList; the rlImage of the selected bean is drawn in its selected
     * state.
     */
    private class SmallBannerAdapter extends CommonRecyclerAdapter {
        SmallBannerAdapter(@NonNull List<DataBean.ModuleDataBean> mList) {
            super(mList);
        }

        @Override
        public void setUI(CommonViewHolder holderBean, int position, Object model, @NonNull List payloads) {
            bindItem(holderBean, position, (DataBean.ModuleDataBean) model, payloads);
        }

        @Override
        public int obtainLayoutResourceID(int widgetViewType) {
            return R.layout.item_dynamic_big_new_banner_small;
        }

        public void bindItem(CommonViewHolder holderBean, int position, DataBean.ModuleDataBean model, @NonNull List<Object> payloads) {
            ImageRequest2.ImageOptionsBuilder options = ImageRequest2.newBuilder(ImageLoader.defaultOptions).placeholder(Integer.valueOf(com.teltenix.R.drawable.bg_image_placeholder)).setDisplayMode(2);
            // Thumbnails load imgHVUrl, not the banner page's image URL.
            ImageLoader.loadImage((ImageView) holderBean.getView(com.cyvenor.live.R.id.ivImage), model.imgHVUrl, options.build(), null);
            holderBean.getView(com.rallerel.player.R.id.rlImage).setSelected(model.isSelected);
            // Every bind reports a render with imgType 0, so rebinding after updateData reports
            // the same position again.
            reportRendAction(position, 0);
        }
    }

    private CommonRecyclerAdapter.OnItemClickListener smallItemClickListener = new CommonRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Taps outside the list, or before the banner exists, are ignored. A tap on the
            // thumbnail of the page already shown counts as a click with imgType 0. Any other
            // thumbnail only moves the selection and sends an "ONLY_REPORT" action.
            if (moduleList != null && position >= 0 && position < moduleList.size() && banner != null) {
                if (banner.getRealPosition() == position) {
                    bigClickListener.onItemClick(view, position, 0);
                } else {
                    LogUtil.log(TAG, "mSmallOnItemClickListener:" + position);
                    setCurrentPosition(position);
                    dispatchItemAction(view, position, 0, "ONLY_REPORT");
                }
            }
        }
    };

    // 定义[点击大图]的事件监听器
    class InnerBigClickListener implements CommonRecyclerAdapter.OnItemClickListener {
        private InnerBigClickListener() {
        }

        /**
         * imgType is 1 for a big-image tap and 0 for a tap on the current page's thumbnail; a null
         * actionName lets dispatchItemAction choose the default.
         */
        @WithTryCatchRuntime
        public void onItemClick(View view, int position, int imgType) {
            outerRender().dispatchItemAction(view, position, imgType, null);
        }

        @Override
        public void onItemClick(View view, int position) {
            onItemClick(view, position, 1);
        }

        private DynamicBigBannerRender outerRender() {
            return DynamicBigBannerRender.this;
        }
    }

    private InnerBigClickListener bigClickListener = new InnerBigClickListener();

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only a position different from currentPosition is handled.
            if (position != currentPosition) {
                currentPosition = position;
                // 移除非当前页的视频预览
                if (banner != null) {
                    // Children of the banner are scanned by index. Every video_preview_frame under
                    // a child whose index differs from position has its views removed.
                    int count = banner.getChildCount();
                    if (count != 0) {
                        for (int i = 0; i < count; i++) {
                            View childAt = banner.getChildAt(i);
                            if (childAt != null) {
                                View videoFrame = childAt.findViewById(R.id.video_preview_frame);
                                if (videoFrame instanceof ViewGroup && i != position) {
                                    ((ViewGroup) videoFrame).removeAllViews();
                                }
                            }
                        }
                    }
                }

                LogUtil.log(TAG, "onPageSelected:" + position);
                setCurrentPosition(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Sets isSelected on every bean so that only the one at position is selected, and returns that
     * bean. A position outside the list, such as -1, clears every bean and returns null.
     */
    @Nullable
    @WithTryCatchRuntime
    private DataBean.ModuleDataBean markSelectedItem(int position) {
        DataBean.ModuleDataBean selectedBean = null;
        for (int i = 0; i < moduleList.size(); i++) {
            DataBean.ModuleDataBean moduleDataBean = moduleList.get(i);
            moduleDataBean.isSelected = i == position;
            if (moduleDataBean.isSelected) {
                selectedBean = moduleDataBean;
            }
        }
        return selectedBean;
    }

    /**
     * Moves the banner and scrolls the thumbnails to the same index; does nothing until renderUI
     * has found both views.
     */
    @WithTryCatchRuntime
    private void setSelectedItem(int posistion) {
        if (banner != null && recyclerView != null) {
            banner.setCurrentItem(posistion);
            recyclerView.smoothScrollToPosition(posistion);
        }
    }

    /**
     * Shared selection step for banner swipes and thumbnail taps. It returns early until renderUI
     * has found the RecyclerView.
     */
    private void setCurrentPosition(int position) {
        LogUtil.log(TAG, "setCurrentPosition:" + position);
        if (moduleList == null || moduleList.isEmpty() || recyclerView == null || layoutManager == null)
            return;
        currentPosition = position;

        DataBean.ModuleDataBean selectedBean = markSelectedItem(position);
        if (selectedBean != null && channelCenter != null) {
            // Only the first module sends the selected bean's fontColor and bgColor to the
            // ChannelCenter, followed by a second plain ChannelMessage.
            if (listIndex == 0) {
                String textColor = selectedBean.fontColor;
                String bgColor = selectedBean.bgColor;
                ChannelMessage channelMessage = new ChannelMessage("");
                channelMessage.colors = new String[]{textColor, bgColor};
                channelCenter.handleMsg(channelMessage);
                channelMessage = new ChannelMessage("");
                channelCenter.handleMsg(channelMessage);
            }
        }

        if (smallAdapter != null) {
            smallAdapter.updateData(moduleList);
        }

        setSelectedItem(position);

        // When the position is on screen, its child is found by subtracting the first visible
        // index, and the strip scrolls so that child's left edge sits 109dp from the left.
        // Example: first visible 2 and position 4 give child 2. If 109dp converts to 327px, a left
        // edge of 400px scrolls by 73px and one of 200px scrolls back by 127px. Off-screen
        // positions rely only on the smoothScrollToPosition in setSelectedItem.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int recyclerWidth = ScreenUtil.dip2px(recyclerView.getContext(), 109); // 选中项滚动到距左侧109dp的位置
        if (position >= firstItem && position <= lastItem) {
            View rightView = recyclerView.getChildAt(position - firstItem);
            int offset = rightView.getLeft() - recyclerWidth;
            recyclerView.smoothScrollBy(offset, 0);
        }

        showFlag(selectedBean);
        // Sent after the selection changes, so exposure uses the new position; a repeat of the
        // last reported position is dropped.
        exposuredBanner(position);
    }

    /**
     * Called on each bind of this module. It rebuilds moduleList when the data changed, rebinds
     * the bridge, listIndex and pageTag, and renders only when the list size changed. It then
     * starts or stops the banner depending on page visibility and the huge ad.
     */
    @WithTryCatchRuntime
    @Override
    public void rendWithData(View view, JsonObject jsonObject, ActionListener commBridge, int listIndex) {
        HugeMananger.getInstance().setChannelRendered(true);

        LogUtil.log(TAG, "rendWithData");

        // 返回和上一次数据不同，清除缓存数据
        if (jsonObject != dataObject || HugeMananger.getInstance().hasHugeData() ^ hasHugeAd) {
            dataObject = jsonObject;
            // Together with the reset of renderedCount, this forces a fresh exposure report and a
            // renderUI for the new list.
            lastRendPosition = -1;
            List<DataBean.ModuleDataBean> list;
            JsonArray items = jsonObject.getAsJsonArray("items");
            list = JsonUtil.parseList(items, DataBean.ModuleDataBean.class);
            // Refilled in place because this same list object is handed to the banner, the small
            // adapter and setBannerData.
            moduleList.clear();
            moduleList.addAll(list);

            if (channelCenter != null && channelCenter.getFragment() instanceof ChannelDynamicFragment) {
                ((ChannelDynamicFragment) channelCenter.getFragment()).setBannerData(moduleList, listIndex);
            }
            renderedCount = 0;
        }

        // Rebound on every call; CommBridgeProxy holds the listener only weakly.
        this.bridgeProxy.setTarget(commBridge);
        this.listIndex = listIndex;

        if (this.channelCenter != null) {
            pageTag = channelCenter.getPageTag(listIndex);
        }

        // True while the huge ad is showing, or while it has data and has not been closed. It is
        // passed to renderUI and keeps rotation from starting.
        boolean hasHugeAutoPlayToHide = HugeMananger.getInstance().isHugeShowing() || (HugeMananger.getInstance().hasHugeData() && !HugeMananger.getInstance().isHugeClosed());

        LogUtil.log(TAG, "hugeNoAutoStart:" + hasHugeAutoPlayToHide);
        // Example: three items plus an appended huge-ad bean leave size 4 after renderUI, so
        // renderedCount becomes 4, and a later call with the same data skips rendering.
        if (renderedCount != moduleList.size()) {
            renderUI(view, hasHugeAutoPlayToHide);
            renderedCount = moduleList.size();
        }

        // Rotation starts only when the page is visible and no huge ad is pending.
        if (channelCenter != null && channelCenter.isPageVisible() && !hasHugeAutoPlayToHide) {
            banner.a(); // 开启轮播功能
        } else {
            banner.b(); // 停止轮播功能
        }
    }

    /**
     * Sends the whole list and [position, listIndex] to the ChannelCenter and reports a render
     * with imgType 1. lastRendPosition stops the same position being sent twice in a row, until
     * another position or new data arrives.
     */
    @WithTryCatchRuntime
    private void exposuredBanner(int position) {
        if (channelCenter != null && position != lastRendPosition && moduleList != null && !moduleList.isEmpty() && moduleList.size() > position) {
            ChannelMessage message = new ChannelMessage("");
            message.dataList = moduleList;
            message.args = new int[]{position, listIndex};
            channelCenter.handleMsg(message);
            reportRendAction(position, 1);
            lastRendPosition = position;
        }
    }

    /**
     * When a page's preview starts, both network flags are hidden and playState 1 is sent.
     */
    @WithTryCatchRuntime
    @Override
    public void startPlay(VideoPreviewManager.PreviewData previewData) {
        updateFlagVisibility(true);
        if (channelCenter != null) {
            ChannelMessage channelMessage = new ChannelMessage("");
            channelMessage.playState = 1;
            channelCenter.handleMsg(channelMessage);
        }

        if (banner != null) {
            banner.b(); // 停止轮播
        }
    }

    /**
     * Sends only playState 0; the flags and the banner are left as they are.
     */
    @WithTryCatchRuntime
    @Override
    public void pasuePlay(VideoPreviewManager.PreviewData previewData) {
        if (channelCenter != null) {
            ChannelMessage channelMessage = new ChannelMessage("");
            channelMessage.playState = 0;
            channelCenter.handleMsg(channelMessage);
        }
    }

    /**
     * Completion is handled the same way as a pause.
     */
    @Override
    public void completePlay(VideoPreviewManager.PreviewData previewData) {
        pasuePlay(previewData);
    }

    /**
     * Appends the HugeMananger bean only when one is available, the channel id is "60", listIndex
     * is 0 and no item has an ad image per BannerRender.isAdImageResExist. hasHugeAd records the
     * result for the next rendWithData comparison.
     */
    @WithTryCatchRuntime
    private void addHugeAdBean() {
        ChannelIndexEntity.DataBean.ModuleDataBean bean = HugeMananger.getInstance().newInstanceEntity();
        if (bean != null && moduleList != null && channelCenter != null && TextUtils.equals(channelCenter.getChannelId(), "60") && !BannerRender.isAdImageResExist(moduleList) && listIndex == 0) { // 添加巨幕广告
            // Appended at the end, so this bean has no matching entry in the JSON items array.
            moduleList.add(bean);
            hasHugeAd = true;
        } else {
            hasHugeAd = false;
        }
    }

    /**
     * 上报渲染事件
     *
     * @param position 位置
     * @param imgType  图片类型
     */
    @WithTryCatchRuntime
    private void reportRendAction(int position, int imgType) {
        if (bridgeProxy != null) {
            // Each report uses the BigBanner event type and listIndex, and carries the raw JSON
            // item for the position with imgType added, or null.
            String reportEventType = RenderAction.getEventType("BigBanner");
            RenderAction renderAction = new RenderAction(listIndex, reportEventType);
            renderAction.position = position;
            renderAction.imgType = imgType;
            renderAction.data = getJsonObject(position, imgType);

            // Render reports pass no view.
            bridgeProxy.onAction(null, renderAction);
            LogUtil.log(TAG, "report:banner:" + position + "  imageType:" + imgType);
        }
    }

    // 转发Action到弱引用持有的CommBridge
    final static class CommBridgeProxy implements ActionListener {
        /**
         * Weak, so this render does not keep the bridge alive; once the bridge is collected,
         * actions are dropped without notice.
         */
        private WeakReference<ActionListener> targetRef;

        private CommBridgeProxy() {
        }

        @Override
        @WithTryCatchRuntime
        public void onAction(View target, DynamicAction action) {
            if (targetRef != null) {
                ActionListener sourceTarget = targetRef.get();
                if (sourceTarget != null)
                    sourceTarget.onAction(target, action);
            }
        }

        public void setTarget(ActionListener target) {
            // Replaces the previous target on each rendWithData.
            this.targetRef = new WeakReference<>(target);
        }
    }

    /**
     * Needs both flags found by renderUI. A bean without a real autoPlayVideoId hides both flags;
     * otherwise updateFlagVisibility(false) picks one of them.
     */
    @WithTryCatchRuntime
    private void showFlag(@Nullable DataBean.ModuleDataBean data) {
        if (mobileFlag == null || wifiFlag == null) return;
        wifiFlag.enableBreath = true;
        mobileFlag.setOnClickListener(mobileFlagClickListener);
        // 没有指定视频配置时不显示标识
        if (data == null || TextUtils.isEmpty(data.autoPlayVideoId) || "0".equals(data.autoPlayVideoId)) {
            ViewUtil.setVisibility(mobileFlag, View.GONE);
            ViewUtil.setVisibility(wifiFlag, View.GONE);
        } else {
            updateFlagVisibility(false);
        }
    }

    /**
     * Passing true hides both flags while a preview plays. Passing false shows the Wi-Fi flag on
     * Wi-Fi or when mobile auto-play is on, and the mobile flag otherwise, so exactly one is
     * visible.
     */
    void updateFlagVisibility(boolean nowStart) {
        if (nowStart) {
            ViewUtil.setVisibility(wifiFlag, View.GONE);
            ViewUtil.setVisibility(mobileFlag, View.GONE);
        } else {
            boolean autoPlay = PreferencesUtil.getBoolean(AUTO_PLAY_KEY);
            boolean isWifi = NetworkUtil.isWifi();
            ViewUtil.setVisibility(wifiFlag, isWifi || autoPlay ? View.VISIBLE : View.GONE);
            ViewUtil.setVisibility(mobileFlag, isWifi || autoPlay ? View.GONE : View.VISIBLE);
        }
    }

    private View.OnClickListener mobileFlagClickListener = new MobileFlagClickListener(this);

    /**
     * Reads the item from the raw items array, not moduleList, and writes imgType into that JSON
     * object, so the stored data keeps the last imgType used. Returns null without data, or when
     * itemIndex is not below the array size, as for the appended huge-ad bean's index.
     */
    @Nullable
    @WithTryCatchRuntime
    private JsonObject getJsonObject(int itemIndex, int imgType) {
        JsonObject object = null;
        if (dataObject != null) {
            JsonArray array = dataObject.getAsJsonArray("items");
            if (array != null && array.size() > 0 && itemIndex < array.size() && array.get(itemIndex) instanceof JsonObject) {
                object = array.get(itemIndex).getAsJsonObject();
                object.addProperty("imgType", imgType);
            }
        }

        return object;
    }
}
