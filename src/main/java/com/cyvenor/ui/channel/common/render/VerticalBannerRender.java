/*
 * Renders a channel module as an auto-playing banner of vertical image pages, each with an
 * optional name caption. initializeUI takes the MZBannerView from the shared view holder and sets
 * up its indicators. It passes the module list with this render as the page-holder source, sizes
 * it from the screen, and starts or pauses looping. Each page holder shows its image through the
 * outer showImage and tags the image with its position, so a tap reaches renderCallback together
 * with renderData.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.banner.MZBannerView;
import com.cyvenor.widget.banner.holder.MZViewHolder;

public class VerticalBannerRender extends BannerRender {
    // 轮播延迟
    private static final int PLAY_DELAY_MS = 5000;
    /**
     * A ratio of 1 makes the banner square, because initializeUI sets the height to width times
     * this ratio.
     */
    private static final float DEFAULT_ASPECT_RATIO = 1f;

    public VerticalBannerRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
        // Assigned after the base constructor runs, so this value is the one initializeUI reads.
        mAspectRatio = DEFAULT_ASPECT_RATIO;
    }

    /**
     * Not static, so it can reach the outer render's showImage, renderCallback and renderData
     * through getOuterRender.
     */
    class VerticalBannerViewHolder implements View.OnClickListener, MZViewHolder<ChannelIndexEntity.DataBean.ModuleDataBean> {
        private ImageView imageView;
        private View rootView;
        private TextView tvName;
        private View viewShadow;

        private VerticalBannerViewHolder() {}

        @Override
        @WithTryCatchRuntime
        public View createView(Context context) {
            // Inflated without a parent, so any layout_ attributes on the XML root are not applied
            // here.
            rootView = LayoutInflater.from(context).inflate(R.layout.item_template_banner_vertical_image, null);
            imageView =  rootView.findViewById(R.id.ivImage);
            tvName = rootView.findViewById(R.id.tvName);
            viewShadow = rootView.findViewById(R.id.viewShadow);
            // Taps are taken only on the image, whose tag from onBind carries the page position.
            imageView.setOnClickListener(this);
            return rootView;
        }

        @Override
        @WithTryCatchRuntime
        public void onBind(Context context, int i, ChannelIndexEntity.DataBean.ModuleDataBean bean) {
            if (imageView != null) {
                // The position is stored here so onClick can read it back from the clicked view.
                imageView.setTag(i);
            }
            getOuterRender().showImage(imageView, bean);
            // A null or empty name hides both the caption and its shadow, so neither shows without
            // text.
            if (TextUtils.isEmpty(bean.name)){
                tvName.setVisibility(View.GONE);
                viewShadow.setVisibility(View.GONE);
            } else {
                tvName.setVisibility(View.VISIBLE);
                viewShadow.setVisibility(View.VISIBLE);
                tvName.setText(bean.name);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onClick(View view) {
            Object viewTag = view.getTag();
            // The instanceof test skips clicks on a view whose tag was never set, and the null
            // check skips clicks when no callback is registered.
            if (viewTag instanceof Integer
                    && getOuterRender().renderCallback != null) {
                int position = (int) viewTag;
                getOuterRender().renderCallback.onItemClicked(position, getOuterRender().renderData);
            }
        }

        private VerticalBannerRender getOuterRender() {
            return VerticalBannerRender.this;
        }
    }

    @Override
    public MZViewHolder createViewHolder() {
        return new VerticalBannerViewHolder();
    }


    @Override
    public synchronized boolean initializeUI() {
        boolean isSucc = false;
        // Nothing is built without page data and at least one module, and the method then returns
        // false.
        if (pageData != null && moduleDataList != null && !moduleDataList.isEmpty()) {
            MZBannerView bannerView = (MZBannerView) viewHolder.getView(R.id.mzbanner);
            if (bannerView != null) {
                // The same banner view is taken from the holder on every call, so it is cleared
                // before being set up again.
                bannerView.clean();
                bannerView.setIndicatorVisible(true);

                bannerView.setIndicatorRes(R.drawable.banner_indicator_unselect, R.drawable.banner_indicator_select);
                bannerView.setIndicatorPadding(ScreenUtil.dip2px(mContext, 1), 0, ScreenUtil.dip2px(mContext, 1), 0);
                bannerView.setIndicatorMargin(0, 0, ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 20));

                bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
                ViewPager mViewPager = bannerView.getViewPager();
                if (mViewPager != null && getModuleList() != null && getModuleList().size() > 1) {
                    // With more than one page, two pages on each side of the current one are kept
                    // alive, so neighbouring images are ready while swiping.
                    mViewPager.setOffscreenPageLimit(2);
                }
                // This render is passed as the page-holder source, and createViewHolder makes one
                // holder per page.
                bannerView.setPages(getModuleList(), this);

                // 宽度取可用宽度与屏幕高度中的较小值
                int paddingWidth = ScreenUtil.dip2px(mContext, 10);
                // For example, a 1080x1920 screen at density 3 gives padding 30 and width 1020,
                // which is below the height and so kept, making the banner 1020x1020. In landscape
                // (1920x1080) the width 1860 is clamped to 1080.
                int bannerWidth = ScreenUtil.getScreenWidth(mContext) - paddingWidth * 2;
                int bannerHeight = ScreenUtil.getScreenHeight(mContext);
                if (bannerWidth > bannerHeight) {
                    bannerWidth = bannerHeight;
                }
                bannerHeight = (int)(bannerWidth * mAspectRatio);
                // The size and margins are applied only when the parent uses FrameLayout params;
                // otherwise the layout's own size stands.
                if (bannerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                    lp.rightMargin = paddingWidth;
                    lp.leftMargin = paddingWidth;
                    lp.width = bannerWidth;
                    lp.height = bannerHeight;
                }
                bannerView.setPageChangeListener(pageChangeListener);

                bannerView.setDelayedTime(PLAY_DELAY_MS);
                // 动画时间
                bannerView.setDuration(200);
                // 自动播放
                bannerView.setAutoPlay(true);
                // 页面点击
                bannerView.setBannerPageClickListener(new InnerBannerPageClickListener());
                // Page 0 is reported as selected up front, matching the page the banner shows
                // first.
                innerPageSelected(0);
                //手动暂停处理
                if (channelCenter != null && channelCenter.isUserVisible() && getModuleList() != null && getModuleList().size() > 1) {
                    // The banner loops and auto-plays only while the channel is visible to the
                    // user and holds more than one item; otherwise it is paused and not looped.
                    bannerView.setCanLoop(true);
                    bannerView.start();
                } else {
                    bannerView.setCanLoop(false);
                    bannerView.pause();
                }
                isSucc = true;
            }
        }
        return isSucc;
    }

    /**
     * Returns quietly when either argument is null, leaving the view as it was.
     */
    private void showImage(@Nullable ImageView imageView, @Nullable ChannelIndexEntity.DataBean.ModuleDataBean bean) {
        if (bean == null || imageView == null) {
            return;
        }
        String imgUrl = bean.getImgUrl(false);
        if (!TextUtils.isEmpty(imgUrl)) {
            // The suffix test matches only all-lowercase or all-uppercase ".gif", so a URL ending
            // in ".Gif" takes the static-image path.
            if (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF")) {
                setImageUrl(imageView, imgUrl, ImageRequest2.newBuilder(ImageLoader.DEFAULT).asGif(true).autoPlayGif(true)
                        .placeholder(R.drawable.shape_placeholder).setDisplayMode(2).build(), null, null);
            } else {
                // The non-GIF branches use the same placeholder and display mode as the GIF branch
                // but do not set the GIF options.
                if (isAdImageResExist(bean)) {
                    ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.DEFAULT)
                            .placeholder(R.drawable.shape_placeholder).setDisplayMode(2).build();
                    setImageUrl(imageView, bean.getImgUrl(false), request, null, null);
                } else {
                    setImageUrl(imageView, imgUrl, ImageRequest2.newBuilder(ImageLoader.DEFAULT)
                            .placeholder(R.drawable.shape_placeholder).setDisplayMode(2).build(), null, null);
                }
            }
        }
    }

}
