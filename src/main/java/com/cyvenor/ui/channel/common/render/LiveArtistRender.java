package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 喜欢的明星：头像和名字（点击进入艺人中心，位置0），关注按钮（点击关注或取消关注，位置1）
 */
public class LiveArtistRender extends BaseRender {

    public LiveArtistRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        if (moduleDataList == null || moduleDataList.isEmpty() || moduleDataList.get(0) == null) {
            return false;
        }
        ChannelIndexEntity.DataBean.ModuleDataBean bean = moduleDataList.get(0);
        setImageUrl(R.id.ivAvatar, null, false, bean);
        viewHolder.setText(R.id.tvName, bean.name);
        // isFollowed is 1 for a followed artist (2, or 0 before the query answers, is not followed).
        boolean followed = bean.isFollowed == 1;
        viewHolder.setText(R.id.tvFollow, mContext.getString(followed ? R.string.channel_colum_followed : R.string.channel_colum_unfollowed));
        viewHolder.setSelected(R.id.tvFollow, followed);
        viewHolder.setOnClickListener(R.id.llArtist, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(0);
            }
        });
        viewHolder.setOnClickListener(R.id.tvFollow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemClicked(1);
            }
        });
        return true;
    }
}
