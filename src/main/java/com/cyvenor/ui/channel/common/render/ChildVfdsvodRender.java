/*
 * Binds a two-slot layout from the page's fd module entries and keeps a converted copy of those
 * entries as ordinary module data. setRenderData first lets BaseRender store the data, then
 * converts pageData.fdModuleData into ModuleDataBean objects that replace pageData.moduleData and
 * moduleDataList. initializeUI reads the first two fd entries directly and fills slots 1 and 2
 * through bindFdItem. Both steps share one guard: overseas and "debug" builds let exceptions
 * escape, while other builds catch, print and report them.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity.DataBean.ModuleDataBean;
import com.cyvenor.net.entity.ChannelIndexEntity.FdModuleDataBean;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.ArrayList;
import java.util.List;

/**
 * vfdsvod 类型，两图右侧挂标题标签渲染，带有预览功能的视频
 */
public class ChildVfdsvodRender extends BaseRender {


    /**
     * These constants serve two roles: the slot index passed to bindFdItem, and the third callback
     * argument that tells a card tap (TYPE_FIRST) from a comment tap (TYPE_SECOND).
     */
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;

    public ChildVfdsvodRender(Context context, CommonViewHolder holder, RenderData renderData) {
        super(context, holder, renderData);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {

        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            return bindFdModules();
        } else {
            try {
                return bindFdModules();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

        return false;
    }

    private boolean bindFdModules() {
        // At least two fd entries are required, and both of the first two must be non-null.
        // Otherwise nothing is bound and false is returned. Entries beyond the second are ignored
        // here.
        if (pageData == null || ListUtils.isEmpty(pageData.fdModuleData)
            || pageData.fdModuleData.size() < 2) {
            return false;
        }
        FdModuleDataBean itemBean1 = pageData.fdModuleData.get(0);
        if (itemBean1 == null) {
            return false;
        }
        FdModuleDataBean itemBean2 = pageData.fdModuleData.get(1);
        if (itemBean2 == null) {
            return false;
        }

        //-------------------------------------------------------------------------------------
        // 第1项
        //-------------------------------------------------------------------------------------
        bindFdItem(itemBean1, TYPE_FIRST,
                R.id.ivImg1, R.id.llRightUpdInfo1, R.id.tvRightUpdInfo1,
                com.cyvenor.live.R.id.tvTitle1, R.id.tvSubTitle1, R.id.llRootView1, R.id.discuss1, R.id.mask1);

        //-------------------------------------------------------------------------------------
        // 第2项
        //-------------------------------------------------------------------------------------
        bindFdItem(itemBean2, TYPE_SECOND,
                R.id.ivImg2, R.id.llRightUpdInfo2, R.id.tvRightUpdInfo2,
                com.cyvenor.live.R.id.tvTitle2, R.id.tvSubTitle2, R.id.llRootView2, R.id.discuss2, R.id.mask2);

        return true;
    }

    private void bindFdItem(FdModuleDataBean itemBean, final int index, int ivImgId, int whRightUpdInfoId
            , int tvRightUpdInfoId, int tvTitleId, int tvSubTitleId, int llRootViewId, int discussId, int maskId) {
        // The slot image always comes from fdMobileImgUrl. Only a ".gif" or ".GIF" suffix selects
        // the animated loader; everything else, including an empty URL, goes to the static loader
        // with the placeholder.
        if (!TextUtils.isEmpty(itemBean.fdMobileImgUrl)
            && (itemBean.fdMobileImgUrl.endsWith(".gif") || itemBean.fdMobileImgUrl.endsWith(".GIF"))) {
            viewHolder.setGifUrl(mContext, ivImgId, itemBean.fdMobileImgUrl);
        } else {
            viewHolder.setImageByUrl(mContext, ivImgId, itemBean.fdMobileImgUrl, com.cyvenor.live.R.drawable.shape_placeholder);
        }

        // The corner label container is shown only when fdConner has text and is hidden otherwise.
        // Both branches are needed because the holder may still show a previous item's label.
        if (!TextUtils.isEmpty(itemBean.fdConner)) {
            viewHolder.setVisibility(whRightUpdInfoId, View.VISIBLE);
            viewHolder.setText(tvRightUpdInfoId, itemBean.fdConner);
        } else {
            viewHolder.setVisibility(whRightUpdInfoId, View.GONE);
        }

        viewHolder.setText(tvTitleId, itemBean.fdTitle);

        // The subtitle view collapses with GONE when empty, so the title keeps its space.
        if (TextUtils.isEmpty(itemBean.fdSubtitle)) {
            viewHolder.setVisibility(tvSubTitleId, View.GONE);
        } else {
            viewHolder.setVisibility(tvSubTitleId, View.VISIBLE);
            viewHolder.setText(tvSubTitleId, itemBean.fdSubtitle);
        }

        viewHolder.setOnClickListener(llRootViewId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renderCallback != null) {
                    // The card click sends TYPE_FIRST as the click kind whichever slot was tapped.
                    // The slot itself travels in index, so slot 2's card sends (1, renderData,
                    // TYPE_FIRST).
                    renderCallback.onItemClick(index, renderData, TYPE_FIRST);
                }
            }
        });


        //点击评论
        viewHolder.setOnClickListener(discussId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (renderCallback != null) {
                    // The comment view sends TYPE_SECOND as the click kind, so the callback can
                    // tell it apart from the card tap in the same slot.
                    renderCallback.onItemClick(index, renderData, TYPE_SECOND);
                }
            }
        });

        //大图显示罩子
        viewHolder.setVisibility(maskId, itemBean.isMask ? View.VISIBLE : View.GONE);
    }


    /**
     * Uses the same build-dependent guard as initializeUI. Here a caught failure only leaves
     * moduleDataList as BaseRender set it.
     */
    @WithTryCatchRuntime
    private void switchFdModuleData() {
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            buildModuleData();
        } else {
            try {
                buildModuleData();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportException("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void buildModuleData() {
        List<ModuleDataBean> moduleDataBeans = new ArrayList<>();
        // Conversion happens only with two or more fd entries, and then covers every entry. With
        // three entries, moduleDataList holds three beans while the layout shows two. With fewer
        // than two, the old module data is left untouched.
        if (!ListUtils.isEmpty(pageData.fdModuleData) && pageData.fdModuleData.size() >= 2) {
            for (FdModuleDataBean fdModuleDataBean : pageData.fdModuleData) {
                ModuleDataBean dataBean = new ModuleDataBean();
                dataBean.jumpId = fdModuleDataBean.jumpid;
                dataBean.jumpKind = fdModuleDataBean.jumpkind;
                dataBean.childId = fdModuleDataBean.childid;
                dataBean.name = fdModuleDataBean.fdTitle;
                dataBean.subName = fdModuleDataBean.fdSubtitle;
                dataBean.imgHUrl = fdModuleDataBean.fdMobileImgUrl;
                // videoId and jumpId both take jumpid. fdPreviewVid becomes autoPlayVideoId, which
                // carries the preview video.
                dataBean.videoId = fdModuleDataBean.jumpid;
                dataBean.updateInfo = fdModuleDataBean.fdConner;
                dataBean.imgHVUrl = fdModuleDataBean.fdMobileVImgUrl;
                dataBean.autoPlayVideoId = fdModuleDataBean.fdPreviewVid;
                moduleDataBeans.add(dataBean);
            }
            pageData.moduleData = moduleDataBeans;
            // moduleDataList is reassigned to the same new list so both references agree after the
            // swap.
            moduleDataList = pageData.moduleData;
        }
    }


    @Override
    public BaseRender setRenderData(final RenderData renderData) {
        // BaseRender stores the data first. The conversion must run afterwards because it reads
        // pageData as that call leaves it.
        super.setRenderData(renderData);

        switchFdModuleData();

        return this;
    }

}
