/*
 * Sets up a banner whose playback events are forwarded to the channel. The constructor fixes an
 * aspect ratio of 0.5625 (9/16) and turns auto scroll off. initializeUI adds right-aligned page
 * indicators before the base banner setup runs. As a BannerCallback, the render sends
 * channelCenter a ChannelMessage whose intValue is 1 when a preview starts and 0 when it pauses or
 * completes.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.banner.BannerCallback;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.widget.banner.MZBannerView;

public class PlayBannerRender extends BannerRender implements BannerCallback {

    public PlayBannerRender(Context mContext, CommonViewHolder commonViewHolder, RenderData pageData) {
        super(mContext, commonViewHolder, pageData);
        // 0.5625 is 9 divided by 16; it is set before any initializeUI call so the base setup sees
        // it.
        mAspectRatio = 0.5625f;
        autoScroll = false;
    }

    @Override
    public synchronized boolean initializeUI() {
        MZBannerView bannerBannerView = (MZBannerView) getView(R.id.mzbanner);
        // Without the mzbanner view, nothing is configured and the base setup is skipped.
        if(bannerBannerView == null){
            return false;
        }

        // Indicator settings are applied before super.initializeUI, so the base setup works on a
        // banner already configured this way.
        bannerBannerView.setIndicatorVisible(true);
        bannerBannerView.setIndicatorRes(com.cyvenor.live.R.drawable.banner_indicator_unselect, com.cyvenor.live.R.drawable.banner_indicator_select);
        bannerBannerView.setIndicatorPadding(
                ScreenUtil.dip2px(mContext, 1), 0, ScreenUtil.dip2px(mContext, 1), 0);
        bannerBannerView.setIndicatorMargin(0, 0,
                ScreenUtil.dip2px(mContext, 10), ScreenUtil.dip2px(mContext, 15));
        bannerBannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);

        // The result of the base setup is returned unchanged.
        return super.initializeUI();
    }

    @WithTryCatchRuntime
    @Override
    public void startPlay(VideoPreviewManager.PreviewData previewData) {
        // No message is sent when channelCenter is null.
        if(channelCenter != null){
            ChannelMessage msg = new ChannelMessage("");
            // intValue 1 tells the channel that playback started; pasuePlay sends 0.
            msg.intValue = 1;
            channelCenter.handleMsg(msg);
        }
    }

    @WithTryCatchRuntime
    @Override
    public void pasuePlay(VideoPreviewManager.PreviewData previewData) {
        if(channelCenter != null){
            ChannelMessage msg = new ChannelMessage("");
            msg.intValue = 0;
            channelCenter.handleMsg(msg);
        }
    }

    @Override
    public void completePlay(VideoPreviewManager.PreviewData previewData) {
        // Completion is reported exactly like a pause, with intValue 0.
        pasuePlay(previewData);
    }

}
