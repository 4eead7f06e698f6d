/*
 * Handles a tap on one entry of the definition list: it makes that source current, marks only its
 * row as selected, saves its definition as the preferred one, restarts tracking and playback, and
 * then hides the list.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class DefinitionSelectListener implements View.OnClickListener {
    final LiveConcertActivity activity;
    final VideoUrlInfo info;
    final TextView view;

    DefinitionSelectListener(LiveConcertActivity activity, VideoUrlInfo info, TextView view) {
        this.activity = activity;
        this.info = info;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.currentSource = info;
        // Clears the selected mark on every row first, so that exactly this view ends up selected.
        for (int i = 0; i < activity.sourceList.getChildCount(); i++) {
            activity.sourceList.getChildAt(i).findViewById(R.id.definition_selected).setSelected(false);
        }
        view.setSelected(true);
        activity.preferredDefinition = activity.currentSource.definition;
        // Stored under video_definition in shared preferences, so the choice outlives this screen.
        SharedPreferenceHelper.putInt("video_definition", activity.preferredDefinition);
        if (activity.currentSource != null) {
            activity.startTracking(activity.currentSource.sourceId);
        }
        activity.playSelectedSource(false, true);
        //隐藏清晰度列表的view
        if (activity.sourceList.getVisibility() == View.VISIBLE) {
            activity.sourceList.setVisibility(View.INVISIBLE);
            activity.sourceOverlay.setClickable(false);
        }
    }
}
