/*
 * Renders a channel card from the first fdModuleData entry of pageData. It sizes the image area
 * from the screen width and loads the image as a GIF or a static picture. It fills an optional
 * corner label, the title and an optional subtitle, and toggles a mask. Taps report back through
 * renderCallback. Whenever new render data is set, that same first entry is also copied into a
 * one-item moduleData list, so code that reads moduleData sees the card's jump, image and preview
 * fields.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.ArrayList;
import java.util.List;

public class ChildBcorssRender extends BaseRender {


    public static final int TYPE_SINGLE = 0;
    public static final int TYPE_MULTI = 1;

    public ChildBcorssRender(Context mContext, CommonViewHolder viewHolder, RenderData renderData) {
        super(mContext, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        return bindView(); // 绑定数据
    }

    private boolean bindView() {
        // Binding needs a non-null pageData with at least one fd entry whose first element is
        // non-null; any other case falls through to return false. Only index 0 is ever shown.
        if (null != pageData && !ListUtils.isEmpty(pageData.fdModuleData)) {
            ChannelIndexEntity.FdModuleDataBean model = pageData.fdModuleData.get(0);
            if(null != model) {
                View rlImg = viewHolder.getView(R.id.rlImg);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)rlImg.getLayoutParams();
                // Keeps a 375:211 aspect ratio against the full screen width, with integer
                // division truncating. A 1080 px screen gives 1080 * 211 / 375 = 607 px; a 375 px
                // screen gives exactly 211.
                params.height = ScreenUtil.getScreenWidth(mContext) * 211 / 375;

                // Only an all-lower-case or all-upper-case ".gif" suffix takes the GIF path. Null,
                // empty or any other URL goes to the static loader with the placeholder shape.
                if (!TextUtils.isEmpty(model.fdMobileImgUrl) && (model.fdMobileImgUrl.endsWith(".gif") || model.fdMobileImgUrl.endsWith(".GIF"))) {
                    viewHolder.setGifUrl(mContext, R.id.ivImg, model.fdMobileImgUrl);
                } else {
                    viewHolder.setImageByUrl(mContext, R.id.ivImg, model.fdMobileImgUrl, R.drawable.shape_placeholder);
                }

                // The corner container is hidden entirely when fdConner is empty, rather than
                // showing an empty label.
                if (!TextUtils.isEmpty(model.fdConner)) {
                    viewHolder.setVisibility(R.id.llRightUpdInfo, View.VISIBLE);
                    viewHolder.setText(R.id.tvRightUpdInfo, model.fdConner);
                } else {
                    viewHolder.setVisibility(R.id.llRightUpdInfo, View.GONE);
                }

                viewHolder.setText(R.id.tvTitle, model.fdTitle);
                if (TextUtils.isEmpty(model.fdSubtitle)) {
                    viewHolder.setVisibility(R.id.tvSubTitle, View.GONE);
                } else {
                    viewHolder.setVisibility(R.id.tvSubTitle, View.VISIBLE);
                    viewHolder.setText(R.id.tvSubTitle, model.fdSubtitle);
                }

                viewHolder.setOnClickListener(R.id.rootView, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != renderCallback) {
                            // Both listeners report position 0 with the same renderData; the last
                            // argument tells them apart: 0 for a tap on the whole card, 1 for the
                            // discuss view.
                            renderCallback.onItemClick(0, renderData, 0);
                        }
                    }
                });
                viewHolder.setOnClickListener(R.id.discuss, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (null != renderCallback) {
                            renderCallback.onItemClick(0, renderData, 1);
                        }
                    }
                });
                viewHolder.setVisibility(R.id.mask, model.isMask ? View.VISIBLE : View.GONE);

                return true;
            }
        }
        return false;
    }

    private void switchFdModuleData(){
        List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataBeans = new ArrayList<>();
        List<ChannelIndexEntity.FdModuleDataBean> fdModuleDataBeanList = pageData.fdModuleData;
        if (!ListUtils.isEmpty(fdModuleDataBeanList) && null != fdModuleDataBeanList.get(0)) {
            ChannelIndexEntity.FdModuleDataBean fdModuleData = fdModuleDataBeanList.get(0);
            // Field names differ between the two beans, so each value is mapped by hand; fdConner
            // becomes updateInfo, and the vertical image and preview id are carried over as well.
            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = new ChannelIndexEntity.DataBean.ModuleDataBean();
            moduleDataBean.jumpId = fdModuleData.jumpid;
            moduleDataBean.jumpKind = fdModuleData.jumpkind;
            moduleDataBean.childId = fdModuleData.childid;
            moduleDataBean.name = fdModuleData.fdTitle;
            moduleDataBean.subName = fdModuleData.fdSubtitle;
            moduleDataBean.imgHUrl = fdModuleData.fdMobileImgUrl;
            // jumpid is reused as the videoId as well as the jumpId.
            moduleDataBean.videoId = fdModuleData.jumpid;
            moduleDataBean.updateInfo = fdModuleData.fdConner;
            moduleDataBean.imgHVUrl = fdModuleData.fdMobileVImgUrl;
            moduleDataBean.autoPlayVideoId = fdModuleData.fdPreviewVid;
            moduleDataBeans.add(moduleDataBean);

        }
        // Always replaces moduleData, with an empty list when there are no fd entries or the first
        // is null. moduleDataList and pageData then share the same list.
        pageData.moduleData = moduleDataBeans;
        moduleDataList = pageData.moduleData;
    }


    @Override
    public BaseRender setRenderData(RenderData renderData) {
        super.setRenderData(renderData);
        // The conversion reads pageData, so it runs only after the base class has taken the new
        // renderData. It must also run on every data change, or moduleData would keep describing
        // the previous card.
        switchFdModuleData();
        return this;
    }
}
