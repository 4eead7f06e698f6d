/*
 * Switches playback to another definition when one of the definition options is tapped. Tapping
 * the definition already in use does nothing.
 */
package com.rallerel.imgo.activity;

import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.VideoUrlInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class DefinitionClickListener implements View.OnClickListener {

	final VideoPlayerActivity activity;
	final VideoUrlInfo info;
	final TextView view;
	
	DefinitionClickListener(VideoPlayerActivity activity,
			VideoUrlInfo info, TextView view) {
		this.activity = activity;
		this.info = info;
		this.view = view;
	}
	
	@Override
	public void onClick(View v) {

		if (activity.definition != info.definition) {
			activity.currentSource = info;

			// Any running play recorder is told to stop and is dropped before the switch begins.
			if (activity.playRecorder != null) {
				activity.playRecorder.onActChanged("stop");
				Logger.logDebug("hjs", "ACT_STOP");
				activity.playRecorder = null;
			}

			activity.onDefinitionChanging(activity.videoId);
			// Every option's quality label is deselected first, so afterwards only the tapped
			// label stays selected.
			for ( int i = 0; i < activity.definitionContainer.getChildCount(); i++) {
				activity.definitionContainer.getChildAt(i).findViewById(R.id.tl_guess_quality)
						.setSelected(false);
			}
			view.setSelected(true);//used TextView
			// The new definition is stored under "video_definition" before playVideo(false, true)
			// restarts playback with it.
			activity.definition = activity.currentSource.definition;
			SharedPreferenceHelper.putInt("video_definition",
					activity.definition);
			activity.playVideo(false, true);
			// An open definition panel is hidden, and the slide-out panel stops taking clicks.
			if(activity.definitionContainer.getVisibility() == View.VISIBLE){
				activity.definitionContainer.setVisibility(View.INVISIBLE);
				activity.slideOutPanel.setClickable(false);
			}
			
		}

	}
}
