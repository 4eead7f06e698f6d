/*
 * Renders a child-channel banner: a banner view holding modules of group A or with an ad image,
 * plus an optional five-item circle row holding group B modules. initializeUI first splits the
 * module data with converData, then calls the parent's initialisation, then sets up the circle
 * row. getModuleList exposes only group A, and createViewHolder supplies the page binder. Banner
 * pages and circle items both report clicks through renderCallback, using the position that
 * moduleIndexMap stores for the bean's hash code.
 */
package com.cyvenor.ui.channel.common.render;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.widget.banner.MZBannerView;
import com.cyvenor.widget.banner.holder.BannerHolder;

import java.util.ArrayList;
import java.util.List;

public class ChildBannerRender extends PlayBannerRender {
    /**
     * Modules shown in the circle row; initCircle uses them only when there are exactly five.
     */
    private List<ChannelIndexEntity.DataBean.ModuleDataBean> groupBModules = new ArrayList<>();
    private List<ChannelIndexEntity.DataBean.ModuleDataBean> groupAModules = new ArrayList<>();
    /**
     * Maps a bean's hashCode to its position among the non-null module entries, so clicks report
     * an index into the full list rather than into group A or B. Beans with equal hash codes share
     * one entry, and the later position wins.
     */
    SparseIntArray moduleIndexMap = new SparseIntArray();
    private final GridLayoutManagerWrapper mLayoutManager;
    public ChildBannerRender(Context context, CommonViewHolder viewHolder, RenderData data) {
        super(context, viewHolder, data);
        specialStyleEnabled = true;
        // Five columns, so the five required group B items fill one row. The layout manager is
        // created once and reused by every initCircle call.
        mLayoutManager = new GridLayoutManagerWrapper(mContext,5);
    }
    @Override
    protected List<ChannelIndexEntity.DataBean.ModuleDataBean> getModuleList() {
        // Stays empty until converData fills it during initializeUI.
        return groupAModules;
    }
    @Override
    public BannerHolder createViewHolder() {
        return new BannerViewHolder();
    }
    /**
     * Builds and binds one banner page. createView must run before onBind, because onBind uses the
     * views that createView looks up.
     */
    class BannerViewHolder implements View.OnClickListener, BannerHolder<ChannelIndexEntity.DataBean.ModuleDataBean> {
        private View itemView;
        private ImageView imageView;
        private TextView tvName;
        private TextView tvSubTitle;
        private TextView tvSubIcon;
        private BannerViewHolder() {}
        @SuppressLint("InflateParams")
        @WithTryCatchRuntime
        @Override
        public View createView(Context context) {
            itemView = LayoutInflater.from(context)
                            .inflate(R.layout.item_template_banner_child
                                    , null);
            imageView = (ImageView) itemView.findViewById(com.cyvenor.live.R.id.ivImage);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvSubTitle = (TextView) itemView.findViewById(R.id.subTitle);
            tvSubIcon = (TextView) itemView.findViewById(R.id.subIcon);
            // Only the image takes clicks. onBind stores the bean as the image's tag, and onClick
            // reads it back.
            imageView.setOnClickListener(this);
            return itemView;
        }
        @WithTryCatchRuntime
        @Override
        public void onBind(Context context, int position, ChannelIndexEntity.DataBean.ModuleDataBean bean) {
            imageView.setTag(bean);
            tvName.setText(bean.name);
            // findViewById returns null when the inflated layout lacks an id, so the subtitle and
            // badge views are null-checked.
            if(tvSubTitle != null)
            {
                tvSubTitle.setText(bean.subName);
            }
            showImage(imageView, bean);
            // 数据预埋
            if (!TextUtils.isEmpty(bean.autoPlayVideoId) && !"0".equals(bean.autoPlayVideoId)) {
                VideoPreviewManager.PreviewData data = new VideoPreviewManager.PreviewData(bean.autoPlayVideoId, bean.name, bean.subName);
                // moduleId stays unset when the render has no pageData.
                if(getOuter().pageData != null) {
                    data.moduleId = getOuter().pageData.dataModuleId;
                }
                itemView.findViewById(R.id.video_preview_frame).setTag(R.id.video_preview_data_id, data);
            } else {
                itemView.findViewById(R.id.video_preview_frame).setTag(R.id.video_preview_data_id, null);
            }
            showIcon(bean);
        }
        @WithTryCatchRuntime
        private void showIcon(ChannelIndexEntity.DataBean.ModuleDataBean bean) {
        if (tvSubIcon != null) {
            // The badge needs text and a cornerType that MgtvColor accepts as a colour. That
            // colour fills a rectangle with 3 dp rounded corners behind the text.
            if (bean == null || TextUtils.isEmpty(bean.rightCorner)
                    || TextUtils.isEmpty(bean.cornerType)
                    || !MgtvColor.isColor(bean.cornerType)) {
                tvSubIcon.setVisibility(View.GONE);
            } else {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setCornerRadius(ScreenUtil.dip2px(tvSubIcon.getContext(), 3));
                // 0x00 is the fallback passed to parseColor, a fully transparent colour.
                gradientDrawable.setColor(MgtvColor.parseColor(bean.cornerType, 0x00));
                tvSubIcon.setBackground(gradientDrawable);

                tvSubIcon.setText(bean.rightCorner);
                tvSubIcon.setVisibility(View.VISIBLE);
            }
        }
    }
        @WithTryCatchRuntime
        private void showImage(ImageView iv, ChannelIndexEntity.DataBean.ModuleDataBean bean) {
            if (bean == null || iv == null) {
                return;
            }
            // Uses imgHUrlToMobile and falls back to getImgUrl(true) when it is empty. With no URL
            // at all the view keeps whatever image it already had.
            String url = TextUtils.isEmpty(bean.imgHUrlToMobile) ?  bean.getImgUrl(true) :  bean.imgHUrlToMobile;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // A GIF is recognised only by a lower-case or upper-case suffix; for example "a.Gif"
            // takes the static path.
            if (url.endsWith(".gif") || url.endsWith(".GIF")) {
                ImageRequest2 imageRequest = ImageRequest2.of(ImageLoader.DEFAULT)
                        .asGif(true).playGif(true)
                        .placeholder(com.cyvenor.live.R.drawable.shape_placeholder).setDisplayMode(2)
                        .build();
                // 轮播图片可能使用gif图,需要特殊处理
                getOuter().setImageUrl(iv, url, imageRequest, null, null);
            } else {
                // When an ad image exists, getImgUrl(false) is loaded instead of the chosen url,
                // even if imgHUrlToMobile was set.
                if (BannerRender.isAdImageResExist(bean)) {
                    ImageRequest2 imageRequest = ImageRequest2.of(ImageLoader.DEFAULT)
                            .placeholder(com.cyvenor.live.R.drawable.shape_placeholder).setDisplayMode(2)
                            .build();
                    getOuter().setImageUrl(iv, bean.getImgUrl(false), imageRequest, null, null);
                } else {
                    ImageRequest2 imageRequest = ImageRequest2.of(ImageLoader.DEFAULT)
                            .placeholder(com.cyvenor.live.R.drawable.shape_placeholder).setDisplayMode(2)
                            .build();
                    getOuter().setImageUrl(iv, url, imageRequest, null, null);
                }
            }
        }
        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            // The tag check ignores clicks that arrive before onBind has stored a bean.
            if (v.getTag() instanceof ChannelIndexEntity.DataBean.ModuleDataBean) {
                if (getOuter().renderCallback != null) {
                    // 点击事件返回下标从0开始，从代表moduleList
                    Integer index = getOuter().moduleIndexMap.get(v.getTag().hashCode());
                    getOuter().renderCallback.onItemClicked(index, getOuter().renderData);
                }
            }
        }
        private ChildBannerRender getOuter() {
            return ChildBannerRender.this;
        }
    }
    @Override
    @WithTryCatchRuntime
    public synchronized boolean initializeUI() {
        // Without pageData and a non-empty moduleDataList, nothing is built and false is returned.
        if (pageData != null && moduleDataList != null && !moduleDataList.isEmpty()) {
            // The groups are filled before the parent's initialisation, so group A is already
            // current when it runs.
            converData(renderData);
            boolean result = super.initializeUI();
            ((MZBannerView) viewHolder.getView(R.id.mzbanner)).setIndicatorMargin(0, 0, ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 25));
            // Must follow converData, which fills groupBModules.
            initCircle();
            return result;
        } else {
            return false;
        }
    }
    @WithTryCatchRuntime
    private void converData(RenderData renderData) {
        if (groupAModules == null) {
            groupAModules = new ArrayList<>();
        }
        if (groupBModules == null) {
            groupBModules = new ArrayList<>();
        }
        // Clearing all three first makes each initializeUI call rebuild from scratch rather than
        // append.
        groupAModules.clear();
        groupBModules.clear();
        moduleIndexMap.clear();
        int index = 0;
        for (ChannelIndexEntity.DataBean.ModuleDataBean bean : renderData.data.moduleData) {
            if (bean != null) {
                // index counts only non-null beans. For example, [x, null, y] maps x to 0 and y to
                // 1. Every non-null bean is mapped, even one that joins neither group.
                moduleIndexMap.put(bean.hashCode(), index++);
                // A bean with an ad image goes to group A whatever its videoGroup. Only a "B" bean
                // without an ad image reaches the circle row.
                if (TextUtils.equals(bean.videoGroup, "A")
                        || BannerRender.isAdImageResExist(bean)) {
                    groupAModules.add(bean);
                } else if (TextUtils.equals(bean.videoGroup, "B")) {
                    groupBModules.add(bean);
                }
            }
        }
    }
    @WithTryCatchRuntime
    private void initCircle() {
        RecyclerView rv = (RecyclerView) viewHolder.getView(R.id.rvCircle);
        // The row is shown only when there are exactly five group B modules and
        // isBannerSpecialStyle holds. Otherwise the list, its container and the divider are all
        // hidden.
        if (groupBModules == null || groupBModules.isEmpty() ||
                groupBModules.size() != 5 || !isBannerSpecialStyle()) {
            rv.setVisibility(View.GONE);
            viewHolder.getView(com.cyvenor.live.R.id.divider).setVisibility(View.GONE);
            viewHolder.getView(R.id.llCircle).setVisibility(View.GONE);
            return;
        }
        viewHolder.getView(com.cyvenor.live.R.id.divider).setVisibility(View.VISIBLE);
        viewHolder.getView(R.id.llCircle).setVisibility(View.VISIBLE);
        rv.setVisibility(View.VISIBLE);
        RecyclerView rvCircle = (RecyclerView) viewHolder.getView(R.id.rvCircle);
        rvCircle.setLayoutManager(mLayoutManager);
        // A new adapter is set on each call and binds the current groupBModules list.
        rvCircle.setAdapter(new ChildBannerRender$1(this, groupBModules));
    }
}
