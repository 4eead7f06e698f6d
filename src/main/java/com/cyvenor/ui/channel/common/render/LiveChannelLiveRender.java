package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 频道直播：第一个条目是频道（点击进入频道直播间，位置0），第二个条目是它的节目单（点击打开网页，位置1）
 */
public class LiveChannelLiveRender extends BaseRender {

    public LiveChannelLiveRender(Context context, CommonViewHolder holder, RenderData data) {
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
        viewHolder.setOnClickListener(R.id.llChannel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(0);
            }
        });
        ChannelIndexEntity.DataBean.ModuleDataBean program = moduleDataList.size() >= 2 ? moduleDataList.get(1) : null;
        viewHolder.setVisibility(R.id.tvProgram, program == null ? View.GONE : View.VISIBLE);
        if (program != null) {
            viewHolder.setText(R.id.tvProgram, program.name);
            viewHolder.setOnClickListener(R.id.tvProgram, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemClicked(1);
                }
            });
        }
        return true;
    }
}
