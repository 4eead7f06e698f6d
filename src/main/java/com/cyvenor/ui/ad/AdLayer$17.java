/*
 * Asks the player for the video's real size, stores the width and height on the enclosing layer,
 * then tells the ad controller to use full-video display.
 */
package com.cyvenor.ui.ad;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.msg.MsgEntity;
import com.teltenix.ads.api.NoticeControlEvent;

// 获取视频实际尺寸
class AdLayer$17 implements Runnable {
    final /* synthetic */ AdLayer adLayer;

    AdLayer$17(AdLayer adlayer) {
        adLayer = adlayer;
    }

    public void run() {
        adLayer.mPlayerCenter.dispatchMsg(adLayer, new MsgEntity("get_real_size"), "player", new MsgResponseCallback() {
            public void onResponse(MsgEntity entity) {
                // Ignores missing or malformed replies, since the array must hold exactly two
                // values: width first, then height.
                if ((entity == null) || (entity.intArr == null) || (entity.intArr.length != 2)) {
                    return;
                }

                adLayer.videoWidth = entity.intArr[0];
                adLayer.videoHeight = entity.intArr[1];
                adLayer.adController.notifyControlEvent(NoticeControlEvent.DISPLAY_TYPE_FULL_VIDEO, "");
            }

        });

    }

}
