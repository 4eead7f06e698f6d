package com.rallerel.player.report.proxy;

import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.widget.ImgoPlayer;

/**
 * The play reports of one player: what its presenter tells of playback (start, pause, end,
 * errors) goes to the big-data reporter, which reads the player's state.
 */
public class PlayerReportProxy {
    private final ImgoPlayer player;
    private final BigDataReporter reporter;
    private boolean videoSwitched;

    public PlayerReportProxy(ImgoPlayer player) {
        this.player = player;
        this.reporter = new BigDataReporter(player);
    }

    public void onPlayStart() {
        reporter.onPlayStart();
    }

    public void onPlayPause() {
        reporter.onPlayPause();
    }

    public void onPlayFinish() {
        reporter.onPlayFinish();
    }

    public void onPlayError(int what, int extra, String message) {
        reporter.onPlayError(what, extra, message);
    }

    /** A page event of the room's player (such as "2001", the player shown). */
    public void reportEvent(String event) {
        reporter.sendPlayerPVData(event, "", "", "");
    }

    /** The next play is another video of the room, not the first. */
    public void setVideoSwitched(boolean switched) {
        videoSwitched = switched;
    }

    public boolean isVideoSwitched() {
        return videoSwitched;
    }
}
