/*
 * Passes taps on ZhuiFeedRender cards to that render's callback. It reads the card position from
 * the ItemTag stored on the tapped view. The render holds a single instance and attaches it to the
 * image, title and comment views of unmasked cards and to the mask of masked ones.
 */
package com.cyvenor.ui.channel.common.render;

import android.view.View;

import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.feed.render.VfdsVodRender;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;

class ZhuiFeedClickListener implements View.OnClickListener {

    final ZhuiFeedRender render;

    ZhuiFeedClickListener(ZhuiFeedRender render) {
        this.render = render;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Taps that arrive before the render has both a callback and data are ignored.
        if (render.renderCallback == null || render.renderData == null) {
            return;
        }
        int viewId = v.getId();
        VfdsVodRender.ItemTag itemTag = (VfdsVodRender.ItemTag) v.getTag();
        // Comment taps pass click type 2. Image or title taps pass type 0 and are also reported,
        // but only while the index is still inside fdModuleData, which deleteInnerItem can shrink.
        if (viewId == R.id.discuss) {//评论
            render.renderCallback.onItemClick(itemTag.index, render.renderData, 2);
        } else if ((viewId == com.rallerel.imgo.activity.R.id.ivImage1 || viewId == com.cyvenor.live.R.id.tvTitle1)//视频、标题
                && itemTag.index < render.renderData.feedData.fdModuleData.size()) {
            render.renderCallback.onItemClick(itemTag.index, render.renderData, 0);
            ChannelFeedReportHelper.reportZFeedVideo(render.renderData.feedData.fdModuleData.get(itemTag.index),
                    render.channelCenter == null ? "0" : render.channelCenter.getChannelId());
        }

    }
}
