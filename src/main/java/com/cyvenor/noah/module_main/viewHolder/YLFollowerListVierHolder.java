/*
 * Gives the follower list view holder its player-size hooks and comment container id. It passes
 * all four constructor arguments to the parent unchanged. Each player hook only posts an
 * EventMessage on the default EventBus, so the reaction depends on whichever subscribers are
 * registered.
 */
package com.cyvenor.noah.module_main.viewHolder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvenor.noah.pro_framework.service.event.EventMessage;
import com.cyvenor.noah.youliao.R;

import org.greenrobot.eventbus.EventBus;

public class YLFollowerListVierHolder extends FollowerListVierHolder {


    public YLFollowerListVierHolder(Activity rootActivity, RecyclerView rvv, View llLoading, LinearLayoutManager llm) {
        super(rootActivity, rvv, llLoading, llm);
    }

    @Override
    protected void notifyPlayerFullScreen() {
        // Posts code 1031 with a null payload. Because the default bus is used, every subscriber
        // registered for this event type receives it, not only this holder's owner.
        EventBus.getDefault().post(EventMessage.create(1031, null));
    }

    @Override
    protected void notifyPlayerSmall() {
        EventBus.getDefault().post(EventMessage.create(1032, null));
    }

    @Override
    protected int getCommentContainerId() {
        return R.id.fl_follow_comment;
    }

}
