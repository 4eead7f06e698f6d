/*
 * One click handler shared by several of the layer's views, which acts according to the view that
 * was clicked. The panel or the title opens the entity's target and ends the run, the display text
 * skips ahead, the voice icon toggles mute, and the fullscreen icon sends a fullscreen message to
 * the player.
 */
package com.rallerel.player.viprecommend;

import android.view.View;

import com.rallerel.player.bean.VipRecommendEntity;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.utils.UmengAnalytics;

class VipRecommendLayer$4 implements View.OnClickListener {
    final VipRecommendEntity entity;
    final VipRecommendLayer outer;

    VipRecommendLayer$4(VipRecommendLayer this$0, VipRecommendEntity vipRecommendEntity) {
        this.outer = this$0;
        this.entity = vipRecommendEntity;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so a view not listed here does nothing.
        if (v == this.outer.mRlCtrlPanel || v == this.outer.mTvTitle) {
            this.outer.jumpTo(this.entity);
            // Panel and title clicks report 1, display clicks report 2, and the other views report
            // nothing.
            this.outer.report(1);
            if (this.outer.canReport) {
                // The statistics event is sent only when the layer's canReport is set.
                UmengAnalytics.PlayableRatio.reportEvent("VIP-LOST", "complete");
            }
            // Clears the static sIsRunning flag after the jump.
            VipRecommendLayer.sIsRunning = false;
        } else if (v == this.outer.mTvDisplay) {
            this.outer.skipToNextProcess();
            this.outer.report(2);
        } else if (v == this.outer.mIvVoice) {
            if (this.outer.isVoiceOpen) {
                // Muting sets the volume to 0 but leaves mVolume as it was, so unmuting restores
                // the earlier level. If mVolume is 0, unmuting leaves the voice closed.
                this.outer.mImgoPlayer.changeVolume(0, false);
                this.outer.isVoiceOpen = false;
            } else {
                this.outer.mImgoPlayer.changeVolume(this.outer.mVolume, false);
                this.outer.isVoiceOpen = this.outer.mVolume > 0;
            }
            // A selected icon means muted, matching the timer's tick update.
            this.outer.mIvVoice.setSelected(!this.outer.isVoiceOpen);
        } else if (v == this.outer.mIvFullscreen) {
            this.outer.mPlayCenter.dispatchMsg(this.outer, new MsgEntity("click_fullscreen_btn"), "player", null);
        }
    }
}
