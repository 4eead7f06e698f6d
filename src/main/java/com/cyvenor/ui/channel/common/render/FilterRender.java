/*
 * Lays out the modules of moduleDataList as rounded, tinted text chips in a VerticalFlexLayout,
 * sized to four per screen width. initializeUI clears the flex layout and builds a chip for each
 * module that has a name. Each chip is tagged with its module's position, so the shared click
 * listener can pass that position and renderData to renderCallback. A module without a name gets
 * no chip but still uses up an index.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ColorUtils;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.flex.VerticalFlexLayout;

public class FilterRender extends BaseRender {

    /**
     * Chips per row; getLayoutParams divides the screen width by this.
     */
    private static final int COUNT = 4;
    private VerticalFlexLayout mVerticalFlexLayout;

    private View.OnClickListener mItemChildListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            // Ignores views without an Integer tag; the instanceof check also rejects null.
            if (obj == null || !(obj instanceof Integer)) {
                return;
            }
            if (renderCallback != null) {
                renderCallback.onItemClicked((int) obj, renderData);
            }
        }
    };


    public FilterRender(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);

    }

    @Override
    public boolean initializeUI() {
        if (renderData == null || moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        mVerticalFlexLayout = (VerticalFlexLayout) viewHolder.getView(R.id.flexbox);
        // Clearing first keeps a repeated bind from appending a second set of chips.
        mVerticalFlexLayout.removeAllViews();
        int index = 0;
        // One LayoutParams instance is reused for every chip.
        LinearLayout.LayoutParams params = getLayoutParams();
        View itemView;
        for (ChannelIndexEntity.DataBean.ModuleDataBean module : moduleDataList) {

            itemView = createItemView(module);
            if (itemView == null) {
                // Skipped modules still advance the index, so later tags match their positions,
                // e.g. with an unnamed module at 1, the next chip is tagged 2.
                index++;
                continue;
            }
            mVerticalFlexLayout.addFlexView(itemView, params);
            // The tag is the module's index in moduleDataList, which the click listener reports back.
            itemView.setTag(index);
            itemView.setOnClickListener(mItemChildListener);
            index++;
        }
        return true;
    }

    @NonNull
    private LinearLayout.LayoutParams getLayoutParams() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = DisplayUtils.dip2px(mContext, 5);
        params.rightMargin = DisplayUtils.dip2px(mContext, 5);

        params.topMargin = DisplayUtils.dip2px(mContext, 7.5f);
        params.bottomMargin = DisplayUtils.dip2px(mContext, 7.5f);

        // Each chip is a quarter of the screen minus its side margins, e.g. 1080px with 5dp
        // margins of 15px each gives 270-15-15=240px.
        params.width = DisplayUtils.getScreenWidth(mContext) / COUNT - params.leftMargin - params.rightMargin;

        return params;
    }

    private View createItemView(ChannelIndexEntity.DataBean.ModuleDataBean module) {
        View itemView = null;
        // Returns null for a module with an empty name, which initializeUI skips.
        if (!TextUtils.isEmpty(module.name)) {

            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_child, null);
            TextView tvTitle = (TextView) itemView.findViewById(com.facebook.R.id.title);
            tvTitle.setText(module.name);
            // A missing or unparsable fontColor falls back to the color_FF5F00 resource.
            int word_color = ColorUtils.parseColor(module.fontColor, ImgoApp.getContext().getResources().getColor(com.cyvenor.live.R.color.color_FF5F00));
            tvTitle.setTextColor(word_color);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);

            gradientDrawable.setColor(word_color);
            // Alpha 26 of 255 (about 10%) makes the background a faint version of the text colour.
            gradientDrawable.setAlpha(26);
            gradientDrawable.setCornerRadius(DisplayUtils.dip2px(mContext, 20.0f));
            itemView.setBackgroundDrawable(gradientDrawable);

        }
        return itemView;
    }


}
