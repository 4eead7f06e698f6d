package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 芒果直播：入口（图、名称、副标题），点击告知第一个条目（跳转直播列表）
 */
public class LiveMgtvLiveRender extends BaseRender {

    public LiveMgtvLiveRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        if (moduleDataList == null || moduleDataList.isEmpty() || moduleDataList.get(0) == null) {
            return false;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean bean = moduleDataList.get(0);
        setImageUrl(R.id.ivImage, null, true, bean);
        viewHolder.setText(R.id.tvTitle, bean.name);
        viewHolder.setText(R.id.tvSubTitle, bean.subName);
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(0);
            }
        });
        return true;
    }
}
