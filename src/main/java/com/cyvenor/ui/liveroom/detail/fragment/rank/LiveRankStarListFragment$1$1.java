/*
 * Handles a tap on a rank row's support button. When the user is logged in, it sends a
 * LiveRoomEvent with code 5 through the owning fragment, carrying the row's uid and nickname;
 * otherwise it shows the login entry.
 */
package com.cyvenor.ui.liveroom.detail.fragment.rank;

import android.view.View;

import com.rallerel.imgo.global.SessionManager;
import com.cyvenor.ui.liveroom.bean.LiveRankEntity;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.login.compat.LoginEntry;

class LiveRankStarListFragment$1$1 implements View.OnClickListener {
    final LiveRankStarListFragment$1 adapter;

    final LiveRankEntity.DataBean data;

    LiveRankStarListFragment$1$1(LiveRankStarListFragment$1 liveRankStarListFragment$1, LiveRankEntity.DataBean dataBean) {

        this.adapter = liveRankStarListFragment$1;
        this.data = dataBean;
    }

    @Override
    public void onClick(View v) {
        if (SessionManager.isUserLogined()) {
            LiveRoomEvent event = new LiveRoomEvent(5);
            // The payload is a two-element array, uid first and nickname second, so the handler of
            // code 5 must read it in that order.
            event.obj = new String[]{this.data.uid, this.data.nickName};
            this.adapter.fragment.sendEventMessage(event);
        } else {
            LoginEntry.showLogin();
        }
    }
}
