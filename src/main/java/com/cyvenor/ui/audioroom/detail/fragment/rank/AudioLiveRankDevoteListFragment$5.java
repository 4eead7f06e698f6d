/*
 * Callback for the user's own contribution request. On success it stores the result on the
 * fragment and, when the result is non-null, shows its data in the pinned row.
 */
package com.cyvenor.ui.audioroom.detail.fragment.rank;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveMyDevoteEntity;

class AudioLiveRankDevoteListFragment$5 extends ImgoHttpCallBack<LiveMyDevoteEntity> {
    final AudioLiveRankDevoteListFragment fragment;

    AudioLiveRankDevoteListFragment$5(AudioLiveRankDevoteListFragment audioLiveRankDevoteListFragment) {
        this.fragment = audioLiveRankDevoteListFragment;
    }

    @Override
    @WithTryCatchRuntime
    public void success(LiveMyDevoteEntity resultData) {
        // The result is stored before the null check, so a null result clears the entity and the
        // pinned-row click then does nothing.
        this.fragment.myDevoteEntity = resultData;
        if (resultData != null) {
            this.fragment.showMyDevote(resultData.data);
        }
    }

    @Override
    public void previewCache(LiveMyDevoteEntity data) {
    }
}
