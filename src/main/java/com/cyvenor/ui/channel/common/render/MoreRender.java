package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 更多：模块下方的一行入口，点击告知第一个条目
 */
public class MoreRender extends BaseRender {

    public MoreRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        if (moduleDataList == null || moduleDataList.isEmpty() || moduleDataList.get(0) == null) {
            return false;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean bean = moduleDataList.get(0);
        // The entry shows its name, or the sub-name when the name is empty.
        viewHolder.setText(R.id.tvMore, TextUtils.isEmpty(bean.name) ? bean.subName : bean.name);
        viewHolder.setOnClickListener(R.id.tvMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(0);
            }
        });
        return true;
    }
}
