/*
 * When local playback completes, the activity's playerView is added back over the player as a
 * custom view. The retry click listener removes that same view.
 */
package com.rallerel.imgo.activity;

import com.rallerel.common.controller.CompletionListener;
import com.rallerel.common.controller.MediaPlayerControl;

class LocalPlayerCompletionListener implements CompletionListener {
    final LocalPlayerActivity activity;

    LocalPlayerCompletionListener(LocalPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayerControl mp) {
        activity.player.addCustomView(activity.playerView);
    }
}
