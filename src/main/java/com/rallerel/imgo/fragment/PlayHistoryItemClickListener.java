/*
 * Handles taps in PlayHistoryListFragment's list: in edit mode a tap toggles the row's selection;
 * otherwise it opens the player for that record and calls setPendingDelete(true).
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.util.StatsEvents;
import com.rallerel.imgo.vo.ItemInfo;

class PlayHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PlayHistoryListFragment fragment;

    PlayHistoryItemClickListener(PlayHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id != -1) {
            ItemInfo info = (ItemInfo) parent.getAdapter().getItem(position);
            if (fragment.editMode) {
                if (fragment.selectedPositions.contains(position)) {
                    // Boxing picks remove(Object), so the stored position value is removed rather
                    // than the entry at that index.
                    fragment.selectedPositions.remove(Integer.valueOf(position));
                } else {
                    fragment.selectedPositions.add(Integer.valueOf(position));
                }
                // After each toggle the rows are redrawn and the selection buttons are updated.
                fragment.adapter.notifyDataSetChanged();
                fragment.updateSelectionButtons();
            } else {
                StatsEvents.trackPlayView(fragment.getActivity(), "播放记录");
                VideoPlayerActivity.launch(fragment.getActivity(), info.videoId);
                fragment.setPendingDelete(true);
            }
        }
    }
}
