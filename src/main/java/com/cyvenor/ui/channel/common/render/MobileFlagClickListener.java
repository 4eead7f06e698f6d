/*
 * Handles a tap on the mobile-network flag shown by DynamicBigBannerRender. It turns on the mobile
 * auto-play preference, updates the flags and patches the preview data already tagged on banner
 * pages. It then asks the preview manager and the fragment to preview again. It reads the render's
 * package-visible banner and channelCenter fields, so it acts only after renderUI has found the
 * banner.
 */
package com.cyvenor.ui.channel.common.render;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NumberUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.banner.ChannelBannerVideoView;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicFragment;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;

class MobileFlagClickListener implements View.OnClickListener {
    final DynamicBigBannerRender render;

    MobileFlagClickListener(DynamicBigBannerRender render) {
        this.render = render;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // Nothing is stored unless the banner, its ViewPager and a ChannelCenter all exist.
        if (render.banner == null || render.channelCenter == null || render.banner.getViewPager() == null)
            return;
        // Same key as the render's AUTO_PLAY_KEY.
        PreferencesUtil.putBoolean("mobile_auto_play", true);
        Fragment fragment = render.channelCenter.getFragment();
        // The remaining steps run only inside a ChannelDynamicFragment; a non-numeric channel id
        // is parsed as 0.
        if (fragment instanceof ChannelDynamicFragment) {
            render.updateFlagVisibility(false);
            refreshPreviewData();

            VideoPreviewManager.getInstance().refreshPreview(NumberUtil.parseInt(render.channelCenter.getChannelId(), 0), false);
            ((ChannelDynamicFragment) fragment).findFocusItemForVideoPreview();
        }
    }

    @WithTryCatchRuntime
    private void refreshPreviewData() {
        if (render.banner == null) return;
        ViewPager viewPager = render.banner.getViewPager();
        if (viewPager == null) return;
        // Existing pages are patched in place because they were tagged at bind time with the old
        // auto-play value and source "38".
        boolean isAutoPlay = PreferencesUtil.getBoolean("mobile_auto_play");
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewPager.getChildAt(i);
            if (child != null) {
                ChannelBannerVideoView bannerVideoView = (ChannelBannerVideoView) child.findViewById(R.id.video_preview_frame);
                // Returns at the first child without a video frame, so later children keep their
                // old data.
                if (bannerVideoView == null) return;
                VideoPreviewManager.PreviewData previewData = (VideoPreviewManager.PreviewData) bannerVideoView.getTag(R.id.video_preview_data_id);
                if (previewData != null) {
                    previewData.mobileAutoPlay = isAutoPlay;
                    if (previewData.config != null) {
                        previewData.config.source = "20";
                    }
                }
            }
        }
    }
}
