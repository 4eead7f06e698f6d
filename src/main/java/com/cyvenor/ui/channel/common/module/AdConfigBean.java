package com.cyvenor.ui.channel.common.module;

import android.support.annotation.LayoutRes;

import com.cyvenor.ui.channel.common.render.BaseRender;

/** How a module type is shown: the layout of its row and the render that fills it. */
public class AdConfigBean {
    @LayoutRes
    public final int layoutId;
    public final Class<? extends BaseRender> renderClass;

    public AdConfigBean(@LayoutRes int layoutId, Class<? extends BaseRender> renderClass) {
        this.layoutId = layoutId;
        this.renderClass = renderClass;
    }
}
