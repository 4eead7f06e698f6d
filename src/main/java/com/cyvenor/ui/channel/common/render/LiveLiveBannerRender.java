package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.channel.common.adapter.LiveBannerAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;

/**
 * 直播轮播图：每个条目一页（LiveBannerAdapter），点击告知条目的位置
 */
public class LiveLiveBannerRender extends BaseRender {

    public LiveLiveBannerRender(Context context, CommonViewHolder holder, RenderData data) {
        super(context, holder, data);
    }

    @Override
    public boolean initializeUI() {
        if (moduleDataList == null || moduleDataList.isEmpty()) {
            return false;
        }
        ViewPager vpBanner = viewHolder.getView(R.id.vpBanner);
        vpBanner.setAdapter(new LiveBannerAdapter(mContext, moduleDataList, new LiveBannerAdapter.OnBannerClickListener() {
            @Override
            public void onClick(int position) {
                notifyItemClicked(position);
            }
        }));
        return true;
    }
}
