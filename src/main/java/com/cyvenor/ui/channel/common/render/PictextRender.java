/*
 * Feeds module entries to a MarqueeLayout through a new MarqueeAdapter on each initializeUI call
 * and then starts it. Item clicks from the adapter are forwarded as positions to renderCallback.
 * Each marquee row shows a rounded flag filled with a colour parsed from cornerType and labelled
 * with rightCorner or "TOP", plus a description taken from name or subName.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ColorUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.ui.channel.pictext.OnItemClickListener;
import com.cyvenor.ui.channel.pictext.PictextAdapter;

import java.util.List;

public class PictextRender extends BaseRender {

    // Qualified: BaseRender's own OnItemClickListener would hide the imported marquee listener.
    private com.cyvenor.ui.channel.pictext.OnItemClickListener mOnItemClickListener = new com.cyvenor.ui.channel.pictext.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // The marquee position is passed through unchanged.
            if (renderCallback != null) {
                renderCallback.onItemClicked(position, renderData);
            }
        }
    };
    public PictextRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        boolean ret = false;
        if (pageData != null && moduleDataList != null &&!moduleDataList.isEmpty()) {
            ret = true;
            MarqueeLayout marqueeLayout = (MarqueeLayout) viewHolder.getView(R.id.marqueelayout);
            // A new adapter is built on every call and replaces the one set on the layout.
            PictextAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> adapter = new MarqueeAdapter(moduleDataList);
            adapter.setOnItemClickListener(mOnItemClickListener);
            marqueeLayout.setAdapter(adapter);
            // start() is called only after the adapter is set.
            marqueeLayout.start();
        }

        return ret;
    }

    /**
     * Static, so rows hold no reference to the render; clicks reach it only through the listener
     * set above.
     */
    private static class MarqueeAdapter extends PictextAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {

        public MarqueeAdapter(List<ChannelIndexEntity.DataBean.ModuleDataBean> datas) {
            super(datas);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_marquee_pictext;
        }

        @Override
        protected void bindView(View view, int i , ChannelIndexEntity.DataBean.ModuleDataBean mm) {
            String cornerType = mm.cornerType;
            String rightCorner = mm.rightCorner;
            // Eight values are x/y radius pairs for the four outer corners, all 8 px.
            float[] roundMasks = new float[]{8, 8, 8, 8, 8, 8, 8, 8};
            // Null inset and inner radii give a solid rounded rectangle.
            RoundRectShape roundRectShape = new RoundRectShape(roundMasks, null, null);
            ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
            // cornerType is parsed with the color_FF5F00 resource colour passed as the second
            // argument.
            shapeDrawable.getPaint().setColor(ColorUtils.parseColor(cornerType, ImgoApp.getInstance().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00)));
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            TextView tv = (TextView)view.findViewById(R.id.flagText);
            tv.setBackgroundDrawable(shapeDrawable);
            // A null or empty rightCorner shows "TOP"; the description uses subName when name is
            // empty.
            tv.setText(TextUtils.isEmpty(rightCorner) ? "TOP" : rightCorner);
            ((TextView) view.findViewById(R.id.desc)).setText(TextUtils.isEmpty(mm.name) ? mm.subName : mm.name);
        }
    }
}
