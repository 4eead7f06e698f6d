/*
 * HTTP callback for a credits-bubble request. Cached previews are cast and then ignored, while a
 * successful result posts a VodEvent(1) carrying its barrage_bubble through EventBusManager.
 * getResultType returns CreditsBubbleEntity.DataBean, the type both callbacks cast their data to.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.player.bean.CreditsBubbleEntity;
import com.rallerel.player.event.VodEvent;

class PlayerInfoData$46 extends ImgoHttpCallBack {
    final /* synthetic */ PlayerInfoData playerInfoData;

    public void onBubblePreview(final CreditsBubbleEntity.DataBean data) {
    }

    public void postBubbleEvent(final CreditsBubbleEntity.DataBean data) {
        // Nothing is posted if the owner was destroyed meanwhile, or if the data or its
        // barrage_bubble is null.
        if (!playerInfoData.isDestroyed() && data != null && data.barrage_bubble != null) {
            VodEvent event = new VodEvent(1);
            event.data = data.barrage_bubble;
            EventBusManager.notifyCommonEvent(event);
        }
    }

    @Override
    public void previewCache(Object data) {
        onBubblePreview((CreditsBubbleEntity.DataBean) data);
    }

    @Override
    public void success(Object data) {
        postBubbleEvent((CreditsBubbleEntity.DataBean) data);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return CreditsBubbleEntity.DataBean.class;
    }

    PlayerInfoData$46(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }
}
