/*
 * Handles taps on FavoriteHistoryListFragment's list. In edit mode it toggles the tapped position
 * in selectedPositions, then redraws the rows and refreshes the selection buttons. Otherwise it
 * logs a play event and opens VideoPlayerActivity for the favorite's video.
 */
package com.rallerel.imgo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.net.entity.FavoriteData;
import com.rallerel.imgo.util.StatsEvents;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteHistoryListFragment fragment;

    FavoriteItemClickListener(FavoriteHistoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with id -1, such as header or footer rows, are ignored.
        if (id != -1) {
            FavoriteData.FavoriteInfo info = (FavoriteData.FavoriteInfo) parent.getAdapter().getItem(position);
            // 编辑模式下进行选择操作
            if (fragment.editMode) {
                if (fragment.selectedPositions.contains(position)) {
                    // Integer.valueOf makes remove drop the element equal to position, not the
                    // element at that index.
                    fragment.selectedPositions.remove(Integer.valueOf(position));
                } else {
                    fragment.selectedPositions.add(position);
                }
                fragment.adapter.notifyDataSetChanged();
                fragment.updateSelectionButtons();
            } else {
                StatsEvents.trackPlayView(fragment.getActivity(), "收藏");
                VideoPlayerActivity.launch(fragment.getActivity(), info.videoId);
                fragment.setDataLoaded(true);
            }
        }
    }
}
