/*
 * Handles the response to a channel detail request on the special screen. The parsed entity goes
 * into the activity's list, and the adapter is created on first use and refreshed after that. The
 * share view is shown when sharing is allowed. onFinish ends any pull-to-refresh that is in
 * progress.
 */
package com.rallerel.imgo.activity;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.adapter.ChannelAdapter2;
import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.net.entity.JsonEntity;

class ChannelDetailCallback extends ResponseCallback {

    final SpecialActivity activity;

    ChannelDetailCallback(SpecialActivity activity) {
        this.activity = activity;
    }

    public void renderDetail(ChannelDetailEntity entity) {
        if (entity != null) {
            // Only the first response builds the adapter with the subject id and name; later
            // responses pass only entity.data, so those constructor values are not updated here.
            if (activity.adapter == null) {
                activity.adapter = new ChannelAdapter2(activity, entity, activity.subjectId, 0,
                        activity.subjectName);
                activity.listView.setAdapter(activity.adapter);
            } else {
                activity.adapter.setChannels(entity.data);
                activity.adapter.notifyDataSetChanged();
            }
            // The share view is only ever made visible here, never hidden, and all three
            // conditions must hold; the click listener checks them again at tap time.
            if (activity.canShare && !TextUtils.isEmpty(activity.shareUrl) && !TextUtils.isEmpty(activity.shareImage)) {
                activity.shareView.setVisibility(View.VISIBLE);
            }
            activity.shareView.setOnClickListener(new ChannelEntryClickListener(this));
        }
    }

    @Override
    public void onFinish() {
        if (activity.refreshLayout != null && activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onSuccess(JsonEntity json) {
        // The cast expects the request to have been made for a ChannelDetailEntity; any other type
        // throws ClassCastException.
        renderDetail((ChannelDetailEntity) json);
    }
}
