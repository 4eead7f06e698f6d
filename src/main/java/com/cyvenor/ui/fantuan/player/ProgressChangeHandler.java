/*
 * Tracks seeks on the player's progress bar, marking the owning view as seeking from onChangeStart
 * to onChangeEnd. When the change ends it reports a click event with ctrl "22" under the same
 * pvFpn "7243" condition that PlayPauseHandler uses.
 */
package com.cyvenor.ui.fantuan.player;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.interfaces.PlayerListener;

class ProgressChangeHandler implements PlayerListener.OnProgressChangeListener {


    final FantuanDetailPlayerView playerView;

    ProgressChangeHandler(FantuanDetailPlayerView obj) {
        this.playerView = obj;
    }

    @Override
    public void onChangeStart(boolean fromUser) {
        // fromUser is not checked, so any progress change marks a seek.
        playerView.seeking = true;
    }

    @Override
    public void onChanging(boolean fromUser, int currentPosition) {

    }

    @Override
    public void onChangeEnd(boolean fromUser) {

        if(TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7243")){
            EventClickData eventClickData = new EventClickData("fantuan",
                    "100", "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid + "&ctrl=" + "22");
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventClickData);
        }

        // Cleared last, after the report, so PlayPauseHandler sees seeking true until the change
        // has fully ended.
        playerView.seeking = false;
    }
}
