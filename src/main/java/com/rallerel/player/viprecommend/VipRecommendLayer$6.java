/*
 * Watches player info events and acts only on code 900. It logs the load time, copies the voice
 * state from the player's volume, hides the control layer, shows the layer and starts the
 * countdown from the entity's display time and close text. It also sends the start and play
 * statistics.
 */
package com.rallerel.player.viprecommend;

import com.rallerel.player.bean.VipRecommendEntity;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.utils.UmengAnalytics;
import com.rallerel.player.widget.ImgoPlayer;

class VipRecommendLayer$6 implements PlayerListener.OnInfoListener {
    final VipRecommendEntity entity;
    final ImgoPlayer player;
    final VipRecommendLayer outer;

    VipRecommendLayer$6(VipRecommendLayer this$0, ImgoPlayer imgoPlayer, VipRecommendEntity vipRecommendEntity) {
        this.outer = this$0;
        this.player = imgoPlayer;
        this.entity = vipRecommendEntity;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        // 900: first video frame rendered
        if (what == 900) {
            long currentTime = System.currentTimeMillis();
            // The time cost is measured from mVideoStartTime; for example, a start at 1200 and an
            // event at 2000 logs 800ms.
            this.outer.log("setPlayerListener -> onInfo: [video] time cost " + (currentTime - this.outer.mVideoStartTime) + "ms");
            int volume = this.player.getVolume();
            this.outer.mVolume = volume;
            // A volume of zero means the voice starts muted, and the icon is selected to show it.
            this.outer.isVoiceOpen = this.outer.mVolume > 0;
            this.outer.mIvVoice.setSelected(!this.outer.isVoiceOpen);
            this.outer.mPlayCenter.dispatchMsg(this.outer, new MsgEntity("hide_control_layer"), "control", null);
            this.outer.show();
            // The countdown is created only at this event, with disp_tm and closable_btn_text
            // taken from entity.data.
            this.outer.newCountDownTimer(this.entity.data.disp_tm, this.entity.data.closable_btn_text);
            // Shares the one-shot sIsAllowStartReport flag with the image path in
            // VipRecommendLayer$3, so only one start-consume report is sent.
            if (PlayerData.sIsAllowStartReport) {
                this.outer.mPlayCenter.dispatchMsg(this.outer, new MsgEntity("request_video_info"), "player", null);
                long j = PlayerData.sCreateTime;
                UmengAnalytics.StartConsume.reportEventValue("VOD-VIP-Consume", (int) (System.currentTimeMillis() - j));
                PlayerData.sIsAllowStartReport = false;
            }
            if (this.outer.canReport) {
                UmengAnalytics.PlayableRatio.reportEvent("VOD-VIP-VV", "play");
            }
        }
        // Returns false for every event, including 900.
        return false;
    }
}
