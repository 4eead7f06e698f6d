/*
 * Responds to play/pause changes from the fantuan control panel. It swaps the icon, lets the panel
 * auto-hide only while paused, and may report a click event. The report carries ctrl "20" or "21"
 * and is sent only when ReportParamsManager's pvFpn is "7243" and the owning view is not seeking.
 */
package com.cyvenor.ui.fantuan.player;

import android.text.TextUtils;
import android.widget.ImageView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.ui.player.layout.SimplePlayerControlPanel;

class PlayPauseHandler implements SimplePlayerControlPanel.PlayPauseStateListener {
    final FantuanDetailPlayerView playerView;
    final ImageView playPauseView;
    final SimplePlayerControlPanel panel;

    PlayPauseHandler(FantuanDetailPlayerView obj, ImageView playPauseView, final SimplePlayerControlPanel mControlPanel) {
        this.playerView = obj;
        this.playPauseView = playPauseView;
        this.panel = mControlPanel;
    }

    @Override
    public void onPlayPauseStateChanged(boolean inPlayState) {
        String ctrl;
        if (inPlayState) {
            playPauseView.setImageResource(R.drawable.icon_fantuan_play);
            // While in play state the panel stays visible; in the other branch it may hide itself.
            panel.setAutoDisappear(false);
            ctrl = "20";
        } else {
            ctrl = "21";
            playPauseView.setImageResource(R.drawable.icon_fantuan_video_suspended);
            panel.setAutoDisappear(true);
        }

        // Skipping reports while seeking keeps play/pause changes during a drag from being
        // counted. ProgressChangeHandler sends its own ctrl "22" report when the drag ends.
        if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7243") && !playerView.seeking) {

            // The query string is built from ReportParamsManager's lastCpn and lastCpid plus the
            // chosen ctrl value.
            EventClickData eventClickData = new EventClickData("fantuan",
                    "100", "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&ctrl=" + ctrl);
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);

        }


    }
}
