package com.cyvenor.ui.channel.list.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.ChannelListEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.channel.list.ChannelListDataManager;
import com.cyvenor.ui.channel.list.message.ChannelListMessage;

/**
 * Callback of the channel list request. A list with channels, cached or from the server, that
 * differs from the one held is kept and posted under what 2; a failure posts null when no list
 * is held. The request flag is cleared when the request ends, whatever its outcome.
 */
class ChannelListModel$2 extends ImgoHttpCallBack<ChannelListEntity> {
    final ChannelListModel outerModel;
    /** Start of the request, in epoch milliseconds. */
    final long startTaskTime;

    ChannelListModel$2(ChannelListModel model, long startTaskTime) {
        this.outerModel = model;
        this.startTaskTime = startTaskTime;
    }

    @Override
    public void previewCache(ChannelListEntity entity) {
        takeList(entity);
    }

    @Override
    public void success(ChannelListEntity entity) {
        takeList(entity);
    }

    @Override
    public void failed(@Nullable ChannelListEntity entity, int errorCode, int httpCode, @Nullable String msg, @Nullable Throwable throwable) {
        super.failed(entity, errorCode, httpCode, msg, throwable);
        if (outerModel.cachedChannelList == null) {
            outerModel.sendResult(2, null);
        }
    }

    @Override
    public void onPostExecute(HttpResponseObject httpResponseObject, Object obj, Throwable throwable) {
        super.onPostExecute(httpResponseObject, obj, throwable);
        outerModel.vrsListRequesting.set(false);
    }

    private void takeList(@Nullable ChannelListEntity entity) {
        try {
            outerModel.filterInvalidData(entity);
            if (entity == null || entity.data == null || entity.data.isEmpty()
                    || !outerModel.checkNavData(outerModel.cachedChannelList, entity)) {
                return;
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        outerModel.cachedChannelList = entity;
        ChannelListDataManager.getInstance().setChannelList(entity);
        outerModel.sendResult(2, ChannelListMessage.create(entity));
    }
}
