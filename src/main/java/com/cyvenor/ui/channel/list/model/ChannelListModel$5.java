/*
 * Passes the play-record detail response, requested from uploaded local history when no user is
 * logged in, to the owning model's handlertSelectPlayRecord; cached previews are ignored.
 */
package com.cyvenor.ui.channel.list.model;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.ui.channel.common.bean.SelectPlayRecordEntity;

class ChannelListModel$5 extends ImgoHttpCallBack<SelectPlayRecordEntity.PlayRecord> {

    final ChannelListModel outerModel;

    @Override
    public void previewCache(SelectPlayRecordEntity.PlayRecord model) {

    }

    @Override
    public void success(SelectPlayRecordEntity.PlayRecord entity) {
        outerModel.handlertSelectPlayRecord(entity);
    }

    ChannelListModel$5(ChannelListModel model) {
        outerModel = model;
    }
}
