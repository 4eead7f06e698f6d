/*
 * Renders a single card from the first module entry: an image cropped to 366x206, the name,
 * sub-name and update info. Taps on the container are reported as index 0 through renderCallback.
 * Returns false, leaving the card untouched, when page or module data is missing.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.rallerel.imgo.util.ImageCropParam;
import com.cyvenor.ui.channel.common.bean.RenderData;

public class PcrossRender extends BaseRender {

    public PcrossRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        boolean ret = false;
        if (pageData != null && moduleDataList != null &&!moduleDataList.isEmpty()) {
            ret = true;

            // 只有第一条数据有效
            if(moduleDataList.size() > 0) {
                ChannelIndexEntity.DataBean.ModuleDataBean entity = moduleDataList.get(0);
                // A null first entry leaves the image and texts as they were, but the click
                // listener is still set.
                if(entity != null){
                    setImageUrl(R.id.iv_pcross,
                            new ImageCropParam.Builder()
                                    .setDimension("366x206")
                                    .build(),
                            true,
                            entity);
                    viewHolder.setText(R.id.tv_pcross1,entity.name);
                    viewHolder.setText(R.id.tv_pcross2,entity.subName);
                    viewHolder.setText(R.id.tvRightUpdInfo1,entity.updateInfo);
                }

                // A new listener is set on each call and replaces the previous one.
                viewHolder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(renderCallback != null){
                            renderCallback.onItemClicked(0, renderData);
                        }
                    }
                });
            }
        }

        return ret;
    }
}
