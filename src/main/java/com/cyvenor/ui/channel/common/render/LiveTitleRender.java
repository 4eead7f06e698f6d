package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 直播标题：一行标题，可跳转时带右侧箭头，点击告知第一个条目
 */
public class LiveTitleRender extends BaseRender {

    public LiveTitleRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        if (moduleDataList == null || moduleDataList.isEmpty() || moduleDataList.get(0) == null) {
            return false;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean bean = moduleDataList.get(0);
        viewHolder.setText(R.id.tvTitle, TextUtils.isEmpty(bean.name) ? bean.subName : bean.name);
        // The arrow shows only when the title leads somewhere (a jump kind other than none).
        viewHolder.setVisibility(R.id.ivMore, !TextUtils.isEmpty(bean.jumpKind) && !TextUtils.equals(bean.jumpKind, "0") ? View.VISIBLE : View.GONE);
        viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(0);
            }
        });
        return true;
    }
}
