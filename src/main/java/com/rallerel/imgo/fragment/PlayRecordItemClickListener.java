/*
 * Opens the video player for a tapped entry in UserCenterFragment2's recent-play list and logs a
 * play-view event.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.LastestPlayRecordData;
import com.rallerel.imgo.util.StatsEvents;

class PlayRecordItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterFragment2 owner;

    PlayRecordItemClickListener(UserCenterFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every row is treated as a record because there is no id check, so each position must map
        // to a LastestPlayRecordInfo.
        LastestPlayRecordData.LastestPlayRecordInfo info = (LastestPlayRecordData.LastestPlayRecordInfo) parent.getAdapter().getItem(position);
        StatsEvents.trackPlayView(owner.getActivity(), "播放记录");
        VideoPlayerActivity.launch(owner.getActivity(), info.videoId);
    }
}
