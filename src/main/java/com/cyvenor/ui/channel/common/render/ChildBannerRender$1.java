/*
 * Adapter that binds the group B modules into the circle row grid. Each item shows its image and
 * name, hides itself when it has no image, and gets a click listener that reports the item's
 * position in the module list. The position comes from the render's moduleIndexMap.
 */
package com.cyvenor.ui.channel.common.render;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class ChildBannerRender$1 extends CommonRecyclerAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {
    final ChildBannerRender render;

    ChildBannerRender$1(ChildBannerRender render, List list) {
        super(list);
        this.render = render;
    }

    @Override
    public int obtainLayoutResourceID(int i) {
        return R.layout.item_template_banner_circle_item;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder commonViewHolder, int i, final ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean, @NonNull List<Object> list) {
        // An item with no image becomes GONE and its click listener is cleared, since a reused
        // holder may still carry the listener of an earlier item that had one.
        if (TextUtils.isEmpty(moduleDataBean.getImgUrl(true))) {
            commonViewHolder.getItemView().setVisibility(View.GONE);
            commonViewHolder.setOnClickListener(R.id.llCircle, null);
            return;
        }
        commonViewHolder.getItemView().setVisibility(View.VISIBLE);
        commonViewHolder.setImageByUrl(this.render.mContext, com.cyvenor.live.R.id.ivImage, moduleDataBean.getImgUrl(true), R.drawable.new_banner_circle_ellipse);
        commonViewHolder.setText(com.cyvenor.live.R.id.tvTitle, moduleDataBean.name);
        // A new listener is made on each bind and captures this bean, so a reused holder reports
        // the position of the bean it now shows.
        commonViewHolder.setOnClickListener(R.id.llCircle, new ChildBannerRender$1$1(this, moduleDataBean));
    }
}
