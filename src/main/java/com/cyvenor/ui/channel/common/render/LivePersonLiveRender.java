package com.cyvenor.ui.channel.common.render;

import android.content.Context;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 个人直播：入口（图、名称、副标题），点击告知第一个条目（跳转直播列表）
 */
public class LivePersonLiveRender extends LiveMgtvLiveRender {

    public LivePersonLiveRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }
}
