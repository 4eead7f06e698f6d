/*
 * Handles a tap on one definition tab. It makes the tab's VideoUrlInfo the current source and
 * moves the selected state to this tab's view. It then saves the definition under
 * "video_definition", re-initialises the tracker for the source id and plays the source. Finally,
 * it hides the tab panel if it is showing.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class VideoDefinitionClickListener implements View.OnClickListener {
    final LivePerfectHolidayActivity activity;
      
    final VideoUrlInfo info;
    
    final TextView view;
    
    VideoDefinitionClickListener(LivePerfectHolidayActivity act, VideoUrlInfo info, TextView view) {
        this.activity = act;
        this.info = info;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        activity.currentSource = info;
        for (int i = 0; i < activity.sourceTabLayout.getChildCount(); i++) {
            // Clears the selected state of the view with this id inside every tab, so after the
            // next line only this tab's view is selected.
            activity.sourceTabLayout.getChildAt(i).findViewById(2131362291).setSelected(false);
        }
        view.setSelected(true);
        activity.definition = activity.currentSource.definition;
        SharedPreferenceHelper.putInt("video_definition", activity.definition);
        if (activity.currentSource != null) {
            // The tracker is rebuilt for the new source id before playSource runs.
            activity.initTracker(activity.currentSource.sourceId);
        }
        activity.playSource(false, true);
        // Hiding the panel also disables overlay clicks; ShowViewOnAnimEnd turns both back on.
        if (activity.sourceTabLayout.getVisibility() == View.VISIBLE) {
            activity.sourceTabLayout.setVisibility(View.INVISIBLE);
            activity.overlayView.setClickable(false);
        }
    }
}
