/*
 * Fills UserCenterFragment2's recent play records from a latest-records response and then asks it
 * to redraw its history list.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.LastestPlayRecordData;
import com.rallerel.imgo.net.entity.PlayRecordData;
import com.rallerel.imgo.util.Logger;

class LastestPlayRecordCallback extends ResponseCallback {
    final UserCenterFragment2 owner;

    LastestPlayRecordCallback(UserCenterFragment2 owner) {
        this.owner = owner;
    }

    public void onLastestPlayRecordLoaded(LastestPlayRecordData entity) {
        Logger.logDebug(PlayRecordData.class, "entity=" + entity + ",entity.data=" + entity.data);
        // The existing list object is reused: it is emptied if it has items and then filled with
        // entity.data, so the list must already exist.
        if (owner.recentPlayRecords != null && !owner.recentPlayRecords.isEmpty()) {
            owner.recentPlayRecords.clear();
        }
        owner.recentPlayRecords.addAll(entity.data);
        owner.refreshHistoryList();
    }

    @Override
    public void onFailure(int code, String msg, Throwable err) {
        super.onFailure(code, msg, err);
    }

    /**
     * The empty body replaces the superclass onFinish, which is not called for this request.
     */
    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(JsonEntity res) {
        LastestPlayRecordData entity = (LastestPlayRecordData) res;
        onLastestPlayRecordLoaded(entity);
    }
}
