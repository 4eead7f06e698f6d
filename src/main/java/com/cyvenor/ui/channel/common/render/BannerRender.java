/*
 * Renders a channel's banner module as an MZBannerView carousel with one page per entry of
 * moduleDataList, and may first append an extra entry from HugeMananger. initializeUI checks for
 * data and the banner view, then initView resets the carousel, sets looping and pages, and posts
 * the listener and timer setup to run later. Page changes flow from
 * InnerViewPagerOnPageChangeListener into updateCurrentPosition. That method records the page, may
 * push colors to channelCenter, empties video previews on other pages and reports exposure with an
 * index mapped into pageData.moduleData. BannerViewHolder binds each page's image, labels and
 * preview tag, and clicks are forwarded to renderCallback.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.widget.banner.MZBannerView;
import com.cyvenor.widget.banner.holder.BannerHolder;
import com.cyvenor.widget.banner.holder.BannerViewHolderFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerRender extends BaseRender implements BannerViewHolderFactory {
    /**
     * 每页轮播时间
     */
    protected static final int DELAY_TIME = 3000;
    /**
     * 默认图片比例
     */
    private static final float DEFAULT_ASPECT_RATIO2 = 0.5625f;
    /**
     * 默认是否开启自动播放
     */
    private static final boolean DEFAULT_AUTO_SCROLL = true;

    /**
     * Last page index accepted by updateCurrentPosition after its bounds check; toggleAutoScroll
     * reports exposure for this raw index when the banner becomes visible again.
     */
    private int mCurrentPosition;
    /**
     * Fallback root for getView when viewHolder is null; when it is non-null, isBannerSpecialStyle
     * also returns true.
     */
    protected View mParentView;
    float mAspectRatio = DEFAULT_ASPECT_RATIO2;
    boolean autoScroll = DEFAULT_AUTO_SCROLL;

    /**
     * Read by inflateView when each page is created, so changing it only affects pages inflated
     * afterwards.
     */
    boolean useOldImageLayout = true;
    /**
     * Color messages need this to be true, along with startPosition 0 and isBannerSpecialStyle().
     */
    boolean specialStyleEnabled = false;
    /**
     * Copied from renderData.position in initializeUI; only a value of 0 allows the extra ad entry
     * and the color messages.
     */
    protected int startPosition = 0;

    /**
     * Holds this render only weakly, so the listener handed to the banner does not by itself keep
     * the render reachable.
     */
    protected final InnerViewPagerOnPageChangeListener pageChangeListener = new InnerViewPagerOnPageChangeListener(this);

    public BannerRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    /**
     * Maps a carousel position to the matching index in pageData.moduleData for exposure
     * reporting.
     */
    @WithTryCatchRuntime
    private int getRealIndex(int position) {
        return BannerRender.findModuleIndex(this, position);
    }

    /**
     * Appends the entry only when every guard passes: the bean is non-null, the list exists, no
     * entry already counts as an ad, the channel id is "60" and startPosition is 0. The ad check
     * stops a second append on a later initializeUI once the list holds an ad-style entry.
     */
    @WithTryCatchRuntime
    void addHugeAdBean() {
        ChannelIndexEntity.DataBean.ModuleDataBean bean = HugeMananger.getInstance().newInstanceEntity();
        if (bean != null && moduleDataList != null && !isAdImageResExist(moduleDataList) && channelCenter != null
                && TextUtils.equals(channelCenter.getChannelId(), "60") && startPosition == 0) {
            moduleDataList.add(bean);
        }
    }

    @Override
    @WithTryCatchRuntime
    public synchronized boolean initializeUI() {
        if (moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        if (renderData != null) {
            startPosition = renderData.position;
        }
        MZBannerView mzBannerView = getView(R.id.mzbanner);
        if (mzBannerView == null) {
            return false;
        }
        addHugeAdBean();
        initView();
        return true;
    }

    @Override
    public BannerHolder createViewHolder() {
        // The banner calls this through the factory passed to setPages; each page gets its own
        // holder with its own views.
        return new BannerViewHolder();
    }

    @Override
    @WithTryCatchRuntime
    public void onVisibilityChanged(boolean visible) {
        toggleAutoScroll(this, visible);
    }

    @WithTryCatchRuntime
    private void initView() {
        final MZBannerView mzBannerView = getView(R.id.mzbanner);
        if (mzBannerView == null) {
            return;
        }
        // 清除mzBannerView的内容元素
        mzBannerView.clean();
        ViewPager viewPager =  mzBannerView.getViewPager();
        if (viewPager != null && getModuleList() != null && getModuleList().size() > 1) {
            viewPager.setOffscreenPageLimit(2);
        }
        // 多于一页时支持循环
        mzBannerView.setCanLoop(getModuleList() != null && getModuleList().size() > 1);
        // 設置數據
        mzBannerView.setPages(getModuleList(), this);
        // The listener, timing and click setup are deferred to the view's message queue. The first
        // page is then reported directly through innerPageSelected(0). Rotation starts here only
        // if the channel is visible to the user; otherwise onVisibilityChanged starts it later.
        mzBannerView.post(new Runnable() {
            @Override
            public void run() {
                //设置轮播监听
                mzBannerView.setPageChangeListener(pageChangeListener);
                //设置轮播间隔
                mzBannerView.setDelayedTime(DELAY_TIME);
                mzBannerView.setDuration(200);
                //设置轮播点击事件监听
                mzBannerView.setBannerPageClickListener(new InnerBannerPageClickListener());
                // 初始选中第一页
                innerPageSelected(0);
                if (channelCenter != null && channelCenter.isUserVisible()) {
                    mzBannerView.start();
                }
            }
        });
    }

    /**
     * Ignores positions outside the list; for example, with 3 entries, position 3 returns without
     * changing mCurrentPosition or sending anything.
     */
    private static void updateCurrentPosition(BannerRender render, int position) {
        if (render.isDestroyed || render.getModuleList() == null || render.getModuleList().size() <= position) {
            return;
        }
        render.mCurrentPosition = position;
        ChannelIndexEntity.DataBean.ModuleDataBean bannerBean = render.getModuleList().get(position);
        if (render.startPosition == 0 && bannerBean != null && render.channelCenter != null
                && render.specialStyleEnabled && render.isBannerSpecialStyle()) {
            String fontColor = bannerBean.fontColor;
            String bgColor = bannerBean.bgColor;
            // strArr carries the page's fontColor first and bgColor second, for channelCenter to
            // apply.
            ChannelMessage message = new ChannelMessage("");
            message.strArr = new String[]{fontColor, bgColor};//前面颜色，后面背景
            render.channelCenter.handleMsg(message);
        }
        MZBannerView mzBannerView = render.getView(R.id.mzbanner);
        if (mzBannerView != null) {
            ViewPager vp = mzBannerView.getViewPager();
            // Empties the video_preview_frame of every ViewPager child whose child index differs
            // from position, so only the child at that index keeps its preview views.
            int count = vp.getChildCount();
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    View childAt = vp.getChildAt(i);
                    if (childAt != null) {
                        View videoContainer = childAt.findViewById(R.id.video_preview_frame);
                        if (videoContainer instanceof ViewGroup && i != position) {
                            ((ViewGroup) videoContainer).removeAllViews();
                        }
                    }
                }
            }
        }
        // Exposure uses the mapped index, not the raw carousel position.
        render.exposuredBanner(render.getRealIndex(position));
    }

    @WithTryCatchRuntime
    protected void innerPageSelected(int position) {
        updateCurrentPosition(this, position);
    }

    /**
     * Sends the position together with renderData and viewHolder in dataArr, so the receiver knows
     * which module and holder the exposure belongs to.
     */
    private void sendBannerMessage(int position){
        if (channelCenter != null) {
            ChannelMessage message = new ChannelMessage("");
            message.intValue = position;
            message.dataArr = new Object[]{renderData, viewHolder};
            channelCenter.handleMsg(message);
        }
    }

    @WithTryCatchRuntime
    private void exposuredBanner(int position) {
        sendBannerMessage(position);
    }

    /**
     * Mapping only applies to bannerandnew and childbanner modules; all other types, and a missing
     * pageData or moduleData, return the position unchanged.
     */
    private static int findModuleIndex(final BannerRender render, int position) {
        if (render.pageData == null || render.pageData.moduleData == null) {
            return position;
        }
        if (ModuleType.bannerandnew.compareModule(render.pageData.moduleType)
                || ModuleType.childbanner.compareModule(render.pageData.moduleType)) {
            List<ChannelIndexEntity.DataBean.ModuleDataBean> list = render.getModuleList();
            if (list != null && list.size() > position) {
                ChannelIndexEntity.DataBean.ModuleDataBean module = list.get(position);
                // The entry is matched by reference, not by equals. index is incremented before
                // each comparison, so a match at the first element gives 0 and a match at the
                // third gives 2. With no match, the loop finishes at moduleData.size() - 1, so -1
                // remains only when moduleData is empty.
                int index = -1;
                for (ChannelIndexEntity.DataBean.ModuleDataBean bean : render.pageData.moduleData) {
                    index++;
                    if (module == bean) {
                        break;
                    }
                }
                return index != -1 ? index : position;
            }
        }
        return position;
    }

    /**
     * Does nothing when the banner view cannot be found.
     */
    private static void toggleAutoScroll(BannerRender render, boolean isAutoScroll) {
        MZBannerView mzBannerView = render.getView(R.id.mzbanner);
        if (mzBannerView != null) {
            if (isAutoScroll) {
                mzBannerView.start();
                render.exposuredBanner(render.mCurrentPosition);
            } else {
                mzBannerView.pause();
            }
        }
    }

    @WithTryCatchRuntime
    boolean isBannerSpecialStyle() {
        return (pageData != null && TextUtils.equals(pageData.bannerFlag, "1")  || mParentView != null);
    }

    @WithTryCatchRuntime
    public static boolean isAdImageResExist(@Nullable List<ChannelIndexEntity.DataBean.ModuleDataBean> data) {
        if (data != null) {
            for (ChannelIndexEntity.DataBean.ModuleDataBean bean : data) {
                if (isAdImageResExist(bean)) {
                    return true;
                }
            }
        }
        return false;
    }

    @WithTryCatchRuntime
    public static boolean isAdImageResExist(@Nullable ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
        if (moduleDataBean == null) {
            return false;
        }
        return !StringUtils.isEmpty(moduleDataBean.adJumpUrl) || moduleDataBean.adJump != 0;
    }

    @Nullable
    List<ChannelIndexEntity.DataBean.ModuleDataBean> getModuleList() {
        return moduleDataList;
    }

    /**
     * Looks in viewHolder first, then mParentView, and returns null when neither is set; the
     * caller picks the view type T.
     */
    protected <T extends View> T getView(int id) {
        return viewHolder != null ? viewHolder.getView(id) : mParentView != null ? mParentView.findViewById(id) : null;
    }

    /**
     * Handles clicks on the carousel page itself and passes the page position with renderData to
     * renderCallback.
     */
    protected class InnerBannerPageClickListener implements MZBannerView.BannerPageClickListener {
        @WithTryCatchRuntime
        @Override
        public void onPageClick(View view, int position) {
            notifyItemClick(view, position);
        }


        private void notifyItemClick(View view, int position) {
            if (outer().renderCallback != null) {
                outer().renderCallback.onItemClicked(position, outer().renderData);
            }
        }

        private BannerRender outer() {
            return BannerRender.this;
        }
    }


    /**
     * Only onPageSelected does any work; the scroll callbacks are empty.
     */
    protected static class InnerViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<BannerRender> mWeakReference;

        InnerViewPagerOnPageChangeListener(BannerRender bannerRender) {
            mWeakReference = new WeakReference<>(bannerRender);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @WithTryCatchRuntime
        @Override
        public void onPageSelected(int position) {
            // The render may already have been collected, in which case the selection is dropped.
            BannerRender bannerRender = mWeakReference.get();
            if (bannerRender != null) {
                bannerRender.innerPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @WithTryCatchRuntime
    private void showImage(@Nullable ImageView imageView, @Nullable ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
        loadBannerImage(this, imageView, moduleDataBean);
    }

    /**
     * Prefers imgHUrlToMobile and falls back to getImgUrl(true); nothing is loaded when both are
     * empty.
     */
    private static void loadBannerImage(BannerRender render, ImageView imageView, ChannelIndexEntity.DataBean.ModuleDataBean
            moduleDataBean) {
        if (moduleDataBean == null || imageView == null) {
            return;
        }
        String imgHUrl;
        if (TextUtils.isEmpty(moduleDataBean.imgHUrlToMobile)) {
            imgHUrl = moduleDataBean.getImgUrl(true);
        } else {
            imgHUrl = moduleDataBean.imgHUrlToMobile;
        }
        if (TextUtils.isEmpty(imgHUrl)) {
            return;
        }
        // Only the lower- and upper-case suffixes are matched; these load as auto-playing animated
        // images.
        if (imgHUrl.endsWith(".gif") || imgHUrl.endsWith(".GIF")) {
            ImageRequest2 request = ImageRequest2.from(ImageLoader.DEFAULT).gif(true).autoPlay(true).
                    setDefaultImage(com.cyvenor.live.R.drawable.shape_placeholder).setDisplayMode(2).build();
            render.setImageUrl(imageView, imgHUrl, request, null, null);
        } else {
            if (isAdImageResExist(moduleDataBean)) {
                // Ad
                ImageRequest2 request = ImageRequest2.from(ImageLoader.DEFAULT).placeholder(com.cyvenor.live.R.drawable.shape_placeholder)
                        .setDisplayMode(2).build();
                // Ad entries load getImgUrl(false) rather than the URL chosen above.
                render.setImageUrl(imageView, moduleDataBean.getImgUrl(false), request, null, null);
            } else {
                ImageRequest2 request = ImageRequest2.from(ImageLoader.DEFAULT).placeholder(com.cyvenor.live.R.drawable.shape_placeholder)
                        .setDisplayMode(2).build();
                // Clears the old drawable and URI first, so a reused page does not show the
                // previous image while the new one loads.
                imageView.setImageDrawable(null);
                imageView.setImageURI(null);
                render.setImageUrl(imageView, imgHUrl, request, null, null);
            }
        }
    }

    /**
     * One instance per carousel page. createView must run before onBind, because it fills the view
     * fields that binding uses.
     */
    private class BannerViewHolder implements View.OnClickListener, BannerHolder<ChannelIndexEntity.DataBean.ModuleDataBean> {

        private View rootView;
        private ImageView imageView;
        /**
         * 在banner中显示的广告标签
         */
        @Nullable
        private TextView adIconView;
        private TextView tvName;
        private TextView tvSubTitle;
        private TextView cornerView;

        @WithTryCatchRuntime
        @Override
        public View createView(Context context) {
            // 加载xml资源文件， 第二个参数可以配置布局内容容器
            return inflateView(context);
        }

        private View inflateView(Context context) {
            rootView = LayoutInflater.from(context).inflate(useOldImageLayout ?
                    R.layout.item_template_banner_old_image : R.layout.item_template_banner_image, null);
            imageView = rootView.findViewById(com.cyvenor.live.R.id.ivImage);
            adIconView = rootView.findViewById(com.cyvenor.live.R.id.tvAdIcon);
            tvName = rootView.findViewById(R.id.tvName);
            tvSubTitle = rootView.findViewById(R.id.subTitle);
            cornerView = rootView.findViewById(R.id.subIcon);
            // Image clicks go to handleItemClick, which reads the position tag set in bindModule.
            imageView.setOnClickListener(this);
            return rootView;
        }

        @WithTryCatchRuntime
        @Override
        public void onBind(Context context, int position, ChannelIndexEntity.DataBean.ModuleDataBean data) {
            bindModule(context, position, data);
        }

        /**
         * data must be non-null because its fields are read directly. tvName is used without a
         * null check, so both layouts must contain it.
         */
        private void bindModule(Context context, int position, ChannelIndexEntity.DataBean.ModuleDataBean data) {
            if (imageView != null) {
                imageView.setTag(position);
            }
            bindAd(context, data);
            tvName.setText(data.name);
            if (tvSubTitle != null) {
                tvSubTitle.setText(data.subName);
            }
            showImage(this.imageView, data);

            // A real autoPlayVideoId (non-empty and not "0") sets a preview by video id.
            // Otherwise, an ad with a videoUrl and adJump 3 sets a URL preview with videoId "0".
            // Any other entry clears the tag, so a reused page does not keep an old preview.
            if (!TextUtils.isEmpty(data.autoPlayVideoId) && !"0".equals(data.autoPlayVideoId)) {
                VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(data.autoPlayVideoId, data.name, data.subName);
                if (pageData != null) {
                    previewData.moduleId = pageData.dataModuleId;
                }
                rootView.findViewById(R.id.video_preview_frame).setTag(R.id.video_preview_data_id, previewData);
            } else if (isAdImageResExist(data) && !TextUtils.isEmpty(data.videoUrl) && data.adJump == 3) {//视频广告
                VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(data.autoPlayVideoId, data.name, data.subName);
                previewData.videoUrl = data.videoUrl;
                previewData.videoId = "0";
                previewData.moduleDataBean = data;
                if (pageData != null) {
                    previewData.moduleId = pageData.dataModuleId;
                }
                rootView.findViewById(R.id.video_preview_frame).setTag(R.id.video_preview_data_id, previewData);
            } else {
                rootView.findViewById(R.id.video_preview_frame).setTag(R.id.video_preview_data_id, null);
            }
            showIcon(data);
        }

        @WithTryCatchRuntime
        private void bindAd(Context context, ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
            showAdLabel(context, moduleDataBean);
        }


        @WithTryCatchRuntime
        private void showIcon(@Nullable ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
            showCornerLabel(moduleDataBean);
        }

        private void showAdLabel(Context context, ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
            // Uses the same ad test as isAdImageResExist. The label is the template_ad string,
            // plus "." and adOrigin when adOrigin is present, for example the label text followed
            // by ".origin".
            if (adIconView != null && (!StringUtils.isEmpty(moduleDataBean.adJumpUrl) || moduleDataBean.adJump != 0)) {
                String adName = context.getResources().getString(com.rallerel.player.R.string.template_ad);
                if (!StringUtils.isEmpty(moduleDataBean.adOrigin)) {
                    adName += "." + moduleDataBean.adOrigin;
                }
                adIconView.setText(adName);
                adIconView.setVisibility(View.VISIBLE);
            } else if (adIconView != null) {
                adIconView.setVisibility(View.GONE);
            }
        }

        private void showCornerLabel(ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean) {
            if (cornerView == null) {
                return;
            }
            // The corner badge shows only when rightCorner has text and cornerType parses as a
            // color; otherwise it is hidden.
            if (moduleDataBean == null || TextUtils.isEmpty(moduleDataBean.rightCorner)
                    || TextUtils.isEmpty(moduleDataBean.cornerType) || !MgtvColor.isColor(moduleDataBean.cornerType)) {
                cornerView.setVisibility(View.GONE);
                return;
            }
            // Builds a rectangle with 3dp rounded corners, filled with cornerType's color and
            // falling back to transparent.
            GradientDrawable drawable = new GradientDrawable();
            // 设置线条的样式 线条,矩形（默认）
            drawable.setShape(GradientDrawable.RECTANGLE);
            // 设置圆角半径
            drawable.setCornerRadius(ScreenUtil.dip2px(cornerView.getContext(), 3));
            // 设置填充颜色
            drawable.setColor(MgtvColor.parseColor(moduleDataBean.cornerType, Color.TRANSPARENT));
            cornerView.setBackground(drawable);
            cornerView.setText(moduleDataBean.rightCorner);
            cornerView.setVisibility(View.VISIBLE);
        }

        @WithTryCatchRuntime
        @Override
        public void onClick(View v) {
            handleItemClick(v);
        }
        private void handleItemClick(View v) {
            Object tag = v.getTag();
            // Tags that are not Integers are ignored, as are clicks when there is no
            // renderCallback.
            if (tag instanceof Integer && outer().renderCallback != null) {
                outer().renderCallback.onItemClicked((Integer)tag, outer().renderData);
            }
        }
        private BannerRender outer() {
            return BannerRender.this;
        }
    }
}
