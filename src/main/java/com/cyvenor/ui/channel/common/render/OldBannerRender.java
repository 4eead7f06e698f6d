package com.cyvenor.ui.channel.common.render;

import android.content.Context;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class OldBannerRender extends BannerRender {

    public OldBannerRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
        // The old banner keeps the old image layout and has no special style (BannerRender's
        // useOldImageLayout and specialStyleEnabled); the rest of the behaviour comes from
        // BannerRender.
        useOldImageLayout = true;
        specialStyleEnabled = false;//老轮播图不支持特效
    }

}
