/*
 * Binds the first module of a feed card into a single-video card with a cropped image, corner
 * badge, title and mask overlay. initializeUI checks the data, runs the base setup, then fills the
 * views and tags the image, title and discuss views with one shared FeedItemTag. The click
 * listener reads that tag's index to tell the callback which module was tapped and with which
 * action code, and reports image or title taps.
 */
package com.cyvenor.ui.channel.feed.render;

import android.content.Context;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;

import java.util.ArrayList;
import java.util.List;

public class VfdsVod2Render extends VfdCardRender {

    /**
     * Reused across binds of the same holder; it is cleared before each refill so a rebind never
     * piles up entries from earlier data.
     */
    private List<ChannelIndexEntity.FdModuleDataBean> feedModules = new ArrayList<>();

    public VfdsVod2Render(Context context, CommonViewHolder viewHolder, RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        // Returning false before super.initializeUI means nothing is set up when there is no
        // module to show.
        if (null == feedData || null == feedData.fdModuleData || feedData.fdModuleData.isEmpty()) {
            return false;
        }

        super.initializeUI();

        feedModules.clear();
        feedModules.addAll(feedData.fdModuleData);

        ChannelIndexEntity.FdModuleDataBean itemData = feedModules.get(0);
        // the holder carries the whole module list
        viewHolder.setTag(feedModules);

        String imgUrl = itemData.getImgUrlWithCropParam(itemData.fdMobileImgUrl, "372x210");
        viewHolder.setImageByUrl(mContext, R.id.ivImage1, imgUrl,com.cyvenor.live.R.drawable.shape_placeholder);
        viewHolder.setText(R.id.tvRightUpdInfo1, itemData.fdConner);
        viewHolder.setText(com.cyvenor.live.R.id.tvTitle1, itemData.fdTitle);
        // A fresh tag keeps index 0, matching the first module bound above, so clicks resolve to
        // fdModuleData.get(0).
        FeedItemTag tag = new FeedItemTag();
        viewHolder.getView(R.id.ivImage1).setTag(tag);
        viewHolder.getView(com.cyvenor.live.R.id.tvTitle1).setTag(tag);
        viewHolder.getView(com.rallerel.player.R.id.discuss).setTag(tag);
        viewHolder.setVisibility(R.id.mask, itemData.isMask ? View.VISIBLE : View.GONE);
        // When isMask is true the content views lose their listener and only the mask view gets
        // one, so taps on the covered content do nothing.
        viewHolder.setOnClickListener(R.id.ivImage1, itemData.isMask ? null : mOnClickListener);
        viewHolder.setOnClickListener(com.cyvenor.live.R.id.tvTitle1, itemData.isMask ? null : mOnClickListener);
        viewHolder.setOnClickListener(com.rallerel.player.R.id.discuss, itemData.isMask ? null : mOnClickListener);
        viewHolder.setOnClickListener(R.id.mask, itemData.isMask ? mOnClickListener : null);

        setCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.ivImage1), defaultPadding);
        setRightUpdInfo(viewHolder, renderData);

        return true;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            if (renderCallback == null || renderData == null) return;

            int id = v.getId();
            FeedItemTag tag = (FeedItemTag) v.getTag();
            // Action code 2 for the discuss view and 0 for image or title; only image or title
            // taps are reported, with an empty channel id when channelCenter is null.
            if (id == com.rallerel.player.R.id.discuss) {
                renderCallback.onItemClick(tag.index, renderData, 2);
            } else if (id == R.id.ivImage1 || id == com.cyvenor.live.R.id.tvTitle1) {
                renderCallback.onItemClick(tag.index, renderData, 0);
                ChannelFeedReportHelper.reportFeedVideo(renderData.feedData.fdModuleData.get(tag.index),channelCenter == null ? "" : channelCenter.getChannelId());
            }
        }
    };

    /**
     * Click payload attached as a view tag; index picks the module in fdModuleData.
     */
    public static class FeedItemTag {
        public int index = 0;
        public int type = 0;
    }
}
