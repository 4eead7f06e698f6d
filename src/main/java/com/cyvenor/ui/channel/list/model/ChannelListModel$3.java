/*
 * Receives the layer-config result and forwards it to the owning model's handler as message 4,
 * carrying the entity on success and a null object on failure.
 */
package com.cyvenor.ui.channel.list.model;

import com.cyvenor.personalcenter.main.me.LayerConfig;
import com.cyvenor.personalcenter.main.me.model.LayerConfigEntity;
import com.cyvenor.ui.channel.list.message.ChannelListMessage;

class ChannelListModel$3 implements LayerConfig.Callback2 {

    final ChannelListModel outerModel;

    /**
     * 图层信息获取成功
     */
    @Override
    public void onSuccess(LayerConfigEntity entity) {
        outerModel.sendResult(4, ChannelListMessage.create((entity)));
    }

    /**
     * 图层信息获取失败
     */
    @Override
    public void onFailed() {
        outerModel.sendResult(4, null);
    }

    ChannelListModel$3(ChannelListModel model) {
        outerModel = model;
    }
}
