/*
 * Circle-module render that reuses NewCircleRender with a smaller diameter, read once from the
 * dp_42 dimension at class load and applied in the constructor.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.live.R;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 较小圆形模块
 */
public class Gcircle2Render extends NewCircleRender {

    private static final int CIRCLE_DIAMETER = (int) ImgoApp.getContext().getResources().getDimension(R.dimen.dp_42);

    public Gcircle2Render(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);
        setCircleDiameter(CIRCLE_DIAMETER);
    }

}
