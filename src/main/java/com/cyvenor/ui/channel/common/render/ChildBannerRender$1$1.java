/*
 * Click listener for one circle item that passes the item's position among all modules, looked up
 * by bean hash code, to the render's callback.
 */
package com.cyvenor.ui.channel.common.render;

import android.view.View;

import com.cyvenor.net.entity.ChannelIndexEntity;

class ChildBannerRender$1$1 implements View.OnClickListener {

    final ChildBannerRender$1 adapter;

    final ChannelIndexEntity.DataBean.ModuleDataBean bean;

    ChildBannerRender$1$1(ChildBannerRender$1 adapter, ChannelIndexEntity.DataBean.ModuleDataBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.render.renderCallback != null) {
            // SparseIntArray.get returns 0 for an unmapped hash, so such a bean reports position
            // 0.
            this.adapter.render.renderCallback.onItemClicked(this.adapter.render.moduleIndexMap.get(this.bean.hashCode()), this.adapter.render.renderData);
        }
    }
}
