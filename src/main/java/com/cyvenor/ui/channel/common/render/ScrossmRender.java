package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 双标题：两个并排的条目（图、名称、副标题），点击告知条目的位置
 */
public class ScrossmRender extends BaseRender {

    public ScrossmRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        if (moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        bindItem(0, R.id.llItem1, R.id.ivImage1, R.id.tvTitle1, R.id.tvSubTitle1);
        bindItem(1, R.id.llItem2, R.id.ivImage2, R.id.tvTitle2, R.id.tvSubTitle2);
        return true;
    }

    /**
     * The item at position fills its cell and is told when tapped; a cell without an item keeps its
     * room but is hidden.
     */
    protected void bindItem(final int position, int cellId, int imageId, int titleId, int subTitleId) {
        ChannelIndexEntity.DataBean.ModuleDataBean bean = position < moduleDataList.size() ? moduleDataList.get(position) : null;
        if (bean == null) {
            viewHolder.setVisibility(cellId, View.INVISIBLE);
            return;
        }
        viewHolder.setVisibility(cellId, View.VISIBLE);
        setImageUrl(imageId, null, true, bean);
        viewHolder.setText(titleId, bean.name);
        viewHolder.setText(subTitleId, bean.subName);
        viewHolder.setOnClickListener(cellId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(position);
            }
        });
    }
}
