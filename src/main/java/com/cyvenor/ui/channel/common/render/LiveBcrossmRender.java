package com.cyvenor.ui.channel.common.render;

import android.content.Context;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 直播间双标题：两个并排的直播间（大图），点击告知条目的位置
 */
public class LiveBcrossmRender extends ScrossmRender {

    public LiveBcrossmRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }
}
