/*
 * Declares the controls a playback UI offers: attach a MediaPlayerControl and anchor view, enable
 * it, show, hide, and check visibility.
 */
package com.cyvenor.live.ijkplayer;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show();

    void showOnce(View view);

    void show(int timeoutMs);

    void hide();

    boolean isShowing();
}
