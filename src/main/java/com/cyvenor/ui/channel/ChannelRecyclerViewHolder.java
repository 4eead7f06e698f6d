/*
 * A recycler view holder that keeps a BaseRender with its item view, so the render assigned to a
 * row can be read back later.
 */
package com.cyvenor.ui.channel;

import android.support.annotation.Nullable;
import android.view.View;

import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.widget.CommonRecyclerViewHolder;

/**
 * 首页ViewHolder
 */
public class ChannelRecyclerViewHolder extends CommonRecyclerViewHolder {

    /**
     * 频道下的小板块render处理
     */
    private BaseRender render;

    public ChannelRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public void setRender(BaseRender render) {
        this.render = render;
    }

    /**
     * Returns null until setRender is called, or after setRender(null).
     */
    @Nullable
    public BaseRender getRender() {
        return render;
    }
}
