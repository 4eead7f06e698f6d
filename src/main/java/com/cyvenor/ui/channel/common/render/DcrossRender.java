/*
 * Shows one full-width image for the first module of moduleDataList, sized from
 * pageData.moduleHeight, and reports taps on it to renderCallback as item 0. initializeUI sizes
 * the container and loads the image, then calls updateIndividualUI. That method picks the
 * container background from bgColor or from the skin primary colour.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class DcrossRender extends BaseRender {

    /**
     * Looked up once and kept for later binds of the same holder.
     */
    private RelativeLayout rl_container;

    public DcrossRender(Context context, CommonViewHolder cardHolder, RenderData data) {
        super(context, cardHolder, data);

    }

    @Override
    public boolean initializeUI() {

        if (pageData == null || moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        if (rl_container == null) {
            rl_container = (RelativeLayout) viewHolder.getView(R.id.rl_container);
        }
        if (moduleDataList.size() > 0) {
            ChannelIndexEntity.DataBean.ModuleDataBean module = moduleDataList.get(0);
            // 200 is the fallback when moduleHeight is null or not an integer; the parse failure
            // is only logged.
            int vertical = 200;
            try {
                vertical = Integer.valueOf(pageData.moduleHeight);
            } catch (Exception e) {
                LogUtil.error("DcrossRender", "Error Number");
            }
            int width = DisplayUtils.getScreenWidth(mContext);

            rl_container.getLayoutParams().width = width;
            // The height keeps the vertical:750 proportion of the screen width, e.g. a width of
            // 1080 and a vertical of 200 give (int)(1080*200/750)=288px.
            rl_container.getLayoutParams().height = (int) (width * vertical * 1f / 750);


            if (module != null) {
                // The crop dimension uses the same vertical value, e.g. "750x200", so the
                // requested image has the container's proportion.
                setImageUrl(R.id.iv_dcross, new ImageCropParam.Builder().setDimension("750x" + vertical).build(), true, module);
            }
            viewHolder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (renderCallback != null) {
                        renderCallback.onItemClicked(0, renderData);
                    }
                }
            });
        }
        updateIndividualUI();
        return true;
    }

    @Override
    public void updateIndividualUI() {
        super.updateIndividualUI();

        int defaultBgColor = mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary);

        // The custom background is used only when both bgColor and highlightColor are set; otherwise the
        // skin primary color is applied.
        if (!TextUtils.isEmpty(bgColor) && !TextUtils.isEmpty(highlightColor)) {
            // The local name hides the bgColor field, hence this.bgColor; an unparsable value
            // falls back to the skin colour.
            int bgColor = parseColor(this.bgColor, defaultBgColor);
            viewHolder.setBackgroundColor(R.id.rl_container, bgColor);
        } else {
            viewHolder.setBackgroundColorResource(R.id.rl_container, com.cyvenor.live.R.color.skin_color_bg_primary);
        }
    }
}
